// Stand-in for MZBannerView (not served by any registry here): a ViewPager banner with page dots that turns pages on a timer.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends FrameLayout {

    private static final long DELAY_MS = 3000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private List<View> pages = new ArrayList<>();
    private boolean running;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // After the last page this smooth-scrolls back to page 0 through every page in
                // between, unlike the library's banner, which by default keeps looping forward
                // without turning back.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            }
            postDelayed(this, DELAY_MS);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /** Builds one page per item: a new holder creates the page's view and binds the item to it. */
    @SuppressWarnings("unchecked")
    public void setPages(List<T> data, MZHolderCreator creator) {
        List<View> views = new ArrayList<>();
        indicator.removeAllViews();
        if (data != null && creator != null) {
            for (int i = 0; i < data.size(); i++) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View page = holder.createView(getContext());
                holder.onBind(getContext(), i, data.get(i));
                views.add(page);
                View dot = new View(getContext());
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(6), dp(6));
                dlp.setMargins(dp(3), 0, dp(3), 0);
                indicator.addView(dot, dlp);
            }
        }
        pages = views;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = views.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        markDot(0);
    }

    /** Turns to the next page every few seconds, wrapping after the last. */
    public void start() {
        running = true;
        removeCallbacks(advance);
        postDelayed(advance, DELAY_MS);
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private void markDot(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
