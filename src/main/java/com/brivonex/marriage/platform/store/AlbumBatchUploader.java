/*
 * Starts each upload by requesting a storage token for a bucket ("muai-image" for photos,
 * "muai-sound" for voice and video) through the sender. It then hands the rest to
 * ImageTokenCallback or MediaTokenCallback, along with the path, the flags, the listener and the
 * sender itself. Callers that already hold a token skip that request: uploadBatch and
 * uploadChatMedia put one file straight to storage, under a key made of the user id and a random
 * UUID.
 */
package com.brivonex.marriage.platform.store;

import android.content.ContentValues;
import android.text.TextUtils;

import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.util.ImageUtils;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.util.List;
import java.util.UUID;

/**
 * Entry points of the uploads: fetch a token for the bucket, put the file to storage, then register
 * it with the user (the token and completion handlers beside this class do the steps).
 */
public class AlbumBatchUploader {

    /** Head photo upload. */
    public static void upload(com.h.a.a.c_2 sender, String path, ImageUploadListener listener) {
        upload(sender, path, listener, true);
    }

    /** Photo upload reported through an OnAlbumUploadListener. */
    public static void upload(com.h.a.a.c_2 sender, String path, final OnAlbumUploadListener listener,
                              boolean isHead) {
        // onStart is reported before the token request is even sent.
        listener.onStart();
        // Maps the ImageUploadListener steps onto OnAlbumUploadListener. Token and storage
        // failures report a null message, and only a failed registration passes its text on. A
        // finished storage put reports progress 1f, while onSuccess waits for the registration
        // step.
        upload(sender, path, new ImageUploadListener() {
            @Override
            public void onTokenSuccess() {
            }

            @Override
            public void onTokenFailure() {
                listener.onFail(null);
            }

            @Override
            public void onImageUploadSuccess() {
                listener.onUpdate(1f);
            }

            @Override
            public void onImageUploadFailure() {
                listener.onFail(null);
            }

            @Override
            public void onImageUpdateSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onImageUpdateFaulure(String message) {
                listener.onFail(message);
            }
        }, isHead);
    }

    private static void upload(com.h.a.a.c_2 sender, String path, ImageUploadListener listener, boolean isHead) {
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        request.setUrl(UrlBuilder.getQiniuUploadTokenUrl("muai-image"));
        // ImageTokenCallback gets the sender as well, so it can issue the follow-up steps itself.
        sender.a(request, new ImageTokenCallback(listener, path, isHead, sender));
    }

    /** Voice (mediaType 1) or video (2) intro; duration goes into the stored name. */
    public static void uploadMedia(com.h.a.a.c_2 sender, String path, int mediaType, long duration,
                                   MediaUploadListener listener) {
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        request.setUrl(UrlBuilder.getQiniuUploadTokenUrl("muai-sound"));
        // mediaType and duration travel with MediaTokenCallback; nothing about them is checked
        // here.
        sender.a(request, new MediaTokenCallback(listener, path, duration, mediaType, sender));
    }

    public static void upload(com.h.a.a.c_2 sender, String path, int mediaType, long duration,
                              MediaUploadListener listener) {
        // Identical to uploadMedia, and so is uploadVideo below; mediaType alone tells voice from
        // video.
        uploadMedia(sender, path, mediaType, duration, listener);
    }

    public static void uploadVideo(com.h.a.a.c_2 sender, String path, int mediaType, long duration,
                                   MediaUploadListener listener) {
        uploadMedia(sender, path, mediaType, duration, listener);
    }

    /**
     * Uploads album photo paths[index] with a token already fetched. The listener gets the token
     * back as its path argument, so the caller can go on with index + 1.
     */
    public static void uploadBatch(com.h.a.a.c_2 sender, String token, List<String> paths, int index,
                                   IndexedImageListener listener) {
        // Uploads a compressed copy, with 600 passed to compressImage. An empty result reports
        // failure for this index, passing the token back, and puts nothing.
        String path = ImageUtils.compressImage(paths.get(index), 600);
        if (TextUtils.isEmpty(path)) {
            listener.onImageUploadFailure(index, token, "cannot read " + paths.get(index));
            return;
        }
        // Album keys carry no file extension, unlike the keys in uploadChatMedia. The handler is
        // given the index, sender and token so the caller can go on with the next photo.
        new com.qiniu.android.c.n().a(path, AppStore.getUserId() + "-" + UUID.randomUUID().toString(), token,
                new IndexedImageUploadHandler(listener, index, sender, token), null);
    }

    /**
     * Uploads the picture or voice file of chat message messageId with a token already fetched;
     * ChatActivity then sends the message with the stored key. A failed upload marks it failed.
     */
    public static void uploadChatMedia(com.h.a.a.c_2 sender, String path, String token, final int messageId,
                                       final ChatActivity activity) {
        // If the row is gone, the method returns with no upload and no notice to anyone.
        Message message = DataSupport.find(Message.class, messageId);
        if (message == null) {
            return;
        }
        // Audio is uploaded as it is. A picture is compressed, and the original path is kept when
        // compression yields an empty result.
        final boolean audio = "audio".equals(message.getMedia());
        String file = path;
        if (!audio) {
            String compressed = ImageUtils.compressImage(path, 600);
            if (!TextUtils.isEmpty(compressed)) {
                file = compressed;
            }
        }
        // The extension comes from the original path, and only when the last dot follows the last
        // slash: "/a/b.jpg" gives ".jpg", but "/a.dir/b" gives "" because the dot at 2 comes
        // before the slash at 6.
        int dot = path.lastIndexOf('.');
        String extension = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        String key = AppStore.getUserId() + "-" + UUID.randomUUID().toString() + extension;
        new com.qiniu.android.c.n().a(file, key, token, new com.qiniu.android.c.l() {
            @Override
            public void complete(String key, com.qiniu.android.b.m info, JSONObject response) {
                // When info.b() is true, the returned key and messageId go to ChatActivity, which
                // picks the audio or image send by the flag fixed before the upload.
                if (info.b()) {
                    if (audio) {
                        activity.sendChatAudioForRemote(key, messageId);
                    } else {
                        activity.sendChatImgForRemote(key, messageId);
                    }
                } else {
                    // Otherwise local_status is set to 2. The row is then read again so that the
                    // Message passed on carries the new status, and nothing is passed if it was
                    // deleted meanwhile.
                    ContentValues values = new ContentValues();
                    values.put("local_status", 2);
                    DataSupport.update(Message.class, values, messageId);
                    Message failed = DataSupport.find(Message.class, messageId);
                    if (failed != null) {
                        b.a.a.c_2.a().c(failed);
                    }
                }
            }
        }, null);
    }
}
