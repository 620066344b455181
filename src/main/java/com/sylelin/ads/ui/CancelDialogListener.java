package com.sylelin.ads.ui;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final AppDetailActivity father;

    CancelDialogListener(AppDetailActivity owner) {
        father = owner;
    }

    @Override
    public void onClick(View v) {
        father.dialog.cancel();
        father.finish();
    }
}
