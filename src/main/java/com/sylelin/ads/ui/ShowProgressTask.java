package com.sylelin.ads.ui;

import android.app.ProgressDialog;

class ShowProgressTask implements Runnable {
    final ApkDownloader owner;
    ShowProgressTask(ApkDownloader owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        // This replaces any dialog already in the field. With cancelable false, Back does not
        // close it, so the Cancel button is the only way out.
        owner.activity.mProgressDialog = new ProgressDialog(owner.activity);
        owner.activity.mProgressDialog.setMessage("Loading...");
        owner.activity.mProgressDialog.setButton("Cancel", new CancelProgressListener(this));
        owner.activity.mProgressDialog.setCancelable(false);
        owner.activity.mProgressDialog.show();
    }
}
