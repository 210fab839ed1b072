/*
 * Login screen: it checks the phone and password fields, sends a login request, saves the returned
 * token, then fetches the operator profile and opens the main screen. Each accepted click on the
 * login button runs login. The token is saved as a side effect before the profile request is
 * issued. After the profile arrives, the phone number becomes the push alias, the user is stored
 * in the session, and MainActivity replaces the host activity. The failure handler adds nothing of
 * its own.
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
import com.telvolor.shangfu.bean.User;
import com.telvolor.shangfu.util.ViewUtils;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.ApiResponse;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.RxSchedulers;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class AccountLoginFragment extends BaseFragmentWraper {

    @BindView(R.id.login_phone_edit)
    EditText loginPhoneEdit;
    @BindView(R.id.login_pwd_edit)
    EditText loginPwdEdit;
    @BindView(R.id.login_button)
    TextView loginButton;

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.setViewFocusChanged(loginButton);
        // throttleFirst lets the first click through and drops any further clicks in the next two
        // seconds, so a quick double tap sends only one login request.
        RxView.clicks(loginButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept( Object o) throws Exception {
                login();
            }
        });
    }

    public void login() {
        final String phone = loginPhoneEdit.getText().toString().trim();
        String pwd = loginPwdEdit.getText().toString().trim();
        // isLawfulPhone returns a non-empty message when the phone is rejected. That message is
        // shown and login stops before any request is made.
        if (!TextUtils.isEmpty(AppConfig.isLawfulPhone(phone))) {
            showToast(AppConfig.isLawfulPhone(phone));
            return;
        }
        // The password is checked the same way, and only after the phone has passed.
        if (!TextUtils.isEmpty(AppConfig.isLawfulPwd(pwd))) {
            showToast(AppConfig.isLawfulPwd(pwd));
            return;
        }
        // The login response is used only for its token. flatMap then switches to the operator
        // info request, so only the User result reaches the subscriber. Scheduling is applied
        // once, after both requests.
        ApiClient.getInstance().getApi().LoginRequest(phone, pwd)
                .doOnNext(new Consumer<ApiResponse<LoginModel>>() {
                    @Override
                    public void accept(ApiResponse<LoginModel> loginModelApiResponse) throws Exception {
                        SessionManager.bindToken(getSelfContext(), loginModelApiResponse.getResult().getToken());
                    }
                })
                .flatMap(new Function<ApiResponse<LoginModel>, ObservableSource<ApiResponse<User>>>() {
                    @Override
                    public ObservableSource<ApiResponse<User>> apply(ApiResponse<LoginModel> loginModelApiResponse) throws Exception {
                        return ApiClient.getInstance().getApi().operatorInfo();
                    }
                })
                .compose(RxSchedulers.<ApiResponse<User>>observableIO2Main(this))
                .subscribe(new ApiSubscriber<User>(getSelfContext()) {
                    @Override
                    public void onSuccess(User user) {
                        // The alias is the trimmed phone number that passed validation.
                        setPushAlias(phone);
                        SessionManager.bindUser(getSelfContext(), user);
                        Intent intent = new Intent(getSupportActivity(), MainActivity.class);
                        startActivity(intent);
                        // Finishing the host activity closes the login screen after MainActivity
                        // starts.
                        getSupportActivity().finish();

                    }

                    @Override
                    public void onFailure(Throwable t, String errMsg) {

                    }
                });
    }


    /**
     * Registers the alias with the push service under the alias type SF_RELEASE. An empty alias is
     * skipped, and the callback's result is ignored.
     */
    private void setPushAlias(String alias) {
        if (!TextUtils.isEmpty(alias)) {
            PushAgent mPushAgent = PushAgent.getInstance(getSelfContext());
            mPushAgent.setAlias(alias, "SF_RELEASE", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {

                }
            });
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_account_login;
    }
}
