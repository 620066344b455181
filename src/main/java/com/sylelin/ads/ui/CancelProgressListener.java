/*
 * Dialog button handler that cancels and hides the activity's progress dialog, clears the
 * activity's reference to it, and sets cancelled to true on the ShowProgressTask's owner.
 */
package com.sylelin.ads.ui;

import android.content.DialogInterface;

class CancelProgressListener implements DialogInterface.OnClickListener {
    final ShowProgressTask owner;

    CancelProgressListener(ShowProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.activity.mProgressDialog.cancel();
        owner.owner.activity.mProgressDialog.hide();
        // After the reference is cleared, code reading mProgressDialog sees null.
        owner.owner.activity.mProgressDialog = null;
        owner.owner.cancelled = true;
    }
}
