/*
 * Copies the four views behind HotelOrdersUnConfirmFragment's @BindView fields out of an inflated
 * layout into those fields, and sets them back to null on unbind. findRequiredViewAsType looks up
 * each id under source and casts the result; the quoted field name labels the error it raises when
 * a view is missing or has the wrong type.
 */
package com.telvolor.shangfu.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;

public class HotelOrdersUnConfirmFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private HotelOrdersUnConfirmFragment target;

    @UiThread
    public HotelOrdersUnConfirmFragment_ViewBinding(HotelOrdersUnConfirmFragment target,
                                                      View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BezierRadarHeader.class);
        target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
        target.tv_wait_confirm = Utils.findRequiredViewAsType(source, R.id.tv_wait_confirm, "field 'tv_wait_confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelOrdersUnConfirmFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the fragment's refreshList guard makes late network callbacks
        // return early.
        target.refreshLayout = null;
        target.header = null;
        target.recycle_view = null;
        target.tv_wait_confirm = null;
    }
}
