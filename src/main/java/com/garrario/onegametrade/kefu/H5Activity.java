/*
 * Shows the web page named by the launching intent's url extra in a WebView with JavaScript and
 * DOM storage turned on, titled by the title extra. ToActivity packs url, title and showTitle into
 * that intent. initView sets up the WebView, initData hides the title bar when asked, and loadData
 * starts loading the url. Back steps through the page's history before it closes the screen.
 */
package com.garrario.onegametrade.kefu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.lifecycle.BasePresenter;

/** Shows a web page; with showTitle false the page fills the screen without the title bar. */
public class H5Activity extends BaseTitleActivity<BasePresenter> {
    private WebView webView;

    public static void ToActivity(Context context, String url, String title) {
        ToActivity(context, url, title, true);
    }

    public static void ToActivity(Context context, String url, String title, boolean showTitle) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.yhjy_activity_h5;
    }

    @Override
    protected BasePresenter getPersenter() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // The default true means an intent without the extra keeps the title bar.
        if (!getIntent().getBooleanExtra("showTitle", true)) {
            findViewById(R.id.layout_title).setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
        // loadSuccess runs as soon as loadUrl returns, because loadUrl only starts the load and
        // does not wait for the page to finish.
        loadSuccess();
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
