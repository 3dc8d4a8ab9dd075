/*
 * Holds named int identifiers for colour entries, one public static final int per name, so other
 * code can pass a colour by name instead of by a raw number. Most fields get their value from a
 * literal in the declaration. A smaller set are declared without a value and filled in by the
 * static block at the end of the class. Both kinds are read the same way, but they differ in when
 * the value is fixed, as the comments below explain. No method reads or changes any field after
 * class initialization.
 */
package com.brivonex.marriage.platform;

/**
 * The class is final and has no instance fields, so it cannot be subclassed and an instance
 * carries no state; every use goes through the static fields.
 */
public final class R$color {
    /**
     * A field initialized with a literal like this is a compile-time constant. Java copies its
     * value into each class that reads it when that class is compiled, so changing the number here
     * does not reach already compiled callers until they are rebuilt. Such fields may also appear
     * in switch case labels and annotation values.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131492987;
    public static final int abc_background_cache_hint_selector_material_light = 2131492988;
    /**
     * Field order does not follow value order: this value, 2131492864, is the lowest in the class
     * yet is the third field, and the next entries jump back up to 2131492989. Anything that
     * relies on these numbers must look them up by name, not by position.
     */
    public static final int abc_input_method_navigation_guard = 2131492864;
    public static final int abc_primary_text_disable_only_material_dark = 2131492989;
    public static final int abc_primary_text_disable_only_material_light = 2131492990;
    public static final int abc_primary_text_material_dark = 2131492991;
    public static final int abc_primary_text_material_light = 2131492992;
    public static final int abc_search_url_text = 2131492993;
    public static final int abc_search_url_text_normal = 2131492865;
    public static final int abc_search_url_text_pressed = 2131492866;
    public static final int abc_search_url_text_selected = 2131492867;
    public static final int abc_secondary_text_material_dark = 2131492994;
    public static final int abc_secondary_text_material_light = 2131492995;
    public static final int accent_material_dark = 2131492868;
    public static final int accent_material_light = 2131492869;
    /**
     * A blank final field: it has no initializer and is assigned exactly once in the static block
     * below. It is not a compile-time constant, so a reader fetches it from this class at run
     * time, which triggers this class's initialization on first access, and it cannot be used as a
     * switch case label.
     */
    public static final int audio_wave_color;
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
    public static final int btn_text_color = 2131492996;
    public static final int button_bg_color_disabled = 2131492883;
    public static final int button_bg_color_normal = 2131492884;
    public static final int button_bg_color_pressed = 2131492885;
    public static final int button_material_dark = 2131492886;
    public static final int button_material_light = 2131492887;
    public static final int cardview_dark_background = 2131492888;
    public static final int cardview_light_background = 2131492889;
    public static final int cardview_shadow_end_color = 2131492890;
    public static final int cardview_shadow_start_color = 2131492891;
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
    /**
     * Both emoji indicator fields are blank finals, set in the static block to 2131492905 and
     * 2131492906, the two values between dim_foreground_material_light (2131492904) and
     * girl_btn_normal (2131492907).
     */
    public static final int emoji_indicator_filled;
    public static final int emoji_indicator_normal;
    public static final int girl_btn_normal = 2131492907;
    public static final int girl_btn_press = 2131492908;
    public static final int girl_register_guide1_forground = 2131492909;
    public static final int girl_register_guide1_forground_stroke = 2131492910;
    /**
     * The global_ fields mix the two forms: some take literals here, others are only assigned in
     * the static block. Moving a field from one form to the other changes whether callers inline
     * it or read it at run time.
     */
    public static final int global_content_bg_color;
    public static final int global_filter_text_color;
    public static final int global_img_bg_color;
    public static final int global_item_bg_color = 2131492914;
    public static final int global_item_bg_color_pressed = 2131492915;
    public static final int global_item_divider_color;
    public static final int global_item_drawable_tint_color;
    public static final int global_item_drawable_tint_color_gray;
    public static final int global_item_drawable_tint_color_gray_light = 2131492999;
    public static final int global_primary_bg_color;
    public static final int global_primary_bg_color_alpha = 2131492918;
    public static final int global_primary_color;
    public static final int global_primary_color_pressed;
    public static final int global_primary_drawable_color_gray = 2131492921;
    public static final int global_primary_drawable_color_gray_light;
    public static final int global_primary_drawable_color_normal;
    public static final int global_primary_drawable_color_pressed = 2131492924;
    public static final int global_primary_text_color;
    public static final int global_primary_text_color_gray;
    public static final int global_primary_text_color_white;
    public static final int global_tab_footer_bg_color = 2131492928;
    public static final int global_tab_header_bg_color;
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
    public static final int menu_item_text_color = 2131493000;
    public static final int primary_dark_material_dark = 2131492944;
    public static final int primary_dark_material_light = 2131492945;
    public static final int primary_material_dark = 2131492946;
    public static final int primary_material_light = 2131492947;
    public static final int primary_text_default_material_dark = 2131492948;
    public static final int primary_text_default_material_light = 2131492949;
    public static final int primary_text_disabled_material_dark = 2131492950;
    public static final int primary_text_disabled_material_light = 2131492951;
    /**
     * Of the two profile sex fields, only this one is a blank final; its partner below carries the
     * literal 2131492953, and the static block gives this one 2131492952.
     */
    public static final int profile_sex_man_userinfo;
    public static final int profile_sex_woman_userinfo = 2131492953;
    public static final int rank_count = 2131492954;
    public static final int rank_level_one = 2131492955;
    public static final int rank_level_three;
    public static final int rank_level_two;
    public static final int recording_text_bg_color = 2131492958;
    public static final int regist_andio;
    public static final int regist_sex_man;
    public static final int regist_sex_woman;
    public static final int ripple_material_dark = 2131492962;
    public static final int ripple_material_light = 2131492963;
    public static final int secondary_text_default_material_dark = 2131492964;
    public static final int secondary_text_default_material_light = 2131492965;
    public static final int secondary_text_disabled_material_dark = 2131492966;
    public static final int secondary_text_disabled_material_light = 2131492967;
    public static final int start_loading_color;
    public static final int switch_thumb_disabled_material_dark = 2131492969;
    public static final int switch_thumb_disabled_material_light = 2131492970;
    /**
     * The values here jump from 2131492972 on the neighbouring lines to 2131493001; several
     * entries in this file, such as btn_text_color and menu_item_text_color, also come from this
     * higher run that starts at 2131492987.
     */
    public static final int switch_thumb_material_dark = 2131493001;
    public static final int switch_thumb_material_light = 2131493002;
    public static final int switch_thumb_normal_material_dark = 2131492971;
    public static final int switch_thumb_normal_material_light = 2131492972;
    public static final int tab_item_text_color = 2131493003;
    public static final int tab_item_text_color_hello = 2131493004;
    public static final int tab_item_top_text_color = 2131493005;
    /**
     * Blank final; the static block sets it to 2131492973, between toggle_on_color-adjacent
     * toggle_off_border_color (2131492974) and switch_thumb_normal_material_light (2131492972).
     */
    public static final int task_info;
    public static final int toggle_off_border_color = 2131492974;
    public static final int toggle_off_color = 2131492975;
    public static final int toggle_on_color = 2131492976;
    public static final int toggle_spot_color = 2131492977;
    public static final int vpi__background_holo_dark = 2131492978;
    public static final int vpi__background_holo_light = 2131492979;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131492980;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131492981;
    public static final int vpi__bright_foreground_holo_dark = 2131492982;
    public static final int vpi__bright_foreground_holo_light = 2131492983;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131492984;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131492985;
    public static final int vpi__dark_theme = 2131493006;
    public static final int vpi__light_theme = 2131493007;
    public static final int zzf_register_choice_text_color = 2131493008;
    /**
     * This last field carries 2131492986, just below 2131492987, the value of the first field in
     * the class, so the two runs of values touch each other.
     */
    public static final int zzf_register_girl_guide1_long_line = 2131492986;

    /**
     * Public no-argument constructor with an empty body. Making an instance gives no access to
     * anything the static fields do not already offer.
     */
    public R$color() {
    }

    static {
        // The static block runs once, when the class is first initialized, and before any code can
        // read these fields. Each blank final must be assigned here exactly once; leaving one out,
        // or assigning it twice, is a compile error. Example: audio_wave_color receives
        // 2131492870, which falls between accent_material_light (2131492869) and
        // background_floating_material_dark (2131492871).
        audio_wave_color = 2131492870;
        emoji_indicator_filled = 2131492905;
        emoji_indicator_normal = 2131492906;
        global_content_bg_color = 2131492911;
        global_filter_text_color = 2131492912;
        global_img_bg_color = 2131492913;
        global_item_divider_color = 2131492916;
        // These two tint colour values, 2131492997 and 2131492998, come from the higher run of
        // values, unlike most of the other global_ assignments around them.
        global_item_drawable_tint_color = 2131492997;
        global_item_drawable_tint_color_gray = 2131492998;
        global_primary_bg_color = 2131492917;
        global_primary_color = 2131492919;
        global_primary_color_pressed = 2131492920;
        global_primary_drawable_color_gray_light = 2131492922;
        global_primary_drawable_color_normal = 2131492923;
        global_primary_text_color = 2131492925;
        global_primary_text_color_gray = 2131492926;
        global_primary_text_color_white = 2131492927;
        global_tab_header_bg_color = 2131492929;
        profile_sex_man_userinfo = 2131492952;
        rank_level_three = 2131492956;
        rank_level_two = 2131492957;
        // The three regist_ fields are assigned consecutive values, 2131492959 to 2131492961, in
        // the same order as their declarations.
        regist_andio = 2131492959;
        regist_sex_man = 2131492960;
        regist_sex_woman = 2131492961;
        start_loading_color = 2131492968;
        // Final assignment of the static block. After it finishes, every blank final in the class
        // holds its value and none can change.
        task_info = 2131492973;
    }
}
