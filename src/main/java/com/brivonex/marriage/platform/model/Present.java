/*
 * Carries one gift record as String fields, each marked with x and exposed through a getter and
 * setter pair that stores or returns the reference unchanged. Several ideas appear twice under
 * different fields, such as create_time beside createtime and name beside present_name. No
 * accessor links a pair, so writing one leaves the other as it was. The class implements
 * Serializable and every field is a String, so a record passes through Java serialization as a
 * whole. Numeric-looking values like gold, point, weight and num are kept as text and must be
 * parsed by the caller.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import java.io.Serializable;

public class Present implements Serializable{


    /**
     * createtime : 1494384778
     * createuserid : 1
     * createusername : 管理员A
     * from_user_name : 高富帅
     * gold : 1
     * id : 10
     * is_delete : 0
     * name : 爱心
     * pid : 14676
     * point : 0
     * present_type : 2
     * state : 0
     * updatetime : 1494384778
     * updateuserid : 1
     * updateusername : 管理员A
     */

    @x
    private String create_time;
    /**
     * This field is separate from create_time above. The sample key list names only createtime,
     * and getCreatetime and getCreate_time each read their own field.
     */
    @x
    private String createtime;
    @x
    private String createuserid;
    @x
    private String createusername;
    /**
     * from_user_img, the fields from from_id down to present_name, and create_time are absent from
     * the sample key list above. They are read and written the same way as the listed ones.
     */
    @x
    private String from_user_img;
    @x
    private String from_user_name;
    @x
    private String gold;
    /**
     * The sample list names this key id in lower case, while the field is Id. setId writes it
     * without this. since its parameter differs in case.
     */
    @x
    private String Id;
    @x
    private String is_delete;
    /**
     * name and present_name are independent fields, so setting either leaves the other null unless
     * it is set too.
     */
    @x
    private String name;
    @x
    private String pid;
    @x
    private String point;
    @x
    private String present_type;
    @x
    private String state;
    @x
    private String updatetime;
    @x
    private String updateuserid;
    @x
    private String updateusername;
    @x
    private String from_id;
    @x
    private String weight;
    @x
    private String is_ground;
    @x
    private String img_url;
    @x
    private String num;
    @x
    private String present_name;

    public String getCreate_time() {
        return create_time;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCreateuserid() {
        return createuserid;
    }

    public String getCreateusername() {
        return createusername;
    }

    public String getFrom_user_img() {
        return from_user_img;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    /**
     * Returns the stored text. A value such as "1" must be parsed before any arithmetic, and an
     * unset gold returns null.
     */
    public String getGold() {
        return gold;
    }

    public String getId() {
        return Id;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getPoint() {
        return point;
    }

    public String getPresent_type() {
        return present_type;
    }

    public String getState() {
        return state;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUpdateuserid() {
        return updateuserid;
    }

    public String getUpdateusername() {
        return updateusername;
    }

    public String getFrom_id() {
        return from_id;
    }

    public String getWeight() {
        return weight;
    }

    public String getIs_ground() {
        return is_ground;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getNum() {
        return num;
    }

    public String getPresent_name() {
        return present_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCreateuserid(String createuserid) {
        this.createuserid = createuserid;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }

    public void setFrom_user_img(String from_user_img) {
        this.from_user_img = from_user_img;
    }

    public void setFrom_user_name(String from_user_name) {
        this.from_user_name = from_user_name;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPresent_type(String present_type) {
        this.present_type = present_type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUpdateuserid(String updateuserid) {
        this.updateuserid = updateuserid;
    }

    public void setUpdateusername(String updateusername) {
        this.updateusername = updateusername;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setIs_ground(String is_ground) {
        this.is_ground = is_ground;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPresent_name(String present_name) {
        this.present_name = present_name;
    }
}
