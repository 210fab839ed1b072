/*
 * Binds the list, the submit button and the empty text of UnBindHotelsActivity to its fields, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view, so the content view must already be set. Butter Knife's findRequiredViewAsType fails
 * on a missing or wrongly typed view. unbind may run only once.
 */
package com.telvolor.shangfu.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;

public class UnBindHotelsActivity_ViewBinding implements Unbinder {
  private UnBindHotelsActivity target;

  @UiThread
  public UnBindHotelsActivity_ViewBinding(UnBindHotelsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindHotelsActivity_ViewBinding(UnBindHotelsActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tv_submit_hotel = Utils.findRequiredViewAsType(source, R.id.tv_submit_hotel, "field 'tv_submit_hotel'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBindHotelsActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.tv_submit_hotel = null;
    target.tv_empty = null;
  }
}
