package com.telvolor.shangfu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.telvolor.shangfu.activities.MainActivity;
import com.telvolor.shangfu.application.BaseApplication;
import com.telvolor.shangfu.bean.LoginModel;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.util2.ClickUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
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
    private final List<Throwable> mainThreadErrors = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // The app keeps its session and debounce time in statics, which outlive one test.
        setStatic(SessionManager.class, "token", "");
        setStatic(SessionManager.class, "user", null);
        setStatic(ClickUtils.class, "lastClickTime", 0L);
        setStatic(EventBus.class, "defaultInstance", null);
        // A device stops the app on an exception in an Rx callback on the main thread; RxJava
        // only prints it, so it is kept here and fails the test.
        RxJavaPlugins.setErrorHandler(e -> {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mainThreadErrors.add(e);
            }
        });
        backend = BackendServer.start(Uri.parse(app().getString(R.string.DEFAULT_URL)).getPort(), "stubs/backend/seed.json");
    }

    @After
    public void stopBackend() {
        backend.stop();
        RxJavaPlugins.setErrorHandler(null);
        if (!mainThreadErrors.isEmpty()) {
            throw new AssertionError("exception on the main thread", mainThreadErrors.get(0));
        }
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

    protected static void signIn() {
        signIn(PHONE, PASSWORD);
    }

    /**
     * Home screen of the seeded operator, once its first order tab has loaded.
     */
    protected static MainActivity openMain() throws Exception {
        signIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recycle_view)).getChildCount() > 0);
        return main;
    }

    /**
     * Runs the main looper until the condition holds, for up to 20 s; backend answers arrive from
     * other threads.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Waits until the list holds count rows and has laid them out.
     */
    protected static void waitForRows(RecyclerView list, int count) throws Exception {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && !list.isLayoutRequested());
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

    /**
     * Drags the view by dy pixels from its middle and lets go, as a finger would.
     */
    protected static void drag(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void pullDown(View refreshLayout) {
        drag(refreshLayout, 400);
    }

    /**
     * Scrolls the list in the layout to its end, then pulls up.
     */
    protected static void pullUp(ViewGroup refreshLayout) {
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            if (refreshLayout.getChildAt(i) instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) refreshLayout.getChildAt(i);
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        drag(refreshLayout, -400);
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
