/*
 * Mirrors ListJson's data-plus-page shape, but its data is a NewPersonalsDataJson holding two
 * gendered lists instead of one ArrayList; NewPersonalsListJson binds PduJson to this type.
 */
package com.brivonex.marriage.platform.webservices.json;

import com.d.a.a.e.x;
import com.brivonex.marriage.platform.webservices.json.wapper.PageJson;

/**
 * 推荐列表数据 实体bean
 */
public class NewPersonalsDataListJson {
    @x
    private NewPersonalsDataJson data;
    @x
    private PageJson page;

    public NewPersonalsDataJson getData() {
        return data;
    }

    public PageJson getPage() {
        return page;
    }

    public void setData(NewPersonalsDataJson data) {
        this.data = data;
    }

    public void setPage(PageJson page) {
        this.page = page;
    }
}
