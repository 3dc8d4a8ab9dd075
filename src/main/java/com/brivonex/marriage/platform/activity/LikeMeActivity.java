/*
 * Shows a paged list of Personals fetched from the user personals list URL, 20 per page, in a
 * SwipeMenuListView inside a pull-to-refresh frame that refuses manual pulls. onCreate adds a
 * footer and schedules ptrFrame.e() 100 ms later; the handler's onRefreshBegin resets paging and
 * loads page 1 through initPersonalsList and fillAdapterToListView. Going idle with the footer as
 * the last visible row calls morePersonalsList, which requests page + 1 and appends through
 * moreAdapterToListView. page, noMoreData, loadingMore and listData are shared by these callbacks,
 * and paging stops once UrlBuilder.hasMoreListPages returns false. Tapping a row opens the profile
 * activity with that user's fields.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.a.b.g_2;
import com.h.a.a.c_2;
import com.h.a.a.c.a.e;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.PersonalsListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * ClassName: LikeMeActivity
 *
 */
public class LikeMeActivity extends ExtendBaseActivity implements AbsListView.OnScrollListener {

    private BaseAdapter adapter;

    SwipeMenuListView listView;

    PtrClassicFrameLayout ptrFrame;

    EmptyView emptyView; //空数据界面布局

    View errorView; //网络连接失败界面布局

    List<Personals> listData; //当前ListView的数据源

    /**
     * Used both as the starting limit and as the value resetPage restores.
     */
    private static final int PAGE_LIMIT = 20;

    private c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    private View footerView;
    /**
     * Set once a response shows no further pages; only resetPage clears it, and while set no
     * more-page request is sent.
     */
    private boolean noMoreData = false;
    /**
     * Stops overlapping more-page requests; cleared in both callbacks and again in onStart.
     */
    private boolean loadingMore = false;

    /**
     * Last page already merged into listData; starts at 1 and moves forward only when a more-page
     * response is appended.
     */
    private int page = 1;
    private int limit = PAGE_LIMIT;

    /**
     * ListView position of the last row on screen, footer included, compared in
     * onScrollStateChanged with the adapter count.
     */
    private int visibleLastIndex;

    /**
     * Replaces listData and builds a new adapter on each call, so a refresh drops earlier pages
     * rather than appending to them; a null json changes nothing.
     */
    final void fillAdapterToListView(final PersonalsListJson json) {
        if (json != null) {
            listData = ((ListJson) json.getResult()).getData();
            adapter = com.jayfeng.lesscode.core.c_2.a(this, listData,
                    R.layout.likes_list_item, new h<Personals>() {
                        @Override
                        public View getView(int position, View convertView,
                                            m vh, Personals item) {
                            TextView nameTexv = vh.a(
                                    convertView, R.id.username_texv);
                            ImageView avatarImv = vh.a(convertView,
                                    R.id.img);
                            View dividerView = vh.a(convertView,
                                    R.id.divider);

                            // The avatar is loaded only when this ImageView's tag is not already
                            // the same item, so a recycled row showing the same person is not
                            // reloaded on every getView.
                            if (avatarImv.getTag() == null
                                    || !avatarImv.getTag().equals(item)) {
                                String url = UrlBuilder.buildAvatarUrl(
                                        UrlBuilder.imageHost
                                                + item.getImg(),
                                        AppStore.thumbWidth);
                                g_2.a().a(url,
                                        avatarImv,
                                        AppStore.getAvatarOptions());
                                avatarImv.setTag(item);
                            }

                            nameTexv.setText(item.getUser_name());
                            // Only the last row hides its divider; every other row shows it.
                            dividerView
                                    .setVisibility((position == (listData
                                            .size() - 1)) ? View.GONE : View.VISIBLE);

                            return convertView;
                        }
                    });
            listView.setAdapter(adapter);

            // The empty view is shown after 500 ms only for an empty list, and then also
            // registered as the list's empty view.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listData.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    listView.setEmptyView(emptyView);
                }
            }, 500);

            //如果已经加载完数据，则删除上拉加载更多界面FooterView
            if (!UrlBuilder.hasMoreListPages(json, page)) {
                // The footer count check prevents removing the footer twice; noMoreData then keeps
                // onScrollStateChanged from asking for more.
                if (listView.getFooterViewsCount() > 0)
                    listView.removeFooterView(footerView);
                noMoreData = true;
            }
        }
    }

    private String getUrl(int requestPage) {
        // The first argument is fixed at 1; only the page number and the current limit vary
        // between calls.
        return UrlBuilder.getUserPersonalsListUrl( 1, requestPage,
                limit);
    }

    final void initPersonalsList() {
        JsonRequest request = new JsonRequest(PersonalsListJson.class);
        // Uses page itself, which is 1 after resetPage, so this always loads the first page of a
        // refresh.
        request.setUrl(getUrl(page));

        spiceManager.a(request, new com.h.a.a.e.b.c_2<PersonalsListJson>() {

            @Override
            public void onRequestFailure(e spiceException) {
                aj.a(
                        getApplicationContext(),
                        getResources().getString(
                                R.string.toast_favorite_data_failure_text));
                spiceException.printStackTrace();

                if (ptrFrame.c())
                    ptrFrame.d();

                // After 400 ms the error view appears only if nothing is listed yet, so a failed
                // refresh keeps rows that are already shown.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView.getAdapter() == null
                                || listView.getAdapter().getCount() == 0)
                            errorView.setVisibility(View.VISIBLE);
                    }
                }, 400);
            }

            @Override
            public void onRequestSuccess(PersonalsListJson personalsListJson) {
                // A non-200 code leaves both the list and the error view as they were.
                if (personalsListJson.getCode() == 200) {
                    fillAdapterToListView(personalsListJson);
                    errorView.setVisibility(View.GONE);
                }

                if (ptrFrame.c())
                    ptrFrame.d();
            }

        });

    }

    /**
     * Appends to the same listData the adapter holds, so notifyDataSetChanged is enough. Example:
     * page 1, page 2 arrives, page becomes 2, and if hasMoreListPages(json, 2) is false the footer
     * goes and paging ends.
     */
    final void moreAdapterToListView(final PersonalsListJson json) {

        if (json != null) {
            ArrayList<Personals> newPersonals = ((ListJson) json.getResult())
                    .getData();
            listData.addAll(newPersonals);
            adapter.notifyDataSetChanged();

            page++;

            //如果已经加载完数据，则删除上拉加载更多界面FooterView
            if (!UrlBuilder.hasMoreListPages(json, page)) {
                if (listView.getFooterViewsCount() > 0)
                    listView.removeFooterView(footerView);
                noMoreData = true;
            }
        }
    }

    /**
     * Asks for page + 1 without changing page, so a failure leaves page unchanged and the next
     * scroll asks for the same page again. A non-200 reply clears loadingMore but appends nothing.
     */
    private void morePersonalsList() {
        if (loadingMore) return;
        loadingMore = true;
        int requestPage = page + 1;

        JsonRequest request = new JsonRequest(PersonalsListJson.class);
        request.setUrl(getUrl(requestPage));

        spiceManager.a(request, new com.h.a.a.e.b.c_2<PersonalsListJson>() {

            @Override
            public void onRequestFailure(e spiceException) {
                loadingMore = false;
                aj.a(getApplicationContext(), getStringByIds(R.string.toast_delete_failure_text));
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(PersonalsListJson personalsListJson) {
                loadingMore = false;
                if (personalsListJson.getCode() == 200)
                    moreAdapterToListView(personalsListJson);
            }

        });
    }

    /**
     * Puts the footer back if an earlier last page removed it, so a refresh can page again;
     * listData is left for fillAdapterToListView to replace.
     */
    final void resetPage() {
        page = 1;
        limit = PAGE_LIMIT;
        noMoreData = false;
        if (listView.getFooterViewsCount() == 0)
            listView.addFooterView(footerView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_like_me);

        // activity页面上端默认的Toolbar导航工具栏
        initHeaderView(getTitle().toString(), true);

        //初始化列表下拉刷新的头部布局
        initListViewPullHeader();

        listView = ap.a(this, R.id.listview);
        emptyView = ap.a(this, R.id.empty);
        errorView = ap.a(this, R.id.error);

        emptyView.setEmptyText(R.string.empty_likeme_list);

        // listView底部加载更多布局
        footerView = LayoutInflater.from(this).inflate(R.layout.app_list_footer, null, false);
        listView.addFooterView(footerView);

        listView.setOnScrollListener(new com.g.a.b.f.c_2(g_2.a(), true, true,
                this));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With no header views, a tap on the footer has position listData.size() and fails
                // this check, so it opens nothing.
                if (position >= 0 && position < listData.size()) {
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), getString(R.string.class_profile_activity));
                    intent.putExtra("user_id", listData.get(position).getId());
                    intent.putExtra("user_name", listData.get(position).getUser_name());
                    intent.putExtra("user_img", listData
                            .get(position).getImg());
                    intent.putExtra("user_age", listData
                            .get(position).getAge());
                    intent.putExtra("user_height", listData
                            .get(position).getHeight());
                    intent.putExtra("user_addr", listData
                            .get(position).getAddr());
                    intent.putExtra("user_img_width", AppStore.thumbWidth);
                    startActivity(intent);
                }
            }
        });

        ptrFrame = ap.a(this, R.id.fragment_rotate_header_with_listview_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new d_2() {

            // Returning false blocks manual pulls, so only code can start a refresh.
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.e frame,
                                             View content, View header) {
                //不响应手动下拉刷新
                return false;
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.e frame) {
                // resetPage runs first so that initPersonalsList builds its URL for page 1.
                resetPage();
                initPersonalsList();
                errorView.setVisibility(View.GONE);
            }
        });

        ptrFrame.setHeaderView(listViewPullHeader);
        ptrFrame.a(listViewPullHeader);

        //延时100毫秒后自动刷新
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.e();
            }
        }, 100);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first visible 10 and 11 rows visible give a last index of 20.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count is compared as is, not minus one: with 20 rows the footer sits at position 20,
        // so reaching it makes visibleLastIndex 20 equal to getCount 20. Once the footer is
        // removed the last position is 19 and this never matches.
        int itemsLastIndex = adapter.getCount();

        if (scrollState == SCROLL_STATE_IDLE
                && visibleLastIndex == itemsLastIndex) {
            if (!noMoreData)
                morePersonalsList();

        }
    }

    @Override
    protected void onStart() {
        // Cleared here so a request left unfinished across a stop does not block paging
        // afterwards.
        loadingMore = false;
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.b()) {
            spiceManager.c();
        }
        super.onStop();
    }
}
