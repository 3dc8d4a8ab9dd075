/*
 * Shows a pull-to-refresh list of users of the opposite sex, fetched page by page through UserApi,
 * where each row shows an avatar, badges, a summary, the distance and a like button. A pull on
 * ptrFrame calls resetPage and then requestNetworkData, which rebuilds the adapter from page 1.
 * Scrolling onto the footer while the list is at rest calls moreNetworkData, which appends the
 * next page. The fields page, noMoreData and loadingMore together decide whether another request
 * may start, and the footer stays attached only while more pages may exist. HelloEvent and
 * LikeClickListener both redraw the rows so that each like button follows HelloRecorder.
 */
package com.brivonex.marriage.platform.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.g.a.b.g_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.c_2;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.PagedSuccessCallback;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.HelloEvent;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.store.HelloRecorder;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;
import com.brivonex.marriage.platform.widget.HeaderView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

public class HomeNearbyFragment extends ExtendBaseFragment implements AbsListView.OnScrollListener {

    /**
     * Page size for the first load and for every further page; resetPage sets limit back to it.
     */
    public static final int NEARBY_PAGE_LIMIT = 100;
    protected ListView listView;
    protected HeaderView headerView;
    protected BaseAdapter adapter;
    protected List<User> listData;

    /**
     * Compared with adapter.getCount() in onScrollStateChanged; the footer sits after the last
     * user, so with 100 users the footer's index is 100 and equality means the footer is on
     * screen.
     */
    private int visibleLastIndex;   //最后的可视项索引,有了这个变量，在onScroll方法中只需要赋值就可以了，无需再每次用(firstVisibleItem+visibleItemCount-1 )去求得最后可视项索引了

    /**
     * Set once a loaded page reports no further pages; it blocks moreNetworkData until resetPage
     * clears it.
     */
    private boolean noMoreData = false;
    /**
     * True while a next-page request is in flight, so repeated idle scroll events do not start a
     * second one; it is cleared in both callbacks and in onStart.
     */
    private boolean loadingMore = false;
    /**
     * Holds the latest like animation; LikeClickListener replaces it once for the scale-up and
     * again for the scale-down.
     */
    protected ValueAnimator likeValueAnimator;
    protected LikeClickListener likeClickListener = new LikeClickListener(this);
    /**
     * Last page number merged into listData; it is 1 after a refresh, and the next request asks
     * for page + 1.
     */
    private int page = 1;
    private int limit = NEARBY_PAGE_LIMIT;
    private View footerView;

    /**
     * Prepares for a fresh first-page load. The footer is re-added only when it was removed after
     * the last page, so a list that still has it does not get a second one; listView is null
     * before onCreateView.
     */
    final void resetPage() {
        page = 1;
        limit = HomeNearbyFragment.NEARBY_PAGE_LIMIT;
        noMoreData = false;
        if (listView != null && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
    }

    PtrClassicFrameLayout ptrFrame;

    View errorView;

    /**
     * Redraws the visible rows so each like button re-reads HelloRecorder; the event is ignored
     * until the first page has created an adapter.
     */
    public void onEvent(HelloEvent event) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Replaces listData and builds a new adapter, so a refresh discards any pages appended
     * earlier; a null list leaves the current adapter and data in place.
     */
    protected void fillAdapterToListView(List<User> data, PagerJson pager) {
        if (data != null) {
            this.listData = data;
            adapter = c_2.a(getActivity(), listData, R.layout.fragment_nearby_list_item, new h<User>() {
                @Override
                public View getView(final int position, View view, m holder, final User item) {
                    ImageView img = (ImageView) holder.a(view, R.id.img);
                    ImageView like = (ImageView) holder.a(view, R.id.like);
                    TextView title = (TextView) holder.a(view, R.id.title);
                    ImageView vipFlag = (ImageView) holder.a(view, R.id.vip);
                    ImageView videoFlag = (ImageView) holder.a(view, R.id.video);
                    ImageView audioFlag = (ImageView) holder.a(view, R.id.audio);
                    ImageView hotFlag = (ImageView) holder.a(view, R.id.hot);

                    TextView distance = (TextView) holder.a(view, R.id.distance);
                    TextView profile_text = (TextView) holder.a(view, R.id.profile_text);

                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_location);
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.global_primary_drawable_color_normal);
                    drawable = q.a(drawable, colorStateList);
                    distance.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                    // The avatar is loaded again only when the recycled ImageView's tag holds a
                    // different URL, so rebinding the same row does not restart the same image
                    // load.
                    String avatarUrl = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + item.getImg(), AppStore.thumbWidth);
                    if (img.getTag() == null || !img.getTag().equals(avatarUrl)) {
                        g_2.a().a(avatarUrl, img, AppStore.getAvatarOptions());
                        img.setTag(avatarUrl);
                    }

                    // Stores the row's User on the like view so LikeClickListener can read which
                    // user was clicked.
                    like.setTag(item);
                    // A user already greeted gets the primary tint, a disabled button and no
                    // listener; any other user gets the light gray tint and likeClickListener.
                    // mutate() is called so the tinted drawable does not share its state with
                    // other rows that use the same resource.
                    boolean recorded = HelloRecorder.hasRecorded(item.getId());
                    Drawable likeDrawable = getResources().getDrawable(R.mipmap.ic_nearby_like_unselected);
                    ColorStateList likeColorStateList = null;
                    if (recorded) {
                        likeColorStateList = getResources().getColorStateList(R.color.global_primary_drawable_color_normal);
                    } else {
                        likeColorStateList = getResources().getColorStateList(R.color.global_primary_drawable_color_gray_light);
                    }
                    likeDrawable = q.a(likeDrawable, likeColorStateList).mutate();
                    like.setImageDrawable(likeDrawable);
                    like.setOnClickListener(recorded ? null : likeClickListener);
                    like.setEnabled(!recorded);


                    // At most one of the VIP, video and audio badges shows, in that order of
                    // priority, and a field counts as set when it is non-empty and not "0". For
                    // example, a non-VIP user with both a video URL and an audio URL shows only
                    // the video badge.
                    if (!TextUtils.isEmpty(item.getIs_vip()) && !"0".equals(item.getIs_vip())
                            ) {
                        vipFlag.setVisibility(View.VISIBLE);
                        videoFlag.setVisibility(View.GONE);
                        audioFlag.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(item.getVideo_url()) && !"0".equals(item.getVideo_url())) {
                            videoFlag.setVisibility(View.VISIBLE);
                            audioFlag.setVisibility(View.GONE);
                        } else {
                            videoFlag.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(item.getAudio_url()) && !"0".equals(item.getAudio_url())) {
                                audioFlag.setVisibility(View.VISIBLE);
                            } else {
                                audioFlag.setVisibility(View.GONE);
                            }
                        }
                        vipFlag.setVisibility(View.GONE);
                    }

                    // Only the exact string "1" marks a hot user; the same test sets the user_hot
                    // extra and drives LikeClickListener's privilege check.
                    hotFlag.setVisibility("1".equals(item.getHot()) ? View.VISIBLE : View.GONE);

                    title.setText(item.getUser_name());
                    profile_text.setText(AppStore.buildPlainSummary(item.getAge(), item.getHeight(), item.getIncome()));

                    // The distance is shown as it is given, with a "km" suffix and no rounding
                    // here.
                    distance.setText(item.getDistance() + "km");
                    return view;
                }
            });
            listView.setAdapter(adapter);
        }
    }

    /**
     * Builds the search filter that both the first-page request and the next-page request use;
     * because it is protected, a subclass can override it to add conditions.
     */
    protected HashMap<String, String> formatConditionHashMap() {
        HashMap<String, String> condition = new HashMap<String, String>();
        String sex = AppStore.getOppositeSex();
        condition.put("sex", sex);
        return condition;
    }

    /**
     * Appends the next page, skipping users that User.equals finds already in listData.
     * hasMorePages is asked about page + 1, the page just loaded, before page moves on. When it
     * answers no, the footer is removed and noMoreData stops further requests. A null list leaves
     * page unchanged.
     */
    protected void moreAdapterToListView(List<User> data, PagerJson pager) {
        if (data != null) {
            for (User user : data) {
                if (!listData.contains(user))
                    listData.add(user);
            }
            if (!UrlBuilder.hasMorePages(pager, page + 1)) {     //判断是否有下一页，有就继续下载，没有就下载完成
                //加载完了
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                noMoreData = true;
            }
            adapter.notifyDataSetChanged();
            page++;
        }
    }

    protected void moreNetworkData() {
        // page is advanced only in moreAdapterToListView after a success, so a failed request
        // leaves page as it was and the next attempt asks for the same page again.
        int pageStart = page + 1;
        loadingMore = true;
        HashMap<String, String> map = formatConditionHashMap();
        UserApi.getInstance().searchUsersWithConditions(spiceManager, new PagedSuccessCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> data, PagerJson pager) {
                loadingMore = false;
                moreAdapterToListView(data, pager);
            }

            @Override
            public void onError(int errno, String message) {
                loadingMore = false;
                aj.a(getActivity(), getStringByIds(R.string.load_data_faiture));
            }
        }, 2, pageStart, limit, map);
    }

    @Override
    public void onStart() {
        // spiceManager is started here and stopped in onStop; loadingMore is cleared so that a
        // flag left set when the manager stopped does not block further paging.
        spiceManager.a(getActivity());
        loadingMore = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        stopSpiceManager();
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //we need to request a frame refresh soon when the content view is created
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.e();
            }
        }, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration in onCreate pairs with unRegistEventBus in onDestroy, so a HelloEvent can
        // arrive before any adapter exists, which onEvent guards against.
        this.registEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pull header must be prepared here because it is attached to ptrFrame at the end of
        // this method.
        initListViewPullHeader();
        View view = inflater.inflate(R.layout.fragment_home_nearby, container, false);
        // headerView is found and titled only when AppConfig.enableLogs is set; otherwise it stays
        // null.
        if (AppConfig.enableLogs) {
            headerView = (HeaderView) ap.a(view, R.id.header);
            headerView.setTitle(getString(R.string.tab_discover_text));
        }
        listView = (ListView) ap.a(view, R.id.listview);

        errorView = ap.a(view, R.id.error);

        // The footer is added before any adapter is set; resetPage and moreAdapterToListView later
        // add or remove it to show whether more pages remain.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.app_list_footer, null, false);
        listView.addFooterView(footerView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bound check ignores taps on the footer, whose position equals
                // listData.size().
                if (position >= 0 && position < listData.size()) {
                    User user = listData.get(position);
                    Intent i = new Intent();
                    // The class name of the target screen is read from a string resource instead
                    // of being referenced directly.
                    i.setClassName(getActivity().getPackageName(), getString(R.string.class_profile_activity));
                    i.putExtra("user_id", user.getId());
                    i.putExtra("user_name", user.getUser_name());
                    i.putExtra("user_img", user.getImg());
                    i.putExtra("user_age", user.getAge());
                    i.putExtra("user_height", user.getHeight());
                    i.putExtra("user_addr", user.getAddr());
                    i.putExtra("user_img_width", AppStore.thumbWidth);
                    i.putExtra("user_hot", "1".equals(user.getHot()));
                    startActivity(i);
                }
            }
        });
        AbsListView.OnScrollListener pauseOnScrollListener = new com.g.a.b.f.c_2(g_2.a(), true, true, this);
        listView.setOnScrollListener(pauseOnScrollListener);

        ptrFrame = (PtrClassicFrameLayout) ap.a(view, R.id.fragment_rotate_header_with_listview_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list itself can be pulled down, tested on listView
                // rather than on the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Paging is reset first so that requestNetworkData asks for page 1 with the footer
                // restored; the error view is hidden while the new request runs.
                resetPage();
                requestNetworkData();
                errorView.setVisibility(View.GONE);
            }
        });
        ptrFrame.setHeaderView(listViewPullHeader);
        ptrFrame.a(listViewPullHeader);
        return view;
    }

    @Override
    public void onDestroy() {
        // Removes the Runnables still pending on ptrFrame's handler, such as the delayed calls
        // from onActivityCreated and the error check in requestNetworkData, so they do not run
        // after destruction.
        if (ptrFrame.getHandler() != null) {
            ptrFrame.getHandler().removeCallbacksAndMessages(null);
        }
        unRegistEventBus();
        super.onDestroy();
    }

    /**
     * Loads the current page, which is 1 after resetPage, and replaces the list contents through
     * fillAdapterToListView.
     */
    protected void requestNetworkData() {
        HashMap<String, String> map = formatConditionHashMap();
        UserApi.getInstance().searchUsersWithConditions(spiceManager, new PagedSuccessCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> data, PagerJson pager) {
                fillAdapterToListView(data, pager);
                errorView.setVisibility(View.GONE);
                if (ptrFrame.c()) {
                    ptrFrame.d();
                }
            }

            @Override
            public void onError(int errno, String message) {
                aj.a(getActivity(), "加载数据失败");
                if (ptrFrame.c()) {
                    ptrFrame.d();
                }
                // The error view appears 400 ms later, and only if nothing is listed, so a failed
                // refresh keeps any rows already shown.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView.getAdapter() == null || listView.getAdapter().getCount() == 0)
                            errorView.setVisibility(View.VISIBLE);
                    }
                }, 400);
            }
        }, 2, page, limit, map);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // itemsLastIndex is the user count, which is also the footer's position. The test
        // therefore passes when the footer is visible at rest: for example, first visible item 95
        // with 6 items visible gives 100, which equals 100 users.
        int itemsLastIndex = adapter.getCount();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex) {
            //如果是自动加载,可以在这里放置异步加载数据的代码
            if (!noMoreData && !loadingMore) {
                moreNetworkData();
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
