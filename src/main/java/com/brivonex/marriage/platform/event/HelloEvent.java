package com.brivonex.marriage.platform.event;

/**
 * Posted after greeting a user, so every screen showing that user disables its greet button.
 */
public class HelloEvent {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
