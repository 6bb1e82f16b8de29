package com.ibm.lotuslabs.notes.pim;

import com.ibm.lotuslabs.notes.pim.internal.DatabaseUtil;
import com.ibm.lotuslabs.notes.pim.internal.DocumentUtil;

import java.util.Date;

import lotus.domino.Database;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;
import lotus.domino.RichTextItem;
import lotus.domino.Session;
import lotus.domino.View;

/**
 * Adds documents to a To-Do list. Note that you can include one or more links
 * to associate additional information with the task.
 */
public class TodoTask {

  /**
   * A new entry can be created by user. Note that this will open the
   * Notes client with the task form.
   */
  public static void launchNewTask() {
	DatabaseUtil.launchMailForm("Task", "Creating Task");
  }

  /**
   * Creates a new task. A new task document is created within the mail
   * database. The body is a rich text field.
   * Links to other Notes documents or views can be added if necessary.
   * Other links are added to the body as text.
   *
   * @param title the title, or null to generate one
   * @param body the body of the task
   * @param links the array of links, or null if none are to be used
   * @return true if the task was scheduled for saving, false otherwise
   */
  public static boolean createTask(String title, String body,
	  final LinkItem[] links) {

	String t = title;
	String b = body;
    // A task with links but no title or body is still created, with an empty body.
    if ((b == null) || (b.trim().length() == 0)) {
      // don't save empty tasks
      if (((t == null) || (t.trim().length() == 0))
          && ((links == null) || (links.length == 0))) {
        // False here means nothing was scheduled; true below does not mean the save succeeded.
        return false;
      }

      // tasks do allow title only content
      b = "";
    }
    if (t == null) {
      t = DocumentUtil.getTitleText(b);
    }
    final String name = t;
    final String val = b;
	IDatabaseRunnable run = new IDatabaseRunnable()
	{
	  public void run(Session session, Database db)
	  throws NotesException {
		Document doc = db.createDocument();
		doc.appendItemValue("Form", "Task");
		doc.appendItemValue("Subject", name);
		doc.appendItemValue("DueState", 1);
		doc.appendItemValue("_ViewIcon", 168);
		doc.appendItemValue("Importance", "2");
		doc.appendItemValue("TaskType", "1");
		doc.appendItemValue("ExcludeFromView", "D");

		String user = session.getUserName();
		doc.appendItemValue("Chair", user);
		doc.appendItemValue("From", user);
		doc.appendItemValue("Principal", user);

		RichTextItem rtItem = doc.createRichTextItem("Body");
		// Links come first in the body, followed by one blank line and then the body text.
		if (links != null) {
		  for (int i = 0; i < links.length; i++) {
			addLink(session, rtItem, links[i]);
		  }

		  rtItem.addNewLine();
		}
		rtItem.appendText(val);

		Date date = new Date();

		DateTime time = session.createDateTime(date);
		Item item;
		item = doc.appendItemValue("CalendarDateTime");
		item.setDateTimeValue(time);

		doc.save();
		doc.recycle();
	  }
	};
	Applications.execute(Applications.APP_TODO, "Saving Task", run);
	return true;
  }

  private static void addLink(Session session, RichTextItem rtItem,
	  LinkItem link)
  throws NotesException {
    String uri = link.getURI();
    if (uri == null)
      return; // nothing to do

	boolean isLink = false;
	String title = link.getTitle();
	// Only notes: URLs are resolved into real links; a URI of exactly six characters such as
	// "notes:" is written as plain text.
	if ((uri.length() > 6) && uri.substring(0, 6).equalsIgnoreCase("notes:")) {
      // resolve the link locally; if we cannot access it, simply
      // add the title and link text

      try {
		Object o = session.resolve(uri);
		// A resolved object of any other type leaves isLink false, so the URI is written as text.
		if (o != null) {
		  if (o instanceof Document) {
			rtItem.appendDocLink((Document)o, title);
			((Document)o).recycle();
			isLink = true;
		  }
		  if (o instanceof View) {
			rtItem.appendDocLink((View)o, title);
			((View)o).recycle();
			isLink = true;
		  }
		  if (o instanceof Database) {
			rtItem.appendDocLink((Database)o, title);
			((Database)o).recycle();
			isLink = true;
		  }
	    }
	  } catch (Exception e) {
		// A failure while resolving or linking falls back to writing the title and URI as text
		// instead of aborting the task.
		e.printStackTrace();
	  }
	}
	// A doc link shows the title after it when one exists; otherwise the text is "title: uri" or
	// the bare URI.
	if (isLink) {
	  if (title != null)
		rtItem.appendText(title);
	} else {
      String append = uri;
      if (title != null)
        append = title + ": " + uri;

      rtItem.appendText(append);
    }
	rtItem.addNewLine();
  }
}
