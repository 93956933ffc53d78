package upiti;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import login.Postavke;

/** Name of an employee (a row of korisnici) by its ID. */
public class ImeDjelatnika {
	/** "Ime Prezime" of the user with this ID, or "" when there is none. */
	public String ImePrezime(String id) {
		try {
			Class.forName(Postavke.getClassForName());
			try (Connection conn = DriverManager.getConnection(Postavke.getDB_URL(), Postavke.getUSER(), Postavke.getPASS());
					PreparedStatement ps = conn.prepareStatement("SELECT Ime,Prezime FROM korisnici WHERE ID = ?")) {
				ps.setString(1, id);
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					return rs.getString("Ime") + " " + rs.getString("Prezime");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
