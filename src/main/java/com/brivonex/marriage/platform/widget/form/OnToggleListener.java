/*
 * Callback taking the toggle's enabled state as a boolean.
 */
package com.brivonex.marriage.platform.widget.form;

public interface OnToggleListener
{
    void onToggle(boolean enabled);
}
