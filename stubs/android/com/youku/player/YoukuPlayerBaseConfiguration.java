// Stand-in for the Youku player SDK: the app-wide player configuration the application subclasses
// to name its caching / cached activities and download path. Nothing is downloaded or played.
package com.youku.player;

import android.content.Context;

public abstract class YoukuPlayerBaseConfiguration {
    public YoukuPlayerBaseConfiguration(Context context) {
    }

    public abstract Class getCachingActivityClass();

    public abstract Class getCachedActivityClass();

    public abstract String configDownloadPath();

    /** Releases the player SDK when the app quits (nothing to release here). */
    public static void exit() {
    }
}
