package com.brarilin.te.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brarilin.framework.manager.AppManager;
import com.brarilin.te.TeApplication;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.core.StandIns;

import java.time.Duration;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts screens as Android does: the launcher's intent from the manifest, then each screen the
 * app asks for, by its intent.
 */
final class Screens {
    private static final Random PHONES = new Random();

    /** A fresh task: no screen of an earlier test on the app's stack, no call-library login (nor one under way). */
    static void reset() {
        // Screens a previous test started stay on the app's own stack unless it is emptied here.
        AppManager.getInstance().getStack().clear();
        // With a user set, a call-library login may still be running; waiting for it makes the
        // logout below come after it rather than be undone by it.
        if (((TeApplication) RuntimeEnvironment.getApplication()).getUserBean() != null) {
            StandIns.await("IM login", () -> IolManager.getInstance().isLogin());
        }
        IolManager.getInstance().logout();
    }

    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static Activity start(Intent intent) {
        try {
            // The intent has to name its component; asSubclass throws if that class is not an
            // Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start and resume, as a launch would.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the app started last, started. */
    static Activity next() {
        // Unlike peek in nextName, this takes the intent off the queue, so each started screen is
        // returned once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return start(intent);
    }

    static String nextName() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A mainland mobile number no account has yet. */
    static String phone() {
        // nextInt gives 0 to 899999999, so the tail is always nine digits: "13" + 123456789 =
        // "13123456789", eleven digits.
        return "13" + (100000000 + PHONES.nextInt(900000000));
    }

    static void idle(long millis) {
        // The main looper is paused; only advancing its clock runs the posts that are due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Screens() {
    }
}
