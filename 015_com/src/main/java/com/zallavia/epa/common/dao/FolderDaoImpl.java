/*
 * Keeps the set of folders chosen for crawling in the FolderSync table, each row holding a folder
 * path and an isselected flag written as the text "true". Each method that touches the table opens
 * the single per-instance connection from BaseDAO, runs its SQL and releases it through
 * closeConnection in a finally block, logging SQLExceptions rather than throwing them. Reads
 * return only rows whose flag equals that text; deselecting removes rows instead of changing the
 * flag, and applySelectedFolders replaces the whole set in one transaction.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.dao.FolderDAO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class related to folder selection for crawling changes.
 * 
 */
public class FolderDaoImpl extends BaseDAO implements FolderDAO {
	private Logger logger = LoggerFactory.getLogger(FolderDaoImpl.class);

	/**
	 * Both writes store this string and both reads compare against it, so a row with any other
	 * isselected text is never listed or counted.
	 */
	private static final String TRUE = "true";

	public FolderDaoImpl(String url) {
		super(url);
	}

	@Override
	public boolean createFolderDB() {
		statement = null;
		boolean success = false;
		// Success is set only after the create statement runs, so a failing statement returns
		// false even though a connection was opened.
		boolean gotConnection = getConnectionForCreatingDatabase();
		if (gotConnection) {
			try {
				statement = conn
						.prepareStatement(CREATE_FOLDER_TABLE_SQL_QUERY);
				statement.execute();
				statement.close();
				success = true;
			} catch (SQLException e) {
				logger.error("sqlExeception while creating Folder DB" + e);
				success = false;
			} finally {
				closeConnection();
			}
		}
		return success;
	}

	@Override
	public List<String> getFolderListForCrawl() {

		String sqlQuery = new StringBuffer().append("select ")
				.append("folderpath").append(" from ").append("FolderSync")
				.append(" where ").append("isselected").append(" =?;")
				.toString();
		statement = null;
		ResultSet selectImageTableResult = null;
		// Stays null if no connection is obtained or if reading fails. Otherwise the result is
		// an empty list when nothing is selected.
		List<String> listOfFolders = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				statement.setString(1, TRUE);
				selectImageTableResult = statement.executeQuery();
				listOfFolders = new ArrayList<String>();
				if (selectImageTableResult != null) {
					while (selectImageTableResult.next()) {
						String tempFile = selectImageTableResult
								.getString("folderpath");
						listOfFolders.add(tempFile);
					}
				}
				statement.close();
			} catch (SQLException e) {
				// Resetting to null discards rows already read, so a failure part way through
				// never returns a partial list.
				listOfFolders = null;
				logger.error(
						"SQLException while getting folder list for crawl from foldersync table",
						e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing result set"
								+ e);
					}
				}
				closeConnection();
			}

		}

		return listOfFolders;
	}

	@Override
	public boolean setFolderListForCrawl(List<String> listOfFolders) {
		String sqlQuery = "INSERT INTO FolderSync Values(?,?)";
		statement = null;
		boolean success = false;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			{
				try {
					statement = conn.prepareStatement(sqlQuery);
					// A null list throws NullPointerException here, which the SQLException handler
					// does not catch; closeConnection still runs in finally.
					int listsize = listOfFolders.size();
					int recordCount = 0;
					// Rows are added on top of whatever FolderSync already holds; with auto-commit
					// off all batches commit together, and the modulo check flushes at indexes 0,
					// 1000, 2000, so a 1001-folder list is sent as batches of 1 and 1000.
					conn.setAutoCommit(false);

					for (; recordCount < listsize; recordCount++) {
						String tempFolder = listOfFolders.get(recordCount);
						statement.setString(1, tempFolder);
						statement.setString(2, TRUE);
						statement.addBatch();
						if ((recordCount % 1000) == 0) {
							statement.executeBatch();
							statement.clearBatch();
						}
					}
					statement.executeBatch();
					statement.close();
					conn.commit();
					success = true;

				} catch (SQLException e) {
					logger.error(
							"SQLException while setting FolderList For Crawl",
							e);
				} finally {

					closeConnection();
				}
			}
		}

		return success;
	}

	/**
	 * Performs no work and always reports success, whatever lists are passed.
	 */
	@Override
	public boolean updateFolderListForCrawl(List<String> listOfFoldersFromCrawl, List<String> listOfFoldersFromDodTable) {
		return true;
	}

	@Override
	public boolean deselectAllFolders() {
		// Deselection deletes every row, after which getFolderListForCrawl returns an empty list
		// and the count is 0.
		String sqlQuery = "delete from FolderSync";
		statement = null;
		boolean success = false;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				statement.execute();
				statement.close();
				success = true;

			} catch (SQLException e) {
				logger.error(
						"SQLException while deleting All Folders from Folder sync table",
						e);
			} finally {

				closeConnection();
			}
		}
		return success;
	}

	@Override
	public boolean applySelectedFolders(List<String> listOfFolders) {

		String sqlQueryForDelete = "delete from FolderSync";
		String sqlQueryForInsert = "INSERT INTO FolderSync Values(?,?)";
		statement = null;
		boolean success = false;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				// Auto-commit is turned off before the delete so the delete and the inserts commit
				// together; if any insert fails the commit is skipped. An empty list still commits
				// the delete, leaving no folders selected and returning true.
				conn.setAutoCommit(false);
				statement = conn.prepareStatement(sqlQueryForDelete);
				statement.execute();
				// The delete statement is closed before statement is reassigned, leaving
				// closeConnection to close only the insert statement.
				statement.close();

				statement = conn.prepareStatement(sqlQueryForInsert);
				for (String folder : listOfFolders) {
					statement.setString(1, folder);
					statement.setString(2, TRUE);
					statement.addBatch();
				}
				statement.executeBatch();
				conn.commit();
				success = true;
				statement.close();
			} catch (SQLException e) {
				logger.error("SQLException while applying Selected Folders", e);
			} finally {

				closeConnection();
			}
		}
		return success;
	}

	@Override
	public int getFolderListCountForCrawl() {
		int foldersCount = 0;

		String sqlQuery = new StringBuffer().append("select count(*) from ")
				.append("FolderSync").append(" where ").append("isselected")
				.append(" =?").toString();

		statement = null;
		ResultSet selectImageTableResult = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				statement.setString(1, TRUE);
				selectImageTableResult = statement.executeQuery();
				if (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					// The value is read by the label count(*), which matches the select
					// expression; it stays 0 when no connection is obtained or the query fails.
					foldersCount = selectImageTableResult.getInt("count(*)");
				}
				statement.close();
			} catch (SQLException e) {
				logger.error(
						"SQLException while geting Folder List Count For Crawl",
						e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing result set"
								+ e);
					}
				}
				closeConnection();
			}

		}
		return foldersCount;
	}
}
