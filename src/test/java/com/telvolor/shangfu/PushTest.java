/*
 * Calls the message handler and the notification-click handler of the push agent singleton
 * directly with hand-built UMessage objects. It then inspects what Robolectric's
 * NotificationManager and application shadows recorded. message builds the JSON a push carries: a
 * fixed title and text, go_app as the after-open action, a chosen builder_id and an extra object.
 */
package com.telvolor.shangfu;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvolor.shangfu.activities.HotelOrderDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push handlers that BaseApplication sets on the push agent.
 */
public class PushTest extends AppHarness {

    @Test
    public void builderIdOneUsesNotificationViewOthersTheDefault() throws Exception {
        PushAgent push = PushAgent.getInstance(app());
        // builder_id 1 and then 2; the shadow keeps notifications in posting order, so index 0 is
        // the first.
        push.getMessageHandler().dealWithNotificationMessage(app(), message(1, "{}"));
        push.getMessageHandler().dealWithNotificationMessage(app(), message(2, "{}"));
        List<Notification> posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        Notification custom = posted.get(0);
        // The custom notification_view layout, once inflated, shows the message title and text,
        // while the default notification has no custom content view.
        assertEquals(R.layout.notification_view, custom.contentView.getLayoutId());
        View shown = custom.contentView.apply(app(), null);
        assertNotNull(findText(shown, "新订单"));
        assertNotNull(findText(shown, "您有一条新的酒店订单"));
        Notification plain = posted.get(1);
        assertNull(plain.contentView);
    }

    @Test
    public void clickWithHotelOrderIdOpensThatOrder() throws Exception {
        signIn();
        // The extra's hotel_order_id is a JSON string, and it reaches the detail screen through
        // the started intent.
        PushAgent.getInstance(app()).getNotificationClickHandler().handleMessage(app(), message(1, "{\"hotel_order_id\":\"15\"}"));
        // started last, on top of the launcher that the handler's default launch opens
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(HotelOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        HotelOrderDetailActivity detail = Robolectric.buildActivity(HotelOrderDetailActivity.class, next).setup().get();
        // The detail screen loads order 15 itself from that intent, so the test waits for its
        // order number to appear.
        waitUntil(() -> text(detail, R.id.tv_order_number).equals("HO202505120015"));
        assertEquals("修武悦来客栈", text(detail, R.id.tv_hotel_name));
        assertEquals("待确认", text(detail, R.id.tv_order_status));
    }

    private static UMessage message(int builderId, String extra) throws Exception {
        // builderId is spliced into the body, and extra must be JSON object text such as {} or an
        // object with hotel_order_id.
        return new UMessage(new JSONObject("{\"body\":{\"title\":\"新订单\",\"text\":\"您有一条新的酒店订单\",\"after_open\":\"go_app\",\"builder_id\":"
                + builderId + "},\"extra\":" + extra + "}"));
    }
}
