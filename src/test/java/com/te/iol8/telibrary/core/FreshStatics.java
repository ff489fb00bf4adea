package com.te.iol8.telibrary.core;

import android.support.v4.content.FileProvider;

import com.brarilin.framework.manager.AppManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test, as in a newly started process: no screens on the app's stack (Robolectric
 * never destroys them), ButterKnife taking taps (a tap's re-enabling post dies with the last
 * test's looper) and FileProvider knowing no folders (each test's app has its own).
 */
public class FreshStatics implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // This runs before each test's application is set up, so every test starts from these
        // states.
        try {
            AppManager.getInstance().getStack().clear();
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails every test loudly instead of leaving last test's
            // state in place.
            throw new AssertionError(e);
        }
    }
}
