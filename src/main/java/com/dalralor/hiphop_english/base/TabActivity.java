/*
 * Switches tab fragments inside one container. Each tab's fragment is looked up by the tab label,
 * which is used as its tag; it is added on the first click and shown afterward, while the fragment
 * shown before is hidden.
 */
package com.dalralor.hiphop_english.base;

import androidx.fragment.app.FragmentTransaction;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.fragment.ITabFragment;
import com.dalralor.hiphop_english.widget.TabLayout;

public class TabActivity extends BaseActivity implements TabLayout.OnTabClickListener {
    /**
     * The fragment currently shown. It is null until the first tab click succeeds.
     */
    public ITabFragment fragment;
    @Override
    public void onTabClick(TabLayout.Tab tab) {
        try {
            ITabFragment f = (ITabFragment) getSupportFragmentManager().findFragmentByTag(tab.label);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (f == null) {
                if(tab.fragment == null){
                    // Built by reflection, so targetFragmentClz needs an accessible no-argument
                    // constructor. A failure is caught below and leaves the current fragment
                    // unchanged.
                    f = tab.targetFragmentClz.newInstance();
                }else{
                    f = tab.fragment;
                }
                transaction.add(R.id.framelayout, f.getFragment(), tab.label);
                if (fragment != null) {
                    transaction.hide(fragment.getFragment());
                }
                transaction.commit();
            } else {
                transaction.show(f.getFragment());
                if (fragment != null) {
                    transaction.hide(fragment.getFragment());
                }
                transaction.commit();
            }
            fragment = f;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
