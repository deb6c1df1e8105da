package com.bt.customview.toast;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens for the animation end event after a toast has been dismissed and
 * hides it (if not attached to the parent view group).
 */
class ToastAnimationListener implements Animation.AnimationListener {

    private Toast toast;

    ToastAnimationListener(Toast toast) {
        this.toast = toast;
    }

    /**
     * Only detached toasts are changed here. Attached ones were already removed from their parent
     * in hideToast. GONE also frees their layout space.
     */
    public void onAnimationEnd(Animation animation) {
        if (!toast.isAttachedToParent()) {
            toast.getView().setVisibility(View.GONE);
        }
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
