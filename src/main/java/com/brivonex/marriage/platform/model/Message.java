/*
 * A LitePal model, also Serializable, for one message record. Most fields are marked @x, and the
 * record holds a back reference to its Conversation. The fields hold message data such as content,
 * img, type, price and token, alongside local_ fields and read, many of which start with fixed
 * non-null defaults. Every value passes through plain getters and setters with no checks.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Message extends DataSupport implements Serializable{
    @x(a = "id")
    private String message_id;
    /**
     * LitePal uses this int id as the row's primary key and fills it in on save, so it reads 0
     * before the first save. It is never linked to message_id.
     */
    private int id;
    @x
    private String time;
    @x
    private String content;
    @x
    private String img;
    @x
    private String from_client_id;
    @x
    private String guid;
    @x
    private String to_client_id;
    /**
     * Unlike the String fields around it, price is an int, so it reads 0 when never set.
     */
    @x
    private int price;
    @x
    private String token;
    @x
    private String type;

    @x
    private String likey;
    @x
    private String present_name;
    @x
    private String present_img;
    @x
    private String present_upid;
    @x
    private String media;
    @x
    private String is_vip;
    @x
    private String user_name;
    @x
    private String code;
    @x
    private String options;

    @x
    private String duration;
    @x
    private String online_msg;
    @x
    private String alert;
    private int read = 1;
    private Conversation conversation;

    /**
     * rating starts as the string "0" and alt as an empty String, so getRating and getAlt return
     * non-null values until a setter is given null.
     */
    @x
    private String rating = "0";
    @x
    private String alt = "";

    /**
     * Like Conversation's burn, this starts at 0, and local_burn_read and local_burn_paid below
     * also start at 0.
     */
    @x
    private int burn = 0;
    @x
    private int local_burn_read = 0;
    @x
    private int local_burn_paid = 0;

    /**
     * This is the only local_ int that starts at 1; every other local_ int in the class starts at
     * 0.
     */
    @x
    private int local_status = 1;
    @x
    private int local_message = 0;
    @x
    private int local_show_time  = 0 ;
    @x
    private int local_tip_avatar = 0 ;
    @x
    private int local_recommend_user = 0;

    /**
     * local_audio and local_img are Strings left null until set, while local_audio_size is a long
     * that starts at 0.
     */
    @x
    private String local_audio;
    @x
    private long local_audio_size;
    @x
    private String local_img;
    public String getAlert() {
        return alert;
    }

    public String getAlt() {
        return alt;
    }

    public int getBurn() {
        return burn;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDuration() {
        return duration;
    }

    public String getFrom_client_id() {
        return from_client_id;
    }

    public String getGuid() {
        return guid;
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

    public String getLikey() {
        return likey;
    }

    public String getLocal_audio() {
        return local_audio;
    }

    public long getLocal_audio_size() {
        return local_audio_size;
    }

    public int getLocal_burn_paid() {
        return local_burn_paid;
    }

    public int getLocal_burn_read() {
        return local_burn_read;
    }

    public String getLocal_img() {
        return local_img;
    }

    public int getLocal_message() {
        return local_message;
    }

    public int getLocal_recommend_user() {
        return local_recommend_user;
    }

    public int getLocal_show_time() {
        return local_show_time;
    }

    public int getLocal_status() {
        return local_status;
    }

    public int getLocal_tip_avatar() {
        return local_tip_avatar;
    }

    public String getMedia() {
        return media;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getOnline_msg() {
        return online_msg;
    }

    public String getOptions() {
        return options;
    }

    public String getPresent_img() {
        return present_img;
    }

    public String getPresent_name() {
        return present_name;
    }

    public String getPresent_upid() {
        return present_upid;
    }

    public int getPrice() {
        return price;
    }

    public String getRating() {
        return rating;
    }

    public int getRead() {
        return read;
    }

    public String getTime() {
        return time;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setBurn(int burn) {
        this.burn = burn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This stores only the reference and does not add this message to that Conversation's
     * messageList, so a caller must keep both sides in step.
     */
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFrom_client_id(String from_client_id) {
        this.from_client_id = from_client_id;
    }

    public void setGuid(String guid) {
        this.guid = guid;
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

    public void setLikey(String likey) {
        this.likey = likey;
    }

    public void setLocal_audio(String local_audio) {
        this.local_audio = local_audio;
    }

    public void setLocal_audio_size(long local_audio_size) {
        this.local_audio_size = local_audio_size;
    }

    public void setLocal_burn_paid(int local_burn_paid) {
        this.local_burn_paid = local_burn_paid;
    }

    public void setLocal_burn_read(int local_burn_read) {
        this.local_burn_read = local_burn_read;
    }

    public void setLocal_img(String local_img) {
        this.local_img = local_img;
    }

    public void setLocal_message(int local_message) {
        this.local_message = local_message;
    }

    public void setLocal_recommend_user(int local_recommend_user) {
        this.local_recommend_user = local_recommend_user;
    }

    public void setLocal_show_time(int local_show_time) {
        this.local_show_time = local_show_time;
    }

    public void setLocal_status(int local_status) {
        this.local_status = local_status;
    }

    public void setLocal_tip_avatar(int local_tip_avatar) {
        this.local_tip_avatar = local_tip_avatar;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    /**
     * This changes only message_id; the int id that LitePal keys rows by stays as it was.
     */
    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setOnline_msg(String online_msg) {
        this.online_msg = online_msg;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setPresent_img(String present_img) {
        this.present_img = present_img;
    }

    public void setPresent_name(String present_name) {
        this.present_name = present_name;
    }

    public void setPresent_upid(String present_upid) {
        this.present_upid = present_upid;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTo_client_id(String to_client_id) {
        this.to_client_id = to_client_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
