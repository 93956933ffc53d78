/*
 * Declares the table work on backup entries carried as BackupTO: creation, single and batch
 * inserts, batch removal, update, full read, search, schema change and whole-table deletion. Every
 * method that changes data, except createTable, reports its outcome as a boolean.
 */
package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.BackupTO;
import java.util.List;

/**
 * Data access of BackUpImageDAO (SQLite), implemented by BackUpImageDAOImpl.
 */
public interface BackUpImageDAO {

	void createTable();

	boolean insertListIntoTable(List<BackupTO> fileTOs);

	List<BackupTO> readAllEntriesFromBackupImageTable();

	boolean removeListFromTable(List<BackupTO> fileTOs);

	boolean updateEventToBackupImageTable(BackupTO backupTO);

	boolean insertFileToBackupImageTable(BackupTO fileTO);

	List<BackupTO> searchFilename();

	boolean alterTable();

	boolean deleteEntireTable();
}
