/*
 * Sends two requests whose replies never reach the caller directly. fetchByCode uses the
 * finish-task URL and lets UpdateTaskCallback raise an UpdateTaskEvent. fetchByToken uses the
 * statistics-task URL, and QuietStringCallback does nothing with the reply. The single instance is
 * created on the first getInstance call and reused after that.
 */
package com.brivonex.marriage.platform.api;

import com.h.a.a.c_2;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;

public class StatusService {

    private static StatusService instance;

    private StatusService() { }

    public static StatusService getInstance() {
        if (instance == null) {
            synchronized (StatusService.class) {
                if (instance == null) {
                    instance = new StatusService();
                }
            }
        }
        return instance;
    }

    public void fetchByCode(final c_2 client, String code) {
        final JsonRequest request = new JsonRequest(StringJson.class);
        request.setUrl(UrlBuilder.getFinishTaskUrl(code));
        client.a(request, new UpdateTaskCallback(this));
    }

    public void fetchByToken(final c_2 client, String from) {
        final JsonRequest request = new JsonRequest(StringJson.class);
        request.setUrl(UrlBuilder.getStatisticsTaskUrl(from));
        client.a(request, new QuietStringCallback(this));
    }

}
