package com.telvolor.shangfu.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.telvolor.shangfu.SessionManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes one backend call: a successful answer's result goes to onSuccess; a failure is shown
 * as a toast and goes to onFailure. When the server says the token is not valid the session ends.
 * While the call runs, a progress dialog shows unless it was turned off.
 */
public abstract class ApiSubscriber<T> implements Observer<ApiResponse<T>> {
    private static final String DEFAULT_PROGRESS = "加载中...";

    private final Context context;
    private final String progressMessage;
    private ProgressDialog progressDialog;

    public ApiSubscriber(Context context) {
        this(context, DEFAULT_PROGRESS);
    }

    public ApiSubscriber(Context context, boolean showProgress) {
        this(context, showProgress ? DEFAULT_PROGRESS : null);
    }

    public ApiSubscriber(Context context, String progressMessage) {
        this.context = context;
        this.progressMessage = progressMessage;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e, String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
        // A dialog needs a window, which only an activity has.
        if (progressMessage != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = ProgressDialog.show(context, null, progressMessage);
        }
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        dismissProgress();
        onSuccess(response.getResult());
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        String errorMsg = e instanceof ApiException ? e.getMessage() : "网络连接失败，请稍后重试";
        Toast.makeText(context.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        if (e instanceof ApiException && ((ApiException) e).getStatus() == ApiResponse.NOT_LOGIN) {
            SessionManager.loginOut(context);
        }
        onFailure(e, errorMsg);
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
