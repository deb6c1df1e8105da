/*
 * Extends the Youku player base configuration and supplies the app's caching and cached-download
 * activity classes. RootApplication creates one during startup and keeps it in a static field.
 */
package com.renrelin;

import android.content.Context;

import com.renrelin.video.activitys.CachedActivity;
import com.renrelin.video.activitys.CachingActivity;
import com.youku.player.YoukuPlayerBaseConfiguration;

class PlayerConfiguration extends YoukuPlayerBaseConfiguration {
    final RootApplication application;

    PlayerConfiguration(RootApplication rootApplication, Context context) {
        super(context);
        this.application = rootApplication;
    }

    @Override
    public Class getCachingActivityClass() {
        return CachingActivity.class;
    }

    @Override
    public Class getCachedActivityClass() {
        return CachedActivity.class;
    }

    @Override
    public String configDownloadPath() {
        // Returns null here instead of a download path string.
        return null;
    }
}
