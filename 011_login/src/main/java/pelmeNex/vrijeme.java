package pelmeNex;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The current date's parts. */
public class vrijeme {
	public int godina() {
		return new GregorianCalendar().get(Calendar.YEAR);
	}
}
