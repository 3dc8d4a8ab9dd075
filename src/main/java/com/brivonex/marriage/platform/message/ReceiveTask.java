/*
 * Runs MessageSender.onMessageReceived for one frame, then sleeps 40 ms, so on the single-thread
 * executor consecutive frames start at least 40 ms apart.
 */
package com.brivonex.marriage.platform.message;

class ReceiveTask implements Runnable {
	final ChatWebSocket client;
	final String json;

	ReceiveTask(ChatWebSocket client, String json) {
		this.client = client;
		this.json = json;
	}

	@Override
	public void run() {
		MessageSender.onMessageReceived(json);
		try {
			Thread.sleep(40L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
