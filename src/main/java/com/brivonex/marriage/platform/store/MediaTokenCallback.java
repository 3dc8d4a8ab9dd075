/*
 * Starts a media upload once the token request answers. A 200 response yields the token, and a
 * storage name is built from the media type and sequence. The file then goes to uploadManager.a as
 * is, without compression, with a MediaUploadCompleteHandler attached, and later handlers read
 * these fields through their parent reference.
 */
package com.brivonex.marriage.platform.store;

import android.text.TextUtils;

import com.brivonex.marriage.platform.util.MediaUtil;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/**
 * 处理获取上传媒体文件的token的结果
 */
final class MediaTokenCallback implements com.h.a.a.e.b.c_2<StringJson> {

    final MediaUploadListener listener;
    final String mediaPath;
    final com.h.a.a.c_2 sender;
    /**
     * Passed to createMediaFileName to build the stored name.
     */
    final long sequence;
    /**
     * Values 1 and 2 select different names and is_head values.
     */
    final int mediaType;

    MediaTokenCallback(MediaUploadListener listener, String filePath, long sequence, int mediaType, com.h.a.a.c_2 sender) {
        this.listener = listener;
        this.mediaPath = filePath;
        this.sequence = sequence;
        this.mediaType = mediaType;
        this.sender = sender;
    }


    public void handleTokenResponse(StringJson stringJson) {

        if (stringJson.getCode() == 200) {

            String token = stringJson.getResult().getSuccess();

            if (listener != null) {
                listener.onTokenSuccess();
            }

            com.qiniu.android.c.n uploadManager = new com.qiniu.android.c.n();

            // An empty path reports onMediaUploadFailure after onTokenSuccess has already fired.
            if (TextUtils.isEmpty(mediaPath)) {
                if (listener != null) listener.onMediaUploadFailure();
            } else {
                // Starts with the type 1 name, so any mediaType other than 2 uploads under that
                // name.
                String saveAsFileName = MediaUtil.createMediaFileName(1, sequence);
                if (mediaType == 1) {
                    saveAsFileName = MediaUtil.createMediaFileName(1, sequence);
                } else {
                    if (mediaType == 2) {
                        saveAsFileName = MediaUtil.createMediaFileName(2, sequence);
                    }
                }
                
                uploadManager.a(mediaPath, saveAsFileName, token, new MediaUploadCompleteHandler(this), null);
            }

        } else {

            // Non-200 codes report a token failure, the same as a failed request.
            if (listener != null) listener.onTokenFailure();

        }

    }

    @Override
    public void onRequestFailure(com.h.a.a.c.a.e error) {
        error.printStackTrace();
        if (listener != null) listener.onTokenFailure();

    }

    @Override
    public void onRequestSuccess(StringJson responseObject) {
        handleTokenResponse(responseObject);
    }

}
