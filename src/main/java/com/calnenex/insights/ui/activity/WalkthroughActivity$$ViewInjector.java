/*
 * ButterKnife view binder for WalkthroughActivity. inject looks up the pager and page indicator by
 * id, casts them into the target's fields, and wires the get-started button to getStartedClick;
 * reset clears the two view fields.
 */
package com.calnenex.insights.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnenex.insights.R;
import com.viewpagerindicator.CirclePageIndicator;

public class WalkthroughActivity$$ViewInjector<T extends WalkthroughActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.walkthrough_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.walkthrough_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.walkthrough_page_indicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.walkthrough_page_indicator, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, R.id.walkthrough_get_started_button, "method 'getStartedClick'");
    // The debouncing listener drops clicks that arrive right after one it handled, so rapid taps
    // call getStartedClick once; reset leaves this listener in place.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getStartedClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mPageIndicator = null;
  }
}
