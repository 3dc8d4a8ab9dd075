/*
 * One page of a multi-step registration questionnaire: it reads a serialized RegisterBoy from the
 * "model" extra, shows the question at the model's index and renders one button per answer option.
 * Tapping an option stores the choice, then either reopens this same page for the next question
 * or, after the last one, submits (sex2 "1") or moves on to RegisterAudioActivity.
 * AppStore.retryCount and pendingCount are shared counters behind the header title, the progress
 * strip and the protocol notice, and each forward step increments retryCount. The header's skip
 * text and the back key both end the flow through submitUserInfo.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.q;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.StatusService;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.RegisterBoy;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;

import java.util.List;

public class BoyRegisterActivity extends BaseRegistAcitivity {

    /**
     * Travels between pages through the intent; its index marks which question this page shows.
     */
    RegisterBoy model;

    /**
     * Copy of the model's index taken in initView and read later by the click handlers.
     */
    int currentIndex;

    private LinearLayout layout;

    private RoundedImageView imageView;

    private TextView titleQuestion;

    private TextView userProtocolView;
    private TextView userProtocolPrefixView;

    private List<String> list;

    private LinearLayout pageNumContainer;
    private LinearLayout user_protocol_content;

    /**
     * Used both for the fetchByToken call in onStart and for submitUserInfo.
     */
    c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    /**
     * The button layout depends on AppConfig.enableTestMode; only the normal layout gets a 1-pixel
     * divider before every button after the first.
     */
    private void initChoices() {
        LinearLayout.LayoutParams lineParams = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Button choiceButton;
                if (AppConfig.enableTestMode) {
                    choiceButton = (Button) LayoutInflater.from(this)
                            .inflate(R.layout.zzf_widget_register_choice_button, layout, false);
                } else {
                    choiceButton = (Button) LayoutInflater.from(this)
                            .inflate(R.layout.widget_register_choice_button, layout, false);
                    if (i != 0) {
                        View line = new View(this);
                        line.setBackgroundColor(getResources().getColor(R.color.global_item_divider_color));
                        line.setLayoutParams(lineParams);
                        layout.addView(line);
                    }
                }
                choiceButton.setText(list.get(i));
                layout.addView(choiceButton);

                choiceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button's label is stored as the answer, so the model holds the
                        // displayed text rather than a position.
                        model.getList().get(currentIndex).setChoice(choiceButton.getText().toString());
                        // Example: with 3 questions, indexes 0 and 1 open a new page; index 2 is
                        // the last and takes the else branch.
                        if (currentIndex + 1 < model.getList().size()) {
                            model.setIndex(currentIndex + 1);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", model);
                            intent.putExtras(bundle);
                            // The next page is this same activity, opened by its class name from
                            // resources with the advanced model, and the current page finishes so
                            // the back stack stays one page deep.
                            intent.setClassName(getPackageName(), getString(R.string.class_regist_boy_activity));
                            startActivity(intent);
                            AppStore.retryCount++;
                            finish();
                        } else {

                            // Users whose sex2 is "1" skip the audio step and submit here.
                            if ("1".equals(AppStore.getSex2())) {
                                submitUserInfo(model,spiceManager);
                            } else {
                                Intent intent = new Intent(BoyRegisterActivity.this, RegisterAudioActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", model);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                AppStore.retryCount++;
                                finish();
                            }
                        }
                    }
                });
            }
        }
    }

    private void initView() {
        initLoadingDialog();
        // Precondition: the starting intent carries a RegisterBoy under "model" whose index lies
        // within its question list.
        model = (RegisterBoy) getIntent().getSerializableExtra("model");

        if (AppConfig.enableTestMode) {
            setContentView(R.layout.zzf_girl_register_guide2);
            pageNumContainer = (LinearLayout) ap.a(this, R.id.page_num_container);
            // Test mode alone shows the numbered progress strip.
            initPageNum(pageNumContainer, AppStore.retryCount, AppStore.pendingCount);

        } else {
            setContentView(R.layout.activity_boy_register);
        }

        // Example: retryCount 2 and pendingCount 5 put "2/5" after the title text.
        initHeaderView(getString(R.string.register_perfect_data_text) + AppStore.retryCount + "/" + AppStore.pendingCount, false);

        headerView.setRightText(getString(R.string.register_skip_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUserInfo(model,spiceManager);
            }
        });
        imageView = (RoundedImageView) ap.a(this, R.id.imageView);
        userProtocolPrefixView = (TextView) ap.a(this, R.id.user_protocol_prefix);
        userProtocolView = (TextView) ap.a(this, R.id.user_protocol);
        userProtocolPrefixView.setText(String.format(getString(R.string.register_user_protocol_prefix_text), getString(R.string.app_name)));
        userProtocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BoyRegisterActivity.this, WebViewActivity.class);
                intent.putExtra("url", UrlBuilder.getProtocolUrl());
                startActivity(intent);
            }
        });


        titleQuestion = (TextView) ap.a(this, R.id.register_boy_question_title);
        layout = (LinearLayout) ap.a(this, R.id.register_boy_layout);
        user_protocol_content= (LinearLayout) ap.a(this,R.id.user_protocol_content);

        currentIndex = model.getIndex();
        // The option labels for this question become the buttons built in initChoices.
        list = model.getList().get(currentIndex).getList();
        titleQuestion.setText(model.getList().get(currentIndex).getTitle());
        shouldShowProtocol();
        // The avatar set follows the nickname rather than sex: an empty nickname picks from
        // imgGril. The index is 0-based here, so index 0 shows the first avatar.
        if (TextUtils.isEmpty(model.getNickname())) {
            imageView.setImageResource(imgGril[(model.getIndex()) % imgGril.length]);
        } else {
            imageView.setImageResource(imgBoy[(model.getIndex()) % imgBoy.length]);
        }

        ImageView signView = (ImageView) ap.a(this, R.id.user_protocol_icon);
        signView.setImageDrawable(q.a(getResources().getDrawable(R.mipmap.ic_sign_protocol), getResources().getColorStateList(R.color.global_primary_drawable_color_normal)));

        initChoices();
    }

    /**
     * 仅当当前用户性别为 "1" 且处于第一页时显示用户协议
     */
    private void shouldShowProtocol(){
        // A null current user hides the notice as well.
        if(AppStore.getCurrentUser()!=null&&"1".equals(AppStore.getCurrentUser().getSex())){
            if(AppStore.retryCount==1){
                user_protocol_content.setVisibility(View.VISIBLE);
            }else {
                user_protocol_content.setVisibility(View.GONE);
            }
        }else {
            user_protocol_content.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppStore.getUser(true) == null) {
            finish();
        }
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back submits whatever has been answered so far, and the key is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitUserInfo(model,spiceManager);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onStart() {
        // spiceManager is given this activity before it is used; fetchByToken is called with "8"
        // on every start.
        spiceManager.a(this);
        StatusService.getInstance().fetchByToken(spiceManager, "8");
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.b()) {
            spiceManager.c();
        }
        super.onStop();
    }
}
