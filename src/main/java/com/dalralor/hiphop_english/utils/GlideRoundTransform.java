/*
 * Glide BitmapTransformation that center-crops the image to the requested size and then redraws it
 * as a rounded rectangle. The crop passes through a BitmapShader into an ARGB_8888 bitmap taken
 * from the pool or newly created, and only the rounded area is painted. The radius is converted
 * from dp to pixels once in the constructor and also goes into the disk cache key.
 */
package com.dalralor.hiphop_english.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * The radius set by the constructor for this instance.
     */
    private float radius = 0f;

    public GlideRoundTransform() {
        // The default radius is 4 dp.
        this(4);
    }

    /**
     * @param dp 圆角半径，单位dp
     */
    public GlideRoundTransform(int dp) {
        super();
        // Uses the system display density, e.g. density 2.0 and 4 dp give an 8 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the bitmap outWidth by outHeight, so roundCrop rounds the corners
        // of the final size.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        //给对象分配空间
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // A pool miss yields null here, so a fresh bitmap of the same size is created.
        if (result == null) {
            //创建图片对象
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        //生成画布
        Canvas canvas = new Canvas(result);
        //生成画笔
        Paint paint = new Paint();
        // With the result the same size as the source, the CLAMP shader maps source pixels one to
        // one.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        //去除锯齿
        paint.setAntiAlias(true);
        //指定绘制区域
        RectF rectf = new RectF(0, 0, source.getWidth(), source.getHeight());
        //绘制
        canvas.drawRoundRect(rectf, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is part of the key, so transforms with different radii are cached separately.
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }
}
