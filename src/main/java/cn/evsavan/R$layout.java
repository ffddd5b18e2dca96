/*
 * Lists the integer ids of the layout resources, the values passed to setContentView or
 * LayoutInflater.inflate. Each id is 0x7F, then type byte 0x03, then an entry number; unlike the
 * color, dimension and string ids, every value here is one more than the line above, so the
 * by-name order is the entry order, from 0 at actionbar_item to 93 at
 * umeng_socialize_ucenter_platform_item.
 */
package cn.evsavan;

public final class R$layout {
    /**
     * actionbar_item here, 0x7F030000, names a layout; the view id with the same name is
     * 0x7F0B0000, and the two are not interchangeable.
     */
    public static final int actionbar_item = 2130903040;
    /**
     * activity_about is entry 1 and activity_web, the last activity_ layout, entry 35.
     */
    public static final int activity_about = 2130903041;
    public static final int activity_account = 2130903042;
    public static final int activity_calling = 2130903043;
    public static final int activity_calllog = 2130903044;
    public static final int activity_checkin = 2130903045;
    public static final int activity_contactdetail = 2130903046;
    public static final int activity_dialog = 2130903047;
    public static final int activity_displaycall = 2130903048;
    public static final int activity_downloadfile = 2130903049;
    public static final int activity_exchange = 2130903050;
    public static final int activity_explain = 2130903051;
    public static final int activity_findpwd = 2130903052;
    public static final int activity_guides = 2130903053;
    public static final int activity_home = 2130903054;
    public static final int activity_kefu = 2130903055;
    public static final int activity_login = 2130903056;
    public static final int activity_main = 2130903057;
    public static final int activity_msg = 2130903058;
    public static final int activity_rank = 2130903059;
    public static final int activity_rebind = 2130903060;
    public static final int activity_rebind_valid = 2130903061;
    /**
     * activity_recharge and activity_rechargecard are consecutive, entries 22 and 23, after the
     * two activity_rebind layouts at 20 and 21.
     */
    public static final int activity_recharge = 2130903062;
    public static final int activity_rechargecard = 2130903063;
    public static final int activity_recommend = 2130903064;
    public static final int activity_recommendadd = 2130903065;
    public static final int activity_setpwd = 2130903066;
    public static final int activity_setting = 2130903067;
    public static final int activity_share = 2130903068;
    /**
     * activity_singlepane_empty through activity_swipe are entries 29 to 31 (0x1D to 0x1F).
     */
    public static final int activity_singlepane_empty = 2130903069;
    public static final int activity_splash = 2130903070;
    public static final int activity_swipe = 2130903071;
    public static final int activity_taomarket = 2130903072;
    public static final int activity_upgradegift = 2130903073;
    public static final int activity_vip = 2130903074;
    public static final int activity_web = 2130903075;
    /**
     * dialog_base to dialog_twoitem take entries 36 to 41; dialog_bottom at 37 shares its name
     * with the view id dialog_bottom, 0x7F0B0097.
     */
    public static final int dialog_base = 2130903076;
    public static final int dialog_bottom = 2130903077;
    public static final int dialog_game = 2130903078;
    public static final int dialog_new_user = 2130903079;
    public static final int dialog_textview = 2130903080;
    public static final int dialog_twoitem = 2130903081;
    /**
     * fragment_contact, fragment_dial and fragment_home are entries 42 to 44.
     */
    public static final int fragment_contact = 2130903082;
    public static final int fragment_dial = 2130903083;
    public static final int fragment_home = 2130903084;
    /**
     * The include_ layouts fill entries 45 to 56 and the item_ layouts 57 to 71.
     */
    public static final int include_activity_dialpad = 2130903085;
    public static final int include_activity_kefu = 2130903086;
    public static final int include_activity_nullpro = 2130903087;
    public static final int include_activity_title = 2130903088;
    public static final int include_buy_item = 2130903089;
    public static final int include_dialog_buy = 2130903090;
    public static final int include_dialog_progress = 2130903091;
    public static final int include_dialog_textview = 2130903092;
    public static final int include_guide = 2130903093;
    public static final int include_header_contactlist = 2130903094;
    public static final int include_rank_item = 2130903095;
    public static final int include_tower = 2130903096;
    public static final int item_autoregist_nitification = 2130903097;
    public static final int item_calllog_list = 2130903098;
    public static final int item_charge_meal = 2130903099;
    public static final int item_checkin_gridview = 2130903100;
    public static final int item_contact_list = 2130903101;
    public static final int item_contactcall_detail = 2130903102;
    public static final int item_download_list = 2130903103;
    public static final int item_download_notify = 2130903104;
    public static final int item_filter_list = 2130903105;
    public static final int item_list_letter = 2130903106;
    public static final int item_msg = 2130903107;
    public static final int item_msg_detail = 2130903108;
    public static final int item_recom_btn = 2130903109;
    public static final int item_share = 2130903110;
    public static final int item_upgrade_gift = 2130903111;
    /**
     * navigation_list_item and pager_tab_title are entries 72 and 73.
     */
    public static final int navigation_list_item = 2130903112;
    public static final int pager_tab_title = 2130903113;
    /**
     * pop_home_more and pop_home_set are entries 74 and 75; slide_menu and slide_menu_content
     * follow at 76 and 77.
     */
    public static final int pop_home_more = 2130903114;
    public static final int pop_home_set = 2130903115;
    public static final int slide_menu = 2130903116;
    public static final int slide_menu_content = 2130903117;
    /**
     * The umeng_bak_ layouts are entries 78 to 81 and the umeng_socialize_ layouts 82 to 93, the
     * end of the type.
     */
    public static final int umeng_bak_at_list = 2130903118;
    public static final int umeng_bak_at_list_item = 2130903119;
    public static final int umeng_bak_platform_item_simple = 2130903120;
    public static final int umeng_bak_platform_selector_dialog = 2130903121;
    public static final int umeng_socialize_at_overlay = 2130903122;
    public static final int umeng_socialize_base_alert_dialog = 2130903123;
    public static final int umeng_socialize_comment_more = 2130903124;
    public static final int umeng_socialize_composer_header = 2130903125;
    public static final int umeng_socialize_failed_load_page = 2130903126;
    public static final int umeng_socialize_full_alert_dialog_item = 2130903127;
    public static final int umeng_socialize_full_curtain = 2130903128;
    public static final int umeng_socialize_oauth_dialog = 2130903129;
    public static final int umeng_socialize_pull_to_refresh_header = 2130903130;
    public static final int umeng_socialize_simple_spinner_item = 2130903131;
    public static final int umeng_socialize_titile_bar = 2130903132;
    public static final int umeng_socialize_ucenter_platform_item = 2130903133;
}
