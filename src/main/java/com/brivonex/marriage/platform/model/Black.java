/*
 * Holds one record in six String fields, each marked @x. The class is not Serializable and does no
 * validation, so any field never set reads as null.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

public class Black {
    @x
    private String black_id;
    @x
    private String black_img;
    @x
    private String black_name;
    @x
    private String create_time;
    @x
    private String user_id;
    /**
     * Unlike every other field in this class, this one is named with a capital I; getId and setId
     * are its accessors.
     */
    @x
    private String Id;

    public String getBlack_id() {
        return black_id;
    }

    public String getBlack_img() {
        return black_img;
    }

    public String getBlack_name() {
        return black_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return Id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBlack_id(String black_id) {
        this.black_id = black_id;
    }

    public void setBlack_img(String black_img) {
        this.black_img = black_img;
    }

    public void setBlack_name(String black_name) {
        this.black_name = black_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        // No "this." is needed here because the parameter id differs in case from the field Id, so
        // the assignment reaches the field.
        Id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
