package com.ibm.lotuslabs.notes.pim.internal;

import java.io.BufferedReader;
import java.io.StringReader;

/**
 * Utility methods for interacting with documents.
 */
public class DocumentUtil {

  private static final int TITLE_LENGTH = 62;

  public static String getTitleText(String text) {
    // text must not be null. Only the first line is used, with leading blank lines removed by the
    // trim.
    StringReader reader = new StringReader(text.trim());
    BufferedReader buffer = new BufferedReader(reader);
    String t = "";
    try {
      t = buffer.readLine();
      // A first line over 62 characters is cut to 60 plus "...", giving 63; for example, a
      // 100-character line becomes 63.
      if (t == null)
        t = "";
      else if (t.length() > TITLE_LENGTH) {
        // note: the "..." pushes it one character beyond the core length
        t = t.substring(0, TITLE_LENGTH - 2) + "...";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return t;
  }
}
