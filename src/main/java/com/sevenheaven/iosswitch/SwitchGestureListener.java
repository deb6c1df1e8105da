/*
 * Drives ShSwitchView's press, tap and drag behaviour by writing the view's fields directly and
 * restarting its three animators. onDown records the state at touch start, shrinks the inner
 * content and expands the knob. onScroll moves the knob toward whichever half the finger is over.
 * onSingleTapUp settles the final state, collapses the knob and notifies the listener only when
 * the state differs from the one at touch start.
 */
package com.sevenheaven.iosswitch;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 开关手势监听
 */
class SwitchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ShSwitchView view;

    SwitchGestureListener(ShSwitchView shSwitchView) {
        view = shSwitchView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (view.isEnabled()) {
            // preIsOn keeps the state at touch start. onSingleTapUp compares against it to decide
            // whether to toggle and whether to notify.
            view.preIsOn = view.isOn;
            // Each animator restarts from the current rate rather than from an end point, so an
            // interrupted animation continues from where it was instead of jumping.
            view.innerContentAnimator.setFloatValues(view.innerContentRate, 0.0f);
            view.innerContentAnimator.start();
            view.knobExpandAnimator.setFloatValues(view.knobExpandRate, 1.0f);
            view.knobExpandAnimator.start();
            return true;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // isOn takes whatever knobState holds now. If nothing changed knobState since onDown, it
        // still equals preIsOn and the tap flips both; for example, tapping an off switch sets
        // isOn and knobState to true.
        view.isOn = view.knobState;
        if (view.preIsOn == view.isOn) {
            view.isOn = !view.isOn;
            view.knobState = !view.knobState;
        }
        // In the on position the knob moves to rate 1 and the inner content to 0. The off position
        // reverses both.
        if (view.knobState) {
            view.knobMoveAnimator.setFloatValues(view.knobMoveRate, 1.0f);
            view.knobMoveAnimator.start();
            view.innerContentAnimator.setFloatValues(view.innerContentRate, 0.0f);
            view.innerContentAnimator.start();
        } else {
            view.knobMoveAnimator.setFloatValues(view.knobMoveRate, 0.0f);
            view.knobMoveAnimator.start();
            view.innerContentAnimator.setFloatValues(view.innerContentRate, 1.0f);
            view.innerContentAnimator.start();
        }
        // The knob expansion from onDown collapses back to 0 in both branches.
        view.knobExpandAnimator.setFloatValues(view.knobExpandRate, 0.0f);
        view.knobExpandAnimator.start();
        // The listener is called only when the state really changed, and a null listener is
        // skipped.
        if (view.switchStateListener != null && view.isOn != view.preIsOn) {
            view.switchStateListener.onStateChanged(view.isOn);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Touch x to the right of centerX means on. Each branch acts only when knobState changes,
        // so repeated scroll events on the same side do not restart the animators. isOn itself is
        // left to onSingleTapUp.
        if (e2.getX() > view.centerX) {
            if (!view.knobState) {
                view.knobState = !view.knobState;
                view.knobMoveAnimator.setFloatValues(view.knobMoveRate, 1.0f);
                view.knobMoveAnimator.start();
                view.innerContentAnimator.setFloatValues(view.innerContentRate, 0.0f);
                view.innerContentAnimator.start();
            }
        } else if (view.knobState) {
            view.knobState = !view.knobState;
            view.knobMoveAnimator.setFloatValues(view.knobMoveRate, 0.0f);
            view.knobMoveAnimator.start();
        }
        return true;
    }
}
