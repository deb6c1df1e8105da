package com.bt.customview.toast;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrelin.R;

/**
 * An alternative toast which allows custom views.  The default one created by
 * {@link #makeText(Activity, CharSequence)} just sets the text on the text view.
 *
 * @see android.widget.Toast
 */
public class Toast {

    /**
     * Durations are in milliseconds. All three styles compare equal under ToastStyle.equals.
     */
    public static final ToastStyle BLACK_STYLE = new ToastStyle(1000, R.color.black);
    public static final ToastStyle BLACK_STYLE_ALT = new ToastStyle(1000, R.color.black);
    public static final ToastStyle BLACK_STYLE_THIRD = new ToastStyle(1000, R.color.black);
    
    private final Activity activity;

    private View view;

    /**
     * Milliseconds on screen, not counting the fades. create() replaces it with the style's
     * duration.
     */
    private int duration = 1000;

    private ViewGroup.LayoutParams layoutParams;

    /**
     * True means the view is added to and removed from the activity's content. False means it
     * stays attached and only its visibility changes.
     */
    private boolean attachedToParent;

    public Toast(Activity activity) {
        this.activity = activity;
    }

    /**
     * Make a toast with the default layout.
     * @param activity Activity that the toast will display on.
     * @param text Text to display.
     * @return A styled toast.
     */
    public static Toast makeText(Activity activity, CharSequence text) {
        return makeText(activity, text, BLACK_STYLE, R.layout.bt_toast_view_msg);
    }

    /**
     * Make a toast with a custom layout.  The custom view should have a text
     * view with the id {@code android.R.id.message}, which will display the toast
     * message.
     * @param activity Activity that the toast will display on.
     * @param text Text to display.
     * @param style A {@link ToastStyle} giving the toast duration.
     * @param layoutId Layout id to inflate for the custom toast view.
     * @return A styled toast.
     */
    public static Toast makeText(Activity activity, CharSequence text, ToastStyle style,
            int layoutId) {
        // The layout is inflated with no root, so its root layout params are lost. The params come
        // from setGravity or getLayoutParams instead.
        return create(activity, text, style,
                ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(layoutId, null), true);
    }

    private static Toast create(Activity activity, CharSequence text, ToastStyle style, View view,
            boolean attachedToParent) {
        Toast toast = new Toast(activity);
        // Centered FrameLayout params are set here. showToast uses them when it adds the view to
        // the activity.
        toast.setGravity(Gravity.CENTER);

        // The layout must contain android.R.id.message, otherwise tv is null and setText throws.
        final TextView tv = (TextView) view.findViewById(android.R.id.message);
        tv.setText(text);

        toast.view = view;
        toast.duration = style.duration;
        toast.attachedToParent = attachedToParent;

        return toast;
    }

    public Toast setGravity(int gravity) {
        layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                gravity);
        return this;
    }

    /**
     * Show the toast in the queue.
     */
    public void show() {
        // Returns at once. The toast is shown later on the ToastManager's handler thread.
        ToastManager.getInstance().enqueue(this);
    }

    /**
     * Whether this toast is currently being displayed by the {@link ToastManager}
     * @return Whether this toast is showing.
     */
    public boolean isShowing() {
        // An attached toast counts as showing while it has a parent, and a detached one while it
        // is visible. An attached toast with no view reads as not showing.
        return attachedToParent ? view != null && view.getParent() != null :
                view.getVisibility() == View.VISIBLE;
    }

    public Activity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    public int getDuration() {
        return duration;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        // A lazy default for toasts built with the public constructor. create() always sets params
        // through setGravity.
        if (layoutParams == null) {
            layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }

    public boolean isAttachedToParent() {
        return attachedToParent;
    }
}
