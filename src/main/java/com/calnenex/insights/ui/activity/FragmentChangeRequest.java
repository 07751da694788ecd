package com.calnenex.insights.ui.activity;

/**
 * A simple interface that allows implementers to request new fragments.
 */
public interface FragmentChangeRequest {

    /**
     * Change to the fragment for the given ID.
     *
     * @param fragmentId an ID of new fragment
     */
    void requestNewFragment(int fragmentId);
}
