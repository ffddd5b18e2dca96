/*
 * Holds int constants naming five styles, including two app themes, a dialog style and a
 * translucent animation style.
 */
package com.ixrozo.bubble;

public final class R$style {
    public static final int AppBaseTheme=0x7f090000;
    public static final int AppTheme=0x7f090001;
    public static final int animtranslucent=0x7f090002;
    public static final int diyDialog=0x7f090003;
    public static final int shadow_white=0x7f090004;
}
