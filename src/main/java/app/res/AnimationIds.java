/*
 * Holds a fixed table of named int animation identifiers that other code reads as compile-time
 * constants; it has no methods, state or behaviour.
 */
package app.res;

/**
 * Every member is a static final int compile-time constant, so Java copies the value into each
 * class that reads it; after a value changes, every user must be recompiled or it keeps the old
 * number.
 */
public final class AnimationIds {
  /**
   * Values rise strictly in the same order as the names sort alphabetically, so every identifier
   * is distinct; a new entry must take an unused value to keep lookups and switch labels
   * unambiguous.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  /**
   * The sequence is not contiguous: abc_tooltip_exit is 0x7f01000b and this entry is 0x7f010010,
   * so no identifier can be derived from another by adding an offset.
   */
  public static final int activity_slide_out_right_finish = 0x7f010010;

  /**
   * Paired in and out entries often sit on neighbouring values, as here with 0x7f010011 and
   * 0x7f010012, but callers must still name each field rather than add one to its partner.
   */
  public static final int amim_slient_in_320ms = 0x7f010011;

  public static final int amim_slient_out_320ms = 0x7f010012;

  public static final int anim_fade_in = 0x7f010014;

  public static final int anim_fade_out = 0x7f010015;

  public static final int anim_feed_select_publish_enter = 0x7f010016;

  public static final int anim_feed_select_publish_exit = 0x7f010017;

  public static final int anim_ptr_loading = 0x7f010018;

  public static final int anim_search_emotion_in = 0x7f010019;

  public static final int anim_search_emotion_out = 0x7f01001a;

  public static final int anim_slide_in_from_bottom = 0x7f01001e;

  public static final int anim_slide_in_from_left = 0x7f01001f;

  public static final int anim_slide_in_from_right = 0x7f010020;

  public static final int anim_slide_in_from_top = 0x7f010021;

  public static final int anim_slide_out_to_bottom = 0x7f010022;

  public static final int anim_slide_out_to_left = 0x7f010023;

  public static final int anim_slide_out_to_right = 0x7f010024;

  public static final int anim_slide_out_to_top = 0x7f010025;

  /**
   * The six btn_checkbox entries run from 0x7f010029 to 0x7f01002e without gaps, after a jump from
   * 0x7f010025 at anim_slide_out_to_top.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010029;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01002a;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01002b;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01002c;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01002d;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01002e;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01002f;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010030;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010031;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010032;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010033;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010034;

  /**
   * citycard_in, citycard_out and citycard_overshoot take three consecutive values, 0x7f010035
   * through 0x7f010037.
   */
  public static final int citycard_in = 0x7f010035;

  public static final int citycard_out = 0x7f010036;

  public static final int citycard_overshoot = 0x7f010037;

  public static final int design_bottom_sheet_slide_in = 0x7f010038;

  public static final int design_bottom_sheet_slide_out = 0x7f010039;

  public static final int design_snackbar_in = 0x7f01003a;

  public static final int design_snackbar_out = 0x7f01003b;

  public static final int dialog_enter = 0x7f01003c;

  public static final int dialog_exit = 0x7f01003d;

  public static final int enter_dropdown = 0x7f01003e;

  public static final int enter_dropup = 0x7f01003f;

  public static final int enter_scale = 0x7f010040;

  public static final int exit_dropdown = 0x7f010041;

  public static final int exit_dropup = 0x7f010042;

  public static final int exit_scale = 0x7f010043;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010044;

  public static final int layout_alpha_in = 0x7f010045;

  public static final int layout_alpha_out = 0x7f010046;

  public static final int linear_interpolator = 0x7f010047;

  public static final int loading = 0x7f010048;

  public static final int loading_rotate = 0x7f010049;

  /**
   * The widest gap falls here, from 0x7f010049 at loading_rotate to 0x7f010057, so the thirteen
   * values in between have no name in this table.
   */
  public static final int mk_inner_amim_slient_out_320ms = 0x7f010057;

  public static final int mk_inner_anim_slide_in_from_bottom = 0x7f010058;

  public static final int mk_popup_card_in = 0x7f010059;

  public static final int mk_popup_card_out = 0x7f01005a;

  public static final int mk_wrapper_activity_slide_left_out = 0x7f01005b;

  public static final int mk_wrapper_activity_slide_right_in = 0x7f01005c;

  public static final int mk_wrapper_fade_in_500ms = 0x7f01005d;

  public static final int mk_wrapper_fade_out_500ms = 0x7f01005e;

  public static final int mk_wrapper_loading_rotate = 0x7f01005f;

  /**
   * The old_ entries reuse names found earlier, such as dialog_enter and loading, yet hold
   * separate values, so choosing between the two forms changes which identifier a caller passes.
   */
  public static final int old_dialog_enter = 0x7f010063;

  public static final int old_dialog_exit = 0x7f010064;

  public static final int old_linear_interpolator = 0x7f010065;

  public static final int old_loading = 0x7f010066;

  public static final int push_left_in = 0x7f010067;

  public static final int push_left_out = 0x7f010068;

  public static final int push_right_in = 0x7f010069;

  public static final int push_right_out = 0x7f01006a;

  /**
   * The last two entries jump from 0x7f01006a to 0x7f010077 and keep zoom_enter and zoom_exit
   * adjacent to each other.
   */
  public static final int zoom_enter = 0x7f010077;

  public static final int zoom_exit = 0x7f010078;
}
