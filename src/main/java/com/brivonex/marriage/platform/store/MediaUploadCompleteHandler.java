/*
 * Runs after a media transfer completes. It notifies the listener and posts the stored key with a
 * media-type flag to the same set-user-image URL used for images, and MediaUpdateCallback handles
 * the reply. If info.b() returns false, only onMediaUploadFailure is sent.
 */
package com.brivonex.marriage.platform.store;

import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 定义上传完成后的处理
 */
class MediaUploadCompleteHandler implements com.qiniu.android.c.l {
    final MediaTokenCallback parent;

    MediaUploadCompleteHandler(MediaTokenCallback parent) {
        this.parent = parent;
    }

    @Override
    public void complete(String key, com.qiniu.android.b.m info, JSONObject response) {

        if (info.b()) {

            if (parent.listener != null) {
                parent.listener.onMediaUploadSuccess();
            }

            JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
            request.setUrl(UrlBuilder.getSetUserImageUrl());

            HashMap<String, String> params = new HashMap<String, String>();
            HashMap<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("img_url", key);
            // Passes the key, prefixed with a marker string, to z.a before the request is built.
            z.a("==========upload file:" + key);
          
            // mediaType 1 sends is_head "2" and mediaType 2 sends "3"; any other type sends no
            // is_head entry at all.
            if (parent.mediaType == 1) {
                paramMap.put("is_head", "2");
            } else {
                if (parent.mediaType == 2) {
                    paramMap.put("is_head", "3");
                }
            }

            // Wrapped into the single "data" POST field, the same as for images.
            params.put("data", AppStore.buildImageListJson(paramMap));

            request.setPostParameters(params);

            // The key is passed along so that the success callback can return it as the media URL.
            parent.sender.a(request, new MediaUpdateCallback(this, key));

        } else {

            if (parent.listener != null) {
                parent.listener.onMediaUploadFailure();
            }

        }

    }
}
