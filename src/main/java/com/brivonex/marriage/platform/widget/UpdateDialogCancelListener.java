/*
 * Click listener that dismisses the UpdateDialog it holds; UpdateDialog attaches it to its cancel
 * button.
 */
package com.brivonex.marriage.platform.widget;

import android.view.View;

class UpdateDialogCancelListener implements View.OnClickListener
{
	UpdateDialogCancelListener(UpdateDialog updateDialog)
	{
		this.dialog = updateDialog;
	}

	public void onClick(View view)
	{
		this.dialog.dismiss();
	}
	final UpdateDialog dialog;
}
