/*
 * Maps each layout resource name to a fixed int ID, with one public static final field per layout
 * and no methods or mutable state. The IDs run without gaps from 2130968576 to 2130968764, one
 * step per field in name order, so the 189 fields cover that range once each. Other code can
 * choose a layout by name through these constants instead of writing the number, for example by
 * passing one to Android's Activity.setContentView or LayoutInflater.inflate.
 */
package com.brivonex.marriage.platform;

/**
 * The class holds only constants, so it needs no instance; the implicit public constructor Java
 * adds still allows one, but an instance carries nothing. Each field is a compile-time constant,
 * so javac copies its value into every class that reads it rather than loading this class at run
 * time. If a value here changes, those classes keep the old number until they are compiled again.
 */
public final class R$layout {
	/**
	 * This is the first and lowest ID: 2130968576 is 0x7F040000 in hex. Every later field equals
	 * this value plus its position in the list, counting this field as zero.
	 */
	public static final int abc_action_bar_title_item = 2130968576;
	public static final int abc_action_bar_up_container = 2130968577;
	public static final int abc_action_bar_view_list_nav_layout = 2130968578;
	public static final int abc_action_menu_item_layout = 2130968579;
	public static final int abc_action_menu_layout = 2130968580;
	public static final int abc_action_mode_bar = 2130968581;
	public static final int abc_action_mode_close_item_material = 2130968582;
	public static final int abc_activity_chooser_view = 2130968583;
	public static final int abc_activity_chooser_view_list_item = 2130968584;
	public static final int abc_alert_dialog_material = 2130968585;
	public static final int abc_dialog_title_material = 2130968586;
	public static final int abc_expanded_menu_layout = 2130968587;
	public static final int abc_list_menu_item_checkbox = 2130968588;
	public static final int abc_list_menu_item_icon = 2130968589;
	public static final int abc_list_menu_item_layout = 2130968590;
	public static final int abc_list_menu_item_radio = 2130968591;
	public static final int abc_popup_menu_item_layout = 2130968592;
	public static final int abc_screen_content_include = 2130968593;
	public static final int abc_screen_simple = 2130968594;
	public static final int abc_screen_simple_overlay_action_mode = 2130968595;
	public static final int abc_screen_toolbar = 2130968596;
	public static final int abc_search_dropdown_item_icons_2line = 2130968597;
	public static final int abc_search_view = 2130968598;
	public static final int abc_select_dialog_material = 2130968599;
	public static final int abc_simple_dropdown_hint = 2130968600;
	/**
	 * Names are in character order, so account follows the abc_ group because the second letters
	 * compare 'b' before 'c'. Because the IDs track this order, a field placed between two others
	 * would push every later value up by one to keep the run without gaps.
	 */
	public static final int account = 2130968601;
	/**
	 * A name that extends another one sorts right after it, so account_list_item follows account
	 * and takes the next number, 2130968602.
	 */
	public static final int account_list_item = 2130968602;
	public static final int activity_avatar_clip = 2130968603;
	/**
	 * activity_boy_register here and zzf_activity_boy_register near the end are separate
	 * constants, 2130968604 and 2130968759, so using one in place of the other selects a different
	 * layout.
	 */
	public static final int activity_boy_register = 2130968604;
	public static final int activity_burn_image_edit = 2130968605;
	public static final int activity_burn_image_view = 2130968606;
	public static final int activity_certification = 2130968607;
	public static final int activity_chat = 2130968608;
	public static final int activity_chat_avatar_upload = 2130968609;
	public static final int activity_chat_received = 2130968610;
	public static final int activity_chat_recommend = 2130968611;
	public static final int activity_chat_send = 2130968612;
	public static final int activity_debug_user = 2130968613;
	public static final int activity_fullscreen_image_view = 2130968614;
	public static final int activity_girl_register = 2130968615;
	public static final int activity_horn = 2130968616;
	public static final int activity_horn_grid_item = 2130968617;
	public static final int activity_horn_send_message = 2130968618;
	public static final int activity_image_upload = 2130968619;
	public static final int activity_like_me = 2130968620;
	public static final int activity_login = 2130968621;
	/**
	 * As a worked example of the pattern, activity_main sits 46 places after the first field, so
	 * its ID is 2130968576 + 46 = 2130968622, as written.
	 */
	public static final int activity_main = 2130968622;
	public static final int activity_me_album_grid_item = 2130968623;
	public static final int activity_me_album_grid_item_add = 2130968624;
	public static final int activity_me_audio = 2130968625;
	public static final int activity_me_edit = 2130968626;
	public static final int activity_me_edit_friend_condition = 2130968627;
	public static final int activity_me_favorite = 2130968628;
	public static final int activity_me_present = 2130968629;
	public static final int activity_me_video_capture = 2130968630;
	public static final int activity_me_video_play = 2130968631;
	public static final int activity_me_visit = 2130968632;
	public static final int activity_message_notice_list_item = 2130968633;
	public static final int activity_message_notices = 2130968634;
	public static final int activity_multi_default = 2130968635;
	public static final int activity_my_rank = 2130968636;
	public static final int activity_present_mall = 2130968637;
	public static final int activity_present_mall_item = 2130968638;
	public static final int activity_present_user_item = 2130968639;
	public static final int activity_profile = 2130968640;
	public static final int activity_profile_album = 2130968641;
	public static final int activity_profile_album_gallery = 2130968642;
	public static final int activity_profile_album_gallery_item = 2130968643;
	public static final int activity_profile_album_gallery_item_big = 2130968644;
	public static final int activity_profile_album_grid_item = 2130968645;
	public static final int activity_profile_album_gridview_header = 2130968646;
	public static final int activity_profile_info_tag = 2130968647;
	public static final int activity_profile_other_album = 2130968648;
	public static final int activity_profile_photo_item = 2130968649;
	public static final int activity_profile_photo_round_item = 2130968650;
	public static final int activity_profile_present_item = 2130968651;
	public static final int activity_profile_report = 2130968652;
	public static final int activity_profile_video = 2130968653;
	public static final int activity_recommend = 2130968654;
	public static final int activity_recommend_list_item = 2130968655;
	public static final int activity_register = 2130968656;
	public static final int activity_register_audio = 2130968657;
	public static final int activity_search = 2130968658;
	public static final int activity_search_result = 2130968659;
	public static final int activity_setting = 2130968660;
	public static final int activity_setting_reply = 2130968661;
	public static final int activity_start = 2130968662;
	public static final int activity_task = 2130968663;
	public static final int activity_task_list_item = 2130968664;
	public static final int activity_user_guide = 2130968665;
	public static final int activity_webview = 2130968666;
	/**
	 * app_header begins the app_ block right after the last activity_ entry; the activity_ names
	 * fill 2130968603 through 2130968666, which is 64 consecutive IDs.
	 */
	public static final int app_header = 2130968667;
	public static final int app_list_empty = 2130968668;
	public static final int app_list_footer = 2130968669;
	public static final int app_list_loading = 2130968670;
	/**
	 * cercification_headerphoto comes before the certification_ entries because, at the fourth
	 * character, 'c' sorts before 't'. References must match this name exactly, and it takes ID
	 * 2130968671.
	 */
	public static final int cercification_headerphoto = 2130968671;
	public static final int certification_identity_card = 2130968672;
	public static final int certification_phone = 2130968673;
	public static final int cube_ptr_classic_default_header = 2130968674;
	public static final int cube_ptr_simple_loading = 2130968675;
	public static final int demo_comm_title = 2130968676;
	public static final int dialog_loading = 2130968677;
	public static final int dialog_recording = 2130968678;
	public static final int dialog_task = 2130968679;
	public static final int dialog_update = 2130968680;
	public static final int eyeedittexv = 2130968681;
	/**
	 * The fragment_ names form one contiguous block of 25 IDs, 2130968682 through 2130968706,
	 * ending at fragment_user_guide.
	 */
	public static final int fragment_favorite_list = 2130968682;
	public static final int fragment_favorite_list_item = 2130968683;
	public static final int fragment_home_nearby = 2130968684;
	public static final int fragment_home_recommend = 2130968685;
	public static final int fragment_me_present_list_item = 2130968686;
	/**
	 * fragment_multi_image precedes fragment_multi_list_item_camera because 'i' sorts before 'l'
	 * after the shared fragment_multi_ prefix, so it gets the lower ID, 2130968687.
	 */
	public static final int fragment_multi_image = 2130968687;
	public static final int fragment_multi_list_item_camera = 2130968688;
	public static final int fragment_multi_list_item_folder = 2130968689;
	public static final int fragment_multi_list_item_image = 2130968690;
	public static final int fragment_nearby_list_item = 2130968691;
	public static final int fragment_personals_sort = 2130968692;
	public static final int fragment_personals_sort_list_item = 2130968693;
	public static final int fragment_present_list = 2130968694;
	public static final int fragment_rank_rich = 2130968695;
	public static final int fragment_rank_rich_list_item = 2130968696;
	public static final int fragment_recommend_list_item = 2130968697;
	public static final int fragment_recommend_list_item_vip = 2130968698;
	public static final int fragment_search_list_item = 2130968699;
	/**
	 * These fields are constant variables, so they can serve as case labels in a switch over an
	 * int layout ID; for example, case fragment_tab_home matches 2130968700.
	 */
	public static final int fragment_tab_home = 2130968700;
	public static final int fragment_tab_me = 2130968701;
	public static final int fragment_tab_message = 2130968702;
	public static final int fragment_tab_message_list_item = 2130968703;
	public static final int fragment_tab_notice = 2130968704;
	public static final int fragment_tab_rank = 2130968705;
	public static final int fragment_user_guide = 2130968706;
	public static final int gridviewtags_itme = 2130968707;
	public static final int home_recommend_list_item = 2130968708;
	public static final int include_header = 2130968709;
	public static final int include_profile_video = 2130968710;
	public static final int indicator_layout = 2130968711;
	public static final int less_app_update_notification = 2130968712;
	public static final int likes_list_item = 2130968713;
	public static final int me_image = 2130968714;
	public static final int me_video_capture_view = 2130968715;
	public static final int modtify_password = 2130968716;
	public static final int multi_cmp_customer_actionbar = 2130968717;
	public static final int notification_media_action = 2130968718;
	public static final int notification_media_cancel_action = 2130968719;
	public static final int notification_template_big_media = 2130968720;
	public static final int notification_template_big_media_narrow = 2130968721;
	public static final int notification_template_lines = 2130968722;
	public static final int notification_template_media = 2130968723;
	public static final int notification_template_part_chronometer = 2130968724;
	public static final int notification_template_part_time = 2130968725;
	public static final int pay_external = 2130968726;
	public static final int pay_main = 2130968727;
	public static final int personals_sort = 2130968728;
	public static final int render_type_default = 2130968729;
	public static final int render_type_text = 2130968730;
	public static final int select_dialog_item_material = 2130968731;
	public static final int select_dialog_multichoice_material = 2130968732;
	public static final int select_dialog_singlechoice_material = 2130968733;
	public static final int slider_layout = 2130968734;
	public static final int support_simple_spinner_dropdown_item = 2130968735;
	public static final int toask_task = 2130968736;
	public static final int view_bottom_pop_item_bottom = 2130968737;
	public static final int view_bottom_pop_item_center = 2130968738;
	public static final int view_bottom_pop_item_divider = 2130968739;
	public static final int view_bottom_pop_item_single = 2130968740;
	public static final int view_bottom_pop_item_top = 2130968741;
	public static final int view_bottom_pop_window = 2130968742;
	public static final int view_dialog_beauty = 2130968743;
	public static final int view_dialog_buy_present = 2130968744;
	public static final int view_dialog_select = 2130968745;
	public static final int view_dialog_select_scope = 2130968746;
	public static final int widget_chat_listview_pull_header = 2130968747;
	public static final int widget_dialog_common = 2130968748;
	public static final int widget_dialog_common_list_item = 2130968749;
	public static final int widget_emoji_grid_item = 2130968750;
	public static final int widget_form_select_view = 2130968751;
	public static final int widget_form_select_view_item = 2130968752;
	public static final int widget_header_view = 2130968753;
	public static final int widget_listview_pull_header = 2130968754;
	public static final int widget_rank_top_layout = 2130968755;
	/**
	 * widget_register_choice_button, ID 2130968756, and zzf_widget_register_choice_button, ID
	 * 2130968764, are distinct constants, like the boy_register pair above.
	 */
	public static final int widget_register_choice_button = 2130968756;
	public static final int widget_slide_card_item = 2130968757;
	public static final int widget_slide_layout = 2130968758;
	/**
	 * The zzf_ names sort last because 'z' comes after every other leading letter used here, so
	 * they take the top six IDs, 2130968759 through 2130968764.
	 */
	public static final int zzf_activity_boy_register = 2130968759;
	public static final int zzf_activity_login = 2130968760;
	public static final int zzf_girl_register_basic_info = 2130968761;
	public static final int zzf_girl_register_guide1 = 2130968762;
	public static final int zzf_girl_register_guide2 = 2130968763;
	/**
	 * This is the last and highest ID: 2130968764 is 0x7F0400BC, 188 places after the first field,
	 * so the class holds 189 layouts. Every value stays far below Integer.MAX_VALUE (2147483647),
	 * so the sequence does not overflow int.
	 */
	public static final int zzf_widget_register_choice_button = 2130968764;
}
