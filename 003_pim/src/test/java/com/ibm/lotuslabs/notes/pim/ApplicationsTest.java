/*
 * Checks Applications against the in-memory session. execute runs its callback in a job, so the
 * test joins every job before it reads the database it was handed. getDocument must resolve a
 * saved document's URL.
 */
package com.ibm.lotuslabs.notes.pim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.notes.java.api.util.NotesPlatform;

import lotus.domino.Database;
import lotus.domino.Document;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

public class ApplicationsTest {

	@Test
	public void executeHandsTheContactsDatabaseToTheRunnable() throws Exception {
		Database[] given = new Database[1];
		Applications.execute(Applications.APP_CONTACTS, null, (session, db) -> given[0] = db);
		Job.getJobManager().join(null, null);
		assertEquals("0000000000000E01", given[0].getReplicaID());
	}

	@Test
	public void getDocumentFindsADocumentByItsUrl() throws Exception {
		Document doc = NotesPlatform.getInstance().getSession().getDatabase("", "mail.nsf").createDocument();
		doc.save();
		assertSame(doc, Applications.getDocument(doc.getNotesURL()));
		// A UNID that the mail file never stored must give null rather than throw.
		assertNull(Applications.getDocument("notes:///0000000000000E00/0/00000000000000000000000000000000"));
	}
}
