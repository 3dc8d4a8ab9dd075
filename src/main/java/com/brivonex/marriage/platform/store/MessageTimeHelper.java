package com.brivonex.marriage.platform.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.brivonex.marriage.platform.PlatformApplication;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.QaManager;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.event.BlackToastEvent;
import com.brivonex.marriage.platform.event.UpdateUnreadEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Decides when a chat bubble shows its time, and stores every chat message frame: those received
 * over the socket and the local echo of each one sent. A frame is saved (or, for a message already
 * stored, its row updated) and its conversation updated before the Message is posted, because the
 * screens reload from the database.
 */
public class MessageTimeHelper {

    /** A message sent more than this many seconds after the one before it shows its time. */
    private static final long TIME_GAP_SECONDS = 300;

    /** Whether a message sent now shows its time after messages (oldest first). */
    public static boolean needShowTime(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return true;
        }
        return isLongAfter(String.valueOf(System.currentTimeMillis() / 1000),
                messages.get(messages.size() - 1).getTime());
    }

    private static boolean isLongAfter(String time, String before) {
        try {
            return Long.parseLong(time) - Long.parseLong(before) > TIME_GAP_SECONDS;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Stores and announces one "message" frame; runs on the UI thread. */
    public static void updateMessageTime(Message message) {
        String me = AppStore.getUserId();
        boolean outgoing = me.equals(message.getFrom_client_id());
        String peer = outgoing ? message.getTo_client_id() : message.getFrom_client_id();
        if (TextUtils.isEmpty(peer) || (!outgoing && AppStore.isBlackUser(peer))) {
            return;
        }
        if (TextUtils.isEmpty(message.getTime())) {
            message.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        }

        if (!updateStored(message)) {
            if (!outgoing) {
                message.setLocal_message(0);
                message.setRead(0);
                message.setLocal_show_time(isLongAfter(message.getTime(), lastTime(me, peer)) ? 1 : 0);
            }
            message.save();
            if (!"like".equals(message.getMedia()) && !"notice".equals(message.getMedia())) {
                updateConversation(message, peer, outgoing);
            }
            if (!outgoing) {
                sendReceipt(message);
                if (PlatformApplication.instance != null) {
                    PlatformApplication.instance.playNotificationSound();
                    // the yes to my private truth-or-dare question lets me ask one
                    if ("answer".equals(message.getMedia()) && PlatformApplication.instance
                            .getString(R.string.chat_truth_dare_private_agree_yes_text).equals(message.getContent())) {
                        QaManager.getInstance().saveAgreed(peer);
                    }
                }
            }
        }

        b.a.a.c_2.a().c(message);
        if (!outgoing) {
            b.a.a.c_2.a().c(new UpdateUnreadEvent());
        }
        // the server refuses a message to a user who blocked us with a text to show
        if (!TextUtils.isEmpty(message.getAlert())) {
            b.a.a.c_2.a().c(new BlackToastEvent(peer, message.getAlert()));
        }
    }

    /**
     * A frame with the guid of a stored message (the server's confirmation of one sent) updates
     * that row's status and server id; returns false when no row has the guid.
     */
    private static boolean updateStored(Message message) {
        if (TextUtils.isEmpty(message.getGuid())) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("local_status", message.getLocal_status());
        if (!TextUtils.isEmpty(message.getMessage_id())) {
            values.put("message_id", message.getMessage_id());
        }
        return DataSupport.updateAll(Message.class, values, "guid = ? and from_client_id = ?",
                message.getGuid(), message.getFrom_client_id()) > 0;
    }

    /** Time of the newest stored message between me and peer, or null. */
    private static String lastTime(String me, String peer) {
        Cursor cursor = DataSupport.findBySQL("select time from message where (from_client_id = ? and to_client_id = ?)"
                + " or (from_client_id = ? and to_client_id = ?) order by id desc limit 1", me, peer, peer, me);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static void updateConversation(Message message, String peer, boolean outgoing) {
        List<Conversation> found = DataSupport.where("user_id = ? and me_user_id = ?", peer, AppStore.getUserId())
                .find(Conversation.class);
        Conversation conversation = found.isEmpty() ? new Conversation() : found.get(0);
        conversation.setUser_id(peer);
        conversation.setMe_user_id(AppStore.getUserId());
        conversation.setTime(message.getTime());
        conversation.setContent(message.getContent());
        conversation.setMedia(message.getMedia());
        conversation.setBurn(message.getBurn());
        // outgoing frames carry the peer's avatar and name as well
        if (!TextUtils.isEmpty(message.getImg())) {
            conversation.setImg(message.getImg());
        }
        if (!TextUtils.isEmpty(message.getUser_name())) {
            conversation.setUser_name(message.getUser_name());
        }
        if (!outgoing) {
            if (!TextUtils.isEmpty(message.getIs_vip())) {
                conversation.setIs_vip(message.getIs_vip());
            }
            conversation.setUnread_count(conversation.getUnread_count() + 1);
        }
        conversation.save();
    }

    /** Tells the server a received message has arrived. */
    private static void sendReceipt(Message message) {
        if (TextUtils.isEmpty(message.getMessage_id())) {
            return;
        }
        Message receipt = new Message();
        receipt.setType("receipt");
        receipt.setMessage_id(message.getMessage_id());
        receipt.setOnline_msg(message.getOnline_msg());
        receipt.setFrom_client_id(message.getFrom_client_id());
        receipt.setTo_client_id(message.getTo_client_id());
        MessageSender.sendMessage(receipt);
    }
}
