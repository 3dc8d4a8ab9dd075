/*
 * Base screen class that gives subclasses shared helpers: a header bound from R.id.header, a
 * loading dialog created on request, toasts, and analytics events sent through Analytics and
 * MobclickAgent.
 */
package com.brivonex.marriage.platform.activity;

import android.support.v7.a.s;
import android.view.Gravity;
import android.widget.Toast;

import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.Analytics;
import com.brivonex.marriage.platform.widget.HeaderView;
import com.brivonex.marriage.platform.widget.ListPullHeader;
import com.brivonex.marriage.platform.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends s {
    protected HeaderView headerView;
    protected ListPullHeader listViewPullHeader;
    protected LoadingDialog loadingDialog;

    protected void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Same as cancelLoadingDialog; both do nothing when the dialog was never created or is not
     * showing.
     */
    protected void hideLoadingDialog() {
        cancelLoadingDialog();
    }

    /**
     * Type 1 shows msg as given, type 2 ignores msg and shows the generic load-failure text, and
     * any other type shows nothing.
     */
    protected void errorToast(int type, String msg) {
        if (type == 1) {
            toast(msg);
        } else if (type == 2) {
            toast(getString(R.string.load_data_faiture));
        }
    }

    /**
     * Like the two-argument form, except that type 2 shows the caller's default text.
     */
    protected void errorToast(int type, String msg, String msgDefaultVal) {
        if (type == 1) {
            toast(msg);
        } else if (type == 2) {
            toast(msgDefaultVal);
        }
    }

    protected void event(String event) {
        Analytics.trackEvent(this, event);
    }

    protected void event(String event, String key, String value) {
        Analytics.trackEventWithParam(this, event, key, value);
    }

    /**
     * Returns 0 here; subclasses may override it.
     */
    protected int getLayoutResource() {
        return 0;
    }

    /**
     * Joins the strings in argument order with no separator, so passing no ids gives an empty
     * string.
     */
    protected String getStringByIds(int... strIds) {
        StringBuffer sb = new StringBuffer();
        for (int strId : strIds) {
            sb.append(getString(strId));
        }
        return sb.toString();
    }

    protected void initHeaderView(int title, boolean isBack) {
        initHeaderView(getString(title), isBack);
    }

    /**
     * Both overloads look up R.id.header, so they work only after setContentView has set a layout
     * that contains it.
     */
    protected void initHeaderView(String title) {
        headerView = ap.a(this, R.id.header);
        headerView.setTitle(title);
    }

    protected void initHeaderView(String title, boolean isBack) {
        headerView = ap.a(this, R.id.header);
        headerView.setTitle(title);
        headerView.setLeftVisible(isBack);
    }

    /**
     * Creates the pull header once; later calls keep the same instance.
     */
    protected void initListViewPullHeader() {
        if (listViewPullHeader == null) {
            listViewPullHeader = new ListPullHeader(this);
        }

    }

    /**
     * Repeat calls keep the first dialog, and touches outside it never close it.
     */
    protected void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Unlike the message overload, this one does not check isFinishing.
     */
    protected void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void showLoadingDialog(String msg) {
        if (loadingDialog != null) {
            // The message is updated even when the dialog is already showing, and show is skipped
            // while the activity is finishing.
            loadingDialog.setMessage(msg);
        }

        if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void toast(String str) {
        aj.a(this, str);
    }

    protected void toastCenter(String str) {
        // Centered variant of toast, built directly with Toast instead of going through aj.a.
        Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
