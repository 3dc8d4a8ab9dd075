/*
 * Receives the reply to StatusService.fetchByToken. Nothing is passed back to any caller on
 * success or on failure, and nothing is printed.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/*package*/ class QuietStringCallback implements c_2 {

    /*package*/ final StatusService owner;

    /*package*/ QuietStringCallback(StatusService owner) {
        this.owner = owner;
    }

    public void handleQuietResult(StringJson json) {
        if (json.getResult() != null) {
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        // The cast relies on fetchByToken building its request with StringJson.class.
        this.handleQuietResult((StringJson) response);
    }

    @Override
    public void onRequestFailure(e error) {

    }
}
