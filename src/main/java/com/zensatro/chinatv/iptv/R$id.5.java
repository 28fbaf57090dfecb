/*
 * Gives each name a fixed int, as public static final fields, and does nothing else. Other code
 * can compare these numbers or pass them along. Every value is a literal, so each field is a
 * compile-time constant that javac copies into any class that reads it. Such a class keeps the old
 * number until it is rebuilt. All the values differ and rise in declaration order, from 2131296424
 * at back to 2131299332 at zxing_viewfinder_view, so no two names here share a number.
 */
package com.zensatro.chinatv.iptv;

/**
 * The class is final and has only a private constructor, so it can't be subclassed or made from
 * outside. Its whole use is its static fields. The dollar sign is an ordinary identifier
 * character, so Java source names this top-level class as R$id, with no dot.
 */
public final class R$id {

    /**
     * No other class can call this. Nothing in the class calls it either, and there is no instance
     * state to set up, so it has an empty body.
     */
    private R$id() {
        // constant holder
    }

    /**
     * back holds the lowest value in the class. Because it is a constant variable, a reader
     * compiled against it carries 2131296424 in its own class file. A reference to it is also
     * legal as a case label in a switch over int values.
     */
    public static final int back = 2131296424;

    /**
     * The btn_ values are not evenly spaced. btn_add at 2131296608 and btn_create at 2131296618
     * are 10 apart, while btn_create and btn_delete differ by 1. No rule here derives one of these
     * numbers from another.
     */
    public static final int btn_add = 2131296608;

    public static final int btn_create = 2131296618;

    public static final int btn_delete = 2131296619;

    public static final int btn_select_all = 2131296642;

    public static final int btn_submit = 2131296649;

    public static final int btn_to_live = 2131296651;

    /**
     * et_channel and et_channel_group_name hold 2131296907 and 2131296908, just below et_code_1.
     * Together with the et_code fields they form eight adjacent values.
     */
    public static final int et_channel = 2131296907;

    public static final int et_channel_group_name = 2131296908;

    /**
     * et_code_1 through et_code_6 hold 2131296909 through 2131296914, one apart in name order. For
     * example, et_code_1 + 5 equals et_code_6. Arithmetic like this holds only while the run stays
     * unbroken, and nothing in the class enforces that.
     */
    public static final int et_code_1 = 2131296909;

    public static final int et_code_2 = 2131296910;

    public static final int et_code_3 = 2131296911;

    public static final int et_code_4 = 2131296912;

    public static final int et_code_5 = 2131296913;

    public static final int et_code_6 = 2131296914;

    /**
     * The three fl_channel_group_ fields hold 2131296957, 2131296958 and 2131296959 in declaration
     * order. They are adjacent to each other but sit 43 above et_code_6.
     */
    public static final int fl_channel_group_add = 2131296957;

    public static final int fl_channel_group_edit = 2131296958;

    public static final int fl_channel_group_input = 2131296959;

    /**
     * iv_edit stands alone. It is 122 above fl_channel_group_input and 898 below ll_add.
     */
    public static final int iv_edit = 2131297081;

    /**
     * The ll_ values are only partly adjacent. ll_add through ll_all_pause are 2131297979 to
     * 2131297981. ll_create then jumps by 14 to 2131297995, and ll_edit by 4 more to 2131297999.
     */
    public static final int ll_add = 2131297979;

    public static final int ll_add_channel_group = 2131297980;

    public static final int ll_all_pause = 2131297981;

    public static final int ll_create = 2131297995;

    public static final int ll_edit = 2131297999;

    /**
     * ll_import_success is 7 past ll_edit. ll_no_data and ll_operation close the ll_ names as the
     * adjacent pair 2131298014 and 2131298015.
     */
    public static final int ll_import_success = 2131298006;

    public static final int ll_no_data = 2131298014;

    public static final int ll_operation = 2131298015;

    /**
     * progressBar and refreshLayout hold 2131298292 and 2131298394, which are 102 apart. Field
     * names are case-sensitive, so progressBar is a separate member from lower-case names such as
     * tv_progress and has its own value.
     */
    public static final int progressBar = 2131298292;

    public static final int refreshLayout = 2131298394;

    /**
     * rv_channel and rv_channel_group are adjacent at 2131298458 and 2131298459. rv_footer and
     * rv_list follow after gaps of 9 and 11.
     */
    public static final int rv_channel = 2131298458;

    public static final int rv_channel_group = 2131298459;

    public static final int rv_footer = 2131298468;

    public static final int rv_list = 2131298479;

    /**
     * The tv_ fields before tv_month are scattered. tv_add_success and tv_all_pause are adjacent
     * at 2131298849 and 2131298850. Gaps of 39, 32 and 12 then lead through tv_channel_num and
     * tv_edit to tv_error at 2131298933.
     */
    public static final int tv_add_success = 2131298849;

    public static final int tv_all_pause = 2131298850;

    public static final int tv_channel_num = 2131298889;

    public static final int tv_edit = 2131298921;

    public static final int tv_error = 2131298933;

    /**
     * From tv_month at 2131298983 to the last field at 2131299332, each value is one above the one
     * before it. That is 350 values in an unbroken run, since 2131299332 - 2131298983 + 1 = 350.
     * Adding or removing a name inside it without renumbering would break the run, and nothing
     * here checks for that.
     */
    public static final int tv_month = 2131298983;

    public static final int tv_more = 2131298984;

    public static final int tv_more_task = 2131298985;

    public static final int tv_name = 2131298986;

    /**
     * tv_name and tv_name1 are separate fields, at 2131298986 and 2131298987. A trailing digit
     * makes a new identifier, as with tv_subname1, tv_tips1 and tv_tips2, and each of these has
     * its own value.
     */
    public static final int tv_name1 = 2131298987;

    public static final int tv_native_pid = 2131298988;

    public static final int tv_net_speed = 2131298989;

    public static final int tv_net_speed_tips = 2131298990;

    public static final int tv_network_error = 2131298991;

    public static final int tv_never_remind = 2131298992;

    public static final int tv_new = 2131298993;

    public static final int tv_new_badge = 2131298994;

    public static final int tv_nickname = 2131298995;

    public static final int tv_not_support = 2131298996;

    public static final int tv_num = 2131298997;

    public static final int tv_open_vip = 2131298998;

    public static final int tv_other = 2131298999;

    public static final int tv_other_device_desc = 2131299000;

    public static final int tv_other_device_title = 2131299001;

    public static final int tv_package_column_type = 2131299002;

    public static final int tv_package_count = 2131299003;

    public static final int tv_package_desc = 2131299004;

    public static final int tv_package_name = 2131299005;

    public static final int tv_package_price = 2131299006;

    public static final int tv_package_tag = 2131299007;

    public static final int tv_package_title = 2131299008;

    public static final int tv_page_subtitle = 2131299009;

    public static final int tv_page_title = 2131299010;

    public static final int tv_pause_ad_hint = 2131299011;

    public static final int tv_pay_type_title = 2131299012;

    public static final int tv_payment_title = 2131299013;

    public static final int tv_percent = 2131299014;

    /**
     * The seven tv_plan_ fields hold 2131299015 through 2131299021 in declaration order. So
     * tv_plan_unit_price minus tv_plan_badge is 6.
     */
    public static final int tv_plan_badge = 2131299015;

    public static final int tv_plan_period = 2131299016;

    public static final int tv_plan_price = 2131299017;

    public static final int tv_plan_renew_corner_days = 2131299018;

    public static final int tv_plan_renew_corner_gift = 2131299019;

    public static final int tv_plan_renew_corner_label = 2131299020;

    public static final int tv_plan_unit_price = 2131299021;

    public static final int tv_play_error = 2131299022;

    public static final int tv_play_speed = 2131299023;

    public static final int tv_price = 2131299024;

    public static final int tv_program_name = 2131299025;

    public static final int tv_program_playing = 2131299026;

    public static final int tv_program_review = 2131299027;

    public static final int tv_progress = 2131299028;

    public static final int tv_progress_desc = 2131299029;

    public static final int tv_project = 2131299030;

    public static final int tv_prompt = 2131299031;

    public static final int tv_purchase_reward_days = 2131299032;

    public static final int tv_quick_account = 2131299033;

    public static final int tv_quick_password = 2131299034;

    public static final int tv_quick_register = 2131299035;

    public static final int tv_quick_register_limit = 2131299036;

    public static final int tv_quick_register_tips = 2131299037;

    public static final int tv_quit = 2131299038;

    public static final int tv_recent_title = 2131299039;

    public static final int tv_recommend = 2131299040;

    public static final int tv_refresh = 2131299041;

    public static final int tv_refreshing = 2131299042;

    public static final int tv_reg_account = 2131299043;

    public static final int tv_reg_password = 2131299044;

    public static final int tv_register_date = 2131299045;

    public static final int tv_register_reward_days = 2131299046;

    public static final int tv_remaining_count = 2131299047;

    public static final int tv_remaining_days = 2131299048;

    public static final int tv_reply = 2131299049;

    public static final int tv_reply_hint = 2131299050;

    public static final int tv_reset_filter = 2131299051;

    public static final int tv_retry = 2131299052;

    public static final int tv_review_tag = 2131299053;

    public static final int tv_reward_ad_time = 2131299054;

    public static final int tv_reward_pid = 2131299055;

    /**
     * tv_rhzwxzdk sits inside the unbroken run at 2131299056. It is one above tv_reward_pid and
     * one below tv_rights_best_sport, like any other member.
     */
    public static final int tv_rhzwxzdk = 2131299056;

    /**
     * The nine tv_rights_ fields run from 2131299057 to 2131299065. tv_rights_name falls at
     * 2131299062, between tv_rights_live_sport and tv_rights_speed_sport, matching the declaration
     * order.
     */
    public static final int tv_rights_best_sport = 2131299057;

    public static final int tv_rights_column_sport = 2131299058;

    public static final int tv_rights_film = 2131299059;

    public static final int tv_rights_header_sport = 2131299060;

    public static final int tv_rights_live_sport = 2131299061;

    public static final int tv_rights_name = 2131299062;

    public static final int tv_rights_speed_sport = 2131299063;

    public static final int tv_rights_sport = 2131299064;

    public static final int tv_rights_super = 2131299065;

    public static final int tv_row_empty = 2131299066;

    public static final int tv_scan_hint = 2131299067;

    public static final int tv_scan_title = 2131299068;

    public static final int tv_score = 2131299069;

    public static final int tv_second_title = 2131299070;

    public static final int tv_section_history = 2131299071;

    public static final int tv_section_recommend = 2131299072;

    public static final int tv_share_progress = 2131299073;

    public static final int tv_share_tip = 2131299074;

    public static final int tv_size = 2131299075;

    public static final int tv_skip = 2131299076;

    public static final int tv_slide_down_title = 2131299077;

    public static final int tv_source_name = 2131299078;

    public static final int tv_sport_status = 2131299079;

    public static final int tv_start_time = 2131299080;

    public static final int tv_status = 2131299081;

    public static final int tv_step1 = 2131299082;

    public static final int tv_step2 = 2131299083;

    public static final int tv_stop = 2131299084;

    public static final int tv_subname = 2131299085;

    public static final int tv_subname1 = 2131299086;

    public static final int tv_subtitle = 2131299087;

    public static final int tv_switch_episode = 2131299088;

    public static final int tv_tab_film_label = 2131299089;

    public static final int tv_tab_sport_label = 2131299090;

    public static final int tv_tab_super_label = 2131299091;

    public static final int tv_tab_title = 2131299092;

    public static final int tv_tag = 2131299093;

    public static final int tv_tag_film = 2131299094;

    public static final int tv_tag_sport = 2131299095;

    public static final int tv_tag_super = 2131299096;

    /**
     * The eleven tv_task_ fields span 2131299097 through 2131299107. tv_task_exit_title_continue
     * and tv_task_exit_title_continue1 differ only by the digit and hold 2131299101 and
     * 2131299102.
     */
    public static final int tv_task_cancel = 2131299097;

    public static final int tv_task_ensure = 2131299098;

    public static final int tv_task_exit_cancel = 2131299099;

    public static final int tv_task_exit_ensure = 2131299100;

    public static final int tv_task_exit_title_continue = 2131299101;

    public static final int tv_task_exit_title_continue1 = 2131299102;

    public static final int tv_task_exit_title_tips = 2131299103;

    public static final int tv_task_title_continue = 2131299104;

    public static final int tv_task_title_continue_des = 2131299105;

    public static final int tv_task_title_continue_image = 2131299106;

    public static final int tv_task_title_continue_title = 2131299107;

    public static final int tv_text = 2131299108;

    public static final int tv_text_toast_content = 2131299109;

    public static final int tv_time = 2131299110;

    public static final int tv_timeshift_badge = 2131299111;

    public static final int tv_tip_end = 2131299112;

    public static final int tv_tip_left = 2131299113;

    public static final int tv_tip_right = 2131299114;

    public static final int tv_tip_time = 2131299115;

    public static final int tv_tip_title = 2131299116;

    public static final int tv_tip_title_continue = 2131299117;

    public static final int tv_tip_title_continue_des = 2131299118;

    public static final int tv_tips = 2131299119;

    public static final int tv_tips1 = 2131299120;

    public static final int tv_tips2 = 2131299121;

    public static final int tv_title = 2131299122;

    public static final int tv_tmdb = 2131299123;

    public static final int tv_to_search = 2131299124;

    public static final int tv_toggle_sub = 2131299125;

    public static final int tv_top_mask = 2131299126;

    public static final int tv_tv_download_text = 2131299127;

    public static final int tv_tv_target = 2131299128;

    public static final int tv_ty_expire = 2131299129;

    public static final int tv_type = 2131299130;

    public static final int tv_update_tip = 2131299131;

    public static final int tv_user = 2131299132;

    public static final int tv_validate_code = 2131299133;

    public static final int tv_version = 2131299134;

    public static final int tv_version_info = 2131299135;

    public static final int tv_version_tip = 2131299136;

    public static final int tv_view_type = 2131299137;

    public static final int tv_vip_badge = 2131299138;

    public static final int tv_vip_desc = 2131299139;

    public static final int tv_vip_device_tips_desc = 2131299140;

    public static final int tv_vip_device_tips_title = 2131299141;

    public static final int tv_vip_expire_time = 2131299142;

    public static final int tv_vip_time = 2131299143;

    public static final int tv_vod_name = 2131299144;

    public static final int tv_vpn_warning = 2131299145;

    public static final int tv_wait = 2131299146;

    public static final int tv_want_ad_free = 2131299147;

    public static final int tv_watch_progress = 2131299148;

    public static final int tv_year = 2131299149;

    /**
     * The run does not restart or skip when the name prefix changes. tv_year holds 2131299149,
     * twist_right_first_image holds the next number, 2131299150, and the same is true at each
     * later prefix change.
     */
    public static final int twist_right_first_image = 2131299150;

    public static final int txt_title_web = 2131299151;

    public static final int ultra_viewpager = 2131299152;

    public static final int unchecked = 2131299153;

    public static final int unified_vip_view = 2131299154;

    public static final int uniform = 2131299155;

    public static final int unlabeled = 2131299156;

    public static final int up = 2131299157;

    public static final int upgrade_button = 2131299158;

    public static final int useLogo = 2131299159;

    public static final int v_divider = 2131299160;

    public static final int v_dot = 2131299161;

    public static final int v_error = 2131299162;

    public static final int v_line = 2131299163;

    public static final int v_loading = 2131299164;

    public static final int v_plan_radio = 2131299165;

    public static final int v_red_dot = 2131299166;

    public static final int vertical = 2131299167;

    public static final int vertical_only = 2131299168;

    public static final int video_container = 2131299169;

    public static final int video_cover = 2131299170;

    public static final int viedoView = 2131299171;

    public static final int view = 2131299172;

    public static final int view_offset_helper = 2131299173;

    public static final int view_pager = 2131299174;

    public static final int view_stub_action_bar = 2131299175;

    public static final int view_stub_action_bar_landscape = 2131299176;

    public static final int view_transition = 2131299177;

    /**
     * The three view_tree_ fields hold 2131299178, 2131299179 and 2131299180. They are adjacent,
     * as are the two view_stub_ fields just above them at 2131299175 and 2131299176.
     */
    public static final int view_tree_lifecycle_owner = 2131299178;

    public static final int view_tree_saved_state_registry_owner = 2131299179;

    public static final int view_tree_view_model_store_owner = 2131299180;

    public static final int vip_icon = 2131299181;

    public static final int vip_rv = 2131299182;

    public static final int vip_tab_plan_view = 2131299183;

    public static final int vip_view = 2131299184;

    public static final int visible = 2131299185;

    public static final int visible_removing_fragment_view_tag = 2131299186;

    public static final int vod_ad_overlay = 2131299187;

    public static final int volume_item_container = 2131299188;

    public static final int vv_ad_overlay = 2131299189;

    public static final int wdjf = 2131299190;

    public static final int web = 2131299191;

    public static final int webContainer = 2131299192;

    public static final int web_view = 2131299193;

    public static final int west = 2131299194;

    public static final int wide = 2131299195;

    public static final int withText = 2131299196;

    public static final int withinBounds = 2131299197;

    public static final int wm_reward_main = 2131299198;

    public static final int wrap = 2131299199;

    /**
     * wrap, wrap_content and wrap_content_constrained are plain int fields of this class, valued
     * 2131299199, 2131299200 and 2131299201. Java code reaches them only as R$id members, so a
     * same-spelled name in another class is a separate field with its own value.
     */
    public static final int wrap_content = 2131299200;

    public static final int wrap_content_constrained = 2131299201;

    public static final int x_left = 2131299202;

    public static final int x_right = 2131299203;

    public static final int xframe_loading_message = 2131299204;

    public static final int xframe_loading_progressbar = 2131299205;

    public static final int xframe_loading_view = 2131299206;

    public static final int zero_corner_chip = 2131299207;

    /**
     * The ten zj_ fields hold 2131299208 through 2131299217. They come before every zjad_ field,
     * since each prefix is a separate part of the name order.
     */
    public static final int zj_doodle_view_tag = 2131299208;

    /**
     * The seven zj_download_confirm_ fields are adjacent, from 2131299209 to 2131299215. For
     * example, zj_download_confirm_root minus zj_download_confirm_close is 6.
     */
    public static final int zj_download_confirm_close = 2131299209;

    public static final int zj_download_confirm_confirm = 2131299210;

    public static final int zj_download_confirm_content = 2131299211;

    public static final int zj_download_confirm_holder = 2131299212;

    public static final int zj_download_confirm_progress_bar = 2131299213;

    public static final int zj_download_confirm_reload_button = 2131299214;

    public static final int zj_download_confirm_root = 2131299215;

    public static final int zj_menu_close = 2131299216;

    public static final int zj_native_view_tag = 2131299217;

    /**
     * zjad_blank_area at 2131299218 starts the zjad_ names, and zjad_tv_privacy at 2131299319 ends
     * them. That gives 102 adjacent values, since 2131299319 - 2131299218 + 1 = 102.
     */
    public static final int zjad_blank_area = 2131299218;

    public static final int zjad_btn_download = 2131299219;

    public static final int zjad_cta_fl = 2131299220;

    public static final int zjad_function_tv = 2131299221;

    /**
     * The 24 zjad_interstitial fields hold 2131299222 through 2131299245. Their cta_bt,
     * cta_bt_bottom and cta_bt_gd fields are the adjacent triple 2131299230 to 2131299232.
     */
    public static final int zjad_interstitial = 2131299222;

    public static final int zjad_interstitial_app_icon = 2131299223;

    public static final int zjad_interstitial_app_info = 2131299224;

    public static final int zjad_interstitial_app_title = 2131299225;

    public static final int zjad_interstitial_blur_image = 2131299226;

    public static final int zjad_interstitial_click_group = 2131299227;

    public static final int zjad_interstitial_close_ll = 2131299228;

    public static final int zjad_interstitial_close_text = 2131299229;

    public static final int zjad_interstitial_cta_bt = 2131299230;

    public static final int zjad_interstitial_cta_bt_bottom = 2131299231;

    public static final int zjad_interstitial_cta_bt_gd = 2131299232;

    public static final int zjad_interstitial_cta_ll = 2131299233;

    public static final int zjad_interstitial_feedback_view = 2131299234;

    public static final int zjad_interstitial_logo_image = 2131299235;

    public static final int zjad_interstitial_post = 2131299236;

    public static final int zjad_interstitial_post_image = 2131299237;

    public static final int zjad_interstitial_post_media = 2131299238;

    public static final int zjad_interstitial_privacy_ll = 2131299239;

    public static final int zjad_interstitial_shake_layout = 2131299240;

    public static final int zjad_interstitial_skip_ll = 2131299241;

    public static final int zjad_interstitial_skip_text = 2131299242;

    public static final int zjad_interstitial_small_shake = 2131299243;

    public static final int zjad_interstitial_sound_and_skip_layout = 2131299244;

    public static final int zjad_interstitial_sound_image = 2131299245;

    public static final int zjad_iv_ad_icon = 2131299246;

    public static final int zjad_iv_close = 2131299247;

    public static final int zjad_ll_compliance = 2131299248;

    /**
     * The 13 zjad_native_video_ fields run from 2131299249 to 2131299261, ending with
     * zjad_native_video_thumb.
     */
    public static final int zjad_native_video_app_rl = 2131299249;

    public static final int zjad_native_video_big_replay = 2131299250;

    public static final int zjad_native_video_blur_iv = 2131299251;

    public static final int zjad_native_video_bottom_progress = 2131299252;

    public static final int zjad_native_video_fullscreen_btn = 2131299253;

    public static final int zjad_native_video_fullscreen_rl = 2131299254;

    public static final int zjad_native_video_layout_bottom = 2131299255;

    public static final int zjad_native_video_sound_btn = 2131299256;

    public static final int zjad_native_video_sound_rl = 2131299257;

    public static final int zjad_native_video_start_btn = 2131299258;

    public static final int zjad_native_video_start_rl = 2131299259;

    public static final int zjad_native_video_surface_fl = 2131299260;

    public static final int zjad_native_video_thumb = 2131299261;

    public static final int zjad_open_ad_button = 2131299262;

    public static final int zjad_open_ad_image = 2131299263;

    public static final int zjad_open_ad_text = 2131299264;

    public static final int zjad_permission_tv = 2131299265;

    public static final int zjad_privacy_tv = 2131299266;

    /**
     * The 27 zjad_reward_ fields hold 2131299267 through 2131299293. Like the interstitial set,
     * they include an adjacent cta_bt, cta_bt_bottom and cta_bt_gd triple, here at 2131299275 to
     * 2131299277. The suffixes match, but the numbers don't, so the two sets can't share values.
     */
    public static final int zjad_reward_app_developer = 2131299267;

    public static final int zjad_reward_app_icon = 2131299268;

    public static final int zjad_reward_app_include = 2131299269;

    public static final int zjad_reward_app_info_layout = 2131299270;

    public static final int zjad_reward_app_name = 2131299271;

    public static final int zjad_reward_app_version = 2131299272;

    public static final int zjad_reward_blur_image = 2131299273;

    public static final int zjad_reward_close_iv = 2131299274;

    public static final int zjad_reward_cta_bt = 2131299275;

    public static final int zjad_reward_cta_bt_bottom = 2131299276;

    public static final int zjad_reward_cta_bt_gd = 2131299277;

    public static final int zjad_reward_cta_group = 2131299278;

    public static final int zjad_reward_cta_ll = 2131299279;

    public static final int zjad_reward_feedback_view = 2131299280;

    public static final int zjad_reward_left_time_ll = 2131299281;

    public static final int zjad_reward_left_time_tv = 2131299282;

    public static final int zjad_reward_ll = 2131299283;

    public static final int zjad_reward_logo_image = 2131299284;

    public static final int zjad_reward_post_image = 2131299285;

    public static final int zjad_reward_post_media = 2131299286;

    public static final int zjad_reward_privacy_include = 2131299287;

    public static final int zjad_reward_rl = 2131299288;

    public static final int zjad_reward_shake_rl = 2131299289;

    public static final int zjad_reward_skip_button = 2131299290;

    public static final int zjad_reward_small_shake = 2131299291;

    public static final int zjad_reward_sound_and_skip_layout = 2131299292;

    public static final int zjad_reward_sound_image = 2131299293;

    /**
     * The 18 zjad_splash_ fields hold 2131299294 through 2131299311. Their cta_bt triple sits at
     * 2131299295 to 2131299297, which is 20 above the reward triple.
     */
    public static final int zjad_splash_blur_image = 2131299294;

    public static final int zjad_splash_cta_bt = 2131299295;

    public static final int zjad_splash_cta_bt_bottom = 2131299296;

    public static final int zjad_splash_cta_bt_gd = 2131299297;

    public static final int zjad_splash_cta_ll = 2131299298;

    public static final int zjad_splash_feedback_view = 2131299299;

    public static final int zjad_splash_icon_text_layout = 2131299300;

    public static final int zjad_splash_logo_image = 2131299301;

    public static final int zjad_splash_post_group = 2131299302;

    public static final int zjad_splash_post_media = 2131299303;

    public static final int zjad_splash_privacy_ll = 2131299304;

    public static final int zjad_splash_shake_group = 2131299305;

    public static final int zjad_splash_shake_layout = 2131299306;

    public static final int zjad_splash_shake_text = 2131299307;

    public static final int zjad_splash_skip_ll = 2131299308;

    public static final int zjad_splash_skip_text = 2131299309;

    public static final int zjad_splash_sound_and_skip_layout = 2131299310;

    public static final int zjad_splash_sound_image = 2131299311;

    /**
     * zjad_split_view and zjad_split_view2 are separate fields at 2131299312 and 2131299313. The
     * trailing 2 is only part of the identifier.
     */
    public static final int zjad_split_view = 2131299312;

    public static final int zjad_split_view2 = 2131299313;

    public static final int zjad_tv_ad_name = 2131299314;

    public static final int zjad_tv_developer = 2131299315;

    public static final int zjad_tv_function = 2131299316;

    public static final int zjad_tv_info = 2131299317;

    public static final int zjad_tv_permission = 2131299318;

    public static final int zjad_tv_privacy = 2131299319;

    /**
     * The 13 zxing_ fields hold 2131299320 through 2131299332 and close the run.
     */
    public static final int zxing_back_button = 2131299320;

    public static final int zxing_barcode_scanner = 2131299321;

    public static final int zxing_barcode_surface = 2131299322;

    public static final int zxing_camera_closed = 2131299323;

    public static final int zxing_camera_error = 2131299324;

    public static final int zxing_decode = 2131299325;

    public static final int zxing_decode_failed = 2131299326;

    public static final int zxing_decode_succeeded = 2131299327;

    public static final int zxing_possible_result_points = 2131299328;

    public static final int zxing_preview_failed = 2131299329;

    public static final int zxing_prewiew_size_ready = 2131299330;

    public static final int zxing_status_view = 2131299331;

    /**
     * zxing_viewfinder_view holds the largest value, 2131299332. That is 16184315 below
     * Integer.MAX_VALUE, so every value here is positive and fits an int without narrowing.
     */
    public static final int zxing_viewfinder_view = 2131299332;
}
