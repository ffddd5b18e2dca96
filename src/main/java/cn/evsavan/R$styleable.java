/*
 * Pairs ActionBarAttrs, whose single element equals R$attr.title, with ActionBar_title, the index
 * 0 at which a TypedArray obtained for that array holds title's value; the index has to track the
 * element's position in the array.
 */
package cn.evsavan;

public final class R$styleable {
    public static final int ActionBar_title = 0;
    public static final int[] ActionBarAttrs = {2130771968};
}
