/*
 * Handles the dictionary response requested by RemoteDataService.loadDict by comparing the
 * server's dictionary with the cached copy that loadDict read before sending. A newer version
 * replaces the stored dictionary via AppStore.setDict. Otherwise, or on code 201, the cached copy
 * is returned, and any other outcome goes to onError.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.webservices.json.DictJson;

class DictCallback implements c_2 {

	final RemoteDataService owner;
	final SuccessCallback callback;
	/**
	 * The dictionary read before the request was sent; its version is the baseline for the
	 * comparison and it is also the fallback result.
	 */
	final Dict cachedDict;
	
	DictCallback(RemoteDataService owner, SuccessCallback callback, Dict cachedDict) {
		this.owner = owner;
		this.callback = callback;
		this.cachedDict = cachedDict;
	}

	@Override
	public void onRequestFailure(e error) {
		// Error code 2 marks a failed request, while code 1 further down marks a response the
		// server rejected.
		this.callback.onError(2, error.getMessage());
	}

	@Override
	public void onRequestSuccess(Object object) {
		DictJson dictJson = (DictJson) object;
		this.handleResponse(dictJson);
	}

	public void handleResponse(final DictJson dictJson) {
		if (UrlBuilder.checkResponse(dictJson, false, true)) {
			Dict newDict = UrlBuilder.getResult(dictJson);
			Dict dict;
			// Only a strictly greater version replaces the cache: server version 5 against cached
			// version 5 keeps the cached object and skips the store write.
			if (newDict.getVersion() > this.cachedDict.getVersion()) {
				AppStore.setDict(newDict);
				dict = newDict;
			} else {
				dict = this.cachedDict;
			}

			this.callback.onSuccess(dict);
		} else if (dictJson.getCode() == 201) {
			// code 201: the cached dictionary is still current
			this.callback.onSuccess(this.cachedDict);
		} else {
			this.callback.onError(1, dictJson.getMessage());
		}
	}
}
