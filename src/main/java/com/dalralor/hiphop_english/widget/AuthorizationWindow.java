/*
 * Builds and shows a modal consent dialog sized to 80% of the screen width and 70% of its height.
 * The dialog has a body text and a tips line whose two clickable spans open web pages in an
 * external viewer. The constructor measures the screen before it builds the dialog, because
 * initDialog applies the windowWidth and windowHeight that initSize computes. Button clicks go to
 * the OnDialogListener given at construction, and only the confirm path dismisses the dialog.
 * Callers construct the object and then call show.
 */
package com.dalralor.hiphop_english.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.utils.DisplayMetricsUtils;

/**
 * Description: 授权弹框
 */

public class AuthorizationWindow {

    /**
     * Inflated once in initDialog; initAuthorizationView looks up its children, so it must run
     * after inflation.
     */
    private View authorizationView;
    private Dialog dialog;
    private Window window;

    /**
     * Must be non-null, because both button handlers call it without a check.
     */
    private OnDialogListener listener;

    private final Context context;
    private DisplayMetrics metrics;
    private int screenWidthPixels;
    private int screenHeightPixels;
    private int windowWidth;
    private int windowHeight;


    private LayoutInflater inflater;
    private String textContent;

    /**
     * Receives the two button outcomes: onCancel fires while the dialog stays open, and onConfirm
     * fires just before it is dismissed.
     */
    public interface OnDialogListener {
        void onCancel();
        void onConfirm();
    }

    /**
     * An Activity is required because the inflater comes from getLayoutInflater and the span
     * clicks call startActivity on it. initSize must run before initDialog, since the window size
     * depends on it.
     */
    public AuthorizationWindow(Activity context, OnDialogListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = context.getLayoutInflater();
        initSize();
        initDialog();
    }

    private void initSize() {
        metrics = DisplayMetricsUtils.displayMetrics(context);
        screenWidthPixels = metrics.widthPixels;
        screenHeightPixels = metrics.heightPixels;
        // Example: a 1080x2340 screen gives a 864 by 1638 pixel dialog after rounding.
        windowWidth = Math.round(screenWidthPixels * 0.8f);
        windowHeight = Math.round(screenHeightPixels * 0.7f);
    }


    private void initDialog() {
        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        // Inflated with no parent, so the root's layout params are ignored; the final size is set
        // later by window.setLayout.
        authorizationView = inflater.inflate(R.layout.authoriztion_window, null);
        dialog.setContentView(authorizationView);
        initAuthorizationView();
        // Both are disabled, so neither the back key nor an outside touch closes the dialog; only
        // the confirm button dismisses it here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(windowWidth, windowHeight);
        }
    }

    private void initAuthorizationView() {
        TextView tvContent = authorizationView.findViewById(R.id.tvContent);
        tvContent.setText("感谢您信任并使用嘻哈英语。\n" +
                "我们将依据《嘻哈英语用户协议》及《嘻哈英语隐私政策》来帮助您了解我们在收集、使用、存储" +
                "和共享您个人信息的情况以及您享有的相关权利。\n" +
                "在您使用嘻哈英语服务时,我们将收集您的设备信息、操作日志及浏览记录等信息。\n" +
                "您可通过阅读完整的《嘻哈英语用户协议》和《嘻哈英语隐私政策》来了解详细信息。");

        TextView tvTips = authorizationView.findViewById(R.id.tvTips);
        setSpannableText(tvTips);

        TextView tvNoConfirm = authorizationView.findViewById(R.id.tvNoConfirm);
        TextView tvConfirm = authorizationView.findViewById(R.id.tvConfirm);
        // Cancel only notifies; the dialog stays showing unless the listener closes it or its
        // activity.
        tvNoConfirm.setOnClickListener(view -> listener.onCancel());
        // The listener runs before dismiss, so it sees the dialog still showing.
        tvConfirm.setOnClickListener(v -> {
            listener.onConfirm();
            dialog.dismiss();
        });
    }

    /**
     * Loads the tips string resource and marks two four-character ranges as links. Each range
     * opens its own page through an ACTION_VIEW intent.
     */
    private void setSpannableText(TextView tvTips) {
        String text = context.getResources().getString(R.string.authorization_tips);
        SpannableString sp = new SpannableString(text);
        ClickableSpan clickableSpan1 = new PrimaryClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Uri uri = Uri.parse("http://app.example:8082/use/");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        };
        ClickableSpan clickableSpan2 = new PrimaryClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Uri uri = Uri.parse("http://app.example:8082/privacy/");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        };
        // Each span starts at the first occurrence of its character in the resource text and
        // covers four characters. If a character is absent, indexOf returns -1 and setSpan throws,
        // so the string must contain both characters with at least three characters after each.
        int idx1 = text.indexOf("用");
        int idx2 = text.indexOf("隐");
        sp.setSpan(clickableSpan1, idx1, idx1 + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(clickableSpan2, idx2, idx2 + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTips.setText(sp);
        // Without LinkMovementMethod the TextView would not deliver touches to the ClickableSpans.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void show(){
        dialog.show();
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    /**
     * Overrides updateDrawState without calling super, so the link text gets a fixed color and no
     * underline or theme link color.
     */
    abstract static class PrimaryClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#70baeb"));
        }
    }
}
