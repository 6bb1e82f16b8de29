/* Stand-in for the Domino Java API's View (lotus.domino): a view of an in-memory database. */
package lotus.domino;

public class View {

	private final Database parent;

	View(Database parent) {
		this.parent = parent;
	}

	public Database getParent() {
		return parent;
	}

	public void recycle() {
	}
}
