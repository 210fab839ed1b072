package com.telvolor.shangfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.telvolor.shangfu.application.BaseApplication;
import com.telvolor.shangfu.bean.LoginModel;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.util2.ClickUtils;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the manifest joins it (BaseApplication, its activities) against a fresh backend
 * stand-in on the port that R.string.DEFAULT_URL names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "a123456";

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The app keeps its session and debounce time in statics, which outlive one test.
        setStatic(SessionManager.class, "token", "");
        setStatic(SessionManager.class, "user", null);
        setStatic(ClickUtils.class, "lastClickTime", 0L);
        setStatic(EventBus.class, "defaultInstance", null);
        backend = BackendServer.start(8360, "stubs/backend/seed.json");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static BaseApplication app() {
        return BaseApplication.getInstance();
    }

    /**
     * Stores a session the way the login screens do, from a real login.
     */
    protected static void signIn(String phone, String password) {
        LoginModel login = ApiClient.getInstance().getApi().LoginRequest(phone, password).blockingFirst().getResult();
        SessionManager.bindToken(app(), login.getToken());
        SessionManager.bindUser(app(), ApiClient.getInstance().getApi().operatorInfo().blockingFirst().getResult());
    }

    /**
     * Runs the main looper until the condition holds; backend answers arrive from other threads.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Creates and shows the activity that the given one started last.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first view under root showing exactly this text.
     */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
