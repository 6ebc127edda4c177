/*
 * Stand-in for the EJS runtime: a description page of a model, in one language.
 */
package org.colos.ejs.library.utils;

public class HtmlPageInfo {
  private final LocaleItem item;
  private final String title, link;

  public HtmlPageInfo(LocaleItem item, String title, String link) {
    this.item = item;
    this.title = title;
    this.link = link;
  }

  public LocaleItem getLocaleItem() { return item; }

  public String getTitle() { return title; }

  /** The class path name of the page. */
  public String getLink() { return link; }
}
