/*
 * Handles the recommendation-condition list requested by RemoteDataService.loadRecommendCons. An
 * OK response with a non-null list goes to onSuccess. A rejected response or a null list reports
 * onError code 1 with the server message, and request failures report code 2.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.RecommendCon;
import com.brivonex.marriage.platform.webservices.json.RecommendConJson;

import java.util.List;

class RecommendConCallback implements c_2 {

	final RemoteDataService owner;
	final SuccessCallback callback;
	
	RecommendConCallback(RemoteDataService owner, SuccessCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onRequestFailure(e error) {
		error.printStackTrace();
		this.callback.onError(2, error.getMessage());
	}

	@Override
	public void onRequestSuccess(Object object) {
		RecommendConJson recommendConJson = (RecommendConJson) object;
		this.handleResponse(recommendConJson);
	}

	public void handleResponse(final RecommendConJson recommendConJson) {
		if (UrlBuilder.isResponseOk(recommendConJson)) {
			List<RecommendCon> result = UrlBuilder.getListData(recommendConJson);
			// An empty list still counts as success; only null is treated as an error.
			if (result != null) {
				this.callback.onSuccess(result);
			} else {
				this.callback.onError(1, recommendConJson.getMessage());
			}
		} else {
			this.callback.onError(1, recommendConJson.getMessage());
		}
	}
}
