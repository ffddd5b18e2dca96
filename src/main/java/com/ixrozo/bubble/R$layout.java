/*
 * Holds int constants naming ten layouts: two activity screens, a game dialog and seven include_
 * pieces for dialogs, list items, the guide and the tower.
 */
package com.ixrozo.bubble;

public final class R$layout {
    public static final int activity_main=0x7f030011;
    public static final int activity_rank=0x7f030013;
    public static final int dialog_game=0x7f030026;
    public static final int include_buy_item=0x7f030031;
    public static final int include_dialog_buy=0x7f030032;
    public static final int include_dialog_progress=0x7f030033;
    public static final int include_dialog_textview=0x7f030034;
    public static final int include_guide=0x7f030035;
    public static final int include_rank_item=0x7f030037;
    public static final int include_tower=0x7f030038;
}
