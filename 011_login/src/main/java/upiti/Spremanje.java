/*
 * Runs one SQL update string on a new connection built from the Postavke settings, and closes the
 * connection afterwards.
 */
package upiti;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import login.Postavke;

/** Runs one SQL update statement on the program's database. */
public class Spremanje {
	public void Spremi(String sql) {
		try {
			Class.forName(Postavke.getClassForName());
			try (Connection conn = DriverManager.getConnection(Postavke.getDB_URL(), Postavke.getUSER(), Postavke.getPASS());
					Statement stmt = conn.createStatement()) {
				stmt.executeUpdate(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The failure is printed and then rethrown unchecked, so the caller still sees it.
			throw new RuntimeException(e);
		}
	}
}
