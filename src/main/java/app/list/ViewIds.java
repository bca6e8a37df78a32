/*
 * Holds view resource ids as int constants for lookup by id.
 */
package app.list;

/**
 * Resource ids of views.
 */
public final class ViewIds {
    /**
     * Fields given a constant value at their declaration are compile-time constants, so the
     * compiler copies their values into the code that uses them, and changing one requires
     * recompiling those users.
     */
    public static final int accessibility_action_clickable_span = 2131230752;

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

    public static final int accessibility_custom_action_3 = 2131230776;

    public static final int accessibility_custom_action_30 = 2131230777;

    public static final int accessibility_custom_action_31 = 2131230778;

    public static final int accessibility_custom_action_4 = 2131230779;

    public static final int accessibility_custom_action_5 = 2131230780;

    public static final int accessibility_custom_action_6 = 2131230781;

    public static final int accessibility_custom_action_7 = 2131230782;

    public static final int accessibility_custom_action_8 = 2131230783;

    public static final int accessibility_custom_action_9 = 2131230784;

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

    public static final int actions = 2131230815;

    public static final int activity_chooser_view_content = 2131230817;

    public static final int add = 2131230818;

    public static final int alertTitle = 2131230819;

    public static final int async = 2131230840;

    public static final int blocking = 2131230868;

    public static final int bottom = 2131230869;

    public static final int buttonPanel = 2131230919;

    public static final int checkbox = 2131230935;

    public static final int chronometer = 2131230942;

    public static final int content = 2131230993;

    public static final int contentPanel = 2131230994;

    public static final int custom = 2131231011;

    public static final int customPanel = 2131231012;

    public static final int decor_content_parent = 2131231024;

    public static final int default_activity_button = 2131231025;

    public static final int dialog_button = 2131231037;

    public static final int edit_query = 2131231082;

    public static final int end = 2131231093;

    public static final int expand_activities_button = 2131231109;

    public static final int expanded_menu = 2131231110;

    public static final int forever = 2131231163;

    public static final int group_divider = 2131231176;

    public static final int home = 2131231205;

    public static final int icon = 2131231215;

    public static final int icon_group = 2131231216;

    public static final int image = 2131231223;

    public static final int info = 2131231240;

    public static final int italic = 2131231247;

    public static final int item_touch_helper_previous_elevation = 2131231249;

    public static final int left = 2131231426;

    public static final int line1 = 2131231435;

    public static final int line3 = 2131231437;

    public static final int listMode = 2131231443;

    public static final int list_item = 2131231444;

    public static final int message = 2131231543;

    public static final int multiply = 2131231598;

    public static final int none = 2131231612;

    public static final int normal = 2131231613;

    public static final int notification_background = 2131231615;

    public static final int notification_main_column = 2131231616;

    public static final int notification_main_column_container = 2131231617;

    public static final int parentPanel = 2131231641;

    public static final int progress_circular = 2131231672;

    public static final int progress_horizontal = 2131231673;

    public static final int radio = 2131231678;

    public static final int right = 2131231697;

    public static final int right_icon = 2131231702;

    public static final int right_side = 2131231703;

    public static final int screen = 2131231749;

    public static final int scrollIndicatorDown = 2131231760;

    public static final int scrollIndicatorUp = 2131231761;

    public static final int scrollView = 2131231762;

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

    public static final int shortcut = 2131231783;

    public static final int spacer = 2131231800;

    public static final int split_action_bar = 2131231812;

    public static final int src_atop = 2131231817;

    public static final int src_in = 2131231818;

    public static final int src_over = 2131231819;

    public static final int start = 2131231826;

    public static final int submenuarrow = 2131231844;

    public static final int submit_area = 2131231845;

    public static final int tabMode = 2131231854;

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

    public static final int time = 2131231907;

    public static final int title = 2131231910;

    public static final int titleDividerNoCustom = 2131231912;

    public static final int title_template = 2131231914;

    public static final int top = 2131231923;

    public static final int topPanel = 2131231928;

    public static final int uniform = 2131232104;

    public static final int up = 2131232106;

    public static final int view_model_child_stub = 2131232161;

    public static final int view_model_state_saving_id = 2131232162;

    public static final int wrap_content = 2131232197;

    /**
     * Because section_title is set in the static block, it is not a compile-time constant; its
     * value is read from this class at run time, which initializes the class first.
     */
    public static final int section_title;

    static {
        section_title = 2131231775;
    }
}
