package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

/**
 * Nickname parts from the asset nickname.json; each field is a comma-separated list.
 */
public class Nickname {
    @x
    private String adjective;
    @x
    private String noun;

    public String getAdjective() {
        return adjective;
    }

    public String getNoun() {
        return noun;
    }
}
