/*
 * Stores a time value for a pair of user ids as a LitePal DataSupport row, so instances are saved
 * and queried through the methods it inherits; fields stay null and 0 until set.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

public class UserLoginTime extends DataSupport {
    private String me_user_id;

    private String user_id;

    private long time;

    public UserLoginTime() {
    }

    public String getMe_user_id() {
        return me_user_id;
    }

    public long getTime() {
        return time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setMe_user_id(String me_user_id) {
        this.me_user_id = me_user_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
