package com.sylelin.ads.ui;

import android.view.View;

/**
 * Closes the dialog held by the owning activity, then finishes that activity.
 */
class CancelDialogListener implements View.OnClickListener {
    final AppDetailActivity owner;

    CancelDialogListener(AppDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before finish so it is not left showing over a finished
        // activity.
        owner.dialog.cancel();
        owner.finish();
    }
}
