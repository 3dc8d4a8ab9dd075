/*
 * Holds rich, goddess and zy values for a userid at a given time. It works both as a LitePal row
 * through DataSupport and as a Serializable object.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Rank extends DataSupport implements Serializable{

    /**
     * Only rich, goddess and zy carry x. userid and time, declared after the constructor, do not.
     */
    @x
    private String rich;
    @x
    private String goddess;
    @x
    private String zy;

    /**
     * The parameter order is userid, time, rich, goddess, zy. All five are Strings, so swapped
     * arguments compile without error.
     */
    public Rank(String userid, String time, String rich, String goddess, String zy) {
        this.userid = userid;
        this.time = time;
        this.rich = rich;
        this.goddess = goddess;
        this.zy = zy;
    }

    private String userid;
    private String time;

    /**
     * Declaring the five-argument constructor removes Java's implicit default, so this empty one
     * keeps no-argument creation available.
     */
    public Rank() {
    }

    public String getGoddess() {
        return goddess;
    }

    public String getRich() {
        return rich;
    }

    public String getTime() {
        return time;
    }

    public String getUserid() {
        return userid;
    }

    public String getZy() {
        return zy;
    }

    public void setGoddess(String goddess) {
        this.goddess = goddess;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }
}
