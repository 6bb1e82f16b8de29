/* Stand-in for the Domino Java API's Item (lotus.domino): a named value, or list of values, of a document. */
package lotus.domino;

import java.util.List;
import java.util.Vector;

public class Item {

	private final String name;

	private Vector<Object> values = new Vector<>();

	Item(String name, Object value) {
		this.name = name;
		if (value instanceof List)
			values.addAll((List<?>) value);
		else
			values.add(value);
	}

	public String getName() {
		return name;
	}

	public void setDateTimeValue(DateTime dateTime) {
		values = new Vector<>(List.of(dateTime));
	}

	String getText() {
		return (!values.isEmpty() && values.get(0) instanceof String) ? (String) values.get(0) : "";
	}
}
