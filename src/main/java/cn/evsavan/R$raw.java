/*
 * Lists the ids of the raw resources, as read with openRawResource; type byte 0x05, with entries
 * running from 0 at areacode to 6 at test.
 */
package cn.evsavan;

public final class R$raw {
    public static final int areacode = 2131034112;
    public static final int explain = 2131034113;
    public static final int music_bg = 2131034114;
    public static final int music_bomb = 2131034115;
    public static final int music_fire = 2131034116;
    public static final int music_reward = 2131034117;
    public static final int test = 2131034118;
}
