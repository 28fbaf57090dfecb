/*
 * Holds 318 int constants, one per view name, as a flat table that other code reads by name;
 * nothing here runs beyond class loading. The values climb by exactly one from 0x7f090499 to
 * 0x7f0905d6, with no gaps or repeats, in the same alphabetical order as the names, so each name
 * maps to its own number. Every field is a public static final int with a literal initializer, so
 * javac copies the value into each calling class at compile time instead of reading this class at
 * runtime.
 */
package com.zensatro.chinatv.iptv;

/**
 * View id constants used for the ksad ad layouts and views.
 */
public final class R$id {

    /**
     * Starts the run at 0x7f090499, which is 2131297433 in decimal, the form an int id takes when
     * printed without hex formatting. Each later field adds one, so a decimal id seen in a log
     * maps back to a field by subtracting 2131297433 and counting that many fields forward from
     * here. For example, 2131297434 is the next field, ksad_live_end_bottom_divider.
     */
    public static final int ksad_live_end_bottom_des_btn_landscape = 0x7f090499;

    public static final int ksad_live_end_bottom_divider = 0x7f09049a;

    /**
     * A _landscape name takes the value one above its plain counterpart because the sequence
     * follows alphabetical order: ksad_live_end_bottom_divider is 0x7f09049a and this one is
     * 0x7f09049b. The two are distinct ids, so code looking up the landscape view has to use this
     * field; the plain one names a different view.
     */
    public static final int ksad_live_end_bottom_divider_landscape = 0x7f09049b;

    public static final int ksad_live_end_bottom_title = 0x7f09049c;

    public static final int ksad_live_end_bottom_title_landscape = 0x7f09049d;

    public static final int ksad_live_end_detail_layout = 0x7f09049e;

    public static final int ksad_live_end_detail_layout_landscape = 0x7f09049f;

    public static final int ksad_live_end_detail_like_person_count = 0x7f0904a0;

    public static final int ksad_live_end_detail_like_person_count_landscape = 0x7f0904a1;

    public static final int ksad_live_end_detail_watch_person_count = 0x7f0904a2;

    public static final int ksad_live_end_detail_watch_person_count_landscape = 0x7f0904a3;

    public static final int ksad_live_end_detail_watch_time = 0x7f0904a4;

    public static final int ksad_live_end_detail_watch_time_landscape = 0x7f0904a5;

    public static final int ksad_live_end_page_author_icon = 0x7f0904a6;

    public static final int ksad_live_end_page_author_icon_landscape = 0x7f0904a7;

    public static final int ksad_live_end_page_bg = 0x7f0904a8;

    public static final int ksad_live_end_page_bg_landscape = 0x7f0904a9;

    /**
     * Unlike the neighbouring bg, icon and root names in this end-page group, this name has no
     * _landscape variant anywhere in the class, so 0x7f0904aa is the only close-button id for this
     * group.
     */
    public static final int ksad_live_end_page_close_btn = 0x7f0904aa;

    public static final int ksad_live_end_page_layout_root = 0x7f0904ab;

    public static final int ksad_live_end_page_layout_root_landscape = 0x7f0904ac;

    public static final int ksad_live_end_text = 0x7f0904ad;

    public static final int ksad_live_end_top_divider = 0x7f0904ae;

    public static final int ksad_live_end_top_divider_landscape = 0x7f0904af;

    public static final int ksad_live_end_txt = 0x7f0904b0;

    public static final int ksad_live_end_txt_landscape = 0x7f0904b1;

    /**
     * An id is a bare int with no type linking it to any layout, so the compiler cannot check that
     * the view exists. View.findViewById returns null when no view in the hierarchy carries this
     * id, and a caller that dereferences the result then fails at runtime.
     */
    public static final int ksad_live_frag_root = 0x7f0904b2;

    public static final int ksad_live_history_comment_tip_background_view = 0x7f0904b3;

    public static final int ksad_live_history_comment_tip_container_view = 0x7f0904b4;

    public static final int ksad_live_history_comment_tip_text_view = 0x7f0904b5;

    public static final int ksad_live_horizontal_swipe_layout = 0x7f0904b6;

    public static final int ksad_live_subscribe_dialog_btn_close = 0x7f0904b7;

    public static final int ksad_live_subscribe_dialog_btn_continue = 0x7f0904b8;

    public static final int ksad_live_subscribe_dialog_btn_deny = 0x7f0904b9;

    public static final int ksad_live_subscribe_dialog_content = 0x7f0904ba;

    public static final int ksad_live_subscribe_dialog_content_txt = 0x7f0904bb;

    public static final int ksad_live_subscribe_dialog_icon = 0x7f0904bc;

    public static final int ksad_live_subscribe_dialog_title = 0x7f0904bd;

    /**
     * Callers must use the exact spelling ksad_live_subscribe_dialog_vide_detail. The same
     * vide_detail ending also appears in ksad_reward_jinniu_end_btn_vide_detail, and renaming
     * either field breaks every reference to that name.
     */
    public static final int ksad_live_subscribe_dialog_vide_detail = 0x7f0904be;

    public static final int ksad_live_subscribe_end_btn_close = 0x7f0904bf;

    public static final int ksad_live_subscribe_end_btn_subscribe = 0x7f0904c0;

    public static final int ksad_live_subscribe_end_icon = 0x7f0904c1;

    public static final int ksad_live_subscribe_end_root = 0x7f0904c2;

    public static final int ksad_live_subscribe_end_start_time = 0x7f0904c3;

    public static final int ksad_live_subscribe_end_subscribe_count = 0x7f0904c4;

    public static final int ksad_live_subscribe_end_title = 0x7f0904c5;

    public static final int ksad_live_video_container = 0x7f0904c6;

    /**
     * Each value is a constant expression, so ksad_logo_container can serve as a case label in a
     * switch over view ids. Two case labels in one switch may not share a value, and because the
     * sequence rises strictly, no two fields here collide.
     */
    public static final int ksad_logo_container = 0x7f0904c7;

    public static final int ksad_logo_icon = 0x7f0904c8;

    public static final int ksad_logo_text = 0x7f0904c9;

    public static final int ksad_manual_tips_view = 0x7f0904ca;

    public static final int ksad_merchant_web_container = 0x7f0904cb;

    public static final int ksad_message_toast_txt = 0x7f0904cc;

    public static final int ksad_middle_end_card = 0x7f0904cd;

    public static final int ksad_middle_end_card_webview_container = 0x7f0904ce;

    public static final int ksad_multi_ad_container = 0x7f0904cf;

    public static final int ksad_multi_ad_indicator = 0x7f0904d0;

    public static final int ksad_native_container_stub = 0x7f0904d1;

    public static final int ksad_native_tk_container = 0x7f0904d2;

    public static final int ksad_no_title_common_content_layout = 0x7f0904d3;

    public static final int ksad_no_title_common_content_text = 0x7f0904d4;

    public static final int ksad_no_title_common_dialog_layout = 0x7f0904d5;

    public static final int ksad_no_title_common_negative_btn = 0x7f0904d6;

    public static final int ksad_no_title_common_positive_btn = 0x7f0904d7;

    public static final int ksad_normal_text = 0x7f0904d8;

    public static final int ksad_origin_live_bottom_layout = 0x7f0904d9;

    public static final int ksad_origin_live_bottom_text = 0x7f0904da;

    public static final int ksad_outside_circle = 0x7f0904db;

    public static final int ksad_play_detail_top_toolbar = 0x7f0904dc;

    public static final int ksad_play_end_top_toolbar = 0x7f0904dd;

    public static final int ksad_play_end_web_card_container = 0x7f0904de;

    public static final int ksad_play_right_area = 0x7f0904df;

    public static final int ksad_play_right_area_bg_img = 0x7f0904e0;

    public static final int ksad_play_right_area_container = 0x7f0904e1;

    public static final int ksad_play_web_card_webView = 0x7f0904e2;

    /**
     * The prefixes ksad_playabale_, ksad_playabel_ and ksad_playable_ are three separate
     * spellings. After playab they sort by a, e and l, which is why they form three consecutive
     * blocks instead of interleaving. Finding every caller of this group takes a search for each
     * spelling.
     */
    public static final int ksad_playabale_end_blur_img = 0x7f0904e3;

    public static final int ksad_playabale_end_btn_action = 0x7f0904e4;

    public static final int ksad_playabale_end_btn_container = 0x7f0904e5;

    public static final int ksad_playabale_end_card = 0x7f0904e6;

    public static final int ksad_playabale_end_content = 0x7f0904e7;

    public static final int ksad_playabale_end_desc = 0x7f0904e8;

    public static final int ksad_playabale_end_icon = 0x7f0904e9;

    public static final int ksad_playabale_end_title = 0x7f0904ea;

    public static final int ksad_playabale_logo = 0x7f0904eb;

    public static final int ksad_playabale_middle_divider = 0x7f0904ec;

    public static final int ksad_playabale_try = 0x7f0904ed;

    public static final int ksad_playabel_pre_tips_icon = 0x7f0904ee;

    public static final int ksad_playabel_pre_tips_text = 0x7f0904ef;

    public static final int ksad_playable_activity_root = 0x7f0904f0;

    public static final int ksad_playable_end_stub = 0x7f0904f1;

    public static final int ksad_playable_end_tags = 0x7f0904f2;

    public static final int ksad_playable_pre_tips_root = 0x7f0904f3;

    public static final int ksad_playable_pre_tips_stub = 0x7f0904f4;

    public static final int ksad_playable_webview = 0x7f0904f5;

    public static final int ksad_playend_native_container = 0x7f0904f6;

    public static final int ksad_playend_native_jinniu = 0x7f0904f7;

    public static final int ksad_pre_form_card = 0x7f0904f8;

    public static final int ksad_preload_left_container = 0x7f0904f9;

    public static final int ksad_preload_right_container = 0x7f0904fa;

    public static final int ksad_preview_topbar_close = 0x7f0904fb;

    public static final int ksad_preview_topbar_progress = 0x7f0904fc;

    public static final int ksad_preview_topbar_reward_count = 0x7f0904fd;

    public static final int ksad_preview_topbar_reward_gift_icon = 0x7f0904fe;

    public static final int ksad_preview_topbar_reward_tips = 0x7f0904ff;

    /**
     * The step from 0x7f0904ff to 0x7f090500 is still a step of one. The low byte wraps to zero
     * and the next byte increments, so the run stays gapless across this boundary.
     */
    public static final int ksad_preview_webview_container = 0x7f090500;

    public static final int ksad_product_price = 0x7f090501;

    public static final int ksad_progress_bar = 0x7f090502;

    public static final int ksad_progress_bg = 0x7f090503;

    public static final int ksad_push_ad_contaiber = 0x7f090504;

    public static final int ksad_recycler_container = 0x7f090505;

    public static final int ksad_recycler_view = 0x7f090506;

    public static final int ksad_reward_apk_info_card_h5 = 0x7f090507;

    public static final int ksad_reward_apk_info_card_native_container = 0x7f090508;

    public static final int ksad_reward_apk_info_card_root = 0x7f090509;

    public static final int ksad_reward_apk_info_desc = 0x7f09050a;

    public static final int ksad_reward_apk_info_desc_2 = 0x7f09050b;

    public static final int ksad_reward_apk_info_icon = 0x7f09050c;

    public static final int ksad_reward_apk_info_install_action = 0x7f09050d;

    public static final int ksad_reward_apk_info_install_container = 0x7f09050e;

    public static final int ksad_reward_apk_info_install_start = 0x7f09050f;

    public static final int ksad_reward_apk_info_name = 0x7f090510;

    public static final int ksad_reward_apk_info_score = 0x7f090511;

    public static final int ksad_reward_apk_info_stub = 0x7f090512;

    public static final int ksad_reward_apk_info_tags = 0x7f090513;

    public static final int ksad_reward_app_download_btn = 0x7f090514;

    public static final int ksad_reward_btn_for_live_cover = 0x7f090515;

    public static final int ksad_reward_close_extend_dialog_btn_continue = 0x7f090516;

    public static final int ksad_reward_close_extend_dialog_btn_deny = 0x7f090517;

    public static final int ksad_reward_close_extend_dialog_gift = 0x7f090518;

    public static final int ksad_reward_close_extend_dialog_play_time_tips = 0x7f090519;

    public static final int ksad_reward_deep_task_count_down = 0x7f09051a;

    /**
     * A name that is a prefix of another sorts first, so ksad_reward_deep_task_count_down gets
     * 0x7f09051a and this longer name gets 0x7f09051b.
     */
    public static final int ksad_reward_deep_task_count_down_playend = 0x7f09051b;

    public static final int ksad_reward_deep_task_sound_switch = 0x7f09051c;

    public static final int ksad_reward_jinniu_btn_buy = 0x7f09051d;

    public static final int ksad_reward_jinniu_card = 0x7f09051e;

    public static final int ksad_reward_jinniu_coupon = 0x7f09051f;

    public static final int ksad_reward_jinniu_coupon_layout = 0x7f090520;

    public static final int ksad_reward_jinniu_coupon_prefix = 0x7f090521;

    public static final int ksad_reward_jinniu_desc = 0x7f090522;

    public static final int ksad_reward_jinniu_dialog_btn_close = 0x7f090523;

    public static final int ksad_reward_jinniu_dialog_btn_continue = 0x7f090524;

    public static final int ksad_reward_jinniu_dialog_btn_deny = 0x7f090525;

    public static final int ksad_reward_jinniu_dialog_desc = 0x7f090526;

    public static final int ksad_reward_jinniu_dialog_detail = 0x7f090527;

    public static final int ksad_reward_jinniu_dialog_icon = 0x7f090528;

    public static final int ksad_reward_jinniu_dialog_play_time_tips = 0x7f090529;

    public static final int ksad_reward_jinniu_dialog_title = 0x7f09052a;

    public static final int ksad_reward_jinniu_end_btn_buy = 0x7f09052b;

    /**
     * For an id printed in hex, the last three digits minus 0x499 give the field's offset from the
     * top of the class. Here 0x52c minus 0x499 is 0x93, which is 147, so this is the 148th field.
     */
    public static final int ksad_reward_jinniu_end_btn_vide_detail = 0x7f09052c;

    public static final int ksad_reward_jinniu_end_card = 0x7f09052d;

    /**
     * If this literal is edited, classes already compiled against it keep the old number until
     * they are recompiled, because javac inlines static final int constants into every class that
     * uses them.
     */
    public static final int ksad_reward_jinniu_end_card_root = 0x7f09052e;

    public static final int ksad_reward_jinniu_end_desc = 0x7f09052f;

    public static final int ksad_reward_jinniu_end_icon = 0x7f090530;

    public static final int ksad_reward_jinniu_end_price = 0x7f090531;

    public static final int ksad_reward_jinniu_end_title = 0x7f090532;

    public static final int ksad_reward_jinniu_icon = 0x7f090533;

    public static final int ksad_reward_jinniu_light_sweep = 0x7f090534;

    public static final int ksad_reward_jinniu_price = 0x7f090535;

    public static final int ksad_reward_jinniu_price_layout = 0x7f090536;

    public static final int ksad_reward_jinniu_right_label = 0x7f090537;

    public static final int ksad_reward_jinniu_root = 0x7f090538;

    public static final int ksad_reward_jinniu_text_area = 0x7f090539;

    public static final int ksad_reward_jinniu_title = 0x7f09053a;

    public static final int ksad_reward_land_page_open_colon = 0x7f09053b;

    public static final int ksad_reward_land_page_open_desc = 0x7f09053c;

    public static final int ksad_reward_land_page_open_minute = 0x7f09053d;

    public static final int ksad_reward_land_page_open_second = 0x7f09053e;

    public static final int ksad_reward_land_page_open_tip = 0x7f09053f;

    public static final int ksad_reward_live_kwai_logo = 0x7f090540;

    public static final int ksad_reward_live_subscribe_badge = 0x7f090541;

    public static final int ksad_reward_live_subscribe_btn_follow = 0x7f090542;

    public static final int ksad_reward_live_subscribe_count = 0x7f090543;

    public static final int ksad_reward_live_subscribe_desc = 0x7f090544;

    public static final int ksad_reward_live_subscribe_follower_area = 0x7f090545;

    /**
     * The three follower icon ids are consecutive, 0x7f090546 through 0x7f090548, and each has its
     * own field. Computing icon2 as icon1 plus one gives the same number only while these literals
     * keep their current values, so reading each field by name does not depend on the numbering.
     */
    public static final int ksad_reward_live_subscribe_follower_icon1 = 0x7f090546;

    public static final int ksad_reward_live_subscribe_follower_icon2 = 0x7f090547;

    public static final int ksad_reward_live_subscribe_follower_icon3 = 0x7f090548;

    public static final int ksad_reward_live_subscribe_icon = 0x7f090549;

    public static final int ksad_reward_live_subscribe_kwai_logo = 0x7f09054a;

    public static final int ksad_reward_live_subscribe_name = 0x7f09054b;

    public static final int ksad_reward_live_subscribe_right = 0x7f09054c;

    public static final int ksad_reward_live_subscribe_root = 0x7f09054d;

    public static final int ksad_reward_live_subscribe_stub = 0x7f09054e;

    public static final int ksad_reward_order_btn_buy = 0x7f09054f;

    public static final int ksad_reward_order_card = 0x7f090550;

    public static final int ksad_reward_order_coupon = 0x7f090551;

    public static final int ksad_reward_order_coupon_list = 0x7f090552;

    public static final int ksad_reward_order_dialog_btn_close = 0x7f090553;

    public static final int ksad_reward_order_dialog_btn_deny = 0x7f090554;

    public static final int ksad_reward_order_dialog_btn_view_detail = 0x7f090555;

    public static final int ksad_reward_order_dialog_desc = 0x7f090556;

    public static final int ksad_reward_order_dialog_icon = 0x7f090557;

    public static final int ksad_reward_order_end_btn_buy = 0x7f090558;

    public static final int ksad_reward_order_end_btn_close = 0x7f090559;

    public static final int ksad_reward_order_end_card = 0x7f09055a;

    public static final int ksad_reward_order_end_card_root = 0x7f09055b;

    public static final int ksad_reward_order_end_desc = 0x7f09055c;

    public static final int ksad_reward_order_end_icon = 0x7f09055d;

    public static final int ksad_reward_order_end_price = 0x7f09055e;

    public static final int ksad_reward_order_end_title = 0x7f09055f;

    public static final int ksad_reward_order_icon = 0x7f090560;

    public static final int ksad_reward_order_kwai_logo = 0x7f090561;

    public static final int ksad_reward_order_price = 0x7f090562;

    public static final int ksad_reward_order_root = 0x7f090563;

    public static final int ksad_reward_order_text_area = 0x7f090564;

    public static final int ksad_reward_order_title = 0x7f090565;

    public static final int ksad_reward_origin_live_base1 = 0x7f090566;

    public static final int ksad_reward_origin_live_base_stub = 0x7f090567;

    public static final int ksad_reward_origin_live_end_page_stub = 0x7f090568;

    /**
     * The landscape end-page id, 0x7f090569, sits directly after the plain
     * ksad_reward_origin_live_end_page_stub at 0x7f090568. The two remain separate values, and a
     * lookup must choose the one that matches the view it wants.
     */
    public static final int ksad_reward_origin_live_end_page_stub_landscape = 0x7f090569;

    public static final int ksad_reward_origin_live_relative = 0x7f09056a;

    public static final int ksad_reward_origin_live_root = 0x7f09056b;

    public static final int ksad_reward_origin_live_shop_stub = 0x7f09056c;

    public static final int ksad_reward_play_layout = 0x7f09056d;

    public static final int ksad_reward_preview_hand_slide = 0x7f09056e;

    public static final int ksad_reward_preview_hand_slide_container = 0x7f09056f;

    public static final int ksad_reward_preview_logo = 0x7f090570;

    public static final int ksad_reward_preview_topbar = 0x7f090571;

    public static final int ksad_reward_right_arrow = 0x7f090572;

    public static final int ksad_reward_task_dialog_abandon = 0x7f090573;

    public static final int ksad_reward_task_dialog_continue = 0x7f090574;

    public static final int ksad_reward_task_dialog_icon = 0x7f090575;

    public static final int ksad_reward_task_dialog_steps = 0x7f090576;

    public static final int ksad_reward_task_dialog_title = 0x7f090577;

    public static final int ksad_reward_task_step_item_icon = 0x7f090578;

    public static final int ksad_reward_task_step_item_icon_text = 0x7f090579;

    public static final int ksad_reward_task_step_item_text = 0x7f09057a;

    public static final int ksad_reward_text_aera = 0x7f09057b;

    public static final int ksad_reward_time_close_dialog_btn_continue = 0x7f09057c;

    public static final int ksad_reward_time_close_dialog_btn_deny = 0x7f09057d;

    public static final int ksad_reward_time_close_dialog_desc = 0x7f09057e;

    public static final int ksad_reward_time_close_dialog_detail = 0x7f09057f;

    public static final int ksad_reward_time_close_dialog_icon = 0x7f090580;

    public static final int ksad_reward_time_close_dialog_play_time_tips = 0x7f090581;

    public static final int ksad_reward_time_close_dialog_title = 0x7f090582;

    public static final int ksad_right_area_webview = 0x7f090583;

    public static final int ksad_right_area_webview_container = 0x7f090584;

    public static final int ksad_right_close = 0x7f090585;

    public static final int ksad_root_container = 0x7f090586;

    public static final int ksad_root_live_container = 0x7f090587;

    public static final int ksad_rotate_action = 0x7f090588;

    public static final int ksad_rotate_combo_action_text = 0x7f090589;

    public static final int ksad_rotate_combo_layout = 0x7f09058a;

    public static final int ksad_rotate_combo_root = 0x7f09058b;

    public static final int ksad_rotate_combo_rotate_view = 0x7f09058c;

    public static final int ksad_rotate_combo_slide_action_text = 0x7f09058d;

    public static final int ksad_rotate_combo_slide_arrow_bottom = 0x7f09058e;

    public static final int ksad_rotate_combo_slide_arrow_top = 0x7f09058f;

    public static final int ksad_rotate_combo_slide_round_img = 0x7f090590;

    public static final int ksad_rotate_layout = 0x7f090591;

    public static final int ksad_rotate_root = 0x7f090592;

    public static final int ksad_rotate_text = 0x7f090593;

    public static final int ksad_rotate_view = 0x7f090594;

    /**
     * The class holds only ksad_score_fifth and ksad_score_fourth from this series. Alphabetical
     * order puts fifth before fourth, so fifth is 0x7f090595 and fourth is 0x7f090596, the reverse
     * of counting order.
     */
    public static final int ksad_score_fifth = 0x7f090595;

    public static final int ksad_score_fourth = 0x7f090596;

    public static final int ksad_second_confirm_cancle = 0x7f090597;

    public static final int ksad_second_confirm_content_view = 0x7f090598;

    public static final int ksad_second_confirm_ensure = 0x7f090599;

    public static final int ksad_second_confirm_root_view = 0x7f09059a;

    public static final int ksad_shake_action = 0x7f09059b;

    public static final int ksad_shake_center_circle_area = 0x7f09059c;

    public static final int ksad_shake_center_circle_area_bg = 0x7f09059d;

    public static final int ksad_shake_center_icon = 0x7f09059e;

    public static final int ksad_shake_center_root = 0x7f09059f;

    public static final int ksad_shake_center_sub_title = 0x7f0905a0;

    public static final int ksad_shake_center_title = 0x7f0905a1;

    public static final int ksad_shake_combo_button_background = 0x7f0905a2;

    public static final int ksad_shake_combo_button_spread = 0x7f0905a3;

    public static final int ksad_shake_combo_layout = 0x7f0905a4;

    public static final int ksad_shake_combo_root = 0x7f0905a5;

    public static final int ksad_shake_combo_shake_icon = 0x7f0905a6;

    public static final int ksad_shake_combo_shake_main_text = 0x7f0905a7;

    public static final int ksad_shake_combo_slide_action_text = 0x7f0905a8;

    public static final int ksad_shake_combo_slide_arrow_bottom = 0x7f0905a9;

    public static final int ksad_shake_combo_slide_arrow_top = 0x7f0905aa;

    public static final int ksad_shake_combo_slide_popup_view = 0x7f0905ab;

    public static final int ksad_shake_combo_sub_text = 0x7f0905ac;

    public static final int ksad_shake_layout = 0x7f0905ad;

    public static final int ksad_shake_root = 0x7f0905ae;

    public static final int ksad_shake_text = 0x7f0905af;

    public static final int ksad_shake_tips_label = 0x7f0905b0;

    public static final int ksad_shake_view = 0x7f0905b1;

    public static final int ksad_skip_icon = 0x7f0905b2;

    public static final int ksad_skip_view_area = 0x7f0905b3;

    public static final int ksad_skip_view_divider = 0x7f0905b4;

    public static final int ksad_skip_view_skip = 0x7f0905b5;

    public static final int ksad_skip_view_timer = 0x7f0905b6;

    public static final int ksad_slide_backup_hand = 0x7f0905b7;

    public static final int ksad_slide_backup_layout = 0x7f0905b8;

    /**
     * Every value in the class lies between 0x7f090499 and 0x7f0905d6, below 0x80000000, so each
     * one is a positive int and none of them is zero.
     */
    public static final int ksad_slide_backup_root = 0x7f0905b9;

    public static final int ksad_slide_backup_round_bg = 0x7f0905ba;

    public static final int ksad_slide_backup_sub_title = 0x7f0905bb;

    public static final int ksad_slide_backup_title = 0x7f0905bc;

    public static final int ksad_slide_combo_action_sub_text = 0x7f0905bd;

    public static final int ksad_slide_combo_action_text = 0x7f0905be;

    public static final int ksad_slide_combo_layout = 0x7f0905bf;

    public static final int ksad_slide_combo_root = 0x7f0905c0;

    public static final int ksad_slide_combo_round_bg = 0x7f0905c1;

    public static final int ksad_slide_combo_slide_hand = 0x7f0905c2;

    public static final int ksad_slide_layout = 0x7f0905c3;

    public static final int ksad_slide_play_like_image = 0x7f0905c4;

    /**
     * ksad_space is 0x7f0905c5. Subtracting the first value gives 0x5c5 minus 0x499, which is
     * 0x12c, or 300, so this is field 301 of 318.
     */
    public static final int ksad_space = 0x7f0905c5;

    public static final int ksad_splash_actionbar_full_screen = 0x7f0905c6;

    public static final int ksad_splash_actionbar_native = 0x7f0905c7;

    public static final int ksad_splash_actionbar_native_root = 0x7f0905c8;

    /**
     * Following the prefix-first rule, the three actionbar_native names run native, native_root,
     * native_stub with the values 0x7f0905c7, 0x7f0905c8 and 0x7f0905c9.
     */
    public static final int ksad_splash_actionbar_native_stub = 0x7f0905c9;

    public static final int ksad_splash_actionbar_text = 0x7f0905ca;

    public static final int ksad_splash_background = 0x7f0905cb;

    public static final int ksad_splash_circle_skip_left_view = 0x7f0905cc;

    public static final int ksad_splash_circle_skip_right_view = 0x7f0905cd;

    public static final int ksad_splash_default_desc = 0x7f0905ce;

    public static final int ksad_splash_default_icon = 0x7f0905cf;

    public static final int ksad_splash_default_image_view = 0x7f0905d0;

    public static final int ksad_splash_default_image_view_container = 0x7f0905d1;

    public static final int ksad_splash_default_img = 0x7f0905d2;

    public static final int ksad_splash_default_tips = 0x7f0905d3;

    public static final int ksad_splash_default_title = 0x7f0905d4;

    public static final int ksad_splash_end_card_giftbox_view = 0x7f0905d5;

    /**
     * Ends the run at 0x7f0905d6, decimal 2131297750. The class therefore covers the 318 values
     * from 0x7f090499 through this one, and an id outside that range is not one of these fields.
     */
    public static final int ksad_splash_end_card_native_bg = 0x7f0905d6;
}
