/*
 * Draws a switch whose look is driven by one number, progress, which runs from 0 (off) to 1 (on).
 * A click goes through toggle(), which sets the new state and lets the spring move towards it.
 * setState instead jumps the spring and progress straight to the end. Both tell the listener every
 * time, even when the state is unchanged, and onDraw blends the track colour by progress and
 * slides the knob across.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * On/off switch: a rounded track and a round knob. A click springs the knob to the other side and
 * tells the listener; toggleOn, toggleOff and uncheck move it at once and tell the listener too.
 */
public class ToggleButton extends View {

    private static final int ON_COLOR = 0xff4ebb7f;
    private static final int OFF_BORDER_COLOR = 0xffdadbda;
    private static final int OFF_COLOR = 0xffffffff;
    private static final int KNOB_COLOR = 0xffffffff;

    boolean state;

    private OnToggleListener listener;
    private final Spring spring;
    // 0 is off, 1 is on; the spring may pass a little beyond while it settles
    private double progress;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float borderWidth;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
        spring.addListener(new ToggleValueCallback(this));
        setOnClickListener(new ToggleClickListener(this));
    }

    public void setOnToggleChanged(OnToggleListener listener) {
        this.listener = listener;
    }

    public void toggleOn() {
        setState(true);
    }

    public void toggleOff() {
        setState(false);
    }

    public void uncheck() {
        toggleOff();
    }

    /**
     * Turns to the state opposite currentState with the spring animation.
     */
    void toggle(boolean currentState) {
        state = !currentState;
        // setEndValue leaves the spring's current value in place, so the knob animates from where
        // it is; the listener is told at once, before the animation ends.
        spring.setEndValue(state ? 1 : 0);
        notifyToggle();
    }

    void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    private void setState(boolean on) {
        state = on;
        // setCurrentValue moves the spring without animating it, and setProgress is called
        // directly so the view redraws at the end position straight away.
        spring.setCurrentValue(on ? 1 : 0);
        setProgress(on ? 1 : 0);
        notifyToggle();
    }

    private void notifyToggle() {
        if (listener != null) {
            listener.onToggle(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50x30 dp; resolveSize replaces it with the parent's exact size or
        // caps it at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        canvas.translate(getPaddingLeft(), getPaddingTop());
        float radius = height / 2;
        // Colours use progress clamped to 0..1, so an overshooting spring can't carry the blend
        // beyond the two colours; the knob position below uses the raw value and can swing past
        // the ends.
        float p = (float) Math.max(0, Math.min(1, progress));

        paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, p));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // the white inside of the off track shrinks away as the button turns on
        float inner = (1 - p) * (height / 2 - borderWidth);
        // At p = 0.5 on a 30 dp high track with a 2 dp border, inner is 0.5 * (15 - 2) = 6.5 dp,
        // so the white pill is half its full height and half its full width.
        if (inner > 0) {
            paint.setColor(OFF_COLOR);
            rect.set(width / 2 - (width / 2 - borderWidth) * (1 - p), height / 2 - inner,
                    width / 2 + (width / 2 - borderWidth) * (1 - p), height / 2 + inner);
            canvas.drawRoundRect(rect, inner, inner, paint);
        }

        // The knob centre runs from radius to width - radius, which on a 50x30 dp track is from 15
        // dp to 35 dp.
        float knobX = radius + (width - 2 * radius) * (float) progress;
        paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, p));
        canvas.drawCircle(knobX, radius, radius, paint);
        paint.setColor(KNOB_COLOR);
        // A circle in the track colour, then a white one 2 dp smaller on top, leaves a coloured
        // ring as the knob's border.
        canvas.drawCircle(knobX, radius, radius - borderWidth, paint);
    }

    private static int blend(int from, int to, float fraction) {
        // Interpolates each ARGB channel linearly. At fraction 0.5 between 0xdadbda and 0x4ebb7f,
        // red is 218 + (78 - 218) * 0.5 = 148.
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }
}
