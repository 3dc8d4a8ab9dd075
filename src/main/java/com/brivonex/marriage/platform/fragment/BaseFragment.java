/*
 * Gives fragments shared helpers for a blocking loading dialog, a pull-to-refresh list header,
 * toast messages, analytics events and string lookup. The dialog and the header are created lazily
 * by their init methods. The show and cancel methods do nothing while loadingDialog is null, so
 * subclasses must call initLoadingDialog first. When the fragment is destroyed, it is passed to
 * the application helper's watch method after the framework teardown.
 */
package com.brivonex.marriage.platform.fragment;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.jayfeng.lesscode.core.aj;
import com.brivonex.marriage.platform.PlatformApplication;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.Analytics;
import com.brivonex.marriage.platform.widget.ListPullHeader;
import com.brivonex.marriage.platform.widget.LoadingDialog;

public class BaseFragment extends Fragment {
    protected ListPullHeader listViewPullHeader; // 下拉刷新View
    protected LoadingDialog loadingDialog; // 加载框

    protected void cancelLoadingDialog() {
        // Checking isShowing first means a dialog that is already hidden, or was never created, is
        // skipped.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    protected void errorToast(int errorType, String errorText) {
        // A type of 1 shows the caller's own text and 2 shows the generic load-failure string. Any
        // other value shows nothing.
        if (errorType == 1) {
            toast(errorText);
        } else if (errorType == 2) {
            toast(getStringByIds(R.string.load_data_faiture));
        }
    }

    protected void event(String s) {
        Analytics.trackEvent(getActivity(), s);
    }

    protected void event(String s, String k, String v) {
        Analytics.trackEventWithParam(getActivity(), s, k, v);
    }

    // 获取string, ids由R.string 生成
    protected String getStringByIds(int... ids) {
        // Resources are joined in argument order with no separator, so ids for "A" and "B" give
        // "AB". Passing no ids yields an empty result.
        StringBuffer s = new StringBuffer();
        int[] idArray = ids;
        int count = ids.length;

        for (int index = 0; index < count; ++index) {
            int i = idArray[index];
            s.append(this.getString(i));
        }

        return s.toString();
    }

    protected void initListViewPullHeader() {
        if (listViewPullHeader == null) listViewPullHeader = new ListPullHeader(getActivity());
    }

    protected void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            // Back presses and outside touches cannot close the dialog, so it stays up until code
            // dismisses it, as cancelLoadingDialog does.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlatformApplication.getAppHelper(getActivity()).watch(this);
    }

    protected void showLoadingDialog() {
        // Calling this twice shows the dialog only once, and a null dialog is skipped.
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
    }

    protected void showLoadingDialog(String message) {
        // The message is set even when the dialog is already open, so this call can also update
        // the text of a visible dialog.
        if (loadingDialog != null) loadingDialog.setMessage(message);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void toast(String content) {
        aj.a(getActivity(), content);
    }

    protected void toastCenter(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        // The short toast is placed in the centre of the screen with no offset.
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
