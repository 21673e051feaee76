/*
 * A horizontal strip of tab views built from a list of Tab descriptors, with single selection and
 * red badges per tab. setUpData clears the children and posts the build, so views are added on a
 * later pass of the message queue and tab 0 is then selected. Until that posted code runs,
 * tabCount stays 0 and setCurrentTab and isShowBadge ignore every index. Touches and programmatic
 * selection both go through onClick, which updates curIndex and notifies the listener only when
 * the selected view changes. Each child's id is its index and its tag is its Tab.
 */
package com.dalralor.hiphop_english.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.fragment.ITabFragment;
import com.dalralor.hiphop_english.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * Description: 标签栏
 */
public class TabLayout extends LinearLayout implements View.OnClickListener {

    private ArrayList<Tab> tabs;
    private int curIndex;
    private int tabCount;
    private float density;
    /**
     * An 8 dp value in pixels, used as vertical label padding for tabs without an image; a density
     * of 3 gives 24 px.
     */
    private int padding = 0;
    private OnTabClickListener listener;
    /**
     * Holds the currently selected child, compared by reference so that re-selecting it fires no
     * callback.
     */
    private View selectView;

    public interface OnTabClickListener{
        void onTabClick(Tab tab);
    }

    public TabLayout(Context context) {
        super(context);
        setUpView(context);
    }


    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView(context);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpView(context);
    }

    private void setUpView(Context context) {
        setOrientation(HORIZONTAL);

        density = context.getResources().getDisplayMetrics().density;
        padding = (int) (8 * density);
    }

    /**
     * Removes the views and stores the arguments before checking for null or empty input, so an
     * invalid call still leaves the strip empty. The listener must be non-null because onClick
     * calls it without a check.
     */
    public void setUpData(final ArrayList<Tab> tabs, OnTabClickListener listener) {
        this.removeAllViews();
        tabCount = 0;

        this.tabs = tabs;
        this.listener = listener;
        if (tabs == null || tabs.size() <= 0) throw new IllegalArgumentException("tabs can't be empty");
        // tabCount is set inside the posted code, so it matches the views actually added.
        post(() -> {

            tabCount = tabs.size();
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            for (int i = 0; i < tabCount; i++) {

                TabView tabView = new TabView(getContext());
                tabView.setTag(tabs.get(i));
                // The view id equals the index, and the tag carries the Tab back to onClick.
                tabView.setId(i);
                tabView.setUpData(tabs.get(i));
                tabView.setOnClickListener(TabLayout.this);
                // Adds 15 dp of horizontal padding on each side, converted to pixels.
                tabView.setPadding(DisplayUtil.dip2px(getContext(), 15), 0, DisplayUtil.dip2px(getContext(), 15), 0);
                if (tabs.get(i).isRedShow()) {
                    tabView.isShowBadge(true);
                }
                addView(tabView);

            }
            // The previous selected view has been removed and never matches a new child, so this
            // call always notifies the listener once for each setUpData.
            setCurrentTab(0);
        });
    }

    public void setCurrentTab(int index) {
        if (index >= tabCount || index < 0) return;
        // Sends programmatic selection through the same path as a touch.
        onClick(getChildAt(index));
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * Finds the index of v by a linear search; if v is not a child, curIndex keeps its old value.
     */
    public void setCurIndex(View v) {
        for (int i = 0; i < tabCount; i++) {

            View childAt = getChildAt(i);

            if (v != null && v == childAt) {
                curIndex = i;
                return;
            }
        }
    }

    public void isShowBadge(int index, boolean isShow) {
        if (index >= tabCount || index < 0) return;
        // The cast holds while setUpData adds only TabView children.
        TabView tabView = (TabView) getChildAt(index);
        tabView.isShowBadge(isShow);
    }

    @Override
    public void onClick(View selectView) {
        setCurIndex(selectView);

        // Tapping the selected tab again only refreshes curIndex.
        if (selectView != null && TabLayout.this.selectView != selectView) {
            listener.onTabClick((Tab) selectView.getTag());
            selectView.setSelected(true);
            if (TabLayout.this.selectView != null) {
                TabLayout.this.selectView.setSelected(false);
            }
            TabLayout.this.selectView = selectView;
        }
    }

    /**
     * A non-static inner class, so setUpData can read the outer padding field.
     */
    public class TabView extends LinearLayout {
        private ImageView mTabImg;
        private TextView mTabLabel;
        private TextView mRedCircle;

        public TabView(Context context) {
            super(context);
            setUpView();
        }


        public TabView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setUpView();
        }

        public TabView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            setUpView();
        }

        private void setUpView() {
            // Inflated with attachToRoot set to true, so the layout's views become this view's own
            // children before the lookups below.
            LayoutInflater.from(getContext()).inflate(R.layout.widget_tab_view, this, true);

            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);

            mTabImg = findViewById(R.id.mTabImg);
            mTabLabel = findViewById(R.id.mTabLabel);
            mRedCircle = findViewById(R.id.mRedCircle);
        }

        public void isShowBadge(boolean isShow) {
            if (mRedCircle != null) {
                if (isShow) {
                    mRedCircle.setVisibility(VISIBLE);
                } else {
                    mRedCircle.setVisibility(GONE);
                }
            }
        }

        public void setUpData(Tab tab) {
            // A positive image id shows the image as a background. Otherwise the image is hidden
            // and the label is padded vertically instead.
            if (tab.imgResId > 0) {
                mTabImg.setVisibility(VISIBLE);
                mTabImg.setBackgroundResource(tab.imgResId);
            } else {
                mTabImg.setVisibility(GONE);
                mTabLabel.setPadding(0, padding, 0, padding);
            }

            mTabLabel.setBackgroundResource(tab.tabBgId);
            mTabLabel.setText(tab.label);
        }
    }

    /**
     * Describes one tab: its label, optional image, background, badge flag and either a fragment
     * instance or a fragment class. This view reads only the label, image, background and badge.
     */
    public static class Tab {
        public int imgResId;
        /**
         * The default background, used by the constructors that take no tabBgId.
         */
        public int tabBgId= R.drawable.selector_tab_bg;
        public String label;
        public ITabFragment fragment;
        public Class<? extends ITabFragment> targetFragmentClz;
        public boolean isRedShow=false;

        public Tab(int imgResId, String label, int tabBgId, Class<? extends ITabFragment> targetFragmentClz) {
            this.imgResId = imgResId;
            this.label = label;
            this.tabBgId = tabBgId;
            this.targetFragmentClz = targetFragmentClz;
        }

        public Tab(int imgResId, String label, ITabFragment fragment) {
            this.imgResId = imgResId;
            this.label = label;
            this.fragment = fragment;
        }

        public Tab(int imgResId, String label, Class<? extends ITabFragment> targetFragmentClz) {
            this.imgResId = imgResId;
            this.label = label;
            this.targetFragmentClz = targetFragmentClz;
        }

        public Tab(String label, int tabBgId) {
            this.label = label;
            this.tabBgId = tabBgId;
        }

        /**
         * The flag is read only once, when setUpData builds the views; later badge changes need
         * TabLayout.isShowBadge.
         */
        public void setRedShow() {
            this.isRedShow = true;
        }

        public boolean isRedShow() {
            return isRedShow;
        }
    }
}
