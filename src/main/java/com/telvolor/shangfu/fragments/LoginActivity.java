/*
 * Hosts one login form at a time in login_container and swaps between the password and SMS-code
 * forms on each tap of the switch; the form being shown pushes the password-reset form.
 */
package com.telvolor.shangfu.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.activities.BaseActivityWraper;

/**
 * Login screen: password login first, a switch to SMS-code login, and a link to reset the
 * password.
 */
public class LoginActivity extends BaseActivityWraper {
    /**
     * False while the password form shows; flipped on every tap of the switch.
     */
    private boolean codeLogin;

    @Override
    protected int getContentId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        // Only on first creation; after a recreation the fragment manager restores the form
        // itself.
        if (savedInstanceState == null) {
            showLoginForm(new AccountLoginFragment());
        }
        final TextView loginSwitch = findViewById(R.id.login_switch);
        loginSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeLogin = !codeLogin;
                showLoginForm(codeLogin ? new VerificationCodeLoginFragment() : new AccountLoginFragment());
                // The label names the other mode: after the first tap codeLogin is true, the code
                // form shows and the label reads 密码登录.
                loginSwitch.setText(codeLogin ? "密码登录" : "验证码登录");
            }
        });
        findViewById(R.id.login_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form now in login_container pushes the reset form with toNewFragment, which
                // adds it to the back stack.
                BaseFragmentWraper form = (BaseFragmentWraper) getSupportFragmentManager().findFragmentById(R.id.login_container);
                form.toNewFragment(new ForgetPasswordFragment());
            }
        });
    }

    /** Back from the reset form, or a finished reset, shows the login form again under its title. */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setTitle("登录");
    }

    private void showLoginForm(BaseFragmentWraper form) {
        // No back stack here, so Back never steps between the two login forms.
        getSupportFragmentManager().beginTransaction().replace(R.id.login_container, form).commit();
    }
}
