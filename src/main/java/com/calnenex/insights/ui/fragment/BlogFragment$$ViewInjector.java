/*
 * Binds the frame layout and recycler view of an inflated BlogFragment view into that fragment's
 * fields, and nulls them again in reset. Each view is looked up by id under the given source, then
 * cast to the field's declared type.
 */
package com.calnenex.insights.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.calnenex.insights.R;

public class BlogFragment$$ViewInjector<T extends com.calnenex.insights.ui.fragment.BlogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the id is absent, ButterKnife fails and names the quoted field in its
    // message.
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.frame_layout, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mFrameLayout = null;
    target.mRecyclerView = null;
  }
}
