/*
 * Keeps per-file backup results in the BKUP_STAT table: each file is inserted with status Failed,
 * then later either updated to Uploaded or given a failed reason, with rows matched by filepath
 * and filename. Each method obtains the inherited connection, runs one prepared statement through
 * the inherited statement field and calls closeConnection in a finally block. SQLExceptions are
 * logged, not thrown, so a false, null or zero result is the only sign of failure. alterTable adds
 * the failedreason column, and getBackUpFiles reads it back with name, path, size and status.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.dao.BackupStatisticsDAO;
import com.zallavia.epa.core.to.BackUpStatFileTO;
import com.zallavia.epa.core.to.BackupTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackupStatisticsDAOImpl extends BaseDAO implements
		BackupStatisticsDAO {

	private Logger logger = LoggerFactory.getLogger(BackupStatisticsDAOImpl.class);

	private static final String DELETEFROM = "delete from ";

	private static final String SQLEXCEPTION_WHILE_INSERTING_LISTOF_PARENTFOLDERS = "SQLException while inserting list of parent folders";

	public BackupStatisticsDAOImpl(String URL) {
		super(URL);
	}

	@Override
	public boolean createBackupStatisticsTable() {
		// Returns true only when execute ran without an SQLException; it returns false too when no
		// connection is obtained.
		String query = BluSyncSQLConstants.CREATE_BACKUP_STATISTICS_TABLE_QUERY;
		boolean isCreated = false;
		statement = null;
		if (getConnection()) {
			try {
				
				statement = conn.prepareStatement(query);
				statement.execute();
				isCreated = true;
			} catch (SQLException exception) {
				logger.error(
						"SQLException while creating backup Staitstics table",
						exception);
			} finally {
				closeConnection();
			}
		}
		return isCreated;
	}

	@Override
	public boolean insertFileNameIntoTable(BackupTO file) {
		// status is always written as Failed here; updateStatusFileNameIntoTable later replaces it
		// with Uploaded for the same filepath and filename.
		String query = "insert into BKUP_STAT(filename,filepath,size,status) values(?,?,?,?);";
		boolean isInserted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.setString(1, file.getFileName());
				statement.setString(2, file.getAbstractFilePath());
				// Size is stored as decimal text, which getBackUpFiles parses back with
				// Long.valueOf.
				statement.setString(3, String.valueOf(file.getFileSize()));
				statement.setString(4, "Failed");
				statement.execute();
				isInserted = true;
			} catch (SQLException exception) {
				logger.error(
						"SQLException while inserting parent folder into backup statics table",
						exception);
			} finally {
				closeConnection();
			}
		}

		return isInserted;
	}

	@Override
	public List<BackUpStatFileTO> getBackUpFiles() {

		String query = "select * from BKUP_STAT";
		// Null when no connection is obtained or the query fails before the list exists; an empty
		// table gives an empty list.
		List<BackUpStatFileTO> fileList = null;
		statement = null;
		ResultSet resultSet = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				fileList = new ArrayList<BackUpStatFileTO>();

				if (resultSet != null) {
					while (resultSet.next()) {
						BackUpStatFileTO backUpStatFileTO = new BackUpStatFileTO();
						backUpStatFileTO.setFileName(resultSet
								.getString("filename"));
						backUpStatFileTO.setFilePath(resultSet
								.getString("filepath"));
						// Parses the text written by the inserts, e.g. a size of 2048 stored as
						// the text 2048 comes back as 2048L.
						backUpStatFileTO.setSize(Long.valueOf(resultSet
								.getString("size")));
						backUpStatFileTO.setFileStatus(resultSet
								.getString("status"));
						// In this class failedreason is filled only by
						// updateFailedStatusFileNameIntoTable.
						backUpStatFileTO.setFailedReason(resultSet.getString("failedreason"));
						fileList.add(backUpStatFileTO);
					}
				}
			} catch (SQLException exception) {
				logger.trace(exception + "");
				// Only the message goes to the error log; the full exception is written to the
				// trace log just above.
				logger.error(
						"SQLException while selcting from backup statics table",
						exception.getMessage());
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing result set for geting backup files"
								+ e);
					}
				}
				closeConnection();
			}
		}

		return fileList;
	}

	@Override
	public int getCountOfTable() {
		String query = "SELECT COUNT(*) FROM BKUP_STAT";
		statement = null;
		ResultSet resultSet = null;
		int result = 0;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				// COUNT(*) gives one row, so result is set once; it stays 0 if no connection is
				// obtained or the query fails.
				while (resultSet.next()) {
					result = resultSet.getInt(1);
				}
				resultSet.close();
			} catch (SQLException exception) {
				logger.error(
						"SQLException while selcting from backup statistics table",
						exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException exception) {
						logger.error("SQLException while closing result set for selcting from backup statistics table"
								+ exception);
					}
				}
				closeConnection();
			}
		}
		return result;
	}

	@Override
	public boolean clearEntireTable() {
		String query = DELETEFROM + "BKUP_STAT";
		boolean isDeleted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				isDeleted = true;
			} catch (SQLException exception) {
				logger.error("SQLException while deleting from backup statics table",
						exception);
			} finally {
				closeConnection();
			}
		}
		return isDeleted;
	}

	@Override
	public boolean insertListOfFileNamesIntoTable(List<BackupTO> backupTOs) {
		String query = "insert into BKUP_STAT(filename,filepath,size,status) values(?,?,?,?);";
		boolean isInserted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = backupTOs.size();
				int recordCount;
				conn.setAutoCommit(false);
				for (recordCount = 0; recordCount < listsize; recordCount++) {
					// Folder entries are skipped, so only files get a row; recordCount still
					// counts every list position, folders included.
					if(!backupTOs.get(recordCount).isFolder()){
					statement.setString(1, backupTOs.get(recordCount).getFileName());
					statement.setString(2, backupTOs.get(recordCount).getAbstractFilePath());
					statement.setString(3, String.valueOf(backupTOs.get(recordCount).getFileSize()));
					statement.setString(4, "Failed");
					statement.addBatch();
					// flush the batch periodically to keep it small
					if (recordCount % 1000 == 0) {
						// The check uses the list index, so a flush happens at indexes 0, 1000,
						// 2000 and so on when that entry is a file; with 2500 files and no folders
						// the batches hold 1, 1000 and 1000 rows, and the final executeBatch sends
						// the last 499.
						statement.executeBatch();
				        statement.clearBatch();
				    }
					}
				}
				statement.executeBatch();
				// Auto-commit was turned off above, so the rows from every flushed batch are
				// committed together here.
				conn.commit();
				isInserted = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTION_WHILE_INSERTING_LISTOF_PARENTFOLDERS,
						exception);
			} finally {
				closeConnection();
			}
		}
		return isInserted;
	}

	@Override
	public boolean updateStatusForListOfFileNamesIntoTable(
			List<BackupTO> backupTOs) {
		// Every entry in the list gets the same status, Uploaded, with no folder check, unlike
		// insertListOfFileNamesIntoTable.
		String completed = "Uploaded";
		// A row must match on both filepath and filename; every row sharing both values is
		// updated, and an entry with no matching row changes nothing.
		String query = "Update BKUP_STAT set status=? "
				+ " where filepath=? "
				+ " AND filename=?;";
		boolean isInserted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = backupTOs.size();
				int recordCount;
				conn.setAutoCommit(false);
				for (recordCount = 0; recordCount < listsize; recordCount++) {

					statement.setString(1, completed);
					statement.setString(2, backupTOs.get(recordCount)
							.getAbstractFilePath());
					statement.setString(3, backupTOs.get(recordCount).getFileName());
					statement.addBatch();
					// Same index-based flushing as the batch insert: batches are sent at indexes
					// 0, 1000 and 2000, the final executeBatch sends the rest, and one commit
					// covers them all.
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
				}
				statement.executeBatch();
				conn.commit();
				isInserted = true;
			} catch (SQLException exception) {
				logger.error(
						"SQLException while inserting list of parent folders into backup statics table:",
						exception);
			} finally {
				closeConnection();
			}
		}
		return isInserted;
	}

	@Override
	public boolean updateStatusFileNameIntoTable(BackupTO file) {
		String completed = "Uploaded";
		String query = "Update BKUP_STAT set status=? "
				+ " where filepath=? "
				+ " AND filename=?;";
		boolean isInserted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.setString(1, completed);
				statement.setString(2, file.getAbstractFilePath());
				statement.setString(3, file.getFileName());
				statement.execute();
				statement.close();
				isInserted = true;
			} catch (SQLException exception) {
				logger.error(
						SQLEXCEPTION_WHILE_INSERTING_LISTOF_PARENTFOLDERS,
						exception);
			} finally {
				closeConnection();
			}
		}
		return isInserted;
	}

	@Override
	public boolean updateFailedStatusFileNameIntoTable(BackupTO file,
			String reason) {
		// Only failedreason is set; status keeps whatever it holds, so a row already marked
		// Uploaded stays Uploaded even after a reason is recorded.
		String query = "Update BKUP_STAT set failedreason=? "
				+ " where filepath=? "
				+ " AND filename=?;";
		boolean isInserted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.setString(1, reason);
				statement.setString(2, file.getAbstractFilePath());
				statement.setString(3, file.getFileName());
				statement.execute();
				statement.close();
				isInserted = true;
			} catch (SQLException exception) {
				logger.error(
						SQLEXCEPTION_WHILE_INSERTING_LISTOF_PARENTFOLDERS,
						exception);
			} finally {
				closeConnection();
			}
		}
		return isInserted;
	
	}

	 @Override
	 public boolean alterTable() {
	 
	 statement = null;
	 boolean isInserted = false;
	 
	 // Uses getConnectionForCreatingDatabase, unlike the other methods, to add the failedreason
	 // column; any SQLException is logged and the method returns false.
	 boolean gotConnection = getConnectionForCreatingDatabase();
	 if (gotConnection) {
		 try {
	 statement = conn
	 .prepareStatement("ALTER table BKUP_STAT ADD COLUMN failedreason TEXT;");
	 statement.execute();
	 statement.close();
	 isInserted = true;
	 } catch (SQLException e) {
	 logger.error("sqlExeception in creating activity table"+e);
	 } finally {
	 closeConnection();
	 }
	 }
	 return isInserted;
	 }
}
