/*
 * Checks that JournalEntry writes to the database named in the JDb item of bookmark.nsf's
 * HPSettings profile. An entry made before JDb is set must not reach journal.nsf, and the entry
 * made after it must arrive with its form, subject and body.
 */
package com.ibm.lotuslabs.notes.pim;

import static org.junit.Assert.assertEquals;

import com.ibm.notes.java.api.util.NotesPlatform;

import java.util.List;

import lotus.domino.Document;
import lotus.domino.Session;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

public class JournalEntryTest {

	@Test
	public void entriesGoToTheJournalThatBookmarkNames() throws Exception {
		Session session = NotesPlatform.getInstance().getSession();
		JournalEntry.createJournalEntry("Lost", "while no journal is named");
		Job.getJobManager().join(null, null);

		// getProfileDocument creates the profile on first request, so setting JDb here needs no
		// earlier setup.
		session.getDatabase("", "bookmark.nsf").getProfileDocument("HPSettings", null).replaceItemValue("JDb", "journal.nsf");
		JournalEntry.createJournalEntry("Day one", "Wrote things");
		Job.getJobManager().join(null, null);

		List<Document> entries = session.getDatabase("", "journal.nsf").getDocuments();
		assertEquals(1, entries.size());
		assertEquals("JournalEntry", entries.get(0).getItemValueString("Form"));
		assertEquals("Day one", entries.get(0).getItemValueString("Subject"));
		assertEquals("Wrote things", entries.get(0).getItemValueString("Body"));
	}
}
