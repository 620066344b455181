/*
 * Holds fixed integer identifiers for named string resources as compile-time constants, so any
 * code using them embeds the value itself rather than reading this class.
 */
package com.lormevo;

/**
 * All 29 values are distinct, so no two names share a resource.
 */
public final class R$string {
    public static final int app_name=0x7f040000;
    /**
     * Constants are listed alphabetically, but their values do not follow that order: strBack is
     * 0x7f040010, strCancel 0x7f040012, and strDownload falls between them at 0x7f040011, so never
     * infer an identifier from its neighbors.
     */
    public static final int strBack=0x7f040010;
    public static final int strCancel=0x7f040012;
    public static final int strDownload=0x7f040011;
    public static final int strDownloadSuccess=0x7f040017;
    public static final int strEmptyInfo=0x7f040007;
    public static final int strExit=0x7f04000a;
    public static final int strExitGame=0x7f040004;
    public static final int strGo=0x7f04000f;
    public static final int strInfo=0x7f040009;
    public static final int strIsExit=0x7f04000b;
    public static final int strLoading=0x7f040013;
    public static final int strMoreGame=0x7f040001;
    public static final int strMyGames=0x7f040005;
    public static final int strNo=0x7f04000e;
    public static final int strNoRecent=0x7f040006;
    public static final int strOption=0x7f040003;
    public static final int strPlay=0x7f040015;
    public static final int strPlayNow=0x7f040002;
    public static final int strQuickMark=0x7f040008;
    public static final int strRecent=0x7f040014;
    public static final int strRecommendGames=0x7f04001c;
    public static final int strSdcardBusy=0x7f04000c;
    public static final int strStartDownloading=0x7f040019;
    public static final int strStopDownloaded=0x7f04001b;
    public static final int strStopDownloading=0x7f04001a;
    public static final int strUpdate=0x7f040016;
    public static final int strUpdateGames=0x7f040018;
    public static final int strYes=0x7f04000d;
}
