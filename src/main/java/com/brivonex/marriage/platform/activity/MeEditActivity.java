/*
 * Lets the signed-in user edit their profile through eighteen form fields and save the fields
 * edited away from their starting values. onCreate binds the views, fills them from the cached
 * user, makes this activity each field's change listener, loads choice lists from the cached
 * dictionary and snapshots the starting values. It then asks the server for a fresh user record
 * and repeats the fill and snapshot when that arrives. onChanged compares each edited value with
 * its snapshot and records differing ones in personChangedResult under the server's field key.
 * save submits that map and, on success, posts update events, shows a toast and closes the screen;
 * spiceManager is handed to every request and is driven from onStart and onStop.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.StatusService;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.event.UpdateAuthEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.form.FormView;
import com.brivonex.marriage.platform.widget.form.OnFormChangedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的编辑资料
 *
 */
public class MeEditActivity extends ExtendBaseActivity implements OnFormChangedListener {

    /**
     * Intent extra key read in onCreate; when true, initView scrolls the form so the
     * detailed-profile group title sits at the top after the first layout. An absent extra counts
     * as false.
     */
    public static final String KEY_IS_DETAILS = "is_detail";
    //请求服务
    private c_2 spiceManager = new c_2(HttpClientSpiceService.class);
    //是否是详细资料设置
    private boolean isDetail = false;
    //个人资料更新标识
    boolean personUpdateResult = false;
    //控件初始数据
    private String user_name, age, sign, addr, location, height, weight, user_blood_type, edu, job, income, body, marriage, house, far_love, intimacy, parents_live, want_child;
    //已修改的资料项
    private HashMap<String, String> personChangedResult = new HashMap<>();

    //表单控件
    private FormView nameView, ageView, signView, addrView, locationView, heightView, weightView, bloodView, eduView, jobView, incomeView, bodyView, marriageView, houseView, farLoveView, intimacyView, parentsLiveView, wantChildView;
    //布局回调只滚动一次的标记
    boolean layoutCallBack = true;

    /**
     * 检测保存结果并提示，通知其他界面数据已经更新
     */
    final void checkResultAndFinish() {
        // Does nothing while personUpdateResult is false, so the loading dialog stays up until the
        // submit callback succeeds, sets the flag and calls back in here.
        if (personUpdateResult) {
            //通知相应界面更新数据
            b.a.a.c_2.a().c(new UpdateAuthEvent());
            toast(this.getString(R.string.toast_update_success_text));
            //隐藏dialog
            cancelLoadingDialog();
            //判断地址是否需要更改
            if (addrChange) {
                //更新地址
                StatusService.getInstance().fetchByCode(spiceManager, "2");
            }
            //关闭打开的现有页面
            finish();
        }
    }

    //地址信息是否更改
    private boolean addrChange = false;

    /**
     * 5.保存信息
     */
    final void save() {
        // An empty map means no field has moved away from its recorded baseline since the last
        // snapshot, so no request is sent and the not-edited message is shown instead.
        if (personChangedResult.size() == 0) {
            aj.a(this, getStringByIds(R.string.toast_not_edit_data_text));
        } else {
            //显示加载对话框
            showLoadingDialog();
            //个人资料发生改变
            if (personChangedResult.size() > 0) {
                // The whole personChangedResult map is passed as the last argument, keyed by the
                // names used in onChanged; editing only age to 30 and address gives a map like
                // {"age":"30","addr":"<new address>"}.
                UserApi.getInstance().submitUserInfo(spiceManager, new SuccessCallback<OString>() {
                    @Override
                    public void onSuccess(OString model) {
                        //更新用户信息
                        if (addrChange) {
                            // Reads the address from the map rather than from the view, so the
                            // value stored in the cached user is exactly the one that was
                            // submitted.
                            AppStore.getUser(true).setAddr(personChangedResult.get("addr"));
                        }
                        //数据更新
                        b.a.a.c_2.a().c(new UpdateUserEvent());
                        //个人资料更新成功
                        personUpdateResult = true;
                        //检测结果，并提示
                        checkResultAndFinish();
                    }

                    // On failure the map and addrChange are kept, so tapping save again resubmits
                    // the same changes.
                    @Override
                    public void onError(int statusCode, String statusError) {
                        //隐藏dialog
                        cancelLoadingDialog();
                        // personUpdateResult stays false here, so the screen remains open for
                        // another attempt.
                        toast(getString(R.string.toast_update_failure_text));
                    }
                }, personChangedResult);
            } else {
                //个人资料无更新
                personUpdateResult = true;
            }
            //检测结果，并提示
            checkResultAndFinish();
        }
    }

    /**
     * 4.设置表单初始化数据
     */
    private void initDict() {
        // Each dictionary list becomes the choice set of the field of the same name; name, address
        // and location get no list, and age, height and weight get theirs from initPersonData. In
        // onCreate this runs after initPersonData and initListener.
        Dict dict = AppStore.getDict(true);
        List<String> signList = dict.getSign();
        signView.setSelectItems(signList);
        List<String> bloodList = dict.getUser_blood_type();
        bloodView.setSelectItems(bloodList);
        List<String> eduList = dict.getEdu();
        eduView.setSelectItems(eduList);
        List<String> jobList = dict.getJob();
        jobView.setSelectItems(jobList);
        List<String> incomeList = dict.getIncome();
        incomeView.setSelectItems(incomeList);
        List<String> bodyList = dict.getBody();
        bodyView.setSelectItems(bodyList);
        List<String> marriageList = dict.getMarriage();
        marriageView.setSelectItems(marriageList);
        List<String> houseList = dict.getHouse();
        houseView.setSelectItems(houseList);
        List<String> farLoveList = dict.getFar_love();
        farLoveView.setSelectItems(farLoveList);
        List<String> intimacyList = dict.getIntimacy();
        intimacyView.setSelectItems(intimacyList);
        List<String> parentsLiveList = dict.getParents_live();
        parentsLiveView.setSelectItems(parentsLiveList);
        List<String> wantChildList = dict.getWant_child();
        wantChildView.setSelectItems(wantChildList);
    }

    /**
     * 3.设置监听器
     */
    private void initListener() {
        // refreshUser refills these fields after registration and then clears personChangedResult
        // and addrChange, discarding whatever was recorded during that refill.
        nameView.setOnChangedListener(this);
        ageView.setOnChangedListener(this);
        signView.setOnChangedListener(this);
        addrView.setOnChangedListener(this);
        locationView.setOnChangedListener(this);
        heightView.setOnChangedListener(this);
        weightView.setOnChangedListener(this);
        bloodView.setOnChangedListener(this);
        eduView.setOnChangedListener(this);
        jobView.setOnChangedListener(this);
        incomeView.setOnChangedListener(this);
        bodyView.setOnChangedListener(this);
        marriageView.setOnChangedListener(this);
        houseView.setOnChangedListener(this);
        farLoveView.setOnChangedListener(this);
        intimacyView.setOnChangedListener(this);
        parentsLiveView.setOnChangedListener(this);
        wantChildView.setOnChangedListener(this);
    }

    /**
     * 2.初始化个人资料数据
     * 2.1 判空
     * 2.2 设置选择项
     * 2.3 设置当前值
     */
    final void initPersonData() {
        // When no cached user exists, no field is filled and the age, weight and height choice
        // lists are not built either.
        User user = AppStore.getUser(true);
        if (user != null) {
            nameView.setFormValue(user.getUser_name());
            //年龄设置
            List<String> ageList = new ArrayList<>();
            // Ages 18 to 70: i runs 0 to 52 (53 values), and i + 18 is added before the string
            // concatenation, so the first entry is "18" and the last is 52 + 18 = "70".
            for (int i = 0; i < 53; i++) {
                ageList.add(i + 18 + "");
            }
            ageView.setSelectItems(ageList);
            // 体重设置, 40-150
            List<String> weightList = new ArrayList<>();
            // Weights 40 through 150 inclusive, 111 entries, because the bound 151 is exclusive.
            for (int i = 40; i < 151; i++) {
                weightList.add(i + "");
            }
            weightView.setSelectItems(weightList);
            //身高设置
            List<String> heightList = new ArrayList<>();
            // 150 - 199
            for (int i = 150; i < 200; i++) {
                // Stored as strings so they compare directly with the string values checked in
                // onChanged.
                heightList.add(i + "");
            }
            heightView.setSelectItems(heightList);
            //初始化数据
            ageView.setFormValue(user.getAge());
            signView.setFormValue(user.getSign());
            addrView.setFormValue(user.getAddr());
            locationView.setFormValue(user.getLocation());
            // An empty or "0" height is treated as unset and the field keeps its default; the same
            // rule applies to weight below.
            if (!TextUtils.isEmpty(user.getHeight()) && !"0".equals(user.getHeight())) {
                heightView.setFormValue(user.getHeight());
            }
            if (!TextUtils.isEmpty(user.getWeight()) && !"0".equals(user.getWeight())) {
                weightView.setFormValue(user.getWeight());
            }
            bloodView.setFormValue(user.getUser_blood_type());
            eduView.setFormValue(user.getEdu());
            jobView.setFormValue(user.getJob());
            incomeView.setFormValue(user.getIncome());
            bodyView.setFormValue(user.getBody());
            marriageView.setFormValue(user.getMarriage());
            houseView.setFormValue(user.getHouse());
            farLoveView.setFormValue(user.getFar_love());
            intimacyView.setFormValue(user.getIntimacy());
            parentsLiveView.setFormValue(user.getParents_live());
            wantChildView.setFormValue(user.getWant_child());
        }
    }

    //详细信息组
    ScrollView scrollView;
    /**
     * scrollView and detailGroupTitleView are assigned only when isDetail is true and are used
     * only inside the layout listener that initView adds in that case.
     */
    View detailGroupTitleView;

    /**
     * 1.initView
     */
    private void initView() {
        // Each field is found by its layout id, and onChanged tells fields apart by these same
        // ids, so an id here must match a branch there for edits to be recorded.
        nameView = (FormView) ap.a(this, R.id.name);
        ageView = (FormView) ap.a(this, R.id.age);
        signView = (FormView) ap.a(this, R.id.sign);
        addrView = (FormView) ap.a(this, R.id.addr);
        locationView = (FormView) ap.a(this, R.id.location);
        heightView = (FormView) ap.a(this, R.id.height);
        weightView = (FormView) ap.a(this, R.id.weight);
        bloodView = (FormView) ap.a(this, R.id.user_blood_type);
        eduView = (FormView) ap.a(this, R.id.edu);
        jobView = (FormView) ap.a(this, R.id.job);
        incomeView = (FormView) ap.a(this, R.id.income);
        bodyView = (FormView) ap.a(this, R.id.body);
        marriageView = (FormView) ap.a(this, R.id.marriage);
        houseView = (FormView) ap.a(this, R.id.house);
        farLoveView = (FormView) ap.a(this, R.id.far_love);
        intimacyView = (FormView) ap.a(this, R.id.intimacy);
        parentsLiveView = (FormView) ap.a(this, R.id.parents_live);
        wantChildView = (FormView) ap.a(this, R.id.want_child);
        // Only the detailed-profile entry looks up the scroll view and registers the scroll
        // listener.
        if (isDetail) {
            scrollView = (ScrollView)ap.a(this, R.id.scroll_view);
            detailGroupTitleView = ap.a(this, R.id.detail_group_title);

            // The listener stays registered and fires on every later layout pass, but
            // layoutCallBack limits the scroll to the first pass, when the title's position is
            // first known.
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //首次布局完成后滚动到详细资料标题
                    if (layoutCallBack) {
                        // Subtracting the title's top margin keeps the gap above it visible: a
                        // title at top 800 with a margin of 20 gives scroll Y 780.
                        int otherHeight = ((ViewGroup.MarginLayoutParams) detailGroupTitleView.getLayoutParams()).topMargin;
                        scrollView.scrollTo(0,detailGroupTitleView.getTop() - otherHeight);
                        layoutCallBack = false;
                    }
                }
            });
        }
    }

    /**
     * 记录初始值
     */
    final void recordInitData() {
        // Baseline read back from the fields, so it matches what is shown, including fields left
        // unset; it is taken after each fill in onCreate and refreshUser.
        user_name = nameView.getFormValue();
        age = ageView.getFormValue();
        sign = signView.getFormValue();
        addr = addrView.getFormValue();
        location = locationView.getFormValue();
        height = heightView.getFormValue();
        weight = weightView.getFormValue();
        user_blood_type = bloodView.getFormValue();
        edu = eduView.getFormValue();
        job = jobView.getFormValue();
        income = incomeView.getFormValue();
        body = bodyView.getFormValue();
        marriage = marriageView.getFormValue();
        house = houseView.getFormValue();
        far_love = farLoveView.getFormValue();
        intimacy = intimacyView.getFormValue();
        parents_live = parentsLiveView.getFormValue();
        want_child = wantChildView.getFormValue();
    }

    /**
     * 更新用户
     */
    private void refreshUser() {
        // On success the cached user is replaced, the fields are refilled and the baseline is
        // re-recorded, so edits made before the response arrives are overwritten.
        UserApi.getInstance().fetchUserByUid(spiceManager, new SuccessCallback<User>() {
            @Override
            public void onSuccess(User model) {
                //用户存储
                AppStore.setUser(model);
                //初始化个人数据
                initPersonData();
                //记录初始值
                recordInitData();
                // Clearing after recordInitData means the next save sends only edits made against
                // the refreshed values.
                personChangedResult.clear();
                addrChange = false;
            }

            // Errors are ignored; the form keeps the cached data and the baseline taken in
            // onCreate.
            @Override
            public void onError(int statusCode, String statusError) {
            }
        }, AppStore.getUserId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_edit);
        if (AppStore.getUser(true) == null) {
            //没有用户数据
            finish();
        }
        //细节资料判断
        isDetail = getIntent().getBooleanExtra(KEY_IS_DETAILS, false);
        //获取传递数据
        String intAgeTitle = getIntent().getStringExtra("page_title");
        //标题显示
        initHeaderView(TextUtils.isEmpty(intAgeTitle) ? getTitle().toString() : intAgeTitle, true);
        //保存按钮
        headerView.setRightText(getString(R.string.me_edit_menu_save_text), new View.OnClickListener() {
            // Each tap records the "me_edit_save" event and then calls save, whether or not
            // anything changed.
            @Override
            public void onClick(View v) {
                //统计事件
                event("me_edit_save");
                //保存操作
                save();
            }
        });
        //1.initView
        initView();
        //2.初始化个人资料数据
        initPersonData();
        //3.设置监听器
        initListener();
        //4.设置表单数据
        initDict();
        //记录用户为初始资料数据
        recordInitData();
        //从服务器刷新用户资料
        refreshUser();
        //保存操作加载对话框初始化
        initLoadingDialog();
        // initLoadingDialog must run before this line because loadingDialog is used immediately;
        // save later shows and hides this same dialog.
        loadingDialog.setMessage(getStringByIds(R.string.dialog_saving_text) + "...");
    }

    /**
     * Pairs with onStop below around spiceManager; refreshUser is already called from onCreate,
     * before this method runs.
     */
    @Override
    public void onStart() {
        //启动请求服务
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // c() is called only when b() reports true.
        if (spiceManager.b()) {
            spiceManager.c();
        }
        super.onStop();
    }

    /**
     * 表单监听
     */
    @Override
    public void onChanged(FormView formView, String formValue) {
        // Dispatches on the view id; each branch stores the new value under its server key only
        // when it differs from the baseline recorded by recordInitData. A repeated edit of the
        // same field overwrites its key, and entries stay until refreshUser clears the map.
        // Example: with baseline age "25", picking "30" stores {"age":"30"}.
        int formViewId = formView.getId();
        if (formViewId == R.id.name) {
            if (!formValue.equals(user_name)) {
                personChangedResult.put("user_name", formValue);
            }
            return;
        }
        if (formViewId == R.id.age) {
            if (!formValue.equals(age)) {
                personChangedResult.put("age", formValue);
            }
            return;
        }
        if (formViewId == R.id.sign) {
            if (!formValue.equals(sign)) {
                personChangedResult.put("sign", formValue);
            }
            return;
        }
        // Address is the only field whose change also sets addrChange.
        if (formViewId == R.id.addr) {
            if (!formValue.equals(addr)) {
                // The cached user's address is updated only after the save succeeds, and
                // addrChange makes checkResultAndFinish call fetchByCode after a successful save.
                personChangedResult.put("addr", formValue);
                //记录地址变动
                addrChange = true;
            }
            return;
        }
        if (formViewId == R.id.location) {
            if (!formValue.equals(location)) {
                personChangedResult.put("location", formValue);
            }
            return;
        }
        if (formViewId == R.id.height) {
            if (!formValue.equals(height)) {
                personChangedResult.put("height", formValue);
            }
            return;
        }
        if (formViewId == R.id.weight) {
            if (!formValue.equals(weight)) {
                personChangedResult.put("weight", formValue);
            }
            return;
        }
        if (formViewId == R.id.user_blood_type) {
            if (!formValue.equals(user_blood_type)) {
                personChangedResult.put("user_blood_type", formValue);
            }
            return;
        }
        if (formViewId == R.id.edu) {
            if (!formValue.equals(edu)) {
                personChangedResult.put("edu", formValue);
            }
            return;
        }
        if (formViewId == R.id.job) {
            if (!formValue.equals(job)) {
                personChangedResult.put("job", formValue);
            }
            return;
        }
        if (formViewId == R.id.income) {
            if (!formValue.equals(income)) {
                personChangedResult.put("income", formValue);
            }
            return;
        }
        if (formViewId == R.id.body) {
            if (!formValue.equals(body)) {
                personChangedResult.put("body", formValue);
            }
            return;
        }
        if (formViewId == R.id.marriage) {
            if (!formValue.equals(marriage)) {
                personChangedResult.put("marriage", formValue);
            }
            return;
        }
        if (formViewId == R.id.house) {
            if (!formValue.equals(house)) {
                personChangedResult.put("house", formValue);
            }
            return;
        }
        if (formViewId == R.id.far_love) {
            if (!formValue.equals(far_love)) {
                personChangedResult.put("far_love", formValue);
            }
            return;
        }
        if (formViewId == R.id.intimacy) {
            if (!formValue.equals(intimacy)) {
                personChangedResult.put("intimacy", formValue);
            }
            return;
        }
        if (formViewId == R.id.parents_live) {
            if (!formValue.equals(parents_live)) {
                personChangedResult.put("parents_live", formValue);
            }
            return;
        }
        // Last branch; a view id matching none of the branches is ignored.
        if (formViewId == R.id.want_child) {
            if (!formValue.equals(want_child)) {
                personChangedResult.put("want_child", formValue);
            }
            return;
        }
    }

}
