/*
 * Reports the outcome of saving an uploaded image's key to the user image endpoint. It reaches the
 * original listener through parent.parent, the ImageTokenCallback.
 */
package com.brivonex.marriage.platform.store;

import com.brivonex.marriage.platform.webservices.json.StringJson;

/**
 * 提交图片信息到用户接口的处理
 */
class ImageUpdateCallback implements com.h.a.a.e.b.c_2<StringJson> {

    final ImageUploadCompleteHandler parent;

    ImageUpdateCallback(ImageUploadCompleteHandler parent) {
        this.parent = parent;
    }


    public void handleUpdateResponse(StringJson stringJson) {

        // Only code 200 counts as success; otherwise the server's message is passed on.
        if (stringJson.getCode() == 200) {
            if (parent.parent.listener != null) {
                parent.parent.listener.onImageUpdateSuccess();
            }
        } else {
            if (parent.parent.listener != null) {
                parent.parent.listener.onImageUpdateFaulure(stringJson.getMessage());
            }
        }

    }


    @Override
    public void onRequestFailure(com.h.a.a.c.a.e error) {
        // Network-level failures pass the exception message to the same failure callback used for
        // a non-200 reply.
        error.printStackTrace();
        if (parent.parent.listener != null) {
            parent.parent.listener.onImageUpdateFaulure(error.getMessage());
        }

    }

    @Override
    public void onRequestSuccess(StringJson responseObject) {
        handleUpdateResponse(responseObject);
    }
}
