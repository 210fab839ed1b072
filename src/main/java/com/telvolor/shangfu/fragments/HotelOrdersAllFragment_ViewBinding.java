/*
 * Connects the fragment's four view fields to views in the inflated layout and clears them on
 * unbind. The constructor looks up each id in source and throws if a view is missing or has the
 * wrong type. unbind sets the fields to null, which is why updateView checks them for null, and it
 * throws if called a second time.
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

public class HotelOrdersAllFragment_ViewBinding implements Unbinder {
  private HotelOrdersAllFragment target;

  @UiThread
  public HotelOrdersAllFragment_ViewBinding(HotelOrdersAllFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BezierRadarHeader.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.tv_wait_confirm = Utils.findRequiredViewAsType(source, R.id.tv_wait_confirm, "field 'tv_wait_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelOrdersAllFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.header = null;
    target.recycle_view = null;
    target.tv_wait_confirm = null;
  }
}
