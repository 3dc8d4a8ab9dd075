/*
 * Wraps one PagerJson; ListJson and NewPersonalsDataListJson reach the paging counters through
 * getPage().getPager().
 */
package com.brivonex.marriage.platform.webservices.json.wapper;

import com.d.a.a.e.x;

public class PageJson {
	@x
	private PagerJson pager;

	public PagerJson getPager() {
		return pager;
	}

	public void setPager(PagerJson pager) {
		this.pager = pager;
	}
	
}
