/*
 * Named int constants whose values rise strictly in the ASCII order of their names, from
 * accessibility_action_clickable_span at 2131230752 to wrap_content at 2131232197. Every constant
 * except dialog_layout_content has a literal initializer, so it is a compile-time constant that
 * Java copies into each class that reads it. dialog_layout_content is set in the static block
 * instead and is read from this class at run time. No two constants share a value, and all of them
 * stay below the first value in Layout, 2131427329.
 */
package app.resource;

public final class Id {
    /**
     * Blank final that the static block must assign exactly once. It is not a constant expression,
     * so unlike the fields below it cannot serve as a switch case label.
     */
    public static final int dialog_layout_content;

    /**
     * Callers hold their own inlined copy of a compile-time constant, so a value changed here
     * reaches other classes only when they are recompiled.
     */
    public static final int accessibility_action_clickable_span = 2131230752;
    /**
     * This run is numbered by string order, not by the number in the name: _0 is 2131230753, _1 is
     * 2131230754 and _10 is 2131230755. Adding n to the _0 value therefore gives the wrong field
     * for any n from 2 up.
     */
    public static final int accessibility_custom_action_0 = 2131230753;
    public static final int accessibility_custom_action_1 = 2131230754;
    public static final int accessibility_custom_action_10 = 2131230755;
    public static final int accessibility_custom_action_11 = 2131230756;
    public static final int accessibility_custom_action_12 = 2131230757;
    public static final int accessibility_custom_action_13 = 2131230758;
    public static final int accessibility_custom_action_14 = 2131230759;
    public static final int accessibility_custom_action_15 = 2131230760;
    public static final int accessibility_custom_action_16 = 2131230761;
    public static final int accessibility_custom_action_17 = 2131230762;
    public static final int accessibility_custom_action_18 = 2131230763;
    public static final int accessibility_custom_action_19 = 2131230764;
    /**
     * _2 sits at 2131230765, eleven above _1, because the ten names _10 through _19 sort between
     * them.
     */
    public static final int accessibility_custom_action_2 = 2131230765;
    public static final int accessibility_custom_action_20 = 2131230766;
    public static final int accessibility_custom_action_21 = 2131230767;
    public static final int accessibility_custom_action_22 = 2131230768;
    public static final int accessibility_custom_action_23 = 2131230769;
    public static final int accessibility_custom_action_24 = 2131230770;
    public static final int accessibility_custom_action_25 = 2131230771;
    public static final int accessibility_custom_action_26 = 2131230772;
    public static final int accessibility_custom_action_27 = 2131230773;
    public static final int accessibility_custom_action_28 = 2131230774;
    public static final int accessibility_custom_action_29 = 2131230775;
    /**
     * _3 likewise follows _29, and _30 and _31 take 2131230777 and 2131230778 before _4 comes.
     */
    public static final int accessibility_custom_action_3 = 2131230776;
    public static final int accessibility_custom_action_30 = 2131230777;
    public static final int accessibility_custom_action_31 = 2131230778;
    public static final int accessibility_custom_action_4 = 2131230779;
    public static final int accessibility_custom_action_5 = 2131230780;
    public static final int accessibility_custom_action_6 = 2131230781;
    public static final int accessibility_custom_action_7 = 2131230782;
    public static final int accessibility_custom_action_8 = 2131230783;
    /**
     * The run ends here, so accessibility_action_clickable_span and the 32 custom-action names
     * fill the 33 consecutive values from 2131230752 to 2131230784 with no gap.
     */
    public static final int accessibility_custom_action_9 = 2131230784;
    /**
     * 2131230785 to 2131230787 are not named in this class. The '0' in action0 sorts before the
     * underscore in action_bar, so action0 comes first.
     */
    public static final int action0 = 2131230788;
    /**
     * The action_ run from here through action_text at 2131230808 is 17 consecutive values.
     */
    public static final int action_bar = 2131230792;
    public static final int action_bar_activity_content = 2131230793;
    public static final int action_bar_container = 2131230794;
    public static final int action_bar_root = 2131230795;
    public static final int action_bar_spinner = 2131230796;
    public static final int action_bar_subtitle = 2131230797;
    public static final int action_bar_title = 2131230798;
    public static final int action_container = 2131230799;
    public static final int action_context_bar = 2131230800;
    public static final int action_divider = 2131230801;
    public static final int action_image = 2131230802;
    public static final int action_menu_divider = 2131230803;
    public static final int action_menu_presenter = 2131230804;
    public static final int action_mode_bar = 2131230805;
    public static final int action_mode_bar_stub = 2131230806;
    public static final int action_mode_close_button = 2131230807;
    public static final int action_text = 2131230808;
    /**
     * This is seven above action_text (2131230815 against 2131230808), so neighbouring names are
     * not always one apart and no value can be derived from the one before it.
     */
    public static final int actions = 2131230815;
    public static final int activity_chooser_view_content = 2131230817;
    public static final int add = 2131230818;
    public static final int alertTitle = 2131230819;
    public static final int alignBounds = 2131230820;
    public static final int alignMargins = 2131230821;
    public static final int android = 2131230826;
    public static final int anim_live_ring = 2131230831;
    public static final int anim_static_ring = 2131230832;
    public static final int appbar_id = 2131230837;
    public static final int async = 2131230840;
    public static final int auto = 2131230844;
    public static final int blocking = 2131230868;
    public static final int bottom = 2131230869;
    public static final int bottom_center = 2131230871;
    public static final int btn_delete = 2131230895;
    public static final int btn_realtime_batch = 2131230905;
    public static final int btn_realtime_consume = 2131230906;
    public static final int btn_realtime_view_log = 2131230907;
    public static final int btn_switch_mgs = 2131230914;
    public static final int btn_upload_log = 2131230916;
    public static final int btn_view_log = 2131230917;
    /**
     * This follows btn_view_log because "bt" sorts before "bu". Sorting is by ASCII, so uppercase
     * letters in names come before lowercase ones.
     */
    public static final int buttonPanel = 2131230919;
    public static final int cancel_action = 2131230922;
    public static final int center = 2131230926;
    public static final int checkbox = 2131230935;
    public static final int chronometer = 2131230942;
    public static final int circle = 2131230943;
    public static final int click = 2131230977;
    public static final int color = 2131230985;
    public static final int container = 2131230991;
    public static final int content = 2131230993;
    /**
     * A name that extends another sorts right after it; here content and contentPanel are one
     * apart, 2131230993 and 2131230994.
     */
    public static final int contentPanel = 2131230994;
    public static final int coordinator = 2131231002;
    public static final int custom = 2131231011;
    public static final int customPanel = 2131231012;
    /**
     * The cw_ names are in string order too, so cw_0, cw_180, cw_270 and cw_90 hold 2131231016 to
     * 2131231019, and cw_90 has the largest value although 90 is the smallest suffix.
     */
    public static final int cw_0 = 2131231016;
    public static final int cw_180 = 2131231017;
    public static final int cw_270 = 2131231018;
    public static final int cw_90 = 2131231019;
    public static final int dash = 2131231020;
    public static final int decor_content_parent = 2131231024;
    public static final int default_activity_button = 2131231025;
    public static final int design_bottom_sheet = 2131231029;
    public static final int design_menu_item_action_area = 2131231030;
    public static final int design_menu_item_action_area_stub = 2131231031;
    public static final int design_menu_item_text = 2131231032;
    public static final int design_navigation_view = 2131231033;
    /**
     * The value after this one is dialog_layout_content's 2131231039 from the static block, which
     * matches the name order; edit_query follows at 2131231082.
     */
    public static final int dialog_button = 2131231037;
    public static final int edit_query = 2131231082;
    public static final int ellipses = 2131231084;
    public static final int ellipsesAndTag = 2131231085;
    public static final int ellipsesAndText = 2131231086;
    public static final int end = 2131231093;
    public static final int end_padder = 2131231095;
    public static final int et_pwd = 2131231105;
    public static final int expand_activities_button = 2131231109;
    public static final int expanded_menu = 2131231110;
    public static final int fill = 2131231114;
    public static final int filled = 2131231117;
    public static final int fixed = 2131231120;
    public static final int forever = 2131231163;
    public static final int fragment_container_view_tag = 2131231164;
    public static final int ghost_view = 2131231168;
    public static final int glide_custom_view_target_tag = 2131231171;
    public static final int group_divider = 2131231176;
    public static final int home = 2131231205;
    public static final int horizontal = 2131231208;
    public static final int icon = 2131231215;
    public static final int icon_group = 2131231216;
    public static final int icon_left = 2131231217;
    public static final int icon_text = 2131231218;
    public static final int im_loding = 2131231222;
    public static final int image = 2131231223;
    public static final int imageview = 2131231230;
    public static final int img_avatar = 2131231233;
    public static final int info = 2131231240;
    public static final int ios = 2131231246;
    public static final int italic = 2131231247;
    public static final int item_touch_helper_previous_elevation = 2131231249;
    /**
     * This jumps 144 above item_touch_helper_previous_elevation (2131231393 against 2131231249),
     * the widest step between neighbours in this class.
     */
    public static final int iv_channel_icon = 2131231393;
    public static final int labeled = 2131231414;
    public static final int left = 2131231426;
    public static final int left_center = 2131231429;
    public static final int line1 = 2131231435;
    public static final int line3 = 2131231437;
    public static final int linear = 2131231440;
    public static final int linear_custom = 2131231441;
    public static final int listMode = 2131231443;
    public static final int list_item = 2131231444;
    public static final int listview = 2131231446;
    public static final int ll_deeplink = 2131231492;
    public static final int loading_more_icon = 2131231497;
    public static final int loading_more_text = 2131231498;
    public static final int lottie_layer_name = 2131231501;
    public static final int masked = 2131231512;
    public static final int media_actions = 2131231535;
    public static final int message = 2131231543;
    public static final int mini = 2131231546;
    public static final int mk_test_other_panel = 2131231560;
    public static final int mtrl_child_content_container = 2131231585;
    public static final int mtrl_internal_children_alpha_tag = 2131231586;
    public static final int multiply = 2131231598;
    public static final int navigation_header_container = 2131231603;
    public static final int none = 2131231612;
    public static final int normal = 2131231613;
    public static final int notification_background = 2131231615;
    public static final int notification_main_column = 2131231616;
    public static final int notification_main_column_container = 2131231617;
    /**
     * These ten names are consecutive, 2131231618 to 2131231627, so within this run digit n maps
     * to numb_btn_0's value plus n. numb_btn_dot follows at 2131231628 because letters sort after
     * digits.
     */
    public static final int numb_btn_0 = 2131231618;
    public static final int numb_btn_1 = 2131231619;
    public static final int numb_btn_2 = 2131231620;
    public static final int numb_btn_3 = 2131231621;
    public static final int numb_btn_4 = 2131231622;
    public static final int numb_btn_5 = 2131231623;
    public static final int numb_btn_6 = 2131231624;
    public static final int numb_btn_7 = 2131231625;
    public static final int numb_btn_8 = 2131231626;
    public static final int numb_btn_9 = 2131231627;
    public static final int numb_btn_dot = 2131231628;
    public static final int outline = 2131231633;
    public static final int parallax = 2131231639;
    /**
     * Uppercase 'P' sorts before the underscore, so parentPanel (2131231641) precedes
     * parent_matrix (2131231643).
     */
    public static final int parentPanel = 2131231641;
    public static final int parent_matrix = 2131231643;
    public static final int pin = 2131231656;
    public static final int process_layout_root = 2131231666;
    public static final int progress_circular = 2131231672;
    public static final int progress_horizontal = 2131231673;
    public static final int ptr_swipe_refresh_layout = 2131231675;
    public static final int radial = 2131231677;
    public static final int radio = 2131231678;
    public static final int restart = 2131231693;
    public static final int reverse = 2131231694;
    public static final int right = 2131231697;
    public static final int right_center = 2131231701;
    public static final int right_icon = 2131231702;
    public static final int right_side = 2131231703;
    public static final int round_rect = 2131231721;
    public static final int rtl = 2131231724;
    public static final int save_non_transition_alpha = 2131231743;
    public static final int scale = 2131231747;
    public static final int screen = 2131231749;
    /**
     * These five names show the full ASCII order. scrollIndicatorDown, scrollIndicatorUp and
     * scrollView, with uppercase letters, come first, then scrollable, then scrollview, at
     * 2131231760 through 2131231764.
     */
    public static final int scrollIndicatorDown = 2131231760;
    public static final int scrollIndicatorUp = 2131231761;
    public static final int scrollView = 2131231762;
    public static final int scrollable = 2131231763;
    public static final int scrollview = 2131231764;
    /**
     * The ten search_ names occupy 2131231765 to 2131231774 without a gap.
     */
    public static final int search_badge = 2131231765;
    public static final int search_bar = 2131231766;
    public static final int search_button = 2131231767;
    public static final int search_close_btn = 2131231768;
    public static final int search_edit_frame = 2131231769;
    public static final int search_go_btn = 2131231770;
    public static final int search_mag_icon = 2131231771;
    public static final int search_plate = 2131231772;
    public static final int search_src_text = 2131231773;
    public static final int search_voice_btn = 2131231774;
    public static final int select_dialog_listview = 2131231777;
    public static final int selected = 2131231778;
    public static final int shortcut = 2131231783;
    public static final int slide = 2131231791;
    public static final int smooth = 2131231792;
    public static final int snackbar_action = 2131231793;
    public static final int snackbar_text = 2131231794;
    public static final int spacer = 2131231800;
    public static final int split_action_bar = 2131231812;
    public static final int src_atop = 2131231817;
    public static final int src_in = 2131231818;
    public static final int src_over = 2131231819;
    public static final int start = 2131231826;
    public static final int status_bar_latest_event_content = 2131231835;
    public static final int status_bar_view_id = 2131231836;
    public static final int stretch = 2131231840;
    public static final int strong = 2131231841;
    public static final int sub_title = 2131231843;
    public static final int submenuarrow = 2131231844;
    public static final int submit_area = 2131231845;
    public static final int tabMode = 2131231854;
    /**
     * The tag_ values skip twice. 2131231871 to 2131231874 and 2131231876 are not named here,
     * around tag_screen_reader_focusable.
     */
    public static final int tag_accessibility_actions = 2131231867;
    public static final int tag_accessibility_clickable_spans = 2131231868;
    public static final int tag_accessibility_heading = 2131231869;
    public static final int tag_accessibility_pane_title = 2131231870;
    public static final int tag_screen_reader_focusable = 2131231875;
    public static final int tag_transition_group = 2131231877;
    public static final int tag_unhandled_key_event_manager = 2131231878;
    public static final int tag_unhandled_key_listeners = 2131231879;
    public static final int text = 2131231885;
    public static final int text2 = 2131231886;
    public static final int textSpacerNoButtons = 2131231888;
    public static final int textSpacerNoTitle = 2131231889;
    public static final int textinput_counter = 2131231898;
    public static final int textinput_error = 2131231899;
    public static final int textinput_helper_text = 2131231900;
    public static final int textview = 2131231904;
    public static final int thin = 2131231905;
    public static final int thinLayer = 2131231906;
    public static final int time = 2131231907;
    /**
     * title, titleDividerNoCustom and title_template are 2131231910, 2131231912 and 2131231914;
     * uppercase 'D' sorts before the underscore.
     */
    public static final int title = 2131231910;
    public static final int titleDividerNoCustom = 2131231912;
    public static final int title_template = 2131231914;
    public static final int toolbar_id = 2131231919;
    /**
     * top, topPanel, top_center and toptip_icon_left rise as 2131231923, 2131231928, 2131231932
     * and 2131231936, since the underscore sorts before lowercase letters.
     */
    public static final int top = 2131231923;
    public static final int topPanel = 2131231928;
    public static final int top_center = 2131231932;
    public static final int toptip_icon_left = 2131231936;
    public static final int toptip_icon_right = 2131231937;
    public static final int toptip_layoutcontainer = 2131231938;
    public static final int toptip_text = 2131231939;
    public static final int touch_outside = 2131231941;
    public static final int transition_current_scene = 2131231946;
    public static final int transition_layout_save = 2131231947;
    public static final int transition_position = 2131231948;
    public static final int transition_scene_layoutid_cache = 2131231949;
    public static final int transition_transform = 2131231950;
    /**
     * This is 122 above transition_transform, the second widest step in the class after the 144
     * before iv_channel_icon.
     */
    public static final int tv_channel_name = 2131232072;
    public static final int tv_offline_log_file = 2131232087;
    public static final int tv_realtime_log_file = 2131232090;
    public static final int tv_websession = 2131232099;
    public static final int uniform = 2131232104;
    public static final int unlabeled = 2131232105;
    public static final int up = 2131232106;
    public static final int vertical = 2131232138;
    public static final int view_offset_helper = 2131232163;
    public static final int visible = 2131232173;
    public static final int visible_removing_fragment_view_tag = 2131232174;
    public static final int weak = 2131232182;
    public static final int webview = 2131232187;
    public static final int worm = 2131232195;
    /**
     * This is the last and highest value, 1445 above the first, so the 281 constants here spread
     * across 1446 possible values.
     */
    public static final int wrap_content = 2131232197;

    static {
        // Runs once when Id is first initialised. A read of dialog_layout_content during a
        // circular class initialisation, before this line, would see 0.
        dialog_layout_content = 2131231039;
    }
}
