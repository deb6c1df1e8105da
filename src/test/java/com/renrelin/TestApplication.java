package com.renrelin;

import java.lang.reflect.Field;

/**
 * RootApplication for tests. Robolectric calls onTerminate after every test, which no device
 * does; RootApplication's onTerminate exits the JVM, so tests skip only that call. Robolectric
 * also drops the main looper's messages between tests, so a toast left showing would never be
 * hidden: each test starts with a new toast queue, as a new process would.
 */
public class TestApplication extends RootApplication {
    @Override
    public void onCreate() {
        try {
            // Clears ToastManager's singleton before super.onCreate, so the app's own setup
            // already sees a fresh queue. Renaming that class or field fails every test with
            // IllegalStateException.
            Field toasts = Class.forName("com.bt.customview.toast.ToastManager").getDeclaredField("instance");
            toasts.setAccessible(true);
            toasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
