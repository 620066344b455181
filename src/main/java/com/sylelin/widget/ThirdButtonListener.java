/*
 * Click handler for the dialog's third button: it passes which 1 to thirdListener if one is set,
 * then cancels and hides the dialog.
 */
package com.sylelin.widget;

import android.view.View;

class ThirdButtonListener implements View.OnClickListener {
	final MessageDialog dialog;
	ThirdButtonListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if(dialog.thirdListener != null)
		{
			dialog.thirdListener.onClick(null, 1);
		}
		dialog.cancel();
		dialog.hide();
	}
}
