/*
 * Defines 351 named integer constants that code elsewhere uses to refer to individual views and
 * other identified elements without spelling out raw numbers. The constants share no state and
 * have no call order, because nothing here runs: each field is a fixed value that the compiler
 * copies into any class that reads it. The values run upward by one in the same order as the
 * sorted names, so the first name has the lowest value and the last name has the highest.
 */
package com.zensatro.chinatv.iptv;

/**
 * The dollar sign puts a nested-class name into a single top-level identifier, so Java code refers
 * to it as R$id. Every member is a public static final int with a literal initializer, which makes
 * each one a compile-time constant. A reference such as R$id.ALT is therefore replaced by its
 * number when the calling class is compiled, and the class itself need not be loaded at run time
 * to read it. Editing a value here changes only callers that are compiled again; classes compiled
 * earlier keep the old number.
 */
public final class R$id {
  /**
   * This is the lowest value in the block, 0x7f090000, which is 2131296256 in decimal. Each later
   * constant is exactly one higher than the one before it, so no two constants share a value. Code
   * that compares an incoming id against these fields with == or a switch therefore matches at
   * most one name. The highest value is still well below Integer.MAX_VALUE, so every constant is a
   * positive int.
   */
  public static final int ALT = 0x7f090000;

  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  /**
   * Names are ordered by character code, not alphabetically with case ignored. Uppercase letters
   * come before lowercase ones, so BOTTOM_START, at 0x7f090002, comes before
   * BaseQuickAdapter_databinding_support, at 0x7f090003, because 'O' (0x4F) sorts ahead of 'a'
   * (0x61). The same rule puts CTRL after all four BaseQuickAdapter names, since 'B' comes before
   * 'C'.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090003;

  public static final int BaseQuickAdapter_dragging_support = 0x7f090004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f090005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f090006;

  public static final int CTRL = 0x7f090007;

  public static final int FUNCTION = 0x7f090008;

  public static final int FixedBehind = 0x7f090009;

  public static final int FixedFront = 0x7f09000a;

  public static final int META = 0x7f09000b;

  public static final int MatchLayout = 0x7f09000c;

  public static final int NO_DEBUG = 0x7f09000d;

  public static final int SHIFT = 0x7f09000e;

  public static final int SHOW_ALL = 0x7f09000f;

  public static final int SHOW_PATH = 0x7f090010;

  public static final int SHOW_PROGRESS = 0x7f090011;

  public static final int SYM = 0x7f090012;

  public static final int Scale = 0x7f090013;

  public static final int TOP_END = 0x7f090014;

  public static final int TOP_START = 0x7f090015;

  public static final int Translate = 0x7f090016;

  /**
   * This is the first all-lowercase name. Its value, 0x7f090017, is 23 in its low bits, which
   * equals the count of capitalized names before it: ALT through Translate take offsets 0 to 22.
   * Every lowercase name therefore has a higher value than every name that begins with a capital
   * letter.
   */
  public static final int accelerate = 0x7f090017;

  public static final int accessibility_action_clickable_span = 0x7f090018;

  public static final int accessibility_custom_action_0 = 0x7f090019;

  public static final int accessibility_custom_action_1 = 0x7f09001a;

  /**
   * The numbered names sort as strings, not as numbers. That is why _10 through _19 sit between _1
   * and _2. As a worked case, _0 is 0x7f090019, _1 is 0x7f09001a, _10 is 0x7f09001b and _2 is
   * 0x7f090025. So the id for action n cannot be found by adding n to the id for _0; code that
   * needs the n-th action must name each field or use a lookup table built from the fields.
   */
  public static final int accessibility_custom_action_10 = 0x7f09001b;

  public static final int accessibility_custom_action_11 = 0x7f09001c;

  public static final int accessibility_custom_action_12 = 0x7f09001d;

  public static final int accessibility_custom_action_13 = 0x7f09001e;

  public static final int accessibility_custom_action_14 = 0x7f09001f;

  public static final int accessibility_custom_action_15 = 0x7f090020;

  public static final int accessibility_custom_action_16 = 0x7f090021;

  public static final int accessibility_custom_action_17 = 0x7f090022;

  public static final int accessibility_custom_action_18 = 0x7f090023;

  public static final int accessibility_custom_action_19 = 0x7f090024;

  public static final int accessibility_custom_action_2 = 0x7f090025;

  public static final int accessibility_custom_action_20 = 0x7f090026;

  public static final int accessibility_custom_action_21 = 0x7f090027;

  public static final int accessibility_custom_action_22 = 0x7f090028;

  public static final int accessibility_custom_action_23 = 0x7f090029;

  public static final int accessibility_custom_action_24 = 0x7f09002a;

  public static final int accessibility_custom_action_25 = 0x7f09002b;

  public static final int accessibility_custom_action_26 = 0x7f09002c;

  public static final int accessibility_custom_action_27 = 0x7f09002d;

  public static final int accessibility_custom_action_28 = 0x7f09002e;

  public static final int accessibility_custom_action_29 = 0x7f09002f;

  public static final int accessibility_custom_action_3 = 0x7f090030;

  public static final int accessibility_custom_action_30 = 0x7f090031;

  public static final int accessibility_custom_action_31 = 0x7f090032;

  public static final int accessibility_custom_action_4 = 0x7f090033;

  public static final int accessibility_custom_action_5 = 0x7f090034;

  public static final int accessibility_custom_action_6 = 0x7f090035;

  public static final int accessibility_custom_action_7 = 0x7f090036;

  public static final int accessibility_custom_action_8 = 0x7f090037;

  public static final int accessibility_custom_action_9 = 0x7f090038;

  /**
   * From here on the names are mixed-case identifiers, such as actionDown, and they are still
   * ordered by character code. An uppercase letter after a shared prefix comes before an
   * underscore, so actionDown, actionDownUp, actionRl and actionUp come before action_bar. The
   * same order puts all of them after action0, because '0' (0x30) is lower than any letter.
   */
  public static final int action0 = 0x7f090039;

  public static final int actionDown = 0x7f09003a;

  public static final int actionDownUp = 0x7f09003b;

  public static final int actionRl = 0x7f09003c;

  public static final int actionUp = 0x7f09003d;

  public static final int action_bar = 0x7f09003e;

  public static final int action_bar_activity_content = 0x7f09003f;

  public static final int action_bar_container = 0x7f090040;

  public static final int action_bar_root = 0x7f090041;

  public static final int action_bar_spinner = 0x7f090042;

  public static final int action_bar_subtitle = 0x7f090043;

  public static final int action_bar_title = 0x7f090044;

  public static final int action_close = 0x7f090045;

  public static final int action_container = 0x7f090046;

  public static final int action_context_bar = 0x7f090047;

  public static final int action_divider = 0x7f090048;

  public static final int action_feedback = 0x7f090049;

  public static final int action_image = 0x7f09004a;

  public static final int action_menu_divider = 0x7f09004b;

  public static final int action_menu_presenter = 0x7f09004c;

  public static final int action_mode_bar = 0x7f09004d;

  public static final int action_mode_bar_stub = 0x7f09004e;

  public static final int action_mode_close_button = 0x7f09004f;

  public static final int action_open = 0x7f090050;

  public static final int action_text = 0x7f090051;

  public static final int actions = 0x7f090052;

  public static final int activity_chooser_view_content = 0x7f090053;

  public static final int adTemplateWebView = 0x7f090054;

  /**
   * The ad_ names come first in this run because '_' (0x5F) sorts below every lowercase letter.
   * Then add, the addeci_ and addep_ names, adjust, adll and the adscope_ names follow. The advert
   * names come next, and adx_time_container comes last. For example, ad_action is 0x7f090055 and
   * add is 0x7f090067.
   */
  public static final int ad_action = 0x7f090055;

  public static final int ad_background_image_view = 0x7f090056;

  public static final int ad_close = 0x7f090057;

  public static final int ad_compliance = 0x7f090058;

  public static final int ad_container = 0x7f090059;

  public static final int ad_feedback = 0x7f09005a;

  public static final int ad_image = 0x7f09005b;

  public static final int ad_image_view = 0x7f09005c;

  public static final int ad_in_progress_label = 0x7f09005d;

  public static final int ad_label = 0x7f09005e;

  public static final int ad_loading = 0x7f09005f;

  public static final int ad_logo = 0x7f090060;

  public static final int ad_logo_text = 0x7f090061;

  public static final int ad_skip_button = 0x7f090062;

  public static final int ad_skip_text = 0x7f090063;

  public static final int ad_texture = 0x7f090064;

  public static final int ad_title = 0x7f090065;

  public static final int ad_video = 0x7f090066;

  public static final int add = 0x7f090067;

  /**
   * The same trailing name can appear both bare and behind a prefix. addeci_content_tv is
   * 0x7f090068, while beizi_addeci_content_tv further down is 0x7f0900c3. These are different ids,
   * so a search for a view by one of them will not find a view tagged with the other. Code must
   * use the constant that matches the layout it works with.
   */
  public static final int addeci_content_tv = 0x7f090068;

  public static final int addeci_content_wb = 0x7f090069;

  public static final int addep_fold_iv = 0x7f09006a;

  public static final int addep_item_divider_view = 0x7f09006b;

  public static final int addep_title_tv = 0x7f09006c;

  public static final int adjust_height = 0x7f09006d;

  public static final int adjust_width = 0x7f09006e;

  public static final int adll = 0x7f09006f;

  public static final int adscope_custom_dialog_cancel_tv = 0x7f090070;

  public static final int adscope_custom_dialog_confirm_tv = 0x7f090071;

  public static final int adscope_custom_dialog_content_tv = 0x7f090072;

  public static final int adscope_custom_dialog_title_tv = 0x7f090073;

  public static final int adscope_download_dialog_close_iv = 0x7f090074;

  public static final int adscope_download_dialog_developer_tv = 0x7f090075;

  public static final int adscope_download_dialog_divider_view = 0x7f090076;

  public static final int adscope_download_dialog_download_ll = 0x7f090077;

  public static final int adscope_download_dialog_expand_lv = 0x7f090078;

  public static final int adscope_download_dialog_icon_iv = 0x7f090079;

  public static final int adscope_download_dialog_linear = 0x7f09007a;

  public static final int adscope_download_dialog_name_tv = 0x7f09007b;

  public static final int adscope_download_dialog_total_layout = 0x7f09007c;

  public static final int adscope_download_dialog_version_tv = 0x7f09007d;

  public static final int adscope_ieav_container_rl = 0x7f09007e;

  public static final int adscope_ieav_img_iv = 0x7f09007f;

  public static final int adscope_ieav_indicate_arrow_view = 0x7f090080;

  public static final int adscope_ieav_subtitle_tv = 0x7f090081;

  public static final int adscope_ieav_title_container_ll = 0x7f090082;

  public static final int adscope_ieav_title_tv = 0x7f090083;

  public static final int adscope_isv_container_rl = 0x7f090084;

  public static final int adscope_isv_img_iv = 0x7f090085;

  public static final int adscope_isv_indicate_arrow_view = 0x7f090086;

  public static final int adscope_isv_sub_title = 0x7f090087;

  public static final int adscope_isv_title = 0x7f090088;

  public static final int adscope_material_design = 0x7f090089;

  public static final int adscope_wechat_design = 0x7f09008a;

  /**
   * advertBtn sorts after every adscope_ name because 'v' comes after 's', and it sorts before
   * adx_time_container because 'v' comes before 'x'. Inside the advert group, Btn, Iv, MaxLayout
   * and RootLayout follow the order of their capital letters: B, I, M and R.
   */
  public static final int advertBtn = 0x7f09008b;

  public static final int advertIv = 0x7f09008c;

  public static final int advertMaxLayout = 0x7f09008d;

  public static final int advertRootLayout = 0x7f09008e;

  public static final int adx_time_container = 0x7f09008f;

  public static final int alertTitle = 0x7f090090;

  public static final int aligned = 0x7f090091;

  public static final int all = 0x7f090092;

  public static final int allStates = 0x7f090093;

  public static final int always = 0x7f090094;

  public static final int animateToEnd = 0x7f090095;

  public static final int animateToStart = 0x7f090096;

  public static final int antiClockwise = 0x7f090097;

  public static final int anticipate = 0x7f090098;

  public static final int arc = 0x7f090099;

  public static final int asConfigured = 0x7f09009a;

  public static final int asnp_download_detail_back = 0x7f09009b;

  public static final int asnp_download_detail_content = 0x7f09009c;

  public static final int asnp_download_detail_layout = 0x7f09009d;

  public static final int asnp_download_detail_tab = 0x7f09009e;

  public static final int asnp_download_detail_title = 0x7f09009f;

  public static final int asnp_download_detail_web = 0x7f0900a0;

  public static final int async = 0x7f0900a1;

  public static final int audio_list_view = 0x7f0900a2;

  public static final int auto = 0x7f0900a3;

  public static final int autoComplete = 0x7f0900a4;

  public static final int autoCompleteToEnd = 0x7f0900a5;

  public static final int autoCompleteToStart = 0x7f0900a6;

  public static final int automatic = 0x7f0900a7;

  /**
   * Short generic names such as back, background and bottom sit beside longer ones that share
   * their start, and they keep separate values. back is 0x7f0900a8 and back_view is 0x7f0900a9. A
   * shorter name always comes directly before any longer name that begins with it, because the
   * shorter string ends first.
   */
  public static final int back = 0x7f0900a8;

  public static final int back_view = 0x7f0900a9;

  public static final int background = 0x7f0900aa;

  public static final int background_image_view = 0x7f0900ab;

  public static final int background_place_holder_image_view = 0x7f0900ac;

  public static final int banner = 0x7f0900ad;

  public static final int bannerContainer = 0x7f0900ae;

  public static final int bannerDefaultImage = 0x7f0900af;

  public static final int bannerSubTitle = 0x7f0900b0;

  public static final int bannerTitle = 0x7f0900b1;

  public static final int bannerViewPager = 0x7f0900b2;

  /**
   * banner_data_key, at 0x7f0900b3, comes after bannerViewPager, at 0x7f0900b2, because every
   * capital letter sorts below the underscore. banner_pos_key then follows the two names that
   * start with banner_full and banner_play. These are ordinary ids like the others; nothing here
   * limits them to views, so any API that takes an int id can be given one.
   */
  public static final int banner_data_key = 0x7f0900b3;

  public static final int banner_full_tk_card_view = 0x7f0900b4;

  public static final int banner_play_text = 0x7f0900b5;

  public static final int banner_pos_key = 0x7f0900b6;

  public static final int bar_logo_layout = 0x7f0900b7;

  public static final int barrier = 0x7f0900b8;

  public static final int baseline = 0x7f0900b9;

  public static final int battery = 0x7f0900ba;

  public static final int battery_time = 0x7f0900bb;

  public static final int beginOnFirstDraw = 0x7f0900bc;

  public static final int beginning = 0x7f0900bd;

  /**
   * The beizi_ block runs from 0x7f0900be to 0x7f09014c, which is 143 consecutive values, and it
   * lies between beginning and benefit1 in sort order. Inside the block, names that differ only in
   * their last word, such as the _tv, _iv and _ll endings, still get their own values. Each one
   * has to be matched to its own view.
   */
  public static final int beizi_ad_action = 0x7f0900be;

  public static final int beizi_ad_container = 0x7f0900bf;

  public static final int beizi_ad_cover_image_container = 0x7f0900c0;

  public static final int beizi_ad_cover_image_container_parent = 0x7f0900c1;

  public static final int beizi_ad_logo = 0x7f0900c2;

  public static final int beizi_addeci_content_tv = 0x7f0900c3;

  public static final int beizi_addeci_content_wb = 0x7f0900c4;

  public static final int beizi_addep_fold_iv = 0x7f0900c5;

  public static final int beizi_addep_item_divider_view = 0x7f0900c6;

  public static final int beizi_addep_title_tv = 0x7f0900c7;

  public static final int beizi_appinfo_intro_below_line = 0x7f0900c8;

  public static final int beizi_appinfo_intro_layout = 0x7f0900c9;

  public static final int beizi_appinfo_intro_textview = 0x7f0900ca;

  public static final int beizi_appinfo_permission_below_line = 0x7f0900cb;

  public static final int beizi_appinfo_permission_layout = 0x7f0900cc;

  public static final int beizi_appinfo_permission_textview = 0x7f0900cd;

  public static final int beizi_appinfo_privacy_below_line = 0x7f0900ce;

  public static final int beizi_appinfo_privacy_layout = 0x7f0900cf;

  public static final int beizi_appinfo_privacy_textview = 0x7f0900d0;

  public static final int beizi_close = 0x7f0900d1;

  public static final int beizi_close_view = 0x7f0900d2;

  public static final int beizi_dislike_item_multi_one_title = 0x7f0900d3;

  public static final int beizi_dislike_item_multi_two_recycleview = 0x7f0900d4;

  public static final int beizi_dislike_item_multi_two_recycleview_item = 0x7f0900d5;

  public static final int beizi_dislike_item_multi_two_title = 0x7f0900d6;

  public static final int beizi_dislike_reasons_list_recycleview = 0x7f0900d7;

  public static final int beizi_download_appinfo_back = 0x7f0900d8;

  public static final int beizi_download_appinfo_divider_tablayout = 0x7f0900d9;

  public static final int beizi_download_appinfo_intro_content_scrollview = 0x7f0900da;

  public static final int beizi_download_appinfo_intro_content_textview = 0x7f0900db;

  public static final int beizi_download_appinfo_intro_content_webview = 0x7f0900dc;

  public static final int beizi_download_appinfo_persmission_content_scrollview = 0x7f0900dd;

  public static final int beizi_download_appinfo_persmission_content_textview = 0x7f0900de;

  public static final int beizi_download_appinfo_persmission_content_webview = 0x7f0900df;

  public static final int beizi_download_appinfo_privacy_content_scrollview = 0x7f0900e0;

  public static final int beizi_download_appinfo_privacy_content_textview = 0x7f0900e1;

  public static final int beizi_download_appinfo_privacy_content_webview = 0x7f0900e2;

  public static final int beizi_download_appinfo_tablayout = 0x7f0900e3;

  public static final int beizi_download_appinfo_title = 0x7f0900e4;

  public static final int beizi_download_dialog_close_iv = 0x7f0900e5;

  public static final int beizi_download_dialog_container_fl = 0x7f0900e6;

  public static final int beizi_download_dialog_developer_tv = 0x7f0900e7;

  public static final int beizi_download_dialog_download_container_ll = 0x7f0900e8;

  public static final int beizi_download_dialog_download_ll = 0x7f0900e9;

  public static final int beizi_download_dialog_expand_lv = 0x7f0900ea;

  public static final int beizi_download_dialog_icon_iv = 0x7f0900eb;

  public static final int beizi_download_dialog_market_cancel_tv = 0x7f0900ec;

  public static final int beizi_download_dialog_market_confirm_tv = 0x7f0900ed;

  public static final int beizi_download_dialog_market_container_ll = 0x7f0900ee;

  public static final int beizi_download_dialog_name_tv = 0x7f0900ef;

  public static final int beizi_download_dialog_version_tv = 0x7f0900f0;

  public static final int beizi_interstitial_ad_app_download_info_tv = 0x7f0900f1;

  public static final int beizi_interstitial_ad_app_icon_iv = 0x7f0900f2;

  public static final int beizi_interstitial_ad_close_container_rl = 0x7f0900f3;

  public static final int beizi_interstitial_ad_close_iv = 0x7f0900f4;

  public static final int beizi_interstitial_ad_close_text_container_ll = 0x7f0900f5;

  public static final int beizi_interstitial_ad_complain_tv = 0x7f0900f6;

  public static final int beizi_interstitial_ad_container_ll = 0x7f0900f7;

  public static final int beizi_interstitial_ad_content_container_rl = 0x7f0900f8;

  public static final int beizi_interstitial_ad_content_rl = 0x7f0900f9;

  public static final int beizi_interstitial_ad_countdown_tv = 0x7f0900fa;

  public static final int beizi_interstitial_ad_divide_view = 0x7f0900fb;

  public static final int beizi_interstitial_ad_img_iv = 0x7f0900fc;

  public static final int beizi_interstitial_ad_interaction_container_landscape_rl = 0x7f0900fd;

  public static final int beizi_interstitial_ad_interaction_container_portrait_rl = 0x7f0900fe;

  public static final int beizi_interstitial_ad_logo_container_fl = 0x7f0900ff;

  public static final int beizi_interstitial_ad_material_container_rl = 0x7f090100;

  public static final int beizi_interstitial_ad_subtitle_tv = 0x7f090101;

  public static final int beizi_interstitial_ad_title_container_ll = 0x7f090102;

  public static final int beizi_interstitial_ad_title_divider_view = 0x7f090103;

  public static final int beizi_interstitial_ad_title_tv = 0x7f090104;

  public static final int beizi_interstitial_ad_video_replay_container_rl = 0x7f090105;

  public static final int beizi_interstitial_ad_video_replay_iv = 0x7f090106;

  public static final int beizi_interstitial_ad_video_vv = 0x7f090107;

  public static final int beizi_interstitial_ad_voice_iv = 0x7f090108;

  public static final int beizi_interstitial_root_container_rl = 0x7f090109;

  public static final int beizi_material_design = 0x7f09010a;

  public static final int beizi_media_view = 0x7f09010b;

  public static final int beizi_reward_video_ad_app_download_info_tv = 0x7f09010c;

  public static final int beizi_reward_video_ad_app_icon_iv = 0x7f09010d;

  public static final int beizi_reward_video_ad_app_interaction_container_ll = 0x7f09010e;

  public static final int beizi_reward_video_ad_app_subtitle_tv = 0x7f09010f;

  public static final int beizi_reward_video_ad_app_title_tv = 0x7f090110;

  public static final int beizi_reward_video_ad_container_rl = 0x7f090111;

  public static final int beizi_reward_video_ad_end_car_app_icon_iv = 0x7f090112;

  public static final int beizi_reward_video_ad_end_car_app_subtitle_tv = 0x7f090113;

  public static final int beizi_reward_video_ad_end_car_app_title_tv = 0x7f090114;

  public static final int beizi_reward_video_ad_end_car_close_tv = 0x7f090115;

  public static final int beizi_reward_video_ad_end_car_container_fl = 0x7f090116;

  public static final int beizi_reward_video_ad_end_car_container_rl = 0x7f090117;

  public static final int beizi_reward_video_ad_end_car_image_iv = 0x7f090118;

  public static final int beizi_reward_video_ad_end_car_image_mask_view = 0x7f090119;

  public static final int beizi_reward_video_ad_end_car_interaction_container_ll = 0x7f09011a;

  public static final int beizi_reward_video_ad_end_car_interaction_iv = 0x7f09011b;

  public static final int beizi_reward_video_ad_end_car_interaction_title_tv = 0x7f09011c;

  public static final int beizi_reward_video_ad_end_car_logo_container_fl = 0x7f09011d;

  public static final int beizi_reward_video_ad_get_rewards_close_tv = 0x7f09011e;

  public static final int beizi_reward_video_ad_get_rewards_container_ll = 0x7f09011f;

  public static final int beizi_reward_video_ad_image_iv = 0x7f090120;

  public static final int beizi_reward_video_ad_interaction_container_ll = 0x7f090121;

  public static final int beizi_reward_video_ad_interaction_iv = 0x7f090122;

  public static final int beizi_reward_video_ad_interaction_title_tv = 0x7f090123;

  public static final int beizi_reward_video_ad_logo_container_fl = 0x7f090124;

  public static final int beizi_reward_video_ad_video_vv = 0x7f090125;

  public static final int beizi_reward_video_ad_voice_close_container_rl = 0x7f090126;

  public static final int beizi_reward_video_ad_voice_iv = 0x7f090127;

  public static final int beizi_reward_video_ad_voice_outline_view = 0x7f090128;

  /**
   * Suffix numbers and word order decide where a name falls, not what it means.
   * beizi_reward_video_cancel_privilege_dialog_tv, at 0x7f090129, comes before complaint_tv, at
   * 0x7f09012a, and before the privilege_dialog_ names, because "ca" sorts below "co" and "pr". A
   * maintainer looking for a related id should search by name rather than expect nearby values to
   * belong to one screen.
   */
  public static final int beizi_reward_video_cancel_privilege_dialog_tv = 0x7f090129;

  public static final int beizi_reward_video_complaint_tv = 0x7f09012a;

  public static final int beizi_reward_video_group_image_container_fl = 0x7f09012b;

  public static final int beizi_reward_video_privilege_dialog_app_icon_iv = 0x7f09012c;

  public static final int beizi_reward_video_privilege_dialog_app_info_ll = 0x7f09012d;

  public static final int beizi_reward_video_privilege_dialog_app_subtitle_tv = 0x7f09012e;

  public static final int beizi_reward_video_privilege_dialog_app_title_tv = 0x7f09012f;

  public static final int beizi_reward_video_privilege_dialog_container_ll = 0x7f090130;

  public static final int beizi_reward_video_privilege_dialog_content_container_ll = 0x7f090131;

  public static final int beizi_reward_video_privilege_dialog_countdown_tv = 0x7f090132;

  public static final int beizi_reward_video_privilege_dialog_interaction_container_ll = 0x7f090133;

  public static final int beizi_reward_video_privilege_dialog_interaction_iv = 0x7f090134;

  public static final int beizi_reward_video_privilege_dialog_interaction_title_tv = 0x7f090135;

  public static final int beizi_reward_video_privilege_dialog_tip_detail_tv = 0x7f090136;

  public static final int beizi_reward_video_privilege_dialog_tip_sub_title_tv = 0x7f090137;

  public static final int beizi_reward_video_privilege_dialog_tip_title_tv = 0x7f090138;

  public static final int beizi_reward_video_progress_bar = 0x7f090139;

  public static final int beizi_reward_video_quit_dialog_close_ad_tv = 0x7f09013a;

  public static final int beizi_reward_video_quit_dialog_container_rl = 0x7f09013b;

  public static final int beizi_reward_video_quit_dialog_content_container_ll = 0x7f09013c;

  public static final int beizi_reward_video_quit_dialog_continue_play_tv = 0x7f09013d;

  public static final int beizi_reward_video_quit_dialog_get_reward_tv = 0x7f09013e;

  public static final int beizi_reward_video_quit_dialog_quit_tv = 0x7f09013f;

  public static final int beizi_right_view = 0x7f090140;

  public static final int beizi_root_container = 0x7f090141;

  public static final int beizi_twist_describe_text = 0x7f090142;

  public static final int beizi_twist_go_imageview = 0x7f090143;

  public static final int beizi_twist_right_first_image = 0x7f090144;

  public static final int beizi_twist_right_second_image = 0x7f090145;

  public static final int beizi_twist_right_third_image = 0x7f090146;

  public static final int beizi_twist_right_total_layout = 0x7f090147;

  public static final int beizi_twist_shake_total_layout = 0x7f090148;

  public static final int beizi_twist_title_text = 0x7f090149;

  public static final int beizi_twist_top_view = 0x7f09014a;

  public static final int beizi_twist_total_layout = 0x7f09014b;

  public static final int beizi_wechat_design = 0x7f09014c;

  /**
   * benefit1 to benefit3 have single-digit suffixes, so string order and numeric order agree here,
   * unlike the accessibility names. Their values are 0x7f09014d, 0x7f09014e and 0x7f09014f.
   */
  public static final int benefit1 = 0x7f09014d;

  public static final int benefit2 = 0x7f09014e;

  public static final int benefit3 = 0x7f09014f;

  public static final int bestChoice = 0x7f090150;

  public static final int bg = 0x7f090151;

  public static final int blocking = 0x7f090152;

  public static final int blurred_background_image_view = 0x7f090153;

  public static final int bold = 0x7f090154;

  public static final int bottom = 0x7f090155;

  public static final int bottom_bg = 0x7f090156;

  public static final int bottom_container = 0x7f090157;

  public static final int bottom_layout = 0x7f090158;

  public static final int bottom_progress = 0x7f090159;

  public static final int bottom_tab_view = 0x7f09015a;

  public static final int bounce = 0x7f09015b;

  public static final int bounceBoth = 0x7f09015c;

  public static final int bounceEnd = 0x7f09015d;

  /**
   * This is the final and highest value, 0x7f09015e, which is 350 above 0x7f090000, or 2131296606
   * in decimal. The values from the first constant to this one have no gaps. That matches the 351
   * fields, so any int outside the range 0x7f090000 to 0x7f09015e cannot equal any of these
   * constants.
   */
  public static final int bounceStart = 0x7f09015e;
}
