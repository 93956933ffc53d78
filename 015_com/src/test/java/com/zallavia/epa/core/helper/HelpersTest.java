/*
 * Tests the crawl helper, the MD5 helper, the policy skip rules and config property editing
 * against real files. Files are written into a JUnit temporary device folder, and the crawl
 * results are keyed by relative folder and name to check which entries the crawl kept. The policy
 * and OS settings are static, so the OS name is reset after each test.
 */
package com.zallavia.epa.core.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zallavia.epa.common.service.backup.FilesBeSkippedAsPerPolicy;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.helper.utils.MD5Generator;

class HelpersTest {

	@TempDir
	Path device;

	@AfterEach
	void resetOs() {
		SettingHelper.setOsName(null);
	}

	/**
	 * A negative size writes the five bytes of "hello"; any other size writes that many zero
	 * bytes.
	 */
	private Path write(Path file, int size) throws Exception {
		Files.createDirectories(file.getParent());
		Files.write(file, size < 0 ? "hello".getBytes("UTF-8") : new byte[size]);
		return file;
	}

	/** Crawl with the extension and size filters, MD5 of the files, and the policy skip rules. */
	@Test
	void crawlFiltersMd5AndPolicySkips() throws Exception {
		Path root = device.resolve("ZallaVia");
		Path text = write(root.resolve("docs/a.txt"), -1);
		Path image = write(root.resolve("docs/b.jpg"), 10);
		Path big = write(root.resolve("big.txt"), 2 * 1024 * 1024);
		Path excluded = write(root.resolve("private/c.txt"), -1);
		// The crawl is expected to delete these two entries rather than list them.
		write(root.resolve(".pbsdn1"), 1);
		write(root.resolve("pbchnkz1/part1"), 1);

		Map<String, String> jpgExcluded = new HashMap<String, String>();
		jpgExcluded.put("extensionName", "jpg");
		jpgExcluded.put("filterType", "exclusion");
		List<FileTO> crawled = new FileSystemUtility().crawlFolderEfficient(root.toString(), device.toString(), null,
				"0", jpgExcluded, 1);
		Map<String, FileTO> byName = new HashMap<String, FileTO>();
		for (FileTO f : crawled) {
			byName.put(f.getAbstractFilePath() + "|" + f.getFileName(), f);
		}
		// Four entries remain: the folders docs and private and the files a.txt and c.txt. b.jpg
		// falls to the jpg exclusion, and big.txt, at 2 MiB, is not kept either.
		assertEquals(4, crawled.size(), byName.keySet().toString());
		assertTrue(byName.get("ZallaVia|docs").isFolder());
		// This is the MD5 of the five bytes "hello" that write put into a.txt.
		assertEquals("5d41402abc4b2a76b9719d911017c592", byName.get("ZallaVia/docs|a.txt").getMd5checksum());
		assertTrue(byName.containsKey("ZallaVia/private|c.txt"));
		assertFalse(byName.containsKey("ZallaVia/docs|b.jpg"));
		assertFalse(byName.containsKey("ZallaVia|big.txt"));
		assertFalse(Files.exists(root.resolve(".pbsdn1")), "temporary upload files are removed");
		assertFalse(Files.exists(root.resolve("pbchnkz1")), "chunk folders are removed");
		assertEquals(MD5Generator.generateMD5OfString("hello"), MD5Generator.generateMD5OfFile(text.toFile()));

		SettingHelper.setOsName("Mac OS X");
		FilesBeSkippedAsPerPolicy.excludedFoldersFromPolicy = Collections.singletonList(root.resolve("private").toString());
		FilesBeSkippedAsPerPolicy.setExtensions("txt, doc");
		FilesBeSkippedAsPerPolicy.filterType = "inclusion";
		// checkVariousPolicies returns true to skip a file; with these settings the 5-byte a.txt
		// is kept and the 2 MiB big.txt is skipped for its size.
		FilesBeSkippedAsPerPolicy.setAllowedSize(1);
		assertFalse(FilesBeSkippedAsPerPolicy.checkVariousPolicies(text.toFile()));
		assertTrue(FilesBeSkippedAsPerPolicy.checkVariousPolicies(excluded.toFile()), "excluded folder");
		assertTrue(FilesBeSkippedAsPerPolicy.checkVariousPolicies(image.toFile()), "extension not included");
		assertTrue(FilesBeSkippedAsPerPolicy.checkVariousPolicies(big.toFile()), "larger than the policy allows");
		// The test expects a file under "privateer" to be kept, although its path starts with the
		// text of the excluded "private".
		assertTrue(FilesBeSkippedAsPerPolicy.checkVariousPolicies(new File(root.toFile(), "privateer/d.txt")) == false,
				"a folder that only starts like an excluded one is kept");
	}

	/** The full-path crawl keeps every entry when a subfolder brings the list past five. */
	@Test
	void fullPathCrawlKeepsAllEntriesOfALargeSubfolder() throws Exception {
		Path root = device.resolve("docs");
		for (int i = 1; i <= 6; i++) {
			write(root.resolve("sub/f" + i + ".txt"), -1);
		}
		// The six files and the sub folder make seven entries.
		assertEquals(7, new FileSystemUtility().crawlFolderEfficientStoringFullPaths(root.toString(), null).size());
	}

	/** A config edit lands in the WL.properties the settings are read from, on Linux the fixed folder (root). */
	@Test
	void configEditIsReadBackAsASetting() throws Exception {
		Path wl = Path.of(PropertyHelper.WL_DIRECTORY_LINUX, "WL.properties");
		byte[] before = Files.exists(wl) ? Files.readAllBytes(wl) : null;
		// These flags record which folders were missing, so the finally block deletes only what
		// this test made, and the old file content is put back.
		boolean madeTop = !Files.exists(wl.getParent().getParent());
		boolean madeDir = !Files.exists(wl.getParent());
		// the class' constants are read before the file changes
		PropertyHelper.getMessageResourceString("Cloud-Name");
		Files.createDirectories(wl.getParent());
		try {
			Files.writeString(wl, "Cloud-Name=demo\n");
			// The action is passed as the ordinal of the ADD constant, not as the enum itself.
			PropertyHelper.changeConfigProperty("Restore-count", "4", PropertyHelper.Actions.ADD.ordinal());
			assertEquals("4", PropertyHelper.getMessageResourceString("Restore-count"));
		} finally {
			if (before != null) {
				Files.write(wl, before);
			} else {
				Files.deleteIfExists(wl);
			}
			if (madeDir) {
				Files.delete(wl.getParent());
			}
			if (madeTop) {
				Files.delete(wl.getParent().getParent());
			}
		}
	}
}
