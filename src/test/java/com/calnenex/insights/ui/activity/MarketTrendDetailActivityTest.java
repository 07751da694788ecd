/*
 * Opens the market trend detail screen with a MarketTrend extra and checks what it draws from the
 * test API. The tests cover the number of points for each time span, the updated date, the
 * not-enough-data case, and the share, disclaimer and solutions actions. open builds the activity
 * through setup and visible. Each test waits for the chart to get data, since the series arrives
 * after the screen is shown.
 */
package com.calnenex.insights.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.R;
import com.calnenex.insights.models.MarketTrend;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MarketTrendDetailActivityTest extends ApiTestBase {

    static MarketTrendDetailActivity open(MarketTrend trend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketTrendDetailActivity.class)
                .putExtra("marketTrend", trend);
        return Robolectric.buildActivity(MarketTrendDetailActivity.class, intent).setup().visible().get();
    }

    @Test
    public void plotsTheApiSeriesOverEachSpan() throws Exception {
        MarketTrendDetailActivity detail = open(new MarketTrend(1, "California", "S1", 201606, 0.06));
        LineChart chart = detail.findViewById(R.id.chart);
        waitFor(() -> chart.getData() != null);
        // For this California series, the default span plots 7 points, the two-year span 25, and
        // all time 29.
        assertEquals(7, chart.getData().getYValCount());
        // The label is built from the trend's 201606 date, written as a month name and a year.
        assertEquals("Updated June 2016", ((TextView) detail.findViewById(R.id.updatedDate)).getText().toString());
        detail.findViewById(R.id.twoyears).performClick();
        assertEquals(25, chart.getData().getYValCount());
        detail.findViewById(R.id.alltime).performClick();
        assertEquals(29, chart.getData().getYValCount());
    }

    @Test
    public void aSpanLongerThanTheSeriesHasNotEnoughData() throws Exception {
        // This metro series is shorter than two years. The two-year span clears the chart data and
        // shows the no-data text, while all time still plots 19 points.
        MarketTrendDetailActivity detail = open(new MarketTrend(8, "Los Angeles-Long Beach-Anaheim", "M31080", 201606, 0.01));
        LineChart chart = detail.findViewById(R.id.chart);
        waitFor(() -> chart.getData() != null);
        assertEquals(7, chart.getData().getYValCount());
        detail.findViewById(R.id.twoyears).performClick();
        assertEquals("Not enough data", chart.getNoDataText());
        assertNull(chart.getData());
        detail.findViewById(R.id.alltime).performClick();
        assertEquals(19, chart.getData().getYValCount());
    }

    @Test
    public void aMonthAtZeroStillPlots() throws Exception {
        MarketTrendDetailActivity detail = open(new MarketTrend(5, "02134", "Z02134", 201606, 0.01));
        LineChart chart = detail.findViewById(R.id.chart);
        waitFor(() -> chart.getData() != null);
        assertEquals(7, chart.getData().getYValCount());
    }

    @Test
    public void sharesThePictureAndOpensDisclaimerAndSolutions() throws Exception {
        MarketTrendDetailActivity detail = open(new MarketTrend(1, "California", "S1", 201606, 0.06));
        waitFor(() -> ((LineChart) detail.findViewById(R.id.chart)).getData() != null);
        // Share goes through a chooser. The real share intent is the chooser's EXTRA_INTENT, which
        // carries a PNG stream whose URI uses the app's file provider authority.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calnenex.insights.fileprovider", image.getAuthority());
        // The chart image must already be written, and not empty, at images/image.png under the
        // cache directory when the share starts.
        assertTrue(new java.io.File(detail.getCacheDir(), "images/image.png").length() > 0);

        detail.findViewById(R.id.disclaimerTv).performClick();
        assertEquals(DisclaimersActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        ViewGroup page = (ViewGroup) detail.findViewById(R.id.aboutDataTv).getParent();
        // The test takes the last two children of the view group holding aboutDataTv as the link
        // views. The second-to-last must start an ACTION_VIEW intent, and the last must open the
        // solutions page.
        page.getChildAt(page.getChildCount() - 2).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
        page.getChildAt(page.getChildCount() - 1).performClick();
        assertEquals("http://www.northwind.example/solutions/real-estate-analytics-solutions.aspx",
                shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
