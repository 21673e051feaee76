/*
 * Lets a tab host get each tab page as a BaseFragment.
 */
package com.dalralor.hiphop_english.fragment;

import com.dalralor.hiphop_english.base.BaseFragment;

/**
 * Tab中使用的Fragment需实现这个接口
 */
public interface ITabFragment {

    BaseFragment getFragment();

}
