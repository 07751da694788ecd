/*
 * One reading of a housing metric for a location, with the month packed into an int and the value
 * stored as a fraction. It moves between Android components as a Parcelable and renders itself as
 * display text. getDate turns the packed month into a short label. getValueStringAndColor formats
 * the value as a signed percentage and picks a color, asking Metric whether lower values are
 * better so that red and green can be flipped. A date of 0 or a call to setNa marks the reading as
 * not available, which overrides both displays.
 */
package com.calnenex.insights.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenex.insights.R;

import java.text.DecimalFormat;

public class MarketTrend implements Parcelable {
  private int metricid;
  private String location;
  private String locationGuid;
  private int date;
  private Double value;

  /**
   * Set by a zero date or by setNa, and written to the parcel as 1 or 0.
   */
  Boolean isNA = false;

  public MarketTrend(int metricid, String location, String locationGuid, int date, Double value) {
    super();
    this.metricid = metricid;
    this.location = location;
    this.locationGuid = locationGuid;
    this.date = date;
    this.value = value;
    if (date == 0) {
      isNA = true;
    }
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; changing one without the other
   * shifts every later field.
   */
  public MarketTrend(Parcel in) {
    metricid = in.readInt();
    location = in.readString();
    locationGuid = in.readString();
    date = in.readInt();
    value = in.readDouble();
    isNA = in.readInt() == 1;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(metricid);
    out.writeString(location);
    out.writeString(locationGuid);
    out.writeInt(date);
    // Unboxes value, so a reading needs a non-null value before it can be written to a parcel.
    out.writeDouble(value);
    out.writeInt(isNA ? 1 : 0);
  }

  public void setNa() {
    isNA = true;
  }

  public int getMetricId() {
    return metricid;
  }

  public String getLocation() {
    return location;
  }

  public String getLocationGuid() {
    return locationGuid;
  }

  /**
   * Codes 1 to 12 map to three-letter abbreviations; any other number gives "???".
   */
  public static String getMonth(int month) {
    String s;
    switch (month) {
      case 1:
        s = "JAN";
        break;
      case 2:
        s = "FEB";
        break;
      case 3:
        s = "MAR";
        break;
      case 4:
        s = "APR";
        break;
      case 5:
        s = "MAY";
        break;
      case 6:
        s = "JUN";
        break;
      case 7:
        s = "JUL";
        break;
      case 8:
        s = "AUG";
        break;
      case 9:
        s = "SEP";
        break;
      case 10:
        s = "OCT";
        break;
      case 11:
        s = "NOV";
        break;
      case 12:
        s = "DEC";
        break;
      default:
        s = "???";
        break;

    }
    return s;
  }

  public static String getFullMonth(int month) {
    String s;
    switch (month) {
      case 1:
        s = "January";
        break;
      case 2:
        s = "February";
        break;
      case 3:
        s = "March";
        break;
      case 4:
        s = "April";
        break;
      case 5:
        s = "May";
        break;
      case 6:
        s = "June";
        break;
      case 7:
        s = "July";
        break;
      case 8:
        s = "August";
        break;
      case 9:
        s = "September";
        break;
      case 10:
        s = "October";
        break;
      case 11:
        s = "November";
        break;
      case 12:
        s = "December";
        break;
      default:
        s = "???";
        break;

    }
    return s;
  }

  public int getDateRaw() {
    return date;
  }

  public String getDate() {
    String s;
    if (isNA) {
      s = "----";
    } else {
      // raw date is encoded as yyyyMM
      int year = date / 100;
      // A remainder outside 1 to 12 is shown as ??? by getMonth.
      int month = date % 100;
      s = getMonth(month) + " " + year;
    }

    return s;
  }

  public Double getValue() {
    return value;
  }

  /**
   * Inner holder pairing the display text with a resolved color int.
   */
  public class StringAndColor {
    public String string;
    public int color;
  }

  public StringAndColor getValueStringAndColor(Context context) {
    StringAndColor sac = new StringAndColor();
    Boolean reverseRedGreen = false;
    // An unknown metric id gives null and keeps the normal coloring: rises green, falls red.
    Metric m = Metric.getMetric(metricid);
    if (m != null && m.isHigherIsBetter() == false) {
      reverseRedGreen = true;
    }

    if (isNA) {
      sac.string = "N/A";
      sac.color = context.getResources().getColor(R.color.corelogic_dark_gray);
    } else if (value > 1000000) {
      sac.string = "+ \u221E%";
      if (reverseRedGreen) {
        sac.color = context.getResources().getColor(R.color.corelogic_red);
      } else {
        sac.color = context.getResources().getColor(R.color.corelogic_green);
      }
    } else if (value < -1000000) {
      sac.string = "- \u221E%";
      if (reverseRedGreen) {
        sac.color = context.getResources().getColor(R.color.corelogic_green);
      } else {
        sac.color = context.getResources().getColor(R.color.corelogic_red);
      }
    } else if (value < 0) {
      // The sign comes from the pattern prefix and the absolute value is scaled to percent with at
      // most two decimals. For example, -0.0125 gives 1.25 and is shown as "- 1.25%".
      sac.string = new DecimalFormat("- #.##").format(Math.abs(value * 100.0)) + "%";

      if (reverseRedGreen) {
        sac.color = context.getResources().getColor(R.color.corelogic_green);
      } else {
        sac.color = context.getResources().getColor(R.color.corelogic_red);
      }
    } else if (value > 0) {
      // The # digits drop trailing zeros, so 0.05 gives 5 and is shown as "+ 5%".
      sac.string = new DecimalFormat("+ #.##").format(value * 100.0) + "%";

      if (reverseRedGreen) {
        sac.color = context.getResources().getColor(R.color.corelogic_red);
      } else {
        sac.color = context.getResources().getColor(R.color.corelogic_green);
      }
    } else // 0
    {
      // Zero is dark gray whichever way the metric runs.
      sac.string = "0%";

      if (reverseRedGreen) {
        sac.color = context.getResources().getColor(R.color.corelogic_dark_gray);
      } else {
        sac.color = context.getResources().getColor(R.color.corelogic_dark_gray);
      }
    }

    return sac;
  }

  /**
   * Factory Android uses to rebuild readings; it delegates to the Parcel constructor.
   */
  public static final Parcelable.Creator<MarketTrend> CREATOR = new Parcelable.Creator<MarketTrend>() {
    @Override
    public MarketTrend createFromParcel(Parcel in) {
      return new MarketTrend(in);
    }

    @Override
    public MarketTrend[] newArray(int size) {
      return new MarketTrend[size];
    }
  };
}
