package com.brivonex.marriage.platform.event;

/**
 * A notice from a user who blocked us; the chat with that user shows content as a toast.
 */
public class BlackToastEvent {
	private String userId;
	private String content;

	public BlackToastEvent(String userId, String content) {
		this.userId = userId;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getUserId() {
		return userId;
	}
}
