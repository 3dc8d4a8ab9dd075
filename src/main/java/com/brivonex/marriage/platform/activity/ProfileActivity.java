/*
 * Shows one user's profile page, either the signed-in user's own (isMe) or another user's, and
 * lets the viewer act on it. onCreate first fills the name, age, height, place and avatar from
 * intent extras through showDefaultView, then sends the profile, favourite, favourite-count,
 * block-list and visit requests through spiceManager, each with a callback object that receives
 * this activity. The package-private modify and init methods fill each section from a loaded User,
 * and most of them read profileUser, so it must be set before they run. Click listeners and the
 * onEvent handlers change the shared fields isFavourite, isBlack, audioUrl, selectedPaths and
 * profileUser, and they re-send requests when the shown data must change. spiceManager is handed
 * the activity in onStart and is checked and released in onStop.
 */
package com.brivonex.marriage.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.g.a.b.g_2;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.q;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.audio.AudioCache;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.store.AlbumBatchUploader;
import com.brivonex.marriage.platform.store.GreetingGenerator;
import com.brivonex.marriage.platform.store.HelloRecorder;
import com.brivonex.marriage.platform.store.IndexedImageListener;
import com.brivonex.marriage.platform.store.InviteChecker;
import com.brivonex.marriage.platform.store.ItemResultListener;
import com.brivonex.marriage.platform.event.BlackUserEvent;
import com.brivonex.marriage.platform.event.HelloEvent;
import com.brivonex.marriage.platform.event.UpdateAudioEvent;
import com.brivonex.marriage.platform.event.UpdateFavoriteEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.event.UpdateVideoEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.util.TimeUtil;
import com.brivonex.marriage.platform.model.Album;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserLoginTime;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.FavoriteListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.AlbumHeaderView;
import com.brivonex.marriage.platform.widget.PositionScrollView;
import com.brivonex.marriage.platform.widget.ProfeilFlowLayout;
import com.brivonex.marriage.platform.widget.ProfilePhotoHolder;
import com.brivonex.marriage.platform.widget.ProfilePresentHolder;
import com.brivonex.marriage.platform.widget.popup.ActionPopup;
import com.brivonex.marriage.platform.widget.popup.ActionPopupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The activity is its own click listener for the tab and audio buttons, and onClick tells them
 * apart by view id. The other views get separate listener objects that are built with this
 * activity.
 */
public class ProfileActivity extends ExtendBaseActivity implements View.OnClickListener {
	/**
	 * Request code for the album picker, matched in onActivityResult, where the picked paths start
	 * a batch upload.
	 */
	private static final int ALBUM_REQUEST_CODE = 8333;
	/**
	 * Pay types choose the tag that showOpenVipDialog passes on: 0 gives "profile_favorite" and 1
	 * gives "profile_contact". Any other value shows no dialog.
	 */
	public static final int PAY_TYPE_FAVORITE = 0;
	public static final int PAY_TYPE_CONTACT = 1;

	/**
	 * Every request in this class is handed to this object along with its callback. onStart and
	 * onStop bracket its use.
	 */
	private c_2 spiceManager = new c_2(HttpClientSpiceService.class);

	/**
	 * Set from the album picker result. uploadBatchImageToAlbum passes the whole list and a
	 * position into it, so it must be set before uploads begin.
	 */
	ArrayList<String> selectedPaths;
	/**
	 * Taken from the "user_id" extra. For the own profile, reloadUser replaces it with the current
	 * user's id.
	 */
	String userId;
	String userName;
	String userImg;
	private String userAge;
	private String userHeight;
	private String userAddr;
	User profileUser;
	String audioUrl;
	boolean isMe = false;
	PositionScrollView scrollViewContainer;
	TextView audioLoadingView;
	ImageView audioPlayView, audioPauseView;
	private ImageView hotView;
	private AlbumHeaderView profileHeaderView;
	private Button tabChatBtn, tabHelloBtn, tabPresentBtn;
	Button tabFavoriteBtn;
	private LinearLayout tabsContainer;
	private RelativeLayout imgView;
	private ImageView meImgView;
	private ImageView meImgCameraView;
	private RelativeLayout meImgContainer;
	private ImageView vedioView;
	private RelativeLayout vedioImgContainer;
	private LinearLayout userPhotoView;
	private LinearLayout personContainer;
	private LinearLayout friendContainer;
	private LinearLayout detailContainer;
	private LinearLayout certificationContainer;
	private LinearLayout vedioCertificationContainer;
	private LinearLayout weixinContainer;
	private LinearLayout userPresentContainer;

	private LinearLayout userPhotosContainer;
	private ImageView addPhotoView;
	private TextView nameView;
	private TextView ageView;
	private TextView heightView;
	private TextView addrView;
	private TextView personTitleView;
	private TextView friendTitleView;
	private TextView present_title;
	private TextView presentArrowView;
	private TextView noPresentTitleView;
	TextView personArrowView;
	private TextView friendArrowView;
	private TextView certificationArrowView;
	private TextView vedioCertificationArrowView;
	private TextView weixinArrowView;
	TextView weixinNumView;
	TextView weixinNumHideView;
	private TextView detailArrowView;
	private TextView personNoContentView;
	private TextView vedioLenghtContainer;
	private TextView friendNoContentView;
	private ProfeilFlowLayout personContentView;
	private ProfeilFlowLayout friendContentView;
	private TextView lastLoginTimeView;
	private ImageView vipView;
	private View authMarkContainer;
	private ImageView authMarkPhoneView;
	private ImageView authMarkIdView;
	private ImageView authMarkVideoView;

	TextView inviteImageView;
	private ImageView rightImageView;
	private ImageView leftView;
	private ImageView vedioPlayView;
	private LinearLayout userPresent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		// Without a signed-in user, nothing on this page can be filled, so the activity closes at
		// once.
		User currentUser = AppStore.getUser(true);
		if(currentUser==null){
			finish();
			return;
		}

		userId = getIntent().getStringExtra("user_id");
		// A missing "user_id" extra, or one equal to the signed-in id, means the own profile. For
		// example, with a signed-in id of "42", the extras "42" and null give true and "7" gives
		// false.
		isMe = userId != null ? AppStore.getUserId().equals(userId) : true;
		// Only changes how modifyLastLonginTime picks the last-login time it shows.
		fromChat = getIntent().getBooleanExtra("fromChat", false);
        // Runs before the header is set up, because initProfileHeaderView uses userName for other
        // users.
        initCurrentVisitUserInfo();

		// Must come before initView, which takes the left and right images from headerView.
		// initBasicViews and initProfileSexBg in turn need the view fields that initView binds.
		initProfileHeaderView();
		initView();
		initBasicViews();
		initProfileSexBg();
		initLoadingDialog();

		b.a.a.c_2.a().a(this);

		initUserInfo();
		initListener();
		initFavorite();
		initFavoriteCount();
		checkBlackUser();

		// Shows the values from the list screen right away, before any request returns.
		showDefaultView();
		updateVisitHistory();
		// Position 0 gives the transparent header with white icons and no title.
		updateTitleStyle(0);
	}

    /**
     * The own profile copies its fields from the stored current user through reloadUser. Another
     * user's page reads them from the extras, including the estimated avatar width. When that
     * width is missing it stays 0, and showDefaultView later replaces it.
     */
    private void initCurrentVisitUserInfo() {
        if (isMe) {//当前用户
			if (AppStore.getUser(true) != null) {
				reloadUser(AppStore.getCurrentUser());
			}
		}else{//被访问用户
			userId = getIntent().getStringExtra("user_id");
			userName = getIntent().getStringExtra("user_name");
			userImg = getIntent().getStringExtra("user_img");
			userAge = getIntent().getStringExtra("user_age");
			userHeight = getIntent().getStringExtra("user_height");
			userAddr = getIntent().getStringExtra("user_addr");
			userThumbnailImgWidth = getIntent().getIntExtra("user_img_width", 0);

		}
		z.a("userAge:" + userAge);
    }

    /**
     * The own profile shows the camera mark and the add-photo button, uses its own section titles
     * and hides the tab bar. Another user's page only hides the camera mark and keeps the layout's
     * margins.
     */
    private void initBasicViews() {
		if(isMe){//初始化我的资料显示
			meImgCameraView.setVisibility(View.VISIBLE);
			addPhotoView.setVisibility(View.VISIBLE);

			detailArrowView.setVisibility(View.VISIBLE);

			// The scroll view gets zero margins on all sides and fills its parent, because the tab
			// bar below it is hidden.
			RelativeLayout.LayoutParams scrollviewlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			scrollviewlayoutParams.setMargins(0,0,0,0);
			scrollViewContainer.setLayoutParams(scrollviewlayoutParams);

			personTitleView.setText("我的资料");
			friendTitleView.setText("我想找");
			present_title.setText("我的礼物");
			tabsContainer.setVisibility(View.GONE);
		}else{//初始化其他用户显示
			meImgCameraView.setVisibility(View.GONE);
		}
	}

	private int userThumbnailImgWidth = 0;// 列表中的用户头像图片宽度,预估的,用来加载预估的头像大小

	/**
	 * Binds every view field to its layout id, so it must run before any method that touches these
	 * fields. The four tab buttons get top drawables built from an icon and a colour list: chat
	 * and present use the item tint list, while hello and favourite start with the gray-light list
	 * until their state is known.
	 */
	private void initView() {
		vedioLenghtContainer = (TextView) ap.a(this,R.id.vedio_lenght);
		personNoContentView = (TextView) ap.a(this,R.id.person_no_content);
		friendNoContentView = (TextView) ap.a(this,R.id.friend_no_content);
		inviteImageView = (TextView) ap.a(this,R.id.invite_image);
		meImgContainer = (RelativeLayout) ap.a(this,R.id.me_img_container);
		vedioImgContainer = (RelativeLayout) ap.a(this,R.id.vedio_img_container);
		lastLoginTimeView = (TextView) ap.a(this,R.id.last_login_time);
		//添加头像还有视频vip标签
		vipView = (ImageView) ap.a(this,R.id.vip);
		hotView = (ImageView) ap.a(this,R.id.hot);

		meImgView = (ImageView) ap.a(this,R.id.me_img);
		meImgCameraView = (ImageView) ap.a(this,R.id.me_img_camera);
		scrollViewContainer = (PositionScrollView) ap.a(this,R.id.scrollview_container);
		imgView = (RelativeLayout) ap.a(this,R.id.img);

		audioLoadingView = (TextView) ap.a(this,R.id.audio_loading);
		audioPlayView = (ImageView) ap.a(this,R.id.audio_play);
		audioPauseView = (ImageView) ap.a(this,R.id.audio_pause);

		vedioPlayView = (ImageView) ap.a(this,R.id.vedio_play);
		vedioView = (ImageView) ap.a(this,R.id.vedio_img);

		nameView = (TextView) ap.a(this,R.id.name);
		tabChatBtn = (Button) ap.a(this,R.id.profile_tab_chat);
		tabHelloBtn = (Button) ap.a(this,R.id.profile_tab_hello);
		tabFavoriteBtn = (Button) ap.a(this,R.id.profile_tab_favorite);
		tabPresentBtn = (Button) ap.a(this,R.id.profile_tab_present);
		tabsContainer = (LinearLayout) ap.a(this,R.id.tabs);
		detailContainer= (LinearLayout) ap.a(this,R.id.detail_container);
		userPhotoView = (LinearLayout) ap.a(this,R.id.user_photos);
		userPhotosContainer = (LinearLayout) ap.a(this,R.id.user_photos_container);
		addPhotoView = (ImageView) ap.a(this,R.id.add_photo);
		ageView = (TextView) ap.a(this,R.id.age);
		heightView = (TextView) ap.a(this,R.id.height);
		addrView = (TextView) ap.a(this,R.id.addr);
		personTitleView = (TextView) ap.a(this,R.id.person_title);
		friendTitleView = (TextView) ap.a(this,R.id.friend_title);
		present_title = (TextView) ap.a(this,R.id.present_title);
		presentArrowView = (TextView) ap.a(this,R.id.present_arrow);
		personArrowView = (TextView) ap.a(this,R.id.person_arrow);
		friendArrowView = (TextView) ap.a(this,R.id.friend_arrow);
		certificationArrowView = (TextView) ap.a(this,R.id.certification_arrow);
		vedioCertificationArrowView = (TextView) ap.a(this,R.id.vedio_certification_arrow);
		weixinArrowView = (TextView) ap.a(this,R.id.weixin_arrow);
		detailArrowView = (TextView) ap.a(this,R.id.detail_arrow);


		personContentView = (ProfeilFlowLayout) ap.a(this,R.id.person_content);
		friendContentView = (ProfeilFlowLayout) ap.a(this,R.id.friend_content);
		userPresentContainer = (LinearLayout) ap.a(this,R.id.user_present_container);
		friendContainer= (LinearLayout) ap.a(this,R.id.friend_container_parent);
		userPresent = (LinearLayout) ap.a(this,R.id.user_present);
		weixinContainer= (LinearLayout) ap.a(this,R.id.weixin_container);

		certificationContainer= (LinearLayout) ap.a(this,R.id.certification_container_parent);
		vedioCertificationContainer= (LinearLayout) ap.a(this,R.id.vedio_certification_container_parent);

		weixinNumView = (TextView) ap.a(this,R.id.weixin_num);
		weixinNumHideView = (TextView) ap.a(this,R.id.weixin_num_hide);
		noPresentTitleView = (TextView) ap.a(this,R.id.no_present_title);
		personContainer = (LinearLayout) ap.a(this,R.id.person);
		authMarkContainer = ap.a(this,R.id.auth_mark_container);
		authMarkPhoneView = (ImageView) ap.a(this,R.id.auth_mark_phone);
		authMarkIdView = (ImageView) ap.a(this,R.id.auth_mark_id);
		authMarkVideoView = (ImageView) ap.a(this,R.id.auth_mark_video);

		// Kept as fields so that updateTitleStyle can swap their images as the page scrolls.
		leftView = headerView.getLeftView();
		rightImageView = headerView.getRightImageView();

		tabChatBtn.setCompoundDrawablesWithIntrinsicBounds(null, q.a(getResources().getDrawable(R.mipmap.tab_btn_chat), getResources().getColorStateList(R.color.global_item_drawable_tint_color)), null, null);
		tabHelloBtn.setCompoundDrawablesWithIntrinsicBounds(null, q.a(getResources().getDrawable(R.mipmap.tab_btn_like_normal), getResources().getColorStateList(R.color.global_primary_drawable_color_gray_light)), null, null);
		tabPresentBtn.setCompoundDrawablesWithIntrinsicBounds(null, q.a(getResources().getDrawable(R.mipmap.tab_btn_present_normal), getResources().getColorStateList(R.color.global_item_drawable_tint_color)), null, null);
		tabFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, q.a(getResources().getDrawable(R.mipmap.tab_btn_favorite_normal), getResources().getColorStateList(R.color.global_primary_drawable_color_gray_light)), null, null);
	}

	/**
	 * Listeners shared by both kinds of profile are set first, and then the own profile gets its
	 * edit listeners while other users get the more menu and the wechat click. The hello tab is
	 * not wired here: onResume attaches it only while no hello is recorded.
	 */
	private void initListener() {
		tabChatBtn.setOnClickListener(this);
		tabFavoriteBtn.setOnClickListener(this);
		tabPresentBtn.setOnClickListener(this);
		audioPlayView.setOnClickListener(this);
		audioPauseView.setOnClickListener(this);
		inviteImageView.setOnClickListener(new InviteClickListener(this));
		vedioPlayView.setOnClickListener(new VideoClickListener(this));
		vedioCertificationContainer.setOnClickListener(new VideoCertClickListener(this));
		personContainer.setOnClickListener(new BaseInfoClickListener(this));
		scrollViewContainer.setScrollViewListener(new ScrollListener(this));
		certificationContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Other users' certification rows are shown but do nothing when tapped.
				if (isMe) {
					startActivity(new Intent(ProfileActivity.this, CertificationActivity.class));
				}
			}
		});
		if (!isMe) {
			headerView.setRightImage(R.mipmap.nav_btn_more_normal, new MoreClickListener(this));
			weixinNumView.setOnClickListener(new WechatClickListener(this));
		} else {
			addPhotoView.setOnClickListener(new AddPhotoClickListener(this));
			weixinContainer.setOnClickListener(new WechatEditClickListener(this));
			friendContainer.setOnClickListener(new LookForClickListener(this));
			detailContainer.setOnClickListener(new DetailInfoClickListener(this));
			meImgContainer.setOnClickListener(new AvatarClickListener(this));
			// The unverified mark opens the avatar verification, the rest of the row the centre.
			certificationArrowView.setOnClickListener(new HeaderAuthClickListener(this));
		}
	}

    /**
     * Badges appear only on other users' pages: the phone badge when getPhone_pass is "1", the id
     * badge when getImg_pass is "1", and the video badge when a video URL is present. The own page
     * hides the whole badge row.
     */
    void modifyCertificationMarks(User user) {
		if(isMe){
			authMarkContainer.setVisibility(View.GONE);
		}else{
			authMarkContainer.setVisibility(View.VISIBLE);
			authMarkPhoneView.setVisibility("1".equals(user.getPhone_pass())?View.VISIBLE:View.GONE);
			authMarkIdView.setVisibility("1".equals(user.getImg_pass())?View.VISIBLE:View.GONE);
			authMarkVideoView.setVisibility(TextUtils.isEmpty(user.getVideo_url())?View.GONE:View.VISIBLE);
		}
    }

    /**
     * Only "0" picks the female set, so any other value, null included, gets the male backgrounds
     * and colours. setBounds is needed because setCompoundDrawables draws a drawable at the bounds
     * it already has, and without bounds the age icon would not show.
     */
    private void initSexBg(String strSex) {
		boolean sex = "0".equals(strSex);
		Resources resources = getResources();
		Drawable drawable= resources.getDrawable(sex ? R.mipmap.person_ic_female : R.drawable.profile_age);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		ageView.setBackgroundResource(sex ? R.drawable.profile_age : R.drawable.profile_age_man);
		ageView.setCompoundDrawables(drawable, null, null, null);
		heightView.setBackgroundResource(sex ? R.drawable.profile_height :
                R.drawable.profile_height_man);
		heightView.setTextColor(resources.getColor(sex ? R.color.global_primary_color_pressed :
                R.color.profile_sex_man_userinfo));
		addrView.setBackgroundResource(sex ? R.drawable.profile_height : R.drawable.profile_height_man);
		addrView.setTextColor(resources.getColor(sex ? R.color.global_primary_color_pressed :
                R.color.profile_sex_man_userinfo));
	}

	/**
	 * Before real data arrives, another user's sex is taken as the opposite of the signed-in
	 * user's.
	 */
	private void initProfileSexBg() {
		if (isMe) {
			initSexBg(AppStore.getCurrentUser().getSex());
		} else {
			initSexBg(AppStore.getOppositeSex());
		}
	}

	private void initProfileHeaderView() {
		if (isMe) {
			initHeaderView("我的资料",true);
		} else {
			initHeaderView(userName,true);
		}
	}
	/**
	 * Used both to join values and, in stringsToList, to split them again. It holds no
	 * regular-expression characters, so String.split matches it literally.
	 */
	private static final String SPLIT_USERINFO = "， ";

	/**
	 * format用户筛选条件
	 * 
	 * @param user
	 * @return
	 */
	private String formatFriendcondition(User user) {
		// Values are appended in the order place, age, height, education, income. Empty values and
		// "不限" are skipped, and each kept value is followed by the separator. For example, place
		// "A", age "不限" and height "160-170" give "A， 160-170， ", and stringsToList later drops
		// the empty piece after the last separator.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(user.getFriend_addr()))
			if (!"不限".equals(user.getFriend_addr())) {
				sb.append(user.getFriend_addr());
				sb.append(SPLIT_USERINFO);
			}
		if (!TextUtils.isEmpty(user.getFriend_age()))
			if (!"不限".equals(user.getFriend_age())) {
				sb.append(user.getFriend_age());
				sb.append(SPLIT_USERINFO);
			}
		if (!TextUtils.isEmpty(user.getFriend_height()))
			if (!"不限".equals(user.getFriend_height())) {
				sb.append(user.getFriend_height());
				sb.append(SPLIT_USERINFO);
			}
		if (!TextUtils.isEmpty(user.getFriend_edu()))
			if (!"不限".equals(user.getFriend_edu())) {
				sb.append(user.getFriend_edu());
				sb.append(SPLIT_USERINFO);
			}
		if (!TextUtils.isEmpty(user.getFriend_income()))
			if (!"不限".equals(user.getFriend_income())) {
				sb.append(user.getFriend_income());
				sb.append(SPLIT_USERINFO);
			}
		return sb.toString();
	}

	/**
	 * Joins the sign, weight, blood type and the other fields in a fixed order, each followed by
	 * the separator. A weight of "0" is left out, and a real weight gets "kg" appended. The text
	 * is then cut at its last separator, so the sign "hi" and the education "B" give "hi， B". When
	 * nothing is appended, the result stays "".
	 */
	private String getUserInfo(User user) {
		StringBuilder userInfo = new StringBuilder();
		userInfo.append(getValue(user.getSign()));
		if (!TextUtils.isEmpty(user.getWeight()) && !"0".equals(user.getWeight())) {
			userInfo.append(user.getWeight() + "kg" + SPLIT_USERINFO);
		}

		userInfo.append(getValue(user.getUser_blood_type()));
		userInfo.append(getValue(user.getEdu()));
		userInfo.append(getValue(user.getJob()));
		userInfo.append(getValue(user.getIncome()));
		userInfo.append(getValue(user.getBody()));
		userInfo.append(getValue(user.getMarriage()));
		userInfo.append(getValue(user.getHouse()));
		userInfo.append(getValue(user.getFar_love()));
		userInfo.append(getValue(user.getIntimacy()));
		userInfo.append(getValue(user.getParents_live()));
		userInfo.append(getValue(user.getWant_child()));
		int splitIndexOf;
		splitIndexOf = userInfo.toString().lastIndexOf(SPLIT_USERINFO);
		if (userInfo.toString().length() > 1) {
			return userInfo.toString().substring(
					0,
					splitIndexOf == -1 ? userInfo.toString().length()
							: userInfo.toString().lastIndexOf(SPLIT_USERINFO));
		} else {
			return userInfo.toString();
		}

	}

	/**
	 * Gives an empty value no separator, so a missing field leaves no gap between its neighbours.
	 */
	private String getValue(String s) {
		if (TextUtils.isEmpty(s))
			return "";
		else
			return s + SPLIT_USERINFO;
	}

	/**
	 * 重新load用户基本资料
	 * 
	 * @param userCopy
	 */
	void reloadUser(User userCopy) {
		// Only these six fields are copied. The estimated avatar width keeps its current value.
		userId = userCopy.getId();
		userName = userCopy.getUser_name();
		userImg = userCopy.getImg();
		userAge = userCopy.getAge();
		userHeight = userCopy.getHeight();
		userAddr = userCopy.getAddr();
	}

	private boolean fromChat = false;

	/**
	 * 获取用户资料全部信息
	 */
	void initUserInfo() {
		checkNetConnection(true);
		UserApi.getInstance().fetchUserByUid(spiceManager, new UserLoadCallback(this), userId);
	}

	/**
	 * The invite prompt appears only on another user's page that has no audio, no video and no
	 * album images, and only while InviteChecker has no invite recorded for that user. In every
	 * other case for another user, the visibility is left as the layout set it.
	 */
	void modifyInviteImageView(){
		if(isMe){
			inviteImageView.setVisibility(View.GONE);
		}else if (TextUtils.isEmpty(profileUser.getAudio_url())&&TextUtils.isEmpty(profileUser.getVideo_url())&& (profileUser.getImage_list()==null || profileUser.getImage_list().size()==0)){
			inviteImageView.setVisibility(View.VISIBLE);
			if (InviteChecker.isInvited(profileUser.getId())){
				inviteImageView.setVisibility(View.GONE);
			}else{
				inviteImageView.setVisibility(View.VISIBLE);
				inviteImageView.setText("邀请ta上传照片");
			}
		}
	}

	/**
	 * Opened from a chat, the time shown comes from a local UserLoginTime row for the pair of this
	 * user and the signed-in user. A row older than one hour (3,600,000 ms) is rewritten with a
	 * new value from randomTime, a newer row is shown as it is, and a missing row is created.
	 * Otherwise the server's getLogin_time, taken as seconds, is multiplied by 1000. Any exception
	 * clears the text.
	 */
	void modifyLastLonginTime(){
		if(!isMe) {
			try {
				if (fromChat) {
					List<UserLoginTime> list = DataSupport.where("user_id = ? and me_user_id = ?", userId,AppStore.getUserId()).find(UserLoginTime.class);
					if(list!=null&&list.size()!=0&&list.get(0)!=null){
						// For example, a stored time 90 minutes ago is past the hour, so the row
						// is replaced with a time 1 to 3 minutes before now.
						if(System.currentTimeMillis()-list.get(0).getTime()>1000*60*60) {//大于1小时才会更新
							long random = randomTime();
							UserLoginTime	userLoginTime = new UserLoginTime();
							userLoginTime.setUser_id(userId);
							userLoginTime.setMe_user_id(AppStore.getUserId());
							userLoginTime.setTime(random);
							userLoginTime.updateAll("user_id = ? and me_user_id = ?", userId,AppStore.getUserId());
							lastLoginTimeView.setText(TimeUtil.formatRelativeDays(random));
						}else{
							lastLoginTimeView.setText(TimeUtil.formatRelativeDays(list.get(0).getTime()));
						}
					}else{
						long random = randomTime();
						UserLoginTime  userLoginTime = new UserLoginTime();
						userLoginTime.setUser_id(userId);
						userLoginTime.setMe_user_id(AppStore.getUserId());
						userLoginTime.setTime(random);
						userLoginTime.save();
						lastLoginTimeView.setText(TimeUtil.formatRelativeDays(random));
					}
				}else{
					lastLoginTimeView.setText(TimeUtil.formatRelativeDays(Long.parseLong(profileUser.getLogin_time())*1000));
				}
			} catch (Exception e) {
				lastLoginTimeView.setText("");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hold the popup last built by initHeaderMoreList and initAddPhoto. Each call builds a new
	 * popup and replaces the field.
	 */
	ActionPopup bottomp, addPhotomp;
    /**
     * Set by BlackUserEvent for this profile's user. The hello tab and the more menu both read it.
     */
    boolean isBlack = false;

    /**
	 * 标题栏样式随滚动位置切换
	 * 
	 * @param scrollViewY
	 */
	void updateTitleStyle(int scrollViewY) {
		int alpha = 0;
		int threshold = p.a(this) ;
		int point = 100;
		if(scrollViewY>=threshold){
			alpha = 255;
		}else if(scrollViewY<point){
			alpha = 0;
			headerView.setTitle("");
		}else{
			alpha = scrollViewY*255/threshold;
			if(isMe){
				headerView.setTitle("我的资料");
			}else{
				headerView.setTitle(userName);
			}
		}
		int toolbarBackground = getResources().getColor(R.color.global_tab_header_bg_color);
		int currentBackgroud = Color.argb(alpha, Color.red(toolbarBackground),
				Color.green(toolbarBackground), Color.blue(toolbarBackground));
		// Alpha 0 needs the white icons and the shadow image. Any other alpha uses the tinted
		// icons over the header colour at that alpha.
		if(alpha==0){
			rightImageView.setImageResource(R.mipmap.nav_btn_more_white_normal);
			leftView.setImageResource(R.mipmap.nav_btn_return_white_normal);
			headerView.setBgImage(R.mipmap.find_im_cardavatar_shadow_12);
		}else{
			rightImageView.setImageDrawable(q.a(getResources().getDrawable(R.mipmap.nav_btn_more_normal), getResources().getColorStateList(R.color.global_item_drawable_tint_color)));
			leftView.setImageDrawable(q.a(getResources().getDrawable(R.mipmap.nav_btn_return_normal), getResources().getColorStateList(R.color.global_item_drawable_tint_color)));
			headerView.setBgColor(currentBackgroud);
		}
		headerView.setDividerAlpha(alpha);
	}

	public void onEvent(HelloEvent event) {
		// Only a hello for the user on this page disables its hello button.
		if(userId!=null&&userId.equals(event.getUserId())){
			recordHello();
		}
	}

	/**
	 * Reloads the user on this page and also refreshes the signed-in user's details.
	 */
	public void onEvent(UpdateUserEvent event) {
		initUserInfo();
		updateUser();
	}

	public void onEvent(BlackUserEvent event) {
		// Events for other users leave isBlack unchanged.
		if (userId.equals(event.getUserId())) {
			isBlack = event.isBlack();
		}
	}

	public void onEvent(UpdateUserPowerEvent event) {
		if (event.isToast())
			showLoadingDialog(getStringByIds(R.string.updating_your_power));
		// UserApi stores the new power in AppStore.
		UserApi.getInstance().fetchUserPower(spiceManager, new PowerRefreshCallback(this));
	}

	/**
	 * Fetches the signed-in user's details, not those of the user on this page, with
	 * CurrentUserRefreshCallback as the receiver.
	 */
	private void updateUser() {
		UserApi.getInstance().fetchUserDetail(spiceManager, new CurrentUserRefreshCallback(this), AppStore.getUserId(), true);
	}

	/**
	 * Sets the flag, text and icon colour to the event's state, then fetches the favourite list
	 * again through initFavorite.
	 */
	public void onEvent(UpdateFavoriteEvent event) {
		isFavourite = event.isFavorited();
		if (event.isFavorited()) {
			tabFavoriteBtn.setText(getStringByIds(R.string.profile_tab_favorite_already_text));
		} else {
			tabFavoriteBtn.setText(getStringByIds(R.string.profile_tab_favorite_text));
		}

		Drawable favoriteDrawable = q.a(getResources().getDrawable(R.mipmap.tab_btn_favorite_normal), getResources().getColor(event.isFavorited() ? R.color.global_primary_drawable_color_normal : R.color.global_primary_drawable_color_gray_light));
		tabFavoriteBtn.setCompoundDrawablesWithIntrinsicBounds(null, favoriteDrawable, null, null);
		initFavorite();
	}

    /**
     * Only the own profile reacts. A loaded profile takes the new audio URL from the stored user,
     * and otherwise the whole profile is fetched again. audioUrl and the audio buttons are not
     * changed here.
     */
    public void onEvent(UpdateAudioEvent event) {
		if (isMe) {
			if (profileUser != null) {
				profileUser.setAudio_url(AppStore.getUser(true).getAudio_url());
			} else {
				initUserInfo();
			}
		}
	}

	/**
	 * Same rule as for audio: a loaded own profile takes the new video URL from the stored user,
	 * and otherwise the profile is fetched again.
	 */
	public void onEvent(UpdateVideoEvent event) {
		if (isMe) {
			if (profileUser != null) {
				profileUser.setVideo_url(AppStore.getUser(true).getVideo_url());
			} else {
				initUserInfo();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The hello state is read again on every resume, so a hello recorded on another screen
		// shows up when the user returns. A recorded hello disables the button, and an unrecorded
		// one attaches this activity as its listener.
		boolean isHello = HelloRecorder.isRecorded(userId);
		Drawable drawable = q.a(getResources().getDrawable(R.mipmap.tab_btn_like_normal), getResources().getColor(isHello ? R.color.global_primary_drawable_color_normal : R.color.global_primary_drawable_color_gray_light));
		tabHelloBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		if (isHello) {
			// 已经打过招呼
			tabHelloBtn.setText(getStringByIds(R.string.profile_tab_hello_already_text));
			tabHelloBtn.setEnabled(false);
		} else {
			tabHelloBtn.setOnClickListener(this);
		}
		// The header view exists only after initUserPhoto has received a non-empty album, which is
		// why it is checked for null here and in onStop and onDestroy.
		if (profileHeaderView != null) {
			profileHeaderView.resume();
		}
	}

	@Override
	protected void onStart() {
		// The activity is handed to spiceManager before super.onStart, so requests made from this
		// point can be sent.
		spiceManager.a(this);
		super.onStart();
	}

	/**
	 * 查询是否已拉黑该用户
	 */
	private void checkBlackUser() {
		checkNetConnection(false);
		UserApi.getInstance().fetchBlackList(spiceManager, new BlackListCallback(this));

	}

	/**
	 * 加入黑名单
	 */
	void addToBlackList() {
		// Both block-list changes send userId with their own callback, which receives the result.
		checkNetConnection(true);
		UserApi.getInstance().addBlackUser(spiceManager, new AddBlackCallback(this), userId);
	}

	/**
	 * 移出黑名单
	 */
	void deleteFromBlackList() {
		checkNetConnection(true);
		UserApi.getInstance().deleteBlackUser(spiceManager, new DeleteBlackCallback(this), userId);
	}

	@Override
	protected void onStop() {
		// Pauses only when an audio URL was set, which happens in modifyAutoplayViews when the
		// user has audio and no video.
		if(!TextUtils.isEmpty(audioUrl)){
			pauseAudio();
		}

		if (spiceManager.b()) {
			spiceManager.c();
		}
		if (profileHeaderView != null) {
			profileHeaderView.pause();
		}
		super.onStop();
	}

	/**
	 * favoriteCount is compared with AppStore.getFavoriteNum() before a new favourite is allowed.
	 */
	boolean isFavourite = false;
	int favoriteCount = 0;
	private void initFavorite() {
		checkNetConnection(false);
		JsonRequest<FavoriteListJson> favoriteListRequest = new JsonRequest<FavoriteListJson>(FavoriteListJson.class);
		// Requests the visit detail between the signed-in user and this user, with the arguments 1
		// and 1000. FavoriteRequestCallback receives the result.
		favoriteListRequest.setUrl(UrlBuilder.getUserVisitDetailUrl(AppStore.getUserId(), userId, 1,1000));
		spiceManager.a(favoriteListRequest, new FavoriteRequestCallback(this));
	}
	private void initFavoriteCount() {
		checkNetConnection(false);
		UserApi.getInstance().fetchFavoriteCount(spiceManager, new FavoriteCountCallback(this));
	}

	/**
	 * The first item offers unblocking or blocking depending on isBlack, and reporting is always
	 * the second item.
	 */
	void initHeaderMoreList() {
 		ArrayList<ActionPopupItem> items = new ArrayList<ActionPopupItem>();

		if (isBlack) {
			items.add(new ActionPopupItem(getString(R.string.popup_cancel_black_text), new UnblockClickListener(this)));
		} else {
			items.add(new ActionPopupItem(getStringByIds(R.string.popup_black_text), new BlockClickListener(this)));
		}

		items.add(new ActionPopupItem(getStringByIds(R.string.popup_report_text), new ReportClickListener(this)));

		bottomp = new ActionPopup(this, items);
		bottomp.showAtLocation(headerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * The popup lists photo, audio and video upload in that order.
	 */
	void initAddPhoto() {
		ArrayList<ActionPopupItem> items = new ArrayList<ActionPopupItem>();
		items.add(new ActionPopupItem("上传照片", new UploadPhotoClickListener(this)));
		items.add(new ActionPopupItem("上传语音", new UploadAudioClickListener(this)));
		items.add(new ActionPopupItem("上传视频", new UploadVideoClickListener(this)));
		addPhotomp = new ActionPopup(this, items);
		addPhotomp.showAtLocation(headerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	void goToProfileVideoActivity() {
		// Needs a loaded profileUser with a video URL. The path uses the same soundHost as the
		// audio.
		Intent intent = new Intent(this, ProfileVideoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", profileUser);
		bundle.putString("path", UrlBuilder.soundHost + profileUser.getVideo_url());
		bundle.putBoolean("user_favorite", isFavourite);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	void initPresent(List<Present> presentList) {
		// A null or empty list shows the own or the other "no gift" text and hides the arrow, and
		// in that case no click listener is attached.
		if (presentList != null && presentList.size() != 0) {
			presentArrowView.setVisibility(View.VISIBLE);
			noPresentTitleView.setVisibility(View.GONE);
			userPresentContainer.setOnClickListener(new GiftClickListener(this));
			// Clearing first keeps repeated calls from stacking gift tiles. At most the first
			// three gifts are shown.
			userPresent.removeAllViews();
			for (int i = 0; i < presentList.size() && i < 3; i++) {
				if (i < 3) {
					ProfilePresentHolder presentHolder = new ProfilePresentHolder(this);
					userPresent.addView(presentHolder.getItemView());
					presentHolder.loadPhoto(presentList.get(i).getImg_url());
					presentHolder.setNum(presentList.get(i).getNum());
					presentHolder.setName(presentList.get(i).getPresent_name());
				}
			}
		} else {
			if (isMe) {
				presentArrowView.setVisibility(View.GONE);
				noPresentTitleView.setVisibility(View.VISIBLE);
				noPresentTitleView.setText("还没有收到礼物，赶紧去勾搭吧~");
			} else {
				presentArrowView.setVisibility(View.GONE);
				noPresentTitleView.setVisibility(View.VISIBLE);
				noPresentTitleView.setText("ta还没有收到礼物呢");
			}
		}

	}

	void saveWeixin(final String msg) {
 		// Sends nothing when the text is empty or equal to the current wechat value, so
 		// profileUser must be loaded.
 		if (!TextUtils.isEmpty(msg) && !msg.equals(profileUser.getWechat())) {
 			showLoadingDialog("");
			HashMap<String, String> nameValuePairs = new HashMap<>();
			nameValuePairs.put("wechat", msg);
			// On success UpdateCallback posts UpdateUserEvent, which reloads the profile shown.
			UserApi.getInstance().submitUserInfo(spiceManager, new UpdateCallback(this), nameValuePairs);
		}
	}

	/**
	 * FinishTaskCallback receives the result for the given task name.
	 */
	void finishTask(String task) {
		JsonRequest<StringJson> finishTaskRequest = new JsonRequest<StringJson>(StringJson.class);
		finishTaskRequest.setUrl(UrlBuilder.getFinishTaskUrl(task));
		spiceManager.a(finishTaskRequest, new FinishTaskCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (profileHeaderView != null) {
			profileHeaderView.release();
		}
		b.a.a.c_2.a().b(this);
		AudioPlayer.release();
		AudioPlayer.stop();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each tab and audio button passes its own tag to event before doing its action.
		if (id == R.id.profile_tab_chat) {
			event("profile_tab_chat");
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("user_id", userId);
			intent.putExtra("user_name", userName);
			intent.putExtra("user_img", userImg);
			if (profileUser != null) {
				intent.putExtra("user_hot", "1".equals(profileUser.getHot()));
			}

			startActivity(intent);
		} else if (id == R.id.profile_tab_hello) {
			event("profile_tab_gouda");
			// A blocked user cannot be greeted, so a toast explains this and nothing is sent.
			if (isBlack) {
				toast(getStringByIds(R.string.toast_black_tip_text));
				return;
			}

			// A user whose getHot is "1" can be greeted only by a viewer with privilege 4. Anyone
			// else gets the VIP dialog with the contact pay type.
			if(profileUser!=null&&"1".equals(profileUser.getHot())&&!AppStore.hasPrivilege(4)){
				showOpenVipDialog("TA的今日热度已满，赶快升级VIP，热度满了也能随时勾搭！", 1);
			}else{
				// The first greeting string becomes the message content and the second its likey
				// field.
				String[] greetings = GreetingGenerator.generateGreeting();
				Message msg = new Message();
				msg.setType("message");
				msg.setMedia("like");
				msg.setContent(greetings[0]);
				msg.setTo_client_id(userId);
				msg.setImg(userImg);
				msg.setUser_name(userName);
				msg.setLocal_show_time(1);
				msg.setLikey(greetings[1]);
				MessageSender.sendMessage(msg);
				// The button is disabled right after sending, so one visit can send only one
				// greeting.
				recordHello();
				HelloEvent helloEvent = new HelloEvent();
				helloEvent.setUserId(userId);
				b.a.a.c_2.a().c(helloEvent);
			}
		} else if (id == R.id.profile_tab_favorite) {
			// The flag is flipped before the request is sent. updateFavoriteButton flips it back
			// only when the VIP dialog stops it.
			isFavourite=!isFavourite;
			updateFavoriteButton(isFavourite);
		} else if (id == R.id.profile_tab_present) {
			event("profile_tab_present");
			Intent intent1 = new Intent();
			intent1.setClassName(getPackageName(), getString(R.string.class_present_mall_activity));
			intent1.putExtra("user_id", userId);
			intent1.putExtra("user_img", userImg);
			intent1.putExtra("user_name", userName);
			startActivity(intent1);
		} else if (id == R.id.audio_play) {
			if(isMe){
				event("profile_me_play_audio");
			}else{
				event("profile_play_audio");
			}
			if(!TextUtils.isEmpty(audioUrl)){
				byte[] audioBytes = AudioCache.getCached(audioUrl);
				if(audioBytes!=null){
					playAudio();
				}else{
					downloadAudio();
				}
			}
		} else if (id == R.id.audio_pause) {
			if(isMe){
				event("profile_me_pause_audio");
			}else{
				event("profile_pause_audio");
			}
			pauseAudio();
		}
	}

	/**
	 * Needs profileUser. The avatar loads again only when the server's image differs from the one
	 * the extras already showed. For example, extras "a.jpg" and a server value of "b.jpg" reload
	 * it, while the same name is skipped.
	 */
	void modifyOtherViews(){
		// 确保加载的图片正确
		if (profileUser.getImg() != null && !profileUser.getImg().equals(userImg)) {
			String imageUrl = UrlBuilder.imageHost + profileUser.getImg();
			z.a("imageUrl:" + imageUrl);
			String s = UrlBuilder.buildAvatarUrl(imageUrl, AppStore.thumbWidth);
			g_2.a().a(s, meImgView, AppStore.getAvatarOptionsBySex(profileUser.getSex()));
		}

		//添加头像还有视频vip标签
		if(!TextUtils.isEmpty(profileUser.getIs_vip())&&!"0".equals(profileUser.getIs_vip())){
			vipView.setVisibility(View.VISIBLE);
		}else{
			vipView.setVisibility(View.GONE);
		}
		hotView.setVisibility("1".equals(profileUser.getHot())?View.VISIBLE:View.GONE);
	}
	/**
	 * Video wins over audio, so a user with both gets only the video button. With neither, the
	 * audio button is hidden and the video button is left as it was. audioUrl is set only in the
	 * audio branch.
	 */
	void modifyAutoplayViews(){
		// audio or video 显示
		if (!TextUtils.isEmpty(profileUser.getVideo_url())) {// 视频优先级大于音频,没有视频才放音频
			vedioPlayView.setVisibility(View.VISIBLE);
			audioPlayView.setVisibility(View.GONE);
			audioPauseView.setVisibility(View.GONE);

			int position1 = profileUser.getVideo_url().indexOf("_");
			int position2 = profileUser.getVideo_url().lastIndexOf("_");
			// The text between the first and last underscore is read as a length in milliseconds
			// and shown in whole seconds. For example, "x_15300_y.mp4" gives 15300, which becomes
			// "15''". A value under 1000 ms leaves the label unchanged. The difference above 1
			// ensures the two underscores are not adjacent.
			if ((position1!=-1&&position2!=-1)&&((position2-position1)>1)) {// 两个下划线之间是视频时长(毫秒)
				String vedio_lenght = profileUser.getVideo_url().substring(profileUser.getVideo_url().indexOf("_") + 1, profileUser.getVideo_url().lastIndexOf("_"));
				if (Integer.parseInt(vedio_lenght) / 1000 > 0) {
					vedioLenghtContainer.setText(Integer.parseInt(vedio_lenght) / 1000 + "''");
				}
			}
		} else if (!TextUtils.isEmpty(profileUser.getAudio_url())) {// 然后才是音频
			audioUrl = UrlBuilder.soundHost + profileUser.getAudio_url();
			audioPlayView.setVisibility(View.VISIBLE);
			audioPauseView.setVisibility(View.GONE);

			vedioPlayView.setVisibility(View.GONE);
		} else {
			audioPlayView.setVisibility(View.GONE);
		}
	}

	/**
	 * With no photos, another user's photo section is hidden, while the own profile keeps it so
	 * the add button stays. Either way, the big image gets the no-photo background and no header
	 * view is made.
	 */
	void initUserPhoto(List<Album> albumList) {
		if (albumList == null || albumList.size() == 0) {
			if (!isMe) {
				userPhotosContainer.setVisibility(View.GONE);
			}
			imgView.setBackgroundResource(R.mipmap.person_im_nophotobg);
			return;
		}

		// Two parallel lists are built, and the same index gives a photo's URL and its id.
		albumUrlList= new ArrayList<String>();
		albumListIds= new ArrayList<String>();
		for (int i = 0; i < albumList.size(); i++) {
			albumUrlList.add(albumList.get(i).getImg_url());
			albumListIds.add(albumList.get(i).getId());
		}
		// Own profile: the big photo opens one's album; others: the gallery at the first photo.
		if (isMe) {
			imgView.setOnClickListener(new OwnAlbumClickListener(this));
		} else {
			imgView.setOnClickListener(new LargePhotoClickListener(this));
		}

		// The only place the header view is created. pause, resume and release depend on it being
		// non-null.
		profileHeaderView = new AlbumHeaderView(this);
		imgView.addView(profileHeaderView);
		userPhotoView.removeAllViews();
		int limitSize;
		// At most 6 thumbnails are shown. At 6 or more, a seventh tile opens the whole album.
		// For example, 9 photos show 6 thumbnails plus that tile, and exactly 6
		// also gets it.
		if(albumList.size()>=6){
			limitSize = 6;
		}else{
			limitSize = albumList.size();
		}
		for (int i = 0; i < limitSize; i++) {
			ProfilePhotoHolder photoHolder = new ProfilePhotoHolder(this);
			userPhotoView.addView(photoHolder.getItemView());
			photoHolder.loadPhoto(albumList.get(i).getImg_url());
			// Each listener opens the gallery at its own index. albumUrlList is built in the same
			// order as albumList, so the indexes match.
			photoHolder.getItemView().setOnClickListener(new AlbumItemClickListener(this, i));
		}
		if(limitSize>=6){
			ProfilePhotoHolder photoHolder = new ProfilePhotoHolder(this);
			userPhotoView.addView(photoHolder.getItemView());
			photoHolder.setPhotoResource(R.mipmap.im_nextphoto);
			photoHolder.getItemView().setOnClickListener(new AlbumClickListener(this));

		}
		startHeader(albumList);
	}

	private void startHeader(List<Album> albumList) {
		// The header gets the whole album, not only the six thumbnails below it.
		profileHeaderView.setHeaderList(albumList);
		profileHeaderView.loadHeaderImages();
	}

	/**
	 * Filled together by initUserPhoto, so index i refers to the same photo in both lists.
	 */
	ArrayList<String> albumUrlList, albumListIds;

	void modifyPersonalData(User profileUser) {
		// The own profile always shows the section, with "去填写 " on the arrow when getUserInfo is
		// empty and tags otherwise. Another user's empty info shows the no-content text instead.
		// Their arrow appears only when three or more tags were laid out.
		if(isMe) {
			personContainer.setVisibility(View.VISIBLE);
			personArrowView.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(getUserInfo(profileUser))) {
				personArrowView.setText("去填写 ");
			} else {
				personArrowView.setText("");
				personContentView.removeAllViews();
				personContentView.setTags(stringsToList(getUserInfo(profileUser)), false, 16, 1000, ProfileActivity.this);

			}
		}else {
			if (TextUtils.isEmpty(getUserInfo(profileUser))) {
				personContentView.setVisibility(View.GONE);
				personNoContentView.setVisibility(View.VISIBLE);
			} else {
				personNoContentView.setVisibility(View.GONE);
				personContentView.setVisibility(View.VISIBLE);
				personContentView.removeAllViews();
				personContentView.setTags(stringsToList(getUserInfo(profileUser)), false, 16, 1000, ProfileActivity.this);
				if(personContentView.getData()!=null&&personContentView.getData().size()>=3) {
					personArrowView.setVisibility(View.VISIBLE);
					personArrowView.setText("");
				}
			}
		}
	}

	void modifyFriendCondition( User _profileUser) {
		// Same pattern as modifyPersonalData, built from formatFriendcondition. Another user's
		// page never shows the arrow here.
		if(isMe){
			friendContainer.setVisibility(View.VISIBLE);
			friendArrowView.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(formatFriendcondition(_profileUser))){
				friendArrowView.setText("去填写 ");
			}else{
				friendArrowView.setText("");
				friendContentView.removeAllViews();
				friendContentView.setTags(stringsToList(formatFriendcondition(_profileUser)), false, 16, 1000, ProfileActivity.this);
			}
		}else{
			if(TextUtils.isEmpty(formatFriendcondition(_profileUser))){
				friendContentView.setVisibility(View.GONE);
				friendNoContentView.setVisibility(View.VISIBLE);
			}else{
				friendNoContentView.setVisibility(View.GONE);
				friendContentView.setVisibility(View.VISIBLE);
				friendContentView.removeAllViews();
				friendContentView.setTags(stringsToList(formatFriendcondition(_profileUser)), false, 16, 1000, ProfileActivity.this);
			}
		}
	}

	void modifyWeiXinInfo(User user) {

		// The own profile shows the full value, and an empty value or "0" counts as unset and gets
		// "去填写 ". Another user's value is hidden entirely when AppStore.getSex2() is "0".
		// Otherwise it is masked: "abcdef" shows "ab**********", and a value shorter than three
		// characters, such as "ab", is shown whole before the asterisks. The value is read from
		// profileUser, so profileUser must be loaded.
		if (isMe) {
			weixinContainer.setVisibility(View.VISIBLE);
			weixinArrowView.setVisibility(View.VISIBLE);
			weixinNumView.setVisibility(View.GONE);
			if (TextUtils.isEmpty(user.getWechat()) || "0".equals(user.getWechat())) {
				weixinNumHideView.setText("");
				weixinArrowView.setText("去填写 ");
			} else {
				weixinNumHideView.setText(profileUser.getWechat());
				weixinArrowView.setText("");
			}
		} else {
			if ("0".equals(AppStore.getSex2()))// 女性登录时候
				weixinContainer.setVisibility(View.GONE);
			else {
				if (!TextUtils.isEmpty(user.getWechat()) && !"0".equals(user.getWechat())) {
					weixinContainer.setVisibility(View.VISIBLE);
					if (profileUser.getWechat().length() < 3) {
						weixinNumHideView.setText(profileUser.getWechat() + "**********");
					} else {
						weixinNumHideView.setText(profileUser.getWechat().substring(0, 2) + "**********");
					}

				} else {
					weixinContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	// 显示列表页传入的用户基本信息
	void showDefaultView() {
		// Each field shows only when present. The height must also parse as a number of at least
		// 150, so "148" stays hidden.
		if (!TextUtils.isEmpty(userName)) {
			nameView.setText(userName);
			nameView.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(userAge)) {
			ageView.setText(" " + userAge + "岁");
			ageView.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(userHeight) && Integer.parseInt(userHeight)>=150) {
			heightView.setText(userHeight + "cm");
			heightView.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(userAddr)) {
			addrView.setText(userAddr);
			addrView.setVisibility(View.VISIBLE);
		}
		//加载出头像
		if (userThumbnailImgWidth <= 0) {
			userThumbnailImgWidth = AppStore.thumbWidth;
		}
		// The avatar options for the own profile use the stored sex, and for others the opposite
		// of the signed-in user's.
		String strSex = isMe ? AppStore.getSex2() : AppStore.getOppositeSex();
		String imageUrl = UrlBuilder.imageHost + userImg;
		g_2.a().a(UrlBuilder.buildAvatarUrl(imageUrl, userThumbnailImgWidth), meImgView, AppStore.getAvatarOptionsBySex(strSex));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 8333 is the album picker (UploadPhotoClickListener), 7856 the avatar picker (AvatarClickListener).
		if (resultCode == Activity.RESULT_OK && requestCode == 7856 && data.getStringArrayListExtra("select_result").size() > 0) {
			// The avatar is clipped and uploaded by the clip screen, as from the avatar screen.
			Intent intent = new Intent(this, AvatarClipActivity.class);
			intent.putExtra(AvatarClipActivity.PATH, data.getStringArrayListExtra("select_result").get(0));
			startActivity(intent);
		} else if (resultCode == Activity.RESULT_OK && requestCode == ALBUM_REQUEST_CODE) {
			// The upload token is requested first, and the loading dialog shows while the batch
			// runs. An empty selection does nothing.
			selectedPaths = data.getStringArrayListExtra("select_result");
			if (selectedPaths.size() > 0) {
				requestTokenAndUpload();
				showLoadingDialog(getStringByIds(R.string.dialog_upload_imag_ing_text));
			}
		}
	}

	/**
	 * Requests an upload token for the name passed. UploadBatchCallback receives the result.
	 */
	private void requestTokenAndUpload() {
		JsonRequest<StringJson> getQiniuUploadTokenRequest = new JsonRequest<StringJson>(StringJson.class);
		getQiniuUploadTokenRequest.setUrl(UrlBuilder.getQiniuUploadTokenUrl("muai-image"));
		spiceManager.a(getQiniuUploadTokenRequest, new UploadBatchCallback(this));

	}
	/**
	 * Both listeners are built once per activity and reused by every batch upload.
	 */
	private IndexedImageListener uploadBatchCallBack = new UploadBatchImageListener(this);
	ItemResultListener uploadBatchResultCallBack = new UploadBatchResultListener(this);


	/**
	 * @param position
	 * @param imageUrl
	 */
	public void uploadBatchImageToAlbum(int position, String imageUrl) {
		// Passes the imageUrl, the whole selectedPaths list and the position to
		// AlbumBatchUploader, with uploadBatchCallBack as listener. selectedPaths must already be
		// set from the album result.
		AlbumBatchUploader.uploadBatch(spiceManager,imageUrl, selectedPaths, position, uploadBatchCallBack);
	}
	// 保存本地消息的用户信息
	void updateLocalMessageUserInfo() {
		// The thread runs only when the loaded name differs from the name that came with the
		// extras. A missing profile or name does nothing but log.
		if (profileUser != null && profileUser.getUser_name() != null && !profileUser.getUser_name().equals(userName)) {
			// Conversation and messages with this user get the new name and avatar.
			new ChatRecordsUpdateThread(this).start();
		} else {
			z.a("#########updateLocalMessageUserInfo.return");
		}

	}
	public List<String> stringsToList(String string){
		// A null input gives null rather than an empty list. Empty pieces are dropped, so "A， B， "
		// gives [A, B].
		List<String> list = null;
		if(string!=null){
			list = new ArrayList<String>();
			String[] s = string.split(SPLIT_USERINFO);
			for(String data:s){
				if(!TextUtils.isEmpty(data))
					list.add(data);
			}
		}
		return list;
	}

	void modifyCertificationViews(User user) {
		String ImgVerification = user.getImg_pass();
		String vedioCertification = user.getVideo_url();
		String videoCertificationStatus = user.getVideo_p();
		// On the own profile, the image status "1" gives verified, "2" pending and anything else
		// unverified. For the video, a null URL gives 0, a getVideo_p of "0" gives pending (2), a
		// URL containing ".mp4" gives 1 and anything else 0. Because the pending check comes
		// first, "x.mp4" with a getVideo_p of "0" shows pending. Another user's page shows only
		// the verified states and passes -1, which hides the row.
		if (isMe) {
			if (ImgVerification != null && "1".equals(ImgVerification)) {
				modifyProfileImgCertification(1);
			} else if(ImgVerification != null && "2".equals(ImgVerification)) {
				modifyProfileImgCertification(2);
			}else{
				modifyProfileImgCertification(0);
			}

			if (vedioCertification == null) {
				modifyProfileVedioCerfication(0);
			} else if (vedioCertification != null && videoCertificationStatus!=null && videoCertificationStatus.equals("0")) {
				modifyProfileVedioCerfication(2);
			}else if (vedioCertification != null && vedioCertification.contains(".mp4")){
				modifyProfileVedioCerfication(1);
			}else{
				modifyProfileVedioCerfication(0);
			}
		} else {
			if (ImgVerification != null && "1".equals(ImgVerification)) {
				modifyProfileImgCertification(1);
			}else{
				modifyProfileImgCertification(-1);
			}

			if (vedioCertification != null && vedioCertification.contains(".mp4")){
				modifyProfileVedioCerfication(1);
			}else{
				modifyProfileVedioCerfication(-1);
			}

		}

	}

	/**
	 * Holds the last status given to modifyProfileVedioCerfication, -1 included.
	 */
	int videoCertificationStatus = 0;

	/**
	 * 展示头像认证状态: 0 未认证, 1 已认证, 2 认证中, 其他隐藏
	 * 
	 * @param status
	 */
	private void modifyProfileImgCertification(int status) {
		// Status 0 keeps the arrow's right drawable, because it passes true. Statuses 1 and 2
		// remove it.
		switch (status) {
		case 0:
			updateImgCertification("未认证 ", true);
			break;
		case 1:
			updateImgCertification("已认证 ", false);
			break;
		case 2:
			updateImgCertification("认证中 ", false);
			break;
		default:
			certificationContainer.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 展示视频认证状态: 0 未认证, 1 已认证, 2 认证中, 其他隐藏
	 * 
	 * @param status
	 */
	private void modifyProfileVedioCerfication(int status) {
		this.videoCertificationStatus = status;
		// Status 0 hides the thumbnail. Statuses 1 and 2 load it from the video URL, so
		// profileUser must be loaded.
		switch (status) {
		case 0:
			updateVedioCertification("未认证 ", R.color.global_primary_text_color_gray, false);
			break;
		case 1:
			updateVedioCertification("查看 ", R.color.global_primary_color, true);
			break;
		case 2:
			updateVedioCertification("认证中 ", R.color.global_primary_text_color_gray, true);
			break;
		default:
			vedioCertificationContainer.setVisibility(View.GONE);
			break;
		}
	}

	private void updateImgCertification(String msg, boolean clearDrawableRight) {
		certificationContainer.setVisibility(View.VISIBLE);
		certificationArrowView.setVisibility(View.VISIBLE);
		certificationArrowView.setTextColor(getResources().getColor(R.color.global_primary_text_color_gray));
		certificationArrowView.setText(msg);
		// A false argument removes every compound drawable from the arrow, and a true one leaves
		// them as they are.
		if (!clearDrawableRight) {
			certificationArrowView.setCompoundDrawables(null, null, null, null);
		}
	}

	private void updateVedioCertification(String msg, int color, boolean isShow) {
		if (isShow) {
			// A frame request is appended to the video URL, with both width and height taken from
			// p.a(80.0F), and the result is loaded into vedioView.
			String imgString = "?vframe/jpg/offset/1/w/" + p.a(80.0F) + "/h/" + p.a(80.0F)+ "/rotate/auto";
			g_2.a().a(UrlBuilder.soundHost + profileUser.getVideo_url() + imgString, vedioView);
			vedioImgContainer.setVisibility(View.VISIBLE);
		} else {
			vedioImgContainer.setVisibility(View.GONE);
		}

		vedioCertificationArrowView.setText(msg);
		vedioCertificationArrowView.setTextColor(getResources().getColor(color));
		vedioCertificationContainer.setVisibility(View.VISIBLE);
		vedioCertificationArrowView.setVisibility(View.VISIBLE);
	}

	void showOpenVipDialog(String content,int payType){
		if(payType==PAY_TYPE_FAVORITE){
			showVipCommonDialog(content,"profile_favorite");
		}else if(payType==PAY_TYPE_CONTACT){
			showVipCommonDialog(content,"profile_contact");
		}
	}

	private void updateFavoriteButton(final boolean isFavourite) {
		checkNetConnection(true);
 		// The VIP dialog blocks only a new favourite, and only when favoriteCount is above
 		// AppStore.getFavoriteNum(), privilege 19 is missing and AppStore.getSex2() is "1". With a
 		// count of 11 against a limit of 10 the dialog shows, while at 10 the request is sent.
 		if (isFavourite && favoriteCount > AppStore.getFavoriteNum() && !AppStore.hasPrivilege(19) && "1".equals(AppStore.getSex2())) {
			showOpenVipDialog(getStringByIds(R.string.dialog_content_open_vip_favorite_full), PAY_TYPE_FAVORITE);
			this.isFavourite = false;
		} else {
			showLoadingDialog(getStringByIds(R.string.dialog_submiting_text) + "...");
			// The requested state travels with the callback, so the callback knows which state the
			// server was asked to set.
			UserApi.getInstance().setUserFavorite(spiceManager, new SetFavoriteCallback(this, isFavourite), userId, isFavourite);
		}
	}

	/**
	 * 播放语音
	 */
	void playAudio() {
		// Posted to the UI thread so this can be called from the download callback. The player
		// takes the downloaded file from AudioCache.
		runOnUiThread(new AudioPlayRunnable(this));
	}

	private void downloadAudio() {
		// Shows the progress in percent and plays when done.
		AudioCache.download(audioUrl, new AudioDownloadListener(this));

	}

	/**
	 * Posted to the UI thread like playAudio, so it works from any thread. onStop calls it when
	 * audio is set.
	 */
	void pauseAudio() {
		runOnUiThread(new AudioStopRunnable(this));
	}

	/**
	 * Records the hello, then disables the button and switches its text and icon colour to the
	 * greeted state.
	 */
	private void recordHello() {
		HelloRecorder.record(userId);
		tabHelloBtn.setEnabled(false);
		tabHelloBtn.setText(getStringByIds(R.string.profile_tab_hello_already_text));
		tabHelloBtn.setCompoundDrawablesWithIntrinsicBounds(null, q.a(getResources().getDrawable(R.mipmap.tab_btn_like_normal), getResources().getColorStateList(R.color.global_primary_drawable_color_normal)), null, null);
	}

	// 随机取1到3分钟前的时间
	private long randomTime() {
		// Math.random() is in [0, 1), so the cast gives 1, 2 or 3. For example, 0.7 gives 3.1,
		// which becomes 3, and the result is now minus 180,000 ms.
		int random = (int)(1+ (Math.random() * 3));
		return System.currentTimeMillis()-random*60*1000 ;
	}

	private void updateVisitHistory() {
		checkNetConnection(false);
		// No record is sent when either id is empty or when the page shows the signed-in user.
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(AppStore.getUserId())) {
			return;
		}

		// 避免查看自己的导致出错
		if(userId.equals(AppStore.getUserId())){
			return ;
		}
		JsonRequest<StringJson> userVisitHistoryRequest = new JsonRequest<StringJson>(StringJson.class);
		userVisitHistoryRequest.setUrl(UrlBuilder.setVisitRecordUrl(userId, AppStore.getUserId()));
		spiceManager.a(userVisitHistoryRequest, new VisitUpdateCallback(this));

	}

}
