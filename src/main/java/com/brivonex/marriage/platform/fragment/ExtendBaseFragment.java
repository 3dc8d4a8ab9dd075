/*
 * Extends the base fragment with a confirm/cancel dialog flow, a per-fragment c_2 instance built
 * from HttpClientSpiceService, and paired register/unregister helpers. Each of the three show
 * methods builds a new CommonDialog and stores it in commonDialog, replacing the previous
 * reference. Each then sets content or input and passes the dialog to showBaseCommonDialog. That
 * method fills any null listener with one that only dismisses, then shows the dialog. The VIP
 * variant logs the user's choice as an analytics event tagged with the given source, and on
 * confirm opens the privilege info page in WebViewActivity.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.view.View;

import com.h.a.a.c_2;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.CommonDialog;

public class ExtendBaseFragment extends BaseFragment {
    protected CommonDialog commonDialog; // 通用对话框
    protected c_2 spiceManager = new c_2(HttpClientSpiceService.class); // Http网络客户端

    protected void registEventBus() {
        try {
            // Any exception here is printed and swallowed, so a failed registration does not stop
            // the fragment.
            b.a.a.c_2.a().a(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showBaseCommonDialog(final CommonDialog dialog, String title, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // 设置标题
        if (title != null) dialog.setTitle(title);
        // 设置确定监听器
        if (confirmListener == null) {
            // The fallback listener only dismisses, so each button still closes the dialog when
            // the caller passes null.
            dialog.setConfirmListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setConfirmListener(confirmListener);
        }
        // 设置取消监听器
        if (cancelListener == null) {
            dialog.setCancelListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setCancelListener(cancelListener);
        }
        dialog.show();
    }

    protected void showCommonDialog(String title, String content, View.OnClickListener confirmListener, View.OnClickListener cancelListener, String confirmText, String cancelText) {
        commonDialog = new CommonDialog(getActivity());
        // 设置底部内容
        if (content != null) commonDialog.setContent(content);
        // 设置确定按钮文本
        if (confirmText != null) commonDialog.setConfirmText(confirmText);
        // 设置取消按钮文本
        if (cancelText != null) commonDialog.setCancelText(cancelText);
        // When content or a button text is null, the dialog keeps whatever it already shows.
        showBaseCommonDialog(commonDialog, title, confirmListener, cancelListener);
    }

    protected void showEditCommonDialog(String title, String input, int length, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        commonDialog = new CommonDialog(getActivity());
        commonDialog.setMode(1);
        // The input is prefilled with the given text and capped at length characters before the
        // shared title and listener setup runs.
        commonDialog.setInput(input);
        commonDialog.setInputMaxLength(length);
        showBaseCommonDialog(commonDialog, title, confirmListener, cancelListener);
    }

    protected void showVipCommonDialog(final String content, final String source) {
        commonDialog = new CommonDialog(getContext());
        commonDialog.showTipType(1);
        commonDialog.setContent(content);
        showBaseCommonDialog(commonDialog, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged first. The page URL then reaches WebViewActivity through the
                // "url" extra, and the dialog is dismissed last.
                event("pay_confirm_result", "source", source);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", UrlBuilder.getPrivilegeInfoUrl(1));
                startActivity(intent);
                commonDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel logs pay_cancel_result with the same source and dismisses, with no
                // navigation.
                event("pay_cancel_result", "source", source);
                commonDialog.dismiss();
            }
        });
    }

    protected void stopSpiceManager() {
        // c() is called only when b() returns true.
        if (spiceManager.b()) spiceManager.c();
    }

    protected void unRegistEventBus() {
        try {
            // As with registration, a failure is printed and not rethrown.
            b.a.a.c_2.a().b(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
