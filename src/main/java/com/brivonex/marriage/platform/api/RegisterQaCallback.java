/*
 * Forwards the registration question list from a RegisterQaJson response. An OK response passes
 * UrlBuilder.getListData to onSuccess without a null check. Both a rejected response and a request
 * failure report onError code 2 with a message.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.json.RegisterQaJson;

class RegisterQaCallback implements c_2 {

	final RemoteDataService owner;
	final SuccessCallback callback;
	
	RegisterQaCallback(RemoteDataService owner, SuccessCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onRequestFailure(e error) {
		this.callback.onError(2, error.getMessage());
	}

	@Override
	public void onRequestSuccess(Object object) {
		RegisterQaJson registerQaJson = (RegisterQaJson) object;
		this.handleResponse(registerQaJson);
	}

	public void handleResponse(final RegisterQaJson registerQaJson) {
		if (UrlBuilder.isResponseOk(registerQaJson)) {
			this.callback.onSuccess(UrlBuilder.getListData(registerQaJson));
		} else {
			// Uses code 2 for a rejected response, whereas callbacks such as StartCallback use 1.
			this.callback.onError(2, registerQaJson.getMessage());
		}
	}
}
