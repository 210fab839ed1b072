/*
 * Lets the user pick a day on a calendar and hands it back to the calling screen as a result.
 * initCalendar preselects today and installs a listener. The first selection callback formats the
 * chosen day through DensityUtils.convertD and puts it in the result Intent under DATA_KEY with
 * RESULT_OK. The activity then closes, so a caller only gets a value once the user has tapped a
 * date.
 */
package com.telvolor.shangfu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.util2.DensityUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Date;

public class DateChooseActivity extends BaseActivityWraper {

    /**
     * Filled by DateChooseActivity_ViewBinding through a lookup of R.id.calendarView.
     */
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;

    @Override
    protected int getContentId() {
        return R.layout.data_choose_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initCalendar dereferences calendarView, so the view must already be bound when it runs
        // after super.onCreate.
        super.onCreate(savedInstanceState);

        initTitle();
        initCalendar();
    }

    private void initTitle(){
        setTitle("请选择日期");
    }

    private void initCalendar(){
        // Today starts out highlighted, but only a later selection callback produces a result.
        calendarView.setSelectedDate(new Date());
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                // The handler never checks the selected flag, so it returns the day it is given
                // and then closes the screen.
                String day = DensityUtils.convertD(date.getCalendar().getTimeInMillis());
                Intent intent = new Intent();
                intent.putExtra(DATA_KEY,day);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Callers read the formatted day from the result Intent under this key.
     */
    public static final String DATA_KEY = "DateChooseActivity.DATA_KEY";

}
