/*
 * Gives each named color a public static final int, so other code can refer to a color by a
 * constant name rather than a bare number. The values rise by exactly one per line, from
 * 2131492864 on the first constant to 2131493008 on the last, so no two constants share a value.
 * The names are sorted alphabetically in two separate runs, with the second starting again at abc
 * after zzf, and the numbering carries on across that break without a gap. These fields are
 * compile-time constants, so Java copies their values into every class that reads them when that
 * class is compiled, and a changed value here only reaches a reader once that reader is recompiled
 * too.
 */
package com.garrovia.yfsd;

/**
 * The class is final and holds only static constants, so there is nothing to subclass and no
 * per-instance state, and callers read the fields through the class name.
 */
public final class R$color
{
    /**
     * The first alphabetical run starts here. This value, 2131492864, is the base, and every later
     * constant exceeds it by its position minus one. For example, background_material_dark is the
     * tenth constant and holds 2131492864 + 9 = 2131492873.
     */
    public static final int abc_input_method_navigation_guard = 2131492864;
    public static final int abc_search_url_text_normal = 2131492865;
    public static final int abc_search_url_text_pressed = 2131492866;
    public static final int abc_search_url_text_selected = 2131492867;
    /**
     * Dark and light variants sit on adjacent lines and so get neighbouring values, here
     * 2131492868 and 2131492869. That pairing comes only from the alphabetical order, not from any
     * rule the class enforces.
     */
    public static final int accent_material_dark = 2131492868;
    public static final int accent_material_light = 2131492869;
    public static final int audio_wave_color = 2131492870;
    public static final int background_floating_material_dark = 2131492871;
    public static final int background_floating_material_light = 2131492872;
    public static final int background_material_dark = 2131492873;
    public static final int background_material_light = 2131492874;
    public static final int boy_btn_normal = 2131492875;
    public static final int boy_btn_press = 2131492876;
    public static final int bright_foreground_disabled_material_dark = 2131492877;
    public static final int bright_foreground_disabled_material_light = 2131492878;
    public static final int bright_foreground_inverse_material_dark = 2131492879;
    public static final int bright_foreground_inverse_material_light = 2131492880;
    public static final int bright_foreground_material_dark = 2131492881;
    public static final int bright_foreground_material_light = 2131492882;
    public static final int button_bg_color_disabled = 2131492883;
    public static final int button_bg_color_normal = 2131492884;
    public static final int button_bg_color_pressed = 2131492885;
    public static final int button_material_dark = 2131492886;
    public static final int button_material_light = 2131492887;
    public static final int cardview_dark_background = 2131492888;
    public static final int cardview_light_background = 2131492889;
    public static final int cardview_shadow_end_color = 2131492890;
    public static final int cardview_shadow_start_color = 2131492891;
    /**
     * The default_ entries for circle, line, title and underline indicators form one block on the
     * same one-step numbering, from 2131492892 through 2131492900.
     */
    public static final int default_circle_indicator_fill_color = 2131492892;
    public static final int default_circle_indicator_page_color = 2131492893;
    public static final int default_circle_indicator_stroke_color = 2131492894;
    public static final int default_line_indicator_selected_color = 2131492895;
    public static final int default_line_indicator_unselected_color = 2131492896;
    public static final int default_title_indicator_footer_color = 2131492897;
    public static final int default_title_indicator_selected_color = 2131492898;
    public static final int default_title_indicator_text_color = 2131492899;
    public static final int default_underline_indicator_selected_color = 2131492900;
    public static final int dim_foreground_disabled_material_dark = 2131492901;
    public static final int dim_foreground_disabled_material_light = 2131492902;
    public static final int dim_foreground_material_dark = 2131492903;
    public static final int dim_foreground_material_light = 2131492904;
    public static final int emoji_indicator_filled = 2131492905;
    public static final int emoji_indicator_normal = 2131492906;
    public static final int girl_btn_normal = 2131492907;
    public static final int girl_btn_press = 2131492908;
    public static final int girl_register_guide1_forground = 2131492909;
    public static final int girl_register_guide1_forground_stroke = 2131492910;
    /**
     * The twenty-one global_ constants form one contiguous block, from 2131492911 through
     * 2131492931, because their shared prefix keeps them together in the sort.
     */
    public static final int global_content_bg_color = 2131492911;
    public static final int global_filter_text_color = 2131492912;
    public static final int global_img_bg_color = 2131492913;
    public static final int global_item_bg_color = 2131492914;
    public static final int global_item_bg_color_pressed = 2131492915;
    public static final int global_item_divider_color = 2131492916;
    public static final int global_primary_bg_color = 2131492917;
    public static final int global_primary_bg_color_alpha = 2131492918;
    public static final int global_primary_color = 2131492919;
    public static final int global_primary_color_pressed = 2131492920;
    public static final int global_primary_drawable_color_gray = 2131492921;
    public static final int global_primary_drawable_color_gray_light = 2131492922;
    public static final int global_primary_drawable_color_normal = 2131492923;
    public static final int global_primary_drawable_color_pressed = 2131492924;
    public static final int global_primary_text_color = 2131492925;
    public static final int global_primary_text_color_gray = 2131492926;
    public static final int global_primary_text_color_white = 2131492927;
    public static final int global_tab_footer_bg_color = 2131492928;
    public static final int global_tab_header_bg_color = 2131492929;
    public static final int global_tab_header_indicator_color = 2131492930;
    public static final int global_tab_header_text_color = 2131492931;
    public static final int highlighted_text_material_dark = 2131492932;
    public static final int highlighted_text_material_light = 2131492933;
    public static final int hint_foreground_material_dark = 2131492934;
    public static final int hint_foreground_material_light = 2131492935;
    public static final int item_normal_vip = 2131492936;
    public static final int link_text_material_dark = 2131492937;
    public static final int link_text_material_light = 2131492938;
    public static final int material_blue_grey_800 = 2131492939;
    public static final int material_blue_grey_900 = 2131492940;
    public static final int material_blue_grey_950 = 2131492941;
    public static final int material_deep_teal_200 = 2131492942;
    public static final int material_deep_teal_500 = 2131492943;
    public static final int primary_dark_material_dark = 2131492944;
    public static final int primary_dark_material_light = 2131492945;
    public static final int primary_material_dark = 2131492946;
    public static final int primary_material_light = 2131492947;
    public static final int primary_text_default_material_dark = 2131492948;
    public static final int primary_text_default_material_light = 2131492949;
    public static final int primary_text_disabled_material_dark = 2131492950;
    public static final int primary_text_disabled_material_light = 2131492951;
    public static final int profile_sex_man_userinfo = 2131492952;
    public static final int profile_sex_woman_userinfo = 2131492953;
    /**
     * Value order follows spelling, not the number word in the name. rank_level_three gets
     * 2131492956 and rank_level_two gets 2131492957, so comparing these constants numerically does
     * not rank one, two and three in order.
     */
    public static final int rank_count = 2131492954;
    public static final int rank_level_one = 2131492955;
    public static final int rank_level_three = 2131492956;
    public static final int rank_level_two = 2131492957;
    public static final int recording_text_bg_color = 2131492958;
    public static final int regist_andio = 2131492959;
    public static final int regist_sex_man = 2131492960;
    public static final int regist_sex_woman = 2131492961;
    public static final int ripple_material_dark = 2131492962;
    public static final int ripple_material_light = 2131492963;
    public static final int secondary_text_default_material_dark = 2131492964;
    public static final int secondary_text_default_material_light = 2131492965;
    public static final int secondary_text_disabled_material_dark = 2131492966;
    public static final int secondary_text_disabled_material_light = 2131492967;
    public static final int start_loading_color = 2131492968;
    public static final int switch_thumb_disabled_material_dark = 2131492969;
    public static final int switch_thumb_disabled_material_light = 2131492970;
    public static final int switch_thumb_normal_material_dark = 2131492971;
    public static final int switch_thumb_normal_material_light = 2131492972;
    public static final int task_info = 2131492973;
    public static final int toggle_off_border_color = 2131492974;
    public static final int toggle_off_color = 2131492975;
    public static final int toggle_on_color = 2131492976;
    public static final int toggle_spot_color = 2131492977;
    /**
     * Names with the vpi__ prefix and a double underscore take 2131492978 through 2131492985 here.
     * The two vpi__ theme constants fall in the second run further down instead.
     */
    public static final int vpi__background_holo_dark = 2131492978;
    public static final int vpi__background_holo_light = 2131492979;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131492980;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131492981;
    public static final int vpi__bright_foreground_holo_dark = 2131492982;
    public static final int vpi__bright_foreground_holo_light = 2131492983;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131492984;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131492985;
    /**
     * This is the last name of the first run, at 2131492986. The next constant restarts the
     * alphabet at abc.
     */
    public static final int zzf_register_girl_guide1_long_line = 2131492986;
    /**
     * The second alphabetical run continues straight from the first, 2131492986 to 2131492987.
     * Merging both runs into one name-sorted list would interleave them and break the rule that
     * each line is one more than the line above.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131492987;
    public static final int abc_background_cache_hint_selector_material_light = 2131492988;
    public static final int abc_primary_text_disable_only_material_dark = 2131492989;
    public static final int abc_primary_text_disable_only_material_light = 2131492990;
    public static final int abc_primary_text_material_dark = 2131492991;
    public static final int abc_primary_text_material_light = 2131492992;
    public static final int abc_search_url_text = 2131492993;
    public static final int abc_secondary_text_material_dark = 2131492994;
    public static final int abc_secondary_text_material_light = 2131492995;
    public static final int btn_text_color = 2131492996;
    public static final int global_item_drawable_tint_color = 2131492997;
    public static final int global_item_drawable_tint_color_gray = 2131492998;
    public static final int global_item_drawable_tint_color_gray_light = 2131492999;
    public static final int menu_item_text_color = 2131493000;
    public static final int switch_thumb_material_dark = 2131493001;
    public static final int switch_thumb_material_light = 2131493002;
    public static final int tab_item_text_color = 2131493003;
    public static final int tab_item_text_color_hello = 2131493004;
    public static final int tab_item_top_text_color = 2131493005;
    /**
     * These two vpi__ names sit apart from the earlier vpi__ block because they belong to the
     * second run. They hold 2131493006 and 2131493007.
     */
    public static final int vpi__dark_theme = 2131493006;
    public static final int vpi__light_theme = 2131493007;
    /**
     * This is the highest value in the class. The 145 constants cover 2131492864 to 2131493008
     * inclusive, which is exactly 145 numbers.
     */
    public static final int zzf_register_choice_text_color = 2131493008;

    /**
     * This public no-argument constructor does nothing, and an instance carries no data because
     * every field is static.
     */
    public R$color()
    {
    }
}
