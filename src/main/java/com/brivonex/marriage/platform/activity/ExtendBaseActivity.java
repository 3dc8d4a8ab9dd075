/*
 * Base activity that adds a network-state toast and prebuilt confirm/cancel dialogs used as
 * payment prompts. showMessageCommonDialog, showVipCommonDialog and showGoldCommonDialog each
 * create a fresh CommonDialog, set a tip type, get a pay URL from UrlBuilder.getPayUrl and pass
 * them to setPermissionAction. That method sets the message and goes through showBaseCommonDialog,
 * so confirm logs an event and opens WebViewActivity on the URL while cancel logs an event; both
 * then dismiss the dialog.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.jayfeng.lesscode.core.aa;
import com.jayfeng.lesscode.core.aj;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.widget.CommonDialog;

public class ExtendBaseActivity extends BaseActivity {

    /**
     * Holds the dialog built by the most recent show*CommonDialog call; each call replaces it.
     */
    protected CommonDialog commonDialog;

    protected void checkNetConnection(boolean showtoast) {
        // The toast appears only when aa.a() returns false and the caller asked for it through
        // showtoast.
        if (!aa.a() && showtoast) {
            aj.a(this, getStringByIds(R.string.net_not_work));
        }
    }

    /**
     * A null title leaves the dialog's current title in place; a null listener is replaced by one
     * that only dismisses the dialog.
     */
    protected void showBaseCommonDialog(final CommonDialog dialog, String title, View.OnClickListener clickListener,
                                        View.OnClickListener backlistener) {
        if (title != null) {
            dialog.setTitle(title);
        }

        if (clickListener == null) {
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setConfirmListener(clickListener);
        }

        if (backlistener == null) {
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setCancelListener(backlistener);
        }

        dialog.show();
    }

    private void setPermissionAction(final CommonDialog dialog, String message, final String source, final String url) {
        dialog.setContent(message);
        // A null title keeps whatever title the dialog already has; the source string tags both
        // analytics events.
        showBaseCommonDialog(dialog, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event("pay_confirm_result", "source", source);
                Intent intent = new Intent(ExtendBaseActivity.this, WebViewActivity.class);
                // The pay URL travels to WebViewActivity under the "url" extra.
                intent.putExtra("url", url);
                startActivity(intent);
                dialog.dismiss();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                event("pay_cancel_result", "source", source);
                dialog.dismiss();
            }
        });
    }

    protected void showMessageCommonDialog(String totalMessage, String source) {
        commonDialog = new CommonDialog(this);
        commonDialog.showTipType(2);
        String messageUrl = UrlBuilder.getPayUrl(2);
        setPermissionAction(commonDialog, totalMessage, source, messageUrl);
    }

    protected void showVipCommonDialog(String totalMessage, String source) {
        commonDialog = new CommonDialog(this);
        commonDialog.showTipType(1);

        String vipUrl = UrlBuilder.getPayUrl(1);
        setPermissionAction(commonDialog, totalMessage, source, vipUrl);
    }

    protected void showGoldCommonDialog(String totalMessage, String source) {
        commonDialog = new CommonDialog(this);
        commonDialog.showTipType(3);

        // Here the tip type is 3 while getPayUrl receives 99999; the message and VIP dialogs pass
        // the pairs 2/2 and 1/1.
        String goldUrl = UrlBuilder.getPayUrl(99999);
        setPermissionAction(commonDialog, totalMessage, source, goldUrl);

    }
}
