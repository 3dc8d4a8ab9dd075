package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

/**
 * The phone and account name bound to the current user; either may be empty.
 */
public class UserBind {
    @x
    private String phone;
    @x
    private String user_name;

    public String getPhone() {
        return phone;
    }

    public String getUser_name() {
        return user_name;
    }
}
