/*
 * Stand-in for MPAndroidChart 2.x (not served): only what MarketTrendDetailActivity calls. It is
 * not the real library; LineChart keeps its data and draws it as a plain line.
 */
package com.github.mikephil.charting.components;

/** Axis settings have no effect in the stand-in. */
public class YAxis {
    public void setEnabled(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setStartAtZero(boolean startAtZero) {
    }

    public void setDrawLabels(boolean enabled) {
    }
}
