/*
 * Opens the home screen as the seeded operator and reaches each tab's fragment through the pager
 * adapter to drive rows, dialogs and pull gestures against the backend. Rows are checked by status
 * text, colour and whether the action container shows. Cancel and confirm are checked for their
 * effect on the order's status and log at the backend. Other tests cover paging of 10 rows plus 8,
 * a tab that loads only when shown, and reloading of the tabs that did not act.
 */
package com.telvolor.shangfu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvolor.shangfu.activities.MainActivity;
import com.telvolor.shangfu.bean.HotelOrderDetailModel;
import com.telvolor.shangfu.http.ApiClient;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hotel order tabs of MainActivity (all, 待确认, 退款).
 */
public class HotelOrdersTest extends AppHarness {
    /**
     * Expected status text colours, compared with getCurrentTextColor.
     */
    private static final int GREEN = Color.parseColor("#0CCF8D");
    private static final int GREY = Color.parseColor("#808080");

    @Test
    public void allTabCancelsAndConfirmsPendingOrders() throws Exception {
        MainActivity main = openMain();
        RecyclerView all = list(main, 0);
        assertEquals(10, all.getAdapter().getItemCount());
        // Only the 待确认 row shows the action container; the other rows hide it with GONE.
        assertRow(row(all, 0), "待支付", GREY, View.GONE);
        assertRow(row(all, 1), "待确认", GREEN, View.VISIBLE);
        assertRow(row(all, 2), "退款中", GREEN, View.GONE);

        row(all, 1).findViewById(R.id.tv_cancel).performClick();
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) reason.findViewById(R.id.rb_room_full)).setChecked(true);
        reason.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> status(row(all, 1)).equals("已取消"));
        assertRow(row(all, 1), "已取消", GREY, View.GONE);
        // Status 6 is the backend's value for the cancelled order, and its newest log remark joins
        // "取消订单：" with the reason.
        assertEquals(6, order(19).getOrder_status());
        assertEquals("取消订单：客房已满", lastLog(19));

        // The test pairs row 4 with order 15; confirming through the dialog's positive button
        // moves that order to status 2, shown as 待入住.
        row(all, 4).findViewById(R.id.tv_confirm).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认订单", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> status(row(all, 4)).equals("待入住"));
        assertEquals(2, order(15).getOrder_status());
    }

    @Test
    public void loadMoreAppendsUntilNoMoreAndPullDownStartsOver() throws Exception {
        MainActivity main = openMain();
        RecyclerView all = list(main, 0);
        pullUp(refresh(main, 0));
        // Page 1 holds 10 rows and page 2 adds 8 for 18; a third load returns nothing and only
        // toasts.
        waitUntil(() -> all.getAdapter().getItemCount() == 18);
        pullUp(refresh(main, 0));
        waitUntil(() -> "没有更多数据了...".equals(toast()));
        assertEquals(18, all.getAdapter().getItemCount());
        // row(all, 0) scrolls back to the top so the pull-down that follows reaches the refresh
        // layout.
        row(all, 0);
        pullDown(refresh(main, 0));
        waitUntil(() -> all.getAdapter().getItemCount() == 10);
        // paging starts again from page 1, so the next load-more brings page 2 again
        pullUp(refresh(main, 0));
        waitUntil(() -> all.getAdapter().getItemCount() == 18);
    }

    @Test
    public void refundTabLoadsWhenShownWithoutActions() throws Exception {
        MainActivity main = openMain();
        pager(main).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The refund tab is built beside the current pending tab but has no adapter yet, so it
        // loads only once it is shown.
        assertNull("loaded while hidden", list(main, 2).getAdapter());
        pager(main).setCurrentItem(2);
        RecyclerView refunds = list(main, 2);
        waitUntil(() -> refunds.getAdapter() != null && refunds.getAdapter().getItemCount() == 4);
        assertRow(row(refunds, 0), "退款中", GREEN, View.GONE);
        assertRow(row(refunds, 1), "已退款", GREY, View.GONE);
        // All 4 refund rows come in the first page, so the first load-more already gets the
        // no-more toast.
        pullUp(refresh(main, 2));
        waitUntil(() -> "没有更多数据了...".equals(toast()));
    }

    @Test
    public void actionInOneTabReloadsTheOtherTabsOnly() throws Exception {
        MainActivity main = openMain();
        RecyclerView all = list(main, 0);
        pullUp(refresh(main, 0));
        waitUntil(() -> all.getAdapter().getItemCount() == 18);
        pager(main).setCurrentItem(1);
        RecyclerView pending = list(main, 1);
        waitUntil(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 3);

        row(pending, 0).findViewById(R.id.tv_cancel).performClick();
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) reason.findViewById(R.id.ed_reason)).setText("客人改期");
        reason.findViewById(R.id.tv_confirm).performClick();
        // Cancelling in the pending tab makes the all tab reload from page 1: its 18 rows drop to
        // 10, and row 1 now shows 已取消.
        waitUntil(() -> all.getAdapter().getItemCount() == 10 && status(row(all, 1)).equals("已取消"));
        assertEquals("取消订单：客人改期", lastLog(19));
        // An extra idle lets any reload of the acting tab happen before the check that it kept its
        // 3 rows.
        shadowOf(Looper.getMainLooper()).idle();
        // the acting tab changed its row in place and kept its list
        assertEquals(3, pending.getAdapter().getItemCount());
        assertEquals("已取消", status(row(pending, 0)));
    }

    @Test
    public void refusedCancelShowsTheServerMessageAndKeepsTheRow() throws Exception {
        MainActivity main = openMain();
        // Cancelling order 19 through the API first makes the screen's own cancel be refused, so
        // the row keeps 待确认 and its actions.
        ApiClient.getInstance().getApi().cancelOrder(19, "").blockingFirst();
        RecyclerView all = list(main, 0);
        row(all, 1).findViewById(R.id.tv_cancel).performClick();
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) reason.findViewById(R.id.rb_room_full)).setChecked(true);
        reason.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "该订单当前状态不可取消".equals(toast()));
        assertRow(row(all, 1), "待确认", GREEN, View.VISIBLE);
    }

    private static void assertRow(View row, String status, int colour, int actions) {
        assertEquals(status, status(row));
        assertEquals(colour, ((TextView) row.findViewById(R.id.status)).getCurrentTextColor());
        assertEquals(actions, row.findViewById(R.id.submit_container).getVisibility());
    }

    static String status(View row) {
        return ((TextView) row.findViewById(R.id.status)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // Scrolling first lays out the row, since findViewHolderForAdapterPosition returns null
        // for positions without a laid-out holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static HotelOrderDetailModel.ListBean order(int id) {
        // Reads the order back from the backend, so the checks see the server's state and not the
        // row's.
        return ApiClient.getInstance().getApi().getOrderDetail(id).blockingFirst().getResult().getList();
    }

    private static String lastLog(int id) {
        List<HotelOrderDetailModel.ListBean.LogBean> log = order(id).getLog();
        return log.get(log.size() - 1).getRemark();
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.main_pager);
    }

    /**
     * The tests rely on the pager adapter returning the fragment already on screen for a position,
     * whose view holds the list and refresh layout.
     */
    private static Fragment tab(MainActivity main, int position) {
        return (Fragment) pager(main).getAdapter().instantiateItem(pager(main), position);
    }

    private static RecyclerView list(MainActivity main, int position) {
        return tab(main, position).getView().findViewById(R.id.recycle_view);
    }

    private static ViewGroup refresh(MainActivity main, int position) {
        return tab(main, position).getView().findViewById(R.id.refreshLayout);
    }
}
