package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.event.LogoutEvent;
import com.brivonex.marriage.platform.event.UpdateRank;
import com.brivonex.marriage.platform.event.UpdateUnreadEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.fragment.TabHomeFragment;
import com.brivonex.marriage.platform.fragment.TabMeFragment;
import com.brivonex.marriage.platform.fragment.TabMessageFragment;
import com.brivonex.marriage.platform.fragment.TabNoticeFragment;
import com.brivonex.marriage.platform.fragment.TabRankFragment;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.store.AlbumBatchUploader;
import com.brivonex.marriage.platform.store.OnAlbumUploadListener;
import com.brivonex.marriage.platform.widget.BadgeView;
import com.brivonex.marriage.platform.widget.emoji.EmojiManager;
import com.brivonex.marriage.platform.widget.emoji.OfflineEmojiZipService;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The main screen: four tabs (home, messages, discover, me) over one fragment container. It also
 * keeps the chat socket alive while it lives and shows the unread count on the message tab.
 */
public class MainActivity extends ExtendBaseActivity implements CompoundButton.OnCheckedChangeListener {

    // must match the button order in tabButtons
    public static final int TAB_HOME = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_DISCOVER = 2;
    public static final int TAB_ME = 3;

    private static final int AVATAR_REQUEST_CODE = 7856;
    // MessageSender.keepAlive drops a socket silent for 45 s, so ping well inside that
    private static final long KEEP_ALIVE_PERIOD = 20000;
    private static final long EXIT_INTERVAL = 2000;

    private c_2 spiceManager = new c_2(HttpClientSpiceService.class);
    private RadioButton[] tabButtons;
    private Fragment[] fragments = new Fragment[4];
    private int currentTab = -1;
    private BadgeView badgeView;
    private long lastBackTime = 0;

    private Handler handler = new Handler();
    private Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            MessageSender.keepAlive();
            handler.postDelayed(this, KEEP_ALIVE_PERIOD);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initLoadingDialog();
        spiceManager.a(this);
        // the lists' gates read the privileges the server grants this user
        UserApi.getInstance().fetchUserPower(spiceManager, (SuccessCallback<UserPower>) null);

        tabButtons = new RadioButton[]{
                (RadioButton) ap.a(this, R.id.tab_home_btn),
                (RadioButton) ap.a(this, R.id.tab_message_btn),
                (RadioButton) ap.a(this, R.id.tab_discover_btn),
                (RadioButton) ap.a(this, R.id.tab_me_btn)};
        for (RadioButton button : tabButtons) {
            button.setOnCheckedChangeListener(this);
        }

        FrameLayout badgeContainer = ap.a(this, R.id.tab_message_badgeview_container);
        badgeView = new BadgeView(this);
        badgeView.setTextSize(11);
        badgeView.setVisibility(View.GONE);
        badgeContainer.addView(badgeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                p.a(18f), Gravity.RIGHT | Gravity.TOP));

        b.a.a.c_2.a().a(this);

        MessageSender.connect();
        handler.postDelayed(keepAliveTask, KEEP_ALIVE_PERIOD);

        // the chat's emoji package is fetched once, while the cache has none
        if (!EmojiManager.hasEmojiPackage(this)) {
            startService(new Intent(this, OfflineEmojiZipService.class));
        }

        selectTab(getIntent().getBooleanExtra("to_conversation", false) ? TAB_MESSAGE : TAB_HOME);

        // a user who has just registered first sees the recommended users
        if (getIntent().getIntExtra("main", 0) == 1) {
            startActivity(new Intent(this, RecommendActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnread();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(keepAliveTask);
        b.a.a.c_2.a().b(this);
        if (spiceManager.b()) {
            spiceManager.c();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        for (int i = 0; i < tabButtons.length; i++) {
            if (tabButtons[i] == buttonView) {
                showFragment(i);
            }
        }
    }

    final void selectTab(int tab) {
        if (tabButtons[tab].isChecked()) {
            showFragment(tab);
        } else {
            tabButtons[tab].setChecked(true);
        }
    }

    /**
     * Each tab's fragment is made on first use and then only hidden and shown again.
     */
    private void showFragment(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().a();
        if (currentTab >= 0) {
            transaction.a(fragments[currentTab]);
        }
        if (fragments[tab] == null) {
            fragments[tab] = createFragment(tab);
            transaction.a(R.id.fragments, fragments[tab], "tab" + tab);
        } else {
            transaction.b(fragments[tab]);
        }
        transaction.a();
        currentTab = tab;
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_MESSAGE:
                return new TabMessageFragment();
            case TAB_DISCOVER:
                // the personals board replaces the ranks in the "notice" mode
                if ("notice".equals(AppConfig.defaultMode)) {
                    return new TabNoticeFragment();
                }
                return new TabRankFragment();
            case TAB_ME:
                return new TabMeFragment();
            default:
                return new TabHomeFragment();
        }
    }

    final void refreshUnread() {
        int unread = 0;
        List<Conversation> conversations = DataSupport.where("me_user_id = ?", AppStore.getUserId())
                .find(Conversation.class);
        for (Conversation conversation : conversations) {
            unread += conversation.getUnread_count();
        }
        if (unread > 0) {
            badgeView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            toast(getString(R.string.exit_app_message));
        } else {
            MessageSender.disconnect();
            finish();
        }
    }

    /**
     * The me tab starts the avatar picker on this activity, so its result arrives here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != AVATAR_REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> selectedPaths = data.getStringArrayListExtra("select_result");
        if (selectedPaths == null || selectedPaths.size() == 0) {
            return;
        }
        showLoadingDialog(getString(R.string.dialog_uploading_head_text));
        AlbumBatchUploader.upload(spiceManager, selectedPaths.get(0), new OnAlbumUploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpdate(float percent) {
            }

            @Override
            public void onSuccess() {
                cancelLoadingDialog();
                b.a.a.c_2.a().c(new UpdateUserEvent());
            }

            @Override
            public void onFail(String error) {
                cancelLoadingDialog();
                toastCenter(TextUtils.isEmpty(error) ? getString(R.string.toast_upload_avatar_failure_text) : error);
            }
        }, true);
    }

    public void onEvent(LogoutEvent event) {
        finish();
    }

    /**
     * A boost on the rank screen brings the ranks to the front.
     */
    public void onEvent(final UpdateRank event) {
        if (event.getTag() != -1) {
            boolean made = fragments[TAB_DISCOVER] == null;
            selectTab(TAB_DISCOVER);
            if (made) {
                // the rank tab made just now missed this event: hand it on once the tab is there
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        b.a.a.c_2.a().c(event);
                    }
                });
            }
        }
    }

    public void onEvent(Message message) {
        refreshUnread();
    }

    public void onEvent(UpdateUnreadEvent event) {
        refreshUnread();
    }
}
