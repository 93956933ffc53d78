/*
 * Reads and writes file rows of the MKIT table, each holding a file's name, path, checksum,
 * metadata, modified time, folder flag, media type and extension. Each method opens a connection
 * through the inherited getConnection, works through the inherited statement field and closes the
 * connection in a finally block. Inserts and deletes are sent as JDBC batches flushed every 1000
 * rows inside one transaction. SQLExceptions are logged rather than thrown.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.dao.MediaImageTableDAO;
import com.zallavia.epa.core.to.MediaTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaImageDAOImpl extends BaseDAO implements MediaImageTableDAO {
	private Logger logger = LoggerFactory.getLogger(MediaImageDAOImpl.class);

	public MediaImageDAOImpl(String URL) {
		super(URL);

	}

	/**
	 * Table "MKIT"<br>
	 * col1 - filename<br>
	 * col2 - filepath<br>
	 * col3 - checksum<br>
	 * col4 - metadata<br>
	 * col5 - modifiedtimestamp<br>
	 * col6 - folder<br>
	 * col7 - mediaType<br>
	 * col8 - extension<br>
	 */
	@Override
	public void createTable() {
		String query = BluSyncSQLConstants.CREATE_MEDIA_IMAGE_TABLE_QUERY;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
			} catch (SQLException exception) {
				logger.error("SQLException while creating media image table:",
						exception);
			} finally {
				closeConnection();
			}
		}
	}

	/**
	 * inserting list of files of type MediaTO into table
	 */
	@Override
	public boolean insertListIntoTable(List<MediaTO> fileTOs) {
		// This positional insert needs its eight values in the table's column order listed on
		// createTable; the folder flag and the timestamp are stored as text through
		// String.valueOf, so true becomes "true" and 1234 becomes "1234".
		String query = "insert into MKIT values(?,?,?,?,?,?,?,?);";
		boolean success=false;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = fileTOs.size();
				int recordCount = 0;
				conn.setAutoCommit(false);
				while (recordCount < listsize) {
					MediaTO currentFilesTO = fileTOs.get(recordCount);
					String tempValueFolder = String
							.valueOf(currentFilesTO.isFolder());
					statement.setString(1,
							currentFilesTO.getFileName());
					statement.setString(2,
							currentFilesTO.getAbstractFilePath());
					statement.setString(3,
							currentFilesTO.getMd5checksum());
					statement.setString(4,
							currentFilesTO.getMetaData());
					statement.setString(5,
							String.valueOf(currentFilesTO.getLastModifiedTimestamp()));
					statement.setString(6, tempValueFolder);
					statement.setString(7, currentFilesTO.getMediaType());
					statement.setString(8, currentFilesTO.getExtension());
					statement.addBatch();
					// Flushes at index 0 and at every 1000th index after it, and the executeBatch
					// after the loop sends the rest; the commit then makes all batches visible at
					// once.
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
					recordCount++;
				}
				statement.executeBatch();
				conn.commit();
				success=true;
			} catch (SQLException exception) {
				logger.error("SQLException while inserting", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}

	/**
	 * reading all Entries stored in MKIT table a returns a list
	 */
	@Override
	public List<MediaTO> readAllEntriesFromTable() {
		String query = "select * from MKIT";
		ResultSet selectImageTableResult = null;
		List<MediaTO> fileTOList = null;

		// Returns null when there is no connection or executeQuery throws, since the list is
		// created only after it; a SQLException while iterating returns the rows read so far.
		boolean gotConnection = getConnection();
		if (gotConnection) {
			try {
				statement = conn.prepareStatement(query);
				selectImageTableResult = statement.executeQuery();
				fileTOList = new ArrayList<MediaTO>();
				while (selectImageTableResult != null
						&& selectImageTableResult.next()) {
					MediaTO tempFile = new MediaTO();
					tempFile.setFileName(selectImageTableResult
							.getString("filename"));
					tempFile.setAbstractFilePath(selectImageTableResult
							.getString("filepath"));
					tempFile.setMd5checksum(selectImageTableResult.getString("checksum"));
					tempFile.setMetaData(selectImageTableResult.getString("metadata"));
					String tempTimeStamp = selectImageTableResult
							.getString("modifiedtimestamp");
					// Boolean.valueOf gives true only for the text true in any letter case, so the
					// "true" or "false" written by insertListIntoTable reads back as written, and
					// a null column reads as false.
					tempFile.setFolder(Boolean.valueOf(selectImageTableResult
							.getString("folder")));
					tempFile.setMediaType(selectImageTableResult.getString("mediaType"));
					tempFile.setExtension(selectImageTableResult.getString("extension"));
					// Long.valueOf throws NumberFormatException for a null or non-numeric
					// timestamp; that is not a SQLException, so it leaves the method, though the
					// finally still closes the connection.
					tempFile
							.setLastModifiedTimestamp(Long.valueOf(tempTimeStamp));
					fileTOList.add(tempFile);
				}
				statement.close();
			} catch (SQLException e) {
				logger.error(
						"SQLException while reading All Entries From Table", e);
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

	/**
	 * removing a list of entries for MKIT table
	 */
	@Override
	public boolean removeListFromTable(List<MediaTO> fileTOs) {
		// A row is removed only when both filename and filepath match; the batch flushes like the
		// one in insertListIntoTable, and all deletes commit together.
		String query = "delete from MKIT where filename=? And filepath=?;";
		statement = null;
		boolean success=false;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = fileTOs.size();
				int recordCount = 0;
				conn.setAutoCommit(false);
				while (recordCount < listsize) {
					statement.setString(1,
							fileTOs.get(recordCount).getFileName());
					statement.setString(2,
							fileTOs.get(recordCount).getAbstractFilePath());
					statement.addBatch();
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
					recordCount++;
				}
				statement.executeBatch();
				conn.commit();
				success=true;
			} catch (SQLException exception) {
				logger.error("SQLException while removing List From Table",
						exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}

}
