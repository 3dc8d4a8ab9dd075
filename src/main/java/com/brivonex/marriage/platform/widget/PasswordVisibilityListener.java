/*
 * Toggles whether EyeEditTexvView's password field shows plain or masked text. It flips the view's
 * eyeOpen flag and keeps the caret at the end of the text.
 */
package com.brivonex.marriage.platform.widget;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordVisibilityListener implements View.OnClickListener {

    final EyeEditTexvView editView;

    PasswordVisibilityListener(EyeEditTexvView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {

        // eyeOpen is read before it is flipped. If it is true at the click, the text is revealed
        // and eyeOpen becomes false; if it is false, the text is masked and eyeOpen becomes true.
        if (editView.eyeOpen) {
            editView.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editView.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        editView.eyeOpen = !editView.eyeOpen;

        editView.passwordEdit.postInvalidate();
        CharSequence text = editView.passwordEdit.getText();
        // Only Spannable text can take a selection, and the caret moves to the end, for example
        // index 8 for an eight-character password.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
}
