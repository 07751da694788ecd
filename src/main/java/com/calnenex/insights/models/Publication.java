/*
 * Article subtype tagged WHITEPAPER that adds a PDF link. Its description is always null, and its
 * id is turned into a whitepaper endpoint by appending the number.
 */
package com.calnenex.insights.models;

public class Publication extends Article {

  public String getPdfUrl() {
    return pdfUrl;
  }

  public String getUrl() {
    return getUrl(getId());
  }

  public static String getUrl(int articleNum) {
    return "http://content.example/api/v1/blog/whitepaper/" + articleNum;
  }

  private static final long serialVersionUID = -5889524432609818931L;

  private String pdfUrl;

  public Publication(String title, int id, String date, String pdfUrl) {
    super(title, null, id, date, Article.WHITEPAPER);
    this.pdfUrl = pdfUrl;
  }
}
