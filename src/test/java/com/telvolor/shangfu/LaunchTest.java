/*
 * Starts WelcomeActivity and advances the main looper's clock to check the 2 s delay. It then
 * checks that the activity starts LoginActivity without a session, or MainActivity after signIn,
 * and finishes itself in both cases.
 */
package com.telvolor.shangfu;

import android.os.Looper;

import com.telvolor.shangfu.activities.MainActivity;
import com.telvolor.shangfu.activities.WelcomeActivity;
import com.telvolor.shangfu.fragments.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher waits 2 s, then opens MainActivity with a stored session, else LoginActivity.
 */
public class LaunchTest extends AppHarness {

    @Test
    public void startSetsServerUrlAndOpensLoginWithoutSession() {
        // serverUrl already equals DEFAULT_URL before any activity is built, so it is set during
        // application start.
        assertEquals(app().getString(R.string.DEFAULT_URL), AppConfig.serverUrl);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // At 1900 ms nothing has started; the next 100 ms reaches 2000 ms and the login screen is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        openNext(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startOpensMainWithStoredSession() {
        // signIn stores the token and user through SessionManager, where the welcome screen finds
        // the session.
        signIn(PHONE, PASSWORD);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        openNext(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
    }
}
