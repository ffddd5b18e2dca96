/*
 * Maps each color resource name to its integer id for calls that take a color id, such as getColor
 * on the app's Resources. Every value carries type byte 0x06 after the 0x7F package byte, with the
 * entry number in the low 16 bits. Fields are listed by name, but the entry numbers follow a
 * different order, so an id can't be inferred from a field's position.
 */
package cn.evsavan;

public final class R$color {
    /**
     * accent_1 is 2131099657, which is 0x7F060009, entry 9, while white near the end of the
     * listing holds entry 0.
     */
    public static final int accent_1 = 2131099657;
    public static final int actionbar_background_end = 2131099667;
    public static final int actionbar_background_item_pressed_end = 2131099670;
    public static final int actionbar_background_item_pressed_start = 2131099669;
    public static final int actionbar_background_start = 2131099666;
    public static final int actionbar_separator = 2131099665;
    public static final int actionbar_title = 2131099668;
    public static final int all_track_color = 2131099661;
    public static final int background_1 = 2131099659;
    public static final int black = 2131099649;
    public static final int block_column_1 = 2131099662;
    public static final int block_column_2 = 2131099663;
    public static final int block_column_3 = 2131099664;
    public static final int body_text_1 = 2131099652;
    public static final int body_text_1_inverse = 2131099655;
    public static final int body_text_2 = 2131099653;
    public static final int body_text_2_inverse = 2131099656;
    public static final int body_text_disabled = 2131099654;
    public static final int darkgray = 2131099687;
    public static final int gray = 2131099686;
    public static final int hyperlink = 2131099658;
    public static final int layout_bg = 2131099684;
    public static final int red = 2131099651;
    public static final int shadow = 2131099650;
    /**
     * This color transparent (0x7F060025) and the drawable named transparent (0x7F020139) carry
     * different ids because their type bytes differ, so the two fields can't stand in for each
     * other.
     */
    public static final int transparent = 2131099685;
    public static final int umeng_socialize_color_group = 2131099672;
    public static final int umeng_socialize_comments_bg = 2131099671;
    public static final int umeng_socialize_divider = 2131099675;
    public static final int umeng_socialize_edit_bg = 2131099682;
    public static final int umeng_socialize_grid_divider_line = 2131099683;
    public static final int umeng_socialize_list_item_bgcolor = 2131099674;
    public static final int umeng_socialize_list_item_textcolor = 2131099673;
    public static final int umeng_socialize_text_friends_list = 2131099678;
    public static final int umeng_socialize_text_share_content = 2131099679;
    public static final int umeng_socialize_text_time = 2131099676;
    public static final int umeng_socialize_text_title = 2131099677;
    public static final int umeng_socialize_text_ucenter = 2131099681;
    public static final int umeng_socialize_ucenter_bg = 2131099680;
    public static final int whats_on_separator = 2131099660;
    public static final int white = 2131099648;
    /**
     * yellow holds the highest entry, 0x28 or 40; with 41 fields, entries 0 through 40 are each
     * taken exactly once.
     */
    public static final int yellow = 2131099688;
}
