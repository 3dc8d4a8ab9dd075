/*
 * Converts a PersonalsJson response into a Personals result. An OK response passes the value from
 * UrlBuilder.getResult to onSuccess, a rejected one reports onError code 1 with the server
 * message, and a request failure reports code 2 with the exception message.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.webservices.json.PersonalsJson;

class PersonalsCallback implements c_2 {

    final PersonalsApi owner;
    final SuccessCallback callback;

    PersonalsCallback(PersonalsApi owner, SuccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(e requestError) {
        this.callback.onError(2, requestError.getMessage());
    }

    @Override
    public void onRequestSuccess(Object data) {
        PersonalsJson personalsJson = (PersonalsJson) data;
        this.handleResponse(personalsJson);
    }

    /**
     * The result is not checked for null before onSuccess, so callers receive whatever
     * UrlBuilder.getResult returns.
     */
    public void handleResponse(final PersonalsJson personalsJson) {
        if (UrlBuilder.isResponseOk(personalsJson)) {
            Personals personals = UrlBuilder.getResult(personalsJson);
            this.callback.onSuccess(personals);
        } else {
            this.callback.onError(1, personalsJson.getMessage());
        }
    }
}
