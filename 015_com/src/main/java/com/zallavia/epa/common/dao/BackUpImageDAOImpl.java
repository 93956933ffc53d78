/*
 * Stores and reads per-file backup records in the BKIT table over JDBC, using the inherited conn
 * and statement fields from BaseDAO and calling closeConnection in every finally block. Writers
 * bind each BackupTO as eight text columns, with the timestamp and folder flag turned into
 * strings. Readers rebuild BackupTO objects with Long.valueOf and Boolean.valueOf. Deletes and
 * updates find a row by its filename and filepath pair. Every SQLException is caught and logged,
 * never rethrown, and the boolean methods then return false.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.dao.BackUpImageDAO;
import com.zallavia.epa.core.to.BackupTO;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no state of its own beyond the logger; each call overwrites the inherited statement field,
 * so a statement never outlives the call that prepared it.
 */
public class BackUpImageDAOImpl extends BaseDAO implements BackUpImageDAO {

	private Logger logger = LoggerFactory.getLogger(BackUpImageDAOImpl.class);

	/**
	 * Passes the URL unchanged to BaseDAO; nothing else is set up here.
	 */
	public BackUpImageDAOImpl(String uRL) {
		super(uRL);
	}

	/**
	 * Shared by removeListFromTable and deleteEntireTable; the trailing space keeps the table name
	 * from running into the keyword.
	 */
	private static final String DELETEFROM = "delete from ";

	// create backup_image Table in Database
	@Override
	public void createTable() {
		// The DDL comes from BluSyncSQLConstants, and a failure is only logged, so the caller gets
		// no sign that the table was not created.
		String query = BluSyncSQLConstants.CREATE_BACKUP_IMAGE_TABLE_QUERY;

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
			} catch (SQLException exception) {
				logger.error("SQLException while creating backup image table",
						exception);
			} finally {
				closeConnection();
			}
		}
	}

	// Insert list of files into backup_image table
	@Override
	public boolean insertListIntoTable(List<BackupTO> fileTOs) {

		// The eight placeholders match, in order, the eight setString calls below, so a column
		// added here needs a new index there too.
		String query = new StringBuffer().append("INSERT INTO ")
				.append("BKIT").append(" (")
				.append("filename").append(",")
				.append("filepath").append(",")
				.append("bkupfilestatus").append(",")
				.append("gatewayIP").append(",")
				.append("checksum").append(",")
				.append("metadata").append(",")
				.append("modifiedtimestamp")
				.append(",").append("folder")
				.append(")").append(" Values(?,?,?,?,?,?,?,?);").toString();
		boolean success = false;

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				// A null list throws NullPointerException here, which is not caught, though the
				// finally block still closes the connection.
				int listsize = fileTOs.size();
				int recordCount=0;
				// With auto-commit off, rows become permanent only at the commit after the last
				// batch, and an SQLException skips that commit, so success stays false.
				conn.setAutoCommit(false);
				while(recordCount<listsize) {
					BackupTO currentFilesTO = fileTOs.get(recordCount);
					String tempValueFolder = String.valueOf(currentFilesTO.isFolder());
					statement.setString(1, currentFilesTO.getFileName());
					statement.setString(2, currentFilesTO.getAbstractFilePath());
					statement.setString(3, currentFilesTO.getBkupStatus());
					statement.setString(4, currentFilesTO.getGatewayIP());
					statement.setString(5, currentFilesTO.getMd5checksum());
					statement.setString(6, currentFilesTO.getMetaData());
					statement.setString(7,
							String.valueOf(currentFilesTO
									.getLastModifiedTimestamp()));
					statement.setString(8, tempValueFolder);
					statement.addBatch();
					// Flushes at indexes 0, 1000, 2000 and so on, so 2500 items go out as batches
					// of 1, 1000 and 1000, and the final executeBatch sends the remaining 499.
					if(recordCount % 1000 == 0){
						statement.executeBatch();
						statement.clearBatch();
					}
					recordCount++;
				}
				// Sends whatever was added since the last flush; for an empty list this is an
				// empty batch, and the method still commits and returns true.
				statement.executeBatch();
				conn.commit();
				success = true;
			} catch (SQLException exception) {
				logger.error(
						"SQLException while inserting into backup image table",
						exception);
			} finally {
				closeConnection();
			}
		}

		return success;
	}

	// Read all entries whose backup status is not STARTED
	@Override
	public List<BackupTO> readAllEntriesFromBackupImageTable() {


		// NOT LIKE yields NULL rather than true for a NULL status, so the IS NULL branch is needed
		// to include rows that never got a status; any status containing STARTED as a substring is
		// left out.
		String query = "select * from "
				+ "BKIT" + " where "+"bkupfilestatus"+" not like '%STARTED%' OR "+"bkupfilestatus"+" is NULL";
		ResultSet selectImageTableResult = null;
		// Stays null when no connection is obtained, so a caller can tell that case from an empty
		// list, which means the query matched no rows.
		List<BackupTO> fileTOList = null;

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				selectImageTableResult = statement.executeQuery();
				BackupTO tempFile = null;
				// Created before the loop, so an SQLException partway through the read still
				// returns the rows collected so far.
				fileTOList = new ArrayList<BackupTO>();

				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					tempFile = new BackupTO();

					tempFile.setFileName(selectImageTableResult
							.getString("filename"));

					tempFile.setAbstractFilePath(selectImageTableResult
							.getString("filepath"));

					tempFile.setMd5checksum(selectImageTableResult
							.getString("checksum"));
					tempFile.setMetaData(selectImageTableResult
							.getString("metadata"));
					String tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");
					// Boolean.valueOf gives true only for the text "true" in any case, so a NULL
					// or any other value reads back as false.
					tempFile.setFolder(Boolean.valueOf(selectImageTableResult
							.getString("folder")));
					// The timestamp was stored as String.valueOf of a long, so it parses back; a
					// NULL or non-numeric value throws NumberFormatException, which is not caught.
					tempFile.setLastModifiedTimestamp(Long
							.valueOf(tempTimeStamp));
					tempFile.setBkupStatus(selectImageTableResult
							.getString("bkupfilestatus"));
					// Joins the directory and the name, so "/data" and "a.txt" give "/data/a.txt"
					// where the separator is "/"; searchFilename does not set this field.
					tempFile.setClientData(selectImageTableResult
							.getString("filepath")
							+ File.separator
							+ selectImageTableResult
									.getString("filename"));
					tempFile.setGatewayIP(selectImageTableResult
							.getString("gatewayIP"));
					fileTOList.add(tempFile);
				}
				statement.close();
			} catch (SQLException e) {

				logger.error("SQLException while readAllEntriesFromTable", e);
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
		return fileTOList;

	}
	
	@Override
	public boolean removeListFromTable(List<BackupTO> fileTOs) {
		
		// Deletes only rows whose filename and filepath both match, so files with the same name in
		// different folders are kept apart.
		String query = DELETEFROM + "BKIT" + " where "
				+ "filename" +"=?"
				+" And "+ "filepath" +"=?"+";";
		boolean success = false;
		statement = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {		
			try {			
				statement = conn.prepareStatement(query);
				int listsize = fileTOs.size();
				int recordCount=0;
				conn.setAutoCommit(false);
				while(recordCount<listsize ) {				
					statement.setString(1, fileTOs.get(recordCount).getFileName());			
					statement.setString(2, fileTOs.get(recordCount).getAbstractFilePath());

					statement.addBatch();	
					// Uses the same flush schedule as insertListIntoTable, starting with a batch
					// of one at index 0, and commits once at the end.
					if(recordCount % 1000 == 0){
						statement.executeBatch();
						statement.clearBatch();
					}					
					recordCount++;
				}		
				statement.executeBatch();	
				conn.commit();				
				success = true;

			} catch (SQLException exception) {

				logger.error("SQLException while removeListFromTable", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}
	

	@Override
	public boolean updateEventToBackupImageTable(BackupTO backupTO) {
			
		String bkupStatus =  backupTO.getBkupStatus();
		String fileName =  backupTO.getFileName();
		String gatewayIP = backupTO.getGatewayIP();
		// Rows are matched by the filename and filepath pair, so only the row for that file is
		// updated.
		String sqlQuery ="Update "+"BKIT"+" set "+
					"bkupfilestatus"+ "=?"
					+", "+"gatewayIP"+"=?"	+	" where "
				+"filename"+"=?"+" And "+"filepath"+"=?"+" ;";
		statement =null;
		boolean success = false;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				statement.setString(1, bkupStatus);
				statement.setString(2, gatewayIP);
				statement.setString(3, fileName);
				statement.setString(4, backupTO.getAbstractFilePath());
				// Returns true even when no row matches the pair, because the update count is not
				// checked.
				statement.execute();
				statement.close();
				success =true;
			} catch (SQLException e) {
				// The full exception goes only to trace level, while the error line carries just
				// its message.
				logger.trace(e + "");
				logger.error("SQLException while updating activity Table:"
						+ e.getMessage());
			} finally {
				closeConnection();
			}
		}
		return success;
	}

	// Insert a file into backup_image table
	
	@Override
	public boolean insertFileToBackupImageTable(BackupTO fileTO) {

		String query = new StringBuffer().append("INSERT INTO ")
				.append("BKIT").append(" (")
				.append("filename").append(",")
				.append("filepath").append(",")
				.append("bkupfilestatus").append(",")
				.append("gatewayIP").append(",")
				.append("checksum").append(",")
				.append("metadata").append(",")
				.append("modifiedtimestamp")
				.append(",").append("folder")
				.append(")").append(" Values(?,?,?,?,?,?,?,?);").toString();
		boolean success = false;

		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				// A single row sent as a batch of one under a manual commit, so it is stored the
				// same way as in insertListIntoTable.
				conn.setAutoCommit(false);

					String tempValueFolder = String.valueOf(fileTO.isFolder());
					statement.setString(1, fileTO.getFileName());
					statement.setString(2, fileTO.getAbstractFilePath());
					statement.setString(3,  fileTO.getBkupStatus());
					statement.setString(4, fileTO.getGatewayIP());
					statement.setString(5, fileTO.getMd5checksum());
					statement.setString(6, fileTO.getMetaData());
					statement.setString(7,
							String.valueOf(fileTO
									.getLastModifiedTimestamp()));
					statement.setString(8, tempValueFolder);
					statement.addBatch();
				statement.executeBatch();
				conn.commit();
				success = true;
			} catch (SQLException exception) {
				logger.error(
						"SQLException while inserting into backup image table:",
						exception);
			} finally {
				closeConnection();
			}
		}

		return success;
	}

	// Read entries whose backup status is STARTED
	@Override
	public List<BackupTO> searchFilename() {
		// Matches the status STARTED exactly, while readAllEntriesFromBackupImageTable excludes
		// any status that contains STARTED.
		String sqlQuery = "select * from " + "BKIT" + " where "
				+"bkupfilestatus"+ " = 'STARTED';";

		ResultSet selectImageTableResult = null;
		statement = null;

		// Null when no connection is obtained and otherwise a list, which is empty when no row
		// matches or partly filled if the read fails partway.
		List<BackupTO> fileTOList = null;
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				selectImageTableResult = statement.executeQuery();

				BackupTO tempFile = null;
				fileTOList = new ArrayList<BackupTO>();

				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					tempFile = new BackupTO();

					tempFile.setFileName(selectImageTableResult
							.getString("filename"));

					tempFile.setAbstractFilePath(selectImageTableResult
							.getString("filepath"));

					tempFile.setMd5checksum(selectImageTableResult
							.getString("checksum"));

					tempFile.setMetaData(selectImageTableResult
							.getString("metadata"));

					String tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");
					
					tempFile.setFolder(Boolean.valueOf(selectImageTableResult
							.getString("folder")));

					// Throws NumberFormatException for a NULL or non-numeric stored timestamp,
					// just as in readAllEntriesFromBackupImageTable.
					tempFile.setLastModifiedTimestamp(Long
							.valueOf(tempTimeStamp));
					tempFile.setBkupStatus(selectImageTableResult
							.getString("bkupfilestatus"));
					tempFile.setGatewayIP(selectImageTableResult
							.getString("gatewayIP"));
					
					fileTOList.add(tempFile);
				}
				statement.close();
			} catch (SQLException e) {

				logger.error("SQLException while get file " + e);

			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException exception) {
						logger.error(
								"SQLException while get file :", exception);
					}
				}
				closeConnection();
			}
		}
		return fileTOList;
	}

	@Override
	public boolean alterTable() {
		statement = null;
		boolean success = false;
		// Connects through getConnectionForCreatingDatabase instead of getConnection, unlike the
		// other methods here.
		boolean gotConnection = getConnectionForCreatingDatabase();
		

		if (gotConnection) {
			try {
				// The two columns are added one after another; if the first ALTER fails, for
				// example because the column already exists, the second is skipped and the method
				// returns false.
				statement = conn
						.prepareStatement("ALTER table BKIT ADD COLUMN bkupfilestatus TEXT;");
				statement.execute();
				statement.close();
				
				statement = conn
						.prepareStatement("ALTER table BKIT ADD COLUMN gatewayIP TEXT;");
				statement.execute();
				statement.close();
				success = true;
			} catch (SQLException e) {
				logger.error("sqlExeception in CREATE_ACTIVITY_TABLE" + e);
			} finally {

				closeConnection();

			}
		}
		return success;
	}

	@Override
	public boolean deleteEntireTable() {
		
			// With no WHERE clause this removes every row but leaves the table and its columns in
			// place.
			String query = DELETEFROM + "BKIT";
			boolean success = false;
			statement = null;
			boolean gotConnection = getConnection();
			if (gotConnection) {
				try {
					statement = conn.prepareStatement(query);
					statement.execute();
					success = true;
				} catch (SQLException exception) {
					logger.error("SQLException while deleting backup image table:",
							exception);
				} finally {
					closeConnection();
				}
			}
			return success;
		
	}
}
