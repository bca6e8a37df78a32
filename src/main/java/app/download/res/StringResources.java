/*
 * Declares int ids for the downloader's string resources as public static final fields. All but
 * downloader_notification_channel are constant expressions, which Java inlines into the code that
 * reads them, so a changed value reaches a caller only after that caller is recompiled.
 */
package app.download.res;

/**
 * String resource ids of the downloader.
 */
public final class StringResources {
    /**
     * The abc_ entries run in alphabetical order with consecutive values, each one greater than
     * the entry before it.
     */
    public static final int abc_action_bar_home_description = 2131755019;

    public static final int abc_action_bar_up_description = 2131755020;

    public static final int abc_action_menu_overflow_description = 2131755021;

    public static final int abc_action_mode_done = 2131755022;

    public static final int abc_activity_chooser_view_see_all = 2131755023;

    public static final int abc_activitychooserview_choose_application = 2131755024;

    public static final int abc_capital_off = 2131755025;

    public static final int abc_capital_on = 2131755026;

    public static final int abc_menu_alt_shortcut_label = 2131755027;

    public static final int abc_menu_ctrl_shortcut_label = 2131755028;

    public static final int abc_menu_delete_shortcut_label = 2131755029;

    public static final int abc_menu_enter_shortcut_label = 2131755030;

    public static final int abc_menu_function_shortcut_label = 2131755031;

    public static final int abc_menu_meta_shortcut_label = 2131755032;

    public static final int abc_menu_shift_shortcut_label = 2131755033;

    public static final int abc_menu_space_shortcut_label = 2131755034;

    public static final int abc_menu_sym_shortcut_label = 2131755035;

    public static final int abc_prepend_shortcut_label = 2131755036;

    public static final int abc_search_hint = 2131755037;

    public static final int abc_searchview_description_clear = 2131755038;

    public static final int abc_searchview_description_query = 2131755039;

    public static final int abc_searchview_description_search = 2131755040;

    public static final int abc_searchview_description_submit = 2131755041;

    public static final int abc_searchview_description_voice = 2131755042;

    public static final int abc_shareactionprovider_share_with = 2131755043;

    public static final int abc_shareactionprovider_share_with_application = 2131755044;

    public static final int abc_toolbar_collapse_description = 2131755045;

    public static final int app_name = 2131755090;

    /**
     * This field has no initializer here, so it is not a constant expression: callers read it at
     * run time, and it cannot serve as a switch case label or an annotation value.
     */
    public static final int downloader_notification_channel;

    public static final int errormsg_http_statuserror = 2131755131;

    public static final int errormsg_network_unfind = 2131755133;

    public static final int search_menu_title = 2131755247;

    public static final int status_bar_notification_info_overflow = 2131755270;

    static {
        // The static block runs once when the class is initialized, and it is the only assignment
        // this blank final field may receive.
        downloader_notification_channel = 2131755122;
    }
}
