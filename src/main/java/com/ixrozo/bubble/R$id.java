/*
 * Holds int constants identifying views and a menu item: buttons, input fields, image and text
 * views and linear layouts. A name here may repeat one in another constant class, such as
 * action_settings or bt_buy, without clashing, since each is read through its own class and holds
 * a different value.
 */
package com.ixrozo.bubble;

public final class R$id {
    public static final int action_settings=0x7f0b0168;
    public static final int bt_buy=0x7f0b004c;
    public static final int bt_cancel=0x7f0b0099;
    public static final int bt_game_begin=0x7f0b00fb;
    public static final int bt_ok=0x7f0b009a;
    public static final int dialog_content=0x7f0b002c;
    public static final int et_account=0x7f0b0043;
    public static final int et_password=0x7f0b00fa;
    public static final int ib_rank=0x7f0b004d;
    /**
     * Each iv_buy_ value is one above its llyt_buy_ value, e.g. llyt_buy_30 0x7f0b00e7 and
     * iv_buy_30 0x7f0b00e8, though the declarations here sort by name.
     */
    public static final int iv_buy_100=0x7f0b00ec;
    public static final int iv_buy_30=0x7f0b00e8;
    public static final int iv_buy_50=0x7f0b00ea;
    public static final int iv_gun=0x7f0b00fd;
    public static final int iv_selected=0x7f0b00e5;
    public static final int llyt_bullet=0x7f0b004a;
    public static final int llyt_buy_100=0x7f0b00eb;
    public static final int llyt_buy_30=0x7f0b00e7;
    public static final int llyt_buy_50=0x7f0b00e9;
    public static final int llyt_buy_item=0x7f0b00e3;
    public static final int llyt_content=0x7f0b001f;
    /**
     * The ten llyt_dot_ ids run consecutively from 0x7f0b00ee to 0x7f0b00f7, so llyt_dot_0 + 9
     * equals llyt_dot_9.
     */
    public static final int llyt_dot_0=0x7f0b00ee;
    public static final int llyt_dot_1=0x7f0b00ef;
    public static final int llyt_dot_2=0x7f0b00f0;
    public static final int llyt_dot_3=0x7f0b00f1;
    public static final int llyt_dot_4=0x7f0b00f2;
    public static final int llyt_dot_5=0x7f0b00f3;
    public static final int llyt_dot_6=0x7f0b00f4;
    public static final int llyt_dot_7=0x7f0b00f5;
    public static final int llyt_dot_8=0x7f0b00f6;
    public static final int llyt_dot_9=0x7f0b00f7;
    public static final int llyt_guide=0x7f0b004e;
    public static final int llyt_rule=0x7f0b0052;
    public static final int llyt_user=0x7f0b00f9;
    /**
     * Declaration order says nothing of value order: sv_gameview 0x7f0b0047 falls between
     * et_account 0x7f0b0043 and tv_gold 0x7f0b0048.
     */
    public static final int sv_gameview=0x7f0b0047;
    public static final int tv_bullet_count=0x7f0b004b;
    public static final int tv_buy_tips=0x7f0b00e6;
    public static final int tv_count=0x7f0b006a;
    public static final int tv_gold=0x7f0b0048;
    public static final int tv_message=0x7f0b00f8;
    public static final int tv_money=0x7f0b000d;
    public static final int tv_myrank=0x7f0b0051;
    public static final int tv_phone=0x7f0b0008;
    public static final int tv_price=0x7f0b00e4;
    public static final int tv_progress_message=0x7f0b00ed;
    public static final int tv_rank=0x7f0b00fc;
    public static final int tv_score=0x7f0b0049;
    public static final int tv_title=0x7f0b0015;
}
