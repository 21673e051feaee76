/*
 * A text view that shows a countdown in whole seconds: it is visible while running, hides itself
 * on finish and then notifies an optional listener. Each call to startCountDown replaces any
 * running timer. Detaching from the window cancels the timer and drops the listener, so no
 * callback reaches a removed view.
 */
package com.dalralor.hiphop_english.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class CountDownTextView extends AppCompatTextView {

    public final long countDownInterval = 1000;
    private CountDownTimer mCountDownTimer;
    private CountDownFinishListener finishListener;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFinishListener(CountDownFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * The extra second offsets the truncating division in onTick. For example, 5000 becomes 6000,
     * so a tick with 5990 ms left shows "5s" rather than starting at "4s".
     */
    public void startCountDown(long millisInFuture) {

        // 显示倒计时
        setVisibility(View.VISIBLE);

        // 防止最后一秒不显示
        long totolCountTime = millisInFuture + 1000;

        // Cancelling the old timer keeps two timers from writing text and calling onFinish.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(totolCountTime, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setVisibility(View.GONE);
                if (finishListener != null)
                    finishListener.onFinish();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Stops ticking without hiding the view or calling onFinish, so the last shown text remains.
     */
    public void cancelCountDownListener() {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        finishListener = null;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public interface CountDownFinishListener {
        void onFinish();
    }
}
