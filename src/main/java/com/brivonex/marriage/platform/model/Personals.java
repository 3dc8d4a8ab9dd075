/*
 * Carries one profile record as plain String fields, each marked with x and reached through a
 * getter and setter that pass the reference through with no validation or parsing. Values that
 * read as numbers or times, such as age, height, like_num, view_num and create_time, stay text. A
 * caller that needs arithmetic or ordering must parse them and handle null, which every field
 * holds until its setter runs. Implementing Serializable lets a whole record pass through Java
 * serialization, and its String fields do not prevent that.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import java.io.Serializable;

public class Personals implements Serializable{

    /**
     * The field is spelled Id with a capital letter, and getId and setId are its accessors. setId
     * can assign it without this. because the parameter id differs in case.
     */
    @x
    private String Id;
    @x
    private String addr;
    @x
    private String age;
    @x
    private String count;
    @x
    private String create_time;
    @x
    private String del;
    @x
    private String height;
    @x
    private String img;
    @x
    private String like_friend;
    @x
    private String like_num;
    @x
    private String my_advantage;
    @x
    private String number;
    @x
    private String update_time;
    @x
    private String user_content;
    @x
    private String user_name;
    @x
    private String view_num;

    public String getAddr() {
        return addr;
    }

    public String getAge() {
        return age;
    }

    /**
     * Returns the text as stored. Comparing counts as Strings orders them lexically, so "10" sorts
     * before "9".
     */
    public String getCount() {
        return count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDel() {
        return del;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return Id;
    }

    public String getImg() {
        return img;
    }

    public String getLike_friend() {
        return like_friend;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getMy_advantage() {
        return my_advantage;
    }

    public String getNumber() {
        return number;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUser_content() {
        return user_content;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getView_num() {
        return view_num;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLike_friend(String like_friend) {
        this.like_friend = like_friend;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setMy_advantage(String my_advantage) {
        this.my_advantage = my_advantage;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUser_content(String user_content) {
        this.user_content = user_content;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
