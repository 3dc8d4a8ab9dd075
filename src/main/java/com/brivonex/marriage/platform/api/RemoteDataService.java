/*
 * Lazily created singleton that issues the app's shared-data requests: dictionary, recommendation
 * conditions, registration questions and start entries. Each method builds a JsonRequest with a
 * UrlBuilder URL and passes it with a matching callback to client.a. loadDict reads the cached
 * dictionary first and sends its version, so DictCallback can decide whether the reply replaces
 * it. loadRecommendCons uses a form of client.a that also takes a key and a duration.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.RecommendCon;
import com.brivonex.marriage.platform.model.RegisterQa;
import com.brivonex.marriage.platform.model.Start;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.DictJson;
import com.brivonex.marriage.platform.webservices.json.RecommendConJson;
import com.brivonex.marriage.platform.webservices.json.RegisterQaJson;
import com.brivonex.marriage.platform.webservices.json.StartJson;

import java.util.List;

public class RemoteDataService {

	private static RemoteDataService instance;

	private RemoteDataService() {
	}

	public static RemoteDataService getInstance() {
		if (instance == null) {
			synchronized (RemoteDataService.class) {
				if (instance == null) {
					instance = new RemoteDataService();
				}
			}
		}

		return instance;
	}

	public void loadDict(c_2 client, SuccessCallback<Dict> callback) {

		// Read before the URL is built because its version goes into the request and the same
		// object is the fallback result in DictCallback. It is dereferenced right away, so
		// getDict(true) must not return null here.
		final Dict cachedDict = AppStore.getDict(true);

		JsonRequest<DictJson> request = new JsonRequest<DictJson>(DictJson.class);
		request.setUrl(UrlBuilder.getReconmendConfigUrl(cachedDict.getVersion()));

		client.a(request, new DictCallback(this, callback, cachedDict));
	}

	public void loadRecommendCons(c_2 client, SuccessCallback<List<RecommendCon>> callback,
			int update_time) {
		JsonRequest<RecommendConJson> request = new JsonRequest<RecommendConJson>(
				RecommendConJson.class);
		// The same update_time is also embedded in the key passed to client.a; for example, 0
		// gives "recommend_list_0", so different values never share an entry.
		request.setUrl(UrlBuilder.getRecommendConUrl(update_time));

		// cached for one hour
		client.a(request, "recommend_list_" + update_time, 3600000L, new RecommendConCallback(this,
				callback));
	}

	public void loadRegisterQa(c_2 client, SuccessCallback<List<RegisterQa>> callback, String sex) {
		JsonRequest<RegisterQaJson> request = new JsonRequest<RegisterQaJson>(RegisterQaJson.class);
		// sex is passed unchanged into the URL.
		request.setUrl(UrlBuilder.getRegistConUrl(sex));

		client.a(request, new RegisterQaCallback(this, callback));
	}

	public void loadStart(c_2 client, SuccessCallback<List<Start>> callback) {
		JsonRequest<StartJson> request = new JsonRequest<StartJson>(StartJson.class);
		request.setUrl(UrlBuilder.getStartUrl());

		client.a(request, new StartCallback(this, callback));
	}

}
