package com.brivonex.marriage.platform.media;

/**
 * The same callback as audio.DownloadCallback, under the name some screens import.
 */
public interface DownloadCallback extends com.brivonex.marriage.platform.audio.DownloadCallback {
}
