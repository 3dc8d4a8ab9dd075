/*
 * Holds seven String fields, each marked @x: five friend_ criteria plus id and create_time. Age,
 * height, income and similar values are kept as text, so any range or unit is whatever the string
 * carries. Nothing here parses or checks them, and any field never set stays null.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

public class FriendCondition {
    @x
    private String create_time;
    @x
    private String friend_addr;
    @x
    private String friend_age;
    @x
    private String friend_edu;
    @x
    private String friend_height;
    @x
    private String friend_income;
    /**
     * Like every other field here, id is a String, so two ids compare as text, not as numbers.
     */
    @x
    private String id;

    public String getCreate_time() {
        return create_time;
    }

    public String getFriend_addr() {
        return friend_addr;
    }

    public String getFriend_age() {
        return friend_age;
    }

    public String getFriend_edu() {
        return friend_edu;
    }

    public String getFriend_height() {
        return friend_height;
    }

    public String getFriend_income() {
        return friend_income;
    }

    public String getId() {
        return id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFriend_addr(String friend_addr) {
        this.friend_addr = friend_addr;
    }

    public void setFriend_age(String friend_age) {
        this.friend_age = friend_age;
    }

    public void setFriend_edu(String friend_edu) {
        this.friend_edu = friend_edu;
    }

    public void setFriend_height(String friend_height) {
        this.friend_height = friend_height;
    }

    public void setFriend_income(String friend_income) {
        this.friend_income = friend_income;
    }

    public void setId(String id) {
        this.id = id;
    }
}
