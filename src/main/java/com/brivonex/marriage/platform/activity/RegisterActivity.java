/*
 * Registration screen where the user picks a sex and an age between 18 and 70. On submit, it asks
 * UserApi to register them. RegisterRegistCallback stores the new account and then loads
 * questions. RegisterQaCallback then opens the boy or girl follow-up screen depending on
 * currentSex. Sex, age and spiceManager are package-visible so these helper classes can read them.
 * If a token already exists or the intent asks for login, onCreate also starts the login screen.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.event.FinishRegistEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.wheel.WheelView;
import com.brivonex.marriage.platform.widget.wheel.adapters.ArrayWheelAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class RegisterActivity extends ExtendBaseActivity {

    private WheelView ageWheelView;
    private TextView userProtocolPrefixView;
    private TextView userProtocolView;

    /**
     * Package-visible so both callbacks can reuse it. onStart calls a(this), and onStop calls c()
     * when b() is true.
     */
    c_2 spiceManager = new c_2(HttpClientSpiceService.class);


    private ArrayList<String> arrlist = new ArrayList<String>();// 滚轮显示的item


    private Button submitBtn;
    Button sexManBtn;
    Button sexWomanBtn;
    /**
     * "" means no sex chosen yet; the man button sets "1" and the woman button sets "0".
     */
    String currentSex = "";
    /**
     * Overwritten from the wheel on each submit.
     */
    private int currentAge = 25;


    /**
     * Calls the JavaBean getter for fieldName: for example, "income" calls getIncome(). Any
     * failure returns null, including a null or empty name, a null object, no such method, or an
     * exception inside the getter.
     */
    Object getFieldValueByName(String fieldName, Object o) {
        Object value = null;
        Method method = null;
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            method = o.getClass().getMethod(getter);
            value = method.invoke(o);
        } catch (Exception e) {
            value = null;
        }
        return value;
    }


    private void initCustomHeaderView() {
        initHeaderView("注册", false);
        headerView.setTitleColor(getResources().getColor(R.color.global_primary_text_color));
        // Alpha 0, so the header background is fully transparent.
        int bgColor = Color.argb(0, 255, 255, 255);
        headerView.setBgColor(bgColor);
        headerView.setMode(0);
        headerView.setRightText("登录", new RegisterLoginClickListener(this));
        headerView.getRightTextView().setTextColor(getResources().getColor(R.color.global_primary_text_color));
    }


    void regist() {
        // Registration waits until one of the sex buttons has been tapped.
        if ("".equals(currentSex)) {
            Toast toast = Toast.makeText(this, "请选择性别！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, -100);
            toast.show();
        } else {
            // Wheel index 0 is 18, so index 7 gives 25, and the last index, 52, gives 70.
            currentAge = ageWheelView.getCurrentItem() + 18;
            showLoadingDialog("正在注册");
            UserApi.getInstance().register(spiceManager,
                    new RegisterRegistCallback(this), currentSex, currentAge);
        }
    }

    void toastSexTip() {
        Toast toast = Toast.makeText(this, "性别设定之后将不可修改！", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, -100);
        toast.show();
    }


    public boolean isNetworkConnected() {
        boolean flag = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Returns isAvailable() of the active network. With no active network, it passes a fixed
        // message to aj.a and returns false.
        if (mNetworkInfo != null) {
            flag = mNetworkInfo.isAvailable();
        } else {
            aj.a(this, "\u54a6\uff1f\uff1f\uff1f\u65ad\u7f51\u4e86\uff0c\u4e0d\u80fd\u6109\u5feb\u5730\u52fe\u642d\u4e86");
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isLogin = getIntent().getBooleanExtra("login", false);
        // The layout is still built after the login screen is started, because onCreate carries
        // on.
        if (!TextUtils.isEmpty(AppStore.getToken()) || isLogin) {
            Intent intent = new Intent();
            String clazz = getString(R.string.class_login_activity);
            intent.setClassName(getPackageName(), clazz);
            startActivity(intent);
        }

        setContentView(R.layout.activity_register);
        initCustomHeaderView();
        initLoadingDialog();

        ageWheelView = ap.a(this, R.id.age_wheel);
        sexManBtn = ap.a(this, R.id.sex_man);
        sexWomanBtn = ap.a(this, R.id.sex_woman);
        submitBtn = ap.a(this, R.id.submit);
        userProtocolPrefixView = ap.a(this, R.id.user_protocol_prefix);
        userProtocolView = ap.a(this, R.id.user_protocol);

        ImageView userProtocolIconView = ap.a(this, R.id.user_protocol_icon);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_sign_protocol);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.global_primary_drawable_color_normal);
        drawable = q.a(drawable, colorStateList);
        userProtocolIconView.setImageDrawable(drawable);


        // 53 entries, from "18岁" to "70岁"; the wheel index plus 18 is the age.
        for (int i = 18; i <= 70; i++) {
            arrlist.add(String.valueOf(i) + "岁");
        }

        ageWheelView.setDrawCenter(false);
        ageWheelView.setHighlightCurrent(true);
        ageWheelView.setVisibleItems(3);
        ageWheelView.setTextColor(0xff424242);
        ageWheelView.setAlphaTextColor(0x88424242);
        ageWheelView.setTextSize(18);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(RegisterActivity.this, arrlist.toArray(new String[arrlist.size()]));
        ageWheelView.setViewAdapter(adapter);
        // Index 7 is 25, matching currentAge's starting value.
        ageWheelView.setCurrentItem(7);

        submitBtn.setOnClickListener(new RegisterSubmitClickListener(this));

        sexManBtn.setOnClickListener(new RegisterManClickListener(this));
        sexWomanBtn.setOnClickListener(new RegisterWomanClickListener(this));

        userProtocolPrefixView.setText(String.format(getString(R.string.register_user_protocol_prefix_text), getString(R.string.app_name)));
        userProtocolView.setOnClickListener(new RegisterProtocolClickListener(this));

        // Paired with b(this) in onDestroy.
        b.a.a.c_2.a().a(this);
    }


    @Override
    protected void onDestroy() {
        b.a.a.c_2.a().b(this);
        super.onDestroy();
    }

    /**
     * Closes registration when a FinishRegistEvent is passed here.
     */
    public void onEvent(FinishRegistEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Paired with the guarded c() in onStop, so it is set up again on each start.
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
