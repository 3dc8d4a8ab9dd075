/*
 * Click handler for the pay confirm button: records a pay_confirm_result event with source search,
 * then opens WebViewActivity with the page from UrlBuilder.getPrivilegeInfoUrl(1) in the "url"
 * extra, and finally dismisses the dialog it was built with.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.common.Analytics;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.widget.CommonDialog;

class PayClickListener implements View.OnClickListener
{
    final FormView formView;

    final CommonDialog dialog;

    PayClickListener(FormView formView, CommonDialog dialog) {
        super();
        this.formView = formView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEventWithParam(formView.getContext(), "pay_confirm_result", "source","search");
        Intent intent = new Intent(formView.getContext(), WebViewActivity.class);
        intent.putExtra("url", UrlBuilder.getPrivilegeInfoUrl(1));
        formView.getContext().startActivity(intent);
        // The dialog is dismissed only after the activity start has been requested.
        dialog.dismiss();
    }
}
