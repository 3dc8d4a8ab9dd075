/*
 * Shows four ranking pages in a ViewPager with one radio button per page, and fetches the boy and
 * girl ranking data, passing either the result or an error out inside an UpdateNewPersonals. The
 * pager adapter comes from c_2.a with a count of 4 and an anonymous factory that builds each page
 * with its Bundle arguments. spiceManager.a runs in onStart and stopSpiceManager in onStop, while
 * registEventBus in onCreate is paired with unRegistEventBus in onDestroy. An UpdateRank event
 * reloads the data and can jump to a given page.
 */
package com.brivonex.marriage.platform.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.b.as;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.c_2;
import com.jayfeng.lesscode.core.i;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.PersonalsApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.event.UpdateNewPersonals;
import com.brivonex.marriage.platform.event.UpdateRank;
import com.brivonex.marriage.platform.webservices.json.NewPersonalsDataJson;

/**
 * 排行
 */
public class TabRankFragment extends ExtendBaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * One button per page; each is matched to its position by view id in onCheckedChanged and by
     * position in onPageSelected.
     */
    RadioButton richTabBtn;
    RadioButton boyTabBtn;
    RadioButton girlTabBtn;
    RadioButton beautyTabBtn;

    /**
     * Positions are not in declaration order: boy is 0, girl 1, rich 2 and beauty 3. The page
     * factory and both sync paths must agree on them.
     */
    public static final int TAB_POS_RICH = 2;
    public static final int TAB_POS_BEAUTY = 3;
    public static final int TAB_POS_BOY = 0;
    public static final int TAB_POS_GIRL = 1;

    private as pagerAdapter;
    private ViewPager viewPager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pagerAdapter = c_2.a(getChildFragmentManager(), 4, new i() {
            @Override
            public Fragment getItem(int position) {
                // Each position builds a new fragment with its own Bundle, and positions outside 0
                // to 3 return null.
                Fragment fragment = null;
                if (position == TAB_POS_RICH) {
                    Bundle args = new Bundle();
                    // Rich and beauty share RankRichFragment and differ only by the int rank_type:
                    // 1 for rich and 2 for beauty.
                    args.putInt("rank_type", 1);
                    fragment = new RankRichFragment();
                    fragment.setArguments(args);
                } else if (position == TAB_POS_BEAUTY) {
                    Bundle args = new Bundle();
                    args.putInt("rank_type", 2);
                    fragment = new RankRichFragment();
                    fragment.setArguments(args);
                } else if (position == TAB_POS_BOY) {
                    Bundle args = new Bundle();
                    // rank_sex is stored with putString, as "1" for boy and "0" for girl, unlike
                    // rank_type, which is an int.
                    args.putString("rank_sex", 1 + "");
                    fragment = new RankBoyFragment();
                    fragment.setArguments(args);
                } else if (position == TAB_POS_GIRL) {
                    Bundle args = new Bundle();
                    args.putString("rank_sex", 0 + "");
                    fragment = new RankBoyFragment();
                    fragment.setArguments(args);
                }
                return fragment;
            }
        });

        // With four pages, a limit of 10 keeps all of them alive once they are created.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(pagerAdapter);
        viewPager.b();
        viewPager.a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button fires onCheckedChanged, which sets the same page again, so
                // tabs and pages stay matched.
                if (position == TAB_POS_RICH) {
                    richTabBtn.setChecked(true);
                } else if (position == TAB_POS_BEAUTY) {
                    beautyTabBtn.setChecked(true);
                } else if (position == TAB_POS_BOY) {
                    boyTabBtn.setChecked(true);
                } else if (position == TAB_POS_GIRL) {
                    girlTabBtn.setChecked(true);
                }
            }
        });
        // The first data load starts only once the pager is fully set up.
        requestRankBoyAndGirlList();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; unchecked calls are dropped.
        if (isChecked) {
            int id = buttonView.getId();
            if (id == R.id.rank_rich_btn) {
                viewPager.setCurrentItem(TAB_POS_RICH);
            } else if (id == R.id.rank_beauty_btn) {
                viewPager.setCurrentItem(TAB_POS_BEAUTY);
            } else if (id == R.id.rank_boy_btn) {
                viewPager.setCurrentItem(TAB_POS_BOY);
            } else if (id == R.id.rank_girl_btn) {
                viewPager.setCurrentItem(TAB_POS_GIRL);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_rank, container, false);

        richTabBtn = ap.a(view, R.id.rank_rich_btn);
        beautyTabBtn = ap.a(view, R.id.rank_beauty_btn);
        boyTabBtn = ap.a(view, R.id.rank_boy_btn); // 帅哥
        girlTabBtn = ap.a(view, R.id.rank_girl_btn); // 美女
        viewPager = ap.a(view, R.id.viewpager);

        richTabBtn.setOnCheckedChangeListener(this);
        beautyTabBtn.setOnCheckedChangeListener(this);
        boyTabBtn.setOnCheckedChangeListener(this);
        girlTabBtn.setOnCheckedChangeListener(this);


        return view;
    }

    @Override
    public void onDestroy() {
        unRegistEventBus();
        super.onDestroy();
    }

    /**
     * Every UpdateRank reloads the data. A tag of -1 keeps the current page, and any other tag is
     * used directly as a pager position; for example, 2 shows the rich page.
     */
    public void onEvent(UpdateRank update) {
        requestRankBoyAndGirlList();
        if (update.getTag() != -1) {
            viewPager.setCurrentItem(update.getTag());
        }
    }
    @Override
    public void onStart() {
        // Tied to the start and stop of the fragment: this call is paired with stopSpiceManager in
        // onStop.
        spiceManager.a(getActivity());
        super.onStart();
    }
    @Override
    public void onStop() {
        stopSpiceManager();
        super.onStop();
    }

    /**
     * 网络请求，获取帅哥和美女排行榜的数据
     */
    public void requestRankBoyAndGirlList() {
        // The fragment stores no result itself. Both outcomes are sent as UpdateNewPersonals, with
        // setError(true) marking failure and setPersonalsList carrying the data on success.
        PersonalsApi.getInstance().loadNewPersonalsList(spiceManager, new SuccessCallback<NewPersonalsDataJson>() {
            @Override
            public void onError(int statusCode, String error) {
                UpdateNewPersonals update = new UpdateNewPersonals();
                update.setError(true);
                b.a.a.c_2.a().c(update);
            }

            @Override
            public void onSuccess(NewPersonalsDataJson data) {
                UpdateNewPersonals update = new UpdateNewPersonals();
                update.setPersonalsList(data);
                b.a.a.c_2.a().c(update);
            }
        });
    }
}
