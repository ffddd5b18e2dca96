/*
 * Holds the single int constant naming the main menu.
 */
package com.ixrozo.bubble;

public final class R$menu {
    public static final int main=0x7f0a0000;
}
