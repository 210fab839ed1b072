// Stand-in for Umeng push's UmengMessageHandler (the served SDK is unusable here): turns a
// message into a notification and posts it.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

/**
 * Subclasses override getNotification to style a message; dealWithNotificationMessage posts it.
 */
public class UmengMessageHandler {

    static final String CHANNEL_ID = "umeng_push";
    private static final String CHANNEL_NAME = "推送通知";
    private static int nextNotificationId = 1;

    /** Default look: title, text, ticker, the small icon, closed when tapped. */
    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            ensureChannel(context);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setSmallIcon(getSmallIconId(context, msg))
                .setAutoCancel(true);
        return builder.build();
    }

    /** The app's icon (a system icon when the app has none). */
    public int getSmallIconId(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }

    /** Builds the notification with getNotification and posts it, each under a new id. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            ensureChannel(context);
            if (TextUtils.isEmpty(notification.getChannelId())) {
                // Built without a channel (plain Notification.Builder): move it onto ours.
                notification = Notification.Builder.recoverBuilder(context, notification)
                        .setChannelId(CHANNEL_ID)
                        .build();
            }
        }
        int id;
        synchronized (UmengMessageHandler.class) {
            id = nextNotificationId++;
        }
        manager.notify(id, notification);
    }

    private static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
