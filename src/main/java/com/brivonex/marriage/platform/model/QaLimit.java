/*
 * Has the same three fields as PrivateQaAgreed, user_id, me_user_id and a long create_time. As its
 * own LitePal entity, its rows live in a separate table.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

public class QaLimit extends DataSupport{
    private long create_time;
    private String user_id;
    private String me_user_id;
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
