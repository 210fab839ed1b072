/*
 * Shows the welcome layout for two seconds, then opens MainActivity if SessionManager reports a
 * login, and finishes itself on both paths. The class extends Umeng's notification-click activity,
 * and its onMessage override logs the body extra of a received push message.
 */
package com.telvolor.shangfu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.SessionManager;
import com.umeng.message.UmengNotifyClickActivity;

public class WelcomeActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        // A Handler created in onCreate runs run() on the main thread about 2000 ms later, even if
        // the user has left the screen by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SessionManager.isLogin(WelcomeActivity.this)){
                    Intent intent=new Intent(WelcomeActivity.this, MainActivity.class);

                    startActivity(intent);
                }

                // This screen finishes on both paths. When not logged in, isLogin has opened
                // LoginActivity.
                finish();
            }
        }, 2000);
    }

    //处理消息
    @Override
    public void onMessage(Intent intent) {
        // The base handling runs before the body is logged.
        super.onMessage(intent);

        Log.e("appdebug","xiaomi_receive:"+intent.getStringExtra("body"));
    }
}
