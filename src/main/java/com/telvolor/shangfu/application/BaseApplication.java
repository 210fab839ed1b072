/*
 * Application subclass that, on process start, publishes itself as a static singleton, reads the
 * server URL into AppConfig, and registers Umeng and Xiaomi push. Umeng handlers draw a custom
 * notification layout for builder_id 1. A tapped notification carrying a hotel_order_id extra
 * opens HotelOrderDetailActivity for that id. It also keeps a stack of activities that callers
 * push and pop, so currentActivity and exitApp can find or finish them. getResources is
 * overridden, so every resource lookup here and elsewhere uses a default configuration.
 */
package com.telvolor.shangfu.application;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.widget.RemoteViews;

import com.telvolor.shangfu.AppConfig;
import com.telvolor.shangfu.R;
import com.telvolor.shangfu.activities.HotelOrderDetailActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Stack;

import org.android.agoo.xiaomi.MiPushRegistar;

public class BaseApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static BaseApplication instance;
    /**
     * Created lazily by the first addActivity call; currentActivity and removeActivity treat a
     * null stack as empty.
     */
    private Stack<Activity> activityStack;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init steps so that code they trigger can already reach the singleton.
        instance = this;
        initServerUrl();
        initUmengPush();
        initXiaomiPush();
    }

    private void initServerUrl() {
        // Read through the overridden getResources, so it comes from the default configuration.
        AppConfig.serverUrl = getResources().getString(R.string.DEFAULT_URL);
    }

    /**
     * 初始化小米推送
     */
    private void initXiaomiPush() {
        MiPushRegistar.register(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
    }

    /**
     * 初始化友盟推送
     */
    private void initUmengPush() {
        // Umeng is configured with the app key and message secret from string resources before
        // PushAgent is obtained and registered.
        UMConfigure.init(this, getResources().getString(R.string.youmeng_app_key), "Umeng", 1, getResources().getString(R.string.youmeng_message_secret));
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            // Registration results are only logged; the device token is not stored.
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("PushLog", "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("PushLog", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            /**
             * 可以设置样式
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Messages with builder_id 1 get the notification_view layout filled with title,
                // text and launcher icon; any other id falls back to Umeng's default notification.
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewResource(R.id.notification_large_icon, R.mipmap.ic_launcher);
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);
                        return builder.getNotification();
                    default:
                        //默认为0，若填写的builder_id并不存在，也使用默认。
                        return super.getNotification(context, msg);
                }
            }
        });
        /**
         * 通知点击处理
         */
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void launchApp(Context context, UMessage msg) {
                // The default launch runs first, then the detail screen is opened on top when the
                // extra is present.
                super.launchApp(context, msg);
                if (null != msg && null != msg.extra && msg.extra.containsKey("hotel_order_id")) {
                    // A non-numeric extra value makes Integer.parseInt throw
                    // NumberFormatException.
                    int id = Integer.parseInt(msg.extra.get("hotel_order_id"));
                    Intent intent = new Intent();
                    intent.putExtra(HotelOrderDetailActivity.ORDER_DETAIL_KEY_ID, id);
                    intent.setClass(context, HotelOrderDetailActivity.class);
                    // The context here need not be an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                super.dealWithCustomAction(context, msg);
            }
        });

    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Null activities are not pushed, so every entry is non-null unless later set otherwise.
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null && activityStack != null && !activityStack.isEmpty()) {
            // Stack.remove(Object) removes the first matching entry, leaving the order of the rest
            // intact.
            activityStack.remove(activity);
        }
    }

    public Activity currentActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            // The last element is the most recently added activity.
            return activityStack.lastElement();
        }
        return null;
    }

    public void clearAllActivity() {
        int size = activityStack.size();
        // Finishes the activities in the order they were added, then empties the stack so finished
        // activities are not held.
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh default Configuration is applied on every call, so settings such as the font
        // scale come from the defaults instead of the device's current settings.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Only finishes the tracked activities; it does not end the process.
     */
    public void exitApp() {
        clearAllActivity();
    }
}
