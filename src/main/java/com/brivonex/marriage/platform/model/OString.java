/*
 * Carries a two-string result, success plus ext_additional_message, through plain getters and
 * setters that do no checking.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

public class OString {


    /*{success:string,ext_additional_message:string}*/

    @x
    private String success;
    /**
     * Unlike success, this field carries no x annotation.
     */
    private String ext_additional_message;

    public String getExt_additional_message() {
        return ext_additional_message;
    }

    public String getSuccess() {
        return success;
    }

    public void setExt_additional_message(String ext_additional_message) {
        this.ext_additional_message = ext_additional_message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
