/*
 * Lists the integer ids of the dimension resources, as passed to getDimension or
 * getDimensionPixelSize. Each id pairs package byte 0x7F with type byte 0x07; the 29 fields take
 * entries 0 to 28, in an order that differs from the by-name order of the lines.
 */
package cn.evsavan;

public final class R$dimen {
    public static final int actionbar_height = 2131165195;
    public static final int actionbar_item_height = 2131165196;
    public static final int actionbar_item_width = 2131165197;
    /**
     * activity_horizontal_margin is entry 0, since 2131165184 is 0x7F070000; letter, at 2131165212
     * or 0x7F07001C, is the last entry, 28.
     */
    public static final int activity_horizontal_margin = 2131165184;
    public static final int activity_vertical_margin = 2131165185;
    public static final int alphabet_size = 2131165198;
    public static final int body_padding_large = 2131165187;
    public static final int body_padding_medium = 2131165186;
    public static final int item_height = 2131165210;
    public static final int letter = 2131165212;
    public static final int minHeight = 2131165209;
    public static final int moveview = 2131165208;
    public static final int recombtn = 2131165211;
    public static final int speaker_image_padding = 2131165193;
    public static final int speaker_image_size = 2131165192;
    public static final int text_size_large = 2131165190;
    public static final int text_size_medium = 2131165189;
    public static final int text_size_small = 2131165188;
    public static final int text_size_xlarge = 2131165191;
    /**
     * The textsize fields run backwards by entry: textsize20 is entry 18 and textsize10 is entry
     * 23, so a larger number in the name means a lower id.
     */
    public static final int textsize10 = 2131165207;
    public static final int textsize12 = 2131165206;
    public static final int textsize14 = 2131165205;
    public static final int textsize16 = 2131165204;
    public static final int textsize18 = 2131165203;
    public static final int textsize20 = 2131165202;
    public static final int title_height = 2131165201;
    public static final int umeng_socialize_pad_window_height = 2131165199;
    public static final int umeng_socialize_pad_window_width = 2131165200;
    public static final int vendor_image_size = 2131165194;
}
