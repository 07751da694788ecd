/*
 * Binds the two views that MarketTrendFragment reads from its layout. inject looks up each one by
 * id through the ButterKnife finder, which reports the named field when the view is missing, and
 * then casts it into the target's field. reset drops both references.
 */
package com.calnenex.insights.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.calnenex.insights.R;

@SuppressWarnings("all")
public class MarketTrendFragment$$ViewInjector<T extends com.calnenex.insights.ui.fragment.MarketTrendFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.frame_layout, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Clears both bound fields so the fragment stops referring to views from a layout it no longer
   * shows. After this runs, mRecyclerView is null until inject runs again.
   */
  @Override public void reset(T target) {
    target.mFrameLayout = null;
    target.mRecyclerView = null;
  }
}
