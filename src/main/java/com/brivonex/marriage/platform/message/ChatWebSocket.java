/*
 * Subclass of org.b.a.a_2 whose overrides drive MessageSender's shared static state. The String
 * overload stamps lastReceiveTime and queues each non-empty frame as a ReceiveTask on the
 * single-thread executor. The h overload clears welcomed, fails pending rows and sends a new
 * login, and the (code, reason, remote) overload fails pending rows as well.
 */
package com.brivonex.marriage.platform.message;

import android.text.TextUtils;

import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.common.UrlBuilder;

import java.net.URI;

import org.b.e.h;

final class ChatWebSocket extends org.b.a.a_2 {

    ChatWebSocket(URI uri, org.b.b.a_2 draft) {
        super(uri, draft);
    }

    @Override
    public void a(String json) {
        // Stamped before the empty check, so even an empty frame resets keepAlive's 45000 ms
        // silence check.
        MessageSender.lastReceiveTime = System.currentTimeMillis();
        z.a(json);

        if (TextUtils.isEmpty(json)) {
            z.b("##############json is empty.");

        } else {
        	MessageSender.executor.submit(new ReceiveTask(this, json));
        }
    }

    @Override
    public void a(h handshake) {
    	MessageSender.welcomed = false;
        z.b("Status: Connected to " + UrlBuilder.imSocketUrl);
        MessageSender.markPendingAsFailed();
        MessageSender.sendLogin();
    }

    @Override
    public void a(int code, String reason, boolean remote) {
        MessageSender.markPendingAsFailed();
        z.b("Connection close, code:" + code + ", reason:" + reason);
    }

    @Override
    public void a(Exception ex) {
        z.b("Connection error, reason:" + ex.getMessage());
    }
}
