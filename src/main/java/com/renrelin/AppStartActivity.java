/*
 * Shows a splash layout that fades in over four seconds, then opens RootFragmentActivity and
 * finishes itself. The hand-off runs through AppStartAnimationListener, which calls navigateToRoot
 * when the fade ends.
 */
package com.renrelin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.bt.base.BaseActivity;

public class AppStartActivity extends BaseActivity {
    /**
     * Finishing after startActivity drops the splash from the back stack, so going back from the
     * root screen does not return here.
     */
    final void navigateToRoot() {
        startActivity(new Intent(this, RootFragmentActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_app_start, null);
        setContentView(view);
        // Opacity rises from 0.3 to 1.0 over 4000 ms, so the view first appears at 30 percent.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(4000);
        view.startAnimation(animation);
        animation.setAnimationListener(new AppStartAnimationListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are swallowed, so the splash cannot be left early.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_HOME) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.d.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.d.a.b_2.b(this);
    }
}
