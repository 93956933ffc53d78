/*
 * Keeps the local tables behind backup policies. It creates them, adds columns introduced later,
 * writes policy, folder, vault-name and container rows, reads them back into transfer objects, and
 * clears them. The public methods share one pattern: getConnection from BaseDAO fills the
 * inherited conn field, a query is prepared into the inherited statement field and run, and
 * closeConnection runs in finally, so overlapping calls on one instance would share and close each
 * other's connection and statement. SQLExceptions are logged and turned into false, null or empty
 * results instead of being thrown. When the hash-check property is true, the policy,
 * excluded-folder and vault inserts also store a SHA-1 of the device UUID plus the written values
 * in TableIDs, through setTableId.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.dao.BackupPolicyDAO;
import com.zallavia.epa.core.helper.ZallaviaStringUtils;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BluVaultTO;
import com.zallavia.epa.core.to.ContainerDetailsTo;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.core.to.ScheduleTO;
import com.zallavia.epa.helper.utils.MD5Generator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements BackupPolicyDAO on top of BaseDAO's connection handling. Its only instance field is
 * the logger, so all per-call database state lives in the inherited conn and statement fields.
 */
public class BackupPolicyDAOImpl extends BaseDAO implements BackupPolicyDAO{

	private Logger logger = LoggerFactory.getLogger(BackupPolicyDAOImpl.class);
	/**
	 * Log text for failed inserts, shared by the policy, default-folder and excluded-folder
	 * inserts.
	 */
	private static final String SQLEXCEPTON_WHILE_INSERTING_BACKUP_POLICYDETAILS = "SQLEXCEPTON_WHILE_INSERTING_BACKUP_POLICYDETAILS";
	/**
	 * Log text reused by both schedule reads and by getFullBackupSchedules, getVssEnabled and
	 * getCurrentContainerDetails, so a log line with it does not prove that SCHEDULES was the
	 * table involved.
	 */
	private static final String SQLEXCEPTON_WHILE_READING_FROM_SCHEDULES_TABLE = "sql exception while reading from schedules table";
	/**
	 * Prefix completed with a column name and type, e.g. prefix + "chunkSize" + " INTEGER;" gives
	 * "ALTER table BACKUP_POLICY ADD COLUMN chunkSize INTEGER;". The trailing space is needed
	 * before the column name.
	 */
	private static final String ALTER_TABLE_BACKUP_POLICY_ADDCOLUMN="ALTER table BACKUP_POLICY ADD COLUMN ";
	private static final String SQLEXCEPTON_WHILE_CLOSING_RESULTSET="sql exception while closing result set";
	/**
	 * Also used by creatContainerTable's error log.
	 */
	private static final String SQLEXCEPTON_WHILE_CREATING_BACKUP_POLICYTABLE = "sql exception creating backup policy table";
	/**
	 * Closes a one-column list and adds one placeholder, e.g. "insert into EBMS(ebmsname" + VALUES
	 * gives "insert into EBMS(ebmsname) values(?);".
	 */
	private static final String VALUES = ") values(?);";
	/**
	 * Two-placeholder form of VALUES, used only by setTableId for the TableName and tableId pair.
	 */
	private static final String VALUES_TWO_INPUTS = ") values(?,?);";
	/**
	 * Padded with spaces on both sides so it can sit between a SET clause and a column name, as in
	 * updateFullBackupTimestamp: "UPDATE CONTAINERS SET timestamp =? WHERE containerName=?;".
	 */
	private static final String WHERE = " WHERE ";
	
	/**
	 * Hands the database URL to BaseDAO, whose connection helpers every method here relies on.
	 */
	public BackupPolicyDAOImpl(final String DATABASEURL) {
		super(DATABASEURL);

	}


	/**
	 * Runs the CREATE statement held in BluSyncSQLConstants. Returns true only if it executed
	 * without an SQLException, and false as well when no connection was obtained.
	 */
	@Override
	public boolean createBackupPolicyTable() {
		String query = BluSyncSQLConstants.CREATE_BACKUP_POLICY_FOLDER_TABLE_QUERY;
		boolean success = false;
		statement = null;
		// getConnection reports whether the shared conn was opened. On false nothing runs, this
		// method logs nothing, and the default false is returned.
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTON_WHILE_CREATING_BACKUP_POLICYTABLE, exception);
			} finally {
				// In finally so the connection is released on both the success and the
				// SQLException path.
				closeConnection();
			}
		}
		return success;

	}


	/**
	 * Same create pattern for the backup-policy license table. Failure is logged and reported as
	 * false.
	 */
	@Override
	public boolean createDeviceBackupLicenseTable() {
		String query = BluSyncSQLConstants.CREATE_BACKUP_POLICY_LICENSE_ELEMENT_TABLE_QUERY;
		boolean success = false;
		statement = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("sqlexception creating backup policy license table", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}


	/**
	 * Same create pattern for the network throttling table, which deleteGroupPolicyAndChildDetails
	 * later empties as NETWORKTHROTTLING.
	 */
	@Override
	public boolean createNetworkThrottlingTable() {
		String query = BluSyncSQLConstants.CREATE_NETWORK_THROTTLING_TABLE_QUERY;
		boolean success = false;
		statement = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("sql exception creating backup network throttling table", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}


	/**
	 * Creates SCHEDULES. Columns added later (containerName, backupType, dayArray, tableId) come
	 * from alterSchedulesTable, not from this statement's constant.
	 */
	@Override
	public boolean createSchedulesTable() {
		String query =BluSyncSQLConstants.CREATE_SCHEDULES_TABLE_QUERY;
		boolean success = false;
		statement = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("sql exception while creating backup schedules table", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}


	/**
	 * Creates INCLUSIONS. alterInclusionsTable later adds policyGroupName, filterType and tableId
	 * to it.
	 */
	@Override
	public boolean createInclusionsTable() {
		String query =BluSyncSQLConstants.CREATE_INCLUSIONS_TABLE_QUERY;
		boolean success = false;
		statement = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("sql exception while creating backup inclusions table", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}


	/**
	 * Creates the privacy gateway table that getGatewayList reads as GATEWAYLIST.
	 */
	@Override
	public boolean createPrivacyGatewayTable() {
		String query =BluSyncSQLConstants.CREATE_PRIVACY_GATEWAY_TABLE_QUERY;
		boolean success = false;
		statement = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("sql exception while creating backup privacy gateway table", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}


	@Override
	public boolean clearTable() {
		
		
		logger.debug("deleted table");
		return true;
	}

	/**
	 * Writes one BACKUP_POLICY row from the transfer object. It returns true once the insert has
	 * run, whatever the hash step does. With the hash check on, it then records a hash of the
	 * policy values in TableIDs.
	 */
	@Override
	public boolean insertBackupPolicyDetailsToTable(
			BackupPolicyTO backupPolicy) {
		String query = "insert into BACKUP_POLICY(policyGroupName,destination,maxVersions,osType,maxFileSize,PFTenabled,PFTsize,cpuutil,refreshinterval,lastModifiedTime,statisticsrefreshinterval,isStatisticsCollectorEnabled,crawlLimit,legalholdenabled,backupsystemfiles,chunkSize,vssenabled,compressionEnabled,memoryutil,nwThrottleSpeed,pgSelectionAlgorithm"
				+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		boolean success = false;
		statement = null;
		StringBuilder stringBuilder=new StringBuilder();
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {

				statement = conn
						.prepareStatement("insert into BACKUP_POLICY(policyGroupName,destination,maxVersions,osType,maxFileSize,PFTenabled,PFTsize,cpuutil,refreshinterval,lastModifiedTime,statisticsrefreshinterval,isStatisticsCollectorEnabled,crawlLimit,legalholdenabled,backupsystemfiles,chunkSize,vssenabled,compressionEnabled,memoryutil,nwThrottleSpeed,pgSelectionAlgorithm"
								+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
				// The 21 bindings follow the column list one to one: index n fills the n-th named
				// column, so a column added to the list needs its setter inserted at the same
				// position.
				statement.setString(1, backupPolicy.getPolicyGroupName());
				// The destination column is always written as the fixed text azure, whatever the
				// policy holds, and getBackupPolicyDetails does not read it back.
				statement.setString(2, "azure");
				statement.setInt(3, backupPolicy.getMaxVersions());
				statement.setString(4, backupPolicy.getOsType());
				statement.setLong(5, backupPolicy.getMaxFileSize());
				statement.setString(6, backupPolicy.getPftEnabled());
				statement.setLong(7, backupPolicy.getPftSize());
				statement.setInt(8, backupPolicy.getCpuUtilization());
				statement.setInt(9, backupPolicy.getPolicyRefreshInterval());
				statement.setString(10, backupPolicy.getLastModifiedTime());
				statement.setInt(11,
						backupPolicy.getStatisticsRefreshInterval());
				statement.setString(12,
						backupPolicy.getIsStatisticsCollectorEnabled());
				statement.setString(13, backupPolicy.getCrawlLimit());
				statement.setString(14, backupPolicy
						.getLegalHoldEnabled());
				statement.setString(15, backupPolicy
						.getBackupSystemFilesEnabled());
				statement.setInt(16,backupPolicy.getChunkSize());
				statement.setString(17, backupPolicy.getVssEnabled());
				// Stored as the text "true" or "false". getBackupPolicyDetails turns it back with
				// Boolean.valueOf, so only a case-insensitive "true" comes back as true.
				statement.setString(18,String.valueOf(backupPolicy.isCompressionEnabled()));
				statement.setInt(19, backupPolicy.getMemoryUtilization());
				// The throttle speed is stored as its decimal text, e.g. 2.5f becomes "2.5", and
				// is read back with getFloat.
				statement.setString(20, String.valueOf(backupPolicy.getNetworkThrottleSpeed()));
				statement.setString(21, String.valueOf(backupPolicy.getBlukryptSelectionAlgorithm()));
				statement.execute();
				// The insert's connection is closed here because setTableId opens its own through
				// getConnection and reuses the same conn and statement fields.
				closeConnection();
				// The flag counts as on only when the property is non-empty and equals "true"
				// ignoring case. "TRUE" enables the hash, while null or "" falls back to "false"
				// and skips it.
				if ("true".equalsIgnoreCase(StringUtils.isNotEmpty(PropertyHelper.HASH_CHECK_INCLUDED) ? PropertyHelper.HASH_CHECK_INCLUDED : "false")) {
				// Serialises the policy's values into the builder, which setTableId prefixes with
				// the device UUID before hashing.
				ZallaviaStringUtils.createCommaSeparatedStringForPolicyTO(stringBuilder,backupPolicy);
				setTableId(stringBuilder, "BACKUP_POLICY");
				}  
				// Reflects only the policy insert. setTableId catches and logs its own failures,
				// and its return value is not checked.
				success = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTON_WHILE_INSERTING_BACKUP_POLICYDETAILS,
						exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}
	
	/**
	 * Stores one hash per table in TableIDs. Input is device UUID, a comma and the serialised
	 * content. Returns true only if the insert ran. The hash is computed before the try, so an
	 * exception there reaches the caller.
	 */
	private boolean setTableId(StringBuilder stringBuilder, String tableName) throws SQLException {
		
		// Example: UUID u1 and content a,b give the hashed string "u1,a,b", so the same rows on
		// another device give a different hash.
		String stringToEncrypt=SettingHelper.getDeviceUUId()+","+stringBuilder.toString();
		String shaValue=MD5Generator.getSHA1hash(stringToEncrypt);
		logger.debug("String of hash to create:" + stringToEncrypt+ "\nsha value:" + shaValue);
		boolean success = false;
		try{
		
			String query = "insert or replace into TableIDs(TableName,tableId"+ VALUES_TWO_INPUTS;
			statement=null;
			boolean gotConnection = getConnection();
			if (gotConnection) {
				try {
					// insert or replace overwrites a row that conflicts on a unique key instead of
					// failing, so a repeat call for the same table does not raise a constraint
					// error.
					statement = conn.prepareStatement("insert or replace into TableIDs(TableName,tableId"+ VALUES_TWO_INPUTS);
					statement.setString(1, tableName);
					statement.setString(2, shaValue);
					statement.execute();
					statement.close();
					success = true;
				} catch (SQLException e) {
					logger.error("SQLException while Detaching Image Table",
							e);
				} finally {
					// Closes the connection this method opened. The caller's connection was
					// already closed before the call.
					closeConnection();
				}
				
			
		}}
		
		catch(Exception e){
				// Catches failures other than SQLException, such as a runtime error from
				// getConnection or from the insert block, and logs them so the caller still gets
				// false.
				logger.error("Error in getting the  connection ",e);
			}
		return success;
	}


	@Override
	public boolean insertDeviceBackupLicenseToTable(BackupPolicyTO completeBackupPolicyElement) {
		return false;
	}
	
	/**
	 * Reads every SCHEDULES row into ScheduleTOs. Returns null when no connection was obtained or
	 * the query failed before running, an empty list when the table has no rows, and the rows read
	 * so far if reading stops with an SQLException.
	 */
	@Override
	public List<ScheduleTO> getSchedules() {
		String query = " select * from SCHEDULES";
		ResultSet selectImageTableResult = null;
		List<ScheduleTO> scheduleTOList = null;
		ScheduleTO schedule;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				selectImageTableResult = statement.executeQuery();
				// Created only after executeQuery succeeds, which is what separates the null
				// result from the empty one.
				scheduleTOList = new ArrayList<ScheduleTO>();
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {

					schedule = new ScheduleTO();
					schedule.setScheduleName(selectImageTableResult
							.getString("scheduleName"));
					schedule.setStartTime(selectImageTableResult.getString("startTime"));
					schedule.setDayArray(selectImageTableResult.getString("dayArray"));
					schedule.setBackupType(selectImageTableResult.getString("backupType"));
					schedule.setContainerName(selectImageTableResult.getString("containerName"));
					scheduleTOList.add(schedule);

				}
				// The statement is closed on the normal path only. On an exception, only the
				// result set and the connection are closed in finally.
				statement.close();
			} catch (SQLException e) {
				logger.error(SQLEXCEPTON_WHILE_READING_FROM_SCHEDULES_TABLE, e);
			} finally {
				// The result set is closed before closeConnection, and a failure while closing it
				// is only logged so the connection is still released.
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(SQLEXCEPTON_WHILE_CLOSING_RESULTSET+e);
					}
				}
				closeConnection();
			}
		}
		return scheduleTOList;

	}


	/**
	 * Maps each BACKUP_POLICY row to a BackupPolicyTO, column by column. The destination and
	 * tableId columns are not read. Null, empty and partial results follow the same rules as
	 * getSchedules.
	 */
	@Override
	public List<BackupPolicyTO> getBackupPolicyDetails() {

		String query = " select * from BACKUP_POLICY";
		ResultSet selectImageTableResult = null;
		List<BackupPolicyTO> backupPolicyTOList = null;
		BackupPolicyTO policy;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				selectImageTableResult = statement.executeQuery();
				backupPolicyTOList = new ArrayList<BackupPolicyTO>();

			
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					policy = new BackupPolicyTO();
					policy.setPolicyGroupName(selectImageTableResult
							.getString("policyGroupName"));
					policy.setLastModifiedTime(selectImageTableResult
							.getString("lastModifiedTime"));
					policy.setMaxFileSize(selectImageTableResult
							.getInt("maxFileSize"));
					policy.setPftEnabled(selectImageTableResult
							.getString("PFTenabled"));
					policy.setPftSize(selectImageTableResult
							.getInt("PFTsize"));
					policy.setCpuUtilization(selectImageTableResult
							.getInt("cpuutil"));
					policy.setPolicyRefreshInterval(selectImageTableResult
							.getInt("refreshinterval"));
					policy.setStatisticsRefreshInterval(selectImageTableResult
							.getInt("statisticsrefreshinterval"));
					policy.setMaxVersions(selectImageTableResult
							.getInt("maxVersions"));
					policy.setIsStatisticsCollectorEnabled(selectImageTableResult
							.getString("isStatisticsCollectorEnabled"));
					policy.setCrawlLimit(selectImageTableResult
							.getString("crawlLimit"));
					policy.setLegalHoldEnabled(selectImageTableResult
							.getString("legalholdenabled"));
					policy.setVssEnabled(selectImageTableResult
							.getString("vssenabled"));
					policy.setBackupSystemFilesEnabled(selectImageTableResult
							.getString("backupsystemfiles"));
					policy.setChunkSize(selectImageTableResult
							.getInt("chunkSize"));
					// Boolean.valueOf gives false for null, so rows written before the
					// compressionEnabled column existed come back with compression off.
					policy.setCompressionEnabled(Boolean.valueOf(selectImageTableResult
							.getString("compressionEnabled")));
					policy.setMemoryUtilization(selectImageTableResult
							.getInt("memoryutil"));
					// getFloat returns 0 for a SQL NULL, so rows without a stored throttle speed
					// come back as 0.
					policy.setNetworkThrottleSpeed(selectImageTableResult
							.getFloat("nwThrottleSpeed"));
					policy.setBlukryptSelectionAlgorithm(selectImageTableResult
							.getString("pgSelectionAlgorithm"));
					policy.setOsType(selectImageTableResult
							.getString("osType"));
					backupPolicyTOList.add(policy);
				}
				statement.close();
			} catch (SQLException e) {
				logger.error(
						"sqlexception while reading from ploicy table", e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(SQLEXCEPTON_WHILE_CLOSING_RESULTSET+e);
					}
				}
				closeConnection();
			}
		}

		return backupPolicyTOList;
	}

	/* Delete back details data */
	@Override
	public void deleteGroupPolicyAndChildDetails() {
		// Clears the policy tables in a fixed order: SCHEDULES, NETWORKTHROTTLING, BACKUP_POLICY,
		// BKFT, INCLUSIONS, GATEWAYLIST, policyExcludedFolders, EBMS, SCRIPTS. An SQLException
		// stops the sequence, so the tables after the failing one keep their rows.
		statement = null;
		String schedulesDeleteStatement = "delete from SCHEDULES;";
		String throttlingDeleteStatement = "delete from NETWORKTHROTTLING;";
		String backupPolicyStatement = "delete from BACKUP_POLICY;";
		// Only BKFT rows created by IA are removed. Folder rows with any other createdBy value
		// survive.
		String backupFolderStatement = "delete from BKFT WHERE createdBy='IA';";
		String inclusionsDeleteStatement = "delete from INCLUSIONS;";
		String gatewayDeleteStatement = "delete from GATEWAYLIST;";
		String excludedFoldersDeleteStatement = "delete from policyExcludedFolders;";
		String ebmsTableDeleteStatement = "delete from EBMS;";
		String scriptsTableDeleteStatement = "delete from SCRIPTS;";

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(schedulesDeleteStatement);
				statement.executeUpdate();
				statement.close();

				statement = conn.prepareStatement(throttlingDeleteStatement);
				statement.executeUpdate();
				statement.close();

				statement = conn.prepareStatement(backupPolicyStatement);
				statement.executeUpdate();
				statement.close();

				statement = conn.prepareStatement(backupFolderStatement);
				statement.executeUpdate();
				statement.close();

				statement = conn.prepareStatement(inclusionsDeleteStatement);
				statement.executeUpdate();
				statement.close();

				statement = conn.prepareStatement(gatewayDeleteStatement);
				statement.executeUpdate();
				statement.close();

				statement = conn
						.prepareStatement(excludedFoldersDeleteStatement);
				statement.executeUpdate();
				statement.close();

				statement = conn.prepareStatement(ebmsTableDeleteStatement);
				statement.executeUpdate();
				statement.close();

				statement = conn.prepareStatement(scriptsTableDeleteStatement);
				statement.executeUpdate();
				statement.close();

			} catch (SQLException e) {
				// The full exception goes to trace and only its message to the error log.
				logger.trace("" + e);
				logger.error(
						"sql exception while trying to deleting group policy and child elements:" +e.getMessage());
			} finally {
				closeConnection();
			}
		}
	}


	/**
	 * Returns gateways, each with name and type, for one policy group, or for all groups when
	 * policyName is null or empty. The null, empty and partial result rules match getSchedules.
	 */
	@Override
	public List<GatewayTO> getGatewayList(String policyName) {
		String query;
		if(!StringUtils.isEmpty(policyName)){
		    // The name is bound as a LIKE pattern, so % or _ in policyName act as wildcards. A
		    // name without them matches only equal group names.
		    query = " select * from GATEWAYLIST WHERE policyGroupName LIKE ?";
		}else{
			 query = " select * from GATEWAYLIST";
		}
		
		ResultSet selectImageTableResult = null;
		List<GatewayTO> gatewayTOs = null;
		GatewayTO gatewayTO = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				// The parameter is bound only when the filtered query with its placeholder was
				// chosen, and this repeats the same emptiness test used to pick that query.
				if(!StringUtils.isEmpty(policyName)){
					statement.setString(1, policyName);
				}
				selectImageTableResult = statement.executeQuery();
				gatewayTOs = new ArrayList<GatewayTO>();
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					gatewayTO = new GatewayTO();
					gatewayTO
							.setGatewayName(selectImageTableResult
									.getString("GatewayName"));
					gatewayTO
							.setType(selectImageTableResult
									.getString("Type"));
					gatewayTOs.add(gatewayTO);

				}
				statement.close();
			} catch (SQLException e) {
				logger.error("sql exception reading From privacy gateway Table",
						e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(SQLEXCEPTON_WHILE_CLOSING_RESULTSET+e);
					}
				}
				closeConnection();
			}
		}
		return gatewayTOs;
	}


	/**
	 * Creates BP_DEFAULTFOLDERS, the one-column table filled by insertBackupPolicyFoldersToTable
	 * and read by getDefaultFoldersList.
	 */
	@Override
	public boolean createBackupPolicyDefaultFoldersTable() {
		String query = BluSyncSQLConstants.CREATE_BACKUP_POLICY_DEFAULT_FOLDER_TABLE_QUERY;
		boolean success = false;
		statement = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("sqlexception while creating default backup folders", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}


	/**
	 * Inserts one default folder per call with no duplicate check, so calling twice with the same
	 * name stores two rows.
	 */
	@Override
	public boolean insertBackupPolicyFoldersToTable(String folderName) {
		String query = "insert into BP_DEFAULTFOLDERS(DefaultFolders"
				+ VALUES;
		boolean success = false;
		statement = null;
	
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {

				statement = conn
						.prepareStatement("insert into BP_DEFAULTFOLDERS(DefaultFolders"
								+ ") values(?);");
				statement.setString(1, folderName);
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTON_WHILE_INSERTING_BACKUP_POLICYDETAILS,
						exception);
			} finally {
				closeConnection();
			}
		}
		logger.debug("boolean after inserting backup policy folders table"+success);
		return success;
	}


	/**
	 * Returns the DefaultFolders value of every row in stored order. It gives null without a
	 * connection or on an early failure, and an empty list for an empty table.
	 */
	@Override
	public List<String> getDefaultFoldersList() {
		String query = " select * from BP_DEFAULTFOLDERS";
		ResultSet selectImageTableResult = null;
		List<String> folderNames = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				selectImageTableResult = statement.executeQuery();
				folderNames = new ArrayList<String>();
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					folderNames.add(selectImageTableResult.getString("DefaultFolders"));
				}
				statement.close();
			} catch (SQLException e) {
				logger.error(
						"sql exception reading All Entries From Default Folder Table",
						e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(SQLEXCEPTON_WHILE_CLOSING_RESULTSET+e);
					}
				}
				closeConnection();
			}
		}
		return folderNames;
	}

   /* Delete all entries of the default folder table */
	@Override
	public void deleteDefaultFoldersTable() {
		// Removes every row from BP_DEFAULTFOLDERS. Failures are logged and nothing is reported
		// back.
		statement = null;
		String defaultFoldersDeleteStatement = "delete from BP_DEFAULTFOLDERS;";
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(defaultFoldersDeleteStatement);
				statement.executeUpdate();
				statement.close();

			} catch (SQLException e) {
				logger.error(
						"sql exeception trying to deleting group policy and child element ",
						e);
			} finally {
				closeConnection();
			}
		}
	}
	
	
	/**
	 * Brings older databases up to the current columns. It connects through
	 * getConnectionForCreatingDatabase rather than getConnection. Returns true when all five alter
	 * helpers return, even if single ALTERs inside them failed and were logged.
	 */
	@Override
	public boolean alterTable() {
		statement = null;
		boolean success = false;
		boolean gotConnection = getConnectionForCreatingDatabase();
		if (gotConnection) {
			try {
				// Order: gateway list (plus EBMS), backup policy, inclusions, schedules, excluded
				// folders. An exception other than SQLException escaping one helper skips the
				// helpers after it.
				alterGatewaylistTable(conn);
				alterBackupPolicyTable(conn);
				alterInclusionsTable(conn);
				alterSchedulesTable(conn);
				alterExclusionsTable(conn);
				success = true;
			} catch (Exception e) {
				// Reached only by non-SQL exceptions, since each ALTER catches its own
				// SQLException. It ends the upgrade early and returns false.
				logger.trace(""+e);
				logger.error("sqlExeception in CREATE_ACTIVITY_TABLE"+e.getMessage());
			} finally{
				closeConnection();
			}
		}
		return success;
	}
	
	/**
	 * Each ALTER runs in its own try, so a column that already exists only produces an info log
	 * and the next ALTER still runs. Running the upgrade again is therefore harmless to the data.
	 */
	private void alterGatewaylistTable(Connection conn) throws Exception {
		try {

			statement = conn
					.prepareStatement("ALTER table GATEWAYLIST ADD COLUMN Type"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info("ALTER table GATEWAYLIST ADD COLUMN"
					+ e.getMessage());
		}

		try {

			statement = conn
					.prepareStatement("ALTER table GATEWAYLIST ADD COLUMN policyGroupName"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info("ALTER table GATEWAYLIST ADD COLUMN"
					+ e.getMessage());
		}

		try {

			statement = conn
					.prepareStatement("ALTER table GATEWAYLIST ADD COLUMN tableId"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info("ALTER table TABLE_NAME_GATEWAY_LIST ADD COLUMN COLUMN_SHA1"
					+ e.getMessage());
		}
		

		// EBMS gets its tableId column here, inside the gateway-list step, rather than in a step
		// of its own.
		try {

			statement = conn
					.prepareStatement("ALTER table EBMS ADD COLUMN tableId"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info("ALTER table TABLE_NAME_GATEWAY_LIST ADD COLUMN COLUMN_SHA1"
					+ e.getMessage());
		}
		
	}

	
	/**
	 * Adds, one by one, the BACKUP_POLICY columns that insertBackupPolicyDetailsToTable binds
	 * after the original ones. Each ALTER failing on its own leaves the rest unaffected.
	 */
	private void alterBackupPolicyTable(Connection conn) throws Exception {
		try {

			statement = conn
					.prepareStatement(ALTER_TABLE_BACKUP_POLICY_ADDCOLUMN
							+ "legalholdenabled"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info("ALTER table BACKUP_POLICY ADD COLUMN"
					+ e.getMessage());
		}

		try {

			statement = conn
					.prepareStatement(ALTER_TABLE_BACKUP_POLICY_ADDCOLUMN
							+ "vssenabled"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info("ALTER table BACKUP_POLICY ADD COLUMN COLUMN_BACKUP_VSS_ENABLED"
					+ e.getMessage());
		}
		
		try {

			statement = conn
					.prepareStatement(ALTER_TABLE_BACKUP_POLICY_ADDCOLUMN
							+ "backupsystemfiles"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info("ALTER table BACKUP_POLICY ADD COLUMN COLUMN_BACKUP_SYSTEMFILES_ENABLED"
					+ e.getMessage());
		}
		
		
		// chunkSize is the only column this method adds as INTEGER. The others, including
		// memoryutil and nwThrottleSpeed, are declared TEXT.
		try {

			statement = conn
					.prepareStatement(ALTER_TABLE_BACKUP_POLICY_ADDCOLUMN
							+ "chunkSize"
							+ " INTEGER;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info("ALTER table BACKUP_POLICY ADD COLUMN COLUMN_FILE_CHUNK_SIZE"
					+ e.getMessage());
		}
		try{
		statement = conn
				.prepareStatement(ALTER_TABLE_BACKUP_POLICY_ADDCOLUMN
						+ "crawlLimit"
						+ " TEXT;");
		statement.execute();
		statement.close();
		}catch (SQLException e) {
			logger.trace(""+e);
			logger.info("ALTER table BACKUP_POLICY ADD COLUMN COLUMN_BACKUP_CRAWL_LIMIT"
					+ e.getMessage());
		}
		
		try{
			statement = conn
					.prepareStatement(ALTER_TABLE_BACKUP_POLICY_ADDCOLUMN
							+ "compressionEnabled"
							+ " TEXT;");
			statement.execute();
			statement.close();
			}catch (SQLException e) {
				logger.trace(""+e);
				logger.info("ALTER table BACKUP_POLICY ADD COLUMN COLUMN_BACKUP_CRAWL_LIMIT"
						+ e.getMessage());
			}
		
		try{
			statement = conn
					.prepareStatement(ALTER_TABLE_BACKUP_POLICY_ADDCOLUMN
							+ "memoryutil"
							+ " TEXT;");
			statement.execute();
			statement.close();
			}catch (SQLException e) {
				logger.trace(""+e);
				logger.info("ALTER table BACKUP_POLICY ADD COLUMN COLUMN_MEMORY_UTIL"
						+ e.getMessage());
			}
		
		try{
			statement = conn
					.prepareStatement(ALTER_TABLE_BACKUP_POLICY_ADDCOLUMN
							+ "nwThrottleSpeed"
							+ " TEXT;");
			statement.execute();
			statement.close();
			}catch (SQLException e) {
				logger.trace(""+e);
				logger.info("ALTER table BACKUP_POLICY ADD COLUMN COLUMN_NETWORK_THROTTLE_SPEED"
						+ e.getMessage());
			}
		
		try{
			statement = conn
					.prepareStatement(ALTER_TABLE_BACKUP_POLICY_ADDCOLUMN
							+ "pgSelectionAlgorithm"
							+ " TEXT;");
			statement.execute();
			statement.close();
			}catch (SQLException e) {
				logger.trace(""+e);
				logger.info("ALTER table BACKUP_POLICY ADD COLUMN COLUMN_PG_SELECTION_ALGORITHM"
						+ e.getMessage());
			}
		
		// tableId is added to BACKUP_POLICY, GATEWAYLIST, EBMS, INCLUSIONS, SCHEDULES and
		// policyExcludedFolders.
		try{
			statement = conn
					.prepareStatement(ALTER_TABLE_BACKUP_POLICY_ADDCOLUMN
							+ "tableId"
							+ " TEXT;");
			statement.execute();
			statement.close();
			}catch (SQLException e) {
				logger.trace(""+e);
				logger.info("ALTER table BACKUP_POLICY ADD COLUMN COLUMN_PG_SELECTION_ALGORITHM"
						+ e.getMessage());
			}

	}
	

	/**
	 * Adds policyGroupName, filterType and tableId to INCLUSIONS, each ALTER failing on its own.
	 */
	private void alterInclusionsTable(Connection conn) throws Exception {
		try {

			statement = conn
					.prepareStatement("ALTER table INCLUSIONS ADD COLUMN policyGroupName"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info(
					"ALTER table TABLE_NAME_INCLUSIONS ADD COLUMN COLUMN_BP_GROUP_NAME"
							+ e.getMessage());
		}
		try {

			statement = conn
					.prepareStatement("ALTER table INCLUSIONS ADD COLUMN filterType"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info(
					"ALTER table TABLE_NAME_INCLUSIONS ADD COLUMN COLUMN_BP_GROUP_NAME"
							+ e.getMessage());
		}
		
		try {

			statement = conn
					.prepareStatement("ALTER table INCLUSIONS ADD COLUMN tableId"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info(
					"ALTER table TABLE_NAME_INCLUSIONS ADD COLUMN COLUMN_BP_GROUP_NAME"
							+ e.getMessage());
		}

	}
	
	/**
	 * Adds the SCHEDULES columns that getSchedules reads (containerName, backupType, dayArray),
	 * plus tableId.
	 */
	private void alterSchedulesTable(Connection conn) throws Exception {
		try {

			statement = conn
					.prepareStatement("ALTER table SCHEDULES ADD COLUMN containerName"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info(
					"ALTER table TABLE_NAME_SCHEDULES ADD COLUMN COLUMN_CONTAINER_NAME"
							+ e.getMessage());
		}
		try {

			statement = conn
					.prepareStatement("ALTER table SCHEDULES ADD COLUMN backupType"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info(
					"ALTER table TABLE_NAME_SCHEDULES ADD COLUMN COLUMN_SCHEDULE_BACKUP_TYPE"
					+ e.getMessage());
		}
		
		try {

			statement = conn
					.prepareStatement("ALTER table SCHEDULES ADD COLUMN dayArray"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info(
					"ALTER table TABLE_NAME_SCHEDULES ADD COLUMN COLUMN_SCHEDULE_DAY_ARRAY"
					+ e.getMessage());
		}
		try {

			statement = conn
					.prepareStatement("ALTER table SCHEDULES ADD COLUMN tableId"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info(
					"ALTER table TABLE_NAME_SCHEDULES ADD COLUMN COLUMN_SHA1_VALUE"
							+ e.getMessage());
		}

	}
	
	
	
	/**
	 * Adds only the tableId column to policyExcludedFolders.
	 */
	private void alterExclusionsTable(Connection conn) throws Exception {
		try {

			statement = conn
					.prepareStatement("ALTER table policyExcludedFolders ADD COLUMN tableId"
							+ " TEXT;");
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.info(
					"ALTER table TABLE_NAME_EXCLUSIONS ADD COLUMN COLUMN_SHA1"
							+ e.getMessage());
		}

	}
	
	
	/**
	 * Creates policyExcludedFolders, the single-path table filled by
	 * insertPolicyExcludedFoldersToTable.
	 */
	@Override
	public boolean createPolicyExcludedFolderTable() {
		String query = BluSyncSQLConstants.CREATE_BKUP_POLICY_EXCLUDED_FOLDER_TABLE_QUERY;
		boolean success = false;
		statement = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("sql exception creating backup polocy excluded folders", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}


	/**
	 * Batch-inserts every path in one transaction, then optionally records the list's hash. A null
	 * list throws a NullPointerException, which is not caught: finally closes the connection and
	 * the exception reaches the caller.
	 */
	@Override
	public boolean insertPolicyExcludedFoldersToTable(List<String> folderNames) {
		String query = "insert into policyExcludedFolders(FolderPath) values(?);";
		boolean success = false;
		statement = null;
		StringBuilder strBuilder = new StringBuilder();
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {

				statement = conn
						.prepareStatement("insert into policyExcludedFolders(FolderPath"
								+ VALUES);
				int listsize = folderNames.size();
				int recordCount = 0;

				// With auto-commit off, the batches sent inside the loop only become permanent at
				// the commit after the loop.
				conn.setAutoCommit(false);
				for (; recordCount < listsize; ++recordCount) {
					statement.setString(1, folderNames.get(recordCount));
					logger.debug("excluded folder path...." +folderNames.get(recordCount));
					statement.addBatch();
					// Flushes at indexes 0, 1000, 2000 and so on. For 2500 paths the batches hold
					// 1, 1000 and 1000 rows, and the final executeBatch sends the last 499.
					if (recordCount % 1000 == 0) {
						logger.debug("Inside recordCount reach 1000...");
						statement.executeBatch();
						statement.clearBatch();
					}
				}
				// Sends whatever the loop left queued. For an empty list the batch is empty and
				// the commit writes nothing.
				statement.executeBatch();
				conn.commit();
				// Closed before setTableId, which needs the shared conn for its own connection.
				closeConnection();
				if ("true".equalsIgnoreCase(StringUtils.isNotEmpty(PropertyHelper.HASH_CHECK_INCLUDED) ? PropertyHelper.HASH_CHECK_INCLUDED : "false")) {
					// The whole list is serialised, so the hash covers all paths written in this
					// call, not the full table.
					ZallaviaStringUtils.createCommaSeparatedStringForStringList(strBuilder,folderNames);
					setTableId(strBuilder, "policyExcludedFolders");
					}
				success = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTON_WHILE_INSERTING_BACKUP_POLICYDETAILS, exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}


	/**
	 * Returns every stored FolderPath. Null, empty and partial results follow the same rules as
	 * the other list readers.
	 */
	@Override
	public List<String> getExcludedFoldersList() {
		String query = " select * from policyExcludedFolders";
		ResultSet selectImageTableResult = null;
		List<String> folderPaths = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				selectImageTableResult = statement.executeQuery();
				folderPaths = new ArrayList<String>();
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					folderPaths.add(selectImageTableResult.getString("FolderPath"));
				}
				statement.close();
			} catch (SQLException e) {
				logger.error(
						"sql exception reading All Entries From Excluded Table",
						e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(SQLEXCEPTON_WHILE_CLOSING_RESULTSET+ e);
					}
				}
				closeConnection();
			}
		}
		return folderPaths;
	}


	/**
	 * Creates EBMS, which holds the vault names written by insertBluVaultNamesToTable.
	 */
	@Override
	public boolean createEBMSTable() {
		String query = BluSyncSQLConstants.CREATE_EBMS_TABLE_QUERY;
		boolean success = false;
		statement = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("sqlexception creating ebms table", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}


	/**
	 * Stores each vault's name in one committed batch, with the same 1000-row flushing as the
	 * excluded-folder insert, then optionally hashes the list. A null list is not handled here
	 * either.
	 */
	@Override
	public boolean insertBluVaultNamesToTable(List<BluVaultTO> ebmstoList) {
		String query = "insert into EBMS(ebmsname"
				+ VALUES;
		boolean success = false;
		statement = null;
		StringBuilder stringBuilder=new StringBuilder();
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {

				statement = conn
						.prepareStatement("insert into EBMS(ebmsname"
								+ VALUES);
				int listsize = ebmstoList.size();
				int recordCount = 0;

				conn.setAutoCommit(false);
				for (; recordCount < listsize; ++recordCount) {
					// Only the vault name is stored. Other BluVaultTO fields are not written.
					statement.setString(1, ebmstoList.get(recordCount).getBluVaultName());
					statement.addBatch();
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
				}
				statement.executeBatch();
				conn.commit();
				closeConnection();
				if ("true".equalsIgnoreCase(StringUtils.isNotEmpty(PropertyHelper.HASH_CHECK_INCLUDED) ? PropertyHelper.HASH_CHECK_INCLUDED : "false")) {
					// Serialises the vault list for the hash that setTableId stores under the EBMS
					// table name.
					ZallaviaStringUtils.createCommaSeparatedStringForBluVaultList(stringBuilder,ebmstoList);
					setTableId(stringBuilder, "EBMS");
					}
				success = true;
			} catch (SQLException exception) {
				logger.error("sql exception inserting ebms name details",exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}


	/**
	 * Rebuilds BluVaultTOs that carry only the stored name. Null, empty and partial results follow
	 * the other list readers.
	 */
	@Override
	public List<BluVaultTO> getBluVaultList() {
	String query = " select * from EBMS";
	ResultSet selectImageTableResult = null;
	List<BluVaultTO> ebmsNames = null;
	BluVaultTO ebmsto = null;
	boolean gotConnection = getConnection();
	if (gotConnection) {
		try {
			statement = conn.prepareStatement(query);
			selectImageTableResult = statement.executeQuery();
			ebmsNames = new ArrayList<BluVaultTO>();
			while (selectImageTableResult != null
					&& selectImageTableResult.next()) {
				ebmsto = new BluVaultTO();
				ebmsto.setBluVaultName(selectImageTableResult
						.getString("ebmsname"));

				ebmsNames.add(ebmsto);
			}
			statement.close();
		} catch (SQLException e) {
			logger.trace(""+e);
			logger.error(
					"sql exception reading All Entries From Bluvault Table"+e.getMessage());
		} finally {
			if (selectImageTableResult != null) {
				try {
					selectImageTableResult.close();
				} catch (SQLException e) {
					logger.error(SQLEXCEPTON_WHILE_CLOSING_RESULTSET+e);
				}
			}
			closeConnection();
		}
	}
	return ebmsNames;
	}

	/**
	 * Returns the schedules text of the first SCRIPTSCHEDULE row. It gives "" when there is no
	 * connection, no row, or an SQLException, and null when that column is NULL.
	 */
	public String getFullBackupSchedules(){
		String query = " select * from SCRIPTSCHEDULE";
		ResultSet selectImageTableResult = null;
		String fullBackupSchedule = "";
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				selectImageTableResult = statement.executeQuery();
				logger.debug("result set "+selectImageTableResult);
				// An if rather than a loop: any rows after the first are ignored.
				if (selectImageTableResult != null
						&& selectImageTableResult.next()) {

					fullBackupSchedule = selectImageTableResult.getString("schedules");

				}
				statement.close();
			} catch (SQLException e) {
				logger.error(SQLEXCEPTON_WHILE_READING_FROM_SCHEDULES_TABLE , e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(SQLEXCEPTON_WHILE_CLOSING_RESULTSET+e);
					}
				}
				closeConnection();
			}
		}
		return fullBackupSchedule;
	}


	/**
	 * Sets the timestamp on every CONTAINERS row with that container name. No matching row means
	 * nothing changes, and nothing reports it. getCurrentContainerDetails returns this value as
	 * the previous timestamp.
	 */
	public void updateFullBackupTimestamp(String timestamp,String containerName) {
		String query = "UPDATE CONTAINERS SET timestamp =?" + WHERE
				+ "containerName" + "=?;";
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.setString(1, timestamp);
				statement.setString(2, containerName);
				statement.execute();
				statement.close();
			} catch (SQLException e) {
				logger.error(
						"sqlexception  while updating script table", e);
			} finally {
				closeConnection();
			}
		}
	}


	/**
	 * Same mapping as getSchedules, restricted to rows whose backupType equals type exactly.
	 */
	public List<ScheduleTO> getSchedulesAccordingToType(final String type) {
		String query = " select * from SCHEDULES WHERE backupType=?";
		ResultSet selectImageTableResult = null;
		List<ScheduleTO> scheduleTOList = null;
		ScheduleTO schedule;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				logger.debug("query for tyoe schedule : "+query);
				statement = conn.prepareStatement(query);
				statement.setString(1, type);
				selectImageTableResult = statement.executeQuery();
				scheduleTOList = new ArrayList<ScheduleTO>();
				
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {

					// containerName is not copied here, unlike getSchedules, so these ScheduleTOs
					// keep its default value.
					schedule = new ScheduleTO();
					schedule.setScheduleName(selectImageTableResult
							.getString("scheduleName"));
					schedule.setStartTime(selectImageTableResult.getString("startTime"));
					schedule.setDayArray(selectImageTableResult.getString("dayArray"));
					schedule.setBackupType(selectImageTableResult.getString("backupType"));
					scheduleTOList.add(schedule);

				}
				statement.close();
			} catch (SQLException e) {
				logger.error(SQLEXCEPTON_WHILE_READING_FROM_SCHEDULES_TABLE, e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(SQLEXCEPTON_WHILE_CLOSING_RESULTSET+e);
					}
				}
				closeConnection();
			}
		}
		return scheduleTOList;

	}


	/**
	 * Walks every BACKUP_POLICY row and keeps the vssenabled value of the last one. It returns
	 * null when the table is empty, no connection was obtained, or the query fails.
	 */
	public String getVssEnabled() {

		String query = "select vssenabled from BACKUP_POLICY;";
		String vssEnabled=null;
		ResultSet vssEnabledResult = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				vssEnabledResult = statement.executeQuery();
				while (vssEnabledResult != null
						&& vssEnabledResult.next()) {
					vssEnabled = vssEnabledResult.getString("vssenabled");
					logger.debug(" vssEnabledd from db "+vssEnabled);
				}
			} catch (SQLException e) {
				logger.trace(""+e);
				logger.error(SQLEXCEPTON_WHILE_READING_FROM_SCHEDULES_TABLE+e.getMessage());
			} finally {
				if (vssEnabledResult != null) {
					try {
						vssEnabledResult.close();
					} catch (SQLException e) {
						logger.error(SQLEXCEPTON_WHILE_CLOSING_RESULTSET+e);
					}
				}
				closeConnection();
			}
		}
		return vssEnabled;

	}


	/**
	 * Creates CONTAINERS from its BluSyncSQLConstants query. Its error log reuses the
	 * backup-policy table message.
	 */
	public boolean creatContainerTable() {
		String query = BluSyncSQLConstants.CREATE_CONTAINER_TABLE_QUERY;
		boolean success = false;
		statement = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTON_WHILE_CREATING_BACKUP_POLICYTABLE, exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	
	}


	/**
	 * Inserts one container row with eight values. The timestamp column is left for
	 * updateFullBackupTimestamp to fill.
	 */
	public boolean insertContainerDetailsToTable(
			ContainerDetailsTo containerDetailsTo) {
		String query = "insert into CONTAINERS(policyGroupName,containerLocation,containerName,containerType,groupName,containerPassword,containerPort,userName"
				+ ") values(?,?,?,?,?,?,?,?);";
		boolean success = false;
		statement = null;

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {

				statement = conn
						.prepareStatement("insert into CONTAINERS(policyGroupName,containerLocation,containerName,containerType,groupName,containerPassword,containerPort,userName"
								+ ") values(?,?,?,?,?,?,?,?);");
				// Bind order follows the column list: policy name, location, name, type, group,
				// password, port, user name.
				statement.setString(1, containerDetailsTo.getPolicyname());
				statement.setString(2, containerDetailsTo.getContainerLocation());
				statement.setString(3,containerDetailsTo.getContainerName());
				statement.setString(4, containerDetailsTo.getContainerType());
				statement.setString(5, containerDetailsTo.getGroupName());
				statement.setString(6, containerDetailsTo.getContainerPassword());
				statement.setString(7,containerDetailsTo.getContainerPort());
				statement.setString(8, containerDetailsTo.getContainerUserName());
				statement.execute();
				success = true;
			} catch (SQLException exception) {
				logger.error("Error while inserting backup container  details "
						+ exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}


	/**
	 * Returns the containers matching key, on containerName when isContainer is true and on
	 * policyGroupName otherwise. Null, empty and partial results follow the other list readers.
	 */
	public List<ContainerDetailsTo> getCurrentContainerDetails(final String key,
			boolean isContainer) {
		String query ;
		if(isContainer)
		{query = " select * from CONTAINERS WHERE containerName==?";}else{
					query = " select * from CONTAINERS WHERE policyGroupName==?";	
				}
		
		ResultSet selectImageTableResult = null;
		List<ContainerDetailsTo> containerDetailsToList = null;
		ContainerDetailsTo containerDetailsTo = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.setString(1, key);
				selectImageTableResult = statement.executeQuery();
				containerDetailsToList = new ArrayList<ContainerDetailsTo>();
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					containerDetailsTo = new ContainerDetailsTo();
					containerDetailsTo.setPolicyname(selectImageTableResult.getString("policyGroupName"));
					containerDetailsTo.setContainerLocation(selectImageTableResult.getString("containerLocation"));
					containerDetailsTo.setContainerName(selectImageTableResult.getString("containerName"));
					containerDetailsTo.setContainerType(selectImageTableResult.getString("containerType"));
					containerDetailsTo.setGroupName(selectImageTableResult.getString("groupName"));
					containerDetailsTo.setContainerUserName(selectImageTableResult.getString("userName"));
					containerDetailsTo.setContainerPassword(selectImageTableResult.getString("containerPassword"));
					containerDetailsTo.setContainerPort(selectImageTableResult.getString("containerPort"));
					// Holds the last value written by updateFullBackupTimestamp, or null if it was
					// never set for that container.
					containerDetailsTo.setPrevTimesamp(selectImageTableResult.getString("timestamp"));
					containerDetailsToList.add(containerDetailsTo);

				}
				statement.close();
			} catch (SQLException e) {
				logger.error(SQLEXCEPTON_WHILE_READING_FROM_SCHEDULES_TABLE, e);
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(SQLEXCEPTON_WHILE_CLOSING_RESULTSET+ e);
					}
				}
				closeConnection();
			}
		}
		return containerDetailsToList;
	}


	public void deleteContainerDetails() {
		// Deletes every CONTAINERS row, whatever its policy. Failures are logged and not reported
		// to the caller.
		statement = null;
		String containerTableDeleteStatement = "delete from CONTAINERS;";
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn
						.prepareStatement(containerTableDeleteStatement);
				statement.executeUpdate();
				statement.close();

			} catch (SQLException e) {
				logger.trace(""+e);
				logger.error(
						"sql exception while trying to deleting group policy and child elements ",e.getMessage());
			} finally {
				closeConnection();
			}
		}
	}

	
	
}
