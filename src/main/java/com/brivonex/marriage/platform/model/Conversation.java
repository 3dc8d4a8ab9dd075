/*
 * A LitePal model for one conversation row between me_user_id and user_id. It holds the latest
 * content, time and media, plus int counters such as unread_count, notice, burn and recommend. Its
 * messageList and Message's conversation field form the two sides LitePal uses for a one-to-many
 * link to Message rows. The class is Serializable, so writing an instance also writes its list and
 * each Message in it.
 */
package com.brivonex.marriage.platform.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Conversation extends DataSupport implements Serializable{
    /**
     * LitePal treats an int field named id as the row's primary key and fills it in on save, so a
     * new instance reads 0 until it is saved.
     */
    private int id;
    private String img;
    private String me_user_id;
    private String user_id;
    private String user_name;

    private int recommend;

    private String media;
    private String is_vip;
    private String content;
    private String time;
    /**
     * Both notice and burn are set to 0 explicitly, while unread_count and recommend reach 0
     * through the Java default; all four therefore start at zero.
     */
    private int notice = 0 ;
    private int unread_count;

    private int burn = 0;

    /**
     * This starts as an empty ArrayList, so getMessageList returns null only if setMessageList was
     * given null. The getter returns this same list object, so a caller that adds to it changes
     * this Conversation.
     */
    private List<Message> messageList = new ArrayList<Message>();

    public int getBurn() {
        return burn;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getMe_user_id() {
        return me_user_id;
    }

    public String getMedia() {
        return media;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public int getNotice() {
        return notice;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getTime() {
        return time;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setBurn(int burn) {
        this.burn = burn;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setMe_user_id(String me_user_id) {
        this.me_user_id = me_user_id;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
