/*
 * Confirm handler for BuyPresentDialog. It packs the dialog's present and recipient fields into a
 * SendPresentEvent, passes the event on, then dismisses the dialog.
 */
package com.brivonex.marriage.platform.widget;

import android.view.View;

import com.brivonex.marriage.platform.event.SendPresentEvent;

class SendPresentClickListener implements View.OnClickListener {

    final BuyPresentDialog dialog;

    SendPresentClickListener(BuyPresentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Fields are read at click time, so values set after the dialog was built are included.
        // Any setter never called yields null, or 0 for the request code.
        SendPresentEvent event = new SendPresentEvent();

        event.setPresentId(dialog.presentId);
        event.setPresentName(dialog.presentName);
        event.setPresentImg(dialog.presentImg);
        event.setToUserId(dialog.toUserId);
        event.setToUserImg(dialog.toUserImg);
        event.setToUserName(dialog.toUserName);
        event.setRequestCode(dialog.requestCode);

        b.a.a.c_2.a().c(event);

        dialog.dismiss();
    }
}
