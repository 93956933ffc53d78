package bakupIpokretanje;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import login.Postavke;

/** Restores the database from an SQL script (statements ending in ";"). */
public class MetodeBakupa {

	/** The Access file of a jdbc:ucanaccess:// URL, without its ;options. */
	public static String Datoteka(String url) {
		return url.replaceFirst("^jdbc:ucanaccess://", "").replaceFirst(";.*$", "");
	}

	/**
	 * Runs the script's statements on the database of Postavke.DB_URL, making the Access file where it
	 * is missing (its folder must be there). A statement that fails (such as a table that is already
	 * there) is reported and skipped.
	 */
	public void VratiBazu(String user, String pass, String skripta) {
		try {
			Class.forName(Postavke.getClassForName());
			String sql = new String(Files.readAllBytes(Paths.get(skripta)), StandardCharsets.UTF_8);
			try (Connection conn = DriverManager.getConnection(Postavke.getDB_URL() + ";newdatabaseversion=V2010", user, pass);
					Statement stmt = conn.createStatement()) {
				for (String naredba : sql.split(";")) {
					if (!naredba.trim().isEmpty()) {
						try {
							stmt.executeUpdate(naredba.trim());
						} catch (SQLException e) {
							System.err.println(e.getMessage());
						}
					}
				}
			}
		} catch (Exception e) {
			System.err.println("Baza nije vraćena: " + e);
		}
	}
}
