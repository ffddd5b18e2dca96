/*
 * Maps each string resource name to the integer id that getString, getText or setText take. Each
 * id carries 0x7F, type byte 0x08 and an entry number; the 251 fields fill entries 0 to 250
 * without gaps, but the listing is by name, with the capitalised Cancel and Ensure sorted first,
 * so neighbouring lines often hold far-apart entries. getString with an id the packaged table
 * lacks throws Resources.NotFoundException.
 */
package cn.evsavan;

public final class R$string {
    /**
     * Cancel is entry 247 and Ensure, below, entry 246; field names are case-sensitive, so Cancel
     * is a separate field and id from comm_cancel (entry 67) and bt_cancel (entry 4).
     */
    public static final int Cancel = 2131230967;
    public static final int Ensure = 2131230966;
    /**
     * about_title, about_wap, about_kefu and about_qq are entries 171 to 174.
     */
    public static final int about_kefu = 2131230893;
    public static final int about_qq = 2131230894;
    public static final int about_title = 2131230891;
    public static final int about_wap = 2131230892;
    /**
     * The account_ strings fill entries 80 to 94 in an order of their own: account_title is 80 and
     * account_phone 81, while account_balance, listed first, is 83.
     */
    public static final int account_balance = 2131230803;
    public static final int account_btchange = 2131230810;
    public static final int account_btrechange = 2131230811;
    public static final int account_checkvip = 2131230812;
    public static final int account_discall = 2131230808;
    public static final int account_notdiscall = 2131230809;
    public static final int account_notvip = 2131230807;
    public static final int account_opendiscall = 2131230814;
    public static final int account_phone = 2131230801;
    public static final int account_renewdiscall = 2131230813;
    public static final int account_taobi = 2131230804;
    public static final int account_taonum = 2131230802;
    public static final int account_title = 2131230800;
    public static final int account_validaty = 2131230805;
    public static final int account_vip = 2131230806;
    /**
     * action_settings is entry 1 (0x7F080001), between app_name at 0 and hello_world at 2; the
     * view id action_settings is 0x7F0B0168.
     */
    public static final int action_settings = 2131230721;
    /**
     * app_channel is entry 65, just after the umeng_ strings, which run from 19 to 64.
     */
    public static final int app_channel = 2131230785;
    /**
     * app_name is entry 0: 2131230720 is 0x7F080000, so any string id minus this value gives its
     * entry; must, 2131230970, is entry 250, the highest.
     */
    public static final int app_name = 2131230720;
    /**
     * The bt_ strings take entries 3 to 10 in the order ok, cancel, buy, charge, know, receive,
     * game_begin, rank.
     */
    public static final int bt_buy = 2131230725;
    public static final int bt_cancel = 2131230724;
    public static final int bt_charge = 2131230726;
    public static final int bt_game_begin = 2131230729;
    public static final int bt_know = 2131230727;
    public static final int bt_ok = 2131230723;
    public static final int bt_rank = 2131230730;
    public static final int bt_receive = 2131230728;
    /**
     * calling_title to calling_servera are entries 227 to 233; calling_serverp at 232 comes before
     * calling_servera at 233.
     */
    public static final int calling_areaphone = 2131230951;
    public static final int calling_errorphone = 2131230950;
    public static final int calling_pro = 2131230948;
    public static final int calling_servera = 2131230953;
    public static final int calling_serverp = 2131230952;
    public static final int calling_state = 2131230949;
    public static final int calling_title = 2131230947;
    /**
     * The cc_ strings fill entries 116 to 123, with cc_bt_addnew at 122 and cc_bt_addexist at 123.
     */
    public static final int cc_bt_addexist = 2131230843;
    public static final int cc_bt_addnew = 2131230842;
    public static final int cc_callog = 2131230841;
    public static final int cc_recom = 2131230837;
    public static final int cc_recompro = 2131230840;
    public static final int cc_shortcut1 = 2131230838;
    public static final int cc_shortcut2 = 2131230839;
    public static final int cc_title = 2131230836;
    /**
     * charge_title to charge_buymoney are entries 130 to 139, and the recharge_ strings pick up at
     * 140.
     */
    public static final int charge_balance = 2131230851;
    public static final int charge_buy = 2131230853;
    public static final int charge_buyfail = 2131230856;
    public static final int charge_buygoodsid = 2131230858;
    public static final int charge_buymoney = 2131230859;
    public static final int charge_buyname = 2131230857;
    public static final int charge_buytitle = 2131230854;
    public static final int charge_charge = 2131230855;
    public static final int charge_pro = 2131230852;
    public static final int charge_title = 2131230850;
    /**
     * checkin_title, checkin_pro and checkin_gift are entries 156 to 158, between explain_title at
     * 155 and taomarket_title at 159.
     */
    public static final int checkin_gift = 2131230878;
    public static final int checkin_pro = 2131230877;
    public static final int checkin_title = 2131230876;
    /**
     * comm_ok, comm_cancel, comm_know, comm_look and comm_pro are entries 66 to 70, followed by
     * net_error, net_set and comm_requestfail at 71 to 73.
     */
    public static final int comm_cancel = 2131230787;
    public static final int comm_know = 2131230788;
    public static final int comm_look = 2131230789;
    public static final int comm_ok = 2131230786;
    public static final int comm_pro = 2131230790;
    public static final int comm_requestfail = 2131230793;
    /**
     * confirm_install_hint is entry 248 and confirm_install 249, the reverse of their by-name
     * order.
     */
    public static final int confirm_install = 2131230969;
    public static final int confirm_install_hint = 2131230968;
    /**
     * contact_title, contact_done and contact_search_hint are entries 113 to 115, and cc_title
     * follows at 116.
     */
    public static final int contact_done = 2131230834;
    public static final int contact_search_hint = 2131230835;
    public static final int contact_title = 2131230833;
    public static final int dial_del_cancel = 2131230847;
    public static final int dial_del_item = 2131230846;
    public static final int dial_input_pro = 2131230845;
    public static final int dial_showpad = 2131230848;
    public static final int dial_title = 2131230844;
    /**
     * The display_ strings fill entries 214 to 225, with display_title at 214 and display_pro at
     * 225.
     */
    public static final int display_auto = 2131230941;
    public static final int display_btbuy = 2131230940;
    public static final int display_btrenew = 2131230939;
    public static final int display_buynum = 2131230938;
    public static final int display_close = 2131230943;
    public static final int display_invalid = 2131230944;
    public static final int display_open = 2131230942;
    public static final int display_pro = 2131230945;
    public static final int display_renew = 2131230936;
    public static final int display_statebuy = 2131230935;
    public static final int display_title = 2131230934;
    public static final int display_validaty = 2131230937;
    public static final int download_title = 2131230897;
    public static final int explain_title = 2131230875;
    public static final int hello_world = 2131230722;
    /**
     * login_title is entry 209 and the login_ strings run to login_login at 213.
     */
    public static final int login_accout = 2131230930;
    public static final int login_forgetpwd = 2131230932;
    public static final int login_login = 2131230933;
    public static final int login_pwd = 2131230931;
    public static final int login_title = 2131230929;
    public static final int msg_title = 2131230946;
    /**
     * must holds the highest entry, 250 (0x7F0800FA).
     */
    public static final int must = 2131230970;
    public static final int net_error = 2131230791;
    public static final int net_set = 2131230792;
    /**
     * By entry the pull_to_refresh_ strings run pull 15, release 16, refreshing 17 and tap 18,
     * which differs from their by-name order.
     */
    public static final int pull_to_refresh_pull_label = 2131230735;
    public static final int pull_to_refresh_refreshing_label = 2131230737;
    public static final int pull_to_refresh_release_label = 2131230736;
    public static final int pull_to_refresh_tap_label = 2131230738;
    /**
     * pwd_original to pwd_msgpro are entries 196 to 201, and the rebind_ strings follow at 202 to
     * 208.
     */
    public static final int pwd_getpwd = 2131230920;
    public static final int pwd_msgpro = 2131230921;
    public static final int pwd_new = 2131230917;
    public static final int pwd_original = 2131230916;
    public static final int pwd_registphone = 2131230919;
    public static final int pwd_truenew = 2131230918;
    public static final int rebind_getcode2 = 2131230928;
    public static final int rebind_getverify = 2131230927;
    public static final int rebind_newphone = 2131230925;
    public static final int rebind_originalphone = 2131230924;
    public static final int rebind_pro = 2131230923;
    public static final int rebind_title = 2131230922;
    public static final int rebind_verify = 2131230926;
    /**
     * The recharge_ strings fill entries 140 to 154, starting at recharge_title; recharge_union,
     * at 147, sits between recharge_rewz and recharge_rewy.
     */
    public static final int recharge_account = 2131230861;
    public static final int recharge_kefu = 2131230874;
    public static final int recharge_num = 2131230864;
    public static final int recharge_other = 2131230862;
    public static final int recharge_recardca = 2131230873;
    public static final int recharge_recardnum = 2131230871;
    public static final int recharge_recardpwd = 2131230872;
    public static final int recharge_retb = 2131230863;
    public static final int recharge_rew = 2131230865;
    public static final int recharge_rewl = 2131230869;
    public static final int recharge_rewpro = 2131230870;
    public static final int recharge_rewy = 2131230868;
    public static final int recharge_rewz = 2131230866;
    public static final int recharge_title = 2131230860;
    public static final int recharge_union = 2131230867;
    /**
     * recmadd_title is entry 178 and the recm_ strings follow at 179 to 188.
     */
    public static final int recm_btrecm = 2131230901;
    public static final int recm_choosed = 2131230900;
    public static final int recm_content = 2131230903;
    public static final int recm_msgc = 2131230902;
    public static final int recm_rule = 2131230904;
    public static final int recm_rule1 = 2131230905;
    public static final int recm_rule2 = 2131230906;
    public static final int recm_tips = 2131230907;
    public static final int recm_tips60 = 2131230908;
    public static final int recm_title = 2131230899;
    public static final int recmadd_title = 2131230898;
    /**
     * regist_title to regist_manual take entries 74 to 79, between comm_requestfail at 73 and
     * account_title at 80.
     */
    public static final int regist_bt = 2131230797;
    public static final int regist_fail = 2131230795;
    public static final int regist_manual = 2131230799;
    public static final int regist_msg = 2131230796;
    public static final int regist_pro = 2131230798;
    public static final int regist_title = 2131230794;
    /**
     * server_title and server_kefu are entries 175 and 176, and download_title follows at 177.
     */
    public static final int server_kefu = 2131230896;
    public static final int server_title = 2131230895;
    /**
     * set_title is entry 162 and the set_ strings run to set_loginout at 170.
     */
    public static final int set_about = 2131230888;
    public static final int set_exchange = 2131230887;
    public static final int set_forgetpwd = 2131230883;
    public static final int set_loginout = 2131230890;
    public static final int set_rebind = 2131230885;
    public static final int set_setpwd = 2131230884;
    public static final int set_title = 2131230882;
    public static final int set_upgrade = 2131230889;
    public static final int set_voice = 2131230886;
    /**
     * share_title to share_pro are entries 189 to 195.
     */
    public static final int share_gift = 2131230913;
    public static final int share_pro = 2131230915;
    public static final int share_sina = 2131230910;
    public static final int share_tencentkj = 2131230911;
    public static final int share_tencentwb = 2131230912;
    public static final int share_tips = 2131230914;
    public static final int share_title = 2131230909;
    /**
     * taomarket_title, taomarket_invest and taomarket_investpro are entries 159 to 161.
     */
    public static final int taomarket_invest = 2131230880;
    public static final int taomarket_investpro = 2131230881;
    public static final int taomarket_title = 2131230879;
    /**
     * The title_ strings take entries 11 to 14 in the order bullet_gone, gold_less, tips,
     * rule_reward.
     */
    public static final int title_bullet_gone = 2131230731;
    public static final int title_gold_less = 2131230732;
    public static final int title_rule_reward = 2131230734;
    public static final int title_tips = 2131230733;
    public static final int umeng_example_home_btn_plus = 2131230783;
    public static final int umeng_socialize_back = 2131230742;
    public static final int umeng_socialize_comment = 2131230740;
    public static final int umeng_socialize_comment_detail = 2131230741;
    public static final int umeng_socialize_friends = 2131230744;
    public static final int umeng_socialize_login = 2131230755;
    public static final int umeng_socialize_login_qq = 2131230754;
    /**
     * umeng_socialize_msg_sec, umeng_socialize_msg_min and umeng_socialize_msg_hor are entries 28,
     * 29 and 30 in that order, the reverse of the listing.
     */
    public static final int umeng_socialize_msg_hor = 2131230750;
    public static final int umeng_socialize_msg_min = 2131230749;
    public static final int umeng_socialize_msg_sec = 2131230748;
    public static final int umeng_socialize_near_At = 2131230743;
    public static final int umeng_socialize_network_break_alert = 2131230739;
    public static final int umeng_socialize_send = 2131230745;
    public static final int umeng_socialize_share_content = 2131230753;
    public static final int umeng_socialize_text_add_custom_platform = 2131230782;
    public static final int umeng_socialize_text_authorize = 2131230757;
    public static final int umeng_socialize_text_choose_account = 2131230756;
    public static final int umeng_socialize_text_comment_hint = 2131230761;
    public static final int umeng_socialize_text_douban_key = 2131230779;
    public static final int umeng_socialize_text_friend_list = 2131230762;
    public static final int umeng_socialize_text_login_fail = 2131230760;
    public static final int umeng_socialize_text_qq_key = 2131230776;
    public static final int umeng_socialize_text_qq_zone_key = 2131230777;
    public static final int umeng_socialize_text_renren_key = 2131230778;
    public static final int umeng_socialize_text_sina_key = 2131230775;
    public static final int umeng_socialize_text_tencent_key = 2131230774;
    public static final int umeng_socialize_text_tencent_no_connection = 2131230764;
    public static final int umeng_socialize_text_tencent_no_install = 2131230767;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131230765;
    public static final int umeng_socialize_text_tencent_version_no_match = 2131230766;
    public static final int umeng_socialize_text_ucenter = 2131230759;
    public static final int umeng_socialize_text_unauthorize = 2131230758;
    public static final int umeng_socialize_text_visitor = 2131230763;
    public static final int umeng_socialize_text_waitting = 2131230768;
    public static final int umeng_socialize_text_waitting_message = 2131230773;
    public static final int umeng_socialize_text_waitting_qq = 2131230771;
    public static final int umeng_socialize_text_waitting_redirect = 2131230772;
    public static final int umeng_socialize_text_waitting_share = 2131230784;
    public static final int umeng_socialize_text_waitting_weixin = 2131230769;
    public static final int umeng_socialize_text_waitting_weixin_circle = 2131230770;
    public static final int umeng_socialize_text_weixin_circle_key = 2131230781;
    public static final int umeng_socialize_text_weixin_key = 2131230780;
    public static final int umeng_socialize_tip_blacklist = 2131230746;
    public static final int umeng_socialize_tip_loginfailed = 2131230747;
    public static final int umeng_socialize_ucenter_login_title_guide = 2131230751;
    public static final int umeng_socialize_ucenter_login_title_platform = 2131230752;
    /**
     * The upgrade_ strings occupy entries 234 to 245, from upgrade_title to upgrade_msg; Ensure at
     * 246 follows them.
     */
    public static final int upgrade_arraw = 2131230962;
    public static final int upgrade_gift = 2131230959;
    public static final int upgrade_lv = 2131230958;
    public static final int upgrade_minute = 2131230961;
    public static final int upgrade_money = 2131230960;
    public static final int upgrade_msg = 2131230965;
    public static final int upgrade_person = 2131230955;
    public static final int upgrade_pro = 2131230956;
    public static final int upgrade_title = 2131230954;
    public static final int upgrade_titled = 2131230964;
    public static final int upgrade_value = 2131230957;
    public static final int upgrade_wait = 2131230963;
    /**
     * The vip_ strings fill entries 95 to 112; vip_pro1, vip_pro11, vip_pro2, vip_pro22, vip_pro3
     * and vip_pro33 are 107 to 112 in that order.
     */
    public static final int vip_buymsg = 2131230825;
    public static final int vip_buymsgre = 2131230826;
    public static final int vip_buytitle = 2131230823;
    public static final int vip_buytitlere = 2131230824;
    public static final int vip_notvalidaty = 2131230820;
    public static final int vip_notvip = 2131230817;
    public static final int vip_pro1 = 2131230827;
    public static final int vip_pro11 = 2131230828;
    public static final int vip_pro2 = 2131230829;
    public static final int vip_pro22 = 2131230830;
    public static final int vip_pro3 = 2131230831;
    public static final int vip_pro33 = 2131230832;
    public static final int vip_title = 2131230815;
    public static final int vip_vip = 2131230818;
    public static final int vip_vipValidaty = 2131230819;
    public static final int vip_vipbuy = 2131230822;
    public static final int vip_vipinfo = 2131230816;
    public static final int vip_viprenew = 2131230821;
    /**
     * webwiew_title is entry 129, after the dial_ strings at 124 to 128 and before charge_title at
     * 130.
     */
    public static final int webwiew_title = 2131230849;
}
