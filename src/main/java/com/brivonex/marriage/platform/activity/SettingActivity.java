/*
 * Hosts the settings screen: init wires each settings row to onClick, which logs an analytics
 * event and then opens a screen, clears the cache, checks for updates or logs out. Update checks
 * go through spiceManager, which is started in onStart and conditionally stopped in onStop, so
 * requests are only issued while the activity is started. Every long-running action brings up the
 * loading dialog and dismisses it in its result callback. A hidden debug section is revealed by
 * rapid taps on the header when AppConfig.debugMode is set, and its rows run a separate update
 * check against apiHost plus "latest.json" or open DebugUserActivity.
 */
package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.a_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ak;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.LogoutEvent;
import com.brivonex.marriage.platform.message.MessageSender;
import com.brivonex.marriage.platform.model.Update;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.util.CacheUtil;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.DebugUpdateJson;
import com.brivonex.marriage.platform.webservices.json.UpdateListJson;
import com.brivonex.marriage.platform.widget.CommonDialog;
import com.brivonex.marriage.platform.widget.UpdateDialog;
import com.brivonex.marriage.platform.widget.form.OnToggleListener;
import com.brivonex.marriage.platform.widget.form.ToggleButton;

import java.util.List;

public class SettingActivity extends ExtendBaseActivity implements View.OnClickListener {

    private RelativeLayout accountContainer;
    private RelativeLayout aboutContainer;
    private RelativeLayout versionContainer;
    private RelativeLayout userguideContainer;
    private RelativeLayout phoneContainer;
    private RelativeLayout clearContainer;
    private RelativeLayout shere_container;
    private ToggleButton sound;
    private RelativeLayout feedbackContainer;
    private View replyContainer;
    private View replyDividerView;

    private Button submitBtn;

    View debugContainer;

    private RelativeLayout debugVersionContainer;
    private RelativeLayout debugUserContainer;

    /**
     * Both update checks send their requests through this field, so it must be started by onStart
     * before any row that triggers a request is tapped.
     */
    private c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    /**
     * Run length of quick header taps; a tap more than 500 ms after the previous one resets it to
     * 0.
     */
    int headerClickCount = 0;
    /**
     * Time of the last header tap in milliseconds; 0 only before the first tap, which is how the
     * first tap is recognised.
     */
    long headerClickTime = 0;

    /**
     * Debug-only update check: the fetched vercode, vername, download and log are handed to ak.a,
     * and only a false result leads to the "already latest" toast.
     */
    private void debugCheckUpdate() {

        showLoadingDialog(getString(R.string.update_check_text));

        JsonRequest<DebugUpdateJson> request = new JsonRequest<>(DebugUpdateJson.class);
        request.setUrl(UrlBuilder.apiHost + "latest.json");

        spiceManager.a(request, new com.h.a.a.e.b.c_2<DebugUpdateJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                cancelLoadingDialog();
                aj.a(getApplicationContext(), getString(R.string.update_check_failure));
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(DebugUpdateJson updateJson) {
                cancelLoadingDialog();
                // When ak.a returns true, this callback does nothing more.
                boolean alreadyNew = ak.a(SettingActivity.this, updateJson.getVercode(), updateJson.getVername(), updateJson.getDownload(), updateJson.getLog());
                if(!alreadyNew) {
                    toast(getStringByIds(R.string.update_already_latest_version));
                }
            }
        });
    }

    private void gotoDebugUserInfo() {
        startActivity(new Intent(this, DebugUserActivity.class));
    }

    private void init() {

        debugContainer = ap.a(this, R.id.debug_container);

        accountContainer = (RelativeLayout) ap.a(this, R.id.account_container);
        aboutContainer = (RelativeLayout) ap.a(this, R.id.about_container);
        versionContainer = (RelativeLayout) ap.a(this, R.id.version_container);
        userguideContainer = (RelativeLayout) ap.a(this, R.id.userguide_container);
        phoneContainer = (RelativeLayout) ap.a(this, R.id.phone_container);
        clearContainer = (RelativeLayout) ap.a(this, R.id.clear_container);
        feedbackContainer = (RelativeLayout) ap.a(this, R.id.feedback_container);
        debugVersionContainer = (RelativeLayout) ap.a(this, R.id.debug_version_container);
        debugUserContainer = (RelativeLayout) ap.a(this, R.id.debug_user_container);
        
        shere_container = (RelativeLayout) ap.a(this, R.id.shere_container);
        sound = (ToggleButton) ap.a(this, R.id.sound);
        replyContainer = ap.a(this, R.id.reply_container);
        replyDividerView = ap.a(this, R.id.reply_divider);

        submitBtn = (Button) ap.a(this, R.id.submit);

        shere_container.setOnClickListener(this);
        accountContainer.setOnClickListener(this);
        aboutContainer.setOnClickListener(this);
        versionContainer.setOnClickListener(this);
        debugVersionContainer.setOnClickListener(this);
        debugUserContainer.setOnClickListener(this);

        phoneContainer.setOnClickListener(this);
        clearContainer.setOnClickListener(this);
        feedbackContainer.setOnClickListener(this);
        replyContainer.setOnClickListener(this);

        submitBtn.setOnClickListener(this);
        userguideContainer.setOnClickListener(this);

        // more than six quick taps on the header show the debug options
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the very first tap the timestamp is seeded here, so the gap below is about 0
                // and the tap counts as 1.
                if(headerClickTime == 0) {
                    headerClickTime = System.currentTimeMillis();
                }

                // Example: seven taps each within 500 ms of the last, starting fresh, take the
                // count from 1 to 7, which passes the > 6 test; after a pause the first tap only
                // resets to 0, so eight quick taps are needed then.
                long clickSpace = System.currentTimeMillis() - headerClickTime;
                if(clickSpace > 500) {
                    headerClickCount = 0;
                } else {
                    headerClickCount++;
                }

                // Updated on every tap, so the 500 ms window is measured between consecutive taps,
                // not from the first one; once past 6, each further quick tap fires the branch
                // again.
                headerClickTime = System.currentTimeMillis();
                if(headerClickCount > 6) {

                    if(AppConfig.debugMode) {
                        debugContainer.setVisibility(View.VISIBLE);
                    } else {

                        a_2.a()
                                .a(true, "debug")
                                .b();

                        // Outside debug mode the taps only show the default channel and source
                        // joined by an underscore.
                        toast(AppConfig.defaultChannel + "_" + AppConfig.defaultSource);
                    }
                }
            }
        });

        // A stored "1" means sound is on; any other value shows the toggle off.
        if(AppStore.getSoundSetting().equals("1")) {
            sound.toggleOn();
        } else {
            sound.toggleOff();
        }
        sound.setOnToggleChanged(new OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                // The new state is recorded as "true" or "false" before it is saved, and it is
                // stored as the same "1"/"0" strings read above.
                event("me_setting_item_voice", "result", "" + on);
                if(on) {
                    AppStore.setSoundSetting("1");
                } else {
                    AppStore.setSoundSetting("0");
                }
            }
        });

        // The auto-reply row is shown only when a user is present and getSex2 is not "1"; its
        // divider follows so no stray line is left behind.
        if(AppStore.getUser(true) == null || "1".equals(AppStore.getSex2())) {
            replyContainer.setVisibility(View.GONE);
            replyDividerView.setVisibility(View.GONE);
        } else {
            replyContainer.setVisibility(View.VISIBLE);
            replyDividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing runs on a new background thread so the UI thread is not blocked, and the result is
     * posted back with runOnUiThread because the dialog and toast must be touched on the UI
     * thread.
     */
    public void clearCache() {
        showLoadingDialog(getString(R.string.cache_clearing));
        new Thread() {
            @Override
            public void run() {
                super.run();
                final boolean cleared = CacheUtil.clearAllCache(getApplicationContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadingDialog();
                        if(cleared) {
                            toast(getString(R.string.cache_clear_success));
                        } else {
                            toast(getString(R.string.cache_clear_failure));
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Kept in a field so the anonymous button listeners can dismiss the same dialog instance.
     */
    CommonDialog dialog;
    /**
     * Builds the logout confirmation; the cancel-side button carries the logout and the
     * confirm-side button only closes the dialog, matching the texts set on each.
     */
    public void exitToLogin() {

        dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.dialog_exit_login_text));
        dialog.setContent("妈妈说要相信真爱，确定要退出该账号？");
        dialog.setCancelText("退出");
        dialog.setConfirmText("再考虑下");

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logout path: the LogoutEvent is posted first, then the real teardown waits 2000
                // ms on a Handler created here on the UI thread while the loading dialog stays up.
                event("me_setting_exit_result", "result", "confirm");

                dialog.dismiss();
                showLoadingDialog(getString(R.string.dialog_exit_account_ing_text) + "..");
                b.a.a.c_2.a().c(new LogoutEvent());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // User data is cleared and MessageSender disconnected before the next
                        // screen starts; the class name comes from a string resource and the extra
                        // login=true goes with it, then finish removes settings from the back
                        // stack.
                        AppStore.clearUserData(SettingActivity.this);
                        MessageSender.disconnect();
                        cancelLoadingDialog();
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(),  getString(R.string.class_regist_activity));
                        intent.putExtra("login", true);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Records the "cancel" result only through the dialog's cancel callback, which is separate
        // from the two button listeners above.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                event("me_setting_exit_result", "result", "cancel");
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; each user-facing branch logs its own event name
        // before acting, while the two debug rows log nothing.
        int id = v.getId();
        if(id == R.id.account_container) {

            event("me_setting_item_account");

            startActivity(new Intent(this, AccountActivity.class));
        } else if(id == R.id.about_container) {

            event("me_setting_item_about");

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", UrlBuilder.getAboutUrl());
            startActivity(intent);

        } else if(id == R.id.userguide_container) {

            event("me_setting_item_userguide");

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", UrlBuilder.getUserGuideUrl());
            startActivity(intent);

        } else if(id == R.id.phone_container) {

            event("me_setting_item_phone");

            // a bound phone is shown on the account screen, an unbound one is bound here
            if(AppStore.getUser(true) == null || !"1".equals(AppStore.getUser(true).getPhone_pass())) {

                Intent intent = new Intent(this, CertificationPhoneActivity.class);
                intent.putExtra("title", getStringByIds(R.string.setting_phone_title));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AccountActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        } else if(id == R.id.version_container) {
            event("me_setting_item_update");
            requestUpdateData();
        } else if(id == R.id.clear_container) {
            event("me_setting_item_cache");
            clearCache();
        } else if(id == R.id.shere_container) {
            // The share row only logs its event and takes no further action.
            event("me_setting_item_share");
        } else if(id == R.id.feedback_container) {

            event("me_setting_item_feedback");

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", UrlBuilder.getFeedbackUrl());
            startActivity(intent);

        } else if(id == R.id.reply_container) {

            event("me_setting_item_reply");

            startActivity(new Intent(this, SettingReplyActivity.class));
        } else if(id == R.id.debug_version_container) {
            debugCheckUpdate();
        } else if(id == R.id.debug_user_container) {
            gotoDebugUserInfo();
        } else if(id == R.id.submit) {
            event("me_setting_exit");
            exitToLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs last because its listeners use headerView and the loading dialog, which the
        // two calls before it set up.
        setContentView(R.layout.activity_setting);

        initHeaderView(getTitle().toString(), true);
        initLoadingDialog();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Called before super.onStart so spiceManager is started as soon as the activity starts.
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // c() is called only when b() returns true, and before super.onStop.
        if(spiceManager.b()) {
            spiceManager.c();
        }
        super.onStop();
    }

    /**
     * Production update check: the request goes to getCheckUpdateConfigUrl, and a dialog is shown
     * only when the reply has code 200, a non-empty list, and ak.a returns true for the first
     * entry's version code.
     */
    public void requestUpdateData() {

        showLoadingDialog(getString(R.string.update_checking) + "...");

        JsonRequest<UpdateListJson> request = new JsonRequest<>(UpdateListJson.class);
        request.setUrl(UrlBuilder.getCheckUpdateConfigUrl());

        spiceManager.a(request, new com.h.a.a.e.b.c_2<UpdateListJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                spiceException.printStackTrace();
                toast(getStringByIds(R.string.update_check_failure));
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(UpdateListJson json) {

                cancelLoadingDialog();

                // Any code other than 200 is shown as a check failure, the same as a network
                // error.
                if(200 == json.getCode()) {

                    // A null or empty list is treated as "already latest", not as a failure.
                    List<Update> updateList = UrlBuilder.getListData(json);
                    if(updateList == null || updateList.size() == 0) {
                        toast(getStringByIds(R.string.update_already_latest_version));
                        return;
                    }
                    // Only the first entry of the list is used.
                    Update matchedUpdate = updateList.get(0);

                    // getVersioncode must be a decimal integer string; Integer.parseInt throws
                    // NumberFormatException otherwise.
                    final int vercode = Integer.parseInt(matchedUpdate.getVersioncode());
                    final String download = matchedUpdate.getPath();
                    String logtext = matchedUpdate.getIntro();
                    // Only an upgrade value of exactly "1" forces the upgrade; null or anything
                    // else leaves it optional.
                    boolean isForceUpgrade = "1".equals(matchedUpdate.getUpgrade());

                    boolean isNew = ak.a(vercode);
                    if(isNew) {
                        final UpdateDialog updateDialog = new UpdateDialog(SettingActivity.this);
                        updateDialog.setTitleText(getStringByIds(R.string.update_check_find_new_version));
                        updateDialog.setLogText(logtext);

                        // Forced upgrade: outside touches and the cancel button are disabled, so
                        // the dialog can only be left through confirm or the back key handled
                        // below.
                        if(isForceUpgrade) {
                            updateDialog.setCanceledOnTouchOutside(false);
                            updateDialog.hideCancel();
                            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    boolean result = false;
                                    // The back key on ACTION_DOWN is passed to the activity's
                                    // onBackPressed and returning true consumes it, so the dialog
                                    // itself is not cancelled; other keys and the matching
                                    // ACTION_UP return false.
                                    if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                                        SettingActivity.this.onBackPressed();
                                        result = true;
                                    }
                                    return result;
                                }
                            });
                        }

                        updateDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                event("me_setting_update_confirm");

                                // The download path captured above is passed to ak.a before the
                                // start message and the dismiss.
                                ak.a(SettingActivity.this, download);
                                aj.a(SettingActivity.this, getStringByIds(R.string.update_check_start_download));
                                updateDialog.dismiss();

                            }
                        });

                        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                event("me_setting_update_cancel");
                            }
                        });

                        updateDialog.show();

                    } else {
                        toast(getStringByIds(R.string.update_already_latest_version));
                    }
                } else {
                    toast(getStringByIds(R.string.update_check_failure));
                }
            }
        });
    }
}
