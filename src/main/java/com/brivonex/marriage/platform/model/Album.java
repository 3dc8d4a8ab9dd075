/*
 * Holds one album image record in eight String fields, each marked with @x, and can be written
 * with Java serialization. Values pass through the plain getters and setters unchanged, with no
 * validation or conversion. Any field never set stays null.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import java.io.Serializable;

public class Album implements Serializable{
    @x
    private String album_name;
    @x
    private String audit;
    @x
    private String create_time;
    @x
    private String id;
    @x
    private String img_url;
    /**
     * Like audit and is_head, this flag is a String rather than a boolean. A value is therefore
     * compared as text, and nothing in this class parses it or limits it to a range.
     */
    @x
    private String is_delete;
    @x
    private String is_head;
    @x
    private String user_id;


    public String getAlbum_name() {
        return album_name;
    }

    public String getAudit() {
        return audit;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getIs_head() {
        return is_head;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public void setIs_head(String is_head) {
        this.is_head = is_head;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
