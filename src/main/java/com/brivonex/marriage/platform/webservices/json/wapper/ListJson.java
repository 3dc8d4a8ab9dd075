/*
 * Pairs an ArrayList of T with a PageJson; the list-returning PduJson subclasses in this package
 * use it as their type argument for a list plus paging.
 */
package com.brivonex.marriage.platform.webservices.json.wapper;

import com.d.a.a.e.x;

import java.util.ArrayList;

public class ListJson<T> {
    @x
    private ArrayList<T> data;
    @x
    private PageJson page;

    public ArrayList<T> getData() {
        return data;
    }

    public PageJson getPage() {
        return page;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public void setPage(PageJson page) {
        this.page = page;
    }


}
