package com.sylelin.ads.ui;

import android.content.DialogInterface;

class CancelProgressListener implements DialogInterface.OnClickListener {
    final ShowProgressTask owner;

    CancelProgressListener(ShowProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.father.activity.mProgressDialog.cancel();
        owner.father.activity.mProgressDialog.hide();
        owner.father.activity.mProgressDialog = null;
        owner.father.cancelled = true;
    }
}
