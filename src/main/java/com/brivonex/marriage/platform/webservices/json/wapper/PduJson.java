package com.brivonex.marriage.platform.webservices.json.wapper;

import com.d.a.a.e.x;

/**
 * Envelope of every API reply: {"code":200,"message":"","result":...}. Fields missing from the reply
 * keep their defaults.
 */
public class PduJson<T> {
    @x
    private int code;
    @x
    private String message;
    @x
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
