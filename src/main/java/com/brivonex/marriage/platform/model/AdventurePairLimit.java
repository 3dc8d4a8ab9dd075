/*
 * Stores one user id string and one day string as a LitePal model. Its DataSupport base supplies
 * the save, update, delete and query calls. The fields are plain Strings with no format check, so
 * both are compared exactly as stored.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

public class AdventurePairLimit extends DataSupport {
    private String me_user_id;
    private String today;

    public String getMe_user_id() {
        return me_user_id;
    }

    public String getToday() {
        return today;
    }

    public void setMe_user_id(String me_user_id) {
        this.me_user_id = me_user_id;
    }

    public void setToday(String today) {
        this.today = today;
    }
}
