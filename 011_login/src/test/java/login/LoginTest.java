package login;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class LoginTest {

	@Test
	void korisnikIzBazeUgradeniRacunIKrivaSifra() throws Exception {
		Ekran.pokreni();
		Ekran.sql("INSERT INTO korisnici (ID,Korisnik,Sifra,Ovlast,OIB,Ime,Prezime) VALUES (7,'ana','tajna',1,'123','Ana','Anić')");

		Ekran.prijava("ana", "kriva");
		Ekran.ok("NEPOZNATO KORISNIČKO IME ILI ŠIFRA");
		Ekran.prijava("Ana", "tajna");
		Ekran.ok("NEPOZNATO KORISNIČKO IME ILI ŠIFRA");

		Ekran.prijava("ana", "tajna");
		JFrame izbornik = Ekran.prozor("IZBORNIK");
		assertFalse(Ekran.gumb(izbornik, "POSTAVKE PROGRAMA").isEnabled(), "korisnik s ovlasti 1 nema postavke");
		assertTrue(Postavke.getIdDjelatnika().equals("7"));
		Ekran.naEdt(() -> { izbornik.dispose(); return null; });

		Ekran.prijava("demo", "demo");
		assertTrue(Ekran.gumb(Ekran.prozor("IZBORNIK"), "POSTAVKE PROGRAMA").isEnabled());
	}
}
