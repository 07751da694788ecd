/*
 * Pager adapter whose page count and page order both come from the PAGES array, so adding or
 * moving a page needs only a change to that array.
 */
package com.calnenex.insights.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calnenex.insights.ui.fragment.BaseFragment;
import com.calnenex.insights.ui.fragment.WalkthroughFirstFragment;
import com.calnenex.insights.ui.fragment.WalkthroughSecondFragment;
import com.calnenex.insights.ui.fragment.WalkthroughThirdFragment;

/**
 * The three walkthrough pages, in order.
 */
public class WalkthroughViewPagerAdapter extends FragmentPagerAdapter {
    private static final Class[] PAGES = {
            WalkthroughFirstFragment.class, WalkthroughSecondFragment.class, WalkthroughThirdFragment.class
    };

    public WalkthroughViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes PAGES directly, so 0 gives the first page and 2 the third;
        // BaseFragment.newInstance makes the fragment from the page's class.
        return BaseFragment.newInstance((Class<Fragment>) PAGES[position]);
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }
}
