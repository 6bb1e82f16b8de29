/*
 * Sends one memo with a temporary file attached through Email.sendEmail and waits for the sending
 * job. It then reads mail.box, where a sent document is stored, and checks the form, each
 * addressing item, the subject, the body and that an attachment was embedded.
 */
package com.ibm.lotuslabs.notes.pim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.notes.java.api.util.NotesPlatform;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import lotus.domino.Document;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

public class EmailTest {

	@Test
	public void sendsTheMemoWithItsAttachmentsSkippingBlankNames() throws Exception {
		File report = File.createTempFile("report", ".txt");
		Files.writeString(report.toPath(), "figures");
		assertTrue(Email.sendEmail(new String[] { "ann@example.com" }, new String[] { "bob@example.com" },
				new String[] { "cy@example.com" }, "Report", "See attached", new String[] { null, "", report.getPath() }));
		Job.getJobManager().join(null, null);

		List<Document> sent = NotesPlatform.getInstance().getSession().getDatabase("", "mail.box").getDocuments();
		// Exactly one document in mail.box shows that the memo was sent once.
		assertEquals(1, sent.size());
		Document memo = sent.get(0);
		assertEquals("Memo", memo.getItemValueString("Form"));
		assertEquals("ann@example.com", memo.getItemValueString("SendTo"));
		assertEquals("bob@example.com", memo.getItemValueString("CopyTo"));
		assertEquals("cy@example.com", memo.getItemValueString("BlindCopyTo"));
		assertEquals("Report", memo.getItemValueString("Subject"));
		assertEquals("See attached", memo.getItemValueString("Body"));
		assertTrue(memo.hasEmbedded());
	}
}
