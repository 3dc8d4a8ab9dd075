/*
 * Lazily created singleton that builds JSON requests for personals data and hands each one to the
 * caller's client with a callback object that parses the typed response. Each load method sets its
 * URL from UrlBuilder, two of them keyed by AppStore's user id, then calls client.a. Results reach
 * the SuccessCallback through PersonalsStringCallback, PersonalsCallback or PersonalsListCallback.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.NewPersonalsDataJson;
import com.brivonex.marriage.platform.webservices.json.NewPersonalsListJson;
import com.brivonex.marriage.platform.webservices.json.PersonalsJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;

public class PersonalsApi {

    private static PersonalsApi instance;

    private PersonalsApi() {
    }

    /**
     * Checks instance twice, the second time under the class lock, so concurrent first calls
     * construct only one PersonalsApi.
     */
    public static PersonalsApi getInstance() {
        if (instance == null) {
            synchronized (PersonalsApi.class) {
                if (instance == null) {
                    instance = new PersonalsApi();
                }
            }
        }

        return instance;
    }

    public void loadUserString(c_2 client, SuccessCallback<OString> callback) {
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        // Reads the user id from AppStore at call time, so the user must already be set when this
        // is called.
        request.setUrl(UrlBuilder.getBrushListUrl(AppStore.getUserId()));

        client.a(request, new PersonalsStringCallback(this, callback));
    }

    public void loadPersonals(c_2 client, SuccessCallback<Personals> callback) {
        JsonRequest<PersonalsJson> request = new JsonRequest<PersonalsJson>(PersonalsJson.class);
        request.setUrl(UrlBuilder.getUserNoticeUrl(AppStore.getUserId()));

        client.a(request, new PersonalsCallback(this, callback));
    }

    public void loadNewPersonalsList(c_2 client, SuccessCallback<NewPersonalsDataJson> callback) {
        JsonRequest<NewPersonalsListJson> request = new JsonRequest<NewPersonalsListJson>(NewPersonalsListJson.class);
        // The arguments 1, "101" and 100 are fixed, so this list is not keyed by the current user.
        request.setUrl(UrlBuilder.getNoticeListUrl(1, "101", 100));

        client.a(request, new PersonalsListCallback(this, callback));
    }
}
