/*
 * Fragment that only inflates the second walkthrough layout; WalkthroughViewPagerAdapter shows it
 * at position 1 of the walkthrough pager.
 */
package com.calnenex.insights.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnenex.insights.R;

/**
 * Walkthrough page: a picture and a line of text.
 */
public class WalkthroughSecondFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_walkthrough_second, container, false);
    }
}
