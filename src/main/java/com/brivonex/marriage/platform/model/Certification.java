/*
 * Holds a String id and five float values, each marked @x, and can be written with Java
 * serialization. The floats start at 0.0f, so an instance never filled in reads as all zeros. Only
 * id can be null.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import java.io.Serializable;

public class  Certification implements Serializable {
    /**
     * Like the four other float fields, this is kept exactly as given, fractions included; nothing
     * here clamps or checks its range.
     */
    @x
    private float credit_level;
    @x
    private String id;
    @x
    private float idcard_pass;
    @x
    private float img_pass;
    @x
    private float info;
    @x
    private float phone_pass;

    public float getCredit_level() {
        return credit_level;
    }

    public String getId() {
        return id;
    }

    public float getIdcard_pass() {
        return idcard_pass;
    }

    public float getImg_pass() {
        return img_pass;
    }

    public float getInfo() {
        return info;
    }

    public float getPhone_pass() {
        return phone_pass;
    }

    public void setCredit_level(float credit_level) {
        this.credit_level = credit_level;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdcard_pass(float idcard_pass) {
        this.idcard_pass = idcard_pass;
    }

    public void setImg_pass(float img_pass) {
        this.img_pass = img_pass;
    }

    public void setInfo(float info) {
        this.info = info;
    }

    public void setPhone_pass(float phone_pass) {
        this.phone_pass = phone_pass;
    }
}
