/*
 * Hosts one WebView whose client shows the loading dialog from each page start to its finish, and
 * whose chrome client pushes each non-empty page title into the header. onCreate builds the header
 * and loading dialog before the WebView, because the callbacks use both. onDestroy closes the
 * dialog and destroys the WebView.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;

/**
 * Shows the page given in the "url" extra. The header takes the page's title, and back walks the
 * page history before it closes the screen.
 */
public class WebViewActivity extends ExtendBaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The activity's own title stays in the header until the page reports a non-empty one.
        initHeaderView(getTitle().toString(), true);
        initLoadingDialog();

        webView = ap.a(this, R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // links open inside this screen, so back can return to the page before
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start shows the dialog again, including links followed inside the
                // view.
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                cancelLoadingDialog();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    headerView.setTitle(title);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        // An absent or empty url closes the screen at once. The WebView is already built by then,
        // so onDestroy still destroys it.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed first because onPageStarted may have left the dialog showing when the screen goes
        // away.
        cancelLoadingDialog();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
