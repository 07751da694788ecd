/*
 * Callback for taps and long presses on list items, given the touched view and its position.
 */
package com.calnenex.insights.ui;

import android.view.View;

public interface MyListListener {
    public void onItemClick(View view, int pos);
    public void onLongPress(View view, int pos);
}
