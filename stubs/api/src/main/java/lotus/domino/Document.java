/* Stand-in for the Domino Java API's Document (lotus.domino): named items in an in-memory database. */
package lotus.domino;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Document {

	private final Database database;

	private final String unid = UUID.randomUUID().toString().replace("-", "").toUpperCase();

	private final List<Item> items = new CopyOnWriteArrayList<>();

	Document(Database database) {
		this.database = database;
	}

	public Item appendItemValue(String name) {
		return appendItemValue(name, "");
	}

	public Item appendItemValue(String name, Object value) {
		Item item = new Item(name, value);
		items.add(item);
		return item;
	}

	public Item replaceItemValue(String name, Object value) {
		removeItem(name);
		return appendItemValue(name, value);
	}

	public void removeItem(String name) {
		items.removeIf(item -> item.getName().equalsIgnoreCase(name));
	}

	public RichTextItem createRichTextItem(String name) {
		RichTextItem item = new RichTextItem(name);
		items.add(item);
		return item;
	}

	public String getItemValueString(String name) {
		for (Item item : items)
			if (item.getName().equalsIgnoreCase(name))
				return item.getText();
		return "";
	}

	public boolean hasEmbedded() {
		for (Item item : items)
			if (item instanceof RichTextItem && ((RichTextItem) item).parts.stream().anyMatch(byte[].class::isInstance))
				return true;
		return false;
	}

	public String getUniversalID() {
		return unid;
	}

	public String getNotesURL() {
		return database.getNotesURL(this);
	}

	public Database getParentDatabase() {
		return database;
	}

	public boolean save() {
		database.store(this, "saved");
		return true;
	}

	/**
	 * attachForm is ignored in this stub, and the document is only stored in mail.box, whereas
	 * Domino mails it to the recipients named in its SendTo item.
	 */
	public void send(boolean attachForm) throws NotesException {
		database.session.getDatabase("", "mail.box").store(this, "sent");
	}

	public void recycle() {
	}
}
