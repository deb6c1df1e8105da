/*
 * Connects the splash fade to navigation. When the animation ends, it calls back into the
 * AppStartActivity it was built with, and it ignores start and repeat events.
 */
package com.renrelin;

import android.view.animation.Animation;

class AppStartAnimationListener implements Animation.AnimationListener {
    final AppStartActivity activity;

    AppStartAnimationListener(AppStartActivity appStartActivity) {
        this.activity = appStartActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.navigateToRoot();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
