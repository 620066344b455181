/*
 * Click handler for the dialog's first button: it calls firstListener with which 0 if one is set,
 * then cancels and hides the dialog.
 */
package com.sylelin.widget;

import android.view.View;

class FirstButtonListener implements View.OnClickListener {
	final MessageDialog dialog;
	FirstButtonListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if(dialog.firstListener != null)
		{
			dialog.firstListener.onClick(null, 0);
		}
		dialog.cancel();
		dialog.hide();
	}
}
