/*
 * Holds int constants naming strings: the app name, a settings action, button labels and titles.
 * Values are unique, yet declarations sort by name, so app_name 0x7f080000 comes after
 * action_settings 0x7f080001.
 */
package com.ixrozo.bubble;

public final class R$string {
    public static final int action_settings=0x7f080001;
    public static final int app_name=0x7f080000;
    public static final int bt_buy=0x7f080005;
    public static final int bt_cancel=0x7f080004;
    public static final int bt_charge=0x7f080006;
    public static final int bt_game_begin=0x7f080009;
    public static final int bt_know=0x7f080007;
    public static final int bt_ok=0x7f080003;
    public static final int bt_rank=0x7f08000a;
    public static final int bt_receive=0x7f080008;
    public static final int hello_world=0x7f080002;
    public static final int title_bullet_gone=0x7f08000b;
    public static final int title_gold_less=0x7f08000c;
    public static final int title_rule_reward=0x7f08000e;
    public static final int title_tips=0x7f08000d;
}
