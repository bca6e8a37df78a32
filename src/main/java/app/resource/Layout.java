/*
 * Named int constants whose values rise strictly in the ASCII order of their names, from
 * 2131427329 to 2131427836, all above every value in Id. All but common_dialog_generic are
 * compile-time constants copied into the classes that read them; common_dialog_generic is assigned
 * in the static block and read from this class at run time.
 */
package app.resource;

public final class Layout {
    /**
     * The 28 abc_ names fill 2131427329 to 2131427356 consecutively, and act_mulog_test_layout
     * takes the next value, 2131427357.
     */
    public static final int abc_action_bar_title_item = 2131427329;
    public static final int abc_action_bar_up_container = 2131427330;
    public static final int abc_action_menu_item_layout = 2131427331;
    public static final int abc_action_menu_layout = 2131427332;
    public static final int abc_action_mode_bar = 2131427333;
    public static final int abc_action_mode_close_item_material = 2131427334;
    public static final int abc_activity_chooser_view = 2131427335;
    public static final int abc_activity_chooser_view_list_item = 2131427336;
    public static final int abc_alert_dialog_button_bar_material = 2131427337;
    public static final int abc_alert_dialog_material = 2131427338;
    public static final int abc_alert_dialog_title_material = 2131427339;
    public static final int abc_cascading_menu_item_layout = 2131427340;
    public static final int abc_dialog_title_material = 2131427341;
    public static final int abc_expanded_menu_layout = 2131427342;
    public static final int abc_list_menu_item_checkbox = 2131427343;
    public static final int abc_list_menu_item_icon = 2131427344;
    public static final int abc_list_menu_item_layout = 2131427345;
    public static final int abc_list_menu_item_radio = 2131427346;
    public static final int abc_popup_menu_header_item_layout = 2131427347;
    public static final int abc_popup_menu_item_layout = 2131427348;
    public static final int abc_screen_content_include = 2131427349;
    public static final int abc_screen_simple = 2131427350;
    public static final int abc_screen_simple_overlay_action_mode = 2131427351;
    public static final int abc_screen_toolbar = 2131427352;
    public static final int abc_search_dropdown_item_icons_2line = 2131427353;
    public static final int abc_search_view = 2131427354;
    public static final int abc_select_dialog_material = 2131427355;
    public static final int abc_tooltip = 2131427356;
    public static final int act_mulog_test_layout = 2131427357;
    /**
     * Blank final, so it is not a constant expression: it cannot be a switch case label, and
     * callers read it from Layout at run time. Its value, 2131427449, is 92 above
     * act_mulog_test_layout and one below common_dialog_password, which keeps the name order.
     */
    public static final int common_dialog_generic;
    public static final int common_dialog_password = 2131427450;
    public static final int common_flipping_loading_diloag = 2131427451;
    public static final int common_newchat_notice = 2131427457;
    public static final int custom_dialog = 2131427460;
    /**
     * The 13 design_ names run from 2131427462 to 2131427474 with no gap.
     */
    public static final int design_bottom_navigation_item = 2131427462;
    public static final int design_bottom_sheet_dialog = 2131427463;
    public static final int design_layout_snackbar = 2131427464;
    public static final int design_layout_snackbar_include = 2131427465;
    public static final int design_layout_tab_icon = 2131427466;
    public static final int design_layout_tab_text = 2131427467;
    public static final int design_menu_item_action_area = 2131427468;
    public static final int design_navigation_item = 2131427469;
    public static final int design_navigation_item_header = 2131427470;
    public static final int design_navigation_item_separator = 2131427471;
    public static final int design_navigation_item_subheader = 2131427472;
    public static final int design_navigation_menu = 2131427473;
    public static final int design_navigation_menu_item = 2131427474;
    public static final int digital_keboard = 2131427490;
    public static final int en_floating_view = 2131427492;
    public static final int include_dialog_simplelist = 2131427551;
    /**
     * layout_common_load_more and layout_common_load_more2 are 2131427680 and 2131427681; a digit
     * after a shared stem sorts right after the bare stem.
     */
    public static final int layout_common_load_more = 2131427680;
    public static final int layout_common_load_more2 = 2131427681;
    public static final int layout_toolbar = 2131427705;
    public static final int layout_toolbar_divide_line = 2131427706;
    public static final int listitem_dialog = 2131427711;
    public static final int listitem_sub_title = 2131427713;
    public static final int mtrl_layout_snackbar = 2131427754;
    public static final int mtrl_layout_snackbar_include = 2131427755;
    /**
     * The 15 notification_ names run from 2131427767 to 2131427781 consecutively, so the last of
     * them is notification_action plus 14.
     */
    public static final int notification_action = 2131427767;
    public static final int notification_action_tombstone = 2131427768;
    public static final int notification_media_action = 2131427769;
    public static final int notification_media_cancel_action = 2131427770;
    public static final int notification_template_big_media = 2131427771;
    public static final int notification_template_big_media_custom = 2131427772;
    public static final int notification_template_big_media_narrow = 2131427773;
    public static final int notification_template_big_media_narrow_custom = 2131427774;
    public static final int notification_template_custom_big = 2131427775;
    public static final int notification_template_icon_group = 2131427776;
    public static final int notification_template_lines_media = 2131427777;
    public static final int notification_template_media = 2131427778;
    public static final int notification_template_media_custom = 2131427779;
    public static final int notification_template_part_chronometer = 2131427780;
    public static final int notification_template_part_time = 2131427781;
    /**
     * The three select_dialog_ names are consecutive, 2131427806 to 2131427808.
     * support_simple_spinner_dropdown_item follows three later at 2131427811.
     */
    public static final int select_dialog_item_material = 2131427806;
    public static final int select_dialog_multichoice_material = 2131427807;
    public static final int select_dialog_singlechoice_material = 2131427808;
    public static final int support_simple_spinner_dropdown_item = 2131427811;
    public static final int view_avatar_anim = 2131427834;
    /**
     * This is the highest value; the 79 constants here span 508 possible values.
     */
    public static final int webview_dialog_loading = 2131427836;

    static {
        // Runs once, on the first use of Layout. A read of common_dialog_generic before this
        // point, which is possible only during a circular class initialisation, sees 0.
        common_dialog_generic = 2131427449;
    }
}
