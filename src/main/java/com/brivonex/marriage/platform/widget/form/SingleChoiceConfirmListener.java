/*
 * Confirm handler for the single-choice dialog: writes the selected item into the owning form,
 * then, if a change listener is set, passes it the value read back through getFormValue(), then
 * closes the dialog.
 */
package com.brivonex.marriage.platform.widget.form;

import android.view.View;

class SingleChoiceConfirmListener implements View.OnClickListener
{
    final FormClickListener  parent;

    final SingleChoiceDialog dialog;

    SingleChoiceConfirmListener(FormClickListener parent, SingleChoiceDialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.formView.setFormValue(dialog.getSelectedItem());
        if (parent.formView.changeListener != null) {
            parent.formView.changeListener.onChanged(parent.formView, parent.formView.getFormValue());
        }
        dialog.dismiss();
    }
}
