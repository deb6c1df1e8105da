// Stand-in for the Youku player SDK: the player manager an activity forwards its lifecycle to.
// Lifecycle calls are no-ops here; subclasses get the player in onInitializationSuccess.
package com.youku.player.base;

import android.app.Activity;
import android.content.res.Configuration;

public abstract class YoukuBasePlayerManager {
    public YoukuBasePlayerManager(Activity activity) {
    }

    public abstract void onFullscreenListener();

    public abstract void onInitializationSuccess(YoukuPlayer player);

    public abstract void onSmallscreenListener();

    public abstract void setPadHorizontalLayout();

    /** Adds the player's control plugins (none in this stand-in). */
    public void addPlugins() {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    /** The player does not start a search. */
    public boolean onSearchRequested() {
        return false;
    }
}
