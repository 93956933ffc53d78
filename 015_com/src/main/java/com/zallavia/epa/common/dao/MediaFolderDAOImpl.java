/*
 * Stores and reads the media folder rows of the MKFT table (a folder path, last sync time, media
 * type and id) and deletes the MKIT file rows under a folder when that folder is removed. Each
 * method opens its own connection through the inherited getConnection, works through the inherited
 * shared statement field, and closes the connection in a finally block, so calls on one instance
 * must not overlap. SQLExceptions are logged, not thrown. The boolean methods report failure as
 * false, except checkIfTableIsEmpty, which reports true.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.dao.MediaTableDAO;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.MediaFolderTO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaFolderDAOImpl extends BaseDAO implements MediaTableDAO {
	private Logger logger = LoggerFactory.getLogger(MediaFolderDAOImpl.class);
	/**
	 * These fragments are concatenated into queries; WHERE carries its own surrounding spaces so
	 * "select * from MKFT" plus WHERE plus the condition reads as valid SQL.
	 */
	private static final String DELETE_FROM="delete from ";
	private static final String WHERE=" where ";
	public MediaFolderDAOImpl(String uRL) {
		super(uRL);
	}

	/**
	 * deleting all rows from the media folder table
	 */
	@Override
	public boolean clearTable(){
		String query=DELETE_FROM+"MKFT";
		statement = null;
		boolean success=false;
		// When no connection can be had, nothing runs and false is returned.
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success=true;
			} catch (SQLException exception) {
				logger.error("SQLException while deleting fromm media table:",
						exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}
	
	/**
	 * creating media folder table
	 */
	@Override
	public boolean createMediaTable(){
		String query=BluSyncSQLConstants.CREATE_MEDIA_FOLDER_TABLE_QUERY;
		statement = null;
		boolean success=false;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.execute();
				success=true;
			} catch (SQLException exception) {
				logger.error("SQLException while creating backup media folder table:",
						exception);
			} finally {
				closeConnection();
			}
		}
		return success;
		
	}

	@Override
	public List<MediaFolderTO> getAllFolderToBackUpFiles() {

		List<MediaFolderTO> mediaBackUpList = new ArrayList<MediaFolderTO>();
		// Only these three media types are read, with one query and one connection each, so the
		// list holds Music rows first, then Picture, then Video, and rows with any other mediaType
		// are left out.
		String[] mediaTypes ={"Music",  "Picture", "Video"};
		
		String query = null;
		String filePath = null;
		long lastSyncTime=0;
		int id=0;
		String mediaType=null;
		MediaFolderTO mediaFolderTO=null;
		 ResultSet resultSet = null;
		for (String type : mediaTypes) {
		query = new StringBuilder(" select * from MKFT").append(
				WHERE).append("mediaType = \"").append(type).append("\";").toString();
		
		statement = null;
		resultSet = null;
		
		if (getConnection()) {
			
			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				if (resultSet != null) {

					while (resultSet.next()) {
						filePath = resultSet.getString("completefolderpath");
						lastSyncTime = resultSet.getLong("lastSynced");
						id = resultSet.getInt("id");
						mediaType = resultSet.getString("mediaType");
						// one transfer object per row, so rows do not overwrite each other
						mediaFolderTO = new MediaFolderTO();
						mediaFolderTO.setFolderPath(filePath);
						mediaFolderTO.setLastSyncTime(lastSyncTime);
						mediaFolderTO.setId(id);
						mediaFolderTO.setMediaType(mediaType);
						mediaBackUpList.add(mediaFolderTO);
					}
				}
			} catch (SQLException exception) {
				logger.error("SQLException while selcting from MKFT table", exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error(
								"SQLException while closing result set for geting Oldest Image Table Name"
										+ e);
					}
				}
			}
			// The connection is closed once per media type, so the next loop pass reopens it.
			this.closeConnection();
		}
		}
		return mediaBackUpList;
	}

	@Override
	public boolean insertAParentFolder(MediaFolderTO file) {
		String query = "insert into MKFT(completefolderpath,lastSynced,mediaType) values(?,?,?);";
		statement = null;
		boolean success=false;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				statement.setString(1, file.getFolderPath());
				statement.setLong(2, file.getLastSyncTime());
				statement.setString(3, file.getMediaType());
				statement.execute();
				success=true;
			} catch (SQLException exception) {
				logger.error("SQLException while inserting parent folder", exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}

	@Override
	public boolean insertListOfParentFoldersToTable(List<BackupFolderTO> files) {
		// Only the path and the TO's last sync time are written, into the lastBackup column;
		// mediaType and lastSynced are not set here.
		String query = "insert into MKFT(completefolderpath,lastBackup) values(?,?);";
		statement = null;
		boolean success=false;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = files.size();
				int recordCount = 0;
				// With autocommit off, every batch below becomes visible only at the single commit
				// after the loop; an exception before it skips the commit.
				conn.setAutoCommit(false);
				while (recordCount < listsize) {
					statement.setString(1,
							files.get(recordCount).getFolderPath());
					statement.setLong(2,
							files.get(recordCount).getLastSyncTime());
					statement.addBatch();
					// Flushes when the index is a multiple of 1000, including index 0, so 2500
					// folders go out as batches of 1, 1000 and 1000, and the executeBatch after
					// the loop sends the remaining 499.
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
					recordCount++;
				}
			// An empty list reaches here with nothing queued and still commits and returns true.
			statement.executeBatch();
				conn.commit();
				success=true;
			} catch (SQLException exception) {
				logger.error(
						"SQLException while inserting list of parent folders",
						exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}
	
	@Override
	public boolean removeAParentFolder(MediaFolderTO file){
		// MKFT rows are removed by media type, not by path, so every folder stored for that type
		// goes.
		String query= "delete from MKFT where mediaType= ?;";
		String query2="delete from MKIT where filepath like ? or filepath like ?;";
		statement = null;
		boolean success = false;
		PreparedStatement statement2 = null;
		if (getConnection()) {
			try {
				// Both deletes share one transaction, committed only after the second one
				// succeeds.
				conn.setAutoCommit(false);
				statement = conn.prepareStatement(query);
				statement.setString(1, file.getMediaType());
				statement.execute();
				statement2 = conn.prepareStatement(query2);
				// The two patterns match the folder itself and anything beneath it: for folder
				// /m/pics they hit /m/pics and /m/pics/a.jpg, but not /m/pictures.
				statement2.setString(1,file.getFolderPath());
				statement2.setString(2, file.getFolderPath()+StringLiterals.FILE_SEPARATOR+"%");
				statement2.execute();
				conn.commit();
				statement2.close();
				success = true;
			} catch (SQLException exception) {
				logger.trace(exception + "");
				logger.error(
						"SQLException while deleting",
						exception.getMessage());
			} finally {
				try {
					
					// Closing here also releases statement2 when an execute throws before the
					// close inside the try.
					if(statement2 != null){
						statement2.close();
					}
				} catch (SQLException e) {
					logger.trace(e + "");
					logger.error(
							"SQLException while deleting parent folder", e
									.getMessage());
				}
				closeConnection();
			}
		}
		return success;
	}
	@Override
	public boolean removeListOfFolderFromTable(List<BackupFolderTO> files) {
		String query = "delete from MKFT where completefolderpath=?;";
		statement = null;
		boolean success = false;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize = files.size();
				int recordCount = 0;
				conn.setAutoCommit(false);
				while (recordCount < listsize) {
					statement.setString(1,
							files.get(recordCount).getFolderPath());
					statement.addBatch();
					// Same flushing as the insert batch: at index 0 and at every 1000th index
					// after it.
					if (recordCount % 1000 == 0) {
						statement.executeBatch();
						statement.clearBatch();
					}
					recordCount++;
				}
				statement.executeBatch();
				conn.commit();
				success = true;
			} catch (SQLException exception) {
				logger.error(
						"SQLException while removing List Of Folder From  Table",
						exception);
			} finally {
				closeConnection();
			}
		}
		return success;
	}
	
	@Override
	public void updateAll(List<BackupFolderTO> files){
		// The id on each TO selects the row whose lastSynced is set; an id with no matching row
		// updates nothing, and failures are only logged since nothing is returned.
		String query="update MKFT set lastSynced=? where id=?;";
		statement = null;
		if (getConnection()) {
			try {
				statement = conn.prepareStatement(query);
				int listsize=files.size();
				int recordCount=0;
				 conn.setAutoCommit(false);
				while(recordCount < listsize){
					
						statement.setLong(1, files.get(recordCount).getLastSyncTime());
						statement.setInt(2, files.get(recordCount).getId());
						statement.addBatch();
						if(recordCount%1000==0){
							statement.executeBatch();
							statement.clearBatch();
						}
						recordCount++;
					
				}
				statement.executeBatch();
				conn.commit();
				
			}
			catch (SQLException exception) {
				logger.error("SQLException while updating All to media table", exception);
			}
			finally{
				closeConnection();
			}
		}
	}

	/**
	 * Returns false only when the select yields at least one row; a missing connection, a null
	 * result set or a SQLException all end in true.
	 */
	public boolean checkIfTableIsEmpty(){
		String query=" select * from MKFT;";
		statement = null;
		ResultSet resultSet=null;
		if (getConnection()) {

			try {
				statement = conn.prepareStatement(query);
				resultSet = statement.executeQuery();
				// The finally block below still runs after these returns, closing the result set
				// and the connection.
				if(resultSet==null){
				return true;}
				else if(!resultSet.next()){
					return true;
				}
				else{
					resultSet.close();
					return false;
				}
				
			} catch (SQLException exception) {
				logger.error("SQLException while selcting from backup media table", exception);
			}
			finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error(
								"SQLException while closing resultset for selcting from backup media table",
								e);
					}
				}
				this.closeConnection();

			}
		}
		return true;
	}

	/**
	 * Returns the completefolderpath of the last row read for the given type, or an empty string
	 * when there is no row, no connection or a SQLException.
	 */
	public String getSyncPath(String mediaType) {
		
        String query=null;
        ResultSet resultSet=null;
        String filePath = "";
        
		query = new StringBuilder(" select * from MKFT").append(
				WHERE).append("mediaType = ?;").toString();

		statement = null;
		
		if (getConnection()) {
			
			try {
				statement = conn.prepareStatement(query);
				statement.setString(1, mediaType);
				resultSet = statement.executeQuery();
				if (resultSet != null) {

					while (resultSet.next()) {
						filePath = resultSet.getString("completefolderpath");
						
					}
					
				
				}
			} catch (SQLException exception) {
				logger.error("SQLException while selcting from backup", exception);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						logger.error(
								"SQLException while closing result set for geting Oldest Image Table Name"
										+ e);
					}
				}
				this.closeConnection();
			}
		}
		
		
		return filePath;
	}

}
