/*
 * Integer identifier for the single named layout, a compile-time constant.
 */
package com.lormevo;

public final class R$layout {
    public static final int iphone_rating_bar=0x7f030000;
}
