package com.sylelin.ads.ui;

class HideProgressTask implements Runnable {
    final ApkDownloader father;
    HideProgressTask(ApkDownloader owner) {
        father = owner;
    }
    @Override
    public void run() {
        try {
            father.activity.mProgressDialog.cancel();
            father.activity.mProgressDialog.hide();
            father.activity.mProgressDialog = null;
        } catch (Exception e) {}
    }
}
