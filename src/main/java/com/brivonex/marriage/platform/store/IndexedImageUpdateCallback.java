/*
 * Handles the server's reply after an indexed image's key is saved. It reports success or failure
 * with the index and path held by the parent IndexedImageUploadHandler.
 */
package com.brivonex.marriage.platform.store;

import com.brivonex.marriage.platform.webservices.json.StringJson;

class IndexedImageUpdateCallback implements com.h.a.a.e.b.c_2<StringJson> {

    final IndexedImageUploadHandler parent;

    IndexedImageUpdateCallback(IndexedImageUploadHandler parent) {
        this.parent = parent;
    }


    public void handleUpdateResponse(StringJson stringJson) {

        if (stringJson.getCode() == 200) {

            if (parent.listener != null) {
                parent.listener.onImageUpdateSuccess(parent.index, parent.imagePath);
                // After a 200 reply it also calls fetchByCode with code "3" on the same sender,
                // but only when a listener is set.
                com.brivonex.marriage.platform.api.StatusService.getInstance().fetchByCode(parent.sender, "3");
            }

        } else if (parent.listener != null) {
            parent.listener.onImageUpdateFaulure(parent.index, parent.imagePath);
        }

    }


    @Override
    public void onRequestFailure(com.h.a.a.c.a.e error) {
        // A request failure is reported the same way as a non-200 reply, with no message passed
        // on.
        error.printStackTrace();

        if (parent.listener != null) {
            parent.listener.onImageUpdateFaulure(parent.index, parent.imagePath);
        }

    }

    @Override
    public void onRequestSuccess(StringJson responseObject) {
        handleUpdateResponse(responseObject);
    }
}
