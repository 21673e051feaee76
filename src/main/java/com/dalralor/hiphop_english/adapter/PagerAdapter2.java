/*
 * Supplies a ViewPager with a fixed list of ready-made DelegateView pages that is copied at
 * construction. Pages are added to and removed from the container as the pager asks, and each page
 * view serves as its own key object.
 */
package com.dalralor.hiphop_english.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalralor.hiphop_english.activity.view.DelegateView;
import com.dalralor.hiphop_english.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter2 extends PagerAdapter {

    private List<DelegateView> mViewList = new ArrayList<>();

    public PagerAdapter2(List<DelegateView> viewList) {

        // When ListUtils.isEmpty reports the input as empty, nothing is copied and getCount
        // returns 0.
        if (!ListUtils.isEmpty(viewList)) {
            mViewList.addAll(viewList);
        }

    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so an identity check is enough to match a
        // page to its key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by position in the copied list, the same position it was added
        // under in instantiateItem.
        container.removeView(mViewList.get(position));
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = mViewList.get(position);
        container.addView(v);
        return v;
    }
}
