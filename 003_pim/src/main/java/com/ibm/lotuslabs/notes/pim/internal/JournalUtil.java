package com.ibm.lotuslabs.notes.pim.internal;

import com.ibm.lotuslabs.notes.pim.IDatabaseRunnable;
import com.ibm.notes.java.api.util.NotesJob;
import com.ibm.notes.java.api.util.NotesPlatform;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.Session;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

/**
 * provides journal-specific methods to access the Journal database.
 */
public class JournalUtil
{
  /**
   * Once set, this is returned without rereading the profile; both accessors are synchronized on
   * the class.
   */
  private static DatabasePath journalPath = null;

  private static final String ITEM_SERVER = "JServer";

  private static final String ITEM_DB = "JDb";

  /**
   * Callers must recycle both the returned document and its parent database.
   */
  private static Document getJournalSettings() throws NotesException
  {
	Session s = NotesPlatform.getInstance().getSession();
    Database db = s.getDatabase("", "bookmark.nsf");
    return db.getProfileDocument("HPSettings", null);
  }

  private static synchronized void setJournalDatabase(DatabasePath path)
      throws NotesException
  {
	journalPath = path;
    Document doc = getJournalSettings();
    // A path chosen in the file dialog has an empty server, so an empty server item is written.
    if (path.getServer() == null)
      doc.removeItem(ITEM_SERVER);
    else
      doc.replaceItemValue(ITEM_SERVER, path.getServer());

    if (path.getDatabase() == null)
      doc.removeItem(ITEM_DB);
    else
      doc.replaceItemValue(ITEM_DB, path.getDatabase());

    doc.save();
    doc.getParentDatabase().recycle();
    doc.recycle();
  }

  private static synchronized DatabasePath getJournalDatabase()
  {
    if (journalPath != null)
      return journalPath;

    Document doc = null;
    try
    {
      doc = getJournalSettings();
      String d = doc.getItemValueString(ITEM_DB);
      // Blank values count as missing; only a non-blank database path creates the cached
      // DatabasePath.
      if ((d != null) && (d.trim().length() == 0))
      {
        d = null;
      }
      String s = doc.getItemValueString(ITEM_SERVER);
      if ((s != null) && (s.trim().length() == 0))
      {
        s = null;
      }
      if (d != null)
      {
    	journalPath = new DatabasePath(s, d);
      }
    } catch (Exception e)
    {
      // On failure journalPath stays null, so callers treat the journal as not found.
      e.printStackTrace();
    } finally
    {
      try
      {
        if (doc != null)
        {
          doc.getParentDatabase().recycle();
          doc.recycle();
        }
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    return journalPath;
  }

  /**
   * executes the journal. The journal location is cached for the session
   * once it has been found.
   *
   * @param uiOK If true, a file open will pop up if the journal
   *             cannot be opened via the settings document.
   *             If false, the journal will never open within a UI.
   */
  public static void executeJournal(boolean uiOK, String desc,
    IDatabaseRunnable run)
  {
	DatabasePath path = getJournalDatabase();
	Database db = null;
	if (path != null) {
	  Session s = NotesPlatform.getInstance().getSession();
	  try {
	    // An empty server name opens the path as a local file.
	    db = s.getDatabase(path.getServer(), path.getDatabase());
	    if (!db.isOpen()) {
		  db.open();
		}
	  } catch (NotesException e) {
	    // ok - we'll fall through
	    db = null;
	  }
	}
	// if a ui is ok AND we can't open it,
	// we'll ask the user again.

	// Without a ui, this will run even if unsuccessful
	if ((db == null) && uiOK) {
	  // Returns at once; the runnable is called later from the scheduled jobs, or never if the
	  // user cancels.
	  executeJournalUI(desc, run);
	} else {
	  try {
	    try {
	      // Without UI this runs even when db is null, so runnables must check for null.
	      run.run(NotesPlatform.getInstance().getSession(), db);
	    } finally {
	      if (db != null) {
	        db.recycle();
	      }
	    }
	  } catch (NotesException e) {
        e.printStackTrace();
	  }
	}
  }

  private static DatabasePath askForJournalDatabaseUI()
  {
    // Needs the UI thread and an active shell; executeJournalUI calls it from a UIJob.
    FileDialog dialog = new FileDialog(PlatformUI.getWorkbench().getDisplay()
        .getActiveShell(), SWT.TITLE);
    dialog.setText("Select journal database:");
    dialog.setFilterExtensions(new String[]
    { "*.nsf" });
    // open dialog and await user selection
    String local = dialog.open();
    if (local == null)
      return null;

    return new DatabasePath("", local);
  }

  private static void executeJournalUI(final String desc, final IDatabaseRunnable run)
  {
	UIJob ui = new UIJob("Opening Journal")
	{
	  public IStatus runInUIThread(IProgressMonitor monitor)
	  {
		final DatabasePath path = askForJournalDatabaseUI();
		if (path == null)
		  return Status.CANCEL_STATUS;
		
		NotesJob job = new NotesJob(desc)
		{
		  protected IStatus runInNotesThread(IProgressMonitor monitor)
		  throws NotesException
		  {
			// Storing first lets getJournalDatabase return this path from the cache; uiOK false
			// stops a second dialog if the chosen file still cannot be opened.
			setJournalDatabase(path);
			executeJournal(false, desc, run);
			return Status.OK_STATUS;
		  }
		};
		job.schedule();
		return Status.OK_STATUS;
	  }
	};
	ui.schedule();
  }

  public static void launchJournal(final boolean uiOK, final String description, final String append)
  {
	NotesJob job = new NotesJob(description)
	{
	  protected IStatus runInNotesThread(IProgressMonitor monitor)
	  throws NotesException
	  {
		JournalUtil.executeJournal(uiOK, description, new IDatabaseRunnable()
		{
		  public void run(Session session, Database database)
		  throws NotesException
		  {
			if (database == null)
			  return;
			  
			String server = database.getServer();
			String repId = database.getReplicaID();
			if (repId != null)
			{
			  if (server == null)
			     server = "";
			  String url = "notes://" + server + "/" + repId;
			  if (append != null)
			    url += append;
			  
			  DatabaseUtil.launchUrl(url, description);
			}
		  }
		});
		return Status.OK_STATUS;
	  }
	};
    job.schedule();
  }
}
