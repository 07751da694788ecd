/*
 * Serializable, flattened copy of a blog or whitepaper entry, built from a Blog, a Publication or
 * raw field values. Each constructor stores the article id as num and sets the type tag. Where
 * rawDate is supplied, date is parsed from that yyyy-MM-dd text, so both forms are available for
 * display.
 */
package com.calnenex.insights.models;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Favorite implements Serializable {
  /**
   * Same string values as the type constants in Article.
   */
  public static final String BLOG = "BLOG";
  public static final String WHITEPAPER = "WHITEPAPER";
  private static final long serialVersionUID = -373244897210856596L;

  private String title;

  public String getTitle() {
    return title;
  }

  public String getDesc() {
    return desc;
  }

  public String getRawDate() {
    return rawDate;
  }

  public String getType() {
    return type;
  }

  public int getNum() {
    return num;
  }

  private String desc;
  private String type;
  private int num;
  private String pdfUrl;

  public String getPdfUrl() {
    return pdfUrl;
  }

  public Favorite(Blog b) {
    super();
    title = b.getTitle();
    desc = b.getDescription();
    rawDate = b.getRawDate();
    type = Favorite.BLOG;
    num = b.getId();

    SimpleDateFormat sdfmt1 = new SimpleDateFormat("yyyy-MM-dd");
    try {
      date = sdfmt1.parse(rawDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  /**
   * Copies only title, type and id; description, both dates and pdfUrl stay null for this kind of
   * favorite.
   */
  public Favorite(Publication p) {
    super();
    title = p.getTitle();
    type = Favorite.WHITEPAPER;
    num = p.getId();
  }

  private Date date;
  private String rawDate;

  /**
   * Same long pattern as Article; needs date to have been parsed.
   */
  public String getLongDate() {
    SimpleDateFormat sdfmt2 = new SimpleDateFormat("MMMM dd, yyyy");
    return sdfmt2.format(date);
  }

  public Favorite(String title, String desc, String date, String type, int num, String pdfUrl) {
    super();
    this.title = title;
    this.desc = desc;
    this.rawDate = date;
    this.type = type;
    this.num = num;
    this.pdfUrl = pdfUrl;

    // On a parse failure the stack trace is printed and date stays null, while rawDate still keeps
    // the text.
    SimpleDateFormat sdfmt1 = new SimpleDateFormat("yyyy-MM-dd");
    try {
      this.date = sdfmt1.parse(rawDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }
}
