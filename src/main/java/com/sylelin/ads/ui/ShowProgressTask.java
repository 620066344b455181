package com.sylelin.ads.ui;

import android.app.ProgressDialog;

class ShowProgressTask implements Runnable {
    final ApkDownloader father;
    ShowProgressTask(ApkDownloader father) {
        this.father = father;
    }
    @Override
    public void run() {
        father.activity.mProgressDialog = new ProgressDialog(father.activity);
        father.activity.mProgressDialog.setMessage("Loading...");
        father.activity.mProgressDialog.setButton("Cancel", new CancelProgressListener(this));
        father.activity.mProgressDialog.setCancelable(false);
        father.activity.mProgressDialog.show();
    }
}
