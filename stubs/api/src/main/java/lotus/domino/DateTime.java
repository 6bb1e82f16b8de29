/* Stand-in for the Domino Java API's DateTime (lotus.domino): a point in time. */
package lotus.domino;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {

	static final String DATE_ONLY = "yyyy-MM-dd";

	private final Date date;

	DateTime(Date date) {
		this.date = date;
	}

	/**
	 * Always yyyy-MM-dd in this stub; Domino formats by its date settings.
	 */
	public String getDateOnly() {
		return new SimpleDateFormat(DATE_ONLY).format(date);
	}
}
