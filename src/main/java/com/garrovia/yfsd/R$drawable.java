/*
 * Holds one int constant per drawable resource name, each being the ID that Android resource
 * lookups such as Resources.getDrawable take. Each field is a static final literal, so javac
 * copies its value into every class that references it; a changed value only reaches those classes
 * when they are recompiled too. The values follow the Android resource ID layout 0xPPTTEEEE. Each
 * one here starts with 0x7F02, so the package byte 0x7F and the type byte 0x02 are shared and only
 * the low 16-bit entry index differs. The 211 fields cover indices 0x0000 through 0x00D2, with no
 * gap and no repeat.
 */
package com.garrovia.yfsd;

/**
 * The class has only static members, so it works as a namespace for the IDs and an instance
 * carries no data of its own. Each value has to agree with the entry of the same name in the
 * compiled resource table packaged with the app. If a number here drifts from that table, a lookup
 * returns whichever drawable sits at that index, or fails with Resources.NotFoundException when no
 * entry exists there.
 */
public final class R$drawable {
    /**
     * This is the first entry: 2130837504 is 0x7F020000, index 0. Each following field in this
     * block adds one, so abc_btn_borderless_material at 2130837505 is index 1 and
     * abc_btn_check_material is index 2.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    /**
     * The numeric suffixes on this name and the next belong to the resource names only. The IDs
     * are plain consecutive indices, 2130837507 and 2130837508, and do not encode the suffix.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    /**
     * Dark and light variants are separate entries with separate IDs, 2130837535 and 2130837536.
     * Nothing in this class derives one from the other, so code that chooses by theme has to name
     * each constant itself.
     */
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    /**
     * The entries after the abc_ block continue the same sequence without a gap. 2130837563 minus
     * the base 2130837504 gives index 59, 0x3B, one past abc_textfield_search_material at index
     * 58.
     */
    public static final int avatar_notice = 2130837563;
    public static final int bg_account_list_item = 2130837564;
    public static final int bg_btn = 2130837565;
    public static final int bg_btn_horn = 2130837566;
    public static final int bg_btn_light = 2130837567;
    public static final int bg_burn_seekbar = 2130837568;
    /**
     * bg_chat_edit, bg_chat_edit_normal and bg_chat_edit_pressed are three independent IDs,
     * 2130837569 to 2130837571. Holding one of them gives no access through this class to the
     * other two.
     */
    public static final int bg_chat_edit = 2130837569;
    public static final int bg_chat_edit_normal = 2130837570;
    public static final int bg_chat_edit_pressed = 2130837571;
    /**
     * Worked example: 2130837572 minus 2130837504 is 68, so this ID is 0x7F020044. The receive and
     * send groups that follow are numbered in the same listing order.
     */
    public static final int bg_chat_receive = 2130837572;
    public static final int bg_chat_receive_gray = 2130837573;
    public static final int bg_chat_receive_normal = 2130837574;
    public static final int bg_chat_receive_pressed = 2130837575;
    public static final int bg_chat_send = 2130837576;
    public static final int bg_chat_send_gray = 2130837577;
    public static final int bg_chat_send_normal = 2130837578;
    public static final int bg_chat_send_present_normal = 2130837579;
    public static final int bg_chat_send_present_pressed = 2130837580;
    public static final int bg_chat_send_pressed = 2130837581;
    public static final int bg_rank_boy_level_one = 2130837582;
    public static final int bg_rank_boy_level_three = 2130837583;
    public static final int bg_rank_boy_level_two = 2130837584;
    public static final int bg_video_progress_circle = 2130837585;
    public static final int chat_avatar_official = 2130837586;
    public static final int chat_recommend_bg = 2130837587;
    public static final int checkbox = 2130837588;
    public static final int design_red_point = 2130837589;
    public static final int dialog_bottom = 2130837590;
    public static final int dialog_bottom_beauty = 2130837591;
    public static final int dialog_bottom_left = 2130837592;
    public static final int dialog_bottom_right = 2130837593;
    public static final int dialog_content_shape = 2130837594;
    public static final int dialog_edit_bg = 2130837595;
    public static final int dialog_top_shape = 2130837596;
    public static final int dialog_top_shape_beauty = 2130837597;
    /**
     * emoji_1 and emoji_2 are adjacent indices: 2130837598 is 0x7F02005E and 2130837599 is
     * 0x7F02005F.
     */
    public static final int emoji_1 = 2130837598;
    public static final int emoji_2 = 2130837599;
    public static final int emoji_del = 2130837600;
    public static final int emoji_del_normal = 2130837601;
    public static final int emoji_del_pressed = 2130837602;
    public static final int find_btn_line = 2130837603;
    public static final int find_btn_line_re = 2130837604;
    public static final int find_btn_solid_black = 2130837605;
    public static final int find_btn_solid_dk = 2130837606;
    public static final int find_btn_solid_green = 2130837607;
    public static final int find_btn_tag = 2130837608;
    public static final int home_btn_list2_bg = 2130837609;
    public static final int home_btn_list_bg = 2130837610;
    public static final int home_recommend_list_personal = 2130837611;
    public static final int home_tab_indicator = 2130837612;
    public static final int horn_back_shape = 2130837613;
    public static final int horn_bg = 2130837614;
    public static final int horn_btn_ignore = 2130837615;
    public static final int horn_btn_like = 2130837616;
    public static final int horn_btn_send = 2130837617;
    public static final int ic_btn_chat_add = 2130837618;
    public static final int ic_btn_chat_album = 2130837619;
    public static final int ic_btn_chat_audio = 2130837620;
    public static final int ic_btn_chat_camera = 2130837621;
    public static final int ic_btn_chat_emoji = 2130837622;
    public static final int ic_btn_chat_keyborad = 2130837623;
    public static final int ic_btn_chat_present = 2130837624;
    public static final int ic_btn_chat_truth_dare = 2130837625;
    public static final int ic_btn_chat_truth_dare_private = 2130837626;
    public static final int ic_chat_receive_playing_anim = 2130837627;
    public static final int ic_chat_send_playing_anim = 2130837628;
    public static final int ic_checkbox = 2130837629;
    public static final int ic_me_audio_pause = 2130837630;
    public static final int ic_me_audio_play = 2130837631;
    public static final int ic_me_audio_record = 2130837632;
    public static final int ic_me_audio_upload_rerecord = 2130837633;
    public static final int ic_me_audio_upload_submit = 2130837634;
    public static final int ic_message_error = 2130837635;
    public static final int ic_profile_audio_pause = 2130837636;
    public static final int ic_profile_audio_play = 2130837637;
    public static final int ic_video_close = 2130837638;
    public static final int indicator_corner_bg = 2130837639;
    public static final int less_app_update_icon = 2130837640;
    public static final int list_item = 2130837641;
    public static final int list_item_divider = 2130837642;
    public static final int list_item_vip = 2130837643;
    /**
     * 2130837644 minus the base gives 140, so this ID is 0x7F02008C.
     */
    public static final int loading_progressbar = 2130837644;
    public static final int me_btn_addnewpic = 2130837645;
    public static final int me_btn_upranking = 2130837646;
    public static final int me_btn_upranking2 = 2130837647;
    public static final int me_video_record = 2130837648;
    public static final int me_video_record_again = 2130837649;
    public static final int me_video_record_preview = 2130837650;
    public static final int me_video_record_upload = 2130837651;
    public static final int mipush_notification = 2130837652;
    public static final int msp_demo_title = 2130837653;
    public static final int msp_demo_title_bg = 2130837654;
    public static final int msp_icon = 2130837655;
    public static final int multi_asy = 2130837656;
    public static final int multi_btn_selected = 2130837657;
    public static final int multi_btn_unselected = 2130837658;
    public static final int multi_default_check = 2130837659;
    public static final int multi_default_error = 2130837660;
    public static final int multi_text_indicator = 2130837661;
    /**
     * nav_btn_return_white holds 2130837662. The next value in the sequence, 2130837663, belongs
     * to person_btn_goto two lines below, not to the field directly after this one.
     */
    public static final int nav_btn_return_white = 2130837662;
    /**
     * This field is listed in name order but numbered last: 2130837714 is 0x7F0200D2, index 210,
     * one above zzf_register_bg_bar at the end of the list. Listing position therefore does not
     * give the ID. When assigning a value, check it against the whole table rather than against
     * the neighbouring fields.
     */
    public static final int notification_template_icon_bg = 2130837714;
    public static final int person_btn_goto = 2130837663;
    public static final int person_im_gift_pink = 2130837664;
    public static final int profile_age = 2130837665;
    public static final int profile_age_man = 2130837666;
    public static final int profile_album_me = 2130837667;
    public static final int profile_album_me_pr = 2130837668;
    public static final int profile_height = 2130837669;
    public static final int profile_height_man = 2130837670;
    public static final int profile_item = 2130837671;
    public static final int progressbar = 2130837672;
    public static final int ptr_rotate_arrow = 2130837673;
    public static final int rating_bg = 2130837674;
    public static final int rating_half = 2130837675;
    public static final int rating_progress = 2130837676;
    public static final int ratingbar_chat = 2130837677;
    public static final int recommend_bg = 2130837678;
    public static final int regist_sex_man_selected = 2130837679;
    public static final int regist_sex_man_unselected = 2130837680;
    public static final int regist_sex_woman_selected = 2130837681;
    public static final int regist_sex_woman_unselected = 2130837682;
    public static final int room_rating_bar = 2130837683;
    public static final int sign_btn_gray_solid = 2130837684;
    public static final int sign_btn_grayline = 2130837685;
    public static final int sign_btn_inputbox = 2130837686;
    public static final int tab_btn_bg = 2130837687;
    public static final int task_dialog_bg = 2130837688;
    public static final int task_normal_complete = 2130837689;
    public static final int task_normal_item = 2130837690;
    public static final int task_normal_receive = 2130837691;
    public static final int task_normal_receiving = 2130837692;
    public static final int title_logo = 2130837693;
    public static final int trans = 2130837694;
    public static final int userguide_enter = 2130837695;
    public static final int view_bottom_pop_bottom = 2130837696;
    public static final int view_bottom_pop_center = 2130837697;
    public static final int view_bottom_pop_single = 2130837698;
    public static final int view_bottom_pop_top = 2130837699;
    /**
     * The double underscore in the vpi__ names is part of each name as it stands. This ID,
     * 2130837700, is index 196, 0xC4, and the seven vpi__ fields run consecutively to 2130837706.
     */
    public static final int vpi__tab_indicator = 2130837700;
    public static final int vpi__tab_selected_focused_holo = 2130837701;
    public static final int vpi__tab_selected_holo = 2130837702;
    public static final int vpi__tab_selected_pressed_holo = 2130837703;
    public static final int vpi__tab_unselected_focused_holo = 2130837704;
    public static final int vpi__tab_unselected_holo = 2130837705;
    public static final int vpi__tab_unselected_pressed_holo = 2130837706;
    public static final int wheel_bg = 2130837707;
    public static final int wheel_val = 2130837708;
    public static final int zzf_avatar_bg = 2130837709;
    public static final int zzf_choice_selector = 2130837710;
    public static final int zzf_girl_register_next_btn = 2130837711;
    public static final int zzf_page_num_bg_selector = 2130837712;
    /**
     * This is the last field in listing order: 2130837713 is 0x7F0200D1, index 209. The highest
     * index, 210, belongs to notification_template_icon_bg above.
     */
    public static final int zzf_register_bg_bar = 2130837713;

    /**
     * The public no-argument constructor builds an object with no fields of its own. The constants
     * are reached through the class name, so an instance gives access to nothing extra.
     */
    public R$drawable() {
    }
}
