/*
 * Holds fixed integer identifiers for named drawable resources; as compile-time constants, their
 * values are copied into any code that uses them.
 */
package com.lormevo;

public final class R$drawable {
    /**
     * Values rise by one in declaration order, from 0x7f020000 for appicon to 0x7f02000e for
     * recommend_bar, across 15 constants.
     */
    public static final int appicon=0x7f020000;
    public static final int button_style=0x7f020001;
    public static final int icon=0x7f020002;
    public static final int iphone_app_detail_download=0x7f020003;
    public static final int iphone_app_detail_top=0x7f020004;
    public static final int iphone_dialog=0x7f020005;
    public static final int iphone_dialog_btn=0x7f020006;
    public static final int iphone_list_item_0=0x7f020007;
    public static final int iphone_list_item_1=0x7f020008;
    public static final int iphone_loading=0x7f020009;
    public static final int iphone_loading_bar=0x7f02000a;
    public static final int iphone_rating_bar=0x7f02000b;
    public static final int iphone_rating_select=0x7f02000c;
    public static final int iphone_rating_unselect=0x7f02000d;
    public static final int recommend_bar=0x7f02000e;
}
