/*
 * Integer identifiers for two named resources, held as compile-time constants.
 */
package com.lormevo;

public final class R$id {
    public static final int room_ratingbar=0x7f060000;
    public static final int bg=0x7f060001;
}
