/*
 * Image span for an emoji bitmap that centres the image vertically in its line and sizes the line
 * metrics around the image rather than the text.
 */
package com.brivonex.marriage.platform.widget.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Context context, Bitmap b) {
        super(context, b, ALIGN_BASELINE);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int transY = 0;
        // Centres the drawable between top and bottom: top 0, bottom 60 and an image 40 high give
        // a shift of 10.
        transY = (bottom - top - b.getBounds().bottom) / 2 + top;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // The line is set to the image's half-height plus or minus a quarter of the font
            // height; a 40-high image with a 20-high font gives ascent -25 and descent 15.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        return rect.right;
    }

}
