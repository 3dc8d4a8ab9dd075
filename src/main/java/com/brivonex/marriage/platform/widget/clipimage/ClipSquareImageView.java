/*
 * Shows a drawable through a matrix so that a centred square crop window, 50 px in from each edge
 * of the view's shorter side, stays covered by the image, and cuts that square out as a bitmap. On
 * the first global layout that has a drawable, initBaseMatrix builds baseMatrix, which fits the
 * image's shorter side to the window. Panning and zooming from TouchGestureHandler and
 * ZoomAnimation build up in suppMatrix. Each change then goes through updateMatrix, which pulls
 * the image back over the window and applies baseMatrix followed by suppMatrix.
 */
package com.brivonex.marriage.platform.widget.clipimage;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipSquareImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * getScale reads only suppMatrix, so these limits are relative to the base fit, not to the
     * drawable's intrinsic size; 1 means no user zoom.
     */
    float minScale = 1f;     // 最小缩放为自身1倍
    float midScale = 2f;     // 中间缩放为自身2倍
    float maxScale = 4f;     // 最大缩放为自身4倍

    /**
     * Side of the square crop window in view pixels, equal to the shorter view side minus 100. It
     * stays 0 until initBaseMatrix runs.
     */
    private int cropSize;    // 裁剪尺寸

    private Matrix baseMatrix = new Matrix();         // 存储图片的初始matrix, 这个matrix记录着图片初次适应屏幕以及图片居中之后
    /**
     * Package-visible so the gesture handler and ZoomAnimation can post translations and scales
     * directly; nothing shows until they call updateMatrix.
     */
    Matrix suppMatrix = new Matrix();

    private Matrix displayMatrix = new Matrix();      // 记录当前图片缩放,平移等操作后所对应的matrix (baseMatrix + suppMatrix)

    /**
     * Reused on every call, so the RectF returned by getDisplayRect is overwritten by the next
     * call.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    /**
     * Only initBaseMatrix sets this, and nothing clears it, so later size changes or new drawables
     * keep the first base matrix.
     */
    private boolean initialized;

    private TouchGestureHandler gestureHandler;

    /**
     * MATRIX scale type is required for setImageMatrix to take effect. Every touch is routed to
     * the handler, which keeps a back-reference to this view.
     */
    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setScaleType(ScaleType.MATRIX);

        setOnTouchListener(this);

        gestureHandler = new TouchGestureHandler(this, context);

    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix to find where the image lands in
     * view coordinates; returns null without a drawable. For example, a 400x600 drawable with
     * scale 2 and a translation of (50,0) maps to (50,0,850,1200).
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (null != d) {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return displayRect;
        }

        return null;
    }

    /**
     * 兼容16以下版本
     * */
    @TargetApi(16)
    final void postOnAnimationCompat(View view, Runnable runnable) {
        // From API 16 the runnable runs on the next animation frame; older versions approximate
        // one frame with a 16 ms delay. ZoomAnimation schedules its steps through this method.
        if (Build.VERSION.SDK_INT >= 16) {
            view.postOnAnimation(runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }

    /**
     * Scales the drawable so its shorter side equals cropSize, centres its longer side in the view
     * and lines its shorter side up with the window. Example: a 600x1000 view and a 400x800
     * drawable give cropSize 500, scale 1.25, deltaY 0 and deltaX 50, so the image spans x
     * 50..550, exactly the window's width.
     */
    private void initBaseMatrix() {

        super.setScaleType(ScaleType.MATRIX);

        Drawable d = getDrawable();
        // Returning before the flag is set lets a later layout try again once an image exists.
        if (d == null) return;

        // Set once there is a drawable, so the base matrix is computed once, on the first layout
        // that has an image.
        initialized = true;

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        final int drawableWidth = d.getIntrinsicWidth();
        final int drawableHeight = d.getIntrinsicHeight();

        // 确定裁剪尺寸
        if (viewWidth < viewHeight) { // portrait
            // ClipSquareView draws its frame with the same formula, so the two must change
            // together.
            cropSize = (int) (viewWidth - 100);
        } else { // landscape
            cropSize = (int) (viewHeight - 100);
        }

        // 开始初始化baseMatrix, 初始化之前姑且认为matrix原本是一个identity矩阵
        float scale = 1.0f;

        // 通过缩放目标比例裁剪图像
        if(drawableWidth <= drawableHeight) { // 高图
            // Filling the window with the shorter side guarantees the longer side covers it too.
            scale = cropSize / (float)drawableWidth;
        } else {                       // 宽图
            scale = cropSize / (float)drawableHeight;
        }

        baseMatrix.setScale(scale, scale);

        float deltaX = 0;
        float deltaY = 0;

        if(drawableWidth <= drawableHeight) {
            deltaY = (viewHeight - drawableHeight * scale) / 2;     // Y轴上居中

            if(viewWidth <= viewHeight) {
                // In portrait the window's left edge sits at 50, because cropSize is width - 100.
                // In landscape the window is centred horizontally.
                deltaX = 50;
            } else {
                deltaX = (viewWidth - cropSize) / 2;
            }

        } else {
            deltaX = (viewWidth - drawableWidth * scale) / 2;       // X轴上居中

            if(viewWidth <= viewHeight) {
                deltaY = (viewHeight - cropSize) / 2;
            } else {
                deltaY = 50;
            }

        }

        // Posted after the scale, so the deltas are in view pixels.
        baseMatrix.postTranslate(deltaX, deltaY);

        // reset尚未初始化完成的suppMatrix
        resetSuppMatrix();

    }

    /**
     * Drops all user pan and zoom, so the image shows with baseMatrix alone.
     */
    private void resetSuppMatrix() {

        if(suppMatrix != null) {
            suppMatrix.reset();
            setImageMatrix(getDisplayMatrix());
        }

    }




    /**
     * Callers call this after changing suppMatrix; the clamp runs before the matrix is applied.
     */
    final void updateMatrix() {

        centerCrop();
        setImageMatrix(getDisplayMatrix());

    }

    /**
     * Finds where the image currently lands and posts a translation into suppMatrix that moves any
     * edge that has moved inside the window back to the window's edge. Example: with cutY 250 and
     * the image top at 300, deltaY is -50. When both vertical checks apply, the bottom one wins,
     * and on the horizontal axis the right one wins.
     */
    private void centerCrop() {

        RectF rect = getDisplayRect(getDisplayMatrix());

        if (null == rect) return;

        final float viewWidth = getWidth();
        final float viewHeight = getHeight();

        // Window margins: on each axis the window spans cut to view size minus cut.
        final float cutY = (viewHeight - cropSize) / 2;
        final float cutX = (viewWidth - cropSize) / 2;

        float deltaX = 0;
        float deltaY = 0;

        if(rect.top > cutY) {
            deltaY = cutY - rect.top;
        }

        if (rect.bottom < viewHeight - cutY) {
            deltaY = viewHeight - cutY - rect.bottom;
        }

        if(rect.left > cutX) {
            deltaX = cutX - rect.left;
        }

        if(rect.right < viewWidth - cutX) {
            deltaX = viewWidth - cutX - rect.right;
        }

        suppMatrix.postTranslate(deltaX, deltaY);

    }

    /**
     * Rebuilds the shared instance as base then supp, so supp's steps apply in view coordinates
     * after the base fit. The same object is returned on every call.
     */
    private Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * Draws the whole view into an RGB_565 bitmap, which has no alpha, then copies the centred
     * cropSize square and recycles the full-size bitmap. Call it only after the first layout with
     * an image: before that cropSize is 0, and Bitmap.createBitmap rejects a zero size.
     */
    public Bitmap getClippedBitmap() {

        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        draw(c);

        int x = (getWidth() - cropSize) / 2;
        int y = (getHeight() - cropSize) / 2;

        Bitmap clipped = Bitmap.createBitmap(b, x, y, cropSize, cropSize);

        if(b != null && !b.isRecycled()) {
            b.recycle();
        }

        return clipped;

    }

    /**
     * Reads only the X scale of suppMatrix, which is the zoom relative to the base fit. It is
     * valid because no code here posts a rotation or skew.
     */
    public final float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /****************************************************************************/

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Gives initBaseMatrix its first chance to run once the view has a size; the matching
        // removal happens on detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {

        if(!initialized) {
            initBaseMatrix();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // handleTouch returns true on every path, so this view consumes all touches.
        return gestureHandler.handleTouch(event);
    }


}
