/*
 * Manages image-table databases, each a separate file under baseURL whose file and table are both
 * named "ImageTable" plus a timestamp, and a history table that lists those names.
 * createImageTable opens the new file, attaches the ActivityTable and ImageTableHistory databases
 * from the same folder, and in one transaction creates the table, inserts an activity row and
 * records the name, then detaches them. deleteImageTable drops a table, updates its activity row
 * and then removes the name from the history. The three name getters order history names as text,
 * so newest and oldest follow timestamp order only while timestamps compare correctly as strings.
 * Every method shares the inherited conn and statement fields and closes the connection before it
 * returns.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.dao.ImageTableHistoryDAO;
import com.zallavia.epa.core.to.ActivityTO;
import com.zallavia.epa.core.to.CrawlDbTo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageTableHistoryImpl extends BaseDAO implements ImageTableHistoryDAO {
	private Logger logger = LoggerFactory.getLogger(ImageTableHistoryImpl.class);
	
	// variable for holding current Image Table Time stamp
	protected final String tableTimeStamp;

	// Base URL for ImageTable DB
	protected final String baseURL;
	
	private static final String WHERE =" where ";
	private static final String SELECT = "select ";
	private static final String FROM =" from ";
	/**
	 * Keeps only names starting with "ImageTable"; the getters append the column and the sort
	 * direction.
	 */
	private static final String LIKE_ORDERBY_IMGTABLE =" like \"ImageTable%\" order by ";
	
	public ImageTableHistoryImpl(String connectionURL, String timeStamp, String folderURLOfDB) {
		super(connectionURL);
		tableTimeStamp = timeStamp;
		baseURL = folderURLOfDB;
	}

	@Override
	public boolean createImageTableHistory() {
		boolean result = false;
		statement = null;
		// Uses the base class's creation variant of the connection rather than getConnection.
		boolean gotConnection = getConnectionForCreatingDatabase();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(CREATE_IMAGE_TABLE_HISTORY_SQLQUERY);
				statement.execute();
				statement.close();
				result= true;
			} catch (SQLException e) {
				logger.error("SQLException while Creating new Image Table History", e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

	/**
	 * Deletes history rows whose name matches exactly; returns true whenever the statement runs,
	 * even if no row matched.
	 */
	protected boolean removeFromImageTableHistory(String imagetableName) {
		final String sqlQuery = "delete from ImageTableHistory where name=?;";
		statement = null;
		boolean result = false;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				statement.setString(1, imagetableName);
				statement.execute();
				statement.close();
				result = true;
			} catch (SQLException e) {
				logger.error("SQLException while removing From Image Table History", e);
			}finally {
				closeConnection();
			}
		}
		return result;
	}

	/**
	 * Helper method for attaching a database to the current connection
	 * 
	 * @param dbToattach
	 *            name of the database file, also used as its alias
	 * @throws SQLException
	 */
	protected void attachImageTableDataInCurrentTable(String dbToattach) throws SQLException {
		// The path is baseURL, the separator constant and the file name, and the same name is
		// bound as the alias, so later SQL can refer to e.g. ActivityTable.ActivityHistory.
		final StringBuilder sb = new StringBuilder();
		sb.append(baseURL).append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(dbToattach);
		String sqlQuery = new StringBuilder("attach database \"").append(sb.toString()).append("\" as ? ;").toString();
		// Needs an open conn; SQLExceptions go to the caller, whose finally block closes the
		// connection.
		statement= conn.prepareStatement(sqlQuery);
		statement.setString(1, dbToattach);
		statement.execute();
		statement.close();
	}

	/**
	 * Helper method for detaching a database from the current connection
	 * 
	 * @param attachedDB
	 *            alias of the attached database
	 * @throws SQLException
	 */
	protected void detachImageTableDataInCurrentTable(String attachedDB) throws SQLException {
		// The alias must be one passed earlier to attachImageTableDataInCurrentTable on this
		// connection.
		String sqlQuery = "DETACH DATABASE ? ;";
		statement= conn.prepareStatement(sqlQuery);
		statement.setString(1, attachedDB);
		statement.execute();
		statement.close();
	}

	@Override
	public CrawlDbTo createImageTable(ActivityTO activity) {
		// Stays null unless the CREATE statement succeeds; it is logged at the end either way.
		String tableName = null;
		long columnId = 0L;
		// Storing current Activity Details
		final String tempActivityName = activity.getActivityName();
		// The activity time is converted with getTime() and stored as text.
		final String tempActivityTimeStamp = String.valueOf(activity.getActivityTimeStamp().getTime());
		final String tempActivityUpload = activity.getUploadCount();
		final String tempActivitydownload = activity.getDownloadCount();
		String batchId = activity.getBatchId();
		CrawlDbTo crawlDbTo = null;

		String sqlQuery = BluSyncSQLConstants.createImageTable(tableTimeStamp);
		statement = null;
		ResultSet result =null;

		final StringBuilder sb = new StringBuilder();
		// Full path of the new database file; the table created inside has the same "ImageTable" +
		// timestamp name.
		sb.append(baseURL).append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("ImageTable").append(tableTimeStamp);

		// Query to insert values in ActivityTable Database
		String sqlQueryForActivityTable = new StringBuffer().append("INSERT INTO ").append("ActivityTable").append(".")
				.append("ActivityHistory").append(" (").append("timestamp").append(",").append("currentactivity")
				.append(",").append("uploadcount").append(",").append("batchID").append(",").append("downloadcount").append(")")
				.append(" Values(?,?,?,?,?);").toString();

		// The history table has one column, so only the name is inserted.
		String sqlQueryForInsertingIntoImageTableHistory = "insert into ImageTableHistory.ImageTableHistory values(?);";

		// Opens, and can create, the new image-table file, which becomes the main database of this
		// connection.
		boolean gotConnection = getConnectionForCreatingDatabase(sb.toString());
		if (gotConnection) {
			try {

				// Database to be added to current image table
				attachImageTableDataInCurrentTable("ActivityTable");
				attachImageTableDataInCurrentTable("ImageTableHistory");

				// The CREATE and both INSERTs below commit together at conn.commit().
				conn.setAutoCommit(false);
				// statement to create Image Table
				statement = conn.prepareStatement(sqlQuery);
				statement.execute();
				statement.close();
				// Storing the Name of the newly created Image Table
				tableName = new StringBuilder("ImageTable").append(tableTimeStamp).toString();

				// Inserting Details into ActivityTable Database
				statement =conn.prepareStatement(sqlQueryForActivityTable,PreparedStatement.RETURN_GENERATED_KEYS);

				statement.setString(1, tempActivityTimeStamp);
				statement.setString(2, tempActivityName);
				statement.setString(3, tempActivityUpload);
				statement.setString(4, batchId);
				statement.setString(5, tempActivitydownload);
				statement.execute();
				//Getting the generated id
				result = statement.getGeneratedKeys();
				// If no key comes back, columnId stays 0 and the CrawlDbTo carries 0 as its
				// activity id.
				if (result != null)
				{
					if (result.next())
					{
						columnId = result.getLong(1);
						result.close();
					}
				}
				statement.close();

				// Updating the Image Table History with the newly generated
				// Image Table
				statement =conn.prepareStatement(sqlQueryForInsertingIntoImageTableHistory);
				statement.setString(1, tableName);
				statement.execute();
				statement.close();

				conn.commit();

				// Autocommit is restored before detaching, since SQLite also refuses DETACH while
				// a transaction is open.
				conn.setAutoCommit(true);

				// Database to be Detached from to current image table
				detachImageTableDataInCurrentTable("ActivityTable");
				detachImageTableDataInCurrentTable("ImageTableHistory");
				// PoJo class to store the table name 
				crawlDbTo=new CrawlDbTo();
				crawlDbTo.setActivityId(columnId);
				crawlDbTo.setImageTableName(tableName);
			} catch (SQLException e) {
				logger.error("SQLException while creating Image Table", e);
			} finally {
				// The result set may already be closed inside the try; calling close again on a
				// closed JDBC ResultSet does nothing.
				if (result != null) {
					try {
						result.close();
					} catch (SQLException exception) {
						logger.error(new StringBuilder("SQLException while closing result set for creating Image Table")
								.append(exception).toString());
					}
				}
				closeConnection();
			}
		}
		logger.debug(new StringBuilder("The Created table name is:").append(tableName).toString());
		return crawlDbTo;
	}

	@Override
	public boolean deleteImageTable(String imageTableName, ActivityTO activity) {
		statement = null;
		// The update below is keyed by this id, so it changes only the activity row with that id.
		long activityId = activity.getActivityID();
		final String tempActivityUpload = activity.getUploadCount();
		final String tempActivitydownload = activity.getDownloadCount();
		String activityName = activity.getActivityName();

		String sqlQuery = "Drop Table ";

		final String sqlQueryToUpdateActivityTable = "Update ActivityTable.ActivityHistory set uploadcount=?,downloadcount=?,currentactivity=? where id=?;";

		final StringBuilder sb = new StringBuilder();
		// Opens the file named after the table, matching how createImageTable names both the file
		// and the table.
		sb.append(baseURL).append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(imageTableName);
		boolean gotConnection = getConnection(sb.toString());
		// The table name is joined into the SQL text because identifiers cannot be bound as
		// parameters.
		sqlQuery = new StringBuilder(sqlQuery).append(imageTableName).toString();
		if (gotConnection) {
			try {
				// With a null name nothing is dropped or updated, but the history removal below
				// still runs.
				if (imageTableName != null) {
					attachImageTableDataInCurrentTable("ActivityTable");
					// The DROP and the activity update are committed together.
					conn.setAutoCommit(false);
					statement = conn.prepareStatement(sqlQuery);
					statement.execute();
					statement.close();
					
					
					//updating the details in the activity table
					 statement=conn.prepareStatement(sqlQueryToUpdateActivityTable);
					 statement.setString(1,tempActivityUpload);
					 statement.setString(2,tempActivitydownload);
					 statement.setString(3,activityName);
					 statement.setLong(4,activityId);
					 
					 statement.execute();
					 statement.close();
					
					conn.commit();

					conn.setAutoCommit(true);
					// Detached only after autocommit is back on, as ATTACH and DETACH require.
					detachImageTableDataInCurrentTable("ActivityTable");
				}

			} catch (SQLException e) {
				logger.error("SQLException while deleting Image Table", e);
			} finally {
				closeConnection();
			}
		}
		// The result comes only from the history removal, which opens its own connection after
		// this one is closed, so it can be true even if the drop failed.
		return removeFromImageTableHistory(imageTableName);
	}

	@Override
	public String getCurrentImageTableName() {
		String tableName = null;
		// Builds: select name from ImageTableHistory where name like "ImageTable%" order by name
		// DESC LIMIT 1, which returns the greatest name, or null if none match.
		String sqlQuery = new StringBuffer().append(SELECT).append("name").append(FROM).append("ImageTableHistory")
				.append(WHERE).append("name").append(LIKE_ORDERBY_IMGTABLE)
				.append("name").append(" DESC LIMIT 1").toString();
		statement = null;
		ResultSet getcurNameRes = null;

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {

				statement = conn.prepareStatement(sqlQuery);
				getcurNameRes = statement.executeQuery();

				// With no matching row, tableName stays null.
				if ((getcurNameRes != null) && getcurNameRes.next()) {
					tableName = getcurNameRes.getString("name");
				}
				statement.close();
			} catch (SQLException e) {
				logger.error("SQLException while geting Current Image Table Name", e);
			} finally {
				if (getcurNameRes != null) {
					try {
						getcurNameRes.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder("SQLException while closing result set").append(e).toString());
					}
				}
				closeConnection();
			}
			getcurNameRes = null;
		}
		return tableName;
	}

	@Override
	public String getPreviousImageTableName() {
		String tableName = null;

		// Same query but LIMIT 2: with ImageTable100 and ImageTable200 stored, rows come back as
		// ImageTable200 and then ImageTable100.
		String sqlQuery = new StringBuffer().append(SELECT).append("name").append(FROM)
				.append("ImageTableHistory").append(WHERE).append("name")
				.append(LIKE_ORDERBY_IMGTABLE).append("name").append(" DESC LIMIT 2")
				.toString();
		statement = null;
		ResultSet getcurNameRes = null;

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {

				statement = conn.prepareStatement(sqlQuery);
				getcurNameRes = statement.executeQuery();

				if ((getcurNameRes != null) && getcurNameRes.next()) {
					// The first next() skips the current table and the second reaches the one
					// before it; with only one name stored, null is returned.
					if (getcurNameRes.next()) { //setting the pointer to second result entry from top by 
																// calling an additional next()
						tableName = getcurNameRes.getString("name");
					}
				}

				statement.close();
			} catch (SQLException e) {
				logger.error("SQLException while geting Previous Image Table Name", e);
			} finally {
				if (getcurNameRes != null) {
					try {
						getcurNameRes.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder(
								"SQLException while closing result set for geting Previous Image Table Name")
										.append(e).toString());
					}
				}
				closeConnection();
			}
			getcurNameRes = null;
		}
		return tableName;
	}

	@Override
	public String getOldestImageTableName() {
		String tableName = null;

		// Ascending order picks the smallest name as text; ImageTable99 sorts after ImageTable100,
		// so timestamps of different lengths change the result.
		String sqlQuery = new StringBuffer().append(SELECT).append("name").append(FROM)
				.append("ImageTableHistory").append(WHERE).append("name")
				.append(LIKE_ORDERBY_IMGTABLE).append("name").append(" ASC LIMIT 1")
				.toString();
		statement = null;
		ResultSet getcurNameRes = null;

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {

				statement = conn.prepareStatement(sqlQuery);
				getcurNameRes = statement.executeQuery();

				if ((getcurNameRes != null) && getcurNameRes.next()) {
					tableName = getcurNameRes.getString("name");
				}
				statement.close();
			} catch (SQLException e) {
				logger.error("SQLException while geting Oldest Image Table Name", e);
			} finally {
				if (getcurNameRes != null) {
					try {
						getcurNameRes.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder(
								"SQLException while closing result set for geting Oldest Image Table Name").append(e)
										.toString());
					}
				}
				closeConnection();
			}
			getcurNameRes = null;
		}
		return tableName;
	}

}
