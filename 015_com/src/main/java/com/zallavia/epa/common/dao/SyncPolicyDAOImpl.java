/*
 * Manages three tables, SYNC_POLICY, INCLUSIONS and SHARE, covering creating them, adding columns
 * through ALTER statements, inserting rows, reading them back and deleting them. Every method that
 * touches the database opens a connection through BaseDAO and runs prepared statements through the
 * inherited statement field. It then closes the connection in finally, so all methods share that
 * field and connection. alterTable adds the nwThrottleSpeed and filterType columns that the
 * SYNC_POLICY and INCLUSIONS insert queries name. SQL errors are logged and turned into false,
 * null or partly filled results instead of being thrown.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.dao.SyncPolicyDAO;
import com.zallavia.epa.core.to.InclusionTO;
import com.zallavia.epa.core.to.ShareDetailsTo;
import com.zallavia.epa.core.to.SyncPolicyTo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncPolicyDAOImpl extends BaseDAO implements SyncPolicyDAO {

    public SyncPolicyDAOImpl(String dbLocation) {
        super(dbLocation);
    }

    private Logger logger = LoggerFactory.getLogger(SyncPolicyDAOImpl.class);

    /**
     * Creating the SHARE table reuses this message as well, so a logged failure with this text may
     * come from either table.
     */
    private static final String SQLEXCEPTON_WHILE_CREATING_SYNC_POLICYTABLE = "sql exception creating sync policy table";
    private static final String SQLEXCEPTON_WHILE_CLOSING_RESULTSET = "sql exception while closing result set";
    private static final String SQLEXCEPTON_WHILE_INSERTING_SYNC_POLICYDETAILS = "Sql excceptionn while inserting sync policy";
    /**
     * insertInclusions and insertShareDetails both log this message, so the text alone does not
     * tell which insert failed.
     */
    private static final String SQLEXCEPTION_WHILE_INSERTING_PARENTFOLDER = "SQLException while inserting sync filter";

    /**
     * Both ALTER helpers run on the single connection opened here. Each helper catches its own
     * SQLException, for example when the column already exists, so a failure in the first does not
     * stop the second.
     */
    @Override
    public boolean alterTable() {
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                alterInclusionsTable(conn);
                alterSyncPolicyTable(conn);
            } catch (Exception e) {
                logger.debug("Exception in Alter inclusion teble" + e);
            } finally {
                closeConnection();
            }
        }
        return false;
    }

    /**
     * This adds the nwThrottleSpeed column that insertSyncPolicyDetailsToTable writes and
     * getSyncPolicyDetails reads. A failure is logged at info level and swallowed.
     */
    private void alterSyncPolicyTable(Connection conn) {
        try {
            statement = conn.prepareStatement("ALTER table SYNC_POLICY ADD COLUMN nwThrottleSpeed INTEGER;");
            statement.execute();
            statement.close();
        } catch (SQLException e) {
            logger.trace(e + "");
            logger.info("ALTER table SYNC_POLICY ADD COLUMN nwThrottleSpeed INTEGER;" + e.getMessage());
        }
    }

    /**
     * Only SYNC_POLICY rows are deleted here; INCLUSIONS and SHARE are left as they are, unlike in
     * deleteSyncPolicyAndChildDetails. Emptying a table that is already empty still returns true.
     */
    @Override
    public boolean clearTable() {
        statement = null;
        String syncPolicyStatement = "delete from SYNC_POLICY;";
        boolean success = false;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(syncPolicyStatement);
                statement.executeUpdate();
                // Success is set before the statement is closed, so if only the close fails, the
                // exception is logged and the method still returns true.
                success = true;
                statement.close();
            } catch (SQLException e) {
                logger.trace(e + "");
                logger.error("sql exception while trying to deleting group policy and child elements:"
                        + e.getMessage());
            } finally {
                closeConnection();
            }
        }
        return success;
    }

    /**
     * The table definition comes from BluSyncSQLConstants. True means only that execute returned
     * without an SQLException.
     */
    @Override
    public boolean createInclusionsTable() {
        String query = BluSyncSQLConstants.CREATE_INCLUSIONS_TABLE_QUERY;
        boolean success = false;
        statement = null;
        if (getConnection()) {
            try {
                statement = conn.prepareStatement(query);
                statement.execute();
                success = true;
            } catch (SQLException exception) {
                logger.error("sql exception while creating sync inclusions table", exception);
            } finally {
                closeConnection();
            }
        }
        return success;
    }

    @Override
    public boolean createSyncPolicyTable() {
        String query = BluSyncSQLConstants.CREATE_SYNC_POLICY_TABLE_QUERY;
        boolean success = false;
        statement = null;
        if (getConnection()) {
            try {
                statement = conn.prepareStatement(query);
                statement.execute();
                success = true;
            } catch (SQLException exception) {
                logger.error(SQLEXCEPTON_WHILE_CREATING_SYNC_POLICYTABLE,
                        exception);
            } finally {
                closeConnection();
            }
        }
        return success;
    }

    /**
     * The deletes run in order SYNC_POLICY, INCLUSIONS, SHARE. If one throws, the remaining
     * deletes are skipped, and because the method returns void, the caller cannot tell that this
     * happened.
     */
    @Override
    public void deleteSyncPolicyAndChildDetails() {
        statement = null;
        String policyDeleteStatement = "delete from SYNC_POLICY;";
        String inclusionsDeleteStatement = "delete from INCLUSIONS;";
        String shareDeleteStatement = "delete from SHARE;";
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(policyDeleteStatement);
                statement.executeUpdate();
                statement.close();
                statement = conn.prepareStatement(inclusionsDeleteStatement);
                statement.executeUpdate();
                statement.close();
                statement = conn.prepareStatement(shareDeleteStatement);
                statement.executeUpdate();
                statement.close();
            } catch (SQLException e) {
                logger.trace(e + "");
                logger.error("sql exception while trying to deleting group policy and child elements:"
                        + e.getMessage());
            } finally {
                closeConnection();
            }
        }
    }

    /**
     * This returns null when no connection is available and an empty list when the table has no
     * rows. The list is created before the loop, so an SQL error partway through still returns the
     * rows already read.
     */
    @Override
    public List<SyncPolicyTo> getSyncPolicyDetails() {
        String query = " select * from SYNC_POLICY";
        ResultSet selectSyncPolicyTableResult = null;
        List<SyncPolicyTo> syncPolicyTos = null;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                statement = conn.prepareStatement(query);
                selectSyncPolicyTableResult = statement.executeQuery();
                syncPolicyTos = new ArrayList<>();

                while (selectSyncPolicyTableResult != null
                        && selectSyncPolicyTableResult.next()) {
                    SyncPolicyTo syncPolicyTo = new SyncPolicyTo();
                    syncPolicyTo.setPolicyGroupName(selectSyncPolicyTableResult.getString("policyGroupName"));
                    syncPolicyTo.setMaxVersions(selectSyncPolicyTableResult.getInt("maxVersions"));
                    syncPolicyTo.setMaxFileSize(selectSyncPolicyTableResult.getInt("maxFileSize"));
                    syncPolicyTo.setPftEnabled(selectSyncPolicyTableResult.getString("PFTenabled"));
                    syncPolicyTo.setPftSize(selectSyncPolicyTableResult.getInt("PFTsize"));
                    syncPolicyTo.setCpuUtilization(selectSyncPolicyTableResult.getInt("cpuutil"));
                    syncPolicyTo.setPolicyRefreshInterval(selectSyncPolicyTableResult.getInt("refreshinterval"));
                    syncPolicyTo.setLastModifiedTime(selectSyncPolicyTableResult.getString("lastModifiedTime"));
                    syncPolicyTo.setChunkSize(selectSyncPolicyTableResult.getInt("chunkSize"));
                    // compressionEnabled is stored as text. Boolean.valueOf yields true only for
                    // "true" in any letter case, so SQL NULL or any other text reads as false.
                    syncPolicyTo.setCompressionEnabled(Boolean.valueOf(selectSyncPolicyTableResult.getString("compressionEnabled")));
                    syncPolicyTo.setMemoryUtilization(selectSyncPolicyTableResult.getInt("memoryutil"));
                    syncPolicyTo.setAutomaticSync(selectSyncPolicyTableResult.getString("automaticsync"));
                    syncPolicyTo.setSyncInterval(selectSyncPolicyTableResult.getInt("syncinterval"));
                    // JDBC getFloat returns 0 for SQL NULL, so rows written before the
                    // nwThrottleSpeed column existed read a speed of 0.
                    syncPolicyTo.setNetworkThrottleSpeed(selectSyncPolicyTableResult.getFloat("nwThrottleSpeed"));
                    syncPolicyTos.add(syncPolicyTo);
                }
                statement.close();
            } catch (SQLException e) {
                logger.error("sqlexception while reading from ploicy table", e);
            } finally {
                if (selectSyncPolicyTableResult != null) {
                    try {
                        selectSyncPolicyTableResult.close();
                    } catch (SQLException e) {
                        logger.error(SQLEXCEPTON_WHILE_CLOSING_RESULTSET + e);
                    }
                }
                closeConnection();
            }
        }
        return syncPolicyTos;
    }

    @Override
    public boolean insertSyncPolicyDetailsToTable(SyncPolicyTo syncPolicyTo) {
        // There are fourteen placeholders in the listed column order, and the setters below bind
        // indexes 1 to 14 in that same order.
        String query = "insert into SYNC_POLICY(policyGroupName,maxVersions,maxFileSize,PFTenabled,PFTsize,cpuutil,refreshinterval,lastModifiedTime,chunkSize,compressionEnabled,memoryutil,automaticsync,syncinterval,nwThrottleSpeed) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

        boolean success = false;
        statement = null;
        if (getConnection()) {

            try {
                statement = conn.prepareStatement(query);
                statement.setString(1, syncPolicyTo.getPolicyGroupName());
                statement.setInt(2, syncPolicyTo.getMaxVersions());
                statement.setLong(3, syncPolicyTo.getMaxFileSize());
                statement.setString(4, syncPolicyTo.getPftEnabled());
                statement.setLong(5, syncPolicyTo.getPftSize());
                statement.setInt(6, syncPolicyTo.getCpuUtilization());
                statement.setInt(7, syncPolicyTo.getPolicyRefreshInterval());
                statement.setString(8, syncPolicyTo.getLastModifiedTime());
                statement.setInt(9, syncPolicyTo.getChunkSize());
                // The boolean is written as the text "true" or "false", which is the form
                // getSyncPolicyDetails parses back with Boolean.valueOf.
                statement.setString(10,
                        String.valueOf(syncPolicyTo.isCompressionEnabled()));
                statement.setInt(11, syncPolicyTo.getMemoryUtilization());
                statement.setString(12, syncPolicyTo.getAutomaticSync());
                statement.setInt(13, syncPolicyTo.getSyncInterval());
                // The float speed is stored as its String.valueOf text; for example, 2.5 is
                // written as "2.5".
                statement.setString(14, String.valueOf(syncPolicyTo.getNetworkThrottleSpeed()));

                statement.execute();
                success = true;
            } catch (SQLException exception) {
                logger.error(SQLEXCEPTON_WHILE_INSERTING_SYNC_POLICYDETAILS,
                        exception.getMessage());
                logger.trace(exception + "");
            } finally {
                closeConnection();
            }

        }
        return success;
    }

    /**
     * Parameters are bound by index, so setting index 4 before index 3 still puts filterType in
     * the fourth column and the policy name in the third.
     */
    public boolean insertInclusions(InclusionTO inclusionTO) {
        String query = "insert into INCLUSIONS(filterName,extensionName,policyGroupName,filterType) values(?,?,?,?);";
        boolean success = false;
        statement = null;
        if (getConnection()) {
            try {
                statement = conn.prepareStatement(query);
                statement.setString(1, inclusionTO.getFilterName());
                statement.setString(2, inclusionTO.getExtensionName());
                statement.setString(4, inclusionTO.getFilterType());
                statement.setString(3, inclusionTO.getPolicyName());
                statement.execute();
                success = true;
            } catch (SQLException exception) {
                logger.error(SQLEXCEPTION_WHILE_INSERTING_PARENTFOLDER,
                        exception);
            } finally {
                closeConnection();
            }
        }
        return success;
    }

    /**
     * This follows the same create pattern as the other tables, with the SQL taken from
     * BluSyncSQLConstants.
     */
    public boolean createShareTable() {
        String query = BluSyncSQLConstants.CREATE_SHARE_TABLE_QUERY;
        boolean success = false;
        statement = null;
        if (getConnection()) {
            try {
                statement = conn.prepareStatement(query);
                statement.execute();
                success = true;
            } catch (SQLException exception) {
                logger.error(SQLEXCEPTON_WHILE_CREATING_SYNC_POLICYTABLE,
                        exception);
            } finally {
                closeConnection();
            }
        }
        return success;
    }

    /**
     * All five SHARE values are bound as strings, including the expiry period and the yes/no style
     * flags.
     */
    public boolean insertShareDetails(ShareDetailsTo shareDetailsTo) {
        String query = "insert into SHARE(policyGroupName,complexpassword,expiryperiod,highsecure,shareenabled) values(?,?,?,?,?);";
        boolean success = false;
        statement = null;
        if (getConnection()) {
            try {
                statement = conn.prepareStatement(query);
                statement.setString(1, shareDetailsTo.getPolicyName());
                statement.setString(2, shareDetailsTo.getIsComplexPassword());
                statement.setString(3, shareDetailsTo.getExpiryPeriod());
                statement.setString(4, shareDetailsTo.getIsHighSecure());
                statement.setString(5, shareDetailsTo.getShareEnabled());
                statement.execute();
                success = true;
            } catch (SQLException exception) {
                logger.error(SQLEXCEPTION_WHILE_INSERTING_PARENTFOLDER,
                        exception);
            } finally {
                closeConnection();
            }
        }
        return success;
    }

    /**
     * An empty SHARE table still yields a non-null object with no fields set. With several rows,
     * each row overwrites the same object, so the values of the last row read are returned.
     */
    public ShareDetailsTo getShareDetails() {
        String query = "select * from SHARE";
        ShareDetailsTo shareDetailsTO = null;
        statement = null;
        ResultSet resultSet = null;
        if (getConnection()) {
            try {
                statement = conn.prepareStatement(query);
                resultSet = statement.executeQuery();
                if (resultSet != null) {
                    shareDetailsTO = new ShareDetailsTo();
                    while (resultSet.next()) {
                        shareDetailsTO.setPolicyName(resultSet.getString("policyGroupName"));
                        shareDetailsTO.setExpiryPeriod(resultSet.getString("expiryperiod"));
                        shareDetailsTO.setIsComplexPassword(resultSet.getString("complexpassword"));
                        shareDetailsTO.setIsHighSecure(resultSet.getString("highsecure"));
                        shareDetailsTO.setShareEnabled(resultSet.getString("shareenabled"));
                    }

                    // Returning from inside try still runs the finally block, so the result set
                    // and connection are closed before the caller receives the object.
                    return shareDetailsTO;
                }
            } catch (SQLException exception) {
                logger.error("SQLException while selecting from share table ", exception);
            } finally {
                if (resultSet != null) {
                    try {
                        resultSet.close();
                    } catch (SQLException e) {
                        logger.error("SQLException while closing result set of share table:" + e);
                    }
                }
                closeConnection();
            }
        }
        return shareDetailsTO;
    }

    /**
     * The map keys are fixed, so each row replaces the values of the previous one. For example,
     * rows (pdf, include) and (doc, exclude) leave {extensionName=doc, filterType=exclude}. An
     * empty table gives an empty map, and a missing connection gives null.
     */
    public Map<String, String> getInclusionExtensions() {
        String query = "select * from INCLUSIONS";
        Map<String, String> exclusionMap = null;
        statement = null;
        ResultSet resultSet = null;
        if (getConnection()) {
            try {
                statement = conn.prepareStatement(query);
                resultSet = statement.executeQuery();
                if (resultSet != null) {
                    exclusionMap = new HashMap<>();
                    while (resultSet.next()) {
                        // String.valueOf turns an SQL NULL extension into the text "null", whereas
                        // a NULL filterType is stored in the map as a real null.
                        exclusionMap.put("extensionName", String.valueOf(resultSet.getString("extensionName")));
                        exclusionMap.put("filterType", resultSet.getString("filterType"));
                    }
                    return exclusionMap;
                }
            } catch (SQLException exception) {
                logger.error("SQLException while selecting from Inclusions ", exception);
            } finally {
                if (resultSet != null) {
                    try {
                        resultSet.close();
                    } catch (SQLException e) {
                        logger.error("SQLException while closing result set for geting Previous Image Table Name" + e);
                    }
                }
                closeConnection();
            }
        }
        return exclusionMap;
    }

    /**
     * SQLException is caught here, so the declared throws clause only passes other exceptions up
     * to alterTable's catch of Exception. A failure, such as the column already existing, is
     * logged at info level.
     */
    private void alterInclusionsTable(Connection conn) throws Exception {
        try {
            statement = conn.prepareStatement("ALTER table INCLUSIONS ADD COLUMN filterType TEXT;");
            statement.execute();
            statement.close();
        } catch (SQLException e) {
            logger.trace(e + "");
            logger.info("ALTER table TABLE_NAME_INCLUSIONS ADD COLUMN sync filter type :" + e.getMessage());
        }
    }
}
