/*
 * Article subtype tagged BLOG whose id is turned into a blog-article endpoint by appending the
 * number.
 */
package com.calnenex.insights.models;

public class Blog extends Article {

  public String getUrl() {
    return getUrl(getId());
  }

  /**
   * Static so a bare id, such as a favorite's num, can be turned into a URL.
   */
  public static String getUrl(int articleNum) {
    return "http://content.example/api/v1/blog/article/" + articleNum;
  }

  private static final long serialVersionUID = -148500033839183085L;

  public Blog(String title, String description, int id, String date) {
    super(title, description, id, date, Article.BLOG);
  }
}
