/*
 * Covers how SessionManager decides that a user is logged in and how a token the server rejects
 * ends the session. The test registers itself on EventBus's default bus before MainActivity loads,
 * so onEvent counts every LogoutEvent. The count is read after the first rejected load and again
 * after a second rejected refresh.
 */
package com.telvolor.shangfu;

import com.telvolor.shangfu.activities.MainActivity;
import com.telvolor.shangfu.event.AuthEvents;
import com.telvolor.shangfu.fragments.LoginActivity;
import com.telvolor.shangfu.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Session end, and the stored session that the launch and every request rest on.
 */
public class SessionTest extends AppHarness {
    /**
     * Filled by onEvent as events are posted; only its size is checked.
     */
    private final List<Object> logouts = new ArrayList<>();

    @Subscribe
    public void onEvent(AuthEvents.LogoutEvent event) {
        logouts.add(event);
    }

    @Test
    public void tokenTheServerNoLongerAcceptsEndsTheSessionOnce() throws Exception {
        signIn();
        // A login elsewhere replaces the operator's token on the server.
        ApiClient.getInstance().getApi().LoginRequest(PHONE, PASSWORD).blockingFirst();
        // Registered only after the API login, so the count holds only logouts caused by
        // MainActivity's rejected request.
        EventBus.getDefault().register(this);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's first request is refused: the app toasts, clears the session, posts one
        // LogoutEvent and starts LoginActivity.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(SessionManager.isLogin());
        assertEquals(1, logouts.size());
        openNext(main, LoginActivity.class);

        // The next refused request, right after, opens no second login screen.
        int shown = ShadowToast.shownToastCount();
        // Counting toasts before the refresh lets the wait catch the second rejection without
        // relying on its text; neither a second logout nor a second login start may follow.
        pullDown(main.findViewById(R.id.refreshLayout));
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(1, logouts.size());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sessionNeedsTokenAndUserAndSurvivesARestart() throws Exception {
        // A token with no stored user is not a session.
        SessionManager.bindToken(app(), "some-token");
        assertFalse(SessionManager.isLogin());

        signIn();
        // isLogin stays true after the in-memory token and user are blanked, so it rests on the
        // stored values that a restarted process would read.
        setStatic(SessionManager.class, "token", "");
        setStatic(SessionManager.class, "user", null);
        assertTrue(SessionManager.isLogin());
    }
}
