/*
 * Binds the four views of VerificationCodeLoginFragment. The constructor looks up each required
 * view by id and type and assigns it to the fragment's field, and unbind clears those fields so
 * the fragment no longer holds the views.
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

public class VerificationCodeLoginFragment_ViewBinding implements Unbinder {
  private VerificationCodeLoginFragment target;

  @UiThread
  public VerificationCodeLoginFragment_ViewBinding(VerificationCodeLoginFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has a different type, and the
    // error message names the field.
    target.loginPhoneEdit = Utils.findRequiredViewAsType(source, R.id.login_phone_edit, "field 'loginPhoneEdit'", EditText.class);
    target.loginVerificationEdit = Utils.findRequiredViewAsType(source, R.id.login_verification_edit, "field 'loginVerificationEdit'", EditText.class);
    target.loginGetVerification = Utils.findRequiredViewAsType(source, R.id.login_get_verification, "field 'loginGetVerification'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeLoginFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhoneEdit = null;
    target.loginVerificationEdit = null;
    target.loginGetVerification = null;
    target.loginButton = null;
  }
}
