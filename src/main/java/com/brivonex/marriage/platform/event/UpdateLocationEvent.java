/*
 * Event carrying a position string and whether the update came from the registration flow.
 */
package com.brivonex.marriage.platform.event;

/**
 * 位置信息更新事件
 * 
 */
public class UpdateLocationEvent {
	
	private String position;
	/**
	 * Defaults to false, so senders outside registration need not set it.
	 */
	private boolean isFromRegist = false;

	public String getPosition() {
		return position;
	}
	
	public boolean isFromRegist() {
		return isFromRegist;
	}

	public void setFromRegist(boolean isFromRegist) {
		this.isFromRegist = isFromRegist;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
