/*
 * Shows the first-launch walkthrough pages in a ViewPager with a circle indicator. The get-started
 * button saves that the walkthrough is done and opens MainActivity. Dagger injects shared
 * preferences and ButterKnife binds the views in onCreate, both before initVars uses them.
 */
package com.calnenex.insights.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calnenex.insights.Constants;
import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.adapter.WalkthroughViewPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import javax.inject.Inject;

public class WalkthroughActivity extends AppCompatActivity {

    @InjectView(R.id.walkthrough_view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.walkthrough_page_indicator)
    CirclePageIndicator mPageIndicator;
    @Inject
    SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CoreLogicApplication) getApplication()).getApplicationComponent().inject(this);
        setContentView(R.layout.activity_walkthrough);
        // Binding must follow setContentView, since the views are found in that layout, and come
        // before initVars, which dereferences them.
        ButterKnife.inject(this);
        initVars();
    }

    private void initVars() {
        mViewPager.setAdapter(new WalkthroughViewPagerAdapter(getSupportFragmentManager()));
        mPageIndicator.setFillColor(getResources().getColor(R.color.corelogic_dark_orange));
        mPageIndicator.setRadius(30f);
        mPageIndicator.setViewPager(mViewPager);
    }

    @OnClick(R.id.walkthrough_get_started_button)
    void getStartedClick() {
        // Storing false makes SplashScreenActivity route to MainActivity on later launches; apply
        // writes the change asynchronously.
        mSharedPreferences.edit().putBoolean(Constants.FIRST_TIME_KEY, false).apply();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the walkthrough from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }
}
