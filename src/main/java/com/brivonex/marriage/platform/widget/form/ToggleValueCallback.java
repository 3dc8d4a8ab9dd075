/*
 * Subclass of h whose a override reads a double from the given object's b() and passes it to
 * button.setProgress.
 */
package com.brivonex.marriage.platform.widget.form;

import com.b.a.h;
import com.b.a.i;

class ToggleValueCallback extends h
{
    final ToggleButton button;

    ToggleValueCallback(ToggleButton button) {
        super();
        this.button = button;
    }

    @Override
    public void a(i animation) {
        double value = animation.b();
        button.setProgress(value);
    }
}
