/*
 * Shows one ranking list of users, chosen by the "rank_type" argument, in a pull-to-refresh
 * ListView. A header holds the top three users and the rows hold rank 4 onward. A refresh calls
 * resetPage and then requestNetworkData, whose success path fillAdapterToListView fills the
 * header, removes those three users from listData and builds a new adapter over the rest. An idle
 * scroll onto the last item calls moreNetworkData for page + 1, and moreAdapterToListView appends
 * to the same listData before advancing page. The fields page, noMoreData and isLoading, along
 * with the footer, control paging until the next refresh resets them.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.c_2;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.PagedSuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Implements OnScrollListener so that the PauseOnScrollListener set in onCreateView can forward
 * scroll events to onScroll and onScrollStateChanged here.
 */
public class RankRichFragment extends ExtendBaseFragment implements AbsListView.OnScrollListener {
    View errorView;
    List<User> listData;
    ListView listView;
    PtrClassicFrameLayout ptrFrame;
    private BaseAdapter adapter;
    private View footerView;
    /**
     * Set to true when a page signals the end of the data or the row cap is reached; it blocks
     * load-more in onScrollStateChanged until resetPage clears it.
     */
    private boolean noMoreData = false;
    // 初始页
    private int page = 1;
    // 页尺寸
    private int limit = 20;
    /**
     * Adapter position of the last visible item, counting the header and the footer, updated on
     * every onScroll.
     */
    private int visibleLastIndex;

    /**
     * Caps listData, which holds only rank 4 onward, so with the three header users at most 197 +
     * 3 = 200 users are shown.
     */
    public static final int LIST_DATA_MAX_COUNT = 197;

    /**
     * A value of 1 picks the "豪气" wording and the avatar options for sex "1", and 2 picks "魅力"
     * with sex "0"; any other value keeps the default avatar options and gets the non-1 wording.
     */
    int rankType = 1;
    private View rankTopLayout;
    DisplayImageOptions displayImageOptions = AppStore.getAvatarOptions();
    private ImageView top1ImgView;
    private TextView top1NameView;
    private TextView top1NumberView;
    private TextView top1HonorView;
    private ImageView top2ImgView;
    private TextView top2NameView;
    private TextView top2NumberView;
    private TextView top2HonorView;
    private ImageView top3ImgView;
    private TextView top3NameView;
    private TextView top3NumberView;
    private TextView top3HonorView;
    /**
     * True only while a load-more request is in flight, so repeated idle events at the bottom
     * start a single request.
     */
    boolean isLoading = false;
    /**
     * Page size sent with every request; it is also the first-page size below which paging stops,
     * and the rank above which rows get the level-three honor.
     */
    public static final int PAGE_LIMIT_RANK = 20;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 刷新数据
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Triggers onRefreshBegin, which resets paging and loads page 1.
                ptrFrame.autoRefresh();
            }
        }, 200);

        // The check keeps a second onActivityCreated on the same ListView from adding the header
        // twice; the header is added before setAdapter runs in fillAdapterToListView.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(rankTopLayout);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt returns 0 when the key is missing, which leaves the avatar options chosen at
        // field initialisation.
        rankType = getArguments().getInt("rank_type");
        if (rankType == 1) {
            displayImageOptions = AppStore.getAvatarOptionsBySex("1");
        } else if (rankType == 2) {
            displayImageOptions = AppStore.getAvatarOptionsBySex("0");
        }
    }

    /**
     * Rebuilds the list from a first page: it fills the header, drops those three users from the
     * rows and sets a new adapter. A null data leaves every view unchanged.
     */
    final void fillAdapterToListView(List<User> data, PagerJson pagerJson) {
        if (data != null) {
            listData = data;
            // 关闭页尾
            if (listData.size() < PAGE_LIMIT_RANK || listData.size() > LIST_DATA_MAX_COUNT) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                noMoreData = true;
            }

            // Must run before the removal loop, because it reads positions 0 to 2 of listData.
            showTopLayoutData();
            // 删除top3
            for (int i = 0; i < 3; i++) {
                if (listData.size() > 0) {
                    listData.remove(0);
                }
            }

            // A new adapter is made on every full load; moreAdapterToListView later only notifies
            // this adapter after appending to the same listData.
            adapter = c_2.a(getActivity(), listData, R.layout.fragment_rank_rich_list_item, new h<User>() {
                public View getView(int i, View convertView, m holder, final User user) {
                    ImageView img = (ImageView) holder.a(convertView, R.id.img);
                    TextView rankSortView = (TextView) holder.a(convertView, R.id.rank_sort);
                    TextView name = (TextView) holder.a(convertView, R.id.title);
                    TextView honorText = (TextView) holder.a(convertView, R.id.honor_text);
                    TextView honorNum = (TextView) holder.a(convertView, R.id.honor_num);

                    String url = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + user.getImg(), AppStore.thumbWidth);

                    // only reload the image when the url changed
                    if (img.getTag() == null || !img.getTag().equals(url)) {
                        ImageLoader.getInstance().displayImage(url, img, displayImageOptions);
                        img.setTag(url);
                    }

                    name.setText(user.getUser_name());

                    // The rank is i + 4 because the first three users moved to the header; from i
                    // = 96 (rank 100) the number has three digits and gets the smaller 11sp size.
                    if (i + 4 > 99) {
                        rankSortView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    } else {
                        rankSortView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                    rankSortView.setText((i + 4) + "");

                    if (TextUtils.isEmpty(user.getCount())) {
                        honorNum.setText("");
                    } else {
                        if (rankType == 1) {
                            honorNum.setText("豪气：" + user.getCount());
                        } else {
                            honorNum.setText("魅力：" + user.getCount());
                        }
                    }

                    // Ranks 4 to 20 (i up to 16) get the level-two honor and colours; from rank 21
                    // (i = 17) the level-three ones apply.
                    if (i + 4 > PAGE_LIMIT_RANK) {
                        if (rankType == 1) {
                            honorText.setText("一掷千金");
                        } else {
                            honorText.setText("楚楚依人");
                        }
                        honorText.setTextColor(getResources().getColor(R.color.rank_level_three));
                        honorText.setBackgroundResource(R.drawable.bg_rank_boy_level_three);
                    } else {
                        if (rankType == 1) {
                            honorText.setText("威风八面");
                        } else {
                            honorText.setText("出水芙蓉");
                        }
                        honorText.setTextColor(getResources().getColor(R.color.rank_level_two));
                        honorText.setBackgroundResource(R.drawable.bg_rank_boy_level_two);
                    }

                    return convertView;
                }
            });

            listView.setAdapter(adapter);

            // Even a full page ends paging when UrlBuilder.hasMorePages returns false for this
            // pagerJson and the current page.
            if (!UrlBuilder.hasMorePages(pagerJson, page)) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                noMoreData = true;
            }
        }
    }

    final void gotoProfile(final User user) {
        // A profile opens only for rank type 1 when the stored sex is "0", or for rank type 2 when
        // it is "1"; every other combination shows a toast instead.
        if (rankType == 1 && "0".equals(AppStore.getSex2()) || rankType == 2 && "1".equals(AppStore.getSex2())) {
            Intent intent = new Intent();
            intent.setClassName(getActivity().getPackageName(), getString(R.string.class_profile_activity));
            intent.putExtra("user_id", user.getId());
            intent.putExtra("user_name", user.getUser_name());
            intent.putExtra("user_img", user.getImg());
            intent.putExtra("user_age", user.getAge());
            intent.putExtra("user_height", user.getHeight());
            intent.putExtra("user_addr", user.getAddr());
            intent.putExtra("user_income", user.getIncome());
            intent.putExtra("user_img_width", AppStore.thumbWidth);
            startActivity(intent);
        } else {
            // The toast text is chosen by the stored sex alone, whichever rank type was tapped.
            if ("1".equals(AppStore.getSex2())) {
                toastCenter(getString(R.string.rank_sex_conflict_man));
            } else {
                toastCenter(getString(R.string.rank_sex_conflict_woman));
            }
        }
    }

    /**
     * Appends a load-more page to the existing listData and adapter; a null data changes nothing,
     * not even page.
     */
    final void moreAdapterToListView(List<User> data, PagerJson pagerJson) {
        if (data != null) {
            for (User item : data) {
                // Users already in listData are skipped, and appending stops once listData holds
                // 197 users, even if the page had more.
                if (!listData.contains(item) && listData.size() < LIST_DATA_MAX_COUNT) {
                    listData.add(item);
                }
            }

            // page + 1 is the page just fetched, since page only advances below. Example: page 1
            // leaves 17 rows, and nine more full pages bring the count to 17 + 180 = 197, so page
            // 10 hits the cap.
            if (!UrlBuilder.hasMorePages(pagerJson, page + 1) || listData.size() >= LIST_DATA_MAX_COUNT) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                noMoreData = true;
            }

            adapter.notifyDataSetChanged();

            // 增加当前页
            page++;
        }
    }

    private void moreNetworkData() {
        // Set before the request; both callbacks clear it, so another load-more can start after a
        // failure.
        isLoading = true;
        int nextPages = page + 1;
        UserApi.getInstance().fetchRankList(spiceManager, new PagedSuccessCallback<List<User>>() {
            @Override
            public void onError(int code, String message) {
                aj.a(getActivity(), getStringByIds(R.string.load_data_faiture));
                isLoading = false;
            }

            @Override
            public void onSuccess(List<User> data, PagerJson pagerJson) {
                moreAdapterToListView(data, pagerJson);
                isLoading = false;
            }
        }, rankType, nextPages, limit);
    }

    final void requestNetworkData() {
        // Fetches page 1 with limit 20, as set by resetPage in onRefreshBegin.
        UserApi.getInstance().fetchRankList(spiceManager, new PagedSuccessCallback<List<User>>() {
            @Override
            public void onError(int code, String message) {
                // The refresh indicator is closed on both outcomes so the pull header does not
                // stay open.
                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
                // The error view appears 400 ms later, and only when the list has no adapter or an
                // empty one, so a failed refresh keeps earlier rows visible.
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
            public void onSuccess(List<User> data, PagerJson pagerJson) {
                fillAdapterToListView(data, pagerJson);
                // The error view is hidden on any success, even when data is null and the list was
                // not touched.
                errorView.setVisibility(View.GONE);

                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
            }
        }, rankType, page, limit);
    }

    // 重置page
    final void resetPage() {
        page = 1;
        limit = PAGE_LIMIT_RANK;
        noMoreData = false;
        // A footer removed when paging ended is added back, so the next full load can page again.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
    }

    /**
     * Fills the header slots from positions 0 to 2 of listData; slots past the available users
     * keep their previous image, text and click target.
     */
    private void showTopLayoutData() {
        // a ranking of fewer than three fills only the places it has
        if (listData != null && listData.size() > 0) {
            // top1
            final User top1User = listData.get(0);
            String top1Url = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + top1User.getImg(), AppStore.thumbWidth);
            ImageLoader.getInstance().displayImage(top1Url, top1ImgView, displayImageOptions);
            top1NameView.setText(top1User.getUser_name());
            // When count is empty only the number is cleared, and the honor view keeps whatever
            // text it had; all three slots use the same honor wording.
            if (TextUtils.isEmpty(top1User.getCount())) {
                top1NumberView.setText("");
            } else {
                if (rankType == 1) {
                    top1HonorView.setText("手眼通天");
                    top1NumberView.setText("豪气：" + top1User.getCount());
                } else {
                    top1HonorView.setText("绝代佳人");
                    top1NumberView.setText("魅力：" + top1User.getCount());
                }
            }

            // The listener is replaced on every load so it captures the user from this load.
            top1ImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoProfile(top1User);
                }
            });

            if (listData.size() < 2) {
                return;
            }
            // top2
            final User top2User = listData.get(1);
            String top2Url = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + top2User.getImg(), AppStore.thumbWidth);
            ImageLoader.getInstance().displayImage(top2Url, top2ImgView, displayImageOptions);
            top2NameView.setText(top2User.getUser_name());
            if (TextUtils.isEmpty(top2User.getCount())) {
                top2NumberView.setText("");
            } else {
                if (rankType == 1) {
                    top2HonorView.setText("手眼通天");
                    top2NumberView.setText("豪气：" + top2User.getCount());
                } else {
                    top2HonorView.setText("绝代佳人");
                    top2NumberView.setText("魅力：" + top2User.getCount());
                }
            }

            top2ImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoProfile(top2User);
                }
            });

            if (listData.size() < 3) {
                return;
            }
            // top3
            final User top3User = listData.get(2);
            String top3Url = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + top3User.getImg(), AppStore.thumbWidth);
            ImageLoader.getInstance().displayImage(top3Url, top3ImgView, displayImageOptions);
            top3NameView.setText(top3User.getUser_name());
            if (TextUtils.isEmpty(top3User.getCount())) {
                top3NumberView.setText("");
            } else {
                if (rankType == 1) {
                    top3HonorView.setText("手眼通天");
                    top3NumberView.setText("豪气：" + top3User.getCount());
                } else {
                    top3HonorView.setText("绝代佳人");
                    top3NumberView.setText("魅力：" + top3User.getCount());
                }
            }

            top3ImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoProfile(top3User);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initListViewPullHeader();
        View view = inflater.inflate(R.layout.fragment_rank_rich, container, false);

        listView = (ListView) ap.a(view, R.id.listview);

        //top layout
        rankTopLayout = inflater.inflate(R.layout.widget_rank_top_layout, listView, false);
        top1ImgView = (ImageView) ap.a(rankTopLayout, R.id.top1_img);
        top1NameView = (TextView) ap.a(rankTopLayout, R.id.top1_name);
        top1NumberView = (TextView) ap.a(rankTopLayout, R.id.top1_rank_num);
        top1HonorView = (TextView) ap.a(rankTopLayout, R.id.top1_rank_honor);

        top2ImgView = (ImageView) ap.a(rankTopLayout, R.id.top2_img);
        top2NameView = (TextView) ap.a(rankTopLayout, R.id.top2_name);
        top2NumberView = (TextView) ap.a(rankTopLayout, R.id.top2_rank_num);
        top2HonorView = (TextView) ap.a(rankTopLayout, R.id.top2_rank_honor);

        top3ImgView = (ImageView) ap.a(rankTopLayout, R.id.top3_img);
        top3NameView = (TextView) ap.a(rankTopLayout, R.id.top3_name);
        top3NumberView = (TextView) ap.a(rankTopLayout, R.id.top3_rank_num);
        top3HonorView = (TextView) ap.a(rankTopLayout, R.id.top3_rank_honor);

        errorView = ap.a(view, R.id.error);

        // footer view
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.app_list_footer, null, false);
        listView.addFooterView(footerView);

        // Pauses image loading while scrolling and flinging, and passes every scroll event on to
        // this fragment.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so position - 1 indexes listData and position 1 is
                // rank 4; the upper bound leaves out the footer.
                if (position >= 1 && position < listData.size() + listView.getHeaderViewsCount()) {
                    final User user = listData.get(position - 1);
                    gotoProfile(user);
                }
            }
        });

        ptrFrame = (PtrClassicFrameLayout) ap.a(view, R.id.fragment_rotate_header_with_listview_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // resetPage must run first so that requestNetworkData asks for page 1 and the
                // footer is back.
                resetPage();
                requestNetworkData();
                errorView.setVisibility(View.GONE);
            }
        });
        ptrFrame.setHeaderView(listViewPullHeader);
        ptrFrame.addPtrUIHandler(listViewPullHeader);

        return view;
    }

    @Override
    public void onDestroy() {
        // getHandler is null when the frame is detached; otherwise pending callbacks, such as the
        // delayed runnables posted through ptrFrame, are dropped so they don't touch views after
        // destroy.
        if (ptrFrame.getHandler() != null) {
            ptrFrame.getHandler().removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 5 and 8 visible gives index 12.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes the header and the footer, so while the footer is present a load
        // starts when the footer becomes the last visible item.
        int itemsLastIndex = listView.getAdapter().getCount() - 1;
        if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex && !noMoreData) {
            if (!isLoading) {
                moreNetworkData();
            }
        }
    }

    @Override
    public void onStart() {
        // Paired with stopSpiceManager in onStop, so fetchRankList calls go through a manager
        // started for the visible span of the fragment.
        spiceManager.start(getActivity());
        super.onStart();
    }

    @Override
    public void onStop() {
        stopSpiceManager();
        super.onStop();
    }
}
