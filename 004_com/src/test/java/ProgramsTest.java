/*
 * Runs the two standalone programs, prime and picapp, after creating the folders they write to,
 * and removes those folders after each test. folders records only the directories it had to
 * create. removeMade deletes them deepest first, so a directory that existed before the run is
 * left alone. The prime test reads back the serialized BigInteger table and checks that each
 * number appears, in order, as a quoted literal in the generated source. The picapp test changes
 * the hotel Choice on the AWT event thread and polls until the applet's th field reaches the
 * expected value.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The two stray programs beside the web application, with the folders they name made for the run (and removed after). */
class ProgramsTest {
	final List<File> made = new ArrayList<>();

	void folders(String path) {
		List<File> missing = new ArrayList<>();
		// Walks up from the path to the first existing ancestor, inserting each missing level at
		// the front, so the list runs from the outermost new folder to the path itself; for a/b/c
		// where only a exists, it holds a/b, then a/b/c.
		for (File f = new File(path); !f.exists(); f = f.getParentFile()) missing.add(0, f);
		new File(path).mkdirs();
		made.addAll(missing);
	}

	@AfterEach
	void removeMade() {
		// Goes through made in reverse order, so a folder's files are removed before the folder
		// itself, and a child folder goes before its parent.
		for (int i = made.size() - 1; i >= 0; i--) {
			File[] in = made.get(i).listFiles();
			if (in != null) for (File f : in) if (f.isFile()) f.delete();
			made.get(i).delete();
		}
	}

	@Test
	void primeWritesTableAndSource() throws Exception {
		String src = "/home/appuser/Desktop/ManagePrison/ManageWEB/src/com/security/rsa";
		folders(src);
		prime.main(new String[0]);
		BigInteger[] primes;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("/home/appuser/Desktop/prime1.txt"))) {
			primes = (BigInteger[]) in.readObject();
		}
		assertEquals(8000, primes.length);
		String source = Files.readString(new File(src, "prime_keygen.java").toPath());
		assertTrue(source.startsWith("package com.security.rsa;\nclass prime_keygen{"));
		Matcher number = Pattern.compile("\"(\\d+)\"").matcher(source);
		for (BigInteger p : primes) {
			// find moves the matcher to the next quoted run of digits, so the literals must appear
			// in the same order as the table, and each prime must fit in 70 bits.
			assertTrue(number.find() && p.bitLength() <= 70 && p.isProbablePrime(20));
			assertEquals(p.toString(), number.group(1));
		}
		// Splitting on the array header gives one more piece than there are headers, hence the
		// minus one: exactly four String arrays named prime plus a digit.
		assertEquals(4, source.split("String\\[\\] prime\\d=\\{").length - 1);
	}

	@Test
	void picappShowsTheChosenHotel() throws Exception {
		String phot = "/home/appuser/Desktop/phot";
		folders(phot);
		for (int i = 1; i <= 3; i++)
			Files.copy(new File("phot/hn" + i + ".png").toPath(), new File(phot, "hn" + i + ".png").toPath(), StandardCopyOption.REPLACE_EXISTING);
		picapp.main(new String[0]);
		Frame frame = null;
		for (Frame f : Frame.getFrames()) if (f.getTitle().equals("picapp")) frame = f;
		try {
			picapp applet = (picapp) frame.getComponent(0);
			assertEquals(150, applet.ih1);
			assertEquals(160, applet.ih2);
			assertEquals(170, applet.ih3);
			Choice hotels = applet.hn;
			EventQueue.invokeAndWait(() -> {
				hotels.select(2);
				applet.itemStateChanged(new ItemEvent(hotels, ItemEvent.ITEM_STATE_CHANGED, hotels.getSelectedItem(), ItemEvent.SELECTED));
			});
			// th may change after the event handler returns, so this polls every 100 ms for up to
			// ten seconds before the final assertion.
			for (long end = System.currentTimeMillis() + 10_000; applet.th != 270 && System.currentTimeMillis() < end;) Thread.sleep(100);
			assertEquals(270, applet.th);
		} finally {
			frame.dispose();
		}
	}
}
