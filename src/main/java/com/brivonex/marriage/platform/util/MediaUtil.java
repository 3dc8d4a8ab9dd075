/*
 * Builds names for recorded media files and reads a media file's duration. getMediaDuration opens
 * the file with MediaMetadataRetriever, reads the duration key and always releases the retriever.
 * createMediaFileName joins the current user id, a value derived from a random UUID, an optional
 * duration segment and a suffix. The suffix depends on the media type. No state is shared between
 * the two methods.
 */
package com.brivonex.marriage.platform.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.jayfeng.lesscode.core.s;
import com.brivonex.marriage.platform.common.AppStore;

import java.io.File;
import java.util.UUID;

public class MediaUtil {

    /**
     * 获取媒体文件时间长度, 单位(毫秒数)
     * 
     * @param path
     * @return
     */
    public static long getMediaDuration(String path) {
        // Returns 0 when the file is missing, when the metadata is empty or "0", or when any step
        // throws.
        long duration = 0;
        File file = new File(path);
        if (!file.exists()) {
            return duration;
        }
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(file.getAbsolutePath());
            String durationString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(durationString) && !"0".equals(durationString)) {
                // Adds 500 ms to the reported length, so a duration of "12000" gives 12500.
                duration = Long.parseLong(durationString) + 500;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release runs in finally so the retriever is freed even after a failure; its own
            // exceptions are printed.
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;
    }

    /**
     * 生成媒体文件名
     * 
     * @param mediaType 1:audio, 2:video
     * @return $userId-$hash(_$duration_).(mp3|mp4)
     */
    public static String createMediaFileName(int mediaType, long duration) {

        // Type 1 and any unknown type get ".mp3"; only type 2 gets ".mp4".
        String suffix = ".mp3";
        if (mediaType == 1) {
            suffix = ".mp3";
        } else if (mediaType == 2) {
            suffix = ".mp4";
        }
        String userId = AppStore.getUserId();
        String fileName = userId + "-" + s.a(UUID.randomUUID().toString());
        // A duration of 0 leaves the segment out; a duration of 12500 gives "_12500_", for example
        // "<userId>-<x>_12500_.mp4".
        String durationString = duration == 0 ? "" : "_" + duration + "_";
        return fileName + durationString + suffix;
    }

}
