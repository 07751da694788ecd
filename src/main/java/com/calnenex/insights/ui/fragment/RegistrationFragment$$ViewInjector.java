/*
 * Binds the two text views of RegistrationFragment by id through the ButterKnife finder. A missing
 * view is reported by its field name, and each found view is cast into the target's field. reset
 * drops both references.
 */
package com.calnenex.insights.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnenex.insights.R;

@SuppressWarnings("all")
public class RegistrationFragment$$ViewInjector<T extends com.calnenex.insights.ui.fragment.RegistrationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.registration_body, "field 'mBodyTextView'");
    target.mBodyTextView = finder.castView(view, R.id.registration_body, "field 'mBodyTextView'");
    view = finder.findRequiredView(source, R.id.registration_body_bullets, "field 'mBulletsTextView'");
    target.mBulletsTextView = finder.castView(view, R.id.registration_body_bullets, "field 'mBulletsTextView'");
  }

  /**
   * Nulls both text views. After this, formatText or addBulletPoints would fail until inject runs
   * again.
   */
  @Override public void reset(T target) {
    target.mBodyTextView = null;
    target.mBulletsTextView = null;
  }
}
