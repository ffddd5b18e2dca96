/*
 * Holds int constants naming the two translucent enter and exit animations.
 */
package com.ixrozo.bubble;

public final class R$anim {
    public static final int translucent_enter=0x7f04001a;
    public static final int translucent_exit=0x7f04001b;
}
