/*
 * Holds compile-time int constants, one per string resource name, that callers pass wherever an
 * Android string resource id is expected, for example to a Resources or Context lookup. Every
 * value has the form 0x7F06xxxx: the top byte is 0x7F and the next byte is 0x06 for every
 * constant, and only the low 16 bits change from one name to the next. Because each field is
 * static final with a literal initializer, the Java compiler copies the value into every class
 * that references it. A changed number therefore reaches only callers that are compiled again, and
 * a value that does not match the packaged resource table makes a lookup resolve to another string
 * or fail.
 */
package com.brivonex.marriage.platform;

/**
 * Declared final, with no methods and only the implicit default constructor, so it exists only to
 * hold its 529 static fields (one per numbered line from 5 to 533). Instances carry no state.
 * Callers read the constants through the class name, and because the constants are compile-time
 * values they can also be used as case labels in a switch statement. Every value in the class is
 * distinct, so no two case labels built from these fields can collide.
 */
public final class R$string {
    /**
     * 2131099648 is 0x7F060000 in hexadecimal, so this constant has entry index 0 within the
     * 0x7F06 prefix. Every other constant in the class has a larger value. To read another entry
     * index, subtract 2131099648 from its value; for example, 2131099650 minus 2131099648 gives 2.
     */
    public static final int abc_action_bar_home_description = 2131099648;
    /**
     * The value order does not follow the declaration order in this group. This constant is
     * 2131099670 (entry 0x16), while the next-but-one line, abc_action_bar_up_description, is
     * 2131099649 (entry 0x01). Code must not assume that a later field in this class holds a
     * larger id before the account_ lines begin.
     */
    public static final int abc_action_bar_home_description_format = 2131099670;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099671;
    public static final int abc_action_bar_up_description = 2131099649;
    public static final int abc_action_menu_overflow_description = 2131099650;
    public static final int abc_action_mode_done = 2131099651;
    public static final int abc_activity_chooser_view_see_all = 2131099652;
    public static final int abc_activitychooserview_choose_application = 2131099653;
    public static final int abc_search_hint = 2131099672;
    public static final int abc_searchview_description_clear = 2131099654;
    public static final int abc_searchview_description_query = 2131099655;
    public static final int abc_searchview_description_search = 2131099656;
    public static final int abc_searchview_description_submit = 2131099657;
    public static final int abc_searchview_description_voice = 2131099658;
    public static final int abc_shareactionprovider_share_with = 2131099659;
    public static final int abc_shareactionprovider_share_with_application = 2131099660;
    public static final int abc_toolbar_collapse_description = 2131099673;
    /**
     * From this line to app_name, each value is exactly one more than the value on the line
     * before. This first one is 2131099674, which is 0x7F06001A, and account_submit_text ends the
     * account_ names at 2131099701, which is 0x7F060035. That gives 28 consecutive ids in the
     * account_ group.
     */
    public static final int account_account_possword_title = 2131099674;
    public static final int account_account_rule_text = 2131099675;
    public static final int account_account_toolong_text = 2131099676;
    public static final int account_account_tooshort_text = 2131099677;
    public static final int account_again_bindphone_title = 2131099678;
    public static final int account_already_bindphone_title = 2131099679;
    public static final int account_already_regist_title = 2131099680;
    public static final int account_bind_failure_text = 2131099681;
    public static final int account_bind_phone_failure_text = 2131099682;
    public static final int account_bind_phone_title = 2131099683;
    public static final int account_change_password_text = 2131099684;
    public static final int account_hint_login_account_text = 2131099685;
    public static final int account_login_account_title = 2131099686;
    public static final int account_modtify_password_title = 2131099687;
    public static final int account_not_bind_phone_text = 2131099688;
    public static final int account_old_password_toolong_text = 2131099689;
    public static final int account_old_password_tooshort_text = 2131099690;
    public static final int account_password_inconsistent_text = 2131099691;
    public static final int account_password_title = 2131099692;
    public static final int account_password_toolong_text = 2131099693;
    public static final int account_password_tooshort_text = 2131099694;
    public static final int account_please_write_account_text = 2131099695;
    public static final int account_please_write_old_password_text = 2131099696;
    public static final int account_please_write_password_text = 2131099697;
    public static final int account_repassword_title = 2131099698;
    public static final int account_save_failure_text = 2131099699;
    public static final int account_save_success_text = 2131099700;
    public static final int account_submit_text = 2131099701;
    /**
     * The three aciton_ constants take entries 0x36 to 0x38 (2131099702 to 2131099704). The four
     * action_ constants that follow take 0x39 to 0x3C (2131099705 to 2131099708). The two groups
     * are separate names with separate ids, so referring to one prefix never yields a string from
     * the other.
     */
    public static final int aciton_buy_text = 2131099702;
    public static final int aciton_exchange_text = 2131099703;
    public static final int aciton_open_text = 2131099704;
    public static final int action_cancel_text = 2131099705;
    public static final int action_delete_text = 2131099706;
    public static final int action_ok_text = 2131099707;
    public static final int action_submit_text = 2131099708;
    /**
     * app_name is 2131099709 (0x7F06003D), but the next line, avatar_clip_head_photo_text, is
     * 2131099712 (0x7F060040), a step of 3 rather than 1. Any code that computes a neighbouring id
     * by adding 1 to app_name gets 2131099710, which no field in this class holds.
     */
    public static final int app_name = 2131099709;
    /**
     * From this line to the end of the class the values again rise by exactly 1 per line. Worked
     * check: this line is 2131099712, and the last line is 475 lines further down with 2131100187.
     * 2131099712 plus 475 equals 2131100187, which matches.
     */
    public static final int avatar_clip_head_photo_text = 2131099712;
    public static final int boy_regist_question_title = 2131099713;
    public static final int boy_regist_user_protocol_text = 2131099714;
    /**
     * build_host, build_revision and build_time are plain resource ids like every other constant
     * (2131099715 to 2131099717, entries 0x43 to 0x45). They hold no build data themselves, so any
     * text must be fetched through a resource lookup at run time.
     */
    public static final int build_host = 2131099715;
    public static final int build_revision = 2131099716;
    public static final int build_time = 2131099717;
    /**
     * The burn_ constants run from 2131099718 to 2131099725, which is entries 0x46 to 0x4D, eight
     * ids in total. The three cache_ names that follow continue at 0x4E to 0x50, ending with
     * cache_clearing at 2131099728.
     */
    public static final int burn_image_click_buy_text = 2131099718;
    public static final int burn_imageview_content_destroy_text = 2131099719;
    public static final int burn_imageview_download_text = 2131099720;
    public static final int burn_imageview_gold_text = 2131099721;
    public static final int burn_imageview_long_click_text = 2131099722;
    public static final int burn_imageview_sending_text = 2131099723;
    public static final int burn_imageview_success_tip_text = 2131099724;
    public static final int burn_imageview_tip_text = 2131099725;
    public static final int cache_clear_failure = 2131099726;
    public static final int cache_clear_success = 2131099727;
    public static final int cache_clearing = 2131099728;
    /**
     * The certification names run from 2131099729 (0x7F060051) to certification_user_level at
     * 2131099750 (0x7F060066). That is 22 consecutive ids, and they include the
     * certification_phone_ sub-group from 2131099739 to 2131099746.
     */
    public static final int certification = 2131099729;
    public static final int certification_already = 2131099730;
    public static final int certification_already_improve = 2131099731;
    public static final int certification_canget = 2131099732;
    public static final int certification_headerphoto_requirement_text = 2131099733;
    public static final int certification_headerphoto_tip_text = 2131099734;
    public static final int certification_hint = 2131099735;
    public static final int certification_identity_card = 2131099736;
    public static final int certification_improve = 2131099737;
    public static final int certification_ing = 2131099738;
    public static final int certification_phone_bind_text = 2131099739;
    public static final int certification_phone_describe_text = 2131099740;
    public static final int certification_phone_hint_identify_code_text = 2131099741;
    public static final int certification_phone_hint_phone_text = 2131099742;
    public static final int certification_phone_identifying_again_text = 2131099743;
    public static final int certification_phone_not_bind_user_text = 2131099744;
    public static final int certification_phone_second_again_send_text = 2131099745;
    public static final int certification_phone_verify_code_text = 2131099746;
    public static final int certification_pp_certification = 2131099747;
    public static final int certification_take_photo_text = 2131099748;
    public static final int certification_upload_image_failure = 2131099749;
    public static final int certification_user_level = 2131099750;
    /**
     * The chat_ names span 2131099751 to 2131099776, which is 26 ids. Worked example for the last
     * one: 2131099776 minus 2131099648 is 128, which is 0x80, so chat_we_play_truth_text is
     * 0x7F060080. This is the first entry in the class whose low byte wraps past 0x7F.
     */
    public static final int chat_ablum_text = 2131099751;
    public static final int chat_burn_image_text = 2131099752;
    public static final int chat_camera_text = 2131099753;
    public static final int chat_click_content_destroy_text = 2131099754;
    public static final int chat_content_destroy_text = 2131099755;
    public static final int chat_copy_text = 2131099756;
    public static final int chat_database_analysis_text = 2131099757;
    public static final int chat_delete_text = 2131099758;
    public static final int chat_message_empty = 2131099759;
    public static final int chat_official_name = 2131099760;
    public static final int chat_present_text = 2131099761;
    public static final int chat_recommend_reason_text = 2131099762;
    public static final int chat_record_pressing_text = 2131099763;
    public static final int chat_send_text = 2131099764;
    public static final int chat_send_to_ta_text = 2131099765;
    public static final int chat_send_to_you_text = 2131099766;
    public static final int chat_swipe_menu_chat = 2131099767;
    public static final int chat_swipe_menu_delete = 2131099768;
    public static final int chat_swipe_menu_profile = 2131099769;
    public static final int chat_tip_text = 2131099770;
    public static final int chat_truth_dare_private_agree_no_text = 2131099771;
    public static final int chat_truth_dare_private_agree_text = 2131099772;
    public static final int chat_truth_dare_private_agree_yes_text = 2131099773;
    public static final int chat_truth_dare_private_text = 2131099774;
    public static final int chat_truth_dare_text = 2131099775;
    public static final int chat_we_play_truth_text = 2131099776;
    /**
     * The twelve class_ constants occupy entries 0x81 to 0x8C (2131099777 to 2131099788). Like the
     * others they are ids of string resources, so code that wants the text they name must resolve
     * them first rather than use the int itself.
     */
    public static final int class_login_activity = 2131099777;
    public static final int class_main_activity = 2131099778;
    public static final int class_me_audio_activity = 2131099779;
    public static final int class_me_edit_activity = 2131099780;
    public static final int class_present_mall_activity = 2131099781;
    public static final int class_present_user_activity = 2131099782;
    public static final int class_profile_activity = 2131099783;
    public static final int class_regist_activity = 2131099784;
    public static final int class_regist_audio_activity = 2131099785;
    public static final int class_regist_boy_activity = 2131099786;
    public static final int class_regist_girl_activity = 2131099787;
    public static final int class_search_result_activity = 2131099788;
    /**
     * define_roundedimageview is 2131099789 (entry 0x8D). It is declared apart from the
     * library_roundedimageview_ names further down, which start at 0xD6, so the two are not
     * adjacent in value.
     */
    public static final int define_roundedimageview = 2131099789;
    /**
     * The dialog_ names are the longest run so far: 2131099790 (0x7F06008E) through
     * dialog_uploading_head_text at 2131099828 (0x7F0600B4), which is 39 consecutive ids.
     */
    public static final int dialog_already_upload_text = 2131099790;
    public static final int dialog_buy_ing_text = 2131099791;
    public static final int dialog_clear_message_text = 2131099792;
    public static final int dialog_clear_message_tip_text = 2131099793;
    public static final int dialog_content_open_vip_favorite = 2131099794;
    public static final int dialog_content_open_vip_favorite_full = 2131099795;
    public static final int dialog_content_open_vip_search = 2131099796;
    public static final int dialog_content_open_vip_weixin = 2131099797;
    public static final int dialog_creating_truth_text = 2131099798;
    public static final int dialog_delete_image_text = 2131099799;
    public static final int dialog_delete_image_tip_text = 2131099800;
    public static final int dialog_delete_ing_text = 2131099801;
    public static final int dialog_exit_account_ing_text = 2131099802;
    public static final int dialog_exit_login_text = 2131099803;
    public static final int dialog_exit_text = 2131099804;
    public static final int dialog_give_ing_text = 2131099805;
    public static final int dialog_go_mainpage_ing_text = 2131099806;
    public static final int dialog_gold_lack_text = 2131099807;
    public static final int dialog_gold_tip_text = 2131099808;
    public static final int dialog_image_obtain_success_text = 2131099809;
    public static final int dialog_immediate_recharge_text = 2131099810;
    public static final int dialog_important_tip_text = 2131099811;
    public static final int dialog_loading_text = 2131099812;
    public static final int dialog_login_ing_text = 2131099813;
    public static final int dialog_message_clear_confirm = 2131099814;
    public static final int dialog_private_truth_condition_text = 2131099815;
    public static final int dialog_receive_present_text = 2131099816;
    public static final int dialog_receive_present_tip_text = 2131099817;
    public static final int dialog_saving_text = 2131099818;
    public static final int dialog_scan_image_text = 2131099819;
    public static final int dialog_submiting_record_text = 2131099820;
    public static final int dialog_submiting_text = 2131099821;
    public static final int dialog_submiting_your_record_text = 2131099822;
    public static final int dialog_too_hot_tip_text = 2131099823;
    public static final int dialog_upload_head_text = 2131099824;
    public static final int dialog_upload_head_tip_text = 2131099825;
    public static final int dialog_upload_imag_ing_text = 2131099826;
    public static final int dialog_upload_image_failure_text = 2131099827;
    public static final int dialog_uploading_head_text = 2131099828;
    /**
     * The eleven empty_ constants cover entries 0xB5 to 0xBF (2131099829 to 2131099839).
     * exit_app_message then continues at 0xC0.
     */
    public static final int empty_album_list = 2131099829;
    public static final int empty_favoriteme_list = 2131099830;
    public static final int empty_favoriteme_visit = 2131099831;
    public static final int empty_likeme_list = 2131099832;
    public static final int empty_list = 2131099833;
    public static final int empty_me_present_list = 2131099834;
    public static final int empty_mefavorite_list = 2131099835;
    public static final int empty_message_list = 2131099836;
    public static final int empty_notice_list = 2131099837;
    public static final int empty_profile_list = 2131099838;
    public static final int empty_search_list = 2131099839;
    public static final int exit_app_message = 2131099840;
    public static final int get_personals_data = 2131099841;
    public static final int get_recently_visitor = 2131099842;
    public static final int girl_regist_entry_nick_text = 2131099843;
    public static final int girl_regist_hint_nikename_text = 2131099844;
    public static final int girl_regist_next_text = 2131099845;
    public static final int girl_regist_random_nikename_text = 2131099846;
    public static final int girl_regist_user_protocol_text = 2131099847;
    public static final int home_nearby_text = 2131099848;
    public static final int home_recommend_hot = 2131099849;
    public static final int home_recommend_text = 2131099850;
    public static final int immediately = 2131099851;
    public static final int less_app_download_dialog_title = 2131099852;
    public static final int less_app_download_error_sdcard = 2131099853;
    public static final int less_app_download_error_url = 2131099854;
    public static final int less_app_download_failure = 2131099855;
    public static final int less_app_download_install = 2131099856;
    public static final int less_app_download_notification_start = 2131099857;
    public static final int less_app_download_notification_success = 2131099858;
    public static final int less_app_download_start = 2131099859;
    public static final int less_app_download_success = 2131099860;
    public static final int less_app_name = 2131099861;
    /**
     * The nine library_roundedimageview_ constants occupy 0xD6 to 0xDE (2131099862 to 2131099870).
     * They are string ids only; reading the library details they name requires a resource lookup.
     */
    public static final int library_roundedimageview_author = 2131099862;
    public static final int library_roundedimageview_authorWebsite = 2131099863;
    public static final int library_roundedimageview_isOpenSource = 2131099864;
    public static final int library_roundedimageview_libraryDescription = 2131099865;
    public static final int library_roundedimageview_libraryName = 2131099866;
    public static final int library_roundedimageview_libraryVersion = 2131099867;
    public static final int library_roundedimageview_libraryWebsite = 2131099868;
    public static final int library_roundedimageview_licenseId = 2131099869;
    public static final int library_roundedimageview_repositoryLink = 2131099870;
    /**
     * load_data_faiture and load_data_faiture_retry are 0xDF and 0xE0. The five login_ names that
     * follow are 0xE1 to 0xE5, ending with login_regist_text at 2131099877.
     */
    public static final int load_data_faiture = 2131099871;
    public static final int load_data_faiture_retry = 2131099872;
    public static final int login_button_text = 2131099873;
    public static final int login_forget_text = 2131099874;
    public static final int login_hint_password_text = 2131099875;
    public static final int login_hint_user_name_text = 2131099876;
    public static final int login_regist_text = 2131099877;
    public static final int lookover = 2131099878;
    /**
     * The me_album_ names start at 2131099879 (0xE7). The me_audio_ names run from 2131099885
     * (0xED) to 2131099896 (0xF8), which is twelve ids.
     */
    public static final int me_album_gallery_all_text = 2131099879;
    public static final int me_album_list_update_failure = 2131099880;
    public static final int me_album_me_introduce_text = 2131099881;
    public static final int me_album_me_photo_text = 2131099882;
    public static final int me_album_ta_introduce_text = 2131099883;
    public static final int me_album_ta_photo_text = 2131099884;
    public static final int me_audio_audio_none_text = 2131099885;
    public static final int me_audio_audio_record_again_text = 2131099886;
    public static final int me_audio_audio_record_pause_text = 2131099887;
    public static final int me_audio_audio_record_play_text = 2131099888;
    public static final int me_audio_audio_record_text = 2131099889;
    public static final int me_audio_audio_recorded_text = 2131099890;
    public static final int me_audio_audio_recording_text = 2131099891;
    public static final int me_audio_audio_text = 2131099892;
    public static final int me_audio_can_record_again_text = 2131099893;
    public static final int me_audio_record_complete = 2131099894;
    public static final int me_audio_record_start = 2131099895;
    public static final int me_audio_star_record_text = 2131099896;
    /**
     * The me_edit_ names run from 2131099897 (0xF9) to me_edit_weight_title at 2131099924. Worked
     * example: 2131099924 minus 2131099648 is 276, which is 0x114, so this group crosses from a
     * one-byte to a two-byte entry index while still stepping by 1.
     */
    public static final int me_edit_addr_title = 2131099897;
    public static final int me_edit_base_info_title = 2131099898;
    public static final int me_edit_blood_title = 2131099899;
    public static final int me_edit_body_title = 2131099900;
    public static final int me_edit_detail_group_title = 2131099901;
    public static final int me_edit_edu_title = 2131099902;
    public static final int me_edit_far_love_title = 2131099903;
    public static final int me_edit_friend_addr_title = 2131099904;
    public static final int me_edit_friend_age_title = 2131099905;
    public static final int me_edit_friend_edu_title = 2131099906;
    public static final int me_edit_friend_height_title = 2131099907;
    public static final int me_edit_friend_income_title = 2131099908;
    public static final int me_edit_friend_non_exclusive_text = 2131099909;
    public static final int me_edit_friend_title = 2131099910;
    public static final int me_edit_height_title = 2131099911;
    public static final int me_edit_house_title = 2131099912;
    public static final int me_edit_income_title = 2131099913;
    public static final int me_edit_intimacy_title = 2131099914;
    public static final int me_edit_job_title = 2131099915;
    public static final int me_edit_location_title = 2131099916;
    public static final int me_edit_marriage_title = 2131099917;
    public static final int me_edit_menu_save_text = 2131099918;
    public static final int me_edit_name_tip_text = 2131099919;
    public static final int me_edit_name_title = 2131099920;
    public static final int me_edit_parents_live_title = 2131099921;
    public static final int me_edit_sign_title = 2131099922;
    public static final int me_edit_want_child_title = 2131099923;
    public static final int me_edit_weight_title = 2131099924;
    public static final int me_favorite_me_to_title = 2131099925;
    public static final int me_favorite_swipe_menu_cancel = 2131099926;
    public static final int me_favorite_to_me_title = 2131099927;
    public static final int me_image_tip_text = 2131099928;
    public static final int me_image_update_button_text = 2131099929;
    public static final int me_present_receive_title = 2131099930;
    public static final int me_present_unreceive_title = 2131099931;
    public static final int me_task_daily_title = 2131099932;
    public static final int me_task_new_title = 2131099933;
    /**
     * The four message_media_ ids start at 2131099934 (0x11E). The modtify constants follow from
     * 2131099938, and the multi_ group begins at 2131099943 (0x127).
     */
    public static final int message_media_audio_text = 2131099934;
    public static final int message_media_burn_text = 2131099935;
    public static final int message_media_flower_text = 2131099936;
    public static final int message_media_image_text = 2131099937;
    public static final int modtify__change_password_faiture_text = 2131099938;
    public static final int modtify__change_password_success_text = 2131099939;
    public static final int modtify__change_password_text = 2131099940;
    public static final int modtify_newpassword_title = 2131099941;
    public static final int modtify_oldpassword_title = 2131099942;
    public static final int multi_folder_all = 2131099943;
    public static final int multi_msg_amount_limit = 2131099944;
    public static final int multi_msg_no_camera = 2131099945;
    public static final int multi_preview = 2131099946;
    public static final int my_rank_goddess_title = 2131099947;
    public static final int my_rank_rich_title = 2131099948;
    public static final int my_rank_zy_title = 2131099949;
    public static final int mypersonals = 2131099950;
    public static final int mysort = 2131099951;
    /**
     * net_not_work is 2131099952, and 2131099952 minus 2131099648 is 304, which is 0x130. The
     * single-name and no_ constants that follow keep the one-per-line step.
     */
    public static final int net_not_work = 2131099952;
    public static final int no_ = 2131099953;
    public static final int no_certification_text = 2131099954;
    public static final int non_exclusive = 2131099955;
    public static final int notice_boys_text = 2131099956;
    public static final int notice_girls_text = 2131099957;
    public static final int only_save = 2131099958;
    public static final int personals = 2131099959;
    public static final int personals_roblist = 2131099960;
    public static final int personals_roblist_failure = 2131099961;
    public static final int personals_roblist_success = 2131099962;
    public static final int popup_audio_introduce_text = 2131099963;
    public static final int popup_black_text = 2131099964;
    public static final int popup_cancel_black_text = 2131099965;
    public static final int popup_go_profile_text = 2131099966;
    public static final int popup_message_clear = 2131099967;
    public static final int popup_message_ignore_unread = 2131099968;
    public static final int popup_report_text = 2131099969;
    public static final int popup_vedio_introduce_text = 2131099970;
    /**
     * The profile_ names span 2131099971 (0x143) to profile_weixin_title at 2131099988 (0x154),
     * which is 18 ids. The tab-related profile_tab_ names sit inside that range.
     */
    public static final int profile_favorite_failure = 2131099971;
    public static final int profile_friend_no_content_text = 2131099972;
    public static final int profile_friend_title = 2131099973;
    public static final int profile_id_certification_title = 2131099974;
    public static final int profile_invite_text = 2131099975;
    public static final int profile_person_no_content_text = 2131099976;
    public static final int profile_person_title = 2131099977;
    public static final int profile_present_no_content_text = 2131099978;
    public static final int profile_present_title = 2131099979;
    public static final int profile_tab_chat_text = 2131099980;
    public static final int profile_tab_favorite_already_text = 2131099981;
    public static final int profile_tab_favorite_text = 2131099982;
    public static final int profile_tab_hello_already_text = 2131099983;
    public static final int profile_tab_hello_text = 2131099984;
    public static final int profile_tab_present_text = 2131099985;
    public static final int profile_vedio_certification_title = 2131099986;
    public static final int profile_weixin_click_to_see = 2131099987;
    public static final int profile_weixin_title = 2131099988;
    public static final int publish = 2131099989;
    public static final int publish_reflash = 2131099990;
    public static final int publishnow = 2131099991;
    public static final int publishpersonals = 2131099992;
    /**
     * The four pull_refresh_ constants are entries 0x159 to 0x15C (2131099993 to 2131099996). The
     * rank_ names begin right after at 0x15D.
     */
    public static final int pull_refresh_begin = 2131099993;
    public static final int pull_refresh_complete = 2131099994;
    public static final int pull_refresh_pull = 2131099995;
    public static final int pull_refresh_release = 2131099996;
    public static final int rank_beauty_text = 2131099997;
    public static final int rank_boy_text = 2131099998;
    public static final int rank_girl_text = 2131099999;
    /**
     * The decimal value rolls over to 2131100000 here, but the id is still just the next entry:
     * 2131100000 minus 2131099648 is 352, which is 0x160, one more than rank_girl_text at 0x15F.
     */
    public static final int rank_rich_text = 2131100000;
    public static final int rank_sex_conflict_man = 2131100001;
    public static final int rank_sex_conflict_woman = 2131100002;
    public static final int rankings = 2131100003;
    public static final int recommend_tip_text = 2131100004;
    public static final int reflash_rank = 2131100005;
    /**
     * The register_ names run from 2131100006 (0x166) to register_woman_text at 2131100021
     * (0x175), which is 16 consecutive ids.
     */
    public static final int register_audio_discount_text = 2131100006;
    public static final int register_audio_example_hello_text = 2131100007;
    public static final int register_audio_example_like_text = 2131100008;
    public static final int register_audio_example_text = 2131100009;
    public static final int register_audio_price_text = 2131100010;
    public static final int register_audio_record_pause_text = 2131100011;
    public static final int register_audio_record_play_text = 2131100012;
    public static final int register_audio_sound_me_text = 2131100013;
    public static final int register_audio_start_record_text = 2131100014;
    public static final int register_audio_title = 2131100015;
    public static final int register_man_text = 2131100016;
    public static final int register_perfect_data_text = 2131100017;
    public static final int register_skip_text = 2131100018;
    public static final int register_user_protocol_prefix_text = 2131100019;
    public static final int register_user_protocol_text = 2131100020;
    public static final int register_woman_text = 2131100021;
    public static final int report_hint_content_text = 2131100022;
    public static final int report_message_empty = 2131100023;
    public static final int report_message_failure = 2131100024;
    public static final int report_message_success = 2131100025;
    public static final int roblist_not_sufficient_funds = 2131100026;
    public static final int roblist_toast_message = 2131100027;
    /**
     * search is 2131100028 (0x17C), and the search_ names continue to 2131100040 (0x188). The
     * setting_ names then follow from 2131100041 (0x189) to 2131100053 (0x195).
     */
    public static final int search = 2131100028;
    public static final int search_addr_title = 2131100029;
    public static final int search_age_title = 2131100030;
    public static final int search_car_title = 2131100031;
    public static final int search_edu_title = 2131100032;
    public static final int search_height_title = 2131100033;
    public static final int search_house_title = 2131100034;
    public static final int search_income_title = 2131100035;
    public static final int search_location_title = 2131100036;
    public static final int search_non_exclusive_text = 2131100037;
    public static final int search_sign_title = 2131100038;
    public static final int search_vip_tip_title = 2131100039;
    public static final int search_weixin_title = 2131100040;
    public static final int setting_about_title = 2131100041;
    public static final int setting_account_title = 2131100042;
    public static final int setting_clear_title = 2131100043;
    public static final int setting_debug_user_title = 2131100044;
    public static final int setting_debug_version_title = 2131100045;
    public static final int setting_feedback_title = 2131100046;
    public static final int setting_logout_button_text = 2131100047;
    public static final int setting_phone_title = 2131100048;
    public static final int setting_reply_title = 2131100049;
    public static final int setting_share_title = 2131100050;
    public static final int setting_sound_title = 2131100051;
    public static final int setting_userguide_title = 2131100052;
    public static final int setting_version_title = 2131100053;
    public static final int sound_time = 2131100054;
    public static final int splite = 2131100055;
    public static final int status_bar_notification_info_overflow = 2131100056;
    /**
     * The tab_ names cover 2131100057 (0x199) to tab_message_text at 2131100076 (0x1AC). That
     * includes the tab_me_ sub-group from 2131100059 to 2131100075.
     */
    public static final int tab_discover_text = 2131100057;
    public static final int tab_home_text = 2131100058;
    public static final int tab_me_favorite_title = 2131100059;
    public static final int tab_me_gift_title = 2131100060;
    public static final int tab_me_gold_title = 2131100061;
    public static final int tab_me_goto_rank_text = 2131100062;
    public static final int tab_me_header_setting_text = 2131100063;
    public static final int tab_me_horn_title = 2131100064;
    public static final int tab_me_id_certification_title = 2131100065;
    public static final int tab_me_id_title = 2131100066;
    public static final int tab_me_integral_title = 2131100067;
    public static final int tab_me_limit_discount_text = 2131100068;
    public static final int tab_me_message_title = 2131100069;
    public static final int tab_me_sort_title = 2131100070;
    public static final int tab_me_task_title = 2131100071;
    public static final int tab_me_text = 2131100072;
    public static final int tab_me_vedio_certification_title = 2131100073;
    public static final int tab_me_vip_title = 2131100074;
    public static final int tab_me_visit_title = 2131100075;
    public static final int tab_message_text = 2131100076;
    /**
     * The title_activity_ names form a run of 50 ids, from 2131100077 (0x1AD) to
     * title_activity_welcome at 2131100126 (0x1DE).
     */
    public static final int title_activity_account_possword = 2131100077;
    public static final int title_activity_avatar_clip = 2131100078;
    public static final int title_activity_back_password = 2131100079;
    public static final int title_activity_boy_register = 2131100080;
    public static final int title_activity_burn_image_edit = 2131100081;
    public static final int title_activity_burn_image_view = 2131100082;
    public static final int title_activity_chat = 2131100083;
    public static final int title_activity_debug_user = 2131100084;
    public static final int title_activity_discover_like_me = 2131100085;
    public static final int title_activity_discover_truth = 2131100086;
    public static final int title_activity_girl_register = 2131100087;
    public static final int title_activity_header_certification = 2131100088;
    public static final int title_activity_horn = 2131100089;
    public static final int title_activity_horn_send_message = 2131100090;
    public static final int title_activity_image_upload = 2131100091;
    public static final int title_activity_integrity_certification = 2131100092;
    public static final int title_activity_login = 2131100093;
    public static final int title_activity_main = 2131100094;
    public static final int title_activity_me_audio = 2131100095;
    public static final int title_activity_me_edit = 2131100096;
    public static final int title_activity_me_favorite = 2131100097;
    public static final int title_activity_me_favorite_else = 2131100098;
    public static final int title_activity_me_image = 2131100099;
    public static final int title_activity_me_present = 2131100100;
    public static final int title_activity_me_setting = 2131100101;
    public static final int title_activity_me_video = 2131100102;
    public static final int title_activity_me_visit = 2131100103;
    public static final int title_activity_message_notices = 2131100104;
    public static final int title_activity_modfity_possword = 2131100105;
    public static final int title_activity_my_rank = 2131100106;
    public static final int title_activity_personal_sort = 2131100107;
    public static final int title_activity_phone_certification = 2131100108;
    public static final int title_activity_present_mall = 2131100109;
    public static final int title_activity_present_open = 2131100110;
    public static final int title_activity_present_user = 2131100111;
    public static final int title_activity_profile = 2131100112;
    public static final int title_activity_profile_album = 2131100113;
    public static final int title_activity_profile_album_list = 2131100114;
    public static final int title_activity_profile_info_tag = 2131100115;
    public static final int title_activity_profile_report = 2131100116;
    public static final int title_activity_profile_video = 2131100117;
    public static final int title_activity_recommend = 2131100118;
    public static final int title_activity_register = 2131100119;
    public static final int title_activity_search = 2131100120;
    public static final int title_activity_search_result = 2131100121;
    public static final int title_activity_setting_reply = 2131100122;
    public static final int title_activity_task = 2131100123;
    public static final int title_activity_task_finish_tip = 2131100124;
    public static final int title_activity_user_info = 2131100125;
    public static final int title_activity_welcome = 2131100126;
    /**
     * The toast_ names span 2131100127 (0x1DF) to toast_user_not_exist_text at 2131100175.
     * 2131100175 minus 2131099648 is 527, which is 0x20F, so this group holds 49 ids.
     */
    public static final int toast__record_powers_text = 2131100127;
    public static final int toast_account_empty_text = 2131100128;
    public static final int toast_account_entry_illegal_text = 2131100129;
    public static final int toast_add_black_failure = 2131100130;
    public static final int toast_already_add_black_text = 2131100131;
    public static final int toast_already_anwser_text = 2131100132;
    public static final int toast_already_copy_text = 2131100133;
    public static final int toast_already_delete_black_text = 2131100134;
    public static final int toast_black_tip_text = 2131100135;
    public static final int toast_buy_success_text = 2131100136;
    public static final int toast_create_truth_failure_text = 2131100137;
    public static final int toast_delete_failure_text = 2131100138;
    public static final int toast_delete_imag_failure_text = 2131100139;
    public static final int toast_delete_success_text = 2131100140;
    public static final int toast_favorite_data_failure_text = 2131100141;
    public static final int toast_identifying_success_text = 2131100142;
    public static final int toast_imag_load_failure_text = 2131100143;
    public static final int toast_login_failure_text = 2131100144;
    public static final int toast_max_sound_time_text = 2131100145;
    public static final int toast_nick_tooshor_text = 2131100146;
    public static final int toast_not_edit_data_text = 2131100147;
    public static final int toast_off_net_tip_text = 2131100148;
    public static final int toast_only_input_chinese_text = 2131100149;
    public static final int toast_password_empty_text = 2131100150;
    public static final int toast_please_open_sound_power_text = 2131100151;
    public static final int toast_please_write_phone_text = 2131100152;
    public static final int toast_please_write_right_phone_text = 2131100153;
    public static final int toast_point_text = 2131100154;
    public static final int toast_power_again_tip_text = 2131100155;
    public static final int toast_private_truth_condition_text = 2131100156;
    public static final int toast_save_failure_text = 2131100157;
    public static final int toast_send_image_failure_text = 2131100158;
    public static final int toast_send_sound_failure_text = 2131100159;
    public static final int toast_send_success_text = 2131100160;
    public static final int toast_send_upload_imag_success_text = 2131100161;
    public static final int toast_sensitive_word_text = 2131100162;
    public static final int toast_sound_to_shorte_text = 2131100163;
    public static final int toast_submit_failure_text = 2131100164;
    public static final int toast_submit_record_failure_text = 2131100165;
    public static final int toast_submit_record_success_text = 2131100166;
    public static final int toast_truth_more_tip_text = 2131100167;
    public static final int toast_truth_to_much_text = 2131100168;
    public static final int toast_update_failure_text = 2131100169;
    public static final int toast_update_success_text = 2131100170;
    public static final int toast_upload_failure_try_later_text = 2131100171;
    public static final int toast_upload_head_success_go_text = 2131100172;
    public static final int toast_upload_head_success_text = 2131100173;
    public static final int toast_upload_imag_reviewging_text = 2131100174;
    public static final int toast_user_not_exist_text = 2131100175;
    /**
     * The update_ constants take 2131100176 (0x210) to update_checking at 2131100182 (0x216).
     * updating_your_power then continues at 0x217.
     */
    public static final int update_already_latest_version = 2131100176;
    public static final int update_check_failure = 2131100177;
    public static final int update_check_find_new_version = 2131100178;
    public static final int update_check_start_download = 2131100179;
    public static final int update_check_start_downloading = 2131100180;
    public static final int update_check_text = 2131100181;
    public static final int update_checking = 2131100182;
    public static final int updating_your_power = 2131100183;
    public static final int user_content = 2131100184;
    public static final int webview_phone_security_message = 2131100185;
    public static final int youhavenot = 2131100186;
    /**
     * This is the largest value in the class, 2131100187, which is 0x7F06021B (entry 539). It
     * stays far below Integer.MAX_VALUE, 2147483647, because the top byte 0x7F leaves the sign bit
     * clear, so every constant here is a positive int.
     */
    public static final int zzf_girl_register_1_question = 2131100187;
}
