package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

/**
 * One ad of the home header. img is relative to the manage host; url opens in the web view.
 */
public class RecommendCon {
    @x
    private String cid;
    @x
    private String title;
    @x
    private String url;
    @x
    private String img;

    public String getCid() {
        return cid;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
