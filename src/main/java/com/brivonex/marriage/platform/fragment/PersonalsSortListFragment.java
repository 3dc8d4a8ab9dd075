/*
 * Shows one sex's ranked list of personals, filled only by data that arrives over EventBus rather
 * than by fetching it here. onCreate calls registEventBus before super.onCreate, and onDestroy
 * calls unRegistEventBus. A pull-to-refresh hands an UpdatePersonals to EventBus.a().c, and the
 * lists come back as UpdateNewPersonals in onEvent, which picks the male or female list by the
 * "sex" argument. fillAdapterToListView then rebuilds the adapter with rank badges, wires row taps
 * to goInfo, and hands an UpdateNoticeVisitEvent with the shown ids to EventBus.a().c.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.c_2;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateNewPersonals;
import com.brivonex.marriage.platform.event.UpdateNoticeVisitEvent;
import com.brivonex.marriage.platform.event.UpdatePersonals;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonalsSortListFragment extends ExtendBaseFragment {


  ListView listView;
  private BaseAdapter adapter;
  View errorView;
  private View footerView;
  PtrClassicFrameLayout ptrFrame;
  Intent intent;

  /**
   * Replaced wholesale on each accepted event; goInfo indexes it by tapped row position.
   */
  private List<Personals> listData;
  /**
   * Taken from the "sex" argument: "1" selects the male list and anything else the female list. It
   * must also parse as an int, because it becomes the visit event's type.
   */
  String sex;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    registEventBus();
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.initListViewPullHeader();
    // The fragment must be created with arguments holding "sex"; the value is read here, before
    // onEvent can need it.
    sex = getArguments().getString("sex");
    View v = inflater.inflate(R.layout.fragment_personals_sort, container, false);
    listView = ap.a(v, R.id.listview);
    errorView = ap.a(v, R.id.error);
    footerView =
        LayoutInflater.from(getActivity()).inflate(R.layout.app_list_footer, null, false);

    ptrFrame = (PtrClassicFrameLayout) ap.a(v, R.id.fragment_rotate_header_with_listview_frame);
    ptrFrame.setLastUpdateTimeRelateObject(this);
    ptrFrame.setPtrHandler(new PtrDefaultHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh can start only when listView is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // Only a request goes out here; the new lists come back later through
        // onEvent(UpdateNewPersonals), not from this handler.
        EventBus.a().c(new UpdatePersonals());
        errorView.setVisibility(View.GONE);
        if (ptrFrame.c()) {
          ptrFrame.d();
        }
      }
    });
    ptrFrame.setHeaderView(listViewPullHeader);
    ptrFrame.a(listViewPullHeader);

    return v;
  }

  @Override
  public void onDestroy() {
    unRegistEventBus();
    super.onDestroy();
  }

  public void onEvent(UpdateNewPersonals event) {
    // Events can arrive while no view exists, because the subscription spans onCreate to onDestroy
    // while the view is built later and can be torn down earlier.
    if (getView() == null) {
      return;
    }
    if ("1".equals(sex)) {
      fillAdapterToListView(event.getPersonalsList().getMale());
    } else {
      fillAdapterToListView(event.getPersonalsList().getFemale());
    }

    errorView.setVisibility(View.GONE);
  }

  private void fillAdapterToListView(ArrayList<Personals> data) {
    // A null list leaves the current rows, listener and adapter as they were, and no visit event
    // is sent.
    if (data != null) {
      listData = data;
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
          // A tap opens a profile only when this list's sex equals AppStore.getOppositeSex();
          // otherwise taps do nothing.
          if (AppStore.getOppositeSex().equals(sex)) {
            goInfo(position);
          }
        }
      });
      adapter = c_2.a(getActivity(), listData, R.layout.fragment_personals_sort_list_item,
          new h<Personals>() {
            @Override
            public View getView(int position, View convertView, m holder, Personals data) {
              ImageView img = holder.a(convertView, R.id.img);
              ImageView imgv = holder.a(convertView, R.id.sort_imgv);
              TextView title = holder.a(convertView, R.id.title);
              TextView profile = holder.a(convertView, R.id.profile_text);
              TextView profile_time = holder.a(convertView, R.id.update_time);
              TextView texv = holder.a(convertView, R.id.sort_texv);
              String avatarUrl = UrlBuilder.imageHost + data.getImg();

              // The tag keeps the raw image path last loaded into this recycled view, so rebinding
              // it to the same person skips a new load.
              if (img.getTag() == null || !img.getTag().equals(data.getImg())) {
                avatarUrl = UrlBuilder.buildAvatarUrl(avatarUrl, p.a(66f));
                ImageLoader.getInstance().displayImage(avatarUrl, img);
                img.setTag(data.getImg());
              }
              try {
                String time = data.getUpdate_time();
                // The server time is in seconds, so "60" becomes 60000 ms. A bad or null value
                // clears the text.
                profile_time.setText(
                    TimeUtil.formatRelativeTime(Long.parseLong(time) * 1000L));
              } catch (Exception e) {
                profile_time.setText("");
                e.printStackTrace();
              }

              title.setText(data.getUser_name());
              profile.setText(AppStore.buildPlainSummary(data.getAge(), data.getHeight(), null));
              // Positions 0 to 2 get a badge image and the text is hidden; from position 3 on, the
              // text shows position + 1, so the fourth row reads "4".
              if (position == 0) {
                imgv.setVisibility(View.VISIBLE);
                texv.setVisibility(View.GONE);
                imgv.setImageResource(R.mipmap.find_im_ranking1);
              } else if (position == 1) {
                imgv.setVisibility(View.VISIBLE);
                texv.setVisibility(View.GONE);
                imgv.setImageResource(R.mipmap.find_im_ranking2);
              } else if (position == 2) {
                imgv.setVisibility(View.VISIBLE);
                texv.setVisibility(View.GONE);
                imgv.setImageResource(R.mipmap.find_im_ranking3);
              } else {
                imgv.setVisibility(View.GONE);
                texv.setVisibility(View.VISIBLE);
                texv.setText(position + 1 + "");
              }

              return convertView;
            }
          });
      listView.setAdapter(adapter);

      // the notices now listed count as seen
      StringBuilder ids = new StringBuilder();
      // Ids are joined with commas and no trailing comma, so ids 7 and 9 give "7,9".
      for (Personals personals : listData) {
        ids.append(ids.length() > 0 ? "," : "").append(personals.getId());
      }
      UpdateNoticeVisitEvent visit = new UpdateNoticeVisitEvent();
      // The type is the sex argument as a number, so "1" gives type 1.
      visit.setType(Integer.parseInt(sex));
      visit.setIds(ids.toString());
      EventBus.a().c(visit);
    }
  }

  /**
   * Reads id and name from listData at the tapped position and opens the activity whose class name
   * is stored in the class_profile_activity string resource.
   */
  final void goInfo(int position) {
    intent = new Intent();
    intent.setClassName(getActivity().getPackageName(),
        getString(R.string.class_profile_activity));
    intent.putExtra("user_id", listData.get(position).getId());
    intent.putExtra("user_name", listData.get(position).getUser_name());
    getActivity().startActivity(intent);
  }

  @Override
  public void onStart() {
    spiceManager.a(getActivity());
    super.onStart();
  }

  @Override
  public void onStop() {
    stopSpiceManager();
    super.onStop();
  }
}
