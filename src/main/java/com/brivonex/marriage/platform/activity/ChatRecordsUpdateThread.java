/*
 * Copies the viewed profile's current nickname and avatar into the locally stored conversations
 * and chat messages with that user. It runs on its own thread so the database writes stay off the
 * UI thread.
 */
package com.brivonex.marriage.platform.activity;

import android.content.ContentValues;
import android.text.TextUtils;

import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;

import org.litepal.crud.DataSupport;

class ChatRecordsUpdateThread extends Thread {
    final ProfileActivity activity;

    ChatRecordsUpdateThread(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        // Empty values are left out, so a missing name or image never blanks what is already
        // stored.
        if(!TextUtils.isEmpty(this.activity.profileUser.getUser_name())) {
            values.put("user_name", this.activity.profileUser.getUser_name());
        }

        if(!TextUtils.isEmpty(this.activity.profileUser.getImg())) {
            values.put("img", this.activity.profileUser.getImg());
        }

        // When neither field is present, no update runs at all.
        if(values.size() != 0) {
            // Only the current account's conversation with this profile is changed. The match uses
            // profileUser's id.
            int convCount = DataSupport.updateAll(Conversation.class, values, "me_user_id = ? and user_id = ?", AppStore.getUserId(), this.activity.profileUser.getId());
            // Messages in both directions between the current user and activity.userId get the
            // same new name and image.
            int msgCount = DataSupport.updateAll(Message.class, values, "(from_client_id = ? and to_client_id = ?) or (to_client_id = ? and from_client_id = ?)", AppStore.getUserId(), this.activity.userId, AppStore.getUserId(), this.activity.userId);
            z.a("#########convCount:" + convCount + ", msgCount:" + msgCount);
        }

    }
}
