/*
 * Declares the operations on the backup activity history table, each record a BackupActivityTO. It
 * covers creating, altering, clearing and dropping the table, adding events, updating events, fail
 * codes and restart ids, and reading the current, scan, last successful, all or a range of
 * records.
 */
package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.BackupActivityTO;
import java.util.List;

/**
 * Data access of BackupActivityDAO (SQLite), implemented by BackupActivityHistoryDAOImpl.
 */
public interface BackupActivityDAO {

	boolean createBackupActivityHistoryDB();

	/**
	 * Returns a long where every other write of this interface returns a boolean.
	 */
	long addEventToBackupActivityHistoryTable(BackupActivityTO activity);

	boolean updateEventToBackupActivityHistoryTable(BackupActivityTO activity);

	BackupActivityTO getCurrentStatusFromBackupActivityHistoryTable();

	List<BackupActivityTO> getAllHistoryBackupActivityHistoryTable();

	boolean cleanBackupActivityHistoryTable();

	boolean dropBackupActivityHistoryTable();

	BackupActivityTO getlastSuccessfullEntryFromBackupActivityHistoryTable();

	List<BackupActivityTO> getSelectRecordsFromBackupHistoryActivityHistoryTable( boolean order, long firstIndex, long lastIndex);

	boolean updateFailCodeToBackupActivityHistoryTable(BackupActivityTO activity);

	boolean alterTable();

	BackupActivityTO getScanStatusFromBackupActivityHistoryTable();

	boolean updateRestartIdINBackupActivityHistoryTable(BackupActivityTO activity);
}
