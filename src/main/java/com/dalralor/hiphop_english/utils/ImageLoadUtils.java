package com.dalralor.hiphop_english.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 工具类，Glide 图片加载
 */
public class ImageLoadUtils {

    public static void loadImg(Context context, String url, ImageView view) {
        if (!canLoad(context, view)) return;
        Glide.with(context).load(url).into(view);
    }

    /**
     * A round (circle-cropped) head portrait.
     */
    public static void loadRoundHeaderImg(Context context, String url, ImageView view) {
        if (!canLoad(context, view)) return;
        Glide.with(context).load(url).circleCrop().into(view);
    }

    /**
     * A centre-cropped image with rounded corners.
     */
    public static void loadRoundImg(Context context, String url, ImageView view) {
        if (!canLoad(context, view)) return;
        Glide.with(context).load(url).transform(new GlideRoundTransform()).into(view);
    }

    /**
     * Glide refuses a destroyed Activity, which a late network reply can hand in.
     */
    private static boolean canLoad(Context context, ImageView view) {
        if (context == null || view == null) return false;
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
