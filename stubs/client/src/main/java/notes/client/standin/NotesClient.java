/*
 * Stand-in for the Notes client, which no registry serves: an Eclipse application that runs the
 * real workbench, starts the pim plug-in and then does the host's part from commands read on
 * standard input, one a line, each run on the UI thread (README.md lists them). At the end of
 * the input it closes the note windows, waits until the scheduled jobs have ended and closes
 * the workbench.
 */
package notes.client.standin;

import com.ibm.lotuslabs.notes.pim.Applications;
import com.ibm.lotuslabs.notes.pim.Email;
import com.ibm.lotuslabs.notes.pim.JournalEntry;
import com.ibm.lotuslabs.notes.pim.LinkItem;
import com.ibm.lotuslabs.notes.pim.TodoTask;
import com.ibm.lotuslabs.notes.pim.ui.JournalNote;
import com.ibm.rcp.content.IDocumentContent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.osgi.framework.Bundle;

public class NotesClient implements IApplication {

	private static final Pattern ARGUMENT = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	private final List<Shell> notes = new ArrayList<>();

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				public String getInitialWindowPerspectiveId() {
					return "notes.client.standin.perspective";
				}

				public void postStartup() {
					new Thread(NotesClient.this::readCommands, "commands").start();
				}
			});
		} finally {
			display.dispose();
		}
		return EXIT_OK;
	}

	/**
	 * The body is empty here, so the platform's request to force the application to exit takes no
	 * action, unlike the Equinox contract, under which stop makes the running application exit.
	 */
	public void stop() {
	}

	private void readCommands() {
		Display display = PlatformUI.getWorkbench().getDisplay();
		try {
			Bundle pim = Platform.getBundle("com.ibm.lotuslabs.notes.pim");
			pim.start(Bundle.START_TRANSIENT);
			System.out.println(pim.getSymbolicName() + (pim.getState() == Bundle.ACTIVE ? " ACTIVE" : " not active"));
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null;) {
				List<String> args = new ArrayList<>();
				for (Matcher m = ARGUMENT.matcher(line); m.find();)
					args.add(m.group(1) != null ? m.group(1) : m.group(2));
				if (!args.isEmpty())
					display.syncExec(() -> run(args));
			}
			display.syncExec(() -> notes.forEach(shell -> {
				if (!shell.isDisposed())
					shell.close();
			}));
			while (!Job.getJobManager().isIdle())
				Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		display.syncExec(() -> PlatformUI.getWorkbench().close());
	}

	private void run(List<String> args) {
		String command = args.get(0);
		try {
			switch (command) {
			case "call":
				call(args.get(1), arg(args, 2));
				break;
			case "launch":
				Applications.launch(Integer.parseInt(args.get(1)));
				break;
			case "execute":
				Applications.execute(Integer.parseInt(args.get(1)), null,
						(session, db) -> System.out.println("execute " + args.get(1) + ": "
								+ (db == null ? "no database" : db.getServer() + " " + db.getReplicaID())));
				break;
			case "mail":
				Email.sendEmail(list(args.get(1)), list(args.get(2)), list(args.get(3)), args.get(4), args.get(5),
						args.subList(6, args.size()).toArray(new String[0]));
				break;
			case "task":
				List<LinkItem> links = new ArrayList<>();
				for (String link : args.subList(Math.min(3, args.size()), args.size())) {
					String[] titleAndUri = link.split("=", 2);
					links.add(new LinkItem(titleAndUri[0], titleAndUri[1]));
				}
				TodoTask.createTask(args.get(1), arg(args, 2), links.toArray(new LinkItem[0]));
				break;
			case "newtask":
				TodoTask.launchNewTask();
				break;
			case "journal":
				JournalEntry.createJournalEntry(args.get(1), arg(args, 2));
				break;
			case "newentry":
				JournalEntry.launchNewEntry();
				break;
			case "note":
				note(args.subList(1, args.size()));
				break;
			default:
				System.out.println("unknown command: " + command);
			}
		} catch (Exception e) {
			System.out.println(command + ": " + e);
		}
	}

	private static String arg(List<String> args, int i) {
		return (i < args.size()) ? args.get(i) : null;
	}

	private static String[] list(String names) {
		return names.isEmpty() ? null : names.split(",");
	}

	/** Offers the content to every "Make the Call" action, as the client does for recognized text. */
	private void call(String text, String phone) throws Exception {
		Properties properties = new Properties();
		if (phone != null)
			properties.setProperty("phone", phone);
		IDocumentContent content = new IDocumentContent() {
			public String getText() {
				return text;
			}

			public Properties getProperties() {
				return properties;
			}
		};
		for (IConfigurationElement contribution : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.ui.popupMenus")) {
			if (!IDocumentContent.class.getName().equals(contribution.getAttribute("objectClass")))
				continue;
			for (IConfigurationElement element : contribution.getChildren("action")) {
				if (!"Make the Call".equals(element.getAttribute("label")))
					continue;
				IObjectActionDelegate delegate = (IObjectActionDelegate) element.createExecutableExtension("class");
				Action action = new Action(element.getAttribute("label")) {
				};
				delegate.selectionChanged(action, new StructuredSelection(content));
				System.out.println(element.getContributor().getName() + ": " + action.getText()
						+ (action.isEnabled() ? " enabled" : " disabled"));
				if (action.isEnabled())
					delegate.run(action);
			}
		}
	}

	/** A window holding a journal note, new or loaded from the document at a notes: URL. */
	private void note(List<String> args) throws Exception {
		Shell shell = new Shell(PlatformUI.getWorkbench().getDisplay());
		shell.setText("Journal note");
		shell.setLayout(new FillLayout());
		JournalNote note;
		Map<String, String> properties = new HashMap<>();
		if (!args.isEmpty() && args.get(0).startsWith("notes:")) {
			note = new JournalNote(shell, JournalNote.createValueMap(Applications.getDocument(args.get(0))));
			args = args.subList(1, args.size());
		} else {
			note = new JournalNote(shell);
		}
		for (String property : args) {
			String[] nameAndValue = property.split("=", 2);
			properties.put(nameAndValue[0], nameAndValue[1]);
		}
		note.setProperties(properties);
		shell.addListener(SWT.Close, e -> note.save(false));
		shell.setSize(480, 320);
		shell.open();
		notes.add(shell);
	}

	/** The client's empty perspective. */
	public static class Perspective implements IPerspectiveFactory {
		public void createInitialLayout(IPageLayout layout) {
			layout.setEditorAreaVisible(false);
		}
	}
}
