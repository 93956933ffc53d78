/*
 * Stores and queries per-file backup crawl records in SQL tables: the working table NewBkupCrawl,
 * the staging table NewBkupCrawl_Temp, and the copy tables NewPrev_BkupCrawl and OldBkupCrawl.
 * Each method opens its own connection and closes it in a finally block, so no connection or
 * transaction is held between calls. alterTable opens its connection through
 * getConnectionForCreatingDatabase, and every other method uses getConnection. Rows travel as
 * BackupTO objects. Size, timestamp and the folder flag are written as text and parsed back when
 * read. SQLExceptions are logged, not thrown, so callers see failure only as a false, zero, null
 * or partial result, and the void create methods give no sign at all.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.dao.NewBackUpCrawlDAO;
import com.zallavia.epa.core.to.BackupTO;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The conn and statement fields used throughout are inherited from BaseDAO. Every method reassigns
 * statement, so calls on one instance must not overlap, or they would share one statement object.
 */
public class NewBackUpCrawlDAOImpl extends BaseDAO implements NewBackUpCrawlDAO {

	private Logger logger = LoggerFactory.getLogger(NewBackUpCrawlDAOImpl.class);
	private static final String DELETEFROM = "delete from ";
	/**
	 * Holds eight placeholders, one for each column in the eight-column insert lists built below.
	 * The column order in those lists fixes the parameter order 1 to 8.
	 */
	private static final String VAUES = " Values(?,?,?,?,?,?,?,?);";
	private static final String SELECT_COUNT_ALL_FROM = "SELECT COUNT(*) FROM ";
	private static final String SQLEXCEPTION_WHILE_SELECTIING_FROM_BACKUP = "SQLException while selcting from backup";
	private static final String IS_NULL_OR = " is NULL OR ";
	/**
	 * 'false' matches the text that String.valueOf(false) produces when the insert methods store
	 * the folder flag, so these filters select file rows.
	 */
	private static final String EQUALTO_FALSE = " = 'false'";
	/**
	 * Appended after "where folder = 'false'", this picks the non-folder row with the highest Id.
	 */
	private static final String DESC_LIMIT_1 = " ORDER BY Id DESC LIMIT 1";
	private static final String ALTER_TABLE = "ALTER TABLE ";
	private static final String RENAME_TO = " RENAME TO ";
	private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";
	
	public NewBackUpCrawlDAOImpl(String databaseUrl) {
		super(databaseUrl);
	}

	@Override
	public void createTable() {
		String query = BluSyncSQLConstants.CREATE_NEW_BACKUP_CRAWL_TABLE_QUERY;

		// If no connection is obtained, nothing runs and nothing reports it. A SQL failure is only
		// logged.
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
			} catch (SQLException exception) {
				logger.error("SQLException while creating new backup crawl table", exception);
			} finally {
				closeConnection();
			}
		}
	}

	@Override
	public void createTempTable() {
		// Creates the staging table that insertListIntoTable fills.
		String query = BluSyncSQLConstants.CREATE_NEW_BACKUP_CRAWL_TABLE_TEMP_QUERY;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
			} catch (SQLException exception) {
				logger.error("SQLException while creating new backup crawl table", exception);
			} finally {
				closeConnection();
			}
		}
	}

	/**
	 * Writes the list into the staging table NewBkupCrawl_Temp as one transaction. Returns true
	 * only when the final commit succeeds.
	 */
	@Override
	public boolean insertListIntoTable(List<BackupTO> fileTOs) {
		String query = new StringBuffer().append("insert into ")
		.append("NewBkupCrawl_Temp")
		.append(" (")
		.append("filename")
		.append(",")
		.append("filepath")
		.append(",")
		.append("bkupfilestatus")
		.append(",")
		.append("gatewayIP")
		.append(",")
		.append("checksum")
		.append(",")
		.append("size")
		.append(",")
		.append("modifiedtimestamp")
		.append(",")
		.append("folder")
		.append(")").append(VAUES).toString();
		
		boolean success = false;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = fileTOs.size();
				int recordCount = 0;
				// Auto-commit is switched off, so every flushed batch becomes permanent together
				// at the single commit below.
				conn.setAutoCommit(false);
				while (recordCount < listsize) {

					BackupTO currentFilesTO = fileTOs.get(recordCount);
					// Entries without a checksum are skipped but still advance recordCount. The
					// flush test below therefore follows the list index, not the number of rows
					// actually queued.
					if (currentFilesTO.getMd5checksum() == null) {
						logger.debug("md5 checksum of current file is null so continue");
					} else {
						String tempValueFolder = String.valueOf(currentFilesTO.isFolder());
						statement.setString(1, currentFilesTO.getFileName());
						statement.setString(2, currentFilesTO.getAbstractFilePath());
						statement.setString(3, currentFilesTO.getBkupStatus());
						statement.setString(4, currentFilesTO.getGatewayIP());
						statement.setString(5, currentFilesTO.getMd5checksum());
						statement.setString(6, String.valueOf(currentFilesTO.getFileSize()));
						statement.setString(7, String.valueOf(currentFilesTO.getLastModifiedTimestamp()));
						statement.setString(8, tempValueFolder);
						statement.addBatch();
						// Flushes whenever the index is a multiple of 1000, index 0 included.
						// Example with 2500 entries that all have checksums: the flushes send 1
						// row (index 0), then 1000 (indexes 1–1000), then 1000 (1001–2000), and
						// the final executeBatch sends the remaining 499.
						if (recordCount % 1000 == 0) {
							statement.executeBatch();
							statement.clearBatch();
						}						
					}
					recordCount++;

				}
				// Sends whatever is still queued. With an empty list nothing was ever queued, and
				// the method still commits and returns true.
				statement.executeBatch();
			    conn.commit();

				success = true;
			} catch (SQLException exception) {
				logger.error("SQLException while inserting", exception);
			} finally {
				closeConnection();
			}
		}
		return success;

	}

	@Override
	public List<BackupTO> readAllEntriesFromBackupImageTable() {
		// Selects rows whose status does not contain STARTED, plus rows with no status. NULL needs
		// its own test because NOT LIKE applied to NULL never matches in SQL.
		String query = "select * from NewBkupCrawl where bkupfilestatus not like '%STARTED%' OR bkupfilestatus is NULL";
		ResultSet selectImageTableResult = null;
		// Stays null when no connection is obtained. It becomes a list once the query runs, and if
		// an SQLException strikes mid-loop, the rows read so far are still returned.
		List<BackupTO> fileTOList = null;
		BackupTO tempFile = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				selectImageTableResult = statement.executeQuery();
				fileTOList = new ArrayList<BackupTO>();
				while (selectImageTableResult != null && selectImageTableResult.next()) {

					tempFile = new BackupTO();
					tempFile.setFileName(selectImageTableResult.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult.getString("filepath"));
					tempFile.setMd5checksum(selectImageTableResult.getString("checksum"));
					String tempTimeStamp = selectImageTableResult.getString("modifiedtimestamp");
					// Boolean.valueOf yields true only for "true", in any letter case. A NULL or
					// any other folder text reads as false.
					tempFile.setFolder(Boolean.valueOf(selectImageTableResult.getString("folder")));
					// Long.valueOf throws NumberFormatException for a NULL or non-numeric
					// timestamp. That exception is not caught here, but the finally block still
					// closes the result set and the connection.
					tempFile.setLastModifiedTimestamp(Long.valueOf(tempTimeStamp));
					tempFile.setBkupStatus(selectImageTableResult.getString("bkupfilestatus"));
					// clientData joins path and name with the platform separator. For example,
					// "/data" and "a.txt" give "/data/a.txt" on Unix-like systems.
					tempFile.setClientData(
							selectImageTableResult.getString("filepath")
									+ File.separator
									+ selectImageTableResult.getString("filename"));
					tempFile.setGatewayIP(selectImageTableResult.getString("gatewayIP"));
					tempFile.setFileSize(Long.valueOf(selectImageTableResult.getString("size")));
					fileTOList.add(tempFile);

				}
				statement.close();
			} catch (SQLException e) {
				logger.error("SQLException while read All Entries From Table", e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing result set" + e);
					}
				}

				closeConnection();
			}
		}
		return fileTOList;
	}

	@Override
	public boolean removeListFromTable(List<BackupTO> fileTOs) {
		// Deletes by the (filename, filepath) pair. A pair may match several rows or none, and a
		// miss is not an error.
		String query = DELETEFROM + "NewBkupCrawl where filename=? And filepath=?;";
		boolean success = false;
		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);

				logger.debug("Beofore deleting the statemnent");
				int listsize = fileTOs.size();
				int recordCount = 0;
				// Flushing follows the list index as in insertListIntoTable: the batch is sent
				// after index 0, after each further 1000 entries, and once more at the end. No
				// setAutoCommit call is made here, so commits follow whatever mode the connection
				// already has.
				while (recordCount < listsize) {
					logger.debug("Beofore deleting the statemnent111111111");
					statement.setString(1, fileTOs.get(recordCount).getFileName());
					statement.setString(2, fileTOs.get(recordCount).getAbstractFilePath());
					statement.addBatch();
					if (recordCount % 1000 == 0) {
						logger.debug("Beofore deleting the statemnent22222222");
						statement.executeBatch();
						statement.clearBatch();
					}
					recordCount++;
				}

				statement.executeBatch();
				success = true;

			} catch (SQLException exception) {
				logger.error("SQLException while removing List From Table", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}

	@Override
	public boolean removeListFromTableByIds(List<Integer> removeIds) {
		// Ids are written straight into an IN list, not bound as parameters, and each statement
		// carries at most 1000 of them.
		String baseQuery = DELETEFROM + "NewBkupCrawl where id in (";
		boolean success = false;
		statement = null;
		String comma = "";
		StringBuilder inQuery = new StringBuilder("");
		logger.debug("Query string:" + baseQuery);

		if (getConnection()) {
			try {
				int listSize = removeIds.size();
				int recordCount = 0;
				int count = 0;
				for (Integer id : removeIds) {

					inQuery.append(comma);
					inQuery.append(id);
					comma = ",";
					recordCount = recordCount + 1;
					// Runs a full chunk, then resets the builder and separator. Example: 2500 ids
					// give deletes of 1000 and 1000 here, then 500 in the tail block below. The
					// log shows 1000/2500, 2000/2500 and 2500/2500.
					if (recordCount >= 1000) {
						String finalQuery = baseQuery + inQuery.toString() + ");";
						statement = conn.prepareStatement(finalQuery);
						count = count + recordCount;
						logger.debug("Beofore deleting the statemnent: " + count + "/" + listSize);
						statement.execute();
						logger.debug("After deleting the statemnent");
						recordCount = 0;
						comma = "";
						inQuery = new StringBuilder("");
					}

				}
				// Runs only if a partial chunk remains. An empty id list, or one whose size is an
				// exact multiple of 1000, issues nothing here and still returns true.
				if (StringUtils.isNotEmpty(inQuery.toString())) {
					String finalQuery = baseQuery + inQuery.toString() + ");";
					statement = conn.prepareStatement(finalQuery);
					count = count + recordCount;
					logger.debug("Beofore deleting the statemnent: " + count + "/" + listSize);
					statement.execute();
					logger.debug("After deleting the statemnent");
					recordCount = 0;
					comma = "";
					inQuery = new StringBuilder("");
				}
				success = true;
			} catch (SQLException exception) {
				logger.error("SQLException while removing List From Table", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}

	@Override
	public boolean updateEventToNewBackupCrawlTable(BackupTO backupTO) {
		String bkupStatus = backupTO.getBkupStatus();
		String fileName = backupTO.getFileName();
		String filePath = backupTO.getAbstractFilePath();
		logger.debug("UPDATING  STATUS.");
		// Updates every row with that name and path. If none match, zero rows change and the
		// method still returns true.
		String sqlQuery = "Update NewBkupCrawl set bkupfilestatus=? where filename=? AND filepath =? ;";
		statement = null;
		boolean success = false;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				statement.setString(1, bkupStatus);
				statement.setString(2, fileName);
				statement.setString(3, filePath);
				statement.execute();
				statement.close();
				success = true;
			} catch (SQLException e) {
				logger.error("SQLException while updating activity Table" + e);
			} finally {
				closeConnection();
			}
		}
		return success;

	}

	@Override
	public boolean insertFileToNewBackupCrawlTable(BackupTO fileTO) {

		// Unlike the list inserts, this single-row insert does not skip an entry whose checksum is
		// null. It writes into NewBkupCrawl directly.
		String query = new StringBuffer().append("insert into ")
		.append("NewBkupCrawl")
		.append(" (")
		.append("filename")
		.append(",")
		.append("filepath")
		.append(",")
		.append("bkupfilestatus")
		.append(",")
		.append("gatewayIP")
		.append(",")
		.append("checksum")
		.append(",")
		.append("size")
		.append(",")
		.append("modifiedtimestamp")
		.append(",")
		.append("folder")
		.append(")")
		.append(VAUES).toString();
		boolean success = false;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				// The one row goes through a batch of one and is committed at once, so it is
				// permanent before the connection closes.
				conn.setAutoCommit(false);
				String tempValueFolder = String.valueOf(fileTO.isFolder());
				statement.setString(1, fileTO.getFileName());
				statement.setString(2, fileTO.getAbstractFilePath());
				statement.setString(3, fileTO.getBkupStatus());
				statement.setString(4, fileTO.getGatewayIP());
				statement.setString(5, fileTO.getMd5checksum());
				statement.setString(6, String.valueOf(fileTO.getFileSize()));
				statement.setString(7, String.valueOf(fileTO.getLastModifiedTimestamp()));
				statement.setString(8, tempValueFolder);
				statement.addBatch();
				statement.executeBatch();
				conn.commit();
				success = true;
			} catch (SQLException exception) {
				logger.error("SQLException while insert", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}

	@Override
	public List<BackupTO> searchFilename() {
		// Matches the status exactly, unlike the pattern match in
		// readAllEntriesFromBackupImageTable. It also reads the metadata column, which none of
		// this class's inserts write, and it leaves size and clientData unset.
		String sqlQuery = " select * from NewBkupCrawl where bkupfilestatus = 'STARTED';";
		ResultSet selectImageTableResult = null;
		statement = null;
		List<BackupTO> fileTOList = null;
		BackupTO tempFile = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				selectImageTableResult = statement.executeQuery();
				fileTOList = new ArrayList<BackupTO>();

				while (selectImageTableResult != null && selectImageTableResult.next()) {
					tempFile = new BackupTO();
					tempFile.setFileName(selectImageTableResult.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult.getString("filepath"));
					tempFile.setMd5checksum(selectImageTableResult.getString("checksum"));
					tempFile.setMetaData(selectImageTableResult.getString("metadata"));
					String tempTimeStamp = selectImageTableResult.getString("modifiedtimestamp");
					tempFile.setFolder(Boolean.valueOf(selectImageTableResult.getString("folder")));
					tempFile.setLastModifiedTimestamp(Long.valueOf(tempTimeStamp));
					tempFile.setBkupStatus(selectImageTableResult.getString("bkupfilestatus"));
					tempFile.setGatewayIP(selectImageTableResult.getString("gatewayIP"));
					fileTOList.add(tempFile);
				}
				statement.close();

			} catch (SQLException e) {
				logger.error("SQLException while geting file " + e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error("SQLException while cclosing resultset for geting file ", e);
					}
				}
				closeConnection();
			}
		}
		return fileTOList;
	}

	// Adds the status and gateway IP columns to the BKIT table
	@Override
	public boolean alterTable() {
		// The two ALTERs run in order on the BKIT table. If the first fails, for instance because
		// the column already exists, the second is not attempted and false is returned.
		statement = null;
		boolean success = false;
		boolean gotConnection = getConnectionForCreatingDatabase();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement("ALTER table BKIT ADD COLUMN bkupfilestatus TEXT;");
				statement.execute();
				statement.close();
				
				statement = conn.prepareStatement("ALTER table BKIT ADD COLUMN gatewayIP TEXT;");
				statement.execute();
				statement.close();
				
				success = true;
			} catch (SQLException e) {
				logger.error("sqlExeception in creating activity table" + e);
			} finally {
				closeConnection();
			}
		}
		return success;
	}

	@Override
	public boolean deleteEntireTable() {
		// Removes every row but keeps the table, unlike dropTable.
		String query = DELETEFROM + "NewBkupCrawl";
		boolean success = false;
		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;

			} catch (SQLException exception) {
				logger.error("SQLException while deleting", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}

	@Override
	public int getCountOfTable(boolean fullCount) {
		String query = null;
		// When fullCount is true, every row is counted. When it is false, only rows whose folder
		// text is 'false' are counted, which means file rows.
		if (fullCount) {
			query = SELECT_COUNT_ALL_FROM + "NewBkupCrawl";
		} else {
			query = SELECT_COUNT_ALL_FROM + "NewBkupCrawl where folder" + EQUALTO_FALSE;
		}
		statement = null;
		ResultSet resultSet = null;
		int count = 0;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				// COUNT(*) returns exactly one row, so the loop assigns once. count stays 0 when
				// there is no connection or an error occurs, which looks the same as an empty
				// table.
				while (resultSet.next()) {
					count = resultSet.getInt(1);
				}
				resultSet.close();
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTION_WHILE_SELECTIING_FROM_BACKUP, exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing resultset for  selcting from backup", e);
					}
				}
				closeConnection();
			}
		}
		return count;
	}

	@Override
	public BackupTO getBackupFileFromTableWithID(long id) {
		// The long id is concatenated into the SQL. Only the first matching row is mapped, and
		// null is returned when no row matches or no connection is obtained.
		String query = "select * from NewBkupCrawl where Id = " + id;
		ResultSet selectImageTableResult = null;
		BackupTO tempFile = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				selectImageTableResult = statement.executeQuery();
				if (selectImageTableResult != null && selectImageTableResult.next()) {

					tempFile = new BackupTO();
					tempFile.setFileName(selectImageTableResult.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult.getString("filepath"));
					tempFile.setMd5checksum(selectImageTableResult.getString("checksum"));
					String tempTimeStamp = selectImageTableResult.getString("modifiedtimestamp");
					tempFile.setFolder(Boolean.valueOf(selectImageTableResult.getString("folder")));
					tempFile.setLastModifiedTimestamp(Long.valueOf(tempTimeStamp));
					tempFile.setBkupStatus(selectImageTableResult.getString("bkupfilestatus"));
					tempFile.setClientData(
							selectImageTableResult.getString("filepath")
									+ File.separator
									+ selectImageTableResult.getString("filename"));
					tempFile.setGatewayIP(selectImageTableResult.getString("gatewayIP"));
					tempFile.setFileSize(Long.valueOf(selectImageTableResult.getString("size")));
				}
				statement.close();
			} catch (SQLException e) {
				logger.error("SQLException while reading All Entries From Table", e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing result set" + e);
					}

				}
				closeConnection();
			}
		}
		return tempFile;
	}

	@Override
	public boolean updateFailedEventForBackupList(List<BackupTO> backupTO) {
		// Marks every listed (filename, filepath) pair FAILED in one transaction. It uses the same
		// index-based flushing at 0, 1000, 2000 and so on as insertListIntoTable.
		String bkupStatus = "FAILED";
		String sqlQuery = "Update NewBkupCrawl set bkupfilestatus =? where filename=? AND filepath =? ;";
		statement = null;
		boolean success = false;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sqlQuery);

				int listsize = backupTO.size();
				int recordCount = 0;
				conn.setAutoCommit(false);
				while (recordCount < listsize) {
					BackupTO currentFileTO = backupTO.get(recordCount);
					statement.setString(1, bkupStatus);
					statement.setString(2, currentFileTO.getFileName() );
					statement.setString(3, currentFileTO.getAbstractFilePath());
					statement.addBatch();
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
					recordCount++;

				}
				statement.executeBatch();
			    conn.commit();

				success = true;
			} catch (SQLException exception) {
				logger.error("SQLException while inserting", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}

	@Override
	public void createNewPrevBackupCrawlTable() {
		// Creates NewPrev_BkupCrawl from the shared constant. Failures are only logged.
		String query = BluSyncSQLConstants.CREATE_NEW_PREV_BACKUP_CRAWL_TABLE_QUERY;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();

			} catch (SQLException exception) {
				logger.error("SQLException while create", exception);
			} finally {
				closeConnection();
			}
		}

	}
	
	@Override
	public boolean copyNewToPrevOrPrevToNewBkupCrawlTable(String constraint) {
		String query = null;
		// The copy direction is chosen by the exact text of constraint. A null constraint throws
		// NullPointerException before any connection opens, and any other string leaves query
		// null.
		if(constraint.contentEquals("NewBkupCrawlToPrevNewBackupCrawl")) {
			// select * copies columns by position, so both tables need the same columns in the
			// same order. Rows are appended, so the target must be cleared first, for example with
			// deleteEntirePrevCrawlTable, if a replacement is wanted rather than an append.
			query = "insert into NewPrev_BkupCrawl select * from NewBkupCrawl";
		} else if(constraint.contentEquals("PrevNewBackupCrawlToNewBkupCrawl")) {
			query = "insert into NewBkupCrawl select * from NewPrev_BkupCrawl";
		}
		boolean success = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);				
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("SQLException while copying backup Crawl table", exception);
			} finally {
				closeConnection();
			}
		}

		return success;
	}

	@Override
	public boolean deleteEntirePrevCrawlTable() {
		// Empties the previous-crawl copy while keeping its structure.
		String query = DELETEFROM + "NewPrev_BkupCrawl";
		boolean success = false;
		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;

			} catch (SQLException exception) {
				logger.error("SQLException while deleting new backup crawl table:", exception);
			} finally {
				closeConnection();
			}
		}
		return success;

	}
	
	@Override
	public List<BackupTO> getFailedBackupListFromTable() {
		// Reads the NewPrev_BkupCrawl copy, not the working table. Rows with a NULL status fail
		// NOT LIKE and are left out, and bkupStatus is not set on the returned objects.
		String sqlQuery = " select * from NewPrev_BkupCrawl where bkupfilestatus not like '%COMPLETED%' ";
		ResultSet selectImageTableResult = null;
		statement = null;
		List<BackupTO> fileTOList = null;
		BackupTO tempFile = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				selectImageTableResult = statement.executeQuery();
				fileTOList = new ArrayList<BackupTO>();
				while (selectImageTableResult != null && selectImageTableResult.next()) {
					tempFile = new BackupTO();
					tempFile.setFileName(selectImageTableResult.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult.getString("filepath"));
					tempFile.setMd5checksum(selectImageTableResult.getString("checksum"));
					String tempTimeStamp = selectImageTableResult.getString("modifiedtimestamp");
					tempFile.setFolder(Boolean.valueOf(selectImageTableResult.getString("folder")));
					tempFile.setLastModifiedTimestamp(Long.valueOf(tempTimeStamp));
					tempFile.setGatewayIP(selectImageTableResult.getString("gatewayIP"));
					tempFile.setClientData(
							selectImageTableResult.getString("filepath")
									+ File.separator
									+ selectImageTableResult.getString("filename"));
					tempFile.setFileSize(Long.valueOf(selectImageTableResult.getString("size")));
					fileTOList.add(tempFile);

				}
				statement.close();
			} catch (SQLException e) {
				logger.error("SQLException while geting file " + e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing resultset for geting file", e);
					}
				}
				closeConnection();
			}
		}
		return fileTOList;
	}

	@Override
	public boolean checkFileExistsAndInsertFiles(List<BackupTO> fileTOs) {
		// INSERT OR IGNORE is SQLite syntax. A row that breaks a UNIQUE, PRIMARY KEY, NOT NULL or
		// CHECK constraint of the table is dropped without error, so rows that already exist keep
		// their current values, status included.
		String query = new StringBuffer()
		.append("INSERT OR IGNORE INTO ")
		.append("NewBkupCrawl")
		.append(" (")
		.append("filename")
		.append(",")
		.append("filepath")
		.append(",")
		.append("bkupfilestatus")
		.append(",")
		.append("gatewayIP")
		.append(",")
		.append("checksum")
		.append(",")
		.append("size")
		.append(",")
		.append("modifiedtimestamp")
		.append(",")
		.append("folder")
		.append(")")
		.append(VAUES)
		.toString();
		
		boolean success = false;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = fileTOs.size();
				int recordCount = 0;
				conn.setAutoCommit(false);

				while (recordCount < listsize) {

					BackupTO currentFilesTO = fileTOs.get(recordCount);
					// Null-checksum entries are skipped while recordCount still advances, exactly
					// as in insertListIntoTable. Batches flush at indexes 0, 1000, 2000 and so on.
					if (currentFilesTO.getMd5checksum() == null) {
						logger.debug("md5 checksum is null so continue");
					} else {
						String tempValueFolder = String.valueOf(currentFilesTO.isFolder());
						statement.setString(1, currentFilesTO.getFileName());
						statement.setString(2, currentFilesTO.getAbstractFilePath());
						statement.setString(3, currentFilesTO.getBkupStatus());
						statement.setString(4, currentFilesTO.getGatewayIP());
						statement.setString(5, currentFilesTO.getMd5checksum());
						statement.setString(6, String.valueOf(currentFilesTO.getFileSize()));
						statement.setString(7, String.valueOf(currentFilesTO.getLastModifiedTimestamp()));
						statement.setString(8, tempValueFolder);
						statement.addBatch();

						if (recordCount % 1000 == 0) {
							statement.executeBatch();
							statement.clearBatch();
						}
						
					}
					recordCount++;

				}
				statement.executeBatch();
			    conn.commit();
			    success = true;
			} catch (SQLException exception) {
				logger.error("SQLException while inserting into new backup crawl table:", exception);
			} finally {
				closeConnection();
			}
		}
		
		return success;

	}

	@Override
	public int  getIdForRestart() {
		// Finds the lowest Id still awaiting work, meaning status NULL or exactly STARTED. It
		// returns 0 when none remain, when no connection is obtained, or on error, and callers
		// cannot tell these cases apart.
		String query = "SELECT Id FROM NewBkupCrawl where bkupfilestatus"
				+IS_NULL_OR+"bkupfilestatus= 'STARTED'  order by Id asc limit 1";
		statement = null;
		ResultSet resultSet = null;
		int count = 0;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				while (resultSet.next()) {
					count = resultSet.getInt(1);
				}
				resultSet.close();
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTION_WHILE_SELECTIING_FROM_BACKUP, exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing resultset for selcting from backup", e);
					}
				}
				closeConnection();
			}
		}
		return count;
	}
		
	@Override
	public int getCountOfRemainingFilesForBackup(boolean excludeFolders) {
		String query = null;
		if (excludeFolders) {
			// The parentheses keep the OR inside the status test, so folder = 'false' applies to
			// both status cases and only files are counted.
			query = SELECT_COUNT_ALL_FROM+"NewBkupCrawl where (bkupfilestatus is NULL OR bkupfilestatus ='STARTED') AND folder = 'false'";
		} else {
			query = SELECT_COUNT_ALL_FROM+"NewBkupCrawl where bkupfilestatus"
							+IS_NULL_OR+"bkupfilestatus ='STARTED';";
		}
		statement = null;
		ResultSet resultSet = null;
		int count = 0;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				while (resultSet.next()) {
					count = resultSet.getInt(1);
				}
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTION_WHILE_SELECTIING_FROM_BACKUP + exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.debug("sql exception while closing result set" + e);

					}
				}
				closeConnection();
			}
		}
		return count;
	}

	@Override
	public List<BackupTO> getFailedBackupListFromTableForRemoveBkupImageTable() {
		// Matches exactly FAILED in the working table. As in getFailedBackupListFromTable,
		// bkupStatus is not set on the returned objects.
		String sqlQuery = " select * from NewBkupCrawl where bkupfilestatus = 'FAILED' ";
		ResultSet selectImageTableResult = null;
		statement = null;
		List<BackupTO> fileTOList = null;
		BackupTO tempFile = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				selectImageTableResult = statement.executeQuery();
				fileTOList = new ArrayList<BackupTO>();
				while (selectImageTableResult != null && selectImageTableResult.next()) {
					tempFile = new BackupTO();
					tempFile.setFileName(selectImageTableResult.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult.getString("filepath"));
					tempFile.setMd5checksum(selectImageTableResult.getString("checksum"));
					String tempTimeStamp = selectImageTableResult.getString("modifiedtimestamp");
					tempFile.setFolder(Boolean.valueOf(selectImageTableResult.getString("folder")));
					tempFile.setLastModifiedTimestamp(Long.valueOf(tempTimeStamp));
					tempFile.setGatewayIP(selectImageTableResult.getString("gatewayIP"));
					tempFile.setClientData(
							selectImageTableResult.getString("filepath")
									+ File.separator
									+ selectImageTableResult.getString("filename"));
					tempFile.setFileSize(Long.valueOf(selectImageTableResult.getString("size")));
					fileTOList.add(tempFile);

				}
				statement.close();
			} catch (SQLException e) {
				logger.error("SQLException while geting failed file from bew backup crawl" + e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing resultset for selcting from backup media table", e);
					}
				}
				closeConnection();
			}
		}
		return fileTOList;
	}
	
	@Override
	public void createOldBackupCrawlTable() {
		// Creates OldBkupCrawl, the target of copyPrevToOldOrOldToPrevBkupCrawlTable.
		String query = BluSyncSQLConstants.CREATE_OLD_PREV_BACKUP_CRAWL_TABLE_QUERY;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();

			} catch (SQLException exception) {
				logger.error("SQLException while creating", exception);
			} finally {
				closeConnection();
			}
		}
	}
	
	@Override
	public boolean copyPrevToOldOrOldToPrevBkupCrawlTable(String constraint) {
		String query = null;
		// Chooses between copying NewPrev_BkupCrawl into OldBkupCrawl and the reverse by exact
		// text. A null constraint throws, any other text leaves query null, and rows are appended,
		// not replaced.
		if(constraint.contentEquals("NewPrevBkupToOldBkup")) 
		{
			query  = "insert into OldBkupCrawl select * from NewPrev_BkupCrawl";
		} 
		else if(constraint.contentEquals("OldBkupToNewPrevBkup")) 
		{
			query = "insert into NewPrev_BkupCrawl select * from OldBkupCrawl";
		}
		boolean success = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);				
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("SQLException while copying backupCrawl table", exception);
			} finally {
				closeConnection();
			}
		}

		return success;
	}
	
	@Override
	public boolean deleteEntireOldBackpCrawlTable() {
		// Empties OldBkupCrawl but keeps the table.
		String query = DELETEFROM + "OldBkupCrawl";
		boolean success = false;
		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;

			} catch (SQLException exception) {
				logger.error("SQLException while deleting", exception);
			} finally {
				closeConnection();
			}
		}

		return success;
	}
	
	@Override
	public int getCountOfTableForGivenId(int restartId) {
		// The test is strictly greater than restartId, so the restart row itself is not counted.
		// For example, with non-folder Ids 5, 6 and 7 and restartId 5, the count is 2.
		String query = SELECT_COUNT_ALL_FROM + "NewBkupCrawl" +
				" where Id>"+restartId+" AND "+"folder"+EQUALTO_FALSE;
		statement = null;
		ResultSet resultSet = null;
		int count = 0;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				while (resultSet.next()) {
					count = resultSet.getInt(1);
				}
				resultSet.close();
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTION_WHILE_SELECTIING_FROM_BACKUP, exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing resultset for selcting from backup ", e);
					}
				}
				closeConnection();
			}
		}
		return count;
	}

	@Override
	public int getLastRecordIdFromTable() {
		// Returns the highest Id among file rows. It returns 0 when no file rows exist, no
		// connection is obtained, or the query fails.
		String query = "SELECT Id FROM NewBkupCrawl"+
				" where folder = 'false'"+ DESC_LIMIT_1;
		logger.debug("query is>>"+query);
		statement = null;
		ResultSet resultSet = null;
		int count = 0;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				while (resultSet.next()) {
					count = resultSet.getInt(1);
				}
				resultSet.close();
			} catch (SQLException exception) {
				logger.error("SQLException while selcting from backup", exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing resultset for selcting from backup ", e);
					}
				}
				closeConnection();
			}
		}
		return count;
	}

	@Override
	public boolean renameTable(String oldName, String newName) 
	{
		// Both names are joined into the statement text exactly as given, so each must be a valid
		// table identifier. A failure is logged and false is returned.
		String query = ALTER_TABLE+oldName+RENAME_TO+newName;
		boolean success = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);				
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("SQLException while renaming", exception);
			} finally {
				closeConnection();
			}
		}

		return success;
	}

	@Override
	public boolean clearEntireTempTable() {
		// Empties the staging table that insertListIntoTable fills, leaving its structure for the
		// next load.
		String query = DELETEFROM + "NewBkupCrawl_Temp";
		boolean success = false;
		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;

			} catch (SQLException exception) {
				logger.error("SQLException while deleting", exception);
			} finally {
				closeConnection();
			}
		}

		return success;
	}

	@Override
	public boolean dropTable(String tableName) {
		// IF EXISTS makes dropping a missing table succeed, so this returns true whether or not
		// the table was there.
		String query = DROP_TABLE + tableName;
		boolean success = false;
		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;

			} catch (SQLException exception) {
				logger.error("SQLException while renaming", exception);
			} finally {
				closeConnection();
			}
		}

		return success;

	}
	
}
