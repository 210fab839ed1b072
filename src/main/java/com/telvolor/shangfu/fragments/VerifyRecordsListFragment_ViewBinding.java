/*
 * Binds VerifyRecordsListFragment's list, refresh layout and count label by id and required type,
 * and sets those fields to null on unbind.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VerifyRecordsListFragment_ViewBinding implements Unbinder {
  private VerifyRecordsListFragment target;

  @UiThread
  public VerifyRecordsListFragment_ViewBinding(VerifyRecordsListFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the id is missing or the view has a different type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.allNum = Utils.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyRecordsListFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.allNum = null;
  }
}
