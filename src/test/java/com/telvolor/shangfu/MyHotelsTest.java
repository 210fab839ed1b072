/*
 * Exercises the bound-hotel list in BindHotelsActivity and the chooser in UnBindHotelsActivity
 * through their RecyclerViews, the long-press unbind dialog, pull-to-refresh and the submit
 * button. Screen state is cross-checked against the server through ApiClient. boundIds reads the
 * bound list with a blocking request, while bind and UnbindHotel change that list outside the
 * screen, so only a refresh or a new screen can show the change. row, icon and tap read or click
 * the view holder at a position. swipeRefresh supplies the animation end that Robolectric never
 * draws.
 */
package com.telvolor.shangfu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.telvolor.shangfu.activities.BindHotelSuccessActivity;
import com.telvolor.shangfu.activities.BindHotelsActivity;
import com.telvolor.shangfu.activities.MainActivity;
import com.telvolor.shangfu.activities.UnBindHotelsActivity;
import com.telvolor.shangfu.bean.BindedHotelListModel;
import com.telvolor.shangfu.bean.RequestBindBody;
import com.telvolor.shangfu.http.ApiClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My hotels lists the bound hotels, unbinds one on a long press, binds the chosen ones.
 */
public class MyHotelsTest extends AppHarness {

    @Test
    public void listUnbindRefreshAndBindFromMain() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.main_my_hotels);
        BindHotelsActivity hotels = openNext(main, BindHotelsActivity.class);
        final RecyclerView list = hotels.findViewById(R.id.recycleView);
        // Rows load asynchronously, so every row check first waits for the expected count; a
        // position without a bound holder would give null.
        waitForRows(list, 3);
        assertEquals("我的酒店", text(hotels, R.id.title_text));
        // Each row string is name, address and whether the status row shows, as built by row.
        assertEquals("焦作山水宾馆 河南省焦作市解放区民主南路88号 gone", row(list, 1));
        assertEquals("修武悦来客栈 河南省焦作市修武县七贤大道12号 shown", row(list, 2));

        // A long press opens a confirmation AlertDialog, and its positive button sends the unbind;
        // the list then reloads to two rows.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否解绑当前酒店", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(list, 2);
        // The server's list confirms that hotel 1 is gone and 2 and 3 kept their order, so the
        // former second row is now at position 0.
        assertEquals("[2, 3]", boundIds());
        assertEquals("焦作山水宾馆 河南省焦作市解放区民主南路88号 gone", row(list, 0));

        // Unbinds hotel 2 on the server directly, so the screen keeps two rows until the swipe
        // refresh reloads and shows one.
        ApiClient.getInstance().getApi().UnbindHotel(2).blockingFirst();
        swipeRefresh(hotels.findViewById(R.id.swipeRefreshLayout));
        waitForRows(list, 1);

        // The add button opens the chooser of unbound hotels; four rows load, and tapping
        // positions 1 and 2 marks two of them.
        click(hotels, R.id.tv_add_hotel);
        UnBindHotelsActivity choose = openNext(hotels, UnBindHotelsActivity.class);
        final RecyclerView rows = choose.findViewById(R.id.recycleView);
        waitForRows(rows, 4);
        tap(rows, 1);
        tap(rows, 2);
        click(choose, R.id.tv_submit_hotel);
        // Submitting binds the chosen hotels, finishes the chooser and starts the success screen,
        // whose OK button finishes it at once.
        waitUntil(choose::isFinishing);
        BindHotelSuccessActivity success = openNext(choose, BindHotelSuccessActivity.class);
        click(success, R.id.tv_ok);
        assertTrue(success.isFinishing());
        // The list reloads to three rows, and the server order 3, 2, 4 shows the chosen ids placed
        // after the one still bound.
        waitForRows(list, 3);
        assertEquals("[3, 2, 4]", boundIds());
        assertEquals("青龙峡山居民宿 河南省焦作市修武县西村乡青龙峡景区入口 shown", row(list, 2));
    }

    @Test
    public void tapsToggleTheChoiceAndOnlyChosenIdsAreSent() throws Exception {
        signIn();
        UnBindHotelsActivity choose = Robolectric.buildActivity(UnBindHotelsActivity.class).setup().get();
        final RecyclerView rows = choose.findViewById(R.id.recycleView);
        waitForRows(rows, 2);
        // Of the two chooser rows, only the first shows its ly_notice block.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_notice).getVisibility());
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ly_notice).getVisibility());
        // Two taps on one row toggle its icon on and then off again, identified by the drawable
        // resource it was created from; with nothing chosen, submit is refused with a toast.
        tap(rows, 0);
        assertEquals(R.drawable.my_icon_choose, icon(rows, 0));
        tap(rows, 0);
        assertEquals(R.drawable.my_icon_choose_non, icon(rows, 0));
        click(choose, R.id.tv_submit_hotel);
        assertEquals("至少需要选中一家酒店", toast());

        // A fresh chooser starts with nothing chosen, and tapping row 1 twice cancels it, so only
        // row 0's hotel is sent and the server list becomes 1 to 4.
        choose = Robolectric.buildActivity(UnBindHotelsActivity.class).setup().get();
        final RecyclerView again = choose.findViewById(R.id.recycleView);
        waitForRows(again, 2);
        tap(again, 0);
        tap(again, 1);
        tap(again, 1);
        click(choose, R.id.tv_submit_hotel);
        waitUntil(choose::isFinishing);
        assertEquals("[1, 2, 3, 4]", boundIds());
    }

    @Test
    public void failedBindKeepsTheScreenAndNoHotelLeftHidesSubmit() throws Exception {
        signIn();
        UnBindHotelsActivity choose = Robolectric.buildActivity(UnBindHotelsActivity.class).setup().get();
        final RecyclerView rows = choose.findViewById(R.id.recycleView);
        waitForRows(rows, 2);
        tap(rows, 0);
        // Hotel 4 is bound on the server after it was chosen, so the submit fails; the chooser
        // stays open and starts no success screen.
        bind(4);
        click(choose, R.id.tv_submit_hotel);
        waitUntil(() -> "绑定失败，请重试".equals(toast()));
        assertFalse(choose.isFinishing());
        assertNull(shadowOf(choose).getNextStartedActivity());

        // With hotel 5 bound as well, a new chooser has no rows, so it shows the empty text and
        // hides submit.
        bind(5);
        UnBindHotelsActivity none = Robolectric.buildActivity(UnBindHotelsActivity.class).setup().get();
        waitUntil(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.tv_submit_hotel).getVisibility());
    }

    @Test
    public void noHotelsAndAFailedReloadShowTheEmptyText() throws Exception {
        // This account has no bound hotels, so the list is hidden and the empty text shows.
        signIn("13800000002", "b123456");
        final BindHotelsActivity empty = Robolectric.buildActivity(BindHotelsActivity.class).setup().get();
        waitUntil(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recycleView).getVisibility());

        signIn();
        final BindHotelsActivity hotels = Robolectric.buildActivity(BindHotelsActivity.class).setup().get();
        waitForRows(hotels.findViewById(R.id.recycleView), 3);
        // With the backend stopped, the failed refresh hides the three loaded rows behind the
        // empty text and toasts the network message.
        backend.stop();
        swipeRefresh(hotels.findViewById(R.id.swipeRefreshLayout));
        waitUntil(() -> hotels.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hotels.findViewById(R.id.recycleView).getVisibility());
        assertEquals("网络连接失败，请稍后重试", toast());
        backend = BackendServer.start(backend.port(), "stubs/backend/seed.json");
    }

    /**
     * Binds one hotel on the server with a one-element id array, blocking until the first response
     * arrives.
     */
    private static void bind(int hotelId) {
        RequestBindBody body = new RequestBindBody();
        body.setHotel_id(new int[]{hotelId});
        ApiClient.getInstance().getApi().bindHotelWithBody(body).blockingFirst();
    }

    /**
     * Reads the server's bound hotels rather than the screen and renders their ids in response
     * order with List.toString, for example [2, 3].
     */
    private static String boundIds() {
        List<Integer> ids = new ArrayList<>();
        for (BindedHotelListModel.ListBean bean : ApiClient.getInstance().getApi().getBindedHotels().blockingFirst().getResult().getList()) {
            ids.add(bean.getHotel_id());
        }
        return ids.toString();
    }

    /**
     * Name, address and whether the status row shows.
     */
    private static String row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder,
        // which is why callers wait for the row count first.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.tv_hotel_name)).getText() + " "
                + ((TextView) item.findViewById(R.id.tv_hotel_adress)).getText() + " "
                + (item.findViewById(R.id.status_container).getVisibility() == View.VISIBLE ? "shown" : "gone");
    }

    private static int icon(RecyclerView rows, int position) {
        // Robolectric's drawable shadow records the resource id a drawable was loaded from, so the
        // result compares against R.drawable constants.
        ImageView icon = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_choose);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs what the click posted, such as the icon update, before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the list down. The refresh starts when the spinner's animation ends in a drawn frame,
     * and Robolectric draws none: the spinner (the child beside the list) is told its end here.
     */
    private static void swipeRefresh(ViewGroup layout) throws Exception {
        pullDown(layout);
        // onAnimationEnd is protected on View, so it is reached by reflection. Calling it on each
        // child that is not the RecyclerView fires the spinner's end-of-animation handling, which
        // starts the refresh.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (!(layout.getChildAt(i) instanceof RecyclerView)) {
                end.invoke(layout.getChildAt(i));
            }
        }
    }
}
