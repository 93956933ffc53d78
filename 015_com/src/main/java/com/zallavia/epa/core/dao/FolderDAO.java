package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import java.util.List;

/**
 * Data access of FolderDAO (SQLite), implemented by FolderDaoImpl.
 */
public interface FolderDAO {

	/** Statement that creates the table, from the schema in BluSyncSQLConstants. */
	String CREATE_FOLDER_TABLE_SQL_QUERY = BluSyncSQLConstants.CREATE_FOLDER_TABLE_SQL;

	boolean createFolderDB();

	List<String> getFolderListForCrawl();

	boolean setFolderListForCrawl(List<String> listOfFolders);

	boolean updateFolderListForCrawl(List<String> listOfFoldersFromCrawl, List<String> listOfFoldersFromDodTable);

	boolean deselectAllFolders();

	boolean applySelectedFolders(List<String> listOfFolders);

	int getFolderListCountForCrawl();
}
