/*
 * Finds the four views BindHotelsActivity declares with @BindView (list, add button, empty text
 * and refresh layout), writes them into its fields, and nulls them again on unbind.
 */
package com.telvolor.shangfu.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;

/**
 * 我的酒店列表界面
 */

public class BindHotelsActivity_ViewBinding implements Unbinder {
    private BindHotelsActivity target;

    @UiThread
    public BindHotelsActivity_ViewBinding(BindHotelsActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindHotelsActivity_ViewBinding(BindHotelsActivity target, View source) {
        // The target is kept only so that unbind() can clear the same fields later.
        this.target = target;

        // findRequiredViewAsType fails when an id is missing from the layout or has a different
        // type, so each of these four ids must exist in bind_hotel_activity with the matching view
        // class.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.tv_add_hotel = Utils.findRequiredViewAsType(source, R.id.tv_add_hotel, "field 'tv_add_hotel'", TextView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindHotelsActivity target = this.target;
        // A second unbind() call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recycleView = null;
        target.tv_add_hotel = null;
        target.tv_empty = null;
        target.swipeRefreshLayout = null;
    }
}
