package com.sylelin.ads.ui;

/**
 * The store as MingStore starts it; all behaviour comes from BaseStoreActivity.
 */
public class StartActivity extends BaseStoreActivity {
}
