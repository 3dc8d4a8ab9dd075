/*
 * Maps each dimension name to a public static final int, one per line, so other code can refer to
 * a dimension by name. Unlike the color table, the values do not follow line order: the names are
 * alphabetical while the numbers jump around. For example, abc_alert_dialog_button_bar_height
 * holds the lowest value, 2131165184, in the middle of the abc_action entries. The 105 constants
 * use every number from 2131165184 through 2131165288 exactly once, and as compile-time constants
 * they are copied into referencing classes when those classes are compiled.
 */
package com.garrovia.yfsd;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Instances hold nothing
 * because every field is static.
 */
public final class R$dimen
{
  /**
   * This constant is first by name but not by value. 2131165204 is twenty above the lowest value
   * in the class, and the next line's 2131165190 is lower, so ordering by value and ordering by
   * name give different sequences.
   */
  public static final int abc_action_bar_content_inset_material = 2131165204;
  public static final int abc_action_bar_default_height_material = 2131165190;
  public static final int abc_action_bar_default_padding_material = 2131165191;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165215;
  public static final int abc_action_bar_navigation_padding_start_material = 2131165205;
  public static final int abc_action_bar_overflow_padding_end_material = 2131165206;
  public static final int abc_action_bar_overflow_padding_start_material = 2131165216;
  public static final int abc_action_bar_progress_bar_size = 2131165192;
  public static final int abc_action_bar_stacked_max_height = 2131165217;
  public static final int abc_action_bar_stacked_tab_max_width = 2131165218;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165219;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165220;
  public static final int abc_action_button_min_height_material = 2131165221;
  public static final int abc_action_button_min_width_material = 2131165222;
  public static final int abc_action_button_min_width_overflow_material = 2131165223;
  /**
   * This holds the lowest value in the class, 2131165184, even though it sits sixteenth by name.
   */
  public static final int abc_alert_dialog_button_bar_height = 2131165184;
  public static final int abc_button_inset_horizontal_material = 2131165224;
  public static final int abc_button_inset_vertical_material = 2131165225;
  public static final int abc_button_padding_horizontal_material = 2131165226;
  public static final int abc_button_padding_vertical_material = 2131165227;
  /**
   * This constant breaks the surrounding step. Its neighbours go from 2131165227 to 2131165228,
   * while it takes 2131165195.
   */
  public static final int abc_config_prefDialogWidth = 2131165195;
  public static final int abc_control_corner_material = 2131165228;
  public static final int abc_control_inset_material = 2131165229;
  public static final int abc_control_padding_material = 2131165230;
  public static final int abc_dialog_list_padding_vertical_material = 2131165231;
  public static final int abc_dialog_min_width_major = 2131165232;
  public static final int abc_dialog_min_width_minor = 2131165233;
  public static final int abc_dialog_padding_material = 2131165234;
  public static final int abc_dialog_padding_top_material = 2131165235;
  public static final int abc_disabled_alpha_material_dark = 2131165236;
  public static final int abc_disabled_alpha_material_light = 2131165237;
  public static final int abc_dropdownitem_icon_width = 2131165238;
  public static final int abc_dropdownitem_text_padding_left = 2131165239;
  public static final int abc_dropdownitem_text_padding_right = 2131165240;
  public static final int abc_edit_text_inset_bottom_material = 2131165241;
  public static final int abc_edit_text_inset_horizontal_material = 2131165242;
  public static final int abc_edit_text_inset_top_material = 2131165243;
  public static final int abc_floating_window_z = 2131165244;
  public static final int abc_list_item_padding_horizontal_material = 2131165245;
  public static final int abc_panel_menu_list_width = 2131165246;
  public static final int abc_search_view_preferred_width = 2131165247;
  public static final int abc_search_view_text_min_width = 2131165196;
  public static final int abc_switch_padding = 2131165207;
  /**
   * The text-size entries take consecutive values, 2131165248 through 2131165261, one per line up
   * to the subhead size.
   */
  public static final int abc_text_size_body_1_material = 2131165248;
  public static final int abc_text_size_body_2_material = 2131165249;
  public static final int abc_text_size_button_material = 2131165250;
  public static final int abc_text_size_caption_material = 2131165251;
  public static final int abc_text_size_display_1_material = 2131165252;
  public static final int abc_text_size_display_2_material = 2131165253;
  public static final int abc_text_size_display_3_material = 2131165254;
  public static final int abc_text_size_display_4_material = 2131165255;
  public static final int abc_text_size_headline_material = 2131165256;
  public static final int abc_text_size_large_material = 2131165257;
  public static final int abc_text_size_medium_material = 2131165258;
  public static final int abc_text_size_menu_material = 2131165259;
  public static final int abc_text_size_small_material = 2131165260;
  public static final int abc_text_size_subhead_material = 2131165261;
  /**
   * The toolbar variants break that run of text sizes. This one holds 2131165193 and the title
   * toolbar entry two lines down holds 2131165194, while the title size between them continues at
   * 2131165262.
   */
  public static final int abc_text_size_subtitle_material_toolbar = 2131165193;
  public static final int abc_text_size_title_material = 2131165262;
  public static final int abc_text_size_title_material_toolbar = 2131165194;
  public static final int activity_horizontal_margin = 2131165208;
  public static final int activity_vertical_margin = 2131165209;
  public static final int album_height = 2131165185;
  public static final int cardview_compat_inset_shadow = 2131165263;
  public static final int cardview_default_elevation = 2131165264;
  public static final int cardview_default_radius = 2131165265;
  /**
   * The default_ indicator entries take consecutive values, 2131165266 through 2131165279, one
   * step per line, down to the title top padding.
   */
  public static final int default_circle_indicator_gap_width = 2131165266;
  public static final int default_circle_indicator_radius = 2131165267;
  public static final int default_circle_indicator_stroke_width = 2131165268;
  public static final int default_line_indicator_gap_width = 2131165269;
  public static final int default_line_indicator_line_width = 2131165270;
  public static final int default_line_indicator_stroke_width = 2131165271;
  public static final int default_title_indicator_clip_padding = 2131165272;
  public static final int default_title_indicator_footer_indicator_height = 2131165273;
  public static final int default_title_indicator_footer_indicator_underline_padding = 2131165274;
  public static final int default_title_indicator_footer_line_height = 2131165275;
  public static final int default_title_indicator_footer_padding = 2131165276;
  public static final int default_title_indicator_text_size = 2131165277;
  public static final int default_title_indicator_title_padding = 2131165278;
  public static final int default_title_indicator_top_padding = 2131165279;
  /**
   * The four dialog_fixed entries hold the adjacent values 2131165197 through 2131165200.
   */
  public static final int dialog_fixed_height_major = 2131165197;
  public static final int dialog_fixed_height_minor = 2131165198;
  public static final int dialog_fixed_width_major = 2131165199;
  public static final int dialog_fixed_width_minor = 2131165200;
  public static final int dialog_list_text_size = 2131165280;
  public static final int disabled_alpha_material_dark = 2131165281;
  public static final int disabled_alpha_material_light = 2131165282;
  public static final int emoji_size = 2131165210;
  public static final int emoji_size_for_grid = 2131165211;
  public static final int favorite_tab_with = 2131165283;
  public static final int header_height = 2131165212;
  public static final int home_tab_with = 2131165213;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165284;
  public static final int multi_folder_cover_size = 2131165201;
  public static final int multi_image_size = 2131165202;
  public static final int multi_space_size = 2131165203;
  public static final int notification_large_icon_height = 2131165285;
  public static final int notification_large_icon_width = 2131165286;
  public static final int notification_subtext_size = 2131165287;
  /**
   * This holds the highest value in the class, 2131165288, even though several names sort after
   * it.
   */
  public static final int profile_header_image_height = 2131165288;
  public static final int profile_present_container_width = 2131165186;
  public static final int profile_present_text_size = 2131165187;
  public static final int profile_present_width = 2131165188;
  public static final int recommend_user_grid_height = 2131165189;
  /**
   * This is the last constant by name, but its value, 2131165214, falls in the lower third of the
   * range.
   */
  public static final int tab_height = 2131165214;
}
