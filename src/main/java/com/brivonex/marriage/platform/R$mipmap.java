/*
 * Holds one public static final int per mipmap image, a fixed table of 231 integer IDs that other
 * code passes where an image handle is needed instead of a file name. The class has no methods and
 * no state beyond these constants. Names appear sorted by character code, and values rise by
 * exactly one from each entry to the next, starting at 2130903040. Because every field is a
 * compile-time constant, Java copies the number itself into each class that reads it, so a changed
 * value here only reaches callers once they are recompiled.
 */
package com.brivonex.marriage.platform;

/**
 * Declared final and holding only static fields, it is used through the class name and never needs
 * an instance; the dollar sign is part of the name as written, so references must spell it
 * exactly.
 */
public final class R$mipmap {
    /**
     * First and lowest ID is 2130903040, and each later field is this value plus its position, so
     * the 231st field, userguide_enter_pressed, ends at 2130903040 + 230 = 2130903270.
     */
    public static final int ad_close = 2130903040;
    /**
     * The six numbered avatars run from 2130903041 to 2130903046, so avatar_n equals 2130903040 +
     * n as the values stand; code that computed an avatar by that sum would point at the wrong
     * image if a name sorting between them were added.
     */
    public static final int avatar_1 = 2130903041;
    public static final int avatar_2 = 2130903042;
    public static final int avatar_3 = 2130903043;
    public static final int avatar_4 = 2130903044;
    public static final int avatar_5 = 2130903045;
    public static final int avatar_6 = 2130903046;
    public static final int avatar_cover = 2130903047;
    public static final int avatar_female_default = 2130903048;
    public static final int avatar_male_default = 2130903049;
    public static final int bg_dialog_tip = 2130903050;
    /**
     * The generic number badge sorts before the three podium backgrounds, which hold 2130903052,
     * 2130903053 and 2130903054 for places one to three.
     */
    public static final int bg_rank_num = 2130903051;
    public static final int bg_rank_top1 = 2130903052;
    public static final int bg_rank_top2 = 2130903053;
    public static final int bg_rank_top3 = 2130903054;
    public static final int bg_recommend_text_shadow = 2130903055;
    public static final int burn_image_count_down = 2130903056;
    public static final int chat_image_error = 2130903057;
    public static final int default_start_bg = 2130903058;
    public static final int dialog_recording_cancel = 2130903059;
    public static final int dialog_recording_voice_icon = 2130903060;
    /**
     * The six recording level images are consecutive, 2130903061 to 2130903066, so for a level k
     * from 1 to 6 the ID is 2130903060 + k; 2130903060 itself is dialog_recording_voice_icon, so a
     * level of 0 lands on the icon rather than failing.
     */
    public static final int dialog_recording_voice_level1 = 2130903061;
    public static final int dialog_recording_voice_level2 = 2130903062;
    public static final int dialog_recording_voice_level3 = 2130903063;
    public static final int dialog_recording_voice_level4 = 2130903064;
    public static final int dialog_recording_voice_level5 = 2130903065;
    public static final int dialog_recording_voice_level6 = 2130903066;
    public static final int find_im_cardavatar_shadow_12 = 2130903067;
    public static final int find_im_ranking1 = 2130903068;
    public static final int find_im_ranking2 = 2130903069;
    public static final int find_im_ranking3 = 2130903070;
    public static final int gift_btn_gift = 2130903071;
    public static final int gift_im_platfond = 2130903072;
    public static final int home_btn_gouda = 2130903073;
    public static final int home_btn_letter_pink = 2130903074;
    public static final int home_btn_list = 2130903075;
    public static final int home_btn_list2 = 2130903076;
    public static final int home_btn_list2_re = 2130903077;
    public static final int home_btn_list_re = 2130903078;
    public static final int home_ic_chibi_video = 2130903079;
    public static final int home_ic_chibi_voice = 2130903080;
    public static final int home_ic_close = 2130903081;
    public static final int home_ic_next2 = 2130903082;
    public static final int home_ic_next3 = 2130903083;
    public static final int home_im_haha = 2130903084;
    public static final int home_line = 2130903085;
    public static final int horn_btn_ignore_normal = 2130903086;
    public static final int horn_btn_ignore_pressed = 2130903087;
    public static final int horn_btn_like_normal = 2130903088;
    public static final int horn_btn_like_pressed = 2130903089;
    public static final int horn_btn_send_normal = 2130903090;
    public static final int horn_btn_send_pressed = 2130903091;
    public static final int horn_tip_load_error = 2130903092;
    public static final int horn_tip_send_over = 2130903093;
    public static final int ic_arrow_right = 2130903094;
    public static final int ic_audio_auth_rect = 2130903095;
    public static final int ic_auth_mark_id = 2130903096;
    public static final int ic_auth_mark_phone = 2130903097;
    public static final int ic_auth_mark_video = 2130903098;
    /**
     * Chat toolbar buttons come in normal and pressed pairs that sit side by side, with the
     * pressed one exactly one higher, for example 2130903099 and 2130903100 for the add button; a
     * pair stays adjacent only while no new name sorts between the two.
     */
    public static final int ic_btn_chat_add_normal = 2130903099;
    public static final int ic_btn_chat_add_pressed = 2130903100;
    public static final int ic_btn_chat_album_normal = 2130903101;
    public static final int ic_btn_chat_album_pressed = 2130903102;
    public static final int ic_btn_chat_audio_normal = 2130903103;
    public static final int ic_btn_chat_audio_pressed = 2130903104;
    public static final int ic_btn_chat_camera_normal = 2130903105;
    public static final int ic_btn_chat_camera_pressed = 2130903106;
    public static final int ic_btn_chat_emoji_normal = 2130903107;
    public static final int ic_btn_chat_emoji_pressed = 2130903108;
    public static final int ic_btn_chat_keyborad_normal = 2130903109;
    public static final int ic_btn_chat_keyborad_pressed = 2130903110;
    public static final int ic_btn_chat_present_normal = 2130903111;
    public static final int ic_btn_chat_present_pressed = 2130903112;
    public static final int ic_btn_chat_truth_dare_normal = 2130903113;
    public static final int ic_btn_chat_truth_dare_pressed = 2130903114;
    public static final int ic_btn_chat_truth_dare_private_normal = 2130903115;
    public static final int ic_btn_chat_truth_dare_private_pressed = 2130903116;
    /**
     * The move, view and seekbar-thumb images for burning images are three consecutive IDs,
     * 2130903117 to 2130903119.
     */
    public static final int ic_burn_image_move = 2130903117;
    public static final int ic_burn_image_view = 2130903118;
    public static final int ic_burn_seekbar_thumb = 2130903119;
    /**
     * The bare playing_level name sorts before its numbered frames, so the receive set is
     * 2130903120 followed by frames 1 to 3 at 2130903121 to 2130903123, and the send set repeats
     * the same pattern from 2130903124.
     */
    public static final int ic_chat_receive_playing_level = 2130903120;
    public static final int ic_chat_receive_playing_level1 = 2130903121;
    public static final int ic_chat_receive_playing_level2 = 2130903122;
    public static final int ic_chat_receive_playing_level3 = 2130903123;
    public static final int ic_chat_send_playing_level = 2130903124;
    public static final int ic_chat_send_playing_level1 = 2130903125;
    public static final int ic_chat_send_playing_level2 = 2130903126;
    public static final int ic_chat_send_playing_level3 = 2130903127;
    public static final int ic_checkbox_normal = 2130903128;
    public static final int ic_checkbox_pressed = 2130903129;
    public static final int ic_female_rect = 2130903130;
    public static final int ic_hot_rect = 2130903131;
    /**
     * The launcher image sits mid-table at 2130903132 because of name order, not first, and its
     * value moves whenever a name sorting before it is added or removed.
     */
    public static final int ic_launcher = 2130903132;
    public static final int ic_location = 2130903133;
    public static final int ic_male_rect = 2130903134;
    public static final int ic_me_audio = 2130903135;
    /**
     * The play, pause, record and upload controls again pair normal with pressed, each pressed ID
     * one above its normal ID, for example 2130903136 and 2130903137 for pause.
     */
    public static final int ic_me_audio_pause_normal = 2130903136;
    public static final int ic_me_audio_pause_pressed = 2130903137;
    public static final int ic_me_audio_play_normal = 2130903138;
    public static final int ic_me_audio_play_pressed = 2130903139;
    public static final int ic_me_audio_record_normal = 2130903140;
    public static final int ic_me_audio_record_pressed = 2130903141;
    public static final int ic_me_audio_upload_rerecord_normal = 2130903142;
    public static final int ic_me_audio_upload_rerecord_pressed = 2130903143;
    public static final int ic_me_audio_upload_submit_normal = 2130903144;
    public static final int ic_me_audio_upload_submit_pressed = 2130903145;
    public static final int ic_me_camera = 2130903146;
    public static final int ic_me_favorite_else = 2130903147;
    public static final int ic_me_gift = 2130903148;
    public static final int ic_me_horn = 2130903149;
    public static final int ic_me_point_red = 2130903150;
    public static final int ic_me_visit = 2130903151;
    public static final int ic_message_error_normal = 2130903152;
    public static final int ic_message_error_pressed = 2130903153;
    public static final int ic_nearby_like_unselected = 2130903154;
    public static final int ic_official = 2130903155;
    public static final int ic_profile_audio_loading = 2130903156;
    public static final int ic_profile_wechat = 2130903157;
    public static final int ic_rank_level_diamond = 2130903158;
    public static final int ic_recommend_like_selected = 2130903159;
    public static final int ic_recommend_like_unselected = 2130903160;
    public static final int ic_sign_protocol = 2130903161;
    public static final int ic_stop = 2130903162;
    public static final int ic_tick = 2130903163;
    public static final int ic_tick2 = 2130903164;
    public static final int ic_video = 2130903165;
    public static final int ic_video_auth_rect = 2130903166;
    public static final int ic_vip_rect = 2130903167;
    public static final int ic_voice = 2130903168;
    public static final int ic_wechat_rect = 2130903169;
    public static final int im_avatar_female_square = 2130903170;
    public static final int im_avatar_male_square = 2130903171;
    public static final int im_nextphoto = 2130903172;
    public static final int im_tk_add = 2130903173;
    public static final int im_tk_done = 2130903174;
    public static final int im_tk_golden = 2130903175;
    public static final int im_tk_integration_little = 2130903176;
    public static final int im_tk_jf = 2130903177;
    public static final int im_tk_jifen = 2130903178;
    public static final int im_tk_jinbi = 2130903179;
    public static final int im_tk_lightline = 2130903180;
    /**
     * Digit images zero to nine hold 2130903181 through 2130903190, so for a digit d the ID works
     * out to 2130903181 + d; for 7 that gives 2130903188, which is im_tk_no7.
     */
    public static final int im_tk_no0 = 2130903181;
    public static final int im_tk_no1 = 2130903182;
    public static final int im_tk_no2 = 2130903183;
    public static final int im_tk_no3 = 2130903184;
    public static final int im_tk_no4 = 2130903185;
    public static final int im_tk_no5 = 2130903186;
    public static final int im_tk_no6 = 2130903187;
    public static final int im_tk_no7 = 2130903188;
    public static final int im_tk_no8 = 2130903189;
    public static final int im_tk_no9 = 2130903190;
    public static final int image_loading = 2130903191;
    public static final int list_chat_default = 2130903192;
    public static final int me_btn_eye = 2130903193;
    public static final int me_btn_playstop = 2130903194;
    public static final int me_btn_playvideo = 2130903195;
    public static final int me_btn_playvoice = 2130903196;
    /**
     * Because '2' has a lower character code than '_', the two upranking2 entries sort between
     * upranking and upranking_press, so that normal and pressed pair is 2130903197 and 2130903200,
     * three apart rather than one.
     */
    public static final int me_btn_upranking = 2130903197;
    public static final int me_btn_upranking2 = 2130903198;
    public static final int me_btn_upranking2_press = 2130903199;
    public static final int me_btn_upranking_press = 2130903200;
    /**
     * me_ic_001video sorts before me_ic_00identity because '1' precedes 'i' in character code,
     * which gives them 2130903201 and 2130903202.
     */
    public static final int me_ic_001video = 2130903201;
    public static final int me_ic_00identity = 2130903202;
    public static final int me_ic_00identity_red = 2130903203;
    public static final int me_ic_00video_btn = 2130903204;
    public static final int me_ic_cxlist_phone = 2130903205;
    public static final int me_ic_cxlist_phone_no = 2130903206;
    public static final int me_ic_cxlist_pp = 2130903207;
    public static final int me_ic_cxlist_pp_no = 2130903208;
    public static final int me_ic_cxlist_status = 2130903209;
    public static final int me_ic_cxlist_status_no = 2130903210;
    public static final int me_ic_golden = 2130903211;
    public static final int me_ic_message = 2130903212;
    public static final int me_ic_ranking = 2130903213;
    public static final int me_ic_shop = 2130903214;
    public static final int me_ic_star = 2130903215;
    public static final int me_ic_star2 = 2130903216;
    public static final int me_ic_title = 2130903217;
    public static final int me_ic_vip = 2130903218;
    public static final int me_im_alphablack = 2130903219;
    public static final int me_im_avatarcheck = 2130903220;
    public static final int me_im_down = 2130903221;
    public static final int me_im_guide = 2130903222;
    public static final int me_im_king = 2130903223;
    public static final int me_im_looking = 2130903224;
    public static final int me_im_up = 2130903225;
    /**
     * Most video recording controls come as normal and pressed pairs one apart, while record_ing,
     * record_start and switch are single images with no pressed state.
     */
    public static final int me_video_again_normal = 2130903226;
    public static final int me_video_again_pressed = 2130903227;
    public static final int me_video_close_normal = 2130903228;
    public static final int me_video_close_pressed = 2130903229;
    public static final int me_video_preview_normal = 2130903230;
    public static final int me_video_preview_pressed = 2130903231;
    public static final int me_video_record_ing = 2130903232;
    public static final int me_video_record_start = 2130903233;
    public static final int me_video_switch = 2130903234;
    public static final int me_video_upload_normal = 2130903235;
    public static final int me_video_upload_pressed = 2130903236;
    public static final int nav_bottom_shadow = 2130903237;
    public static final int nav_btn_delete2 = 2130903238;
    public static final int nav_btn_delete2_press = 2130903239;
    /**
     * The return and more buttons exist in a plain normal form and a white form, and only the
     * white forms have pressed counterparts, so no constant covers a pressed state for the plain
     * ones.
     */
    public static final int nav_btn_more_normal = 2130903240;
    public static final int nav_btn_more_white_normal = 2130903241;
    public static final int nav_btn_more_white_pressed = 2130903242;
    public static final int nav_btn_return_normal = 2130903243;
    public static final int nav_btn_return_white_normal = 2130903244;
    public static final int nav_btn_return_white_pressed = 2130903245;
    public static final int nav_btn_search_normal = 2130903246;
    public static final int person_ic_female = 2130903247;
    public static final int person_ic_wechat = 2130903248;
    public static final int person_im_gift_pink = 2130903249;
    public static final int person_im_gift_pink_normal = 2130903250;
    public static final int person_im_gift_pink_pressed = 2130903251;
    public static final int person_im_gift_red = 2130903252;
    public static final int person_im_nophotobg = 2130903253;
    public static final int present_default = 2130903254;
    public static final int profile_video_loading = 2130903255;
    public static final int regist_bg = 2130903256;
    public static final int regist_logo = 2130903257;
    public static final int sign_btn_delete = 2130903258;
    public static final int sign_im_heart = 2130903259;
    /**
     * Tab bar images are single images; most carry a normal suffix, but chat, present's neighbours
     * aside, and setting carry no state suffix, and no tab has a pressed constant here.
     */
    public static final int tab_btn_chat = 2130903260;
    public static final int tab_btn_discover_normal = 2130903261;
    public static final int tab_btn_favorite_normal = 2130903262;
    public static final int tab_btn_home_normal = 2130903263;
    public static final int tab_btn_like_normal = 2130903264;
    public static final int tab_btn_me_normal = 2130903265;
    public static final int tab_btn_message_normal = 2130903266;
    public static final int tab_btn_present_normal = 2130903267;
    public static final int tab_btn_setting = 2130903268;
    /**
     * The user guide enter button pairs normal with pressed, one apart, as the last two entries.
     */
    public static final int userguide_enter_normal = 2130903269;
    /**
     * Last and highest ID is 2130903270, and a value above it belongs to no constant in this
     * class.
     */
    public static final int userguide_enter_pressed = 2130903270;
}
