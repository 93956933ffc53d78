/*
 * Stores backup configuration in a relational database over JDBC: backup folders, schedules,
 * inclusion filters, gateways, network throttling, callout scripts and full-backup schedules, plus
 * the schema statements that create, alter, clear or drop these tables. Each public method follows
 * one pattern: it resets the inherited statement field, opens a connection through
 * BaseDAO.getConnection, runs its SQL, logs any SQLException instead of throwing it, and calls
 * closeConnection in a finally block. The batch inserts turn off auto-commit and commit once after
 * the last batch. When the HASH_CHECK_INCLUDED property is "true", several of them then pass the
 * inserted rows to setTableId. setTableId stores a digest of the device UUID and those rows in
 * TableIDs, and getHashValueFoeTable reads that digest back.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.dao.BackUpFolderDAO;
import com.zallavia.epa.core.helper.ZallaviaStringUtils;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.core.to.InclusionTO;
import com.zallavia.epa.core.to.NWThrottlingTO;
import com.zallavia.epa.core.to.ScheduleTO;
import com.zallavia.epa.core.to.ScriptTo;
import com.zallavia.epa.helper.utils.MD5Generator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackUpFolderDAOImpl extends BaseDAO implements BackUpFolderDAO {

	private Logger logger = LoggerFactory.getLogger(BackUpFolderDAOImpl.class);

	private static final String DELETEFROM = "delete from ";

	private static final String SQLEXCEPTION_WHILE_CREATINGBACKUP = "SQLException while creating ";

	private static final String SQLEXCEPTION_WHILE_INSERTING_PARENTFOLDER = "SQLException while inserting parent folder";

	private static final String VALUES = ") values(?,?);";
	
	/**
	 * Ends an insert column list that names exactly four columns, such as SCHEDULES-free inserts
	 * into BKFT, INCLUSIONS and SCRIPTS.
	 */
	private static final String VALUES_WITH_FOUR_PLACEHOLDERS = ") values(?,?,?,?);";

	/**
	 * Ends an insert column list that names exactly five columns, as in the BKFT single insert and
	 * the SCHEDULES batch insert.
	 */
	private static final String VALUES_WITH_FIVE_PLACEHOLDERS = ") values(?,?,?,?,?);";
	
	private static final String VALUES_TWO_INPUTS = ") values(?,?);";

	private static final String DROP_TABLE = "drop table ";

	/**
	 * constructor method for BackUpFolderDAOImpl
	 * 
	 * @param url
	 *            the connection url
	 */
	public BackUpFolderDAOImpl(String url) {
		super(url);
	}

	/**
	 * Deletes every row of BKFT and keeps the table. Returns false when no connection is obtained
	 * or the delete throws.
	 */
	@Override
	public boolean clearTable() {
		String query = "delete from BKFT";

		boolean successful = false;

		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(DELETEFROM + "BKFT");
				statement.execute();
				successful = true;
			} catch (SQLException exception) {
				logger.error("SQLException while deleting  from backp table", exception);
			} finally {
				closeConnection();
			}
		}
		return successful;
	}

	/**
	 * Runs the DDL held in BluSyncSQLConstants.CREATE_BACKUP_FOLDER_TABLE_QUERY. On failure it
	 * logs only the exception message at error level, with the full exception at trace, and
	 * returns false.
	 */
	@Override
	public boolean createBackUpTable() {
		String query = BluSyncSQLConstants.CREATE_BACKUP_FOLDER_TABLE_QUERY;
		boolean successful = false;

		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				successful = true;
			} catch (SQLException exception) {
				logger.trace(exception+"");
	       		logger.error("SQLException while creating  Backup table ", exception.getMessage());
			} finally {
				closeConnection();
			}
		}
		return successful;
	}
	
	/**
	 * Runs the hash-table DDL from BluSyncSQLConstants. It reports failure the same way as
	 * createBackUpTable and also prints the stack trace to standard error.
	 */
	@Override
	public boolean createHashTable()
    {
        String query = BluSyncSQLConstants.CREATE_HASH_TABLE_QUERY;
        boolean successful = false;

        statement = null;
        
        if (getConnection())
        {
            try {
                statement = conn.prepareStatement(query);
                statement.execute();
                successful = true;
            } catch (SQLException exception) {
            	exception.printStackTrace();
            	logger.trace(exception+"");
                logger.error("SQLException while creating  hash table",
                        exception.getMessage());
            } finally {
                closeConnection();
            }
        }
        return successful;
    }
    
	/**
	 * Returns null when no connection is obtained or the query fails before the map is created,
	 * and an empty map when INCLUSIONS has no rows.
	 */
	@Override
	public Map<String, String> getInclusionExtensions() {
		String query = "select * from INCLUSIONS";
		Map<String, String> filterMap = null;
		statement = null;
		ResultSet resultSet = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement("select * from INCLUSIONS");
				resultSet = statement.executeQuery();

				if (resultSet != null) {
					filterMap = new HashMap<String, String>();
					while (resultSet.next()) {

						// Every row writes to the same two keys, so after the loop the map holds
						// only the last row's extensionName and filterType. String.valueOf turns a
						// SQL NULL extension into the text "null".
						filterMap.put("extensionName", String.valueOf(resultSet.getString("extensionName")));
						filterMap.put("filterType", resultSet.getString("filterType"));
					}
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

		return filterMap;
	} 
	
	 

	/**
	 * Maps each BKFT row to a BackupFolderTO carrying its path, lastBackup time, id, creator and
	 * policy group name.
	 */
	@Override
	public List<BackupFolderTO> getAllFolderToBackUpFiles() {
		String query = "select * from BKFT";
		List<BackupFolderTO> files = null;

		statement = null;
		ResultSet resultSet = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement("select * from BKFT");
				resultSet = statement.executeQuery();
				// The list is created only after executeQuery succeeds. A failed prepare or query
				// therefore returns null, while an empty table returns an empty list.
				files = new ArrayList<BackupFolderTO>();
				if (resultSet != null) {
					while (resultSet.next()) {
						BackupFolderTO backupFolderTO = new BackupFolderTO();
						String filePath = resultSet.getString("completefolderpath");
						long lastSyncTime = resultSet.getLong("lastBackup");
						int id = resultSet.getInt("id");
						String createdBy= resultSet.getString("createdBy");
						String policyName = resultSet.getString("policyGroupName");
						
						backupFolderTO.setFolderPath(filePath);
						backupFolderTO.setLastSyncTime(lastSyncTime);
						backupFolderTO.setId(id);
						backupFolderTO.setCreateBy(createdBy);
						backupFolderTO.setPolicyName(policyName);
						files.add(backupFolderTO);
					}
				}
			} catch (SQLException exception) {
				logger.error("SQLException while selcting from backup", exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing result set for geting folders to backup" + e);
					}
				}

				closeConnection();
			}
		}

		return files;
	}


	/**
	 * Inserts one folder row with tableId set to SQL NULL, then always calls setTableId for BKFT,
	 * whatever the hash-check property holds. The builder passed is empty, so the hashed text is
	 * just the device UUID followed by a comma.
	 */
	@Override 
	public boolean insertAParentFolder(BackupFolderTO file) {

		String query = "insert into BKFT(completefolderpath,lastBackup,createdBy,policyGroupName,tableId" + VALUES_WITH_FIVE_PLACEHOLDERS;
		boolean successful = false;

		statement = null;
		StringBuilder strBuilder = new StringBuilder();
		if (getConnection()) {
			try { 
				statement = conn.prepareStatement(query);
				statement.setString(1, file.getFolderPath());
				statement.setLong(2, file.getLastSyncTime());
				statement.setString(3, file.getCreateBy());
				statement.setString(4, file.getPolicyName());
				statement.setNull(5, Types.VARCHAR);
				statement.execute();
				// The connection is closed before setTableId because setTableId opens its own
				// connection through getConnection and reuses the shared statement field.
				closeConnection();
				setTableId(strBuilder, "BKFT"); 
				successful = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTION_WHILE_INSERTING_PARENTFOLDER, exception);
			} finally {
				closeConnection();
			}
		}
		return successful;
	} 

	
	/**
	 * Batch-inserts folder path, last sync time, creator and policy group name into BKFT. The id
	 * and tableId columns are not written here.
	 */
	public boolean insertListOfBackupFolders(List<BackupFolderTO> backupFolderList) { 

		String query = "insert into BKFT(completefolderpath,lastBackup,createdBy,policyGroupName" + VALUES_WITH_FOUR_PLACEHOLDERS;
		boolean successful = false;

		statement = null;

		StringBuilder strBuilder = new StringBuilder();

		if (getConnection()) {
			try {  
				statement = conn.prepareStatement(query);
				int listsize = backupFolderList.size();
				logger.debug("backupFolderList......."+ backupFolderList.size());
				int recordCount = 0;
				// With auto-commit off, every batch below is held in one transaction that becomes
				// visible only at conn.commit().
				conn.setAutoCommit(false);
				statement = conn.prepareStatement(query);

				for (recordCount = 0; recordCount < listsize; recordCount++) {
					statement.setString(1, backupFolderList.get(recordCount).getFolderPath());
					statement.setLong(2, backupFolderList.get(recordCount).getLastSyncTime());
					statement.setString(3, backupFolderList.get(recordCount).getCreateBy());
					statement.setString(4, backupFolderList.get(recordCount).getPolicyName());
					logger.debug("backupFolderList folderpath......."+ backupFolderList.get(recordCount).getFolderPath());
					statement.addBatch();
					// Flushes whenever the index is a multiple of 1000, index 0 included. For 2500
					// folders the batches sent are 1 row (index 0), 1000 rows (indices 1–1000),
					// 1000 rows (1001–2000), and the final executeBatch sends the last 499.
					if (recordCount % 1000 == 0) {
						logger.debug("Inside recordCount reach 1000...");
						statement.executeBatch();
						statement.clearBatch();
					}
				}

				// Sends whatever the modulo flush left pending, which can be zero rows when the
				// last index was a multiple of 1000.
				statement.executeBatch();
				conn.commit();
				// The rows are committed and the connection released before the hash step, which
				// opens its own connection in setTableId.
				closeConnection();
				
				
				// An empty HASH_CHECK_INCLUDED is treated as "false". Any case of "true" (for
				// example "TRUE") enables the hash step, which serialises the whole list to a
				// comma-separated string and stores its digest under BKFT.
				if ("true".equalsIgnoreCase(StringUtils.isNotEmpty(PropertyHelper.HASH_CHECK_INCLUDED)
						? PropertyHelper.HASH_CHECK_INCLUDED : "false")) {
					
					ZallaviaStringUtils.createCommaSeparatedStringForBackupFolderToList(strBuilder, backupFolderList);   
					setTableId(strBuilder, "BKFT");
					
					
				}
				
				successful = true;
			} catch (SQLException exception) {
				logger.error("SQLException while inserting list of parent folders", exception);
			} finally {
				closeConnection();
			}
		}
		return successful;
	}

	/**
	 * Inserts one NETWORKTHROTTLING row. Every value, including the speeds and times, is bound as
	 * a string exactly as the TO holds it.
	 */
	@Override
	public boolean insertNetworkThrottling(NWThrottlingTO nwThrottlingTO) {
		String query = "insert into NETWORKTHROTTLING(NTName,maxSpeed,uploadSpeed,downloadSpeed,startTime,endTime) values(?,?,?,?,?,?);";
		boolean successful = false;

		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.setString(1, nwThrottlingTO.getNwName());
				statement.setString(2, nwThrottlingTO.getMaxSpeed());
				statement.setString(3, nwThrottlingTO.getUploadSpeed());
				statement.setString(4, nwThrottlingTO.getDownloadSpeed());
				statement.setString(5, nwThrottlingTO.getStartTime());
				statement.setString(6, nwThrottlingTO.getEndTime());
				
				statement.execute();
				successful = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTION_WHILE_INSERTING_PARENTFOLDER, exception);
			} finally {
				closeConnection();
			}
		}

		return successful;
	}

	/**
	 * Batch-inserts schedules in one transaction, using the same 1000-row flush rule as
	 * insertListOfBackupFolders.
	 */
	@Override
	public boolean insertSchedules(List<ScheduleTO> scheduleTOList) {
		String query = "insert into SCHEDULES(scheduleName,startTime,dayArray,backupType,containerName" + VALUES_WITH_FIVE_PLACEHOLDERS;
		boolean successful = false;

		statement = null;
		StringBuilder strBuilder = new StringBuilder();

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = scheduleTOList.size();
				int recordCount = 0;
				conn.setAutoCommit(false);

				for (recordCount = 0; recordCount < listsize; recordCount++) {
					statement.setString(1, scheduleTOList.get(recordCount).getScheduleName());
					statement.setString(2, scheduleTOList.get(recordCount).getStartTime());
					statement.setString(3, scheduleTOList.get(recordCount).getDayArray());
					statement.setString(4, scheduleTOList.get(recordCount).getBackupType());
					statement.setString(5, scheduleTOList.get(recordCount).getContainerName());
					

					statement.addBatch();
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
				}

				statement.executeBatch();
				conn.commit();
				closeConnection();
				// When hash checking is on, the schedules are serialised and their digest is
				// recorded in TableIDs under SCHEDULES. This happens after the commit, so a
				// failure here still leaves the schedules stored but returns false.
				if ("true".equalsIgnoreCase(StringUtils.isNotEmpty(PropertyHelper.HASH_CHECK_INCLUDED)
						? PropertyHelper.HASH_CHECK_INCLUDED : "false")) { 
					ZallaviaStringUtils.createCommaSeparatedStringForScheduleTOList(strBuilder, scheduleTOList);
					setTableId(strBuilder, "SCHEDULES"); 
				}
				successful = true;
			} catch (SQLException exception) {
				logger.error("SQLException while inserting Schedules", exception);
			} finally {
				closeConnection();  
			}
		}

		return successful;
	}

	/**
	 * Batch-inserts inclusion filters in one transaction. If hash checking is on, it then records
	 * their digest under INCLUSIONS, in the same order of steps as insertSchedules.
	 */
	@Override
	public boolean insertInclusions(List<InclusionTO> inclusionTOList) {
		String query = "insert into INCLUSIONS(filterName,extensionName,policyGroupName,filterType" + VALUES_WITH_FOUR_PLACEHOLDERS;
		boolean successful = false;

		statement = null;
		StringBuilder strBuilder = new StringBuilder();
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = inclusionTOList.size();
				int recordCount = 0;
				conn.setAutoCommit(false);

				for (recordCount = 0; recordCount < listsize; recordCount++) {
					statement.setString(1, inclusionTOList.get(recordCount).getFilterName());
					statement.setString(2, inclusionTOList.get(recordCount).getExtensionName());
					statement.setString(3, inclusionTOList.get(recordCount).getPolicyName());
					statement.setString(4, inclusionTOList.get(recordCount).getFilterType());

					statement.addBatch();
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
				}

				statement.executeBatch();
				conn.commit();
				closeConnection(); 
				
				if ("true".equalsIgnoreCase(StringUtils.isNotEmpty(PropertyHelper.HASH_CHECK_INCLUDED)
						? PropertyHelper.HASH_CHECK_INCLUDED : "false")) {
					
					ZallaviaStringUtils.createCommaSeparatedStringForInclusionTOList(strBuilder, inclusionTOList);    
					setTableId(strBuilder, "INCLUSIONS"); 
					
				}

				successful = true;
			} catch (SQLException exception) {
				logger.error(SQLEXCEPTION_WHILE_INSERTING_PARENTFOLDER, exception);
			} finally {
				closeConnection();
			}
		}

		return successful;
	}

	/**
	 * Writes only path and last sync time, leaving creator, policy group and tableId unset. No
	 * digest is recorded for these rows.
	 */
	@Override
	public boolean insertListOfParentFoldersToTable(List<BackupFolderTO> files) {
		String query = "insert into BKFT(completefolderpath,lastBackup" + VALUES_TWO_INPUTS;
		boolean successful = false;

		statement = null;

		if (getConnection()) {
			try {
 
				statement = conn.prepareStatement(query);
				int listsize = files.size();
				int recordCount = 0;
				conn.setAutoCommit(false);

				for (recordCount = 0; recordCount < listsize; recordCount++) {
					statement.setString(1, files.get(recordCount).getFolderPath());
					statement.setLong(2, files.get(recordCount).getLastSyncTime());
					statement.addBatch();
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
				}

				statement.executeBatch();
				conn.commit();
				successful = true;
			} catch (SQLException exception) {
				logger.error("SQLException while inserting list of parent folders", exception);
			} finally {
				closeConnection();  

			}
		}
		return successful;
	}

	/**
	 * Deletes the folder's BKFT row together with every BKIT row for that folder or anything below
	 * it, so index entries do not outlive their folder.
	 */
	@Override
	public boolean removeAParentFolder(BackupFolderTO file) {

		String query = "delete from BKFT where completefolderpath= ?;";
		String query2 = "delete from BKIT where filepath like ? escape '!' or filepath like ? escape '!';";
		boolean successful = false;

		statement = null;
		PreparedStatement statement2 = null;

		if (getConnection()) {
			try {
				// Both deletes share one transaction, so the BKFT and BKIT removals are committed
				// together.
				conn.setAutoCommit(false);
				statement = conn.prepareStatement(query);
				statement.setString(1, file.getFolderPath());
				statement.execute();

				statement2 = conn.prepareStatement(query2);
				// The first pattern has no wildcards once escaped, so it matches a BKIT filepath
				// equal to the folder path itself.
				statement2.setString(1, escapeLike(file.getFolderPath()));
				// Only the trailing % is a live wildcard. With folder "/data" and a "/" separator
				// the pattern is "/data/%", which matches "/data/a.txt" but not "/data2/a.txt".
				statement2.setString(2, escapeLike(file.getFolderPath() + StringLiterals.FILE_SEPARATOR) + "%");
				statement2.execute();
				conn.commit();
				successful = true;
			} catch (SQLException exception) {
				logger.trace(exception+"");
				logger.error("SQLException while deleting parent folder", exception.getMessage());
			} finally {
				if (statement2 != null) {
					try {
						statement2.close();
					} catch (SQLException e) {
						logger.trace(e+"");
						logger.error("SQLException while deleting parent folder", e.getMessage());
					}
				}
				closeConnection();
			}
		}
		return successful;

	}

	/**
	 * Escapes LIKE metacharacters using '!' as the escape character, matching the escape '!'
	 * clause in the BKIT delete. "!" must be doubled first, or the escapes added for % and _ would
	 * themselves be doubled. For example "50%_x!" becomes "50!%!_x!!".
	 */
	private static String escapeLike(String value) {
		return value.replace("!", "!!").replace("%", "!%").replace("_", "!_");
	}
 
	
	/**
	 * Batch-deletes BKFT rows by exact folder path in one transaction, flushing with the same
	 * 1000-row rule. BKIT rows are not touched, unlike removeAParentFolder.
	 */
	@Override 
	public boolean removeListOfFolderFromTable(List<BackupFolderTO> files) {
		String query = "delete from BKFT where completefolderpath=?;";
		boolean successful = false;

		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = files.size();
				int recordCount = 0;
				conn.setAutoCommit(false);

				for (recordCount = 0; recordCount < listsize; recordCount++) {
					statement.setString(1, files.get(recordCount).getFolderPath());
					statement.addBatch();
					if (recordCount % 1000 == 0) {
						statement.executeBatch();

						statement.clearBatch();
					}
				}
				statement.executeBatch();
				conn.commit();
				successful = true;
			} catch (SQLException exception) {
				logger.error("SQLException while removeListOfFolderFromTable", exception);
			} finally {
				closeConnection();
			}
		}

		return successful;

	}

	
	/**
	 * Sets lastBackup for each folder, matching rows by id. Ids come from the TOs, so they must be
	 * the BKFT ids that getAllFolderToBackUpFiles filled in. A TO with an id matching no row
	 * updates nothing and raises no error.
	 */
	@Override
	public void updateAll(List<BackupFolderTO> files) {

		String query = "update BKFT set lastBackup=? where id=?;";

		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = files.size();
				int recordCount = 0;
				conn.setAutoCommit(false);

				for (recordCount = 0; recordCount < listsize; recordCount++) {
					statement.setLong(1, files.get(recordCount).getLastSyncTime());
					statement.setInt(2, files.get(recordCount).getId());
					statement.addBatch();
					// Same flush rule as the inserts: the first update goes alone, then groups of
					// 1000, then the remainder at the final executeBatch.
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
				}

				statement.executeBatch();				
				conn.commit();
			} catch (SQLException exception) {
				logger.error("SQLException while updateAll", exception);
			} finally {
				closeConnection();
			}
		}
	}

	/**
	 * Batch-inserts gateway name, type and policy group in one transaction. If hash checking is
	 * on, it then records the list's digest under GATEWAYLIST.
	 */
	@Override
	public boolean insertGatewayNames(List<GatewayTO> gatewayTOList) {
		String query = "insert into GATEWAYLIST(GatewayName,Type,policyGroupName) values(?,?,?);";
		boolean successful = false;

		statement = null;
		StringBuilder strBuilder = new StringBuilder();
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = gatewayTOList.size();
				int recordCount = 0;
				conn.setAutoCommit(false);

				for (recordCount = 0; recordCount < listsize; recordCount++) {
					statement.setString(1, gatewayTOList.get(recordCount).getGatewayName());
					statement.setString(2, gatewayTOList.get(recordCount).getType());
					statement.setString(3, gatewayTOList.get(recordCount).getPolicyName());

					statement.addBatch();
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
				}

				statement.executeBatch();
				conn.commit();
				closeConnection();
				if ("true".equalsIgnoreCase(StringUtils.isNotEmpty(PropertyHelper.HASH_CHECK_INCLUDED)
						? PropertyHelper.HASH_CHECK_INCLUDED : "false")) {
					
					ZallaviaStringUtils.createCommaSeparatedGatewayTOList(strBuilder, gatewayTOList);   
					setTableId(strBuilder, "GATEWAYLIST");
					
				}
				successful = true;
			} catch (SQLException exception) {
				logger.error("SQLException while insert parent folder", exception);
			} finally {
				closeConnection();
			}
		}

		return successful;
	}


	/**
	 * Stores a fingerprint of a table's contents: the device UUID and the caller's comma-separated
	 * rows are joined with a comma, passed to MD5Generator.getSHA1hash, and the result is inserted
	 * into TableIDs with the table name. Returns false when no connection is obtained or the
	 * insert fails. The insert callers in this class do not check that result.
	 */
	private boolean setTableId(StringBuilder stringBuilder,String tableName) throws SQLException {

		String stringToEncrypt = SettingHelper.getDeviceUUId() + "," + stringBuilder.toString();

		String shaValue = MD5Generator.getSHA1hash(stringToEncrypt);

		// Logs the full input string and its digest at debug level.
		logger.debug("String of policyyyyy............" + stringToEncrypt + "\nsha value:" + shaValue);

		boolean successful = false;
		// The outer catch covers non-SQL exceptions, such as a failure raised while getting the
		// connection. Each call inserts a new TableIDs row rather than updating an existing one.
		try { 
			String query = "insert into TableIDs(TableName,tableId) values(?,?);";
			statement = null;
			if (getConnection()) {

				try {
					statement = conn.prepareStatement(query);
					statement.setString(1, tableName);
					statement.setString(2, shaValue);
					statement.execute();
					statement.close();

					successful = true;
				} catch (SQLException e) {
					logger.error("SQLException while Detaching Image Table", e);
				} finally {
					closeConnection();

				}

			}
		} catch (Exception e) {
			logger.error("Error in getting the  connection ", e);
		}

		return successful;
	}

	/**
	 * update the hit time of a gateway
	 * 
	 * @param gatewayTO
	 */

	@Override
	public void updateHitTime(GatewayTO gatewayTO) {
		String query = "update GATEWAYLIST set HitTime=? where GatewayName=?;";
		statement = null;

		if (getConnection()) {

			try {
				statement = conn.prepareStatement(query);
				// A single update is sent as a one-entry batch inside its own transaction. A
				// gateway name with no GATEWAYLIST row changes nothing.
				conn.setAutoCommit(false);
				statement.setLong(1, gatewayTO.getHitTime());
				statement.setString(2, gatewayTO.getGatewayName());

				statement.addBatch();
				statement.executeBatch();
				conn.commit();

			} catch (SQLException exception) {
				logger.error("SQLException while updating Privacy gateway", exception);
			} finally {
				closeConnection();
			}
		}

	}
	
	/**
	 * Runs the callout-script DDL from BluSyncSQLConstants. Failures are reported like
	 * createBackUpTable, with a shared log prefix.
	 */
	public boolean createCalloutScriptTable() {
		String query = BluSyncSQLConstants.CREATE_CALLOUT_SCRIPT_TABLE_QUERY;
		boolean successful = false;

		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				successful = true;
			} catch (SQLException exception) {
				logger.trace(exception+"");
	       		logger.error(SQLEXCEPTION_WHILE_CREATINGBACKUP, exception.getMessage());
			} finally {
				closeConnection();
			}
		}
		return successful;
	}
	
	
	/**
	 * Inserts one SCRIPTS row. getScriptArgs() must not be null, because its toString() result is
	 * what gets stored in the arguments column.
	 */
	public boolean insertScripts(ScriptTo scriptTo) {
		String query = "insert into SCRIPTS(scriptname,type,arguments,timestamp" + VALUES_WITH_FOUR_PLACEHOLDERS;
		boolean successful = false;

		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);  
				statement.setString(1, scriptTo.getScriptName());
				statement.setString(2, scriptTo.getScriptType());
				statement.setString(3, scriptTo.getScriptArgs().toString());
				statement.setString(4, scriptTo.getScriptTimestamp());
				statement.execute();
				successful = true;
			} catch (SQLException exception) {
				logger.error("SQLException while inserting parent folder", exception);
			} finally {
				closeConnection();  
			}
		}
		return successful;
	}
	
	/**
	 * Runs the full-backup-schedule DDL from BluSyncSQLConstants and returns false if it fails or
	 * no connection is obtained.
	 */
	public boolean createFullBackupScheduleTable() {
		String query = BluSyncSQLConstants.CREATE_FULL_BACKUP_SCHEDULES_TABLE_QUERY;
		boolean successful = false;

		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				successful = true;
			} catch (SQLException exception) {
				logger.trace(exception+"");
	       		logger.error(SQLEXCEPTION_WHILE_CREATINGBACKUP, exception.getMessage());
			} finally {
				closeConnection();
			}
		}
		return successful;
	}
	
	/**
	 * Stores the whole schedules string in SCRIPTSCHEDULE as a single value.
	 */
	public boolean insertFullBackupSchedule(String scriptSchedules) {
		String query = "insert into SCRIPTSCHEDULE (id , schedules) values(?,?);";
		boolean successful = false;

		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);  
				// The id is always bound to 1, so every call writes under the same key.
				statement.setInt(1, 1);
				statement.setString(2, scriptSchedules);
				statement.execute();
				successful = true;
			} catch (SQLException exception) {
				logger.trace(exception+"");
				logger.error(SQLEXCEPTION_WHILE_INSERTING_PARENTFOLDER, exception.getMessage());
			} finally {
				closeConnection();  
			}
		}
		return successful;
	}
	
	/**
	 * Returns the stored digest for tableName, or null when no connection is obtained, no row
	 * matches or the query fails.
	 */
	public String getHashValueFoeTable(String tableName) {
		String query = "select tableId from TableIDs where TableName = ?;";
		logger.debug("Query>>>>>>" + query);
        String hashValue = null;
        ResultSet resultSet = null;
        boolean gotConnection = getConnection();
        if (gotConnection) {
            try {
                 
                statement = conn.prepareStatement(query);
                statement.setString(1, tableName);
                resultSet = statement.executeQuery();

                // If setTableId has inserted several rows for the same table, the loop leaves
                // hashValue set to the last row the database returns.
                while (resultSet != null && resultSet.next()) { 
                	hashValue = resultSet.getString("tableId"); 
                	logger.debug(" hash value for table "+tableName+" is:"+hashValue);
                }   
            } catch (SQLException e) {
				logger.trace(e+"");
            	logger.error("Exception wile getting table id:" + e.getMessage());
            } finally {

                if (resultSet != null) {
                    try {
                        resultSet.close();
                    } catch (SQLException e) {
                    	logger.error("Exception while getting table id:" + e);
                    }
                }
                closeConnection();

            }
        }
		return hashValue; 
	}

	/**
	 * Drops BKFT entirely. Its schema is gone until createBackUpTable runs again.
	 */
	@Override
	public boolean dropTable() {
		String query = DROP_TABLE + "BKFT";
		boolean successful = false;

		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(DROP_TABLE + "BKFT");
				statement.execute();
				successful = true;
			} catch (SQLException exception) {
				logger.error("SQLException while dropping   backup table", exception);
			} finally {
				closeConnection();
			}
		}
		return successful;
	}

	/**
	 * Adds the tableId and policyGroupName columns to BKFT, which the five-column insert in
	 * insertAParentFolder expects.
	 */
	@Override
	public boolean alterTable() {
		statement = null;
		boolean successful = false;
 
		if (getConnection()) {
			try {
				statement = conn.prepareStatement("ALTER table BKFT ADD COLUMN tableId TEXT;");
				// add the tableId column
				statement.execute();
				statement.close();

			} catch (SQLException e) {
				logger.trace(e+"");
				logger.info("ALTER table TABLE_NAME_SCHEDULES ADD COLUMN COLUMN_SHA1_VALUE" + e.getMessage());
			}
			// Each ALTER has its own try, so a failure of the first (logged at info level) does
			// not stop the second from running.
			try {
				statement = conn.prepareStatement("ALTER table BKFT ADD COLUMN policyGroupName TEXT;");
				// add the policyGroupName column
				statement.execute();
				statement.close();

			} catch (SQLException e) { 
				logger.trace(e+"");
				logger.info("ALTER table TABLE_NAME_SCHEDULES ADD COLUMN COLUMN_BP_GROUP_NAME" + e.getMessage());
			}
			closeConnection();
			// The result is true whenever a connection was obtained, even if both ALTER statements
			// failed.
			successful = true;
		}

	
		return successful;
	}

}
