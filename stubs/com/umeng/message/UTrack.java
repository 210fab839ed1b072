// Stand-in for Umeng push's UTrack (the served SDK is unusable here): only its callback type.
package com.umeng.message;

/** Holds the callback type of PushAgent.setAlias. */
public class UTrack {

    private UTrack() {
    }

    /** The answer to an alias call. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
