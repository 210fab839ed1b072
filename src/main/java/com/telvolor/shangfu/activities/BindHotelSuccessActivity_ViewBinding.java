/*
 * Finds the one view BindHotelSuccessActivity declares with @BindView and writes it into tv_ok,
 * then clears it again on unbind.
 */
package com.telvolor.shangfu.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;

/**
 * 绑定酒店成功界面
 */

public class BindHotelSuccessActivity_ViewBinding implements Unbinder {
    private BindHotelSuccessActivity target;

    @UiThread
    public BindHotelSuccessActivity_ViewBinding(BindHotelSuccessActivity target) {
        // Uses the window's decor view as the search root, so tv_ok can be anywhere in the content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindHotelSuccessActivity_ViewBinding(BindHotelSuccessActivity target, View source) {
        this.target = target;

        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindHotelSuccessActivity target = this.target;
        // A second unbind() call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_ok = null;
    }
}
