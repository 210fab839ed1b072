/*
 * Binds the login fragment's phone field, password field and login button from its inflated view,
 * and sets them back to null on unbind.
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

public class AccountLoginFragment_ViewBinding implements Unbinder {
    private AccountLoginFragment target;

    @UiThread
    public AccountLoginFragment_ViewBinding(AccountLoginFragment target, View source) {
        this.target = target;

        // Each lookup is required, so the layout must contain all three ids with matching view
        // types.
        target.loginPhoneEdit = Utils.findRequiredViewAsType(source, R.id.login_phone_edit, "field 'loginPhoneEdit'", EditText.class);
        target.loginPwdEdit = Utils.findRequiredViewAsType(source, R.id.login_pwd_edit, "field 'loginPwdEdit'", EditText.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind can run only once. A second call finds target null and throws
        // IllegalStateException. Clearing the fields afterwards leaves the fragment holding no
        // views.
        AccountLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginPhoneEdit = null;
        target.loginPwdEdit = null;
        target.loginButton = null;
    }
}
