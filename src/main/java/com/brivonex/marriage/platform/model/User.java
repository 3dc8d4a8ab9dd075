/*
 * Holds one user's profile as a mutable bean: almost every attribute, numbers such as age, height,
 * point and the counters included, is a String, while distance is a float and rank, image_list and
 * present_list are object references. Every getter and setter reads or writes its field directly
 * with no checks or conversion, so values come back exactly as they were passed in, null included.
 * equals and hashCode look only at id, and toString prints a fixed six-field subset. No
 * serialVersionUID is declared, so the JVM derives one from the class structure and adding,
 * removing or retyping a field changes it.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 用户实体类
 */

public class User implements Serializable {
    //用户id
    @x private String id;
    //用户名字
    @x private String user_name;
    //手机号
    @x private String phone;
    //手机验证状态
    @x private String phone_pass;
    //用户登录密码
    @x private String user_pwd;
    //用户性别
    @x private String sex;
    //用户年龄
    @x private String age;
    //地址
    @x private String addr;
    //位置
    @x private String position;
    //生日
    @x private String birthday;
    //学历
    @x private String edu;
    //微信号
    @x private String wechat;
    //点数
    @x private String point;
    //用户图片url
    @x private String img;
    /**
     * Stored and read independently of img and img_pass; nothing in this class keeps the three
     * consistent, so code that updates one must update the others itself.
     */
    @x private String img_p;
    //头像验证状态
    @x private String img_pass;
    //图片质量
    @x private String img_quality;
    //视频url
    @x private String video_url;
    /**
     * Like img_p, an independent String next to video_url, with no link between the two enforced
     * here.
     */
    @x private String video_p;
    //VIP状态
    @x private String is_vip;
    //VIP到期时间
    @x private String vip_time;
    //信用等级
    @x private String credit_level;
    //婚姻
    @x private String marriage;
    //是否愿意与父母同住
    @x private String parents_live;
    //语音url
    @x private String audio_url;
    //身份证验证状态
    @x private String idcard_pass;
    //职业
    @x private String job;
    //身高
    @x private String height;
    //体重
    @x private String weight;
    //收入
    @x private String income;
    //签名
    @x private String sign;
    //民族
    @x private String nation;
    //住房情况
    @x private String house;
    //购车情况
    @x private String car;
    //现居住地
    @x private String location;
    //热度
    @x private String hot;
    //登陆时间
    @x private String login_time;
    //创建时间
    @x private String create_time;
    /**
     * These three fields, like every String field in the class, stay null until a setter fills
     * them, so code reading them must cope with null as well as empty text.
     */
    @x private String features;
    @x private String far_love;
    @x private String want_child;
    //理想择偶条件年龄
    @x private String friend_age;
    //理想择偶条件学历
    @x private String friend_edu;
    //理想择偶条件性格
    @x private String friend_char;
    //理想择偶条件所在地
    @x private String friend_addr;
    //理想择偶条件身高
    @x private String friend_height;
    //理想择偶条件收入
    @x private String friend_income;
    //心动信息
    @x private String heart_msg;
    //饮酒情况
    @x private String drink;
    //吸烟情况
    @x private String smoking;
    //血型
    @x private String user_blood_type;
    //体型
    @x private String body;
    //qq号
    @x private String qq;
    /**
     * Kept as text like the login, recharge and consume counters below; code needing a number must
     * parse it, and Integer.parseInt throws NumberFormatException on null, empty or non-digit
     * text.
     */
    @x private String count;
    //亲密度
    @x private String intimacy;
    /**
     * Flag-style fields are Strings, not booleans, so the setter accepts any text and the allowed
     * values are decided wherever the field is read.
     */
    @x private String is_relation;
    @x private String msg_alert;
    //登录次数
    @x private String count_login;
    //充值次数
    @x private String count_recharge;
    //消费次数
    @x private String count_consume;
    //兴趣爱好
    @x private String interests;
    //纬度
    @x private String last_lat;
    //经度
    @x private String last_lng;
    //是否导入
    @x private String is_import;
    //资料完整度
    @x private String integrity;
    /**
     * equals ignores this and every other field except id, so two objects that differ here but
     * share an id still compare equal.
     */
    @x private String is_valid;
    @x private String msg;
    //用户等级
    @x private String user_level;
    /**
     * Held as text like login_time and create_time, so sorting users by it compares characters
     * rather than times unless the value is parsed first.
     */
    @x private String msg_time;
    @x private String is_vest;
    //与本用户之间的距离
    @x private float distance;
    @x private String currency;
    //jpush_id
    @x private String jpush_id;
    /**
     * Held by reference; getRank returns this same object, so changes made through it show up in
     * this User. When a User is serialized, a non-null Rank must itself be serializable or
     * writeObject fails with NotSerializableException.
     */
    @x private Rank rank;

    /**
     * Null until setImage_list runs, not an empty list; the setter keeps the caller's list object
     * and the getter returns it uncopied, so additions or removals by either side are seen by
     * both.
     */
    @x private List<Album>image_list;
    /**
     * Follows the same rules as image_list: it starts null and is stored and returned as the very
     * list object passed in.
     */
    @x private List<Present> present_list;
    /**
     * Equality rests on id alone, so two User objects with the same id are the same user whatever
     * their other fields hold. An argument that is not a User is never equal, and two users whose
     * ids are both unset compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument, or one that is not a User, is never equal.
        if(!(obj instanceof User)){
            // A subclass instance passes the instanceof test, so a subclass object with the same
            // id is equal to a plain User.
            return false;
        }
        // An unset id equals only another unset id.
        return Objects.equals(this.getId(), ((User) obj).getId());
    }

    /**
     * Getters in this class return fields directly, with no defaulting, so an unset field comes
     * back as null.
     */
    public String getAddr() {
        return addr;
    }

    /**
     * age is text stored separately from birthday; this class never derives one from the other, so
     * the two can disagree.
     */
    public String getAge() {
        return age;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBody() {
        return body;
    }

    public String getCar() {
        return car;
    }

    public String getCount() {
        return count;
    }

    public String getCount_consume() {
        return count_consume;
    }

    public String getCount_login() {
        return count_login;
    }

    public String getCount_recharge() {
        return count_recharge;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCredit_level() {
        return credit_level;
    }

    public String getCurrency() {
        return currency;
    }

    public float getDistance() {
        return distance;
    }

    public String getDrink() {
        return drink;
    }

    public String getEdu() {
        return edu;
    }

    public String getFar_love() {
        return far_love;
    }

    public String getFeatures() {
        return features;
    }

    public String getFriend_addr() {
        return friend_addr;
    }

    public String getFriend_age() {
        return friend_age;
    }

    public String getFriend_char() {
        return friend_char;
    }

    public String getFriend_edu() {
        return friend_edu;
    }

    public String getFriend_height() {
        return friend_height;
    }

    public String getFriend_income() {
        return friend_income;
    }

    public String getHeart_msg() {
        return heart_msg;
    }

    public String getHeight() {
        return height;
    }

    public String getHot() {
        return hot;
    }

    public String getHouse() {
        return house;
    }

    public String getId() {
        return id;
    }

    public List<Present> getPresent_list() {
        return present_list;
    }

    public String getIdcard_pass() {
        return idcard_pass;
    }

    public List<Album> getImage_list() {
        return image_list;
    }

    public String getImg() {
        return img;
    }

    public String getImg_p() {
        return img_p;
    }

    public String getImg_pass() {
        return img_pass;
    }

    public String getImg_quality() {
        return img_quality;
    }

    public String getIncome() {
        return income;
    }

    public String getIntegrity() {
        return integrity;
    }

    public String getInterests() {
        return interests;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public String getIs_import() {
        return is_import;
    }

    public String getIs_relation() {
        return is_relation;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public String getIs_vest() {
        return is_vest;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getJob() {
        return job;
    }

    public String getJpush_id() {
        return jpush_id;
    }

    /**
     * Latitude and longitude are returned as separate Strings; code computing distances must parse
     * both, and nothing in this class fills distance from them.
     */
    public String getLast_lat() {
        return last_lat;
    }

    public String getLast_lng() {
        return last_lng;
    }

    public String getLocation() {
        return location;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg_alert() {
        return msg_alert;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public String getNation() {
        return nation;
    }

    public String getParents_live() {
        return parents_live;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_pass() {
        return phone_pass;
    }

    public String getPoint() {
        return point;
    }

    public String getPosition() {
        return position;
    }

    public String getQq() {
        return qq;
    }

    public Rank getRank() {
        return rank;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getSmoking() {
        return smoking;
    }

    public String getUser_blood_type() {
        return user_blood_type;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public String getVideo_p() {
        return video_p;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVip_time() {
        return vip_time;
    }

    public String getWant_child() {
        return want_child;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Kept consistent with equals: both use only id, so equal users always share a hash code. This
     * needs a non-null id, so set id before putting a User into a HashSet or using it
     * as a HashMap key.
     */
    @Override
    public int hashCode() {
        // For example, two User objects both with id "42" but different names produce the same
        // hash and compare equal, so a HashSet keeps only the first one added and a HashMap treats
        // them as one key.
        return this.getId().hashCode();
    }

    /**
     * Like every setter here, this stores the argument as given, null or empty text included, with
     * no trimming or validation.
     */
    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCount_consume(String count_consume) {
        this.count_consume = count_consume;
    }

    public void setCount_login(String count_login) {
        this.count_login = count_login;
    }

    public void setCount_recharge(String count_recharge) {
        this.count_recharge = count_recharge;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCredit_level(String credit_level) {
        this.credit_level = credit_level;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Any float, negative values and NaN included, is stored as passed; nothing here limits the
     * range.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public void setFar_love(String far_love) {
        this.far_love = far_love;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public void setFriend_addr(String friend_addr) {
        this.friend_addr = friend_addr;
    }

    public void setFriend_age(String friend_age) {
        this.friend_age = friend_age;
    }

    public void setFriend_char(String friend_char) {
        this.friend_char = friend_char;
    }

    public void setFriend_edu(String friend_edu) {
        this.friend_edu = friend_edu;
    }

    public void setFriend_height(String friend_height) {
        this.friend_height = friend_height;
    }

    public void setFriend_income(String friend_income) {
        this.friend_income = friend_income;
    }

    public void setHeart_msg(String heart_msg) {
        this.heart_msg = heart_msg;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    /**
     * Changing the id of a User already held in a HashSet or used as a HashMap key changes its
     * hash code, so the collection can no longer find it under either id; remove it first, change
     * the id, then add it back.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIdcard_pass(String idcard_pass) {
        this.idcard_pass = idcard_pass;
    }

    /**
     * Stores the reference itself, so later changes the caller makes to this list are visible
     * through getImage_list.
     */
    public void setImage_list(List<Album> image_list) {
        this.image_list = image_list;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImg_p(String img_p) {
        this.img_p = img_p;
    }

    public void setImg_pass(String img_pass) {
        this.img_pass = img_pass;
    }

    public void setImg_quality(String img_quality) {
        this.img_quality = img_quality;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIntegrity(String integrity) {
        this.integrity = integrity;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public void setIs_import(String is_import) {
        this.is_import = is_import;
    }

    public void setIs_relation(String is_relation) {
        this.is_relation = is_relation;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public void setIs_vest(String is_vest) {
        this.is_vest = is_vest;
    }

    /**
     * is_vip and vip_time are set independently; this class never compares vip_time with the
     * current time, so a past date leaves is_vip as it was.
     */
    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setJpush_id(String jpush_id) {
        this.jpush_id = jpush_id;
    }

    public void setLast_lat(String last_lat) {
        this.last_lat = last_lat;
    }

    public void setLast_lng(String last_lng) {
        this.last_lng = last_lng;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_alert(String msg_alert) {
        this.msg_alert = msg_alert;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setParents_live(String parents_live) {
        this.parents_live = parents_live;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_pass(String phone_pass) {
        this.phone_pass = phone_pass;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Same as setImage_list: the passed list is kept by reference and may be null.
     */
    public void setPresent_list(List<Present> present_list) {
        this.present_list = present_list;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    public void setUser_blood_type(String user_blood_type) {
        this.user_blood_type = user_blood_type;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public void setVideo_p(String video_p) {
        this.video_p = video_p;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVip_time(String vip_time) {
        this.vip_time = vip_time;
    }

    public void setWant_child(String want_child) {
        this.want_child = want_child;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString(){
        // Only these six fields appear; id, name and the rest are left out. With distance never
        // set and the others null, the result reads
        // "distance:0.0,currency:null,credit_level:null,idcard_pass:null,img_p:null,jpush_id:null",
        // since string concatenation turns null into the text null.
        return ("distance:"+distance+",currency:"+currency+",credit_level:"+credit_level+",idcard_pass:"+idcard_pass+",img_p:"+img_p+",jpush_id:"+jpush_id);
    }
}
