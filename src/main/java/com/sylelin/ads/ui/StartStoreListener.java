package com.sylelin.ads.ui;

import android.content.Intent;
import android.view.View;

import com.lormevo.MingStore;

class StartStoreListener implements View.OnClickListener {
    final AppListActivity owner;

    StartStoreListener(AppListActivity c) {
        owner = c;
    }

    @Override
    public void onClick(View v) {
        // This opens MingStore by explicit class, with no extras.
        Intent intent = new Intent();
        intent.setClass(owner, MingStore.class);
        owner.startActivity(intent);
    }
}
