/*
 * Binds the success fragment's single button from its inflated view and sets the field back to
 * null on unbind.
 */
package com.telvolor.shangfu.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;

public class ApplyConVerifySuccessFragment_ViewBinding implements Unbinder {
    private ApplyConVerifySuccessFragment target;

    @UiThread
    public ApplyConVerifySuccessFragment_ViewBinding(ApplyConVerifySuccessFragment target,
            View source) {
        this.target = target;

        target.buttom = Utils.findRequiredViewAsType(source, R.id.buttom, "field 'buttom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException. Nulling the field
        // afterwards drops the fragment's reference to the view.
        ApplyConVerifySuccessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttom = null;
    }
}
