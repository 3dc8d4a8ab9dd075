/*
 * Turns touches on ClipSquareImageView into panning and zooming by editing its suppMatrix and
 * calling updateMatrix. Each event goes first to a GestureDetector; only events it does not
 * consume reach the ScaleGestureDetector and the drag logic. A drag follows the centroid of all
 * pointers and begins past the system touch slop. A double tap zooms in steps through
 * ZoomAnimation.
 */
package com.brivonex.marriage.platform.widget.clipimage;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchGestureHandler extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener{

    final ClipSquareImageView view;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private VelocityTracker velocityTracker;
    private boolean isDragging;

    private float lastX;
    private float lastY;

    private final float touchSlop;

    /**
     * Reset to 0 on up or cancel, so the next gesture always starts from a fresh centroid.
     */
    private float lastPointerCount;

    public TouchGestureHandler(ClipSquareImageView view, Context context) {

        this.view = view;

        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);

        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        touchSlop = configuration.getScaledTouchSlop();

    }

    public boolean handleTouch(MotionEvent ev) {

        // onDoubleTap is the only callback here that returns true, so the second tap's down event
        // stops here and never reaches scaling or dragging.
        if(gestureDetector.onTouchEvent(ev)) return true;

        scaleDetector.onTouchEvent(ev);

        float x = 0, y = 0;

        final int pointCount = ev.getPointerCount();

        for (int i = 0; i < pointCount; i++) {
            x += ev.getX(i);
            y += ev.getY(i);
        }
        // Every MotionEvent has at least one pointer, so the division is never by zero.
        x = x / pointCount;
        y = y / pointCount;

        // When a finger is added or lifted the centroid jumps, so the baseline is reset first and
        // the image does not leap.
        if(pointCount != lastPointerCount) {
            isDragging = false;
            if(velocityTracker != null) {
                velocityTracker.clear();
            }
            lastX = x;
            lastY = y;
            lastPointerCount = pointCount;
        }

        // getAction is not masked, so pointer down and up events match no case; only the
        // pointer-count check above handles them.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                lastX = x;
                lastY = y;
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                float dx = x - lastX, dy = y - lastY;

                if(!isDragging) {
                    // lastX is not updated while under the slop, so the first drag step includes
                    // the full distance moved so far.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {

                    if (view.getDrawable() != null) {
                        // updateMatrix clamps the result, so a drag cannot pull the image's edge
                        // inside the crop window.
                        view.suppMatrix.postTranslate(dx, dy);
                        view.updateMatrix();
                    }

                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }

                }
                break;

            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                lastPointerCount = 0;

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            }
        }

        return true;
    }


    /**
     * Always zooms around the view centre. Example: at scale 1 the target is 2, from 2 to just
     * below 4 the target is 4, and at 4 or more it is 1. Exceptions are swallowed, and the tap is
     * always reported as consumed.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        try {
            float scale = view.getScale();
            float x = view.getWidth() / 2;
            float y = view.getHeight() / 2;

            if (scale < view.midScale) {
                view.post(new ZoomAnimation(view, scale, view.midScale, x, y));

            } else if ((scale >= view.midScale)
                    && (scale < view.maxScale)) {
                view.post(new ZoomAnimation(view, scale, view.maxScale, x, y));

            } else {
                view.post(new ZoomAnimation(view, scale, view.minScale, x, y));

            }
        } catch (Exception e2) {
            // ignored
        }

        return true;

    }
    /**
     * Scales around the view centre, not the fingers' focus. It acts only when a drawable exists
     * and the pinch points toward the other end of the range. The factor is trimmed so the result
     * stays within min and max: at 3.5 a factor of 1.2 would give 4.2, so it becomes 4/3.5, about
     * 1.143.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float scale = view.getScale();
        float scaleFactor = detector.getScaleFactor();

        if (view.getDrawable() != null
                && ((scale < view.maxScale && scaleFactor > 1f) || (scale > view.minScale && scaleFactor < 1f))) {
            if (scaleFactor * scale < view.minScale) {
                scaleFactor = view.minScale / scale;
            }
            if (scaleFactor * scale > view.maxScale) {
                scaleFactor = view.maxScale / scale;
            }
            view.suppMatrix.postScale(scaleFactor, scaleFactor,
                    view.getWidth() / 2, view.getHeight() / 2);

            view.updateMatrix();

        }

        return true;

    }

    /**
     * Returning true lets the detector keep delivering onScale.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
