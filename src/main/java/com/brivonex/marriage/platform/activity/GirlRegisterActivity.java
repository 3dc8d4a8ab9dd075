/*
 * Collects a nickname, checks it, stores it on the RegisterBoy model passed in the intent, and
 * forwards that model to the next registration activity, whose class name comes from a string
 * resource. The model arrives in initView and is filled by the next button. It is handed to
 * submitUserInfo when the user presses back or taps the header's skip text. AppStore.pendingCount
 * and AppStore.retryCount are shared static counters: each creation raises pendingCount, which the
 * header shows as the step total, and each successful advance raises retryCount.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.request.spice.core.RequestManager;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.StatusService;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.FinishRegistEvent;
import com.brivonex.marriage.platform.model.Nickname;
import com.brivonex.marriage.platform.model.RegisterBoy;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;

import event.bus.core.EventDispatcher;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GirlRegisterActivity extends BaseRegistAcitivity {

	private TextView changeNicknameView;

	private Button nextBtn;

	private ImageView titleAvatar;

	private LinearLayout pageNumContainer;

	EditText nicknameEditText;

	RegisterBoy model;

	private TextView userProtocolPrefixView, userProtocolView;

	/**
	 * Tied to the activity's lifecycle: onStart starts it and onStop stops it, and it is shared by
	 * the status fetch and every submitUserInfo call.
	 */
	RequestManager spiceManager = new RequestManager(HttpClientSpiceService.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back submits whatever the model holds so far, then the default handling runs and closes
		// the activity.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			submitUserInfo(model, spiceManager);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		initLoadingDialog();
		// Raised on every creation before the header is built, so the header total below already
		// counts this visit.
		AppStore.pendingCount++;
		// In test mode a different layout is used, and its page indicator and avatar are set from
		// the two shared counters; the change-nickname listener is also left unset in that mode.
		if (AppConfig.enableTestMode) {
			setContentView(R.layout.zzf_girl_register_guide1);
			pageNumContainer = ap.a(this, R.id.page_num_container);
			titleAvatar = ap.a(this, R.id.imageView);
			initTitleAvatar(titleAvatar, AppStore.retryCount);
			initPageNum(pageNumContainer, AppStore.retryCount, AppStore.pendingCount);
		} else {
			setContentView(R.layout.activity_girl_register);
		}
		initHeaderView(getResources().getString(R.string.register_perfect_data_text) + "1/" + AppStore.pendingCount, false);
		nicknameEditText = ap.a(this, R.id.nickname);
		nextBtn = ap.a(this, R.id.next);
		changeNicknameView = ap.a(this, R.id.change_nickname);
		// The model comes from the launching intent under the key "model"; the listeners below
		// assume it is present.
		model = (RegisterBoy) getIntent().getSerializableExtra("model");

		userProtocolPrefixView = ap.a(this, R.id.user_protocol_prefix);
		userProtocolView = ap.a(this, R.id.user_protocol);

		ImageView userProtocolIconView = ap.a(this, R.id.user_protocol_icon);
		Drawable drawable = getResources().getDrawable(R.mipmap.ic_sign_protocol);
		drawable = q.a(drawable, getResources().getColorStateList(R.color.global_primary_drawable_color_normal));
		userProtocolIconView.setImageDrawable(drawable);

		userProtocolPrefixView.setText(String.format(getString(R.string.register_user_protocol_prefix_text), getString(R.string.app_name)));
	}

	private void initListener() {
		// Skipping posts FinishRegistEvent before submitting, so subscribers learn that
		// registration is ending even though no nickname was taken here.
		headerView.setRightText(getResources().getString(R.string.register_skip_text), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventDispatcher.getDefault().post(new FinishRegistEvent());
				submitUserInfo(model, spiceManager);
			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				event("regist_nickname");

				// The range is the CJK Unified Ideographs block, and with the ^ and $ anchors
				// find() succeeds only when every character of the text is in it, so spaces,
				// digits or Latin letters fail; the matcher uses the untrimmed text.
				String chineseOnlyRegex = "^[\\u4e00-\\u9fa5]+$";
				Pattern pattern = Pattern.compile(chineseOnlyRegex);
				Matcher matcher = pattern.matcher(nicknameEditText.getText().toString());

				// Checks run in order (empty, fewer than 2 characters, then the character rule),
				// and only input passing all three advances.
				if (TextUtils.isEmpty(nicknameEditText.getText())) {
					aj.a(GirlRegisterActivity.this, getResources().getString(R.string.girl_regist_entry_nick_text));
				} else if (nicknameEditText.getText().length() < 2) {
					aj.a(GirlRegisterActivity.this, getResources().getString(R.string.toast_nick_tooshor_text));
				} else if (!matcher.find()) {
					toast(getString(R.string.toast_only_input_chinese_text));
				} else {
					// Trimming changes nothing for accepted input, since the regex already
					// rejected any whitespace.
					model.setNickname(nicknameEditText.getText().toString().trim());

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("model", model);
					intent.putExtras(bundle);
					// The updated model goes to the next activity under the same "model" key that
					// this activity reads.
					intent.setClassName(getPackageName(), getString(R.string.class_regist_boy_activity));
					startActivity(intent);
					// Counted only on a successful advance, and this activity then finishes so
					// that back from the next step does not return here.
					AppStore.retryCount++;
					finish();
				}
			}
		});

		userProtocolView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				event("regist_protocol");

				Intent intent = new Intent(GirlRegisterActivity.this, WebViewActivity.class);
				intent.putExtra("url", UrlBuilder.getProtocolUrl());
				startActivity(intent);

			}
		});

		if (!AppConfig.enableTestMode) {
			changeNicknameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initNickname();
				}
			});
		}

	}

	/**
	 * Builds a random nickname as adjective + "的" + noun from the comma-separated lists returned
	 * by AppStore.loadNicknames, and moves the cursor to its end. Any exception is printed and
	 * leaves the field unchanged.
	 */
	public void initNickname() {
		try {
			Nickname nickname = AppStore.loadNicknames();
			String[] pinganList = nickname.getAdjective().split(",");
			String[] nouns = nickname.getNoun().split(",");

			Random random = new Random();
			// Gives an index from 0 to length-1, each entry equally likely.
			int pinganRandom = random.nextInt(pinganList.length);
			int nounRandom = random.nextInt(nouns.length);

			String nn = pinganList[pinganRandom] + "的" + nouns[nounRandom];
			nicknameEditText.setText(nn);
			nicknameEditText.setSelection(nn.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		// The manager is started before the status fetch so the request is issued on a running
		// manager.
		spiceManager.start(this);
		StatusService.getInstance().fetchByToken(spiceManager,"8");
		super.onStart();
	}

	@Override
	public void onStop() {
		// Stopped only when running, matching the start in onStart.
		if (spiceManager.isStarted()) {
			spiceManager.stop();
		}
		super.onStop();
	}

}
