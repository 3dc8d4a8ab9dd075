/*
 * Every text given to this view is rescanned so that four fixed phrases carry a ProfileLinkSpan.
 * setText runs highlightMatches once per phrase, and each pass keeps the spans added by the
 * earlier ones. onTouchEvent copies the current text and passes it to handleSpanTouch, which maps
 * the touch to a character offset and fires the first ClickableSpan found there. Touches it does
 * not claim go to normal TextView handling.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that turns a few fixed phrases into clickable spans
 */
public class ClickableTextView extends TextView {

    public ClickableTextView(Context context) {
        super(context);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Compiles what as a regular expression and puts a new ProfileLinkSpan over every match.
     * Copying the input into a SpannableString keeps any spans already on a Spanned input, which
     * is why setText can chain these calls.
     */
    private Spanned highlightMatches(CharSequence sequence, String what) {
        SpannableString result = new SpannableString(sequence);
        Matcher matcher = Pattern.compile(what).matcher(sequence);

        while (matcher.find()) {
            ProfileLinkSpan span = new ProfileLinkSpan(this, matcher.group(0));
            result.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return result;
    }

    public boolean handleSpanTouch(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // A DOWN is claimed when a span lies under the finger, so that the later UP reaches this
        // view; only the UP fires onClick.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            try {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Turns view coordinates into layout coordinates. For example, a tap at x 50 with
                // 12 px of left padding and no scroll lands at x 38 in the layout.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Spannable buffer = new SpannableString(getText());
        boolean ret = handleSpanTouch(this, buffer, event);

        if (!ret) {
            return super.onTouchEvent(event);
        }

        return ret;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes an empty string, so the passes below always get text.
        if (text == null) {
            text = "";
        }
        Spanned s = highlightMatches(text, "上传头像");
        s = highlightMatches(s, "完善资料");
        s = highlightMatches(s, "设置帐号");
        s = highlightMatches(s, "验证手机");
        super.setText(s, type);
    }
}
