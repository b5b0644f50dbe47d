/*
 * Gives the rest of the program one class of named int fields, each holding the value of the
 * R.drawable field with exactly the same name, so code can refer to drawable resource ids through
 * DrawableIds instead of through R. Nothing is computed here: each value is read from R.drawable
 * when this class is initialized, or folded in by the compiler when the R.drawable field is itself
 * a constant expression. The class has no methods and no mutable state, so there is no call order
 * to respect. The fields are listed in ASCII order of their names, which groups them by shared
 * prefixes.
 */
package app.drawable;

/**
 * Declared final, so no subclass can add or shadow fields. No constructor is written, so Java
 * supplies a default one, but an instance would carry no state because every field is static.
 */
public final class DrawableIds {
  /**
   * Each field name must match an existing R.drawable field exactly, including case and every
   * suffix, so renaming or removing a drawable resource stops this class from compiling. Under
   * Java's rules, if R.drawable.abc_ab_share_pack_mtrl_alpha is a static final int with a constant
   * initializer, this field is also a constant, and its value is copied into callers when they are
   * compiled; callers must then be recompiled whenever R changes. If it is not constant, the value
   * is read from R.drawable when this class is first initialized.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;

  /**
   * The abc_ group runs through abc_vector_test. Entries stay in ASCII name order, and '_' sorts
   * before any lowercase letter. That is why abc_text_cursor_material comes before
   * abc_textfield_activated_mtrl_alpha further down, and why a new entry should be placed by that
   * same comparison.
   */
  public static final int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;

  public static final int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;

  /**
   * abc_btn_check_material, its _anim variant and the two _to_on_mtrl_ fields below hold four
   * separate ids. None is derived from another, so a caller that switches between them must name
   * each field it uses.
   */
  public static final int abc_btn_check_material = R.drawable.abc_btn_check_material;

  public static final int abc_btn_check_material_anim = R.drawable.abc_btn_check_material_anim;

  /**
   * Numeric suffixes such as _000 and _015 are part of the resource names, not indexes. Nothing
   * here builds a field name from a number, so a caller must reference each of these fields
   * directly, and a new suffix needs its own field copied from R.drawable.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;

  public static final int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;

  public static final int abc_btn_colored_material = R.drawable.abc_btn_colored_material;

  public static final int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;

  public static final int abc_btn_radio_material = R.drawable.abc_btn_radio_material;

  public static final int abc_btn_radio_material_anim = R.drawable.abc_btn_radio_material_anim;

  public static final int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;

  public static final int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;

  /**
   * These suffixes have five digits, unlike the three-digit ones above. They must be copied
   * exactly, because any change names a different R.drawable field or one that does not exist, and
   * compilation fails.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;

  public static final int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;

  public static final int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;

  public static final int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;

  public static final int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;

  public static final int abc_control_background_material = R.drawable.abc_control_background_material;

  public static final int abc_dialog_material_background = R.drawable.abc_dialog_material_background;

  public static final int abc_edit_text_material = R.drawable.abc_edit_text_material;

  /**
   * Each abc_ic_ field reads its own R.drawable field. This class neither prevents nor relies on
   * two fields sharing a value; any equality comes only from R.
   */
  public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;

  public static final int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;

  public static final int abc_ic_clear_material = R.drawable.abc_ic_clear_material;

  public static final int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;

  public static final int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;

  public static final int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;

  public static final int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;

  public static final int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;

  public static final int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;

  public static final int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;

  /**
   * The star fields differ only by a size suffix (16dp, 36dp, 48dp) and by _half_. A caller
   * choosing by size must map the size to the field itself. For example, 36 with no half selects
   * abc_ic_star_black_36dp, and 48 with half selects abc_ic_star_half_black_48dp.
   */
  public static final int abc_ic_star_black_16dp = R.drawable.abc_ic_star_black_16dp;

  public static final int abc_ic_star_black_36dp = R.drawable.abc_ic_star_black_36dp;

  public static final int abc_ic_star_black_48dp = R.drawable.abc_ic_star_black_48dp;

  public static final int abc_ic_star_half_black_16dp = R.drawable.abc_ic_star_half_black_16dp;

  public static final int abc_ic_star_half_black_36dp = R.drawable.abc_ic_star_half_black_36dp;

  public static final int abc_ic_star_half_black_48dp = R.drawable.abc_ic_star_half_black_48dp;

  public static final int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;

  /**
   * The _holo_dark and _holo_light entries from here to abc_list_selector_holo_light come in pairs
   * that share a stem. The dark name sorts first because 'd' < 'l'. Picking one member of a pair
   * is left entirely to the caller.
   */
  public static final int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;

  public static final int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;

  public static final int abc_list_divider_material = R.drawable.abc_list_divider_material;

  public static final int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;

  public static final int abc_list_focused_holo = R.drawable.abc_list_focused_holo;

  public static final int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;

  public static final int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;

  public static final int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;

  /**
   * Long names are kept whole rather than shortened, because the field name must equal the
   * R.drawable name for the initializer on the right to compile.
   */
  public static final int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;

  public static final int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;

  public static final int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;

  public static final int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;

  public static final int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;

  public static final int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;

  /**
   * The _mult and _alpha endings on these and later entries are copied verbatim from the resource
   * names. They carry no meaning inside this class.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;

  public static final int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;

  public static final int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;

  public static final int abc_ratingbar_material = R.drawable.abc_ratingbar_material;

  public static final int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;

  /**
   * abc_scrubber_control_off_mtrl_alpha sorts before the _to_pressed_ pair because "off" < "to_".
   * The _000 and _005 fields after it are two independent ids, like the numbered button fields
   * above.
   */
  public static final int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;

  public static final int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;

  public static final int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;

  /**
   * The seekbar trio is ordered thumb, tick_mark, track because "th" < "ti" < "tr".
   */
  public static final int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;

  public static final int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;

  public static final int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;

  public static final int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;

  public static final int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;

  public static final int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;

  public static final int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;

  public static final int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;

  public static final int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;

  public static final int abc_text_cursor_material = R.drawable.abc_text_cursor_material;

  /**
   * The select-handle fields cover left, middle and right, each with _dark and _light. A caller
   * needs both the side and the variant to name one of the six fields.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = R.drawable.abc_text_select_handle_left_mtrl_dark;

  public static final int abc_text_select_handle_left_mtrl_light = R.drawable.abc_text_select_handle_left_mtrl_light;

  public static final int abc_text_select_handle_middle_mtrl_dark = R.drawable.abc_text_select_handle_middle_mtrl_dark;

  public static final int abc_text_select_handle_middle_mtrl_light = R.drawable.abc_text_select_handle_middle_mtrl_light;

  public static final int abc_text_select_handle_right_mtrl_dark = R.drawable.abc_text_select_handle_right_mtrl_dark;

  public static final int abc_text_select_handle_right_mtrl_light = R.drawable.abc_text_select_handle_right_mtrl_light;

  /**
   * The textfield block holds plain and search_ variants. abc_textfield_search_material is the
   * only one of the five without an _mtrl_alpha ending.
   */
  public static final int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;

  public static final int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;

  public static final int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;

  public static final int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;

  public static final int abc_textfield_search_material = R.drawable.abc_textfield_search_material;

  public static final int abc_vector_test = R.drawable.abc_vector_test;

  /**
   * The avd_ pair follows the whole abc_ group because "ab" < "av" in ASCII order.
   */
  public static final int avd_hide_password = R.drawable.avd_hide_password;

  public static final int avd_show_password = R.drawable.avd_show_password;

  /**
   * bg_confirm_dialog precedes bg_confirm_dialog_option because a name that is a prefix of another
   * always sorts first. The same rule orders bg_radio_left before bg_radio_left_check.
   */
  public static final int bg_confirm_dialog = R.drawable.bg_confirm_dialog;

  public static final int bg_confirm_dialog_option = R.drawable.bg_confirm_dialog_option;

  public static final int bg_control_oval_selector = R.drawable.bg_control_oval_selector;

  public static final int bg_control_square_selector = R.drawable.bg_control_square_selector;

  public static final int bg_live_debug_text = R.drawable.bg_live_debug_text;

  public static final int bg_popup_resolution = R.drawable.bg_popup_resolution;

  /**
   * bg_radio_left, _left_check and _left_selector form a triple, and the same three endings repeat
   * for the right side starting at bg_radio_right. Adding a side or variant means adding a
   * matching field for each ending the caller uses.
   */
  public static final int bg_radio_left = R.drawable.bg_radio_left;

  public static final int bg_radio_left_check = R.drawable.bg_radio_left_check;

  public static final int bg_radio_left_selector = R.drawable.bg_radio_left_selector;

  public static final int bg_radio_right = R.drawable.bg_radio_right;

  public static final int bg_radio_right_check = R.drawable.bg_radio_right_check;

  public static final int bg_radio_right_selector = R.drawable.bg_radio_right_selector;

  public static final int bg_rv_item_fine_sticker = R.drawable.bg_rv_item_fine_sticker;

  public static final int bg_seek_bar = R.drawable.bg_seek_bar;

  public static final int bg_shape_oval_theme = R.drawable.bg_shape_oval_theme;

  public static final int bg_shape_rect_theme = R.drawable.bg_shape_rect_theme;

  /**
   * The remaining bg_ fields are single entries with no paired variant. Each still depends on a
   * same-named R.drawable field existing.
   */
  public static final int bg_switch_button_white = R.drawable.bg_switch_button_white;

  public static final int bg_toast_live_photo = R.drawable.bg_toast_live_photo;

  public static final int bg_toast_more = R.drawable.bg_toast_more;

  public static final int bg_white_oval = R.drawable.bg_white_oval;

  /**
   * btn_checkbox_ and btn_radio_ each list two static states and two transition entries, all
   * independent ids. Sorting places "checked_mtrl" before "checked_to_" because 'm' < 't'.
   */
  public static final int btn_checkbox_checked_mtrl = R.drawable.btn_checkbox_checked_mtrl;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation;

  public static final int btn_checkbox_unchecked_mtrl = R.drawable.btn_checkbox_unchecked_mtrl;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation;

  public static final int btn_radio_off_mtrl = R.drawable.btn_radio_off_mtrl;

  public static final int btn_radio_off_to_on_mtrl_animation = R.drawable.btn_radio_off_to_on_mtrl_animation;

  public static final int btn_radio_on_mtrl = R.drawable.btn_radio_on_mtrl;

  public static final int btn_radio_on_to_off_mtrl_animation = R.drawable.btn_radio_on_to_off_mtrl_animation;

  /**
   * The design_ block follows btn_ in ASCII order. design_ic_visibility precedes
   * design_ic_visibility_off by the prefix rule.
   */
  public static final int design_bottom_navigation_item_background = R.drawable.design_bottom_navigation_item_background;

  public static final int design_fab_background = R.drawable.design_fab_background;

  public static final int design_ic_visibility = R.drawable.design_ic_visibility;

  public static final int design_ic_visibility_off = R.drawable.design_ic_visibility_off;

  public static final int design_password_eye = R.drawable.design_password_eye;

  public static final int design_snackbar_background = R.drawable.design_snackbar_background;

  /**
   * The ic_mtrl_ fields sit before every icon_ field because '_' sorts below 'o', so "ic_" <
   * "ico".
   */
  public static final int ic_mtrl_checked_circle = R.drawable.ic_mtrl_checked_circle;

  public static final int ic_mtrl_chip_checked_black = R.drawable.ic_mtrl_chip_checked_black;

  public static final int ic_mtrl_chip_checked_circle = R.drawable.ic_mtrl_chip_checked_circle;

  public static final int ic_mtrl_chip_close_circle = R.drawable.ic_mtrl_chip_close_circle;

  /**
   * The icon_beauty_shape_ fields come in _close_selector and _open_selector pairs with the same
   * stem, close first because 'c' < 'o'. For example, angle yields
   * icon_beauty_shape_angle_close_selector and icon_beauty_shape_angle_open_selector. A caller
   * that flips one stem between states reads two unrelated ids, so adding a stem means adding both
   * fields.
   */
  public static final int icon_beauty_shape_angle_close_selector = R.drawable.icon_beauty_shape_angle_close_selector;

  public static final int icon_beauty_shape_angle_open_selector = R.drawable.icon_beauty_shape_angle_open_selector;

  public static final int icon_beauty_shape_brow_height_close_selector = R.drawable.icon_beauty_shape_brow_height_close_selector;

  public static final int icon_beauty_shape_brow_height_open_selector = R.drawable.icon_beauty_shape_brow_height_open_selector;

  public static final int icon_beauty_shape_brow_space_close_selector = R.drawable.icon_beauty_shape_brow_space_close_selector;

  public static final int icon_beauty_shape_brow_space_open_selector = R.drawable.icon_beauty_shape_brow_space_open_selector;

  public static final int icon_beauty_shape_cheek_bones_close_selector = R.drawable.icon_beauty_shape_cheek_bones_close_selector;

  public static final int icon_beauty_shape_cheek_bones_open_selector = R.drawable.icon_beauty_shape_cheek_bones_open_selector;

  public static final int icon_beauty_shape_chin_close_selector = R.drawable.icon_beauty_shape_chin_close_selector;

  public static final int icon_beauty_shape_chin_open_selector = R.drawable.icon_beauty_shape_chin_open_selector;

  public static final int icon_beauty_shape_distance_close_selector = R.drawable.icon_beauty_shape_distance_close_selector;

  public static final int icon_beauty_shape_distance_open_selector = R.drawable.icon_beauty_shape_distance_open_selector;

  public static final int icon_beauty_shape_enlarge_eye_close_selector = R.drawable.icon_beauty_shape_enlarge_eye_close_selector;

  public static final int icon_beauty_shape_enlarge_eye_open_selector = R.drawable.icon_beauty_shape_enlarge_eye_open_selector;

  /**
   * The face_ stems keep the same pairing and ordering. face_narrow precedes face_natural ("nar" <
   * "nat"), and face_shape precedes face_short ('a' < 'o').
   */
  public static final int icon_beauty_shape_face_cheekthin_close_selector = R.drawable.icon_beauty_shape_face_cheekthin_close_selector;

  public static final int icon_beauty_shape_face_cheekthin_open_selector = R.drawable.icon_beauty_shape_face_cheekthin_open_selector;

  public static final int icon_beauty_shape_face_goddess_close_selector = R.drawable.icon_beauty_shape_face_goddess_close_selector;

  public static final int icon_beauty_shape_face_goddess_open_selector = R.drawable.icon_beauty_shape_face_goddess_open_selector;

  public static final int icon_beauty_shape_face_little_close_selector = R.drawable.icon_beauty_shape_face_little_close_selector;

  public static final int icon_beauty_shape_face_little_open_selector = R.drawable.icon_beauty_shape_face_little_open_selector;

  public static final int icon_beauty_shape_face_long_close_selector = R.drawable.icon_beauty_shape_face_long_close_selector;

  public static final int icon_beauty_shape_face_long_open_selector = R.drawable.icon_beauty_shape_face_long_open_selector;

  public static final int icon_beauty_shape_face_narrow_close_selector = R.drawable.icon_beauty_shape_face_narrow_close_selector;

  public static final int icon_beauty_shape_face_narrow_open_selector = R.drawable.icon_beauty_shape_face_narrow_open_selector;

  public static final int icon_beauty_shape_face_natural_close_selector = R.drawable.icon_beauty_shape_face_natural_close_selector;

  public static final int icon_beauty_shape_face_natural_open_selector = R.drawable.icon_beauty_shape_face_natural_open_selector;

  public static final int icon_beauty_shape_face_round_close_selector = R.drawable.icon_beauty_shape_face_round_close_selector;

  public static final int icon_beauty_shape_face_round_open_selector = R.drawable.icon_beauty_shape_face_round_open_selector;

  public static final int icon_beauty_shape_face_shape_close_selector = R.drawable.icon_beauty_shape_face_shape_close_selector;

  public static final int icon_beauty_shape_face_shape_open_selector = R.drawable.icon_beauty_shape_face_shape_open_selector;

  public static final int icon_beauty_shape_face_short_close_selector = R.drawable.icon_beauty_shape_face_short_close_selector;

  public static final int icon_beauty_shape_face_short_open_selector = R.drawable.icon_beauty_shape_face_short_open_selector;

  public static final int icon_beauty_shape_face_v_close_selector = R.drawable.icon_beauty_shape_face_v_close_selector;

  public static final int icon_beauty_shape_face_v_open_selector = R.drawable.icon_beauty_shape_face_v_open_selector;

  public static final int icon_beauty_shape_forehead_close_selector = R.drawable.icon_beauty_shape_forehead_close_selector;

  public static final int icon_beauty_shape_forehead_open_selector = R.drawable.icon_beauty_shape_forehead_open_selector;

  public static final int icon_beauty_shape_lower_jaw_close_selector = R.drawable.icon_beauty_shape_lower_jaw_close_selector;

  public static final int icon_beauty_shape_lower_jaw_open_selector = R.drawable.icon_beauty_shape_lower_jaw_open_selector;

  public static final int icon_beauty_shape_mouth_close_selector = R.drawable.icon_beauty_shape_mouth_close_selector;

  public static final int icon_beauty_shape_mouth_open_selector = R.drawable.icon_beauty_shape_mouth_open_selector;

  public static final int icon_beauty_shape_open_eyes_close_selector = R.drawable.icon_beauty_shape_open_eyes_close_selector;

  public static final int icon_beauty_shape_open_eyes_open_selector = R.drawable.icon_beauty_shape_open_eyes_open_selector;

  /**
   * Stems are used exactly as the resource names spell them. The field name cannot be changed
   * without also changing the matching R.drawable name.
   */
  public static final int icon_beauty_shape_proboscis_close_selector = R.drawable.icon_beauty_shape_proboscis_close_selector;

  public static final int icon_beauty_shape_proboscis_open_selector = R.drawable.icon_beauty_shape_proboscis_open_selector;

  public static final int icon_beauty_shape_round_eye_close_selector = R.drawable.icon_beauty_shape_round_eye_close_selector;

  public static final int icon_beauty_shape_round_eye_open_selector = R.drawable.icon_beauty_shape_round_eye_open_selector;

  public static final int icon_beauty_shape_shrinking_close_selector = R.drawable.icon_beauty_shape_shrinking_close_selector;

  public static final int icon_beauty_shape_shrinking_open_selector = R.drawable.icon_beauty_shape_shrinking_open_selector;

  public static final int icon_beauty_shape_smile_close_selector = R.drawable.icon_beauty_shape_smile_close_selector;

  public static final int icon_beauty_shape_smile_open_selector = R.drawable.icon_beauty_shape_smile_open_selector;

  public static final int icon_beauty_shape_thin_nose_close_selector = R.drawable.icon_beauty_shape_thin_nose_close_selector;

  public static final int icon_beauty_shape_thin_nose_open_selector = R.drawable.icon_beauty_shape_thin_nose_open_selector;

  /**
   * The icon_beauty_skin_ fields follow the shape stems because "sh" < "sk", and they use the same
   * close/open pairing. Both members of each pair must be present for any caller that switches
   * between them.
   */
  public static final int icon_beauty_skin_buffing_close_selector = R.drawable.icon_beauty_skin_buffing_close_selector;

  public static final int icon_beauty_skin_buffing_open_selector = R.drawable.icon_beauty_skin_buffing_open_selector;

  public static final int icon_beauty_skin_color_close_selector = R.drawable.icon_beauty_skin_color_close_selector;

  public static final int icon_beauty_skin_color_open_selector = R.drawable.icon_beauty_skin_color_open_selector;

  public static final int icon_beauty_skin_dark_circles_close_selector = R.drawable.icon_beauty_skin_dark_circles_close_selector;

  public static final int icon_beauty_skin_dark_circles_open_selector = R.drawable.icon_beauty_skin_dark_circles_open_selector;

  public static final int icon_beauty_skin_eyes_bright_close_selector = R.drawable.icon_beauty_skin_eyes_bright_close_selector;

  public static final int icon_beauty_skin_eyes_bright_open_selector = R.drawable.icon_beauty_skin_eyes_bright_open_selector;

  public static final int icon_beauty_skin_red_close_selector = R.drawable.icon_beauty_skin_red_close_selector;

  public static final int icon_beauty_skin_red_open_selector = R.drawable.icon_beauty_skin_red_open_selector;

  public static final int icon_beauty_skin_sharpen_close_selector = R.drawable.icon_beauty_skin_sharpen_close_selector;

  public static final int icon_beauty_skin_sharpen_open_selector = R.drawable.icon_beauty_skin_sharpen_open_selector;

  public static final int icon_beauty_skin_teeth_close_selector = R.drawable.icon_beauty_skin_teeth_close_selector;

  public static final int icon_beauty_skin_teeth_open_selector = R.drawable.icon_beauty_skin_teeth_open_selector;

  public static final int icon_beauty_skin_wrinkle_close_selector = R.drawable.icon_beauty_skin_wrinkle_close_selector;

  public static final int icon_beauty_skin_wrinkle_open_selector = R.drawable.icon_beauty_skin_wrinkle_open_selector;

  /**
   * The icon_beauty_style_ fields are single entries, not pairs, numbered 1 through 7 plus _none.
   * Digits sort before letters, so _none comes last, and a style number maps to a field only by
   * naming it, such as 3 to icon_beauty_style_3_selector.
   */
  public static final int icon_beauty_style_1_selector = R.drawable.icon_beauty_style_1_selector;

  public static final int icon_beauty_style_2_selector = R.drawable.icon_beauty_style_2_selector;

  public static final int icon_beauty_style_3_selector = R.drawable.icon_beauty_style_3_selector;

  public static final int icon_beauty_style_4_selector = R.drawable.icon_beauty_style_4_selector;

  public static final int icon_beauty_style_5_selector = R.drawable.icon_beauty_style_5_selector;

  public static final int icon_beauty_style_6_selector = R.drawable.icon_beauty_style_6_selector;

  public static final int icon_beauty_style_7_selector = R.drawable.icon_beauty_style_7_selector;

  public static final int icon_beauty_style_none_selector = R.drawable.icon_beauty_style_none_selector;

  /**
   * icon_blue_dot sits between the icon_beauty_ and icon_body_ fields by ASCII order: "icon_be" <
   * "icon_bl" < "icon_bo".
   */
  public static final int icon_blue_dot = R.drawable.icon_blue_dot;

  /**
   * The icon_body_ fields use the same close/open pairing as the beauty stems. Each pair reads two
   * separate R.drawable fields.
   */
  public static final int icon_body_hip_close_selector = R.drawable.icon_body_hip_close_selector;

  public static final int icon_body_hip_open_selector = R.drawable.icon_body_hip_open_selector;

  public static final int icon_body_little_head_close_selector = R.drawable.icon_body_little_head_close_selector;

  public static final int icon_body_little_head_open_selector = R.drawable.icon_body_little_head_open_selector;

  public static final int icon_body_shoulder_close_selector = R.drawable.icon_body_shoulder_close_selector;

  public static final int icon_body_shoulder_open_selector = R.drawable.icon_body_shoulder_open_selector;

  public static final int icon_body_slimming_close_selector = R.drawable.icon_body_slimming_close_selector;

  public static final int icon_body_slimming_open_selector = R.drawable.icon_body_slimming_open_selector;

  public static final int icon_body_stovepipe_close_selector = R.drawable.icon_body_stovepipe_close_selector;

  public static final int icon_body_stovepipe_open_selector = R.drawable.icon_body_stovepipe_open_selector;

  public static final int icon_body_thin_leg_close_selector = R.drawable.icon_body_thin_leg_close_selector;

  public static final int icon_body_thin_leg_open_selector = R.drawable.icon_body_thin_leg_open_selector;

  public static final int icon_body_waist_close_selector = R.drawable.icon_body_waist_close_selector;

  public static final int icon_body_waist_open_selector = R.drawable.icon_body_waist_open_selector;

  /**
   * The icon_bsg_ fields are three single entries. icon_bsg_pick_color precedes its _transparent
   * variant by the prefix rule.
   */
  public static final int icon_bsg_anchor = R.drawable.icon_bsg_anchor;

  public static final int icon_bsg_pick_color = R.drawable.icon_bsg_pick_color;

  public static final int icon_bsg_pick_color_transparent = R.drawable.icon_bsg_pick_color_transparent;

  /**
   * Among the icon_green_ fields, icon_green_color_selector has no close/open partner, while the
   * four stems after it are pairs. A caller cannot treat every icon_green_ field as half of a
   * pair.
   */
  public static final int icon_green_color_selector = R.drawable.icon_green_color_selector;

  public static final int icon_green_safe_area_close_selector = R.drawable.icon_green_safe_area_close_selector;

  public static final int icon_green_safe_area_open_selector = R.drawable.icon_green_safe_area_open_selector;

  public static final int icon_green_similarityr_close_selector = R.drawable.icon_green_similarityr_close_selector;

  public static final int icon_green_similarityr_open_selector = R.drawable.icon_green_similarityr_open_selector;

  public static final int icon_green_smooth_close_selector = R.drawable.icon_green_smooth_close_selector;

  public static final int icon_green_smooth_open_selector = R.drawable.icon_green_smooth_open_selector;

  public static final int icon_green_transparency_close_selector = R.drawable.icon_green_transparency_close_selector;

  public static final int icon_green_transparency_open_selector = R.drawable.icon_green_transparency_open_selector;

  /**
   * icon_show_save_selector and icon_yellow_dot are single entries. ASCII order places them after
   * icon_green_, and icon_yellow_ comes last among the icon_ fields.
   */
  public static final int icon_show_save_selector = R.drawable.icon_show_save_selector;

  public static final int icon_yellow_dot = R.drawable.icon_yellow_dot;

  /**
   * ksw_md_thumb is the only field with this prefix. It follows the same name-for-name copy rule
   * as every other field.
   */
  public static final int ksw_md_thumb = R.drawable.ksw_md_thumb;

  /**
   * The material_ic_ fields all end in _black_24dp and sort before mtrl_ because 'a' < 't'. The
   * arrow entries are ordered left, right, then menu down, up.
   */
  public static final int material_ic_calendar_black_24dp = R.drawable.material_ic_calendar_black_24dp;

  public static final int material_ic_clear_black_24dp = R.drawable.material_ic_clear_black_24dp;

  public static final int material_ic_edit_black_24dp = R.drawable.material_ic_edit_black_24dp;

  public static final int material_ic_keyboard_arrow_left_black_24dp = R.drawable.material_ic_keyboard_arrow_left_black_24dp;

  public static final int material_ic_keyboard_arrow_right_black_24dp = R.drawable.material_ic_keyboard_arrow_right_black_24dp;

  public static final int material_ic_menu_arrow_down_black_24dp = R.drawable.material_ic_menu_arrow_down_black_24dp;

  public static final int material_ic_menu_arrow_up_black_24dp = R.drawable.material_ic_menu_arrow_up_black_24dp;

  /**
   * In the mtrl_ group, mtrl_popupmenu_background precedes its _dark variant by the prefix rule.
   * mtrl_tabs_default_indicator closes the group because 't' sorts last among the group's second
   * words.
   */
  public static final int mtrl_dialog_background = R.drawable.mtrl_dialog_background;

  public static final int mtrl_dropdown_arrow = R.drawable.mtrl_dropdown_arrow;

  public static final int mtrl_ic_arrow_drop_down = R.drawable.mtrl_ic_arrow_drop_down;

  public static final int mtrl_ic_arrow_drop_up = R.drawable.mtrl_ic_arrow_drop_up;

  public static final int mtrl_ic_cancel = R.drawable.mtrl_ic_cancel;

  public static final int mtrl_ic_error = R.drawable.mtrl_ic_error;

  public static final int mtrl_popupmenu_background = R.drawable.mtrl_popupmenu_background;

  public static final int mtrl_popupmenu_background_dark = R.drawable.mtrl_popupmenu_background_dark;

  public static final int mtrl_tabs_default_indicator = R.drawable.mtrl_tabs_default_indicator;

  public static final int navigation_empty_icon = R.drawable.navigation_empty_icon;

  /**
   * In the notification_ group, notification_bg comes first and then its _low and _normal
   * variants, each a prefix-extended name that sorts right after the shorter one. _low comes
   * before _normal because 'l' < 'n'.
   */
  public static final int notification_action_background = R.drawable.notification_action_background;

  public static final int notification_bg = R.drawable.notification_bg;

  public static final int notification_bg_low = R.drawable.notification_bg_low;

  public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;

  public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;

  public static final int notification_bg_normal = R.drawable.notification_bg_normal;

  public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;

  public static final int notification_icon_background = R.drawable.notification_icon_background;

  public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;

  public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;

  public static final int notification_tile_bg = R.drawable.notification_tile_bg;

  /**
   * notify_panel_notification_icon_bg follows every notification_ entry because "notifi" <
   * "notify" ('i' < 'y').
   */
  public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;

  /**
   * test_custom_background is an ordinary field like the rest; nothing in this class treats it
   * differently.
   */
  public static final int test_custom_background = R.drawable.test_custom_background;

  /**
   * The tooltip_frame_ pair ends the list, dark before light. A new field whose name sorts after
   * "tooltip_frame_light" belongs after this entry to keep the order.
   */
  public static final int tooltip_frame_dark = R.drawable.tooltip_frame_dark;

  public static final int tooltip_frame_light = R.drawable.tooltip_frame_light;
}
