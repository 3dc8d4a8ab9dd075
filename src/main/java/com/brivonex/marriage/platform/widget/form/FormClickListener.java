/*
 * Opens the editor that matches a form field's type when the field is clicked: a text input for
 * edit, a single-choice wheel for select, and range or region pickers for height, age and address.
 * Each editor is pre-filled with the field's title and current value. Each gets a confirm listener
 * holding this object, through which it writes the chosen value back to formView. Read-only fields
 * do nothing.
 */
package com.brivonex.marriage.platform.widget.form;

import android.text.TextUtils;
import android.view.View;

import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.widget.CommonDialog;

class FormClickListener implements View.OnClickListener
{
    final FormView formView;

    FormClickListener(FormView formView) {
        super();
        this.formView = formView;
    }

    @Override
    public void onClick(View v) {
        // This is checked before the type dispatch. When the vip flag is set, getSex2() returns
        // "1" and privilege 6 is missing, no editor opens and the membership prompt is shown
        // instead. With the constant on the left, a null from getSex2() compares as false.
        if (formView.vip && "1".equals(AppStore.getSex2()) && !AppStore.hasPrivilege(6)) {
            formView.showSelectDialog("开通会员即可使用高级搜索!");
        }
        else if (FormView.TYPE_EDIT.equals(formView.type)) {
            CommonDialog dialog = new CommonDialog(formView.getContext());
            dialog.setMode(1);
            dialog.setTitle(formView.title);
            dialog.setInput(formView.value);
            dialog.setInputMaxLength(formView.maxLength);
            dialog.setConfirmListener(new TextInputConfirmListener(this, dialog));
            dialog.show();
        }
        else if (FormView.TYPE_SELECT.equals(formView.type)) {
            SingleChoiceDialog dialog = new SingleChoiceDialog(formView.getContext());
            // A unit is passed only when postText is non-empty; otherwise the dialog's current
            // post text stays.
            if (!TextUtils.isEmpty(formView.postText)) {
                dialog.setUnit(formView.postText);
            }
            dialog.setTitle(formView.title);
            dialog.setItems(formView.selectItems);
            // setItems must come before setSelectedItem, which searches the stored item list.
            dialog.setSelectedItem(formView.value);
            dialog.setConfirmListener(new SingleChoiceConfirmListener(this, dialog));
            dialog.show();
        }
        else if (FormView.TYPE_HEIGHT.equals(formView.type)) {
            HeightPickerDialog dialog = new HeightPickerDialog(formView.getContext());
            if (!TextUtils.isEmpty(formView.postText)) {
                dialog.setUnit(formView.postText);
            }
            dialog.setTitle(formView.title);
            dialog.setSelectedHeight(formView.value);
            dialog.setConfirmListener(new HeightConfirmListener(this, dialog));
            dialog.show();
        }
        else if (FormView.TYPE_ADDR.equals(formView.type)) {
            RegionPickerDialog dialog = new RegionPickerDialog(formView.getContext());
            dialog.setTitle(formView.title);
            dialog.setSelectedRegion(formView.value);
            dialog.setConfirmListener(new RegionConfirmListener(this, dialog));
            dialog.show();
        }
        else if (FormView.TYPE_AGE.equals(formView.type)) {
            AgePickerDialog dialog = new AgePickerDialog(formView.getContext());
            if (!TextUtils.isEmpty(formView.postText)) {
                dialog.setUnit(formView.postText);
            }
            dialog.setTitle(formView.title);
            dialog.setSelectedAge(formView.value);
            dialog.setConfirmListener(new AgeConfirmListener(this, dialog));
            dialog.show();
        }
        else if (FormView.TYPE_READONLY.equals(formView.type)) {

        }
    }
}
