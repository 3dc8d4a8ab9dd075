/*
 * Confirm handler for the age picker: writes the dialog's "min-max" string into the owning form,
 * then, if a change listener is set, passes it the value read back through getFormValue(), then
 * closes the dialog.
 */
package com.brivonex.marriage.platform.widget.form;

import android.view.View;

class AgeConfirmListener implements View.OnClickListener
{
    final FormClickListener parent;

    final AgePickerDialog   dialog;

    AgeConfirmListener(FormClickListener parent, AgePickerDialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.formView.setFormValue(dialog.getSelectedAge());
        if (parent.formView.changeListener != null) {
            parent.formView.changeListener.onChanged(parent.formView, parent.formView.getFormValue());
        }
        dialog.dismiss();
    }
}
