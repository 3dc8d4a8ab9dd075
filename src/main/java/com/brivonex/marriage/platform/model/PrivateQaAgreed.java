/*
 * Stores a pair of user ids with a create_time as a LitePal entity, so each instance maps to a row
 * of a local SQLite table through DataSupport.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

public class PrivateQaAgreed extends DataSupport {
    private String user_id;
    private String me_user_id;
    /**
     * Kept as a long, unlike the String time fields in classes such as Personals, and it reads 0
     * until set.
     */
    private long create_time;

    public long getCreate_time() {
        return create_time;
    }

    public String getMe_user_id() {
        return me_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setMe_user_id(String me_user_id) {
        this.me_user_id = me_user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
