/*
 * Binds step two's title, list and empty view from its inflated view, and sets them back to null
 * on unbind.
 */
package com.telvolor.shangfu.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.widget.EmptyRecyclerView;

public class ApplyConsumptionVerifyTwoFragment_ViewBinding implements Unbinder {
    private ApplyConsumptionVerifyTwoFragment target;

    @UiThread
    public ApplyConsumptionVerifyTwoFragment_ViewBinding(ApplyConsumptionVerifyTwoFragment target,
            View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
        // The empty view is looked up as a plain View, so the layout may use any view type for
        // that id.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException. Clearing the three
        // fields afterwards leaves the fragment holding no views.
        ApplyConsumptionVerifyTwoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.recyclerView = null;
        target.emptyView = null;
    }
}
