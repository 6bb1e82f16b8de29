/*
 * Stand-in for the Domino Java API's Database (lotus.domino): an in-memory store of documents,
 * with profile documents created on first request. Each document stored prints one line.
 */
package lotus.domino;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Database {

	final Session session;

	private final String server, filePath, replicaID;

	private final Map<String, Document> documents = new ConcurrentHashMap<>();

	private final Map<String, Document> profiles = new ConcurrentHashMap<>();

	Database(Session session, String server, String filePath, String replicaID) {
		this.session = session;
		this.server = server;
		this.filePath = filePath;
		this.replicaID = replicaID;
	}

	public String getServer() {
		return server;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getReplicaID() {
		return replicaID;
	}

	/**
	 * Always true, and open() does nothing here, unlike Domino, where a database stays closed
	 * until it is opened.
	 */
	public boolean isOpen() {
		return true;
	}

	public void open() throws NotesException {
	}

	public void recycle() {
	}

	public Document createDocument() {
		return new Document(this);
	}

	public Document getDocumentByUNID(String unid) {
		return documents.get(unid.toUpperCase());
	}

	public Document getProfileDocument(String name, String key) {
		return profiles.computeIfAbsent(name + "/" + key, k -> new Document(this));
	}

	/** The stand-in's own: the documents stored, for a look at what a job did. */
	public List<Document> getDocuments() {
		return new ArrayList<>(documents.values());
	}

	String getNotesURL(Document doc) {
		return "notes://" + server + "/" + replicaID + "/0/" + doc.getUniversalID();
	}

	void store(Document doc, String how) {
		documents.put(doc.getUniversalID(), doc);
		System.out.println(how + " " + filePath + " " + getNotesURL(doc) + " Form=" + doc.getItemValueString("Form")
				+ " Subject=" + doc.getItemValueString("Subject"));
	}
}
