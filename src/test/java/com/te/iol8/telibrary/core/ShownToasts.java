package com.te.iol8.telibrary.core;

import android.app.Application;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Toast's shadow (robolectric.properties) that keeps the text each toast had when it was shown in
 * this test. The app shows its messages through one reused toast (ToastUtil), so the toasts that
 * Robolectric keeps all read the last text, and a toast from other work can hide the one a test waits for.
 */
@Implements(Toast.class)
public class ShownToasts extends ShadowToast {
    private static final List<String> TEXTS = new ArrayList<>();
    /**
     * How many times each text has been awaited in this test.
     */
    private static final Map<String, Integer> AWAITED = new HashMap<>();
    private static Application sTest;

    @Implementation
    @Override
    protected void show() {
        // Holding the lock across show and read keeps another thread's show from changing the
        // latest text in between.
        synchronized (TEXTS) {
            super.show();
            ofThisTest().add(getTextOfLatestToast());
        }
    }

    /** Waits until the toast has been shown once more than the times this test waited for it before. */
    public static void await(String text) {
        int times;
        synchronized (TEXTS) {
            ofThisTest();
            // The first await("Sent") needs one show and a second await needs two, so a toast seen
            // once is not counted twice.
            times = AWAITED.merge(text, 1, Integer::sum);
        }
        StandIns.await("toast " + text, () -> count(text) >= times);
    }

    private static int count(String text) {
        synchronized (TEXTS) {
            return Collections.frequency(ofThisTest(), text);
        }
    }

    private static List<String> ofThisTest() {
        // Each test gets a new Application, so a different one means a new test and drops the last
        // test's texts.
        if (sTest != RuntimeEnvironment.getApplication()) {
            sTest = RuntimeEnvironment.getApplication();
            TEXTS.clear();
            AWAITED.clear();
        }
        return TEXTS;
    }
}
