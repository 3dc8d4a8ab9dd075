/*
 * Shared base for the registration question pages, supplying avatar tables, a numbered progress
 * strip and the final submit step. Subclasses call initPageNum and initTitleAvatar while building
 * a page, then submitUserInfo when the user finishes or skips. submitUserInfo sends the collected
 * answers through UserApi, and on either outcome calls gotoMain. gotoMain passes a
 * FinishRegistEvent to c_2.a().c, opens the main activity and closes this one.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.a.a.c_2;

import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.event.FinishRegistEvent;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.RegisterBoy;
import com.brivonex.marriage.platform.model.RegisterBoyQaModel;

import java.util.HashMap;
import java.util.Map;

public class BaseRegistAcitivity extends ExtendBaseActivity {

    /**
     * Boy avatars, picked by question index modulo the array length.
     */
    protected int[] imgBoy = new int[]{R.mipmap.avatar_2, R.mipmap.avatar_4, R.mipmap.avatar_6};

    /**
     * Girl avatars, used by initTitleAvatar when AppStore.getSex2() is "1".
     */
    protected int[] imgGril = new int[]{R.mipmap.avatar_1, R.mipmap.avatar_3, R.mipmap.avatar_5};


    /**
     * The main activity is found by the class name held in resources and gets the extra "main" =
     * 1; finish() drops this page from the back stack.
     */
    protected void gotoMain() {
        c_2.a().c(new FinishRegistEvent());
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), getString(R.string.class_main_activity));
        intent.putExtra("main", 1);
        startActivity(intent);
        finish();
    }

    /**
     * The container is emptied first, so calling this again never duplicates views. Only the
     * circle whose 1-based number equals retryCount is enabled, larger and in the pressed colour;
     * lines go between neighbours, none after the last. Example: retryCount 2 and pendingCount 3
     * give 1 — [2] — 3. A retryCount outside 1..pendingCount highlights nothing, and a
     * pendingCount of 0 leaves the container empty.
     */
    protected void initPageNum(LinearLayout container, int retryCount, int pendingCount) {
        container.removeAllViews();
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(p.a(30f), p.a(2f));

        LinearLayout.LayoutParams selectNumParams = new LinearLayout.LayoutParams(p.a(22f), p.a(22f));
        LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(p.a(20f), p.a(20f));
        for (int i = 0; i < pendingCount; i++) {
            TextView numView = new TextView(this);
            View lineView = new View(this);
            if ((i + 1) == retryCount) {
                numView.setEnabled(true);
                numView.setLayoutParams(selectNumParams);
                numView.setTextColor(getResources().getColor(R.color.global_primary_color_pressed));
            } else {
                numView.setLayoutParams(numParams);
                numView.setEnabled(false);
                numView.setTextColor(getResources().getColor(R.color.global_primary_text_color_white));
            }

            numView.setGravity(Gravity.CENTER);
            numView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zzf_page_num_bg_selector));
            numView.setText(String.valueOf(i + 1));
            numView.setTextSize(12.0f);
            container.addView(numView);

            if (i != pendingCount - 1) {
                lineView.setLayoutParams(lineParams);
                lineView.setBackgroundColor(getResources().getColor(R.color.global_primary_color_pressed));
                container.addView(lineView);
            }
        }
    }


    /**
     * index is 1-based: (index - 1) % 3 maps 1 to 0 and 5 to 1. An index of 0 gives -1, not a
     * valid array position, so callers must pass at least 1.
     */
    protected void initTitleAvatar(ImageView imageView, int index) {
        if (AppStore.getSex2().equals("1")) {
            imageView.setImageResource(imgGril[(index - 1) % imgGril.length]);
        } else {
            imageView.setImageResource(imgBoy[(index - 1) % imgGril.length]);
        }

    }

    /**
     * Answers are copied in list order, keyed by qa_type, and the loop stops at the first empty
     * choice. Example: choices A, empty, C send only A. A non-empty nickname is added as
     * user_name.
     */
    public void submitUserInfo(RegisterBoy model, com.h.a.a.c_2 spiceManager) {
        showLoadingDialog(getResources().getString(R.string.dialog_go_mainpage_ing_text));

        HashMap<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < model.getList().size(); i++) {
            RegisterBoyQaModel boyQaModel = model.getList().get(i);
            if (TextUtils.isEmpty(boyQaModel.getChoice())) {
                break;
            } else {
                params.put(boyQaModel.getQa_type(), boyQaModel.getChoice());
            }
        }
        if (!TextUtils.isEmpty(model.getNickname())) {
            params.put("user_name", model.getNickname());
        }
        // Both callbacks close the dialog and go to the main screen, so a failed submit never
        // blocks the user.
        UserApi.getInstance().submitUserInfo(spiceManager, new SuccessCallback<OString>() {
            @Override
            public void onError(int errorCode, String t) {
                //可以不管返回结果
                cancelLoadingDialog();
                gotoMain();

            }

            @Override
            public void onSuccess(OString oString) {
                cancelLoadingDialog();
                gotoMain();

            }
        }, params);
    }
}
