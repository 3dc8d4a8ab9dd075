/*
 * Event carrying a user id and whether that user is now blacked or not.
 */
package com.brivonex.marriage.platform.event;

public class BlackUserEvent {
	private String userId;
	private boolean black;

	/**
	 * The flag comes first and the id second, the reverse of the field order.
	 */
	public BlackUserEvent(boolean black, String userId){
		this.black = black;
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isBlack() {
		return black;
	}

	public void setBlack(boolean black) {
		this.black = black;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
