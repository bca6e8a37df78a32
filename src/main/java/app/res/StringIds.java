/*
 * Holds named int constants whose values share the upper half 0x7f10, are all distinct, and rise
 * in step with the names' character order. As compile-time constants, they are copied into the
 * classes that use them, so a changed value only reaches those classes after they are rebuilt.
 */
package app.res;

public final class StringIds {
    /**
     * The first 27 values, 0x7f10000b to 0x7f100025, are contiguous.
     */
    public static final int abc_action_bar_home_description = 0x7f10000b;
    public static final int abc_action_bar_up_description = 0x7f10000c;
    public static final int abc_action_menu_overflow_description = 0x7f10000d;
    public static final int abc_action_mode_done = 0x7f10000e;
    public static final int abc_activity_chooser_view_see_all = 0x7f10000f;
    public static final int abc_activitychooserview_choose_application = 0x7f100010;
    public static final int abc_capital_off = 0x7f100011;
    public static final int abc_capital_on = 0x7f100012;
    public static final int abc_menu_alt_shortcut_label = 0x7f100013;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f100014;
    public static final int abc_menu_delete_shortcut_label = 0x7f100015;
    public static final int abc_menu_enter_shortcut_label = 0x7f100016;
    public static final int abc_menu_function_shortcut_label = 0x7f100017;
    public static final int abc_menu_meta_shortcut_label = 0x7f100018;
    public static final int abc_menu_shift_shortcut_label = 0x7f100019;
    public static final int abc_menu_space_shortcut_label = 0x7f10001a;
    public static final int abc_menu_sym_shortcut_label = 0x7f10001b;
    public static final int abc_prepend_shortcut_label = 0x7f10001c;
    public static final int abc_search_hint = 0x7f10001d;
    public static final int abc_searchview_description_clear = 0x7f10001e;
    public static final int abc_searchview_description_query = 0x7f10001f;
    public static final int abc_searchview_description_search = 0x7f100020;
    public static final int abc_searchview_description_submit = 0x7f100021;
    public static final int abc_searchview_description_voice = 0x7f100022;
    public static final int abc_shareactionprovider_share_with = 0x7f100023;
    public static final int abc_shareactionprovider_share_with_application = 0x7f100024;
    public static final int abc_toolbar_collapse_description = 0x7f100025;
    /**
     * The run breaks here, jumping from 0x7f100025 to 0x7f100052.
     */
    public static final int app_name = 0x7f100052;
    /**
     * This name follows app_name because '_' sorts before lowercase letters, which keeps its value
     * the higher one.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f100054;
    public static final int black_list_empty_title = 0x7f100058;
    /**
     * This name sorts after black_list_empty_title because 't' precedes 'y', so it takes the next
     * value.
     */
    public static final int black_list_empyt_des = 0x7f100059;
    public static final int bottom_sheet_behavior = 0x7f10005a;
    public static final int character_counter_content_description = 0x7f100062;
    public static final int character_counter_pattern = 0x7f100064;
    public static final int dialog_btn_cancel = 0x7f10006e;
    public static final int dialog_btn_confim = 0x7f10006f;
    public static final int dialog_title_alert = 0x7f100070;
    public static final int dialog_title_option = 0x7f100071;
    public static final int downloader_notification_channel = 0x7f100072;
    public static final int errormsg_client = 0x7f10007a;
    public static final int errormsg_http_statuserror = 0x7f10007b;
    public static final int errormsg_network_timeout = 0x7f10007c;
    public static final int errormsg_network_unfind = 0x7f10007d;
    public static final int errormsg_ssl = 0x7f10007e;
    public static final int fab_transformation_scrim_behavior = 0x7f100081;
    public static final int fab_transformation_sheet_behavior = 0x7f100082;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f100085;
    public static final int mk_system_webview_init_error = 0x7f1000ac;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1000ae;
    public static final int multiple_choiced_count = 0x7f1000d0;
    public static final int ok = 0x7f1000d1;
    public static final int old_ptr_loading_more_failed = 0x7f1000d2;
    public static final int old_ptr_loading_more_ing = 0x7f1000d3;
    public static final int old_quit = 0x7f1000d4;
    public static final int old_submit = 0x7f1000d5;
    public static final int password_toggle_content_description = 0x7f1000d7;
    public static final int path_password_eye = 0x7f1000d8;
    public static final int path_password_eye_mask_strike_through = 0x7f1000d9;
    public static final int path_password_eye_mask_visible = 0x7f1000da;
    public static final int path_password_strike_through = 0x7f1000db;
    public static final int profile_distance_hide = 0x7f1000e8;
    public static final int profile_distance_unknown = 0x7f1000e9;
    public static final int ptr_loading_more_normal = 0x7f1000ea;
    public static final int search_menu_title = 0x7f1000ef;
    public static final int share = 0x7f1000f3;
    /**
     * The largest value, 0x7f100106, is the only one above 0x7f1000ff.
     */
    public static final int status_bar_notification_info_overflow = 0x7f100106;
}
