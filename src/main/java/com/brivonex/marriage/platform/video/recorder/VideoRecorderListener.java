package com.brivonex.marriage.platform.video.recorder;

/**
 * Events of a VideoRecorder, on the UI thread. After a recording ends, onRecordingSuccess or
 * onRecordingFailed comes first and onRecordingStopped last.
 */
public interface VideoRecorderListener {
    void onRecordingStarted();

    void onRecordingStopped(String message);

    void onRecordingSuccess();

    void onRecordingFailed(String message);
}
