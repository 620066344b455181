/*
 * Integer identifier for the one named style, held as a compile-time constant.
 */
package com.lormevo;

public final class R$style {
    public static final int iphoneRatingBar=0x7f050000;
}
