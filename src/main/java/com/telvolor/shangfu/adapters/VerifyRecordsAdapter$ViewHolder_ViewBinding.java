/*
 * Finds the four views of a VerifyRecordsAdapter.ViewHolder by id, checks their types and assigns
 * them to the holder's fields. ButterKnife.bind in the holder's constructor reaches this class by
 * name. unbind clears those fields and can run only once per binding.
 */
package com.telvolor.shangfu.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;

public class VerifyRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VerifyRecordsAdapter.ViewHolder target;

  @UiThread
  public VerifyRecordsAdapter$ViewHolder_ViewBinding(VerifyRecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted field name appears in
    // that error.
    target.itemProjectName = Utils.findRequiredViewAsType(source, R.id.item_project_name, "field 'itemProjectName'", TextView.class);
    target.itemScenicName = Utils.findRequiredViewAsType(source, R.id.item_scenic_name, "field 'itemScenicName'", TextView.class);
    target.itemVerifyNum = Utils.findRequiredViewAsType(source, R.id.item_verify_num, "field 'itemVerifyNum'", TextView.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyRecordsAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to its views.
    target.itemProjectName = null;
    target.itemScenicName = null;
    target.itemVerifyNum = null;
    target.itemView = null;
  }
}
