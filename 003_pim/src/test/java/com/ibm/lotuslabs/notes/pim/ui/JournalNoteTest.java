/*
 * Drives a JournalNote in one shell that is made once for the class and disposed with its display
 * at the end. press() fires a key-up with SWT.MOD1 as a shortcut, and saved() joins every job
 * before it lists the journal. The tests cover saving only after typing, Ctrl+S saving once and
 * then updating, reloading, and the select, cut and paste shortcuts.
 */
package com.ibm.lotuslabs.notes.pim.ui;

import static org.junit.Assert.assertEquals;

import com.ibm.notes.java.api.util.NotesPlatform;

import java.util.List;
import java.util.Map;

import lotus.domino.Database;
import lotus.domino.Document;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JournalNoteTest {

	private static Display display;

	private static Shell shell;

	@BeforeClass
	public static void openShell() {
		display = new Display();
		shell = new Shell(display);
	}

	@AfterClass
	public static void closeShell() {
		display.dispose();
	}

	private static void press(Text text, char key) {
		Event event = new Event();
		// MOD1 is Ctrl on most platforms and Command on macOS, so the shortcut matches either.
		event.stateMask = SWT.MOD1;
		event.keyCode = key;
		text.notifyListeners(SWT.KeyUp, event);
	}

	private static List<Document> saved(Database journal) throws Exception {
		Job.getJobManager().join(null, null);
		return journal.getDocuments();
	}

	@Test
	public void ctrlSSavesTheSameEntryWhichReloads() throws Exception {
		Database journal = NotesPlatform.getInstance().getSession().getDatabase("", "notes.nsf");
		// JDb points the journal at notes.nsf, the database this test reads back.
		NotesPlatform.getInstance().getSession().getDatabase("", "bookmark.nsf").getProfileDocument("HPSettings", null)
				.replaceItemValue("JDb", "notes.nsf");
		JournalNote note = new JournalNote(shell);
		assertEquals("the placeholder is no content", "", note.getSubject());
		note.setProperties(Map.of("Mood", "good"));
		note.setSubject("Meeting");
		note.setText("Plans");
		note.save(false);
		// Values set through the setters do not count as typed, so save(false) writes no entry
		// here.
		assertEquals("nothing typed, nothing saved", 0, saved(journal).size());

		// The body Text is the note's second child.
		Text body = (Text) note.getChildren()[1];
		press(body, 's');
		Document entry = saved(journal).get(0);
		assertEquals("Meeting", entry.getItemValueString("Subject"));
		assertEquals("good", entry.getItemValueString("Mood"));
		note.setText("Plans, revised");
		note.setProperties(Map.of("Mood", "better"));
		press(body, 's');
		assertEquals(1, saved(journal).size());
		// entry is the object from the first save, so its new Mood shows that the second save
		// updated that document in place.
		assertEquals("a property saved again replaces its item", "better", entry.getItemValueString("Mood"));

		JournalNote loaded = new JournalNote(shell, JournalNote.createValueMap(entry));
		assertEquals("Meeting", loaded.getSubject());
		assertEquals("Plans, revised", loaded.getText());
	}

	@Test
	public void shortcutsSelectCutAndPaste() {
		JournalNote note = new JournalNote(shell);
		note.setText("abc");
		Text body = (Text) note.getChildren()[1];
		press(body, 'a');
		assertEquals("abc", body.getSelectionText());
		press(body, 'x');
		assertEquals("", note.getText());
		press(body, 'v');
		assertEquals("abc", note.getText());
	}
}
