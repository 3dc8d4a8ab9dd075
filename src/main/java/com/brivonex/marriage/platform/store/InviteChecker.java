package com.brivonex.marriage.platform.store;

import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.model.InviteImage;

import org.litepal.crud.DataSupport;

/**
 * Remembers whom the current user has asked to upload a photo (InviteImage rows), so each user is
 * asked once.
 */
public class InviteChecker {

    public static boolean isInvited(String userId) {
        return userId != null && DataSupport.where("from_client_id = ? and to_client_id = ?",
                AppStore.getUserId(), userId).count(InviteImage.class) > 0;
    }

    public static void markInvited(String userId) {
        if (userId == null || isInvited(userId)) {
            return;
        }
        InviteImage invite = new InviteImage();
        invite.setFrom_client_id(AppStore.getUserId());
        invite.setTo_client_id(userId);
        invite.setTime(System.currentTimeMillis());
        invite.save();
    }
}
