/*
 * Plain holder for one emoji cell: a drawable id for bundled resources, the text token as name,
 * and the image base name as path.
 */
package com.brivonex.marriage.platform.widget.emoji;

public class EmojiItem {
    private int resId;
    private String name;
    private String path;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
