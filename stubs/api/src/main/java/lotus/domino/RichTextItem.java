/*
 * Stand-in for the Domino Java API's RichTextItem (lotus.domino): a run of text, new lines,
 * doc links and file attachments. Its text is the text and new lines alone.
 */
package lotus.domino;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class RichTextItem extends Item {

	/** Strings for text and new lines, the linked Database, View or Document, byte[] for an attachment. */
	final List<Object> parts = new ArrayList<>();

	RichTextItem(String name) {
		super(name, "");
	}

	public void appendText(String text) {
		parts.add(text);
	}

	public void addNewLine() {
		parts.add("\n");
	}

	/**
	 * Drops the comment, which Domino shows as the link's pop-up.
	 */
	public void appendDocLink(Object target, String comment) {
		parts.add(target);
	}

	public void embedObject(int type, String className, String source, String name) throws NotesException {
		try {
			parts.add(Files.readAllBytes(Path.of(source)));
		} catch (IOException e) {
			throw new NotesException("Cannot attach " + source, e);
		}
	}

	String getText() {
		StringBuilder text = new StringBuilder();
		for (Object part : parts)
			if (part instanceof String)
				text.append(part);
		return text.toString();
	}
}
