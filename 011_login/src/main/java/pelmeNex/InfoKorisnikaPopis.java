package pelmeNex;

import login.Postavke;
import pokretanjeSistema.DizanjeSistema;

/**
 * This installation's info for the vendor (the file FtpPostavke sends): computer serial, program
 * version and the customer's data, written to the file named after the serial.
 */
public class InfoKorisnikaPopis {
	public void PopuniPelmeNex() {
		DizanjeSistema.SpremiXml(FtpPostavke.getPutanjaFileaZaUpload(), "PelmeNex", "Serial", new CompName().serial(),
				"Verzija", String.valueOf(Postavke.getVerzija()), "Naziv", Postavke.getNazivKorisnik(), "Adresa",
				Postavke.getAdresaKorisnik(), "Mjesto", Postavke.getMjestoKorisnik(), "Oib", Postavke.getOibKorisnik(),
				"Vlasnik", Postavke.getVlasnikKorisnik(), "Mail", Postavke.getMailKorisnik(), "Telefon",
				Postavke.getTelefonKorisnik());
	}
}
