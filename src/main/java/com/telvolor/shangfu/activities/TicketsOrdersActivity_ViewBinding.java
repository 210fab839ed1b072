/*
 * Binds three views of TicketsOrdersActivity to its fields, and clears those fields again on
 * unbind, following Butter Knife's binding pattern. The one-argument constructor looks up the
 * views in the activity's window decor view, so it must run after the content view is set. Butter
 * Knife's findRequiredViewAsType fails if a view is missing or of another type. unbind may run
 * only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TicketsOrdersActivity_ViewBinding implements Unbinder {
  private TicketsOrdersActivity target;

  @UiThread
  public TicketsOrdersActivity_ViewBinding(TicketsOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketsOrdersActivity_ViewBinding(TicketsOrdersActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketsOrdersActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleView = null;
    target.tv_empty = null;
  }
}
