/*
 * Holds int constants for the horizontal and vertical activity margins.
 */
package com.ixrozo.bubble;

public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f070000;
    public static final int activity_vertical_margin=0x7f070001;
}
