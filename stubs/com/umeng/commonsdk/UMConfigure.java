// Stand-in for Umeng's UMConfigure (com.umeng.umsdk:push is served but unusable here: its classes
// fail Java 17 verification and its start-up contacts fixed public addresses).
package com.umeng.commonsdk;

import android.content.Context;

/**
 * init contacts nothing and keeps nothing.
 */
public class UMConfigure {

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType,
                            String pushSecret) {
    }
}
