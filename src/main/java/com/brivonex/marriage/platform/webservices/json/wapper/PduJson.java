package com.brivonex.marriage.platform.webservices.json.wapper;

import com.d.a.a.e.x;

/**
 * Envelope of every API reply: {"code":200,"message":"","result":...}. The upload token reply also
 * carries the token at the top level as data. Fields missing from the reply keep their defaults.
 */
public class PduJson<T> {
    @x
    private int code;
    @x
    private String message;
    @x
    private T result;
    @x
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
