/*
 * Stand-in for MPAndroidChart 2.x (not served): only what MarketTrendDetailActivity calls. It is
 * not the real library; LineChart keeps its data and draws it as a plain line.
 */
package com.github.mikephil.charting.components;

/** The stand-in draws no legend. */
public class Legend {
    public enum LegendForm { LINE }

    public void setEnabled(boolean enabled) {
    }

    public void setForm(LegendForm form) {
    }
}
