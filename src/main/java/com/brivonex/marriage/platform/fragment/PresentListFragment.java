/*
 * Lists presents from the receive-present list URL for one "state" argument, loads them page by
 * page and lets the user claim each unclaimed one. onCreateView reads the state and finds the
 * views. onActivityCreated wires the refresh frame and calls ptrFrame.e() after 100 ms. A refresh
 * resets paging, and initPresentList loads page 1 into a new adapter through
 * fillAdapterToListView. An idle scroll with the footer in view calls moreFavoriteList, which
 * fetches the next page and appends it through moreAdapterToListView. page, noMoreData,
 * loadingMore, listData and the footer are shared across these steps and change together.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.c_2;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdatePresentBoxEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.platform.store.HelloRecorder;
import com.brivonex.marriage.platform.util.TimeUtil;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.PresentListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.brivonex.marriage.platform.widget.TaskToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PresentListFragment extends ExtendBaseFragment
    implements AbsListView.OnScrollListener {

  ListView listView;
  BaseAdapter adapter;
  EmptyView emptyView;
  View errorView;
  private View footerView;
  PtrClassicFrameLayout ptrFrame;

  /**
   * Replaced by fillAdapterToListView and appended to by moreAdapterToListView; a claim also marks
   * its row in place.
   */
  List<Present> listData;

  private static final int PAGE_LIMIT = 20;
  /**
   * Set once a response shows no further page, so onScrollStateChanged stops asking for more until
   * resetPage clears it.
   */
  private boolean noMoreData = false;
  /**
   * Index of the last visible row in the whole list, footer included; onScroll updates it.
   */
  private int visibleLastIndex;
  /**
   * The last page merged into listData. It starts at 1 and grows only after an appended page has
   * been merged.
   */
  private int page = 1;
  /**
   * True while a next-page request is out, so repeated idle scrolls don't send duplicates.
   */
  private boolean loadingMore = false;

  public static final int STATE_UNRECIEVED = 0;
  public static final int STATE_RECIEVED = 1;

  /**
   * Read from the "state" argument and passed unchanged to getReceivePresentListUrl on every list
   * request.
   */
  private int state;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Image loading pauses during scroll and fling, and scroll events are passed on to this
    // fragment's onScroll and onScrollStateChanged, which drive paging.
    listView.setOnScrollListener(
        new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
    ptrFrame.setLastUpdateTimeRelateObject(this);
    ptrFrame.setPtrHandler(new PtrDefaultHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling by hand never starts a refresh, since this returns false; onRefreshBegin runs
        // only when a refresh is started some other way.
        return false;
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // page goes back to 1 before the request, so initPresentList asks for the first page and
        // the footer is restored.
        resetPage();
        initPresentList();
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

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    state = getArguments().getInt("state");
    View v = inflater.inflate(R.layout.fragment_present_list, container, false);
    initLoadingDialog();
    super.initListViewPullHeader();
    listView = ap.a(v, R.id.listview);
    emptyView = ap.a(v, R.id.empty);
    errorView = ap.a(v, R.id.error);
    emptyView.setEmptyText(R.string.empty_me_present_list);
    footerView =
        LayoutInflater.from(getActivity()).inflate(R.layout.app_list_footer, null, false);
    // The footer is added before any adapter exists. A last-page response removes it, and
    // resetPage puts it back.
    listView.addFooterView(footerView);
    ptrFrame = (PtrClassicFrameLayout) ap.a(v, R.id.fragment_rotate_header_with_listview_frame);

    return v;
  }

  final void initPresentList() {
    JsonRequest<PresentListJson> request =
        new JsonRequest<>(PresentListJson.class);
    request.setUrl(
        UrlBuilder.getReceivePresentListUrl(AppStore.getUserId(), state, page, PAGE_LIMIT));
    spiceManager.a(request, new RequestListener<PresentListJson>() {
      @Override
      public void onRequestFailure(SpiceException spiceException) {
        spiceException.printStackTrace();
        // After 400 ms, the error view is shown only if the list has no adapter or its adapter
        // reports no rows, so rows already on screen stay without an error overlay.
        if (ptrFrame.c()) {
          ptrFrame.d();
        }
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
      public void onRequestSuccess(PresentListJson result) {
        // A response that fails isResponseOk leaves the rows and the error view as they were; the
        // frame check below runs either way.
        if (UrlBuilder.isResponseOk(result)) {
          fillAdapterToListView(result);
          errorView.setVisibility(View.GONE);
        }
        if (ptrFrame.c()) {
          ptrFrame.d();
        }
      }
    });
  }

  final void resetPage() {
    page = 1;
    noMoreData = false;
    // The footer is re-added only when it is absent, so repeated refreshes never stack two
    // footers.
    if (listView.getFooterViewsCount() == 0) {
      listView.addFooterView(footerView);
    }
  }

  final void fillAdapterToListView(PresentListJson result) {
    if (result != null) {
      // The new first page replaces any pages appended earlier, and a fresh adapter is built over
      // it.
      listData = result.getResult().getData();
      adapter = c_2.a(getActivity(), listData,
          R.layout.fragment_me_present_list_item, new h<Present>() {
            @Override
            public View getView(final int position, View convertView, m holder,
                final Present data) {
              ImageView img = holder.a(convertView, R.id.img);
              ImageView present_picture = holder.a(convertView, R.id.present_picture);
              TextView name = holder.a(convertView, R.id.name);
              TextView present_name = holder.a(convertView, R.id.present_name);
              TextView data_time = holder.a(convertView, R.id.data);
              TextView present_price = holder.a(convertView, R.id.present_price);
              Button present_receive = holder.a(convertView, R.id.present_receive);
              ImageView imgv = holder.a(convertView, R.id.official);

              String avatarUrl = UrlBuilder.imageHost + data.getFrom_user_img();
              // Sender id "10000" gets the bundled official avatar and a null tag, so the next
              // non-official row bound to this view always reloads its own image.
              if ("10000".equals(data.getFrom_id())) {
                String uri =
                    "drawable://" + R.drawable.chat_avatar_official;
                ImageLoader.getInstance().displayImage(uri, img, AppStore.getAvatarOptions());
                img.setTag(null);
              } else if (img.getTag() == null || !img.getTag().equals(avatarUrl)) {
                UrlBuilder.displayThumbnail(avatarUrl, img, AppStore.thumbWidth,
                    AppStore.getAvatarOptions());
                img.setTag(avatarUrl);
              }

              if ("10000".equals(data.getFrom_id())) {
                name.setText(getString(R.string.chat_official_name));
                imgv.setVisibility(View.VISIBLE);
              } else {
                final String nameStr = data.getFrom_user_name();
                name.setText(nameStr);
                imgv.setVisibility(View.GONE);
              }
              present_name.setText("送我" + data.getPresent_name());
              present_price.setText(data.getPoint() + "积分");
              // create_time is in seconds and is scaled to milliseconds, so "60" becomes 60000.
              data_time.setText(
                  TimeUtil.formatRelativeTime(Long.parseLong(data.getCreate_time()) * 1000L));

              // State "1" marks a claimed present: its picture and price show and the claim button
              // is hidden. Any other value shows only the button.
              if ("1".equals(data.getState())) {
                present_receive.setVisibility(View.GONE);
                present_picture.setVisibility(View.VISIBLE);
                present_price.setVisibility(View.VISIBLE);
                String picUrl = UrlBuilder.manageHost + data.getImg_url();
                UrlBuilder
                    .displayThumbnail(picUrl, present_picture, p.a(60f),
                        AppStore.getPresentOptions());
              } else {
                present_receive.setVisibility(View.VISIBLE);
                present_picture.setVisibility(View.GONE);
                present_price.setVisibility(View.GONE);
              }

              // The listener is set or cleared on every bind, so a recycled view doesn't keep the
              // click target of the sender it showed before.
              if (!"10000".equals(data.getFrom_id())) {
                img.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClassName(getActivity().getPackageName(),
                        getString(R.string.class_profile_activity));
                    intent.putExtra("user_id", data.getFrom_id());
                    intent.putExtra("user_name", data.getFrom_user_name());
                    intent.putExtra("user_img", data.getFrom_user_img());
                    startActivity(intent);
                  }
                });
              } else {
                img.setOnClickListener(null);
              }

              present_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  event("present_receive_me");
                  showLoadingDialog("正在领取");
                  JsonRequest<StringJson> request =
                      new JsonRequest<>(StringJson.class);
                  request.setUrl(
                      UrlBuilder.getReceivePresentUrl(data.getId()));
                  // On failure only the dialog closes, and the row keeps its claim button.
                  spiceManager.a(request, new RequestListener<StringJson>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                      cancelLoadingDialog();
                    }

                    @Override
                    public void onRequestSuccess(StringJson result) {
                      // success is read as points; a value that isn't a number leaves 0, and then
                      // no toast is shown.
                      int point = 0;
                      try {
                        point = Integer.parseInt(result.getResult().getSuccess());
                      } catch (Exception e) {
                        e.printStackTrace();
                      }

                      if (point > 0) {
                        new TaskToast(getActivity()).show("0", point + "");
                      }
                      // Given the sender's id and the present id.
                      HelloRecorder.recordHello(data.getFrom_id(), data.getId());
                      // Given the sender's id, image and name.
                      MessageSender.sendThanksNotice(
                          data.getFrom_id(), data.getFrom_user_img(), data.getFrom_user_name());
                      // position is the row captured when it was bound. The row is marked claimed
                      // locally and redrawn, so its button turns into the picture without
                      // reloading the page.
                      listData.get(position).setState("1");
                      adapter.notifyDataSetChanged();
                      EventBus.a().c(new UpdateUserEvent());
                      EventBus.a().c(new UpdatePresentBoxEvent());
                      cancelLoadingDialog();
                    }
                  });
                }
              });
              return convertView;
            }
          });
      listView.setAdapter(adapter);
      // After 500 ms, the empty view is forced visible when listData is null or empty, and then
      // set as the list's empty view.
      listView.postDelayed(new Runnable() {
        public void run() {
          if (listData == null || listData.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
          }
          listView.setEmptyView(emptyView);
        }
      }, 500);

      // hasMoreListPages judges from the result and the current page whether another page exists.
      // When none does, the footer goes and paging stops.
      if (!UrlBuilder.hasMoreListPages(result, page)) {
        if (listView.getFooterViewsCount() > 0) {
          listView.removeFooterView(footerView);
        }
        noMoreData = true;
      }
    }
  }

  final void moreAdapterToListView(PresentListJson result) {
    if (result != null) {
      ArrayList<Present> moreList = result.getResult().getData();
      for (Present user : moreList) {
        // Rows equal to ones already listed are skipped, so overlapping pages don't add duplicate
        // rows.
        if (!listData.contains(user)) {
          listData.add(user);
        }
      }
      adapter.notifyDataSetChanged();
      // page advances only here, after the merge, so it always names the last page actually
      // merged.
      page++;

      if (!UrlBuilder.hasMoreListPages(result, page)) {
        if (listView.getFooterViewsCount() > 0) {
          listView.removeFooterView(footerView);
        }

        noMoreData = true;
      }
    }
  }

  private void moreFavoriteList() {
    // Returns at once while an earlier next-page request is still out.
    if (loadingMore) return;
    loadingMore = true;
    // Asks for the page after the last merged one without advancing page, so a failed request is
    // retried with the same number on a later idle scroll.
    int nextPage = page + 1;
    JsonRequest<PresentListJson> request =
        new JsonRequest<PresentListJson>(PresentListJson.class);
    request.setUrl(
        UrlBuilder.getReceivePresentListUrl(AppStore.getUserId(), state, nextPage, PAGE_LIMIT));
    spiceManager.a(request, new RequestListener<PresentListJson>() {
      @Override
      public void onRequestFailure(SpiceException spiceException) {
        loadingMore = false;
        aj.a(getActivity(), "加载失败");
        spiceException.printStackTrace();
      }

      @Override
      public void onRequestSuccess(PresentListJson result) {
        loadingMore = false;
        // Only code 200 is merged; any other code clears loadingMore but leaves page, so the same
        // page is asked for again later.
        if (result.getCode() == 200) {
          moreAdapterToListView(result);
        }
      }
    });
  }

  @Override
  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // With rows 0 to 20 visible, firstVisibleItem is 0 and visibleItemCount is 21, which gives 20.
    visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    // With the footer attached, the list holds adapter.getCount() + 1 rows, so the footer's index
    // equals getCount(). For example, 20 presents put the footer at 20, and stopping idle with it
    // visible asks for more.
    int itemsLastIndex = adapter.getCount();
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
        && visibleLastIndex == itemsLastIndex) {
      if (noMoreData) return;
      moreFavoriteList();
    }
  }

  @Override
  public void onStart() {
    // Cleared on each start, so a flag still set when the fragment stopped doesn't block paging.
    loadingMore = false;
    spiceManager.a(getActivity());
    super.onStart();
  }

  @Override
  public void onStop() {
    stopSpiceManager();
    super.onStop();
  }
}
