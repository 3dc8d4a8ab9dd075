/*
 * Shows a grid of recommended users and lets the user pick some of them. It then posts the picked
 * ids with a random greeting and closes. onCreate fills the grid with nine blank users and sends
 * the list request. RecommendListCallback swaps in the loaded users, all selected, and
 * RecommendAvatarClickListener toggles single picks. The go button calls pushAllMsg, and
 * RecommendLikeCallback saves the greetings locally and finishes. These helper classes share this
 * activity's package-level fields: the two lists, the id buffer, the count and the adapter.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.UserListJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendActivity extends ExtendBaseActivity {
    private GridView recommendPersonView;
    /**
     * Built with HttpClientSpiceService; a(this) is called in onCreate, and onDestroy calls c()
     * when b() is true.
     */
    private c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    private Button goView;
    /**
     * Backs the grid adapter. RecommendListCallback clears and refills this same list, then calls
     * notifyDataSetChanged.
     */
    List<User> listData = new ArrayList<User>();
    /**
     * Users currently picked. RecommendLikeCallback walks this list to save one greeting per user
     * after a push.
     */
    List<User> seleteListData = new ArrayList<User>();
    BaseAdapter adapter;
    /**
     * Counts the selected users. It starts at 9 for the placeholders and is reset to the number
     * loaded, all selected; selecting adds one and deselecting subtracts one.
     */
    int unSelectUser = 9;

    /**
     * One "-id" per picked user, in pick order. For example, picking 12 and then 40 gives
     * "-12-40".
     */
    StringBuffer userStringBuffer = new StringBuffer();


    /**
     * Enables the go button for any count other than zero. For example, after loading an empty
     * list, the count is 0 and the button is disabled.
     */
    void checkouUserNum() {
        if (unSelectUser == 0) {
            goView.setEnabled(false);
        } else {
            goView.setEnabled(true);
        }
    }

    private void initRecommendList() {
        showLoadingDialog("加载中...");
        JsonRequest<UserListJson> request = new JsonRequest<UserListJson>(UserListJson.class);
        String url = UrlBuilder.getRecommendUrl(0);
        request.setUrl(url);
        spiceManager.a(request, new RecommendListCallback(this));
    }

    void pushAllMsg() {
        showLoadingDialog("加载中...");
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        Map<String, String> requestParams = new HashMap<>();
        // the buffer holds "-id1-id2..."; drop the leading separator
        requestParams.put("users", userStringBuffer.toString().substring(1));
        // The same text is handed to the callback, so the locally saved greetings match what was
        // posted.
        final String msg = msgRandom();
        requestParams.put("msg", msg);
        request.setPostParameters(requestParams);
        String url = UrlBuilder.getPushAllMsgUrl();
        request.setUrl(url);
        spiceManager.a(request, new RecommendLikeCallback(this, msg));
    }


    public String msgRandom() {
        // random() is in [0,1), so the index falls in 0..size-1. For example, size 4 and random
        // 0.73 give 2.92, truncated to 2.
        int index = (int) (java.lang.Math.random() * AppStore.getDict(true).getBmsg().size());
        return AppStore.getDict(true).getBmsg().get(index);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        initHeaderView("推荐用户", true);
        initLoadingDialog();
        headerView.setRightText("跳过", new RecommendSkipClickListener(this));
        recommendPersonView = ap.a(this, R.id.recommend_person);
        goView = ap.a(this, R.id.go_btn);
        goView.setOnClickListener(new RecommendPushClickListener(this));

        spiceManager.a(this);
        // Nine blank users give the grid cells to draw until the real list arrives; the initial
        // count of 9 matches them.
        for (int i = 0; i < 9; i++) {
            listData.add(new User());
        }
        adapter = com.jayfeng.lesscode.core.c_2.a(this, listData, R.layout.activity_recommend_list_item, new RecommendItemRenderer(this));
        recommendPersonView.setAdapter(adapter);
        initRecommendList();
    }

    @Override
    protected void onDestroy() {
        // Pairs with spiceManager.a(this) in onCreate.
        if (spiceManager.b()) {
            spiceManager.c();
        }
        super.onDestroy();
    }
}
