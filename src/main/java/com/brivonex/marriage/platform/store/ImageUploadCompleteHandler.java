/*
 * Runs after the file transfer ends. On success it tells the listener, then posts the uploaded key
 * and a head flag to the set-user-image URL through the parent's sender, and ImageUpdateCallback
 * handles the reply.
 */
package com.brivonex.marriage.platform.store;

import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 定义上传完成后的处理
 */
class ImageUploadCompleteHandler implements com.qiniu.android.c.l {
    final ImageTokenCallback parent;

    ImageUploadCompleteHandler(ImageTokenCallback parent) {
        this.parent = parent;
    }

    @Override
    public void complete(String key, com.qiniu.android.b.m info, JSONObject response) {

        // When info.b() returns false, only onImageUploadFailure is sent and no update request is
        // made.
        if (info.b()) {

            if (parent.listener != null) {
                parent.listener.onImageUploadSuccess();
            }

            JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
            request.setUrl(UrlBuilder.getSetUserImageUrl());

            HashMap<String, String> params = new HashMap<String, String>();
            HashMap<String, String> paramMap = new HashMap<String, String>();

            // key is the storage key chosen in ImageTokenCallback, the user id plus a UUID.
            paramMap.put("img_url", key);

            // is_head is "1" for a head image and "0" otherwise.
            if (parent.isHead) {
                paramMap.put("is_head", "1");
            } else {
                paramMap.put("is_head", "0");
            }


            // The map is wrapped by buildImageListJson and sent as the single "data" POST field.
            params.put("data", AppStore.buildImageListJson(paramMap));

            request.setPostParameters(params);

            parent.sender.a(request, new ImageUpdateCallback(this));

        } else {

            if (parent.listener != null) {
                parent.listener.onImageUploadFailure();
            }

        }

    }
}
