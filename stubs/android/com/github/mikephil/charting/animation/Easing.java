/*
 * Stand-in for MPAndroidChart 2.x (not served): only what MarketTrendDetailActivity calls. It is
 * not the real library; LineChart keeps its data and draws it as a plain line.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuart }
}
