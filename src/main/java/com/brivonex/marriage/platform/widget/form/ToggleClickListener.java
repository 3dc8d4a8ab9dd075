/*
 * Click handler that calls toggle on its button, passing the button's own state field.
 */
package com.brivonex.marriage.platform.widget.form;

import android.view.View;

class ToggleClickListener implements View.OnClickListener
{
    final ToggleButton button;

    ToggleClickListener(ToggleButton button) {
        super();
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.toggle(button.state);
    }
}
