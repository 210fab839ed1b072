/*
 * Robolectric tests walk the verification-records flow: the summary screen, opened from the main
 * screen or built and recreated directly, lists one row per hotel or ticket item, and tapping a
 * row opens that row's record list. openRow is the shared step, and it returns only after the
 * opened list has rows, so callers can assert at once. The second test drives paging on the record
 * list with pull-up and pull-down on the refresh layout. It covers a first page of 20, the short
 * last page, and a refresh that fails while the backend is stopped and succeeds after a restart on
 * the same port.
 */
package com.telvolor.shangfu;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.telvolor.shangfu.activities.MainActivity;
import com.telvolor.shangfu.activities.VerifyRecordsActivity;
import com.telvolor.shangfu.activities.VerifyRecordsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verification summaries, then the records behind one row in pages of 20.
 */
public class VerifyRecordsTest extends AppHarness {

    /**
     * findViewHolderForAdapterPosition gives null for a position with no laid-out row, so callers
     * pass only positions already shown.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The records screen opened by tapping a summary row. */
    private static VerifyRecordsListActivity openRow(VerifyRecordsActivity records, int position) throws Exception {
        final RecyclerView summaries = records.findViewById(R.id.recycleView);
        // The summaries arrive from a network call, so the click waits until rows exist; clicking
        // earlier would find no view holder.
        waitUntil(() -> summaries.getChildCount() > 0);
        summaries.findViewHolderForAdapterPosition(position).itemView.performClick();
        final VerifyRecordsListActivity list = openNext(records, VerifyRecordsListActivity.class);
        // Waiting here for at least one row lets both tests read rows and the total right after
        // opening.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void summariesFromMainThenTicketRowRecords() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.main_verify_records);
        VerifyRecordsActivity records = openNext(main, VerifyRecordsActivity.class);
        VerifyRecordsListActivity list = openRow(records, 5);
        RecyclerView summaries = records.findViewById(R.id.recycleView);
        // Row 0 is a hotel and row 5 is a ticket, so hotel summaries come before ticket summaries.
        assertEquals(6, summaries.getAdapter().getItemCount());
        assertEquals("云台山温泉度假酒店", rowText(summaries, 0, R.id.item_project_name));
        assertEquals("已核销：23", rowText(summaries, 0, R.id.item_verify_num));
        // The scenic-name view is hidden on hotel rows and carries the tour name on ticket rows
        // (see position 5).
        assertEquals(View.GONE, summaries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_scenic_name).getVisibility());
        assertEquals("观光车票", rowText(summaries, 5, R.id.item_project_name));
        assertEquals("青龙峡景区", rowText(summaries, 5, R.id.item_scenic_name));
        assertEquals("已核销：2", rowText(summaries, 5, R.id.item_verify_num));

        // The header count, 2, matches the summary's "已核销：2" and the two rows below.
        assertEquals("截至当前共核销2条数据", text(list, R.id.all_num));
        RecyclerView rows = list.findViewById(R.id.recycleView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Records are newest first: row 0, timed 2025-05-10 18:50:00, comes ahead of the earlier
        // order in row 1.
        assertEquals("TK202505100010", rowText(rows, 0, R.id.record_order_sn));
        assertEquals("观光车票", rowText(rows, 0, R.id.record_name));
        assertEquals("核销数量：2", rowText(rows, 0, R.id.record_num));
        assertEquals("2025-05-10 18:50:00", rowText(rows, 0, R.id.record_time));
        assertEquals("TK202505050005", rowText(rows, 1, R.id.record_order_sn));
    }

    @Test
    public void hotelRecordsPageRefreshAndHighlightedTotal() throws Exception {
        signIn();
        // Recreated screens keep their one restored fragment.
        VerifyRecordsActivity records = Robolectric.buildActivity(VerifyRecordsActivity.class).setup().recreate().get();
        assertEquals(1, records.getSupportFragmentManager().getFragments().size());
        VerifyRecordsListActivity list = openRow(records, 0);
        // The list screen is rebuilt from the same intent, so the recreated screen loads the same
        // row's records.
        list = Robolectric.buildActivity(VerifyRecordsListActivity.class, list.getIntent()).setup().recreate().get();
        assertEquals(1, list.getSupportFragmentManager().getFragments().size());
        Spanned total = (Spanned) ((TextView) list.findViewById(R.id.all_num)).getText();
        assertEquals("截至当前共核销23条数据", total.toString());
        ForegroundColorSpan span = total.getSpans(0, total.length(), ForegroundColorSpan.class)[0];
        // The prefix "截至当前共核销" is 7 characters long, so the span covers exactly the digits "23" at
        // indexes 7 and 8, ending at 9.
        assertEquals(7, total.getSpanStart(span));
        assertEquals(9, total.getSpanEnd(span));
        assertEquals(Color.parseColor("#FF5682FA"), span.getForegroundColor());

        final RecyclerView rows = list.findViewById(R.id.recycleView);
        ViewGroup refresh = list.findViewById(R.id.refreshLayout);
        waitForRows(rows, 20);
        pullUp(refresh);
        // The first page holds 20 rows, and one pull-up appends the remaining 3, reaching the
        // header's total of 23.
        waitUntil(() -> rows.getAdapter().getItemCount() == 23);
        // The short page ended loading: pulling up again asks for nothing.
        Object lastDialog = ShadowDialog.getLatestDialog();
        pullUp(refresh);
        assertSame(lastDialog, ShadowDialog.getLatestDialog());

        // Scrolling to the top and idling the main looper settles the list before it is pulled
        // down.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(refresh);
        // A refresh replaces the list with the first page, so the count drops back to 20. The
        // pull-up after it shows that loading works again after the earlier end.
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        pullUp(refresh);
        waitUntil(() -> rows.getAdapter().getItemCount() == 23);

        // A failed refresh ends, so the next pull refreshes again.
        backend.stop();
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(refresh);
        waitUntil(() -> "网络连接失败，请稍后重试".equals(toast()));
        // Restarting on the same port keeps the app's server address valid. Its state is read
        // again from the seed.
        backend = BackendServer.start(backend.port(), "stubs/backend/seed.json");
        signIn(); // the new stand-in knows no token yet
        pullDown(refresh);
        // The list drops back to 20 rows only if this second pull-down started a new refresh.
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
    }
}
