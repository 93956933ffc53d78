/*
 * Tests login against korisnici and the built-in demo account. A wrong password and a user name in
 * the wrong case both fail with the same message. User 7, with Ovlast 1, gets a menu whose
 * settings button is disabled. Demo gets it enabled.
 */
package login;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class LoginTest {

	@Test
	void korisnikIzBazeUgradeniRacunIKrivaSifra() throws Exception {
		Ekran.pokreni();
		Ekran.sql("INSERT INTO korisnici (ID,Korisnik,Sifra,Ovlast,OIB,Ime,Prezime) VALUES (7,'ana','tajna',1,'123','Ana','Anić')");

		Ekran.prijava("ana", "kriva");
		Ekran.ok("NEPOZNATO KORISNIČKO IME ILI ŠIFRA");
		// The user name match is case-sensitive: "Ana" does not find 'ana'.
		Ekran.prijava("Ana", "tajna");
		Ekran.ok("NEPOZNATO KORISNIČKO IME ILI ŠIFRA");

		Ekran.prijava("ana", "tajna");
		JFrame izbornik = Ekran.prozor("IZBORNIK");
		assertFalse(Ekran.gumb(izbornik, "POSTAVKE PROGRAMA").isEnabled(), "korisnik s ovlasti 1 nema postavke");
		AbstractButton podaci = Ekran.gumb(izbornik, "PODACI O KORISNIKU");
		// The click is sent directly on the event thread, skipping klik's check that the button is
		// enabled, so the test can show the disabled button does nothing.
		Ekran.naEdt(() -> { podaci.dispatchEvent(new MouseEvent(podaci, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)); return null; });
		assertTrue(izbornik.isShowing(), "onemogućeni gumb ne otvara podatke o korisniku");
		assertTrue(Postavke.getIdDjelatnika().equals("7"));
		// Disposing this menu makes the next prozor("IZBORNIK") find demo's menu instead.
		Ekran.naEdt(() -> { izbornik.dispose(); return null; });

		Ekran.prijava("demo", "demo");
		assertTrue(Ekran.gumb(Ekran.prozor("IZBORNIK"), "POSTAVKE PROGRAMA").isEnabled());
	}
}
