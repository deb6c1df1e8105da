/*
 * Checks that custom toasts are queued. Two toasts shown back to back appear in the activity's
 * content view one after the other, never together, and both are gone within five seconds.
 */
package com.bt.customview.toast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.*;
import android.view.ViewGroup;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ToastManagerTest {
    /**
     * Toast views are found as content-view children with id android.R.id.message; this collects
     * their texts.
     */
    private static List<String> shown(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == android.R.id.message) {
                texts.add(((TextView) content.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void toastsMadeInARowShowOneAtATime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long start = SystemClock.uptimeMillis();
        Toast.makeText(activity, "1").show();
        Toast.makeText(activity, "2").show();
        String order = "";
        long secondShownAt = 0;
        // Advances the main looper in 10 ms steps through five seconds of virtual time. Each newly
        // visible text is recorded; endsWith skips the same toast seen again on later steps.
        while (SystemClock.uptimeMillis() < start + 5000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            List<String> now = shown(activity);
            assertTrue(now.size() <= 1);
            if (!now.isEmpty() && !order.endsWith(now.get(0))) {
                order += now.get(0);
                secondShownAt = SystemClock.uptimeMillis();
            }
        }
        assertEquals("12", order);
        // secondShownAt ends as the time "2" first appeared, which must be at least one second
        // after the start.
        assertTrue(secondShownAt >= start + 1000);
        assertEquals(Arrays.asList(), shown(activity));
    }
}
