package login;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

/** Database calls of the login and of the user and article windows. */
public class provjerilogin {

	private Connection veza() throws SQLException {
		try {
			Class.forName(Postavke.getClassForName());
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		return DriverManager.getConnection(Postavke.getDB_URL(), Postavke.getUSER(), Postavke.getPASS());
	}

	/**
	 * Runs the login query (columns ID, Korisnik, Sifra, Ovlast) and takes the row whose user name and
	 * password are exactly these: its rights and ID go to Postavke, and its ID is returned. Null when
	 * there is none.
	 */
	public String spoji(String korisnik, String sifra, String sql) {
		try (Connection conn = veza(); Statement stmt = conn.createStatement()) {
			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				if (rs.getString("Korisnik").equals(korisnik) && rs.getString("Sifra").equals(sifra)) {
					Postavke.setOvlast(rs.getInt("Ovlast"));
					Postavke.setIdDjelatnika(rs.getString("ID"));
					return rs.getString("ID");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, jezik.getNeSpajanjeNaBzu());
		}
		return null;
	}

	/** Runs an update statement. */
	public void Sql(String sql) {
		try (Connection conn = veza(); Statement stmt = conn.createStatement()) {
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, jezik.getNeSpajanjeNaBzu());
		}
	}

	/** The first value of the query's first row (such as a max), "0" when there is none. */
	public String BrojSifre(String sql) {
		try (Connection conn = veza(); Statement stmt = conn.createStatement()) {
			ResultSet rs = stmt.executeQuery(sql);
			if (rs.next() && rs.getString(1) != null) {
				return rs.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return "0";
	}

	/** The ID for a new user: one more than the highest in korisnici. */
	public String IDDjelatnikaNovi() {
		return String.valueOf(Integer.parseInt(BrojSifre("SELECT max(ID) FROM korisnici")) + 1);
	}
}
