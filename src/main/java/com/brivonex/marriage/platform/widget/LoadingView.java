/*
 * Loading placeholder that inflates app_list_loading into itself and exposes the text of its
 * progress_text view. Each constructor ends in initView, so progressText is set before
 * setLoadingText is used. The int overload takes a string resource id, and the other takes a
 * literal string.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;

public class LoadingView extends RelativeLayout {

    private TextView progressText;

    public LoadingView(Context context) {
        super(context);
        initView(null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Attached to this, so the inflated views sit inside this RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.app_list_loading, this, true);

        progressText = (TextView) ap.a(this, R.id.progress_text);
    }

    public void setLoadingText(int resId) {
        progressText.setText(resId);
    }

    public void setLoadingText(String text) {
        progressText.setText(text);
    }
}
