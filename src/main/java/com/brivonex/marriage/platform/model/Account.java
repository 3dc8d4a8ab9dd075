package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

/**
 * A LitePal row holding one user id that registered on this device.
 */
public class Account extends DataSupport {
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
