/*
 * Groups an int index and a nickname with a list of RegisterBoyQaModel entries. Because that class
 * is also Serializable, the whole object can be written by Java serialization when the list
 * implementation is serializable.
 */
package com.brivonex.marriage.platform.model;

import java.io.Serializable;
import java.util.List;

public class RegisterBoy implements Serializable {
    /*{index: ,nickname: ,  list:[{qa_type:}]}*/
    private int index;
    private String nickname;
    private List<RegisterBoyQaModel> list ;

    public int getIndex() {
        return index;
    }

    public List<RegisterBoyQaModel> getList() {
        return list;
    }

    public String getNickname() {
        return nickname;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setList(List<RegisterBoyQaModel> list) {
        this.list = list;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
