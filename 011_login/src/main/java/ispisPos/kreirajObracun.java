/*
 * Both methods open the output file first and then the database, write fixed-width lines with
 * printf, and close both when done. Any SQLException, including a missing JDBC driver, comes out
 * as an IOException, so callers handle one exception type. Table names come from the arguments and
 * from Postavke, so each place and bar has its own tables. Numbers are formatted in the default
 * locale, so the decimal separator depends on it.
 */
package ispisPos;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import login.Postavke;

/** Writes the plain text that goes to the POS printer: a bill, or the article list. */
public class kreirajObracun {

	/**
	 * A missing driver class becomes an SQLException, which the callers turn into an IOException.
	 */
	private Connection spoji() throws SQLException {
		try {
			Class.forName(Postavke.getClassForName());
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		return DriverManager.getConnection(Postavke.getDB_URL(), Postavke.getUSER(), Postavke.getPASS());
	}

	private PrintWriter otvori(String putanja) throws IOException {
		Path p = Paths.get(putanja);
		// A bare file name has no parent, so there is no folder to make.
		if (p.getParent() != null) {
			Files.createDirectories(p.getParent());
		}
		// Default options create the file or truncate it, so each run replaces the last printout.
		return new PrintWriter(Files.newBufferedWriter(p, StandardCharsets.UTF_8));
	}

	/** The bill brojObracuna of the table obracuni (its last try), its total, expenses and difference. */
	public void posTxtObracun(String putanja, String obracuni, String brojObracuna) throws IOException {
		// The table's suffix, such as "obracun12" giving "12" and so "obracuniznosi12"; a name
		// shorter than "obracun" throws.
		String sufiks = obracuni.substring("obracun".length());
		try (PrintWriter out = otvori(putanja); Connection conn = spoji()) {
			out.println(Postavke.getNazivKorisnik());
			out.println("OBRAČUN BROJ: " + brojObracuna);
			PreparedStatement ps = conn.prepareStatement("SELECT datum FROM obracuniznosi" + sufiks + " WHERE brojobracuna = ?");
			ps.setString(1, brojObracuna);
			ResultSet rs = ps.executeQuery();
			// With no row for the bill, today's date is printed.
			out.println("DATUM: " + new SimpleDateFormat("dd.MM.yyyy").format(rs.next() ? rs.getTimestamp(1) : new Date()));
			out.println("----------------------------------------");
			double ukupno = 0;
			ps = conn.prepareStatement(
					"SELECT naziv,prodano,cijena,iznos FROM " + obracuni + " WHERE pokusaj = 0 AND brojobracuna = ?");
			ps.setString(1, brojObracuna);
			rs = ps.executeQuery();
			while (rs.next()) {
				// Name left-aligned in 20 columns, then quantity, price and amount right-aligned
				// in 6, 7 and 8 columns with two decimals.
				out.printf("%-20s %6.2f x %7.2f = %8.2f%n", rs.getString("naziv"), rs.getDouble("prodano"),
						rs.getDouble("cijena"), rs.getDouble("iznos"));
				// The total adds the stored iznos values, not quantity times price.
				ukupno += rs.getDouble("iznos");
			}
			out.println("----------------------------------------");
			out.printf("UKUPNO: %.2f%n", ukupno);
			ps = conn.prepareStatement("SELECT troskoviobracuna,razlika FROM obracuniznosi" + sufiks
					+ " WHERE brojobracuna = ?");
			ps.setString(1, brojObracuna);
			rs = ps.executeQuery();
			// Expenses and difference are printed only when the bill has a row in the totals
			// table.
			if (rs.next()) {
				out.printf("TROŠKOVI: %.2f%n", rs.getDouble("troskoviobracuna"));
				out.printf("RAZLIKA: %.2f%n", rs.getDouble("razlika"));
			}
		} catch (SQLException e) {
			throw new IOException(e);
		}
	}

	/** The article list of the current place and bar: code, name and price. */
	public void PopisArtikala() throws IOException {
		// For example, place 1 and bar 2 give the table "artikli12".
		String artikli = "artikli" + Postavke.getBrojMjesta() + Postavke.getBrojSanka();
		try (PrintWriter out = otvori(Putanje.getPopisArtikala()); Connection conn = spoji()) {
			out.println("POPIS ARTIKALA " + new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
			out.println("----------------------------------------");
			ResultSet rs = conn.createStatement().executeQuery("SELECT sifra,naziv,cijena FROM " + artikli + " ORDER BY sifra");
			while (rs.next()) {
				out.printf("%5d %-22s %8.2f%n", rs.getInt("sifra"), rs.getString("naziv"), rs.getDouble("cijena"));
			}
		} catch (SQLException e) {
			throw new IOException(e);
		}
	}
}
