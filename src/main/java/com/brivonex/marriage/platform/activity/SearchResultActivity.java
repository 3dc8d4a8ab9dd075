/*
 * Shows the users that match search conditions passed in through the launching intent, as a list
 * with pull-to-refresh and paging on scroll. Each request rebuilds its parameters from the
 * condition fields through formatConditionHashMap and calls UserApi.searchUsersWithConditions. A
 * refresh goes through resetPage and requestNetworkData, whose result replaces the list in
 * fillAdapterToListView. Scrolling to the footer calls moreNetworkData, which appends through
 * moreAdapterToListView. Each row's like button sends a greeting message, records the user in
 * HelloRecorder and then redraws the row.
 */
package com.brivonex.marriage.platform.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.a.b.g_2;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.a.a_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.PagedSuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.HelloEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.store.GreetingGenerator;
import com.brivonex.marriage.platform.store.HelloRecorder;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.d_2;
import in.srain.cube.views.ptr.e;

import java.util.HashMap;
import java.util.List;

public class SearchResultActivity extends ExtendBaseActivity implements
		AbsListView.OnScrollListener {

	protected c_2 spiceManager = new c_2(HttpClientSpiceService.class);

	/**
	 * Search conditions read from the intent extras in onCreate; a null or empty value leaves its
	 * key out of the request.
	 */
	protected String age, addr, height, edu, income, location, sign, house, car;
	protected boolean wechat;

	protected EmptyView emptyView;
	protected PtrClassicFrameLayout ptrFrame;
	protected View errorView;
	protected SwipeMenuListView listView;
	protected BaseAdapter adapter;
	protected List<User> listData;

	/**
	 * Blocks loading more pages while true; resetPage sets it false, and it becomes true again
	 * once the pager reports no page after the current one.
	 */
	protected boolean noMoreData = true;

	/**
	 * Last page already shown; it advances only after a later page arrives with data, so a failed
	 * load-more leaves it unchanged.
	 */
	protected int page = 1;
	protected int limit = 100;

	protected View footerView;

	/**
	 * Index of the last visible list row, footer included, updated on every scroll and compared to
	 * the adapter count when scrolling stops.
	 */
	protected int visibleLastIndex;

	/**
	 * Set while a load-more request is in flight so a second idle scroll event does not start a
	 * duplicate request.
	 */
	private boolean loadingMore;

	/**
	 * One listener instance is shared by every row; the clicked user is read from the view's tag,
	 * which getView sets.
	 */
	protected LikeClickListener likeClickListener = new LikeClickListener();

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	class LikeClickListener extends a_2 {

		@Override
		public void throttleClick(final View v) {
			// Stays disabled on the send path; the row rebind after the animation keeps it
			// disabled because the user is now recorded as liked.
			v.setEnabled(false); // 按钮在动画过程中不可点击
			event("search_gouda");
			final User user = (User) v.getTag();

			// A user flagged hot can be liked only when AppStore.hasPrivilege(4) returns true;
			// otherwise the button is re-enabled and the VIP dialog is shown.
			if (!"1".equals(user.getHot()) || AppStore.hasPrivilege(4)) {
				String[] greeting = GreetingGenerator.generateGreeting();

				Message message = new Message();
				message.setType("message");
				message.setMedia("like");

				// The generated greeting array supplies the text at index 0 and the likey value at
				// index 1.
				message.setContent(greeting[0]);
				message.setTo_client_id(user.getId());
				message.setImg(user.getImg());
				message.setUser_name(user.getUser_name());
				message.setLikey(greeting[1]);

				MessageSender.sendMessage(message);

				// Recording the id is what makes getView show the row as liked and drop its click
				// listener.
				HelloRecorder.add(user.getId());

				if (Build.VERSION.SDK_INT < 11) {
					// 低于 android 3.0

					adapter.notifyDataSetChanged();
				} else {
					// Two chained 150 ms animations scale the button from 1.0 to 1.5 and back to
					// 1.0, and the adapter is refreshed only after the second one ends.
					likeValueAnimator = ValueAnimator.ofFloat(1.0F, 1.5F);
					likeValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
					likeValueAnimator
							.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

								@Override
								public void onAnimationUpdate(ValueAnimator animation) {
									final float value = (Float) animation.getAnimatedValue();
									v.setScaleX(value);
									v.setScaleY(value);
									// The last frame reports exactly the end value, so this exact
									// comparison starts the shrink animation once the grow
									// animation finishes.
									if (value == 1.5F) {
										likeValueAnimator = ValueAnimator.ofFloat(1.5F, 1F);
										likeValueAnimator
												.setInterpolator(new AccelerateDecelerateInterpolator());
										likeValueAnimator
												.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

													@Override
													public void onAnimationUpdate(
															ValueAnimator animation) {
														final float v_ = (Float) animation
																.getAnimatedValue();
														v.setScaleX(v_);
														v.setScaleY(v_);
														// Rebinding only after the shrink ends lets the
														// animation play on the current view before the row
														// redraws in its liked state.
														if (v_ == 1F) {
															adapter.notifyDataSetChanged();
														}
													}
												});
										likeValueAnimator.setDuration(150).start();
									}
								}
							});
					likeValueAnimator.setDuration(150).start();
				}
			} else {
				v.setEnabled(true);
				showVipCommonDialog("TA的今日热度已满，赶快升级VIP，热度满了也能随时勾搭！", "hot");
			}
		}
	}

	protected ValueAnimator likeValueAnimator;

	private void initView() {
		initListViewPullHeader();
		listView = (SwipeMenuListView) ap.a(this, R.id.listview);
		errorView = ap.a(this, R.id.error);

		footerView = LayoutInflater.from(this).inflate(R.layout.app_list_footer, null, false);

		emptyView = (EmptyView) ap.a(this, R.id.empty);
		emptyView.setEmptyText(R.string.empty_search_list);

		listView.addFooterView(footerView);
		// The activity is passed into this scroll listener, so its onScroll and
		// onScrollStateChanged are the ones used to track the footer.
		listView.setOnScrollListener(new com.g.a.b.f.c_2(g_2.a(), true, true, this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The footer sits at index listData.size(), so the bounds check ignores clicks on
				// it.
				if (position >= 0 && position < listData.size()) {
					User user = listData.get(position);
					Intent intent = new Intent();

					intent.setClassName(getPackageName(),
							getString(R.string.class_profile_activity));

					intent.putExtra("user_id", user.getId());
					intent.putExtra("user_name", user.getUser_name());
					intent.putExtra("user_img", user.getImg());
					intent.putExtra("user_age", user.getAge());
					intent.putExtra("user_height", user.getHeight());
					intent.putExtra("user_addr", user.getAddr());
					intent.putExtra("user_income", user.getIncome());

					intent.putExtra("user_img_width", AppStore.thumbWidth);
					startActivity(intent);

				}
			}
		});

		ptrFrame = (PtrClassicFrameLayout) ap.a(this,
				R.id.fragment_rotate_header_with_listview_frame);
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new d_2() {

			@Override
			public boolean checkCanDoRefresh(e ptrFrameLayout, View content,
					View header) {
				// Refresh is allowed only while the error view is not GONE.
				return errorView.getVisibility() != View.GONE;
			}

			@Override
			public void onRefreshBegin(e frame) {
				// Page and footer must be reset before the request, because requestNetworkData
				// sends the current page and limit.
				resetPage();

				requestNetworkData();
				errorView.setVisibility(View.GONE);
			}
		});
		ptrFrame.setHeaderView(listViewPullHeader);
		ptrFrame.a(listViewPullHeader);

		ptrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrFrame.e();
			}
		}, 100);
	}

	protected void fillAdapterToListView(final List<User> data, PagerJson pagerJson) {

		// A null result keeps the old data; the empty view appears after 200 ms only if no rows
		// are loaded.
		if (data == null) {
			// 延迟后再显示空视图
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (listData == null || listData.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
					listView.setEmptyView(emptyView);
				}
			}, 200);
		} else {
			// Data is replaced, not merged, and a new adapter is built, so a refresh always starts
			// from the fresh first page.
			listData = data;

			adapter = com.jayfeng.lesscode.core.c_2.a(this, listData, R.layout.fragment_search_list_item,
					new h<User>() {
						@Override
						public View getView(final int position, View convertView,
								m holder, final User u) {

							ImageView img = holder.a(convertView, R.id.img);
							ImageView like = holder.a(convertView, R.id.like);
							TextView title = holder.a(convertView, R.id.title);
							ImageView vip = holder.a(convertView, R.id.vip);
							ImageView video = holder.a(convertView, R.id.video);
							ImageView audio = holder.a(convertView, R.id.audio);
							ImageView hot = holder.a(convertView, R.id.hot);
							TextView profileText = holder.a(convertView, R.id.profile_text);
							TextView locationText = holder.a(convertView, R.id.location);

							// 头像
							String imgUrl = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + u.getImg(),
									AppStore.thumbWidth);
							// Recycled views keep the last URL in the tag, so the image is fetched
							// again only when the row now shows a different user.
							if (img.getTag() == null || !img.getTag().equals(imgUrl)) {
								g_2.a().a(imgUrl, img, AppStore.getAvatarOptions());
								img.setTag(imgUrl);
							}

							like.setTag(u);

							boolean isLiked = HelloRecorder.contains(u.getId());
							// The same unselected icon is used in both states; only the tint
							// changes, to the normal color when liked and light gray otherwise.
							like.setImageDrawable(q.a(getResources().getDrawable(
									R.mipmap.ic_nearby_like_unselected),
									getResources()
											.getColorStateList(isLiked ? R.color.global_primary_drawable_color_normal
													: R.color.global_primary_drawable_color_gray_light))
									.mutate());

							// Liked rows get no listener and a disabled button, so each user can
							// be greeted only once from this list.
							like.setOnClickListener(isLiked ? null : likeClickListener);
							like.setEnabled(!isLiked);

							// Badges are exclusive: VIP hides both media icons, and otherwise
							// video wins over audio; an empty value or "0" counts as absent.
							if (!TextUtils.isEmpty(u.getIs_vip())
									&& !u.getIs_vip().equals("0")) {
								vip.setVisibility(View.VISIBLE);
								video.setVisibility(View.GONE);
								audio.setVisibility(View.GONE);
							} else {
								if (!TextUtils.isEmpty(u.getVideo_url())
										&& !u.getVideo_url().equals("0")) {
									video.setVisibility(View.VISIBLE);
									audio.setVisibility(View.GONE);
								} else {
									video.setVisibility(View.GONE);
									if (!TextUtils.isEmpty(u.getAudio_url()) && !u.getAudio_url().equals("0")) {
										audio.setVisibility(View.VISIBLE);
									} else {
										audio.setVisibility(View.GONE);
									}
								}
								vip.setVisibility(View.GONE);
							}

							hot.setVisibility("1".equals(u.getHot()) ? View.VISIBLE
									: View.GONE);

							title.setText(listData.get(position).getUser_name());

							profileText.setText(AppStore.buildPlainSummary(u.getAge(), u.getHeight(), u.getIncome()));

							locationText.setText(listData.get(position).getAddr());

							return convertView;
						}
					});
			listView.setAdapter(adapter);


			// The first page is checked against the current page; if no further page exists, the
			// footer is removed so no load-more can start.
			if (!UrlBuilder.hasMorePages(pagerJson, page)) {
				if (this.listView.getFooterViewsCount() > 0) {
					this.listView.removeFooterView(footerView);
				}
				noMoreData = true;
			}

			// The empty view is attached after 500 ms, and is forced visible only if the result
			// list is empty.
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (listData.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
					listView.setEmptyView(emptyView);
				}
			}, 500);
		}
	}

	/**
	 * Builds the request parameters; sex is always sent from AppStore.getOppositeSex(), and wechat
	 * adds the value "0" only when the flag is true.
	 */
	protected HashMap<String, String> formatConditionHashMap() {
		HashMap<String, String> cache = new HashMap<String, String>();
		cache.put("sex", AppStore.getOppositeSex());
		if (!TextUtils.isEmpty(age)) {
			cache.put("age", age);
		}
		if (!TextUtils.isEmpty(addr)) {
			cache.put("addr", addr);
		}
		if (!TextUtils.isEmpty(height)) {
			cache.put("height", height);
		}
		if (wechat) {
			cache.put("wechat", "0");
		}
		if (!TextUtils.isEmpty(edu)) {
			cache.put("edu", edu);
		}
		if (!TextUtils.isEmpty(income)) {
			cache.put("income", income);
		}
		if (!TextUtils.isEmpty(location)) {
			cache.put("location", location);
		}
		if (!TextUtils.isEmpty(sign)) {
			cache.put("sign", sign);
		}
		if (!TextUtils.isEmpty(house)) {
			cache.put("house", house);
		}
		if (!TextUtils.isEmpty(car)) {
			cache.put("car", car);
		}

		return cache;
	}

	/**
	 * Appends one page; items for which listData.contains returns true are skipped, and a null
	 * result changes nothing, page included.
	 */
	protected void moreAdapterToListView(final List<User> data, PagerJson pagerJson) {
		if (data != null) {
			for (User item : data) {
				if (!listData.contains(item)) {
					listData.add(item);
				}
			}

			// page + 1 is the page that was just loaded, since the counter is incremented only
			// after this check.
			if (!UrlBuilder.hasMorePages(pagerJson, page + 1)) {
				if (this.listView.getFooterViewsCount() > 0) {
					this.listView.removeFooterView(footerView);
				}
				noMoreData = true;
			}

			adapter.notifyDataSetChanged();

			page += 1;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);

		b.a.a.c_2.a().a(this);

		// The condition fields must be set before any request, because formatConditionHashMap
		// reads them each time.
		age = getIntent().getStringExtra("user_age");
		addr = getIntent().getStringExtra("user_addr");
		height = getIntent().getStringExtra("user_height");
		wechat = getIntent().getBooleanExtra("user_wechat", false);
		edu = getIntent().getStringExtra("user_edu");
		income = getIntent().getStringExtra("user_income");
		location = getIntent().getStringExtra("user_location");
		sign = getIntent().getStringExtra("user_sign");
		house = getIntent().getStringExtra("user_house");
		car = getIntent().getStringExtra("user_car");

		initHeaderView(getTitle().toString(), true);
		initView();

	}

	@Override
	protected void onDestroy() {
		b.a.a.c_2.a().b(this);

		super.onDestroy();
	}

	/**
	 * Redraws every row when a HelloEvent arrives, so like states recorded outside this list show
	 * up too.
	 */
	public void onEvent(HelloEvent event) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// For example, with rows 10 to 15 on screen (first 10, count 6) this gives 15.
		visibleLastIndex = (firstVisibleItem + visibleItemCount) - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		// The adapter count leaves out the footer, so the last index matches it only when the
		// footer is visible; with 15 users the footer is row 15 and a stop there triggers
		// moreNetworkData.
		int itemsLastIndex = adapter.getCount();

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex
				&& !noMoreData && !loadingMore) {
			moreNetworkData();
		}
	}

	@Override
	public void onStart() {
		this.spiceManager.a(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		if (this.spiceManager.b()) {
			this.spiceManager.c();
		}
		// Clears the flag on stop so a later scroll to the end can start a new load.
		loadingMore = false;
		super.onStop();
	}

	protected void requestNetworkData() {
		HashMap<String, String> cache = formatConditionHashMap();
		UserApi.getInstance().searchUsersWithConditions(this.spiceManager,
				new PagedSuccessCallback<List<User>>() {

					@Override
					public void onSuccess(List<User> data, PagerJson pagerJson) {
						fillAdapterToListView(data, pagerJson);

						errorView.setVisibility(View.GONE);
						if (ptrFrame.c()) {
							ptrFrame.d();

						}
					}

					@Override
					public void onError(int errCode, String msg) {
						// On failure the error view is shown after 400 ms only if the list has no
						// adapter or reports no rows, so results already shown stay on screen.
						aj.a(getApplicationContext(), getStringByIds(R.string.load_data_faiture));
						if (ptrFrame.c()) {
							ptrFrame.d();
						}
						ptrFrame.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (listView.getAdapter() == null
										|| listView.getAdapter().getCount() == 0) {
									errorView.setVisibility(View.VISIBLE);
								}
							}
						}, 400);
					}
				}, 0, this.page, this.limit, cache);
	}

	protected void moreNetworkData() {
		// The next page is requested without advancing the field; moreAdapterToListView increments
		// it on success.
		int page = this.page + 1;
		loadingMore = true;
		HashMap<String, String> cache = formatConditionHashMap();
		UserApi.getInstance().searchUsersWithConditions(this.spiceManager,
				new PagedSuccessCallback<List<User>>() {

					@Override
					public void onSuccess(List<User> data, PagerJson pagerJson) {
						loadingMore = false;
						moreAdapterToListView(data, pagerJson);
					}

					@Override
					public void onError(int errCode, String msg) {
						loadingMore = false;
						aj.a(getApplicationContext(), getStringByIds(R.string.load_data_faiture));
					}
				}, 0, page, this.limit, cache);
	}

	protected void resetPage() {
		page = 1;
		// Refreshes use a page size of 15 and clear noMoreData so scrolling can load further pages
		// again.
		limit = 15;
		noMoreData = false;

		// The footer is removed when the last page is reached, so it is re-added here to restore
		// the load-more trigger.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView);
		}
	}

}
