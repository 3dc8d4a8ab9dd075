/*
 * Keeps a list of CardDataItem and a pointer, shownIndex, to the top card. showCards rebuilds the
 * child views for at most three cards from there, deepest first, with each deeper card smaller and
 * lower. Once the finger moves past the touch slop, the drag is taken from the cells: the top card
 * follows the finger and on release either flies out or springs back. When a fly-out ends,
 * shownIndex advances, the stack is rebuilt, and the listener is told which card vanished and
 * which is now on top. Tapping a cell toggles that user in the card's selectedUsers.
 */
package com.brivonex.marriage.platform.widget.slidecard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards, each a 3x3 grid of users; tapping a user checks or unchecks it. The top card
 * follows the finger and, dragged past a quarter of the width, flies off (type 0 left, 1 right).
 */
public class CardSlidePanel extends FrameLayout {

    private static final int STACK_SIZE = 3;
    private static final int COLUMNS = 3;

    private List<CardDataItem> dataList = new ArrayList<CardDataItem>();
    // index in dataList of the top card
    private int shownIndex = 0;
    private CardSwitchListener cardSwitchListener;
    private boolean paused;
    private boolean animating;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.cardSwitchListener = listener;
    }

    /**
     * Shows the given cards; cards already swiped away stay swiped, and a paused panel goes on.
     */
    public void setData(List<CardDataItem> list) {
        dataList = list;
        // Clamps the pointer when the new list is shorter: with 2 cards swiped and a new list of
        // 1, shownIndex becomes 1 and no card is shown.
        shownIndex = Math.min(shownIndex, list.size());
        paused = false;
        showCards();
        // onShow is sent only when a card is on top.
        if (cardSwitchListener != null && shownIndex < dataList.size()) {
            cardSwitchListener.onShow(shownIndex);
        }
    }

    /**
     * Appends cards behind the ones shown.
     */
    public void addData(List<CardDataItem> list) {
        // Appends to the very list object passed to setData; the stack is rebuilt in case fewer
        // than three cards were showing.
        dataList.addAll(list);
        showCards();
    }

    /**
     * Cards still on the panel, at most the stack size.
     */
    public int getVisibleCardCount() {
        // For example, 5 cards with 4 swiped gives 1, and once all are swiped it is 0.
        return Math.min(dataList.size() - shownIndex, STACK_SIZE);
    }

    /**
     * Stops drag swipes until new data is set.
     */
    public void pause() {
        paused = true;
    }

    /**
     * Sends the top card off to the right with the given vanish type.
     */
    public void autoSwipe(int type) {
        // Ignored while a fly-out runs or when no card is left, so flyOut always finds a top card.
        if (getVisibleCardCount() > 0 && !animating) {
            flyOut(type, true);
        }
    }

    private void showCards() {
        removeAllViews();
        // last is the index of the deepest card shown: with 10 cards and shownIndex 8 it is 9,
        // giving two cards.
        int last = Math.min(shownIndex + STACK_SIZE, dataList.size()) - 1;
        // the deepest card goes in first so the top card is drawn last
        for (int i = last; i >= shownIndex; i--) {
            View card = buildCard(dataList.get(i), i);
            int depth = i - shownIndex;
            // Depth 1 is scaled to 0.95 and moved 10 dp down; depth 2 is scaled to 0.9 and moved
            // 20 dp down.
            card.setScaleX(1 - 0.05f * depth);
            card.setScaleY(1 - 0.05f * depth);
            card.setTranslationY(dp(10) * depth);
            addView(card);
        }
    }

    private View getTopCard() {
        // Children are added deepest first, so the last child is the top card.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void flyOut(final int type, boolean toRight) {
        View top = getTopCard();
        // animating blocks drags and autoSwipe until the end action runs.
        animating = true;
        // The card travels the view width plus 100 dp, so even rotated it has left the panel
        // before it is removed.
        float distance = (getWidth() + dp(100)) * (toRight ? 1 : -1);
        top.animate().translationX(distance).rotation(toRight ? 20 : -20).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animating = false;
                        // Post-increment: onCardVanish gets the index of the card that left, and
                        // onShow gets the next one, but only when a card remains.
                        int index = shownIndex++;
                        showCards();
                        if (cardSwitchListener != null) {
                            cardSwitchListener.onCardVanish(index, type);
                            if (shownIndex < dataList.size()) {
                                cardSwitchListener.onShow(shownIndex);
                            }
                        }
                    }
                }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the start of every gesture and resets dragging, so a tap still reaches the cell
        // under it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canDrag()
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
            // Once the finger moves beyond the touch slop in any direction, the panel takes the
            // rest of the gesture from the cells.
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the panel is paused, animating or empty, touches are left to the views below.
        if (!canDrag()) {
            return false;
        }
        View top = getTopCard();
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN arrives here only when no cell took it, so the start point is recorded
                // again.
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                top.setTranslationX(dx);
                top.setTranslationY(ev.getY() - downY);
                // Rotation grows with the horizontal drag: 15 degrees for a full-width drag, 5 for
                // a third of it. max(1, width) avoids dividing by zero before layout.
                top.setRotation(15 * dx / Math.max(1, getWidth()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On a 1080 px panel the card must be released more than 270 px from where the
                // drag started to fly out, giving type 0 to the left and type 1 to the right;
                // otherwise it eases back in 150 ms.
                if (dragging && Math.abs(dx) > getWidth() / 4f) {
                    flyOut(dx < 0 ? 0 : 1, dx > 0);
                } else {
                    top.animate().translationX(0).translationY(0).rotation(0).setDuration(150).start();
                }
                dragging = false;
                return true;
        }
        return false;
    }

    private boolean canDrag() {
        return !paused && !animating && getTopCard() != null;
    }

    private View buildCard(final CardDataItem item, final int index) {
        final LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        card.setBackground(background);
        card.setPadding(dp(4), dp(4), dp(4), dp(4));
        LinearLayout row = null;
        // A card whose users list is null is drawn as an empty grid.
        List<User> users = item.users == null ? new ArrayList<User>() : item.users;
        for (int i = 0; i < users.size(); i++) {
            // A new row starts every three users, so seven users fill rows of 3, 3 and 1, with
            // every cell given equal weight.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                card.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            }
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            cellParams.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(buildCell(card, item, users.get(i), index), cellParams);
        }
        // rows left empty keep the cells of a short card the same size
        for (int i = (users.size() + COLUMNS - 1) / COLUMNS; i < COLUMNS; i++) {
            // (users + 2) / 3 is the number of filled rows: 4 users make 2 rows, so one blank row
            // is added. With more than nine users no blank row is added and the number of rows
            // keeps growing.
            card.addView(new View(getContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The extra bottom margin of 10 dp per deeper card leaves room for the lowest card, which
        // sits 20 dp down.
        params.setMargins(dp(12), dp(12), dp(12), dp(12) + dp(10) * (STACK_SIZE - 1));
        card.setLayoutParams(params);
        return card;
    }

    private View buildCell(final View card, final CardDataItem item, final User user, final int index) {
        FrameLayout cell = new FrameLayout(getContext());

        ImageView avatar = new ImageView(getContext());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The avatar URL is imageHost followed by the user's img path, and the display options are
        // chosen by the user's sex.
        UrlBuilder.displayAvatar(UrlBuilder.imageHost + user.getImg(), avatar, AppStore.thumbWidth,
                AppStore.getAvatarOptionsBySex(user.getSex()));

        TextView name = new TextView(getContext());
        name.setText(user.getUser_name());
        name.setTextColor(Color.WHITE);
        name.setBackgroundColor(0x66000000);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        cell.addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        final TextView check = new TextView(getContext());
        check.setText("\u2713");
        check.setTextColor(Color.WHITE);
        check.setGravity(Gravity.CENTER);
        GradientDrawable checkBackground = new GradientDrawable();
        checkBackground.setShape(GradientDrawable.OVAL);
        checkBackground.setColor(0xff4caf50);
        check.setBackground(checkBackground);
        // The check mark is set from selectedUsers, so it survives showCards rebuilding the views.
        check.setVisibility(item.selectedUsers.contains(user) ? VISIBLE : GONE);
        cell.addView(check, new LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.RIGHT));

        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // contains and remove compare with User.equals, so two equal users count as one
                // selection.
                if (item.selectedUsers.contains(user)) {
                    item.selectedUsers.remove(user);
                } else {
                    item.selectedUsers.add(user);
                }
                check.setVisibility(item.selectedUsers.contains(user) ? VISIBLE : GONE);
                if (cardSwitchListener != null) {
                    // The listener gets the whole card view and the card's index in the list, not
                    // the cell.
                    cardSwitchListener.onItemClick(card, index);
                }
            }
        });
        return cell;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15, and 1 dp at 1.5 gives 2.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
