package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.to.FileTO;
import java.util.List;

/**
 * Data access of DownloadTableDAO (SQLite), implemented by DownloadTableImpl.
 */
public interface DownloadTableDAO {

	/** Statement that creates the table, from the schema in BluSyncSQLConstants. */
	String createDownloadTableSqlQuery = BluSyncSQLConstants.CREATE_TABLE_DOWNLOAD_SQLQUERY;

	boolean insertListToTable(List<FileTO> fileList);

	void removeFromTable(FileTO fileList);

	void clearTable();

	boolean createDownloadTable();

	List<FileTO> selectListFromTable();

	List<FileTO> selectSortedListFromTable();

	long getRowCountFromTable();

	@Deprecated
	void removeListFromTable(List<FileTO> fileList);
}
