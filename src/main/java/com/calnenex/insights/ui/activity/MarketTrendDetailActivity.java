/*
 * Shows the detail screen for one market trend passed in the launching intent: header text with a
 * colored value, a line chart of the metric's history, an about text, a disclaimer link, and share
 * and web-link actions. onCreate injects the API, builds the views and chart, then requests the
 * full series. The callback stores the series in fullData and isPercentage and calls fillData,
 * which slices the series by the selected TimeSpan and plots it. selectTimespan changes mTimeSpan
 * and replots from the same stored series without a new request. shareData renders the share
 * container to a PNG and offers it to other apps.
 */
package com.calnenex.insights.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.api.model.MetricsDetail;
import com.calnenex.insights.models.MarketTrend;
import com.calnenex.insights.models.Metric;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MarketTrendDetailActivity extends AppCompatActivity {

  private LineChart mLineChart;
  /**
   * Full series from the last successful request, or null until one succeeds. fillData treats its
   * last entries as the recent span.
   */
  private ArrayList<MetricsDetail.MetricData> fullData;

  /**
   * Overwritten from the response's metric flag before each plot, and chooses between the two
   * change formulas in fillData. The default true applies only if fillData runs before a response
   * arrives.
   */
  private Boolean isPercentage = true;

  enum TimeSpan {
    SIXMONTHS, TWOYEARS, ALL
  }

  /**
   * Span currently plotted. It starts at six months, so the first plot after the response uses the
   * last eight items, and selectTimespan ignores a SIXMONTHS click until another span has been
   * chosen.
   */
  TimeSpan mTimeSpan=TimeSpan.SIXMONTHS;

  private MarketTrend mMarketTrend;

  /**
   * Set by the Dagger injector in onCreate, and must be set before performCall uses it.
   */
  @Inject @Named("corelogic") CoreLogicApi mCoreLogicApi;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //Dagger
    CoreLogicApplication mInsightsApplication = (CoreLogicApplication) getApplication();
    // Injection has to come first, because performCall at the end of onCreate dereferences
    // mCoreLogicApi.
    mInsightsApplication.getApplicationComponent().inject(this);

    setContentView(R.layout.activity_metric_detail);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // The launching intent must carry a MarketTrend under this key. Every later step, including
    // the request, reads its metric id and location.
    mMarketTrend = getIntent().getParcelableExtra("marketTrend");
    Metric metric = Metric.getMetric(mMarketTrend.getMetricId());

    ((TextView)findViewById(R.id.metric_name)).setText(metric.getName());
    ((TextView)findViewById(R.id.metric_location)).setText(mMarketTrend.getLocation());
    ((TextView)findViewById(R.id.metric_date)).setText("As of "+mMarketTrend.getDate());

    MarketTrend.StringAndColor sac = mMarketTrend.getValueStringAndColor(this);

    ((TextView)findViewById(R.id.metric_value)).setText(sac.string);
    ((TextView)findViewById(R.id.metric_value)).setBackgroundColor(sac.color);

    mLineChart= (LineChart) findViewById(R.id.chart);

    // Styling is applied once here, before any data exists, so the chart shows its no-data text
    // until the response arrives.
    setupChart();

    TextView aboutTv= ((TextView)findViewById(R.id.aboutDataTv));
    aboutTv.setText(metric.getAboutText(getResources()));

    TextView disclaimerTv= (TextView) findViewById(R.id.disclaimerTv);
    // The plain prefix and the colored word are appended into one text. The click listener covers
    // the whole view, not only the colored word.
    Spannable word = new SpannableString("Read the Northwind ");
    disclaimerTv.setText(word);
    Spannable wordTwo = new SpannableString("Disclaimer");
    wordTwo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.corelogic_bright_blue2)), 0, wordTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    disclaimerTv.append(wordTwo);
    disclaimerTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), DisclaimersActivity.class);
        startActivity(intent);
      }
    });

    setupTimespanButtons();

    // Asynchronous: the chart is filled only when the callback's success method runs.
    performCall();
  }


  /**
   * Called from the three span buttons. It clears the look of all three buttons, highlights the
   * chosen one in blue with white text, records it in mTimeSpan and replots from the stored
   * series.
   */
  void selectTimespan(TimeSpan ts){
    // The span already shown keeps its highlight and its chart.
    if (ts == mTimeSpan) {
      return;
    }
    TextView sixMonths= (TextView) findViewById(R.id.sixmonths);
    TextView twoYears= (TextView) findViewById(R.id.twoyears);
    TextView allTime= (TextView) findViewById(R.id.alltime);

    // setBackground exists only from API 16, so older devices clear the backgrounds with
    // setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      sixMonths.setBackground(null);
      twoYears.setBackground(null);
      allTime.setBackground(null);
    } else{
      sixMonths.setBackgroundDrawable(null);
      twoYears.setBackgroundDrawable(null);
      allTime.setBackgroundDrawable(null);
    }

    sixMonths.setTextColor(getResources().getColor(R.color.corelogic_bright_blue1));
    twoYears.setTextColor(getResources().getColor(R.color.corelogic_bright_blue1));
    allTime.setTextColor(getResources().getColor(R.color.corelogic_bright_blue1));

    // All three buttons are reset first, then the new span is highlighted and re-plotted.
    if(ts!=mTimeSpan) {
      switch (ts) {
        case SIXMONTHS:
          sixMonths.setBackgroundColor(getResources().getColor(R.color.corelogic_bright_blue1));
          sixMonths.setTextColor(getResources().getColor(R.color.corelogic_white));
          break;
        case TWOYEARS:
          twoYears.setBackgroundColor(getResources().getColor(R.color.corelogic_bright_blue1));
          twoYears.setTextColor(getResources().getColor(R.color.corelogic_white));
          break;
        case ALL:
          allTime.setBackgroundColor(getResources().getColor(R.color.corelogic_bright_blue1));
          allTime.setTextColor(getResources().getColor(R.color.corelogic_white));
          break;
      }

      // mTimeSpan must change before fillData runs, because fillData reads it to choose the slice
      // and the label scheme.
      mTimeSpan=ts;
      fillData();
    }


  }

  void setupTimespanButtons(){
    TextView sixMonths= (TextView) findViewById(R.id.sixmonths);
    TextView twoYears= (TextView) findViewById(R.id.twoyears);
    TextView allTime= (TextView) findViewById(R.id.alltime);

    sixMonths.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectTimespan(MarketTrendDetailActivity.TimeSpan.SIXMONTHS);
      }
    });

    twoYears.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectTimespan(MarketTrendDetailActivity.TimeSpan.TWOYEARS);
      }
    });

    allTime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectTimespan(MarketTrendDetailActivity.TimeSpan.ALL);
      }
    });
  }


  /**
   * Only styling is set here: grid background, border, no zoom or scaling, a hidden left axis that
   * does not force zero so small changes fill the height, and no right axis. Touch stays enabled
   * so that tapping a point shows CustomMarkerView.
   */
  void setupChart(){
    LineChart mChart=mLineChart;

    mChart.setDrawGridBackground(true);
    mChart.setGridBackgroundColor(Color.rgb(232,232,232));
    // no description text
    mChart.setDescription("");
    mChart.setNoDataTextDescription("Loading data");

    // enable touch gestures
    mChart.setTouchEnabled(true);

    mChart.setDrawBorders(true);
    mChart.setBorderWidth(1);
    mChart.setBorderColor(Color.GRAY);

    mChart.setPinchZoom(false);
    mChart.setScaleEnabled(false);

    CustomMarkerView mv = new CustomMarkerView(this, R.layout.chartmarker);
    mChart.setMarkerView(mv);

    //////////// Customize axis lines /////////
    YAxis leftAxis=mChart.getAxisLeft();

    leftAxis.setDrawGridLines(false);
    leftAxis.setStartAtZero(false);
    leftAxis.setDrawLabels(false);

    mChart.getAxisRight().setEnabled(false);
  }


  /**
   * Builds a PNG of the share container and opens the system chooser. The time buttons are hidden
   * and the update line is replaced by a source line while the bitmap is drawn. Both are restored
   * after the try block, whether the share succeeded or threw.
   */
  void shareData(){
    View shareContainer=findViewById(R.id.shareContainer);

    TextView updateTv=(TextView)findViewById(R.id.updatedDate);
    String oldText=updateTv.getText().toString();

    updateTv.setText("Source: Northwind Trends App");

    try {
      findViewById(R.id.timeController).setVisibility(View.GONE);

      // Lays the container out at its last measured size, so getWidth and getHeight give the
      // bitmap's dimensions.
      shareContainer.layout(0, 0, shareContainer.getMeasuredWidth(), shareContainer.getMeasuredHeight());
      Bitmap b = Bitmap.createBitmap(shareContainer.getWidth(), shareContainer.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas(b);
      shareContainer.draw(c);

      File cachePath = new File(getCacheDir(), "images");
      cachePath.mkdirs(); // don't forget to make the directory

      // The file always has the same name under the cache's images folder, so each share replaces
      // the previous image.
      FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
      b.compress(Bitmap.CompressFormat.PNG, 100, stream);

      stream.close();

      File newFile = new File(cachePath, "image.png");
      // The authority string must match a FileProvider declared for the app. Otherwise
      // getUriForFile throws and the catch ends the share.
      Uri contentUri = FileProvider.getUriForFile(this, "com.calnenex.insights.fileprovider", newFile);

      if (contentUri != null) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

        startActivity(Intent.createChooser(shareIntent, "Choose an app"));
      }

    } catch (Exception ex){
      // sharing fails silently
    }
      findViewById(R.id.timeController).setVisibility(View.VISIBLE);

    updateTv.setText(oldText);

  }

  /**
   * Payload attached to each chart entry so the marker can show that point's date label and
   * formatted change. index equals the entry's x index.
   */
  class MarkerData {
    String date;
    String change;
    int index;

    public MarkerData(String date, String change, int index){
      this.date=date;
      this.change=change;
      this.index=index;
    }
  }

  /**
   * Tooltip shown over a tapped point. It reads a MarkerData from the entry, so every entry given
   * to this chart must carry one.
   */
  class CustomMarkerView extends MarkerView {

    private TextView markerDateTv;
    private TextView markerChangeTv;
    private MarkerData md;

    public CustomMarkerView (Context context, int layoutResource) {
      super(context, layoutResource);
      markerDateTv= (TextView) findViewById(R.id.markerDateTv);
      markerChangeTv=(TextView)findViewById(R.id.marketChangeTv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

      md=(MarkerData)e.getData();
      markerDateTv.setText(md.date);
      markerChangeTv.setText(md.change);
    }

    @Override
    public int getXOffset(){
      // A negative half width and a negative full height center the marker horizontally, with its
      // bottom edge at the touched point.
      return -(getWidth()/2);
    }
    @Override
    public int getYOffset() {
      return -getHeight();
    }
  }

  /**
   * Slices fullData by mTimeSpan, turns each item after the first into a chart point and an x
   * label, and replaces the chart data. The first item of the slice is never plotted; it only
   * supplies the base for the first change, so a slice of n items gives n-1 points.
   */
  void fillData(){
    ArrayList<String> xVals = new ArrayList<String>();
    ArrayList<Entry> yVals = new ArrayList<Entry>();

    ArrayList<MetricsDetail.MetricData> data;

    try {
      if (mTimeSpan == MarketTrendDetailActivity.TimeSpan.SIXMONTHS) {
        // Six months takes the last 8 items and plots 7; two years takes the last 26 and plots 25.
        // A shorter series makes subList throw, and so does a null fullData when a button is
        // tapped before the response. Both cases end in the not-enough-data message.
        data = new ArrayList(fullData.subList(fullData.size() - 8, fullData.size()));
      } else if (mTimeSpan == MarketTrendDetailActivity.TimeSpan.TWOYEARS) {
        data = new ArrayList(fullData.subList(fullData.size() - 26, fullData.size()));
      } else {
        data = new ArrayList(fullData);
      }
    } catch (Exception e){
      mLineChart.clear();
      mLineChart.setNoDataText("Not enough data");
      mLineChart.setNoDataTextDescription("Please select another timeframe");
      mLineChart.invalidate();
      return;
    }

    // Holds the previous item's value, so each change is month over month rather than measured
    // from the start of the span.
    double basevalue=0;
    for (int i = 0; i < data.size(); i++) {
      if(i==0){
        basevalue=data.get(i).value;
        continue;
      }
      // The first and last plotted points always get empty x labels.
      if(i==1 || i==data.size()-1){
        xVals.add("");
      } else {
        switch (mTimeSpan) {
          case SIXMONTHS:
            // Dates are year*100+month: 201507 gives month 7 from the remainder and year 2015 from
            // division by 100.
            xVals.add(MarketTrend.getMonth(data.get(i).date.intValue() % 100));
            break;

          case TWOYEARS:

            // Two-year labels show the year at each January, JUL at each July, and nothing
            // otherwise. The ALL span shows only the January years.
            int month = data.get(i).date.intValue() % 100;
            if (month == 1) {
              xVals.add(data.get(i).date.intValue()/100+"");
            } else {
              if (month == 7) {
                xVals.add("JUL");
              } else {
                xVals.add("");
              }
            }
            break;

          case ALL:

            month = data.get(i).date.intValue() % 100;
            if (month == 1) {
              xVals.add(data.get(i).date.intValue()/100+"");
            } else {
              xVals.add("");
            }

            break;
        }
      }

      double currentValue=data.get(i).value;

      double change;
      // When the metric is not flagged as a percentage, the change is relative: 200 to 210 gives
      // 5.0. Otherwise the raw difference is scaled by 100: 0.05 to 0.06 gives about 1.0.
      if(!isPercentage){
        change=(currentValue-basevalue)/basevalue*100;
      } else {
        change=(currentValue-basevalue)*100;
      }

      //round to 2 significant digits; a change from a zero value is infinite or NaN and stays so
      if (!Double.isInfinite(change) && !Double.isNaN(change)) {
        BigDecimal bd = new BigDecimal(change);
        // Rounds to two significant digits: 3.14159 becomes 3.1 and 0.012345 becomes 0.012.
        change=bd.round(new MathContext(2)).doubleValue();
      }

      basevalue=currentValue;

      // The x index is i-1 because item 0 produced no point. It matches the position of this
      // point's label in xVals.
      Entry entry=new Entry((float)currentValue, i-1);
      // The marker text prefixes a plus sign only for positive changes, since negatives already
      // carry a minus, giving for example +3.1% or -0.5%.
      entry.setData(
              new MarkerData(
                      "AS OF "+(MarketTrend.getMonth(data.get(i).date.intValue() % 100))+" "+data.get(i).date.intValue()/100,
                      (change>0?"+":"")+change+"%",
                      i-1));
      yVals.add(entry);

      // The last item of the slice sets the update line that shareData temporarily replaces.
      if(i==data.size()-1){
        ((TextView) findViewById(R.id.updatedDate)).setText("Updated "+MarketTrend.getFullMonth(data.get(i).date.intValue() % 100)+" "+data.get(i).date.intValue()/100);
      }
    }

    // create a dataset and give it a type
    LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
    set1.setColor(getResources().getColor(R.color.corelogic_dark_blue));
    set1.setLineWidth(1f);
    set1.setDrawValues(false);
    set1.setValueTextSize(0);
    set1.setFillAlpha(65);
    set1.setFillColor(Color.BLACK);
    set1.setDrawCircles(false);
    set1.setHighlightLineWidth(2f);
    set1.setHighLightColor(Color.rgb(127, 0, 0));
    set1.setDrawHorizontalHighlightIndicator(false);

    // create a data object with the datasets
    ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
    dataSets.add(set1); // add the datasets

    LineData lineData = new LineData(xVals, dataSets);

    // set data
    mLineChart.clearValues();
    mLineChart.setData(lineData);
    mLineChart.animateX(2000, Easing.EasingOption.EaseInOutQuart);

    Legend l=mLineChart.getLegend();
    l.setEnabled(false);
    l.setForm(Legend.LegendForm.LINE);
  }

  /**
   * Requests the series for this trend's location and metric. On success it stores the series and
   * the percentage flag, then plots with the current span. On failure it shows an indefinite
   * snackbar whose OK action only dismisses it, with no retry.
   */
  void performCall(){
    Callback<MetricsDetail> callback = new Callback<MetricsDetail>() {
      @Override
      public void success(MetricsDetail metricsDetail, Response response) {
        fullData=metricsDetail.data.metricData;
        isPercentage=metricsDetail.data.metric.percentage;
        fillData();
      }

      @Override
      public void failure(RetrofitError retrofitError) {
        final Snackbar snackBar = Snackbar.make(getWindow().getDecorView().getRootView(), "Error. Please try again.", Snackbar.LENGTH_INDEFINITE);
        snackBar.setAction("OK", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            snackBar.dismiss();
          }
        }).show();
      }
    };
    mCoreLogicApi.getMetricDetail(mMarketTrend.getLocationGuid(), mMarketTrend.getMetricId(), callback);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_share, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up navigation only finishes this activity, and share runs shareData. Any other item goes to
    // the superclass.
    switch(item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      case R.id.action_share:
        shareData();
        return true;

    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Public with a single View parameter, the form Android requires for a handler named in a
   * layout's onClick attribute. Opens a web page, or shows a toast when no app can handle the view
   * intent.
   */
  public void mortgageSolutionClick(View v) {
    try {
      Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.northwind.example/solutions/mortgage-origination-solutions.aspx"));
      startActivity(myIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, "No application can handle this request." + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
      e.printStackTrace();
    }
  }

  /**
   * Same flow as mortgageSolutionClick, opening a different page.
   */
  public void analyticsSolutionClick(View v) {
    try {
      Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
              .parse("http://www.northwind.example/solutions/real-estate-analytics-solutions.aspx"));
      startActivity(myIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, "No application can handle this request."
              + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
      e.printStackTrace();
    }
  }
}
