/*
 * Combines the two on/off settings for work places and bars into one code from "0" to "3".
 */
package login;

public class Provjere {
	public String ProvjeraMJiSankova() {
		String Vrijednost = null, RadnaMjesta, Sankovi;
		RadnaMjesta = Postavke.getRadSaMjestima();
		Sankovi = Postavke.getRadSasankovima();
		// Each setting is compared with "0" and "1"; for example, "1" and "1" give "3", and any
		// other value leaves the result null.
		if (RadnaMjesta.equals("0") && Sankovi.equals("0"))
			Vrijednost = "0";
		else if (RadnaMjesta.equals("1") && Sankovi.equals("0"))
			Vrijednost = "1";
		else if (RadnaMjesta.equals("0") && Sankovi.equals("1"))
			Vrijednost = "2";
		else if (RadnaMjesta.equals("1") && Sankovi.equals("1"))
			Vrijednost = "3";
		return Vrijednost;
	}
}
