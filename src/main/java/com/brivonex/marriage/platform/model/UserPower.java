/*
 * Carries a list of privilege id strings and can render them as one comma-separated string.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import java.util.Iterator;
import java.util.List;

public class UserPower {

    //权限id列表
    @x
    private List<String> privilege_id;

    public List<String> getPrivilege_id() {
        return privilege_id;
    }

    public void setPrivilege_id(List<String> privilege_id) {
        this.privilege_id = privilege_id;
    }

    @Override
    public String toString() {
        // Appends each id followed by a comma, so ["3","7"] becomes "3,7," with a trailing comma,
        // and an empty list gives an empty string.
        Iterator<String> iterator = privilege_id.iterator();
        String user_id="";
        while (iterator.hasNext()) {
            user_id += iterator.next()+",";
        }
        return user_id;
    }
}
