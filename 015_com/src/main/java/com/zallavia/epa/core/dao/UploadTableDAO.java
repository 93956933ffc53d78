package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;

/**
 * Data access of UploadTableDAO (SQLite), implemented by UploadTableImpl.
 */
public interface UploadTableDAO {

	/** Statement that creates the table, from the schema in BluSyncSQLConstants. */
	String createUploadTableSqlQuery = BluSyncSQLConstants.CREATE_TABLE_UPLOAD_SQLQUERY;
}
