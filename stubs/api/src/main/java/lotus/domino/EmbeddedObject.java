/* Stand-in for the Domino Java API's EmbeddedObject (lotus.domino): the embedding types. */
package lotus.domino;

public interface EmbeddedObject {

	int EMBED_ATTACHMENT = 1454;
}
