/*
 * Lets a user sign in with a phone number and an SMS code. One button asks the server to send a
 * code and starts a resend countdown. The other button checks the number and the code, exchanges
 * them for a token, then fetches the operator profile. Both buttons are wired in
 * onActivityCreated, and each ignores repeat taps for two seconds. A successful login stores the
 * token and the user through SessionManager, registers the phone as the push alias, opens
 * MainActivity and finishes the host activity.
 */
package com.telvolor.shangfu.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telvolor.shangfu.AppConfig;
import com.telvolor.shangfu.R;
import com.telvolor.shangfu.SessionManager;
import com.telvolor.shangfu.activities.MainActivity;
import com.telvolor.shangfu.bean.LoginModel;
import com.telvolor.shangfu.bean.SmsModel;
import com.telvolor.shangfu.bean.User;
import com.telvolor.shangfu.enums.SmsType;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.ApiResponse;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.RxSchedulers;
import com.telvolor.shangfu.util.ViewUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.Flowable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class VerificationCodeLoginFragment extends BaseFragmentWraper {

    /**
     * These four fields are filled by the generated view binding from the layout, and unbind sets
     * them back to null.
     */
    @BindView(R.id.login_phone_edit)
    EditText loginPhoneEdit;

    @BindView(R.id.login_verification_edit)
    EditText loginVerificationEdit;

    @BindView(R.id.login_get_verification)
    TextView loginGetVerification;

    @BindView(R.id.login_button)
    TextView loginButton;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_verification_code_login;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.setViewFocusChanged(loginButton);
        // throttleFirst passes the first tap and drops any further taps in the next two seconds,
        // so a double tap sends only one SMS request.
        RxView.clicks(loginGetVerification)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        sendVerificationCode();
                    }
                });

        // The same two-second throttle keeps a double tap from starting two login chains.
        RxView.clicks(loginButton)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        login();
                    }
                });
    }

    /**
     * Validates the trimmed phone, then asks for a code of type CARD_ACTIVATE. Only a response
     * with isSuccess starts the 60-second countdown; otherwise a send-failed toast is shown and
     * the button stays enabled.
     */
    private void sendVerificationCode() {
        String phone = loginPhoneEdit.getText().toString().trim();
        // isLawfulPhone returns an error message for a bad number, so a non-null, non-empty result
        // is shown as a toast and stops the request.
        if(!TextUtils.isEmpty(AppConfig.isLawfulPhone(phone))){
            showToast(AppConfig.isLawfulPhone(phone));
            return;
        }
        ApiClient.getInstance().getApi().hotelSms(phone, SmsType.CARD_ACTIVATE.getValue())
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new ApiSubscriber<SmsModel>(getSelfContext()) {
                    @Override
                    public void onSuccess(SmsModel result) {
                        if(result.isSuccess()){
                            showToast(result.getMessage());
                            startCountdown(60);
                        }else{
                            showToast("发送失败，请重新发送");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    /**
     * Checks the phone first, then the code, and toasts only the first error found; the two
     * requests are chained only when both checks pass.
     */
    private void login(){
        final String phone = loginPhoneEdit.getText().toString().trim();
        String code = loginVerificationEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(AppConfig.isLawfulPhone(phone))){
            showToast(AppConfig.isLawfulPhone(phone));
            return;
        }
        if(!TextUtils.isEmpty(AppConfig.isLawfulVerifyCode(code))){
            showToast(AppConfig.isLawfulVerifyCode(code));
            return;
        }

        ApiClient.getInstance().getApi().authenticateSms(phone,code)
                .doOnNext(new Consumer<ApiResponse<LoginModel>>() {
                    @Override
                    public void accept(ApiResponse<LoginModel> response) throws Exception {
                        SessionManager.bindToken(getSelfContext(),response.getResult().getToken());
                    }
                })
                .flatMap(new Function<ApiResponse<LoginModel>, ObservableSource<ApiResponse<User>>>() {
                    @Override
                    public ObservableSource<ApiResponse<User>> apply(ApiResponse<LoginModel> response) throws Exception {
                        return ApiClient.getInstance().getApi().operatorInfo();
                    }
                })
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new ApiSubscriber<User>(getSelfContext()){

                    @Override
                    public void onSuccess(User user) {
                        // Runs only after both requests succeed; finishing the host activity keeps
                        // Back in MainActivity from returning to this screen.
                        setPushAlias(phone);
                        SessionManager.bindUser(getSelfContext(),user);
                        Intent intent = new Intent();
                        intent.setClass(getSupportActivity(),MainActivity.class);
                        startActivity(intent);
                        getSupportActivity().finish();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    /**
     * Registers the phone as a push alias of type SF_RELEASE; an empty phone skips the call, and
     * the callback's result is not used.
     */
    private void setPushAlias(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            PushAgent.getInstance(getSelfContext()).setAlias(phone, "SF_RELEASE", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });
        }
    }

    /**
     * 开始倒计时 单位s
     */
    private void startCountdown(final int time) {
        // intervalRange emits count values starting at 60 - time, the first at once and then one
        // per second, and 60 - tick turns each into the seconds left. With time = 60 it emits
        // 0..59, shown as 60 down to 1; with time = 30 it emits 30..59, shown as 30 down to 1.
        Flowable.intervalRange(60 - time,time,0,1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) throws Exception {
                        return 60 - tick;
                    }
                })
                .compose(RxSchedulers.flowableIO2Main())
                .compose(RxSchedulers.flowableIO2Main(this))
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // A request of 60 covers every tick for any time up to 60; the button
                        // stays disabled from here until onComplete or onError enables it again.
                        s.request(60);
                        loginGetVerification.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long secondsLeft) {
                        loginGetVerification.setText(secondsLeft + "秒后重发");
                    }

                    @Override
                    public void onError(Throwable t) {
                        loginGetVerification.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        loginGetVerification.setEnabled(true);
                        // Only completion restores the label; after an error the button is enabled
                        // but keeps the last countdown text.
                        loginGetVerification.setText("发送验证码");
                    }
                });
    }
}
