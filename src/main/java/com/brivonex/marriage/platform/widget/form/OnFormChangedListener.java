/*
 * Callback handed the edited form and the value it now holds.
 */
package com.brivonex.marriage.platform.widget.form;

public interface OnFormChangedListener
{
    void onChanged(FormView form, String value);
}
