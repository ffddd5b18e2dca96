/*
 * Holds the id of the one custom attribute, title: 2130771968 is 0x7F010000, type byte 0x01, entry
 * 0, and R$styleable.ActionBarAttrs lists it.
 */
package cn.evsavan;

public final class R$attr {
    public static final int title = 2130771968;
}
