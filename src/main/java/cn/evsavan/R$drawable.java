/*
 * Maps every drawable resource name to the integer id that drawable lookups such as getDrawable or
 * setImageResource take. Each id has 0x7F in the top byte, 0x02 as the type byte and an entry
 * number in the low 16 bits. The 403 fields fill entries 0 through 402 without gaps; in the
 * by-name listing each value is one more than the line above, except bg_item_normal and
 * bg_item_pressed, which hold the two highest entries. A value here has to match the packaged
 * resource table, or a lookup finds a different drawable or throws Resources.NotFoundException.
 */
package cn.evsavan;

public final class R$drawable {
    /**
     * Entry 0: 2130837504 is exactly 0x7F020000, so any drawable id minus this value gives its
     * entry number; wxcircel, 2130837904, is entry 400.
     */
    public static final int actionbar_back_indicator = 2130837504;
    public static final int actionbar_background = 2130837505;
    public static final int actionbar_btn = 2130837506;
    /**
     * actionbar_btn (entry 2) is a separate entry from actionbar_btn_normal and
     * actionbar_btn_pressed, entries 3 and 4.
     */
    public static final int actionbar_btn_normal = 2130837507;
    public static final int actionbar_btn_pressed = 2130837508;
    public static final int actionbar_compat_background = 2130837509;
    public static final int actionbar_compat_button = 2130837510;
    public static final int actionbar_compat_logo = 2130837511;
    public static final int actionbar_compat_separator = 2130837512;
    /**
     * alipayinfo is entry 9 (0x7F020009), right after the nine actionbar_ entries that fill
     * entries 0 to 8.
     */
    public static final int alipayinfo = 2130837513;
    /**
     * The bg_ fields span entries 10 to 54 in one run, apart from the two bg_item_ fields that sit
     * at the end of the table.
     */
    public static final int bg_awords = 2130837514;
    public static final int bg_border_item = 2130837515;
    public static final int bg_border_item_p = 2130837516;
    public static final int bg_border_letter = 2130837517;
    public static final int bg_border_tips = 2130837518;
    public static final int bg_box = 2130837519;
    public static final int bg_bt_gray_n = 2130837520;
    public static final int bg_bt_gray_p = 2130837521;
    public static final int bg_bt_yellow_n = 2130837522;
    public static final int bg_bt_yellow_p = 2130837523;
    public static final int bg_calling = 2130837524;
    /**
     * In the _h and _n pairs, such as bg_checkin_h and bg_checkin_n at entries 21 and 22 or
     * ic_vip_h and ic_vip_n at 190 and 191, the _h member takes the lower id.
     */
    public static final int bg_checkin_h = 2130837525;
    public static final int bg_checkin_n = 2130837526;
    public static final int bg_contacts = 2130837527;
    public static final int bg_customdialog = 2130837528;
    public static final int bg_home_bar = 2130837529;
    public static final int bg_home_buttom = 2130837530;
    public static final int bg_home_progres = 2130837531;
    public static final int bg_home_top = 2130837532;
    /**
     * bg_input is entry 29, and bg_input_ef, bg_input_n, bg_input_p and bg_input_s take 30 to 33.
     */
    public static final int bg_input = 2130837533;
    public static final int bg_input_ef = 2130837534;
    public static final int bg_input_n = 2130837535;
    public static final int bg_input_p = 2130837536;
    public static final int bg_input_s = 2130837537;
    public static final int bg_item_down = 2130837538;
    public static final int bg_item_mid = 2130837539;
    /**
     * bg_item_normal is 2130837905, entry 401 (0x191), and bg_item_pressed just below is entry
     * 402; both lie past wxcircel at 400, breaking the run in which bg_item_mid is entry 35 and
     * bg_item_up entry 36.
     */
    public static final int bg_item_normal = 2130837905;
    public static final int bg_item_pressed = 2130837906;
    public static final int bg_item_up = 2130837540;
    public static final int bg_kefu = 2130837541;
    public static final int bg_letter = 2130837542;
    public static final int bg_main = 2130837543;
    public static final int bg_pop_top_tips = 2130837544;
    public static final int bg_progreessbar_refresh = 2130837545;
    public static final int bg_progress = 2130837546;
    public static final int bg_progress_rp = 2130837547;
    public static final int bg_recharge_seekbar = 2130837548;
    public static final int bg_recm_content = 2130837549;
    /**
     * bg_rule_n (entry 46) and bg_ruler_p (entry 47) have different stems yet are adjacent;
     * sl_ruler elsewhere is entry 270.
     */
    public static final int bg_rule_n = 2130837550;
    public static final int bg_ruler_p = 2130837551;
    public static final int bg_scale = 2130837552;
    public static final int bg_search_h = 2130837553;
    public static final int bg_search_n = 2130837554;
    public static final int bg_slider = 2130837555;
    public static final int bg_taomarket = 2130837556;
    public static final int bg_title = 2130837557;
    public static final int bg_title_calling = 2130837558;
    /**
     * Names ending in _n and _p come in pairs whose _n member takes the lower of two consecutive
     * entries: bt_adduser_n is entry 55 and bt_adduser_p entry 56.
     */
    public static final int bt_adduser_n = 2130837559;
    public static final int bt_adduser_p = 2130837560;
    public static final int bt_back_n = 2130837561;
    public static final int bt_back_p = 2130837562;
    public static final int bt_begin_n = 2130837563;
    public static final int bt_begin_p = 2130837564;
    public static final int bt_blue_n = 2130837565;
    public static final int bt_blue_p = 2130837566;
    public static final int bt_call_n = 2130837567;
    public static final int bt_call_p = 2130837568;
    public static final int bt_change_n = 2130837569;
    public static final int bt_change_p = 2130837570;
    /**
     * bt_del_contact, entry 67, is one of the bt_ names without an _n or _p partner, as is
     * bt_recharge at entry 102.
     */
    public static final int bt_del_contact = 2130837571;
    public static final int bt_dial_call_n = 2130837572;
    public static final int bt_dial_call_p = 2130837573;
    public static final int bt_dial_del_n = 2130837574;
    public static final int bt_dial_del_p = 2130837575;
    public static final int bt_dialpad_gone_n = 2130837576;
    public static final int bt_dialpad_gone_p = 2130837577;
    public static final int bt_dialpad_show_n = 2130837578;
    public static final int bt_dialpad_show_p = 2130837579;
    /**
     * The bt_key_ pairs run from bt_key_0_n at entry 76 (0x4C) to bt_key_9_p at entry 95, then the
     * pound pair at 96 and 97 and the star pair at 98 and 99; for digit d the _n id equals
     * bt_key_0_n plus 2*d, which holds only while this sequence stays unbroken.
     */
    public static final int bt_key_0_n = 2130837580;
    public static final int bt_key_0_p = 2130837581;
    public static final int bt_key_1_n = 2130837582;
    public static final int bt_key_1_p = 2130837583;
    public static final int bt_key_2_n = 2130837584;
    public static final int bt_key_2_p = 2130837585;
    public static final int bt_key_3_n = 2130837586;
    public static final int bt_key_3_p = 2130837587;
    public static final int bt_key_4_n = 2130837588;
    public static final int bt_key_4_p = 2130837589;
    public static final int bt_key_5_n = 2130837590;
    public static final int bt_key_5_p = 2130837591;
    public static final int bt_key_6_n = 2130837592;
    public static final int bt_key_6_p = 2130837593;
    public static final int bt_key_7_n = 2130837594;
    public static final int bt_key_7_p = 2130837595;
    public static final int bt_key_8_n = 2130837596;
    public static final int bt_key_8_p = 2130837597;
    public static final int bt_key_9_n = 2130837598;
    public static final int bt_key_9_p = 2130837599;
    public static final int bt_key_pound_n = 2130837600;
    public static final int bt_key_pound_p = 2130837601;
    public static final int bt_key_star_n = 2130837602;
    public static final int bt_key_star_p = 2130837603;
    /**
     * bt_rank_n and bt_rank_p are entries 100 and 101; sl_bt_rank, at entry 227, is a different
     * entry.
     */
    public static final int bt_rank_n = 2130837604;
    public static final int bt_rank_p = 2130837605;
    public static final int bt_recharge = 2130837606;
    public static final int bt_search_del_n = 2130837607;
    public static final int bt_search_del_p = 2130837608;
    public static final int bt_yellow_n = 2130837609;
    public static final int bt_yellow_p = 2130837610;
    /**
     * btn_bg_pressed (entry 107) and btn_bg_selected (entry 108) follow bt_yellow_p at entry 106,
     * since every bt_ name sorts before any btn_ name.
     */
    public static final int btn_bg_pressed = 2130837611;
    public static final int btn_bg_selected = 2130837612;
    public static final int call_icon_pressed = 2130837613;
    /**
     * The cb_ fields take entries 110 to 114; cb_check and cb_checked are separate entries, 110
     * and 111, despite the shared stem.
     */
    public static final int cb_check = 2130837614;
    public static final int cb_checked = 2130837615;
    public static final int cb_eye_close = 2130837616;
    public static final int cb_eye_open = 2130837617;
    public static final int cb_selected = 2130837618;
    public static final int change_add = 2130837619;
    /**
     * The change_icon_ fields, entries 116 to 120, follow change_add at 115.
     */
    public static final int change_icon_qing = 2130837620;
    public static final int change_icon_show = 2130837621;
    public static final int change_icon_tell = 2130837622;
    public static final int change_icon_vip = 2130837623;
    public static final int change_icon_zeng = 2130837624;
    /**
     * The di_ group holds entries 121 to 130, from di_calling to di_title_line.
     */
    public static final int di_calling = 2130837625;
    public static final int di_dotted_line_gray = 2130837626;
    public static final int di_dotted_line_white = 2130837627;
    public static final int di_kefu = 2130837628;
    public static final int di_kefu_hr = 2130837629;
    public static final int di_keyboard_line = 2130837630;
    public static final int di_line_ver = 2130837631;
    public static final int di_list = 2130837632;
    public static final int di_pop = 2130837633;
    public static final int di_title_line = 2130837634;
    /**
     * guide_dot_black and guide_dot_white are entries 131 and 132, and guiding1 to guiding3 follow
     * as 133 to 135, so the numbered guiding ids are consecutive.
     */
    public static final int guide_dot_black = 2130837635;
    public static final int guide_dot_white = 2130837636;
    public static final int guiding1 = 2130837637;
    public static final int guiding2 = 2130837638;
    public static final int guiding3 = 2130837639;
    public static final int huadan_bottom_bg = 2130837640;
    /**
     * The ic_ fields occupy entries 137 to 194, from ic_add to ic_zfb.
     */
    public static final int ic_add = 2130837641;
    public static final int ic_awords = 2130837642;
    public static final int ic_back = 2130837643;
    public static final int ic_baqi = 2130837644;
    /**
     * The ic_callin_, ic_callmis_ and ic_callout_ pairs take entries 141 to 146, the _n member of
     * each pair first.
     */
    public static final int ic_callin_n = 2130837645;
    public static final int ic_callin_p = 2130837646;
    public static final int ic_callmis_n = 2130837647;
    public static final int ic_callmis_p = 2130837648;
    public static final int ic_callout_n = 2130837649;
    public static final int ic_callout_p = 2130837650;
    /**
     * ic_checkin_getting, ic_checkin_gift and ic_checkin_got are entries 147 to 149.
     */
    public static final int ic_checkin_getting = 2130837651;
    public static final int ic_checkin_gift = 2130837652;
    public static final int ic_checkin_got = 2130837653;
    public static final int ic_close = 2130837654;
    public static final int ic_contact = 2130837655;
    public static final int ic_dialer = 2130837656;
    public static final int ic_explain = 2130837657;
    public static final int ic_free = 2130837658;
    public static final int ic_hand = 2130837659;
    public static final int ic_head_default = 2130837660;
    public static final int ic_hot = 2130837661;
    public static final int ic_huafei = 2130837662;
    public static final int ic_icon = 2130837663;
    public static final int ic_input_right = 2130837664;
    public static final int ic_jt = 2130837665;
    /**
     * ic_jt, ic_jt_n and ic_jt_p are three separate entries, 161 to 163; the unsuffixed one has
     * its own id, distinct from both of the others.
     */
    public static final int ic_jt_n = 2130837666;
    public static final int ic_jt_p = 2130837667;
    public static final int ic_kefu = 2130837668;
    /**
     * ic_launcher is 2130837669, which is 0x7F0200A5, entry 165.
     */
    public static final int ic_launcher = 2130837669;
    public static final int ic_loading = 2130837670;
    public static final int ic_logo = 2130837671;
    public static final int ic_lt = 2130837672;
    public static final int ic_mobile = 2130837673;
    public static final int ic_more = 2130837674;
    public static final int ic_msgnum = 2130837675;
    public static final int ic_new = 2130837676;
    public static final int ic_notice = 2130837677;
    public static final int ic_paopao = 2130837678;
    public static final int ic_phone = 2130837679;
    public static final int ic_point_calling = 2130837680;
    public static final int ic_privilege = 2130837681;
    public static final int ic_qiandao = 2130837682;
    public static final int ic_recommend = 2130837683;
    public static final int ic_refresh = 2130837684;
    public static final int ic_right = 2130837685;
    public static final int ic_slider = 2130837686;
    public static final int ic_taoshi = 2130837687;
    public static final int ic_tips = 2130837688;
    public static final int ic_title_home_default = 2130837689;
    public static final int ic_title_logo = 2130837690;
    public static final int ic_title_point = 2130837691;
    public static final int ic_title_refresh_default = 2130837692;
    public static final int ic_title_share_default = 2130837693;
    public static final int ic_vip_h = 2130837694;
    public static final int ic_vip_n = 2130837695;
    public static final int ic_yd = 2130837696;
    public static final int ic_yinlian = 2130837697;
    public static final int ic_zfb = 2130837698;
    /**
     * The icon_ fields, entries 195 to 204, form their own run after ic_zfb, matching the by-name
     * order.
     */
    public static final int icon_clock = 2130837699;
    public static final int icon_delete = 2130837700;
    public static final int icon_message = 2130837701;
    public static final int icon_q = 2130837702;
    public static final int icon_qzone = 2130837703;
    public static final int icon_service = 2130837704;
    public static final int icon_setting = 2130837705;
    public static final int icon_sina = 2130837706;
    public static final int icon_time = 2130837707;
    public static final int icon_vip = 2130837708;
    public static final int kefu_mm = 2130837709;
    public static final int keyboard_title_bg = 2130837710;
    public static final int loadingapp = 2130837711;
    /**
     * media_share_qzone_selector, media_share_sina_selector and media_share_tx_selector are
     * entries 208 to 210.
     */
    public static final int media_share_qzone_selector = 2130837712;
    public static final int media_share_sina_selector = 2130837713;
    public static final int media_share_tx_selector = 2130837714;
    /**
     * The pop_ fields take entries 211 to 221; each pop_icon_ name, such as pop_icon_vip at 215,
     * is a separate entry from the matching pop_ name, such as pop_vip at 219.
     */
    public static final int pop_chongzhi = 2130837715;
    public static final int pop_icon_chongzhi = 2130837716;
    public static final int pop_icon_delete = 2130837717;
    public static final int pop_icon_me = 2130837718;
    public static final int pop_icon_vip = 2130837719;
    public static final int pop_icon_yaoqing = 2130837720;
    public static final int pop_icon_youli = 2130837721;
    public static final int pop_me = 2130837722;
    public static final int pop_vip = 2130837723;
    public static final int pop_yaoqing = 2130837724;
    public static final int pop_youli = 2130837725;
    /**
     * set_off and set_on are entries 222 and 223, so the pair differs by one.
     */
    public static final int set_off = 2130837726;
    public static final int set_on = 2130837727;
    /**
     * The sl_ fields run from entry 224 (sl_adduser_bt) to entry 272 (sl_seekbar_thumb);
     * slide_menu_bg follows at 273.
     */
    public static final int sl_adduser_bt = 2130837728;
    public static final int sl_bt_blue = 2130837729;
    public static final int sl_bt_game_begin = 2130837730;
    public static final int sl_bt_rank = 2130837731;
    public static final int sl_bt_yellow = 2130837732;
    public static final int sl_button_gray = 2130837733;
    public static final int sl_button_white = 2130837734;
    public static final int sl_button_yellow = 2130837735;
    public static final int sl_call = 2130837736;
    public static final int sl_call_in = 2130837737;
    public static final int sl_call_listitem = 2130837738;
    public static final int sl_call_mis = 2130837739;
    public static final int sl_call_out = 2130837740;
    public static final int sl_cb_call_display = 2130837741;
    public static final int sl_cb_check = 2130837742;
    public static final int sl_cb_voice = 2130837743;
    public static final int sl_change_iv = 2130837744;
    public static final int sl_color_black_white = 2130837745;
    public static final int sl_color_gray_white = 2130837746;
    public static final int sl_color_yellow_white = 2130837747;
    /**
     * sl_dial_0 to sl_dial_9 take entries 244 to 253 in digit order, so for digit d the id is
     * sl_dial_0 plus d; sl_dial_call, sl_dial_del, sl_dial_gone, sl_dial_pound, sl_dial_show and
     * sl_dial_star follow at 254 to 259.
     */
    public static final int sl_dial_0 = 2130837748;
    public static final int sl_dial_1 = 2130837749;
    public static final int sl_dial_2 = 2130837750;
    public static final int sl_dial_3 = 2130837751;
    public static final int sl_dial_4 = 2130837752;
    public static final int sl_dial_5 = 2130837753;
    public static final int sl_dial_6 = 2130837754;
    public static final int sl_dial_7 = 2130837755;
    public static final int sl_dial_8 = 2130837756;
    public static final int sl_dial_9 = 2130837757;
    public static final int sl_dial_call = 2130837758;
    public static final int sl_dial_del = 2130837759;
    public static final int sl_dial_gone = 2130837760;
    public static final int sl_dial_pound = 2130837761;
    public static final int sl_dial_show = 2130837762;
    public static final int sl_dial_star = 2130837763;
    public static final int sl_input = 2130837764;
    public static final int sl_input_search = 2130837765;
    public static final int sl_item_down = 2130837766;
    public static final int sl_item_mid = 2130837767;
    public static final int sl_item_round = 2130837768;
    public static final int sl_item_tip = 2130837769;
    public static final int sl_item_up = 2130837770;
    public static final int sl_jt = 2130837771;
    public static final int sl_layout_item_bg = 2130837772;
    public static final int sl_list_item = 2130837773;
    public static final int sl_ruler = 2130837774;
    public static final int sl_search_del = 2130837775;
    public static final int sl_seekbar_thumb = 2130837776;
    public static final int slide_menu_bg = 2130837777;
    /**
     * sp_ball_0 to sp_ball_7 are entries 274 to 281 (0x112 to 0x119), eight consecutive ids in the
     * order of the trailing digit.
     */
    public static final int sp_ball_0 = 2130837778;
    public static final int sp_ball_1 = 2130837779;
    public static final int sp_ball_2 = 2130837780;
    public static final int sp_ball_3 = 2130837781;
    public static final int sp_ball_4 = 2130837782;
    public static final int sp_ball_5 = 2130837783;
    public static final int sp_ball_6 = 2130837784;
    public static final int sp_ball_7 = 2130837785;
    /**
     * sp_bullet, sp_bullet_90 and sp_bullet_small are entries 282 to 284.
     */
    public static final int sp_bullet = 2130837786;
    public static final int sp_bullet_90 = 2130837787;
    public static final int sp_bullet_small = 2130837788;
    public static final int sp_cry = 2130837789;
    public static final int sp_cx = 2130837790;
    public static final int sp_eye = 2130837791;
    public static final int sp_flower = 2130837792;
    /**
     * The five sp_gun_body_lev fields are entries 289 to 293 and the five sp_gun_lev fields
     * entries 294 to 298; within each set, level k sits at the lev1 id plus k minus 1.
     */
    public static final int sp_gun_body_lev1 = 2130837793;
    public static final int sp_gun_body_lev2 = 2130837794;
    public static final int sp_gun_body_lev3 = 2130837795;
    public static final int sp_gun_body_lev4 = 2130837796;
    public static final int sp_gun_body_lev5 = 2130837797;
    public static final int sp_gun_lev1 = 2130837798;
    public static final int sp_gun_lev2 = 2130837799;
    public static final int sp_gun_lev3 = 2130837800;
    public static final int sp_gun_lev4 = 2130837801;
    public static final int sp_gun_lev5 = 2130837802;
    public static final int sp_ha = 2130837803;
    public static final int sp_kiss = 2130837804;
    public static final int sp_love = 2130837805;
    public static final int sp_super = 2130837806;
    public static final int sp_ths = 2130837807;
    public static final int sp_tp = 2130837808;
    public static final int sp_win = 2130837809;
    public static final int sp_xx = 2130837810;
    /**
     * text_gold through text_score are entries 307 to 310, tips is 311 and title_bg_shadow is 312.
     */
    public static final int text_gold = 2130837811;
    public static final int text_money = 2130837812;
    public static final int text_rule = 2130837813;
    public static final int text_score = 2130837814;
    public static final int tips = 2130837815;
    public static final int title_bg_shadow = 2130837816;
    /**
     * This drawable transparent is 0x7F020139 (entry 313), while the color transparent is
     * 0x7F060025; only the type byte and entry tell the two apart, so they can't be swapped.
     */
    public static final int transparent = 2130837817;
    /**
     * The umeng_ fields fill entries 314 to 398, from umeng_default_avatar to
     * umeng_strock_bg_high_light, 85 ids in one run.
     */
    public static final int umeng_default_avatar = 2130837818;
    public static final int umeng_example_shape_gradient_grey_7 = 2130837819;
    public static final int umeng_example_shape_hollow_grey = 2130837820;
    public static final int umeng_socialize_action_item_bg = 2130837821;
    public static final int umeng_socialize_action_like = 2130837822;
    public static final int umeng_socialize_actionbar_bg = 2130837823;
    public static final int umeng_socialize_at_label_bg = 2130837824;
    public static final int umeng_socialize_at_search_bg = 2130837825;
    public static final int umeng_socialize_bind_bg = 2130837826;
    public static final int umeng_socialize_bind_bt = 2130837827;
    public static final int umeng_socialize_bind_select_bg = 2130837828;
    public static final int umeng_socialize_button_blue = 2130837829;
    public static final int umeng_socialize_button_grey = 2130837830;
    public static final int umeng_socialize_button_grey_blue = 2130837831;
    public static final int umeng_socialize_button_red = 2130837832;
    public static final int umeng_socialize_button_red_blue = 2130837833;
    public static final int umeng_socialize_button_white = 2130837834;
    public static final int umeng_socialize_button_white_blue = 2130837835;
    /**
     * In the _off and _on pairs, such as umeng_socialize_douban_off and umeng_socialize_douban_on
     * at entries 338 and 339, the _off member has the lower id.
     */
    public static final int umeng_socialize_checked = 2130837836;
    public static final int umeng_socialize_comment_bg = 2130837837;
    public static final int umeng_socialize_comment_item_bg_shape = 2130837838;
    public static final int umeng_socialize_commnet_header_bg = 2130837839;
    /**
     * umeng_socialize_default_avatar (entry 336) and umeng_default_avatar (entry 314) are
     * different entries despite the similar names.
     */
    public static final int umeng_socialize_default_avatar = 2130837840;
    public static final int umeng_socialize_divider_line = 2130837841;
    public static final int umeng_socialize_douban_off = 2130837842;
    public static final int umeng_socialize_douban_on = 2130837843;
    public static final int umeng_socialize_example_setting = 2130837844;
    public static final int umeng_socialize_facebook = 2130837845;
    public static final int umeng_socialize_gmail = 2130837846;
    public static final int umeng_socialize_google = 2130837847;
    public static final int umeng_socialize_input_bar = 2130837848;
    public static final int umeng_socialize_light_bar_bg = 2130837849;
    public static final int umeng_socialize_light_bar_bg_pad = 2130837850;
    public static final int umeng_socialize_nav_bar_bg = 2130837851;
    public static final int umeng_socialize_nav_bar_bg_pad = 2130837852;
    public static final int umeng_socialize_oauth_check = 2130837853;
    public static final int umeng_socialize_oauth_check_off = 2130837854;
    public static final int umeng_socialize_oauth_check_on = 2130837855;
    public static final int umeng_socialize_pulltorefresh_arrow = 2130837856;
    public static final int umeng_socialize_pv = 2130837857;
    public static final int umeng_socialize_qq_login = 2130837858;
    public static final int umeng_socialize_qzone_off = 2130837859;
    public static final int umeng_socialize_qzone_on = 2130837860;
    public static final int umeng_socialize_renren_off = 2130837861;
    public static final int umeng_socialize_renren_on = 2130837862;
    public static final int umeng_socialize_search_icon = 2130837863;
    public static final int umeng_socialize_shape_bt = 2130837864;
    public static final int umeng_socialize_shape_cyan = 2130837865;
    public static final int umeng_socialize_shape_hollow_grey = 2130837866;
    public static final int umeng_socialize_shape_red = 2130837867;
    public static final int umeng_socialize_shape_solid_black = 2130837868;
    public static final int umeng_socialize_shape_solid_grey = 2130837869;
    public static final int umeng_socialize_shape_yellow = 2130837870;
    public static final int umeng_socialize_share_music = 2130837871;
    public static final int umeng_socialize_share_pic = 2130837872;
    public static final int umeng_socialize_share_to_button = 2130837873;
    public static final int umeng_socialize_share_transparent_corner = 2130837874;
    public static final int umeng_socialize_share_video = 2130837875;
    public static final int umeng_socialize_sidebar_normal = 2130837876;
    public static final int umeng_socialize_sidebar_selected = 2130837877;
    public static final int umeng_socialize_sidebar_selector = 2130837878;
    public static final int umeng_socialize_sina_off = 2130837879;
    public static final int umeng_socialize_sina_on = 2130837880;
    public static final int umeng_socialize_slate_bg = 2130837881;
    public static final int umeng_socialize_sms = 2130837882;
    public static final int umeng_socialize_title_back_bt = 2130837883;
    public static final int umeng_socialize_title_back_bt_normal = 2130837884;
    public static final int umeng_socialize_title_back_bt_selected = 2130837885;
    public static final int umeng_socialize_title_right_bt = 2130837886;
    public static final int umeng_socialize_title_right_bt_normal = 2130837887;
    public static final int umeng_socialize_title_right_bt_selected = 2130837888;
    /**
     * The four umeng_socialize_title_tab_ left and right fields hold entries 385 to 390 together
     * with their two button fields.
     */
    public static final int umeng_socialize_title_tab_button_left = 2130837889;
    public static final int umeng_socialize_title_tab_button_right = 2130837890;
    public static final int umeng_socialize_title_tab_left_normal = 2130837891;
    public static final int umeng_socialize_title_tab_left_pressed = 2130837892;
    public static final int umeng_socialize_title_tab_right_normal = 2130837893;
    public static final int umeng_socialize_title_tab_right_pressed = 2130837894;
    public static final int umeng_socialize_twitter = 2130837895;
    public static final int umeng_socialize_tx_off = 2130837896;
    public static final int umeng_socialize_tx_on = 2130837897;
    public static final int umeng_socialize_ucenter_hbg = 2130837898;
    public static final int umeng_socialize_window_shadow_pad = 2130837899;
    public static final int umeng_socialize_x_button = 2130837900;
    public static final int umeng_strock_bg_1 = 2130837901;
    public static final int umeng_strock_bg_high_light = 2130837902;
    /**
     * weixin_icon and wxcircel are entries 399 and 400, the last two in by-name order; only
     * bg_item_normal and bg_item_pressed lie above them.
     */
    public static final int weixin_icon = 2130837903;
    public static final int wxcircel = 2130837904;
}
