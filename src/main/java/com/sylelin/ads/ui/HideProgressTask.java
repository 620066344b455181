package com.sylelin.ads.ui;

class HideProgressTask implements Runnable {
    final ApkDownloader owner;
    HideProgressTask(ApkDownloader owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        // If the dialog is already null or cancelling fails, the exception is swallowed and the
        // field is left as it was.
        try {
            owner.activity.mProgressDialog.cancel();
            owner.activity.mProgressDialog.hide();
            owner.activity.mProgressDialog = null;
        } catch (Exception e) {}
    }
}
