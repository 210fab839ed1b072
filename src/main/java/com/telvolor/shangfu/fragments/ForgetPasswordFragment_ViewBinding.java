/*
 * Connects ForgetPasswordFragment's six view fields to their views in an inflated layout, and
 * disconnects them again. The constructor looks up each view by id in source and casts it to the
 * field's type. unbind clears those fields and the stored target.
 */
package com.telvolor.shangfu.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPasswordFragment target;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(ForgetPasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view is not of the given class.
    target.forgetPhoneEdit = Utils.findRequiredViewAsType(source, R.id.forget_phone_edit, "field 'forgetPhoneEdit'", EditText.class);
    target.forgetVerifyEdit = Utils.findRequiredViewAsType(source, R.id.forget_verify_edit, "field 'forgetVerifyEdit'", EditText.class);
    target.forgetGetVerify = Utils.findRequiredViewAsType(source, R.id.forget_get_verify, "field 'forgetGetVerify'", TextView.class);
    target.forgetPasswordEdit = Utils.findRequiredViewAsType(source, R.id.forget_password_edit, "field 'forgetPasswordEdit'", EditText.class);
    target.forgetAffirmPasswordEdit = Utils.findRequiredViewAsType(source, R.id.forget_affirm_password_edit, "field 'forgetAffirmPasswordEdit'", EditText.class);
    target.forgetButton = Utils.findRequiredViewAsType(source, R.id.forget_button, "field 'forgetButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.forgetPhoneEdit = null;
    target.forgetVerifyEdit = null;
    target.forgetGetVerify = null;
    target.forgetPasswordEdit = null;
    target.forgetAffirmPasswordEdit = null;
    target.forgetButton = null;
  }
}
