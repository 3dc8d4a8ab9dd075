/*
 * Header view for a pull-to-refresh list whose one label shows string resources. a and b set the
 * pull prompt, c sets the begin text and d sets the complete text. The four-argument a switches to
 * the release prompt when a touch-driven pull crosses the frame's refresh offset.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;

public class ListPullHeader extends RelativeLayout implements in.srain.cube.views.ptr.k {

    private TextView statusView;

    public ListPullHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating into this with attach set to true makes rootView this header, so the label is
        // looked up inside it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_listview_pull_header, this);
        statusView = (TextView) ap.a(rootView, R.id.text);
    }

    @Override
    public void a(in.srain.cube.views.ptr.e frame) {
        statusView.setText(R.string.pull_refresh_pull);
    }

    @Override
    public void a(in.srain.cube.views.ptr.e frame, boolean underTouch, byte status, in.srain.cube.views.ptr.a.a_2 indicator) {
        final int currentPos = indicator.k();
        final int lastPos = indicator.j();
        final int mOffsetToRefresh = frame.getOffsetToRefresh();

        // only reacts when the position moves past the refresh offset while pulling (status 2)
        if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // For example, with an offset of 100, a move from lastPos 95 to currentPos 105 under
            // touch switches to the release prompt. Moving back below 100 sets nothing here, so
            // the pull prompt returns only through the other callbacks.
            if (underTouch && status == 2 && !frame.i()) {
                statusView.setText(R.string.pull_refresh_release);
            }
        }
    }

    @Override
    public void b(in.srain.cube.views.ptr.e frame) {
        statusView.setText(R.string.pull_refresh_pull);
    }

    @Override
    public void c(in.srain.cube.views.ptr.e frame) {
        statusView.setText(R.string.pull_refresh_begin);
    }

    @Override
    public void d(in.srain.cube.views.ptr.e frame) {
        statusView.setText(R.string.pull_refresh_complete);
    }
}
