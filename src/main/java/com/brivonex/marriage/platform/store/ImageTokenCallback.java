/*
 * Starts an image upload once the token request answers. A 200 response supplies the token, the
 * image is compressed, and the result is handed with a generated key to uploadManager.a. An
 * ImageUploadCompleteHandler then takes over, and later handlers reach these fields through their
 * parent reference.
 */
package com.brivonex.marriage.platform.store;

import android.text.TextUtils;

import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.util.ImageUtils;
import com.brivonex.marriage.platform.webservices.json.StringJson;

import java.util.UUID;

/**
 * 处理获取上传图片的token的结果
 */
final class ImageTokenCallback implements com.h.a.a.e.b.c_2<StringJson> {

    /**
     * May be null; every use in this chain checks for null first.
     */
    final ImageUploadListener listener;
    final String imagePath;
    final boolean isHead;
    final com.h.a.a.c_2 sender;

    ImageTokenCallback(ImageUploadListener listener, String imagePath, boolean isHead, com.h.a.a.c_2 sender) {
        this.listener = listener;
        this.imagePath = imagePath;
        this.isHead = isHead;
        this.sender = sender;
    }


    public void handleTokenResponse(StringJson stringJson) {

        if (stringJson.getCode() == 200) {

            String token = stringJson.getResult().getSuccess();

            if (listener != null) {
                listener.onTokenSuccess();
            }

            com.qiniu.android.c.n uploadManager = new com.qiniu.android.c.n();

            // Compresses with the value 600; an empty result stops here with onImageUploadFailure,
            // after onTokenSuccess has already fired.
            String imagePath = ImageUtils.compressImage(this.imagePath, 600);

            if (TextUtils.isEmpty(imagePath)) {
                if (listener != null) listener.onImageUploadFailure();
            } else {
                // The key is the user id, a dash and a random UUID, so repeated uploads get
                // distinct keys.
                uploadManager.a(imagePath, AppStore.getUserId() + "-" + UUID.randomUUID().toString(), token, new ImageUploadCompleteHandler(this), null);
            }

        } else {

            // Any code other than 200 is reported as a token failure, the same as a failed
            // request.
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
