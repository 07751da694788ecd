/*
 * Binds four views of MainActivity. inject looks up each ID in the given source, fails if a
 * required view is absent, casts it and assigns the matching field; reset sets the same four
 * fields back to null. MainActivity calls ButterKnife.inject after setContentView, so the views
 * already exist in the inflated layout.
 */
package com.calnenex.insights.ui.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.calnenex.insights.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.navigation_drawer, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'mNavigationView'");
    target.mNavigationView = finder.castView(view, R.id.nav_view, "field 'mNavigationView'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_content_frame, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.navigation_drawer_content_frame, "field 'mFrameLayout'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mFrameLayout = null;
  }
}
