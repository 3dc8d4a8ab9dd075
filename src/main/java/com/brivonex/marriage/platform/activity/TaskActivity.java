/*
 * Shows the signed-in user's task list split into daily tasks and all other tasks, and lets the
 * user claim rewards or start whatever a task asks for. initTaskList fetches the list through
 * spiceManager and builds a new adapter for each list. finishTask, receiveRewardTask and
 * saveWeixin send their own requests and can lead back to initTaskList, so after a change the
 * screen redraws from a freshly fetched list rather than from local edits. The two onEvent
 * handlers let other code trigger finishTask or a reload. dailylistData and newhandlistData are
 * shared between the request callbacks and the adapters.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.TaskEvent;
import com.brivonex.marriage.platform.event.UpdateTaskEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.Task;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.ReceiveRewardJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.TaskListJson;
import com.brivonex.marriage.platform.widget.CommonDialog;
import com.brivonex.marriage.platform.widget.FixListView;
import com.brivonex.marriage.platform.widget.TaskToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaskActivity extends ExtendBaseActivity {
	/**
	 * All requests in this activity go through this one instance. onCreate only calls a(this) on
	 * it once a user exists, and onDestroy calls c() only when b() returns true.
	 */
	private c_2 spiceManager = new c_2(
			HttpClientSpiceService.class);
	FixListView dailylistView;
	FixListView newhandlistView;
	TextView dailyView;
	TextView newhandView;
    /**
     * Both lists are rebuilt from scratch on each successful load. Tasks with task_type "1" go
     * here, and every other type goes to newhandlistData.
     */
    List<Task> dailylistData = new ArrayList<Task>();
    List<Task> newhandlistData = new ArrayList<Task>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs first because initTaskList, reached later in onCreate, shows the loading
		// dialog straight away.
		initLoadingDialog();
		setContentView(R.layout.activity_task);
		dailylistView = ap.a(this, R.id.daily_lisv);
		newhandlistView = ap.a(this, R.id.newhand_lisv);
		dailyView = ap.a(this, R.id.daily_texv);
		newhandView = ap.a(this, R.id.newhand_texv);

		// Without a user the activity closes before spiceManager.a(this) and the b.a.a.c_2 call,
		// so no request is sent. The views above are already bound by then.
		if (AppStore.getUser(true) == null) {
			finish();
			return;
		}

		spiceManager.a(this);

		// Only the header title depends on sex: "0" gets one wording and any other value gets the
		// other.
		if (AppStore.getCurrentUser().getSex().equals("0")) {
			initHeaderView("免费赚积分", true);
		} else {
			initHeaderView("免费赚金币", true);
		}
		initTaskList();

		// This is paired with the b(this) call in onDestroy, so both calls must change together if
		// this lifecycle changes.
		b.a.a.c_2.a().a(this);
	}

	@Override
	public void onDestroy() {
		if (spiceManager.b()) {
			spiceManager.c();
		}
		b.a.a.c_2.a().b(this);
		super.onDestroy();
	}

	/**
	 * Marks the given task finished on the server, then reloads the list if the response carries a
	 * result.
	 */
	public void onEvent(TaskEvent event) {
		finishTask(event.getTask_id());
	}

	/**
	 * Refetches and redraws both lists without changing anything else.
	 */
	public void onEvent(UpdateTaskEvent event) {
		initTaskList();
	}

	/**
	 * Failures are ignored and no loading dialog is shown, so a failed finish leaves the list as
	 * it was. It is called from onEvent(TaskEvent) and from saveWeixin with task id "4".
	 */
	final void finishTask(final String task_id) {
		JsonRequest<StringJson> moneyJson = new JsonRequest<StringJson>(
				StringJson.class);
		moneyJson.setUrl(UrlBuilder.getFinishTaskUrl(task_id));
		spiceManager.a(moneyJson,
				new com.h.a.a.e.b.c_2<StringJson>() {
					@Override
					public void onRequestFailure(e spiceException) {
					}

					@Override
					public void onRequestSuccess(StringJson taskJson) {
						if (taskJson.getResult() != null) {
							initTaskList();
						}
					}
				});
	}

	/**
	 * Shows the loading dialog, requests the full task list, and on success splits it into the two
	 * lists and builds a new adapter for each. Both lists are cleared before refilling, so
	 * repeated calls from events, finishTask or receiveRewardTask do not duplicate rows. If the
	 * response result is null, the old lists and adapters stay in place.
	 */
	final void initTaskList() {
		showLoadingDialog("加载中...");
		JsonRequest<TaskListJson> moneyJson = new JsonRequest<TaskListJson>(
				TaskListJson.class);
		moneyJson.setUrl(UrlBuilder.getTaskListUrl());
		spiceManager.a(moneyJson,
				new com.h.a.a.e.b.c_2<TaskListJson>() {
					@Override
					public void onRequestFailure(e spiceException) {
						// The dialog is dismissed first so that a failed load does not leave the
						// screen blocked.
						cancelLoadingDialog();
						spiceException.printStackTrace();
						z.a("spiceException:" + spiceException.getMessage());
					}

					@Override
					public void onRequestSuccess(TaskListJson taskListJson) {
						if (taskListJson.getResult() != null) {
							dailylistData.clear();
							newhandlistData.clear();
							// Example: types "1", "2", "1" give two daily rows and one row in the
							// other list. Any type other than "1", including unknown ones, lands
							// in newhandlistData.
							for(Task task : taskListJson.getResult()){
								if(task.getTask_type().equals("1")){
									dailylistData.add(task);
								}
								else{
									newhandlistData.add(task);
								}
							}
							dailylistView
									.setAdapter(com.jayfeng.lesscode.core.c_2
											.a(TaskActivity.this,
													dailylistData,
													R.layout.activity_task_list_item,
													new h<Task>() {

														@Override
														public View getView(
																int position,
																View convertView,
																m holder,
																final Task task) {
															// convertView may be a row reused from another task,
															// so each branch below resets the text, colours,
															// click listener and finish_num visibility that it
															// depends on.
															final View container = holder
																	.a(
																			convertView,
																			R.id.task_container);
															TextView task_name = (TextView) holder
																	.a(
																			convertView,
																			R.id.task_name);

															TextView task_info = (TextView) holder
																	.a(
																			convertView,
																			R.id.task_info);
															final TextView finish_num = (TextView) holder
																	.a(
																			convertView,
																			R.id.finish_num);
															task_info.setText(task
																	.getTask_intro());
															task_name.setText(task
																	.getTask_name());

															// Status "1" turns the row into a claim button that
															// calls receiveRewardTask, and the progress bar is
															// hidden.
															if (!TextUtils
																	.isEmpty(task
																			.getStatus())
																	&& task.getStatus()
																			.equals("1")) {
																task_info.setBackgroundResource(R.drawable.task_normal_receive);
																task_info
																		.setTextColor(0xffffffff);
																task_info
																		.setText("领取奖励");
																container
																		.setOnClickListener(new View.OnClickListener() {
																			@Override
																			public void onClick(
																					View v) {
																				receiveRewardTask(task
																						.getTask_id());

																			}
																		});
																finish_num
																		.setVisibility(View.GONE);
															} else if (!TextUtils
																	.isEmpty(task
																			.getStatus())
																	&& task.getStatus()
																			.equals("2")) {
																// Status "2" shows the received label and clears the
																// listener, so tapping a row reused from a claimable
																// task does nothing.
																task_info
																		.setBackgroundResource(R.drawable.task_normal_complete);
																task_info
																		.setText("已领取");
																task_info
																		.setTextColor(0xffffffff);
																container
																		.setOnClickListener(null);
																finish_num
																		.setVisibility(View.GONE);
															} else {
																// The bar is shown only when finish_num is a
																// non-empty positive number and task_num is
																// positive. The task_num check also keeps the
																// division below from dividing by zero. Both strings
																// must parse as integers.
																if (!TextUtils
																		.isEmpty(task
																				.getFinish_num())
																		&& Integer
																				.valueOf(task
																						.getFinish_num()) > 0
																		&& Integer
																				.valueOf(task
																						.getTask_num()) > 0) {
																	finish_num
																			.setVisibility(View.VISIBLE);
																	// Example: finish_num "3" and task_num "4" give a
																	// rate of 0.75, so the bar is (int)(0.75 * p.a(80))
																	// wide and p.a(30) high. The cast drops the
																	// fraction.
																	Double rate = Double
																			.valueOf(task
																					.getFinish_num())
																			/ Double.valueOf(task
																					.getTask_num());
																	// At a rate of 1 or more, the bar is drawn at its
																	// full width.
																	if (rate >= 1) {
																		finish_num
																				.setLayoutParams(new RelativeLayout.LayoutParams(
																						p.a(80), p.a(30)));

																	} else {
																		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
																				(int) (rate * p
																						.a(80)),
																				p.a(30));
																		finish_num
																				.setLayoutParams(params);
																	}
																} else {
																	finish_num
																			.setVisibility(View.GONE);
																}
																// Any other status, including an empty one, restores
																// the normal item look and removes the listener, so
																// daily tasks still in progress cannot be tapped.
																task_info
																		.setTextColor(getResources()
																				.getColor(
																						R.color.task_info));
																task_info
																		.setBackgroundResource(R.drawable.task_normal_item);
																container
																		.setOnClickListener(null);
															}

															return convertView;
														}

													}));
							
							// Rows here are bound the same way as daily rows, except that
							// finish_num is not touched and an unfinished task opens the screen or
							// dialog that completes it.
							newhandlistView
							.setAdapter(com.jayfeng.lesscode.core.c_2
									.a(TaskActivity.this,
											newhandlistData,
											R.layout.activity_task_list_item,
											new h<Task>() {

												@Override
												public View getView(
														int position,
														View convertView,
														m holder,
														final Task task) {
													final View container = holder
															.a(
																	convertView,
																	R.id.task_container);
													TextView task_name = (TextView) holder
															.a(
																	convertView,
																	R.id.task_name);

													TextView task_info = (TextView) holder
															.a(
																	convertView,
																	R.id.task_info);
													task_info.setText(task
															.getTask_intro());
													task_name.setText(task
															.getTask_name());

													if (!TextUtils
															.isEmpty(task
																	.getStatus())
															&& task.getStatus()
																	.equals("1")) {
														task_info.setBackgroundResource(R.drawable.task_normal_receive);
														task_info.setTextColor(0xffffffff);
														task_info.setText("领取奖励");
														container
																.setOnClickListener(new View.OnClickListener() {
																	@Override
																	public void onClick(
																			View v) {
																		receiveRewardTask(task.getTask_id());
																		
																	}
																});
													} else if (!TextUtils
															.isEmpty(task
																	.getStatus())
															&& task.getStatus()
																	.equals("2")) {
														task_info
																.setBackgroundResource(R.drawable.task_normal_complete);
														task_info.setText("已领取");
														task_info.setTextColor(0xffffffff);
														container
																.setOnClickListener(null);
													} else {
														task_info
																.setTextColor(getResources()
																		.getColor(
																				R.color.task_info));
														task_info
																.setBackgroundResource(R.drawable.task_normal_item);

														// Only ids "1" to "7" react to a tap; any other id
														// does nothing. Id "4" opens a text input dialog,
														// and every other handled id starts an activity.
														container
																.setOnClickListener(new View.OnClickListener() {
																	@Override
																	public void onClick(
																			View v) {
																		if ("7".equals(task
																				.getTask_id())) {
																			Intent intent = new Intent(
																					TaskActivity.this,
																					MeVideoCaptureActivity.class);
																			startActivity(intent);
																		} else if ("6".equals(task
																				.getTask_id())) {
																			Intent intent = new Intent(
																					TaskActivity.this,
																					CertificationHeaderPhotoActivity.class);
																			startActivity(intent);
																		} else if ("5".equals(task
																				.getTask_id())) {
																			Intent intent = new Intent(
																					TaskActivity.this,
																					CertificationPhoneActivity.class);
																			startActivity(intent);
																		} else if ("4"
																				.equals(task.getTask_id())) {
																			// The confirm handler checks the 20-character limit
																			// again even though setInputMaxLength(20) is set on
																			// the dialog.
																			final CommonDialog dialog = new CommonDialog(
																					TaskActivity.this);
																			dialog.setMode(1);
																			dialog.setTitle("微信号");
																			dialog.setInputMaxLength(20);
																			dialog.setConfirmListener(new View.OnClickListener() {
																				@Override
																				public void onClick(
																						View v) {
																					// Input longer than 20 characters, or containing any
																					// Chinese character, only shows a message. Otherwise
																					// saveWeixin sends it. The dialog closes in every
																					// case, so a rejected entry has to be typed again.
																					String result = dialog
																							.getInput();
																					if (result
																							.length() > 20) {
																						aj.a(TaskActivity.this, "长度不能大于20");
																					} else if (isContainChinese(result)) {
																						aj.a(TaskActivity.this, "微信号不能包含中文");
																					} else {
																						saveWeixin(result);
																					}
																					dialog.dismiss();
																				}
																			});

																			dialog.show();
																		} else if ("3"
																				.equals(task.getTask_id())) {
																			Intent intent = new Intent(
																					TaskActivity.this,
																					MeAlbumActivity.class);
																			intent.putExtra(
																					"user_id",
																					AppStore
																							.getUserId());
																			intent.putExtra(
																					"album_from",
																					"me");
																			startActivity(intent);
																		} else if ("2"
																				.equals(task.getTask_id())) {
																			Intent intent = new Intent();
																			intent.setClassName(
																					getPackageName(),
																					getString(R.string.class_me_edit_activity));
																			startActivity(intent);
																		} else if ("1"
																				.equals(task.getTask_id())) {
																			Intent intent = new Intent(
																					TaskActivity.this,
																					MeImageActivity.class);
																			startActivity(intent);
																		}
																	}
																});
													}

													return convertView;
												}

											}));
						
						}
						
						// This runs even when the response result is null, so the dialog is
						// cancelled on every success. Headers are only switched to visible here.
						if (dailylistData.size()>0){
							dailyView.setVisibility(View.VISIBLE);
						}
						if (newhandlistData.size()>0){
							newhandView.setVisibility(View.VISIBLE);
						}
						cancelLoadingDialog();

					}
				});
	}
	/**
	 * Returns true as soon as one character in the CJK ideograph range U+4E00 to U+9FA5 is found.
	 * For example, "abc中" gives true, while "abc" and "" give false. The pattern is compiled again
	 * on each call.
	 */
	public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }
	/**
	 * Claims the reward for one task. Server code 302 opens phone certification and shows the
	 * server message instead. Otherwise, a result with a non-empty reward_type reloads the list,
	 * shows the reward in a TaskToast, and passes UpdateUserEvent and UpdateUserPowerEvent to
	 * b.a.a.c_2.a().c. Any other response only shows the server message.
	 */
	final void receiveRewardTask(final String task_id) {
		showLoadingDialog("领取中...");
		JsonRequest<ReceiveRewardJson> moneyJson = new JsonRequest<ReceiveRewardJson>(
				ReceiveRewardJson.class);
		moneyJson.setUrl(UrlBuilder.getReceiveRewardUrl(task_id));
		spiceManager.a(moneyJson,
				new com.h.a.a.e.b.c_2<ReceiveRewardJson>() {
					@Override
					public void onRequestFailure(e spiceException) {
						// A failure shows the fixed claim-failure text, not any server message.
						cancelLoadingDialog();
						aj.a(TaskActivity.this, "领取失败");
					}

					@Override
					public void onRequestSuccess(ReceiveRewardJson rewardJson) {
						z.a("taskListJson.getCode():" + rewardJson.getCode());
						if (302 == rewardJson
								.getCode()) {
							Intent intent = new Intent(TaskActivity.this,
									CertificationPhoneActivity.class);
							startActivity(intent);
							aj.a(TaskActivity.this, rewardJson.getMessage());

						} else {
							if (rewardJson.getResult() != null
									&& !TextUtils.isEmpty(rewardJson
											.getResult().getReward_type())) {
								initTaskList();
								TaskToast toast = new TaskToast(
										TaskActivity.this);
								toast.show(
										rewardJson.getResult().getReward_type(),
										rewardJson.getResult().getReward_info());

								b.a.a.c_2.a().c(
										new UpdateUserEvent());
								b.a.a.c_2.a().c(
										new UpdateUserPowerEvent());
							} else {
								aj.a(TaskActivity.this, rewardJson.getMessage());
							}
						}
						// This is reached on every success path, including code 302.
						cancelLoadingDialog();
					}
				});
	}

	/**
	 * Empty or null input does nothing, with no message and no request. On success it passes
	 * UpdateUserEvent to b.a.a.c_2.a().c and then marks task "4" finished through finishTask,
	 * which reloads the list. On error it only shows a failure toast, and the task stays
	 * unfinished.
	 */
	final void saveWeixin(final String weixin) {
		if (!TextUtils.isEmpty(weixin)) {

			showLoadingDialog("加载中...");
			HashMap<String, String> params = new HashMap<String, String>();
			// Only this one field, under the key "wechat", is sent.
			params.put("wechat", weixin);
			UserApi.getInstance().submitUserInfo(spiceManager,
					new SuccessCallback<OString>() {

						@Override
						public void onSuccess(OString data) {
							cancelLoadingDialog();
							b.a.a.c_2.a().c(new UpdateUserEvent());
							finishTask("4");

						}

						@Override
						public void onError(int errorCode, String message) {
							cancelLoadingDialog();
							toast(getString(R.string.toast_update_failure_text));
						}
					}, params);
		}
	}

}
