/*
 * Lets a user reset a forgotten password using a phone number, an SMS verification code and a new
 * password typed twice. onActivityCreated sets up two throttled click streams: the code button
 * calls requestVerifyCode and the submit button calls resetPassword. When the server accepts a
 * code request, a countdown starts that disables the code button and rewrites its label every
 * second, then restores it at the end. resetPassword checks all four fields locally before calling
 * the reset API. On a zero status it leaves the screen through the activity's back handling.
 */
package com.telvolor.shangfu.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telvolor.shangfu.AppConfig;
import com.telvolor.shangfu.R;
import com.telvolor.shangfu.bean.ForgetPwdModel;
import com.telvolor.shangfu.bean.SmsModel;
import com.telvolor.shangfu.util.ViewUtils;
import com.telvolor.shangfu.enums.SmsType;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.RxSchedulers;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ForgetPasswordFragment extends BaseFragmentWraper {

    @BindView(R.id.forget_phone_edit)
    EditText forgetPhoneEdit;
    @BindView(R.id.forget_verify_edit)
    EditText forgetVerifyEdit;
    /**
     * Works as the send-code button and as the countdown label; startCountdown changes its text
     * and its enabled state.
     */
    @BindView(R.id.forget_get_verify)
    TextView forgetGetVerify;

    @BindView(R.id.forget_password_edit)
    EditText forgetPasswordEdit;
    @BindView(R.id.forget_affirm_password_edit)
    EditText forgetAffirmPasswordEdit;
    @BindView(R.id.forget_button)
    TextView forgetButton;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_forget_pwssword;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("忘记密码");
        ViewUtils.setViewFocusChanged(forgetButton);
        // throttleFirst keeps only the first click in each 2-second window, so a double tap sends
        // one SMS request instead of two. The submit button below has the same guard.
        RxView.clicks(forgetGetVerify).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                requestVerifyCode();
            }
        });
        RxView.clicks(forgetButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                resetPassword();
            }
        });
    }

    private void resetPassword() {
        // Every field is trimmed first, so leading or trailing spaces never reach validation or
        // the server.
        String userPhone = forgetPhoneEdit.getText().toString().trim();
        String pwd = forgetPasswordEdit.getText().toString().trim();
        String pwdAffirm = forgetAffirmPasswordEdit.getText().toString().trim();
        String verify = forgetVerifyEdit.getText().toString().trim();
        // Each AppConfig check returns an empty string for valid input and a message otherwise.
        // The first non-empty message is shown and nothing is sent. Checks run in the order phone,
        // code, password, then confirmation.
        if (!TextUtils.isEmpty(AppConfig.isLawfulPhone(userPhone))) {
            showToast(AppConfig.isLawfulPhone(userPhone));
            return;
        }
        if (!TextUtils.isEmpty(AppConfig.isLawfulVerifyCode(verify))) {
            showToast(AppConfig.isLawfulVerifyCode(verify));
            return;
        }
        if (!TextUtils.isEmpty(AppConfig.isLawfulPwd(pwd))) {
            showToast(AppConfig.isLawfulPwd(pwd));
            return;
        }
        // The comparison uses the trimmed values, so "abc " and "abc" count as matching.
        if (!pwd.equals(pwdAffirm)) {
            showToast("两次密码输入不一致");
            return;
        }
        ApiClient.getInstance().getApi().hotelRestPassword(userPhone, pwd, verify)
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new ApiSubscriber<ForgetPwdModel>(getSelfContext()) {
                    @Override
                    public void onSuccess(ForgetPwdModel model) {
                        // Only a status of exactly 0 counts as success. Any other value shows a
                        // generic failure toast and keeps the user on this screen.
                        if (model.getStatus() == 0) {
                            ForgetPasswordFragment.this.showToast("密码重置成功，请登录");
                            // Returns to the previous screen so the user can log in with the new
                            // password.
                            ForgetPasswordFragment.this.getSupportActivity().onBackPressed();
                        } else {
                            ForgetPasswordFragment.this.showToast("密码重置失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    private void requestVerifyCode() {
        String userPhone = forgetPhoneEdit.getText().toString().trim();
        // Only emptiness is checked here; the AppConfig phone format check that resetPassword runs
        // is not applied before sending.
        if (TextUtils.isEmpty(userPhone)) {
            showToast("请输入手机号");
            return;
        }
        // The SMS type value goes with the phone number, so the requested code is of the
        // password-change kind.
        ApiClient.getInstance().getApi().hotelSms(userPhone, SmsType.MODIFY_PASSWD.getValue())
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new ApiSubscriber<SmsModel>(getSelfContext()) {
                    @Override
                    public void onSuccess(SmsModel smsModel) {
                        // The countdown starts only when the server reports success. A failed send
                        // leaves the button enabled for an immediate retry, still limited to one
                        // tap every 2 seconds.
                        if (smsModel.isSuccess()) {
                            ForgetPasswordFragment.this.showToast(smsModel.getMessage());
                            startCountdown(60);
                        } else {
                            ForgetPasswordFragment.this.showToast("发送失败，请重新发送");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        Log.i("test", "onFailure: " + e.toString());
                    }
                });
    }


    private void startCountdown(int count) {
        // intervalRange(60 - count, count, 0, 1 s) emits count values counting up from 60 - count,
        // the first one at once, and map turns each into seconds left. For count 60, ticks 0..59
        // become 60..1, so the label shows 60 down to 1 before onComplete restores it. For count
        // 10, ticks 50..59 become 10..1.
        Flowable.intervalRange(60 - count, count, 0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) throws Exception {
                        return 60 - tick;
                    }
                }).compose(RxSchedulers.flowableIO2Main())
                .compose(RxSchedulers.flowableIO2Main(this))
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requesting 60 items up front covers every tick for counts up to 60. The
                        // button is disabled here, before the first tick arrives.
                        s.request(60L);
                        forgetGetVerify.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long secondsLeft) {
                        forgetGetVerify.setText(secondsLeft + "秒后重发");
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error the button is enabled again, but its label keeps the last
                        // countdown text.
                        forgetGetVerify.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        // Completion restores both the enabled state and the original label.
                        forgetGetVerify.setEnabled(true);
                        forgetGetVerify.setText("发送验证码");
                    }
                });
    }

}
