/*
 * Holds the integer ids of the app's animation resources, one public static final int per entry,
 * for calls that take an anim id. Each value is an Android resource id: the top byte 0x7F marks
 * the app's own package, the next byte 0x04 is the type shared by every entry here, and the low 16
 * bits number the entry.
 */
package cn.evsavan;

public final class R$anim {
    /**
     * back_scale is entry 0, since 2130968576 is 0x7F040000. Being a compile-time constant, the
     * value is copied into every class that reads it, so a changed value only reaches classes that
     * are compiled again.
     */
    public static final int back_scale = 2130968576;
    public static final int cycle_7 = 2130968577;
    public static final int fling_in_left2right = 2130968578;
    public static final int fling_in_right2left = 2130968579;
    public static final int fling_out_left2right = 2130968580;
    public static final int fling_out_right2left = 2130968581;
    public static final int front_scale = 2130968582;
    public static final int gift_checked_in = 2130968583;
    public static final int home_awords_in = 2130968584;
    public static final int home_awords_out = 2130968585;
    public static final int home_more_bg_in = 2130968586;
    public static final int home_more_bg_out = 2130968587;
    public static final int home_more_in = 2130968588;
    public static final int home_more_out = 2130968589;
    public static final int home_progress_change = 2130968590;
    public static final int home_progress_change_o = 2130968591;
    public static final int keypad_hidden = 2130968592;
    public static final int keypad_show = 2130968593;
    public static final int menu_translucent_enter = 2130968594;
    public static final int menu_translucent_exit = 2130968595;
    public static final int recharge_hind = 2130968596;
    public static final int recharge_show = 2130968597;
    public static final int recommedcontact_delete = 2130968598;
    public static final int shake = 2130968599;
    public static final int tips_in = 2130968600;
    public static final int tips_out = 2130968601;
    public static final int translucent_enter = 2130968602;
    public static final int translucent_exit = 2130968603;
    public static final int translucent_popin = 2130968604;
    public static final int translucent_popout = 2130968605;
    public static final int umeng_socialize_fade_in = 2130968606;
    public static final int umeng_socialize_fade_out = 2130968607;
    public static final int umeng_socialize_shareboard_animation_in = 2130968608;
    public static final int umeng_socialize_shareboard_animation_out = 2130968609;
    public static final int umeng_socialize_slide_in_from_bottom = 2130968610;
    /**
     * This is the last entry: 2130968611 is 0x7F040023, entry 35, and each line above is one less,
     * so the 36 fields cover entries 0 to 35 with no gaps.
     */
    public static final int umeng_socialize_slide_out_from_bottom = 2130968611;
}
