/*
 * A LitePal entity linking user_id and me_user_id with an int mid, with rows stored through
 * DataSupport.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

public class QaReplied extends DataSupport {

    private String user_id;
    private String me_user_id;
    /**
     * As a primitive int, mid reads 0 until setMid runs, so 0 cannot tell an unset value from a
     * stored zero.
     */
    private int mid;

    public String getMe_user_id() {
        return me_user_id;
    }

    public int getMid() {
        return mid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setMe_user_id(String me_user_id) {
        this.me_user_id = me_user_id;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
