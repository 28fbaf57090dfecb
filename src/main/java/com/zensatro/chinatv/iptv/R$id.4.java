/*
 * Holds a flat table of int identifier constants keyed by name, with no methods and no mutable
 * state, so no call order matters. Every field is static, final and set from a constant
 * expression, which makes each one a compile-time constant that Java copies into any class that
 * reads it when that class is compiled. Values climb by exactly one per field in declaration
 * order, from 2131298564 to 2131298982, and names are sorted by character code, so a name's
 * position fixes its value. Because the sequence strictly rises, no two fields share a value.
 */
package com.zensatro.chinatv.iptv;

/**
 * The class is final, so it cannot be extended. It declares no constructor, so Java supplies the
 * default public one, but every member is static and no instance is needed to read any value. Its
 * 419 fields take 419 consecutive integers with no gaps, so any value inside that range maps back
 * to exactly one name here.
 */
public final class R$id {
    /**
     * sig_ad_timer opens the table at 2131298564, and each later field equals this value plus its
     * offset. So sig_ad_title is 2131298565, and tv_message, 418 fields on, is 2131298982. Values
     * are inlined at compile time, so a class compiled against an older table keeps its old number
     * even after an initializer here changes.
     */
    public static final int sig_ad_timer = 2131298564;
    public static final int sig_ad_title = 2131298565;
    public static final int sig_app_cta = 2131298566;
    public static final int sig_app_icon = 2131298567;
    public static final int sig_app_info = 2131298568;
    /**
     * sig_app_info_dev through sig_app_info_ver_rl share one prefix and occupy 2131298569 to
     * 2131298575. Sorting is by character code, so sig_app_info_ver_rl lands directly after
     * sig_app_info_ver: a name that is a prefix of another always sorts first.
     */
    public static final int sig_app_info_dev = 2131298569;
    public static final int sig_app_info_name = 2131298570;
    public static final int sig_app_info_permissions = 2131298571;
    public static final int sig_app_info_privacy = 2131298572;
    public static final int sig_app_info_product = 2131298573;
    public static final int sig_app_info_ver = 2131298574;
    public static final int sig_app_info_ver_rl = 2131298575;
    public static final int sig_app_name = 2131298576;
    public static final int sig_commit_sl = 2131298577;
    public static final int sig_cta_button = 2131298578;
    public static final int sig_dislike_ll = 2131298579;
    public static final int sig_dislike_sv = 2131298580;
    public static final int sig_dislike_tv = 2131298581;
    /**
     * The six sig_download_notification fields run contiguously from 2131298582 to 2131298587.
     * sig_endCard_image follows at 2131298588 because d sorts before e at the fifth character.
     */
    public static final int sig_download_notification_button = 2131298582;
    public static final int sig_download_notification_icon = 2131298583;
    public static final int sig_download_notification_progressBar = 2131298584;
    public static final int sig_download_notification_speed = 2131298585;
    public static final int sig_download_notification_status = 2131298586;
    public static final int sig_download_notification_title = 2131298587;
    public static final int sig_endCard_image = 2131298588;
    public static final int sig_flow_sl = 2131298589;
    /**
     * The sig_native_video group holds 18 consecutive values, 2131298590 to 2131298607. Pairs such
     * as sig_native_video_back and sig_native_video_back_rl are separate constants one apart, so
     * the overlap in their names does not make them interchangeable.
     */
    public static final int sig_native_video_app_container = 2131298590;
    public static final int sig_native_video_back = 2131298591;
    public static final int sig_native_video_back_rl = 2131298592;
    public static final int sig_native_video_big_replay = 2131298593;
    public static final int sig_native_video_blurImageView = 2131298594;
    public static final int sig_native_video_bottom_progress = 2131298595;
    public static final int sig_native_video_fullscreen_btn = 2131298596;
    public static final int sig_native_video_fullscreen_rl = 2131298597;
    public static final int sig_native_video_layout_bottom = 2131298598;
    public static final int sig_native_video_layout_top = 2131298599;
    public static final int sig_native_video_replay_btn = 2131298600;
    public static final int sig_native_video_replay_rl = 2131298601;
    public static final int sig_native_video_sound_btn = 2131298602;
    public static final int sig_native_video_sound_rl = 2131298603;
    public static final int sig_native_video_start_btn = 2131298604;
    public static final int sig_native_video_start_rl = 2131298605;
    public static final int sig_native_video_surface_container = 2131298606;
    public static final int sig_native_video_thumb = 2131298607;
    public static final int sig_not_close_tv = 2131298608;
    public static final int sig_not_show_tv = 2131298609;
    public static final int sig_shakeDescView = 2131298610;
    public static final int sig_shakeImageView = 2131298611;
    public static final int sig_shakeTitleView = 2131298612;
    public static final int sig_shake_view = 2131298613;
    public static final int sig_suggest_et = 2131298614;
    /**
     * sin, at 2131298615, is the first name past the sig_ prefix, so it sits directly after
     * sig_suggest_et.
     */
    public static final int sin = 2131298615;
    /**
     * skipCollapsed (2131298616) precedes skip_fl (2131298617) and skipped (2131298618). At the
     * fifth character, uppercase C is code 67, underscore is 95 and lowercase p is 112, and that
     * comparison fixes both the order and the values.
     */
    public static final int skipCollapsed = 2131298616;
    public static final int skip_fl = 2131298617;
    public static final int skipped = 2131298618;
    /**
     * The slide block runs from 2131298619 to 2131298627, nine fields. slide itself comes first
     * because it is a prefix of the other eight.
     */
    public static final int slide = 2131298619;
    public static final int slide_arc = 2131298620;
    public static final int slide_basic_line = 2131298621;
    public static final int slide_detail = 2131298622;
    public static final int slide_guide_icon = 2131298623;
    public static final int slide_hand = 2131298624;
    public static final int slide_hand_container = 2131298625;
    public static final int slide_text_container = 2131298626;
    public static final int slide_title = 2131298627;
    public static final int snackbar_action = 2131298628;
    public static final int snackbar_text = 2131298629;
    public static final int snap = 2131298630;
    public static final int snapMargins = 2131298631;
    public static final int software = 2131298632;
    public static final int soundButton = 2131298633;
    public static final int sourceIv = 2131298634;
    public static final int south = 2131298635;
    public static final int space = 2131298636;
    public static final int spacer = 2131298637;
    public static final int special_effects_controller_view_tag = 2131298638;
    /**
     * The four splash fields take 2131298639 to 2131298642 without gaps. splash_end_card_view
     * leads because e precedes f, p and t at the first differing position.
     */
    public static final int splash_end_card_view = 2131298639;
    public static final int splash_full_tk_play_card_view = 2131298640;
    public static final int splash_play_card_view = 2131298641;
    public static final int splash_tk_play_card_view = 2131298642;
    public static final int spline = 2131298643;
    public static final int split_action_bar = 2131298644;
    public static final int spread = 2131298645;
    public static final int spread_inside = 2131298646;
    public static final int spring = 2131298647;
    public static final int square = 2131298648;
    public static final int src_atop = 2131298649;
    public static final int src_in = 2131298650;
    public static final int src_over = 2131298651;
    /**
     * srl_classics_arrow through srl_tag fill 2131298652 to 2131298659, eight values. srl_footer,
     * srl_refresh and srl_tag follow the five srl_classics fields because c sorts before f, r and
     * t.
     */
    public static final int srl_classics_arrow = 2131298652;
    public static final int srl_classics_center = 2131298653;
    public static final int srl_classics_progress = 2131298654;
    public static final int srl_classics_title = 2131298655;
    public static final int srl_classics_update = 2131298656;
    public static final int srl_footer = 2131298657;
    public static final int srl_refresh = 2131298658;
    public static final int srl_tag = 2131298659;
    public static final int standard = 2131298660;
    /**
     * start, its four camel-case variants and the three start_ names take 2131298661 to
     * 2131298668. Uppercase H, I, T and V all sort before the underscore, so startVertical
     * (2131298665) precedes start_play (2131298666).
     */
    public static final int start = 2131298661;
    public static final int startHorizontal = 2131298662;
    public static final int startInside = 2131298663;
    public static final int startToEnd = 2131298664;
    public static final int startVertical = 2131298665;
    public static final int start_play = 2131298666;
    public static final int start_text = 2131298667;
    public static final int start_text_container = 2131298668;
    /**
     * staticLayout and staticPostLayout (2131298669, 2131298670) precede the seven status_ names,
     * 2131298671 to 2131298677, because i sorts before u at the fifth character.
     */
    public static final int staticLayout = 2131298669;
    public static final int staticPostLayout = 2131298670;
    public static final int status_bar_latest_event_content = 2131298671;
    public static final int status_bar_view = 2131298672;
    public static final int status_btn = 2131298673;
    public static final int status_description = 2131298674;
    public static final int status_icon = 2131298675;
    public static final int status_text = 2131298676;
    public static final int status_title = 2131298677;
    public static final int stop = 2131298678;
    public static final int stretch = 2131298679;
    public static final int sub_date_text = 2131298680;
    public static final int sub_title = 2131298681;
    public static final int submenuarrow = 2131298682;
    public static final int submit_area = 2131298683;
    public static final int subtitleTv = 2131298684;
    public static final int subtitle_view = 2131298685;
    public static final int success_view = 2131298686;
    public static final int supportScrollUp = 2131298687;
    public static final int switch_channel = 2131298688;
    public static final int switch_finished_score = 2131298689;
    public static final int switch_line_view = 2131298690;
    public static final int tabMode = 2131298691;
    /**
     * tab_category through tab_super hold 2131298692 to 2131298698, and tabMode at 2131298691 sits
     * just before them because M precedes the underscore. A shared prefix therefore keeps names
     * adjacent only when the characters that follow it sort together.
     */
    public static final int tab_category = 2131298692;
    public static final int tab_divider_1 = 2131298693;
    public static final int tab_divider_2 = 2131298694;
    public static final int tab_film = 2131298695;
    public static final int tab_host = 2131298696;
    public static final int tab_sport = 2131298697;
    public static final int tab_super = 2131298698;
    /**
     * The fourteen tag_ fields run from 2131298699 to 2131298712 without gaps. Like every field
     * here they are plain ints, so telling one from another depends only on their values being
     * distinct, which the rising sequence guarantees within this class.
     */
    public static final int tag_accessibility_actions = 2131298699;
    public static final int tag_accessibility_clickable_spans = 2131298700;
    public static final int tag_accessibility_heading = 2131298701;
    public static final int tag_accessibility_pane_title = 2131298702;
    public static final int tag_on_apply_window_listener = 2131298703;
    public static final int tag_on_receive_content_listener = 2131298704;
    public static final int tag_on_receive_content_mime_types = 2131298705;
    public static final int tag_screen_reader_focusable = 2131298706;
    public static final int tag_state_description = 2131298707;
    public static final int tag_transition_group = 2131298708;
    public static final int tag_unhandled_key_event_manager = 2131298709;
    public static final int tag_unhandled_key_listeners = 2131298710;
    public static final int tag_user_message_image = 2131298711;
    public static final int tag_window_insets_animation_callback = 2131298712;
    public static final int tb_layout = 2131298713;
    /**
     * The four test_ fields, 2131298714 to 2131298717, are ordinary constants like the rest, and
     * nothing in the class treats them differently.
     */
    public static final int test_checkbox_android_button_tint = 2131298714;
    public static final int test_checkbox_app_button_tint = 2131298715;
    public static final int test_radiobutton_android_button_tint = 2131298716;
    public static final int test_radiobutton_app_button_tint = 2131298717;
    /**
     * text and text2 take 2131298718 and 2131298719, followed by the camel-case textEnd through
     * textTop and then the text_ names. The textinput_ names come last, at 2131298732 to
     * 2131298737, since lowercase i sorts after the underscore.
     */
    public static final int text = 2131298718;
    public static final int text2 = 2131298719;
    public static final int textEnd = 2131298720;
    public static final int textSpacerNoButtons = 2131298721;
    public static final int textSpacerNoTitle = 2131298722;
    public static final int textStart = 2131298723;
    public static final int textTitle = 2131298724;
    public static final int textTop = 2131298725;
    public static final int text_content = 2131298726;
    public static final int text_input_end_icon = 2131298727;
    public static final int text_input_error_icon = 2131298728;
    public static final int text_input_start_icon = 2131298729;
    public static final int text_layout = 2131298730;
    public static final int text_list_view = 2131298731;
    public static final int textinput_counter = 2131298732;
    public static final int textinput_error = 2131298733;
    public static final int textinput_helper_text = 2131298734;
    public static final int textinput_placeholder = 2131298735;
    public static final int textinput_prefix_text = 2131298736;
    public static final int textinput_suffix_text = 2131298737;
    public static final int three_top_dd = 2131298738;
    public static final int thumb = 2131298739;
    public static final int time = 2131298740;
    public static final int tip_button = 2131298741;
    public static final int tips_open_view = 2131298742;
    public static final int tips_view = 2131298743;
    /**
     * title, at 2131298744, leads titleDividerNoCustom, titleTv and titleView. The three title_
     * names follow at 2131298748 to 2131298750.
     */
    public static final int title = 2131298744;
    public static final int titleDividerNoCustom = 2131298745;
    public static final int titleTv = 2131298746;
    public static final int titleView = 2131298747;
    public static final int title_container = 2131298748;
    public static final int title_template = 2131298749;
    public static final int title_view = 2131298750;
    public static final int to_top_detail = 2131298751;
    /**
     * The tobid_ fields form the largest sub-prefixed run, 63 values from 2131298752 to
     * 2131298814. The 13 banner names come first, then 27 interstitial names from 2131298765, then
     * 23 splash names from 2131298792.
     */
    public static final int tobid_banner_ad_text = 2131298752;
    public static final int tobid_banner_bg_shade = 2131298753;
    public static final int tobid_banner_blur_image = 2131298754;
    public static final int tobid_banner_click_group = 2131298755;
    public static final int tobid_banner_close_image = 2131298756;
    public static final int tobid_banner_cta_bt = 2131298757;
    public static final int tobid_banner_desc_tv = 2131298758;
    public static final int tobid_banner_ll_ad_group = 2131298759;
    public static final int tobid_banner_logo_image = 2131298760;
    public static final int tobid_banner_post_group = 2131298761;
    public static final int tobid_banner_post_image = 2131298762;
    public static final int tobid_banner_post_media = 2131298763;
    public static final int tobid_banner_tittle_tv = 2131298764;
    /**
     * The interstitial group sits between the banner and splash groups because i sorts between b
     * and s. Its first value, 2131298765, is thirteen past tobid_banner_ad_text at 2131298752.
     */
    public static final int tobid_interstitial_ad_detail = 2131298765;
    public static final int tobid_interstitial_ad_text = 2131298766;
    public static final int tobid_interstitial_bg_shade = 2131298767;
    public static final int tobid_interstitial_blur_image = 2131298768;
    public static final int tobid_interstitial_click_group = 2131298769;
    public static final int tobid_interstitial_cta_bt = 2131298770;
    public static final int tobid_interstitial_cta_bt_gd = 2131298771;
    public static final int tobid_interstitial_desc_tv = 2131298772;
    public static final int tobid_interstitial_icon_image = 2131298773;
    public static final int tobid_interstitial_logo_image = 2131298774;
    public static final int tobid_interstitial_logo_ll = 2131298775;
    public static final int tobid_interstitial_post_group = 2131298776;
    public static final int tobid_interstitial_post_image = 2131298777;
    public static final int tobid_interstitial_post_media = 2131298778;
    public static final int tobid_interstitial_privacy_group = 2131298779;
    public static final int tobid_interstitial_privacy_ll = 2131298780;
    public static final int tobid_interstitial_shake_group = 2131298781;
    public static final int tobid_interstitial_shake_image = 2131298782;
    public static final int tobid_interstitial_shake_layout = 2131298783;
    public static final int tobid_interstitial_shake_text = 2131298784;
    public static final int tobid_interstitial_show_tips = 2131298785;
    public static final int tobid_interstitial_skip_ll = 2131298786;
    public static final int tobid_interstitial_skip_shade = 2131298787;
    public static final int tobid_interstitial_skip_text = 2131298788;
    public static final int tobid_interstitial_sound_and_skip_layout = 2131298789;
    public static final int tobid_interstitial_sound_image = 2131298790;
    public static final int tobid_interstitial_tittle_tv = 2131298791;
    /**
     * The splash group starts at 2131298792, which is 2131298765 plus the 27 interstitial fields
     * before it.
     */
    public static final int tobid_splash_ad_text = 2131298792;
    public static final int tobid_splash_bg_shade = 2131298793;
    public static final int tobid_splash_blur_image = 2131298794;
    public static final int tobid_splash_cta_bt = 2131298795;
    public static final int tobid_splash_cta_bt_gd = 2131298796;
    public static final int tobid_splash_desc_tv = 2131298797;
    public static final int tobid_splash_icon_image = 2131298798;
    public static final int tobid_splash_icon_text_layout = 2131298799;
    public static final int tobid_splash_logo_image = 2131298800;
    public static final int tobid_splash_post_group = 2131298801;
    public static final int tobid_splash_post_image = 2131298802;
    public static final int tobid_splash_post_media = 2131298803;
    public static final int tobid_splash_privacy_ll = 2131298804;
    public static final int tobid_splash_shake_group = 2131298805;
    public static final int tobid_splash_shake_image = 2131298806;
    public static final int tobid_splash_shake_layout = 2131298807;
    public static final int tobid_splash_shake_text = 2131298808;
    public static final int tobid_splash_skip_ll = 2131298809;
    public static final int tobid_splash_skip_shade = 2131298810;
    public static final int tobid_splash_skip_text = 2131298811;
    public static final int tobid_splash_sound_and_skip_layout = 2131298812;
    public static final int tobid_splash_sound_image = 2131298813;
    public static final int tobid_splash_tittle_tv = 2131298814;
    /**
     * toggle, at 2131298815, follows the last tobid_splash value directly, because g sorts after b
     * at the third character.
     */
    public static final int toggle = 2131298815;
    public static final int toolbar = 2131298816;
    public static final int tooltip = 2131298817;
    public static final int tooltip_container = 2131298818;
    /**
     * top (2131298819) precedes topPanel, top_bg and top_view. total_time follows at 2131298823
     * because t sorts after p at the third character.
     */
    public static final int top = 2131298819;
    public static final int topPanel = 2131298820;
    public static final int top_bg = 2131298821;
    public static final int top_view = 2131298822;
    public static final int total_time = 2131298823;
    public static final int touch_outside = 2131298824;
    public static final int transitionToEnd = 2131298825;
    public static final int transitionToStart = 2131298826;
    /**
     * The five transition_ fields, 2131298827 to 2131298831, come after transitionToEnd and
     * transitionToStart because uppercase T sorts ahead of the underscore.
     */
    public static final int transition_current_scene = 2131298827;
    public static final int transition_layout_save = 2131298828;
    public static final int transition_position = 2131298829;
    public static final int transition_scene_layoutid_cache = 2131298830;
    public static final int transition_transform = 2131298831;
    public static final int triangle = 2131298832;
    /**
     * tvLoadingText (2131298833) comes before every tv_ name for the same
     * uppercase-before-underscore reason.
     */
    public static final int tvLoadingText = 2131298833;
    /**
     * tv_4k_badge begins the tv_ run because digits sort before letters. The run is the longest
     * single prefix here: 149 fields ending at 2131298982. Each value is 2131298834 plus the
     * name's offset; for example, tv_account is offset 1, giving 2131298835.
     */
    public static final int tv_4k_badge = 2131298834;
    public static final int tv_account = 2131298835;
    public static final int tv_account_pwd = 2131298836;
    public static final int tv_action = 2131298837;
    public static final int tv_activated_num = 2131298838;
    public static final int tv_actor = 2131298839;
    public static final int tv_actor_name = 2131298840;
    public static final int tv_ad_description = 2131298841;
    public static final int tv_ad_free_days = 2131298842;
    public static final int tv_ad_free_status = 2131298843;
    public static final int tv_ad_skip = 2131298844;
    public static final int tv_ad_status = 2131298845;
    public static final int tv_ad_tag = 2131298846;
    public static final int tv_ad_time = 2131298847;
    public static final int tv_ad_title = 2131298848;
    public static final int tv_add_success = 2131298849;
    public static final int tv_all_pause = 2131298850;
    public static final int tv_app_desc = 2131298851;
    public static final int tv_app_desc_url = 2131298852;
    public static final int tv_app_detail = 2131298853;
    public static final int tv_app_developer = 2131298854;
    public static final int tv_app_function = 2131298855;
    public static final int tv_app_name = 2131298856;
    public static final int tv_app_permission = 2131298857;
    public static final int tv_app_privacy = 2131298858;
    public static final int tv_app_slogan = 2131298859;
    public static final int tv_app_version = 2131298860;
    public static final int tv_auto = 2131298861;
    public static final int tv_avatar = 2131298862;
    public static final int tv_back = 2131298863;
    public static final int tv_back_live = 2131298864;
    public static final int tv_badge = 2131298865;
    public static final int tv_banner_pid = 2131298866;
    /**
     * tv_benefit and tv_benefit_1 to tv_benefit_3 are four distinct values, 2131298867 to
     * 2131298870. The bare name sorts first because it is a prefix of the others.
     */
    public static final int tv_benefit = 2131298867;
    public static final int tv_benefit_1 = 2131298868;
    public static final int tv_benefit_2 = 2131298869;
    public static final int tv_benefit_3 = 2131298870;
    public static final int tv_bottom_label = 2131298871;
    public static final int tv_bottom_price = 2131298872;
    public static final int tv_bottom_selection = 2131298873;
    public static final int tv_bottom_unit_price = 2131298874;
    public static final int tv_bound_inviter = 2131298875;
    public static final int tv_btn = 2131298876;
    public static final int tv_button = 2131298877;
    public static final int tv_cancel = 2131298878;
    public static final int tv_cancel_cast = 2131298879;
    public static final int tv_cast = 2131298880;
    public static final int tv_cast_device_name = 2131298881;
    public static final int tv_cast_devices = 2131298882;
    public static final int tv_category_name = 2131298883;
    public static final int tv_change_channel = 2131298884;
    /**
     * tv_channel_group_id through tv_channel_url, 2131298885 to 2131298890, are separate values.
     * tv_channel_group_id and tv_group_id (2131298946) are different constants even though their
     * tails match.
     */
    public static final int tv_channel_group_id = 2131298885;
    public static final int tv_channel_group_name = 2131298886;
    public static final int tv_channel_info = 2131298887;
    public static final int tv_channel_name = 2131298888;
    public static final int tv_channel_num = 2131298889;
    public static final int tv_channel_url = 2131298890;
    public static final int tv_char_count = 2131298891;
    public static final int tv_close = 2131298892;
    public static final int tv_close_share = 2131298893;
    public static final int tv_collect = 2131298894;
    public static final int tv_collect_title = 2131298895;
    public static final int tv_column_badge = 2131298896;
    public static final int tv_column_expand = 2131298897;
    public static final int tv_column_subtitle = 2131298898;
    public static final int tv_column_title = 2131298899;
    public static final int tv_comment_count = 2131298900;
    /**
     * The three tv_compare fields take 2131298901 to 2131298903, ordered film, sport, super by
     * their first differing letters f, sp and su.
     */
    public static final int tv_compare_film_price = 2131298901;
    public static final int tv_compare_sport_price = 2131298902;
    public static final int tv_compare_super_price = 2131298903;
    public static final int tv_confirm = 2131298904;
    public static final int tv_content = 2131298905;
    public static final int tv_continue = 2131298906;
    public static final int tv_control_tips = 2131298907;
    public static final int tv_corner_mark = 2131298908;
    public static final int tv_count = 2131298909;
    public static final int tv_countdown = 2131298910;
    public static final int tv_current_selection = 2131298911;
    public static final int tv_date = 2131298912;
    public static final int tv_dban = 2131298913;
    public static final int tv_definition = 2131298914;
    public static final int tv_desc = 2131298915;
    public static final int tv_dialog_title = 2131298916;
    public static final int tv_director = 2131298917;
    public static final int tv_discount_desc = 2131298918;
    public static final int tv_download_num = 2131298919;
    public static final int tv_download_status = 2131298920;
    public static final int tv_edit = 2131298921;
    public static final int tv_email = 2131298922;
    public static final int tv_empty = 2131298923;
    public static final int tv_empty_tips = 2131298924;
    public static final int tv_end_time = 2131298925;
    public static final int tv_ensure = 2131298926;
    public static final int tv_episode = 2131298927;
    /**
     * tv_err_email through tv_err_validate_code fill 2131298928 to 2131298932, ahead of tv_error
     * at 2131298933, since underscore (95) sorts before o (111). tv_err_email and tv_error_email
     * (2131298934) are therefore two different values.
     */
    public static final int tv_err_email = 2131298928;
    public static final int tv_err_invite_no = 2131298929;
    public static final int tv_err_pwd = 2131298930;
    public static final int tv_err_re_pwd = 2131298931;
    public static final int tv_err_validate_code = 2131298932;
    public static final int tv_error = 2131298933;
    public static final int tv_error_email = 2131298934;
    public static final int tv_error_msg = 2131298935;
    public static final int tv_error_recommend = 2131298936;
    public static final int tv_exchange_goods = 2131298937;
    public static final int tv_expired_hint = 2131298938;
    public static final int tv_film_expire = 2131298939;
    public static final int tv_film_status = 2131298940;
    public static final int tv_filter_name = 2131298941;
    public static final int tv_first_buy_reward = 2131298942;
    public static final int tv_forget_pwd = 2131298943;
    public static final int tv_from = 2131298944;
    public static final int tv_give_up = 2131298945;
    public static final int tv_group_id = 2131298946;
    public static final int tv_group_name = 2131298947;
    public static final int tv_group_num = 2131298948;
    public static final int tv_hint = 2131298949;
    public static final int tv_history = 2131298950;
    public static final int tv_import_success = 2131298951;
    public static final int tv_info = 2131298952;
    /**
     * The six tv_inquire_tip fields run from 2131298953 to 2131298958 and sort after tv_info
     * because n precedes q at the fifth character.
     */
    public static final int tv_inquire_tip_autor = 2131298953;
    public static final int tv_inquire_tip_close = 2131298954;
    public static final int tv_inquire_tip_image = 2131298955;
    public static final int tv_inquire_tip_name = 2131298956;
    public static final int tv_inquire_tip_title = 2131298957;
    public static final int tv_inquire_tip_version = 2131298958;
    public static final int tv_interstitial_pid = 2131298959;
    /**
     * tv_invite_code through tv_invite_user_count hold 2131298960 to 2131298967. tv_invite_no
     * (2131298962) and tv_err_invite_no (2131298929) are unrelated values despite their shared
     * tail.
     */
    public static final int tv_invite_code = 2131298960;
    public static final int tv_invite_copy = 2131298961;
    public static final int tv_invite_no = 2131298962;
    public static final int tv_invite_progress_reward_hint = 2131298963;
    public static final int tv_invite_progress_status = 2131298964;
    public static final int tv_invite_progress_tips = 2131298965;
    public static final int tv_invite_title = 2131298966;
    public static final int tv_invite_user_count = 2131298967;
    /**
     * tv_jf, tv_jf_detail and tv_jf_exchange take 2131298968 to 2131298970, with the bare name
     * first as a prefix of the other two.
     */
    public static final int tv_jf = 2131298968;
    public static final int tv_jf_detail = 2131298969;
    public static final int tv_jf_exchange = 2131298970;
    public static final int tv_join_group = 2131298971;
    public static final int tv_label = 2131298972;
    public static final int tv_label_name = 2131298973;
    public static final int tv_language_badge = 2131298974;
    public static final int tv_latest = 2131298975;
    public static final int tv_lebal = 2131298976;
    /**
     * tv_line (2131298977) precedes tv_living (2131298978) because n sorts before v, and tv_login
     * and tv_logo_tip follow because i sorts before o.
     */
    public static final int tv_line = 2131298977;
    public static final int tv_living = 2131298978;
    public static final int tv_login = 2131298979;
    public static final int tv_logo_tip = 2131298980;
    public static final int tv_mean = 2131298981;
    /**
     * tv_message closes the table at 2131298982, 418 above the first value. It follows tv_mean
     * because a sorts before s at the third letter of the tail.
     */
    public static final int tv_message = 2131298982;

}
