/*
 * Fragment that only inflates a fixed layout; it has no other logic.
 */
package com.calnenex.insights.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnenex.insights.R;

/**
 * Shows the about text.
 */
public class AboutUsFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }
}
