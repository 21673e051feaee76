/*
 * Shows one web page in a WebView: startH5 puts the URL into the intent, and onCreate loads it
 * with JavaScript and DOM storage turned on. Each title the page reports is copied into the
 * toolbar.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.utils.IntentUtils;

/**
 * H5 页面。Shows a web page (a banner's link) in a WebView; the toolbar shows the page's title.
 */
public class WebViewActivity extends BaseActivity {

    private static final String KEY_URL = "key_intent_h5_url";

    private WebView webView;

    /**
     * A null context starts nothing; a null url opens an empty page, because onCreate loads only a
     * non-null URL.
     */
    public static void startH5(Context context, String url) {
        if (context == null) return;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Each title received replaces the toolbar title, and a null title shows as blank.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setToolbarTitle(title == null ? "" : title);
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView with the page; webView is null only if onCreate never reached
        // findViewById.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
