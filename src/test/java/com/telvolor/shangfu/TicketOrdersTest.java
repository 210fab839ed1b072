/*
 * Checks TicketsOrdersActivity's paged list: the first load, a pull-up that appends, the end of
 * data, an account with no orders, and a failed page asked for again after the backend returns.
 * row scrolls a position into view, waits for its holder and joins the seven ticket fields with
 * spaces, so one string comparison covers a whole row.
 */
package com.telvolor.shangfu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.telvolor.shangfu.activities.MainActivity;
import com.telvolor.shangfu.activities.TicketsOrdersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * Ticket orders come in pages of 10; pulling up at the end appends the next page.
 */
public class TicketOrdersTest extends AppHarness {

    @Test
    public void pagesToTheEndFromMain() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.main_ticket_orders);
        TicketsOrdersActivity tickets = openNext(main, TicketsOrdersActivity.class);
        RecyclerView list = tickets.findViewById(R.id.recycle_view);
        // The first page holds 10 of the account's 14 orders.
        waitForRows(list, 10);
        assertEquals("二消订单", text(tickets, R.id.title_text));
        assertEquals("TK202505140014 青龙峡景区 观光车票 1张 ￥30.00 未使用 2025-05-14 20:52:00", row(list, 0));

        // Pulling up fetches the next page with the remaining 4, so the list grows to 14.
        pullUp((ViewGroup) tickets.findViewById(R.id.refreshLayout));
        waitForRows(list, 14);
        assertEquals("TK202505010001 云台山风景区 成人票 2张 ￥240.00 已使用 2025-05-01 09:23:00", row(list, 13));

        // A further pull-up brings nothing new: the app toasts that there is no more data and
        // keeps 14 rows.
        pullUp((ViewGroup) tickets.findViewById(R.id.refreshLayout));
        waitUntil(() -> "没有更多数据了".equals(toast()));
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void noOrdersShowTheEmptyTextAndAFailedPageIsAskedAgain() throws Exception {
        signIn("13800000002", "b123456");
        final TicketsOrdersActivity empty = Robolectric.buildActivity(TicketsOrdersActivity.class).setup().get();
        waitUntil(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // For an account with no orders the whole refresh layout is hidden, not just the list.
        assertEquals(View.GONE, empty.findViewById(R.id.refreshLayout).getVisibility());

        signIn();
        TicketsOrdersActivity tickets = Robolectric.buildActivity(TicketsOrdersActivity.class).setup().get();
        RecyclerView list = tickets.findViewById(R.id.recycle_view);
        waitForRows(list, 10);
        // A failed page keeps the 10 loaded rows. The same pull-up after the restart still brings
        // the other 4, so a failure does not move the page forward.
        backend.stop();
        pullUp((ViewGroup) tickets.findViewById(R.id.refreshLayout));
        waitUntil(() -> "网络连接失败，请稍后重试".equals(toast()));
        assertEquals(10, list.getAdapter().getItemCount());
        backend = BackendServer.start(backend.port(), "stubs/backend/seed.json");
        signIn(); // the new stand-in knows no token yet
        pullUp((ViewGroup) tickets.findViewById(R.id.refreshLayout));
        waitForRows(list, 14);
    }

    private static String row(RecyclerView list, int position) throws Exception {
        // RecyclerView binds holders only near the visible range, so without scrolling, a row such
        // as 13 would have no holder.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.ticket_order_sn, R.id.ticket_tour_name, R.id.ticket_term_name, R.id.ticket_num,
                R.id.ticket_price, R.id.ticket_status, R.id.ticket_created_at}) {
            // The space is added only once text exists, so the string has no leading space.
            text.append(text.length() > 0 ? " " : "").append(((TextView) item.findViewById(id)).getText());
        }
        return text.toString();
    }
}
