/*
 * Draws a vertical picker whose rows are the adapter's item texts plus a suffix, each row twice
 * the text size high, with the current item centered. A drag adds to a pixel offset; each time the
 * offset passes half a row, the current item moves by one through setCurrentItem, which tells the
 * listeners, and the offset is carried over so the text stays under the finger. Letting go without
 * real movement selects the row that was tapped. The measured width comes from the widest row text
 * and the height from the number of visible rows.
 */
package com.brivonex.marriage.platform.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.brivonex.marriage.platform.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the current item sits in the middle row and a drag moves the items up
 * or down, one item per row height; a tap on another row selects it.
 */
public class WheelView extends View {

    /**
     * Null counts as an empty list.
     */
    private ArrayWheelAdapter<?> adapter;
    /**
     * Kept within 0..count-1 while the list has items, and 0 when it is empty.
     */
    private int currentItem = 0;
    private int visibleItems = 5;
    private String postText = "";
    private boolean drawCenter = true;
    private boolean highlightCurrent = false;
    private int textColor = 0xff333333;
    /**
     * Used for the rows other than the current one when highlighting is on, and for the center
     * lines.
     */
    private int alphaTextColor = 0x88333333;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<WheelChangedListener> changedListeners = new ArrayList<WheelChangedListener>();

    // offset of the rows from their rest place while dragging, in pixels
    private float scrollOffset = 0;
    /**
     * The previous touch y, so each move adds only its own delta to the offset.
     */
    private float lastY;
    private float downY;
    /**
     * Set once the finger has strayed more than a quarter row from downY; after that, the up event
     * does not select as a tap.
     */
    private boolean moved;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // One dp wide.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(18);
    }

    public void addChangedListener(WheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void removeChangedListener(WheelChangedListener listener) {
        changedListeners.remove(listener);
    }

    /**
     * Keeps the current item, moved back to the last item if the new list is shorter.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // With an empty list, count-1 is -1 and the outer max lifts it to 0; a current item of 7
        // with a new list of 5 becomes 4.
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the list is moved to its nearest end; a change is told to the listeners.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        // Zeroed on every selection; moveItems puts back its own carried offset afterwards.
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Loops over a copy, so a listener may add or remove listeners during the callback
            // without a ConcurrentModificationException.
            for (WheelChangedListener listener : new ArrayList<WheelChangedListener>(changedListeners)) {
                listener.onWheelChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    /**
     * Unit written after each item, e.g. "cm".
     */
    public void setPostText(String postText) {
        // Null becomes empty so that "null" is never appended to the items.
        this.postText = postText == null ? "" : postText;
        invalidate();
    }

    /**
     * Lines above and below the middle row.
     */
    public void setDrawCenter(boolean drawCenter) {
        this.drawCenter = drawCenter;
        invalidate();
    }

    /**
     * When on, the other rows use the alpha text color.
     */
    public void setHighlightCurrent(boolean highlightCurrent) {
        this.highlightCurrent = highlightCurrent;
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least one row, so the measured height is never only the padding.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setAlphaTextColor(int color) {
        alphaTextColor = color;
        invalidate();
    }

    /**
     * Size in sp.
     */
    public void setTextSize(int size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // An 18sp text at density 2 is 36px, giving 72px rows.
        return (int) (textPaint.getTextSize() * 2);
    }

    private String getRowText(int index) {
        return adapter.getItemText(index) + postText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        // Every item is measured, so the cost grows with the list length.
        for (int i = 0; i < getItemsCount(); i++) {
            textWidth = Math.max(textWidth, textPaint.measureText(getRowText(i)));
        }
        // One extra row height is added as horizontal margin around the widest text.
        int width = (int) textWidth + getItemHeight() + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the middle of the glyphs sits on the row's center line.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One extra row on each side is drawn for the rows that slide in during a drag; 5 visible
        // rows give half 3, which draws i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            textPaint.setColor(!highlightCurrent || i == 0 ? textColor : alphaTextColor);
            canvas.drawText(getRowText(index), centerX, centerY + i * itemHeight + scrollOffset + baseline, textPaint);
        }
        if (drawCenter) {
            linePaint.setColor(alphaTextColor);
            // These lines sit on the top and bottom edges of the middle row.
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel falls back to the default touch handling.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                moved = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // With 72px rows, the finger must stray more than 18px before the gesture stops
                // counting as a tap.
                if (Math.abs(event.getY() - downY) > itemHeight / 4f) {
                    moved = true;
                }
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // each half row dragged past the middle moves the selection by one item
                while (scrollOffset > itemHeight / 2f && currentItem > 0) {
                    moveItems(-1, -itemHeight);
                }
                while (scrollOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
                    moveItems(1, itemHeight);
                }
                // At either end of the list, this stops the rows from being pulled more than half
                // a row past the middle.
                scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // The tap's distance from the center is counted in rows: with a 360px view and
                    // 72px rows, y=330 gives (330-180)/72 = 2.08, which rounds to 2, so two items
                    // ahead are selected and setCurrentItem clamps the result.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setCurrentItem(currentItem + rows);
                }
                // The item was already chosen while dragging, so releasing only snaps the rows
                // back to rest, with no animation.
                scrollOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveItems(int items, int offset) {
        // The offset is shifted by one row before setCurrentItem zeroes it: an offset of 40 with
        // 72px rows becomes -32 on moving to the previous item, so the text does not jump.
        float keep = scrollOffset + offset;
        setCurrentItem(currentItem + items);
        scrollOffset = keep;
    }
}
