/*
 * Checks the splash screen. Back and Menu presses made before the window is shown neither finish
 * it nor start anything. Making it visible then advances the clock by at least four seconds, after
 * which it opens RootFragmentActivity and finishes.
 */
package com.renrelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashSwallowsBackThenOpensRootAfterFourSeconds() {
        ActivityController<AppStartActivity> controller = Robolectric.buildActivity(AppStartActivity.class)
                .create().start().postCreate(null).resume();
        AppStartActivity splash = controller.get();
        // keys before the window shows: showing it runs the whole fade-in at once. The dispatcher
        // state stands in for the window's, which tracks a Back press from down to up.
        KeyEvent.DispatcherState state = new KeyEvent.DispatcherState();
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU}) {
            new KeyEvent(KeyEvent.ACTION_DOWN, key).dispatch(splash, state, splash);
            new KeyEvent(KeyEvent.ACTION_UP, key).dispatch(splash, state, splash);
        }
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Robolectric's clock moves only as the looper runs posted work, so the uptime gap across
        // visible() shows that delayed work of four seconds or more ran then.
        long start = SystemClock.uptimeMillis();
        controller.visible();
        assertTrue(SystemClock.uptimeMillis() - start >= 4000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RootFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
