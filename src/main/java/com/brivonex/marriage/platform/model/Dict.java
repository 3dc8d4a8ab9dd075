/*
 * Holds sixteen List<String> value lists, one banWords String, the ints fav_num and hot_num, and a
 * long version, each marked @x, and can be written with Java serialization. Getters return the
 * stored references and setters keep the ones they are given, with no copying, sorting or null
 * checks. A list never set is null, not empty.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import java.io.Serializable;
import java.util.List;

public class Dict implements Serializable {


    /**
     * This is a single String rather than a List, unlike most fields here, and this class never
     * splits it into parts.
     */
    @x
    private String banWords;
    @x
    private List<String> bmsg;
    @x
    private List<String> body;
    @x
    private List<String> car;
    @x
    private List<String> edu;
    @x
    private List<String> far_love;
    /**
     * Like hot_num, this reads 0 when never set. Because it is an int, it cannot hold a value
     * above Integer.MAX_VALUE.
     */
    @x
    private int fav_num;
    @x
    private List<String> gmsg;
    @x
    private int hot_num;
    @x
    private List<String> house;
    @x
    private List<String> income;
    @x
    private List<String> intimacy;
    @x
    private List<String> job;
    @x
    private List<String> marriage;
    @x
    private List<String> parents_live;
    @x
    private List<String> sex;
    @x
    private List<String> sign;
    @x
    private List<String> user_blood_type;
    /**
     * This starts at 0 until set. It is only stored here; no Dict in this class compares its
     * version with another's.
     */
    @x
    private long version;
    @x
    private List<String> want_child;

    public String getBanWords() {
        return banWords;
    }

    public List<String> getBmsg() {
        return bmsg;
    }

    public List<String> getBody() {
        return body;
    }

    public List<String> getCar() {
        return car;
    }

    public List<String> getEdu() {
        return edu;
    }

    public List<String> getFar_love() {
        return far_love;
    }

    public int getFav_num() {
        return fav_num;
    }

    public List<String> getGmsg() {
        return gmsg;
    }

    public int getHot_num() {
        return hot_num;
    }

    public List<String> getHouse() {
        return house;
    }

    public List<String> getIncome() {
        return income;
    }

    public List<String> getIntimacy() {
        return intimacy;
    }

    public List<String> getJob() {
        return job;
    }

    public List<String> getMarriage() {
        return marriage;
    }

    public List<String> getParents_live() {
        return parents_live;
    }

    public List<String> getSex() {
        return sex;
    }

    public List<String> getSign() {
        return sign;
    }

    public List<String> getUser_blood_type() {
        return user_blood_type;
    }

    public long getVersion() {
        return version;
    }

    public List<String> getWant_child() {
        return want_child;
    }

    public void setBanWords(String banWords) {
        this.banWords = banWords;
    }

    /**
     * This stores the caller's list object itself, as every list setter here does, so later edits
     * the caller makes to that list show up through this Dict.
     */
    public void setBmsg(List<String> bmsg) {
        this.bmsg = bmsg;
    }

    public void setBody(List<String> body) {
        this.body = body;
    }

    public void setCar(List<String> car) {
        this.car = car;
    }

    public void setEdu(List<String> edu) {
        this.edu = edu;
    }

    public void setFar_love(List<String> far_love) {
        this.far_love = far_love;
    }

    public void setFav_num(int fav_num) {
        this.fav_num = fav_num;
    }

    public void setGmsg(List<String> gmsg) {
        this.gmsg = gmsg;
    }

    public void setHot_num(int hot_num) {
        this.hot_num = hot_num;
    }

    public void setHouse(List<String> house) {
        this.house = house;
    }

    public void setIncome(List<String> income) {
        this.income = income;
    }

    public void setIntimacy(List<String> intimacy) {
        this.intimacy = intimacy;
    }

    public void setJob(List<String> job) {
        this.job = job;
    }

    public void setMarriage(List<String> marriage) {
        this.marriage = marriage;
    }

    public void setParents_live(List<String> parents_live) {
        this.parents_live = parents_live;
    }

    public void setSex(List<String> sex) {
        this.sex = sex;
    }

    public void setSign(List<String> sign) {
        this.sign = sign;
    }

    public void setUser_blood_type(List<String> user_blood_type) {
        this.user_blood_type = user_blood_type;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setWant_child(List<String> want_child) {
        this.want_child = want_child;
    }
}
