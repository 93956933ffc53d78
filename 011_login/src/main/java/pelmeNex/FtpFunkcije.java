/*
 * Uploads the file at FtpPostavke's path under FtpPostavke's file name, in binary passive mode
 * with a five-second connect timeout. The local file is opened before connecting, so a missing
 * file ends the call before any contact; a refused login skips the upload; errors go to standard
 * error, and a connection left open is closed.
 */
package pelmeNex;

import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/** Sends the info file named in FtpPostavke to the FTP server named there. */
public class FtpFunkcije {
	public void posalji() {
		FTPClient ftp = new FTPClient();
		ftp.setConnectTimeout(5000);
		try (InputStream in = new FileInputStream(FtpPostavke.getPutanjaFileaZaUpload())) {
			ftp.connect(FtpPostavke.getServer(), FtpPostavke.getPort());
			if (ftp.login(FtpPostavke.getKorisnik(), FtpPostavke.getSifra())) {
				ftp.enterLocalPassiveMode();
				ftp.setFileType(FTP.BINARY_FILE_TYPE);
				ftp.storeFile(FtpPostavke.getImeFilea(), in);
				ftp.logout();
			}
		} catch (Exception e) {
			System.err.println("FTP: " + e);
		} finally {
			try {
				if (ftp.isConnected()) {
					ftp.disconnect();
				}
			} catch (Exception e) {
			}
		}
	}
}
