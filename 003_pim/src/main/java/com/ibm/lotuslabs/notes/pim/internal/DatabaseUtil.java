package com.ibm.lotuslabs.notes.pim.internal;

import com.ibm.lotuslabs.notes.pim.IDatabaseRunnable;
import com.ibm.notes.java.api.util.NotesPlatform;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.View;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.program.Program;

/**
 * Utility methods to access the Notes databases. For the most part, these
 * methods are internal utility methods; they can be used externally, but thought
 * should be put into the threading in such a case.
 */
public class DatabaseUtil {

  private static final String MAIL_URL = "notes:///0000000000000E00";
  private static final String CONTACTS_URL = "notes:///0000000000000E01";

  public static void launchUrl(final String url, String description) {
	Job job = new Job(description)
	{
	  protected IStatus run(IProgressMonitor monitor)
	  {
		// Runs in a background job so callers on any thread, including the UI thread, are not
		// blocked by the launch.
		Program.launch(url);
		return Status.OK_STATUS;
	  }
	};
	job.schedule();
  }

  /**
   * launches a frameset of the mail application
   * 
   * @param frameset (may be null, in which case the main window will open).
   */
  public static void launchMailApp(String frameset, String description) {
    String url = MAIL_URL;
    if (frameset != null)
	  url += "/" + frameset + "?OpenFrameset";

	launchUrl(url, description);
  }

  public static void launchContacts(String description) {
	launchUrl(CONTACTS_URL, description);
  }

  /**
   * launches a form of the mail application
   * 
   * @param form (may be null, in which case the main window will open).
   */
  public static void launchMailForm(String form, String description) {
    String url = MAIL_URL;
    if (form != null)
	  url += "/" + form + "?OpenForm";

	launchUrl(url, description);
  }

  public static void launchContactsForm(String form, String description) {
    String url = CONTACTS_URL;
    if (form != null)
	  url += "/" + form + "?OpenForm";

	launchUrl(url, description);
  }

  private static void getDatabase(String url, IDatabaseRunnable run) {
	Database value = null;
	try {
	  // Only a Database or a View URL yields a database; any other result means the runnable is
	  // never called.
	  Object o = NotesPlatform.getInstance().getSession().resolve(url);
	  if (o instanceof Database)
		value = (Database)o;

	  else if (o instanceof View)
		value = ((View)o).getParent();

	  if (value != null) {
		if (!value.isOpen())
		  value.open();

		// The database is recycled right after the runnable returns or throws, so the runnable
		// must not keep it.
		try {
		  run.run(NotesPlatform.getInstance().getSession(), value);
		} finally {
		  value.recycle();
		}
	  }
    } catch (NotesException e) {
      // If the runnable throws, the error is only printed.
      e.printStackTrace();
    }
  }

  public static Document getDocument(String url) {
	Document value = null;
	try {
	  Object o = NotesPlatform.getInstance().getSession().resolve(url);
	  if (o instanceof Document)
		value = (Document)o;

    } catch (NotesException e) {
      e.printStackTrace();
    }
    return value;
  }

  public static void executeMail(IDatabaseRunnable run) {
	getDatabase(MAIL_URL, run);
  }

  public static void executeContacts(IDatabaseRunnable run) {
	getDatabase(CONTACTS_URL, run);
  }
}
