/*
 * Keeps one of two mutually exclusive reply checkboxes ticked and stores the choice under
 * AppStore.replySettingKey as CHECK_TYPE_ALL (0) or CHECK_TYPE_CONDITION (1). defaultCheckbox
 * restores the stored value before any listener is attached, so restoring does not write or show a
 * dialog. After that, ticking either box unticks the other, stores its constant and runs
 * mockLoadingDialog.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jayfeng.lesscode.core.af;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;

public class SettingReplyActivity extends ExtendBaseActivity {

    private View replyAllContainer;
    private View replyConditionContainer;
    CheckBox replyAllView;
    CheckBox replyConditionView;

    private static final int CHECK_TYPE_ALL = 0;
    private static final int CHECK_TYPE_CONDITION = 1;

    /**
     * A stored 0 ticks "all"; any other value ticks "condition".
     */
    private void defaultCheckbox() {

        int status = CHECK_TYPE_ALL;
        try {
            status = af.a(this, AppStore.replySettingKey, 0);
        } catch (Exception e) {
            // unreadable stored value: drop it and fall back to the default
            af.a(this, AppStore.replySettingKey);
        }
        if(status == CHECK_TYPE_ALL) {
            replyAllView.setChecked(true);
            replyConditionView.setChecked(false);
        } else {
            replyAllView.setChecked(false);
            replyConditionView.setChecked(true);
        }
    }

    /**
     * Shows the loading dialog for 1500 ms on a main-thread Handler, then hides it and shows a
     * completion toast; no other work runs in between.
     */
    final void mockLoadingDialog() {
        showLoadingDialog("正在设置");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                toast("设置完成");
            }
        }, 1500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_reply);
        
        initHeaderView(getTitle().toString(), true);
        initLoadingDialog();

        replyAllContainer = ap.a(this, R.id.reply_all_container);
        replyConditionContainer = ap.a(this, R.id.reply_condition_container);
        replyAllView = (CheckBox) ap.a(this, R.id.reply_all_checkbox);
        replyConditionView = (CheckBox) ap.a(this, R.id.reply_condition_checkbox);

        defaultCheckbox();
        replyAllContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap can only tick its box, never untick it; the checked-change listener
                // then does the rest.
                if(!replyAllView.isChecked()) {
                    replyAllView.setChecked(true);
                }
            }
        });
        replyConditionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!replyConditionView.isChecked()) {
                    replyConditionView.setChecked(true);
                }
            }
        });
        replyAllView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the ticked box acts: unticking the other makes the other's listener run
                // with false and return at once, so the two never bounce back and forth.
                if(isChecked) {
                    replyConditionView.setChecked(false);
                    // The (Object) cast makes the call resolve to the af.a overload that takes an
                    // Object, not the int form used when reading the value.
                    af.a(SettingReplyActivity.this, AppStore.replySettingKey, (Object) CHECK_TYPE_ALL);

                    mockLoadingDialog();
                }
            }
        });
        replyConditionView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    replyAllView.setChecked(false);
                    af.a(SettingReplyActivity.this, AppStore.replySettingKey, (Object) CHECK_TYPE_CONDITION);

                    mockLoadingDialog();
                }
            }
        });
    }
}
