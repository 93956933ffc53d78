/*
 * Runs the agent's setup against a temporary folder. The static SettingHelper paths are pointed
 * there, folders and databases are created, and then settings are saved to a properties file whose
 * text must not show the user name and are read back. The setters must come first, because
 * createFolders, initiateAndCreateDatabases and the settings calls take their paths from
 * SettingHelper's static state.
 */
package com.zallavia.epa.common.service.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsStoreTest {

	@TempDir
	Path dir;

	/** The agent's start: folders and databases under its data folder, settings saved and read back. */
	@Test
	void foldersDatabasesAndEncryptedSettingsRoundTrip() throws Exception {
		String db = dir.resolve("db").toString();
		// Every path below is static state on SettingHelper, so it also stays set for any later
		// test in the same JVM.
		SettingHelper.setUserHome(dir.resolve("home").toString());
		SettingHelper.setBaseDBUrl(db);
		SettingHelper.setZallaviaBlusyncAppDataFolderUrl(dir.resolve("appdata").toString());
		SettingHelper.setUpdateDownloadURL(dir.resolve("update").toString());
		SettingHelper.setSharedPreferencesUrl(db + "/settings.properties");
		SettingHelper.setIpSettingsUrl(db + "/ip.properties");
		SettingHelper.setActivityDBUrl(db + "/activity.db");
		SettingHelper.setDodTableDBUrl(db + "/dod.db");
		SettingHelper.setDownloadTableDBUrl(db + "/download.db");
		SettingHelper.setUploadTableDBUrl(db + "/upload.db");
		SettingHelper.setBackUpDbUrl(db + "/backup.db");
		SettingHelper.setMediaDbUrl(db + "/media.db");
		SettingHelper.setBackUpCrawlDbUrl(db + "/crawl.db");
		SettingHelper.setFolderDBUrl(db + "/folder.db");
		SettingHelper.setSyncDbUrl(db + "/sync.db");

		assertTrue(SettingHelper.createFolders());
		assertTrue(new File(dir.toFile(), "home/ZallaVia").isDirectory());
		assertTrue(new File(dir.toFile(), "appdata/settings").isDirectory());
		SettingHelper.initiateAndCreateDatabases();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db + "/backup.db");
				ResultSet rs = c.getMetaData().getTables(null, null, "%", null)) {
			int tables = 0;
			while (rs.next()) {
				tables++;
			}
			assertTrue(tables > 10, "tables in backup.db: " + tables);
		}

		SettingHelper.setCloudName("acme");
		SettingHelper.setUserName("alice");
		SettingHelper.setDeviceName("desk-1");
		SettingHelper.setBackupLicenced("false");
		SettingHelper.setPublicIpAddress("127.0.0.1");
		assertTrue(SettingHelper.applyChangesToSharedPreferences(true));
		// ISO-8859-1 maps every byte to a character, so the read cannot fail on encrypted bytes
		// that are not valid text.
		String stored = Files.readString(Path.of(db, "settings.properties"), java.nio.charset.StandardCharsets.ISO_8859_1);
		assertFalse(stored.contains("alice"), "settings file is encrypted");

		// With these fields cleared, the getters below can only pass if readFromSharedPreferences
		// restores them from the file.
		SettingHelper.setCloudName(null);
		SettingHelper.setUserName(null);
		SettingHelper.setDeviceName(null);
		SettingHelper.setPublicIpAddress(null);
		assertTrue(SettingHelper.readFromSharedPreferences());
		assertEquals("acme", SettingHelper.getCloudName());
		assertEquals("alice", SettingHelper.getUserName());
		assertEquals("desk-1", SettingHelper.getDeviceName());
		assertEquals("127.0.0.1", SettingHelper.getPublicIpAddress());
		assertEquals("false", SettingHelper.getBackupLicenced());
	}
}
