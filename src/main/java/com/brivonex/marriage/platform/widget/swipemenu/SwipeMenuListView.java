/*
 * Wraps the app's adapter in MenuAdapter, so each row becomes a MenuRow holding the adapter's view
 * with a menu from the SwipeMenuCreator beside it. Touches go through three steps. On DOWN,
 * dispatchTouchEvent finds the row under the finger and closes any other open row.
 * onInterceptTouchEvent and onTouchEvent then claim a move that is mostly horizontal and beyond
 * the touch slop. Finally the row slides with the finger and snaps open or shut on release, with
 * the one open row tracked in openRow.
 */
package com.brivonex.marriage.platform.widget.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows slide left under the finger to show the buttons of a SwipeMenu. Menus come
 * from the SwipeMenuCreator; without one the rows don't slide.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startOffset;
    private boolean swiping;
    // row under the finger, and the row whose menu is shown
    private MenuRow touchRow;
    private MenuRow openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through unwrapped; any other adapter is wrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition gives -1 when no row is under the point, and getChildAt returns null
            // for an index out of range, so touchRow is then null and no swipe can start.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchRow = child instanceof MenuRow ? (MenuRow) child : null;
            // a touch elsewhere closes the open menu
            if (openRow != null && openRow != touchRow) {
                openRow.setOffset(0);
                openRow = null;
            }
            // Starting from the row's current offset lets a drag on an open row push it further or
            // close it.
            startOffset = touchRow == null ? 0 : touchRow.offset;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the row's own views as soon as it turns horizontal.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !swiping && isHorizontalSwipe(ev)) {
            swiping = true;
            // the list stops its own press and scroll handling
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Dragging left opens the menu: with startOffset 0, a DOWN at 300 and the finger now
            // at 220, the offset is 80, which setOffset then clamps to 0..menu width.
            touchRow.setOffset(startOffset + (int) (downX - ev.getX()));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // past half the menu width the menu opens fully, otherwise it closes
            boolean open = touchRow.offset > touchRow.getMenuWidth() / 2;
            // With a 200 px menu, a release at offset 120 opens the menu to 200, and one at 90
            // closes it to 0.
            touchRow.setOffset(open ? touchRow.getMenuWidth() : 0);
            openRow = open ? touchRow : null;
            swiping = false;
        }
        return true;
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Rows with no menu, or not yet measured, have width 0 and never swipe; the move must also
        // exceed the touch slop and be wider than it is tall.
        return touchRow != null && touchRow.getMenuWidth() > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    private View buildMenuView(final MenuRow row) {
        final SwipeMenu menu = new SwipeMenu();
        // The creator is called once per MenuRow with a fresh SwipeMenu, so each row has its own
        // buttons.
        menuCreator.create(menu);
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.menuItems.size(); i++) {
            SwipeMenuItem item = menu.menuItems.get(i);
            TextView button = new TextView(getContext());
            button.setBackground(item.background);
            button.setText(item.title);
            button.setTextColor(item.titleColor);
            // The title size is applied in sp, so it follows the user's font scale.
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setGravity(Gravity.CENTER);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row closes when there is no listener or the listener returns false;
                    // openRow is cleared only if it was this row.
                    boolean keepOpen = menuItemClickListener != null
                            && menuItemClickListener.onMenuItemClick(row.position, menu, index);
                    if (!keepOpen) {
                        row.setOffset(0);
                        if (openRow == row) {
                            openRow = null;
                        }
                    }
                }
            });
            // Each button gets the item's pixel width and the row's full height.
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return menuView;
    }

    /**
     * One list row: the adapter's view, with the menu placed to its right; offset is how far both
     * are slid left.
     */
    static class MenuRow extends ViewGroup {

        View content;
        View menuView;
        int position;
        int offset;

        MenuRow(Context context) {
            super(context);
        }

        void setContent(View view) {
            // When the same view comes back it is kept as is; a new view replaces the old one at
            // index 0, under the menu.
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        void setMenuView(View view) {
            menuView = view;
            addView(view);
        }

        int getMenuWidth() {
            // Uses the measured width, so this is 0 until the row has been measured and no swipe
            // can start before then.
            return menuView == null ? 0 : menuView.getMeasuredWidth();
        }

        void setOffset(int offset) {
            // Clamps the offset, cutting a negative value to 0 and anything past the menu width to
            // the menu width.
            this.offset = Math.max(0, Math.min(offset, getMenuWidth()));
            placeChildren();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            // The content takes the row's full width, and its height follows its own layout
            // params, or WRAP_CONTENT when it has none.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            if (menuView != null) {
                // An UNSPECIFIED width lets the menu be as wide as its buttons, which is the sum
                // of the item widths, and exactly as tall as the content.
                menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            placeChildren();
        }

        private void placeChildren() {
            int width = getWidth();
            int height = getHeight();
            // Content and menu move together: on a 1080 px row with offset 200, the content spans
            // -200..880 and a 200 px menu spans 880..1080.
            content.layout(-offset, 0, width - offset, height);
            if (menuView != null) {
                menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
            }
        }
    }

    /**
     * Hands everything to the app's adapter and puts each of its views into a MenuRow.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            // The row's old content is handed to the app adapter as convertView so the adapter can
            // reuse it.
            row.setContent(adapter.getView(position, row.content, parent));
            // The menu is built once per row object and kept when the row is reused for another
            // position.
            if (row.menuView == null && menuCreator != null) {
                row.setMenuView(buildMenuView(row));
            }
            row.position = position;
            // a row shown for other data starts closed
            if (openRow == row) {
                openRow = null;
            }
            // Only the field is reset here; the children move when onLayout next runs
            // placeChildren.
            row.offset = 0;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are passed through unchanged, so the list recycles MenuRows according to
            // the app's row types.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
