/*
 * Stores a page position and its neighbours as plain values: three Strings (callJs, pageTit,
 * pageUnit) and ten ints such as pageNow, pageSum and the first, last, previous, next, begin and
 * end numbers. PageJson holds one instance, reached via getPager().
 */
package com.brivonex.marriage.platform.webservices.json.wapper;

import com.d.a.a.e.x;

public class PagerJson {
	@x
	private String callJs;
	@x
	private int pageAb;
	@x
	private int pageAe;
	/**
	 * Unset int fields read as 0 and unset Strings as null, so a missing counter looks the same as
	 * a real page 0.
	 */
	@x
	private int pageBeginNum;
	@x
	private int pageEndNum;
	@x
	private int pageFirstNum;
	@x
	private int pageLastNum;
	/**
	 * Nothing links pageNextNum or pagePrevNum to pageNow; each holds whatever was set, even a
	 * negative value or one above pageSum.
	 */
	@x
	private int pageNextNum;
	@x
	private int pageNow;
	@x
	private int pagePrevNum;
	@x
	private int pageSum;
	@x
	private String pageTit;
	@x
	private String pageUnit;
	
	/**
	 * Every accessor below is a direct pass-through with no range or null checks.
	 */
	public String getCallJs() {
		return callJs;
	}
	public int getPageAb() {
		return pageAb;
	}
	public int getPageAe() {
		return pageAe;
	}
	public int getPageBeginNum() {
		return pageBeginNum;
	}
	public int getPageEndNum() {
		return pageEndNum;
	}
	public int getPageFirstNum() {
		return pageFirstNum;
	}
	public int getPageLastNum() {
		return pageLastNum;
	}
	public int getPageNextNum() {
		return pageNextNum;
	}
	public int getPageNow() {
		return pageNow;
	}
	public int getPagePrevNum() {
		return pagePrevNum;
	}
	public int getPageSum() {
		return pageSum;
	}
	public String getPageTit() {
		return pageTit;
	}
	public String getPageUnit() {
		return pageUnit;
	}
	public void setCallJs(String callJs) {
		this.callJs = callJs;
	}
	public void setPageAb(int pageAb) {
		this.pageAb = pageAb;
	}
	public void setPageAe(int pageAe) {
		this.pageAe = pageAe;
	}
	public void setPageBeginNum(int pageBeginNum) {
		this.pageBeginNum = pageBeginNum;
	}
	public void setPageEndNum(int pageEndNum) {
		this.pageEndNum = pageEndNum;
	}
	public void setPageFirstNum(int pageFirstNum) {
		this.pageFirstNum = pageFirstNum;
	}
	public void setPageLastNum(int pageLastNum) {
		this.pageLastNum = pageLastNum;
	}
	public void setPageNextNum(int pageNextNum) {
		this.pageNextNum = pageNextNum;
	}
	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}
	public void setPagePrevNum(int pagePrevNum) {
		this.pagePrevNum = pagePrevNum;
	}
	public void setPageSum(int pageSum) {
		this.pageSum = pageSum;
	}
	public void setPageTit(String pageTit) {
		this.pageTit = pageTit;
	}
	public void setPageUnit(String pageUnit) {
		this.pageUnit = pageUnit;
	}
	
}
