package com.brivonex.marriage.platform.video.configuration;

/**
 * The camera the capture screen uses, kept across its restarts: Camera.CameraInfo.CAMERA_FACING_BACK
 * (0) or CAMERA_FACING_FRONT (1). Intro videos start with the front camera.
 */
public class CameraFacing {

    public static int facing = 1;
}
