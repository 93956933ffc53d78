package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.to.ActivityTO;
import com.zallavia.epa.core.to.CrawlDbTo;

/**
 * Data access of ImageTableHistoryDAO (SQLite), implemented by ImageTableHistoryImpl.
 */
public interface ImageTableHistoryDAO {

	/** Statement that creates the table, from the schema in BluSyncSQLConstants. */
	String CREATE_IMAGE_TABLE_HISTORY_SQLQUERY = BluSyncSQLConstants.CREATE_IMAGE_TABLE_HISTORY_SQLQUERY;

	boolean createImageTableHistory();

	CrawlDbTo createImageTable(ActivityTO activity);

	boolean deleteImageTable(String imageTableName, ActivityTO activity);

	String getCurrentImageTableName();

	String getPreviousImageTableName();

	String getOldestImageTableName();
}
