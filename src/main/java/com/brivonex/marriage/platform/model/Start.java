/*
 * Holds a title, content, img and start_id as a LitePal entity through DataSupport, with each
 * field also marked with x.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

import org.litepal.crud.DataSupport;

public class Start extends DataSupport{

    @x
    private String title;
    /**
     * The annotation here sets a to "id" while the Java field is named start_id. It is the only
     * field in this class given such a value.
     */
    @x(a = "id")
    private String start_id;
    @x
    private String content;
    @x
    private String img;

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getStart_id() {
        return start_id;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setStart_id(String start_id) {
        this.start_id = start_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
