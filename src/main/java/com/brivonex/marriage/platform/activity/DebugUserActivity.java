/*
 * Builds a plain-text dump of the current session, build settings and server addresses and shows
 * it in one text view.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppConfig;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.model.User;

/**
 * Debug screen, reached from the hidden settings row: shows the session of the current user and the
 * servers the app talks to.
 */
public class DebugUserActivity extends ExtendBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_user);
        initHeaderView(getString(R.string.title_activity_debug_user), true);

        // getUser(false) may return null, so the name and sex lines are added only when a user is
        // stored, while the id, login id and token lines are always written.
        User user = AppStore.getUser(false);
        StringBuilder sb = new StringBuilder();
        sb.append("user id: ").append(AppStore.getUserId()).append('\n');
        sb.append("login id: ").append(AppStore.getLoginId()).append('\n');
        sb.append("token: ").append(AppStore.getToken()).append('\n');
        if (user != null) {
            sb.append("name: ").append(user.getUser_name()).append('\n');
            sb.append("sex: ").append(user.getSex()).append('\n');
        }
        sb.append("version: ").append(AppConfig.versionName).append(" (").append(AppConfig.versionCode).append(")\n");
        sb.append("channel: ").append(AppConfig.defaultChannel).append('\n');
        sb.append("api: ").append(UrlBuilder.apiHost).append('\n');
        sb.append("im: ").append(UrlBuilder.imSocketUrl).append('\n');

        TextView contentView = ap.a(this, R.id.content);
        contentView.setText(sb.toString());
    }
}
