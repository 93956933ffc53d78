/*
 * Tests the bill review, printer settings, reset and place settings on a first-start database.
 * Bill 3 with one Pivo row, its amounts row and a Led expense is inserted by SQL. Printing is set
 * to write directly to a file path, so the POS output can be read back. The test checks the review
 * list, its PDF and its print. Then it deletes bills and articles separately. Last, it turns on
 * work with places and checks that a new bill goes through the place choice.
 */
package login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class PregledPostavkeTest {

	@Test
	void pregledObracunaPostavkeMjestaINovoRazdoblje() throws Exception {
		Ekran.pokreni();
		Ekran.sql("INSERT INTO artikli00 (sifra,naziv,cijena,brojcanik,minimalnakol) VALUES (1,'Pivo',12.5,'0',0)",
				"INSERT INTO obracun00 (naziv,stanje,donos,ukupno,prodano,ostatak,cijena,iznos,djelatnik,datum,brojobracuna,pokusaj,radnomjesto,brojsanka)"
						+ " VALUES ('Pivo',0,10,10,6,4,12.5,75,1,#11/03/2026#,3,0,0,0)",
				"INSERT INTO obracuniznosi00 (brojobracuna,datum,iznosobracuna,troskoviobracuna,razlika,iddjelatnika,brojmjesta,brojsanka)"
						+ " VALUES (3,#11/03/2026#,75,5,70,1,0,0)",
				"INSERT INTO troskovi00 (brojobracuna,radnomjesto,brojsanka,idradnika,opis,iznos) VALUES (3,0,0,0,'Led',5)");
		Ekran.prijava("demo", "demo");
		Ekran.klik(Ekran.prozor("IZBORNIK"), "POSTAVKE PROGRAMA");
		Ekran.klik(Ekran.prozor("POSTAVKE PROGRAMA"), "PRINTER POSTAVKE");
		JFrame printer = Ekran.prozor("PRINTER POSTAVKE");
		Ekran.naEdt(() -> {
			Ekran.sve(printer, JComboBox.class, x -> true).get(0).setSelectedItem("Direktni print");
			// Direct printing writes to this path, so the test can read what was printed.
			Ekran.sve(printer, JTextField.class, x -> true).get(0).setText("C:/Info/print/lpt1");
			return null;
		});
		Ekran.klik(printer, "SPREMI");
		Ekran.ok("SPREMLJENE");
		Ekran.klik(printer, "IZLAZ");
		Ekran.klik(Ekran.prozor("POSTAVKE PROGRAMA"), "IZLAZ");
		Ekran.klik(Ekran.prozor("IZBORNIK"), "PREGLED OBRAČUNA");
		JFrame pregled = Ekran.prozor("PREGLED OBRAČUNA");
		JTable t = Ekran.tablica(pregled);
		Ekran.cekaj("obračun u pregledu", () -> t.getRowCount() == 1);
		// The list's connection must already be closed once its rows are loaded.
		assertTrue(((PregledObracuna) pregled).conn.isClosed(), "veza popisa obračuna ostala otvorena");
		assertEquals("03.11.2026", t.getValueAt(0, 1));
		// The amount shows as the stored text with four decimals.
		assertEquals("75.0000", t.getValueAt(0, 2));
		Ekran.naEdt(() -> { t.changeSelection(0, 0, false, false); return null; });
		Ekran.klik(pregled, "PREGLEDAJ OBRAČUN");
		File pdf = new File("C:/Info/print/A4/3.pdf");
		Ekran.cekaj("PDF obračuna", () -> pdf.length() > 0);
		Ekran.klik(pregled, "ISPIS NA POS PRINTER");
		File pos = new File("C:/Info/print/lpt1");
		Ekran.cekaj("ispis na port", pos::exists);
		// The printed text has the bill number line directly followed by the date line.
		assertTrue(Ekran.tekst(pos.getPath()).contains("OBRAČUN BROJ: 3\nDATUM: 03.11.2026"));

		Ekran.klik(pregled, "IZLAZ");
		Ekran.klik(Ekran.prozor("IZBORNIK"), "POSTAVKE PROGRAMA");
		Ekran.klik(Ekran.prozor("POSTAVKE PROGRAMA"), "INICIJALIZACIJA");
		JFrame ini = Ekran.prozor("INICIRANJE OBRAČUNA");
		Ekran.klik(ini, "BRISANJE OBRAČUNA");
		Ekran.odgovori("obrisati obračune", JOptionPane.YES_OPTION);
		Ekran.ok("Obračuni su izbrisani");
		// Deleting bills empties the bills, amounts and expenses tables but leaves the single
		// article.
		assertEquals("0", Ekran.jedan("SELECT count(*) FROM obracuniznosi00"));
		assertEquals("0", Ekran.jedan("SELECT count(*) FROM obracun00"));
		assertEquals("0", Ekran.jedan("SELECT count(*) FROM troskovi00"));
		assertEquals("1", Ekran.jedan("SELECT count(*) FROM artikli00"));
		Ekran.klik(ini, "BRISANJE ARTIKALA");
		Ekran.odgovori("obrisati Artikle", JOptionPane.YES_OPTION);
		Ekran.ok("Artikli su izbrisani");
		assertEquals("0", Ekran.jedan("SELECT count(*) FROM artikli00"));

		// The place settings window is opened through its own main.
		PostavkeObracuna.main(new String[0]);
		JFrame mjesta = Ekran.prozor("POSTAVKE RADNIH MJESTA");
		Ekran.naEdt(() -> { Ekran.sve(mjesta, JComboBox.class, x -> true).get(0).setSelectedItem("Da"); return null; });
		Ekran.klik(mjesta, "SPREMI");
		File xml = new File("C:/Info/postavke_xml/RadSaMjestimaSankovima.xml");
		// Choosing "Da" writes one place with zero bars into the XML.
		Ekran.cekaj("XML postavki mjesta", () -> xml.exists() && Ekran.tekst(xml.getPath()).contains("<mjesta>1</mjesta><Sankovi>0</Sankovi>"));
		Ekran.klik(mjesta, "IZLAZ");
		Ekran.klik(Ekran.prozor("POSTAVKE PROGRAMA"), "IZLAZ");
		Ekran.klik(Ekran.prozor("IZBORNIK"), "NOVI OBRAČUN");
		// No places were added, so the list offers only "0". Bars are off, so confirming opens the
		// bill for place 0 at once.
		Ekran.klik(Ekran.prozor("IZBOR MJESTA"), "IZBOR MJESTA");
		assertTrue(Ekran.prozor("NOVI OBRAČUN 1").getTitle().contains(jezik.getMjesto() + " 0"));
	}
}
