// Stand-in for the Xiaomi push channel registrar (org.android.agoo.xiaomi, not served): there is
// no vendor push here, so registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
