package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;

/**
 * Data access of SyncedFilesDAO (SQLite), implemented by SyncedFilesDaoImpl.
 */
public interface SyncedFilesDAO {

	/** Statement that creates the table, from the schema in BluSyncSQLConstants. */
	String CREATE_SYNCED_FILES_TABLE_SQL_QUERY = BluSyncSQLConstants.CREATE_SYNCED_FILES_TABLE_SQL;
}
