/*
 * Shows a simple dialog with a message and an OK row that closes it. The message is taken at
 * construction and placed in its view only in onCreate, once the layout is inflated; the
 * one-argument constructor leaves it null. The OK label comes from the blurb resources, and an
 * optional dismiss listener runs when the dialog closes.
 */
package com.ef.efec.myec.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;

public class DialogFailedView  extends Dialog{
	Context context;
	LinearLayout okLayout;
	TextView titleView;
	TextView messageView;
	TextView okView;
	String message;

	public DialogFailedView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Views exist only after setContentView, which is why the message passed to the
		// constructor is applied here.
		setContentView(R.layout.dialog_failed_view);
		okLayout = (LinearLayout)findViewById(R.id.dialog_ok_layout);
		titleView = (TextView) findViewById(R.id.info_tit);
		messageView = (TextView) findViewById(R.id.info_mes);
		messageView.setText(message);
		okView = (TextView) findViewById(R.id.info_ok);

		okView.setText(UserSessionDataBlurbResource.getStringByKey("main-ok"));
		// The whole OK row is clickable, not just its label, and a click dismisses the dialog.
		okLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {  
				dismiss();
			}
		});
	}

	public DialogFailedView(Context context, int theme, String message) {
		super(context, theme);
		this.context = context;
		this.message = message;
	}

	public DialogFailedView(Context context, int theme, String message, DialogInterface.OnDismissListener listener) {
		super(context, theme);
		this.context = context;
		this.message = message;
		// The listener runs whenever the dialog is dismissed, including through the OK row.
		setOnDismissListener(listener);
	}
}
