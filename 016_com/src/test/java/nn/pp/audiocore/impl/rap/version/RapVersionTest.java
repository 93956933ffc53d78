/*
 * Checks the RAP version line: writeVersion puts the numbers as two-digit fields, 1 and 23
 * becoming "01.23", and readVersion parses them back into majorVersion and minorVersion. A line
 * with the wrong digit layout, or another protocol's greeting, is expected to fail with
 * AudioCoreException, and a stream that ends early with EOFException.
 */
package nn.pp.audiocore.impl.rap.version;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;

import nn.pp.audiocore.AudioCoreException;
import nn.pp.platform.io.MessageReader;
import nn.pp.platform.io.MessageWriter;

import org.junit.jupiter.api.Test;

class RapVersionTest {
	private static MessageReader reader(byte[] bytes) {
		return new MessageReader(new ByteArrayInputStream(bytes), new ByteArrayOutputStream());
	}

	@Test
	void versionLineWrittenAndRead() {
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		new RapVersion().writeVersion(new MessageWriter(wire), 1, 23);
		assertEquals("e-RIC RAP 01.23\n", wire.toString());

		RapVersion read = new RapVersion();
		read.readVersion(reader(wire.toByteArray()));
		assertEquals(1, read.majorVersion);
		assertEquals(23, read.minorVersion);

		// Both bad inputs are 16 bytes, the length of a valid line, so only the nine-byte input
		// runs out of data.
		assertThrows(AudioCoreException.class, () -> new RapVersion().readVersion(reader("e-RIC RAP 1.230\n".getBytes())));
		assertThrows(AudioCoreException.class, () -> new RapVersion().readVersion(reader("RFB 003.008\nxxxx".getBytes())));
		assertThrows(EOFException.class, () -> new RapVersion().readVersion(reader("e-RIC RAP".getBytes())));
	}
}
