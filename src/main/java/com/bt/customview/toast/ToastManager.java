/*
 * Shows queued Toasts one at a time by posting messages to itself. enqueue adds a toast and calls
 * processQueue, which sends SHOW for the head toast. showToast attaches the view, fades it in and
 * schedules HIDE after the toast's duration. hideToast removes the head and sends CLEAR, which
 * runs processQueue for the next toast. The queue and the two fade animations are shared by every
 * toast through one singleton.
 */
package com.bt.customview.toast;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Manages toasts.  Ensures that there is only one toast is being displayed at all times.
 */
class ToastManager extends Handler {

    private static final int SHOW = -1040157475;

    private static final int HIDE = -1040155167;

    private static final int CLEAR = 794631;

    /**
     * Created on the first getInstance call; as a Handler built without a Looper argument, it
     * handles messages on the thread that made that first call.
     */
    private static ToastManager instance;

    private Queue queue = new LinkedList();

    private Animation fadeOutAnimation;

    private Animation fadeInAnimation;

    private ToastManager() {
    }

    static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    /**
     * Processes the toast queue making the next toast the top of the stack
     * and displaying said toast.
     */
    private void processQueue() {
        // If the head toast is still showing, the queue is retried later instead of sending a
        // second SHOW. For a toast duration of 1000, the retry waits 1000 ms plus both fade
        // lengths.
        if (!queue.isEmpty()) {
            Toast toast = (Toast) queue.peek();
            if (toast.getActivity() == null) {
                queue.poll();
            }
            if (!toast.isShowing()) {
                Message message = obtainMessage(SHOW);
                message.obj = toast;
                sendMessage(message);
            } else {
                sendMessageDelayed(obtainMessage(CLEAR), toast.getDuration() + fadeInAnimation
                        .getDuration() + fadeOutAnimation.getDuration());
            }
        }
    }

    /**
     * Handles the hiding of the toast.
     *
     * @param toast Toast to dismiss.
     */
    private void hideToast(Toast toast) {
        // Nothing is done when the view has no parent: the toast stays in the queue and no CLEAR
        // is sent.
        ViewGroup parent = (ViewGroup) toast.getView().getParent();
        if (parent != null) {
            // When the fade-out ends, the listener hides views that are not attached by setting
            // them to GONE; attached views are removed from the parent right away below.
            fadeOutAnimation.setAnimationListener(new ToastAnimationListener(toast));
            toast.getView().startAnimation(fadeOutAnimation);
            queue.poll();
            if (toast.isAttachedToParent()) {
                parent.removeView(toast.getView());
            } else {
                toast.getView().setVisibility(View.INVISIBLE);
            }
            // CLEAR moves on to the next queued toast.
            sendMessage(obtainMessage(CLEAR));
        }
    }

    /**
     * Handles the showing of the toast.  Waits for 'duration' milliseconds whilst
     * the toast is displayed before clearing it from the screen.
     *
     * @param toast Toast to show.
     */
    private void showToast(Toast toast) {
        View view = toast.getView();
        // A view that already has a parent is reused where it is rather than added again.
        if (view.getParent() == null) {
            toast.getActivity().addContentView(view, toast.getLayoutParams());
        }

        view.startAnimation(fadeInAnimation);

        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        Message message = obtainMessage(HIDE);
        message.obj = toast;
        // HIDE carries the same toast, so hideToast works on the view that was shown.
        sendMessageDelayed(message, toast.getDuration());
    }

    void enqueue(Toast toast) {
        queue.add(toast);

        // Animations are loaded once, from the first enqueued toast's activity, and must exist
        // before processQueue reads their durations.
        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(
                    toast.getActivity(), android.R.anim.fade_in);
        }
        if (fadeOutAnimation == null) {
            fadeOutAnimation = AnimationUtils.loadAnimation(
                    toast.getActivity(), android.R.anim.fade_out);
        }
        processQueue();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case SHOW:
                showToast((Toast) message.obj);
                break;

            case HIDE:
                hideToast((Toast) message.obj);
                break;

            case CLEAR:
                processQueue();
                break;

            default:
                super.handleMessage(message);
        }
    }
}
