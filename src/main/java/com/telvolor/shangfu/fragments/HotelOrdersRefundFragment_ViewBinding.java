/*
 * Binds the four view fields of HotelOrdersRefundFragment by id from an inflated layout and clears
 * them again on unbind. The constructor requires each view to exist with the given type. unbind
 * may be called only once, and the fields it nulls are what the fragment's refreshList checks
 * before touching views.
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

public class HotelOrdersRefundFragment_ViewBinding implements Unbinder {
  private HotelOrdersRefundFragment target;

  @UiThread
  public HotelOrdersRefundFragment_ViewBinding(HotelOrdersRefundFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BezierRadarHeader.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.tv_wait_confirm = Utils.findRequiredViewAsType(source, R.id.tv_wait_confirm, "field 'tv_wait_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelOrdersRefundFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.header = null;
    target.recycle_view = null;
    target.tv_wait_confirm = null;
  }
}
