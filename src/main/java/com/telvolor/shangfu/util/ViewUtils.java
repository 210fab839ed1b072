package com.telvolor.shangfu.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for views that act as buttons.
 */
public class ViewUtils {

    /**
     * The view dims while it is touched. The touch is not consumed, so clicks still arrive.
     */
    public static void setViewFocusChanged(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
    }
}
