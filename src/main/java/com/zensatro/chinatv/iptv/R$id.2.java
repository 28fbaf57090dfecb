/*
 * Declares one holder of named int constants and nothing else: no methods, no instance state, no
 * logic. The values climb by exactly one per field in the order the fields appear, from 2131297056
 * for item_bg to 2131297432 for ksad_live_end_bottom_des_btn, so the 377 fields fill that range
 * with no gaps and no repeats. The names are listed in character-code order, which puts
 * uppercase-led names ahead of underscore and lowercase ones. Every field is static, final and set
 * from a literal, so each is a constant expression usable wherever Java requires one, such as a
 * switch case label.
 */
package com.zensatro.chinatv.iptv;

/**
 * The class is final, so it cannot be extended. No constructor is written, so Java supplies a
 * public no-argument one, but an instance would hold nothing because every member is static. Java
 * inlines constant expressions at each place they are used, so code built against an older value
 * here keeps that older number until it is rebuilt as well.
 */
public final class R$id {
    /**
     * item_bg holds the lowest value, and every later field equals this base plus its offset in
     * the list. For example, jfhd is 101 fields further down, giving 2131297056 + 101 =
     * 2131297157, which matches its declaration.
     */
    public static final int item_bg = 2131297056;
    public static final int item_data = 2131297057;
    public static final int item_touch_helper_previous_elevation = 2131297058;
    /**
     * The order follows character codes, not case-insensitive spelling. ivLoadingLogo comes before
     * iv_actor because uppercase L (code 76) sorts ahead of the underscore (code 95), so its
     * value, 2131297059, falls between item_touch_helper_previous_elevation and iv_actor.
     */
    public static final int ivLoadingLogo = 2131297059;
    /**
     * iv_actor is four steps after item_bg: 2131297056 + 4 = 2131297060. If a name is inserted
     * above a field and the one-step sequence is kept, that field and every field after it move up
     * by one. Any caller that stored or compared the old numbers would then disagree with this
     * list.
     */
    public static final int iv_actor = 2131297060;
    public static final int iv_ad = 2131297061;
    public static final int iv_ad_overlay = 2131297062;
    public static final int iv_album = 2131297063;
    public static final int iv_app_icon = 2131297064;
    public static final int iv_app_logo = 2131297065;
    public static final int iv_arrow = 2131297066;
    public static final int iv_avatar = 2131297067;
    public static final int iv_avatar_label = 2131297068;
    public static final int iv_back = 2131297069;
    /**
     * Names that extend another still get values of their own. iv_back is 2131297069, iv_back_cast
     * is 2131297070 and iv_back_error is 2131297071, so a shared prefix never means a shared
     * value, and matching on one of them never matches the others.
     */
    public static final int iv_back_cast = 2131297070;
    public static final int iv_back_error = 2131297071;
    /**
     * iv_bg follows the iv_back names because the comparison is settled at the second letter,
     * where a (97) comes before g (103). That gives 2131297072, one past iv_back_error.
     */
    public static final int iv_bg = 2131297072;
    public static final int iv_cast = 2131297073;
    public static final int iv_cast_device_logo = 2131297074;
    public static final int iv_check = 2131297075;
    public static final int iv_click = 2131297076;
    public static final int iv_close = 2131297077;
    public static final int iv_collect = 2131297078;
    public static final int iv_contact = 2131297079;
    public static final int iv_download_finish = 2131297080;
    public static final int iv_edit = 2131297081;
    public static final int iv_empty = 2131297082;
    public static final int iv_filter = 2131297083;
    public static final int iv_gift = 2131297084;
    public static final int iv_gou = 2131297085;
    public static final int iv_head = 2131297086;
    public static final int iv_hide = 2131297087;
    public static final int iv_home_scan = 2131297088;
    public static final int iv_icon = 2131297089;
    /**
     * Digits sort before letters, so iv_icon2 sits between iv_icon and iv_image at 2131297090. In
     * the same way, iv_image1 at 2131297092 comes ahead of iv_imageview at 2131297093, and iv_img
     * follows both because a comes before g in the third letter.
     */
    public static final int iv_icon2 = 2131297090;
    public static final int iv_image = 2131297091;
    public static final int iv_image1 = 2131297092;
    public static final int iv_imageview = 2131297093;
    public static final int iv_img = 2131297094;
    public static final int iv_live_collect = 2131297095;
    public static final int iv_loading = 2131297096;
    /**
     * iv_loading, iv_lock_full and iv_logo take 2131297096, 2131297097 and 2131297098. Their order
     * is set by the third letter of the stem, a, c and then g, and not by length.
     */
    public static final int iv_lock_full = 2131297097;
    public static final int iv_logo = 2131297098;
    public static final int iv_mobile_qr = 2131297099;
    public static final int iv_more = 2131297100;
    public static final int iv_mute = 2131297101;
    public static final int iv_net_err = 2131297102;
    public static final int iv_next_episode = 2131297103;
    public static final int iv_now_exchange = 2131297104;
    public static final int iv_pause_ad_back = 2131297105;
    public static final int iv_pay_image = 2131297106;
    /**
     * iv_play, iv_play_error, iv_play_or_pause and iv_play_or_pause_full take the four consecutive
     * values 2131297107 through 2131297110. A shorter name always precedes a longer one that
     * starts with it, because the shorter one runs out of characters first.
     */
    public static final int iv_play = 2131297107;
    public static final int iv_play_error = 2131297108;
    public static final int iv_play_or_pause = 2131297109;
    public static final int iv_play_or_pause_full = 2131297110;
    public static final int iv_poster = 2131297111;
    public static final int iv_preview = 2131297112;
    public static final int iv_program = 2131297113;
    /**
     * iv_program, iv_project and iv_promo take 2131297113, 2131297114 and 2131297115, ordered by
     * the letter after pro: g, j and then m.
     */
    public static final int iv_project = 2131297114;
    public static final int iv_promo = 2131297115;
    public static final int iv_pwd = 2131297116;
    public static final int iv_qr_bg = 2131297117;
    public static final int iv_qr_code = 2131297118;
    public static final int iv_quick_register_back = 2131297119;
    /**
     * iv_re_pwd at 2131297120 comes before iv_refresh at 2131297121 because the underscore (95)
     * sorts ahead of f (102). An underscore after a shared stem therefore usually places a name
     * before longer words built on that stem.
     */
    public static final int iv_re_pwd = 2131297120;
    public static final int iv_refresh = 2131297121;
    public static final int iv_regionclick_framelayout = 2131297122;
    public static final int iv_regionclick_textview = 2131297123;
    public static final int iv_review = 2131297124;
    public static final int iv_reward_ad = 2131297125;
    public static final int iv_scan = 2131297126;
    public static final int iv_search = 2131297127;
    public static final int iv_select = 2131297128;
    public static final int iv_setting = 2131297129;
    public static final int iv_shake = 2131297130;
    public static final int iv_shake_framelayout = 2131297131;
    public static final int iv_shake_interaction = 2131297132;
    /**
     * A capital letter deep inside a name, as in iv_shake_interaction_frameLayout, still follows
     * the character-code rule. Here the name already extends iv_shake_interaction, so it simply
     * comes next at 2131297133.
     */
    public static final int iv_shake_interaction_frameLayout = 2131297133;
    public static final int iv_shake_native = 2131297134;
    public static final int iv_share = 2131297135;
    public static final int iv_share_jf = 2131297136;
    public static final int iv_slide_down_arrow = 2131297137;
    public static final int iv_sort = 2131297138;
    public static final int iv_splash_bg = 2131297139;
    public static final int iv_splash_image = 2131297140;
    public static final int iv_step1 = 2131297141;
    public static final int iv_step2 = 2131297142;
    public static final int iv_success_bg = 2131297143;
    public static final int iv_switch_episode = 2131297144;
    public static final int iv_switch_screen = 2131297145;
    public static final int iv_tab_film_icon = 2131297146;
    /**
     * iv_tab_sport_icon comes before iv_tab_super_icon because p precedes u in the second letter
     * of the differing word. That gives 2131297147 and 2131297148.
     */
    public static final int iv_tab_sport_icon = 2131297147;
    public static final int iv_tab_super_icon = 2131297148;
    public static final int iv_tips_icon = 2131297149;
    public static final int iv_top = 2131297150;
    public static final int iv_top_bg = 2131297151;
    public static final int iv_top_share = 2131297152;
    public static final int iv_tv_download = 2131297153;
    public static final int iv_upgrade_top = 2131297154;
    public static final int iv_vip = 2131297155;
    public static final int iv_vip_device_tips_icon = 2131297156;
    /**
     * jfhd is used here exactly as named. It ranks between the iv_ names and jumpToEnd because f
     * precedes u in the second letter, which places it at 2131297157.
     */
    public static final int jfhd = 2131297157;
    public static final int jumpToEnd = 2131297158;
    public static final int jumpToStart = 2131297159;
    /**
     * Within the ksad_ names, the uppercase-led ones from ksad_AvenirNextBold to ksad_SIYuan fill
     * 2131297160 through 2131297166. They all come ahead of ksad_activity_apk_info_area_native at
     * 2131297167, since any uppercase letter sorts before any lowercase one.
     */
    public static final int ksad_AvenirNextBold = 2131297160;
    public static final int ksad_AvenirNextBoldItalic = 2131297161;
    public static final int ksad_DIN = 2131297162;
    public static final int ksad_HYQiHei75S = 2131297163;
    public static final int ksad_HYQiHei80S = 2131297164;
    public static final int ksad_HYQiHei90S = 2131297165;
    public static final int ksad_SIYuan = 2131297166;
    public static final int ksad_activity_apk_info_area_native = 2131297167;
    public static final int ksad_ad_biserial_info_container = 2131297168;
    public static final int ksad_ad_btn_sub_title = 2131297169;
    public static final int ksad_ad_btn_title = 2131297170;
    public static final int ksad_ad_cover = 2131297171;
    public static final int ksad_ad_desc = 2131297172;
    public static final int ksad_ad_desc_layout = 2131297173;
    public static final int ksad_ad_developer_text = 2131297174;
    public static final int ksad_ad_dislike = 2131297175;
    public static final int ksad_ad_dislike_logo = 2131297176;
    public static final int ksad_ad_download_container = 2131297177;
    public static final int ksad_ad_endcard_appdesc = 2131297178;
    public static final int ksad_ad_endcard_appname = 2131297179;
    public static final int ksad_ad_endcard_appversion = 2131297180;
    public static final int ksad_ad_endcard_close_root = 2131297181;
    public static final int ksad_ad_endcard_icon = 2131297182;
    public static final int ksad_ad_endcard_line = 2131297183;
    public static final int ksad_ad_endcard_logo = 2131297184;
    public static final int ksad_ad_endcard_second = 2131297185;
    public static final int ksad_ad_endcard_title_view = 2131297186;
    public static final int ksad_ad_h5_container = 2131297187;
    public static final int ksad_ad_image = 2131297188;
    public static final int ksad_ad_image_left = 2131297189;
    public static final int ksad_ad_image_mid = 2131297190;
    public static final int ksad_ad_image_right = 2131297191;
    public static final int ksad_ad_info = 2131297192;
    public static final int ksad_ad_interstitial_logo = 2131297193;
    public static final int ksad_ad_label_play_bar = 2131297194;
    public static final int ksad_ad_land_page_native = 2131297195;
    /**
     * ksad_ad_label_play_bar, ksad_ad_land_page_native and ksad_ad_light_convert_btn take
     * 2131297194 to 2131297196. The first two differ only at the third letter (b before n), and
     * both come before li.
     */
    public static final int ksad_ad_light_convert_btn = 2131297196;
    public static final int ksad_ad_normal_container = 2131297197;
    public static final int ksad_ad_normal_convert_btn = 2131297198;
    public static final int ksad_ad_normal_des = 2131297199;
    public static final int ksad_ad_normal_logo = 2131297200;
    public static final int ksad_ad_normal_title = 2131297201;
    public static final int ksad_ad_novel_container = 2131297202;
    public static final int ksad_ad_title = 2131297203;
    /**
     * ksad_app_ad_desc follows ksad_ad_title because, after the shared ksad_a, the next d sorts
     * before p. That gives 2131297204, one past ksad_ad_title's 2131297203.
     */
    public static final int ksad_app_ad_desc = 2131297204;
    public static final int ksad_app_container = 2131297205;
    public static final int ksad_app_desc = 2131297206;
    public static final int ksad_app_download = 2131297207;
    public static final int ksad_app_download_btn = 2131297208;
    public static final int ksad_app_download_count = 2131297209;
    public static final int ksad_app_icon = 2131297210;
    public static final int ksad_app_introduce = 2131297211;
    public static final int ksad_app_name = 2131297212;
    public static final int ksad_app_score = 2131297213;
    public static final int ksad_app_title = 2131297214;
    public static final int ksad_author_animator = 2131297215;
    public static final int ksad_author_animator2 = 2131297216;
    public static final int ksad_author_arrow_down = 2131297217;
    public static final int ksad_author_btn_follow = 2131297218;
    public static final int ksad_author_icon = 2131297219;
    public static final int ksad_author_icon_frame = 2131297220;
    public static final int ksad_author_icon_layout = 2131297221;
    public static final int ksad_author_icon_outer = 2131297222;
    public static final int ksad_author_name_txt = 2131297223;
    public static final int ksad_author_name_txt_landscape = 2131297224;
    public static final int ksad_auto_close_btn = 2131297225;
    public static final int ksad_auto_close_text = 2131297226;
    public static final int ksad_back_icon = 2131297227;
    public static final int ksad_banner_base_content = 2131297228;
    public static final int ksad_banner_button_base = 2131297229;
    public static final int ksad_banner_item_button = 2131297230;
    public static final int ksad_banner_item_close = 2131297231;
    public static final int ksad_banner_item_content = 2131297232;
    public static final int ksad_banner_item_des = 2131297233;
    public static final int ksad_banner_item_image = 2131297234;
    public static final int ksad_banner_item_image_bg = 2131297235;
    public static final int ksad_banner_item_info = 2131297236;
    public static final int ksad_banner_item_title = 2131297237;
    public static final int ksad_banner_logo = 2131297238;
    public static final int ksad_blur_end_cover = 2131297239;
    public static final int ksad_blur_video_cover = 2131297240;
    public static final int ksad_card_ad_desc = 2131297241;
    public static final int ksad_card_app_close = 2131297242;
    public static final int ksad_card_app_container = 2131297243;
    public static final int ksad_card_app_desc = 2131297244;
    public static final int ksad_card_app_download_btn = 2131297245;
    public static final int ksad_card_app_download_count = 2131297246;
    public static final int ksad_card_app_icon = 2131297247;
    public static final int ksad_card_app_name = 2131297248;
    public static final int ksad_card_app_score = 2131297249;
    public static final int ksad_card_app_score_container = 2131297250;
    public static final int ksad_card_close = 2131297251;
    public static final int ksad_card_h5_container = 2131297252;
    public static final int ksad_card_h5_open_btn = 2131297253;
    public static final int ksad_card_logo = 2131297254;
    public static final int ksad_card_tips_root = 2131297255;
    public static final int ksad_card_tips_title = 2131297256;
    public static final int ksad_card_tips_view = 2131297257;
    public static final int ksad_center = 2131297258;
    public static final int ksad_click_mask = 2131297259;
    public static final int ksad_close_btn = 2131297260;
    public static final int ksad_comment_edit = 2131297261;
    public static final int ksad_comment_edit_bg = 2131297262;
    public static final int ksad_comment_edit_count = 2131297263;
    public static final int ksad_comment_edit_layout = 2131297264;
    public static final int ksad_comment_send = 2131297265;
    public static final int ksad_comment_send_tv = 2131297266;
    /**
     * ksad_common_app_action at 2131297267 follows the ksad_comment_ run because comme sorts
     * before commo. The ksad_common_app_ names then run in their own alphabetical order through
     * ksad_common_app_tags at 2131297277.
     */
    public static final int ksad_common_app_action = 2131297267;
    public static final int ksad_common_app_card_land_stub = 2131297268;
    public static final int ksad_common_app_card_root = 2131297269;
    public static final int ksad_common_app_card_stub = 2131297270;
    public static final int ksad_common_app_desc = 2131297271;
    public static final int ksad_common_app_desc2 = 2131297272;
    public static final int ksad_common_app_icon = 2131297273;
    public static final int ksad_common_app_install_container = 2131297274;
    public static final int ksad_common_app_logo = 2131297275;
    public static final int ksad_common_app_name = 2131297276;
    public static final int ksad_common_app_tags = 2131297277;
    public static final int ksad_compliance_left_view = 2131297278;
    public static final int ksad_compliance_right_view = 2131297279;
    public static final int ksad_compliance_splash_endcard = 2131297280;
    public static final int ksad_compliance_view = 2131297281;
    public static final int ksad_container = 2131297282;
    /**
     * ksad_container, ksad_container_coordinator_layout, ksad_content and ksad_continue_btn take
     * 2131297282 to 2131297285. containe sorts before content (a before e), and content before
     * continue (e before i).
     */
    public static final int ksad_container_coordinator_layout = 2131297283;
    public static final int ksad_content = 2131297284;
    public static final int ksad_continue_btn = 2131297285;
    public static final int ksad_coupon_dialog_bg = 2131297286;
    public static final int ksad_coupon_dialog_btn_action = 2131297287;
    public static final int ksad_coupon_dialog_card = 2131297288;
    public static final int ksad_coupon_dialog_content = 2131297289;
    public static final int ksad_coupon_dialog_desc = 2131297290;
    public static final int ksad_coupon_dialog_title = 2131297291;
    public static final int ksad_data_flow_container = 2131297292;
    public static final int ksad_data_flow_play_btn = 2131297293;
    public static final int ksad_data_flow_play_tip = 2131297294;
    public static final int ksad_demo_webview = 2131297295;
    /**
     * The values are all distinct, so any selection of these fields can appear together as case
     * labels in one switch without a duplicate-label error. For example, ksad_detail_call_btn
     * (2131297296) and ksad_detail_close_btn (2131297297) differ by one.
     */
    public static final int ksad_detail_call_btn = 2131297296;
    public static final int ksad_detail_close_btn = 2131297297;
    public static final int ksad_detail_reward_deep_task_view = 2131297298;
    public static final int ksad_detail_reward_deep_task_view_playend = 2131297299;
    public static final int ksad_detail_reward_icon = 2131297300;
    public static final int ksad_download_bar = 2131297301;
    public static final int ksad_download_bar_cover = 2131297302;
    public static final int ksad_download_container = 2131297303;
    public static final int ksad_download_control_bg_image = 2131297304;
    public static final int ksad_download_control_btn = 2131297305;
    public static final int ksad_download_control_view = 2131297306;
    public static final int ksad_download_icon = 2131297307;
    public static final int ksad_download_install = 2131297308;
    public static final int ksad_download_name = 2131297309;
    public static final int ksad_download_percent_num = 2131297310;
    public static final int ksad_download_progress = 2131297311;
    public static final int ksad_download_progress_cover = 2131297312;
    public static final int ksad_download_size = 2131297313;
    public static final int ksad_download_status = 2131297314;
    public static final int ksad_download_tips_web_card_webView = 2131297315;
    public static final int ksad_download_title_view = 2131297316;
    public static final int ksad_draw_author_icon = 2131297317;
    public static final int ksad_draw_h5_logo = 2131297318;
    public static final int ksad_draw_live_base_stub = 2131297319;
    public static final int ksad_draw_live_card_bg = 2131297320;
    public static final int ksad_draw_live_end = 2131297321;
    public static final int ksad_draw_live_end_app_name = 2131297322;
    public static final int ksad_draw_live_end_text = 2131297323;
    public static final int ksad_draw_live_frame_bg = 2131297324;
    public static final int ksad_draw_live_kwai_logo = 2131297325;
    public static final int ksad_draw_live_shop_stub = 2131297326;
    public static final int ksad_draw_origin_live_base1 = 2131297327;
    public static final int ksad_draw_origin_live_relative = 2131297328;
    public static final int ksad_draw_origin_live_root = 2131297329;
    public static final int ksad_draw_tailframe_logo = 2131297330;
    public static final int ksad_draw_tk_container = 2131297331;
    public static final int ksad_draw_video_container = 2131297332;
    public static final int ksad_end_close_btn = 2131297333;
    public static final int ksad_end_left_call_btn = 2131297334;
    public static final int ksad_end_reward_icon = 2131297335;
    public static final int ksad_end_reward_icon_layout = 2131297336;
    public static final int ksad_end_right_call_btn = 2131297337;
    public static final int ksad_exit_intercept_content = 2131297338;
    public static final int ksad_exit_intercept_content_layout = 2131297339;
    public static final int ksad_exit_intercept_dialog_layout = 2131297340;
    public static final int ksad_fans_count = 2131297341;
    public static final int ksad_fans_hot_icon = 2131297342;
    public static final int ksad_feed_ad_label = 2131297343;
    public static final int ksad_feed_ad_video_container = 2131297344;
    public static final int ksad_feed_biserial_image = 2131297345;
    public static final int ksad_feed_biserial_video = 2131297346;
    public static final int ksad_feed_bottombar_container = 2131297347;
    public static final int ksad_feed_logo = 2131297348;
    public static final int ksad_feed_novel_image = 2131297349;
    public static final int ksad_feed_novel_video = 2131297350;
    public static final int ksad_feed_shake_bg = 2131297351;
    public static final int ksad_feed_shake_icon = 2131297352;
    public static final int ksad_feed_video_container = 2131297353;
    public static final int ksad_foreground_cover = 2131297354;
    public static final int ksad_fragment_container = 2131297355;
    /**
     * The ksad_h5_ names, from 2131297356 to 2131297361, sort ahead of ksad_half_bottom_container
     * because the digit 5 (code 53) precedes the letter a (97).
     */
    public static final int ksad_h5_ad_desc = 2131297356;
    public static final int ksad_h5_container = 2131297357;
    public static final int ksad_h5_desc = 2131297358;
    public static final int ksad_h5_open = 2131297359;
    public static final int ksad_h5_open_btn = 2131297360;
    public static final int ksad_h5_open_cover = 2131297361;
    public static final int ksad_half_bottom_container = 2131297362;
    public static final int ksad_half_container_content_fragment = 2131297363;
    public static final int ksad_hand = 2131297364;
    public static final int ksad_hand_slide_hand = 2131297365;
    public static final int ksad_hand_slide_tail = 2131297366;
    public static final int ksad_image_container = 2131297367;
    public static final int ksad_info_container = 2131297368;
    public static final int ksad_inside_circle = 2131297369;
    public static final int ksad_install_cancel = 2131297370;
    public static final int ksad_install_tips_close = 2131297371;
    public static final int ksad_install_tips_content = 2131297372;
    public static final int ksad_install_tips_icon = 2131297373;
    public static final int ksad_install_tips_install = 2131297374;
    public static final int ksad_install_tv = 2131297375;
    public static final int ksad_interstitial_aggregate_convert = 2131297376;
    public static final int ksad_interstitial_aggregate_cut = 2131297377;
    public static final int ksad_interstitial_aggregate_refresh = 2131297378;
    public static final int ksad_interstitial_auto_close = 2131297379;
    public static final int ksad_interstitial_close_outer = 2131297380;
    public static final int ksad_interstitial_count_down = 2131297381;
    public static final int ksad_interstitial_desc = 2131297382;
    public static final int ksad_interstitial_download_btn = 2131297383;
    public static final int ksad_interstitial_full_bg = 2131297384;
    public static final int ksad_interstitial_intercept_app_icon = 2131297385;
    public static final int ksad_interstitial_intercept_app_title = 2131297386;
    public static final int ksad_interstitial_intercept_dialog_btn_continue = 2131297387;
    public static final int ksad_interstitial_intercept_dialog_btn_deny = 2131297388;
    public static final int ksad_interstitial_intercept_dialog_desc = 2131297389;
    public static final int ksad_interstitial_intercept_dialog_detail = 2131297390;
    public static final int ksad_interstitial_logo = 2131297391;
    public static final int ksad_interstitial_mute = 2131297392;
    public static final int ksad_interstitial_name = 2131297393;
    public static final int ksad_interstitial_native = 2131297394;
    public static final int ksad_interstitial_native_container = 2131297395;
    public static final int ksad_interstitial_native_video_container = 2131297396;
    public static final int ksad_interstitial_play_end = 2131297397;
    /**
     * ksad_interstitial_play_end, ksad_interstitial_playable_timer and ksad_interstitial_playing
     * take 2131297397, 2131297398 and 2131297399. After play, the underscore (95) sorts before a
     * (97), which sorts before i (105).
     */
    public static final int ksad_interstitial_playable_timer = 2131297398;
    public static final int ksad_interstitial_playing = 2131297399;
    public static final int ksad_interstitial_tail_frame = 2131297400;
    public static final int ksad_interstitial_toast_container = 2131297401;
    public static final int ksad_interstitial_video_blur = 2131297402;
    public static final int ksad_js_container = 2131297403;
    public static final int ksad_js_full_card = 2131297404;
    public static final int ksad_js_interact = 2131297405;
    public static final int ksad_js_live_card = 2131297406;
    public static final int ksad_js_reward_card = 2131297407;
    public static final int ksad_js_reward_image_card = 2131297408;
    public static final int ksad_js_task = 2131297409;
    public static final int ksad_js_tk_back_dialog = 2131297410;
    public static final int ksad_js_topfloor = 2131297411;
    public static final int ksad_kwad_titlebar = 2131297412;
    public static final int ksad_kwad_titlebar_title = 2131297413;
    public static final int ksad_kwad_web_navi_back = 2131297414;
    public static final int ksad_kwad_web_navi_close = 2131297415;
    public static final int ksad_kwad_web_title_bar = 2131297416;
    public static final int ksad_land_page_logo = 2131297417;
    /**
     * ksad_land_page_logo and ksad_land_page_root, at 2131297417 and 2131297418, come before the
     * ksad_landing_page_ names because the underscore after land sorts ahead of the i in landing.
     */
    public static final int ksad_land_page_root = 2131297418;
    public static final int ksad_landing_page_container = 2131297419;
    public static final int ksad_landing_page_root = 2131297420;
    public static final int ksad_landing_page_webview = 2131297421;
    public static final int ksad_live_actionbar_btn = 2131297422;
    public static final int ksad_live_ad_container = 2131297423;
    public static final int ksad_live_author_icon = 2131297424;
    public static final int ksad_live_bg_img = 2131297425;
    public static final int ksad_live_comments_container = 2131297426;
    public static final int ksad_live_comments_recyclerview = 2131297427;
    public static final int ksad_live_container = 2131297428;
    public static final int ksad_live_end_bg_mantle = 2131297429;
    public static final int ksad_live_end_bottom_action_btn = 2131297430;
    public static final int ksad_live_end_bottom_action_btn_landscape = 2131297431;
    /**
     * ksad_live_end_bottom_des_btn holds the highest value, 2131297432, which is 376 above item_bg
     * across 377 fields. Extending the sequence by one more field would give 2131297433, still far
     * below Integer.MAX_VALUE (2147483647), so the numbering here cannot overflow an int.
     */
    public static final int ksad_live_end_bottom_des_btn = 2131297432;
}
