/*
 * Holds one piece of published content: a title, description, numeric id, type tag and date. The
 * date is parsed once, when the object is built, and the original text is kept beside it.
 * Subclasses fix the type tag, and callers read either the parsed date or a long display form of
 * it.
 */
package com.calnenex.insights.models;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Article implements Serializable {
  public static final String BLOG = "BLOG";
  public static final String WHITEPAPER = "WHITEPAPER";

  public int getId() {
    return id;
  }

  private static final long serialVersionUID = -5421361253968384796L;

  private String title;
  private String description;
  private Date date;
  private String rawDate;
  private int id;
  private String type;

  public Article(String title, String description, int id, String date, String type) {
    this.title = title;
    this.description = description;
    this.id = id;
    this.type = type;

    // Kept word for word so it can be parsed again elsewhere. If parsing fails, the stack trace is
    // printed and date stays null.
    rawDate = date;

    SimpleDateFormat sdfmt1 = new SimpleDateFormat("yyyy-MM-dd");
    try {
      this.date = sdfmt1.parse(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  public String getLongDate() {
    // Full month name, two-digit day and four-digit year, in the default locale; relies on date
    // having parsed.
    SimpleDateFormat sdfmt2 = new SimpleDateFormat("MMMM dd, yyyy");
    return sdfmt2.format(date);
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public Date getDate() {
    return date;
  }

  public String getRawDate() {
    return rawDate;
  }

}
