package com.ibm.lotuslabs.notes.pim;

import com.ibm.lotuslabs.notes.pim.internal.DatabaseUtil;
import com.ibm.lotuslabs.notes.pim.internal.JournalUtil;
import com.ibm.notes.java.api.util.NotesJob;

import lotus.domino.Document;
import lotus.domino.NotesException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Provides simple access to the various Notes applications, such as Mail,
 * Calendar, Journal, and Contacts. The application can be launched using the
 * launch method. The execute method provides runtime access to the target
 * application.
 */
public class Applications {

  /**
   * Mail Database. This can be launched using the launch or execute methods.
   */
  public static final int APP_MAIL = 1;

  /**
   * Calendar Database. This can be launched using the launch method.
   * Note that execute will access the Notes Mail database.
   */
  public static final int APP_CALENDAR = 2;

  /**
   * Todo Database. This can be launched using the launch method.
   * Note that execute will access the Notes Mail database.
   */
  public static final int APP_TODO = 3;

  /**
   * Contacts Database. This can be launched using the launch or execute
   * methods.
   */
  public static final int APP_CONTACTS = 4;

  /**
   * Journal Database. This can be launched using the launch or execute methods.
   * If the database cannot be accessed by name, the user will not be asked.
   */
  public static final int APP_JOURNAL = 5;

  /**
   * Journal Database. This can be launched using the launch or execute methods.
   * If the database cannot be accessed by name, this will prompt the user to
   * find the database.
   */
  public static final int APP_JOURNALUI = 6;

  /**
   * Gets a document from a Notes URL. If the URL refers to a
   * valid document, that document is returned.
   * @param url the URL for the document
   * @return the document at the URL, or null if it could not be found
   */
  public static Document getDocument(String url) {
    return DatabaseUtil.getDocument(url);
  }

  /**
   * Launches the default Notes client for the target application. This
   * can be executed from any thread; the launch itself runs in a background
   * job.
   * <p>
   * Mail and Contacts are opened by their well-known replica IDs:
   * <ul>
   *          <li>Contacts: 0000000000000E01
   *          <li>Mail: 0000000000000E00
   * </ul>
   * Calendar and Todo open the corresponding frameset of the Mail
   * application. Unknown values are ignored.
   * @param app the target application to launch, e.g. APP_CALENDAR
   */
  public static void launch(int app) {
    // Unknown values fall through every case, so nothing is launched and no job is scheduled.
    switch (app) {
      case APP_MAIL:
        DatabaseUtil.launchMailApp("MailFS", "Launching Mail");
        break;
      case APP_CALENDAR:
        DatabaseUtil.launchMailApp("CalendarFS", "Launching Calendar");
        break;
      case APP_TODO:
        DatabaseUtil.launchMailApp("TodoFS", "Launching Todo");
        break;
      case APP_CONTACTS:
        DatabaseUtil.launchContacts("Launching Contacts");
        break;
      case APP_JOURNAL:
        JournalUtil.launchJournal(false, "Launching Journal", null);
        break;
      case APP_JOURNALUI:
        JournalUtil.launchJournal(true, "Launching Journal", null);
        break;
    }
  }

  /**
   * Access a target application at runtime. The runnable is called from a
   * Notes job with the session and the target database.
   * <p>
   * execute can be called from any thread; it returns once the job has
   * been scheduled.
   * @param app the target application to be accessed, e.g. APP_CALENDAR
   * @param description the user visible description
   * @param run the method to be run
   */
  public static void execute(final int app, String description,
      final IDatabaseRunnable run) {
    // The job name falls back to a fixed label so a null description never reaches the job or the
    // journal prompt.
    final String desc = ((description == null) ? "Notes Action" : description);
	NotesJob job = new NotesJob(desc)
	{
	  protected IStatus runInNotesThread(IProgressMonitor monitor)
	  throws NotesException
	  {
		switch (app) {
		  case APP_MAIL:
		  case APP_CALENDAR:
		  case APP_TODO:
			DatabaseUtil.executeMail(run);
			break;
		  case APP_CONTACTS:
			DatabaseUtil.executeContacts(run);
			break;
		  case APP_JOURNAL:
			JournalUtil.executeJournal(false, desc, run);
			break;
		  case APP_JOURNALUI:
			JournalUtil.executeJournal(true, desc, run);
			break;
		}
		// OK is returned even when the app value matched no case or the database could not be
		// resolved, so callers cannot tell from the job status whether the runnable ran.
		return Status.OK_STATUS;
	  }
	};
	// Scheduling returns at once; the runnable runs later on the Notes thread, so callers must not
	// expect its effects when execute returns.
	job.schedule();
  }
}
