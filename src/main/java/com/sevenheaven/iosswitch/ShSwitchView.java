package com.sevenheaven.iosswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * iOS style switch: a rounded track and a round knob. Starts off. A tap flips it; a drag moves the
 * knob to the side the finger is on and lifting the finger keeps that side. The listener hears only
 * real changes.
 */
public class ShSwitchView extends View {
    private static final int OFF_COLOR = 0xFFE3E3E3;
    private static final int ON_COLOR = 0xFF4CD864;

    /** State at press time, to tell a change from a drag that came back. */
    boolean preIsOn;
    /** Committed state. */
    boolean isOn;
    /** Side the knob is on or moving to; becomes isOn when the gesture ends. */
    boolean knobState;
    /** 1 shows the white inner area of the off track, 0 hides it (on, or pressed). */
    float innerContentRate = 1.0f;
    /** 0 round knob, 1 knob stretched while pressed. */
    float knobExpandRate;
    /** 0 knob at the left (off), 1 at the right (on). */
    float knobMoveRate;
    float centerX;
    SwitchStateListener switchStateListener;

    final ObjectAnimator innerContentAnimator;
    final ObjectAnimator knobExpandAnimator;
    final ObjectAnimator knobMoveAnimator;
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The start values here are the fields' initial values. animateRate resets both ends
        // before each run, so these lines mainly fix the 300 ms duration.
        innerContentAnimator = ObjectAnimator.ofFloat(this, new InnerContentRateProperty(this, Float.class, "innerContentRate"), innerContentRate, 0.0f).setDuration(300);
        knobExpandAnimator = ObjectAnimator.ofFloat(this, new KnobExpandRateProperty(this, Float.class, "knobExpandRate"), knobExpandRate, 1.0f).setDuration(300);
        knobMoveAnimator = ObjectAnimator.ofFloat(this, new KnobMoveRateProperty(this, Float.class, "knobMoveRate"), knobMoveRate, 1.0f).setDuration(300);
        gestureDetector = new GestureDetector(context, new SwitchGestureListener(this));
    }

    public void setOnSwitchStateChangeListener(SwitchStateListener listener) {
        switchStateListener = listener;
    }

    public float getInnerContentRate() {
        return innerContentRate;
    }

    public void setInnerContentRate(float rate) {
        innerContentRate = rate;
        invalidate();
    }

    public float getKnobExpandRate() {
        return knobExpandRate;
    }

    public void setKnobExpandRate(float rate) {
        knobExpandRate = rate;
        invalidate();
    }

    public float getKnobMoveRate() {
        return knobMoveRate;
    }

    public void setKnobMoveRate(float rate) {
        knobMoveRate = rate;
        invalidate();
    }

    /**
     * The gesture listener handles press, tap and drag. A release it does not claim as a tap ends
     * a drag (or a long press): the knob's side becomes the state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false for every touch, so the events go to the parent instead.
        if (!isEnabled()) return false;
        // The detector must see every event, including the release, before the end-of-gesture
        // check below.
        boolean tapped = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // ACTION_CANCEL is treated like a lift. If a parent takes over the gesture, the knob still
        // settles on one side.
        if (!tapped && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            isOn = knobState;
            // Animations start from the current rates, so a release in the middle of an animation
            // continues from where the knob is instead of jumping.
            animateRate(knobMoveAnimator, knobMoveRate, isOn ? 1.0f : 0.0f);
            animateRate(innerContentAnimator, innerContentRate, isOn ? 0.0f : 1.0f);
            animateRate(knobExpandAnimator, knobExpandRate, 0.0f);
            // The state is compared with preIsOn, so dragging away and back to the starting side
            // reports nothing.
            if (switchStateListener != null && isOn != preIsOn) {
                switchStateListener.onStateChanged(isOn);
            }
        }
        // Returning true while enabled keeps the rest of the gesture coming to this view.
        return true;
    }

    private static void animateRate(ObjectAnimator animator, float from, float to) {
        animator.setFloatValues(from, to);
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The preferred size is 51x31 dp, which is 153x93 px at density 3. resolveSize lets an
        // exact or smaller limit from the parent win.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec), resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
    }

    /**
     * Track colour goes from gray to green with the knob; the white inner area shrinks by
     * innerContentRate; the knob stretches by knobExpandRate and slides by knobMoveRate.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // pad is 6% of the height. At h = 93 it is 5.58 px, around both the inner area and the
        // knob.
        float w = getWidth(), h = getHeight(), pad = h * 0.06f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(OFF_COLOR, ON_COLOR, knobMoveRate));
        rect.set(0, 0, w, h);
        // A radius of h / 2 makes the track's ends fully round.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);

        // At innerContentRate 1 the white area fills the track inset by pad. At 0 it has no size.
        float halfW = (w / 2 - pad) * innerContentRate, halfH = (h / 2 - pad) * innerContentRate;
        paint.setColor(Color.WHITE);
        rect.set(w / 2 - halfW, h / 2 - halfH, w / 2 + halfW, h / 2 + halfH);
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);

        // The knob is as tall as the track minus both pads. It is up to 30% wider when
        // knobExpandRate is 1.
        float knob = h - 2 * pad, knobWidth = knob * (1 + 0.3f * knobExpandRate);
        // The left edge runs from pad to w - pad - knobWidth, so even the stretched knob stays
        // inside the track.
        float left = pad + (w - 2 * pad - knobWidth) * knobMoveRate;
        rect.set(left, pad, left + knobWidth, pad + knob);
        canvas.drawRoundRect(rect, knob / 2, knob / 2, paint);
        // The same rect is drawn again as an outline, giving the knob its gray edge.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFCCCCCC);
        canvas.drawRoundRect(rect, knob / 2, knob / 2, paint);
    }

    private static int blend(int from, int to, float rate) {
        // Each channel is interpolated linearly and alpha is dropped. At rate 0.5, red is 227 +
        // (76 - 227) * 0.5 = 151.5, which truncates to 151.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * rate);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * rate);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * rate);
        return Color.rgb(r, g, b);
    }
}
