/*
 * Holds named int constants whose values share the upper half 0x7f0b, are all distinct, and rise
 * in step with the names' character order. Each is a static final int with a constant value, so
 * classes that use one copy the number in when they are compiled and must be rebuilt to see a
 * change. The same fact lets these names serve as switch case labels.
 */
package app.res;

public final class LayoutIds {
    /**
     * The first 28 values, 0x7f0b0001 to 0x7f0b001c, run without a gap; later ones skip numbers.
     */
    public static final int abc_action_bar_title_item = 0x7f0b0001;
    public static final int abc_action_bar_up_container = 0x7f0b0002;
    public static final int abc_action_menu_item_layout = 0x7f0b0003;
    public static final int abc_action_menu_layout = 0x7f0b0004;
    public static final int abc_action_mode_bar = 0x7f0b0005;
    public static final int abc_action_mode_close_item_material = 0x7f0b0006;
    public static final int abc_activity_chooser_view = 0x7f0b0007;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0009;
    public static final int abc_alert_dialog_material = 0x7f0b000a;
    public static final int abc_alert_dialog_title_material = 0x7f0b000b;
    public static final int abc_cascading_menu_item_layout = 0x7f0b000c;
    public static final int abc_dialog_title_material = 0x7f0b000d;
    public static final int abc_expanded_menu_layout = 0x7f0b000e;
    public static final int abc_list_menu_item_checkbox = 0x7f0b000f;
    public static final int abc_list_menu_item_icon = 0x7f0b0010;
    public static final int abc_list_menu_item_layout = 0x7f0b0011;
    public static final int abc_list_menu_item_radio = 0x7f0b0012;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0013;
    public static final int abc_popup_menu_item_layout = 0x7f0b0014;
    public static final int abc_screen_content_include = 0x7f0b0015;
    public static final int abc_screen_simple = 0x7f0b0016;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0017;
    public static final int abc_screen_toolbar = 0x7f0b0018;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0019;
    public static final int abc_search_view = 0x7f0b001a;
    public static final int abc_select_dialog_material = 0x7f0b001b;
    public static final int abc_tooltip = 0x7f0b001c;
    public static final int act_mulog_test_layout = 0x7f0b001d;
    /**
     * The sequence jumps from 0x7f0b001d to 0x7f0b0020, so an id cannot be found by adding to a
     * neighbour's value.
     */
    public static final int activity_common_list = 0x7f0b0020;
    public static final int activity_common_mk_webview = 0x7f0b0021;
    public static final int activity_inner_module_webview = 0x7f0b002c;
    public static final int activity_mk_inner_module_webview = 0x7f0b0033;
    /**
     * Another jump, from 0x7f0b0033 to 0x7f0b0074. To keep the order, a name added between these
     * two would need a value between theirs.
     */
    public static final int button_listview_load_more = 0x7f0b0074;
    public static final int common_actionbar = 0x7f0b0076;
    public static final int common_actionbutton = 0x7f0b0077;
    public static final int common_dialog_generic = 0x7f0b0079;
    public static final int common_dialog_password = 0x7f0b007a;
    public static final int common_flipping_loading_diloag = 0x7f0b007b;
    public static final int common_headerbar = 0x7f0b007c;
    public static final int common_headerbar_button = 0x7f0b007d;
    public static final int common_headerbar_spinner = 0x7f0b007e;
    public static final int common_list_loadmore = 0x7f0b0080;
    public static final int common_newchat_notice = 0x7f0b0081;
    public static final int common_tip_view = 0x7f0b0083;
    public static final int custom_dialog = 0x7f0b0084;
    /**
     * The names starting with design_ take the unbroken run 0x7f0b0086 to 0x7f0b0092.
     */
    public static final int design_bottom_navigation_item = 0x7f0b0086;
    public static final int design_bottom_sheet_dialog = 0x7f0b0087;
    public static final int design_layout_snackbar = 0x7f0b0088;
    public static final int design_layout_snackbar_include = 0x7f0b0089;
    public static final int design_layout_tab_icon = 0x7f0b008a;
    public static final int design_layout_tab_text = 0x7f0b008b;
    public static final int design_menu_item_action_area = 0x7f0b008c;
    public static final int design_navigation_item = 0x7f0b008d;
    public static final int design_navigation_item_header = 0x7f0b008e;
    public static final int design_navigation_item_separator = 0x7f0b008f;
    public static final int design_navigation_item_subheader = 0x7f0b0090;
    public static final int design_navigation_menu = 0x7f0b0091;
    public static final int design_navigation_menu_item = 0x7f0b0092;
    public static final int dialog_global_permission = 0x7f0b009d;
    public static final int dialog_swip_notice = 0x7f0b00a1;
    public static final int digital_keboard = 0x7f0b00a2;
    public static final int download_notification_layout = 0x7f0b00a3;
    public static final int en_floating_view = 0x7f0b00a4;
    public static final int fragment_mk_inner_module_container = 0x7f0b00c6;
    public static final int include_dialog_simplelist = 0x7f0b00df;
    public static final int include_pull_to_refresh = 0x7f0b00e0;
    public static final int include_pull_to_refreshing_header = 0x7f0b00e1;
    /**
     * Values jump from 0x7f0b00e1 to 0x7f0b0160 here.
     */
    public static final int layout_common_load_more = 0x7f0b0160;
    /**
     * The name with the trailing 2 sorts right after its shorter twin and takes the next value.
     */
    public static final int layout_common_load_more2 = 0x7f0b0161;
    public static final int layout_mk_inner_module_webview_wrapper = 0x7f0b016d;
    public static final int layout_mk_toolbar_for_webview = 0x7f0b016e;
    public static final int layout_text_dot_tab = 0x7f0b0175;
    public static final int layout_toolbar = 0x7f0b0179;
    public static final int layout_toolbar_divide_line = 0x7f0b017a;
    public static final int listitem_blank = 0x7f0b017e;
    public static final int listitem_dialog = 0x7f0b017f;
    public static final int listitem_smartbox = 0x7f0b0180;
    public static final int listitem_sub_title = 0x7f0b0181;
    public static final int mk_default_include_headerbar = 0x7f0b0194;
    public static final int mk_default_menu_item = 0x7f0b0195;
    public static final int mk_default_webview_fragment = 0x7f0b0196;
    public static final int mk_inner_module_wrapper_default_enhance = 0x7f0b0197;
    public static final int mk_loading_or_overtime = 0x7f0b0198;
    public static final int mk_ssl_errot_dialog = 0x7f0b0199;
    public static final int mtrl_layout_snackbar = 0x7f0b01aa;
    public static final int mtrl_layout_snackbar_include = 0x7f0b01ab;
    public static final int notification_action = 0x7f0b01b7;
    public static final int notification_action_tombstone = 0x7f0b01b8;
    public static final int notification_media_action = 0x7f0b01b9;
    public static final int notification_media_cancel_action = 0x7f0b01ba;
    public static final int notification_template_big_media = 0x7f0b01bb;
    public static final int notification_template_big_media_custom = 0x7f0b01bc;
    public static final int notification_template_big_media_narrow = 0x7f0b01bd;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b01be;
    public static final int notification_template_custom_big = 0x7f0b01bf;
    public static final int notification_template_icon_group = 0x7f0b01c0;
    public static final int notification_template_lines_media = 0x7f0b01c1;
    public static final int notification_template_media = 0x7f0b01c2;
    public static final int notification_template_media_custom = 0x7f0b01c3;
    public static final int notification_template_part_chronometer = 0x7f0b01c4;
    public static final int notification_template_part_time = 0x7f0b01c5;
    public static final int old_common_btn_loadmore = 0x7f0b01c6;
    public static final int old_common_list_emptyview = 0x7f0b01c7;
    public static final int select_dialog_item_material = 0x7f0b01de;
    public static final int select_dialog_multichoice_material = 0x7f0b01df;
    public static final int select_dialog_singlechoice_material = 0x7f0b01e0;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b01e3;
    public static final int view_avatar_anim = 0x7f0b01fa;
    /**
     * The largest value, 0x7f0b01fc, belongs to the name that sorts last.
     */
    public static final int webview_dialog_loading = 0x7f0b01fc;
}
