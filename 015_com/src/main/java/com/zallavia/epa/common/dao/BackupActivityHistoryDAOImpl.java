/*
 * Stores and reads backup activity records in the BackupActivityHistory table over JDBC, mapping
 * rows to and from BackupActivityTO objects. Every method follows one cycle: clear the inherited
 * statement field, obtain a connection from BaseDAO, prepare and run one or two statements, then
 * call closeConnection in a finally block. The conn and statement fields are shared by all methods
 * of an instance, so each call opens and closes its own connection rather than nesting inside
 * another. SQL errors are logged and reach the caller only as false, 0, null or a partly filled
 * result.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.constant.CrawlLifecycle;
import com.zallavia.epa.core.dao.BackupActivityDAO;
import com.zallavia.epa.core.to.BackupActivityTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements BackupActivityDAO on top of BaseDAO, whose conn and statement fields and connection
 * helpers every method here uses.
 */
public class BackupActivityHistoryDAOImpl extends BaseDAO implements BackupActivityDAO {

    /**
     * Per-instance logger; SQL failures below are reported here instead of being thrown to the
     * caller.
     */
    private Logger logger = LoggerFactory.getLogger(BackupActivityHistoryDAOImpl.class);

    /**
     * Prefix for the SELECT queries; the table name is appended right after it.
     */
    private static final String SELECTFROM = "select * from ";

    /**
     * Shared message for the finally blocks that fail to close a result set.
     */
    private static final String SQLEXCEPTION_WHILE_CLOSING_RESULTSET = "SQLException while closing result set";

    /**
     * Shared message for the three single-row update methods.
     */
    private static final String SQLEXCEPTION_WHILE_UPDATING_ACTIVITYTABLE = "SQLException while updating activity Table:";

    /**
     * Followed by a row count, so appending 1 after ordering by id yields the single newest row.
     */
    private static final String DESC_LIMIT = " DESC LIMIT ";

    /**
     * Passes the URL straight to the BaseDAO constructor.
     */
    public BackupActivityHistoryDAOImpl(String URL) {
        super(URL);
    }

    /**
     * Runs the table-creation query from BluSyncSQLConstants on a connection from
     * getConnectionForCreatingDatabase, which only this method and alterTable use; the rest use
     * getConnection. Returns true only when the statement executes without a SQLException, and
     * returns false without trying when no connection is obtained.
     */
    @Override
    public boolean createBackupActivityHistoryDB() {
        statement = null;
        boolean success = false;
        boolean gotConnection = getConnectionForCreatingDatabase();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(BluSyncSQLConstants.CREATE_BACKUP_ACTIVITY_TABLE_QUERY);
                statement.execute();
                statement.close();
                success = true;
            } catch (SQLException e) {
                logger.error("sqlExeception during creation of Activity History DB:" + e);
            } finally {
                // Runs on both success and failure, so the connection is released even when the
                // create query throws.
                closeConnection();
            }
        }
        return success;

    }

    /**
     * Inserts one row built from the TO and returns the id the database generated for it, or 0
     * when no connection is available, the insert fails or no key comes back. The update methods
     * below match rows by id, so this value is what they need in the TO's activity id.
     */
    @Override
    public long addEventToBackupActivityHistoryTable(BackupActivityTO activity) {
        long columnId = 0;
        String tempActivityName = activity.getBackupActivityStatus();
        String tempActivityTimeStamp = activity.getBackupActivityTimeStamp();
        String tempActivityUpload = activity.getBackupUploadCount();
        String tempActivityBatchStatus = activity.getBatchStatus();
        String tempActivityBatchId = activity.getBatchId();
        int tempActivityFailCode = activity.getFailCode();
        long tempActivityUploadSize = activity.getTotalUploadSize();
        String fullBackup = activity.getFullBackup();
        // The eight placeholders follow this column order: timestamp, status, batchStatus,
        // batchID, failCode, totalUploadSize, uploadcount, fullbackup; the setters below must use
        // the same positions. Neither id nor restartid is written here.
        String sqlQuery = new StringBuffer().append("INSERT INTO ")
                .append("BackupActivityHistory").append(" (")
                .append("timestamp")
                .append(",").append("status")
                .append(",").append("batchStatus")
                .append(",").append("batchID")
                .append(",").append("failCode")
                .append(",").append("totalUploadSize")
                .append(",").append("uploadcount")
                .append(",").append("fullbackup")
                .append(")").append(" Values(?,?,?,?,?,?,?,?);")
                .toString();

        ResultSet result = null;
        statement = null;

        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                // RETURN_GENERATED_KEYS is requested here so that getGeneratedKeys below can
                // return the new row's key.
                statement = conn.prepareStatement(sqlQuery, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, tempActivityTimeStamp);
                statement.setString(2, tempActivityName);
                statement.setString(3, tempActivityBatchStatus);
                statement.setString(4, tempActivityBatchId);
                statement.setInt(5, tempActivityFailCode);
                statement.setLong(6, tempActivityUploadSize);
                // uploadcount is bound as text because the TO holds it as a String, while failCode
                // and totalUploadSize are bound as numbers.
                statement.setString(7, tempActivityUpload);
                statement.setString(8, fullBackup);
                statement.execute();

                result = statement.getGeneratedKeys();
                // Only the first column of the first key row is read; when no key row comes back,
                // columnId stays at 0.
                if (result != null && result.next()) {
                    columnId = result.getLong(1);
                    result.close();
                }
                statement.close();
            } catch (SQLException e) {
                logger.error("SQLException while inserting into Activity history Table" + e);

            } finally {
                // Covers the path where an exception skipped the close inside the try; closing a
                // result set that is already closed is allowed by JDBC.
                if (result != null) {
                    try {
                        result.close();
                    } catch (SQLException e) {
                        logger.error(SQLEXCEPTION_WHILE_CLOSING_RESULTSET + e);
                    }
                }
                closeConnection();
            }
        }
        return columnId;

    }

    /**
     * Overwrites uploadcount, status, batchStatus, batchID and totalUploadSize of the row whose id
     * is the TO's activity id; timestamp, failCode, restartid and fullbackup keep their stored
     * values. Returns true when the statement runs without error, even if no row has that id.
     */
    @Override
    public boolean updateEventToBackupActivityHistoryTable(BackupActivityTO activity) {
        long activityId = activity.getBackupActivityID();
        String tempActivityUpload = activity.getBackupUploadCount();
        String activityName = activity.getBackupActivityStatus();
        String batchStatus = activity.getBatchStatus();
        String batchId = activity.getBatchId();
        long totalUploadSize = activity.getTotalUploadSize();

        String sqlQuery = "Update BackupActivityHistory set uploadcount=?,status=?,batchStatus=?,batchID=?,totalUploadSize=? where id=?;";
        statement = null;
        boolean success = false;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlQuery);
                statement.setString(1, tempActivityUpload);
                statement.setString(2, activityName);
                statement.setString(3, batchStatus);
                statement.setString(4, batchId);
                statement.setLong(5, totalUploadSize);
                // The id is bound last because the WHERE placeholder is the sixth in the query,
                // after the five SET values.
                statement.setLong(6, activityId);
                statement.execute();
                statement.close();
                success = true;
            } catch (SQLException e) {
                logger.trace("" + e);
                logger.error(SQLEXCEPTION_WHILE_UPDATING_ACTIVITYTABLE + e.getMessage());
            } finally {
                closeConnection();
            }
        }
        return success;

    }

    /**
     * Returns the newest row by id whose status is not SCANNING, with every column this class
     * knows copied into a new TO. Returns null when there is no such row or no connection. Unlike
     * getScanStatusFromBackupActivityHistoryTable, this skips SCANNING rows.
     */
    @Override
    public BackupActivityTO getCurrentStatusFromBackupActivityHistoryTable() {
        // The filter and limit are literal text, so the statement binds no parameters. For rows
        // with ids 7 FINISHED, 8 SCANNING and 9 SCANNING, row 7 is returned.
        String sqlQuery = new StringBuffer().append(SELECTFROM).append("BackupActivityHistory")
                .append(" where ").append("status").append(" is not ")
                .append("'SCANNING' ").append(" ORDER BY ").append("id").append(DESC_LIMIT).append("1")
                .toString();

        statement = null;
        ResultSet getcurNameRes = null;

        BackupActivityTO currentActivity = null;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlQuery);
                getcurNameRes = statement.executeQuery();
                if (getcurNameRes != null && getcurNameRes.next()) {
                    // The object is created before the columns are read, so a SQLException on a
                    // later column still returns it with only the fields read so far.
                    currentActivity = new BackupActivityTO();

                    currentActivity.setBackupActivityID(getcurNameRes.getLong("id"));
                    currentActivity.setBackupActivityTimeStamp(getcurNameRes.getString("timestamp"));
                    currentActivity.setBackupUploadCount(getcurNameRes.getString("uploadcount"));
                    currentActivity.setBackupActivityStatus(getcurNameRes.getString("status"));
                    currentActivity.setBatchStatus(getcurNameRes.getString("batchStatus"));
                    currentActivity.setBatchId(getcurNameRes.getString("batchID"));
                    currentActivity.setFailCode(getcurNameRes.getInt("failCode"));
                    currentActivity.setTotalUploadSize(getcurNameRes.getLong("totalUploadSize"));
                    // restartid and fullbackup are read here, which
                    // getScanStatusFromBackupActivityHistoryTable does not do.
                    currentActivity.setRestartID(getcurNameRes.getInt("restartid"));
                    currentActivity.setFullBackup(getcurNameRes.getString("fullbackup"));
                }
                statement.close();
            } catch (SQLException e) {
                logger.trace("" + e);
                logger.error(
                        "SQLException while beting status from activity Table" + e.getMessage());

            } finally {
                if (getcurNameRes != null) {
                    try {
                        getcurNameRes.close();
                    } catch (SQLException e) {
                        logger.trace("" + e);
                        logger.error(SQLEXCEPTION_WHILE_CLOSING_RESULTSET + " getcurNameRes" + e);
                    }
                }
                closeConnection();

            }
            getcurNameRes = null;
        }
        return currentActivity;
    }

    /**
     * Returns all rows in the order the database yields them, with only id, status, timestamp and
     * uploadcount filled in. The list is null when no connection is obtained, empty when the table
     * has no rows, and holds the rows read so far if a SQLException breaks the loop.
     */
    @Override
    public List<BackupActivityTO> getAllHistoryBackupActivityHistoryTable() {
        String sqlQuery = SELECTFROM + "BackupActivityHistory";
        statement = null;
        ResultSet selectImageTableResult = null;
        List<BackupActivityTO> listOfActivities = null;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlQuery);
                selectImageTableResult = statement.executeQuery();
                // Created only after the query succeeds, so a failing query leaves the result null
                // rather than an empty list.
                listOfActivities = new ArrayList<BackupActivityTO>();

                while (selectImageTableResult != null && selectImageTableResult.next()) {
                    BackupActivityTO tempActivity = new BackupActivityTO();
                    String tempActivityUploadCount = null;
                    String tempActivityName = selectImageTableResult.getString("status");
                    String tempTimeStamp = selectImageTableResult.getString("timestamp");
                    tempActivityUploadCount = selectImageTableResult.getString("uploadcount");
                    tempActivity.setBackupActivityID(selectImageTableResult.getInt("id"));
                    tempActivity.setBackupActivityStatus(tempActivityName);
                    tempActivity.setBackupActivityTimeStamp(tempTimeStamp);
                    tempActivity.setBackupUploadCount(tempActivityUploadCount);
                    listOfActivities.add(tempActivity);
                }
                statement.close();
            } catch (SQLException e) {
                logger.error("SQLException while get All History Activity History Table" + e);
            } finally {
                if (selectImageTableResult != null) {
                    try {
                        selectImageTableResult.close();
                    } catch (SQLException e) {
                        logger.error("SQLException while closing result set ImageTable" + e);
                    }
                }
                closeConnection();
            }
        }
        return listOfActivities;
    }

    /**
     * Trims the table once it holds more than 10000 rows. At 10000 rows or fewer nothing is
     * deleted. Returns true when the count, and the delete if one ran, finished without error.
     */
    @Override
    public boolean cleanBackupActivityHistoryTable() {
        statement = null;
        boolean success = false;
        // Runs before getConnection below. That call uses the same conn and statement fields and
        // ends with closeConnection, so it must finish before this method opens its own
        // connection.
        BackupActivityTO activity = getlastSuccessfullEntryFromBackupActivityHistoryTable();
        String sqlStatement = "select count(*) AS recordCount from BackupActivityHistory";
        // Stays null when no FINISHED row exists, which drops the extra timestamp condition and
        // its parameter from the delete.
        String lastSuccessfulCrawl = null;
        if (activity != null && activity.getBackupActivityTimeStamp() != null) {
            lastSuccessfulCrawl = activity.getBackupActivityTimeStamp();
        }
        // Keeps the newest 10000 rows and the last finished crawl
        String sqlDeleteStatement =
                new StringBuilder().append("delete from BackupActivityHistory where timestamp not in ")
                        .append("(select timestamp from BackupActivityHistory ORDER BY timestamp DESC LIMIT 10000)")
                        .append(lastSuccessfulCrawl != null ? " and timestamp != ?" : "").append(";").toString();

        ResultSet rs = null;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlStatement);
                rs = statement.executeQuery();

                long rowCount = 0;
                if (rs != null && rs.next()) {
                    // count(*) is read as a string and parsed, so rowCount holds the plain number
                    // of rows.
                    rowCount = Long.valueOf(rs.getString("recordCount"));
                    rs.close();
                }
                logger.debug("Current number of records is :" + rowCount);
                // Worked example: with 10250 rows, the subquery keeps the 10000 newest timestamps
                // and the other 250 rows are candidates. If the last FINISHED row is among them,
                // its timestamp is excluded and 249 rows go. Rows are kept by timestamp text, not
                // by id, so any row that shares a timestamp with a kept one also survives.
                if (rowCount > 10000L) {
                    // The count statement is closed before the shared field is reused for the
                    // delete.
                    statement.close();
                    statement = conn.prepareStatement(sqlDeleteStatement);
                    // The single placeholder exists only when lastSuccessfulCrawl was found, so
                    // binding must follow the same condition.
                    if (lastSuccessfulCrawl != null) {
                        statement.setString(1, lastSuccessfulCrawl);
                    }
                    statement.execute();
                    logger.debug("Cleaning Table");
                }
                statement.close();
                success = true;
            } catch (SQLException e) {
                logger.error("SQLException while select from activity table", e);
            } finally {
                if (rs != null) {
                    try {
                        rs.close();
                    } catch (SQLException e) {
                        logger.error("SQLException while closing result set" + e);
                    }
                }
                closeConnection();
            }
        }
        return success;
    }

    /**
     * Drops the whole table. Afterwards every other query method here gets a SQLException and
     * returns its failure value until the table exists again.
     */
    @Override
    public boolean dropBackupActivityHistoryTable() {
        String sqlQuery = "drop table BackupActivityHistory";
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
                logger.trace("" + e);
                logger.error(
                        "SQLException while dropping activity Table:" + e.getMessage());
            } finally {
                closeConnection();
            }
        }
        return success;
    }


    /**
     * Finds the newest row by id whose status equals CrawlLifecycle.FINISHED.name() and returns a
     * TO with only status, timestamp, uploadcount and id set, or null when there is none.
     * cleanBackupActivityHistoryTable uses its timestamp to spare that row from deletion.
     */
    @Override
    public BackupActivityTO getlastSuccessfullEntryFromBackupActivityHistoryTable() {
        // The enum name is written into the SQL text between double quotes instead of being bound
        // as a parameter.
        String sqlQuery = new StringBuffer().append(SELECTFROM).append("BackupActivityHistory")
                .append(" where ").append("status").append(" =\"")
                .append(CrawlLifecycle.FINISHED.name()).append("\" ORDER BY ").append("id").append(DESC_LIMIT)
                .append("1").toString();

        statement = null;
        ResultSet getcurNameRes = null;

        BackupActivityTO currentActivity = null;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlQuery);
                getcurNameRes = statement.executeQuery();
                if (getcurNameRes != null && getcurNameRes.next()) {
                    String tempTimseStamp = getcurNameRes.getString("timestamp");
                    currentActivity = new BackupActivityTO();
                    currentActivity.setBackupActivityStatus(getcurNameRes.getString("status"));
                    currentActivity.setBackupActivityTimeStamp(tempTimseStamp);
                    currentActivity.setBackupUploadCount(getcurNameRes.getString("uploadcount"));
                    currentActivity.setBackupActivityID(getcurNameRes.getInt("id"));
                }
                statement.close();
            } catch (SQLException e) {
                logger.trace("" + e);
                logger.error(
                        "SQLException while getting last entry from activity table:" + e.getMessage());

            } finally {
                if (getcurNameRes != null) {
                    try {
                        getcurNameRes.close();
                    } catch (SQLException e) {
                        logger.error("SQLException while closing result set" + e);
                    }
                }
                closeConnection();

            }
            getcurNameRes = null;
        }
        return currentActivity;
    }

    /**
     * Returns one page of rows sorted by id, descending when order is true and ascending
     * otherwise, with the same four fields as getAllHistoryBackupActivityHistoryTable. The values
     * go into LIMIT a,b, where a is the number of rows skipped and b the most rows returned. With
     * firstIndex 20, lastIndex 10 and order true, the rows at positions 21 to 30 counted from the
     * newest are returned.
     */
    @Override
    public List<BackupActivityTO> getSelectRecordsFromBackupHistoryActivityHistoryTable(
            boolean order, long firstIndex, long lastIndex) {
        String sqlQuery = null;
        // Both indexes are long values, so they are appended to the SQL as plain digits.
        if (order) {
            sqlQuery = new StringBuffer().append(SELECTFROM)
                    .append("BackupActivityHistory").append(" ORDER BY ")
                    .append("id")
                    .append(" DESC LIMIT ").append(firstIndex).append(",").append(lastIndex).toString();
        } else {
            sqlQuery = new StringBuffer().append(SELECTFROM)
                    .append("BackupActivityHistory").append(" ORDER BY ")
                    .append("id")
                    .append(" ASC LIMIT ").append(firstIndex).append(",").append(lastIndex).toString();
        }
        statement = null;
        ResultSet selectImageTableResult = null;
        List<BackupActivityTO> listOfActivities = null;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlQuery);
                selectImageTableResult = statement.executeQuery();
                listOfActivities = new ArrayList<BackupActivityTO>();

                while (selectImageTableResult != null && selectImageTableResult.next()) {
                    BackupActivityTO tempActivity = new BackupActivityTO();
                    String tempActivityUploadCount = null;
                    String tempActivityName = selectImageTableResult.getString("status");
                    String tempTimeStamp = selectImageTableResult.getString("timestamp");
                    tempActivityUploadCount = selectImageTableResult.getString("uploadcount");
                    tempActivity.setBackupActivityID(selectImageTableResult.getInt("id"));
                    tempActivity.setBackupActivityStatus(tempActivityName);
                    tempActivity.setBackupActivityTimeStamp(tempTimeStamp);
                    tempActivity.setBackupUploadCount(tempActivityUploadCount);
                    listOfActivities.add(tempActivity);
                }
                statement.close();
            } catch (SQLException e) {
                logger.error("SQLException while getSelectRecordsFromHistoryActivityHistoryTable" + e);
                // The full query is logged so that the paging values in use can be seen.
                logger.error(sqlQuery);
            } finally {
                if (selectImageTableResult != null) {
                    try {
                        selectImageTableResult.close();
                    } catch (SQLException e) {
                        logger.error("SQLException while closing result set ImageTable" + e);
                    }
                }
                closeConnection();
            }
        }
        return listOfActivities;

    }

    /**
     * Writes only failCode for the row with the TO's id and leaves every other column as stored. A
     * true result means the update ran without error, not that a row matched.
     */
    @Override
    public boolean updateFailCodeToBackupActivityHistoryTable(BackupActivityTO activity) {
        long activityId = activity.getBackupActivityID();
        int failCode = activity.getFailCode();

        String sqlQuery = "Update BackupActivityHistory set failCode=?  where id=?;";
        statement = null;
        boolean success = false;

        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlQuery);
                statement.setInt(1, failCode);
                statement.setLong(2, activityId);

                statement.execute();
                statement.close();
                success = true;
            } catch (SQLException e) {
                logger.trace("" + e);
                logger.error(
                        SQLEXCEPTION_WHILE_UPDATING_ACTIVITYTABLE + e.getMessage());
            } finally {
                closeConnection();
            }
        }
        return success;
    }

    /**
     * Adds the fullbackup column, which the insert writes and
     * getCurrentStatusFromBackupActivityHistoryTable reads, to a table that lacks it. Like the
     * create method, it uses getConnectionForCreatingDatabase. A failure, for example when the
     * column is already there, is logged at info level and yields false.
     */
    @Override
    public boolean alterTable() {
        statement = null;
        boolean success = false;
        boolean gotConnection = getConnectionForCreatingDatabase();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement("ALTER table BackupActivityHistory ADD COLUMN fullbackup TEXT;");
                statement.execute();
                statement.close();
                success = true;
            } catch (SQLException e) {
                logger.trace("" + e);
                logger.info("SQL Exeception in CREATE_ACTIVITY_TABLE" + e.getMessage());
            } finally {
                closeConnection();
            }
        }
        return success;
    }

    /**
     * Returns the newest row by id whatever its status, SCANNING included, or null when the table
     * is empty or no connection is obtained. It fills the same fields as
     * getCurrentStatusFromBackupActivityHistoryTable except restartid and fullbackup, which are
     * not read.
     */
    @Override
    public BackupActivityTO getScanStatusFromBackupActivityHistoryTable() {
        String sqlQuery = new StringBuffer().append(SELECTFROM)
                        .append("BackupActivityHistory").append(" ORDER BY ").append("id").append(DESC_LIMIT).append("1")
                .toString();

        statement = null;
        ResultSet getcurNameRes = null;

        BackupActivityTO currentActivity = null;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlQuery);
                getcurNameRes = statement.executeQuery();
                // Only one row is read because the query's LIMIT 1 returns at most one.
                if (getcurNameRes != null && getcurNameRes.next()) {
                    currentActivity = new BackupActivityTO();

                    currentActivity.setBackupActivityID(getcurNameRes.getLong("id"));
                    currentActivity.setBackupActivityTimeStamp(getcurNameRes.getString("timestamp"));
                    currentActivity.setBackupUploadCount(getcurNameRes.getString("uploadcount"));
                    currentActivity.setBackupActivityStatus(getcurNameRes.getString("status"));
                    currentActivity.setBatchStatus(getcurNameRes.getString("batchStatus"));
                    currentActivity.setBatchId(getcurNameRes.getString("batchID"));
                    currentActivity.setFailCode(getcurNameRes.getInt("failCode"));
                    currentActivity.setTotalUploadSize(getcurNameRes.getLong("totalUploadSize"));

                }
                statement.close();
            } catch (SQLException e) {
                logger.error(
                        "SQLException while selecting from activity Table" + e);

            } finally {
                if (getcurNameRes != null) {
                    try {
                        getcurNameRes.close();
                    } catch (SQLException e) {
                        logger.error(SQLEXCEPTION_WHILE_CLOSING_RESULTSET + "getcurNameRes" + e);
                    }
                }
                closeConnection();

            }
            getcurNameRes = null;
        }
        return currentActivity;
    }

    /**
     * Stores the TO's restart id in restartid for the row with the TO's id;
     * getCurrentStatusFromBackupActivityHistoryTable reads the value back. Returns true when the
     * update runs without error, whether or not a row matched.
     */
    @Override
    public boolean updateRestartIdINBackupActivityHistoryTable(BackupActivityTO activity) {

        long activityId = activity.getBackupActivityID();
        long restartId = activity.getRestartID();

        String sqlQuery = "Update BackupActivityHistory set restartid=? where id=?;";
        statement = null;
        boolean success = false;

        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlQuery);
                statement.setLong(1, restartId);
                statement.setLong(2, activityId);

                statement.execute();
                statement.close();
                success = true;
            } catch (SQLException e) {
                logger.trace("" + e);
                logger.error(
                        SQLEXCEPTION_WHILE_UPDATING_ACTIVITYTABLE + e.getMessage());
            } finally {
                closeConnection();
            }
        }
        return success;

    }
}
