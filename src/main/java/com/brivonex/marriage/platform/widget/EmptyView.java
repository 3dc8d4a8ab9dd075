/*
 * Placeholder view that inflates the app_list_empty layout into itself and lets callers change the
 * message shown in its empty_text view. Every constructor runs initView, so emptyText is bound
 * before either setEmptyText overload can be called.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;

public class EmptyView extends RelativeLayout {

    private TextView emptyText;

    public EmptyView(Context context) {
        super(context);
        initView(null, 0);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Attaching to this makes the layout's views children of this RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.app_list_empty, this, true);

        emptyText = (TextView) ap.a(this, R.id.empty_text);
    }

    public void setEmptyText(int resId) {
        emptyText.setText(resId);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }
}
