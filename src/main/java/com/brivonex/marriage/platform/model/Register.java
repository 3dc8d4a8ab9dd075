package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

/**
 * Result of a registration, the same shape as Login.
 */
public class Register {
    @x
    private String id;
    @x
    private String token;
    @x
    private User user;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
