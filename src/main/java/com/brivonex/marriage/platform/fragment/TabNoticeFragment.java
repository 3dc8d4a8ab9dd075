/*
 * Shows a boy and girl pair of tabs over a PersonalsPagerAdapter pager, and fetches a list of
 * personals from the network, handing it on wrapped in UpdateNewPersonals. It also sends a POST
 * when an UpdateNoticeVisitEvent arrives. onCreate calls registEventBus and spiceManager.a before
 * onCreateView issues the first request, and onDestroy undoes both, so requests through
 * spiceManager fall within that span. An UpdatePersonals event repeats the list request, and the
 * radio buttons and the pager mirror each other as on the home tab.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.b.as;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.PersonalsSortActivity;
import com.brivonex.marriage.platform.adapter.PersonalsPagerAdapter;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateNewPersonals;
import com.brivonex.marriage.platform.event.UpdateNoticeVisitEvent;
import com.brivonex.marriage.platform.event.UpdatePersonals;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.NewPersonalsDataListJson;
import com.brivonex.marriage.platform.webservices.json.NewPersonalsListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;

import java.util.HashMap;

public class TabNoticeFragment extends ExtendBaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Pager positions matching the boy and girl buttons; both sync paths compare against these
     * values.
     */
    public static final int TAB_POS_BOY = 0;
    public static final int TAB_POS_GIRL = 1;

    private as pagerAdapter;
    private ViewPager viewPager;

    RadioButton boyTabBtn;
    RadioButton girlTabBtn;
    private TextView moreView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pagerAdapter = new PersonalsPagerAdapter(getChildFragmentManager());

        // With an offscreen limit of 10, every page within ten positions stays alive, so switching
        // tabs keeps the pages already loaded.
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
                // Checking the button fires onCheckedChanged, which selects the same page again,
                // keeping button and page consistent.
                if (position == TAB_POS_BOY) {
                    boyTabBtn.setChecked(true);
                } else if (position == TAB_POS_GIRL) {
                    girlTabBtn.setChecked(true);
                }
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersonalsSortActivity.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegistEventBus in onDestroy; the onEvent handlers below depend on this
        // registration.
        registEventBus();

        // Called here, before onCreateView, because requestNetworkData uses spiceManager as soon
        // as the view is built.
        spiceManager.a(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab_notice, container, false);

        viewPager = ap.a(view, R.id.viewpager);
        boyTabBtn = ap.a(view, R.id.notice_boy_btn);
        girlTabBtn = ap.a(view, R.id.notice_girl_btn);
        moreView = ap.a(view, R.id.more_details);

        boyTabBtn.setOnCheckedChangeListener(this);
        girlTabBtn.setOnCheckedChangeListener(this);

        // Runs on every onCreateView, so a recreated view fetches the list again.
        requestNetworkData();

        return view;
    }

    private void requestNetworkData() {
        JsonRequest<NewPersonalsListJson> request = new JsonRequest<NewPersonalsListJson>(NewPersonalsListJson.class);
        // The URL arguments are fixed, so every call asks for the same list, including reloads
        // from UpdatePersonals.
        request.setUrl(UrlBuilder.getNoticeListUrl(1, "101", 100));

        spiceManager.a(request, new c_2<NewPersonalsListJson>() {
            @Override
            public void onRequestFailure(e e) {
                aj.a(getActivity(), "加载征友数据失败");
                e.printStackTrace();
            }

            @Override
            public void onRequestSuccess(NewPersonalsListJson newPeronalsListJson) {
                // A null from UrlBuilder.getResult is treated like a failed request and shows the
                // same message.
                NewPersonalsDataListJson json = UrlBuilder.getResult(newPeronalsListJson);
                if (json == null) {
                    aj.a(getActivity(), "加载征友数据失败");
                } else {
                    // The fragment keeps nothing itself; the list travels only inside this
                    // UpdateNewPersonals object passed to b.a.a.c_2.a().c.
                    UpdateNewPersonals update = new UpdateNewPersonals();
                    update.setPersonalsList(json.getData());
                    b.a.a.c_2.a().c(update);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int id = buttonView.getId();
            if (id == R.id.notice_boy_btn) {
                viewPager.setCurrentItem(TAB_POS_BOY);
            } else if (id == R.id.notice_girl_btn) {
                viewPager.setCurrentItem(TAB_POS_GIRL);
            }
        }
    }

    @Override
    public void onDestroy() {
        unRegistEventBus();
        stopSpiceManager();
        super.onDestroy();
    }

    public void onEvent(UpdateNoticeVisitEvent event) {
        // getType is turned into a String by concatenation with an empty string before it becomes
        // the type field of the POST body.
        updataUserRersonalsData(event.getType() + "", event.getIds());
    }

    public void onEvent(UpdatePersonals event) {
        requestNetworkData();
    }

    /**
     * Builds the POST body by hand, placing type and ids between quotes as given. For example,
     * type 2 with ids "5,7" gives { "type" :"2" ,"ids":"5,7" }. Failures only print the stack
     * trace.
     */
    private void updataUserRersonalsData(String type, String ids) {
        JsonRequest request = new JsonRequest<StringJson>(StringJson.class);

        HashMap<String, String> map = new HashMap<>();
        map.put("data", "{ \"type\" :\"" + type + "\" ,\"ids\":\"" + ids + "\" }");
        request.setPostParameters(map);
        request.setUrl(UrlBuilder.getUpdateUserPersonalsUrl());

        spiceManager.a(request, new c_2<StringJson>() {

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                if (stringJson.getCode() == 200) {

                }
            }

            @Override
            public void onRequestFailure(e e) {
                e.printStackTrace();
            }
        });

    }
}
