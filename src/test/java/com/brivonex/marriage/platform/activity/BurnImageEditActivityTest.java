/*
 * Opens a chat with a new peer for user "1" and picks a photo into the burn-image editor. It then
 * checks that sending it unchanged delivers an image message to the peer. The message must have
 * burn 0 and content equal to a key the server serves as a non-empty file.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.activity.ChatActivityTest.Peer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BurnImageEditActivityTest {

	/**
	 * The other side of the chat, which receives what the editor sends.
	 */
	Peer peer;
	BurnImageEditActivity edit;

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
		ChatActivityTest.logIn("1");
		peer = new Peer();
		ChatActivity chat = AppDriver.launch(ChatActivity.class, new Intent().putExtra("user_id", peer.id));
		AppDriver.settle(500);
		// pickPhoto returns the editor that opens from the chat's photo pick.
		edit = ChatActivityTest.pickPhoto(chat);
	}

	@Test
	public void aPlainPhotoIsSentAsItsKey() throws Exception {
		edit.sendButton.performClick();
		AppDriver.settle(2000);
		JSONObject got = peer.next("message");
		assertEquals("image", got.getString("media"));
		assertEquals(0, got.getInt("burn"));
		// Fetching "image/" plus the message content returns the uploaded bytes, showing that the
		// content is the upload key.
		assertTrue(ChatActivityTest.fetch("image/" + got.getString("content")).length > 0);
	}
}
