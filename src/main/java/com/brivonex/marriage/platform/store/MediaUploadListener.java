/*
 * Callbacks for each stage of one media upload; success of the final stage carries the stored key.
 */
package com.brivonex.marriage.platform.store;

public interface MediaUploadListener {
    void onTokenSuccess();

    void onTokenFailure();

    void onMediaUploadSuccess();

    void onMediaUploadFailure();

    void onMediaUpdateSuccess(String mediaUrl);

    void onMediaUpdateFailure(final String message);
}
