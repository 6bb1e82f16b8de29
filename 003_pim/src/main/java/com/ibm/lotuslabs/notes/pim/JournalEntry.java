package com.ibm.lotuslabs.notes.pim;

import com.ibm.lotuslabs.notes.pim.internal.DocumentUtil;
import com.ibm.lotuslabs.notes.pim.internal.JournalUtil;

import java.util.Date;

import lotus.domino.Database;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;
import lotus.domino.RichTextItem;
import lotus.domino.Session;

/**
 * Adds documents to a Journal.
 * <p>
 * The location of the journal database is kept in the settings within
 * the personal bookmark.nsf.
 */
public class JournalEntry {

  /**
   * A new entry can be created by user. Note that this will open the
   * Notes client with the journal entry form.
   */
  public static void launchNewEntry() {
	JournalUtil.launchJournal(true, "Creating Journal Entry",
		"/JournalEntry?OpenForm");
  }

  /**
   * Creates a new entry. A new journal entry document is created within
   * the journal database. The body is a rich text field, and the title is
   * placed within the Subject field.
   *
   * @param title the title, or null to generate one
   * @param body the body
   */
  public static void createJournalEntry(String title, final String body) {

    String t = title;
    String b = body;
    // A blank body is only saved when there is a title; both blank means no job is scheduled at
    // all.
    if ((b == null) || (b.trim().length() == 0)) {
      // don't save empty entries
      if ((t == null) || (t.trim().length() == 0))
        return;

      // entries do allow title only content
      b = "";
    }
    // An empty title string is kept as given; only null is replaced by the first line of the body.
    if (t == null) {
      t = DocumentUtil.getTitleText(b);
    }
    final String name = t;
    final String val = b;
	IDatabaseRunnable run = new IDatabaseRunnable()
	{
	  public void run(Session session, Database database)
	  throws NotesException {
        // Without a settings entry or a chosen file the journal database is null, and the entry is
        // dropped silently.
        if (database == null)
          return;

        Document doc = createJournalDocument(session, database, name, val);
        doc.save();
        doc.recycle();
	  }
	};
	Applications.execute(Applications.APP_JOURNAL, "Saving Journal Entry", run);
  }

  public static Document createJournalDocument(Session session,
		Database db, String title, String body)
  throws NotesException
  {
	// Returns null for a null database, so callers must check before saving.
	if (db == null)
	  return null;

	Document doc = db.createDocument();
	doc.appendItemValue("Form", "JournalEntry");
	doc.appendItemValue("Subject", title);
	doc.appendItemValue("FolderOptions", 2);

	RichTextItem rtItem = doc.createRichTextItem("Body");
	rtItem.appendText(body);

	Date date = new Date();

	DateTime time = session.createDateTime(date);
	Item item;
	item = doc.appendItemValue( "TimeCreated" );
	item.setDateTimeValue(time);

	item = doc.appendItemValue( "DiaryDate" );
	// DiaryDate holds the date part only, so the entry is filed under today's day whatever the
	// current time is.
	item.setDateTimeValue(session.createDateTime(time.getDateOnly()));

	return doc;
  }
}
