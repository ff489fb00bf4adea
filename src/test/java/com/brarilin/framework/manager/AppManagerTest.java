/*
 * Tests AppManager's activity stack with real Robolectric lifecycles: screens join on create, the
 * newest is on top, finishing marks them, and only destroy removes them.
 */
package com.brarilin.framework.manager;

import com.brarilin.framework.base.BaseApplication;
import com.brarilin.framework.base.TestScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppManagerTest {

    @Test
    public void screensJoinTheStackOnCreateAndLeaveItOnDestroy() {
        AppManager manager = AppManager.getInstance();
        // The manager is a shared singleton, so sizes are compared against this starting count
        // rather than zero.
        int before = manager.getStack().size();
        ActivityController<TestScreen> first = Robolectric.buildActivity(TestScreen.class).setup();
        ActivityController<TestScreen.Other> second = Robolectric.buildActivity(TestScreen.Other.class).setup();

        assertEquals(before + 2, manager.getStack().size());
        assertSame(second.get(), manager.getTopActivity());
        assertTrue(manager.isActivityRunning(TestScreen.Other.class.getCanonicalName()));

        // Keeps TestScreen and finishes the other; finishing alone does not shrink the stack.
        manager.finishAllActivityExceptOne(TestScreen.class);
        assertTrue(second.get().isFinishing());
        assertFalse(first.get().isFinishing());
        // Driving the Other screen to destroy is what removes it: the size drops to before + 1 and
        // the first screen is on top again.
        second.pause().stop().destroy();

        assertEquals(before + 1, manager.getStack().size());
        assertSame(first.get(), manager.getTopActivity());
        assertFalse(manager.isActivityRunning(TestScreen.Other.class.getCanonicalName()));

        // Finishes what is left; destroying it brings the stack back to its starting size.
        manager.finishAllActivity();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        assertEquals(before, manager.getStack().size());
    }
}
