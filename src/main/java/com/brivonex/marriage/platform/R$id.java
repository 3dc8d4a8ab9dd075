/*
 * Maps 792 names to fixed int values through public static final int fields, so other code can
 * refer to an identifier by name instead of writing its number. The class has no methods and no
 * instance state. Each field is a constant variable set from a literal, so reading one needs no
 * object, does not trigger initialization of this class, and follows no call order. The
 * declarations are listed in character-code order of their names: uppercase comes before
 * lowercase, and underscore comes after capitals but before lowercase. The values follow a
 * separate order, so neighbouring names often do not hold neighbouring numbers.
 */
package com.brivonex.marriage.platform;

/**
 * Being final and holding only static constants, the class works as a namespace; its implicit
 * public constructor would only create an object with no state. Every field is a compile-time
 * constant, so its value is copied into each class that uses it when that class is compiled.
 * Changing a number here therefore has no effect on already built callers until they are rebuilt.
 * The values can also serve as switch case labels, where two names sharing one value in the same
 * switch would be rejected as duplicate labels.
 */
public final class R$id {
    /**
     * Accordion through ZoomOutSlide hold the consecutive values 2131558435 to 2131558450, one
     * step apart and in the same order as their names. That gives 2131558450 - 2131558435 + 1 = 16
     * names. Their capitalised names sort ahead of every lowercase name, because uppercase letters
     * have lower character codes, which is why the list opens with them rather than with
     * about_container.
     */
    public static final int Accordion = 2131558435;
    public static final int Background2Foreground = 2131558436;
    public static final int CubeIn = 2131558437;
    public static final int Default = 2131558438;
    public static final int DepthPage = 2131558439;
    public static final int Fade = 2131558440;
    public static final int FlipHorizontal = 2131558441;
    public static final int FlipPage = 2131558442;
    public static final int Foreground2Background = 2131558443;
    public static final int RotateDown = 2131558444;
    public static final int RotateUp = 2131558445;
    public static final int Stack = 2131558446;
    public static final int Tablet = 2131558447;
    public static final int ZoomIn = 2131558448;
    public static final int ZoomOut = 2131558449;
    public static final int ZoomOutSlide = 2131558450;
    /**
     * about_container and about_title hold 2131558888 and 2131558889, with the container one below
     * its title. The same container-then-title pairing runs through the clear_, shere_, version_,
     * userguide_ and feedback_ pairs. Together these pairs fill 2131558882 to 2131558893 in the
     * value order clear, shere, version, about, userguide, feedback, which is not their name
     * order.
     */
    public static final int about_container = 2131558888;
    public static final int about_title = 2131558889;
    /**
     * A shared prefix does not imply nearby values. account holds 2131558548, while
     * account_container holds 2131558532, 16 lower, and account_imgv and account_lisv sit at
     * 2131558676 and 2131558678. Arithmetic on one of these fields would land on unrelated names,
     * so refer to each value by its own field.
     */
    public static final int account = 2131558548;
    /**
     * account_container, account_title and account_edit take 2131558532 to 2131558534, and
     * myaccount_texv follows at 2131558535. password_ and repassword_ then repeat the container,
     * title, edit order at 2131558536 to 2131558538 and 2131558539 to 2131558541. The stretch ends
     * before modtify_container at 2131558542, so these ten names fill ten consecutive values.
     */
    public static final int account_container = 2131558532;
    public static final int account_edit = 2131558534;
    public static final int account_imgv = 2131558676;
    public static final int account_lisv = 2131558678;
    public static final int account_tip_text = 2131558545;
    public static final int account_title = 2131558533;
    public static final int acount_tip = 2131558544;
    /**
     * action0 opens the consecutive run 2131559121 to 2131559131. Its value order is action0,
     * cancel_action, status_bar_latest_event_content, media_actions, action_divider, line1,
     * chronometer, text2, line3, info and end_padder. Their names scatter across the alphabet, so
     * only the values show them as one block of eleven.
     */
    public static final int action0 = 2131559121;
    public static final int action_bar = 2131558517;
    /**
     * action_bar_activity_content holds 2131558400. The block up to 2131558409 continues with
     * action_bar_spinner, action_menu_divider, action_menu_presenter, home,
     * item_touch_helper_previous_elevation, progress_circular, progress_horizontal,
     * split_action_bar and up. From 2131558410 on, listMode, normal and tabMode carry the sequence
     * forward, followed by disableHome through useLogo at 2131558413 to 2131558419.
     */
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558516;
    public static final int action_bar_root = 2131558512;
    public static final int action_bar_spinner = 2131558401;
    public static final int action_bar_subtitle = 2131558489;
    public static final int action_bar_title = 2131558488;
    public static final int action_container = 2131559090;
    public static final int action_context_bar = 2131558518;
    public static final int action_divider = 2131559125;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_mode_bar = 2131558514;
    public static final int action_mode_bar_stub = 2131558513;
    public static final int action_mode_close_button = 2131558490;
    public static final int actions = 2131558561;
    public static final int activity_chooser_view_content = 2131558491;
    public static final int ad_close = 2131559188;
    public static final int add = 2131558608;
    public static final int add_audio_container = 2131558613;
    public static final int add_in_audio = 2131558614;
    public static final int add_medio = 2131558828;
    public static final int add_photo = 2131558791;
    public static final int addr = 2131558715;
    public static final int age = 2131558669;
    public static final int age_wheel = 2131558865;
    public static final int album = 2131558622;
    public static final int alertTitle = 2131558501;
    /**
     * always, collapseActionView, ifRoom, never and withText take 2131558423 to 2131558427 in name
     * order. They come right after beginning, end and middle at 2131558420 to 2131558422, and
     * invisible and visible follow at 2131558428 and 2131558429. Within each of these small runs,
     * values rise with the names.
     */
    public static final int always = 2131558423;
    public static final int audio = 2131558606;
    /**
     * audio_1 belongs to the block 2131558981 to 2131558990, whose value order is photo_1, like_1,
     * hot_1, icons_1, vip_1, sex_1, wechat_1, video_1, audio_1, name_1. The _2 and _3 names repeat
     * that order ten higher each time, so audio_2 is 2131558999 and audio_3 is 2131559009.
     * photo_2_container and photo_3_container close the block at 2131559011 and 2131559012.
     */
    public static final int audio_1 = 2131558989;
    public static final int audio_2 = 2131558999;
    public static final int audio_3 = 2131559009;
    /**
     * audio_already_container through audio_record_pause fill 2131558693 to 2131558712 in an order
     * that follows neither the names nor a single prefix. For example, audio_play_wrapper is
     * 2131558695, audio_play is 2131558696 and audio_pause is 2131558697. audio_upload_container
     * at 2131558708 sits among the audio_record_ names, between audio_record_text at 2131558707
     * and audio_record_again at 2131558709.
     */
    public static final int audio_already_container = 2131558693;
    public static final int audio_already_container_sub = 2131558694;
    public static final int audio_container = 2131558611;
    public static final int audio_loading = 2131558773;
    public static final int audio_none = 2131558701;
    public static final int audio_pause = 2131558697;
    public static final int audio_play = 2131558696;
    public static final int audio_play_wrapper = 2131558695;
    public static final int audio_progress = 2131558699;
    public static final int audio_record = 2131558706;
    public static final int audio_record_again = 2131558709;
    public static final int audio_record_container = 2131558704;
    public static final int audio_record_pause = 2131558712;
    public static final int audio_record_play = 2131558711;
    public static final int audio_record_text = 2131558707;
    public static final int audio_record_upload = 2131558710;
    public static final int audio_record_wave = 2131558705;
    public static final int audio_recorded = 2131558703;
    public static final int audio_recording = 2131558702;
    public static final int audio_size = 2131558639;
    public static final int audio_text = 2131558700;
    public static final int audio_time = 2131558698;
    public static final int audio_upload_container = 2131558708;
    public static final int audio_view = 2131558638;
    public static final int audit = 2131558692;
    public static final int auth_edit_container = 2131558799;
    public static final int auth_mark_container = 2131558778;
    public static final int auth_mark_id = 2131558780;
    public static final int auth_mark_phone = 2131558779;
    public static final int auth_mark_video = 2131558781;
    public static final int avatar = 2131558636;
    /**
     * The avatar_ set runs avatar_imgv 2131558593, avatar_texv 2131558594, avatar_canget
     * 2131558595, img_pass_ratingBar 2131558596 and avatar_certification 2131558597.
     * identity_card_, phone_ and pp_ follow the same order of imgv, texv, canget, rating bar,
     * certification. Their rating bars are named idcard_pass_ratingBar, phone_pass_ratingBar and
     * info_ratingBar, so a search by prefix alone misses one member of every set except phone_.
     */
    public static final int avatar_canget = 2131558595;
    public static final int avatar_certification = 2131558597;
    public static final int avatar_imgv = 2131558593;
    public static final int avatar_texv = 2131558594;
    public static final int avatar_tip = 2131558629;
    public static final int avatar_upload = 2131558630;
    public static final int badge = 2131558747;
    public static final int basic_info = 2131558850;
    public static final int beginning = 2131558420;
    public static final int big = 2131558825;
    public static final int body = 2131558724;
    public static final int body_divider = 2131558840;
    public static final int bottom = 2131558456;
    public static final int boys_btn = 2131559137;
    /**
     * The _move names come first: burn_price_container_move through burn_price_move take
     * 2131558562 to 2131558565. The plain burn_price_container, title, min, max and seek names
     * follow at 2131558566 to 2131558570, then burn_title at 2131558571 and burn_switch at
     * 2131558572. The _move names have no max or seek counterpart, so the two sets do not match
     * one to one.
     */
    public static final int burn_price_container = 2131558566;
    public static final int burn_price_container_move = 2131558562;
    public static final int burn_price_max = 2131558569;
    public static final int burn_price_min = 2131558568;
    public static final int burn_price_min_move = 2131558564;
    public static final int burn_price_move = 2131558565;
    public static final int burn_price_seek = 2131558570;
    public static final int burn_price_title = 2131558567;
    public static final int burn_price_title_move = 2131558563;
    public static final int burn_switch = 2131558572;
    public static final int burn_title = 2131558571;
    public static final int buttonPanel = 2131558507;
    public static final int button_divider = 2131559165;
    public static final int buy = 2131558579;
    public static final int camera = 2131558623;
    public static final int cancel = 2131558551;
    public static final int cancel_action = 2131559122;
    public static final int cancel_butn = 2131559159;
    public static final int car = 2131558874;
    public static final int card_bottom_layout = 2131558659;
    public static final int card_left_btn = 2131558660;
    public static final int card_right_btn = 2131558661;
    public static final int cardview = 2131559084;
    public static final int category_btn = 2131558964;
    /**
     * center through centerTopCrop start the consecutive block 2131558463 to 2131558487, which
     * continues with endInside, the fit names, the left names, the right names and startInside.
     * Counting center, six more center names, endInside, four fit, six left, six right and
     * startInside gives 25. That matches 2131558487 - 2131558463 + 1, and inside the block the
     * values rise in name order.
     */
    public static final int center = 2131558463;
    public static final int centerBottom = 2131558464;
    public static final int centerBottomCrop = 2131558465;
    public static final int centerCrop = 2131558466;
    public static final int centerInside = 2131558467;
    public static final int centerTop = 2131558468;
    public static final int centerTopCrop = 2131558469;
    public static final int certification_arrow = 2131558801;
    public static final int certification_container_parent = 2131558798;
    public static final int certification_title = 2131558800;
    public static final int change_nickname = 2131558655;
    public static final int chat = 2131558858;
    public static final int check = 2131559135;
    public static final int checkbox = 2131558509;
    public static final int checkmark = 2131558969;
    public static final int chronometer = 2131559127;
    public static final int clamp = 2131558432;
    public static final int clear_container = 2131558882;
    public static final int clear_title = 2131558883;
    public static final int clipImageView = 2131558552;
    public static final int close = 2131559166;
    public static final int code_butn = 2131558925;
    public static final int code_edit = 2131558927;
    public static final int collapseActionView = 2131558424;
    public static final int commit = 2131559120;
    public static final int confim = 2131558947;
    public static final int confirm = 2131558550;
    public static final int container = 2131558971;
    public static final int content = 2131558637;
    public static final int contentPanel = 2131558502;
    public static final int content_container = 2131558577;
    public static final int content_container_parent = 2131558635;
    public static final int count = 2131558848;
    public static final int cover = 2131558966;
    public static final int credit_level_ratingBar = 2131558581;
    public static final int custom = 2131558506;
    public static final int customPanel = 2131558505;
    public static final int custom_container = 2131559164;
    public static final int daily_lisv = 2131558908;
    public static final int daily_texv = 2131558907;
    public static final int daimajia_indicator_wrapper = 2131559099;
    public static final int daimajia_slider_image = 2131559145;
    public static final int daimajia_slider_viewpager = 2131559149;
    public static final int data = 2131558960;
    public static final int data_container = 2131558959;
    /**
     * debug_container holds 2131558894. debug_version_container, debug_version_title,
     * debug_user_container and debug_user_title follow at 2131558895 to 2131558898, so version
     * precedes user by value although user precedes version by name. The reply_all_ and
     * reply_condition_ names continue straight on from 2131558899.
     */
    public static final int debug_container = 2131558894;
    public static final int debug_user_container = 2131558897;
    public static final int debug_user_title = 2131558898;
    public static final int debug_version_container = 2131558895;
    public static final int debug_version_title = 2131558896;
    public static final int decor_content_parent = 2131558515;
    public static final int default_activity_button = 2131558494;
    /**
     * The six default_ indicator names take 2131559150 to 2131559155 in the order center_bottom,
     * bottom_right, bottom_left, center_top, center_top_right, center_top_left, which differs from
     * their listed order. description_layout, description and daimajia_slider_viewpager sit just
     * below, at 2131559147 to 2131559149.
     */
    public static final int default_bottom_left_indicator = 2131559152;
    public static final int default_bottom_right_indicator = 2131559151;
    public static final int default_center_bottom_indicator = 2131559150;
    public static final int default_center_top_indicator = 2131559153;
    public static final int default_center_top_left_indicator = 2131559155;
    public static final int default_center_top_right_indicator = 2131559154;
    public static final int delete = 2131558549;
    public static final int description = 2131559148;
    public static final int description_layout = 2131559147;
    public static final int detail_arrow = 2131558787;
    public static final int detail_container = 2131558782;
    public static final int detail_group_title = 2131558716;
    /**
     * dialog, dropdown and wrap_content take 2131558451 to 2131558453, right after ZoomOutSlide.
     * triangle, underline, bottom and top follow at 2131558454 to 2131558457, then multiply,
     * screen, src_atop, src_in and src_over at 2131558458 to 2131558462, directly before center.
     * As a result, every value from 2131558400 to 2131558487 is used by some name in this list.
     */
    public static final int dialog = 2131558451;
    public static final int disableHome = 2131558413;
    public static final int discount_container = 2131558869;
    public static final int distance = 2131558973;
    public static final int divider = 2131558739;
    public static final int download_status = 2131558578;
    public static final int dropdown = 2131558452;
    public static final int edit = 2131558610;
    public static final int edit_container = 2131559163;
    public static final int edit_query = 2131558519;
    public static final int editmypersonals = 2131559143;
    public static final int edu = 2131558721;
    public static final int edu_divider = 2131558837;
    public static final int emoji = 2131558609;
    public static final int emoji_container = 2131558617;
    public static final int emoji_icon = 2131559167;
    public static final int emoji_indicator = 2131558619;
    public static final int emoji_viewpager = 2131558618;
    public static final int empty = 2131558673;
    public static final int empty_text = 2131558917;
    public static final int end = 2131558421;
    public static final int endInside = 2131558470;
    public static final int end_padder = 2131559131;
    public static final int enter = 2131559083;
    public static final int error = 2131558653;
    public static final int expand_activities_button = 2131558492;
    public static final int expanded_menu = 2131558508;
    public static final int extend_container = 2131558620;
    public static final int extend_emoji_container = 2131558616;
    public static final int eye_imgv = 2131558949;
    /**
     * far_love holds 2131558666, while far_love_divider holds 2131558843, so a divider value
     * cannot be derived from the value of the field whose prefix it shares. location_divider shows
     * how this one name shifts the offsets of the dividers above it.
     */
    public static final int far_love = 2131558666;
    public static final int far_love_divider = 2131558843;
    public static final int favorite = 2131558852;
    public static final int favorite_arrow_right = 2131559068;
    public static final int favorite_btn = 2131558738;
    /**
     * favorite_else_container holds 2131558926, beside phone_edit at 2131558924 and code_butn at
     * 2131558925. favorite_else_icon, favorite_else_title, favorite_arrow_right and
     * favorite_else_point_red sit at 2131559066 to 2131559069. A shared prefix therefore does not
     * keep a set of names within a narrow value range.
     */
    public static final int favorite_container = 2131558923;
    public static final int favorite_else_container = 2131558926;
    public static final int favorite_else_icon = 2131559066;
    public static final int favorite_else_point_red = 2131559069;
    public static final int favorite_else_title = 2131559067;
    public static final int favorited_btn = 2131558737;
    public static final int feedback_container = 2131558892;
    public static final int feedback_title = 2131558893;
    public static final int filter = 2131559016;
    public static final int finish_num = 2131558912;
    public static final int first_welcome_container = 2131559189;
    public static final int fitCenter = 2131558471;
    public static final int fitEnd = 2131558472;
    public static final int fitStart = 2131558473;
    public static final int fitXY = 2131558474;
    public static final int footer = 2131558963;
    public static final int footer_group_title = 2131558730;
    public static final int forget_btn = 2131558679;
    public static final int form_arrow_right = 2131559169;
    public static final int form_content = 2131558871;
    public static final int form_divider = 2131559168;
    public static final int form_title = 2131558872;
    public static final int form_value = 2131559170;
    public static final int fragment = 2131559136;
    public static final int fragment_container = 2131558745;
    public static final int fragment_rotate_header_with_listview_frame = 2131558627;
    public static final int fragments = 2131558689;
    public static final int friend_addr = 2131558731;
    public static final int friend_age = 2131558732;
    public static final int friend_arrow = 2131558817;
    public static final int friend_container_parent = 2131558813;
    public static final int friend_content = 2131558815;
    public static final int friend_edu = 2131558734;
    public static final int friend_height = 2131558733;
    public static final int friend_income = 2131558735;
    public static final int friend_no_content = 2131558816;
    public static final int friend_title = 2131558814;
    public static final int fullview = 2131558574;
    public static final int gift_container = 2131559070;
    public static final int gift_icon = 2131559071;
    public static final int gift_title = 2131559072;
    public static final int gifttag = 2131558691;
    public static final int girls_btn = 2131559138;
    public static final int go_btn = 2131558862;
    public static final int gold_arrow_right = 2131559044;
    public static final int gold_else_container = 2131559041;
    public static final int gold_else_icon = 2131559042;
    public static final int gold_else_title = 2131559043;
    public static final int gold_right_text = 2131559045;
    public static final int goodness_action = 2131558762;
    public static final int goodness_imgv = 2131558758;
    public static final int goodness_sort = 2131558761;
    public static final int goodness_status = 2131558760;
    public static final int goodness_title = 2131558759;
    public static final int goto_edit_profile = 2131559073;
    public static final int grid = 2131558961;
    public static final int grid_header = 2131558823;
    public static final int gridview = 2131558824;
    public static final int guide_basic_info = 2131558868;
    public static final int header = 2131558547;
    public static final int header_container = 2131559171;
    public static final int header_tab = 2131559013;
    public static final int headerphoto_imgv = 2131558920;
    public static final int height = 2131558714;
    public static final int hello = 2131558851;
    public static final int home = 2131558404;
    public static final int homeAsUp = 2131558414;
    /**
     * header_tab, home_recommend_btn, home_nearby_btn and filter occupy 2131559013 to 2131559016.
     * recommend comes before nearby by value, although nearby sorts first by name. me_container
     * continues the sequence at 2131559017.
     */
    public static final int home_nearby_btn = 2131559015;
    public static final int home_recommend_btn = 2131559014;
    public static final int honor_num = 2131558980;
    public static final int honor_text = 2131558979;
    public static final int honor_text_container = 2131558978;
    public static final int horn_container = 2131559058;
    public static final int horn_icon = 2131559059;
    public static final int horn_title = 2131559060;
    public static final int hot = 2131558788;
    public static final int hot_1 = 2131558983;
    public static final int hot_2 = 2131558993;
    public static final int hot_3 = 2131559003;
    public static final int house = 2131558726;
    public static final int house_divider = 2131558842;
    public static final int ic_arrow_right = 2131559021;
    public static final int icon = 2131558496;
    public static final int icon_container = 2131558746;
    public static final int icon_vip = 2131559019;
    public static final int icons_1 = 2131558984;
    public static final int icons_2 = 2131558994;
    public static final int icons_3 = 2131559004;
    /**
     * id_container, id_icon, id_text and id_title take 2131559027 to 2131559030 in that order.
     * message_else_, vip_else_, gold_else_ and integral_else_ repeat the same container, icon,
     * then title order, followed by arrow names, from 2131559031 to 2131559049.
     */
    public static final int id_container = 2131559027;
    public static final int id_edit = 2131558922;
    public static final int id_icon = 2131559028;
    public static final int id_text = 2131559029;
    public static final int id_title = 2131559030;
    public static final int idcard_pass_ratingBar = 2131558585;
    public static final int identity_card_canget = 2131558584;
    public static final int identity_card_certification = 2131558586;
    public static final int identity_card_imgv = 2131558582;
    public static final int identity_card_texv = 2131558583;
    public static final int ifRoom = 2131558425;
    public static final int ignore = 2131558945;
    public static final int ignoreupdata = 2131558946;
    public static final int image = 2131558493;
    public static final int imageView = 2131558554;
    public static final int image_grid = 2131558752;
    public static final int image_slide_panel = 2131558658;
    public static final int imagehead = 2131558553;
    public static final int img = 2131558575;
    public static final int imgTip = 2131559105;
    public static final int img_line = 2131559089;
    public static final int img_num = 2131558777;
    public static final int img_pass_ratingBar = 2131558596;
    public static final int income = 2131558723;
    public static final int income_divider = 2131558839;
    public static final int indicator = 2131558915;
    public static final int info = 2131559130;
    public static final int info_ratingBar = 2131558602;
    public static final int integral_arrow_right = 2131559049;
    public static final int integral_else_container = 2131559046;
    public static final int integral_else_icon = 2131559047;
    public static final int integral_else_title = 2131559048;
    public static final int intimacy = 2131558727;
    public static final int intimacy_divider = 2131558844;
    public static final int introduce_title = 2131558827;
    public static final int invisible = 2131558428;
    public static final int invite_image = 2131558775;
    public static final int item_button = 2131559157;
    public static final int item_content = 2131559158;
    public static final int item_photo = 2131558847;
    public static final int item_touch_helper_previous_elevation = 2131558405;
    public static final int job = 2131558722;
    public static final int job_divider = 2131558838;
    public static final int keyborad = 2131558612;
    public static final int last_login_time = 2131558789;
    public static final int left = 2131558736;
    public static final int leftBottom = 2131558475;
    public static final int leftBottomCrop = 2131558476;
    public static final int leftCenter = 2131558477;
    public static final int leftCenterCrop = 2131558478;
    public static final int leftTop = 2131558479;
    public static final int leftTopCrop = 2131558480;
    public static final int left_text = 2131559172;
    public static final int less_app_update_progress_block = 2131559102;
    public static final int less_app_update_progress_icon = 2131559100;
    public static final int less_app_update_progress_text = 2131559101;
    public static final int less_app_update_progressbar = 2131559103;
    public static final int like = 2131558970;
    public static final int like_1 = 2131558982;
    public static final int like_2 = 2131558992;
    public static final int like_3 = 2131559002;
    public static final int like_container = 2131559091;
    public static final int like_icon = 2131559093;
    public static final int like_title = 2131559092;
    public static final int line1 = 2131559126;
    public static final int line3 = 2131559129;
    public static final int listMode = 2131558410;
    public static final int list_container = 2131558875;
    public static final int list_header = 2131558953;
    public static final int list_item = 2131558495;
    public static final int listview = 2131558628;
    public static final int listview_parent = 2131558952;
    public static final int ll_title_text = 2131558935;
    public static final int loading = 2131558751;
    public static final int loadingContent = 2131558906;
    public static final int loading_bar = 2131559146;
    public static final int location = 2131558717;
    /**
     * location_divider is 2131558833, which is 116 above location at 2131558717. sign, weight,
     * user_blood_type, edu, job, income, body, marriage and house keep the same 116 gap to their
     * _divider names. far_love_divider then takes 2131558843, so intimacy at 2131558727 sits 117
     * below intimacy_divider at 2131558844, and parents_live and want_child have the same 117 gap.
     * height and addr have no _divider name.
     */
    public static final int location_divider = 2131558833;
    public static final int log = 2131558944;
    public static final int login_btn = 2131558680;
    public static final int login_content = 2131558674;
    public static final int logo = 2131558864;
    public static final int marriage = 2131558725;
    public static final int marriage_divider = 2131558841;
    public static final int mask = 2131558968;
    /**
     * me_container at 2131559017 starts a consecutive stretch that ends at goto_edit_profile,
     * 2131559073. me_name, icon_vip, me_id, ic_arrow_right and me_integrity come first. Then
     * follow the vedio_icon_, id_, message_else_, vip_else_, gold_else_, integral_else_, sort_,
     * task_, horn_, visit_, favorite_ and gift_ names, with rank_title at 2131559054 between
     * sort_arrow_right and task_title.
     */
    public static final int me_container = 2131559017;
    public static final int me_id = 2131559020;
    public static final int me_img = 2131558784;
    public static final int me_img_camera = 2131558786;
    public static final int me_img_container = 2131558783;
    public static final int me_img_cover = 2131558785;
    public static final int me_integrity = 2131559022;
    public static final int me_name = 2131559018;
    public static final int media_actions = 2131559124;
    public static final int medio_container = 2131558826;
    public static final int message_arrow_right = 2131559034;
    public static final int message_change = 2131558671;
    public static final int message_content = 2131558670;
    public static final int message_else_container = 2131559031;
    public static final int message_else_icon = 2131559032;
    public static final int message_else_title = 2131559033;
    public static final int message_right_text = 2131559035;
    public static final int middle = 2131558422;
    public static final int mirror = 2131558433;
    public static final int modtify_container = 2131558542;
    public static final int more = 2131558918;
    public static final int more_details = 2131559078;
    public static final int more_title = 2131558543;
    public static final int msg_container = 2131559094;
    public static final int msg_icon = 2131559096;
    public static final int msg_title = 2131559095;
    public static final int multiply = 2131558458;
    public static final int myaccount_texv = 2131558535;
    public static final int mypersonals = 2131559139;
    public static final int mysort = 2131559142;
    public static final int mysort_cont = 2131559140;
    public static final int mysort_title = 2131559141;
    public static final int name = 2131558667;
    public static final int name_1 = 2131558990;
    public static final int name_2 = 2131559000;
    public static final int name_3 = 2131559010;
    public static final int name_edit = 2131558921;
    public static final int never = 2131558426;
    public static final int newhand_lisv = 2131558910;
    public static final int newhand_texv = 2131558909;
    public static final int next = 2131558656;
    public static final int nickname = 2131558654;
    public static final int no_present_title = 2131558820;
    public static final int none = 2131558415;
    public static final int normal = 2131558411;
    public static final int notice_boy_btn = 2131559076;
    public static final int notice_girl_btn = 2131559077;
    public static final int notice_list = 2131558750;
    public static final int notice_red_point = 2131558748;
    public static final int num = 2131558767;
    public static final int official = 2131558749;
    /**
     * oldpassword_container, oldpassword_title and oldpassword_edit take 2131559117 to 2131559119,
     * the same container, title, edit order as the account_ and password_ sets. commit follows at
     * 2131559120, just before action0 at 2131559121.
     */
    public static final int oldpassword_container = 2131559117;
    public static final int oldpassword_edit = 2131559119;
    public static final int oldpassword_title = 2131559118;
    public static final int oldprice = 2131558870;
    public static final int oval = 2131558430;
    public static final int page_num_container = 2131559190;
    public static final int pager = 2131558914;
    public static final int parentPanel = 2131558498;
    public static final int parents_live = 2131558728;
    public static final int parents_live_divider = 2131558845;
    public static final int password = 2131558948;
    public static final int password_container = 2131558536;
    public static final int password_edit = 2131558538;
    public static final int password_title = 2131558537;
    public static final int pay = 2131559134;
    /**
     * person, person_title, person_content, person_no_content and person_arrow take 2131558808 to
     * 2131558812. friend_container_parent, friend_title, friend_content, friend_no_content and
     * friend_arrow repeat that order at 2131558813 to 2131558817. user_present_container,
     * present_title, no_present_title, user_present and present_arrow follow at 2131558818 to
     * 2131558822, so the third set keeps the order under different prefixes.
     */
    public static final int person = 2131558808;
    public static final int person_arrow = 2131558812;
    public static final int person_content = 2131558810;
    public static final int person_no_content = 2131558811;
    public static final int person_title = 2131558809;
    public static final int personals_container = 2131559086;
    public static final int personals_text = 2131559088;
    public static final int personals_title = 2131559087;
    public static final int phone_canget = 2131558590;
    public static final int phone_certification = 2131558592;
    public static final int phone_container = 2131558876;
    public static final int phone_edit = 2131558924;
    public static final int phone_imgv = 2131558588;
    public static final int phone_pass_ratingBar = 2131558591;
    public static final int phone_relt = 2131558587;
    public static final int phone_texv = 2131558589;
    public static final int phone_tip = 2131558928;
    public static final int phone_tip_text = 2131558929;
    public static final int phone_title = 2131558877;
    public static final int photo_1 = 2131558981;
    public static final int photo_2 = 2131558991;
    public static final int photo_2_container = 2131559011;
    public static final int photo_3 = 2131559001;
    public static final int photo_3_container = 2131559012;
    public static final int photot_title = 2131558831;
    public static final int pp_canget = 2131558601;
    public static final int pp_certification = 2131558603;
    public static final int pp_imgv = 2131558599;
    public static final int pp_relt = 2131558598;
    public static final int pp_texv = 2131558600;
    public static final int present = 2131558621;
    public static final int present_arrow = 2131558822;
    public static final int present_container = 2131558640;
    public static final int present_empty_text = 2131558860;
    public static final int present_image = 2131558641;
    public static final int present_item = 2131558764;
    public static final int present_name = 2131558642;
    public static final int present_name_container = 2131558958;
    public static final int present_num = 2131558765;
    public static final int present_picture = 2131558956;
    public static final int present_price = 2131558957;
    public static final int present_price_container = 2131558955;
    public static final int present_receive = 2131558643;
    public static final int present_text = 2131558859;
    public static final int present_title = 2131558819;
    public static final int preview = 2131558965;
    public static final int price = 2131558766;
    public static final int product_price = 2131559133;
    public static final int product_subject = 2131559132;
    public static final int profile_tab_chat = 2131558769;
    public static final int profile_tab_favorite = 2131558771;
    public static final int profile_tab_hello = 2131558770;
    public static final int profile_tab_present = 2131558768;
    public static final int profile_text = 2131558951;
    public static final int profile_text_container = 2131558950;
    public static final int progress = 2131558652;
    public static final int progress_circular = 2131558406;
    public static final int progress_horizontal = 2131558407;
    public static final int progress_text = 2131558919;
    public static final int protocol = 2131558657;
    /**
     * The five ptr_classic_header_rotate_view names take 2131558930 to 2131558934 in the value
     * order header_text, header_title, header_last_update, the bare rotate_view, then progressbar.
     * By name, the bare rotate_view sorts first. ll_title_text follows at 2131558935 and text at
     * 2131558936.
     */
    public static final int ptr_classic_header_rotate_view = 2131558933;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131558932;
    public static final int ptr_classic_header_rotate_view_header_text = 2131558930;
    public static final int ptr_classic_header_rotate_view_header_title = 2131558931;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131558934;
    public static final int qa_options_container = 2131558644;
    public static final int qa_pair = 2131558631;
    public static final int qa_pair_line1 = 2131558632;
    public static final int qa_pair_line2 = 2131558633;
    public static final int qa_ratingbar = 2131558634;
    public static final int radio = 2131558511;
    /**
     * rank_boy_btn, rank_girl_btn, rank_rich_btn and rank_beauty_btn hold 2131559079 to
     * 2131559082, so boy and girl come first by value while beauty comes first by name.
     * notice_boy_btn and notice_girl_btn sit lower, at 2131559076 and 2131559077. more_details at
     * 2131559078 lies between the two sets.
     */
    public static final int rank_beauty_btn = 2131559082;
    public static final int rank_boy_btn = 2131559079;
    public static final int rank_girl_btn = 2131559080;
    public static final int rank_rich_btn = 2131559081;
    public static final int rank_sort = 2131558977;
    public static final int rank_title = 2131559054;
    /**
     * receive_btn holds 2131558742, one above unreceive_btn at 2131558741. Likewise, favorite_btn
     * at 2131558738 is one above favorited_btn at 2131558737. In both pairs, the name that sorts
     * first has the higher value.
     */
    public static final int receive_btn = 2131558742;
    public static final int recommend = 2131559075;
    public static final int recommend_avatar = 2131558647;
    public static final int recommend_container = 2131558645;
    public static final int recommend_info = 2131558646;
    public static final int recommend_name = 2131558648;
    public static final int recommend_person = 2131558861;
    public static final int recommend_reason = 2131558650;
    public static final int recommend_tip = 2131558651;
    public static final int record = 2131558615;
    public static final int rect = 2131558431;
    public static final int recyclerview = 2131558763;
    public static final int register_boy_layout = 2131558556;
    public static final int register_boy_question_title = 2131558555;
    public static final int register_btn = 2131558681;
    public static final int repassword_container = 2131558539;
    public static final int repassword_edit = 2131558541;
    public static final int repassword_title = 2131558540;
    public static final int repeat = 2131558434;
    /**
     * reply_all_container, reply_all_title and reply_all_checkbox take 2131558899 to 2131558901.
     * reply_condition_ repeats the container, title, checkbox order at 2131558902 to 2131558904.
     * In each triple, checkbox sorts first by name but holds the highest value.
     */
    public static final int reply_all_checkbox = 2131558901;
    public static final int reply_all_container = 2131558899;
    public static final int reply_all_title = 2131558900;
    public static final int reply_condition_checkbox = 2131558904;
    public static final int reply_condition_container = 2131558902;
    public static final int reply_condition_title = 2131558903;
    public static final int reply_container = 2131558878;
    public static final int reply_divider = 2131558880;
    public static final int reply_title = 2131558879;
    public static final int rightBottom = 2131558481;
    public static final int rightBottomCrop = 2131558482;
    public static final int rightCenter = 2131558483;
    public static final int rightCenterCrop = 2131558484;
    public static final int rightTop = 2131558485;
    public static final int rightTopCrop = 2131558486;
    public static final int right_image = 2131559173;
    public static final int right_text = 2131559174;
    public static final int screen = 2131558459;
    public static final int scrollView = 2131558503;
    public static final int scroll_view = 2131558713;
    public static final int scrollview = 2131558832;
    public static final int scrollview_container = 2131558772;
    /**
     * search_bar at 2131558520 through search_voice_btn at 2131558530 form one run. Its value
     * order is bar, badge, button, edit_frame, mag_icon, plate, src_text and close_btn, then
     * submit_area at 2131558528, which lacks the search_ prefix, then go_btn and voice_btn.
     * select_dialog_listview continues at 2131558531, and account_container at 2131558532.
     */
    public static final int search_badge = 2131558521;
    public static final int search_bar = 2131558520;
    public static final int search_button = 2131558522;
    public static final int search_close_btn = 2131558527;
    public static final int search_edit_frame = 2131558523;
    public static final int search_go_btn = 2131558529;
    public static final int search_mag_icon = 2131558524;
    public static final int search_plate = 2131558525;
    public static final int search_src_text = 2131558526;
    public static final int search_voice_btn = 2131558530;
    public static final int seduce = 2131559144;
    public static final int select_dialog_listview = 2131558531;
    public static final int seleteimg = 2131559106;
    public static final int send = 2131558573;
    public static final int send_container = 2131558604;
    public static final int send_or_add = 2131558607;
    public static final int separate_line = 2131559191;
    public static final int sex = 2131558668;
    public static final int sex_1 = 2131558986;
    public static final int sex_2 = 2131558996;
    public static final int sex_3 = 2131559006;
    public static final int sex_man = 2131558866;
    public static final int sex_woman = 2131558867;
    public static final int shere_container = 2131558884;
    public static final int shere_title = 2131558885;
    public static final int shortcut = 2131558510;
    public static final int showCustom = 2131558416;
    public static final int showHome = 2131558417;
    public static final int showTitle = 2131558418;
    public static final int sign = 2131558718;
    public static final int sign_divider = 2131558834;
    public static final int size = 2131558967;
    public static final int slider = 2131559187;
    public static final int sort_arrow_right = 2131559053;
    public static final int sort_container = 2131559050;
    public static final int sort_icon = 2131559051;
    public static final int sort_imgv = 2131558975;
    public static final int sort_texv = 2131558976;
    public static final int sort_title = 2131559052;
    public static final int sound = 2131558881;
    public static final int split_action_bar = 2131558408;
    public static final int src_atop = 2131558460;
    public static final int src_in = 2131558461;
    public static final int src_over = 2131558462;
    public static final int startInside = 2131558487;
    public static final int start_bg = 2131558905;
    public static final int state_cancel = 2131558940;
    public static final int state_container = 2131558937;
    public static final int state_normal = 2131558938;
    public static final int status_bar_latest_event_content = 2131559123;
    public static final int submit = 2131558849;
    public static final int submit_area = 2131558528;
    public static final int submit_butn = 2131558546;
    public static final int switch_list = 2131558954;
    public static final int tabMode = 2131558412;
    /**
     * tabs holds 2131558682. tab_home_btn, tab_message_btn, tab_discover_btn, tab_me_btn and
     * tab_message_badgeview_container follow at 2131558683 to 2131558687, then tabs_divider_top at
     * 2131558688 and fragments at 2131558689. The button values run home, message, discover, me,
     * unlike their name order discover, home, me, message.
     */
    public static final int tab_discover_btn = 2131558685;
    public static final int tab_home_btn = 2131558683;
    public static final int tab_me_btn = 2131558686;
    public static final int tab_message_badgeview_container = 2131558687;
    public static final int tab_message_btn = 2131558684;
    public static final int tab_message_list = 2131559074;
    public static final int tabs = 2131558682;
    public static final int tabs_divider_top = 2131558688;
    public static final int task_arrow_right = 2131559056;
    /**
     * The task_ names spread widely. task_container is 2131558863, task_name and task_info are
     * 2131558911 and 2131558913, task_icon, task_num and task_type are 2131558941 to 2131558943,
     * task_title is 2131559055 and task_tag is 2131559156. Neither prefix nor name order predicts
     * a task_ value.
     */
    public static final int task_container = 2131558863;
    public static final int task_else_point_red = 2131559057;
    public static final int task_icon = 2131558941;
    public static final int task_info = 2131558913;
    public static final int task_name = 2131558911;
    public static final int task_num = 2131558942;
    public static final int task_tag = 2131559156;
    public static final int task_title = 2131559055;
    public static final int task_type = 2131558943;
    public static final int text = 2131558936;
    public static final int text2 = 2131559128;
    public static final int textSpacerNoButtons = 2131558504;
    public static final int textView = 2131558580;
    public static final int text_container = 2131558605;
    public static final int time = 2131558576;
    public static final int timeline_area = 2131558962;
    public static final int tip = 2131558626;
    public static final int tip_button = 2131558665;
    public static final int tip_container = 2131558662;
    public static final int tip_icon = 2131558663;
    public static final int tip_text = 2131558664;
    public static final int title = 2131558497;
    public static final int title_template = 2131558500;
    public static final int top = 2131558457;
    /**
     * Each topN_ set holds img, name, rank_honor and rank_num in that value order, four values
     * wide. The sets run top2 at 2131559175 to 2131559178, top1 at 2131559179 to 2131559182 and
     * top3 at 2131559183 to 2131559186. So top1_img is 2131559179, four above top2_img, and slider
     * follows top3_rank_num at 2131559187.
     */
    public static final int top1_img = 2131559179;
    public static final int top1_name = 2131559180;
    public static final int top1_rank_honor = 2131559181;
    public static final int top1_rank_num = 2131559182;
    public static final int top2_img = 2131559175;
    public static final int top2_name = 2131559176;
    public static final int top2_rank_honor = 2131559177;
    public static final int top2_rank_num = 2131559178;
    public static final int top3_img = 2131559183;
    public static final int top3_name = 2131559184;
    public static final int top3_rank_honor = 2131559185;
    public static final int top3_rank_num = 2131559186;
    public static final int topPanel = 2131558499;
    public static final int top_message_container = 2131558690;
    public static final int triangle = 2131558454;
    public static final int truth_dare = 2131558624;
    public static final int truth_dare_private = 2131558625;
    public static final int underline = 2131558455;
    public static final int unreceive_btn = 2131558741;
    public static final int up = 2131558409;
    public static final int update_time = 2131558974;
    public static final int upload = 2131558672;
    public static final int useLogo = 2131558419;
    public static final int user_blood_type = 2131558720;
    public static final int user_blood_type_divider = 2131558836;
    public static final int user_info_content = 2131559085;
    public static final int user_name = 2131558675;
    public static final int user_password = 2131558677;
    public static final int user_photos = 2131558792;
    public static final int user_photos_container = 2131558790;
    public static final int user_present = 2131558821;
    public static final int user_present_container = 2131558818;
    public static final int user_protocol = 2131558560;
    public static final int user_protocol_content = 2131558557;
    public static final int user_protocol_icon = 2131558558;
    public static final int user_protocol_prefix = 2131558559;
    public static final int userguide_container = 2131558890;
    public static final int userguide_title = 2131558891;
    public static final int username_texv = 2131559104;
    /**
     * vedio_certification_container_parent, vedio_auth_edit_container, vedio_certification_title
     * and vedio_certification_arrow take 2131558802 to 2131558805. That repeats, four higher, the
     * order of certification_container_parent, auth_edit_container, certification_title and
     * certification_arrow at 2131558798 to 2131558801. vedio_img_container and vedio_img follow at
     * 2131558806 and 2131558807.
     */
    public static final int vedio_auth_edit_container = 2131558803;
    public static final int vedio_certification_arrow = 2131558805;
    public static final int vedio_certification_container_parent = 2131558802;
    public static final int vedio_certification_title = 2131558804;
    public static final int vedio_container = 2131558829;
    public static final int vedio_icon = 2131559024;
    public static final int vedio_icon_container = 2131559023;
    public static final int vedio_icon_cover = 2131559025;
    public static final int vedio_img = 2131558807;
    public static final int vedio_img_container = 2131558806;
    public static final int vedio_lenght = 2131558776;
    public static final int vedio_play = 2131558774;
    public static final int vedio_play_bg = 2131558830;
    public static final int vedio_text = 2131559026;
    public static final int version_container = 2131558886;
    public static final int version_title = 2131558887;
    public static final int video = 2131558972;
    public static final int video_1 = 2131558988;
    public static final int video_2 = 2131558998;
    public static final int video_3 = 2131559008;
    public static final int video_again = 2131559114;
    public static final int video_capture_container = 2131559108;
    public static final int video_control = 2131559113;
    public static final int video_control_container = 2131559111;
    public static final int video_preview = 2131559115;
    public static final int video_record = 2131559112;
    public static final int video_submit = 2131559116;
    public static final int video_thumbnail = 2131559110;
    public static final int video_view = 2131558744;
    /**
     * The video and videocapture names fill 2131559107 to 2131559116 in the value order
     * videocapture_container_rl, video_capture_container, videocapture_preview_sv,
     * video_thumbnail, video_control_container, video_record, video_control, video_again,
     * video_preview, video_submit. username_texv, imgTip and seleteimg hold 2131559104 to
     * 2131559106. videocapture_videocaptureview_vcv sits far away at 2131558743, beside video_view
     * at 2131558744.
     */
    public static final int videocapture_container_rl = 2131559107;
    public static final int videocapture_preview_sv = 2131559109;
    public static final int videocapture_videocaptureview_vcv = 2131558743;
    public static final int videoview = 2131559097;
    public static final int videoview_container = 2131558853;
    public static final int videoview_length = 2131558856;
    public static final int videoview_play = 2131558855;
    public static final int videoview_progress = 2131558857;
    public static final int videoview_scalable = 2131559098;
    public static final int videoview_thumbnail = 2131558854;
    public static final int viewpager = 2131558740;
    public static final int vip = 2131558649;
    public static final int vip_1 = 2131558985;
    public static final int vip_2 = 2131558995;
    public static final int vip_3 = 2131559005;
    public static final int vip_arrow_right = 2131559039;
    public static final int vip_else_container = 2131559036;
    public static final int vip_else_icon = 2131559037;
    public static final int vip_else_title = 2131559038;
    public static final int vip_right_text = 2131559040;
    public static final int visible = 2131558429;
    public static final int visit_arrow_right = 2131559064;
    public static final int visit_container = 2131559061;
    public static final int visit_icon = 2131559062;
    public static final int visit_point_red = 2131559065;
    public static final int visit_title = 2131559063;
    public static final int volume_level = 2131558939;
    public static final int want_child = 2131558729;
    public static final int want_child_divider = 2131558846;
    public static final int webview = 2131558916;
    public static final int wechat_1 = 2131558987;
    public static final int wechat_2 = 2131558997;
    public static final int wechat_3 = 2131559007;
    public static final int weight = 2131558719;
    public static final int weight_divider = 2131558835;
    public static final int weixin = 2131558873;
    public static final int weixin_arrow = 2131558797;
    /**
     * weixin_container, weixin_icon, weixin_num_hide, weixin_num and weixin_arrow take 2131558793
     * to 2131558797, with num_hide before the plain num. The bare weixin sits apart at 2131558873.
     * wechat_1, wechat_2 and wechat_3 belong to the ten-step sets, at 2131558987, 2131558997 and
     * 2131559007.
     */
    public static final int weixin_container = 2131558793;
    public static final int weixin_icon = 2131558794;
    public static final int weixin_num = 2131558796;
    public static final int weixin_num_hide = 2131558795;
    public static final int wheelview = 2131559160;
    public static final int wheelview_max = 2131559162;
    public static final int wheelview_min = 2131559161;
    public static final int withText = 2131558427;
    public static final int wrap_content = 2131558453;
    /**
     * zy_imgv, zy_title, zy_status, zy_sort and zy_action take 2131558753 to 2131558757. goodness_
     * repeats the same imgv, title, status, sort, action order five higher, at 2131558758 to
     * 2131558762. So goodness_action, 2131558762, is zy_action, 2131558757, plus 5, and the same
     * offset holds for every pair in these two sets.
     */
    public static final int zy_action = 2131558757;
    public static final int zy_imgv = 2131558753;
    public static final int zy_sort = 2131558756;
    public static final int zy_status = 2131558755;
    public static final int zy_title = 2131558754;
}
