/*
 * Fixed paths as strings. The XML paths are built from PostavkeXml when the class loads. Only the
 * user settings path can be changed afterwards.
 */
package ispisPos;

/**
 * Paths of the settings files and printouts, all under C:/Info (the folders Login.NapraviDirektorije
 * makes; off Windows, a folder named "C:" in the working directory).
 */
public class Putanje {
	private static String PostavkeXml = "C:/Info/postavke_xml/";
	/**
	 * Built once from PostavkeXml; the setter below replaces only this path.
	 */
	private static String KorisnikPostavkeXml = PostavkeXml + "korisnik.xml";
	private static String PodacoOKorisnikuXml = PostavkeXml + "PodaciOKorisniku.xml";
	private static String RadnoMjestoXml = PostavkeXml + "RadnaMjesta.xml";
	private static String RadSaMjestimaSankovimaXml = PostavkeXml + "RadSaMjestimaSankovima.xml";
	private static String PrinterPostavkeXml = PostavkeXml + "PrinterPostavke.xml";
	private static String PodacioGodinama = PostavkeXml + "Godine.xml";
	private static String ServerLinkXml = PostavkeXml + "ServerLink.xml";
	/**
	 * Both text files sit in the same folder the .prn printer files go to.
	 */
	private static String ObracunIspisPos = "C:/Info/print/pos/obracun.txt";
	private static String PopisArtikala = "C:/Info/print/pos/popis.txt";
	/**
	 * Ends in a slash so a file name can be appended.
	 */
	private static String TelneRio = "C:/Info/print/A4/";

	/**
	 * Ends in a slash; the file paths below append their names to it.
	 */
	public static String getPostavkeXml() {
		return PostavkeXml;
	}
	public static String getKorisnikPostavkeXml() {
		return KorisnikPostavkeXml;
	}
	public static void setKorisnikPostavkeXml(String korisnikPostavkeXml) {
		KorisnikPostavkeXml = korisnikPostavkeXml;
	}
	public static String getPodacoOKorisnikuXml() {
		return PodacoOKorisnikuXml;
	}
	public static String getRadnoMjestoXml() {
		return RadnoMjestoXml;
	}
	public static String getRadSaMjestimaSankovimaXml() {
		return RadSaMjestimaSankovimaXml;
	}
	public static String getPrinterPostavkeXml() {
		return PrinterPostavkeXml;
	}
	public static String getPodacioGodinama() {
		return PodacioGodinama;
	}
	public static String getServerLinkXml() {
		return ServerLinkXml;
	}
	public static String getObracunIspisPos() {
		return ObracunIspisPos;
	}
	public static String getPopisArtikala() {
		return PopisArtikala;
	}
	public static String getTelneRio() {
		return TelneRio;
	}
}
