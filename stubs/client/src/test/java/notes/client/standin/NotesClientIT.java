package notes.client.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Runs the start script, as a person would, on the display that the test runs on. */
public class NotesClientIT {

	private final List<String> output = new CopyOnWriteArrayList<>();

	private boolean printed(String regex) {
		return output.stream().anyMatch(line -> line.matches(regex));
	}

	private boolean waitFor(String regex, int seconds) throws InterruptedException {
		for (int i = 0; i < 10 * seconds && !printed(regex); i++)
			Thread.sleep(100);
		return printed(regex);
	}

	private static void xdotool(String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = "xdotool";
		System.arraycopy(args, 0, command, 1, args.length);
		new ProcessBuilder(command).inheritIO().start().waitFor(60, TimeUnit.SECONDS);
	}

	@Test
	public void theHostRunsEachPart() throws Exception {
		File journal = File.createTempFile("journal", ".nsf");
		Process client = new ProcessBuilder("../notes-client").redirectErrorStream(true).start();
		new Thread(() -> new BufferedReader(new InputStreamReader(client.getInputStream())).lines().forEach(line -> {
			System.out.println(line);
			output.add(line);
		})).start();
		PrintWriter in = new PrintWriter(client.getOutputStream(), true);
		in.println("call \"+44 (0)20 7946 0000\"");
		in.println("launch 1");
		in.println("newtask");
		in.println("newentry");
		xdotool("search", "--sync", "--onlyvisible", "--name", "Select journal database:");
		// the dialog takes Return once it has checked the typed file
		for (int i = 0; i < 20 && !waitFor(".*open notes://.*/JournalEntry\\?OpenForm", 2); i++) {
			xdotool("key", "ctrl+l");
			xdotool("type", "--delay", "20", journal.getPath());
			Thread.sleep(1000);
			xdotool("key", "Return");
		}
		in.println("journal \"Day one\" \"Wrote things\"");
		in.println("launch 5");
		in.close();
		assertTrue(client.waitFor(120, TimeUnit.SECONDS));
		Thread.sleep(500);

		assertTrue(printed("com.ibm.lotuslabs.notes.pim ACTIVE"));
		assertEquals("both actions dial", 2, output.stream().filter("Cisco Jabber: call tel:+442079460000"::equals).count());
		assertTrue(printed(".*open notes:///0000000000000E00/MailFS\\?OpenFrameset"));
		assertTrue(printed(".*open notes:///0000000000000E00/Task\\?OpenForm"));
		assertTrue(printed("saved " + journal.getPath() + " .* Form=JournalEntry Subject=Day one"));
		assertTrue("the journal is remembered", printed(".*open notes:///[0-9A-F]{16}"));
	}
}
