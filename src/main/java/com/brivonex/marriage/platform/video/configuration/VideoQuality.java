package com.brivonex.marriage.platform.video.configuration;

/**
 * Video bit rate of a recording.
 */
public enum VideoQuality {
    MEDIUM(1000000);

    private final int bitrate;

    VideoQuality(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return bitrate;
    }
}
