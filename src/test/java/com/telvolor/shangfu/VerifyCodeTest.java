/*
 * Drives code verification. Main's verify buttons ask for the camera permission and open a scanner
 * dialog with an edit field, and the typed code goes to VerifyResultActivity. That screen shows
 * the backend's verdict in a result line coloured GREEN or RED, with the order fields. scanCode
 * fills and confirms the latest dialog, openResult waits until the started result screen's line is
 * non-empty, and assertResult checks text and colour. VerifyResultActivity.startActivity is also
 * called directly, with type 2 for hotel and 1 for ticket, to bypass the scanner.
 */
package com.telvolor.shangfu;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telvolor.shangfu.activities.HotelOrderDetailActivity;
import com.telvolor.shangfu.activities.MainActivity;
import com.telvolor.shangfu.activities.VerifyResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan entries ask for the camera, the scanner hands the typed code to the result
 * screen, which verifies it against the stand-in.
 */
public class VerifyCodeTest extends AppHarness {
    /**
     * ARGB values compared with getCurrentTextColor: GREEN on success, RED on any refusal or
     * failure.
     */
    private static final int GREEN = Color.parseColor("#FF0CCF8D");
    private static final int RED = Color.parseColor("#FFF75B4C");

    /** Types the code into the scanner dialog showing on top and confirms it. */
    private static void scanCode(String code) {
        AlertDialog scanner = (AlertDialog) ShadowDialog.getLatestDialog();
        // The scanner must already be showing, which needs the permission granted and the button
        // clicked.
        assertTrue(scanner.isShowing());
        ((EditText) scanner.findViewById(android.R.id.edit)).setText(code);
        scanner.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button, including the startActivity that the
        // caller then picks up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The result screen that main started, once its answer is shown in the result line. */
    private static VerifyResultActivity openResult(MainActivity main, final int resultLine) throws Exception {
        final VerifyResultActivity result = openNext(main, VerifyResultActivity.class);
        // The verdict arrives asynchronously, so an empty result line means the request has not
        // answered yet.
        waitUntil(() -> !text(result, resultLine).isEmpty());
        return result;
    }

    private static void assertResult(VerifyResultActivity result, int id, String text, int color) {
        assertEquals(text, text(result, id));
        assertEquals(color, ((TextView) result.findViewById(id)).getCurrentTextColor());
    }

    @Test
    public void hotelCodeFromMainVerifiesOpensDetailAndScansAgain() throws Exception {
        // With CAMERA granted beforehand, the button opens the scanner at once instead of asking.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        signIn();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        click(main, R.id.main_verify_hotel);
        scanCode("86047514");
        // Main is paused here by hand and resumed later, because the scanner reopening is checked
        // only once main resumes.
        mainController.pause();
        ActivityController<VerifyResultActivity> resultController =
                Robolectric.buildActivity(VerifyResultActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        final VerifyResultActivity result = resultController.get();
        waitUntil(() -> !text(result, R.id.hotel_verify_result).isEmpty());
        assertResult(result, R.id.hotel_verify_result, "核销成功！", GREEN);
        assertEquals("HO202505060006", text(result, R.id.hotel_order_num));
        assertEquals("云台山温泉度假酒店", text(result, R.id.hotel_project_name));
        assertEquals("豪华大床房", text(result, R.id.hotel_house_type));
        assertEquals("2025-05-11", text(result, R.id.hotel_date));
        // Hotel fields carry their units: days, rooms, and a price with two decimals.
        assertEquals("2天", text(result, R.id.hotel_day_num));
        assertEquals("1间", text(result, R.id.hotel_house_num));
        assertEquals("896.00元", text(result, R.id.hotel_price));

        // After a successful verify, the detail button starts the order detail for the same order
        // number.
        click(result, R.id.hotel_verify_order_detail);
        waitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        HotelOrderDetailActivity detail = openNext(result, HotelOrderDetailActivity.class);
        assertEquals("HO202505060006", text(detail, R.id.tv_order_number));

        click(result, R.id.hotel_verify_other_btn);
        assertTrue(result.isFinishing());
        // Resuming main after the result screen finishes opens a fresh scanner, and a hotel code
        // from it starts the result screen with EXTRA_TYPE 2.
        mainController.resume();
        resultController.pause().stop().destroy();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertTrue(again.findViewById(android.R.id.edit) instanceof EditText);
        scanCode("86095028");
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("EXTRA_TYPE", 0));
    }

    @Test
    public void ticketCodeFromMainVerifiesOnceThenIsUsed() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMain();
        click(main, R.id.main_verify_ticket);
        scanCode("52017564");
        VerifyResultActivity result = openResult(main, R.id.ticket_verify_result);
        assertResult(result, R.id.ticket_verify_result, "核销成功！", GREEN);
        assertEquals("TK202505040004", text(result, R.id.ticket_order_num));
        assertEquals("云台山风景区", text(result, R.id.ticket_tour_name));
        assertEquals("儿童票", text(result, R.id.ticket_term_name));
        assertEquals("2张", text(result, R.id.ticket_num));
        assertEquals("120.00元", text(result, R.id.ticket_price));
        click(result, R.id.ticket_verify_other_btn);
        assertTrue(result.isFinishing());

        // The same ticket code, verified again, is refused as already used but still shows its
        // order number.
        VerifyResultActivity.startActivity(main, 1, 1, "52017564");
        result = openResult(main, R.id.ticket_verify_result);
        assertResult(result, R.id.ticket_verify_result, "该核销码已使用", RED);
        assertEquals("TK202505040004", text(result, R.id.ticket_order_num));
    }

    @Test
    public void hotelFailuresShowWhyInRed() throws Exception {
        MainActivity main = openMain();
        // An unknown code leaves the order fields empty, and the detail button then only toasts.
        VerifyResultActivity.startActivity(main, 2, 1, "11111111");
        VerifyResultActivity result = openResult(main, R.id.hotel_verify_result);
        assertResult(result, R.id.hotel_verify_result, "核销码不存在", RED);
        assertEquals("", text(result, R.id.hotel_order_num));
        click(result, R.id.hotel_verify_order_detail);
        assertEquals("核销失败，无法跳转", toast());
        assertNull(shadowOf(result).getNextStartedActivity());

        // With the backend down, a valid hotel code gets the general failure text, still in red.
        backend.stop();
        VerifyResultActivity.startActivity(main, 2, 1, "86095028");
        result = openResult(main, R.id.hotel_verify_result);
        assertResult(result, R.id.hotel_verify_result, "核销失败，请重新核销！", RED);
    }

    @Test
    public void deniedCameraOpensNoScanner() throws Exception {
        MainActivity main = openMain();
        // The latest dialog before the click, possibly null, must still be the latest after the
        // denial, so no scanner was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        click(main, R.id.main_verify_hotel);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Robolectric leaves the permission request unanswered, so the denial is delivered by
        // calling onRequestPermissionsResult with the recorded request code.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("摄像头权限被拒绝", toast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
