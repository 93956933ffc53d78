/*
 * Keeps two crawl tables of files in a local database: CRAWLTABLE_, which records each file's
 * name, absolute path and a text IsFolder flag, and BKUP_STAT_CRAWL, which records name and path
 * only. Each method obtains the inherited connection with getConnection, runs one prepared
 * statement through the inherited statement field, and calls closeConnection in a finally block,
 * so every call stands alone. SQLExceptions are logged rather than thrown, so callers learn of a
 * failure only from a false, null or zero result. Entries read back carry the row Id, which
 * clearTable uses to delete exactly those rows.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.dao.BackupCrawlDAO;
import com.zallavia.epa.core.to.BackUpCrawlFileTO;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackupCrawlDAOImpl extends BaseDAO implements BackupCrawlDAO {

	private Logger logger = LoggerFactory.getLogger(BackupCrawlDAOImpl.class);

	/**
	 * Prefix shared by the three delete queries; the table name and any where clause are appended
	 * to it.
	 */
	private static final String DELETEFROM = "delete from ";

	private static final String SQLEXCEPTION_WHILE_DELETING = "SQLException while delete";

	public BackupCrawlDAOImpl(String URL) {
		super(URL);
	}

	@Override
	public boolean createBackUpCrawlTable() {
		// The table layout is defined by the shared constant, not here; true means execute ran
		// without an SQLException.
		String query = BluSyncSQLConstants.CREATE_BACKUP_FOLDER_CRAWL_TABLE_QUERY;
		boolean isCreated = false;
		statement = null;
		// When no connection is obtained nothing runs and the method returns false.
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				isCreated = true;
			} catch (SQLException exception) {
				logger.error("SQLException while create backupCrawl table",
						exception);
			} finally {
				closeConnection();
			}
		}
		return isCreated;
	}

	@Override
	public boolean insertFileNameIntoTable(File file) {
		// Writes only FileName and filepath, so this single insert sets no IsFolder value, unlike
		// insertListOfFileNamesIntoTable.
		String query = "insert into CRAWLTABLE_(FileName,filepath) values(?,?);";
		boolean isInserted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				// getName gives the last path segment and getAbsolutePath the full path, e.g. a
				// File for docs/a.txt resolved against /home/u gives a.txt and /home/u/docs/a.txt.
				statement.setString(1, file.getName());
				statement.setString(2, file.getAbsolutePath());
				statement.execute();
				isInserted = true;
			} catch (SQLException exception) {
				logger.error(
						"SQLException while insert parent folder into backup crawl table",
						exception);
			} finally {
				closeConnection();
			}
		}
		return isInserted;
	}

	@Override
	public List<BackUpCrawlFileTO> getCrawlBackUpFiles() {
		String query = "select * from CRAWLTABLE_";
		// Stays null when no connection is obtained or the query fails before the list is created;
		// an empty table gives an empty list, and a failure during iteration returns the rows read
		// so far.
		List<BackUpCrawlFileTO> fileList = null;
		statement = null;
		ResultSet resultSet = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				fileList = new ArrayList<BackUpCrawlFileTO>();

				if (resultSet != null) {
					while (resultSet.next()) {
						BackUpCrawlFileTO backUpCrawlFileTO = new BackUpCrawlFileTO();
						// Only filepath and Id are copied; FileName and IsFolder are not set on
						// the returned objects.
						backUpCrawlFileTO.setCompletePath(resultSet
								.getString("filepath"));
						// This Id is what clearTable later joins through fetchIds to delete these
						// rows.
						backUpCrawlFileTO.setId(resultSet.getInt("Id"));
						fileList.add(backUpCrawlFileTO);
					}

				}
			} catch (SQLException exception) {
				logger.error(
						"SQLException while seelct from backup crawl tabel:",
						exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing result set while seelct from backup crawl tabel :"
								+ e);
					}
				}
				closeConnection();
			}
		}

		return fileList;
	}

	@Override
	public boolean clearTable(List<BackUpCrawlFileTO> crawlFileTOs) {
		// The ids are joined into the SQL text by fetchIds; for entries with ids 3, 7 and 9 the
		// query becomes delete from CRAWLTABLE_ where Id in (3,7,9), and an empty list leaves the
		// parentheses empty.
		String query = DELETEFROM + "CRAWLTABLE_ where Id in "+"("+fetchIds(crawlFileTOs)+")";
		boolean isDeleted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				isDeleted = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTION_WHILE_DELETING, exception);
			} finally {
				closeConnection();
			}
		}
		return isDeleted;
	}

	// Joins the ids of the given entries into a comma-separated list
	private String fetchIds(List<BackUpCrawlFileTO> crawlFileTO) {
		StringBuilder countQ = new StringBuilder();
		// sep starts empty and becomes a comma after the first entry, so commas fall only between
		// ids, never leading or trailing.
		String sep = "";

		for (BackUpCrawlFileTO upCrawlFileTO : crawlFileTO) {
			countQ.append(sep);
			sep = ",";
			countQ.append(upCrawlFileTO.getId());
		}
		return countQ.toString();
	}
	
	@Override
	public int getCountOfTable() {
		// Counts only rows whose IsFolder text is 'false', which is what
		// insertListOfFileNamesIntoTable writes for a File that is not a directory; directories,
		// stored as 'true', are not counted.
		String query = "SELECT COUNT(*) FROM CRAWLTABLE_ where IsFolder = 'false';";
		statement = null;
		ResultSet resultSet = null;
		int result = 0;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				// COUNT(*) yields one row, so result is set once; it stays 0 when no connection is
				// obtained or the query fails.
				while (resultSet.next()) {
					result = resultSet.getInt(1);
				}
				resultSet.close();
			} catch (SQLException exception) {
				logger.error(
						"SQLException while counting backup crawl table",
						exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException exception) {
						logger.error("SQLException while closing result set for counting backup crawl table"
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
		// Deletes every row of CRAWLTABLE_ with no where clause; BKUP_STAT_CRAWL is untouched.
		String query = DELETEFROM + "CRAWLTABLE_";
		boolean isDeleted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				isDeleted = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTION_WHILE_DELETING, exception);
			} finally {
				closeConnection();
			}
		}
		return isDeleted;
	}

	@Override
	public boolean insertListOfFileNamesIntoTable(List<File> backupTOs) {

		String query = "insert into CRAWLTABLE_(FileName,filepath,IsFolder) values(?,?,?);";
		boolean isInserted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = backupTOs.size();
				int recordCount;
				// With auto-commit off, all rows added to the batch are committed together by the
				// single conn.commit after executeBatch.
				conn.setAutoCommit(false);
				for (recordCount = 0; recordCount < listsize; recordCount++) {
					statement.setString(1, backupTOs.get(recordCount).getName());
					statement.setString(2, backupTOs.get(recordCount)
							.getAbsolutePath());
					// isDirectory is stored as the text true or false, the form getCountOfTable
					// filters on.
					statement.setString(3, String.valueOf(backupTOs
							.get(recordCount).isDirectory()));
					statement.addBatch();
				}
				// All rows of the list go in one batch, with no periodic flush as in the
				// statistics DAO.
				statement.executeBatch();
				conn.commit();
				isInserted = true;
			} catch (SQLException exception) {
				logger.error(
						"SQLException while insert list of parent folders",
						exception);
			} finally {
				closeConnection();
			}
		}
		return isInserted;
	}

	@Override
	public boolean createBackUpStatisticsCrawlTable() {
		// Same pattern as createBackUpCrawlTable, with the DDL taken from a different constant.
		String query = BluSyncSQLConstants.CREATE_BACKUP_STATISTICS_CRAWL_TABLE_QUERY;
		boolean isCreated = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				isCreated = true;
			} catch (SQLException exception) {
				logger.error("SQLException while create backupCrawl table",
						exception);
			} finally {
				closeConnection();
			}
		}
		return isCreated;
	}

	@Override
	public boolean insertListOfFileNamesIntoBackupStatCrawlTable(
			List<File> backupTOs) {
		// Only filename and filepath are written to BKUP_STAT_CRAWL; there is no folder flag in
		// this insert.
		String query = "insert into BKUP_STAT_CRAWL(filename,filepath) values(?,?);";
		boolean isInserted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = backupTOs.size();
				int recordCount;
				// Auto-commit is turned off so the whole batch built below is committed as one
				// transaction at conn.commit.
				conn.setAutoCommit(false);
				for (recordCount = 0; recordCount < listsize; recordCount++) {
					statement.setString(1, backupTOs.get(recordCount).getName());
					statement.setString(2, backupTOs.get(recordCount)
							.getAbsolutePath());
					statement.addBatch();
				}
				statement.executeBatch();
				conn.commit();
				isInserted = true;
			} catch (SQLException exception) {
				logger.error(
						"SQLException while insert list of files into backup crawl statistics folders",
						exception);
			} finally {
				closeConnection();
			}
		}
		return isInserted;
	}

	@Override
	public boolean clearEntireBackupStatCrawlTable() {
		String query = DELETEFROM + "BKUP_STAT_CRAWL";
		boolean isDeleted = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				isDeleted = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTION_WHILE_DELETING, exception);
			} finally {
				closeConnection();
			}
		}
		return isDeleted;
	}

	@Override
	public List<BackUpCrawlFileTO> getBackupStatCrawlBackUpFiles() {
		String query = "select * from BKUP_STAT_CRAWL";
		List<BackUpCrawlFileTO> fileList = null;
		statement = null;
		ResultSet resultSet = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				fileList = new ArrayList<BackUpCrawlFileTO>();

				if (resultSet != null) {
					while (resultSet.next()) {
						BackUpCrawlFileTO backUpCrawlFileTO = new BackUpCrawlFileTO();
						backUpCrawlFileTO.setCompletePath(resultSet
								.getString("filepath"));
						// As with CRAWLTABLE_, only filepath and Id are mapped, so the filename is
						// not returned.
						backUpCrawlFileTO.setId(resultSet.getInt("Id"));
						fileList.add(backUpCrawlFileTO);
					}

				}
			} catch (SQLException exception) {
				logger.error(
						"SQLException while selct from backup crawl statistcs",
						exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing result set for geting Previous Image Table Name"
								+ e);
					}
				}
				closeConnection();
			}
		}

		return fileList;

	}

	@Override
	public boolean alterTable() {

		statement = null;
		boolean isInserted = false;

		// Uses getConnectionForCreatingDatabase rather than getConnection, unlike the other
		// methods in this class.
		boolean gotConnection = getConnectionForCreatingDatabase();
		if (gotConnection) {
			try {
				// Adds the IsFolder column that insertListOfFileNamesIntoTable writes and
				// getCountOfTable filters on; any SQLException is logged at trace and info level,
				// not error, and the method returns false.
				statement = conn
						.prepareStatement("ALTER table CRAWLTABLE_ ADD COLUMN IsFolder TEXT;");
				statement.execute();
				statement.close();
				isInserted = true;
			} catch (SQLException e) {
				logger.trace(e + "");
				logger.info("Exeception in CREATE_ACTIVITY_TABLE"
						+ e.getMessage());
			} finally {
				closeConnection();
			}
		}
		return isInserted;
	}
}
