/*
 * Gives the ids of the style and theme resources, such as those handed to setTheme or to a Dialog
 * constructor that takes a theme id. Each carries type byte 0x09 after the 0x7F package byte; the
 * 30 fields fill entries 0 to 29, with AppBaseTheme at 0 and AppTheme at 1, though the by-name
 * listing starts with ActionBar at entry 6.
 */
package cn.evsavan;

public final class R$style {
    public static final int ActionBar = 2131296262;
    public static final int ActionBarHomeItem = 2131296264;
    public static final int ActionBarHomeLogo = 2131296265;
    /**
     * ActionBarItem at entry 7 precedes ActionBarHomeItem at 8 and ActionBarHomeLogo at 9 in entry
     * order, while the listing puts it after both.
     */
    public static final int ActionBarItem = 2131296263;
    public static final int ActionBarProgressBar = 2131296266;
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296257;
    public static final int CustomDialog = 2131296281;
    public static final int DashboardButton = 2131296261;
    public static final int DiLineHr = 2131296282;
    public static final int DialKeyStyle = 2131296283;
    public static final int Theme_UMDefault = 2131296276;
    public static final int Theme_UMDialog = 2131296275;
    public static final int Theme_UPPay = 2131296280;
    public static final int animtranslucent = 2131296258;
    public static final int button_double = 2131296285;
    public static final int button_once = 2131296284;
    public static final int diyDialog = 2131296259;
    public static final int shadow_white = 2131296260;
    public static final int umeng_socialize_action_bar_item_im = 2131296268;
    public static final int umeng_socialize_action_bar_item_tv = 2131296269;
    public static final int umeng_socialize_action_bar_itemlayout = 2131296267;
    public static final int umeng_socialize_dialog_anim_fade = 2131296273;
    public static final int umeng_socialize_dialog_animations = 2131296272;
    /**
     * This style umeng_socialize_divider is 0x7F090015; a color (0x7F06001B) and a view id
     * (0x7F0B0167) share the name, and only the type byte keeps the three apart.
     */
    public static final int umeng_socialize_divider = 2131296277;
    public static final int umeng_socialize_edit_padding = 2131296279;
    public static final int umeng_socialize_list_item = 2131296278;
    public static final int umeng_socialize_popup_dialog = 2131296271;
    public static final int umeng_socialize_popup_dialog_anim = 2131296270;
    public static final int umeng_socialize_shareboard_animation = 2131296274;
}
