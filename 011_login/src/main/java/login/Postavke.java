/*
 * Holds the program's shared settings as static fields, each read and written through a static
 * get/set pair, so there is no instance state and all code in the same JVM sees the latest value
 * any screen has set. Defaults are fixed when the class loads. FormatDatuma, JDBCDRIVER and DB_URL
 * are built from other fields at that moment and are not rebuilt when those fields change later.
 * Every setter stores what it is given without checks, and nothing here saves the values;
 * PostavkeObracuna, for one, writes two of the flags to XML itself.
 */
package login;

public class Postavke
{	private static int Verzija = 106 ;
	/**
	 * Separate from DB_URL: changing one leaves the other as it was, so code that needs both to
	 * point at the same database must set both.
	 */
	private static String PutanjaDoBaze = "C:/vjezba/obracuni2018.mdb";
	/**
	 * A bare executable name with no directory part, unlike the absolute path held in
	 * PutanjaDoBaze.
	 */
	private static String mysqldumppath = "mysqldump.exe";
	private static String mysqlIme = "mysql" ;
	private static String FormatDatumAccess = "MM/dd/yyyy";
	/**
	 * Static initialisation runs in declaration order, so this copy works only because
	 * FormatDatumAccess is declared above; moved above it, FormatDatuma would start as null. After
	 * load the two fields are independent, and setFormatDatumAccess does not change this one.
	 */
	private static String FormatDatuma = getFormatDatumAccess();
	private static String OsnovniNaziv = "obracuni";
	private static String NapravljenaNovaBaza = "";
	private static String TrenutnaFirma = "obracuni2018";
	private static String RadnaFirma = "obracuni2018";
	/**
	 * An int, unlike most flags here, which are strings; nothing in this class limits its range.
	 */
	private static int ovlast = 999 ;
	private static String IdDjelatnika = "1";
	private static int ponovljeniobracun = 0 ;
	/**
	 * Query-string text that is appended to JDBCDRIVER once at load, so a later setUtf8 affects
	 * only code that reads getUtf8 itself.
	 */
	private static String utf8 = "?useUnicode=true&characterEncoding=utf-8";
	/**
	 * Driver class for the jdbc:ucanaccess scheme used by DB_URL; the MySQL-side values are
	 * JDBCDRIVER and DB_URL_PoIzboru.
	 */
	private static String ClassForName = "net.ucanaccess.jdbc.UcanaccessDriver";
	/**
	 * Evaluated once at load as the driver class name followed by the text of utf8; it keeps that
	 * form until setJDBCDRIVER replaces the whole string.
	 */
	private static String JDBCDRIVER = "com.mysql.jdbc.Driver"+utf8 ;
	/**
	 * Built from the default of TrenutnaFirma placed between a fixed directory prefix and .mdb, so
	 * it ends in obracuni2018.mdb; setTrenutnaFirma does not rebuild it, so switching firm also
	 * needs a matching setDB_URL call.
	 */
	private static String DB_URL = "jdbc:ucanaccess://C:/Info/01/"+TrenutnaFirma+".mdb";
	/**
	 * Host-only URL: nothing follows the trailing slash.
	 */
	private static String DB_URL_PoIzboru =   "jdbc:mysql://localhost/";
	private static String USER = "root" ;
	private static String PASS = "CHANGE_ME";
	private static String ModRada = "0" ;
	private static String RadnoMjesto = "0";
	private static String ViseMjesta =  "0";
	private static String DatumSlanja = "01.01.2017";
	/**
	 * Has no initialiser, so getRazlikaSlanja returns null until setRazlikaSlanja runs; every
	 * other String field here starts non-null.
	 */
	private static String RazlikaSlanja ;
	private static String brojObracuna = "2";
	private static String brojSanka = "0";
	private static String brojMjesta = "0";
	/**
	 * Flag kept as the string "0" or "1": PostavkeObracuna shows "Ne" for "0" and "Da" for "1" and
	 * writes the user's choice back through the setter. A null stored here would make that
	 * screen's constructor throw when it calls equals on it.
	 */
	private static String radSaMjestima = "0";
	/**
	 * Same "0"/"1" convention as radSaMjestima, handled the same way by PostavkeObracuna.
	 */
	private static String radSasankovima = "0" ;
	private static String iznosObracuna = "";
	/**
	 * These start as empty strings, so their getters return null only if a caller has explicitly
	 * set null.
	 */
	private static String NazivKorisnik ="";
	private static String AdresaKorisnik="";
	private static String MjestoKorisnik="";
	private static String OibKorisnik ="";
	private static String VlasnikKorisnik="";
	private static String MailKorisnik="";
	private static String TelefonKorisnik ="";
	/**
	 * Both default to 0 until their setters run.
	 */
	private static int IdPromjenjeni ;
	private static int BrojRedKorisnika;
	private static int BrojacDuzina = 5 ;
	
	/**
	 * Stored as doubles. Nothing in this class keeps MaxVelicinaBrojacaPrije below
	 * MaximalnaVelicinaBrojaca; the setters can change either one freely.
	 */
	private static double MaxVelicinaBrojacaPrije = 9800;
	private static double MaximalnaVelicinaBrojaca = 10000 ;
	
	public static int getIdPromjenjeni() {
		return IdPromjenjeni;
	}

	public static void setIdPromjenjeni(int idPromjenjeni) {
		IdPromjenjeni = idPromjenjeni;
	}

	public  static int getBrojRedKorisnika() {
		return BrojRedKorisnika;
	}

	public static void setBrojRedKorisnika(int brojRedKorisnika) {
		BrojRedKorisnika = brojRedKorisnika;
	}

	public static int getOvlast() {
		return ovlast;
	}

	public static void setOvlast(int ovlast) {
		Postavke.ovlast = ovlast;
	}

	public static String getIdDjelatnika() {
		return IdDjelatnika;
	}

	public static void setIdDjelatnika(String idDjelatnika) {
		IdDjelatnika = idDjelatnika;
	}

	public static int getPonovljeniobracun() {
		return ponovljeniobracun;
	}

	public static void setPonovljeniobracun(int ponovljeniobracun) {
		Postavke.ponovljeniobracun = ponovljeniobracun;
	}

	public static String getDB_URL() {
		return DB_URL;
	}

	/**
	 * Replaces the whole URL; TrenutnaFirma is not updated to match.
	 */
	public static void setDB_URL(String dB_URL) {
		DB_URL = dB_URL;
	}

	public static String getUSER() {
		return USER;
	}

	public static void setUSER(String uSER) {
		USER = uSER;
	}

	public static String getPASS() {
		return PASS;
	}

	public static void setPASS(String pASS) {
		PASS = pASS;
	}

	public static String getRadnoMjesto() {
		return RadnoMjesto;
	}

	public static void setRadnoMjesto(String radnoMjesto) {
		RadnoMjesto = radnoMjesto;
	}

	public static String getViseMjesta() {
		return ViseMjesta;
	}

	public static void setViseMjesta(String viseMjesta) {
		ViseMjesta = viseMjesta;
	}

	public static String getDatumSlanja() {
		return DatumSlanja;
	}

	public static void setDatumSlanja(String datumSlanja) {
		DatumSlanja = datumSlanja;
	}

	public static String getRazlikaSlanja() {
		return RazlikaSlanja;
	}

	public static void setRazlikaSlanja(String razlikaSlanja) {
		RazlikaSlanja = razlikaSlanja;
	}

	public static String getBrojObracuna() {
		return brojObracuna;
	}

	public static void setBrojObracuna(String brojObracuna) {
		Postavke.brojObracuna = brojObracuna;
	}

	public static String getBrojSanka() {
		return brojSanka;
	}

	public static void setBrojSanka(String brojSanka) {
		Postavke.brojSanka = brojSanka;
	}

	public static String getBrojMjesta() {
		return brojMjesta;
	}

	public static void setBrojMjesta(String brojMjesta) {
		Postavke.brojMjesta = brojMjesta;
	}

	public static String getRadSaMjestima() {
		return radSaMjestima;
	}

	public static void setRadSaMjestima(String radSaMjestima) {
		Postavke.radSaMjestima = radSaMjestima;
	}

	public static String getRadSasankovima() {
		return radSasankovima;
	}

	public static void setRadSasankovima(String radSasankovima) {
		Postavke.radSasankovima = radSasankovima;
	}

	public static int getBrojacDuzina() {
		return BrojacDuzina;
	}

	public static void setBrojacDuzina(int brojacDuzina) {
		BrojacDuzina = brojacDuzina;
	}

	public static String getJDBCDRIVER() {
		return JDBCDRIVER;
	}

	public static void setJDBCDRIVER(String jDBCDRIVER) {
		JDBCDRIVER = jDBCDRIVER;
	}

	public static String getTrenutnaFirma() {
		return TrenutnaFirma;
	}

	/**
	 * Only the name changes; DB_URL keeps whatever it already held.
	 */
	public static void setTrenutnaFirma(String trenutnaFirma) {
		TrenutnaFirma = trenutnaFirma;
	}

	public static String getRadnaFirma() {
		return RadnaFirma;
	}

	public static void setRadnaFirma(String radnaFirma) {
		RadnaFirma = radnaFirma;
	}

	public static String getDB_URL_PoIzboru() {
		return DB_URL_PoIzboru;
	}

	public static void setDB_URL_PoIzboru(String dB_URL_PoIzboru) {
		DB_URL_PoIzboru = dB_URL_PoIzboru;
	}

	public static String getPutanjaDoBaze() {
		return PutanjaDoBaze;
	}

	public static void setPutanjaDoBaze(String putanjaDoBaze) {
		PutanjaDoBaze = putanjaDoBaze;
	}

	public static String getMysqldumppath() {
		return mysqldumppath;
	}

	public static void setMysqldumppath(String mysqldumppath) {
		Postavke.mysqldumppath = mysqldumppath;
	}

	public static String getOsnovniNaziv() {
		return OsnovniNaziv;
	}

	public static void setOsnovniNaziv(String osnovniNaziv) {
		OsnovniNaziv = osnovniNaziv;
	}

	public static String getNazivKorisnik() {
		return NazivKorisnik;
	}

	public static void setNazivKorisnik(String nazivKorisnik) {
		NazivKorisnik = nazivKorisnik;
	}

	public static String getAdresaKorisnik() {
		return AdresaKorisnik;
	}

	public static void setAdresaKorisnik(String adresaKorisnik) {
		AdresaKorisnik = adresaKorisnik;
	}

	public static String getMjestoKorisnik() {
		return MjestoKorisnik;
	}

	public static void setMjestoKorisnik(String mjestoKorisnik) {
		MjestoKorisnik = mjestoKorisnik;
	}

	public static String getOibKorisnik() {
		return OibKorisnik;
	}

	public static void setOibKorisnik(String oibKorisnik) {
		OibKorisnik = oibKorisnik;
	}

	public static String getVlasnikKorisnik() {
		return VlasnikKorisnik;
	}

	public static void setVlasnikKorisnik(String vlasnikKorisnik) {
		VlasnikKorisnik = vlasnikKorisnik;
	}

	public static String getMailKorisnik() {
		return MailKorisnik;
	}

	public static void setMailKorisnik(String mailKorisnik) {
		MailKorisnik = mailKorisnik;
	}

	public static String getTelefonKorisnik() {
		return TelefonKorisnik;
	}

	public static void setTelefonKorisnik(String telefonKorisnik) {
		TelefonKorisnik = telefonKorisnik;
	}

	public static String getUtf8() {
		return utf8;
	}

	/**
	 * Does not rebuild JDBCDRIVER, which took the value of utf8 at load.
	 */
	public static void setUtf8(String utf8) {
		Postavke.utf8 = utf8;
	}

	public static String getIznosObracuna() {
		return iznosObracuna;
	}

	public static void setIznosObracuna(String iznosObracuna) {
		Postavke.iznosObracuna = iznosObracuna;
	}

	public static String getModRada() {
		return ModRada;
	}

	public static void setModRada(String modRada) {
		ModRada = modRada;
	}

	public static String getNapravljenaNovaBaza() {
		return NapravljenaNovaBaza;
	}

	public static void setNapravljenaNovaBaza(String napravljenaNovaBaza) {
		NapravljenaNovaBaza = napravljenaNovaBaza;
	}

	public static double getMaxVelicinaBrojacaPrije() {
		return MaxVelicinaBrojacaPrije;
	}

	public static void setMaxVelicinaBrojacaPrije(double maxVelicinaBrojacaPrije) {
		MaxVelicinaBrojacaPrije = maxVelicinaBrojacaPrije;
	}
	

	public static double getMaximalnaVelicinaBrojaca() {
		return MaximalnaVelicinaBrojaca;
	}

	public static void setMaximalnaVelicinaBrojaca(double maximalnaVelicinaBrojaca) {
		MaximalnaVelicinaBrojaca = maximalnaVelicinaBrojaca;
	}

	public static String getMysqlIme() {
		return mysqlIme;
	}

	public static void setMysqlIme(String mysqlIme) {
		Postavke.mysqlIme = mysqlIme;
	}

	public static String getClassForName() {
		return ClassForName;
	}

	public static void setClassForName(String classForName) {
		ClassForName = classForName;
	}

	public static String getFormatDatumAccess() {
		return FormatDatumAccess;
	}

	/**
	 * FormatDatuma keeps its own value, so set it separately if both must change.
	 */
	public static void setFormatDatumAccess(String formatDatumAccess) {
		FormatDatumAccess = formatDatumAccess;
	}

	public static String getFormatDatuma() {
		return FormatDatuma;
	}

	public static void setFormatDatuma(String formatDatuma) {
		FormatDatuma = formatDatuma;
	}

	public static int getVerzija() {
		return Verzija;
	}

	public static void setVerzija(int verzija) {
		Verzija = verzija;
	}

}
