/*
 * Event carrying a present to send: the receiving user's id, name and image, the present's id,
 * name and image, and a request code.
 */
package com.brivonex.marriage.platform.event;

/**
 * 发送礼物事件
 * 
 */
public class SendPresentEvent {

	/**
	 * Stays 0 unless setRequestCode runs.
	 */
	private int requestCode = 0;
	
	/**
	 * All six string fields start null and are filled only through their setters; nothing here
	 * checks that they are set.
	 */
	private String toUserId;
	private String toUserName;
	private String toUserImg;
	private String presentId;
	private String presentName;
	private String presentImg;

	public String getPresentId() {
		return presentId;
	}

	public String getPresentImg() {
		return presentImg;
	}

	public String getPresentName() {
		return presentName;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public String getToUserId() {
		return toUserId;
	}

	public String getToUserImg() {
		return toUserImg;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setPresentId(String presentId) {
		this.presentId = presentId;
	}

	public void setPresentImg(String presentImg) {
		this.presentImg = presentImg;
	}

	public void setPresentName(String presentName) {
		this.presentName = presentName;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public void setToUserImg(String toUserImg) {
		this.toUserImg = toUserImg;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}
}
