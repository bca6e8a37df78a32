/*
 * Holds fixed int values named after fade, popup, slide, tooltip, checkbox, radio and loading
 * animations, so other code can refer to them by name. Entries without the lv_ prefix are
 * initialized inline, while most lv_ entries are assigned in the static block.
 */
package app.lua.view;

public final class AnimRes {
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130772009;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130772010;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130772011;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772012;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772013;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772014;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772015;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772016;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772017;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772018;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772019;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772020;
    /**
     * Declared without an initializer, so these fields are not compile-time constants: callers
     * read them at run time once the class is initialized, and they cannot be used as switch case
     * labels, unlike the inline entries above.
     */
    public static final int lv_fade_in;
    public static final int lv_fade_out;
    /**
     * Initialized inline with the value that falls between lv_fade_out and lv_scale_in, which
     * makes it the one lv_ entry that is a compile-time constant and is copied into callers when
     * they are compiled.
     */
    public static final int lv_loading_anim = 2130772044;
    public static final int lv_scale_in;
    public static final int lv_scale_out;
    public static final int lv_slide_in_bottom;
    public static final int lv_slide_in_left;
    public static final int lv_slide_in_right;
    public static final int lv_slide_in_top;
    public static final int lv_slide_out_bottom;
    public static final int lv_slide_out_left;
    public static final int lv_slide_out_right;
    public static final int lv_slide_out_top;

    static {
        // Java requires each blank final static field to be assigned exactly once in this block,
        // and leaving one out is a compile error.
        lv_fade_in = 2130772042;
        lv_fade_out = 2130772043;
        lv_scale_in = 2130772045;
        lv_scale_out = 2130772046;
        lv_slide_in_bottom = 2130772047;
        lv_slide_in_left = 2130772048;
        lv_slide_in_right = 2130772049;
        lv_slide_in_top = 2130772050;
        lv_slide_out_bottom = 2130772051;
        lv_slide_out_left = 2130772052;
        lv_slide_out_right = 2130772053;
        lv_slide_out_top = 2130772054;
    }
}
