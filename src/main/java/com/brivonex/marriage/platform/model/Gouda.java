/*
 * Stores a long time and a to_client_id String as a LitePal model, saved and queried through its
 * DataSupport base. time reads 0 and to_client_id reads null until set.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

public class Gouda extends DataSupport {
    private long time;
    private String to_client_id;

    public long getTime() {
        return time;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTo_client_id(String to_client_id) {
        this.to_client_id = to_client_id;
    }
}
