/*
 * Stand-in for MPAndroidChart 2.x (not served): only what MarketTrendDetailActivity calls. It is
 * not the real library; LineChart keeps its data and draws it as a plain line.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;

    /**
     * The library's LineChart also has constructors taking just a Context, or a Context,
     * attributes and a style. This stub has only this one, so it can be inflated from a layout but
     * not built with new LineChart(context).
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void clearValues() {
        mData = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * The library animates the chart along the x axis over durationMillis with the given easing;
     * this stub ignores both and only redraws at once.
     */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    // Styling and touch settings have no effect in the stand-in.
    public void setDescription(String desc) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setGridBackgroundColor(int color) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setBorderWidth(float width) {
    }

    public void setBorderColor(int color) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setMarkerView(MarkerView v) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getYValCount() == 0) {
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            if (mNoDataTextDescription != null) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f,
                        getHeight() / 2f + mPaint.getTextSize() * 1.5f, mPaint);
            }
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        float range = max > min ? max - min : 1f;
        float steps = Math.max(1, mData.getXValCount() - 1);
        for (LineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            List<Entry> vals = set.getYVals();
            for (int i = 1; i < vals.size(); i++) {
                canvas.drawLine(x(vals.get(i - 1), steps), y(vals.get(i - 1), min, range),
                        x(vals.get(i), steps), y(vals.get(i), min, range), mPaint);
            }
        }
    }

    private float x(Entry e, float steps) {
        return getPaddingLeft() + e.getXIndex() / steps * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float y(Entry e, float min, float range) {
        return getHeight() - getPaddingBottom()
                - (e.getVal() - min) / range * (getHeight() - getPaddingTop() - getPaddingBottom());
    }
}
