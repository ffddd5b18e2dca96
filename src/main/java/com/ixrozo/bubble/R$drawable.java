/*
 * Holds static final int constants naming drawables: button images in _n and _p pairs, sl_
 * selector entries, sp_ sprite images and text_ images. As compile-time constants, their values
 * are copied into every class that reads them, so changing one needs those classes recompiled.
 */
package com.ixrozo.bubble;

public final class R$drawable {
    public static final int bg_box=0x7f02000f;
    public static final int bg_input=0x7f02001d;
    public static final int bg_main=0x7f020027;
    public static final int bg_title=0x7f020035;
    /**
     * Each bt_ pair has its _p value one above its _n value, e.g. bt_back_n 0x7f020039 and
     * bt_back_p 0x7f02003a.
     */
    public static final int bt_back_n=0x7f020039;
    public static final int bt_back_p=0x7f02003a;
    public static final int bt_begin_n=0x7f02003b;
    public static final int bt_begin_p=0x7f02003c;
    public static final int bt_blue_n=0x7f02003d;
    public static final int bt_blue_p=0x7f02003e;
    public static final int bt_rank_n=0x7f020064;
    public static final int bt_rank_p=0x7f020065;
    public static final int bt_yellow_n=0x7f020069;
    public static final int bt_yellow_p=0x7f02006a;
    public static final int cb_selected=0x7f020072;
    public static final int ic_hand=0x7f02009b;
    public static final int ic_icon=0x7f02009f;
    /**
     * The four sl_bt_ entries take consecutive values 0x7f0200e1 to 0x7f0200e4, apart from the bt_
     * images they share names with.
     */
    public static final int sl_bt_blue=0x7f0200e1;
    public static final int sl_bt_game_begin=0x7f0200e2;
    public static final int sl_bt_rank=0x7f0200e3;
    public static final int sl_bt_yellow=0x7f0200e4;
    /**
     * The eight ball sprites run consecutively, so sp_ball_0 + 5 equals sp_ball_5 (0x7f020112 + 5
     * = 0x7f020117) for these values.
     */
    public static final int sp_ball_0=0x7f020112;
    public static final int sp_ball_1=0x7f020113;
    public static final int sp_ball_2=0x7f020114;
    public static final int sp_ball_3=0x7f020115;
    public static final int sp_ball_4=0x7f020116;
    public static final int sp_ball_5=0x7f020117;
    public static final int sp_ball_6=0x7f020118;
    public static final int sp_ball_7=0x7f020119;
    public static final int sp_bullet=0x7f02011a;
    public static final int sp_bullet_90=0x7f02011b;
    public static final int sp_bullet_small=0x7f02011c;
    public static final int sp_cry=0x7f02011d;
    public static final int sp_cx=0x7f02011e;
    public static final int sp_eye=0x7f02011f;
    public static final int sp_flower=0x7f020120;
    /**
     * Gun bodies for levels 1 to 5 run 0x7f020121 to 0x7f020125 and gun images follow at
     * 0x7f020126 to 0x7f02012a, so sp_gun_lev1 is sp_gun_body_lev5 + 1.
     */
    public static final int sp_gun_body_lev1=0x7f020121;
    public static final int sp_gun_body_lev2=0x7f020122;
    public static final int sp_gun_body_lev3=0x7f020123;
    public static final int sp_gun_body_lev4=0x7f020124;
    public static final int sp_gun_body_lev5=0x7f020125;
    public static final int sp_gun_lev1=0x7f020126;
    public static final int sp_gun_lev2=0x7f020127;
    public static final int sp_gun_lev3=0x7f020128;
    public static final int sp_gun_lev4=0x7f020129;
    public static final int sp_gun_lev5=0x7f02012a;
    public static final int sp_ha=0x7f02012b;
    public static final int sp_kiss=0x7f02012c;
    public static final int sp_love=0x7f02012d;
    public static final int sp_super=0x7f02012e;
    public static final int sp_ths=0x7f02012f;
    public static final int sp_tp=0x7f020130;
    public static final int sp_win=0x7f020131;
    public static final int sp_xx=0x7f020132;
    public static final int text_gold=0x7f020133;
    public static final int text_money=0x7f020134;
    public static final int text_rule=0x7f020135;
    public static final int text_score=0x7f020136;
}
