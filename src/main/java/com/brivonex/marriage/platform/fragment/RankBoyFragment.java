/*
 * Shows a popularity ranking for one sex, chosen by the "rank_sex" fragment argument, with places
 * 1 to 3 on a podium header and the rest in a scrolling list. Data arrives only through
 * onEvent(UpdateNewPersonals), which picks the male or female list and passes it to
 * fillAdapterToListView. That method fills the podium first, then removes those three entries from
 * the shared listData field, so list positions and click positions are offset by three ranks and
 * one header. Taps on the podium and on list rows both go through gotoProfile, which opens a
 * profile only when the shown sex matches AppStore.getOppositeSex(). The event bus is registered
 * in onCreate and unregistered in onDestroy, and the pull-to-refresh handler is attached 200 ms
 * after the activity is created.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateNewPersonals;
import com.brivonex.marriage.platform.event.UpdateRank;
import com.brivonex.marriage.platform.model.Personals;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RankBoyFragment extends ExtendBaseFragment {

	private BaseAdapter adapter;
	PtrClassicFrameLayout ptrFrame;
	ListView listView;
	View errorView;
	private ImageView top1ImgView;
	private TextView top1NameView;
	private TextView top1HonorView;
	private TextView top1NumberView;
	private ImageView top2ImgView;
	private TextView top2NameView;
	private TextView top2HonorView;
	private TextView top2NumberView;
	private ImageView top3ImgView;
	private TextView top3NameView;
	private TextView top3HonorView;
	private TextView top3NumberView;

	private View rankTopLayout;
	/**
	 * This starts from AppStore.getOppositeSex() and is overwritten in onCreateView from the
	 * arguments; "1" selects the male list and the male labels throughout.
	 */
	String sex = AppStore.getOppositeSex();

	/**
	 * After a load this holds only ranks 4 and up, because the podium entries are removed; the row
	 * click listener indexes it with position - 1.
	 */
	List<Personals> listData;
	private View footerView;

	/**
	 * The given list is changed in place. For a null list the method returns before touching
	 * anything, so the previous ranking stays. Example: 5 entries put three on the podium and
	 * leave 2 rows, shown as ranks 4 and 5.
	 */
	private void fillAdapterToListView(final ArrayList<Personals> listData) {
		if (listData == null) {
			return;
		}
		this.listData = listData;

		// This check keeps repeated loads from stacking a second podium header, which would shift
		// every click position.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(rankTopLayout);
		}

		// This must run before the removal below, because it reads entries 0 to 2 for the podium.
		showTopLayoutData();

		// the first three entries are shown in the header, not in the list
		for (int i = 0; i < 3; i++) {
			// The size guard lets a ranking of fewer than three pass without an exception; with 2
			// entries both are removed and the list is empty.
			if (this.listData.size() > 0) {
				this.listData.remove(0);
			}
		}

		adapter = c_2.a(getActivity(), this.listData, R.layout.fragment_rank_rich_list_item,
				new h<Personals>() {

					@Override
					public View getView(int position, View convertView, m vh,
							Personals data) {
						ImageView img = (ImageView) vh.a(convertView,
								R.id.img);
						TextView rankSortView = (TextView) vh.a(convertView,
								R.id.rank_sort);
						TextView titleView = (TextView) vh.a(convertView,
								R.id.title);
						TextView honorTextView = (TextView) vh.a(convertView,
								R.id.honor_text);

						TextView honorNumView = (TextView) vh.a(convertView,
								R.id.honor_num);

						String imgUrl = UrlBuilder
								.buildAvatarUrl(UrlBuilder.imageHost
										+ data.getImg(), AppStore.thumbWidth);

						// Rows are recycled, so the URL is stored as the tag and the image is
						// reloaded only when the row now shows a different user.
						if (img.getTag() == null
								|| !img.getTag().equals(imgUrl)) {
							ImageLoader.getInstance().displayImage(imgUrl, img,
									AppStore.getAvatarOptionsBySex(sex));
							img.setTag(imgUrl);
						}

						// Adapter position 0 is rank 4, because three users sit on the podium.
						// Position 96 is rank 100, which passes 99 and gets the smaller 11sp text
						// so three digits fit.
						int dataPosition = position + 4;
						if (dataPosition > 99) {
							rankSortView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
									11);
						} else {
							rankSortView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
									14);
						}
						rankSortView.setText(position + 4 + "");
						titleView.setText(data.getUser_name());
						// Ranks 21 and up get the level-three label, colour and background; ranks
						// 4 to 20 get level two.
						if (position + 4 > 20) {
							if ("1".equals(sex)) {
								honorTextView.setText("广交天下");
							} else {
								honorTextView.setText("蕙质兰心");
							}
							honorTextView.setTextColor(getResources().getColor(
									R.color.rank_level_three));
							honorTextView
									.setBackgroundResource(R.drawable.bg_rank_boy_level_three);
						} else {
							if ("1".equals(sex)) {
								honorTextView.setText("左右逢源");
							} else {
								honorTextView.setText("才貌双全");
							}
							honorTextView.setTextColor(getResources().getColor(
									R.color.rank_level_two));
							honorTextView
									.setBackgroundResource(R.drawable.bg_rank_boy_level_two);
						}
						// An empty count leaves the popularity text blank instead of showing the
						// bare prefix.
						if (TextUtils.isEmpty(data.getCount())) {
							honorNumView.setText("");
						} else {
							honorNumView.setText("人气:" + data.getCount());
						}
						return convertView;
					}
				});

		listView.setAdapter(adapter);

	}

	/**
	 * Opens the profile only when this fragment's sex equals AppStore.getOppositeSex(). Otherwise
	 * it shows a centred toast whose wording is chosen by AppStore.getSex2() being "1". The
	 * activity is started by the class name held in a string resource, with the user's fields
	 * passed as extras.
	 */
	final void gotoProfile(Personals userData) {
		if (AppStore.getOppositeSex().equals(sex)) {
			Intent intent = new Intent();
			intent.setClassName(getActivity().getPackageName(),
					getString(R.string.class_profile_activity));
			intent.putExtra("user_id", userData.getId());
			intent.putExtra("user_name", userData.getUser_name());
			intent.putExtra("user_img", userData.getImg());
			intent.putExtra("user_age", userData.getAge());
			intent.putExtra("user_height", userData.getHeight());
			intent.putExtra("user_addr", userData.getAddr());
			intent.putExtra("user_img_width", AppStore.thumbWidth);
			startActivity(intent);
		} else {
			if("1".equals(AppStore.getSex2())){
				toastCenter(getString(R.string.rank_sex_conflict_man));
			}else{
				toastCenter(getString(R.string.rank_sex_conflict_woman));
			}
		}
	}

	/**
	 * Returns early while no data has arrived. A ranking of fewer than three fills only the places
	 * it has.
	 */
	private void showTopLayoutData() {
		if (listData == null || listData.size() == 0) {
			return;
		}
		final Personals top1User = listData.get(0);
		String top1ImgUrl = UrlBuilder.buildAvatarUrl(
				UrlBuilder.imageHost + top1User.getImg(), AppStore.thumbWidth);
		ImageLoader.getInstance().displayImage(top1ImgUrl, top1ImgView,
				AppStore.getAvatarOptionsBySex(sex));

		top1NameView.setText(top1User.getUser_name());
		if (TextUtils.isEmpty(top1User.getCount())) {
			top1NumberView.setText("");
		} else {
			top1NumberView.setText("人气:" + top1User.getCount());
		}
		if ("1".equals(sex)) {
			top1HonorView.setText("高朋满座");
		} else {
			top1HonorView.setText("艳惊四座");
		}

		// The listener captures this load's top1User, so the next load must set it again to follow
		// the new leader.
		top1ImgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoProfile(top1User);
			}
		});

		// The empty slots are cleared so that a shorter ranking does not leave the previous load's
		// users on the podium.
		if (listData.size() < 2) {
			clearTopSlot(top2ImgView, top2NameView, top2HonorView, top2NumberView);
			clearTopSlot(top3ImgView, top3NameView, top3HonorView, top3NumberView);
			return;
		}
		final Personals top2User = listData.get(1);
		String top2ImgUrl = UrlBuilder.buildAvatarUrl(
				UrlBuilder.imageHost + top2User.getImg(), AppStore.thumbWidth);
		ImageLoader.getInstance().displayImage(top2ImgUrl, top2ImgView,
				AppStore.getAvatarOptionsBySex(sex));
		top2NameView.setText(top2User.getUser_name());
		if (TextUtils.isEmpty(top2User.getCount())) {
			top2NumberView.setText("");
		} else {
			top2NumberView.setText("人气:" + top2User.getCount());
		}
		if ("1".equals(sex)) {
			top2HonorView.setText("高朋满座");
		} else {
			top2HonorView.setText("艳惊四座");
		}

		top2ImgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoProfile(top2User);
			}
		});

		if (listData.size() < 3) {
			clearTopSlot(top3ImgView, top3NameView, top3HonorView, top3NumberView);
			return;
		}
		final Personals top3User = listData.get(2);
		String top3ImgUrl = UrlBuilder.buildAvatarUrl(
				UrlBuilder.imageHost + top3User.getImg(), AppStore.thumbWidth);
		ImageLoader.getInstance().displayImage(top3ImgUrl, top3ImgView,
				AppStore.getAvatarOptionsBySex(sex));
		top3NameView.setText(top3User.getUser_name());
		if (TextUtils.isEmpty(top3User.getCount())) {
			top3NumberView.setText("");
		} else {
			top3NumberView.setText("人气:" + top3User.getCount());
		}
		if ("1".equals(sex)) {
			top3HonorView.setText("高朋满座");
		} else {
			top3HonorView.setText("艳惊四座");
		}

		top3ImgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoProfile(top3User);
			}
		});

	}

	/**
	 * A null URI lets the image loader treat the view as having no image under the sex-specific
	 * options. Removing the listener stops an emptied slot from opening an old profile.
	 */
	private void clearTopSlot(ImageView imgView, TextView nameView,
			TextView honorView, TextView numberView) {
		ImageLoader.getInstance().displayImage((String) null, imgView,
				AppStore.getAvatarOptionsBySex(sex));
		nameView.setText("");
		honorView.setText("");
		numberView.setText("");
		imgView.setOnClickListener(null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The handler is attached 200 ms later, inside the posted runnable, rather than directly
		// in this callback.
		ptrFrame.postDelayed(new Runnable() {

			@Override
			public void run() {
				ptrFrame.e();
				ptrFrame.setPtrHandler(new PtrDefaultHandler() {

					@Override
					public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
							View header) {
						// The pull check tests listView instead of the given content view, so a
						// refresh starts only when the list is scrolled to its top.
						return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView,
								header);
					}

					@Override
					public void onRefreshBegin(PtrFrameLayout frame) {
						EventBus.getDefault()
								.c(new UpdateRank(-1));

						// Any earlier error view is hidden as soon as a refresh starts.
						errorView.setVisibility(View.GONE);
						if (ptrFrame.c()) {
							ptrFrame.d();
						}

					}

				});
			}

		}, 200);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		registEventBus();
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initListViewPullHeader();

		// This requires the arguments to carry "rank_sex"; every later sex check reads the value
		// set here.
		sex = getArguments().getString("rank_sex");
		View view = inflater.inflate(R.layout.fragment_personals_sort,
				container, false);
		listView = ap.a(view, R.id.listview);
		// The header is inflated against listView without attaching it, so it takes list layout
		// params; fillAdapterToListView adds it later.
		rankTopLayout = inflater.inflate(
				R.layout.widget_rank_top_layout, listView, false);
		top1ImgView = ap.a(rankTopLayout, R.id.top1_img);
		top1NameView = ap.a(rankTopLayout, R.id.top1_name);
		top1NumberView = ap.a(rankTopLayout, R.id.top1_rank_num);
		top1HonorView = ap.a(rankTopLayout, R.id.top1_rank_honor);

		top2ImgView = ap.a(rankTopLayout, R.id.top2_img);
		top2NameView = ap.a(rankTopLayout, R.id.top2_name);
		top2NumberView = ap.a(rankTopLayout, R.id.top2_rank_num);
		top2HonorView = ap.a(rankTopLayout, R.id.top2_rank_honor);

		top3ImgView = ap.a(rankTopLayout, R.id.top3_img);
		top3NameView = ap.a(rankTopLayout, R.id.top3_name);
		top3NumberView = ap.a(rankTopLayout, R.id.top3_rank_num);
		top3HonorView = ap.a(rankTopLayout, R.id.top3_rank_honor);

		errorView = ap.a(view, R.id.error);
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.app_list_footer, null,false);
		ptrFrame = ap.a(view,
				R.id.fragment_rotate_header_with_listview_frame);

		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setHeaderView(listViewPullHeader);
		ptrFrame.a(listViewPullHeader);
		// Both true flags pause image loading while the list scrolls and while it flings.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,
				true));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the podium header, so position 1 maps to listData[0], which is
				// rank 4. The upper bound rejects positions past the data rows.
				if (position >= 1
						&& (position < (listData.size() + listView
								.getHeaderViewsCount()))) {
					final Personals data = listData.get(position - 1);
					gotoProfile(data);
				}

			}
		});

		return view;
	}

	@Override
	public void onDestroy() {
		unRegistEventBus();
		super.onDestroy();
	}

	public void onEvent(final UpdateNewPersonals event) {
		// An error shows the error view only when the list has no rows, after 400 ms. An error
		// arriving while rows are shown falls through to the normal path below.
		if (event.isError() && (listView.getAdapter() == null || listView.getAdapter().getCount()==0)) {
			ptrFrame.postDelayed(new Runnable() {

				@Override
				public void run() {
					if(ptrFrame.c()){
						ptrFrame.d();
					}
					
					errorView.setVisibility(View.VISIBLE);
				}

			}, 400);
			return;
		}
		// Only the list for this fragment's sex is used; the other sex's list in the same event is
		// ignored.
		if ("1".equals(sex)) {
			fillAdapterToListView(event.getPersonalsList().getMale());
		} else {
			fillAdapterToListView(event.getPersonalsList().getFemale());
		}

		errorView.setVisibility(View.GONE);
		if (ptrFrame.c()) {
			ptrFrame.d();
		}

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
