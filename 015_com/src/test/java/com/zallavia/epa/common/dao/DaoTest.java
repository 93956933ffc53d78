/*
 * Checks the DAO implementations of this package against real database files, one file per DAO
 * inside a JUnit temporary folder. Each block creates its table before writing to it, then writes
 * rows through the DAO and reads them back through the same object to compare field by field. The
 * tests share no state, because the folder is new for each test and each DAO gets its own file
 * path.
 */
package com.zallavia.epa.common.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zallavia.epa.core.dao.ActivityHistoryDAO;
import com.zallavia.epa.core.dao.BackupCrawlDAO;
import com.zallavia.epa.core.dao.FolderDAO;
import com.zallavia.epa.core.dao.SyncPolicyDAO;
import com.zallavia.epa.core.to.ActivityTO;
import com.zallavia.epa.core.to.BackUpCrawlFileTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.core.to.RenamedTO;
import com.zallavia.epa.core.to.SyncPolicyTo;

class DaoTest {

	/**
	 * Filled in by JUnit with a fresh empty directory per test, so no database file survives from
	 * an earlier test.
	 */
	@TempDir
	Path dir;

	/**
	 * The checksum is built from the name, so "one.txt" gives "c-one.txt"; after a rename, the old
	 * checksum on the row shows that the row was updated and not replaced.
	 */
	private static FileTO file(String path, String name) {
		FileTO f = new FileTO();
		f.setAbstractFilePath(path);
		f.setFileName(name);
		f.setMiniCloudId("0");
		f.setMd5checksum("c-" + name);
		f.setLastModifiedTimestamp(1000L);
		f.setExists(true);
		return f;
	}

	/** Folder, upload table and activity history: insert, read, update and delete on the schema. */
	@Test
	void folderUploadAndActivityFamilies() {
		FolderDAO folders = new FolderDaoImpl(dir.resolve("folder.db").toString());
		assertTrue(folders.createFolderDB());
		assertTrue(folders.setFolderListForCrawl(Arrays.asList("/a", "/b")));
		assertEquals(Arrays.asList("/a", "/b"), folders.getFolderListForCrawl());
		// Deselecting drops the crawl count to 0, and applying only "/b" afterwards leaves "/b" as
		// the only folder listed.
		assertTrue(folders.deselectAllFolders());
		assertEquals(0, folders.getFolderListCountForCrawl());
		assertTrue(folders.applySelectedFolders(Collections.singletonList("/b")));
		assertEquals(Collections.singletonList("/b"), folders.getFolderListForCrawl());

		UploadTableImpl upload = new UploadTableImpl(dir.resolve("upload.db").toString());
		assertTrue(upload.createUploadTable());
		assertTrue(upload.insertListToTable(Arrays.asList(file("/x", "one.txt"), file("/x", "two.txt"))));
		assertEquals(2, upload.getRowCountFromTable());
		RenamedTO renamed = new RenamedTO();
		renamed.setAbstractFilePath("/x");
		renamed.setOldFileName("one.txt");
		renamed.setNewfileName("uno.txt");
		// The rename is matched by folder "/x" and old name "one.txt"; the checks below expect the
		// row to keep its checksum "c-one.txt" under the new name.
		assertTrue(upload.updateTable(Collections.singletonList(renamed)));
		// The result of the removal is not checked here; the single row left in the select below
		// is what shows that "two.txt" went.
		upload.removeFromTable(file("/x", "two.txt"));
		List<FileTO> rows = upload.selectListFromTable();
		assertEquals(1, rows.size());
		assertEquals("uno.txt", rows.get(0).getFileName());
		assertEquals("c-one.txt", rows.get(0).getMd5checksum());

		ActivityHistoryDAO history = new ActivityHistoryImpl(dir.resolve("activity.db").toString());
		assertTrue(history.createActivityHistoryDB());
		ActivityTO activity = new ActivityTO();
		activity.setActivityName("crawl");
		activity.setActivityTimeStamp(new Date(5000L));
		activity.setBatchId("b1");
		activity.setUploadCount("0");
		activity.setDownloadCount("0");
		// The returned id is the new row's key and must be greater than 0; it is set on the same
		// TO so that the update below targets that row.
		long id = history.addEventToActivityHistoryTable(activity);
		assertTrue(id > 0);
		activity.setActivityID(id);
		activity.setActivityName("done");
		activity.setUploadCount("3");
		assertTrue(history.updateEventToActivityHistoryTable(activity));
		ActivityTO current = history.getCurrentStatusFromActivityHistoryTable();
		assertEquals("done", current.getActivityName());
		assertEquals("3", current.getUploadCount());
		assertEquals("b1", current.getBatchId());
		// The Date goes in and comes back as the same 5000 milliseconds.
		assertEquals(5000L, current.getActivityTimeStamp().getTime());
		assertTrue(history.dropActivityHistoryTable());
	}

	/** Sync policy and backup crawl: insert, read and delete. */
	@Test
	void syncPolicyAndCrawlFamilies() {
		SyncPolicyDAO policies = new SyncPolicyDAOImpl(dir.resolve("sync.db").toString());
		assertTrue(policies.createSyncPolicyTable());
		SyncPolicyTo policy = new SyncPolicyTo();
		policy.setPolicyGroupName("staff");
		policy.setMaxVersions(4);
		policy.setAutomaticSync("true");
		policy.setSyncInterval(15);
		policy.setNetworkThrottleSpeed(2.5f);
		assertTrue(policies.insertSyncPolicyDetailsToTable(policy));
		SyncPolicyTo read = policies.getSyncPolicyDetails().get(0);
		assertEquals("staff", read.getPolicyGroupName());
		assertEquals(4, read.getMaxVersions());
		assertEquals(15, read.getSyncInterval());
		// An exact float compare holds here because 2.5 is exactly representable in binary.
		assertEquals(2.5f, read.getNetworkThrottleSpeed());
		policies.clearTable();
		assertTrue(policies.getSyncPolicyDetails().isEmpty());

		BackupCrawlDAO crawl = new BackupCrawlDAOImpl(dir.resolve("crawl.db").toString());
		assertTrue(crawl.createBackUpCrawlTable());
		assertTrue(crawl.insertListOfFileNamesIntoTable(Arrays.asList(new File("/d/a.txt"), new File("/d/b.txt"))));
		List<BackUpCrawlFileTO> crawled = crawl.getCrawlBackUpFiles();
		assertEquals(2, crawled.size());
		// The rows come back in insertion order, and the stored path equals File.getPath, which
		// uses the platform's separator.
		assertEquals(new File("/d/a.txt").getPath(), crawled.get(0).getCompletePath());
		// Only the first crawled entry is passed, so one of the two rows remains.
		assertTrue(crawl.clearTable(crawled.subList(0, 1)));
		assertEquals(1, crawl.getCountOfTable());
	}

	/** Backup image: a status update reaches only the file it names, not a namesake in another folder. */
	@Test
	void backupImageStatusFollowsTheFilesFolder() {
		BackUpImageDAOImpl image = new BackUpImageDAOImpl(dir.resolve("image.db").toString());
		image.createTable();
		BackupTO first = new BackupTO();
		first.setFileName("a.txt");
		first.setAbstractFilePath("/one");
		first.setLastModifiedTimestamp(1000L);
		BackupTO second = new BackupTO();
		second.setFileName("a.txt");
		second.setAbstractFilePath("/two");
		second.setLastModifiedTimestamp(1000L);
		assertTrue(image.insertListIntoTable(Arrays.asList(first, second)));
		first.setBkupStatus("COMPLETED");
		// Both rows share the name "a.txt" and the timestamp, so only the folder tells them apart
		// and the update must key on it.
		assertTrue(image.updateEventToBackupImageTable(first));
		for (BackupTO row : image.readAllEntriesFromBackupImageTable()) {
			// The expected status is "COMPLETED" for "/one" and null for "/two"; the path serves
			// as the failure message.
			assertEquals("/one".equals(row.getAbstractFilePath()) ? "COMPLETED" : null, row.getBkupStatus(), row.getAbstractFilePath());
		}
	}
}
