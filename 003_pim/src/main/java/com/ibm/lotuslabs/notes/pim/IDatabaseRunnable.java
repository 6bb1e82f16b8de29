package com.ibm.lotuslabs.notes.pim;

import lotus.domino.Database;
import lotus.domino.NotesException;
import lotus.domino.Session;

/**
 * Allows access to a Domino database. Called as part of Applications.execute
 */
public interface IDatabaseRunnable {

  /**
   * Called by Applications.execute. This is called with both a session
   * and database in a Notes job.
   *
   * The database is recycled by the caller after this method returns, so
   * neither the session nor the database should be retained past the run
   * method. For the journal, the database may be null if it could not be
   * found.
   */
  public void run(Session session, Database database)
  throws NotesException;
}
