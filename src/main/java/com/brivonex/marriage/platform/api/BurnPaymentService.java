/*
 * Lazily created singleton that sends payment requests through the client the caller passes in.
 * Each request is a JsonRequest parsed as StringJson, with its URL built by UrlBuilder, handed to
 * client.a along with a StringCodeCallback wrapping the caller's SuccessCallback.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c_2;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;

public class BurnPaymentService {

    private static BurnPaymentService instance;

    private BurnPaymentService() { }

    public static BurnPaymentService getInstance() {
        // The outer check skips the lock once an instance exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (BurnPaymentService.class) {
                if (instance == null) {
                    instance = new BurnPaymentService();
                }
            }
        }
        return instance;
    }

    /**
     * Buys the sight of a burn-after-reading picture from its sender with gold. Not enough gold
     * comes back as error code 3.
     */
    public void buyBurnImage(final c_2 client, final SuccessCallback<OString> callback,
                             String fromClientId, int price, String img) {
        final JsonRequest request = new JsonRequest(StringJson.class);
        request.setUrl(UrlBuilder.getBuyPictureUrl(fromClientId, price, img));
        // The service keeps no client of its own; the request goes out on whichever client the
        // caller supplies.
        client.a(request, new StringCodeCallback(this, callback));
    }
}
