package pelmeNex;

import ispisPos.Putanje;

/**
 * FTP settings for sending this installation's info file (InfoKorisnikaPopis) to the vendor. The
 * server is named by the system properties ftp.host, ftp.port, ftp.user and ftp.pass (default this
 * machine, port 21, anonymous).
 */
public class FtpPostavke {
	private static String PutanjaFileaZaUpload;
	private static String ImeFilea;

	/** Names the upload file after this computer's serial. */
	public static void StvoriIme() {
		ImeFilea = new CompName().serial() + ".xml";
		PutanjaFileaZaUpload = Putanje.getPostavkeXml() + ImeFilea;
	}

	public static String getPutanjaFileaZaUpload() {
		if (PutanjaFileaZaUpload == null) {
			StvoriIme();
		}
		return PutanjaFileaZaUpload;
	}
	public static String getImeFilea() {
		getPutanjaFileaZaUpload();
		return ImeFilea;
	}
	public static String getServer() {
		return System.getProperty("ftp.host", "localhost");
	}
	public static int getPort() {
		return Integer.getInteger("ftp.port", 21);
	}
	public static String getKorisnik() {
		return System.getProperty("ftp.user", "anonymous");
	}
	public static String getSifra() {
		return System.getProperty("ftp.pass", "");
	}
}
