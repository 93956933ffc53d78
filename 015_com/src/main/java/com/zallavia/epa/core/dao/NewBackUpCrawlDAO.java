/*
 * Declares the crawl tables of a backup as BackupTO rows: the main table plus temp, previous and
 * old copies. Rows can be inserted, updated, removed by content or by id, counted and read by id.
 * Whole tables can be copied between the main and previous copies or the previous and old ones,
 * renamed or dropped by name.
 */
package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.BackupTO;
import java.util.List;

/**
 * Data access of NewBackUpCrawlDAO (SQLite), implemented by NewBackUpCrawlDAOImpl.
 */
public interface NewBackUpCrawlDAO {

	void createTable();

	void createTempTable();

	boolean insertListIntoTable(List<BackupTO> fileTOs);

	List<BackupTO> readAllEntriesFromBackupImageTable();

	boolean removeListFromTable(List<BackupTO> fileTOs);

	boolean removeListFromTableByIds(List<Integer> removeIds);

	boolean updateEventToNewBackupCrawlTable(BackupTO backupTO);

	boolean insertFileToNewBackupCrawlTable(BackupTO fileTO);

	List<BackupTO> searchFilename();

	boolean alterTable();

	boolean deleteEntireTable();

	/**
	 * The boolean chooses between two counts of the table whose difference the implementation
	 * defines.
	 */
	int getCountOfTable(boolean fullCount);

	BackupTO getBackupFileFromTableWithID(long id);

	boolean updateFailedEventForBackupList(List<BackupTO> backupTO);

	void createNewPrevBackupCrawlTable();

	/**
	 * A single string argument picks which of the two copy directions in the name is run.
	 */
	boolean copyNewToPrevOrPrevToNewBkupCrawlTable(String constraint);

	boolean deleteEntirePrevCrawlTable();

	List<BackupTO> getFailedBackupListFromTable();

	boolean checkFileExistsAndInsertFiles(List<BackupTO> fileTOs);

	/**
	 * Pairs with getCountOfTableForGivenId and the restart id of BackupActivityDAO for resuming a
	 * backup.
	 */
	int getIdForRestart();

	int getCountOfRemainingFilesForBackup(boolean excludeFolders);

	List<BackupTO> getFailedBackupListFromTableForRemoveBkupImageTable();

	void createOldBackupCrawlTable();

	boolean copyPrevToOldOrOldToPrevBkupCrawlTable(String constraint);

	boolean deleteEntireOldBackpCrawlTable();

	int getCountOfTableForGivenId(int restartId);

	int getLastRecordIdFromTable();

	/**
	 * Table names are passed as plain strings to this and dropTable.
	 */
	boolean renameTable(String oldName, String newName);

	boolean clearEntireTempTable();

	boolean dropTable(String tableName);
}
