/*
 * Binds DateChooseActivity's calendarView to the layout view with id calendarView and clears it
 * again on unbind. The one-argument constructor searches the activity's window decor view. unbind
 * can run only once, because it nulls target first.
 */
package com.telvolor.shangfu.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class DateChooseActivity_ViewBinding implements Unbinder {
  private DateChooseActivity target;

  @UiThread
  public DateChooseActivity_ViewBinding(DateChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateChooseActivity_ViewBinding(DateChooseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a
    // MaterialCalendarView, and the field name goes into that error.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateChooseActivity target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
  }
}
