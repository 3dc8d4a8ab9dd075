/*
 * Shows the user's place on two rankings and lets them act on it. initView reads the cached user
 * and rank. The first section offers a paid publish when its rank is "0" and a paid grab
 * otherwise, each gated on a stored privilege. The second section picks the rich or goddess rank
 * by sex and opens a web guide. Both paid actions build a request and hand it to
 * executePersonalsSpiceManager, which on code 200 passes UpdateUserEvent and UpdateUserPowerEvent
 * objects to b.a.a.c_2.a().c, refetches powers and shows a dialog. An UpdateUserEvent reaching
 * onEvent runs updateUser, which stores fresh user data and reruns initView.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.g.a.b.g_2;
import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.aa;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.aj;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateRank;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.UserPowerJson;
import com.brivonex.marriage.platform.widget.BeautyDialog;

public class MyRankActivity extends ExtendBaseActivity {
	
	/**
	 * One instance carries every request in this activity: the power refresh, publish, grab and
	 * user detail fetch.
	 */
	private c_2 spiceManager = new c_2(HttpClientSpiceService.class);
	private RoundedImageView zyImgvView;
	private TextView zyStatusView;
	private TextView zySortView;
	private Button zyActionView;
	private TextView goodnessStatusView;
	private TextView goodnessSortView;
	private TextView goodnessTitleView;
	private Button goodnessActionView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Paired with the matching call on the same object in onDestroy.
		b.a.a.c_2.a().a(this);
		
		setContentView(R.layout.activity_my_rank);
		
		initHeaderView("我的排名", true);
		
		zyImgvView = ap.a(this, R.id.zy_imgv);
		zyStatusView = ap.a(this, R.id.zy_status);
		zySortView = ap.a(this, R.id.zy_sort);
		zyActionView = ap.a(this, R.id.zy_action);
		goodnessStatusView = ap.a(this, R.id.goodness_status);
		goodnessSortView = ap.a(this, R.id.goodness_sort);
		goodnessTitleView =ap.a(this, R.id.goodness_title);
		goodnessActionView = ap.a(this, R.id.goodness_action);
		
		// initView writes text and listeners into the view fields above, so they must all be
		// assigned before it runs.
		initView();
	}
	
	/**
	 * 刷新用户权限
	 */
	final void initUserPower() {
		JsonRequest<UserPowerJson> powerRequest = new JsonRequest<UserPowerJson>(UserPowerJson.class);
		powerRequest.setUrl(UrlBuilder.getUserPowerListUrl());
		// Failures are ignored, so the stored powers stay as they were; only a response that
		// passes isResponseOk replaces them in AppStore.
		spiceManager.a(powerRequest, new com.h.a.a.e.b.c_2<UserPowerJson>() {

			@Override
			public void onRequestFailure(e spiceException) {
			}

			@Override
			public void onRequestSuccess(UserPowerJson userPowerJson) {
				if (UrlBuilder.isResponseOk(userPowerJson)) {
					AppStore.setUserPower(UrlBuilder.getResult(userPowerJson));
				}
			}
			
		});
	}
	
	/**
	 * Rebuilds the whole screen from the cached user. It runs from onCreate and again after each
	 * successful updateUser, so each run replaces the click listeners set by the previous one. A
	 * null user or rank closes the activity instead.
	 */
	final void initView() {
		User user = AppStore.getUser(true);
		if (user == null || user.getRank() == null) {
			finish();
			return;
		}
		
		String goodness = null;
		// Sex "1" shows the rich title and rich rank; any other value, including null, shows the
		// goddess title and rank.
		if ("1".equals(user.getSex())) {
			goodnessTitleView.setText(getString(R.string.my_rank_rich_title));
			goodness = user.getRank().getRich();
		} else {
			goodnessTitleView.setText(getString(R.string.my_rank_goddess_title));
			goodness = user.getRank().getGoddess();
		}
		
		// A zy rank of "0" gets the publish option. Any other value, e.g. "12", is shown as the
		// place ("已发布  第12名") with the grab option.
		if("0".equals(user.getRank().getZy())) {
			zyStatusView.setText("未发布");
			zySortView.setText("发布需消耗60金币");
			zyActionView.setBackgroundResource(R.drawable.me_btn_upranking);

			zyActionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					event("notice_sort_me_publish");

					if (aa.a()) {
						if (AppStore.hasPrivilege(2)) {//是否有发布排名的权限
							// The "0" here fills the sex argument that requestPersonalsNetworkData
							// passes into getSetUserNoticeUrl.
							requestPersonalsNetworkData("0");
						} else {
							//没有足够金币的弹出对话框
							showGoldCommonDialog(getStringByIds(R.string.roblist_not_sufficient_funds), "notice_publish");
						}
					} else {
						toast(getString(R.string.toast_off_net_tip_text));
					}
				}
				
			});
		} else {
			// The avatar is loaded only when the cached user has an image; otherwise the image
			// view keeps whatever it already showed.
			if(!TextUtils.isEmpty(user.getImg())) {
				String imgUrl = UrlBuilder.imageHost + AppStore.getCurrentUser().getImg();
				String thumbUrl = UrlBuilder.buildThumbnailUrl(imgUrl, AppStore.thumbWidth);
				g_2.a().a(
                        thumbUrl,
                        zyImgvView,
                        AppStore.getAvatarOptionsBySex(AppStore.getCurrentUser().getSex()));
				zyImgvView.setOval(true);
			}
			zyStatusView.setText("已发布  第"+(AppStore.getCurrentUser().getRank().getZy())+"名");
			zySortView.setText("抢榜需消耗2" + "0金币");
			zyActionView.setBackgroundResource(R.drawable.me_btn_upranking2);

			zyActionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					event("notice_sort_me_publish");

					if (aa.a()) {
						if (AppStore.hasPrivilege(20)) {//是否有抢排名的权限
							publishAndReflashData();//抢排名
						} else {
							//没有足够金币的弹出对话框
							showGoldCommonDialog(getStringByIds(R.string.roblist_not_sufficient_funds), "notice_publish");
						}
					} else {
						toast(getString(R.string.toast_off_net_tip_text));
					}
				}

			});
		}
		
		// Example: a goodness of "0" shows 未发布, while "5" shows 已上榜  第5名 with the second button
		// background.
		if("0".equals(goodness)) {
			goodnessStatusView.setText("未发布");
			goodnessActionView.setBackgroundResource(R.drawable.me_btn_upranking);
		} else {
			goodnessStatusView.setText("已上榜  第"+goodness+"名");
			goodnessActionView.setBackgroundResource(R.drawable.me_btn_upranking2);
		}
		// Sex "0" gets the receive-gifts hint; every other value gets the send-gifts hint.
		if("0".equals(AppStore.getUser(true).getSex())) {
			goodnessSortView.setText("多收礼物即可上榜");
		} else {
			goodnessSortView.setText("多送礼物即可上榜");
		}
		// Unlike the first button, this one acts the same whatever the rank: it opens
		// WebViewActivity with the guide URL in the "url" extra.
		goodnessActionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyRankActivity.this, WebViewActivity.class);
				intent.putExtra("url", UrlBuilder.getUserGuideThreeFourUrl());
				startActivity(intent);
				
			}
		});
	}
	
	/**
     * 抢榜
     */
    final void publishAndReflashData() {
    	// The title and description passed on are shown only if the server answers with code 200.
    	JsonRequest<StringJson> topupRequest = new JsonRequest<StringJson>(StringJson.class);
    	topupRequest.setUrl(UrlBuilder.getBrushListUrl(AppStore.getUserId()));
    	executePersonalsSpiceManager(topupRequest, "勇夺高榜", "恭喜抢榜成功！超越更多竞争者！\n还不赶紧去看看！");
    }
    
	/**
     * 发布
     */
    final void requestPersonalsNetworkData(String sex) {
    	JsonRequest<StringJson> publishRequest = new JsonRequest<StringJson>(StringJson.class);
    	// Only the user id, the sex argument, the image and the cached sex are filled in; the
    	// other notice fields are sent as empty strings.
    	publishRequest.setUrl(UrlBuilder.getSetUserNoticeUrl(AppStore.getUserId(), sex, "", "", AppStore.getUser(true).getImg(), "", AppStore.getUser(true).getSex()));
    	executePersonalsSpiceManager(publishRequest, "上榜啦", "恭喜发布成功！曝光率更高啦！\n还不赶紧去看看！");
    }
    
	/**
	 * 更新用户数据
	 */
	private void updateUser() {
		// Errors are ignored, so the screen keeps its old state. On success, the new user is
		// stored before initView runs, because initView reads from AppStore.
		UserApi.getInstance().fetchUserDetail(spiceManager, new SuccessCallback<User>() {

			@Override
			public void onError(int statusCode, String error) {
			}

			@Override
			public void onSuccess(User user) {
				AppStore.setUser(user);
				initView();
			}
			
		}, AppStore.getUserId(), true);
	}

	/**
	 * Shared by publish and grab. Code 200 triggers the refreshes and the success dialog, code 202
	 * shows the insufficient-gold dialog, and any other code does nothing visible. A failed
	 * request shows a save-failure toast and prints the stack trace.
	 */
	public void executePersonalsSpiceManager(JsonRequest<StringJson> ur, final String title, final String description) {
    	spiceManager.a(ur, new com.h.a.a.e.b.c_2<StringJson>() {

			@Override
			public void onRequestFailure(e spiceException) {
				aj.a(getApplicationContext(), getString(R.string.toast_save_failure_text));
				spiceException.printStackTrace();
			}

			@Override
			public void onRequestSuccess(StringJson stringJson) {
				if(stringJson.getCode() == 200){
					b.a.a.c_2.a().c(new UpdateUserEvent());//更新用户信息
					b.a.a.c_2.a().c(new UpdateUserPowerEvent());//通知更新权限
					// Powers are refetched here directly, in addition to the UpdateUserPowerEvent
					// object created just above.
					initUserPower();
                	BeautyDialog dialog = new BeautyDialog(MyRankActivity.this);
                	dialog.setText(title);
                	dialog.setDescription(description);
                	dialog.setShowImage(true, null);
                	dialog.setConfirmListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Sex2 "1" maps to UpdateRank(0) and anything else to UpdateRank(1).
							// The activity closes only after the user confirms the dialog.
							b.a.a.c_2.a().c(new UpdateRank("1".equals(AppStore.getSex2()) ? 0 : 1));
							finish();
						}
						
					});
                	
                	String imgUrl0 = UrlBuilder.imageHost + AppStore.getCurrentUser().getImg();
                	// This uses buildAvatarUrl, while the rank image in initView uses
                	// buildThumbnailUrl.
                	String thumbUrl0 = UrlBuilder.buildAvatarUrl(imgUrl0, AppStore.thumbWidth);
                	g_2.a().a(
                			thumbUrl0,
                            dialog.initViews(),
                            AppStore.getAvatarOptionsBySex(AppStore.getCurrentUser().getSex()));
                	
                	dialog.show();
				} else if(202 == stringJson.getCode()){
					showGoldCommonDialog(getStringByIds(R.string.roblist_not_sufficient_funds), "notice_publish");
				}
			}
		});
    }
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	b.a.a.c_2.a().b(this);
    }

    /**
     * Handles UpdateUserEvent by refetching the user; on success, updateUser redraws the screen
     * through initView.
     */
    public void onEvent(UpdateUserEvent event) {
    	updateUser();
    }
	
	@Override
	public void onStart() {
		spiceManager.a(this);
		super.onStart();
	}
	
	@Override
	public void onStop() {
		if (spiceManager.b()) {
			spiceManager.c();
		}

		super.onStop();
	}
}
