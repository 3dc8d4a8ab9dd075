/*
 * Shows another user's profile attributes as read-only rows, each a FormView followed by a divider
 * view. onCreate binds every row and divider, fills the select rows with choice lists via
 * initDict, then refreshUser requests the user whose id came in the "user_id" intent extra. When
 * the request succeeds, initPersonData fills the rows that have a value and hides the empty ones
 * with their dividers. It then either hides the divider under the last filled row or, when no row
 * is filled, swaps the scroll view for the empty view. A loading dialog stays up from the request
 * until either callback runs.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.brivonex.marriage.platform.widget.form.FormView;

import java.util.List;

public class ProfileInfoTagActivity extends ExtendBaseActivity {
    /**
     * Null until fetchUserInfo succeeds. It is set in onSuccess and read only by initPersonData,
     * so it must be assigned before that call.
     */
    User profileUser;
    private FormView locationView;
    private FormView signView;
    private FormView weightView;
    private FormView bloodView;
    private FormView eduView;
    private FormView jobView;
    private FormView incomeView;
    private FormView bodyView;
    private FormView marriageView;
    private FormView houseView;
    private FormView farLoveView;
    private FormView intimacyView;
    private FormView parentsLiveView;
    private FormView wantChildView;

    private View locationDividerView;
    private View signDividerView;
    private View weightDividerView;
    private View bloodDividerView;
    private View eduDividerView;
    private View jobDividerView;
    private View incomeDividerView;
    private View bodyDividerView;
    private View marriageDividerView;
    private View houseDividerView;
    private View farLoveDividerView;
    private View intimacyDividerView;
    private View parentsLiveDividerView;
    private View wantChildDividerView;


    /**
     * Starts null. initPersonData overwrites it with the divider of each filled row in the order
     * it checks them, so afterwards it holds the divider of the last filled row, or stays null
     * when every row is empty.
     */
    private View lastDividerView;

    private String profileUserId;

    private ScrollView scrollView;
    private EmptyView emptyView;


    /**
     * Gives each select-type row its matching list from the Dict, twelve rows in all; location and
     * weight get no list. It reads the view fields, so it must run after onCreate has assigned
     * them, or it would throw on a null field.
     */
    private void initDict() {

        Dict dict = AppStore.getDict(true);

        List<String> list = dict.getSign();
        signView.setSelectItems(list);

        list = dict.getUser_blood_type();
        bloodView.setSelectItems(list);

        list = dict.getEdu();
        eduView.setSelectItems(list);

        list = dict.getJob();
        jobView.setSelectItems(list);

        list = dict.getIncome();
        incomeView.setSelectItems(list);

        list = dict.getBody();
        bodyView.setSelectItems(list);

        list = dict.getMarriage();
        marriageView.setSelectItems(list);

        list = dict.getHouse();
        houseView.setSelectItems(list);

        list = dict.getFar_love();
        farLoveView.setSelectItems(list);

        list = dict.getIntimacy();
        intimacyView.setSelectItems(list);

        list = dict.getParents_live();
        parentsLiveView.setSelectItems(list);

        list = dict.getWant_child();
        wantChildView.setSelectItems(list);
    }

    /**
     * Does nothing while profileUser is null. The scroll view is made visible first, so the
     * all-empty case at the end can still hide it again.
     */
    final void initPersonData() {

        if (profileUser != null) {

            scrollView.setVisibility(View.VISIBLE);

            // Weight alone also treats the string "0" as empty. For example, "0" hides the row
            // while "55" is shown as "55". The other rows only test TextUtils.isEmpty, which is
            // true for null or a zero-length string.
            if (!TextUtils.isEmpty(profileUser.getWeight()) && !"0".equals(profileUser.getWeight())) {
                weightView.setFormValue(profileUser.getWeight());
                lastDividerView = weightDividerView;
            } else {
                weightView.setVisibility(View.GONE);
                weightDividerView.setVisibility(View.GONE);
            }


            // The remaining rows follow one pattern: a non-empty value is shown and its divider
            // becomes the current last divider; otherwise the row and its divider are set to GONE.
            if (TextUtils.isEmpty(profileUser.getSign())) {
                signView.setVisibility(View.GONE);
                signDividerView.setVisibility(View.GONE);
            } else {
                signView.setFormValue(profileUser.getSign());
                lastDividerView = signDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getLocation())) {
                locationView.setVisibility(View.GONE);
                locationDividerView.setVisibility(View.GONE);
            } else {
                locationView.setFormValue(profileUser.getLocation());
                lastDividerView = locationDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getUser_blood_type())) {
                bloodView.setVisibility(View.GONE);
                bloodDividerView.setVisibility(View.GONE);
            } else {
                bloodView.setFormValue(profileUser.getUser_blood_type());
                lastDividerView = bloodDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getEdu())) {
                eduView.setVisibility(View.GONE);
                eduDividerView.setVisibility(View.GONE);
            } else {
                eduView.setFormValue(profileUser.getEdu());
                lastDividerView = eduDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getJob())) {
                jobView.setVisibility(View.GONE);
                jobDividerView.setVisibility(View.GONE);
            } else {
                jobView.setFormValue(profileUser.getJob());
                lastDividerView = jobDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getIncome())) {
                incomeView.setVisibility(View.GONE);
                incomeDividerView.setVisibility(View.GONE);
            } else {
                incomeView.setFormValue(profileUser.getIncome());
                lastDividerView = incomeDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getBody())) {
                bodyView.setVisibility(View.GONE);
                bodyDividerView.setVisibility(View.GONE);
            } else {
                bodyView.setFormValue(profileUser.getBody());
                lastDividerView = bodyDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getMarriage())) {
                marriageView.setVisibility(View.GONE);
                marriageDividerView.setVisibility(View.GONE);
            } else {
                marriageView.setFormValue(profileUser.getMarriage());
                lastDividerView = marriageDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getHouse())) {
                houseView.setVisibility(View.GONE);
                houseDividerView.setVisibility(View.GONE);
            } else {
                houseView.setFormValue(profileUser.getHouse());
                lastDividerView = houseDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getFar_love())) {
                farLoveView.setVisibility(View.GONE);
                farLoveDividerView.setVisibility(View.GONE);
            } else {
                farLoveView.setFormValue(profileUser.getFar_love());
                lastDividerView = farLoveDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getIntimacy())) {
                intimacyView.setVisibility(View.GONE);
                intimacyDividerView.setVisibility(View.GONE);
            } else {
                intimacyView.setFormValue(profileUser.getIntimacy());
                lastDividerView = intimacyDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getParents_live())) {
                parentsLiveView.setVisibility(View.GONE);
                parentsLiveDividerView.setVisibility(View.GONE);
            } else {
                parentsLiveView.setFormValue(profileUser.getParents_live());
                lastDividerView = parentsLiveDividerView;
            }

            if (TextUtils.isEmpty(profileUser.getWant_child())) {
                wantChildView.setVisibility(View.GONE);
                wantChildDividerView.setVisibility(View.GONE);
            } else {
                wantChildView.setFormValue(profileUser.getWant_child());
                lastDividerView = wantChildDividerView;
            }


            // hide the divider after the last shown item; with no items show the empty view
            if (lastDividerView != null) {
                // Example: if only sign and edu have values, lastDividerView ends as
                // eduDividerView, so edu's divider is hidden while sign's stays visible.
                lastDividerView.setVisibility(View.GONE);
            } else {
                // Reached only when all 14 rows were hidden, because each filled row assigns
                // lastDividerView.
                scrollView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_info_tag);

        initHeaderView(getTitle().toString(), true);
        initLoadingDialog();

        // Id of the user whose profile is shown. It is passed unchanged to fetchUserInfo.
        profileUserId = getIntent().getStringExtra("user_id");

        scrollView = ap.a(this, R.id.scrollview);
        emptyView = ap.a(this, R.id.empty);
        emptyView.setEmptyText(R.string.empty_profile_list);


        locationView = ap.a(this, R.id.location);
        signView = ap.a(this, R.id.sign);
        weightView = ap.a(this, R.id.weight);
        bloodView = ap.a(this, R.id.user_blood_type);
        eduView = ap.a(this, R.id.edu);
        jobView = ap.a(this, R.id.job);
        incomeView = ap.a(this, R.id.income);
        bodyView = ap.a(this, R.id.body);
        marriageView = ap.a(this, R.id.marriage);
        houseView = ap.a(this, R.id.house);
        farLoveView = ap.a(this, R.id.far_love);
        intimacyView = ap.a(this, R.id.intimacy);
        parentsLiveView = ap.a(this, R.id.parents_live);
        wantChildView = ap.a(this, R.id.want_child);


        locationDividerView = ap.a(this, R.id.location_divider);
        signDividerView = ap.a(this, R.id.sign_divider);
        weightDividerView = ap.a(this, R.id.weight_divider);
        bloodDividerView = ap.a(this, R.id.user_blood_type_divider);
        eduDividerView = ap.a(this, R.id.edu_divider);
        jobDividerView = ap.a(this, R.id.job_divider);
        incomeDividerView = ap.a(this, R.id.income_divider);
        bodyDividerView = ap.a(this, R.id.body_divider);
        marriageDividerView = ap.a(this, R.id.marriage_divider);
        houseDividerView = ap.a(this, R.id.house_divider);
        farLoveDividerView = ap.a(this, R.id.far_love_divider);
        intimacyDividerView = ap.a(this, R.id.intimacy_divider);
        parentsLiveDividerView = ap.a(this, R.id.parents_live_divider);
        wantChildDividerView = ap.a(this, R.id.want_child_divider);

        // Both calls need the view fields assigned above. refreshUser runs last, so the select
        // lists are already set before any user data can arrive.
        initDict();
        refreshUser();
    }

    /**
     * Built at field initialisation with the HttpClientSpiceService class. The same instance is
     * passed to fetchUserInfo and is used in onStart and onStop.
     */
    private c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    private void refreshUser() {
        // The dialog stays up until onError or onSuccess cancels it.
        showLoadingDialog("正在加载");
        UserApi.getInstance().fetchUserInfo(spiceManager, new SuccessCallback<User>() {
            @Override
            public void onError(int errorCode, String message) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(User response) {
                // The response is stored before initPersonData because that method reads the
                // field. A null response leaves every row untouched. The dialog is cancelled only
                // after the rows are laid out.
                profileUser = response;
                initPersonData();
                cancelLoadingDialog();
            }
        }, profileUserId);
    }

    @Override
    public void onStart() {
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (spiceManager.b()) {
            spiceManager.c();
        }
        super.onStop();
    }
}
