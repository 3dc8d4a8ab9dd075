package com.brivonex.marriage.platform.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.brivonex.marriage.platform.R;

/**
 * The capture screen's camera area: the preview surface with the record, again, preview and
 * submit controls, from layout me_video_capture_view. The screen looks the controls up through it.
 */
public class VideoCaptureView extends LinearLayout {

    public VideoCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.me_video_capture_view, this);
    }

    public SurfaceHolder getPreviewSurfaceHolder() {
        return ((SurfaceView) findViewById(R.id.videocapture_preview_sv)).getHolder();
    }
}
