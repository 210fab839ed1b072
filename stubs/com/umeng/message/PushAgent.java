// Stand-in for Umeng push's PushAgent (the served SDK is unusable here: its classes fail Java 17
// verification and its start-up contacts fixed public addresses). Nothing leaves the device.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

/**
 * One per process. register answers at once with a device token made locally; the handlers are
 * kept so a message can be handed to them by hand.
 */
public class PushAgent {

    private static PushAgent instance;
    // Made once per process, like a token the server would keep for this install.
    private static final String DEVICE_TOKEN = UUID.randomUUID().toString().replace("-", "");

    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onSuccess(DEVICE_TOKEN);
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /** Answers success; no server would receive the alias. */
    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(true, "alias set");
        }
    }
}
