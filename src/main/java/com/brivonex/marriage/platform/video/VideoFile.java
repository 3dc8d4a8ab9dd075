package com.brivonex.marriage.platform.video;

import android.os.Environment;

import com.brivonex.marriage.platform.common.AppStore;

import java.io.File;

/**
 * A video clip file under AppStore.recordDirectory on external storage, and its length once
 * recorded.
 */
public class VideoFile {

    private final String fileName;
    private long duration;

    public VideoFile(String fileName) {
        this.fileName = fileName;
    }

    public File getFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), AppStore.recordDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    public String getPath() {
        return getFile().getAbsolutePath();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The clip length in ms; the upload puts it in the stored file name, as for voice intros.
     */
    public long getType() {
        return duration;
    }
}
