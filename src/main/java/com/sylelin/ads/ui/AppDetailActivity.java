/*
 * Shows a PopupDialog for one app described by the intent extras "mark", "name", "path" and
 * "detail". onCreate builds the AppInfo and the dialog only when extras are present. onResume then
 * shows the dialog with a visible secondary button that cancels it, and onPause cancels it, so the
 * dialog reappears each time the activity returns to the foreground. Without extras, dialog stays
 * null and both callbacks do nothing.
 */
package com.sylelin.ads.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sylelin.app.ui.view.PopupDialog;
import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.AppTheme;
import com.sylelin.resource.ResourceLoader;

public class AppDetailActivity extends Activity {
	PopupDialog		dialog;
	AppInfo			app;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String myMark = bundle.getString("mark");
			String myName = bundle.getString("name");
			String myPath = bundle.getString("path");
			String myDetail = bundle.getString("detail");

			// Theme strings, theme and resource context are set up before the PopupDialog is
			// constructed.
			AppTheme.loadStrings(this);
			AppTheme.init(this);
			ResourceLoader.setContext(this);
			dialog = new PopupDialog(this);
			dialog.dimAmount = 0f;
			app = new AppInfo();
			app.setId(myMark);
			app.setPath(myPath);
			app.setDetailUrl(myDetail);
			app.setTitle(myName);
			// The app is always marked installed, whatever the extras say.
			app.setInstalled(true);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dialog != null) {
			dialog.show(null, app);
			dialog.secondaryButton.setVisibility(View.VISIBLE);
			dialog.secondaryButton.setOnClickListener(new CancelDialogListener(this));
		}
	}
}
