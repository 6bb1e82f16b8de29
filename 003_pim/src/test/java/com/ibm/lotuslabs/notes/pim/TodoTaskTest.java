package com.ibm.lotuslabs.notes.pim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.notes.java.api.util.NotesPlatform;

import lotus.domino.Document;
import lotus.domino.NotesException;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

public class TodoTaskTest {

	private static Document task(String subject) throws Exception {
		Job.getJobManager().join(null, null);
		for (Document doc : NotesPlatform.getInstance().getSession().getDatabase("", "mail.nsf").getDocuments())
			if (subject.equals(doc.getItemValueString("Subject")))
				return doc;
		throw new NotesException("no task " + subject, null);
	}

	@Test
	public void linksToNotesBecomeDocLinksAndOthersAndUnresolvedOnesText() throws Exception {
		assertTrue(TodoTask.createTask("Follow up", "Call back", new LinkItem[] {
				new LinkItem("Contacts", "notes:///0000000000000E01"), new LinkItem("Gone", "notes:///0123456789ABCDEF"),
				new LinkItem("Site", "http://example.com/") }));
		Document task = task("Follow up");
		assertEquals("Task", task.getItemValueString("Form"));
		// The notes: link that resolves (the address book's replica ID) adds only its title. The
		// one that cannot be opened and the http one each add "title: URI". A blank line and the
		// text follow.
		assertEquals("Contacts\nGone: notes:///0123456789ABCDEF\nSite: http://example.com/\n\nCall back",
				task.getItemValueString("Body"));
		assertEquals(System.getProperty("user.name"), task.getItemValueString("Chair"));
	}

	@Test
	public void emptyTasksAreRefusedAndAMissingTitleIsTheFirstLine() throws Exception {
		assertFalse(TodoTask.createTask(" ", " ", new LinkItem[0]));
		// With no title, the first line of the text becomes the subject, which is how task() finds
		// the document.
		assertTrue(TodoTask.createTask(null, "Buy milk\nand bread", null));
		assertEquals("Buy milk\nand bread", task("Buy milk").getItemValueString("Body"));
	}
}
