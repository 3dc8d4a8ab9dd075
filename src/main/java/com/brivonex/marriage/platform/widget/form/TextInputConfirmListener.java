/*
 * Validates the text typed into the edit dialog against the form's minimum length, maximum length
 * and optional pattern, in that order, and stores it in the form only if all three pass. Every
 * path notifies the change listener, if set, with the form's current value and closes the dialog.
 */
package com.brivonex.marriage.platform.widget.form;

import android.text.TextUtils;
import android.view.View;

import com.jayfeng.lesscode.core.aj;
import com.brivonex.marriage.platform.widget.CommonDialog;

import java.util.regex.Pattern;

class TextInputConfirmListener implements View.OnClickListener
{
    final FormClickListener parent;

    final CommonDialog      dialog;

    TextInputConfirmListener(FormClickListener parent, CommonDialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String input = dialog.getInput();
        // Example: with minLength 2, input "a" fails here; the form keeps its old value, but the
        // listener is still told and the dialog still closes.
        if (input.length() < parent.formView.minLength) {
            aj.a(parent.formView.getContext(), "长度不能小于" + String.valueOf(parent.formView.minLength));
        }
        else if (input.length() > parent.formView.maxLength) {
            aj.a(parent.formView.getContext(), "长度不能大于" + String.valueOf(parent.formView.maxLength));
        }
        else if (!TextUtils.isEmpty(parent.formView.pattern)
                && !Pattern.compile(parent.formView.pattern).matcher(input).find()) {
            // find() passes if the pattern matches anywhere in the input, not only across the
            // whole string.
            aj.a(parent.formView.getContext(), parent.formView.patternTip);
            if (parent.formView.changeListener != null) {
                parent.formView.changeListener.onChanged(parent.formView, parent.formView.getFormValue());
            }
            dialog.dismiss();
            return;
        }
        else {
            parent.formView.setFormValue(dialog.getInput());
        }
        if (parent.formView.changeListener != null) {
            parent.formView.changeListener.onChanged(parent.formView, parent.formView.getFormValue());
        }
        dialog.dismiss();
    }
}
