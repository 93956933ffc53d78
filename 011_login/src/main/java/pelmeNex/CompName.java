/*
 * Returns the first non-empty, trimmed content of the two machine-id files, tried in order; a read
 * error is printed and the next path is tried. Without either, the host name is used, and
 * "nepoznato" if that fails too.
 */
package pelmeNex;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** This computer's serial: the machine id the system keeps, else the host name. */
public class CompName {
	public String serial() {
		for (String p : new String[] { "/etc/machine-id", "/var/lib/dbus/machine-id" }) {
			try {
				Path f = Paths.get(p);
				if (Files.isReadable(f)) {
					String s = new String(Files.readAllBytes(f), StandardCharsets.US_ASCII).trim();
					if (!s.isEmpty()) {
						return s;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "nepoznato";
		}
	}
}
