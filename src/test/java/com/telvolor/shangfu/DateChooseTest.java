/*
 * Starts the date picker with an empty intent and taps a day of the shown month. It then checks
 * that the activity finishes with RESULT_OK and the tapped date as yyyy-MM-dd text under DATA_KEY.
 */
package com.telvolor.shangfu;

import android.app.Activity;
import android.content.Intent;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.telvolor.shangfu.activities.DateChooseActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a date: tapping a day returns it to the caller as the day's date text.
 */
public class DateChooseTest extends AppHarness {

    @Test
    public void tappingADayReturnsIt() {
        DateChooseActivity activity = Robolectric.buildActivity(DateChooseActivity.class, new Intent()).setup().get();
        assertEquals("请选择日期", text(activity, R.id.title_text));
        MaterialCalendarView calendar = activity.findViewById(R.id.calendarView);
        Calendar day = Calendar.getInstance();
        // Taps the 15th unless today is the 15th, in which case it taps the 16th, so the tapped
        // day is never today.
        int other = day.get(Calendar.DAY_OF_MONTH) == 15 ? 16 : 15;
        // findText returns the first TextView in the calendar showing exactly that number.
        findText(calendar, String.valueOf(other)).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Calendar.MONTH is zero-based, hence the +1; a tap on the 15th in March 2019 gives
        // "2019-03-15".
        assertEquals(String.format("%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, other),
                shadow.getResultIntent().getStringExtra(DateChooseActivity.DATA_KEY));
    }
}
