/*
 * Shows one of three user lists chosen by the favorite_type argument (0, 1 or the default 2),
 * loading it page by page into a swipe-capable list view. onCreate reads the type, onCreateView
 * binds the views and the footer, and onActivityCreated wires the click, scroll and
 * pull-to-refresh handlers and schedules the first load. A refresh resets paging and runs
 * initFavoriteList, whose result fillAdapterToListView turns into a fresh listData and adapter.
 * When the list stops scrolling with the footer in view, moreFavoriteList requests the next page
 * and moreAdapterToListView appends it. The fields page, noMoreData and loadingMore are shared by
 * these paths and decide whether another page is requested.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.a.b.g_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.c_2;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.model.Favorite;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.util.TimeUtil;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.FavoriteListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenu;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuCreator;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuItem;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuItemClickListener;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.d_2;

import com.h.a.a.c.a.e;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListFragment extends ExtendBaseFragment implements AbsListView.OnScrollListener {

	
	SwipeMenuListView listView;
	
	EmptyView emptyView;
	
	View errorView;
	
	/**
	 * Replaced by fillAdapterToListView on every successful first-page load; moreAdapterToListView
	 * and favorite only notify it, so they rely on a load having set it.
	 */
	BaseAdapter adapter;
	/**
	 * Backing list of the current adapter; appended pages and swipe removals are applied to it in
	 * place.
	 */
	List<Favorite> listData;
	
	/**
	 * Values passed to showOpenVipDialog: PAY_TYPE_VISIT is used for list type 2 and
	 * PAY_TYPE_FAVORITED for type 1, which getUrl also compares against favoriteType.
	 */
	private final static int PAY_TYPE_VISIT = 0;
	private final static int PAY_TYPE_FAVORITED = 1;
	
	
	private View footerView;
	/**
	 * Set while a next-page request is in flight so moreFavoriteList sends at most one at a time;
	 * both of its callbacks clear it.
	 */
	private boolean loadingMore = false;
	/**
	 * Set once the server reports no further page; stops onScrollStateChanged from requesting more
	 * until resetPage clears it.
	 */
	private boolean noMoreData = false;
	/**
	 * Index of the last visible row, footer included, kept up to date by onScroll.
	 */
	private int visibleLastIndex;
	int favoriteType = 2;
	
	//滑动必备
	PtrClassicFrameLayout ptrFrame;
	
	private static final int PAGE_LIMIT = 20;
	/**
	 * Last page already shown; starts at 1, advances only after a next page arrives, and goes back
	 * to 1 on refresh.
	 */
	private int page = 1;
	private int limit = PAGE_LIMIT;
	
	
	/**
	 * Chooses the endpoint by favoriteType: 2 uses the visit-record URL, 1 the type-one list, and
	 * every other value the visit list. Each gets the user id, the requested page and limit, so
	 * getUrl(3) on type 1 asks for page 3 with 20 items.
	 */
	private String getUrl(int currentPage) {

		String url;
		if (favoriteType == 2) {
			url = UrlBuilder.getUserVisitRecordUrl(AppStore.getUserId(),
					currentPage, limit);
		} else {
			if (favoriteType == PAY_TYPE_FAVORITED) {
				url = UrlBuilder.getUserVisitTypeOneListUrl(
						AppStore.getUserId(), currentPage, limit);
			} else {
				url = UrlBuilder.getUserVisitListUrl(AppStore.getUserId(),
						currentPage, limit);
			}
		}
		return url;
	}
	
	// ------------------------------------------------------------------------
	// 接口请求
	// ------------------------------------------------------------------------
	final void initFavoriteList() {
		// Always requests page, which onRefreshBegin has just reset to 1, so a success replaces
		// the whole list rather than appending to it.
		JsonRequest<FavoriteListJson> request = new JsonRequest<FavoriteListJson>(
				FavoriteListJson.class);
		request.setUrl(getUrl(page));
		spiceManager.a(request,
				new com.h.a.a.e.b.c_2<FavoriteListJson>() {
					@Override
					public void onRequestFailure(e e) {
						toast(getStringByIds(R.string.load_data_faiture));
						e.printStackTrace();
						if(ptrFrame.c()){
							ptrFrame.d();
						}
						// After 400 ms the error view is shown only when the list has nothing
						// loaded, so a failed refresh over existing rows keeps them visible.
						ptrFrame.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								if (listView.getAdapter() == null || listView.getAdapter().getCount() == 0) {
									errorView.setVisibility(View.VISIBLE);
								}
								
							}
						}, 400);
					}

					@Override
					public void onRequestSuccess(
							FavoriteListJson result) {
						// A response that fails isResponseOk leaves the current list and the error
						// view unchanged.
						if (UrlBuilder.isResponseOk(result)) {
							fillAdapterToListView(result);
							errorView.setVisibility(View.GONE);
						}
						if(ptrFrame.c()){
							ptrFrame.d();
						}
					}
				});
	}

	// ------------------------------------------------------------------------
	// 生命周期方法
	// ------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registEventBus();
		spiceManager.a(getActivity());
		// When the key is absent the type defaults to 2.
		favoriteType = getArguments().getInt("favorite_type", 2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_favorite_list, container, false);
		// 进度弹出窗口
		initLoadingDialog();
		initListViewPullHeader();
		listView = (SwipeMenuListView) ap.a(view, R.id.listview);
		emptyView = (EmptyView) ap.a(view, R.id.empty);
		errorView = ap.a(view, R.id.error);
		// Empty-list text per type; any other value keeps the view's default text.
		if(favoriteType == 0){
			emptyView.setEmptyText(R.string.empty_mefavorite_list);
		}else if(favoriteType == 2){
			emptyView.setEmptyText(R.string.empty_favoriteme_list);
		}else if(favoriteType == 1){
			emptyView.setEmptyText(R.string.empty_favoriteme_visit);
		}
		//底部footer实例化
		footerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.app_list_footer, null, false);

		//加载footer
		listView.addFooterView(footerView);
		
		ptrFrame = (PtrClassicFrameLayout) ap.a(view, R.id.fragment_rotate_header_with_listview_frame);
		return view;
	}

	
	
	@Override
	public void onDestroy() {
		unRegistEventBus();
		stopSpiceManager();
		super.onDestroy();
	}

	// ------------------------------------------------------------------------
	// 事件总线调用方法
	// ------------------------------------------------------------------------
	public void onEvent(final UpdateUserPowerEvent event) {
		// The loading dialog is shown only when the event asks for it, but both callbacks cancel
		// the dialog either way.
		if (event.isToast()) {
			showLoadingDialog(getStringByIds(R.string.updating_your_power));
		}
		UserApi.getInstance().fetchUserPower(spiceManager, new SuccessCallback<UserPower>() {

			@Override
			public void onSuccess(UserPower result) {
				cancelLoadingDialog();
			}

			@Override
			public void onError(int code, String Msg) {
				cancelLoadingDialog();
				toast(getStringByIds(R.string.toast_power_again_tip_text));
			}
		});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		//用户滑动时冻结图片
		listView.setOnScrollListener(new com.g.a.b.f.c_2(g_2.a(), true, true, this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions past the data are ignored, such as the footer row: with 20 items, a
				// tap on position 20 returns here.
				if(position < 0 || position >= listData.size()){
					return;
				}
				
				// On list type 1, a current user whose sex is "1" and who lacks privilege 7 gets
				// the VIP dialog instead of the profile screen.
				if (favoriteType == 1) {
					event("me_visit_item_click");
					if (AppStore.getCurrentUser() != null
							&& "1".equals(AppStore.getCurrentUser().getSex())
							&& !AppStore.hasPrivilege(7)) {
						showOpenVipDialog(
								getStringByIds(R.string.dialog_content_open_vip_favorite),
								PAY_TYPE_FAVORITED);
						return;
					}

				}

				// On list type 2 the same check uses privilege 15 and passes PAY_TYPE_VISIT to the
				// dialog.
				if (favoriteType == 2) {
					event("me_favorited_item_click");
					if (AppStore.getCurrentUser() != null
							&& "1".equals(AppStore.getCurrentUser().getSex())
							&& !AppStore.hasPrivilege(15)) {
						showOpenVipDialog(
								getStringByIds(R.string.dialog_content_open_vip_favorite),
								PAY_TYPE_VISIT);
						return;
					}
				}

				// Opens the screen named by the class_profile_activity string, passing the tapped
				// row's user id, name, image, age and height plus the thumbnail width.
				event("me_favorite_item_click");
				//获取详情资料
				Intent intent = new Intent();
				intent.setClassName(getActivity().getPackageName(), getString(R.string.class_profile_activity));
				intent.putExtra("user_id", listData.get(position).getAnother_userId());
				intent.putExtra("user_name",listData.get(position).getAnother_userName());
				intent.putExtra("user_img", listData.get(position).getAnother_userImg());
				intent.putExtra("user_age", listData.get(position).getAnother_age());
				intent.putExtra("user_height", listData.get(position).getAnother_height());
				intent.putExtra("user_img_width", AppStore.thumbWidth);
				startActivity(intent);
			}
		});
		
		// Only list type 0 gets the swipe menu.
		if (favoriteType == 0) {
			setListViewSwipeMenu();
		}

		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new d_2() {

			@Override
			public void onRefreshBegin(in.srain.cube.views.ptr.e frame) {
				// Paging is reset before the request so that initFavoriteList asks for page 1 and
				// the footer is back for later loads.
				resetPage();
				initFavoriteList();
				errorView.setVisibility(View.GONE);
			}

			@Override
			public boolean checkCanDoRefresh(in.srain.cube.views.ptr.e frame,
					View content, View header) {
				// A refresh started by pulling is allowed only while the list is scrolled to the
				// top.
				return !listView.canScrollVertically(-1);
			}

		});
		ptrFrame.setHeaderView(listViewPullHeader);
		ptrFrame.a(listViewPullHeader);
		// Posted with a 100 ms delay so it runs after this method has returned and the header is
		// attached.
		ptrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrFrame.e();
			}
		}, 100);
	}

	/**
	 * Sends the set-visit request for favoriteUserId with false. On a 200 code it removes the row
	 * at position and notifies the adapter, so position must still point at that user when the
	 * reply arrives.
	 */
	final void favorite(final String favoriteUserId, final int position) {
		JsonRequest<StringJson> request = new JsonRequest<StringJson>(
				StringJson.class);

		request.setUrl(UrlBuilder.getSetUserVisitUrl(AppStore.getUserId(),
				favoriteUserId, false));

		spiceManager.a(request, new com.h.a.a.e.b.c_2<StringJson>() {

			@Override
			public void onRequestFailure(e e) {
				toast(getString(R.string.toast_update_failure_text));
				e.printStackTrace();
			}

			@Override
			public void onRequestSuccess(StringJson result) {
				if (result.getCode() == 200) {
					if (listData != null && listData.size() > 0) {
						listData.remove(position);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	// ------------------------------------------------------------------------
	// 初始化数据方法
	// ------------------------------------------------------------------------
	/**
	 * 将initFavoriteList 初始化数据填充到ListView中,使用baseadapter
	 * 
	 * listview填充方法步骤: 1. 创建listData和adapter 2. 设置adapter到listview中
	 */
	final void fillAdapterToListView(final FavoriteListJson data) {
		if (data != null) {
			
			// Each call replaces listData and builds a new adapter, discarding rows that earlier
			// next-page loads appended.
			listData = UrlBuilder.getListData(data);

			adapter = c_2.a(getActivity(), listData,
					R.layout.fragment_favorite_list_item,
					new h<Favorite>() {
						@Override
						public View getView(final int pos,
								final View convertView, final m holder,
								final Favorite data) {
							ImageView iv = (ImageView) holder.a(convertView,
									R.id.img);
							TextView name = (TextView) holder.a(convertView,
									R.id.name);
							TextView time = (TextView) holder.a(convertView,
									R.id.time);
							TextView profile_text = (TextView) holder.a(convertView,
									R.id.profile_text);

							final String url = UrlBuilder.imageHost
									+ data.getAnother_userImg();
							
							// The tag records which avatar URL a recycled row already shows, so
							// reusing the row for the same URL skips another load.
							if (iv.getTag() == null
									|| !iv.getTag().equals(url)) {
								UrlBuilder.displayAvatar(url, iv,
										AppStore.thumbWidth, AppStore.getAvatarOptions());
								iv.setTag(url);
							}
							
							try {
								// create_time is parsed as seconds and multiplied by 1000, so
								// "120" becomes 120000 ms. If parsing fails, the exception is
								// printed and the row keeps its previous time text.
								time.setText(TimeUtil.formatRelativeTime(Long.parseLong(data.getCreate_time()) * 1000));
							} catch (Exception e) {
								e.printStackTrace();
							}
							name.setText(data.getAnother_userName());
							profile_text.setText(AppStore.buildSummaryWithSalary(data.getAnother_age(), data.getAnother_height(), data.getAnother_income()));
							return convertView;
						}
					});

			listView.setAdapter(adapter);
			// After 500 ms the empty view is shown when the new list has no rows, and is then
			// registered as the list's empty view.
			listView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (listData == null || listData.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
					listView.setEmptyView(emptyView);
				}
			}, 500);
			
			
			// With page still 1, if no further page exists the footer is removed and noMoreData is
			// set, so scrolling to the bottom no longer loads.
			if (!UrlBuilder.hasMoreListPages(data, page)) {
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
				noMoreData = true;
			}
		}
	}

	/**
	 * 更多请求
	 */
	private void moreFavoriteList() {
		// Returns early while a request is pending. page itself changes only in
		// moreAdapterToListView, so after a failure the next scroll asks for the same page again.
		if (loadingMore) return;
		loadingMore = true;
		int nextPageNumber = page + 1;
		JsonRequest<FavoriteListJson> request = new JsonRequest<FavoriteListJson>(
				FavoriteListJson.class);
		request.setUrl(getUrl(nextPageNumber));
		spiceManager.a(request,
				new com.h.a.a.e.b.c_2<FavoriteListJson>() {
					@Override
					public void onRequestFailure(e e) {
						loadingMore = false;
						e.printStackTrace();
					}

					@Override
					public void onRequestSuccess(
							FavoriteListJson result) {
						loadingMore = false;
						// Unlike the first load, this path checks only for code 200.
						if (result.getCode() == 200) {
							moreAdapterToListView(result);
						}
					}
				});
	}

	final void moreAdapterToListView(final FavoriteListJson data) {
		if (data != null) {
			
			final ListJson<Favorite> listJson = data.getResult();
			final ArrayList<Favorite> arrayList = listJson.getData();
			// Items that listData already contains are skipped, so overlapping pages do not
			// duplicate rows.
			for (final Favorite userListItem : arrayList) {
				if(!listData.contains(userListItem)){
					listData.add(userListItem);					
				}
			}
			adapter.notifyDataSetChanged();
			
			// page advances only after the rows are appended, and hasMoreListPages is then asked
			// with the new value. For example, page 1 becomes 2, and if 2 is the last page the
			// footer is removed.
			page ++;
			
			if (!UrlBuilder.hasMoreListPages(data, page)) {
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
				noMoreData = true;
			}
		}
	}

	// ------------------------------------------------------------------------
	// 处理方法
	// ------------------------------------------------------------------------

	final void resetPage() {
		page = 1;
		limit = PAGE_LIMIT;
		noMoreData = false;
		// The footer is re-added only if an earlier last page removed it, so it never appears
		// twice.
		if(listView.getFooterViewsCount() == 0){
			listView.addFooterView(footerView);			
		}
	}
	
	private void setListViewSwipeMenu() {
		
		// Builds one red menu item whose width comes from p.a(90.0F), with white text of size 18.
		listView.setMenuCreator(new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "cancel" item
				SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				openItem.setWidth(p.a(90.0F));
				// set item title
				openItem.setTitle(getString(R.string.me_favorite_swipe_menu_cancel));
				// set item title fontsize
				openItem.setTitleColor(Color.WHITE);
				openItem.setTitleSize(18);
				// add to menu
				menu.addMenuItem(openItem);
			}
		});
		
		// set SwipeListener
		listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Passes the swiped row's user id and position to favorite, which removes the row
				// only after the server answers with code 200.
				favorite(listData.get(position).getAnother_userId(), position);
				return true;
			}
		});
	}
	
	

	/**
	 * Types other than the two constants show no dialog.
	 */
	final void showOpenVipDialog(final String msg, int type) {
		if (type == PAY_TYPE_FAVORITED) {
			showVipCommonDialog(msg, "me_favorited");
		}else if (type == PAY_TYPE_VISIT) {
			showVipCommonDialog(msg, "me_visit");
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With rows 15 through 20 visible, firstVisibleItem 15 and visibleItemCount 6 give 20.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Counts only data rows, so with 20 items this is 20, the footer's position. Reaching it
		// when scrolling stops, while more data exists, loads the next page.
		final int itemsLastIndex = adapter.getCount(); // 数据集条目数，即底部footer所在的索引
		if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex && !noMoreData) {
			// 更多
			moreFavoriteList();
		}
	}
}
