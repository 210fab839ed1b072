/*
 * Builds the welcome activity and advances the main looper by 2 s, then opens whatever activity it
 * started. The looper is idled again so answers from other threads can land, and the decor view is
 * drawn into a bitmap written as a PNG. When a phone property is given, the login fields are
 * filled and submitted, and the screen reached after that is captured the same way. The qualifiers
 * fix a 360×640 dp xhdpi screen, and native graphics mode makes the drawing produce real pixels.
 */
package com.telvolor.shangfu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telvolor.shangfu.activities.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app from its launcher, prints the screen it reaches
 * and saves it as target/screens/<screen>.png. With -Dlogin.phone and -Dlogin.password it then
 * logs in on that screen as a user would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppHarness {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Two seconds of looper time let the welcome screen's delayed start run before show looks
        // for the activity it started.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        screen = show(screen);
        String phone = System.getProperty("login.phone");
        // Login runs only when login.phone is set and the reached screen has a login button; the
        // password defaults to "".
        if (phone != null && screen.findViewById(R.id.login_button) != null) {
            type(screen, R.id.login_phone_edit, phone);
            type(screen, R.id.login_pwd_edit, System.getProperty("login.password", ""));
            click(screen, R.id.login_button);
            final Activity login = screen;
            // The login screen either finishes on success or shows a toast; toast() stays null
            // until some toast has been shown.
            waitUntil(() -> login.isFinishing() || toast() != null);
            if (toast() != null) {
                System.out.println("Login: " + toast());
            }
            // If the login screen started nothing, show captures the login screen itself.
            show(login);
        }
    }

    /**
     * Opens the screen that the given one started, then prints and saves it.
     */
    private static Activity show(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity screen = next == null ? from
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Fifty rounds of idling with 20 ms sleeps, about one second, give backend answers from
        // other threads time to arrive before drawing.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the PNG matches the configured
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + ", screenshot " + file);
        return screen;
    }
}
