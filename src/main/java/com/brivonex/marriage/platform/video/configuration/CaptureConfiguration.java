/*
 * Turns a resolution, a quality and limits given in seconds and megabytes into the pixel,
 * bits-per-second, millisecond and byte values a recorder takes, all at construction. The five
 * values then pass through a Parcel, written and read back in one fixed order, so the receiving
 * screen gets an equal copy.
 */
package com.brivonex.marriage.platform.video.configuration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of a video recording: frame size, bit rate and the limits at which it stops. Passed to
 * the capture screen as an intent extra.
 */
public class CaptureConfiguration implements Parcelable {

    /**
     * Final and set only in the constructors, so a configuration never changes once built.
     */
    private final int videoWidth;
    private final int videoHeight;
    private final int bitrate;
    private final int maxDurationMs;
    private final long maxFileSizeBytes;

    public CaptureConfiguration(VideoResolution resolution, VideoQuality quality, int maxDurationSec,
                                int maxFileSizeMb) {
        this.videoWidth = resolution.getWidth();
        this.videoHeight = resolution.getHeight();
        this.bitrate = quality.getBitrate();
        // Seconds to milliseconds: 30 becomes 30000.
        this.maxDurationMs = maxDurationSec * 1000;
        // The 1024L makes the product a long, so 10 MB gives 10 * 1024 * 1024 = 10485760 bytes.
        this.maxFileSizeBytes = maxFileSizeMb * 1024L * 1024L;
    }

    /**
     * Reads in the same order and types that writeToParcel writes; moving one line would shift
     * every later value.
     */
    private CaptureConfiguration(Parcel in) {
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        bitrate = in.readInt();
        maxDurationMs = in.readInt();
        maxFileSizeBytes = in.readLong();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getMaxDurationMs() {
        return maxDurationMs;
    }

    public long getMaxFileSizeBytes() {
        return maxFileSizeBytes;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(bitrate);
        dest.writeInt(maxDurationMs);
        dest.writeLong(maxFileSizeBytes);
    }

    /**
     * Android finds this static field by name to rebuild the object when the extra is read.
     */
    public static final Creator<CaptureConfiguration> CREATOR = new Creator<CaptureConfiguration>() {
        @Override
        public CaptureConfiguration createFromParcel(Parcel in) {
            return new CaptureConfiguration(in);
        }

        @Override
        public CaptureConfiguration[] newArray(int size) {
            return new CaptureConfiguration[size];
        }
    };
}
