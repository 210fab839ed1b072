// Stand-in for Umeng push's UmengNotifyClickActivity (the served SDK is unusable here): an
// activity that hands a vendor-channel push (intent extra "body") to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Calls onMessage from onCreate when the intent carries a "body" extra.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("body")) {
            onMessage(getIntent());
        }
    }

    /** Hook for subclasses; does nothing here. */
    public void onMessage(Intent intent) {
    }
}
