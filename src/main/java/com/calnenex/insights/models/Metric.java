/*
 * Fixed catalog of housing metrics, each with an id, display name, short description and flags for
 * percent display and direction. getMetric finds an entry by id. MarketTrend reads
 * isHigherIsBetter to decide whether a rise is colored as good or bad, and getAboutText pulls a
 * longer explanation from the app's string resources.
 */
package com.calnenex.insights.models;

import android.content.res.Resources;

import com.calnenex.insights.R;

public class Metric {
  /**
   * Ids are not contiguous: 2 and 6 have no entry here, so getMetric returns null for them.
   */
  public static final Metric[] allMetrics = {
      new Metric(1, "CoreLogic HPI", "A repeat sales index measuring changes in house prices", true, true),
      new Metric(3, "Delinquency", "The number of mortgages delinquent by 90 days or more", true, false),
      new Metric(4, "Foreclosures", "The number of properties sold due to both mortgage and property-tax missed payments", true, false),
      new Metric(5, "Median Sales Price", "The median sales price of all home-sale transactions during the month", true, true),
      new Metric(7, "Negative Equity Share", "The share of properties in negative equity", true, false),
      new Metric(8, "Median Rents", "The median rental estimate", true, true),
      new Metric(9, "Vacancy Rates", "The estimated share of single family homes that are vacant", true, false),
  };
  int id;
  String name;
  String description;
  boolean showAsPercent;
  /**
   * False for delinquency, foreclosures, negative equity and vacancy, where a rise is shown in
   * red.
   */
  boolean higherIsBetter;

  Metric(int id, String name, String description, boolean showAsPercent, boolean higherIsBetter) {
    this.id = id;
    this.name = name;
    this.description = description;
    this.showAsPercent = showAsPercent;
    this.higherIsBetter = higherIsBetter;
  }

  /**
   * Picks a string resource by id. An id with no case leaves resourceId at 0, and the method
   * returns an empty string instead of looking anything up.
   */
  public String getAboutText(Resources resources) {
    int resourceId = 0;
    switch (id) {
      case 1:
        resourceId = R.string.metric1about;
        break;
      case 2:
        resourceId = R.string.metric2about;
        break;
      case 3:
        resourceId = R.string.metric3about;
        break;
      case 4:
        resourceId = R.string.metric4about;
        break;
      case 5:
        resourceId = R.string.metric5about;
        break;
      case 7:
        resourceId = R.string.metric7about;
        break;
      case 8:
        resourceId = R.string.metric8about;
        break;
      case 9:
        resourceId = R.string.metric9about;
        break;
    }
    return resourceId != 0 ? resources.getString(resourceId) : "";
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public int getId() {
    return id;
  }

  public boolean isHigherIsBetter() {
    return this.higherIsBetter;
  }

  /**
   * Linear scan of the catalog; returns the first match, or null when no id matches.
   */
  public static Metric getMetric(int id) {
    for (Metric m : allMetrics) {
      if (m.id == id) {
        return m;
      }
    }

    return null;
  }

  @Override
  public String toString() {
    // The name is the text shown wherever a metric is turned into a string.
    return this.name;
  }
}
