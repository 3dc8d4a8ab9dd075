/*
 * Reports whether the server saved the uploaded media's key. It reaches the original listener
 * through parent.parent, the MediaTokenCallback, and on success hands the stored key back as
 * mediaUrl.
 */
package com.brivonex.marriage.platform.store;

import com.brivonex.marriage.platform.webservices.json.StringJson;

/**
 * 提交媒体信息到用户接口的处理
 */
class MediaUpdateCallback implements com.h.a.a.e.b.c_2<StringJson> {

    final MediaUploadCompleteHandler parent;
    /**
     * The storage key from the upload, kept so that success can report it.
     */
    final String mediaUrl;

    MediaUpdateCallback(MediaUploadCompleteHandler parent, String mediaUrl) {
        this.parent = parent;
        this.mediaUrl = mediaUrl;
    }


    public void handleUpdateResponse(StringJson stringJson) {

        if (stringJson.getCode() == 200) {
            if (parent.parent.listener != null) {
                parent.parent.listener.onMediaUpdateSuccess(mediaUrl);
            }
        } else {
            if (parent.parent.listener != null) {
                parent.parent.listener.onMediaUpdateFailure(stringJson.getMessage());
            }
        }

    }


    @Override
    public void onRequestFailure(com.h.a.a.c.a.e error) {
        // A request failure passes the exception message; a non-200 reply passes the server's
        // message instead.
        error.printStackTrace();
        if (parent.parent.listener != null) {
            parent.parent.listener.onMediaUpdateFailure(error.getMessage());
        }

    }

    @Override
    public void onRequestSuccess(StringJson responseObject) {
        handleUpdateResponse(responseObject);
    }
}
