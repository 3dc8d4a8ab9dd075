/*
 * Zooms suppMatrix toward a target scale one frame at a time. Each run multiplies the scale by
 * 1.07 or 0.93 around the focal point and reposts itself until the target is reached or passed,
 * then corrects to land exactly on it.
 */
package com.brivonex.marriage.platform.widget.clipimage;

class ZoomAnimation implements Runnable {

    final ClipSquareImageView view;

    private final float targetScale;
    private final float focalX, focalY;
    private final float scaleStep;

    public ZoomAnimation(ClipSquareImageView view, float currentScale, float targetScale, float focalX, float focalY) {

        this.view = view;

        this.targetScale = targetScale;
        this.focalX = focalX;
        this.focalY = focalY;

        if(currentScale < targetScale) {
            scaleStep = 1.07f;
        } else {
            scaleStep = 0.93f;
        }

    }

    @Override
    public void run() {

        // set scale properly
        view.suppMatrix.postScale(scaleStep, scaleStep, focalX, focalY);
        view.updateMatrix();

        final float currentScale = view.getScale();

        if( (scaleStep > 1.0f && currentScale < targetScale) ||
                (scaleStep < 1.0f && targetScale < currentScale) ) {

            view.postOnAnimationCompat(view, this);

        } else {

            // Example: zooming from 1 toward 2 takes 11 steps and reaches about 2.105, so
            // deltaScale is about 0.95.
            final float deltaScale = targetScale / currentScale;
            view.suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
            view.updateMatrix();

        }

    }

}
