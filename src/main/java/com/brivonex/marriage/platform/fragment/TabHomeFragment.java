/*
 * Hosts the home tab: a ViewPager backed by HomePagerAdapter whose positions 0 and 1 are mirrored
 * by two radio buttons, plus a search entry that opens SearchActivity. onCreateView assigns every
 * view field and wires the buttons. onActivityCreated runs after it and relies on those fields to
 * build the adapter and attach the page and click listeners. Swiping checks the matching button,
 * and checking a button moves the pager, so both paths keep button and page in step.
 * AppConfig.enableCrashReport picks between a titled HeaderView with its own search icon and the
 * tabbed header.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.SearchActivity;
import com.brivonex.marriage.platform.adapter.HomePagerAdapter;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.widget.HeaderView;

/**
 * 首页
 */
public class TabHomeFragment extends ExtendBaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Pager positions for the two tab buttons. onPageSelected and onCheckedChanged both map
     * through these values, so changing one affects both directions of the sync.
     */
    public static final int TAB_POS_RECOMMEND = 0;
    public static final int TAB_POS_NEARBY = 1;

    private HomePagerAdapter pagerAdapter;
    private HeaderView headerView;
    private View headerTabView;
    private ViewPager viewPager;
    RadioButton recommendTabBtn;
    RadioButton nearbyTabBtn;
    private ImageView filterView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());

        // A limit of 10 keeps every page within ten positions of the current one alive, so moving
        // between these tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here triggers onCheckedChanged, which asks the pager for the
                // page it already shows. Positions other than 0 and 1 leave the buttons unchanged.
                if (position == TAB_POS_RECOMMEND) {
                    event("home_tab_recommend");
                    recommendTabBtn.setChecked(true);
                } else if (position == TAB_POS_NEARBY) {
                    event("home_tab_nearby");
                    nearbyTabBtn.setChecked(true);
                }
            }
        });

        Drawable drawable = q.a(getResources().getDrawable(R.mipmap.nav_btn_search_normal),
                getResources().getColorStateList(R.color.global_item_drawable_tint_color));
        filterView.setImageDrawable(drawable);
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event("home_menu_filter");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);

        headerView = ap.a(view, R.id.header);
        headerTabView = ap.a(view, R.id.header_tab);
        viewPager = ap.a(view, R.id.viewpager);
        recommendTabBtn = ap.a(view, R.id.home_recommend_btn);
        nearbyTabBtn = ap.a(view, R.id.home_nearby_btn);
        filterView = ap.a(view, R.id.filter);

        // When the flag is true, the tab header is hidden and the HeaderView shows the recommend
        // title with a search icon whose click does the same as filterView's. Otherwise only the
        // tab header shows.
        if(AppConfig.enableCrashReport) {
            headerTabView.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            headerView.setTitle(getString(R.string.home_recommend_text));
            headerView.setRightImageTinted(R.mipmap.nav_btn_search_normal, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    event("home_menu_filter");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                }
            });
        }else {
            headerTabView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
        }

        // Listeners are attached only after both buttons are assigned, and this fragment handles
        // both in onCheckedChanged.
        recommendTabBtn.setOnCheckedChangeListener(this);
        nearbyTabBtn.setOnCheckedChangeListener(this);

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked calls are ignored, so only the button that became checked moves the pager; for
        // example, tapping nearby selects page 1.
        if (isChecked) {
            int id = buttonView.getId();
            if (id == R.id.home_recommend_btn) {
                viewPager.setCurrentItem(TAB_POS_RECOMMEND);
            } else if (id == R.id.home_nearby_btn) {
                viewPager.setCurrentItem(TAB_POS_NEARBY);
            }
        }
    }
}
