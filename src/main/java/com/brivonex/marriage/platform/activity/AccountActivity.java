/*
 * Lets a signed-in user set an account name and password, open password change, or view and rebind
 * a phone, with the mode read from the intent's "type" extra in onCreate. Typed input is checked
 * locally when the field loses focus and on submit. A name that passes is then checked with the
 * server by checkData, whose reply turns the submit button on or off. A valid submission goes to
 * requestNetworkData, which stores the credentials and closes the screen on success.
 * requestUserBindkData fetches the current bind info, and when a name or phone is already bound it
 * swaps the form for a read-only row whose tap opens the matching change screen.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;
import com.jayfeng.lesscode.core.af;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.s;
import com.brivonex.marriage.platform.PlatformApplication;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.util.AccountValidator;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.UserBindJson;
import com.brivonex.marriage.platform.widget.EyeEditTexvView;

public class AccountActivity extends ExtendBaseActivity {

    ScrollView scrollView;
    EditText accountEditView;
    EyeEditTexvView passwordEditView;
    EditText rePasswordEditView;
    TextView myAccountView;
    Button submitView;

    /**
     * Warning row that checkData makes visible when the server reply rejects the typed account
     * name.
     */
    LinearLayout acountTipView;
    private TextView accountTitleView;
    private TextView moreTitleView;

    RelativeLayout passwordContainer;
    RelativeLayout rePasswordContainer;
    /**
     * Row that shows the already-bound name or phone in place of the form, in mode 3 or once a
     * user name is known; requestUserBindkData gives it its click handler.
     */
    RelativeLayout modtifyContainer;

    /**
     * Every request of this screen goes through this manager; onStart and onStop call its a, b and
     * c members around the activity's started period.
     */
    private com.h.a.a.c_2 spiceManager = new com.h.a.a.c_2(HttpClientSpiceService.class);

    // 0: set account and password, 1: open password change, 3: bound phone
    int type = 0;

    /**
     * Asks the server about user_name, with the URL built from a fixed "0" second argument, and
     * uses the reply only to toggle the tip row and the submit button. A failed request just
     * prints its stack trace, so both keep their last state.
     */
    final void checkData(String user_name) {
        JsonRequest<StringJson> jsonRequest = new JsonRequest<>(StringJson.class);
        jsonRequest.setUrl(UrlBuilder.getUserNameUrl(user_name, "0"));
        spiceManager.a(jsonRequest, new c_2<StringJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                // When UrlBuilder.checkResponse accepts the reply the name counts as usable, so
                // the tip is hidden and submit is enabled. Any other reply shows the tip and
                // disables submit until a later check passes.
                if (UrlBuilder.checkResponse(stringJson, false, true)) {
                    acountTipView.setVisibility(View.GONE);
                    submitView.setEnabled(true);
                } else {
                    acountTipView.setVisibility(View.VISIBLE);
                    submitView.setEnabled(false);
                }
            }
        });
    }

    /**
     * Binds views and sets up visibility for the mode; it reads type, so onCreate must assign type
     * from the intent before calling it.
     */
    private void initView() {
        scrollView = ap.a(this, R.id.scrollView);
        accountEditView = ap.a(this, R.id.account_edit);
        passwordEditView = ap.a(this, R.id.password_edit);
        rePasswordEditView = ap.a(this, R.id.repassword_edit);
        myAccountView = ap.a(this, R.id.myaccount_texv);

        passwordContainer = ap.a(this, R.id.password_container);
        rePasswordContainer = ap.a(this, R.id.repassword_container);
        modtifyContainer = ap.a(this, R.id.modtify_container);

        submitView = ap.a(this, R.id.submit_butn);
        acountTipView = ap.a(this, R.id.acount_tip);
        accountTitleView = ap.a(this, R.id.account_title);
        moreTitleView = ap.a(this, R.id.more_title);

        // Mode 3 shows only the bound-phone row: the inputs and the submit button are hidden, and
        // the row gets its click handler later, in requestUserBindkData.
        if (type == 3) {
            accountTitleView.setText(getResources().getString(R.string.account_already_bindphone_title));
            moreTitleView.setText(getResources().getString(R.string.account_again_bindphone_title));
            passwordContainer.setVisibility(View.GONE);
            rePasswordContainer.setVisibility(View.GONE);
            accountEditView.setVisibility(View.GONE);

            submitView.setEnabled(true);
            modtifyContainer.setVisibility(View.VISIBLE);
            submitView.setVisibility(View.GONE);
        } else {
            modtifyContainer.setVisibility(View.GONE);
        }

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In mode 0 the checks run in a fixed order and stop at the first failure, so each
                // tap shows one toast. For example, if "abc" passes
                // AccountValidator.isValidAccount, 3 < 6 shows the too-short text, and a
                // 17-character name shows the too-long text. The two password fields are compared
                // after trim.
                if (type == 0) {
                    event("me_setting_account_submit");
                    if (accountEditView.getText().toString().trim().length() == 0) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_please_write_account_text));
                    } else if (!AccountValidator.isValidAccount(accountEditView.getText().toString().trim())) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_account_rule_text));
                    } else if (accountEditView.getText().toString().trim().length() < 6) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_account_tooshort_text));
                    } else if (accountEditView.getText().toString().trim().length() > 16) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_account_toolong_text));
                    } else if (passwordEditView.getText().toString().trim().length() == 0) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_please_write_password_text));
                    } else if (passwordEditView.getText().toString().trim().length() < 6) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_password_tooshort_text));
                    } else if (passwordEditView.getText().toString().trim().length() > 16) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_password_toolong_text));
                    } else if (!passwordEditView.getText().toString().trim().equals(rePasswordEditView.getText().toString().trim())) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_password_inconsistent_text));
                    } else {
                        // Trimmed values are sent, so leading or trailing spaces never reach the
                        // request.
                        requestNetworkData(accountEditView.getText().toString().trim(),
                                passwordEditView.getText().toString().trim());
                    }
                } else if (type == 1) {
                    Intent intent = new Intent(AccountActivity.this, ModfityPasswordActivity.class);
                    startActivity(intent);
                }
            }

        });

        // Repeats the account checks when the field loses focus, giving early feedback; only a
        // name that passes all four local checks reaches checkData and the server.
        accountEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (accountEditView.getText().toString().trim().length() == 0) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_please_write_account_text));
                    } else if (!AccountValidator.isValidAccount(accountEditView.getText().toString().trim())) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_account_rule_text));
                    } else if (accountEditView.getText().toString().trim().length() < 6) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_account_tooshort_text));
                    } else if (accountEditView.getText().toString().trim().length() > 16) {
                        aj.a(AccountActivity.this,
                                getResources().getString(R.string.account_account_toolong_text));
                    } else {
                        checkData(accountEditView.getText().toString().trim());
                    }
                }
            }
        });
    }

    /**
     * The URL carries the account and s.a(password), not the typed password. A network failure and
     * a non-OK reply both log a failure event, but they show different toasts.
     */
    final void requestNetworkData(final String account, final String password) {
        JsonRequest<StringJson> jsonRequest = new JsonRequest<>(StringJson.class);
        jsonRequest.setUrl(UrlBuilder.getBindUserAccountUrl(account, s.a(password)));
        spiceManager.a(jsonRequest, new c_2<StringJson>() {

            @Override
            public void onRequestFailure(e spiceException) {
                event("me_setting_account_result", "result", "failure");
                toast(getResources().getString(R.string.account_bind_failure_text));
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                if (UrlBuilder.isResponseOk(stringJson)) {
                    event("me_setting_account_result", "result", "success");
                    aj.a(AccountActivity.this, getResources().getString(R.string.account_save_success_text));
                    // On success, s.a(password) is handed to af.a twice, keyed once by the current
                    // user id and once by the new account name. AppStore's login id is then set to
                    // the user id rather than the account name before the screen closes.
                    af.a(PlatformApplication.instance, AppStore.getUserId(), (Object) s.a(password));
                    af.a(PlatformApplication.instance, account, (Object) s.a(password));
                    AppStore.setLoginId(AppStore.getUserId());
                    AppStore.setLoginPassword(s.a(password));
                    finish();
                } else {
                    event("me_setting_account_result", "result", "failure");
                    aj.a(AccountActivity.this, getResources().getString(R.string.account_save_failure_text));
                }
            }
        });
    }

    /**
     * Fetches the user's current bindings. onCreate calls it once for modes other than 3; in mode
     * 3 every onResume calls it, so the phone is fetched again after returning from
     * CertificationPhoneActivity.
     */
    private void requestUserBindkData() {
        JsonRequest<UserBindJson> request = new JsonRequest<>(UserBindJson.class);
        request.setUrl(UrlBuilder.getUserBindInfoUrl());
        spiceManager.a(request, new c_2<UserBindJson>() {

            @Override
            public void onRequestSuccess(UserBindJson result) {
                // The scroll view is made visible in both outcomes, so the content appears once
                // this request finishes either way.
                scrollView.setVisibility(View.VISIBLE);
                if (UrlBuilder.isResponseOk(result)) {
                    event("me_setting_account_result", "result", "success");
                    if (type == 3) {
                        // The row's tap opens CertificationPhoneActivity with needCheckBindPhone
                        // set to false.
                        myAccountView.setText(result.getResult().getPhone());
                        modtifyContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(AccountActivity.this, CertificationPhoneActivity.class);
                                intent.putExtra("needCheckBindPhone", false);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // An empty or null user name means no account is set yet, so the input
                        // form stays; otherwise the form is replaced by the read-only row showing
                        // the name.
                        if (!TextUtils.isEmpty(result.getResult().getUser_name())) {
                            passwordContainer.setVisibility(View.GONE);
                            rePasswordContainer.setVisibility(View.GONE);
                            accountEditView.setVisibility(View.GONE);

                            submitView.setEnabled(true);
                            modtifyContainer.setVisibility(View.VISIBLE);
                            submitView.setVisibility(View.GONE);
                            submitView.setText(getResources().getString(R.string.account_change_password_text));
                            myAccountView.setText(result.getResult().getUser_name());
                            modtifyContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(AccountActivity.this, ModfityPasswordActivity.class);
                                    // The displayed name is passed on as the "user_name" extra.
                                    intent.putExtra("user_name", myAccountView.getText().toString());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else {
                    event("me_setting_account_result", "result", "failure");
                    aj.a(AccountActivity.this, getResources().getString(R.string.account_not_bind_phone_text));
                }
            }

            @Override
            public void onRequestFailure(e spiceException) {
                scrollView.setVisibility(View.VISIBLE);
                event("me_setting_account_result", "result", "failure");

                // Only mode 3 shows a toast on network failure; the other modes just reveal the
                // form.
                if (type == 3) {
                    toast(getResources().getString(R.string.account_bind_phone_failure_text));
                }
                spiceException.printStackTrace();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account);
        // Defaults to mode 0 when the extra is absent; it must be read before initView, which
        // branches on it.
        type = getIntent().getIntExtra("type", 0);
        initView();
        if (type == 3) {
            initHeaderView(getResources().getString(R.string.account_bind_phone_title), true);
        } else {
            initHeaderView(getResources().getString(R.string.account_account_possword_title), true);
            requestUserBindkData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mode 3 fetches here instead of in onCreate, so the fetch runs on first show and on every
        // return.
        if (type == 3) {
            requestUserBindkData();
        }
    }

    @Override
    public void onStart() {
        // Called before super.onStart; onStop calls spiceManager.c() only when spiceManager.b()
        // returns true.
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
