/*
 * Holds the id of the one menu resource, main: 2131361792 is 0x7F0A0000, type byte 0x0A, entry 0.
 */
package cn.evsavan;

public final class R$menu {
    public static final int main = 2131361792;
}
