/*
 * Receives the reply to StatusService.fetchByCode. When the reply carries a non-null result, a new
 * UpdateTaskEvent is handed to b.a.a.c_2.a().c. Otherwise nothing happens, and the same holds on
 * request failure.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.event.UpdateTaskEvent;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/*package*/ class UpdateTaskCallback implements c_2 {

    /*package*/ final StatusService owner;

    /*package*/ UpdateTaskCallback(StatusService owner) {
        this.owner = owner;
    }

    public void handleUpdateResult(StringJson json) {
        // Only the presence of a result is checked; UrlBuilder.isResponseOk is not consulted.
        if (json.getResult() != null) {
            b.a.a.c_2.a().c(new UpdateTaskEvent());
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        this.handleUpdateResult((StringJson) response);
    }

    @Override
    public void onRequestFailure(e error) {
    }
}
