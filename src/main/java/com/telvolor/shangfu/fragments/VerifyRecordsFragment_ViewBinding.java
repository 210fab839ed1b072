/*
 * Binds VerifyRecordsFragment's list and empty view and clears both fields on unbind. empty_view
 * is looked up as a plain View, while the list must be an EmptyRecyclerView.
 */
package com.telvolor.shangfu.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.widget.EmptyRecyclerView;

public class VerifyRecordsFragment_ViewBinding implements Unbinder {
  private VerifyRecordsFragment target;

  @UiThread
  public VerifyRecordsFragment_ViewBinding(VerifyRecordsFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", EmptyRecyclerView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyRecordsFragment target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.empty_view = null;
  }
}
