/*
 * Keeps file-listing snapshots in a SQL database reached through the connection that BaseDAO opens
 * for the given path. The snapshots live in a current table NEWBKITABLE, a staging table
 * NEWBKITABLE_TEMP, a previous table NEWPREV_BKITABLE, an older table OldPrevBKIT and a checksum
 * table Dedup_Table. Each method opens the connection with a BaseDAO helper, prepares one
 * statement into the inherited statement field and calls closeConnection in a finally block, so
 * calls on one instance should run one at a time. SQLExceptions are logged, not thrown, and turn
 * into false, null, zero or a shorter list. Rows are written in batches, two snapshots are
 * compared with SQL EXCEPT to find added or deleted entries, and whole tables are copied, cleared,
 * renamed or dropped.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.dao.NewBackupImageDAO;
import com.zallavia.epa.core.to.BackUpCrawlFileTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.DedupTO;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * conn and statement are not declared here; they come from BaseDAO and are overwritten by every
 * method below.
 */
public class NewBackupImageDAOImpl extends BaseDAO implements NewBackupImageDAO {

	private Logger logger = LoggerFactory.getLogger(NewBackupImageDAOImpl.class);
	private static final String DELETEFROM = "delete from ";
	private static final String SQLEXCEPTION_CREATING_BACKUPCRAWL_TABLE = "SQLException while creating backupCrawl table";
	private static final String SQLEXCEPTION_WHILE_SELECTING_FROM_BACKUP = "SQLException while selcting from backup";
	private static final String SQLEXCEPTION_INSERTING_LISTOF_PARENTFOLDERS = "SQLException while inserting list of parent folders";
	private static final String SQLEXCEPTION_WHILE_DELETING = "SQLException while deleting";
	
	/**
	 * Fragments joined with caller-supplied table names in renameTable and dropTable.
	 */
	private static final String ALTER_TABLE  = "ALTER TABLE ";
	private static final String RENAME_TO = " RENAME TO ";
	private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

	/**
	 * filePath goes only to BaseDAO; this class never reads it.
	 */
	public NewBackupImageDAOImpl(String filePath) {
		super(filePath);
	}

	/**
	 * creates the new backup image table
	 */
	@Override
	public boolean createNewBackUpImageTable() {
		// The DDL text comes from BluSyncSQLConstants. The result is true only when it ran without
		// SQLException, and false also when getConnection fails.
		String sql = BluSyncSQLConstants.CREATE_NEW_BKP_IMAGE_TABLE_QUERY;
		boolean result = false;		
		// Reset before use because the field is shared with every other method of this object.
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_CREATING_BACKUPCRAWL_TABLE, e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

	/**
	 * creates the temporary new backup image table
	 */
	@Override
	public boolean createNewBackUpImageTempTable() {
		String sql = BluSyncSQLConstants.CREATE_NEW_BKP_IMAGE_TABLE_TEMP_QUERY;
		boolean result = false;		
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_CREATING_BACKUPCRAWL_TABLE, e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

	/**
	 * inserting filename into table
	 */

	@Override
	public boolean insertFileNameIntoTable(File fileName) {
		String sql = "insert into NEWBKITABLE(FileName,filepath) values(?,?);";
		boolean result = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				// Only name and absolute path are bound; IsFolder and size are not set by this
				// insert, unlike the batch inserts.
				statement.setString(1, fileName.getName());
				statement.setString(2, fileName.getAbsolutePath());
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error("SQLException while inserting parent folder", e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

	/**
	 * getting the list of files in the new backup image table
	 */
	@Override
	public List<BackUpCrawlFileTO> getCrawlBackUpFiles() {
		String sql = " select * from NEWBKITABLE";
		List<BackUpCrawlFileTO> backUpCrawlFileTOs = null;
		statement = null;
		ResultSet resultSet = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				resultSet = statement.executeQuery();
				// The list is created only after the query succeeds. A null return means no
				// connection or a failed query, while an empty list means the table has no rows.
				backUpCrawlFileTOs = new ArrayList<BackUpCrawlFileTO>();
				if (resultSet != null) {
					while (resultSet.next()) {
						BackUpCrawlFileTO backUpCrawlFileTO = new BackUpCrawlFileTO();
						// Only filepath and Id are mapped; FileName and the folder flag stay unset
						// in each transfer object.
						backUpCrawlFileTO.setCompletePath(resultSet.getString("filepath"));
						backUpCrawlFileTO.setId(resultSet.getInt("Id"));
						backUpCrawlFileTOs.add(backUpCrawlFileTO);
					}
				}
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_WHILE_SELECTING_FROM_BACKUP, e);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder("SQLException while closing result set while selecting from backup").append(e).toString());
					}
				}
				closeConnection();
			}
		}
		return backUpCrawlFileTOs;
	}

	/**
	 * getting count of files (not folders) in the previous backup image table
	 */
	@Override
	public int getCountOfTable() {
		// Counts file rows of the previous snapshot only. The insert methods store IsFolder as the
		// text "true" or "false" via String.valueOf, hence the string comparison.
		String sql = "SELECT COUNT(*) FROM NEWPREV_BKITABLE where IsFolder = 'false';";
		statement = null;
		ResultSet resultSet = null;
		int count = 0;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				resultSet = statement.executeQuery();
				// COUNT(*) yields a single row, so the loop reads one value; on any failure count
				// stays 0.
				while (resultSet.next()) {
					count = resultSet.getInt(1);
				}
				resultSet.close();

			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_WHILE_SELECTING_FROM_BACKUP, e);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error("SQLException while closing resultset for selcting from backup", e);
					}
				}
				closeConnection();
			}
		}
		return count;
	}

	/**
	 * clear entire table
	 */
	@Override
	public boolean clearEntireTable() {
		// Removes rows but keeps the table and its schema, unlike dropTable.
		String sql = DELETEFROM + "NEWBKITABLE";
		boolean result = false;
		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error("SQLException while deleting from new backup image table:", e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

	/*
	 * insert Entire list of files into NEWBKITABLE_TEMP
	 */
	@Override
	public boolean insertListOfFileNamesIntoTable(List<File> newFileList) {

		String sql = "insert into NEWBKITABLE_TEMP(FileName,filepath,IsFolder,size) values(?,?,?,?);";
		boolean result = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				int listsize = newFileList.size();
				int recordCount = 0;
				// Auto-commit is turned off so all rows go in one transaction. An SQLException
				// skips the commit, and the method returns false.
				conn.setAutoCommit(false);
				while (recordCount < listsize) {
					statement.setString(1, newFileList.get(recordCount).getName());
					statement.setString(2, newFileList.get(recordCount).getAbsolutePath());
					// isDirectory and length are read from the file system at insert time; per
					// java.io.File, a missing file yields false and 0.
					statement.setString(3, String.valueOf(newFileList.get(recordCount).isDirectory()));
					// Size is stored as text; getDeletedList parses it back with Long.valueOf and
					// treats null or empty as 0.
					statement.setString(4, String.valueOf(newFileList.get(recordCount).length()));
					statement.addBatch();
					recordCount++;
				}

				// The whole list is one batch here, with no intermediate flushing.
				statement.executeBatch();
				conn.commit();
				result = true;
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_INSERTING_LISTOF_PARENTFOLDERS, e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}


	@Override
	public boolean alterTable() {
		statement = null;
		boolean isTableAltered = false;
		// Uses getConnectionForCreatingDatabase from BaseDAO instead of getConnection.
		boolean gotTheConnection = getConnectionForCreatingDatabase();
		if (gotTheConnection) {
			try {
				// Any SQLException, for example when the column is already present, is logged at
				// info level and reported as false.
				statement = conn.prepareStatement("ALTER table NEWBKITABLE ADD COLUMN IsFolder TEXT;");
				statement.execute();
				statement.close();
				isTableAltered = true;
			} catch (SQLException e) {
				logger.info("sqlExeception in creating activity delay" + e);
			} finally {
				closeConnection();
			}
		}
		return isTableAltered;
	}

	@Override
	public boolean createNewPrevBackUpImageTable() {
		String sql = BluSyncSQLConstants.CREATE_NEW_PREV_BKP_IMAGE_TABLE_QUERY;
		boolean result = false;		
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_CREATING_BACKUPCRAWL_TABLE, e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

	@Override
	public boolean copyNewToPrevOrPrevToNewBackUpImageTable(String description) {
		String sql = null;
		// contentEquals matches exactly and case-sensitively; only these two strings pick a copy
		// direction.
		if (description.contentEquals("NewBackupToNewPrevBackupImageTable")) {
			// select * copies columns by position, so both tables need the same column layout.
			// Existing target rows remain, so the target must be cleared first to get an exact
			// copy.
			sql = "insert into NEWPREV_BKITABLE select * from NEWBKITABLE";
		} else if (description.contentEquals("NewPrevBackupToNewBackupImageTable")) {
			sql = "insert into NEWBKITABLE select * from NEWPREV_BKITABLE";
		}
		boolean result = false;		
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error("SQLException while copying backupCrawl table", e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

	@Override
	public boolean clearEntirePrevBackupImageTable() {
		String sql = DELETEFROM + "NEWPREV_BKITABLE";
		boolean result = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_WHILE_DELETING, e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}
	
	@Override
	public List<BackUpCrawlFileTO> getAddedORDeletedFilesByComparing(String flag) {

		String sql = null;
		// DELETED lists rows in the previous snapshot but not the current one, and ADDED the
		// reverse. EXCEPT compares name, path and folder flag together and drops duplicates.
		// Example: previous {a, b} and current {b, c} give DELETED {a} and ADDED {c}, while a path
		// that turned from file into folder appears in both.
		if (flag.contentEquals("DELETED")) {
			logger.debug("Before getting the deleted files");
			sql = "select FileName , FilePath , isFolder from NEWPREV_BKITABLE EXCEPT select FileName , FilePath , isFolder from NEWBKITABLE";
		} else if (flag.contentEquals("ADDED")) {
			logger.debug("Before getting the added files");
			sql = "select FileName , FilePath ,isFolder from NEWBKITABLE EXCEPT select FileName , FilePath , isFolder from NEWPREV_BKITABLE";
		}
		List<BackUpCrawlFileTO> backUpCrawlFileTOs = null;
		statement = null;
		ResultSet resultSet = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				resultSet = statement.executeQuery();
				backUpCrawlFileTOs = new ArrayList<BackUpCrawlFileTO>();
				logger.debug("Before getting the " + flag +" files..");
				if (resultSet != null) {
					while (resultSet.next()) {
						BackUpCrawlFileTO backUpCrawlFileTO = new BackUpCrawlFileTO();
						// JDBC column labels match case-insensitively, so "filepath" and
						// "IsFolder" find FilePath and isFolder from the select list.
						backUpCrawlFileTO.setCompletePath(resultSet.getString("filepath"));
						backUpCrawlFileTO.setFileName(resultSet.getString("FileName"));
						// parseBoolean returns true only for "true" in any case; null or any other
						// text gives false.
						backUpCrawlFileTO.setFolder(Boolean.parseBoolean(resultSet.getString("IsFolder")));
						backUpCrawlFileTOs.add(backUpCrawlFileTO);
					}
				}
				logger.debug("After getting the " + flag +" files..");
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_WHILE_SELECTING_FROM_BACKUP, e);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder("SQLException while closing result set while selecting from backup").append(e).toString());
					}
				}
				closeConnection();
			}
		}
		return backUpCrawlFileTOs;

	}
	
	/*
	 * insert Entire list of files into NEWBKITABLE
	 */
	@Override
	public boolean insertListOfBackupTOsIntoTable(List<BackupTO> newFileList) {

		// No size column is written by this insert, so size stays unset for these rows.
		String sql = "insert into NEWBKITABLE(FileName,filepath,IsFolder) values(?,?,?);";
		boolean result = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				int listsize = newFileList.size();
				int recordCount = 0;
				conn.setAutoCommit(false);
				while (recordCount < listsize) {
					statement.setString(1, newFileList.get(recordCount).getFileName());
					// The full path is built as abstract path, separator, then name; for example
					// "/data" and "a.txt" give "/data/a.txt" on Unix. String.valueOf turns a null
					// abstract path into the text "null". deleteFailedFilesFromBackupImageTable
					// builds the same string, so its deletes match these rows.
					statement.setString(2, new StringBuilder(String.valueOf(newFileList.get(recordCount).getAbstractFilePath())).append(File.separator).append(newFileList.get(recordCount).getFileName()).toString());
					statement.setString(3, String.valueOf(newFileList.get(recordCount).isFolder()));
					statement.addBatch();
					// Flushes the batch whenever the index is a multiple of 1000, so index 0 is
					// sent alone. For 2500 rows the flushes carry 1, 1000 and 1000 rows, and the
					// final executeBatch sends the last 499. Flushed rows stay uncommitted until
					// conn.commit.
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
					recordCount++;
				}

				statement.executeBatch();
				conn.commit();
				result = true;
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_INSERTING_LISTOF_PARENTFOLDERS, e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}
	
	@Override
	public boolean deleteFailedFilesFromBackupImageTable(List<BackupTO> newFileList) {

		// A row is deleted only when both name and full path match. An entry with no matching row
		// deletes nothing and is not an error.
		String sql = "delete from NEWBKITABLE where FileName=? AND filepath =? ;";
		boolean result = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				int listsize = newFileList.size();
				int recordCount = 0;
				conn.setAutoCommit(false);
				while (recordCount < listsize) {
					statement.setString(1, newFileList.get(recordCount).getFileName());
					// Must produce the same path text as insertListOfBackupTOsIntoTable, or the
					// delete finds no row.
					statement.setString(2, new StringBuilder(String.valueOf(newFileList.get(recordCount).getAbstractFilePath())).append(File.separator).append(newFileList.get(recordCount).getFileName()).toString());
					statement.addBatch();
					recordCount++;
				}

				statement.executeBatch();
				conn.commit();
				result = true;
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_INSERTING_LISTOF_PARENTFOLDERS, e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

	/**
	 * creates the dedup table
	 */
	@Override
	public boolean createDedupTable() {
		// Same pattern as the other create methods; the table definition is taken from
		// BluSyncSQLConstants.
		String sql = BluSyncSQLConstants.CREATE_DEDUP_TABLE_QUERY;

		boolean result = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_CREATING_BACKUPCRAWL_TABLE, e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}
	
	/*
	 * insert Entire list of Checksums into Dedup_Table
	 */
	@Override
	public boolean insertListOfDedupsIntoTable(List<DedupTO> dedups) {
		String sql = "insert into Dedup_Table(checksum,backupId) values(?,?);";
		boolean result = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				int listsize = dedups.size();
				int recordCount = 0;
				conn.setAutoCommit(false);
				while (recordCount < listsize) {
					// The MD5 value goes into checksum and the backup id into backupId, both as
					// strings. The batch uses the same 1000-row flushing as
					// insertListOfBackupTOsIntoTable.
					statement.setString(1, dedups.get(recordCount).getMd5Value());
					statement.setString(2, dedups.get(recordCount).getBackupId());
					statement.addBatch();
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
					recordCount++;
				}

				statement.executeBatch();
				conn.commit();
				result = true;
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_INSERTING_LISTOF_PARENTFOLDERS, e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

	
	/**
	 * getting the list of dedup entries
	 */
	@Override
	public List<DedupTO> getListOfDedupsFromTable() {
		String sql = " select * from Dedup_Table";
		List<DedupTO> dedupTOs = null;
		statement = null;
		ResultSet resultSet = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				resultSet = statement.executeQuery();
				// As in getCrawlBackUpFiles, null means no connection or a failed query, and an
				// empty list means no checksums stored.
				dedupTOs = new ArrayList<DedupTO>();
				if (resultSet != null) {
					while (resultSet.next()) {
						DedupTO dedupTO = new DedupTO();
						dedupTO.setMd5Value(resultSet.getString("checksum"));
						dedupTO.setBackupId(resultSet.getString("backupId"));
						dedupTOs.add(dedupTO);
					}
				}
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_WHILE_SELECTING_FROM_BACKUP, e);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder("SQLException while closing result set for geting Oldest Image Table Name").append(e).toString());
					}
				}
				closeConnection();
			}
		}
		return dedupTOs;
	}

	@Override
	public boolean clearDedupTable() {
		// Removes every checksum row; the table itself stays for later inserts.
		String sql = DELETEFROM + "Dedup_Table";
		boolean result = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_WHILE_DELETING, e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}
	
	
	@Override
	public List<BackUpCrawlFileTO> getDeletedList(List<BackUpCrawlFileTO> backupTOs) {

		logger.debug("INSIDE GET DELETED FILES " + backupTOs.size());
		List<BackUpCrawlFileTO> deletedFiles = new ArrayList<>();
		// One query per entry, each with its own connection open and close, so cost grows with the
		// list length. A failed lookup is logged and the loop continues with the next entry.
		for (int i = 0; i < backupTOs.size(); i++) {

			// Looks up the previous snapshot rather than the current one, so full details of
			// entries no longer in NEWBKITABLE can still be returned.
			String sql = " select * from NEWPREV_BKITABLE where FileName=? And filepath=?;";
			statement = null;
			ResultSet resultSet = null;
			if (getConnection()) {
				try {
					statement = conn.prepareStatement(sql);
					statement.setString(1, backupTOs.get(i).getFileName());
					// getCompletePath must hold exactly the path text stored in filepath, or the
					// entry is not found.
					statement.setString(2, backupTOs.get(i).getCompletePath());
					resultSet = statement.executeQuery();
					if (resultSet != null) {
						while (resultSet.next()) {
							BackUpCrawlFileTO backUpCrawlFileTO = new BackUpCrawlFileTO();
							backUpCrawlFileTO.setCompletePath(resultSet.getString("filepath"));
							backUpCrawlFileTO.setId(resultSet.getInt("Id"));
							backUpCrawlFileTO.setFileName(resultSet.getString("FileName"));
							backUpCrawlFileTO.setFolder(Boolean.parseBoolean(resultSet.getString("IsFolder")));
							// Size is kept as text; a null or empty value maps to 0.
							String fileSize = resultSet.getString("size");
							long size = 0;
							if(!(fileSize == null || fileSize.isEmpty())){
								size = Long.valueOf(fileSize);
							}
							backUpCrawlFileTO.setFileSize(size);
							// An entry matching several rows adds each of them, so the result can
							// be longer than the input.
							deletedFiles.add(backUpCrawlFileTO);
						}
						resultSet.close();
						logger.debug("END OF GET DELETED FILES " + deletedFiles.size());
					} else {
						logger.debug("Size of Result set is null for getting deleted file:");
					}
				} catch (SQLException e) {
					logger.error(SQLEXCEPTION_WHILE_SELECTING_FROM_BACKUP, e);
				} finally {
					if (resultSet != null) {
						try {
							resultSet.close();
						} catch (SQLException e) {
							logger.error(
									"SQLException while closing resultset for selcting from backup media table", e);
						}
					}
					closeConnection();
				}
			}
		}
		return deletedFiles;
	}
	
	/**
	 * creates the old previous backup image table
	 */
	@Override
	public boolean createOldPrevBackUpImageTable() {
		// Creates OldPrevBKIT, the further table that copyOldToPrevOrPrevToOldBkUpImgTable moves
		// rows to and from.
		String sql = BluSyncSQLConstants.CREATE_OLD_PREV_BKP_IMAGE_TABLE_QUERY;
		boolean result = false;		
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error("SQLException while creaing backupCrawl table", e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}
	
	@Override
	public boolean copyOldToPrevOrPrevToOldBkUpImgTable(String description) {
		String sql = null;
		// Moves rows between NEWPREV_BKITABLE and OldPrevBKIT with the same positional, appending
		// copy as copyNewToPrevOrPrevToNewBackUpImageTable.
		if (description.contentEquals("OldPrevBKITtoNewPrevBKIT")) {
			sql = "insert into NEWPREV_BKITABLE select * from OldPrevBKIT";
		} else if (description.contentEquals("NewPrevBKITtoOldPrevBKIT")) {
			sql = "insert into OldPrevBKIT select * from NEWPREV_BKITABLE";
		}
		boolean result = false;		
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error("SQLException while copying backupCrawl table", e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

	@Override
	public boolean clearEntireOldBackupImageTable() {
		// Empties OldPrevBKIT but keeps the table for later copies.
		String sql = DELETEFROM + "OldPrevBKIT";
		boolean result = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error(SQLEXCEPTION_WHILE_DELETING, e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}
	
	@Override
	public boolean renameTable(String oldTableName, String newTableName) {
		// Table names are joined into the text because identifiers cannot be bound as parameters,
		// so both arguments must be bare table names. Example: ("NEWBKITABLE_TEMP", "NEWBKITABLE")
		// runs ALTER TABLE NEWBKITABLE_TEMP RENAME TO NEWBKITABLE. An existing table with the new
		// name makes the rename fail, so drop that name first.
		String sql = new StringBuilder(ALTER_TABLE).append(oldTableName).append(RENAME_TO).append(newTableName).toString(); 
		boolean result = false;
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error("SQLException while deleting", e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

	@Override
	public boolean clearEntireTempTable() {
		// Empties the staging table filled by insertListOfFileNamesIntoTable.
		String sql = DELETEFROM + "NEWBKITABLE_TEMP";
		boolean result = false;
		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error("SQLException while deleting from new backup image table:", e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}
	
	@Override
	public boolean dropTable(String tableName) {
		// IF EXISTS lets dropping a missing table succeed, so the method then still returns true.
		// The name is joined into the text just as in renameTable.
		String sql = new StringBuilder(DROP_TABLE).append(tableName).toString();
		boolean result = false;
		statement = null;

		if (getConnection()) {
			try {
				statement = conn.prepareStatement(sql);
				statement.execute();
				result = true;
			} catch (SQLException e) {
				logger.error("SQLException while renaming", e);
			} finally {
				closeConnection();
			}
		}
		return result;
	}

}
