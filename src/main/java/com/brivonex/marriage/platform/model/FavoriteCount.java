/*
 * Holds three Strings, favorite, favorited and visit, each marked @x. They are kept as text rather
 * than numbers, stay null until set and are never parsed here.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

public class FavoriteCount {
    @x
    private String favorite;
    @x
    private String favorited;
    @x
    private String visit;
    public String getFavorite() {
        return favorite;
    }

    public String getFavorited() {
        return favorited;
    }

    public String getVisit() {
        return visit;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setFavorited(String favorited) {
        this.favorited = favorited;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }
}
