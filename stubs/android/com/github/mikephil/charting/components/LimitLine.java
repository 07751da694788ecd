/*
 * Stand-in for MPAndroidChart 2.x (not served): only what MarketTrendDetailActivity calls. It is
 * not the real library; LineChart keeps its data and draws it as a plain line.
 */
package com.github.mikephil.charting.components;

/** The stand-in draws no limit lines. */
public class LimitLine {
    public LimitLine(float limit, String label) {
    }

    public void setLineWidth(float width) {
    }
}
