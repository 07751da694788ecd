/*
 * A TextView that sets the same typeface, fetched from the application object, in all three
 * constructors. Views created in code or inflated from XML therefore get the same font.
 */
package com.calnenex.insights.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calnenex.insights.CoreLogicApplication;

public class HeaderTextView extends TextView {
  public HeaderTextView(Context context) {
    super(context);
    setFont();
  }

  public HeaderTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFont();
  }

  public HeaderTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setFont();
  }

  private void setFont() {
    // The cast requires the application context to be a CoreLogicApplication, or it throws
    // ClassCastException during construction.
    Typeface font = ((CoreLogicApplication) getContext().getApplicationContext()).getHindMedium();
    setTypeface(font, Typeface.NORMAL);
  }

}
