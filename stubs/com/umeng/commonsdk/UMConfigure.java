// Stand-in for Umeng's UMConfigure (com.umeng.umsdk:push is served but unusable here: its classes
// fail Java 17 verification and its start-up contacts fixed public addresses).
package com.umeng.commonsdk;

import android.content.Context;

/**
 * init keeps the values it is given and contacts nothing.
 */
public class UMConfigure {

    private static Context appContext;
    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static String pushSecret;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType,
                            String pushSecret) {
        UMConfigure.appContext = context == null ? null : context.getApplicationContext();
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }
}
