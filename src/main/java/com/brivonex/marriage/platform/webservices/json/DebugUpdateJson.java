/*
 * Holds four update values, each read and written through a plain getter and setter pair: download
 * and log strings, an int vercode and a vername string.
 */
package com.brivonex.marriage.platform.webservices.json;

import com.d.a.a.e.x;

public class DebugUpdateJson {
	@x
	private String download;
	@x
	private String log;
	/**
	 * vercode reads as 0 until setVercode is called.
	 */
	@x
	private int vercode;
	@x
	private String vername;
	
	public String getDownload() {
		return download;
	}
	public String getLog() {
		return log;
	}
	public int getVercode() {
		return vercode;
	}
	public String getVername() {
		return vername;
	}
	public void setDownload(String download) {
		this.download = download;
	}
	public void setLog(String log) {
		this.log = log;
	}
	public void setVercode(int vercode) {
		this.vercode = vercode;
	}
	public void setVername(String vername) {
		this.vername = vername;
	}
}
