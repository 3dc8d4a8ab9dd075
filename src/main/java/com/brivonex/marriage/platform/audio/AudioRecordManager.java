package com.brivonex.marriage.platform.audio;

import android.media.MediaRecorder;
import android.os.Environment;

import com.jayfeng.lesscode.core.s;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.common.AppStore;

import java.io.File;
import java.util.UUID;

/**
 * Records chat voice messages with MediaRecorder into new files under AppStore.recordDirectory on
 * external storage. One recording at a time; used from the UI thread.
 */
public class AudioRecordManager {

    private static AudioRecordManager instance;

    private MediaRecorder recorder;
    private File file;

    private AudioRecordManager() {
    }

    public static synchronized AudioRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    /** Starts a new recording; an unfinished one is dropped first. */
    public void startRecording() {
        cancelRecording();
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), AppStore.recordDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, s.a(UUID.randomUUID().toString()) + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            z.b("start recording failed: " + e);
            cancelRecording();
        }
    }

    /** Ends the recording; returns its file path, or "" when nothing was recorded. */
    public String stopRecording() {
        if (recorder == null) {
            return "";
        }
        File recorded = file;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop fails when no audio was captured yet
            z.b("stop recording failed: " + e);
            recorded.delete();
        }
        release();
        file = null;
        return recorded.isFile() && recorded.length() > 0 ? recorded.getAbsolutePath() : "";
    }

    /** Loudness since the last call, 0 (silent) to 5. */
    public int getVoiceLevel() {
        if (recorder != null) {
            try {
                return Math.min(5, 6 * recorder.getMaxAmplitude() / 32768);
            } catch (RuntimeException e) {
                z.b("voice level failed: " + e);
            }
        }
        return 0;
    }

    /** Drops the recording and its file. */
    public void cancelRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing captured
            }
        }
        release();
        if (file != null) {
            file.delete();
            file = null;
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
