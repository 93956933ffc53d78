/*
 * Stores and reads per-policy-group full-backup records (group name, start time, full-backup flag)
 * in the FULLBACKUPINFO table, using the connection and statement fields inherited from BaseDAO.
 * Each method that touches the database calls getConnection, runs one prepared statement, and
 * calls closeConnection in a finally block, so no connection stays open between calls. Start time
 * and flag are written as text and parsed back when read, so writer and reader must keep the same
 * encoding. SQL failures are logged and turned into false or null instead of being thrown.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.dao.FullBackupInfoTableDAO;
import com.zallavia.epa.core.to.FullBackupInfoTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FullBackupInfoTableDAOImpl extends BaseDAO implements FullBackupInfoTableDAO {
	private Logger logger = LoggerFactory.getLogger(FullBackupInfoTableDAOImpl.class);
	/**
	 * Shared prefix for the unconditional delete in clearEntireTable.
	 */
	private static final String DELETEFROM = "delete from ";
	
	public FullBackupInfoTableDAOImpl(String uRL){
		super(uRL);
	}

	@Override
	public boolean alterTable() {
		// Runs no SQL; callers always get false.
		return false;
	}

	@Override
	public boolean clearEntireTable() {
		// No WHERE clause, so every row is removed but the table itself stays.
		final String query = DELETEFROM + "FULLBACKUPINFO";
		boolean returnBool = false;
		statement= null;
		// When no connection is obtained, nothing runs and the result stays false.
		if (getConnection()) {
			try {
			statement = conn.prepareStatement(query);
			statement.execute();
			returnBool = true;
			}catch(SQLException exception){
				logger.error("SQLException while deleting from fullbackup info table", exception);
			} finally {
				// Closes the connection whether the delete succeeded or threw.
				closeConnection();
			}
		}
		return returnBool;
	}

	/**
	 * Helper method for creating Backup Information Table
	 * 
	 * @return boolean - true if the table was created
	 */

	@Override
	public boolean createBackupInfoTable() {
		logger.debug("creating table fullbackup info>>>>>>>");
		final String query = BluSyncSQLConstants.CREATE_FULL_BACKUP_INFO_TABLE_QUERY;
		boolean returnBool = false;
		// Resets the inherited statement field so it holds nothing from an earlier call.
		statement = null;
		if (getConnection()) {
			try {
			statement = conn.prepareStatement(query);
			statement.execute();
			returnBool = true;}
			catch(SQLException exception){
				logger.error("SQLException while creating fullbackup info table", exception);
			} finally {
				closeConnection();
			}
		}
		return returnBool;
	}

	/**
	 * Helper method for retrieving information from fullbackup table
	 * 
	 * 
	 * @return List - List of full backup information per policy group, Empty
	 *         List - if there is no entry in the fullbackup table, null - if
	 *         no connection could be made
	 */
	@Override
	public List<FullBackupInfoTO> getBackupInfoDetails() {
		final String query = "select * from FULLBACKUPINFO";
		List<FullBackupInfoTO> fullBackupInfoTOList = null;
		statement = null;
		ResultSet resultSet = null;
		FullBackupInfoTO fullBackupInfoTO;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				// The list is created only after the query has run, so null means no connection or
				// a failed query, and an empty list means the table had no rows.
				fullBackupInfoTOList = new ArrayList<FullBackupInfoTO>();
				if (resultSet != null) {
					while (resultSet.next()) {
						fullBackupInfoTO = new FullBackupInfoTO();
						fullBackupInfoTO.setPolicyGroupName(resultSet.getString("policyGroupName"));
						// The start date is stored as decimal text and parsed back, e.g. "12345"
						// becomes 12345L.
						fullBackupInfoTO.setFullBackupStartDate(Long.parseLong(resultSet.getString("fullbackupstartdate")));
						// Boolean.parseBoolean gives true only for "true" in any case; any other
						// text, or null, gives false.
						fullBackupInfoTO.setFullBackup(Boolean.parseBoolean((resultSet.getString("isfullBackup"))));
						fullBackupInfoTOList.add(fullBackupInfoTO);
					}
				}
			} catch (SQLException exception) {
				logger.trace(exception.toString());
				logger.error("SQLException while getting info from fullbackupinfotable ",
						exception.getMessage());
			} finally {
				try {
					if (resultSet != null)
						resultSet.close();
				} catch (SQLException e) {
					logger.error(new StringBuilder("SQLException while closing result set for geting fullbackup info").append(e).toString());
				}
				// The result set is closed before the connection.
				closeConnection();
			}
		}

		return fullBackupInfoTOList;
	}

	/**
	 * Helper method for inserting into backup information table
	 * 
	 * @param fullBackupInfoTO
	 *            full backup information to insert
	 * 
	 * @return boolean
	 */

	@Override
	public boolean insertIntoBackupInfoTable(FullBackupInfoTO fullBackupInfoTO) {
		// The three placeholders follow the column order: group name, start date, flag.
		final String query = "insert into FULLBACKUPINFO(policyGroupName,fullbackupstartdate,isfullBackup) values(?,?,?);";
		boolean result = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
					statement.setString(1, fullBackupInfoTO.getPolicyGroupName());
					// Written as decimal text so that Long.parseLong in getBackupInfoDetails can
					// read it back.
					statement.setString(2, String.valueOf(fullBackupInfoTO.getFullBackupStartDate()));
					// Written as "true" or "false", the only forms getBackupInfoDetails reads as a
					// boolean.
					statement.setString(3, Boolean.toString(fullBackupInfoTO.isFullBackup()));
					statement.execute();
					result = true;
					
			} catch (SQLException exception) {
				logger.error("SQLException while inserting info of full backup on demand ", exception);
			} finally {
				closeConnection();
			}

		}
		return result;
	}

}
