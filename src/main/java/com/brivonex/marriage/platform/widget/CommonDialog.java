/*
 * Supplies the shared dialog frame that the other dialogs here extend: a title, a text content
 * area, an optional list, an optional input field, a custom container, confirm and cancel buttons,
 * and a close view. The constructor inflates the layout and caches every view, so subclass
 * constructors can use these fields as soon as super returns. Cancel and close dismiss the dialog
 * by default. Callers replace those handlers, choose which sections show, and read typed text
 * through getInput.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;

public class CommonDialog extends BaseDialog {

    /**
     * This field is written by setMode, and only the value 1 changes which section is visible.
     */
    public int mode = 0;

    protected Button confirmButton;
    protected Button cancelButton;

    protected TextView contentView;

    protected View dividerView;
    protected View closeView;

    protected EditText inputView;

    protected LinearLayout customContainer;
    protected LinearLayout textContainer;
    protected LinearLayout listContainer;
    protected LinearLayout editContainer;

    protected TextView titleView;

    public CommonDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_common);

        titleView = (TextView) ap.a(this, R.id.title);
        confirmButton = (Button) ap.a(this, R.id.confirm);
        cancelButton = (Button) ap.a(this, R.id.cancel);

        contentView = (TextView) ap.a(this, R.id.content);

        inputView = (EditText) ap.a(this, R.id.edit);

        dividerView = ap.a(this, R.id.button_divider);
        closeView = ap.a(this, R.id.close);

        customContainer = (LinearLayout) ap.a(this, R.id.custom_container);
        textContainer = (LinearLayout) ap.a(this, R.id.text_container);
        listContainer = (LinearLayout) ap.a(this, R.id.list_container);
        editContainer = (LinearLayout) ap.a(this, R.id.edit_container);

        // These defaults make cancel and close dismiss the dialog even when no listener is given.
        // setCancelListener and setCloseButton replace them only when passed a non-null listener.
        cancelButton.setOnClickListener(new CancelClickListener(this));
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * A null listener is ignored, leaving any earlier confirm handler in place.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (confirmButton != null) {
            if (listener != null) {
                confirmButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Each call appends a new row, so duplicate text gives duplicate rows. Every call also
     * switches the list on and the text content off.
     */
    public void addListItem(String text, View.OnClickListener listener) {
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.widget_dialog_common_list_item, null);
        item.setText(text);
        item.setOnClickListener(listener);
        listContainer.addView(item);
        listContainer.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.GONE);
    }

    public void setCloseButton(boolean visible, View.OnClickListener listener) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (listener != null) {
            closeView.setOnClickListener(listener);
        }
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
        textContainer.setBackgroundResource(R.drawable.dialog_top_shape);
    }

    public void setConfirmTextColor(int color) {
        confirmButton.setTextColor(color);
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            if (listener != null) {
                cancelButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * This resets the confirm background to dialog_bottom, so any setConfirmBackground call must
     * come after it.
     */
    public void setConfirmOnlyBottom() {
        cancelButton.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        confirmButton.setBackgroundResource(R.drawable.dialog_bottom);
    }

    public void setConfirmBackground(int resId) {
        confirmButton.setBackgroundResource(resId);
    }

    public void setCancelOnlyBottom() {
        confirmButton.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        cancelButton.setBackgroundResource(R.drawable.dialog_bottom);
    }

    public void showTipType(int tipType) {

        // Values other than 1, 2 or 3 leave the dialog untouched. All three share the cancel text
        // and the content restyle below.
        if (tipType == 1 || tipType == 2 || tipType == 3) {

            if (tipType == 1) {
                setTitle("开通VIP会员");
                setConfirmText("开通服务");
            } else if (tipType == 2) {
                setTitle("开通写信包月服务");
                setConfirmText("开通服务");
            } else if (tipType == 3) {
                setTitle("余额不足");
                setConfirmText("立即充值");
            }

            setCancelText("继续单身");

            contentView.setGravity(Gravity.LEFT);
            contentView.setTextColor(getContext().getResources().getColor(R.color.global_primary_text_color));
            // The cast assumes contentView's parent is a LinearLayout. Width and height are reset
            // so the left-aligned text spans the full width and grows with its lines.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams(layoutParams);
        }
    }

    public void addDivider() {

        View divider = new View(getContext());
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.global_content_bg_color));
        // A height of 1 in layout params is in pixels, which gives a one-pixel rule across the
        // list.
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(dividerLayoutParams);
        listContainer.addView(divider);
    }

    /**
     * Switching from mode 1 to another mode later does not restore textContainer, because only the
     * 1 branch touches visibility.
     */
    public void setMode(int mode) {
        this.mode = mode;
        // mode 1 shows the input field instead of the text content
        if (this.mode == 1) {
            textContainer.setVisibility(View.GONE);
            editContainer.setVisibility(View.VISIBLE);
        }
    }

    public String getInput() {
        return inputView.getText().toString();
    }

    public void setInputMaxLength(int max) {
        // This replaces any filters already on the field. For example, a max of 20 lets at most 20
        // characters be typed.
        InputFilter[] filters = {new InputFilter.LengthFilter(max)};
        inputView.setFilters(filters);
    }

    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setContent(String text) {
        if (contentView != null) {
            // Only an exact match on this marker string is swapped for the fixed message; any
            // other text is shown as given.
            if ("system_chat_img_unlock.png".equals(text)) {
                text = "图片被锁定，请开通写信包月服务后即可解锁查看！";
            }
            contentView.setText(text);
        }
    }

    public void setConfirmText(String text) {
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
    }

    public void setCancelText(String text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    public void setInput(String input) {

        inputView.setText(input);
        Editable etext = inputView.getText();
        // Places the caret after the last character; for example, input "abc" leaves the caret at
        // index 3.
        Selection.setSelection(etext, etext.length());
    }
}
