/*
 * Keeps the SyncedFiles table in step with a file listing, taken either from a list of FileTO
 * objects or from another database file that stays attached for one copy. The public methods open
 * a connection through the inherited helpers and close it when done, except deleteParentFolder,
 * which uses whatever connection conn already holds. Each method overwrites the inherited conn and
 * statement fields, so calls on one instance must not overlap. The private attach helper leaves
 * its connection open on success and the detach helper closes it, which lets
 * insertFileTOListToTable run its statements on the connection that sees both databases.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.dao.SyncedFilesDAO;
import com.zallavia.epa.core.to.FileTO;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncedFilesDaoImpl extends BaseDAO implements SyncedFilesDAO {

 private Logger logger = LoggerFactory.getLogger(SyncedFilesDaoImpl.class);
 private static final String SQLEXCEPTION_INSERTINGTO_SYNCFILES_TABLE="SQLException while inserting To Synced Files Table";


 
	
 public SyncedFilesDaoImpl(String URL) {
	super(URL);
}

 
	/**
	 * Returns true only when the create statement ran without SQLException; it also returns false
	 * when no WAL-mode connection was obtained.
	 */
	public boolean createSyncedFilesDB() {

		boolean success = false;
		statement = null;
		boolean gotConnection = getConnectionForWALMode();
		if (gotConnection) {
			try {
				statement = conn
						.prepareStatement(CREATE_SYNCED_FILES_TABLE_SQL_QUERY);
				statement.execute();
				statement.close();
				success = true;
			} catch (SQLException e) {
				logger.error(new StringBuilder("sqlExeception while creating Synced Files DB").append(e).toString());
			} finally {
				closeConnection();
			}
		}
		return success;
	}
	
	/**
	 * Attach the image table to currently operated file table
	 * @param currentImageTableName - current image table name
	 * @return - true if the image db attached successfully otherwise false
	 */
	private boolean attachImageTableDataInCurrentTable(String currentImageTableName) {
		
		boolean success=false;
		// The attached file path is base folder, separator and the table name, and the same name
		// is used as the schema alias: for name X the SQL is attach database "<base><separator>X"
		// as X;
		String baseFolderURL = SettingHelper.getBaseDBUrl();
		StringBuilder sb= new StringBuilder();
		sb.append(baseFolderURL);
		sb.append(StringLiterals.CONSTANTS_FILE_SEPARATOR);
		sb.append(currentImageTableName);
	    String sqlQuery= new StringBuilder("attach database \"").append(sb.toString()).append("\" as ").append(currentImageTableName).append(";").toString();
	    statement = null;
		boolean gotConnection = getConnectionForWALMode();
		if(gotConnection)
		{
			try
			{
				statement = conn.prepareStatement(sqlQuery);
				statement.execute();
				statement.close();
				success=true;
				
			}catch(SQLException e)
			{   
				// The connection is closed only on failure, because the caller then skips its own
				// cleanup; on success it stays open for the caller's statements.
				closeConnection(); 
				logger.error(new StringBuilder("SQLException while attaching Image Table").append(e).toString());
			}
			finally
			{
				try
				{   if(statement!=null)
				     statement.close();
				}catch(SQLException e)
				{
					logger.error(new StringBuilder("SQLException while closing statement object during attaching Image Table operation").append(e).toString());
				}
			}
		}
		return success;
	}
	
	
	/**
	 * Detach the image table in currently operated file table
	 * @param previousImageTableName - previous image table name
	 * @return - true if the image db detached successfully otherwise false
	 */
	private boolean detachImageTableDataInCurrentTable(String previousImageTableName) {
		
		boolean success=false;
		String sqlQuery= new StringBuilder("DETACH DATABASE ").append(previousImageTableName).append(";").toString();
		statement = null;
		// Runs on the connection left open by the attach step and closes it whether or not the
		// detach worked, so conn must not be used after this call.
		try
		{
			statement = conn.prepareStatement(sqlQuery);
			statement.execute();
			statement.close();
			success=true;
		}catch(SQLException e)
		{  
			logger.error("SQLException while Detaching Image Table",e);
		}
		finally
		{
			closeConnection();
		}
		return success;

	}

	public boolean deleteParentFolder()
	{
		// Opens no connection, so conn must already be open; it removes exactly the row
		// insertParentFolder writes and calls closeConnection whether or not the delete ran.
		StringBuilder sqlQueryInsert = new StringBuilder()
		.append("DELETE FROM ").append("SyncedFiles")
		.append(" WHERE filepath = \"ZallaVia\" AND filename = \"\"");
		statement = null;
		boolean success=false;
		try
		{
			statement = conn.prepareStatement(sqlQueryInsert.toString());
			statement.execute();
			statement.close();
			success=true;
		}catch(SQLException e)
		{
			logger.error(SQLEXCEPTION_INSERTINGTO_SYNCFILES_TABLE,e);
		}finally
		{
			closeConnection();
		}
		return success;

	}

	public void insertParentFolder()
	{
		logger.debug("Inserting parent folder to SyncedFiles table");
		StringBuilder sqlQueryInsert = new StringBuilder()
		.append("insert into ").append("SyncedFiles")
		.append(" (filepath,filename) VALUES (\"ZallaVia\", \"\")");
		statement = null;
		boolean gotConnection = getConnectionForWALMode();
		if(gotConnection)
		{
			try
			{
				statement = conn.prepareStatement(sqlQueryInsert.toString());
				statement.execute();
				statement.close();

			}catch(SQLException e)
			{
				logger.error("SQLException while inserting parent folder  To Synced Files Table",e);
			}finally
			{
				closeConnection();
			}
		}

	}


	
	public boolean insertFileTOListToTable(String currentImageTableName) {
		
		// First drops every SyncedFiles row whose filename and filepath pair is absent from the
		// attached table, then copies every filepath/filename row of that table, including pairs
		// that survived the delete.
		StringBuilder sqlQueryDeleteDifference = new StringBuilder()
		.append("DELETE FROM ").append("SyncedFiles")
		.append(" WHERE NOT EXISTS ").append("( SELECT * FROM ").append(currentImageTableName)
		.append(" c WHERE SyncedFiles.filename = c.filename")
		.append(" and SyncedFiles.filepath = c.filepath)"); 
		
		StringBuilder sqlQueryInsert = new StringBuilder()
		.append("insert into ").append("SyncedFiles")
		.append(" SELECT filepath,filename")
		.append(" FROM ").append(currentImageTableName)
		.append("; ");
		statement = null;
		boolean success=false;
		if(attachImageTableDataInCurrentTable(currentImageTableName))
		{
			try
			{
				statement = conn.prepareStatement(sqlQueryDeleteDifference.toString());
				statement.execute();
				statement.close();
				statement = conn.prepareStatement(sqlQueryInsert.toString());
				statement.execute();
				statement.close();
				success=true;
			}catch(SQLException e)
			{
				logger.error(SQLEXCEPTION_INSERTINGTO_SYNCFILES_TABLE,e);
			}
		
			// Sits outside the try, so the detach and close run even after a failed statement.
			detachImageTableDataInCurrentTable(currentImageTableName);
			closeConnection();
		}
		return success;

	}
	
	public boolean insertFileTOListToTable(List<FileTO> syncedFilesFileTOList) {

		StringBuilder sqlQuery = new StringBuilder()
		.append("insert into ").append("SyncedFiles")
		.append(" Values(?,?);");
		statement = null;
		boolean success=false;
		boolean gotConnection = getConnectionForWALMode();
		if(gotConnection)
		{
			try{
				statement = conn.prepareStatement(sqlQuery.toString());
				FileTO currentFilesTO;
				int listsize=syncedFilesFileTOList.size();
				// With auto-commit off, all batches form one transaction committed only after the
				// last batch; on SQLException nothing is committed here.
				conn.setAutoCommit(false);
				for(int recordCount=0;recordCount<listsize;recordCount++)
				{
					currentFilesTO=syncedFilesFileTOList.get(recordCount);
					// Positional VALUES(?,?) binds path first and name second, the same filepath,
					// filename order the other inserts use.
					statement.setString(1, currentFilesTO.getAbstractFilePath());
					statement.setString(2,currentFilesTO.getFileName());
					statement.addBatch();
					// Flushes after indexes 0, 1000, 2000 and so on: 2500 files go as batches of
					// 1, 1000 and 1000, then the final executeBatch sends the last 499.
					if(recordCount%1000==0)
					{
						statement.executeBatch();
						statement.clearBatch();
					}
				}
				statement.executeBatch();
				statement.close();
				conn.commit();
				success=true;

			}catch(SQLException e)
			{

				logger.error(SQLEXCEPTION_INSERTINGTO_SYNCFILES_TABLE,e);

			}
			finally
			{

				closeConnection();
			}
		}
		return success;
	}


}
