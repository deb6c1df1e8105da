package com.renrelin;

/**
 * RootApplication for tests. Robolectric calls onTerminate after every test, which no device
 * does; RootApplication's onTerminate exits the JVM, so tests skip only that call.
 */
public class TestApplication extends RootApplication {
    @Override
    public void onTerminate() {
    }
}
