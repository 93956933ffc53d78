/*
 * Stores FileTO records in UploadTable and reads them back, keeping eight columns: filename,
 * filepath, miniCloudId, checksum, metadata, the modified timestamp as text, and folder and exist
 * flags as 1 or 0. Writes go through insertListToTable, removeFromTable, updateTable and
 * clearTable. Reads rebuild FileTO objects column by column, either in table order or sorted
 * folders first by path depth. Every method that touches the table opens a connection with the
 * inherited helpers, reuses the inherited conn and statement fields and closes the connection in
 * finally, so calls on one instance must not overlap. SQLExceptions are logged and not rethrown.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.dao.UploadTableDAO;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.core.to.RenamedTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadTableImpl extends BaseDAO implements UploadTableDAO {

	private Logger logger = LoggerFactory.getLogger(UploadTableImpl.class);

	public UploadTableImpl(String URL) {
		super(URL);
	}

	// Insert into Upload table
	public boolean insertListToTable(List<FileTO> fileList) {

		// Positional VALUES, so parameter indexes 1 to 8 must follow the table's column order; the
		// long timestamp is written as decimal text and the booleans as 1 or 0.
		StringBuilder sqlQuery = new StringBuilder()
				.append("INSERT INTO ").append("UploadTable")
				.append(" Values(?,?,?,?,?,?,?,?);");
		statement = null;
		boolean success = false;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery.toString());
				FileTO currentFilesTO;
				int tempValueFolder = 0;
				int tempValueExist = 0;
				int listsize = fileList.size();
				// Auto-commit is off so every batch belongs to one transaction, committed only
				// after the final executeBatch; an SQLException leaves it uncommitted here.
				conn.setAutoCommit(false);
				for (int recordCount = 0; recordCount < listsize; recordCount++) {
					currentFilesTO = fileList.get(recordCount);
					tempValueFolder = (currentFilesTO.isFolder()) ? 1 : 0;
					tempValueExist = (currentFilesTO.isExists()) ? 1 : 0;
					statement.setString(1, currentFilesTO.getFileName());
					statement.setString(2, currentFilesTO.getAbstractFilePath());
					statement.setString(3, currentFilesTO.getMiniCloudId());
					statement.setString(4, currentFilesTO.getMd5checksum());
					statement.setString(5, currentFilesTO.getMetaData());
					statement.setString(6, String.valueOf(currentFilesTO
							.getLastModifiedTimestamp()));
					statement.setInt(7, tempValueFolder);
					statement.setInt(8, tempValueExist);
					statement.addBatch();
					// Flushes after indexes 0, 1000, 2000 and so on: 2500 files are sent as
					// batches of 1, 1000 and 1000, then the final executeBatch sends the remaining
					// 499; an empty list still commits and returns true.
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
				}
				statement.executeBatch();
				statement.close();
				conn.commit();
				success = true;

			} catch (SQLException e) {
				logger.error("SQLException while insert List To upload Table", e);
			} finally {
				closeConnection();
			}
		}
		return success;

	}

	/**
	 * Does nothing.
	 * 
	 * @param fileList - ignored
	 * 
	 * @deprecated
	 * */
	@Deprecated
	public void removeListFromTable(List<FileTO> fileList) {
	}

	/**
	 * This api is added to remove the entry from the table
	 * 
	 * @param fileList - File which need to be removed from table
	 * */
	public void removeFromTable(FileTO fileList) {
		String filePath = fileList.getAbstractFilePath();
		String filename = fileList.getFileName();
		// Both values are bound as parameters; every row with that filepath and filename pair is
		// deleted, and zero matches is not an error.
		StringBuilder sqlQuery = new StringBuilder()
				.append("delete from ").append("UploadTable")
				.append(" where ").append("filepath").append("=?")
				.append(" and ").append("filename").append("= ?").append(";");
		statement = null;
		// The two debug timestamps bracket the delete and are logged even when no connection is
		// obtained.
		logger
				.debug(new StringBuilder("time before removing entry").append(
						System.currentTimeMillis()).toString());
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery.toString());
				statement.setString(1, filePath);
				statement.setString(2, filename);
				statement.execute();
				statement.close();

			} catch (SQLException e) {
				logger.error("SQLException while removing from Upload Table",e);
			} finally {
				closeConnection();
			}
		}
		logger
				.debug(new StringBuilder("time after removing entry").append(
						System.currentTimeMillis()).toString());
	}

	/**
	 * This api is added to clear the Table
	 * */
	public void clearTable() {
		statement = null;
		// Removes every row but keeps the table itself.
		StringBuilder sqlQuery = new StringBuilder().append("delete from ")
				.append("UploadTable");
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery.toString());
				statement.execute();
				statement.close();

			} catch (SQLException e) {
				logger.error("SQLException while clearing Upload Table", e);
			} finally {
				closeConnection();
			}
		}

	}

	// To create a blank upload table
	public boolean createUploadTable() {
		statement = null;
		boolean gotConnection = getConnectionForCreatingDatabase();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(createUploadTableSqlQuery
						.toString());
				statement.execute();
				statement.close();

			} catch (SQLException e) {
				logger.error("SQLException while createing Upload Table", e);
			} finally {
				closeConnection();
			}
		}
		// Reports whether a connection was obtained, not whether the CREATE ran: a logged
		// SQLException still returns true.
		return gotConnection;

	}

	// Select all Files from Upload Table

	public List<FileTO> selectListFromTable() {

		StringBuilder sqlQuery = new StringBuilder().append("select * from ")
				.append("UploadTable");
		statement = null;
		ResultSet selectImageTableResult = null;
		List<FileTO> fileTOList = new ArrayList<FileTO>();
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery.toString());
				selectImageTableResult = statement.executeQuery();
				FileTO tempFile;
				boolean isFolder;
				boolean exists;
				String tempTimeStamp;
				// Each row becomes a new FileTO; on an SQLException mid-loop, the rows read so far
				// are still returned.
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					tempFile = new FileTO();
					tempFile.setFileName(selectImageTableResult
							.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult
							.getString("filepath"));
					tempFile.setMiniCloudId(selectImageTableResult
							.getString("miniCloudId"));
					tempFile.setMd5checksum(selectImageTableResult
							.getString("checksum"));
					tempFile.setMetaData(selectImageTableResult
							.getString("metadata"));
					tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");
					// Any folder or exist value other than 1, including NULL read as 0, becomes
					// false.
					isFolder = (selectImageTableResult.getInt("folder") == 1) ? true
							: false;
					exists = (selectImageTableResult.getInt("exist") == 1) ? true
							: false;
					tempFile.setFolder(isFolder);
					tempFile.setExists(exists);
					// Long.valueOf parses the text written by insertListToTable; NULL or
					// non-numeric text throws NumberFormatException, which the SQLException
					// handler does not catch, though finally still closes the result set and
					// connection.
					tempFile.setLastModifiedTimestamp(Long
							.valueOf(tempTimeStamp));
					fileTOList.add(tempFile);
				}
				statement.close();

			} catch (SQLException e) {
				logger.error("SQLException while selecting List From Table", e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger
								.error(new StringBuilder(
										"SQLException while closing result set selecting List From Table")
										.append(e).toString());
					}
				}
				closeConnection();
			}
		}
		return fileTOList;
	}

	// Get all entries from Upload Table, folders first, then by path depth
	public List<FileTO> selectSortedListFromTable() {

		// Sorts folder 1 before 0, then by the number of backslashes in filepath, found as its
		// length minus its length with backslashes removed: for a\b\c that is 5 - 3 = 2, so
		// shallower paths come first within folders and within files.
		StringBuilder sqlQuery = new StringBuilder().append("select * from ")
				.append("UploadTable").append(" Order By ").append("folder")
				.append(" Desc,").append("(Length(").append("filepath")
				.append(") - Length(REPLACE(").append("filepath")
				.append(",\"\\\",\"\"))) Asc;");
		statement = null;
		ResultSet selectImageTableResult = null;
		List<FileTO> fileTOList = new ArrayList<FileTO>();
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery.toString());
				selectImageTableResult = statement.executeQuery();
				FileTO tempFile;
				boolean isFolder;
				boolean exists;
				String tempTimeStamp;
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					// Same column mapping, flag rule and timestamp parsing as selectListFromTable.
					tempFile = new FileTO();
					tempFile.setFileName(selectImageTableResult
							.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult
							.getString("filepath"));
					tempFile.setMiniCloudId(selectImageTableResult
							.getString("miniCloudId"));
					tempFile.setMd5checksum(selectImageTableResult
							.getString("checksum"));
					tempFile.setMetaData(selectImageTableResult
							.getString("metadata"));
					tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");
					isFolder = (selectImageTableResult.getInt("folder") == 1) ? true
							: false;
					exists = (selectImageTableResult.getInt("exist") == 1) ? true
							: false;
					tempFile.setFolder(isFolder);
					tempFile.setExists(exists);
					tempFile.setLastModifiedTimestamp(Long
							.valueOf(tempTimeStamp));
					fileTOList.add(tempFile);
				}
				statement.close();

			} catch (SQLException e) {
				logger
						.error("SQLException while selecting Sorted List From Upload Table",
								e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger
								.error(new StringBuilder(
										"SQLException while closing result set select Sorted List From Upload Table")
										.append(e).toString());
					}
				}
				closeConnection();
			}
		}
		return fileTOList;
	}

	// update Upload Table with the changed records
	public boolean updateTable(List<RenamedTO> renTOList) {
		String sqlQueryStart = "UPDATE UploadTable SET filename=?";
		String sqlQueryMid = " Where filename=?";
		String sqlQueryEnd = " And filepath=?";
		// Sets filename to the new name where both old name and path match; the path is never
		// changed, and a RenamedTO with no matching row updates nothing.
		StringBuilder sqlQuery = new StringBuilder().append(sqlQueryStart)
				.append(sqlQueryMid).append(sqlQueryEnd);
		statement = null;
		boolean success = false;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				// All renames go in one batch without touching auto-commit or calling commit,
				// unlike insertListToTable; an empty list runs an empty batch and returns true.
				statement = conn.prepareStatement(sqlQuery.toString());
				String tempPath;
				String tempName;
				String tempNewName;
				for (RenamedTO renTo : renTOList) {
					tempPath = renTo.getAbstractFilePath();
					tempName = renTo.getOldFileName();
					tempNewName = renTo.getNewfileName();
					statement.setString(1, tempNewName);
					statement.setString(2, tempName);
					statement.setString(3, tempPath);
					statement.addBatch();
				}
				statement.executeBatch();
				statement.close();
				success = true;

			} catch (SQLException e) {
				logger.error("SQLException while update Table", e);
			} finally {
				closeConnection();
			}
		}
		return success;

	}

	/**Get the total row count
	 * @return long
	 * */
	public long getRowCountFromTable() {

		// count(*) yields one row; the result stays 0 when no connection is obtained or the query
		// fails, so 0 alone does not tell an empty table from an error.
		StringBuilder sqlQuery = new StringBuilder().append("select count(*) ")
				.append("from ").append("UploadTable");
		statement = null;
		ResultSet selectImageTableResult = null;
		long countOfFileTOList = 0;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery.toString());
				selectImageTableResult = statement.executeQuery();
				if (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					countOfFileTOList = selectImageTableResult.getLong(1);
				}
				statement.close();

			} catch (SQLException e) {
				logger.error("SQLException while geting Row Count From Table",
						e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger
								.error("SQLException while closing result set geting Row Count From Table",
										e);
					}
				}
				closeConnection();
			}
		}
		return countOfFileTOList;
	}

}
