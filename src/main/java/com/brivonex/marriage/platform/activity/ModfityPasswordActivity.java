/*
 * Lets the user change the password. The commit button checks the old password and the new one
 * with its repeat, then changePassword sends both as s.a values in one request. On success the new
 * s.a value is written with af.a under the login id, and also under the passed account name when
 * there is one. AppStore's login password is replaced too, and the screen closes. Any failure
 * keeps the screen open with the server's message or a fixed one.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.af;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.s;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;

/**
 * Changes the password: the old one, then the new one twice, each 6 to 16 characters. Both go to the
 * server as s.a hashes, and the new hash replaces the stored login password. The "user_name" extra,
 * when given, is the account name shown at the top.
 */
public class ModfityPasswordActivity extends ExtendBaseActivity {

    private c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    View accountContainer;
    TextView myAccountView;
    EditText oldPasswordEditView;
    EditText passwordEditView;
    EditText rePasswordEditView;
    /**
     * Null or empty when no extra was passed; the account row is then hidden and changePassword
     * skips the second af.a call.
     */
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modtify_password);
        initHeaderView(getString(R.string.title_activity_modfity_possword), true);
        initLoadingDialog();

        accountContainer = ap.a(this, R.id.account_container);
        myAccountView = ap.a(this, R.id.myaccount_texv);
        oldPasswordEditView = ap.a(this, R.id.oldpassword_edit);
        passwordEditView = ap.a(this, R.id.password_edit);
        rePasswordEditView = ap.a(this, R.id.repassword_edit);

        userName = getIntent().getStringExtra("user_name");
        if (TextUtils.isEmpty(userName)) {
            accountContainer.setVisibility(View.GONE);
        } else {
            myAccountView.setText(userName);
        }

        ap.a(this, R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldPasswordEditView.getText().toString().trim();
                String password = passwordEditView.getText().toString().trim();
                // Checks run in order and stop at the first failure: old password empty, under 6
                // or over 16, then the same three for the new one, then the repeat. For example,
                // an old password of 5 characters stops at the too-short message even if the new
                // ones also differ.
                if (oldPassword.length() == 0) {
                    toast(getString(R.string.account_please_write_password_text));
                } else if (oldPassword.length() < 6) {
                    toast(getString(R.string.account_old_password_tooshort_text));
                } else if (oldPassword.length() > 16) {
                    toast(getString(R.string.account_old_password_toolong_text));
                } else if (password.length() == 0) {
                    toast(getString(R.string.account_please_write_password_text));
                } else if (password.length() < 6) {
                    toast(getString(R.string.account_password_tooshort_text));
                } else if (password.length() > 16) {
                    toast(getString(R.string.account_password_toolong_text));
                } else if (!password.equals(rePasswordEditView.getText().toString().trim())) {
                    toast(getString(R.string.account_password_inconsistent_text));
                } else {
                    changePassword(oldPassword, password);
                }
            }
        });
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

    final void changePassword(String oldPassword, String password) {
        // Computed once and kept final so the success callback writes exactly the value that was
        // sent.
        final String newHash = s.a(password);
        showLoadingDialog(getString(R.string.dialog_submiting_text));
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        // The old password is checked here only by length; whether it is right is decided by the
        // server's response.
        request.setUrl(UrlBuilder.getAlterUserPwdUrl(newHash, s.a(oldPassword)));
        spiceManager.a(request, new com.h.a.a.e.b.c_2<StringJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                cancelLoadingDialog();
                event("me_setting_password_result", "result", "failure");
                // A network failure leaves every stored value as it was and only shows the fixed
                // text.
                toast(getString(R.string.modtify__change_password_faiture_text));
            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                cancelLoadingDialog();
                if (UrlBuilder.checkResponse(stringJson, false, true)) {
                    event("me_setting_password_result", "result", "success");
                    // the next log-in, and the account list of the log-in screen, use the new hash
                    af.a(ModfityPasswordActivity.this, AppStore.getLoginId(), (Object) newHash);
                    // Written a second time under the passed account name, so both keys hold the
                    // new value when that name differs from the login id.
                    if (!TextUtils.isEmpty(userName)) {
                        af.a(ModfityPasswordActivity.this, userName, (Object) newHash);
                    }
                    // The log-in screen fills its password field from this value, so the next
                    // automatic fill uses the new one.
                    AppStore.setLoginPassword(newHash);
                    toast(getString(R.string.modtify__change_password_success_text));
                    finish();
                } else {
                    event("me_setting_password_result", "result", "failure");
                    // A rejection with no message falls back to the fixed failure text.
                    toast(TextUtils.isEmpty(stringJson.getMessage())
                            ? getString(R.string.modtify__change_password_faiture_text) : stringJson.getMessage());
                }
            }
        });
    }
}
