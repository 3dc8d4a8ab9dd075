/*
 * Records a present_upid passed from one client id to another as a LitePal entity. Its three
 * String fields become columns of a local table through DataSupport.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

public class Receive extends DataSupport {
    /**
     * No constructor fills these fields, so they stay null until their setters run.
     */
    private String from_client_id;
    private String to_client_id;
    private String present_upid;

    public String getFrom_client_id() {
        return from_client_id;
    }

    public String getPresent_upid() {
        return present_upid;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public void setFrom_client_id(String from_client_id) {
        this.from_client_id = from_client_id;
    }

    public void setPresent_upid(String present_upid) {
        this.present_upid = present_upid;
    }

    public void setTo_client_id(String to_client_id) {
        this.to_client_id = to_client_id;
    }
}
