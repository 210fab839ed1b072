/*
 * Drives LoginActivity under Robolectric against the backend server started from the seed file.
 * Each test builds a fresh login screen in openLogin, fills the fields by id, clicks, and then
 * checks four things: the toast, whether a dialog was shown, whether the activity finishes, and
 * SessionManager's login state. The successful paths share assertReachesMain. Tests that stop the
 * backend start a new one on the same port with the seed data before they return.
 */
package com.telvolor.shangfu;

import backend.BackendServer;

import com.telvolor.shangfu.activities.MainActivity;
import com.telvolor.shangfu.fragments.ForgetPasswordFragment;
import com.telvolor.shangfu.fragments.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Password login, SMS-code login and forgot password, on LoginActivity.
 */
public class LoginTest extends AppHarness {
    private LoginActivity login;

    @Before
    public void openLogin() {
        // setup() takes the activity through create, start and resume, so the views the helpers
        // look up by id already exist.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills phone, then password, then presses login; passing an empty string leaves a field
     * blank, so the same helper covers the client-side checks.
     */
    private void loginWith(String phone, String password) {
        type(login, R.id.login_phone_edit, phone);
        type(login, R.id.login_pwd_edit, password);
        click(login, R.id.login_button);
    }

    private void assertReachesMain() throws Exception {
        // The login screen finishes itself only after a successful response, so waiting on
        // isFinishing orders the checks after the asynchronous request; openNext then expects the
        // started activity to be MainActivity.
        waitUntil(login::isFinishing);
        openNext(login, MainActivity.class);
        assertTrue(SessionManager.isLogin());
    }

    @Test
    public void passwordLoginOpensMain() throws Exception {
        loginWith(PHONE, PASSWORD);
        assertReachesMain();
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        loginWith("", PASSWORD);
        assertEquals("请输入手机号", toast());
        // No dialog at all means the refusal happened before the request's progress dialog, so
        // nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // Same phone with another password: the toast carries the server's message, the screen
        // stays open and no session is stored.
        loginWith(PHONE, "b123456");
        waitUntil(() -> toast() != null);
        assertEquals("手机号或密码错误", toast());
        assertFalse(login.isFinishing());
        assertFalse(SessionManager.isLogin());
    }

    @Test
    public void unreachableServerShowsNetworkFailure() throws Exception {
        // With the server stopped, the request fails at connection and the app shows its own
        // network-failure text rather than a server message.
        backend.stop();
        loginWith(PHONE, PASSWORD);
        waitUntil(() -> toast() != null);
        assertEquals("网络连接失败，请稍后重试", toast());
        assertFalse(login.isFinishing());
        // Restarts on the port the app already uses, with the seed data reloaded.
        backend = BackendServer.start(backend.port(), "stubs/backend/seed.json");
    }

    @Test
    public void smsCodeLoginOpensMain() throws Exception {
        // login_switch turns the screen to code login, where the verification field replaces the
        // password.
        click(login, R.id.login_switch);
        type(login, R.id.login_phone_edit, PHONE);
        click(login, R.id.login_get_verification);
        // The send button's text turning into a seconds countdown shows the code request
        // succeeded, and the button stays disabled while it counts.
        waitUntil(() -> text(login, R.id.login_get_verification).matches("\\d+秒后重发"));
        assertFalse(login.findViewById(R.id.login_get_verification).isEnabled());

        // The code is read back from the backend under the phone and the purpose key cardactivate.
        type(login, R.id.login_verification_edit, backend.smsCode(PHONE, "cardactivate"));
        click(login, R.id.login_button);
        assertReachesMain();
    }

    @Test
    public void resetPasswordThenLoginWithIt() throws Exception {
        click(login, R.id.login_forget);
        // Forget-password swaps ForgetPasswordFragment into the content container of the same
        // activity instead of starting a new one.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ForgetPasswordFragment);
        type(login, R.id.forget_phone_edit, PHONE);
        click(login, R.id.forget_get_verify);
        // The code request is asynchronous, so the test waits until the backend has issued a
        // modifypasswd code before reading it.
        waitUntil(() -> backend.smsCode(PHONE, "modifypasswd") != null);
        type(login, R.id.forget_verify_edit, backend.smsCode(PHONE, "modifypasswd"));
        type(login, R.id.forget_password_edit, "c654321");
        type(login, R.id.forget_affirm_password_edit, "c654321");
        click(login, R.id.forget_button);
        waitUntil(() -> "密码重置成功，请登录".equals(toast()));
        // After a successful reset the fragment is gone and the title is back to login, so the
        // same login fields serve the new password.
        assertNull(login.findViewById(R.id.forget_button));
        assertEquals("登录", text(login, R.id.title_text));

        loginWith(PHONE, "c654321");
        assertReachesMain();
    }

    @Test
    public void resetChecksBothPasswordsMatchBeforeSending() {
        click(login, R.id.login_forget);
        type(login, R.id.forget_phone_edit, PHONE);
        // Any code works here, because the c654321 versus c654322 mismatch must be refused before
        // sending, which the absent dialog confirms.
        type(login, R.id.forget_verify_edit, "123456");
        type(login, R.id.forget_password_edit, "c654321");
        type(login, R.id.forget_affirm_password_edit, "c654322");
        click(login, R.id.forget_button);
        assertEquals("两次密码输入不一致", toast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
