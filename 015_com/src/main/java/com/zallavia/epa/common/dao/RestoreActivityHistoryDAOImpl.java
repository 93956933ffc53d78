/*
 * Stores and reads restore batch status rows in the RestoreActivityHistory table, using the
 * connection and statement fields inherited from BaseDAO. The table is created through
 * createRestoreActivityHistoryDB; after that, a row is inserted per batch, updated by batch ID,
 * and the row with the highest batch ID is read back as the current status. Each method opens its
 * own connection, runs one prepared statement and closes the connection in a finally block. SQL
 * errors are logged and come back to the caller as false or null rather than as exceptions.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.dao.RestoreActivityDAO;
import com.zallavia.epa.core.to.RestoreActivityTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestoreActivityHistoryDAOImpl extends BaseDAO implements
        RestoreActivityDAO {

    public RestoreActivityHistoryDAOImpl(String dbLocation) {
        super(dbLocation);
    }

    private Logger logger = LoggerFactory
            .getLogger(RestoreActivityHistoryDAOImpl.class);
    /**
     * The trailing space lets a table name be appended directly after this prefix when building a
     * query.
     */
    private static final String SELECTFROM = "select * from ";

    @Override
    public boolean createRestoreActivityHistoryDB() {
        statement = null;
        boolean success = false;
        // This is the only method in this class that opens its connection through the creation
        // helper instead of getConnection.
        boolean gotConnection = getConnectionForCreatingDatabase();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(BluSyncSQLConstants.CREATE_RESTORE_ACTIVITY_TABLE_QUERY);
                statement.execute();
                statement.close();
                // Success is set only after both execute and close return, so a failure while
                // closing the statement also makes the method return false.
                success = true;
            } catch (SQLException e) {
                logger.error("sqlExeception in CREATE__RESTORE_ACTIVITY_TABLE" + e);
            } finally {
                // The connection is closed whether or not creation worked. When no connection
                // could be opened, the method skips straight to returning false.
                closeConnection();
            }
        }
        return success;
    }

    @Override
    public boolean addEventToRestoreActivity(RestoreActivityTO activityTO) {
        String tempActivityBatchStatus = activityTO.getRestoreBatchStatus();
        String tempActivityBatchId = activityTO.getRestoreBatchId();

        // This builds "INSERT INTO RestoreActivityHistory (restoreBatchStatus,restoreBatchID)
        // Values(?,?);", so parameter 1 is the status and parameter 2 is the batch ID.
        String sqlQuery = (new StringBuffer().append(
                "INSERT INTO ").append(
                "RestoreActivityHistory").append(" (")
                .append("restoreBatchStatus").append(",")
                .append("restoreBatchID").append(")").append(
                        " Values(?,?);")).toString();
        statement = null;
        boolean success = false;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlQuery, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, tempActivityBatchStatus);
                statement.setString(2, tempActivityBatchId);
                statement.execute();
                // The method returns only this flag, so a caller learns whether the insert ran but
                // not which row it produced.
                success = true;
            } catch (SQLException e) {
                logger.error("SQLException while inserting into Restore Activity Table" + e);
            } finally {
                closeConnection();
            }
        }
        return success;
    }

    @Override
    public boolean updateEventToRestoreActivityHistoryTable(RestoreActivityTO activityTO) {
        String restoreBatchId = activityTO.getRestoreBatchId();
        String restoreBatchStatus = activityTO.getRestoreBatchStatus();

        // Every row whose restoreBatchID matches is updated. If no row matches, execute still
        // completes normally and the method returns true.
        String sqlQuery = "Update RestoreActivityHistory set restoreBatchStatus=? where restoreBatchID=?;";

        statement = null;
        boolean success = false;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlQuery);
                statement.setString(1, restoreBatchStatus);
                statement.setString(2, restoreBatchId);
                statement.execute();
                statement.close();
                success = true;
            } catch (SQLException e) {
                // The full exception goes to the trace level, while only its message is logged as
                // an error.
                logger.trace("" + e);
                logger.error("SQLException while updating restore activity Table" + e.getMessage());

            } finally {
                closeConnection();
            }
        }
        return success;
    }

    @Override
    public RestoreActivityTO getCurrentStatusFromRestoreActivityHistoryTable() {
        // This builds "select * from RestoreActivityHistory order by restoreBatchID DESC LIMIT 1",
        // so only the row that sorts highest by batch ID is read. For example, with rows for IDs 3
        // and 7, the row for 7 is returned.
        String sqlQuery = new StringBuffer().append(SELECTFROM)
                .append("RestoreActivityHistory")
                .append(" order by ")
                .append("restoreBatchID")
                .append(" DESC LIMIT 1").toString();
        statement = null;
        ResultSet getcurNameRes = null;
        RestoreActivityTO currentActivity = null;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(sqlQuery);
                getcurNameRes = statement.executeQuery();
                // An empty table leaves currentActivity null. A missing connection or an SQL error
                // also returns null, so callers must handle null.
                if (getcurNameRes != null && getcurNameRes.next()) {
                    currentActivity = new RestoreActivityTO();
                    currentActivity.setRestoreBatchStatus(getcurNameRes.getString("restoreBatchStatus"));
                    currentActivity.setRestoreBatchId(getcurNameRes.getString("restoreBatchID"));
                }
                statement.close();
            } catch (SQLException e) {
                logger.error("SQLException while selecting from restore activity Table" + e);
            } finally {
                // The result set is closed on its own, here in finally, before the connection is
                // closed.
                if (getcurNameRes != null) {
                    try {
                        getcurNameRes.close();
                    } catch (SQLException e) {
                        logger.error("SQLException while closing result set getcurNameRes in restore actvity" + e);
                    }
                }
                closeConnection();
            }
            getcurNameRes = null;
        }
        return currentActivity;
    }
}
