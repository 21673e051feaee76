/*
 * Lays out RecyclerView items in a single vertical column like a picker wheel, driven by one
 * accumulated scroll offset, mHorizontalOffset. scrollVerticallyBy adds each drag delta to that
 * offset and calls fill. fill clamps the offset, detaches every child, re-adds items from the
 * first visible position downward, scales each by its distance from the vertical center, and
 * recycles whatever was not re-added. When scrolling goes idle, findShouldSelectPosition rounds
 * the offset to the nearest item. A ValueAnimator then moves the offset there and requests a
 * layout on each frame. Spacing uses the size of one measured reference item for every item.
 */
package com.dalralor.hiphop_english.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;

import java.util.List;

/**
 * Description: 参数值对LinearLayoutManager基本无效
 */
public class WheelManager extends LinearLayoutManager {

    // 水平方向上的偏移量 正值说明是向左移动
    private long mHorizontalOffset;

    /**
     * Offset length that advances the first visible position by one. -1 means no item has been
     * measured yet, which makes fill measure a reference view and makes findShouldSelectPosition
     * return -1.
     */
    private float onceCompleteScrollLength = -1;
    /**
     * Offset at which the first item has fully scrolled past: half the view height plus half the
     * item height.
     */
    private float firstChildCompleteScrollLength = -1;

    /**
     * Gap between items in pixels once a constructor has run, because the 30 is replaced by dp2px
     * of the given dp.
     */
    private float normalViewGap = 30;// dp
    /**
     * Holds the decorated height with vertical margins of the reference item, which serves as
     * every item's step length.
     */
    private int childWidth = 0;

    // 当前特殊位置的首个和末尾的position
    private int mFirstVisiPos;
    private int mLastVisiPos;

    /**
     * When true, an idle scroll state snaps to the nearest item.
     */
    private boolean isAutoSelect = true;
    /**
     * Color resource ids, resolved through getColor on each layout pass.
     */
    private int normalTextColor = R.color.text_gray;
    private int centerTextColor = R.color.text_black;

    /**
     * Current snap animation, kept so it can be cancelled when a new drag or snap starts.
     */
    private ValueAnimator selectAnimator;

    public WheelManager(Context context) {
        // Uses a gap of 0 dp, so items touch.
        this(context, 0);
    }

    public WheelManager(Context context, int viewGapDP) {
        super(context, LinearLayoutManager.VERTICAL, false);
        normalViewGap = dp2px(context, viewGapDP);
    }

    /**
     * Converts dp to pixels with the display density; for example, 10 dp at density 2.0 gives
     * 20.0.
     */
    public static float dp2px(Context context, float dpValue) {
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, d);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items wrap their content in both axes unless their own params say otherwise.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 布局子View
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Reset so the next fill re-measures a reference item and picks up size changes.
        onceCompleteScrollLength = -1;
        // 先把所有的View先Detach掉,放入scrap缓存中
        detachAndScrapAttachedViews(recycler);

        // A zero delta lays items out at the current offset, and fill applies no clamping in that
        // case.
        fill(recycler, state, 0);
    }

    private int fill(RecyclerView.Recycler recycler, RecyclerView.State state, int dx) {
        int filledLength = fillHorizontalLeft(recycler, state, dx);
        // Views left in scrap were not re-added this pass, so they are off screen and get
        // recycled.
        recycleChildren(recycler);
        return filledLength;
    }

    /**
     * @return 我们实际可以滑动的偏移量
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 没有Item和没有滑动 所以也不需要填充 直接return
        if ((dy == 0 || getChildCount() == 0)) {
            return 0;
        }
        // 实际要把View移动的距离
        int realOffset = dy;
        if (Math.abs(dy/1.0f) < 0.00000001f) {
            return 0;
        }


        // 累加实际滑动距离
        mHorizontalOffset += realOffset;
        // Returns fill's delta, which is 0 when the offset was clamped at either end; otherwise
        // the full dy is reported as consumed.
        return fill(recycler, state, dy);
    }

    /**
     * Offset at which the last item is the selected one, equal to step times (count - 1); with
     * item height 100, gap 30 and 5 items it is 520.
     */
    private float getMaxOffset() {
        if (childWidth == 0 || getItemCount() == 0)
            return 0;
        return (childWidth + normalViewGap) * (getItemCount() - 1);
    }

    /**
     * Top of the first item when it sits centered. The subtraction and halving are integer math,
     * so height 601 with item 100 gives 250.
     */
    private float getMinOffset() {
        if (childWidth == 0)
            return 0;

        return (getHeight() - childWidth) / 2;
    }

    /**
     * 布局Child,从左边开始布局  填充ItemView
     *
     * @param recycler 缓存View
     * @param dy       布局View的偏移量
     */
    private int fillHorizontalLeft(RecyclerView.Recycler recycler, RecyclerView.State state, int dy) {
        //水平向左移动的时候，即状态栏中显示的是最右边一个位置的时候
        int minPos = 0;
        float maxOffset = getMaxOffset();
        // Clamps only in the direction of travel: on a negative delta a negative offset is reset
        // to 0, and dy becomes 0 to report the edge.
        if (dy < 0 && mHorizontalOffset < minPos) {
            dy = 0;
            mHorizontalOffset = minPos;
        }

        //水平向右移动的时候
        if (dy > 0 && mHorizontalOffset >= maxOffset) {
            dy = 0;
            mHorizontalOffset = (long) maxOffset;
        }
        // Every pass rebuilds the children from scratch; views that are not reused stay in scrap
        // for recycleChildren.
        detachAndScrapAttachedViews(recycler);

        View referenceView = null;
        int referenceViewPos = -1;

        //获取ItemView的宽度
        if (onceCompleteScrollLength == -1) {
            // Measures one item, with its position clamped into range, to get the step length.
            // This view is reused if its position is laid out below.
            referenceViewPos = Math.min(mFirstVisiPos, state.getItemCount() - 1);
            referenceView = recycler.getViewForPosition(referenceViewPos);
            measureChildWithMargins(referenceView, 0, 0);
            childWidth = getDecoratedMeasurementVertical(referenceView);
        }
        // Integer division: height 600 and item 100 give 300 + 50 = 350.
        firstChildCompleteScrollLength = getHeight() / 2 + childWidth / 2;//向下滚动的极限位置

        // 竖直方向上第一个View的起始位置
        float top;
        float moreOffsets;
        //偏移量大于向右滚动极限值时，即在非第一个位置的时候
        if (mHorizontalOffset >= firstChildCompleteScrollLength) {
            top = normalViewGap;
            // 以一个ChildView的宽度为一个完整的刻度
            onceCompleteScrollLength = childWidth + normalViewGap;
            mFirstVisiPos = (int) Math.floor(Math.abs(mHorizontalOffset - firstChildCompleteScrollLength) / onceCompleteScrollLength) + 1;
            moreOffsets = Math.abs(mHorizontalOffset - firstChildCompleteScrollLength);
        } else {
            // Here the first item is still in view and starts centered, and one step is the first
            // length. With offset 175 of 350, diff is 175 and the first top is 250 - 175 = 75.
            mFirstVisiPos = 0;
            top = getMinOffset();
            onceCompleteScrollLength = firstChildCompleteScrollLength;
            moreOffsets = Math.abs(mHorizontalOffset);
        }

        // Fraction of the current step already scrolled; multiplying it back gives diff, which
        // equals moreOffsets modulo the step.
        float offsetPercent = moreOffsets % onceCompleteScrollLength / (onceCompleteScrollLength * 1.0f);
        //mFirstVisiPos 表示能够看到的第一个ItemView的位置
        //mLastVisiPos 表示能够看到的最后一个的位置
        mLastVisiPos = getItemCount() - 1;

        float diff = onceCompleteScrollLength * offsetPercent;
        // 滚动余量只扣除一次
        boolean shifted = false;

        for (int i = mFirstVisiPos; i <= mLastVisiPos; i++) {
            // 将View从缓存中取出
            View child;
            // The reference view was already taken from the recycler for this position, so it is
            // added instead of being fetched again.
            if (i == referenceViewPos && referenceView != null)
                child = referenceView;
            else
                child = recycler.getViewForPosition(i);

            // 将View添加到RecyclerView中
            if (i <= (int) (Math.abs(mHorizontalOffset) / (childWidth + normalViewGap))) {
                addView(child);
            } else {
                addView(child, 0);
            }
            // 测量，并考虑ItemDecoration
            measureChildWithMargins(child, 0, 0);

            // The scroll remainder is subtracted only once. It is applied before the first item
            // is placed.
            if (!shifted) {
                if ((mLastVisiPos - mFirstVisiPos) >= 0) {
                    top -= diff;
                    shifted = true;
                }
            }


            // All items sit at the left padding; only the vertical position varies.
            int left = getPaddingLeft();
            int right = left + getDecoratedMeasurementHorizontal(child);
            int layoutTop = (int) top;
            int bottom = layoutTop + getDecoratedMeasurementVertical(child);
            if (!shifted) {
                if (i == mLastVisiPos) {
                    top -= diff;
                    shifted = true;
                }
            }

            // Vertical center of the child. Scale falls linearly with distance from the view
            // center: with center 300, an item centered at 150 gets 1 - 0.5 * 0.6 = 0.7, and one
            // at the top edge gets 0.4.
            int lastBottom = (int) ((top + bottom)/2f);
            int center = getHeight() / 2;
            int d = lastBottom <= center ? center - lastBottom : lastBottom - center;
            float scale = 1 - (d / (center * 1.0f)) * 0.6f;
            child.setScaleX(scale);
            child.setScaleY(scale);

            // Exact float equality, so only an item whose center lands exactly on the view center
            // gets the center color.
            if (scale == 1 && child instanceof TextView) {
                ((TextView) child).setTextColor(child.getContext().getResources().getColor(centerTextColor));
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(child.getContext().getResources().getColor(normalTextColor));
            }
            // 布局子View

            layoutDecoratedWithMargins(child, left, layoutTop, right, bottom);

            //将竖直方向偏移量增大高度+ViewSpace
            // 如果想要有动画 可以自己监听offset和每个item的关系
            top += childWidth + normalViewGap;

            // 判断是否已经填充完毕
            if (top >  getHeight() - getPaddingBottom()) {
                mLastVisiPos = i;
                // 已经在屏幕中放满了View
                break;

            }

        }

        return dy;
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        super.onScrollStateChanged(scrollState);
        // 如果滑动停止 进行Item的重选判断
        switch (scrollState) {
            // A -1 from findShouldSelectPosition is ignored by the range check in
            // smoothScrollToPosition.
            case RecyclerView.SCROLL_STATE_IDLE: {
                if (isAutoSelect)
                    smoothScrollToPosition((int) (findShouldSelectPosition()), null);
                break;
            }
            // A new drag cancels a running snap so the animator does not fight the finger.
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                cancelAnimator();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * find should selected position
     *
     * @return position index
     */
    public int findShouldSelectPosition() {
        if (onceCompleteScrollLength == -1 || mFirstVisiPos == -1) return -1;
        // Rounds the offset to the nearest step. With step 130 and offset 200, position is 1 and
        // the remainder is 70, which is at least 65, so 2 is returned if that item exists.
        int position = (int) (Math.abs(mHorizontalOffset) / (childWidth + normalViewGap));
        float moreOffsets = Math.abs(mHorizontalOffset) % (childWidth + normalViewGap);
        if ((int) moreOffsets >= (childWidth + normalViewGap) / 2f) {
            // At the last item, rounding up would leave the range, so the lower position is kept.
            if (position + 1 <= getItemCount() - 1) {
                return position + 1;
            }
        } else {
            return position;
        }
        return position;
    }

    /**
     * 设置普通颜色
     *
     * @param normalTextColor
     */
    public void setNormalTextColor(int normalTextColor) {
        // Takes a color resource id, not a color value, since layout passes it to getColor; it
        // takes effect on the next layout.
        this.normalTextColor = normalTextColor;
    }

    /**
     * set center text color
     *
     * @param centerTextColor color
     */
    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
    }

    /**
     * smooth the position
     *
     * @param selectPosition position
     * @param listener       listener
     */
    public void smoothScrollToPosition(final int selectPosition, final OnStackListener listener) {
        // Out-of-range positions, including -1, do nothing, and the listener is not called.
        if (selectPosition <= -1 || selectPosition >= getItemCount())
            return;
        startValueAnimator(selectPosition, listener);
    }

    private void startValueAnimator(int selectPosition, final OnStackListener listener) {
        cancelAnimator();
        // 获取选中的View偏移量
        float quickOffset = getScrollToPositionOffset(selectPosition);
        long duration = 0;
        // Duration grows with distance in steps: half a step gives 100 + 100 = 200 ms. A forward
        // move beyond one step uses 300 ms per step, so 3 steps gives 900 ms.
        float progress = Math.abs(quickOffset) / (childWidth + normalViewGap);
        duration = (long) (100 + 200 * progress);
        if (quickOffset > childWidth + normalViewGap) {
            duration = (long) (300 * progress);
        }

        selectAnimator = ValueAnimator.ofFloat(0, quickOffset);
        selectAnimator.setDuration(duration);
        selectAnimator.setInterpolator(new LinearInterpolator());

        // Captured once so each frame sets the offset absolutely from the start instead of adding
        // deltas.
        final float startedOffset = mHorizontalOffset;
        selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                mHorizontalOffset = (long) (startedOffset + currentValue);
                // Each frame leads to onLayoutChildren, which refills at the new offset with dy 0,
                // so no clamping applies.
                requestLayout();
            }
        });

        selectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Also runs after cancelAnimator, because Animator calls onAnimationEnd after a
                // cancel.
                if (listener != null) {
                    listener.onFocusAnimEnd();
                }
            }
        });
        selectAnimator.start();
    }

    /**
     * 获取置顶position距离
     *
     * @param position 位置
     * @return 偏移量
     */
    private float getScrollToPositionOffset(int position) {
        // The target offset for a position is position times the step, matching how
        // findShouldSelectPosition divides the offset.
        return position * (childWidth + normalViewGap) - Math.abs(mHorizontalOffset);
    }

    /**
     * cancel
     */
    public void cancelAnimator() {
        if (selectAnimator != null && (selectAnimator.isStarted() || selectAnimator.isRunning())) {
            selectAnimator.cancel();
        }
    }

    /**
     * 回收所有View
     *
     * @param recycler recycle
     */
    private void recycleChildren(RecyclerView.Recycler recycler) {
        List<RecyclerView.ViewHolder> scrapList = recycler.getScrapList();
        for (int i = 0; i < scrapList.size(); i++) {
            RecyclerView.ViewHolder holder = scrapList.get(i);
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    /**
     * 获取Item在水平方向占用的空间，带左右Margin值
     */
    public int getDecoratedMeasurementHorizontal(View view) {
        // Casts the layout params, so children must carry RecyclerView.LayoutParams, such as those
        // this manager generates.
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    /**
     * 获取Item在竖直方向占用的空间 带Margin值
     */
    public int getDecoratedMeasurementVertical(View view) {
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    /**
     * 竖直方向可以用来布局的空间
     */
    public int getVerticalSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 水平方向可以用来布局的空间
     */
    public int getHorizontalSpace() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Callback for the end of a snap started by smoothScrollToPosition.
     */
    public interface OnStackListener {
        void onFocusAnimEnd();
    }

}
