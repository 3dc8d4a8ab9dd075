/*
 * Maps each name to a fixed int, with one public static final field per name and a literal
 * initializer, so the class has no methods, no instance state and no order of calls to respect.
 * Other code reads a field by name and gets the number back; the class does no lookup or checking
 * of its own. Because every initializer is a constant expression, javac copies the number into
 * each class that reads the field, so a changed value reaches those classes only after they are
 * recompiled too. Fields are declared in name order, not value order, so a field's place in the
 * list says nothing about its number.
 */
package com.garrovia.yfsd;

/**
 * Declared final, so it cannot be extended, and it declares no constructor, so Java supplies a
 * public no-argument one; an instance would hold nothing, since every field is static. The dollar
 * sign is an ordinary identifier character here, so source code names this type as R$id and reads
 * a member as R$id.Accordion.
 */
public final class R$id {
    
    /**
     * Accordion through ZoomOutSlide are the sixteen capitalized names, and their values run
     * without a gap from 2131558435 to 2131558450, one step per name in the order shown. Uppercase
     * letters sort before lowercase in character order, which is why these sixteen come ahead of
     * about_container.
     */
    public final static int Accordion=2131558435;
    public final static int Background2Foreground=2131558436;
    public final static int CubeIn=2131558437;
    /**
     * Spelled with a capital D because lowercase default is a reserved Java keyword and could not
     * name a field. Default (2131558438) and default_activity_button (2131558494) are unrelated
     * members that only share letters.
     */
    public final static int Default=2131558438;
    public final static int DepthPage=2131558439;
    public final static int Fade=2131558440;
    public final static int FlipHorizontal=2131558441;
    public final static int FlipPage=2131558442;
    public final static int Foreground2Background=2131558443;
    public final static int RotateDown=2131558444;
    public final static int RotateUp=2131558445;
    public final static int Stack=2131558446;
    public final static int Tablet=2131558447;
    public final static int ZoomIn=2131558448;
    public final static int ZoomOut=2131558449;
    public final static int ZoomOutSlide=2131558450;
    /**
     * about_container and about_title hold adjacent values, 2131558888 and 2131558889. Many
     * container and title pairs in this list sit next to each other in the same way, but the class
     * states no such rule and nothing checks it.
     */
    public final static int about_container=2131558888;
    public final static int about_title=2131558889;
    /**
     * A shared prefix does not put values in the listed order. account is 2131558548, while
     * account_container, declared on the next line, is 2131558532, sixteen lower. A value
     * therefore cannot be worked out from a neighbouring name; read the field itself.
     */
    public final static int account=2131558548;
    public final static int account_container=2131558532;
    public final static int account_edit=2131558534;
    public final static int account_imgv=2131558676;
    public final static int account_lisv=2131558678;
    public final static int account_tip_text=2131558545;
    public final static int account_title=2131558533;
    public final static int acount_tip=2131558544;
    /**
     * action0 sorts ahead of action_bar because the digit 0 comes before the underscore in
     * character order. Its value, 2131559121, is far from action_bar at 2131558517, so neighbours
     * in the list need not be neighbours in value.
     */
    public final static int action0=2131559121;
    public final static int action_bar=2131558517;
    /**
     * At 2131558400, this opens a run of ten values up to 2131558409. The run goes to names spread
     * through the list, such as action_bar_spinner, action_menu_divider, home,
     * item_touch_helper_previous_elevation, progress_circular and split_action_bar, and the
     * numbers rise in the same order as the names sort.
     */
    public final static int action_bar_activity_content=2131558400;
    public final static int action_bar_container=2131558516;
    public final static int action_bar_root=2131558512;
    public final static int action_bar_spinner=2131558401;
    public final static int action_bar_subtitle=2131558489;
    public final static int action_bar_title=2131558488;
    public final static int action_container=2131559090;
    public final static int action_context_bar=2131558518;
    public final static int action_divider=2131559125;
    public final static int action_menu_divider=2131558402;
    public final static int action_menu_presenter=2131558403;
    public final static int action_mode_bar=2131558514;
    public final static int action_mode_bar_stub=2131558513;
    public final static int action_mode_close_button=2131558490;
    public final static int actions=2131558561;
    public final static int activity_chooser_view_content=2131558491;
    public final static int ad_close=2131559188;
    public final static int add=2131558608;
    public final static int add_audio_container=2131558613;
    public final static int add_in_audio=2131558614;
    public final static int add_medio=2131558828;
    public final static int add_photo=2131558791;
    public final static int addr=2131558715;
    public final static int age=2131558669;
    public final static int age_wheel=2131558865;
    public final static int album=2131558622;
    public final static int alertTitle=2131558501;
    /**
     * always, collapseActionView, ifRoom, never and withText take the consecutive values
     * 2131558423 to 2131558427. The numbers rise in name order, and the run follows middle at
     * 2131558422.
     */
    public final static int always=2131558423;
    public final static int audio=2131558606;
    /**
     * The numbered names repeat with a stride of ten: audio_1 is 2131558989, audio_2 is 2131558999
     * and audio_3 is 2131559009. The photo_, like_, hot_, icons_, vip_, sex_, wechat_, video_ and
     * name_ sets do the same. The stride belongs only to the current numbers; nothing ties a _2
     * field to its _1 field, so adding ten to one field does not reliably give another.
     */
    public final static int audio_1=2131558989;
    public final static int audio_2=2131558999;
    public final static int audio_3=2131559009;
    public final static int audio_already_container=2131558693;
    public final static int audio_already_container_sub=2131558694;
    public final static int audio_container=2131558611;
    public final static int audio_loading=2131558773;
    public final static int audio_none=2131558701;
    public final static int audio_pause=2131558697;
    public final static int audio_play=2131558696;
    public final static int audio_play_wrapper=2131558695;
    public final static int audio_progress=2131558699;
    /**
     * The audio_record names fill 2131558702 through 2131558712, but not in name order.
     * audio_recording is lowest at 2131558702, audio_recorded is 2131558703 and audio_record_pause
     * is highest at 2131558712. Sorting these fields by name therefore gives a different sequence
     * from sorting them by value.
     */
    public final static int audio_record=2131558706;
    public final static int audio_record_again=2131558709;
    public final static int audio_record_container=2131558704;
    public final static int audio_record_pause=2131558712;
    public final static int audio_record_play=2131558711;
    public final static int audio_record_text=2131558707;
    public final static int audio_record_upload=2131558710;
    public final static int audio_record_wave=2131558705;
    public final static int audio_recorded=2131558703;
    public final static int audio_recording=2131558702;
    public final static int audio_size=2131558639;
    public final static int audio_text=2131558700;
    public final static int audio_time=2131558698;
    public final static int audio_upload_container=2131558708;
    public final static int audio_view=2131558638;
    public final static int audit=2131558692;
    public final static int auth_edit_container=2131558799;
    public final static int auth_mark_container=2131558778;
    public final static int auth_mark_id=2131558780;
    public final static int auth_mark_phone=2131558779;
    public final static int auth_mark_video=2131558781;
    public final static int avatar=2131558636;
    public final static int avatar_canget=2131558595;
    public final static int avatar_certification=2131558597;
    public final static int avatar_imgv=2131558593;
    public final static int avatar_texv=2131558594;
    public final static int avatar_tip=2131558629;
    public final static int avatar_upload=2131558630;
    public final static int badge=2131558747;
    public final static int basic_info=2131558850;
    /**
     * beginning, end and middle hold 2131558420, 2131558421 and 2131558422. They continue the run
     * that ends at useLogo (2131558419) and carry on into always (2131558423).
     */
    public final static int beginning=2131558420;
    public final static int big=2131558825;
    public final static int body=2131558724;
    public final static int body_divider=2131558840;
    public final static int bottom=2131558456;
    public final static int boys_btn=2131559137;
    /**
     * The burn_ names span 2131558562 to 2131558572. The four _move names come first, taking
     * 2131558562 to 2131558565. burn_price_container, _title, _min, _max and _seek follow at
     * 2131558566 to 2131558570. burn_title (2131558571) and burn_switch (2131558572) close the
     * run.
     */
    public final static int burn_price_container=2131558566;
    public final static int burn_price_container_move=2131558562;
    public final static int burn_price_max=2131558569;
    public final static int burn_price_min=2131558568;
    public final static int burn_price_min_move=2131558564;
    public final static int burn_price_move=2131558565;
    public final static int burn_price_seek=2131558570;
    public final static int burn_price_title=2131558567;
    public final static int burn_price_title_move=2131558563;
    public final static int burn_switch=2131558572;
    public final static int burn_title=2131558571;
    public final static int buttonPanel=2131558507;
    public final static int button_divider=2131559165;
    public final static int buy=2131558579;
    public final static int camera=2131558623;
    public final static int cancel=2131558551;
    public final static int cancel_action=2131559122;
    public final static int cancel_butn=2131559159;
    public final static int car=2131558874;
    public final static int card_bottom_layout=2131558659;
    public final static int card_left_btn=2131558660;
    public final static int card_right_btn=2131558661;
    public final static int cardview=2131559084;
    public final static int category_btn=2131558964;
    /**
     * center, at 2131558463, opens a gap-free run to startInside at 2131558487, with values rising
     * in name order throughout. The center names take 2131558463 to 2131558469 and endInside takes
     * 2131558470. The fit names take 2131558471 to 2131558474, the left names 2131558475 to
     * 2131558480 and the right names 2131558481 to 2131558486.
     */
    public final static int center=2131558463;
    public final static int centerBottom=2131558464;
    public final static int centerBottomCrop=2131558465;
    public final static int centerCrop=2131558466;
    public final static int centerInside=2131558467;
    public final static int centerTop=2131558468;
    public final static int centerTopCrop=2131558469;
    public final static int certification_arrow=2131558801;
    public final static int certification_container_parent=2131558798;
    public final static int certification_title=2131558800;
    public final static int change_nickname=2131558655;
    public final static int chat=2131558858;
    public final static int check=2131559135;
    public final static int checkbox=2131558509;
    public final static int checkmark=2131558969;
    public final static int chronometer=2131559127;
    /**
     * clamp, mirror and repeat take 2131558432 to 2131558434, the three values just below
     * Accordion. oval and rect (2131558430, 2131558431) and invisible and visible (2131558428,
     * 2131558429) fill the values just below those.
     */
    public final static int clamp=2131558432;
    public final static int clear_container=2131558882;
    public final static int clear_title=2131558883;
    public final static int clipImageView=2131558552;
    /**
     * Being constant variables, these fields may label cases of a switch over an int, written as
     * case R$id.close:. If an edit gave two fields the same number, any switch naming both would
     * stop compiling with a duplicate case label, while an == comparison would quietly treat the
     * two as one.
     */
    public final static int close=2131559166;
    public final static int code_butn=2131558925;
    public final static int code_edit=2131558927;
    public final static int collapseActionView=2131558424;
    public final static int commit=2131559120;
    public final static int confim=2131558947;
    public final static int confirm=2131558550;
    public final static int container=2131558971;
    public final static int content=2131558637;
    public final static int contentPanel=2131558502;
    public final static int content_container=2131558577;
    public final static int content_container_parent=2131558635;
    public final static int count=2131558848;
    public final static int cover=2131558966;
    public final static int credit_level_ratingBar=2131558581;
    public final static int custom=2131558506;
    public final static int customPanel=2131558505;
    public final static int custom_container=2131559164;
    public final static int daily_lisv=2131558908;
    public final static int daily_texv=2131558907;
    public final static int daimajia_indicator_wrapper=2131559099;
    public final static int daimajia_slider_image=2131559145;
    public final static int daimajia_slider_viewpager=2131559149;
    public final static int data=2131558960;
    public final static int data_container=2131558959;
    public final static int debug_container=2131558894;
    public final static int debug_user_container=2131558897;
    public final static int debug_user_title=2131558898;
    public final static int debug_version_container=2131558895;
    public final static int debug_version_title=2131558896;
    public final static int decor_content_parent=2131558515;
    public final static int default_activity_button=2131558494;
    /**
     * The default_ indicator values do not follow their names. default_center_bottom_indicator is
     * 2131559150, default_bottom_right_indicator 2131559151 and default_bottom_left_indicator
     * 2131559152. The center_top names then take 2131559153, with right at 2131559154 and left at
     * 2131559155.
     */
    public final static int default_bottom_left_indicator=2131559152;
    public final static int default_bottom_right_indicator=2131559151;
    public final static int default_center_bottom_indicator=2131559150;
    public final static int default_center_top_indicator=2131559153;
    public final static int default_center_top_left_indicator=2131559155;
    public final static int default_center_top_right_indicator=2131559154;
    public final static int delete=2131558549;
    public final static int description=2131559148;
    public final static int description_layout=2131559147;
    public final static int detail_arrow=2131558787;
    public final static int detail_container=2131558782;
    public final static int detail_group_title=2131558716;
    /**
     * dialog and dropdown hold 2131558451 and 2131558452, right after ZoomOutSlide at 2131558450.
     * From here up to center at 2131558463, the values go out in short runs, each rising in name
     * order. wrap_content takes 2131558453, triangle and underline take 2131558454 and 2131558455,
     * bottom and top take 2131558456 and 2131558457, and multiply through src_over take 2131558458
     * to 2131558462.
     */
    public final static int dialog=2131558451;
    /**
     * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo take 2131558413
     * through 2131558419 in name order. They come right after listMode, normal and tabMode at
     * 2131558410 to 2131558412.
     */
    public final static int disableHome=2131558413;
    public final static int discount_container=2131558869;
    public final static int distance=2131558973;
    public final static int divider=2131558739;
    public final static int download_status=2131558578;
    public final static int dropdown=2131558452;
    public final static int edit=2131558610;
    public final static int edit_container=2131559163;
    public final static int edit_query=2131558519;
    public final static int editmypersonals=2131559143;
    public final static int edu=2131558721;
    public final static int edu_divider=2131558837;
    /**
     * emoji is 2131558609, away from emoji_container (2131558617), emoji_viewpager (2131558618)
     * and emoji_indicator (2131558619). In that run the viewpager value sits below the indicator
     * value, the reverse of their order in this list.
     */
    public final static int emoji=2131558609;
    public final static int emoji_container=2131558617;
    public final static int emoji_icon=2131559167;
    public final static int emoji_indicator=2131558619;
    public final static int emoji_viewpager=2131558618;
    public final static int empty=2131558673;
    public final static int empty_text=2131558917;
    public final static int end=2131558421;
    public final static int endInside=2131558470;
    public final static int end_padder=2131559131;
    public final static int enter=2131559083;
    /**
     * The compiler rejects a second field named error, so names are always unique. It would accept
     * another name holding 2131558653, though, and nothing in this class keeps values apart.
     */
    public final static int error=2131558653;
    public final static int expand_activities_button=2131558492;
    public final static int expanded_menu=2131558508;
    public final static int extend_container=2131558620;
    public final static int extend_emoji_container=2131558616;
    public final static int eye_imgv=2131558949;
    /**
     * far_love sits at 2131558666, away from the run 2131558717 to 2131558729 that holds location
     * through want_child. Its divider, far_love_divider, does fall inside the matching divider run
     * at 2131558843, which is what shifts the offset noted at location_divider.
     */
    public final static int far_love=2131558666;
    public final static int far_love_divider=2131558843;
    public final static int favorite=2131558852;
    public final static int favorite_arrow_right=2131559068;
    public final static int favorite_btn=2131558738;
    public final static int favorite_container=2131558923;
    public final static int favorite_else_container=2131558926;
    public final static int favorite_else_icon=2131559066;
    public final static int favorite_else_point_red=2131559069;
    public final static int favorite_else_title=2131559067;
    public final static int favorited_btn=2131558737;
    public final static int feedback_container=2131558892;
    public final static int feedback_title=2131558893;
    public final static int filter=2131559016;
    public final static int finish_num=2131558912;
    public final static int first_welcome_container=2131559189;
    public final static int fitCenter=2131558471;
    public final static int fitEnd=2131558472;
    public final static int fitStart=2131558473;
    public final static int fitXY=2131558474;
    public final static int footer=2131558963;
    public final static int footer_group_title=2131558730;
    public final static int forget_btn=2131558679;
    public final static int form_arrow_right=2131559169;
    public final static int form_content=2131558871;
    public final static int form_divider=2131559168;
    public final static int form_title=2131558872;
    public final static int form_value=2131559170;
    public final static int fragment=2131559136;
    public final static int fragment_container=2131558745;
    public final static int fragment_rotate_header_with_listview_frame=2131558627;
    public final static int fragments=2131558689;
    public final static int friend_addr=2131558731;
    public final static int friend_age=2131558732;
    public final static int friend_arrow=2131558817;
    public final static int friend_container_parent=2131558813;
    public final static int friend_content=2131558815;
    public final static int friend_edu=2131558734;
    public final static int friend_height=2131558733;
    public final static int friend_income=2131558735;
    public final static int friend_no_content=2131558816;
    public final static int friend_title=2131558814;
    public final static int fullview=2131558574;
    public final static int gift_container=2131559070;
    public final static int gift_icon=2131559071;
    public final static int gift_title=2131559072;
    public final static int gifttag=2131558691;
    public final static int girls_btn=2131559138;
    public final static int go_btn=2131558862;
    public final static int gold_arrow_right=2131559044;
    public final static int gold_else_container=2131559041;
    public final static int gold_else_icon=2131559042;
    public final static int gold_else_title=2131559043;
    public final static int gold_right_text=2131559045;
    public final static int goodness_action=2131558762;
    public final static int goodness_imgv=2131558758;
    public final static int goodness_sort=2131558761;
    public final static int goodness_status=2131558760;
    public final static int goodness_title=2131558759;
    public final static int goto_edit_profile=2131559073;
    public final static int grid=2131558961;
    public final static int grid_header=2131558823;
    public final static int gridview=2131558824;
    public final static int guide_basic_info=2131558868;
    public final static int header=2131558547;
    public final static int header_container=2131559171;
    public final static int header_tab=2131559013;
    public final static int headerphoto_imgv=2131558920;
    public final static int height=2131558714;
    public final static int hello=2131558851;
    public final static int home=2131558404;
    public final static int homeAsUp=2131558414;
    public final static int home_nearby_btn=2131559015;
    public final static int home_recommend_btn=2131559014;
    public final static int honor_num=2131558980;
    public final static int honor_text=2131558979;
    public final static int honor_text_container=2131558978;
    public final static int horn_container=2131559058;
    public final static int horn_icon=2131559059;
    public final static int horn_title=2131559060;
    public final static int hot=2131558788;
    public final static int hot_1=2131558983;
    public final static int hot_2=2131558993;
    public final static int hot_3=2131559003;
    public final static int house=2131558726;
    public final static int house_divider=2131558842;
    public final static int ic_arrow_right=2131559021;
    public final static int icon=2131558496;
    public final static int icon_container=2131558746;
    public final static int icon_vip=2131559019;
    public final static int icons_1=2131558984;
    public final static int icons_2=2131558994;
    public final static int icons_3=2131559004;
    public final static int id_container=2131559027;
    public final static int id_edit=2131558922;
    public final static int id_icon=2131559028;
    public final static int id_text=2131559029;
    public final static int id_title=2131559030;
    public final static int idcard_pass_ratingBar=2131558585;
    public final static int identity_card_canget=2131558584;
    public final static int identity_card_certification=2131558586;
    /**
     * identity_card_imgv opens three runs with the same shape: image, text, canget, a rating bar,
     * then certification. identity_card takes 2131558582 to 2131558586. phone takes 2131558587 to
     * 2131558592, starting with phone_relt. avatar takes 2131558593 to 2131558597, and pp takes
     * 2131558598 to 2131558603, starting with pp_relt.
     */
    public final static int identity_card_imgv=2131558582;
    public final static int identity_card_texv=2131558583;
    public final static int ifRoom=2131558425;
    public final static int ignore=2131558945;
    public final static int ignoreupdata=2131558946;
    public final static int image=2131558493;
    public final static int imageView=2131558554;
    public final static int image_grid=2131558752;
    public final static int image_slide_panel=2131558658;
    public final static int imagehead=2131558553;
    public final static int img=2131558575;
    public final static int imgTip=2131559105;
    public final static int img_line=2131559089;
    public final static int img_num=2131558777;
    public final static int img_pass_ratingBar=2131558596;
    public final static int income=2131558723;
    public final static int income_divider=2131558839;
    public final static int indicator=2131558915;
    public final static int info=2131559130;
    public final static int info_ratingBar=2131558602;
    public final static int integral_arrow_right=2131559049;
    public final static int integral_else_container=2131559046;
    public final static int integral_else_icon=2131559047;
    public final static int integral_else_title=2131559048;
    public final static int intimacy=2131558727;
    public final static int intimacy_divider=2131558844;
    public final static int introduce_title=2131558827;
    public final static int invisible=2131558428;
    public final static int invite_image=2131558775;
    public final static int item_button=2131559157;
    public final static int item_content=2131559158;
    public final static int item_photo=2131558847;
    public final static int item_touch_helper_previous_elevation=2131558405;
    public final static int job=2131558722;
    public final static int job_divider=2131558838;
    public final static int keyborad=2131558612;
    public final static int last_login_time=2131558789;
    /**
     * left holds 2131558736, far from leftBottom at 2131558475 on the next line. A shared prefix
     * has no numeric meaning, and Java treats left and leftBottom as wholly separate names.
     */
    public final static int left=2131558736;
    public final static int leftBottom=2131558475;
    public final static int leftBottomCrop=2131558476;
    public final static int leftCenter=2131558477;
    public final static int leftCenterCrop=2131558478;
    public final static int leftTop=2131558479;
    public final static int leftTopCrop=2131558480;
    public final static int left_text=2131559172;
    /**
     * The less_app_update fields run icon 2131559100, text 2131559101, block 2131559102 and
     * progressbar 2131559103. The block value is therefore lower than the icon value would suggest
     * from the alphabetical list.
     */
    public final static int less_app_update_progress_block=2131559102;
    public final static int less_app_update_progress_icon=2131559100;
    public final static int less_app_update_progress_text=2131559101;
    public final static int less_app_update_progressbar=2131559103;
    public final static int like=2131558970;
    public final static int like_1=2131558982;
    public final static int like_2=2131558992;
    public final static int like_3=2131559002;
    public final static int like_container=2131559091;
    public final static int like_icon=2131559093;
    public final static int like_title=2131559092;
    /**
     * line1 is 2131559126 and line3 is 2131559129. The values between them belong to chronometer
     * (2131559127) and text2 (2131559128), so the digits in these names do not count along with
     * the values.
     */
    public final static int line1=2131559126;
    public final static int line3=2131559129;
    public final static int listMode=2131558410;
    public final static int list_container=2131558875;
    public final static int list_header=2131558953;
    public final static int list_item=2131558495;
    public final static int listview=2131558628;
    public final static int listview_parent=2131558952;
    public final static int ll_title_text=2131558935;
    public final static int loading=2131558751;
    public final static int loadingContent=2131558906;
    public final static int loading_bar=2131559146;
    public final static int location=2131558717;
    /**
     * location_divider is location plus 116 (2131558717 + 116 = 2131558833), and the offset stays
     * at 116 up to house_divider (2131558726 + 116 = 2131558842). far_love_divider then takes
     * 2131558843, so from intimacy_divider on the offset is 117 (2131558727 + 117 = 2131558844;
     * want_child 2131558729 gives 2131558846). The offset is a fact of these numbers, not a rule
     * to compute with.
     */
    public final static int location_divider=2131558833;
    public final static int log=2131558944;
    public final static int login_btn=2131558680;
    public final static int login_content=2131558674;
    public final static int logo=2131558864;
    public final static int marriage=2131558725;
    public final static int marriage_divider=2131558841;
    public final static int mask=2131558968;
    public final static int me_container=2131559017;
    public final static int me_id=2131559020;
    public final static int me_img=2131558784;
    public final static int me_img_camera=2131558786;
    public final static int me_img_container=2131558783;
    public final static int me_img_cover=2131558785;
    public final static int me_integrity=2131559022;
    public final static int me_name=2131559018;
    public final static int media_actions=2131559124;
    public final static int medio_container=2131558826;
    public final static int message_arrow_right=2131559034;
    public final static int message_change=2131558671;
    public final static int message_content=2131558670;
    /**
     * message_else_container opens a run of groups that each take container, icon, title and then
     * arrow values. message_else takes 2131559031 to 2131559035, ending with message_right_text.
     * vip_else takes 2131559036 to 2131559040 and gold_else 2131559041 to 2131559045.
     * integral_else takes 2131559046 to 2131559049 and sort 2131559050 to 2131559053.
     */
    public final static int message_else_container=2131559031;
    public final static int message_else_icon=2131559032;
    public final static int message_else_title=2131559033;
    public final static int message_right_text=2131559035;
    public final static int middle=2131558422;
    public final static int mirror=2131558433;
    public final static int modtify_container=2131558542;
    public final static int more=2131558918;
    public final static int more_details=2131559078;
    public final static int more_title=2131558543;
    public final static int msg_container=2131559094;
    public final static int msg_icon=2131559096;
    public final static int msg_title=2131559095;
    public final static int multiply=2131558458;
    public final static int myaccount_texv=2131558535;
    public final static int mypersonals=2131559139;
    public final static int mysort=2131559142;
    public final static int mysort_cont=2131559140;
    public final static int mysort_title=2131559141;
    public final static int name=2131558667;
    public final static int name_1=2131558990;
    public final static int name_2=2131559000;
    public final static int name_3=2131559010;
    public final static int name_edit=2131558921;
    public final static int never=2131558426;
    public final static int newhand_lisv=2131558910;
    public final static int newhand_texv=2131558909;
    public final static int next=2131558656;
    public final static int nickname=2131558654;
    public final static int no_present_title=2131558820;
    public final static int none=2131558415;
    public final static int normal=2131558411;
    public final static int notice_boy_btn=2131559076;
    public final static int notice_girl_btn=2131559077;
    public final static int notice_list=2131558750;
    public final static int notice_red_point=2131558748;
    public final static int num=2131558767;
    public final static int official=2131558749;
    /**
     * oldpassword_container, oldpassword_title and oldpassword_edit take 2131559117 to 2131559119
     * in container, title, edit order. This is the same order that the account and password fields
     * use near 2131558532.
     */
    public final static int oldpassword_container=2131559117;
    public final static int oldpassword_edit=2131559119;
    public final static int oldpassword_title=2131559118;
    public final static int oldprice=2131558870;
    public final static int oval=2131558430;
    public final static int page_num_container=2131559190;
    public final static int pager=2131558914;
    public final static int parentPanel=2131558498;
    public final static int parents_live=2131558728;
    public final static int parents_live_divider=2131558845;
    public final static int password=2131558948;
    /**
     * password_container, password_title and password_edit take 2131558536 to 2131558538. The same
     * container, title, edit order appears for account (2131558532 to 2131558534) and repassword
     * (2131558539 to 2131558541), with myaccount_texv at 2131558535 between the first two sets.
     */
    public final static int password_container=2131558536;
    public final static int password_edit=2131558538;
    public final static int password_title=2131558537;
    public final static int pay=2131559134;
    public final static int person=2131558808;
    public final static int person_arrow=2131558812;
    public final static int person_content=2131558810;
    public final static int person_no_content=2131558811;
    public final static int person_title=2131558809;
    public final static int personals_container=2131559086;
    public final static int personals_text=2131559088;
    public final static int personals_title=2131559087;
    public final static int phone_canget=2131558590;
    public final static int phone_certification=2131558592;
    public final static int phone_container=2131558876;
    public final static int phone_edit=2131558924;
    public final static int phone_imgv=2131558588;
    public final static int phone_pass_ratingBar=2131558591;
    public final static int phone_relt=2131558587;
    public final static int phone_texv=2131558589;
    public final static int phone_tip=2131558928;
    public final static int phone_tip_text=2131558929;
    public final static int phone_title=2131558877;
    /**
     * photo_1, at 2131558981, starts the first numbered block. Within each block the value order
     * is photo, like, hot, icons, vip, sex, wechat, video, audio, name (for example, like_1 is
     * 2131558982 and name_1 is 2131558990). That order matches neither the declaration order nor
     * the alphabet.
     */
    public final static int photo_1=2131558981;
    public final static int photo_2=2131558991;
    /**
     * photo_2_container (2131559011) and photo_3_container (2131559012) come after name_3
     * (2131559010), the last value of the third numbered block. They are not placed next to
     * photo_2 or photo_3.
     */
    public final static int photo_2_container=2131559011;
    public final static int photo_3=2131559001;
    public final static int photo_3_container=2131559012;
    public final static int photot_title=2131558831;
    public final static int pp_canget=2131558601;
    public final static int pp_certification=2131558603;
    public final static int pp_imgv=2131558599;
    public final static int pp_relt=2131558598;
    public final static int pp_texv=2131558600;
    public final static int present=2131558621;
    public final static int present_arrow=2131558822;
    public final static int present_container=2131558640;
    public final static int present_empty_text=2131558860;
    public final static int present_image=2131558641;
    public final static int present_item=2131558764;
    public final static int present_name=2131558642;
    public final static int present_name_container=2131558958;
    public final static int present_num=2131558765;
    public final static int present_picture=2131558956;
    public final static int present_price=2131558957;
    public final static int present_price_container=2131558955;
    public final static int present_receive=2131558643;
    public final static int present_text=2131558859;
    public final static int present_title=2131558819;
    public final static int preview=2131558965;
    public final static int price=2131558766;
    public final static int product_price=2131559133;
    public final static int product_subject=2131559132;
    /**
     * profile_tab_present is lowest at 2131558768, followed by chat, hello and favorite up to
     * 2131558771. The declarations run chat, favorite, hello, present, so value order and list
     * order differ here.
     */
    public final static int profile_tab_chat=2131558769;
    public final static int profile_tab_favorite=2131558771;
    public final static int profile_tab_hello=2131558770;
    public final static int profile_tab_present=2131558768;
    public final static int profile_text=2131558951;
    public final static int profile_text_container=2131558950;
    public final static int progress=2131558652;
    public final static int progress_circular=2131558406;
    public final static int progress_horizontal=2131558407;
    public final static int progress_text=2131558919;
    public final static int protocol=2131558657;
    /**
     * This field is 2131558933. Its header_text, header_title and header_last_update fields take
     * 2131558930 to 2131558932, and the progressbar takes 2131558934, so the shortest name of the
     * group is not the smallest value.
     */
    public final static int ptr_classic_header_rotate_view=2131558933;
    public final static int ptr_classic_header_rotate_view_header_last_update=2131558932;
    public final static int ptr_classic_header_rotate_view_header_text=2131558930;
    public final static int ptr_classic_header_rotate_view_header_title=2131558931;
    public final static int ptr_classic_header_rotate_view_progressbar=2131558934;
    public final static int qa_options_container=2131558644;
    public final static int qa_pair=2131558631;
    public final static int qa_pair_line1=2131558632;
    public final static int qa_pair_line2=2131558633;
    public final static int qa_ratingbar=2131558634;
    public final static int radio=2131558511;
    /**
     * rank_beauty_btn is listed first of the four rank buttons but holds the highest value,
     * 2131559082. The others run rank_boy_btn 2131559079, rank_girl_btn 2131559080 and
     * rank_rich_btn 2131559081.
     */
    public final static int rank_beauty_btn=2131559082;
    public final static int rank_boy_btn=2131559079;
    public final static int rank_girl_btn=2131559080;
    public final static int rank_rich_btn=2131559081;
    public final static int rank_sort=2131558977;
    public final static int rank_title=2131559054;
    public final static int receive_btn=2131558742;
    public final static int recommend=2131559075;
    public final static int recommend_avatar=2131558647;
    public final static int recommend_container=2131558645;
    public final static int recommend_info=2131558646;
    public final static int recommend_name=2131558648;
    public final static int recommend_person=2131558861;
    public final static int recommend_reason=2131558650;
    public final static int recommend_tip=2131558651;
    public final static int record=2131558615;
    public final static int rect=2131558431;
    public final static int recyclerview=2131558763;
    public final static int register_boy_layout=2131558556;
    public final static int register_boy_question_title=2131558555;
    public final static int register_btn=2131558681;
    public final static int repassword_container=2131558539;
    public final static int repassword_edit=2131558541;
    public final static int repassword_title=2131558540;
    public final static int repeat=2131558434;
    /**
     * reply_all_container, reply_all_title and reply_all_checkbox take 2131558899 to 2131558901.
     * The reply_condition fields repeat that order at 2131558902 to 2131558904, so each of these
     * values sits exactly three above its reply_all partner.
     */
    public final static int reply_all_checkbox=2131558901;
    public final static int reply_all_container=2131558899;
    public final static int reply_all_title=2131558900;
    public final static int reply_condition_checkbox=2131558904;
    public final static int reply_condition_container=2131558902;
    public final static int reply_condition_title=2131558903;
    public final static int reply_container=2131558878;
    public final static int reply_divider=2131558880;
    public final static int reply_title=2131558879;
    public final static int rightBottom=2131558481;
    public final static int rightBottomCrop=2131558482;
    public final static int rightCenter=2131558483;
    public final static int rightCenterCrop=2131558484;
    public final static int rightTop=2131558485;
    public final static int rightTopCrop=2131558486;
    public final static int right_image=2131559173;
    public final static int right_text=2131559174;
    public final static int screen=2131558459;
    public final static int scrollView=2131558503;
    public final static int scroll_view=2131558713;
    public final static int scrollview=2131558832;
    public final static int scrollview_container=2131558772;
    public final static int search_badge=2131558521;
    public final static int search_bar=2131558520;
    public final static int search_button=2131558522;
    public final static int search_close_btn=2131558527;
    public final static int search_edit_frame=2131558523;
    public final static int search_go_btn=2131558529;
    public final static int search_mag_icon=2131558524;
    public final static int search_plate=2131558525;
    public final static int search_src_text=2131558526;
    public final static int search_voice_btn=2131558530;
    public final static int seduce=2131559144;
    public final static int select_dialog_listview=2131558531;
    public final static int seleteimg=2131559106;
    public final static int send=2131558573;
    public final static int send_container=2131558604;
    public final static int send_or_add=2131558607;
    /**
     * separate_line holds 2131559191, which leaves 2147483647 − 2131559191 = 15924456 below
     * Integer.MAX_VALUE. In int arithmetic, adding more than that to this value wraps to a
     * negative number without any error.
     */
    public final static int separate_line=2131559191;
    public final static int sex=2131558668;
    public final static int sex_1=2131558986;
    public final static int sex_2=2131558996;
    public final static int sex_3=2131559006;
    public final static int sex_man=2131558866;
    public final static int sex_woman=2131558867;
    public final static int shere_container=2131558884;
    public final static int shere_title=2131558885;
    public final static int shortcut=2131558510;
    public final static int showCustom=2131558416;
    public final static int showHome=2131558417;
    public final static int showTitle=2131558418;
    public final static int sign=2131558718;
    public final static int sign_divider=2131558834;
    public final static int size=2131558967;
    public final static int slider=2131559187;
    public final static int sort_arrow_right=2131559053;
    public final static int sort_container=2131559050;
    public final static int sort_icon=2131559051;
    public final static int sort_imgv=2131558975;
    public final static int sort_texv=2131558976;
    public final static int sort_title=2131559052;
    public final static int sound=2131558881;
    public final static int split_action_bar=2131558408;
    public final static int src_atop=2131558460;
    public final static int src_in=2131558461;
    public final static int src_over=2131558462;
    public final static int startInside=2131558487;
    public final static int start_bg=2131558905;
    public final static int state_cancel=2131558940;
    public final static int state_container=2131558937;
    public final static int state_normal=2131558938;
    /**
     * This value lies in a run from action0 (2131559121) to end_padder (2131559131). The run goes
     * cancel_action, this field, media_actions, action_divider, line1, chronometer, text2, line3
     * and info, an order that matches neither the names nor the declarations.
     */
    public final static int status_bar_latest_event_content=2131559123;
    public final static int submit=2131558849;
    public final static int submit_area=2131558528;
    public final static int submit_butn=2131558546;
    public final static int switch_list=2131558954;
    public final static int tabMode=2131558412;
    /**
     * The tab values run tabs 2131558682, tab_home_btn 2131558683, tab_message_btn 2131558684,
     * this field 2131558685, tab_me_btn 2131558686, tab_message_badgeview_container 2131558687 and
     * tabs_divider_top 2131558688. tab_discover_btn is listed first but sits in the middle of that
     * range.
     */
    public final static int tab_discover_btn=2131558685;
    public final static int tab_home_btn=2131558683;
    public final static int tab_me_btn=2131558686;
    public final static int tab_message_badgeview_container=2131558687;
    public final static int tab_message_btn=2131558684;
    public final static int tab_message_list=2131559074;
    public final static int tabs=2131558682;
    public final static int tabs_divider_top=2131558688;
    public final static int task_arrow_right=2131559056;
    public final static int task_container=2131558863;
    public final static int task_else_point_red=2131559057;
    public final static int task_icon=2131558941;
    public final static int task_info=2131558913;
    public final static int task_name=2131558911;
    public final static int task_num=2131558942;
    public final static int task_tag=2131559156;
    public final static int task_title=2131559055;
    public final static int task_type=2131558943;
    public final static int text=2131558936;
    public final static int text2=2131559128;
    public final static int textSpacerNoButtons=2131558504;
    public final static int textView=2131558580;
    public final static int text_container=2131558605;
    public final static int time=2131558576;
    public final static int timeline_area=2131558962;
    public final static int tip=2131558626;
    public final static int tip_button=2131558665;
    public final static int tip_container=2131558662;
    public final static int tip_icon=2131558663;
    public final static int tip_text=2131558664;
    public final static int title=2131558497;
    public final static int title_template=2131558500;
    public final static int top=2131558457;
    /**
     * The three top blocks are numbered out of step with their digits. The top2 names take
     * 2131559175 to 2131559178, the top1 names 2131559179 to 2131559182 and the top3 names
     * 2131559183 to 2131559186. Each block runs img, name, rank_honor, rank_num.
     */
    public final static int top1_img=2131559179;
    public final static int top1_name=2131559180;
    public final static int top1_rank_honor=2131559181;
    public final static int top1_rank_num=2131559182;
    public final static int top2_img=2131559175;
    public final static int top2_name=2131559176;
    public final static int top2_rank_honor=2131559177;
    public final static int top2_rank_num=2131559178;
    public final static int top3_img=2131559183;
    public final static int top3_name=2131559184;
    public final static int top3_rank_honor=2131559185;
    public final static int top3_rank_num=2131559186;
    public final static int topPanel=2131558499;
    public final static int top_message_container=2131558690;
    public final static int triangle=2131558454;
    public final static int truth_dare=2131558624;
    public final static int truth_dare_private=2131558625;
    public final static int underline=2131558455;
    public final static int unreceive_btn=2131558741;
    public final static int up=2131558409;
    public final static int update_time=2131558974;
    public final static int upload=2131558672;
    public final static int useLogo=2131558419;
    public final static int user_blood_type=2131558720;
    public final static int user_blood_type_divider=2131558836;
    public final static int user_info_content=2131559085;
    public final static int user_name=2131558675;
    public final static int user_password=2131558677;
    public final static int user_photos=2131558792;
    public final static int user_photos_container=2131558790;
    public final static int user_present=2131558821;
    public final static int user_present_container=2131558818;
    public final static int user_protocol=2131558560;
    public final static int user_protocol_content=2131558557;
    public final static int user_protocol_icon=2131558558;
    public final static int user_protocol_prefix=2131558559;
    public final static int userguide_container=2131558890;
    public final static int userguide_title=2131558891;
    public final static int username_texv=2131559104;
    public final static int vedio_auth_edit_container=2131558803;
    public final static int vedio_certification_arrow=2131558805;
    public final static int vedio_certification_container_parent=2131558802;
    public final static int vedio_certification_title=2131558804;
    public final static int vedio_container=2131558829;
    public final static int vedio_icon=2131559024;
    public final static int vedio_icon_container=2131559023;
    public final static int vedio_icon_cover=2131559025;
    public final static int vedio_img=2131558807;
    public final static int vedio_img_container=2131558806;
    public final static int vedio_lenght=2131558776;
    public final static int vedio_play=2131558774;
    public final static int vedio_play_bg=2131558830;
    public final static int vedio_text=2131559026;
    public final static int version_container=2131558886;
    public final static int version_title=2131558887;
    public final static int video=2131558972;
    public final static int video_1=2131558988;
    public final static int video_2=2131558998;
    public final static int video_3=2131559008;
    public final static int video_again=2131559114;
    public final static int video_capture_container=2131559108;
    public final static int video_control=2131559113;
    public final static int video_control_container=2131559111;
    public final static int video_preview=2131559115;
    public final static int video_record=2131559112;
    public final static int video_submit=2131559116;
    public final static int video_thumbnail=2131559110;
    public final static int video_view=2131558744;
    public final static int videocapture_container_rl=2131559107;
    public final static int videocapture_preview_sv=2131559109;
    public final static int videocapture_videocaptureview_vcv=2131558743;
    public final static int videoview=2131559097;
    public final static int videoview_container=2131558853;
    public final static int videoview_length=2131558856;
    public final static int videoview_play=2131558855;
    public final static int videoview_progress=2131558857;
    public final static int videoview_scalable=2131559098;
    public final static int videoview_thumbnail=2131558854;
    public final static int viewpager=2131558740;
    public final static int vip=2131558649;
    public final static int vip_1=2131558985;
    public final static int vip_2=2131558995;
    public final static int vip_3=2131559005;
    public final static int vip_arrow_right=2131559039;
    public final static int vip_else_container=2131559036;
    public final static int vip_else_icon=2131559037;
    public final static int vip_else_title=2131559038;
    public final static int vip_right_text=2131559040;
    /**
     * invisible and visible take 2131558428 and 2131558429, which sit just between withText
     * (2131558427) and oval (2131558430).
     */
    public final static int visible=2131558429;
    public final static int visit_arrow_right=2131559064;
    public final static int visit_container=2131559061;
    public final static int visit_icon=2131559062;
    public final static int visit_point_red=2131559065;
    public final static int visit_title=2131559063;
    public final static int volume_level=2131558939;
    public final static int want_child=2131558729;
    public final static int want_child_divider=2131558846;
    public final static int webview=2131558916;
    public final static int wechat_1=2131558987;
    public final static int wechat_2=2131558997;
    public final static int wechat_3=2131559007;
    public final static int weight=2131558719;
    public final static int weight_divider=2131558835;
    public final static int weixin=2131558873;
    public final static int weixin_arrow=2131558797;
    /**
     * weixin_container begins the run 2131558793 to 2131558797, followed by icon, num_hide, num
     * and arrow. weixin_num_hide (2131558795) is one below weixin_num (2131558796) even though it
     * is declared after it.
     */
    public final static int weixin_container=2131558793;
    public final static int weixin_icon=2131558794;
    public final static int weixin_num=2131558796;
    public final static int weixin_num_hide=2131558795;
    public final static int wheelview=2131559160;
    /**
     * wheelview_min (2131559161) comes before wheelview_max (2131559162) in value, the reverse of
     * their alphabetical declaration order. wheelview sits just below both at 2131559160.
     */
    public final static int wheelview_max=2131559162;
    public final static int wheelview_min=2131559161;
    public final static int withText=2131558427;
    public final static int wrap_content=2131558453;
    /**
     * The five zy_ names take 2131558753 to 2131558757 in the order imgv, title, status, sort,
     * action. The goodness_ names repeat that order at 2131558758 to 2131558762, so each goodness_
     * value is its zy_ partner plus 5, for example 2131558757 + 5 = 2131558762 for the two action
     * fields.
     */
    public final static int zy_action=2131558757;
    public final static int zy_imgv=2131558753;
    public final static int zy_sort=2131558756;
    public final static int zy_status=2131558755;
    public final static int zy_title=2131558754;
}
