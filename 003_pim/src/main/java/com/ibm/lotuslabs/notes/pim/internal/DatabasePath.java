package com.ibm.lotuslabs.notes.pim.internal;

/**
 * Holds a server name and a database path.
 */
public class DatabasePath {
  private String server, database;

  public DatabasePath(String server, String database) {
    this.database = database;
    // A null server becomes the empty string, so getServer never returns null.
    if (server == null)
      server = "";
    this.server = server;
  }

  public String getServer() {
    return server;
  }

  public String getDatabase() {
    return database;
  }
}
