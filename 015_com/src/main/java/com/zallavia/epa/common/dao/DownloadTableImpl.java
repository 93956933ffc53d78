/*
 * Reads and writes rows of DownloadTable, one per FileTO, through the connection handling in
 * BaseDAO. Each method that touches the database follows the same sequence: reset statement, open
 * a connection, prepare and run one SQL statement or batch, then call closeConnection in a finally
 * block so the single allowed connection is released. SQLExceptions are logged rather than thrown,
 * so callers see only false, an empty or partial list, or a count of zero. Because the inherited
 * counter allows one open connection per instance, a call made while another holds the connection
 * on the same object fails at getConnection.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.dao.DownloadTableDAO;
import com.zallavia.epa.core.to.FileTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Download table access: stores, lists, counts and removes the files to be
 * downloaded from server to client, each with its miniCloudId.
 */
public class DownloadTableImpl extends BaseDAO implements DownloadTableDAO {
	private Logger logger = LoggerFactory.getLogger(DownloadTableImpl.class);

	/**
	 * SQL Exception While Closing Resultset
	 */
	private static final String SQLEXCEPTION_WHILE_CLOSING_RESULTSET = "SQLException while closing result set";

	public DownloadTableImpl(String url) {
		super(url);
	}

	@Override
	public boolean insertListToTable(List<FileTO> fileList) {
		// Local variables.
		StringBuilder sqlQuery = new StringBuilder().append("INSERT INTO ")
				.append("DownloadTable").append(" Values(?,?,?,?,?,?,?,?,?);");
		statement = null;
		boolean success = false;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				// The INSERT names no columns, so the nine placeholders must follow the table's
				// column order; the timestamp is bound as the decimal text of the long and the two
				// booleans as 1 or 0.
				statement = conn.prepareStatement(sqlQuery.toString());
				int listsize = fileList.size();
				int recordCount = 0;
				// Auto-commit is off so every batch becomes part of one transaction made durable
				// only by the commit below; an SQLException before it skips the commit and the
				// method returns false.
				conn.setAutoCommit(false);

				for (; recordCount < listsize; recordCount++) {
					FileTO currentFilesTO = fileList.get(recordCount);
					int tempValueFolder = currentFilesTO.isFolder() ? 1 : 0;
					int tempValueExist = currentFilesTO.isExists() ? 1 : 0;
					statement.setString(1, currentFilesTO.getFileName());
					statement.setString(2,
							currentFilesTO.getAbstractFilePath());
					statement.setString(3, currentFilesTO.getMiniCloudId());
					statement.setString(4, currentFilesTO.getMd5checksum());
					statement.setString(5, currentFilesTO.getMetaData());
					statement.setString(6, String.valueOf(
							currentFilesTO.getLastModifiedTimestamp()));
					statement.setInt(7, tempValueFolder);
					statement.setString(8, currentFilesTO.getFileRevisionId());
					statement.setInt(9, tempValueExist);
					statement.addBatch();
					// Flushes when the index is 0, 1000, 2000 and so on: for 2500 items the
					// batches sent here are 1, 1000 and 1000 rows, and the executeBatch after the
					// loop sends the last 499.
					if ((recordCount % 1000) == 0) {
						logger.info("Record count reached Thousand.");
						statement.executeBatch();
						statement.clearBatch();
					}

				}
				// Sends whatever the loop left unflushed; with an empty list nothing is added and
				// the method still commits and returns true.
				statement.executeBatch();
				statement.close();
				conn.commit();
				success = true;

			} catch (SQLException e) {
				logger.error(
						new StringBuilder().append("SQLException while inserting List To download Table")
								.append(e).toString());
			} finally {

				closeConnection();
			}

		}

		return success;
	}

	/**
	 * Does nothing; removeFromTable is the method that deletes an entry.
	 */
	@Override
	@Deprecated
	public void removeListFromTable(List<FileTO> fileList) {

	}

	@Override
	public void removeFromTable(FileTO fileList) {
		String filePath = fileList.getAbstractFilePath();
		String filename = fileList.getFileName();
		// Deletes every row whose filepath and filename both match, so duplicate entries for the
		// same file are removed together; nothing reports whether any row matched.
		StringBuilder sqlQuery = new StringBuilder().append("delete from ")
				.append("DownloadTable").append(" where ").append("filepath")
				.append("=?").append(" and ").append("filename")
				.append("= ?").append(";");
		statement = null;

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {

				statement = conn.prepareStatement(sqlQuery.toString());
				statement.setString(1, filePath);
				statement.setString(2, filename);
				statement.execute();
				statement.close();
			} catch (SQLException e) {
				logger.error(
						new StringBuilder().append("SQLException while removing From Table")
								.append(e).toString());
			} finally {
				closeConnection();
			}

		}

	}

	@Override
	public void clearTable() {
		statement = null;
		// With no WHERE clause this deletes all rows while keeping the table itself.
		StringBuilder sqlQuery = new StringBuilder().append("delete from ")
				.append("DownloadTable");

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery.toString());
				statement.execute();
				statement.close();
			} catch (SQLException e) {
				logger.error(
						new StringBuilder().append("SQLException while clear download Table")
								.append(e).toString());
			} finally {
				closeConnection();
			}

		}

	}

	@Override
	public boolean createDownloadTable() {
		statement = null;
		// Uses the creating connection settings from BaseDAO and runs the statement held in
		// createDownloadTableSqlQuery.
		boolean gotConnection = getConnectionForCreatingDatabase();
		if (gotConnection) {
			try {
				statement = conn
						.prepareStatement(createDownloadTableSqlQuery.toString());
				statement.execute();
				statement.close();
			} catch (SQLException e) {
				logger.error(
						new StringBuilder().append("SQLException while creating Download Table")
								.append(e).toString());
			} finally {
				closeConnection();
			}
		}
		// The result reflects only whether a connection was opened: a create statement that throws
		// is logged and the method still returns true.
		return gotConnection;
	}

	@Override
	public List<FileTO> selectListFromTable() {

		StringBuilder sqlQuery = new StringBuilder().append("select * from ")
				.append("DownloadTable");
		statement = null;
		ResultSet selectImageTableResult = null;
		List<FileTO> fileTOList = new ArrayList<FileTO>();

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery.toString());
				selectImageTableResult = statement.executeQuery();

				// Each row becomes a new FileTO; folder and exist are true only when the stored
				// integer is exactly 1, so 0 or any other value reads as false.
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					FileTO tempFile = new FileTO();
					tempFile.setFileName(
							selectImageTableResult.getString("filename"));
					tempFile.setAbstractFilePath(
							selectImageTableResult.getString("filepath"));
					tempFile.setMiniCloudId(
							selectImageTableResult.getString("miniCloudId"));
					tempFile.setMd5checksum(
							selectImageTableResult.getString("checksum"));
					tempFile.setMetaData(
							selectImageTableResult.getString("metadata"));

					String tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");

					tempFile.setFolder(
							selectImageTableResult.getInt("folder") == 1);
					tempFile.setExists(
							selectImageTableResult.getInt("exist") == 1);

					// The timestamp column is read as text and parsed with Long.valueOf; a null or
					// non-numeric value raises NumberFormatException, which the SQLException
					// handler does not catch, though the finally block still closes the result set
					// and connection.
					tempFile.setLastModifiedTimestamp(
							Long.valueOf(tempTimeStamp));

					tempFile.setFileRevisionId(
							selectImageTableResult.getString("fileRevId"));

					fileTOList.add(tempFile);
				}
				statement.close();
			} catch (SQLException e) {
				// On an SQLException part way through, rows read so far stay in the returned list.
				logger.error(new StringBuilder()
						.append("SQLException while selecting List From Table ")
						.append(e).toString());
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder()
								.append(SQLEXCEPTION_WHILE_CLOSING_RESULTSET).append(e)
								.toString());
					}
				}
				closeConnection();
			}

		}

		return fileTOList;
	}

	@Override
	public List<FileTO> selectSortedListFromTable() {

		// Orders folders first (folder descending), then by how many backslash characters the path
		// holds, computed as its length minus its length with backslashes removed; for example a\b
		// has one and a\b\c two, so shallower paths come first.
		StringBuilder sqlQuery = new StringBuilder().append("select * from ")
				.append("DownloadTable").append(" Order By ").append("folder")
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

				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					FileTO tempFile = new FileTO();
					tempFile.setFileName(
							selectImageTableResult.getString("filename"));
					tempFile.setAbstractFilePath(
							selectImageTableResult.getString("filepath"));
					tempFile.setMiniCloudId(
							selectImageTableResult.getString("miniCloudId"));
					tempFile.setMd5checksum(
							selectImageTableResult.getString("checksum"));
					tempFile.setMetaData(
							selectImageTableResult.getString("metadata"));

					String tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");

					tempFile.setFolder(
							selectImageTableResult.getInt("folder") == 1);
					tempFile.setExists(
							selectImageTableResult.getInt("exist") == 1);

					tempFile.setLastModifiedTimestamp(
							Long.valueOf(tempTimeStamp));

					tempFile.setFileRevisionId(
							selectImageTableResult.getString("fileRevId"));
					fileTOList.add(tempFile);
				}
				statement.close();
			} catch (SQLException e) {
				logger.error(new StringBuilder()
						.append("SQLException while selecting Sorted List From download Table ")
						.append(e).toString());
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder()
								.append(SQLEXCEPTION_WHILE_CLOSING_RESULTSET).append(e)
								.toString());
					}
				}
				closeConnection();
			}

		}

		return fileTOList;
	}

	@Override
	public long getRowCountFromTable() {
		StringBuilder sqlQuery = new StringBuilder().append("select count(*) from ")
				.append("DownloadTable");
		statement = null;
		ResultSet selectImageTableResult = null;
		long countOfFileTOList = 0L;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery.toString());
				selectImageTableResult = statement.executeQuery();
				// count(*) always yields one row, read by position; the value stays 0 when no
				// connection is obtained or the query fails, which callers cannot tell apart from
				// an empty table.
				if (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					countOfFileTOList = selectImageTableResult.getLong(1);
				}

				statement.close();
			} catch (SQLException e) {
				logger.error(
						new StringBuilder().append("SQLException while getting RowCount From download Table.")
								.append(e).toString());
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder()
								.append(SQLEXCEPTION_WHILE_CLOSING_RESULTSET).append(e)
								.toString());
					}
				}
				closeConnection();
			}

		}

		return countOfFileTOList;
	}
}
