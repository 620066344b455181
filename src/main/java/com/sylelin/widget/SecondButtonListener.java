/*
 * Click handler for the dialog's second button: it passes which 1 to secondListener if one is set,
 * then cancels and hides the dialog.
 */
package com.sylelin.widget;

import android.view.View;

class SecondButtonListener implements View.OnClickListener {
	final MessageDialog dialog;
	SecondButtonListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if(dialog.secondListener != null)
		{
			dialog.secondListener.onClick(null, 1);
		}
		dialog.cancel();
		dialog.hide();
	}
}
