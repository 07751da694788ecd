/*
 * Fragment that builds a ViewPager of three child fragments and links it to a TabLayout, which
 * takes its tab labels from the adapter's page titles.
 */
package com.calnenex.insights.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnenex.insights.R;

/**
 * Blogs, white papers and favorites, one tab each.
 */
public class InsightsFragment extends BaseFragment {
    /**
     * Indexes must match the cases in getItem: 0 blogs, 1 publications, 2 favorites; the array
     * length sets the page count.
     */
    private static final String[] TITLES = {"Blogs", "Publications", "Favorites"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insights, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.insights_view_pager);
        // The child fragment manager keeps the pages owned by this fragment, so they are removed
        // along with it.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return BlogFragment.newInstance(BlogFragment.class);
                    case 1:
                        return PublicationFragment.newInstance(PublicationFragment.class);
                    // Position 2, and any value past it, gives the favorites page.
                    default:
                        return FavoritesFragment.newInstance(FavoritesFragment.class);
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.insights_tabs)).setupWithViewPager(viewPager);
        return view;
    }
}
