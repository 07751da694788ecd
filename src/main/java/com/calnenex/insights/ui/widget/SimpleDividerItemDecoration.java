/*
 * Item decoration that paints the divider over the rows after they are drawn, spanning the list's
 * width inside its padding.
 */
package com.calnenex.insights.ui.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnenex.insights.R;

/**
 * Draws a one-pixel line below every row but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public SimpleDividerItemDecoration(Resources resources) {
        mPaint.setColor(resources.getColor(R.color.corelogic_mid_gray));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops one short of the child count: four visible rows get three lines, and one or zero
        // rows get none.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The line covers the single pixel row just below the child's bottom edge.
            c.drawRect(left, child.getBottom(), right, child.getBottom() + 1, mPaint);
        }
    }
}
