/*
 * A SeekBar that draws a rounded blue pill holding the "current/total" time text, and the pill
 * moves with the progress. onDraw lets the seek bar draw itself first, then measures the text,
 * places the pill from the progress fraction and paints the background and text on top. The time
 * setters only store strings and request a redraw through postInvalidate. getCurrentTime turns the
 * stored current time back into seconds.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * #70BAEB
 */

public class ProgressView2 extends AppCompatSeekBar {

    /**
     * Fill paint for the pill background; mPaint is the white text paint.
     */
    private Paint mPaint1;
    private Paint mPaint;

    private String duration = "00:00";
    private String currentTime = "00:00";

    Bitmap bitmap;

    private Rect mProgressTextRect = new Rect();

    /**
     * Width in pixels used to offset the pill against the thumb. Field initialisers run after the
     * superclass constructor, so getResources is available here.
     */
    private int mThumbWidth = dp2px(50);
    private int mIndicatorWidth = dp2px(50);

    public ProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressView2(Context context) {
        this(context, null);

    }

    private void init() {
        mPaint1 = new Paint();
        mPaint1.setAntiAlias(true);          //设置抗锯齿
        mPaint1.setColor(Color.parseColor("#ff70baeb"));     //设置画笔的颜色

        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);          //设置抗锯齿
        mPaint.setColor(Color.parseColor("#ffffff"));     //设置画笔的颜色
        mPaint.setTextSize(sp2px(8f));
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        String text = currentTime + "/" + duration;
        mPaint.getTextBounds(text, 0, text.length(), mProgressTextRect);
        // Fraction of the track that is filled, from 0 to 1 while progress stays within max.
        float percent = getProgress() * 1.0f / getMax();
        // Example with a 100px thumb width, 60px of text, percent 0.5 and a 400px-wide view:
        // textLeft = (100 - 60) / 2 - 100 * 0.5 = -30, so progressX = 400 * 0.5 - 30 = 170. The
        // first term uses integer division.
        float textLeft = (mThumbWidth - mProgressTextRect.width()) / 2 - mThumbWidth * percent;
        float progressX = getWidth() * percent + textLeft;
        // Puts the baseline half the text height below the vertical centre, which centres the
        // glyph bounds.
        float progressY = getHeight() / 2.0f + mProgressTextRect.height() / 2.0f;

        //绘制圆角背景
        RectF rectf = new RectF(progressX-15, 0,progressX+mProgressTextRect.width()+15,getHeight());
        // The pill reaches 15px past the text on each side and spans the full height. A corner
        // radius of half the height, by integer division, gives it rounded ends.
        canvas.drawRoundRect(rectf, getHeight()/2, getHeight()/2, mPaint1);
        //绘制文字
        canvas.drawText(text, progressX, progressY, mPaint);
    }

    public int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }

    private int sp2px(float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources().getDisplayMetrics());
    }

    /**
     * 设置当前时间
     */
    public void setcurrentTime(String time) {
        this.currentTime = time;
        // postInvalidate can be called from any thread; the redraw happens later on the UI thread.
        postInvalidate();
    }

    /**
     * 获得当前播放到的时间
     * 返回值单位：秒
     */
    public int getCurrentTime() {
        // Expects "minutes:seconds", so "03:25" gives 3 * 60 + 25 = 205. A string without a colon,
        // or with non-digit parts, throws instead of returning.
        String[] times = currentTime.split(":");
        String minutesStr = times[0]; // 分钟
        int minutes = Integer.parseInt(minutesStr);

        String secondsStr = times[1]; // 秒钟
        int seconds = Integer.parseInt(secondsStr);
        return minutes * 60 + seconds;
    }

    /**
     * 设置总共时间
     */
    public void setDurationTime(String time) {
        this.duration = time;
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the bitmap only if one is set and not yet recycled. Clearing the reference
        // keeps the check valid on a later detach.
        if (bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }
}
