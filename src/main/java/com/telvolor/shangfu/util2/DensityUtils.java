package com.telvolor.shangfu.util2;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unit and date conversions for display.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A time in millis as a "yyyy-MM-dd" day, the form the backend uses for dates.
     */
    public static String convertD(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * "2019-03-08" (or a date-time starting so) as "03月08日"; "" when it is not such a date.
     */
    public static String getMMDDWithCString(String date) {
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(day);
        } catch (ParseException e) {
            return "";
        }
    }
}
