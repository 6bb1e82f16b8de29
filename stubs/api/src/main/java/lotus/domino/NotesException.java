/* Stand-in for the Domino Java API's NotesException (lotus.domino), which no registry serves. */
package lotus.domino;

public class NotesException extends Exception {

	public NotesException(String text, Throwable cause) {
		super(text, cause);
	}
}
