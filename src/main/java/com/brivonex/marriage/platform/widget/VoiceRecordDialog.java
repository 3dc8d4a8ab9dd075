/*
 * Shows a fixed-size recording indicator built from the dialog_recording layout, with a
 * normal-state view, a cancel-state view, a volume image and a hint text. Callers switch between
 * the two states with setState, which also shows the dialog. They push volume levels through
 * setVolumeLevel, which applies each level through VolumeLevelUpdater.
 */
package com.brivonex.marriage.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;

/**
 * 录音的Dialog
 */
public class VoiceRecordDialog extends Dialog {
    private ImageView cancelView;
    private View normalView;
    private TextView textView;
    ImageView volumeView;

    public VoiceRecordDialog(Context context) {
        this(context, R.style.Theme_LoadingDialog);
        initViews();
    }

    public VoiceRecordDialog(Context context, int i) {
        super(context, i);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_recording);
        this.normalView = ap.a(this, R.id.state_normal);
        this.cancelView = (ImageView) ap.a(this, R.id.state_cancel);
        this.volumeView = (ImageView) ap.a(this, R.id.volume_level);
        this.textView = (TextView) ap.a(this, R.id.text);
    }

    /**
     * View.post queues the update on the UI thread, so this may be called from a background
     * thread.
     */
    public void setVolumeLevel(int i) {
        this.volumeView.post(new VolumeLevelUpdater(this, i));
    }

    /**
     * State 0 shows the normal view, with its hint on the background from resource 17170445. State
     * 1 shows the cancel view, with its hint on a dark red background. Any other value leaves the
     * views unchanged, but the dialog is still shown.
     */
    public void setState(int i) {
        if (i == 0) {
            this.normalView.setVisibility(0);
            this.cancelView.setVisibility(8);
            this.textView.setText("手指上滑可取消录音");
            this.textView.setBackgroundColor(getContext().getResources().getColor(17170445));
        } else if (i == 1) {
            this.normalView.setVisibility(8);
            this.cancelView.setVisibility(0);
            this.textView.setText("松开手指可取消录音");
            this.textView.setBackgroundColor(Color.parseColor("#9E0000"));
        }
        show();
    }

    /**
     * The window background and size are set after super.show(); width and height both come from
     * p.a(200F).
     */
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = p.a(200F);
        attributes.height = p.a(200F);
        getWindow().setAttributes(attributes);
    }
}
