package com.brarilin.te.start;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.te.iol8.telibrary.core.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * The README's start command (not part of the test run): the stand-ins, then the app as Android
 * starts it from its manifest, printing what the first screen shows and where the splash went.
 * {@code mvn -q -B test -Dtest=StartApp}
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StandIns.server();
        System.out.println("stand-in server " + server.baseUrl() + ", Prosody on 127.0.0.1:" + server.xmpp().port());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity splash = Screens.launch();
        show("launcher activity", splash);
        // The same two seconds the tests give the splash before they expect the next screen.
        Screens.idle(2000);
        show("the splash went to", Screens.next());
    }

    private static void show(String what, Activity screen) {
        System.out.println(what + ": " + screen.getClass().getName());
        show(screen.getWindow().getDecorView(), "  ");
    }

    private static void show(View view, String indent) {
        // Invisible views count too: neither they nor their children are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text prints the hint in brackets; with no hint this gives "(null)", which is
            // dropped below.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            if (!"(null)".equals(shown)) System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            // Children keep the parent's indent, so the output is one flat list of texts.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) show(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
