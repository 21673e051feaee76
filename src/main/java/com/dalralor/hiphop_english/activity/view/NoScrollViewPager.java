/*
 * A ViewPager whose swipe paging is off by default and can be turned on with setScrollble. While
 * the flag is false, both touch handlers return false. The pager then neither intercepts nor
 * consumes touches, so its children still receive them, and pages can still be changed in code.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * 是否可以滚动
     */
    private boolean mScrollble = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * 覆写该方法拦截触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the pager does not consume the gesture, so no drag starts.
        if (!mScrollble) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * 覆写该方法拦截事件分发
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Not intercepting lets child views keep receiving the touch stream.
        if (!mScrollble) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    public boolean isScrollble() {
        return mScrollble;
    }

    /**
     * Takes effect from the next touch event; no relayout is needed.
     */
    public void setScrollble(boolean scrollble) {
        mScrollble = scrollble;
    }

}
