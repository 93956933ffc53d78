/*
 * Keeps snapshots of file listings ("image tables") in per-table database files under a base
 * folder, and compares one snapshot with the one before it. Each method builds the file path from
 * baseFolderURL and the table name, and opens it through the inherited getConnection. It then runs
 * one statement or batch through the inherited conn and statement fields, maps the eight columns
 * to and from FileTO, and closes the connection. The comparison methods instead open the current
 * table's file and attach the previous one under its own table name. They run a join or EXCEPT
 * query and then detach, which also closes the connection. SQL exceptions are caught and logged,
 * not thrown.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.dao.ImageTableDAO;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.core.to.RenamedTO;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every method reuses the inherited conn and statement fields instead of locals, so a call on one
 * instance has to finish before the next one starts.
 */
public class ImageTableImpl extends BaseDAO implements ImageTableDAO {

	private Logger logger = LoggerFactory.getLogger(ImageTableImpl.class);
	/**
	 * Folder holding one database file per image table; the file name is the table name, and the
	 * same name is used as the table identifier in the SQL.
	 */
	private final String baseFolderURL;

	/**
	 * These fragments are pasted straight into query text, so their leading and trailing spaces
	 * are what keep tokens apart; removing a space fuses two words.
	 */
	private static final String AND_A = " and A.";

	private static final String WHERE = " where ";
	private static final String EQUAL_TO_B = " = B.";
	private static final String FROM = " from ";
	private static final String SELECT_A_ALL_FROM = "Select A.* from ";

	private static final String AS_A_INNER_JOIN = " as A inner join ";

	private static final String SELECT = "(select ";
	private static final String AS_B_ON_A = "as B on A.";

	private static final String AND_QUES = "=? and ";

	/**
	 * dbURL goes to BaseDAO, while folderURLOfDB is used only to build the per-table file paths in
	 * this class.
	 */
	public ImageTableImpl(String dbURL, String folderURLOfDB) {
		super(dbURL);
		this.baseFolderURL = folderURLOfDB;
	}

	/**
	 * Opens the current table's file and attaches the previous table's file under the previous
	 * table name, so one connection can query both. On success the connection is left open for the
	 * caller, which must finish with detachImageTableDataInCurrentTable to close it. Returns false
	 * if the connection or the attach fails.
	 */
	private boolean attachImageTableDataInCurrentTable(
			String currentImageTableName, String previousImageTableName) {
		boolean success = false;

		StringBuilder sb = new StringBuilder().append(baseFolderURL)
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(
						previousImageTableName);

		StringBuilder sbURL = new StringBuilder().append(baseFolderURL)
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(
						currentImageTableName);

		// Builds ATTACH DATABASE "<folder><sep><previous>" as <previous>; the path is quoted, but
		// the schema name is spliced in bare and must be a valid identifier.
		String sqlQuery = new StringBuilder("attach database \"")
				.append(sb.toString()).append("\" as ").append(
						previousImageTableName).append(";").toString();

		// Cleared first so the finally block never closes a statement left over from an earlier
		// call on this instance.
		statement = null;

		boolean gotConnection = getConnection(sbURL.toString());

		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				statement.execute();
				statement.close();
				success = true;
			} catch (SQLException e) {
				logger
						.error(new StringBuilder(
								"SQLException while attaching Image Table")
								.append(e).toString());
				// The connection is closed here because a failed attach returns false and callers
				// then skip the detach that would otherwise close it.
				closeConnection();
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException e) {
					closeConnection();
					logger
							.error(new StringBuilder(
									"SQLException while closing statement object during attaching Image Table operation")
									.append(e).toString());
				}
			}

		}
		return success;

	}

	/**
	 * Second half of the attach pair: drops the attached schema from the still-open conn. It
	 * returns whether the DETACH ran, and the connection is closed either way.
	 */
	private boolean detachImageTableDataInCurrentTable(
			String previousImageTableName) {
		boolean success = false;

		String sqlQuery = new StringBuilder("DETACH DATABASE ").append(
				previousImageTableName).append(";").toString();

		statement = null;

		try {
			statement = conn.prepareStatement(sqlQuery);
			statement.execute();
			statement.close();
			success = true;
		} catch (SQLException e) {
			logger
					.error(new StringBuilder(
							"SQLException while Detaching Image Table").append(
							e).toString());
		} finally {
			// Closing here, even after a failed DETACH, is what ends every attach, query and
			// detach sequence; callers do not close the connection themselves.
			closeConnection();
		}
		return success;

	}

	/**
	 * Inserts all rows into the table's own file in a single transaction and returns true only
	 * after the commit. An empty list still runs an empty batch, commits and returns true.
	 */
	@Override
	public boolean storeImageInformation(List<FileTO> fileTOList,
			String imageTableName) {

		// The INSERT has no column list, so the eight bound values must follow the table's column
		// order: filename, filepath, miniCloudId, checksum, metadata, modifiedtimestamp, folder,
		// exist.
		String sqlQuery = new StringBuilder("INSERT INTO ").append(
				imageTableName).append(" Values(?,?,?,?,?,?,?,?);").toString();
		statement = null;

		StringBuilder sb = new StringBuilder().append(baseFolderURL)
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(
						imageTableName);

		boolean isSuccessful = false;

		boolean gotConnection = getConnection(sb.toString());

		if (!gotConnection) {
			closeConnection();
			return isSuccessful;
		}

		try {
			statement = conn.prepareStatement(sqlQuery);
			int listsize = fileTOList.size();
			int recordCount = 0;
			int tempValueFolder = 0;
			int tempValueExist = 0;
			FileTO currentFileTO;
			// With auto-commit off, the periodic executeBatch calls below only send rows; nothing
			// is committed until conn.commit after the loop.
			conn.setAutoCommit(false);
			for (; recordCount < listsize; recordCount++) {
				currentFileTO = fileTOList.get(recordCount);
				// Booleans are stored as 1 or 0; the readers turn only the value 1 back into true.
				tempValueFolder = currentFileTO.isFolder() ? 1 : 0;
				tempValueExist = currentFileTO.isExists() ? 1 : 0;
				statement.setString(1, currentFileTO.getFileName());
				statement.setString(2, currentFileTO.getAbstractFilePath());
				statement.setString(3, currentFileTO.getMiniCloudId());
				statement.setString(4, currentFileTO.getMd5checksum());
				statement.setString(5, currentFileTO.getMetaData());
				// The timestamp is written as its decimal string, and the readers parse it back
				// with Long.parseLong or Long.valueOf.
				statement.setString(6, String.valueOf(currentFileTO
						.getLastModifiedTimestamp()));
				statement.setInt(7, tempValueFolder);
				statement.setInt(8, tempValueExist);
				statement.addBatch();
				// Flushes when the index is a multiple of 1000, so 2500 rows go out as 1 row at
				// index 0, 1000 rows at index 1000, 1000 at index 2000, and the last 499 in the
				// executeBatch after the loop.
				if (recordCount % 1000 == 0) {
					statement.executeBatch();
					statement.clearBatch();
				}

			}
			statement.executeBatch();
			statement.close();
			// Reached only if every batch succeeded; after an exception commit is skipped and the
			// connection is closed in finally.
			conn.commit();
			isSuccessful = true;
		} catch (SQLException e) {
			logger.error(new StringBuilder(
					"SQLException while storing Image Information").append(e)
					.toString(), e);

		} finally {
			closeConnection();
		}
		return isSuccessful;

	}

	/**
	 * Same eight-column positional insert for a single row, run with one execute and no change to
	 * the connection's auto-commit setting.
	 */
	@Override
	public boolean storeImageInformation(FileTO fileTO, String imageTableName) {

		String sqlQuery = new StringBuilder("INSERT INTO ").append(
				imageTableName).append(" Values(?,?,?,?,?,?,?,?);").toString();
		statement = null;

		StringBuilder sb = new StringBuilder().append(baseFolderURL)
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(
						imageTableName);

		boolean isSuccessful = false;

		boolean gotConnection = getConnection(sb.toString());

		if (!gotConnection) {
			closeConnection();
			return isSuccessful;
		}

		try {
			statement = conn.prepareStatement(sqlQuery);

			int tempValueFolder = 0;
			int tempValueExist = 0;
			tempValueFolder = fileTO.isFolder() ? 1 : 0;
			tempValueExist = fileTO.isExists() ? 1 : 0;
			statement.setString(1, fileTO.getFileName());
			statement.setString(2, fileTO.getAbstractFilePath());
			statement.setString(3, fileTO.getMiniCloudId());
			statement.setString(4, fileTO.getMd5checksum());
			statement.setString(5, fileTO.getMetaData());
			statement.setString(6, String.valueOf(fileTO
					.getLastModifiedTimestamp()));
			statement.setInt(7, tempValueFolder);
			statement.setInt(8, tempValueExist);
			statement.execute();
			statement.close();
			isSuccessful = true;
		} catch (SQLException e) {
			logger.error(new StringBuilder(
					"SQLException while storing Image Information").append(e)
					.toString());

		} finally {
			closeConnection();
		}
		return isSuccessful;

	}

	/**
	 * Reads every row of the table from its own file. It returns null when no connection was
	 * obtained and an empty list for an empty table. Columns are read by name, so their order does
	 * not matter here, unlike the insert.
	 */
	@Override
	public List<FileTO> getImageInformation(String imageTableName) {

		String sqlQuery = new StringBuilder("select * from ").append(
				imageTableName).toString();

		statement = null;

		ResultSet selectImageTableResult = null;

		List<FileTO> fileTOList = null;

		StringBuilder sb = new StringBuilder().append(baseFolderURL)
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(
						imageTableName);

		boolean gotConnection = getConnection(sb.toString());

		if (gotConnection) {

			try {
				statement = conn.prepareStatement(sqlQuery);
				selectImageTableResult = statement.executeQuery();
				fileTOList = new ArrayList<>();
				FileTO tempFile;
				String tempTimeStamp;
				long tempLongTimeStamp;
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					tempFile = new FileTO();
					tempFile.setFileName(selectImageTableResult
							.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult
							.getString("filepath"));
					tempFile.setMiniCloudId(selectImageTableResult
							.getString("miniCloudId"));
					tempFile.setMd5checksum(selectImageTableResult
							.getString("checksum"));
					tempFile.setMetaData(selectImageTableResult
							.getString("metadata"));
					tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");
					// Any stored value other than 1, including 0 or NULL (read as 0), becomes
					// false.
					tempFile.setFolder(selectImageTableResult.getInt("folder") == 1);
					tempFile.setExists(selectImageTableResult.getInt("exist") == 1);
					// A null or non-numeric timestamp makes parseLong throw NumberFormatException,
					// which the SQLException handler does not catch; it leaves the method after
					// the finally block closes the result set and connection.
					tempLongTimeStamp = Long.parseLong(tempTimeStamp);
					tempFile.setLastModifiedTimestamp(tempLongTimeStamp);
					fileTOList.add(tempFile);
				}
				statement.close();

			} catch (SQLException e) {
				logger.error(new StringBuilder(
						"SQLException while geting Image Information").append(e)
						.toString());
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger
								.error(new StringBuilder(
										"SQLException while closing result set for getImageInformation")
										.append(e).toString());
					}
				}
				closeConnection();
			}

		}
		return fileTOList;
	}

	/**
	 * Despite taking one table name, this reads only the current table's file and attaches
	 * nothing. It returns its rows flagged exist = 0 for the given cloudId, or null when no
	 * connection was obtained.
	 */
	@Override
	public List<FileTO> getDeletedFilesBetweenImageTables(
			String currentImageTableName, String cloudId) {
		String sqlQuery = new StringBuffer().append("Select * from ").append(
				currentImageTableName).append(WHERE).append("exist").append(
				" = ? and ").append("miniCloudId").append(" =?").toString();
		statement = null;

		ResultSet selectImageTableResult = null;

		List<FileTO> fileTOList = null;

		StringBuilder sb = new StringBuilder().append(baseFolderURL)
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(
						currentImageTableName);
		boolean gotConnection = getConnection(sb.toString());

		if (gotConnection) {

			try {
				statement = conn.prepareStatement(sqlQuery);
				// Binds exist = 0, matching the 0 that the store methods write for a FileTO whose
				// isExists() is false.
				statement.setInt(1, 0);
				statement.setString(2, cloudId);
				selectImageTableResult = statement.executeQuery();
				fileTOList = new ArrayList<>();
				FileTO tempFile;
				String tempTimeStamp;
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					tempFile = new FileTO();
					tempFile.setFileName(selectImageTableResult
							.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult
							.getString("filepath"));
					tempFile.setMiniCloudId(selectImageTableResult
							.getString("miniCloudId"));
					tempFile.setMd5checksum(selectImageTableResult
							.getString("checksum"));
					tempFile.setMetaData(selectImageTableResult
							.getString("metadata"));
					tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");
					tempFile.setFolder(selectImageTableResult.getInt("folder") == 1);
					tempFile.setExists(selectImageTableResult.getInt("exist") == 1);
					tempFile.setLastModifiedTimestamp(Long
							.valueOf(tempTimeStamp));
					fileTOList.add(tempFile);
				}
				statement.close();

			} catch (SQLException e) {
				logger
						.error(new StringBuilder(
								"SQLException while getting deleted records from Image Table")
								.append(e).toString());
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger
								.error(new StringBuilder(
										"SQLException while closing result set getDeletedFilesBetweenImageTables")
										.append(e).toString());
					}
				}
				closeConnection();
			}

		}
		return fileTOList;
	}

	@Override
	public List<FileTO> getNewlyCreatedFilesBetweenImageTables(
			String previousImageTableName, String currentImageTableName,
			String cloudId) {
		/*
		 * Rows of the current table whose filename and filepath do not appear
		 * among the existing rows of the previous table.
		 */

		String sqlQuery = new StringBuffer().append(SELECT_A_ALL_FROM).append(
				currentImageTableName).append(AS_A_INNER_JOIN).append(SELECT)
				.append("filename").append(", ").append("filepath").append(
						FROM).append(currentImageTableName).append(
						" EXCEPT select ").append("filename").append(", ")
				.append("filepath").append(FROM).append(previousImageTableName)
				.append(WHERE).append("exist").append(" =?) ").append(
						"as B on A.").append("filename").append(" = B.").append(
						"filename").append(" and A.").append("filepath").append(
						" = B.").append("filepath").append(" and A.").append(
						"miniCloudId").append(" =?;").toString();
		statement = null;

		ResultSet selectImageTableResult = null;

		List<FileTO> fileTOList = null;

		// Opens the connection the query below runs on; when the attach fails the method returns
		// null without querying.
		boolean isAttached = attachImageTableDataInCurrentTable(
				currentImageTableName, previousImageTableName);

		if (isAttached) {

			try {
				statement = conn.prepareStatement(sqlQuery);
				// Binds exist = 1 to the previous-table side of the EXCEPT and cloudId to
				// A.miniCloudId. Example: if the current table holds (a.txt, docs) and (b.txt,
				// docs) and the previous table holds (a.txt, docs) with exist 1, the EXCEPT leaves
				// (b.txt, docs), so only the b.txt row is returned, provided its miniCloudId
				// matches. A previous a.txt row with exist 0 would not be subtracted, so a.txt
				// would count as new too.
				statement.setInt(1, 1);
				statement.setString(2, cloudId);
				selectImageTableResult = statement.executeQuery();
				fileTOList = new ArrayList<>();
				FileTO tempFile;
				String tempTimeStamp;
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					tempFile = new FileTO();
					tempFile.setFileName(selectImageTableResult
							.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult
							.getString("filepath"));
					tempFile.setMiniCloudId(selectImageTableResult
							.getString("miniCloudId"));
					tempFile.setMd5checksum(selectImageTableResult
							.getString("checksum"));
					tempFile.setMetaData(selectImageTableResult
							.getString("metadata"));
					tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");
					tempFile.setFolder(selectImageTableResult.getInt("folder") == 1);
					tempFile.setExists(selectImageTableResult.getInt("exist") == 1);
					tempFile.setLastModifiedTimestamp(Long
							.valueOf(tempTimeStamp));
					fileTOList.add(tempFile);
				}
				statement.close();

			} catch (SQLException e) {
				logger.trace(new StringBuilder().append(e).toString());
				logger
						.error(new StringBuilder(
								"SQLException while getting newly added records from Image Table getNewlyCreatedFilesBetweenImageTables")
								.append(e.getMessage()).toString());
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger
								.error(new StringBuilder(
										"SQLException while closing result set getNewlyCreatedFilesBetweenImageTables")
										.append(e).toString());
					}
				}
			}

			// Runs after the try/finally whether or not the query failed, and closes the
			// connection opened by the attach.
			detachImageTableDataInCurrentTable(previousImageTableName);

		}

		return fileTOList;

	}

	/**
	 * Attaches the previous table and returns current-table rows for miniCloudId whose (filename,
	 * filepath) matches a previous row with a different checksum. It returns null if the attach
	 * fails.
	 */
	@Override
	public List<FileTO> getFilesModifilesBetweenImageTables(
			String previousImageTableName, String currentImageTableName,
			String miniCloudId) {
		/*
		 * Rows present in both tables with the same filename and filepath but
		 * a different checksum.
		 */

		String sqlQuery = new StringBuffer().append(SELECT_A_ALL_FROM).append(
				currentImageTableName).append(AS_A_INNER_JOIN).append(SELECT)
				.append("filename").append(", ").append("filepath").append(", ")
				.append("checksum").append(FROM).append(previousImageTableName)
				.append(" ) ").append(AS_B_ON_A).append("filename").append(
						EQUAL_TO_B).append("filename").append(AND_A).append(
						"filepath").append(EQUAL_TO_B).append("filepath").append(
						AND_A).append("checksum").append(" <> B.").append(
						"checksum").append(AND_A).append("miniCloudId").append(
						" =?").toString();
		statement = null;

		ResultSet selectImageTableResult = null;

		List<FileTO> fileTOList = null;

		boolean isAttached = attachImageTableDataInCurrentTable(
				currentImageTableName, previousImageTableName);
		if (isAttached) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				// The only parameter is miniCloudId, and the previous side is not filtered on
				// exist. Example: (a.txt, docs) with checksum x before and y now is returned,
				// while equal checksums drop out. Because <> with a NULL checksum on either side
				// is not true in SQL, such rows are never returned.
				statement.setString(1, miniCloudId);
				selectImageTableResult = statement.executeQuery();
				fileTOList = new ArrayList<>();
				FileTO tempFile;
				String tempTimeStamp;
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					tempFile = new FileTO();
					tempFile.setFileName(selectImageTableResult
							.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult
							.getString("filepath"));
					tempFile.setMiniCloudId(selectImageTableResult
							.getString("miniCloudId"));
					tempFile.setMd5checksum(selectImageTableResult
							.getString("checksum"));
					tempFile.setMetaData(selectImageTableResult
							.getString("metadata"));
					tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");
					tempFile.setFolder(selectImageTableResult.getInt("folder") == 1);
					tempFile.setExists(selectImageTableResult.getInt("exist") == 1);
					tempFile.setLastModifiedTimestamp(Long
							.valueOf(tempTimeStamp));
					fileTOList.add(tempFile);
				}
				statement.close();

			} catch (SQLException e) {
				logger.trace(new StringBuilder().append(e).toString());
				logger
						.error(new StringBuilder(
								"SQLException while getting modified records from Image Table getFilesModifilesBetweenImageTables")
								.append(e.getMessage()).toString());
			} finally {
				// The statement was already closed at the end of the try; this covers the path
				// where an exception skipped that close.
				if (statement != null) {
					try {
						statement.close();
					} catch (SQLException e) {
						logger
								.error(new StringBuilder(
										"Trying to closing statement getFilesModifilesBetweenImageTables")
										.append(e).toString());
					}
				}
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger
								.error(new StringBuilder(
										"SQLException while closing result set getFilesModifilesBetweenImageTables")
										.append(e).toString());
					}
				}
			}
			detachImageTableDataInCurrentTable(previousImageTableName);

		}

		return fileTOList;

	}

	/**
	 * Carries forward previous-table rows that are flagged exist = 1 for cloudId and whose
	 * (filename, filepath) is missing from the current table. It re-checks each one on disk and
	 * inserts them into the current table. The result is the insert's result, or false when the
	 * attach fails.
	 */
	@Override
	public boolean addPreviousFilesFromPreviousImageTable(
			String previousImageTableName, String currentImageTableName,
			String deviceUserPath, String cloudId) {
		boolean sucess = false;
		/*
		 * Existing rows of the attached previous table whose filename and
		 * filepath are missing from the current table.
		 */

		String sqlQuery = new StringBuffer().append(SELECT_A_ALL_FROM).append(
				previousImageTableName).append(".").append(
				previousImageTableName).append(AS_A_INNER_JOIN)
				.append(SELECT).append("filename").append(", ").append(
						"filepath").append(FROM).append(previousImageTableName)
				.append(".").append(previousImageTableName).append(
						" EXCEPT select ").append("filename").append(", ")
				.append("filepath").append(FROM).append(currentImageTableName)
				.append(") ").append(AS_B_ON_A).append("filename").append(
						EQUAL_TO_B).append("filename").append(AND_A).append(
						"filepath").append(EQUAL_TO_B).append("filepath").append(
						AND_A).append("exist").append(AND_QUES).append("A.").append(
						"miniCloudId").append(" =?;").toString();
		statement = null;

		ResultSet selectImageTableResult = null;

		List<FileTO> fileTOList = null;

		boolean isAttached = attachImageTableDataInCurrentTable(
				currentImageTableName, previousImageTableName);
		if (isAttached) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				// Binds A.exist = 1 and A.miniCloudId = cloudId. The previous table is named
				// schema-qualified as previous.previous, and the current table bare, on the
				// connection to the current file.
				statement.setInt(1, 1);
				statement.setString(2, cloudId);
				selectImageTableResult = statement.executeQuery();
				fileTOList = new ArrayList<>();
				FileTO tempFile;
				String tempTimeStamp;
				String curFileAbsPath = null;
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					tempFile = new FileTO();
					curFileAbsPath = selectImageTableResult
							.getString("filepath");
					String fileName = selectImageTableResult
							.getString("filename");
					tempFile.setFileName(fileName);
					tempFile.setAbstractFilePath(curFileAbsPath);
					tempFile.setMiniCloudId(selectImageTableResult
							.getString("miniCloudId"));
					tempFile.setMd5checksum(selectImageTableResult
							.getString("checksum"));
					tempFile.setMetaData(selectImageTableResult
							.getString("metadata"));
					tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");
					tempFile.setFolder(selectImageTableResult.getInt("folder") == 1);
					tempFile.setLastModifiedTimestamp(Long
							.valueOf(tempTimeStamp));
					// The carried row's exist flag is not copied; it is recomputed from the file
					// system, so a file gone from disk is stored with exist 0.
					boolean setExist = checkIfFileExists(deviceUserPath,
							fileName, curFileAbsPath);
					tempFile.setExists(setExist);
					fileTOList.add(tempFile);
				}
				statement.close();
				sucess = true;
			} catch (SQLException e) {
				logger
						.error(new StringBuilder(
								"SQLException whiling adding data from previous Image Table")
								.append(e).toString());
			} finally {
				if (statement != null) {
					try {
						statement.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder(
								"Trying to close statement ").append(e)
								.toString());
					}
				}
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder(
								"SQLException while closing result set").append(
								e).toString());
					}
				}

			}
			// Must run before storeImageInformation below, which opens its own connection to the
			// current table's file and closes it again.
			detachImageTableDataInCurrentTable(previousImageTableName);
		}
		// fileTOList is non-null whenever the attach succeeded and the query ran, so an empty
		// result still reaches storeImageInformation, which commits nothing and returns true.
		if (fileTOList != null) {
			sucess = storeImageInformation(fileTOList, currentImageTableName);
		}
		return sucess;

	}

	/**
	 * Deletes rows matched on filepath and the renamed entry's old file name, in one batch inside
	 * one committed transaction. An empty list commits nothing and returns true, and entries that
	 * match no row delete nothing.
	 */
	@Override
	public boolean removeFromTable(List<RenamedTO> renTOList,
			String imageTableName) {
		boolean success = false;

		StringBuilder sqlQuery = new StringBuilder().append("delete from ")
				.append(imageTableName).append(WHERE).append("filepath").append(
						"=? and ").append("filename").append("=?;");

		statement = null;

		StringBuilder sb = new StringBuilder().append(this.baseFolderURL)
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(
						imageTableName);
		boolean gotConnection = getConnection(sb.toString());

		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery.toString());
				for (RenamedTO renTo : renTOList) {
					String path = renTo.getAbstractFilePath();
					String name = renTo.getOldFileName();
					statement.setString(1, path);
					statement.setString(2, name);
					statement.addBatch();
				}
				// Auto-commit is switched off after the batch is built but before it runs, so
				// every delete lands in the single commit below.
				conn.setAutoCommit(false);
				statement.executeBatch();
				statement.close();
				conn.commit();
				success = true;

			} catch (SQLException e) {
				logger
						.error(new StringBuilder(
								"SQLException while removing From Table")
								.append(e).toString());
			} finally {
				closeConnection();
			}
		}
		return success;
	}

	/**
	 * Renames rows in place by setting filename to the new name where filename is the old name and
	 * filepath matches. It returns false when no connection was obtained or the batch fails.
	 */
	@Override
	public boolean updateTable(List<RenamedTO> renTOList, String imageTableName) {
		boolean success = false;

		String sqlQueryStart = new StringBuffer().append("UPDATE ").append(
				imageTableName).append(" SET ").append("filename").append(
				"=?").toString();
		String sqlQueryMid = " where filename=?";
		String sqlQueryEnd = " And filepath=?";
		statement = null;

		StringBuilder sb = new StringBuilder().append(this.baseFolderURL)
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(
						imageTableName);
		boolean gotConnection = getConnection(sb.toString());
		if (gotConnection) {

			try {
				statement = conn.prepareStatement(new StringBuffer().append(
						sqlQueryStart).append(sqlQueryMid).append(sqlQueryEnd)
						.toString());
				// Updates run in list order, so chained renames compound. For [a to b, b to c] in
				// the same folder, a becomes b, and then every b, including that row, becomes c.
				for (RenamedTO renTo : renTOList) {
					String tempPath = renTo.getAbstractFilePath();
					String tempName = renTo.getOldFileName();
					String tempNewName = renTo.getNewfileName();
					statement.setString(1, tempNewName);
					statement.setString(2, tempName);
					statement.setString(3, tempPath);
					statement.addBatch();
				}
				// Auto-commit is neither changed nor committed here, so when the updates become
				// durable depends on the mode the connection was opened in.
				statement.executeBatch();
				statement.close();
				success = true;

			} catch (SQLException e) {
				logger.trace(new StringBuilder().append(e).toString());
				logger
						.error(new StringBuilder(
								"SQLException while updating Table").append(
								e.getMessage()).toString());
			} finally {
				closeConnection();
			}

		}

		return success;
	}

	/**
	 * Same batched, single-transaction delete as removeFromTable, but keyed on each FileTO's
	 * current file name instead of a renamed entry's old name.
	 */
	@Override
	public boolean removeFilTOListFromTable(List<FileTO> fileTOList,
			String imageTableName) {
		boolean success = false;

		String sqlQuery = new StringBuffer().append("delete from ").append(
				imageTableName).append(WHERE).append("filepath").append("=? and ")
				.append("filename").append("=?;").toString();
		statement = null;

		StringBuilder sb = new StringBuilder().append(this.baseFolderURL)
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(
						imageTableName);
		boolean gotConnection = getConnection(sb.toString());

		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				for (FileTO fileTo : fileTOList) {
					String path = fileTo.getAbstractFilePath();
					String name = fileTo.getFileName();

					statement.setString(1, path);
					statement.setString(2, name);
					statement.addBatch();
				}
				conn.setAutoCommit(false);
				statement.executeBatch();
				statement.close();
				conn.commit();
				success = true;

			} catch (SQLException e) {
				logger
						.error(new StringBuilder(
								"SQLException while removing Fil TO List From Table")
								.append(e).toString());
			} finally {
				closeConnection();
			}

		}
		return success;
	}

	/**
	 * Checks the path formed by deviceUserPath, absPath and fileName joined with the separator
	 * constant, e.g. base + sep + docs + sep + a.txt. It returns File.exists() for that path,
	 * which is also true for a directory.
	 */
	private boolean checkIfFileExists(String deviceUserPath, String fileName,
			String absPath) {
		StringBuilder sbuffer = new StringBuilder().append(deviceUserPath).append(
				StringLiterals.CONSTANTS_FILE_SEPARATOR).append(absPath).append(
				StringLiterals.CONSTANTS_FILE_SEPARATOR).append(fileName);
		File file = new File(sbuffer.toString());
		return file.exists();
	}

	@Override
	public boolean updateMD5(String currentImageTable, FileTO file) {
		return false;
	}

	/**
	 * Like getImageInformation, but only returns rows whose miniCloudId equals the argument. It
	 * returns null when no connection was obtained and an empty list when nothing matches.
	 */
	@Override
	public List<FileTO> getImageInformationWithMiniCloudId(
			String imageTableName, String miniCloudId) {
		String sqlQuery = new StringBuilder("select * from ").append(
				imageTableName).append(WHERE).append("miniCloudId").append(" =?;")
				.toString();

		statement = null;

		ResultSet selectImageTableResult = null;

		List<FileTO> fileTOList = null;

		StringBuilder sb = new StringBuilder().append(baseFolderURL)
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(
						imageTableName);

		boolean gotConnection = getConnection(sb.toString());

		if (gotConnection) {

			try {
				statement = conn.prepareStatement(sqlQuery);
				statement.setString(1, miniCloudId);
				selectImageTableResult = statement.executeQuery();
				fileTOList = new ArrayList<>();
				FileTO tempFile;
				String tempTimeStamp;
				long tempLongTimeStamp;
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					tempFile = new FileTO();
					tempFile.setFileName(selectImageTableResult
							.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult
							.getString("filepath"));
					tempFile.setMiniCloudId(selectImageTableResult
							.getString("miniCloudId"));
					tempFile.setMd5checksum(selectImageTableResult
							.getString("checksum"));
					tempFile.setMetaData(selectImageTableResult
							.getString("metadata"));
					tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");
					tempFile.setFolder(selectImageTableResult.getInt("folder") == 1);
					tempFile.setExists(selectImageTableResult.getInt("exist") == 1);
					tempLongTimeStamp = Long.parseLong(tempTimeStamp);
					tempFile.setLastModifiedTimestamp(tempLongTimeStamp);
					fileTOList.add(tempFile);
				}
				statement.close();

			} catch (SQLException e) {
				logger.error(new StringBuilder(
						"SQLException while geting Image Information With Mini Cloud Id").append(e)
						.toString());
			} finally {
				if (selectImageTableResult != null) {
					try {
						selectImageTableResult.close();
					} catch (SQLException e) {
						logger.error(new StringBuilder(
								"SQLException while closing result set for geting Image Information With Mini Cloud Id")
								.append(e).toString());
					}
				}
				closeConnection();
			}

		}
		return fileTOList;
	}

	/**
	 * Deletes every row matching one FileTO's filepath and file name, and returns true once the
	 * commit succeeds, even if no row matched.
	 */
	public boolean removeFilTOFromTable(FileTO fileTo, String imageTableName) {
		boolean success = false;

		String sqlQuery = new StringBuffer().append("delete from ").append(
				imageTableName).append(WHERE).append("filepath").append("=? and ")
				.append("filename").append("=?;").toString();
		statement = null;

		StringBuilder sb = new StringBuilder().append(this.baseFolderURL)
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(
						imageTableName);
		boolean gotConnection = getConnection(sb.toString());

		if (gotConnection) {
			try {
				statement = conn.prepareStatement(sqlQuery);
				String path = fileTo.getAbstractFilePath();
				String name = fileTo.getFileName();

				statement.setString(1, path);
				statement.setString(2, name);
				// A one-element batch, executed with auto-commit off and committed below, so the
				// delete follows the same path as the list version.
				statement.addBatch();

				conn.setAutoCommit(false);
				statement.executeBatch();
				statement.close();
				conn.commit();
				success = true;
			} catch (SQLException e) {
				logger.error(new StringBuilder(
						"SQLException while removing Fil TO List From Table")
						.append(e).toString());
			} finally {
				closeConnection();
			}
		}
		return success;
	}
}
