/*
 * Handles completion for one image in a batch upload. On transfer success it notifies the listener
 * with its index, then posts the key to the set-user-image URL, and IndexedImageUpdateCallback
 * reports the result. Unlike ImageUploadCompleteHandler, it holds the listener, index, sender and
 * path itself instead of reaching them through a token callback.
 */
package com.brivonex.marriage.platform.store;

import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;

import java.util.HashMap;

import org.json.JSONObject;

final class IndexedImageUploadHandler implements com.qiniu.android.c.l {

    final IndexedImageListener listener;
    /**
     * The position of this image in the batch, passed back in every listener call.
     */
    final int index;
    final com.h.a.a.c_2 sender;
    final String imagePath;

    IndexedImageUploadHandler(IndexedImageListener listener, int index, com.h.a.a.c_2 sender, String imagePath) {
        this.listener = listener;
        this.index = index;
        this.sender = sender;
        this.imagePath = imagePath;
    }

    @Override
    public void complete(String key, com.qiniu.android.b.m info, JSONObject response) {

        // When info.b() returns false, failure is reported with info.toString() as the error text
        // and no update request is sent.
        if (info.b()) {

            if (listener != null) {
                listener.onImageUploadSuccess(index);
            }

            JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
            request.setUrl(UrlBuilder.getSetUserImageUrl());

            HashMap<String, String> params = new HashMap<String, String>();
            HashMap<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("img_url", key);
            // Batch images are always saved with is_head "0", never as the head image.
            paramMap.put("is_head", "0");

            params.put("data", AppStore.buildImageListJson(paramMap));

            request.setPostParameters(params);

            sender.a(request, new IndexedImageUpdateCallback(this));

        } else {

            if (listener != null) {
                listener.onImageUploadFailure(index, imagePath, info.toString());
            }

        }
    }

}
