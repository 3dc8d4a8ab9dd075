/*
 * Stores from_client_id, to_client_id and a long time as a LitePal model, with save and query
 * calls coming from DataSupport. The setters do no checks, so time stays 0 and both ids stay null
 * until set.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

public class InviteImage extends DataSupport {
    private long time;
    private String to_client_id;
    private String from_client_id;

    public String getFrom_client_id() {
        return from_client_id;
    }

    public long getTime() {
        return time;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public void setFrom_client_id(String from_client_id) {
        this.from_client_id = from_client_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTo_client_id(String to_client_id) {
        this.to_client_id = to_client_id;
    }
}
