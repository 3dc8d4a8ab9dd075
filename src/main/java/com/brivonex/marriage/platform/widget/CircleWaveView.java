/*
 * Animates expanding rings by redrawing itself every 30 ms. Each frame draws every ring, grows
 * them, drops those past the edge, and adds a new ring once the newest has moved one interval out.
 * startWave() only sets the running flag and asks for a draw, and the frame loop then keeps itself
 * going through postInvalidateDelayed. Hiding the view ends the loop and clears the rings.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Circles that grow from the centre and fade out, a new one each wave interval (dp of growth),
 * from startWave() until the view is hidden.
 */
public class CircleWaveView extends View {

    private static final long FRAME_DELAY = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // radius of each circle shown, newest last
    private final List<Float> radii = new ArrayList<Float>();
    private float waveInterval;
    private boolean running;

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffff6666);
        setWaveInterval(30);
    }

    public void setWaveInterval(int interval) {
        // The interval is given in dp and kept in pixels, so 30 at density 2 means a new ring
        // every 60 px of growth.
        waveInterval = interval * getResources().getDisplayMetrics().density;
    }

    public void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void startWave() {
        running = true;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            running = false;
            radii.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        if (maxRadius <= 0) {
            return;
        }
        // Setting a ring's alpha changes the shared paint, so the base alpha is saved here and
        // restored after the loop, keeping the colour from setWaveColor for the next frame.
        int alpha = paint.getAlpha();
        for (float radius : radii) {
            // Fades linearly with distance: at half the maximum radius a ring has half the base
            // alpha, and at the edge it has none.
            paint.setAlpha((int) (alpha * (1 - radius / maxRadius)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        paint.setAlpha(alpha);
        if (running) {
            float step = getResources().getDisplayMetrics().density;
            // Walks backwards so that removing a ring doesn't shift the rings not yet visited.
            // Rings grow 1 dp per frame, so with the default 30 dp interval a new one starts about
            // every 30 frames.
            for (int i = radii.size() - 1; i >= 0; i--) {
                float radius = radii.get(i) + step;
                if (radius > maxRadius) {
                    radii.remove(i);
                } else {
                    radii.set(i, radius);
                }
            }
            if (radii.isEmpty() || radii.get(radii.size() - 1) >= waveInterval) {
                radii.add(0f);
            }
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
