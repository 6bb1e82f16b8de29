package com.ibm.lotuslabs.notes.pim;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.NotesException;
import lotus.domino.RichTextItem;
import lotus.domino.Session;

/**
 * Provides access to e-mail. This class allows you to send a new mail
 * message. For more advanced integration (such as reading or listing
 * information), use the Notes APIs.
 */
public class Email {

  /**
   * Sends a new mail message from the mail database.
   * @param _to an array of "to" addresses
   * @param _cc an array of "copy to" addresses
   * @param _bcc an array of "blind copy to" addresses
   * @param subject the subject line
   * @param body the body of the e-mail message
   * @param _attachments an array of file names to be attached.
   * @return true if sending was scheduled, false otherwise.
   */
  public static boolean sendEmail(final String[] _to, final String[] _cc,
      final String[] _bcc, final String subject, final String body,
      final String[] _attachments) {
	// Arrays are copied into Vectors here because the Notes item API takes a Vector for
	// multi-value items, and the copy fixes the recipients at call time.
	final Vector to = ((_to == null) ? null : new Vector(Arrays.asList(_to)));
	final Vector cc = ((_cc == null) ? null : new Vector(Arrays.asList(_cc)));
	final Vector bcc = ((_bcc == null) ? null : new Vector(Arrays.asList(_bcc)));
	final Vector attachments = ((_attachments == null) ? null : new Vector(Arrays.asList(_attachments)));

	IDatabaseRunnable run = new IDatabaseRunnable()
	{
	  public void run(Session session, Database db)
	  throws NotesException
	  {
		Document doc = db.createDocument();
		doc.appendItemValue("Form", "Memo");
		// Null lists are skipped so no empty item is written; an empty array still writes an empty
		// item.
		if (to != null)
		  doc.appendItemValue("SendTo", to);
		if (cc != null)
		  doc.appendItemValue("CopyTo", cc);
		if (bcc != null)
		  doc.appendItemValue("BlindCopyTo", bcc);

		if (subject != null)
		  doc.appendItemValue("Subject", subject);

		RichTextItem rtItem = doc.createRichTextItem("Body");
	    if (body != null)
		  rtItem.appendText(body);

		if (attachments != null) {
		  for (Iterator it = attachments.iterator(); it.hasNext();) {
			String attachment = (String)it.next();
			// Null and empty file names are skipped so one blank entry does not stop the other
			// attachments.
			if ((attachment != null) && (attachment.length() > 0)) {
			  rtItem.embedObject(EmbeddedObject.EMBED_ATTACHMENT, "",
				  attachment, null);
			}
		  }
		}

		// Passing false sends without attaching the form to the message.
		doc.send(false);
	  }
	};
	try {
	  // True means only that the job was scheduled; failures inside the runnable happen later and
	  // are never reported back here.
	  Applications.execute(Applications.APP_MAIL, "Sending Mail", run);
	  return true;
	} catch (Throwable t) {
	  t.printStackTrace();
	  return false;
	}
  }
}
