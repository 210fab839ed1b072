/*
 * Walks the two-step verification application, in which one activity swaps its list and title per
 * step. It checks the toast shown when nothing is chosen, single choice, the application recorded
 * by the backend and which activities finish. A second test recreates the activity during step 2
 * and checks that it resumes there.
 */
package com.telvolor.shangfu;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.telvolor.shangfu.activities.ApplyConVerifySuccessActivity;
import com.telvolor.shangfu.activities.ApplyConsumptionVerifyActivity;
import com.telvolor.shangfu.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for consumption verification: pick a scenic spot, then a project; the application is
 * stored and both screens close.
 */
public class ApplyVerifyTest extends AppHarness {

    /** Taps the row of the step's list; the list is rebuilt, so the rows are looked up anew. */
    private static void choose(ApplyConsumptionVerifyActivity apply, int position) {
        ((RecyclerView) apply.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the click's rebuild finish before the next row lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the drawable resource the row's choice icon was created from, so the selection is
     * read from the image shown.
     */
    private static int icon(ApplyConsumptionVerifyActivity apply, int position) {
        ImageView icon = ((RecyclerView) apply.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.choice_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void applyFromMainStoresChoiceAndClosesBoth() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.main_apply_verify);
        final ApplyConsumptionVerifyActivity apply = openNext(main, ApplyConsumptionVerifyActivity.class);
        // In the seeded data, step 1 lists two scenic spots.
        waitUntil(() -> ((RecyclerView) apply.findViewById(R.id.recyclerView)).getChildCount() == 2);
        assertEquals("申请二消核销（1/2）", text(apply, R.id.title_text));
        // Next with nothing chosen only toasts and stays on step 1.
        click(apply, R.id.title_right);
        assertEquals("请选择申请核销的景区", toast());
        choose(apply, 0);
        choose(apply, 1);
        // Row 0 shows the unchosen icon after row 1 was chosen, so choosing a row clears the
        // previous choice.
        assertEquals(R.drawable.my_icon_choose_non, icon(apply, 0));
        assertEquals(R.drawable.my_icon_choose, icon(apply, 1));

        click(apply, R.id.title_right);
        // Step 2 lists five projects.
        waitUntil(() -> ((RecyclerView) apply.findViewById(R.id.recyclerView)).getChildCount() == 5);
        assertEquals("申请二消核销（2/2）", text(apply, R.id.title_text));
        click(apply, R.id.title_right);
        assertEquals("请选择核销验证项目", toast());
        choose(apply, 2);
        click(apply, R.id.title_right);
        // Waiting for a started activity ensures the submission finished before the backend's
        // recorded application is read.
        waitUntil(() -> shadowOf(apply).peekNextStartedActivity() != null);
        assertEquals("1 2 3", backend.lastApplication());

        ApplyConVerifySuccessActivity success = openNext(apply, ApplyConVerifySuccessActivity.class);
        // The success screen's button closes both the success screen and the apply screen, leaving
        // main open.
        click(success, R.id.buttom);
        assertTrue(success.isFinishing());
        assertTrue(apply.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void recreatedMidFlowStaysOnItsStep() throws Exception {
        signIn();
        ActivityController<ApplyConsumptionVerifyActivity> controller = Robolectric.buildActivity(ApplyConsumptionVerifyActivity.class).setup();
        final ApplyConsumptionVerifyActivity apply = controller.get();
        waitUntil(() -> ((RecyclerView) apply.findViewById(R.id.recyclerView)).getChildCount() == 2);
        choose(apply, 1);
        click(apply, R.id.title_right);
        // recreate destroys and rebuilds the activity with its saved state, as on a configuration
        // change.
        final ApplyConsumptionVerifyActivity recreated = controller.recreate().get();
        waitUntil(() -> ((RecyclerView) recreated.findViewById(R.id.recyclerView)).getChildCount() == 5);
        assertEquals("申请二消核销（2/2）", text(recreated, R.id.title_text));
        // One fragment after recreation shows that the restored step stands alone.
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
    }
}
