/*
 * Lets the signed-in user edit five partner conditions (age, address, height, education, income)
 * and submit only the ones that changed. On create it fetches the saved conditions and the user
 * detail through the activity's SpiceManager. Each response fills the form and then re-snapshots
 * the form values into the friend_* fields via recordInitData. onChanged compares each edit
 * against that snapshot and stores differing values in friendChangedResult under a short key. save
 * sends that map and, once the server accepts it, posts update events, shows a toast and finishes.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.octo.android.robospice.SpiceManager;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.event.UpdateAuthEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.FriendCondition;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.form.FormView;
import com.brivonex.marriage.platform.widget.form.OnFormChangedListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class MeEditFriendConditionActivity extends ExtendBaseActivity implements
		OnFormChangedListener {

	FormView friendAgeView;
	FormView friendAddrView;
	FormView friendHeightView;
	FormView friendEduView;
	FormView friendIncomeView;
	/**
	 * Localized text from R.string.non_exclusive; a server value equal to it counts as no
	 * condition and is not put into the form.
	 */
	String VALUE_NONE;
	/**
	 * Baseline snapshot written by recordInitData; onChanged records a field only when its new
	 * value differs from the matching field here.
	 */
	private String friend_age;
	private String friend_addr;
	private String friend_height;
	private String friend_edu;
	private String friend_income;

	private SpiceManager spiceManager = new SpiceManager(
			HttpClientSpiceService.class);

	/**
	 * Becomes true only in the submit success callback; checkResultAndFinish does nothing while it
	 * is false.
	 */
	boolean friendUpdateResult = false;

	// 配偶
	private HashMap<String, String> friendChangedResult = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_edit_friend_condition);
		if (AppStore.getUser(true) == null) {
			finish();
		}
		VALUE_NONE = getStringByIds(R.string.non_exclusive);
		// An optional page_title extra replaces the title; a null or empty extra falls back to
		// getTitle().
		String page_title = getIntent().getStringExtra("page_title");

		initHeaderView(TextUtils.isEmpty(page_title) ? getTitle().toString()
				: page_title, true);
		headerView.setRightText(getStringByIds(R.string.me_edit_menu_save_text),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						event("me_edit_save");
						save();
					}
				});
		initView();
		initFriendData();
		initListener();
		initDict();

		// Takes a baseline at once so onChanged has something to compare against before either
		// network response arrives; each response takes it again.
		recordInitData();

		// 刷新用户信息
		refreshUser();

		initLoadingDialog();
		loadingDialog
				.setMessage(getStringByIds(R.string.dialog_saving_text) + "...");
	}

	@Override
	public void onStart() {
		spiceManager.start(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		if (spiceManager.b()) {
			spiceManager.c();
		}
		super.onStop();
	}

	/**
	 * Acts only once friendUpdateResult is set: posts UpdateAuthEvent, toasts success, closes the
	 * dialog and finishes. save calls it right after starting the request, when the flag is
	 * normally still false, and the success callback calls it again after setting the flag.
	 */
	final void checkResultAndFinish() {
		if (friendUpdateResult) {
			EventBus.a().c(new UpdateAuthEvent());
			aj.a(MeEditFriendConditionActivity.this,
					getString(R.string.toast_update_success_text));
			cancelLoadingDialog();
			finish();
		}
	}

	/**
	 * Only education and income get picker items from the cached dictionary; the other three views
	 * get none here.
	 */
	private void initDict() {
		Dict dict = AppStore.getDict(true);
		List<String> edu = dict.getEdu();
		List<String> income = dict.getIncome();
		friendIncomeView.setSelectItems(income);
		friendEduView.setSelectItems(edu);
	}

	/**
	 * Loads the saved conditions for the current user id and copies them into the form.
	 */
	private void initFriendData() {
		UserApi.getInstance().fetchFriendCondition(spiceManager,
				new SuccessCallback<FriendCondition>() {

					@Override
					public void onError(int errorCode, String error) {
						// Only error code 1 shows the server message; any other code is silent,
						// and the form is snapshotted either way.
						if (errorCode == 1) {
							MeEditFriendConditionActivity.this.toast(error);
						}
						recordInitData();
					}

					@Override
					public void onSuccess(FriendCondition result) {
						String friend_age = result.getFriend_age();
						String friend_addr = result.getFriend_addr();
						String friend_height = result.getFriend_height();
						String friend_edu = result.getFriend_edu();
						String friend_income = result.getFriend_income();

						// Empty values and the non-exclusive marker leave the view as it was, so a
						// friend_edu equal to VALUE_NONE keeps the education view unset.
						if (!TextUtils.isEmpty(friend_age) && !VALUE_NONE.equals(friend_age)) {
							friendAgeView.setFormValue(friend_age);
						}
						if (!TextUtils.isEmpty(friend_addr) && !VALUE_NONE.equals(friend_addr)) {
							friendAddrView.setFormValue(friend_addr);
						}
						if (!TextUtils.isEmpty(friend_height) && !VALUE_NONE.equals(friend_height)) {
							friendHeightView.setFormValue(friend_height);
						}
						if (!TextUtils.isEmpty(friend_edu) && !VALUE_NONE.equals(friend_edu)) {
							friendEduView.setFormValue(friend_edu);
						}
						if (!TextUtils.isEmpty(friend_income) && !VALUE_NONE.equals(friend_income)) {
							friendIncomeView.setFormValue(friend_income);
						}
						// Makes the values just filled in the new baseline, so they are not
						// counted as edits when compared later.
						recordInitData();
					}

				}, AppStore.getUserId());
	}

	private void initListener() {
		friendAddrView.setOnChangedListener(this);
		friendAgeView.setOnChangedListener(this);
		friendHeightView.setOnChangedListener(this);
		friendEduView.setOnChangedListener(this);
		friendIncomeView.setOnChangedListener(this);
	}

	private void initView() {
		friendAddrView = ap.a(this, R.id.friend_addr);
		friendAgeView = ap.a(this, R.id.friend_age);
		friendHeightView = ap.a(this, R.id.friend_height);
		friendEduView = ap.a(this, R.id.friend_edu);
		friendIncomeView = ap.a(this, R.id.friend_income);
	}

	final void recordInitData() {
		this.friend_addr = friendAddrView.getFormValue();
		this.friend_age = friendAgeView.getFormValue();
		this.friend_height = friendHeightView.getFormValue();
		this.friend_edu = friendEduView.getFormValue();
		this.friend_income = friendIncomeView.getFormValue();
	}

	/**
	 * Refreshes the cached user from the server (last argument true) and re-snapshots the form;
	 * errors are ignored.
	 */
	private void refreshUser() {
		UserApi.getInstance().fetchUserDetail(spiceManager,
				new SuccessCallback<User>() {

					@Override
					public void onError(int errorCode, String error) {
					}

					@Override
					public void onSuccess(User result) {
						AppStore.setUser(result);
						recordInitData();
					}

				}, AppStore.getUserId(), true);
	}

	/**
	 * With no recorded change it only toasts and sends nothing; otherwise it shows the saving
	 * dialog and submits the map.
	 */
	final void save() {
		if (friendChangedResult.size() == 0) {
			aj.a(this,
					getStringByIds(R.string.toast_not_edit_data_text));
		} else {
			showLoadingDialog();
			// Changing age or address resets the recommendation paging to start at page 1.
			if (friendChangedResult.containsKey("age")
					|| friendChangedResult.containsKey("addr")) {
				AppStore.setRecommendPageStart(1);
			}
			if (friendChangedResult.size() > 0) {
				// All changed fields go in one request, keyed age, addr, height, edu or income.
				UserApi.getInstance().submitSearchConditions(spiceManager,
						new SuccessCallback<OString>() {

							@Override
							public void onError(int errorCode, String error) {
								cancelLoadingDialog();
								// On failure the dialog closes and friendUpdateResult stays false,
								// so the screen stays open and the changed map is kept for another
								// save.
								errorToast(errorCode, error, getString(R.string.toast_update_failure_text));
							}

							@Override
							public void onSuccess(OString result) {
								friendUpdateResult = true;
								EventBus.a().c(new UpdateUserEvent());
								checkResultAndFinish();
							}

						}, friendChangedResult);
			} else {
				friendUpdateResult = true;
			}
			checkResultAndFinish();
		}
	}

	/**
	 * Maps the view id to a key. A later differing value overwrites an earlier entry, but a value
	 * equal to the baseline leaves an existing entry in place.
	 */
	@Override
	public void onChanged(FormView fv, String value) {
		int id = fv.getId();
		if (id == R.id.friend_age) {
			if (!value.equals(friend_age)) {
				friendChangedResult.put("age", value);
			}
		} else if (id == R.id.friend_addr) {
			if (!value.equals(friend_addr)) {
				friendChangedResult.put("addr", value);
			}
		} else if (id == R.id.friend_height) {
			if (!value.equals(friend_height)) {
				friendChangedResult.put("height", value);
			}
		} else if (id == R.id.friend_edu) {
			if (!value.equals(friend_edu)) {
				friendChangedResult.put("edu", value);
			}
		} else if (id == R.id.friend_income) {
			if (!value.equals(friend_income)) {
				friendChangedResult.put("income", value);
			}
		}
	}

}
