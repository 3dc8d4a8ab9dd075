/*
 * Runnable that MessageSender posts to the main-looper Handler so
 * MessageTimeHelper.updateMessageTime handles each parsed chat message on that thread.
 */
package com.brivonex.marriage.platform.message;

import com.brivonex.marriage.platform.store.MessageTimeHelper;
import com.brivonex.marriage.platform.model.Message;

final class DispatchTask implements Runnable {
	final Message message;

	DispatchTask(Message message) {
		this.message = message;
	}

	@Override
	public void run() {
		MessageTimeHelper.updateMessageTime(message);
	}
}
