/*
 * Form row widget that inflates a title, a value text, a right arrow and a divider, configured
 * from FormView XML attributes. initAttributes reads the attributes, sets a click listener on the
 * content area and shows the default value. setFormValue keeps the stored value and its displayed
 * text in step, appending postText. Options passed to setSelectItems are copied and can gain a
 * leading "不限" entry, and showSelectDialog opens a CommonDialog whose confirm and cancel handlers
 * receive this view.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>表单，自定义输入表单的样式</p>
 */
public class FormView extends RelativeLayout {

    /**
     * Values compared with the form_type attribute; initAttributes hides the arrow only for
     * readonly or an empty type.
     */
    public static String TYPE_READONLY = "readonly";
    public static String TYPE_EDIT = "edit";
    public static String TYPE_SELECT = "select";
    public static String TYPE_HEIGHT = "height";
    public static String TYPE_ADDR = "addr";
    public static String TYPE_AGE = "age";
    public static String DEFAULT_OPTION_TEXT = "不限";

    /**
     * Package-visible state read from attributes; value holds the raw value, without postText.
     */
    String type;
    String title;
    String value;
    private String defaultValue;
    private Drawable icon;
    private Boolean showDivider;
    private Boolean valueNone;
    String postText;
    String pattern;
    String patternTip;
    Integer minLength;
    Integer maxLength;
    Boolean vip;

    private RelativeLayout contentView;
    private TextView titleView;
    private TextView valueView;
    private ImageView arrowView;
    private View dividerView;
    OnFormChangedListener changeListener;
    List<String> selectItems;

    public FormView(Context context) {
        super(context);

        initAttributes(null, 0);
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs, 0);
    }

    public FormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // attrs is null when the one-argument constructor is used, and then every attribute below
        // takes its default.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FormView, defStyle, 0);

        type = a.getString(R.styleable.FormView_form_type);
        title = a.getString(R.styleable.FormView_form_title);
        icon = a.getDrawable(R.styleable.FormView_form_icon);
        value = a.getString(R.styleable.FormView_form_value);

        defaultValue = a.getString(R.styleable.FormView_form_default);

        // Defaults: divider shown, length bounds 0 to 1000, not vip, and no "不限" option.
        showDivider = a.getBoolean(R.styleable.FormView_form_divider, true);
        minLength = a.getInteger(R.styleable.FormView_form_length_min, 0);
        maxLength = a.getInteger(R.styleable.FormView_form_length_max, 1000);
        pattern = a.getString(R.styleable.FormView_form_pattern);
        patternTip = a.getString(R.styleable.FormView_form_pattern_tip);
        vip = a.getBoolean(R.styleable.FormView_form_vip, false);
        valueNone = a.getBoolean(R.styleable.FormView_form_valuenone, false);
        postText = a.getString(R.styleable.FormView_form_post_text);

        a.recycle();

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot true, so the child views are looked up under this view
        // itself.
        mInflater.inflate(R.layout.widget_form_select_view, this, true);

        contentView = (RelativeLayout) ap.a(this, R.id.form_content);
        titleView = (TextView) ap.a(this, R.id.form_title);
        valueView = (TextView) ap.a(this, R.id.form_value);
        arrowView = (ImageView) ap.a(this, R.id.form_arrow_right);
        dividerView = ap.a(this, R.id.form_divider);

        titleView.setText(title);
        if (icon != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

        if (TYPE_READONLY.equals(type) || TextUtils.isEmpty(type)) {
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }

        contentView.setOnClickListener(new FormClickListener(this));

        dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);

        // This replaces the value read from form_value with the default, so a row starts by
        // showing form_default, or nothing if that is unset.
        setFormValue(defaultValue);

    }

    /**
     * Shallow copy; a null list gives an empty one.
     */
    public List<String> copyList(List<String> list) {
        List<String> nlist = new ArrayList<String>();
        if (list != null) {
            for (String s : list) {
                nlist.add(s);
            }
        }
        return nlist;
    }

    public String getFormValue() {
        return this.value;
    }

    /**
     * postText is appended except for empty values and the default value: with postText "cm" and
     * default "不限", "170" shows as "170cm" while "不限" shows unchanged.
     */
    public void setFormValue(String value) {
        this.value = value;
        if (TextUtils.isEmpty(value)) {
            valueView.setText("");
        } else if (!TextUtils.isEmpty(postText)) {
            if (!TextUtils.isEmpty(defaultValue) && defaultValue.equals(value)) {
                valueView.setText(value);
            } else {
                valueView.setText(value + postText);
            }
        } else {
            valueView.setText(value);
        }
    }

    public List<String> getSelectItems() {
        return selectItems;
    }

    public void setOnChangedListener(OnFormChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Copying keeps the "不限" insertion out of the caller's list; with valueNone set, ["A","B"]
     * becomes ["不限","A","B"], and null becomes ["不限"].
     */
    public void setSelectItems(List<String> selectItems) {
        this.selectItems = copyList(selectItems);
        if (valueNone) {
            this.selectItems.add(0, DEFAULT_OPTION_TEXT);
        }

    }

    public void setFormTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The confirm and cancel handlers are PayClickListener and PayCancelListener, which receive
     * this view, and for confirm also the dialog.
     */
    void showSelectDialog(String message) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.showTipType(1);
        dialog.setContent(message);
        dialog.setConfirmListener(new PayClickListener(this, dialog));
        dialog.setOnCancelListener(new PayCancelListener(this));
        dialog.show();
    }
}
