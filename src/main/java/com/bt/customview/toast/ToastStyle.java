/*
 * Pairs a toast duration in milliseconds with a color resource id; Toast copies only the duration
 * when it builds a toast.
 */
package com.bt.customview.toast;

/**
 * Style of the toast.
 */
public class ToastStyle {

    final int duration;

    private final int colorRes;

    public ToastStyle(int duration, int colorRes) {
        this.duration = duration;
        this.colorRes = colorRes;
    }

    /**
     * Two styles are equal when both duration and color resource match, so the three black styles
     * in Toast compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ToastStyle) {
            ToastStyle ts = (ToastStyle) o;
            return ts.duration == duration && ts.colorRes == colorRes;
        }
        return false;
    }
}
