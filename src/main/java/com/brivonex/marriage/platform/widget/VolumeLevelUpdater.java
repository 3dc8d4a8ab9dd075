/*
 * Sets the dialog's volume image. For example, level 3 builds the name
 * dialog_recording_voice_level3, passes it to ac.a with ad.MIPMAP, and uses the returned int as
 * the image resource.
 */
package com.brivonex.marriage.platform.widget;

import com.jayfeng.lesscode.core.ac;

class VolumeLevelUpdater implements Runnable {
    final int level;
    final VoiceRecordDialog owner;

    VolumeLevelUpdater(VoiceRecordDialog voiceRecordDialog, int i) {
        this.owner = voiceRecordDialog;
        this.level = i;
    }

    public void run() {
        int resId = ac.a(owner.getContext(), "dialog_recording_voice_level" + this.level, com.jayfeng.lesscode.core.ad.MIPMAP);
        owner.volumeView.setImageResource(resId);
    }
}
