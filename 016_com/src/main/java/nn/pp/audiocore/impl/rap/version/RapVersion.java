/*
 * Reads and writes a 16-byte protocol version line: a fixed 10-character prefix, two decimal
 * digits, a dot, two digits and a newline. readVersion parses the peer's line into majorVersion
 * and minorVersion. writeVersion formats the given numbers into this message and sends it.
 */
package nn.pp.audiocore.impl.rap.version;

import nn.pp.audiocore.AudioCoreException;
import nn.pp.platform.io.MessageReader;
import nn.pp.platform.io.MessageWriter;
import nn.pp.platform.io.ProtocolMessage;

public final class RapVersion extends ProtocolMessage {
	public int majorVersion;
	public int minorVersion;

	public final void readVersion(final MessageReader reader) {
		try {
			final byte[] versionLine = new byte[16];
			reader.readFully(versionLine);
			final String version = new String(versionLine);
			if (!version.substring(0, 10).equals("e-RIC RAP xx.xx\n".substring(0, 10)) ||
					versionLine[10] < '0' || versionLine[10] > '9' ||
					versionLine[11] < '0' || versionLine[11] > '9' ||
					versionLine[12] != '.' ||
					versionLine[13] < '0' || versionLine[13] > '9' ||
					versionLine[14] < '0' || versionLine[14] > '9' ||
					versionLine[15] != '\n') {
				throw new AudioCoreException("Device hasn't a valid server version (protocol error)");
			}
			// Each pair of ASCII digits is read as a base-10 number. For example, "12.05" gives
			// major 12 and minor 5.
			majorVersion = (versionLine[10] - '0') * 10 + (versionLine[11] - '0');
			minorVersion = (versionLine[13] - '0') * 10 + (versionLine[14] - '0');
		} catch (Throwable t) {
			// Rethrows any failure unchanged, including reader exceptions.
			throw rethrow(t);
		}
	}

	public final void writeVersion(final MessageWriter writer, final int majorVersion, final int minorVersion) {
		String major = new StringBuilder().append(majorVersion).toString();
		// Zero-padding keeps values from 0 to 99 at the two digits that readVersion requires. For
		// example, 3 becomes "03".
		if (majorVersion < 10) {
			major = new StringBuilder().append('0').append(major).toString();
		}
		String minor = new StringBuilder().append(minorVersion).toString();
		if (minorVersion < 10) {
			minor = new StringBuilder().append('0').append(minor).toString();
		}
		write(("e-RIC RAP xx.xx\n".substring(0, 10) + major + '.' + minor + '\n').getBytes());
		writer.send(this);
	}

	// rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
