/*
 * Shows a fixed agreement notice in a WebView created in code and used as the whole content view.
 * The notice is stored as an HTML fragment, wrapped into a full page in onCreate, and loaded as an
 * inline string rather than from a URL.
 */
package com.dalralor.hiphop_english.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 用户隐私协议，服务协议
 */
public class WebAct extends Activity {

    WebView webView;

    /**
     * Body fragment only: paragraphs with inline styles and two anchor links. onCreate adds the
     * surrounding html, head and body tags.
     */
    String data = "<p style=\"margin-top: 0px; margin-bottom: 0px; text-rendering: optimizelegibility; font-feature-settings: &quot;kern&quot;; font-kerning: normal; color: rgb(51, 51, 51); font-family: ArialMT, Arial; font-size: 14px; white-space: normal;\">亲爱的用户，感谢您选择示例平台！</p><p style=\"margin-top: 0px; margin-bottom: 0px; text-rendering: optimizelegibility; font-feature-settings: &quot;kern&quot;; font-kerning: normal; color: rgb(51, 51, 51); font-family: ArialMT, Arial; font-size: 14px; white-space: normal;\">我们非常重视您的个人信息和隐私保护。为了更好保障您的个人权益，在您使用我们的产品前，<span style=\"font-family: Arial-BoldMT, &quot;Arial Bold&quot;, Arial; font-weight: 700;\">请务必审慎阅读《</span><a href=\"https://app.example/api/more/getServiceAgree\" target=\"_self\"><span style=\"font-family: Arial-BoldMT, &quot;Arial Bold&quot;, Arial; font-weight: 700; color: rgb(255, 0, 0);\">示例平台会员服务协议</span></a><span style=\"font-family: Arial-BoldMT, &quot;Arial Bold&quot;, Arial; font-weight: 700;\">》与《</span><a href=\"https://app.example/api/more/getServiceAgree\" target=\"_self\"><span style=\"font-family: Arial-BoldMT, &quot;Arial Bold&quot;, Arial; font-weight: 700; color: rgb(255, 0, 0);\">隐私政策</span></a><span style=\"font-family: Arial-BoldMT, &quot;Arial Bold&quot;, Arial; font-weight: 700;\">》内所有条款。</span></p><p style=\"margin-top: 0px; margin-bottom: 0px; text-rendering: optimizelegibility; font-feature-settings: &quot;kern&quot;; font-kerning: normal; color: rgb(51, 51, 51); font-family: ArialMT, Arial; font-size: 14px; white-space: normal;\">如果对以上协议有任何疑问，可以通过人工客服或发邮件至privacy@app.example与我们联系。<span style=\"font-family: Arial-BoldMT, &quot;Arial Bold&quot;, Arial; font-weight: 700;\">您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容</span>。</p><p style=\"margin-top: 0px; margin-bottom: 0px; text-rendering: optimizelegibility; font-feature-settings: &quot;kern&quot;; font-kerning: normal; color: rgb(51, 51, 51); font-family: ArialMT, Arial; font-size: 14px; white-space: normal;\">如您同意以上内容，请点击“同意并继续”，开始使用我们的产品与服务！</p>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout file is used; the WebView fills the activity.
        webView = new WebView(this);
        setContentView(webView);

        // Turns on JavaScript, file access and built-in zoom controls before the content is
        // loaded.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);

        // The wrapper declares UTF-8, removes link underlines and zeroes the body margin and
        // padding. It reassigns the field, so the field holds the full page afterwards.
        data = "<html><head>" +
                "<style type=\"text/css\">a {text-decoration: none}</style>" +
                "<meta charset=\"UTF-8\"></head><body style='margin:0;padding:0'>"
                + data + "</body></html>";
        // With a null base URL the page has no origin to resolve relative links against, so only
        // absolute links work. The utf-8 argument matches the charset declared in the wrapper.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
}
