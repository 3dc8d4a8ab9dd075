/*
 * Cancel listener that only records a pay_cancel_result analytics event with source search; it
 * leaves the form and the dialog untouched.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.DialogInterface;

import com.brivonex.marriage.platform.common.Analytics;

class PayCancelListener implements DialogInterface.OnCancelListener
{
    final FormView formView;

    PayCancelListener(FormView formView) {
        super();
        this.formView = formView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Analytics.trackEventWithParam(formView.getContext(), "pay_cancel_result", "source","search");
    }
}
