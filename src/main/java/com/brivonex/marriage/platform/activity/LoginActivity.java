/*
 * Logs the user in with an account name and password, and keeps a device-local list of accounts
 * that have logged in as a drop-down under the name field. On open, the last login id and stored
 * login password are filled in. Picking a listed account fills the password from af.a with that
 * account name. login checks the fields and hands them to UserApi. On success it saves the account
 * to the Account table, posts FinishRegistEvent, opens the main activity and finishes. Every
 * request goes through spiceManager, which onStart and onStop bracket.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.af;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.FinishRegistEvent;
import com.brivonex.marriage.platform.model.Account;
import com.brivonex.marriage.platform.model.Login;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Log-in with an id or account name and a password. The accounts used on this device drop down
 * under the name field; each one keeps its password hash in the preferences under its own name.
 */
public class LoginActivity extends ExtendBaseActivity {

    private c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    EditText userNameView;
    EditText passwordView;
    View accountImageView;
    ListView accountListView;
    /**
     * Backs the drop-down: loadAccounts refills it from the database, and the item click handler
     * reads it by position, so it must stay in step with what the adapter shows.
     */
    List<Account> accounts = new ArrayList<>();
    BaseAdapter accountAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initHeaderView(getString(R.string.title_activity_login), true);
        initLoadingDialog();

        userNameView = ap.a(this, R.id.user_name);
        passwordView = ap.a(this, R.id.user_password);
        accountImageView = ap.a(this, R.id.account_imgv);
        accountListView = ap.a(this, R.id.account_lisv);

        // the last login comes back filled in; its password is the stored hash, which login sends as is
        if (!TextUtils.isEmpty(AppStore.getLoginId())) {
            userNameView.setText(AppStore.getLoginId());
            // Done only when a login id is stored; without one both fields start empty.
            passwordView.setText(AppStore.getLoginPassword());
        }

        // The delete listener is set anew on every getView call with that position's item, so a
        // reused row view never deletes the account it showed before.
        accountAdapter = com.jayfeng.lesscode.core.c_2.a(this, accounts, R.layout.account_list_item, new h<Account>() {
            @Override
            public View getView(int i, View view, m helper, final Account item) {
                TextView accountView = (TextView) helper.a(view, R.id.account);
                accountView.setText(item.getAccount());
                helper.a(view, R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAccount(item);
                    }
                });
                return view;
            }
        });
        accountListView.setAdapter(accountAdapter);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Account account = accounts.get(position);
                userNameView.setText(account.getAccount());
                // The password comes from af.a with the picked name and an empty string, and the
                // list closes after a pick.
                passwordView.setText(af.a(LoginActivity.this, account.getAccount(), ""));
                accountListView.setVisibility(View.GONE);
            }
        });

        accountImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle: an open list closes, and a closed one is reloaded from the
                // database first and opens only if at least one account is saved, so an empty list
                // never shows.
                if (accountListView.getVisibility() == View.VISIBLE) {
                    accountListView.setVisibility(View.GONE);
                } else {
                    loadAccounts();
                    accountListView.setVisibility(accounts.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });

        ap.a(this, R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        ap.a(this, R.id.forget_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findPassword();
            }
        });
        // this screen is opened over the registration screen
        ap.a(this, R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event("login_regist");
                finish();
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

    /**
     * Clears before adding, so repeated opens never duplicate rows; rows with a null account are
     * left out, and the highest id comes first, so the most recently inserted account is on top.
     */
    final void loadAccounts() {
        accounts.clear();
        accounts.addAll(DataSupport.where("account is not null").order("id desc").find(Account.class));
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * Forgets the account and its stored password.
     */
    final void deleteAccount(Account account) {
        // Deletes by name, so every row carrying that account goes, not only the tapped one; the
        // list is then reloaded and hidden if nothing is left.
        DataSupport.deleteAll(Account.class, "account = ?", account.getAccount());
        af.a(this, account.getAccount());
        loadAccounts();
        if (accounts.size() == 0) {
            accountListView.setVisibility(View.GONE);
        }
    }

    final void login() {
        // Final because the success callback saves it later; it is the trimmed text at submit
        // time, so editing the field while the request runs does not change what is saved.
        final String account = userNameView.getText().toString().trim();
        // Trimmed as well, so leading or trailing spaces never reach UserApi.
        String password = passwordView.getText().toString().trim();
        if (account.length() == 0) {
            toast(getString(R.string.account_please_write_account_text));
            return;
        }
        if (password.length() == 0) {
            toast(getString(R.string.account_please_write_password_text));
            return;
        }
        event("login_submit");
        showLoadingDialog(getString(R.string.dialog_loading_text));
        // UserApi.login hashes a typed password with s.a; a stored hash goes as it is
        UserApi.getInstance().login(spiceManager, new SuccessCallback<Login>() {
            @Override
            public void onSuccess(Login login) {
                cancelLoadingDialog();
                event("login_result", "result", "success");
                // Saved only after a successful login, so a failed attempt never adds an account
                // to the drop-down.
                saveAccount(account);
                b.a.a.c_2.a().c(new FinishRegistEvent());
                Intent intent = new Intent();
                // The main activity is named through a string resource and started by class name,
                // so this screen has no compile-time link to that class.
                intent.setClassName(getPackageName(), getString(R.string.class_main_activity));
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorString) {
                cancelLoadingDialog();
                event("login_result", "result", "failure");
                // 1 carries the server's message, for example a wrong password
                errorToast(errorCode, errorString);
            }
        }, account, password);
    }

    /**
     * Inserts a row only when none has this name, and selecting just the id keeps the check small.
     * A name already saved keeps its old id, so logging in again does not move it to the top of
     * the list.
     */
    private void saveAccount(String name) {
        List<Account> found = DataSupport.select("id").where("account = ?", name).find(Account.class);
        if (found == null || found.size() == 0) {
            Account account = new Account();
            account.setAccount(name);
            account.save();
        }
    }

    final void findPassword() {
        String account = userNameView.getText().toString().trim();
        // A name is required; nothing is sent for an empty field.
        if (account.length() == 0) {
            toast(getString(R.string.account_please_write_account_text));
            return;
        }
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        request.setUrl(UrlBuilder.getFindUserPwdUrl(account));
        spiceManager.a(request, new com.h.a.a.e.b.c_2<StringJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                toast(getString(R.string.load_data_faiture));
            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                // The server's message is shown whether or not the request worked, with no
                // checkResponse call; an empty message shows nothing at all.
                if (!TextUtils.isEmpty(stringJson.getMessage())) {
                    toast(stringJson.getMessage());
                }
            }
        });
    }
}
