package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

/**
 * Result of a log-in: the user id, the session token and the user.
 */
public class Login {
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
