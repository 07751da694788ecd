/*
 * Gives fragments a shared base whose newInstance builds any fragment class reflectively,
 * returning null if construction throws.
 */
package com.calnenex.insights.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public static <T extends Fragment> T newInstance(Class<T> fragmentClass) {
        T fragment = null;
        try {
            fragment = fragmentClass.newInstance();
        } catch (Exception ignore) {}
        return fragment;
    }
}
