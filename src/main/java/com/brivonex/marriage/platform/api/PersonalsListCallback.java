/*
 * Relays a NewPersonalsListJson reply from PersonalsApi to a SuccessCallback and unwraps it twice:
 * UrlBuilder.getResult yields a NewPersonalsDataListJson, and the caller receives that object's
 * getData value. A failed request prints its stack trace and becomes error code 2.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.NewPersonalsDataListJson;
import com.brivonex.marriage.platform.webservices.json.NewPersonalsListJson;

/*package*/ class PersonalsListCallback implements c_2 {

    /*package*/ final PersonalsApi owner;
    /*package*/ final SuccessCallback callback;

    /*package*/ PersonalsListCallback(PersonalsApi owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleListResponse(NewPersonalsListJson json) {
        if (UrlBuilder.isResponseOk(json)) {
            NewPersonalsDataListJson data = UrlBuilder.getResult(json);
            // An accepted reply that has no result is handled like a rejected one, so the caller
            // gets error code 1 with the server message instead of a null payload.
            if (data != null) {
                this.callback.onSuccess(data.getData());
            } else {
                this.callback.onError(1, json.getMessage());
            }
        } else {
            this.callback.onError(1, json.getMessage());
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        this.handleListResponse((NewPersonalsListJson) response);
    }

    @Override
    public void onRequestFailure(e error) {
        error.printStackTrace();
        this.callback.onError(2, error.getMessage());
    }
}
