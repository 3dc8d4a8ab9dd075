/*
 * Header view for a pull-to-refresh chat list, implementing the library's header callbacks by
 * swapping one status label. Four callbacks set fixed texts. The four-argument a compares
 * currentPos and lastPos against the frame's refresh offset before setting the label.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;

public class ChatListPullHeader extends RelativeLayout implements in.srain.cube.views.ptr.k {

    private TextView statusView;

    public ChatListPullHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With this as the root and attach set to true, inflate returns this layout, so the label
        // lookup searches the header itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_chat_listview_pull_header, this);
        statusView = (TextView) ap.a(rootView, R.id.text);
    }

    @Override
    public void a(in.srain.cube.views.ptr.e frame) {
        statusView.setText("下拉加载上一页");
    }

    @Override
    public void a(in.srain.cube.views.ptr.e frame, boolean underTouch, byte status, in.srain.cube.views.ptr.a.a_2 indicator) {
        final int currentPos = indicator.k();
        final int lastPos = indicator.j();
        final int mOffsetToRefresh = frame.getOffsetToRefresh();

        // only reacts when the position moves past the refresh offset while pulling (status 2)
        if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // For example, with an offset of 100, a move from lastPos 90 to currentPos 110 passes
            // the crossing test, but the next move from 110 to 120 fails it, so the text is set
            // once per crossing. The text set here is the same prompt that a and b show.
            if (underTouch && status == 2 && !frame.i()) {
                statusView.setText("下拉加载上一页");
            }
        }
    }

    @Override
    public void b(in.srain.cube.views.ptr.e frame) {
        statusView.setText("下拉加载上一页");
    }

    @Override
    public void c(in.srain.cube.views.ptr.e frame) {
        statusView.setText("加载中...");
    }

    @Override
    public void d(in.srain.cube.views.ptr.e frame) {
        statusView.setText("加载完成");
    }
}
