package com.ibm.lotuslabs.notes.pim;

/**
 * A link added to a task: a title and a URI. notes: URIs become doc links;
 * other URIs are added as text.
 */
public class LinkItem {
  /**
   * The constructor stores both as given, with no check for null.
   */
  private String title, uri;

  public LinkItem(String title, String uri) {
    this.title = title;
    this.uri = uri;
  }

  public String getTitle() {
    return title;
  }

  public String getURI() {
    return uri;
  }
}
