/*
 * Draws a drawable divider between the items of a linear RecyclerView: above each item in vertical
 * mode, or to the left of each item in horizontal mode. getItemOffsets reserves a gap equal to the
 * drawable's intrinsic height or width. onDrawOver then paints the drawable into that gap after
 * the children are drawn. With no drawable, both methods return at once and the list is unchanged.
 */
package com.dalralor.hiphop_english.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * description ：RecyclerView分割线
 * <br>
 * 适合LinerLayoutManager
 */
public class DeviderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Stays null when the resource id is not positive, which turns the whole decoration into a
     * no-op.
     */
    private Drawable dividerDrawable;
    /**
     * Compared against the LinearLayoutManager constants; any other value gives neither offsets
     * nor drawing.
     */
    private int orientation = LinearLayoutManager.VERTICAL;

    /**
     * 设置分割线
     *  @param drawableResId drawable资源id
     */
    public DeviderItemDecoration(Context context, @DrawableRes int drawableResId) {
        if (drawableResId > 0) {
            // Uses the theme-less Resources.getDrawable(int) overload.
            this.dividerDrawable = context.getResources().getDrawable(drawableResId);
        }
    }

    /**
     * 设置分割线
     *
     * @param drawable 分割线drawable
     */
    public DeviderItemDecoration(Drawable drawable) {
        this.dividerDrawable = drawable;
    }

    /**
     * 设置分割线
     *  @param drawableResId drawable资源id
     * @param orientation 方向
     */
    public DeviderItemDecoration(Context context, @DrawableRes int drawableResId, int orientation) {
        this.orientation = orientation;
        if (drawableResId > 0) {
            this.dividerDrawable = context.getResources().getDrawable(drawableResId);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (dividerDrawable == null) {
            return;
        }

        final int itemPosition = parent.getChildLayoutPosition(view);
        // Positions below 1 cover the first item and also -1, which is returned for a view with no
        // layout position.
        if (itemPosition < 1){//为第一个item不需要设置分割线
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the top edge is offset. Example: a drawable 2 px high pushes every item after
            // the first down by 2 px.
            outRect.top = dividerDrawable.getIntrinsicHeight();
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = dividerDrawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (dividerDrawable == null) {
            return;
        }

        int childCount = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right;
            int top;
            int bottom;
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildLayoutPosition(child) < 1) {//第一个item没有分割线
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider spans the child's width, measured from the parent's left padding
                // rather than from the child's own left edge.
                right = child.getWidth() + left;
                // The divider's bottom edge sits at the child's top minus its top margin. Example:
                // top 200, margin 10 and height 2 give bounds from 188 to 190.
                bottom = child.getTop() - params.topMargin;
                top = bottom - dividerDrawable.getIntrinsicHeight();
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            // The divider height runs from the parent's top padding for the child's height. Its
            // right edge sits at the child's left minus the left margin.
            int top = parent.getPaddingTop();
            int bottom;
            int right;
            int left;
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                bottom = child.getHeight() + top;
                right = child.getLeft() - params.leftMargin;
                left = right - dividerDrawable.getIntrinsicWidth();
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        }
    }
}
