/*
 * Maps each view id name to the integer that findViewById, setId and click handlers compare
 * against. Every value has 0x7F as the package byte and 0x0B as the type byte; the 361 fields fill
 * entries 0 through 360 with no gaps, but their entry order differs from the by-name order of the
 * listing. An id only identifies a view inside a hierarchy that assigns it, and findViewById
 * returns null when none does; one id number can be assigned to views in more than one hierarchy.
 */
package cn.evsavan;

public final class R$id {
    /**
     * aazz is entry 113: 2131427441 minus 2131427328, the value of actionbar_item at entry 0,
     * gives 113, or 0x7F0B0071.
     */
    public static final int aazz = 2131427441;
    /**
     * action_settings holds the highest entry, 360 (0x7F0B0168); the string named action_settings
     * is a separate id, 0x7F080001, in the string type.
     */
    public static final int action_settings = 2131427688;
    public static final int actionbar1 = 2131427460;
    /**
     * actionbar_item is entry 0, 0x7F0B0000, and the layout actionbar_item is 0x7F030000; the two
     * differ only in the type byte.
     */
    public static final int actionbar_item = 2131427328;
    public static final int alyt_content = 2131427431;
    public static final int animation_layout_content = 2131427462;
    public static final int bt_add = 2131427433;
    public static final int bt_addexist = 2131427490;
    public static final int bt_addnew = 2131427489;
    /**
     * bt_buy here is 0x7F0B004C, entry 76, while the string bt_buy is 0x7F080005; a call taking a
     * view id and a call taking a string id can't share one of these.
     */
    public static final int bt_buy = 2131427404;
    public static final int bt_buy_display = 2131427379;
    public static final int bt_buyvip = 2131427475;
    public static final int bt_cancel = 2131427481;
    public static final int bt_change = 2131427340;
    public static final int bt_clear = 2131427457;
    public static final int bt_del_search = 2131427439;
    public static final int bt_exchange = 2131427478;
    public static final int bt_findpwd = 2131427418;
    public static final int bt_forgetpwd = 2131427397;
    public static final int bt_game_begin = 2131427579;
    public static final int bt_getpwd = 2131427385;
    public static final int bt_getverify = 2131427413;
    public static final int bt_invest = 2131427470;
    public static final int bt_login = 2131427398;
    public static final int bt_ok = 2131427482;
    public static final int bt_rebind = 2131427415;
    /**
     * bt_rechange (entry 14) and bt_recharge (entry 54) are distinct ids, as are bt_rechange and
     * bt_rechange_other (entry 92).
     */
    public static final int bt_rechange = 2131427342;
    public static final int bt_rechange_other = 2131427420;
    public static final int bt_recharge = 2131427382;
    public static final int bt_recommend = 2131427435;
    public static final int bt_regist = 2131427484;
    public static final int bt_renew = 2131427348;
    public static final int bt_sethost = 2131427455;
    public static final int bt_setpwd = 2131427417;
    public static final int bt_vip = 2131427345;
    /**
     * btn_cancel and btn_ok are entries 47 and 152, separate from bt_cancel at 153 and bt_ok at
     * 154.
     */
    public static final int btn_cancel = 2131427375;
    public static final int btn_ok = 2131427480;
    public static final int btn_other = 2131427376;
    public static final int btn_user_guides_end = 2131427389;
    public static final int cb_recommend = 2131427609;
    public static final int cb_renew = 2131427380;
    public static final int di_other = 2131427368;
    public static final int dialog = 2131427370;
    /**
     * dialog_bottom is entry 151 in this type and the layout dialog_bottom is entry 37 of the
     * layout type, so each call has to use the field from the class matching what it looks up.
     */
    public static final int dialog_bottom = 2131427479;
    public static final int dialog_content = 2131427372;
    public static final int dialog_msg = 2131427373;
    public static final int dialog_title = 2131427371;
    public static final int dialpad = 2131427535;
    /**
     * editText1 and editText2 are entries 126 and 128, with bt_sethost at 127 between them, so the
     * two are not adjacent ids.
     */
    public static final int editText1 = 2131427454;
    public static final int editText2 = 2131427456;
    /**
     * et_account, et_pwd and bt_login are entries 67, 68 and 70, with bt_forgetpwd at 69 between
     * et_pwd and bt_login.
     */
    public static final int et_account = 2131427395;
    public static final int et_call_num = 2131427536;
    public static final int et_cardnum = 2131427428;
    public static final int et_cardpwd = 2131427430;
    public static final int et_new_pwd = 2131427443;
    public static final int et_newphone = 2131427412;
    public static final int et_old_pwd = 2131427416;
    public static final int et_password = 2131427578;
    public static final int et_pwd = 2131427396;
    public static final int et_recomnums = 2131427432;
    public static final int et_regist = 2131427483;
    public static final int et_registphone = 2131427384;
    public static final int et_renew_pwd = 2131427444;
    public static final int et_search_input = 2131427438;
    public static final int et_verify = 2131427414;
    /**
     * guides_end, user_guides_end and btn_user_guides_end are entries 59, 60 and 61, three
     * distinct ids for similar names.
     */
    public static final int guides_end = 2131427387;
    /**
     * gv_checkin is entry 28, and the other checkin fields, iv_checkin at 187 and iv_checkinbg at
     * 273, are unrelated numbers.
     */
    public static final int gv_checkin = 2131427356;
    public static final int header = 2131427665;
    public static final int ib_rank = 2131427405;
    /**
     * iiiv is entry 194 (0x7F0B00C2).
     */
    public static final int iiiv = 2131427522;
    public static final int imageView1 = 2131427358;
    public static final int imageView3 = 2131427615;
    public static final int iv_add = 2131427520;
    public static final int iv_arrow_right = 2131427614;
    public static final int iv_awords = 2131427531;
    /**
     * By entry the buy fields alternate: llyt_buy_30 is 231, iv_buy_30 232, llyt_buy_50 233,
     * iv_buy_50 234, llyt_buy_100 235 and iv_buy_100 236, unlike the by-name listing, which puts
     * iv_buy_100 first.
     */
    public static final int iv_buy_100 = 2131427564;
    public static final int iv_buy_30 = 2131427560;
    public static final int iv_buy_50 = 2131427562;
    public static final int iv_call = 2131427587;
    public static final int iv_cancel = 2131427534;
    /**
     * iv_checkin and iv_checkin_pro are entries 187 and 188, after rlty_checkin at 186.
     */
    public static final int iv_checkin = 2131427515;
    public static final int iv_checkin_pro = 2131427516;
    public static final int iv_checkinbg = 2131427601;
    public static final int iv_contact = 2131427506;
    /**
     * By entry the dial ids run iv_dial_1 to iv_dial_9 at 210 to 218, then iv_dial_xin at 219,
     * iv_dial_0 at 220, iv_dial_jin at 221, iv_gone_dial at 222, iv_dial_call at 223 and
     * iv_dial_del at 224; iv_dial_0 is therefore not one below iv_dial_1, and digit-to-id
     * arithmetic holds only for 1 to 9.
     */
    public static final int iv_dial_0 = 2131427548;
    public static final int iv_dial_1 = 2131427538;
    public static final int iv_dial_2 = 2131427539;
    public static final int iv_dial_3 = 2131427540;
    public static final int iv_dial_4 = 2131427541;
    public static final int iv_dial_5 = 2131427542;
    public static final int iv_dial_6 = 2131427543;
    public static final int iv_dial_7 = 2131427544;
    public static final int iv_dial_8 = 2131427545;
    public static final int iv_dial_9 = 2131427546;
    public static final int iv_dial_call = 2131427551;
    public static final int iv_dial_del = 2131427552;
    public static final int iv_dial_jin = 2131427549;
    public static final int iv_dial_xin = 2131427547;
    public static final int iv_dialer = 2131427505;
    /**
     * iv_display_call is entry 209, directly before iv_dial_1, with et_call_num at 208 and dialpad
     * at 207.
     */
    public static final int iv_display_call = 2131427537;
    public static final int iv_displycall_gift = 2131427591;
    public static final int iv_family_gift = 2131427597;
    public static final int iv_give_gift = 2131427595;
    public static final int iv_gone_dial = 2131427550;
    public static final int iv_got = 2131427621;
    public static final int iv_gun = 2131427581;
    public static final int iv_head = 2131427350;
    public static final int iv_huafei = 2131427513;
    public static final int iv_kefu = 2131427333;
    public static final int iv_kefu_mobile = 2131427394;
    public static final int iv_line = 2131427437;
    public static final int iv_message = 2131427509;
    public static final int iv_more = 2131427503;
    public static final int iv_msgpoint = 2131427510;
    public static final int iv_paopao = 2131427519;
    public static final int iv_photo = 2131427335;
    public static final int iv_point = 2131427504;
    /**
     * iv_refresh and pb_refresh are adjacent, entries 159 and 160.
     */
    public static final int iv_refresh = 2131427487;
    public static final int iv_selected = 2131427557;
    public static final int iv_server = 2131427511;
    public static final int iv_setting = 2131427508;
    public static final int iv_share = 2131427616;
    public static final int iv_show_dial = 2131427501;
    public static final int iv_state = 2131427602;
    public static final int iv_taomarket = 2131427518;
    public static final int iv_title = 2131427553;
    public static final int iv_title_left = 2131427554;
    public static final int iv_type = 2131427585;
    public static final int iv_type_meal = 2131427600;
    public static final int iv_vip_gift = 2131427593;
    public static final int layPoint = 2131427390;
    public static final int llyt_account = 2131427628;
    public static final int llyt_alipay = 2131427423;
    public static final int llyt_board = 2131427464;
    public static final int llyt_bullet = 2131427402;
    public static final int llyt_buy_100 = 2131427563;
    public static final int llyt_buy_30 = 2131427559;
    public static final int llyt_buy_50 = 2131427561;
    public static final int llyt_buy_item = 2131427555;
    public static final int llyt_chart = 2131427471;
    public static final int llyt_co = 2131427588;
    public static final int llyt_content = 2131427359;
    public static final int llyt_content2 = 2131427364;
    /**
     * llyt_dot_0 to llyt_dot_9 are entries 238 to 247 in digit order, so for digit d the id equals
     * llyt_dot_0 plus d while this run stays intact.
     */
    public static final int llyt_dot_0 = 2131427566;
    public static final int llyt_dot_1 = 2131427567;
    public static final int llyt_dot_2 = 2131427568;
    public static final int llyt_dot_3 = 2131427569;
    public static final int llyt_dot_4 = 2131427570;
    public static final int llyt_dot_5 = 2131427571;
    public static final int llyt_dot_6 = 2131427572;
    public static final int llyt_dot_7 = 2131427573;
    public static final int llyt_dot_8 = 2131427574;
    public static final int llyt_dot_9 = 2131427575;
    public static final int llyt_guide = 2131427406;
    public static final int llyt_item = 2131427584;
    public static final int llyt_letter = 2131427491;
    public static final int llyt_lt = 2131427426;
    public static final int llyt_more = 2131427533;
    public static final int llyt_none = 2131427408;
    public static final int llyt_pop = 2131427624;
    public static final int llyt_recharge = 2131427627;
    public static final int llyt_recommend = 2131427625;
    public static final int llyt_rule = 2131427410;
    public static final int llyt_seek = 2131427467;
    public static final int llyt_set = 2131427507;
    public static final int llyt_share = 2131427458;
    public static final int llyt_union = 2131427424;
    public static final int llyt_user = 2131427577;
    public static final int llyt_vip = 2131427626;
    public static final int llyt_yd = 2131427425;
    /**
     * The list view ids are scattered: lv_msg is entry 79, lv_contact 112, lv_gift 146, lv_letter
     * 165, lv_filter 171 and lv_calllog 172.
     */
    public static final int lv_calllog = 2131427500;
    public static final int lv_contact = 2131427440;
    public static final int lv_filter = 2131427499;
    public static final int lv_gift = 2131427474;
    public static final int lv_letter = 2131427493;
    public static final int lv_msg = 2131427407;
    /**
     * menu_parent is entry 301 and menu_content 302, with overlay following at 303.
     */
    public static final int menu_content = 2131427630;
    public static final int menu_parent = 2131427629;
    /**
     * msg_user_parent, msg_icon, msg_name and msg_gender take entries 304 to 307 in that order.
     */
    public static final int msg_gender = 2131427635;
    public static final int msg_icon = 2131427633;
    public static final int msg_name = 2131427634;
    public static final int msg_user_parent = 2131427632;
    public static final int overlay = 2131427631;
    public static final int pager = 2131427463;
    /**
     * pb_download is entry 284, directly after tv_fileName at 282 and tv_fileSize at 283.
     */
    public static final int pb_download = 2131427612;
    public static final int pb_refresh = 2131427488;
    public static final int pb_rp = 2131427525;
    public static final int progressBar1 = 2131427461;
    public static final int progress_bar_parent = 2131427670;
    /**
     * The four pull_to_refresh_ ids take entries 343 to 346 in the order progress, image, text,
     * updated_at, after progress_bar_parent at 342.
     */
    public static final int pull_to_refresh_image = 2131427672;
    public static final int pull_to_refresh_progress = 2131427671;
    public static final int pull_to_refresh_text = 2131427673;
    public static final int pull_to_refresh_updated_at = 2131427674;
    public static final int rlty_checkin = 2131427514;
    public static final int rlty_taomarket = 2131427517;
    public static final int rlyt_awords = 2131427530;
    public static final int rlyt_calllog = 2131427369;
    public static final int rlyt_done = 2131427436;
    public static final int rlyt_item = 2131427619;
    public static final int rlyt_more = 2131427502;
    public static final int rlyt_newNum = 2131427497;
    public static final int rlyt_recm = 2131427360;
    public static final int rlyt_rp = 2131427521;
    public static final int rlyt_shortcut = 2131427365;
    public static final int root_container = 2131427459;
    /**
     * sb_progress (entry 25) and sb_recharge (entry 93) are the two sb_ ids.
     */
    public static final int sb_progress = 2131427353;
    public static final int sb_recharge = 2131427421;
    public static final int scrollLayout = 2131427386;
    public static final int sv_gameview = 2131427399;
    /**
     * By entry the switch_ ids run qzone 308, sina 309, tenc 310, renr 311, douban 312, facebook
     * 313, twitter 314 and google 315, an order unrelated to their names.
     */
    public static final int switch_douban = 2131427640;
    public static final int switch_facebook = 2131427641;
    public static final int switch_google = 2131427643;
    public static final int switch_qzone = 2131427636;
    public static final int switch_renr = 2131427639;
    public static final int switch_sina = 2131427637;
    public static final int switch_tenc = 2131427638;
    public static final int switch_twitter = 2131427642;
    public static final int t = 2131427329;
    /**
     * textView1 and textView2 are entries 195 and 196, right after iiiv at 194.
     */
    public static final int textView1 = 2131427523;
    public static final int textView2 = 2131427524;
    /**
     * title here is 0x7F0B001A, entry 26, and the attribute title is 0x7F010000; the same name in
     * two types gives two unrelated ids.
     */
    public static final int title = 2131427354;
    /**
     * tvLoad and tvName use camel case while most neighbours use tv_ with an underscore; they are
     * entries 148 and 254.
     */
    public static final int tvLoad = 2131427476;
    public static final int tvName = 2131427582;
    public static final int tv_about = 2131427450;
    public static final int tv_account = 2131427419;
    public static final int tv_addrp = 2131427529;
    public static final int tv_area = 2131427352;
    public static final int tv_arrow = 2131427622;
    public static final int tv_aword = 2131427532;
    public static final int tv_balance = 2131427381;
    public static final int tv_bullet_count = 2131427403;
    public static final int tv_buy_tips = 2131427558;
    public static final int tv_buynum = 2131427378;
    public static final int tv_calllog_pro = 2131427496;
    public static final int tv_camera = 2131427429;
    public static final int tv_cancel = 2131427486;
    public static final int tv_checkin = 2131427603;
    public static final int tv_clear = 2131427453;
    public static final int tv_contact_area = 2131427607;
    public static final int tv_contact_name = 2131427604;
    public static final int tv_contact_phone = 2131427606;
    public static final int tv_contact_pinyin = 2131427605;
    public static final int tv_content = 2131427383;
    public static final int tv_count = 2131427434;
    public static final int tv_date = 2131427586;
    public static final int tv_del = 2131427485;
    /**
     * tv_digit_idth is entry 166 (0x7F0B00A6).
     */
    public static final int tv_digit_idth = 2131427494;
    public static final int tv_display_state = 2131427377;
    public static final int tv_display_validaty = 2131427347;
    /**
     * tv_displaycall, tv_display_validaty and bt_renew take entries 18, 19 and 20.
     */
    public static final int tv_displaycall = 2131427346;
    public static final int tv_displycall_gift = 2131427592;
    public static final int tv_downloadPro = 2131427613;
    public static final int tv_explain = 2131427449;
    public static final int tv_family_gift = 2131427598;
    public static final int tv_fileName = 2131427610;
    public static final int tv_fileSize = 2131427611;
    public static final int tv_forgetpwd = 2131427445;
    public static final int tv_gift = 2131427357;
    public static final int tv_give_gift = 2131427596;
    public static final int tv_gold = 2131427400;
    public static final int tv_grade = 2131427472;
    public static final int tv_help = 2131427473;
    public static final int tv_income = 2131427466;
    public static final int tv_input = 2131427468;
    public static final int tv_kefu = 2131427332;
    public static final int tv_kefu_mobile = 2131427393;
    public static final int tv_kefu_phone = 2131427392;
    public static final int tv_letter = 2131427492;
    public static final int tv_loginout = 2131427452;
    public static final int tv_lv = 2131427620;
    public static final int tv_maxprogress = 2131427527;
    public static final int tv_message = 2131427576;
    public static final int tv_minute = 2131427338;
    public static final int tv_money = 2131427341;
    public static final int tv_myrank = 2131427409;
    public static final int tv_name = 2131427351;
    public static final int tv_name_meal = 2131427589;
    public static final int tv_newnum = 2131427498;
    public static final int tv_originalphone = 2131427411;
    public static final int tv_phone = 2131427336;
    public static final int tv_price = 2131427556;
    public static final int tv_pro_meal = 2131427599;
    public static final int tv_progress = 2131427526;
    /**
     * tv_progress_message is entry 237, one below llyt_dot_0.
     */
    public static final int tv_progress_message = 2131427565;
    public static final int tv_putin = 2131427465;
    public static final int tv_qq = 2131427334;
    public static final int tv_rank = 2131427580;
    public static final int tv_rebind = 2131427447;
    public static final int tv_recardpro = 2131427427;
    public static final int tv_rechargenum = 2131427422;
    public static final int tv_recm_name = 2131427362;
    public static final int tv_recm_name1 = 2131427361;
    public static final int tv_recm_pro = 2131427363;
    public static final int tv_score = 2131427401;
    public static final int tv_seek_max = 2131427469;
    public static final int tv_setpwd = 2131427446;
    public static final int tv_share = 2131427617;
    public static final int tv_share_gift = 2131427618;
    public static final int tv_shortcut = 2131427367;
    public static final int tv_shortcut1 = 2131427366;
    public static final int tv_taonum = 2131427337;
    public static final int tv_time_gift = 2131427590;
    public static final int tv_tips = 2131427442;
    public static final int tv_tips2 = 2131427512;
    public static final int tv_title = 2131427349;
    public static final int tv_upgrade = 2131427451;
    public static final int tv_uprade = 2131427528;
    public static final int tv_validaty = 2131427339;
    public static final int tv_version = 2131427330;
    public static final int tv_vip = 2131427343;
    public static final int tv_vip_gift = 2131427594;
    public static final int tv_vip_validaty = 2131427344;
    public static final int tv_voice = 2131427448;
    public static final int tv_wait = 2131427623;
    public static final int tv_wap = 2131427331;
    /**
     * tvc is entry 27, the one right after title at 26.
     */
    public static final int tvc = 2131427355;
    public static final int tvdownpath = 2131427374;
    public static final int tvinfo = 2131427583;
    /**
     * The umeng_socialize_ ids lie between entries 316 (umeng_socialize_switcher) and 359
     * (umeng_socialize_divider), interleaved with header at 337, progress_bar_parent and the
     * pull_to_refresh_ ids.
     */
    public static final int umeng_socialize_alert_body = 2131427659;
    public static final int umeng_socialize_alert_footer = 2131427660;
    public static final int umeng_socialize_avatar_imv = 2131427649;
    public static final int umeng_socialize_comment_more_root = 2131427661;
    public static final int umeng_socialize_content = 2131427662;
    /**
     * umeng_socialize_divider here, 0x7F0B0167, shares its name with a color, 0x7F06001B, and a
     * style, 0x7F090015.
     */
    public static final int umeng_socialize_divider = 2131427687;
    public static final int umeng_socialize_follow = 2131427668;
    public static final int umeng_socialize_follow_check = 2131427669;
    public static final int umeng_socialize_full_alert_dialog_divider = 2131427666;
    public static final int umeng_socialize_full_alert_dialog_item_icon = 2131427651;
    public static final int umeng_socialize_full_alert_dialog_item_status = 2131427653;
    public static final int umeng_socialize_full_alert_dialog_item_text = 2131427652;
    public static final int umeng_socialize_icon = 2131427684;
    public static final int umeng_socialize_list_fds = 2131427646;
    public static final int umeng_socialize_list_fds_root = 2131427648;
    public static final int umeng_socialize_list_progress = 2131427647;
    public static final int umeng_socialize_list_recently_fds_root = 2131427645;
    public static final int umeng_socialize_msg = 2131427685;
    public static final int umeng_socialize_pb = 2131427664;
    public static final int umeng_socialize_platforms_lv = 2131427656;
    public static final int umeng_socialize_platforms_lv_second = 2131427657;
    public static final int umeng_socialize_share_info = 2131427655;
    public static final int umeng_socialize_spinner_img = 2131427675;
    public static final int umeng_socialize_spinner_txt = 2131427676;
    public static final int umeng_socialize_switcher = 2131427644;
    public static final int umeng_socialize_text = 2131427663;
    public static final int umeng_socialize_text_view = 2131427650;
    public static final int umeng_socialize_tipinfo = 2131427658;
    public static final int umeng_socialize_title = 2131427654;
    public static final int umeng_socialize_title_bar_leftBt = 2131427677;
    public static final int umeng_socialize_title_bar_middleTv = 2131427678;
    public static final int umeng_socialize_title_bar_middle_tab = 2131427679;
    public static final int umeng_socialize_title_bar_rightBt = 2131427682;
    public static final int umeng_socialize_title_bar_rightBt_progress = 2131427683;
    public static final int umeng_socialize_title_middle_left = 2131427680;
    public static final int umeng_socialize_title_middle_right = 2131427681;
    public static final int umeng_socialize_titlebar = 2131427667;
    public static final int umeng_socialize_toggle = 2131427686;
    public static final int user_guides_end = 2131427388;
    public static final int view_pager = 2131427391;
    /**
     * viewkefu is entry 167, directly after tv_digit_idth.
     */
    public static final int viewkefu = 2131427495;
    /**
     * webView is entry 149, right after tvLoad at 148.
     */
    public static final int webView = 2131427477;
    /**
     * yx_call_layout is entry 280, so the listing's last line is not the highest id;
     * action_settings at 360 is.
     */
    public static final int yx_call_layout = 2131427608;
}
