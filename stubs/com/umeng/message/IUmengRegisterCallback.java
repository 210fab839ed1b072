// Stand-in for Umeng push's IUmengRegisterCallback (the served SDK is unusable here).
package com.umeng.message;

/** The answer to PushAgent.register. */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
