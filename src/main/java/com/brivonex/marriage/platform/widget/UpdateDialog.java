/*
 * Update prompt dialog whose content is built in the constructor. initViews drops the title bar,
 * inflates the layout, looks up its views and makes the cancel button dismiss the dialog. Callers
 * set the title and log text, supply the confirm action, may hide cancel, and reach the ignore
 * checkbox and its container through getters.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivonex.marriage.platform.R;

public class UpdateDialog extends BaseDialog {
	
	private TextView titleView, logView;
	private Button cancelButton,confirmButton;
	private CheckBox ignoreCheckBox;
	private LinearLayout ignoreLayout;

	public UpdateDialog(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// Must come before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_update);
		titleView = (TextView) findViewById(R.id.title);
		logView = (TextView) findViewById(R.id.log);
		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton = (Button) findViewById(R.id.confim);
		ignoreCheckBox = (CheckBox) findViewById(R.id.ignoreupdata);
		ignoreLayout = (LinearLayout) findViewById(R.id.ignore);
		
		cancelButton.setOnClickListener(new UpdateDialogCancelListener(this));
	}

	public void hideCancel() {
		// GONE removes the button from the layout, not just from sight.
		cancelButton.setVisibility(View.GONE);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}
	public CheckBox getIgnoreCheckBox(){
		return ignoreCheckBox;
	}
	public void setLogText(String text) {
		logView.setText(text);
	}
	public LinearLayout getIgnoreLayout(){
		return ignoreLayout;
	}
}
