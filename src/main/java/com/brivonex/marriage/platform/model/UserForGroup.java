/*
 * Groups up to three User references with a vip flag that starts false, each read and written
 * through plain accessors with no checks.
 */
package com.brivonex.marriage.platform.model;

public class UserForGroup {
    private User user_1;
    private User user_2;
    private User user_3;
    private boolean vip = false;

    public User getUser_1() {
        return user_1;
    }

    public void setUser_1(User user_1) {
        this.user_1 = user_1;
    }

    public User getUser_2() {
        return user_2;
    }

    public void setUser_2(User user_2) {
        this.user_2 = user_2;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at the first users' ids: null, a missing first user or a missing id
        // on the other side gives false, and user_2, user_3 and vip never matter.
        if(obj==null||((UserForGroup)obj).getUser_1()==null||((UserForGroup)obj).getUser_1().getId()==null){
            return false;
        }else{
            return this.user_1.getId().equals(((UserForGroup) obj).getUser_1().getId());
        }
    }

    public User getUser_3() {
        return user_3;
    }

    public void setUser_3(User user_3) {
        this.user_3 = user_3;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
