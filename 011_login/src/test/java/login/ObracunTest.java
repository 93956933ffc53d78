/*
 * Tests one whole bill for place 0 and bar 0. A prepared settings file holding the business name
 * means this is not a first start. The data are three articles, one read by a counter, and a
 * counter remainder of 9950 from an earlier bill. The test checks that an over-large remainder is
 * rejected, then the totals, counter wrap, expenses, saved rows, POS text and PDF. Last it checks
 * that bill 2 starts from bill 1's remainders.
 */
package login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

class ObracunTest {

	@Test
	void noviObracunTroskoviIznosiPosIspisIPdf() throws Exception {
		Ekran.pokreniSa("C:/Info/postavke_xml/PodaciOKorisniku.xml",
				"<PodaciOKorisniku><Postavke id=\"1\"><Naziv>Caffe Bar Luka</Naziv></Postavke></PodaciOKorisniku>");
		Ekran.sql("INSERT INTO artikli00 (sifra,naziv,cijena,brojcanik,minimalnakol) VALUES (1,'Pivo',12.5,'0',0)",
				"INSERT INTO artikli00 (sifra,naziv,cijena,brojcanik,minimalnakol) VALUES (2,'Sok',8,'0',0)",
				"INSERT INTO artikli00 (sifra,naziv,cijena,brojcanik,minimalnakol) VALUES (3,'Točeno',2,'1',0)",
				"INSERT INTO obracun00 (naziv,ostatak,brojobracuna,pokusaj) VALUES ('Točeno',9950,0,0)");
		Ekran.prijava("demo", "demo");
		Ekran.klik(Ekran.prozor("IZBORNIK"), "NOVI OBRAČUN");

		JFrame obracun = Ekran.prozor("NOVI OBRAČUN 1");
		JTable t = Ekran.tablica(obracun);
		Ekran.cekaj("artikli u obračunu", () -> t.getRowCount() == 3);
		// Column 1 carries the counter article's remainder 9950 over from obracun00.
		assertEquals("9950.0", t.getValueAt(2, 1));
		Ekran.upisi(t, 0, 2, "10");
		// Pivo: 0 carried plus 10 added, 4 left, so 6 sold.
		Ekran.upisi(t, 0, 5, "4");
		Ekran.upisi(t, 1, 2, "5");
		// Sok: 5 available but 7 left, so IZRAČUNAJ rejects it with the message naming Sok.
		Ekran.upisi(t, 1, 5, "7");
		// The counter reads 30 after passing 10000, so 10000 - 9950 + 30 = 80 are sold.
		Ekran.upisi(t, 2, 5, "30");
		Ekran.klik(obracun, "IZRAČUNAJ");
		Ekran.ok(jezik.getVeciOstatak() + "Sok");
		Ekran.upisi(t, 1, 5, "5");
		Ekran.klik(obracun, "IZRAČUNAJ");

		JFrame troskovi = Ekran.prozor("UPIS TROŠKOVA");
		// The total is 6 × 12.5 + 0 × 8 + 80 × 2 = 75 + 0 + 160 = 235.
		assertEquals("235.0", Ekran.sve(troskovi, JTextField.class, x -> true).get(0).getText());
		assertEquals("6.0", t.getValueAt(0, 4));
		assertEquals("80.0", t.getValueAt(2, 4), "brojčanik prešao 10000");
		Ekran.klik(troskovi, "SLOBODAN UNOS");
		JTable tt = Ekran.tablica(troskovi);
		Ekran.cekaj("red troška", () -> tt.getRowCount() == 1);
		Ekran.upisi(tt, 0, 1, "Led");
		Ekran.upisi(tt, 0, 2, "5");
		Ekran.klik(troskovi, "IZRAČUNAJ");
		JTextField razlika = Ekran.sve(troskovi, JTextField.class, x -> true).get(2);
		// The difference is 235 minus the 5 of expenses for Led, which is 230.
		Ekran.cekaj("razlika", () -> "230.0".equals(razlika.getText()));
		// The saved amounts keep four decimals.
		assertEquals("230.0000", Ekran.jedan("SELECT razlika FROM obracuniznosi00 WHERE brojobracuna = 1"));
		assertEquals("Led", Ekran.jedan("SELECT opis FROM troskovi00 WHERE brojobracuna = 1"));
		assertEquals("4.0000", Ekran.jedan("SELECT ostatak FROM obracun00 WHERE naziv = 'Pivo' AND pokusaj = 0"));

		Ekran.klik(troskovi, "ISPIŠI NA POS PRINTER");
		File pos = new File("C:/Info/print/pos/POS.prn");
		Ekran.cekaj("POS ispis", pos::exists);
		String ispis = Ekran.tekst(pos.getPath());
		// The POS text starts with the business name from the settings file.
		assertTrue(ispis.startsWith("Caffe Bar Luka") && ispis.contains("OBRAČUN BROJ: 1") && ispis.contains("Pivo") && ispis.contains("UKUPNO: 235.00")
				&& ispis.contains("RAZLIKA: 230.00"), ispis);

		Ekran.klik(troskovi, "ISPIS PDF A4");
		File pdf = new File("C:/Info/print/A4/1.pdf");
		Ekran.cekaj("PDF", () -> pdf.length() > 0);
		PdfReader r = new PdfReader(pdf.getPath());
		String tekst = new PdfTextExtractor(r).getTextFromPage(1);
		r.close();
		assertTrue(tekst.contains("Pivo") && tekst.contains("235.00") && tekst.contains("Led") && tekst.contains("230.00"), tekst);

		// bill 2 was calculated (its rows saved) but left before its expenses; opened again it starts from bill 1
		Ekran.sql("INSERT INTO obracun00 (naziv,ostatak,brojobracuna,pokusaj) VALUES ('Pivo',1,2,0)");
		Ekran.klik(obracun, "IZLAZ");
		Ekran.klik(Ekran.prozor("IZBORNIK"), "NOVI OBRAČUN");
		JTable t2 = Ekran.tablica(Ekran.prozor("NOVI OBRAČUN 2"));
		Ekran.cekaj("artikli u obračunu 2", () -> t2.getRowCount() == 3);
		// The new bill shows Pivo's remainder 4 from bill 1, not the 1 in the unfinished bill 2
		// row.
		assertEquals("4.0", t2.getValueAt(0, 1));
	}
}
