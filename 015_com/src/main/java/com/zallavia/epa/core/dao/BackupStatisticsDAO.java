/*
 * Declares the per-file backup statistics table: creating and altering it, inserting and updating
 * files singly or in lists, counting and clearing rows.
 */
package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.BackUpStatFileTO;
import com.zallavia.epa.core.to.BackupTO;
import java.util.List;

/**
 * Data access of BackupStatisticsDAO (SQLite), implemented by BackupStatisticsDAOImpl.
 */
public interface BackupStatisticsDAO {

	boolean createBackupStatisticsTable();

	boolean insertFileNameIntoTable(BackupTO file);

	/**
	 * Files go in as BackupTO but come back from here as BackUpStatFileTO.
	 */
	List<BackUpStatFileTO> getBackUpFiles();

	int getCountOfTable();

	boolean clearEntireTable();

	boolean insertListOfFileNamesIntoTable(List<BackupTO> backupTOs);

	boolean updateStatusForListOfFileNamesIntoTable( List<BackupTO> backupTOs);

	boolean updateStatusFileNameIntoTable(BackupTO file);

	/**
	 * The failure reason is passed as its own string, not read from the BackupTO.
	 */
	boolean updateFailedStatusFileNameIntoTable(BackupTO file, String reason);

	boolean alterTable();
}
