package com.brivonex.marriage.platform.video.recorder;

/**
 * Thrown when a recorder is used after release.
 */
public class RecorderStateException extends Exception {

    public RecorderStateException(String message) {
        super(message);
    }
}
