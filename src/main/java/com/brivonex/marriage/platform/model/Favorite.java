/*
 * Holds one record about another user in twelve String fields, each marked @x. Equality and
 * hashing use only another_userId. Hash-based collections, and List.contains or remove, therefore
 * treat two records for the same other user as one, whatever their id, type or create_time.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import java.util.Objects;

public class Favorite {

    @x
    private String another_age;
    @x
    private String another_height;
    @x
    private String another_income;
    @x
    private String another_userId;
    @x
    private String another_userImg;
    @x
    private String another_userName;
    @x
    private String another_weight;
    @x
    private String create_time;
    @x
    private String del;
    @x
    private String id;
    @x
    private String type;
    @x
    private String user_id;

    /**
     * For example, a record with id "5" and one with id "9" are equal if both have another_userId
     * "42". Two records whose another_userId is null are also equal, since Objects.equals(null,
     * null) is true. The instanceof test rejects null and objects of unrelated classes.
     */
    @Override
    public boolean equals(Object another){
        return another instanceof Favorite
                && Objects.equals(this.getAnother_userId(), ((Favorite) another).getAnother_userId());
    }

    /**
     * This hashes the same single field that equals compares, so equal records share a hash, and a
     * null another_userId hashes to 0. If another_userId changes after the record is added to a
     * HashSet, or used as a HashMap key, the record stays in its old bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(getAnother_userId());
    }

    public String getAnother_age() {
        return another_age;
    }

    public String getAnother_height() {
        return another_height;
    }

    public String getAnother_income() {
        return another_income;
    }

    public String getAnother_userId() {
        return another_userId;
    }

    public String getAnother_userImg() {
        return another_userImg;
    }

    public String getAnother_userName() {
        return another_userName;
    }

    public String getAnother_weight() {
        return another_weight;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDel() {
        return del;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAnother_age(String another_age) {
        this.another_age = another_age;
    }

    public void setAnother_height(String another_height) {
        this.another_height = another_height;
    }

    public void setAnother_income(String another_income) {
        this.another_income = another_income;
    }

    public void setAnother_userId(String another_userId) {
        this.another_userId = another_userId;
    }

    public void setAnother_userImg(String another_userImg) {
        this.another_userImg = another_userImg;
    }

    public void setAnother_userName(String another_userName) {
        this.another_userName = another_userName;
    }

    public void setAnother_weight(String another_weight) {
        this.another_weight = another_weight;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
