package com.brivonex.marriage.platform.video.configuration;

/**
 * Frame size of a recording, in landscape sensor terms.
 */
public enum VideoResolution {
    RES_480P(640, 480);

    private final int width;
    private final int height;

    VideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
