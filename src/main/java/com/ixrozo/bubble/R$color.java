/*
 * Holds int constants for four colors, each with a value unique in this class.
 */
package com.ixrozo.bubble;

public final class R$color {
    public static final int black=0x7f060001;
    public static final int red=0x7f060003;
    public static final int shadow=0x7f060002;
    public static final int white=0x7f060000;
}
