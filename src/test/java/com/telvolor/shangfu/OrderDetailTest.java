/*
 * Checks HotelOrderDetailActivity, opened in three ways. It is reached from a row of
 * MainActivity's order list, through gotoOrderDetailActivity with an id, and by intent extras
 * carrying either an id (openById) or a whole order parsed with Gson. Labels, colours and the
 * confirm/cancel bar are compared with the backend's orders, read through HotelOrdersTest's order
 * helper; row and status from that class read the list behind. openById signs in and waits for the
 * loading dialog to close. openPriceSheet then opens the price sheet, a plain Dialog rather than
 * an AlertDialog.
 */
package com.telvolor.shangfu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvolor.shangfu.activities.HotelOrderDetailActivity;
import com.telvolor.shangfu.activities.MainActivity;
import com.telvolor.shangfu.bean.HotelOrderDetailModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.telvolor.shangfu.HotelOrdersTest.order;
import static com.telvolor.shangfu.HotelOrdersTest.row;
import static com.telvolor.shangfu.HotelOrdersTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * HotelOrderDetailActivity, its confirm/cancel actions and the price-detail sheet.
 */
public class OrderDetailTest extends AppHarness {

    @Test
    public void detailFromTheListShowsTheOrderAndConfirmsIt() throws Exception {
        MainActivity main = openMain();
        RecyclerView all = main.findViewById(R.id.recycle_view);
        // The detail screen starts only after an asynchronous step, so the test waits for a
        // started intent before opening it.
        row(all, 1).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        HotelOrderDetailActivity detail = openNext(main, HotelOrderDetailActivity.class);
        // A pending-confirmation order shows its status with the confirm-within-thirty-minutes
        // notice; nights and rooms are both 1.
        assertEquals("待确认", text(detail, R.id.tv_order_status));
        assertEquals("请在30分钟内确认订单", text(detail, R.id.tv_order_status_desc));
        assertEquals("云台山温泉度假酒店", text(detail, R.id.tv_hotel_name));
        assertEquals("温泉双床房", text(detail, R.id.tv_house_name));
        assertEquals("2025-05-22", text(detail, R.id.tv_check_in_time));
        assertEquals("2025-05-23", text(detail, R.id.tv_check_out_time));
        assertEquals("1", text(detail, R.id.tv_in_day));
        assertEquals("1", text(detail, R.id.tv_room_num));
        assertEquals("￥508.00", text(detail, R.id.tv_price));
        // Each guest and each log entry is inflated as a child of its container, so child counts
        // equal the entries in the order.
        ViewGroup guests = detail.findViewById(R.id.ly_checkin_persons_container);
        assertEquals(2, guests.getChildCount());
        assertNotNull(findText(guests, "41082119950912301X"));
        ViewGroup log = detail.findViewById(R.id.order_rivers);
        assertEquals(2, log.getChildCount());
        // A log row joins remark, time and operator with slashes.
        assertNotNull(findText(log, "用户下单/2025-05-14 10:15:00/刘芳"));

        // Confirm asks first, and the positive button of the latest alert sends it; the status
        // then changes and the action bar hides.
        click(detail, R.id.tv_confirm);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(detail, R.id.tv_order_status).equals("待入住"));
        assertEquals(View.GONE, detail.findViewById(R.id.submit_container).getVisibility());
        // On the server, order 19 now has status 2, the code behind the waiting-check-in label.
        assertEquals(2, order(19).getOrder_status());
        // the order tabs behind reload from the server
        waitUntil(() -> status(row(all, 1)).equals("待入住"));
    }

    @Test
    public void cancelHereSendsTheTypedReason() throws Exception {
        // Cancel shows a reason dialog with its own ed_reason field and tv_confirm button instead
        // of standard alert buttons.
        HotelOrderDetailActivity detail = openById(11);
        click(detail, R.id.tv_cancel);
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) reason.findViewById(R.id.ed_reason)).setText("客人改期");
        reason.findViewById(R.id.tv_confirm).performClick();
        // A cancelled order has an empty description and no action bar. On the server it has
        // status 6 and a third log entry: the fixed cancel prefix followed by the typed reason.
        waitUntil(() -> text(detail, R.id.tv_order_status).equals("已取消"));
        assertEquals("", text(detail, R.id.tv_order_status_desc));
        assertEquals(View.GONE, detail.findViewById(R.id.submit_container).getVisibility());
        assertEquals(6, order(11).getOrder_status());
        assertEquals("取消订单：客人改期", order(11).getLog().get(2).getRemark());
    }

    @Test
    public void statusLabelsAndColoursThroughGotoOrderDetail() throws Exception {
        MainActivity main = openMain();
        // ids and labels run in parallel, with each id an order seeded in that status. Only index
        // 1, the pending-confirmation order, gets the blue colour and the action bar; every other
        // status is grey with the bar hidden.
        int[] ids = {20, 19, 17, 1, 18, 14, 13};
        String[] labels = {"待支付", "待确认", "待入住", "已完成", "退款中", "已退款", "已取消"};
        for (int i = 0; i < ids.length; i++) {
            HotelOrderDetailActivity.gotoOrderDetailActivity(main, ids[i]);
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            HotelOrderDetailActivity detail = openNext(main, HotelOrderDetailActivity.class);
            assertEquals(labels[i], text(detail, R.id.tv_order_status));
            assertEquals(Color.parseColor(i == 1 ? "#5682FA" : "#808080"), ((TextView) detail.findViewById(R.id.tv_order_status)).getCurrentTextColor());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, detail.findViewById(R.id.submit_container).getVisibility());
        }
        // an order of a hotel the operator has not bound
        HotelOrderDetailActivity.gotoOrderDetailActivity(main, 8);
        // For an id the backend does not return to this operator, gotoOrderDetailActivity toasts
        // and starts nothing. Opening the screen by that id directly shows the empty text in place
        // of all content.
        waitUntil(() -> "订单不存在".equals(toast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        HotelOrderDetailActivity missing = openById(8);
        waitUntil(() -> missing.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, missing.findViewById(R.id.all_container).getVisibility());
    }

    @Test
    public void priceSheetShowsBlocksTotalsCouponAndRefund() throws Exception {
        // Order 14 has two price blocks, and the second, for the second room, lists its date and
        // two prices. Totals, coupon and refund are yuan with two decimals, and deductions carry a
        // leading minus.
        Dialog sheet = openPriceSheet(14);
        ViewGroup blocks = sheet.findViewById(R.id.ly_price_detail_container);
        assertEquals(2, blocks.getChildCount());
        assertNotNull(findText(blocks.getChildAt(1), "温泉双床房（第2间）"));
        assertNotNull(findText(blocks.getChildAt(1), "2025-05-18"));
        assertNotNull(findText(blocks.getChildAt(1), "￥528.00"));
        assertNotNull(findText(blocks.getChildAt(1), "￥460.00"));
        assertEquals("￥1006.00", ((TextView) sheet.findViewById(R.id.tv_all_price)).getText().toString());
        assertEquals("￥920.00", ((TextView) sheet.findViewById(R.id.tv_all_sign_price)).getText().toString());
        assertEquals("满减优惠", ((TextView) sheet.findViewById(R.id.coupon_desc)).getText().toString());
        assertEquals("-￥50.00", ((TextView) sheet.findViewById(R.id.coupon_price)).getText().toString());
        assertEquals("-￥1006.00", ((TextView) sheet.findViewById(R.id.refund_price)).getText().toString());
        // openById waits for the latest dialog to close, so this sheet must be dismissed before
        // the next openPriceSheet.
        sheet.findViewById(R.id.tv_close_dialog).performClick();
        waitUntil(() -> !sheet.isShowing());

        // no discount and no refund: both rows hidden
        Dialog plain = openPriceSheet(11);
        assertEquals(View.GONE, plain.findViewById(R.id.coupon_container).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.refund_container).getVisibility());
    }

    @Test
    public void logRowsLeaveOutEmptyPartsAndNoDetailHidesThePriceLink() {
        // The order is parsed from JSON with three log entries and no price detail. One entry has
        // remark and operator, one only a time, and one is empty.
        HotelOrderDetailModel.ListBean order = new Gson().fromJson("{\"id\":5,\"order_status\":3,\"log\":["
                + "{\"remark\":\"A\",\"operator_person\":\"B\"},{\"created_at\":\"D\"},{}]}", HotelOrderDetailModel.ListBean.class);
        // Passing the whole model under HOTEL_ORDER_DETAIL_KEY lets the screen render without
        // signing in or fetching.
        Intent intent = new Intent(app(), HotelOrderDetailActivity.class).putExtra(HotelOrderDetailActivity.HOTEL_ORDER_DETAIL_KEY, order);
        HotelOrderDetailActivity detail = Robolectric.buildActivity(HotelOrderDetailActivity.class, intent).setup().get();
        ViewGroup log = detail.findViewById(R.id.order_rivers);
        // Missing parts are dropped but a lone time keeps its leading slash, so remark and
        // operator give A/B, only a time gives /D, and an empty entry gives ---.
        assertEquals("A/B", ((TextView) log.getChildAt(0).findViewById(R.id.order_desc)).getText().toString());
        assertEquals("/D", ((TextView) log.getChildAt(1).findViewById(R.id.order_desc)).getText().toString());
        assertEquals("---", ((TextView) log.getChildAt(2).findViewById(R.id.order_desc)).getText().toString());
        // With no price detail, the link to the sheet is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_check_price_detail).getVisibility());
    }

    private HotelOrderDetailActivity openById(int id) throws Exception {
        signIn();
        // With ORDER_DETAIL_KEY_ID the screen fetches the order itself behind a loading dialog,
        // which the wait below expects to exist and then close.
        Intent intent = new Intent(app(), HotelOrderDetailActivity.class).putExtra(HotelOrderDetailActivity.ORDER_DETAIL_KEY_ID, id);
        HotelOrderDetailActivity detail = Robolectric.buildActivity(HotelOrderDetailActivity.class, intent).setup().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    private Dialog openPriceSheet(int id) throws Exception {
        HotelOrderDetailActivity detail = openById(id);
        click(detail, R.id.tv_check_price_detail);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Makes sure the latest dialog is the sheet and not one of the alert dialogs the screen
        // also shows.
        assertFalse(sheet instanceof AlertDialog);
        return sheet;
    }
}
