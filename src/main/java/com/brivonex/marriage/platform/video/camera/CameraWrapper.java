package com.brivonex.marriage.platform.video.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Holds the camera of a recording: open by facing, preview on a portrait screen, and hand-over to
 * MediaRecorder.
 */
public class CameraWrapper {

    private Camera camera;
    private final Camera.CameraInfo info = new Camera.CameraInfo();

    /**
     * Opens the first camera with the given facing (Camera.CameraInfo values), or camera 0 when
     * none has it. Throws a RuntimeException when no camera can be opened.
     */
    public void openCamera(int facing) {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            throw new RuntimeException("no camera");
        }
        int id = 0;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        Camera.getCameraInfo(id, info);
        camera = Camera.open(id);
        if (camera == null) {
            throw new RuntimeException("camera " + id + " did not open");
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isOpen() {
        return camera != null;
    }

    public void startPreview(SurfaceHolder holder) throws IOException {
        // the screen is portrait: turn the preview by the sensor's mounting angle
        int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation % 360) % 360 : info.orientation % 360;
        camera.setDisplayOrientation(rotation);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** The angle the player must turn the recorded frames by to show them upright. */
    public int getOrientationHint() {
        return info.orientation;
    }

    /**
     * The supported recording size nearest in area to width x height, or null when the camera
     * lists none.
     */
    public Camera.Size getRecordingSize(int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        if (sizes == null) {
            sizes = parameters.getSupportedPreviewSizes();
        }
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width * size.height - width * height)
                        < Math.abs(best.width * best.height - width * height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    /** Lets MediaRecorder take the camera. */
    public void unlock() {
        camera.unlock();
    }

    /** Takes the camera back from MediaRecorder. */
    public void lock() {
        try {
            camera.lock();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
