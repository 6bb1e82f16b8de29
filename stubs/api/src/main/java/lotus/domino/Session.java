/*
 * Stand-in for the Domino Java API's Session (lotus.domino), which no registry serves: the
 * in-memory databases, found by server and file path or by replica ID. As in the client, the
 * local mail file answers for the replica ID 0000000000000E00 and the personal address book for
 * 0000000000000E01.
 */
package lotus.domino;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class Session {

	private final Map<String, Database> databases = new ConcurrentHashMap<>();

	private final Random random = new Random();

	public Session() {
		databases.put(key("", "mail.nsf"), new Database(this, "", "mail.nsf", "0000000000000E00"));
		databases.put(key("", "names.nsf"), new Database(this, "", "names.nsf", "0000000000000E01"));
	}

	private static String key(String server, String filePath) {
		return (server + "!" + filePath).toLowerCase();
	}

	public Database getDatabase(String server, String filePath) throws NotesException {
		String s = (server == null) ? "" : server;
		return databases.computeIfAbsent(key(s, filePath),
				k -> new Database(this, s, filePath, String.format("%016X", random.nextLong())));
	}

	/**
	 * Resolves notes://server/replicaID[/view[/unid]] to the Database, View or Document, or null;
	 * a replica ID that no database holds cannot be opened.
	 */
	public Object resolve(String url) throws NotesException {
		String[] path = url.replaceFirst("(?i)^notes://", "").replaceFirst("\\?.*", "").split("/");
		if (path.length < 2)
			return null;
		for (Database db : databases.values())
			if (db.getReplicaID().equalsIgnoreCase(path[1]))
				return (path.length == 2) ? db : (path.length == 3) ? new View(db) : db.getDocumentByUNID(path[3]);
		throw new NotesException("Database " + path[1] + " cannot be opened", null);
	}

	/**
	 * Gives the operating-system user name, not the Notes user name that Domino gives for the
	 * session.
	 */
	public String getUserName() {
		return System.getProperty("user.name");
	}

	public DateTime createDateTime(Date date) {
		return new DateTime(date);
	}

	public DateTime createDateTime(String date) throws NotesException {
		try {
			return new DateTime(new SimpleDateFormat(DateTime.DATE_ONLY).parse(date));
		} catch (ParseException e) {
			throw new NotesException("Not a date: " + date, e);
		}
	}
}
