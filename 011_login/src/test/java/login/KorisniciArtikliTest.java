/*
 * Tests user management and article entry through the windows, starting on a fresh first-start
 * database logged in as demo. It adds, changes and deletes a user, checking both the users table
 * and the korisnici rows. Then it inserts two users by SQL, changes one chosen without the mouse,
 * and checks that blank user name and password fields keep the stored values. Last it adds two
 * articles, checks that the code field advances from 1 to 3, and checks the stock table.
 */
package login;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class KorisniciArtikliTest {

	/** Types the values into the window's editable fields from top to bottom. */
	private static void upisiPolja(JFrame prozor, String... vrijednosti) throws Exception {
		// Runs on the event thread because it reads and sets Swing components.
		Ekran.naEdt(() -> {
			int i = 0;
			// Only showing, editable fields are used, and they are sorted by vertical position so
			// the values map from top to bottom. Fields left over when values run out keep their
			// text, e.g. "Sok","8" sets only name and price.
			java.util.List<JTextComponent> polja = Ekran.sve(prozor, JTextComponent.class, t -> t.isShowing() && t.isEditable());
			polja.sort(java.util.Comparator.comparingInt(JTextComponent::getY));
			for (JTextComponent t : polja) {
				if (i < vrijednosti.length) {
					t.setText(vrijednosti[i++]);
				}
			}
			return null;
		});
	}

	private static JTable korisnici() throws Exception {
		return Ekran.tablica(Ekran.prozor("KORISNICI"));
	}

	@Test
	void korisniciPopisDodajPromijeniObrisiIArtikliSaSljedecomSifrom() throws Exception {
		Ekran.pokreni();
		Ekran.prijava("demo", "demo");
		Ekran.klik(Ekran.prozor("IZBORNIK"), "POSTAVKE PROGRAMA");
		Ekran.klik(Ekran.prozor("POSTAVKE PROGRAMA"), "KORISNICI");

		Ekran.klik(Ekran.prozor("KORISNICI"), "DODAJ KORISNIKA");
		JFrame korisnik = Ekran.prozor("DODAJ KORISNIKA");
		upisiPolja(korisnik, "ivo", "lozinka", "Ivo", "Ivić", "111");
		Ekran.klik(korisnik, "DODAJ KORISNIKA");
		Ekran.ok("KORISNIK JE DODAN");
		JTable t = korisnici();
		// The table is refilled after the dialog, so the test waits; column 2 holds the surname.
		Ekran.cekaj("novi korisnik u popisu", () -> t.getRowCount() == 1 && "Ivić".equals(t.getValueAt(0, 2)));
		// The first user in an empty table gets ID 1.
		assertEquals(1, t.getValueAt(0, 0));

		Ekran.klik(Ekran.prozor("KORISNICI"), "PROMJENA PODATAKA");
		korisnik = Ekran.prozor("DODAJ KORISNIKA");
		upisiPolja(korisnik, "ivo", "nova", "Ivan", "Ivić", "111");
		Ekran.klik(korisnik, "PROMJENA PODATAKA");
		Ekran.ok("KORISNIK JE IZMJENJEN");
		JTable t2 = korisnici();
		Ekran.cekaj("promijenjeno ime", () -> t2.getRowCount() == 1 && "Ivan".equals(t2.getValueAt(0, 1)));
		// The new password is stored in Sifra, and ImePrezime holds the name and surname joined by
		// a space.
		assertEquals("nova", Ekran.jedan("SELECT Sifra FROM korisnici WHERE ID = 1"));
		assertEquals("Ivan Ivić", Ekran.jedan("SELECT ImePrezime FROM korisnici WHERE ID = 1"));

		Ekran.klik(Ekran.prozor("KORISNICI"), "IZBRIŠI KORISNIKA");
		Ekran.klik(Ekran.prozor("DODAJ KORISNIKA"), "OBRIŠI KORISNIKA");
		Ekran.ok(jezik.getKorisnikJeObrisan());
		JTable t3 = korisnici();
		Ekran.cekaj("korisnik obrisan", () -> t3.isShowing() && t3.getRowCount() == 0);
		assertEquals("0", Ekran.jedan("SELECT count(*) FROM korisnici"));

		// a row chosen without the mouse; changing only the names keeps the user name and password
		Ekran.sql("INSERT INTO korisnici (ID,Korisnik,Sifra,Ovlast,OIB,Ime,Prezime) VALUES (1,'ana','tajna',1,'1','Ana','Anić')",
				"INSERT INTO korisnici (ID,Korisnik,Sifra,Ovlast,OIB,Ime,Prezime) VALUES (2,'ivo','lozinka',1,'2','Ivo','Ivić')");
		// Leaving and reopening the users window reloads the table, so it shows the two rows
		// inserted by SQL.
		Ekran.klik(Ekran.prozor("KORISNICI"), "IZLAZ");
		Ekran.klik(Ekran.prozor("POSTAVKE PROGRAMA"), "KORISNICI");
		JTable t4 = korisnici();
		Ekran.cekaj("dva korisnika", () -> t4.getRowCount() == 2);
		// Selects row 1 (ivo) without a mouse event.
		Ekran.naEdt(() -> { t4.changeSelection(1, 0, false, false); return null; });
		Ekran.klik(Ekran.prozor("KORISNICI"), "PROMJENA PODATAKA");
		korisnik = Ekran.prozor("DODAJ KORISNIKA");
		// User name and password are left blank, and only the name changes from Ivo to Ivan.
		upisiPolja(korisnik, "", "", "Ivan", "Ivić", "2");
		Ekran.klik(korisnik, "PROMJENA PODATAKA");
		Ekran.ok("KORISNIK JE IZMJENJEN");
		assertEquals("Ivan", Ekran.jedan("SELECT Ime FROM korisnici WHERE ID = 2"));
		assertEquals("ivo", Ekran.jedan("SELECT Korisnik FROM korisnici WHERE ID = 2"));
		assertEquals("lozinka", Ekran.jedan("SELECT Sifra FROM korisnici WHERE ID = 2"));

		Ekran.klik(Ekran.prozor("KORISNICI"), "IZLAZ");
		Ekran.klik(Ekran.prozor("POSTAVKE PROGRAMA"), "ARTIKLI");
		Ekran.klik(Ekran.prozor("ARTIKLI"), "DODAJ ARTIKL");
		JFrame artikli = Ekran.prozor("DODAJ ARTIKL");
		JTextComponent sifra = Ekran.sve(artikli, JTextComponent.class, x -> true).get(0);
		// With no articles yet, the code field starts at "1".
		Ekran.cekaj("prva šifra", () -> "1".equals(sifra.getText()));
		// The price "12,50" uses a decimal comma and later shows as 12.5.
		upisiPolja(artikli, "Pivo", "12,50", "5");
		Ekran.klik(artikli, "DODAJ ARTIKL");
		// After each add the code field moves on to the next free code.
		Ekran.cekaj("sljedeća šifra", () -> "2".equals(sifra.getText()));
		upisiPolja(artikli, "Sok", "8");
		Ekran.klik(artikli, "DODAJ ARTIKL");
		Ekran.cekaj("treća šifra", () -> "3".equals(sifra.getText()));
		Ekran.klik(artikli, "IZLAZ");
		JTable sklad = Ekran.tablica(Ekran.prozor("ARTIKLI"));
		Ekran.cekaj("artikli u skladištu", () -> sklad.getRowCount() == 2);
		assertEquals("Pivo", sklad.getValueAt(0, 1));
		assertEquals(12.5, sklad.getValueAt(0, 2));
		// The code column holds an Integer, so the second article's code compares equal to 2.
		assertEquals(2, sklad.getValueAt(1, 0));
	}
}
