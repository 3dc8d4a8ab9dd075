/*
 * Holds two lists of Tag, boy and girl, both marked with x, and either stays null until its setter
 * is called.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import java.util.List;

public class TagDict {
    @x
    private List<Tag> boy;
    @x
    private List<Tag> girl;

    public List<Tag> getBoy() {
        return boy;
    }

    public List<Tag> getGirl() {
        return girl;
    }

    public void setBoy(List<Tag> boy) {
        this.boy = boy;
    }

    public void setGirl(List<Tag> girl) {
        this.girl = girl;
    }
}
