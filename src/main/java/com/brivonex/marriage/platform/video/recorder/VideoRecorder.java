/*
 * Opens the camera when built and starts the preview once the surface exists, either at once or
 * later from surfaceCreated. It then moves the camera back and forth between preview and
 * recording: unlock and hand it to a MediaRecorder to record, release that recorder and lock it
 * again afterwards. The recording flag and a main-thread timer tie together the three ways a
 * recording can end. Each end goes through stopRecording, so the listener hears each result once.
 * After release the object refuses to record or preview.
 */
package com.brivonex.marriage.platform.video.recorder;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.brivonex.marriage.platform.video.VideoFile;
import com.brivonex.marriage.platform.video.VideoLogger;
import com.brivonex.marriage.platform.video.camera.CameraWrapper;
import com.brivonex.marriage.platform.video.configuration.CaptureConfiguration;

/**
 * Shows the camera preview on a surface and records clips of it with MediaRecorder into a
 * VideoFile. A recording stops by toggleRecording, stopRecording, or at the configuration's limits.
 * Used from the UI thread.
 */
public class VideoRecorder implements SurfaceHolder.Callback, MediaRecorder.OnInfoListener {

    private static final String TAG = "VideoRecorder";

    private final VideoRecorderListener listener;
    private final CaptureConfiguration configuration;
    private final VideoFile videoFile;
    private final CameraWrapper cameraWrapper;
    private final SurfaceHolder previewHolder;
    /**
     * Main looper, so maxDurationStop runs on the UI thread like every other call here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaRecorder recorder;
    private boolean recording = false;
    private boolean previewing = false;
    /**
     * Set once by release and never cleared: toggleRecording then throws and startPreview returns.
     */
    private boolean released = false;

    private final Runnable maxDurationStop = new Runnable() {
        @Override
        public void run() {
            stopRecording(null);
        }
    };

    public VideoRecorder(VideoRecorderListener listener, CaptureConfiguration configuration,
                         VideoFile videoFile, CameraWrapper cameraWrapper, int facing,
                         SurfaceHolder previewHolder) {
        this.listener = listener;
        this.configuration = configuration;
        this.videoFile = videoFile;
        this.cameraWrapper = cameraWrapper;
        this.previewHolder = previewHolder;

        // On failure the constructor reports to the listener before the caller even holds the
        // object, and no surface callback is added; later attempts to record report that the
        // camera is not open.
        try {
            cameraWrapper.openCamera(facing);
        } catch (RuntimeException e) {
            VideoLogger.log(TAG, "Cannot open camera: " + e.getMessage());
            listener.onRecordingFailed("Cannot open camera");
            return;
        }
        previewHolder.addCallback(this);
        Surface surface = previewHolder.getSurface();
        // If the surface is not ready yet, surfaceCreated starts the preview instead.
        if (surface != null && surface.isValid()) {
            startPreview();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void toggleRecording() throws RecorderStateException {
        if (released) {
            throw new RecorderStateException("the recorder is released");
        }
        if (recording) {
            stopRecording(null);
        } else {
            startRecording();
        }
    }

    private void startRecording() {
        if (!cameraWrapper.isOpen()) {
            listener.onRecordingFailed("Camera is not open");
            return;
        }
        try {
            // The camera must be unlocked before setCamera; the catch and stopRecording both lock
            // it again.
            cameraWrapper.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(cameraWrapper.getCamera());
            // MediaRecorder needs this order: sources before the output format, the format before
            // encoders and size, and prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // The supported size nearest in area wins: for 640x480 (307200), 720x480 is off by
            // 38400 and 352x288 by 205824, so 720x480 is used. The configured size is used only
            // when the camera lists none.
            Camera.Size size = cameraWrapper.getRecordingSize(configuration.getVideoWidth(),
                    configuration.getVideoHeight());
            if (size != null) {
                recorder.setVideoSize(size.width, size.height);
            } else {
                recorder.setVideoSize(configuration.getVideoWidth(), configuration.getVideoHeight());
            }
            recorder.setVideoEncodingBitRate(configuration.getBitrate());
            recorder.setMaxDuration(configuration.getMaxDurationMs());
            recorder.setMaxFileSize(configuration.getMaxFileSizeBytes());
            recorder.setOrientationHint(cameraWrapper.getOrientationHint());
            recorder.setOutputFile(videoFile.getPath());
            Surface surface = previewHolder.getSurface();
            if (surface != null) {
                recorder.setPreviewDisplay(surface);
            }
            recorder.setOnInfoListener(this);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            VideoLogger.log(TAG, "Cannot start recording: " + e);
            releaseRecorder();
            cameraWrapper.lock();
            listener.onRecordingFailed("Cannot start recording");
            return;
        }
        recording = true;
        VideoLogger.log(TAG, "Recording to " + videoFile.getPath());
        // MediaRecorder stops itself at the limit too and reports it through onInfo
        handler.postDelayed(maxDurationStop, configuration.getMaxDurationMs());
        listener.onRecordingStarted();
    }

    /**
     * Ends a recording; message (may be null) is handed on to onRecordingStopped.
     */
    public void stopRecording(String message) {
        // Clearing the flag first makes the second of the timer and onInfo find nothing to stop,
        // so the listener is told once.
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(maxDurationStop);
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing usable was recorded
            VideoLogger.log(TAG, "Stop failed: " + e);
            saved = false;
        }
        releaseRecorder();
        // The recorder is released before the camera is locked, because the camera stays with
        // MediaRecorder until then.
        cameraWrapper.lock();
        if (saved) {
            listener.onRecordingSuccess();
        } else {
            // A failed stop leaves an unusable file, so it is removed before the failure is
            // reported.
            videoFile.getFile().delete();
            listener.onRecordingFailed("Recording failed");
        }
        listener.onRecordingStopped(message);
    }

    /** Frees the recorder and the camera; the object cannot record afterwards. */
    public void release() {
        if (released) {
            return;
        }
        // Ends any running recording first, so the listener still gets its result; this does
        // nothing when idle.
        stopRecording(null);
        released = true;
        // Without this, a later surfaceCreated would try to use a camera that is already released.
        previewHolder.removeCallback(this);
        releaseRecorder();
        // The preview is stopped before the camera is released.
        if (previewing) {
            cameraWrapper.stopPreview();
            previewing = false;
        }
        cameraWrapper.releaseCamera();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // reset then release; setting the field to null makes repeated calls, such as from
            // release after stopRecording, do nothing.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    private void startPreview() {
        // Guards against double starts, since the constructor and surfaceCreated may both call
        // this. After a failure previewing stays false, so the next surfaceCreated tries again.
        if (previewing || released || !cameraWrapper.isOpen()) {
            return;
        }
        try {
            cameraWrapper.startPreview(previewHolder);
            previewing = true;
        } catch (Exception e) {
            VideoLogger.log(TAG, "Cannot start preview: " + e);
            listener.onRecordingFailed("Cannot start preview");
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Only the two limit events end a recording; other info codes are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            stopRecording(null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // During a recording the camera is left alone; stopRecording or release deal with it.
        if (previewing && !recording) {
            cameraWrapper.stopPreview();
            previewing = false;
        }
    }
}
