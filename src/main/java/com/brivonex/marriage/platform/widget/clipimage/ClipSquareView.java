/*
 * Draws the crop overlay: it darkens the four bands around a centred square and outlines the
 * square with a 2 px white border. It repeats ClipSquareImageView's window formula (shorter side
 * minus 100, 50 px inset), so the overlay matches the crop only when both views have the same size
 * and position.
 */
package com.brivonex.marriage.platform.widget.clipimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipSquareView extends View {

    private final float borderWidth = 2.0f;
    private final int lineColor = Color.WHITE;

    private final Paint paint = new Paint();

    public ClipSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        // Set on each draw because the border step later turns the shared paint white.
        paint.setColor(Color.parseColor("#76000000"));

        // A square view counts as portrait.
        final boolean isPortrait = width <= height;

        // crop size
        final int cropSize = isPortrait ? width - 100 : height - 100;

        int left, top, right, bottom;

        // Example: a 600x1000 view gives cropSize 500 and a window from (50,250) to (550,750). The
        // top band covers y 0..250 and the bottom band 750..1000, and the side bands span only
        // 250..750, so no bands overlap.
        left = isPortrait ? 50 : (width - cropSize) / 2;
        top = isPortrait ? (height - cropSize) / 2 : 50;

        right = isPortrait ? cropSize + 50 : left + cropSize;
        bottom = isPortrait ? top + cropSize : cropSize + 50;

        int paintLeft = 0;
        int paintTop = 0;
        int paintRight = width;
        int paintBottom = height;

        // Top
        canvas.drawRect(paintLeft, paintTop, paintRight, top, paint);

        // Bottom
        canvas.drawRect(paintLeft, bottom, paintRight, paintBottom, paint);

        // Left
        canvas.drawRect(paintLeft, top, left, bottom, paint);

        // Right
        canvas.drawRect(right, top, paintRight, bottom, paint);

        // Paint the edges of the cropSize window
        paint.setColor(lineColor);
        // Stroke width affects only the lines; the rectangles above are filled.
        paint.setStrokeWidth(borderWidth);

        // Left
        canvas.drawLine(left, top, left, bottom, paint);

        // Right
        canvas.drawLine(right, top, right, bottom, paint);

        // Top
        canvas.drawLine(left, top, right, top, paint);

        // Bottom
        canvas.drawLine(left, bottom, right, bottom, paint);

    }
}
