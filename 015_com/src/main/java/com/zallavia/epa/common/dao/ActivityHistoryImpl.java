/*
 * Stores and reads event rows in the ActivityHistory table over JDBC, each holding a batch id, a
 * millisecond timestamp kept as text, an activity name and upload and download counts. Every
 * method opens a connection through BaseDAO, runs its statements on the inherited statement field
 * and closes the connection in finally. SQL errors are logged, not thrown, and become false, 0,
 * null or a partial list. Because conn and statement are instance fields reassigned by each call,
 * one call has to finish before another starts on the same instance.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.constant.BluSyncSQLConstants;
import com.zallavia.epa.core.constant.CrawlLifecycle;
import com.zallavia.epa.core.dao.ActivityHistoryDAO;
import com.zallavia.epa.core.to.ActivityTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityHistoryImpl extends BaseDAO implements ActivityHistoryDAO {
    
    private Logger logger=LoggerFactory.getLogger(ActivityHistoryImpl.class);
    /**
     * These text pieces are joined into the SELECT queries below; WHERE and ORDER BY carry their
     * own surrounding spaces, so the concatenation adds none.
     */
    private static final String SELECTFROM="select * from ";
    private static final String WHERE=" where ";
    private static final String ORDERBY=" ORDER BY ";
    public ActivityHistoryImpl(String URL) {
	super(URL);
    }
   
    /**
     * Creates the table with the creation query from BluSyncSQLConstants, using the connection
     * helper for database creation rather than getConnection. Returns true only when the statement
     * ran and closed; no connection or any SQLException gives false, and the connection is closed
     * either way.
     */
    @Override   
    public boolean createActivityHistoryDB() {        
	statement = null;
	boolean success= false;	
	boolean gotConnection = getConnectionForCreatingDatabase();
	if (gotConnection) {
			try {
			    statement = conn.prepareStatement(BluSyncSQLConstants.CREATE_ACTIVITY_TABLE_WINDOWS_QUERY);
			    statement.execute();
			    statement.close();
			    success= true;
			} catch (SQLException e) {
				logger.error(new StringBuilder("sqlExeception creating Activity history DB:").append(e).toString());
			} finally {
				closeConnection();
			}

		}
	return success;
	      
    }
    

    /**
     * Inserts one event and returns the database-generated id of the new row. The activity and its
     * timestamp must be non-null, since both are dereferenced before any connection is opened. The
     * five placeholders follow the column order batchID, timestamp, currentactivity, uploadcount,
     * downloadcount, and the setString indexes 1 to 5 must keep matching it. Returns 0 when no
     * connection is obtained, no key comes back or the insert fails.
     */
    @Override  
    public long addEventToActivityHistoryTable(ActivityTO activity)
    
    {
    String tempActivityName = activity.getActivityName();
    // getTime gives milliseconds since the epoch, stored as decimal text: a Date 1500 ms after the
    // epoch becomes 1500, which the readers turn back into a Date with Long.valueOf.
    String tempActivityTimeStamp=String.valueOf(activity.getActivityTimeStamp().getTime());
    String tempActivityUpload=activity.getUploadCount();
    String tempActivitydownload=activity.getDownloadCount();
    String batchId=activity.getBatchId();
    
    long columnId=0;
    String sqlQuery = new StringBuffer()
	    .append("INSERT INTO ")
	    .append("ActivityHistory").append(" (")
	    .append("batchID").append(",").
	    append("timestamp").append(",")
		    .append("currentactivity")
		    .append(",")
		    .append("uploadcount").append(",")
		    .append("downloadcount").append(")")
		    .append(" Values(?,?,?,?,?);").toString();
    
    

    ResultSet result = null;
    statement = null;
    boolean gotConnection=getConnection();
	if (gotConnection) {
		try {
		    // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below yield the new row id.
		    statement = conn.prepareStatement(sqlQuery, Statement.RETURN_GENERATED_KEYS);
		    statement.setString(1,batchId);
		    statement.setString(2,tempActivityTimeStamp);
		    statement.setString(3,tempActivityName);
		    statement.setString(4,tempActivityUpload);
		    statement.setString(5,tempActivitydownload);		   
		    statement.execute();
		    result = statement.getGeneratedKeys();
		    // Only the first generated key is read; if there is none, columnId stays 0, the same
		    // value a failed insert returns.
		    if(result!=null && result.next())
		    {
		    columnId=result.getLong(1);
		    result.close();
		    }
		    statement.close();
		    
		} catch (SQLException e) {
			logger.error(new StringBuilder("SQLException while inserting into Activity Table").append(e).toString());
			
		}finally
		{
		    // Closes the result set again on every path; closing an already closed JDBC ResultSet
		    // has no effect, so the earlier close inside the try does no harm.
		    if(result!=null)
		    {
		    	try {
		    		result.close();
		    	} catch (SQLException e) {
		    		logger.error(new StringBuilder("SQLException while closing result set").append(e).toString());		    
		    	}
		    	
		    }
		    closeConnection();
		}
	}
	return columnId;
	}
	
    

    /**
     * Returns the row with the highest id, or null when the table is empty, no connection is
     * obtained or the query fails. Unlike the finished-entry lookup, this one also copies batchID
     * into the result.
     */
    @Override
    public ActivityTO getCurrentStatusFromActivityHistoryTable() {
	String sqlQuery = new StringBuffer().append(SELECTFROM)
			.append("ActivityHistory")
			.append(ORDERBY).append("id")
			.append(" DESC LIMIT 1").toString();
	
	statement = null;    
	ResultSet getcurNameRes=null;
	ActivityTO currentActivity=null;
	boolean gotConnection=getConnection();
		if (gotConnection) {
		try {
		    statement = conn.prepareStatement(sqlQuery);	    
		    getcurNameRes=statement.executeQuery();
		    if(getcurNameRes!=null && getcurNameRes.next())
		    {
		    String tempTimseStamp=getcurNameRes.getString("timestamp");
		    currentActivity=new ActivityTO();
		    currentActivity.setActivityName(getcurNameRes.getString("currentactivity"));
		    currentActivity.setBatchId(getcurNameRes.getString("batchID"));
		    // Reverses the encoding done on insert by parsing the stored text as epoch
		    // milliseconds.
		    Date date=new Date((Long.valueOf(tempTimseStamp)));
		    currentActivity.setActivityTimeStamp(date);
		    currentActivity.setUploadCount(getcurNameRes.getString("uploadcount"));
		    currentActivity.setDownloadCount(getcurNameRes.getString("downloadcount"));
		    currentActivity.setActivityID(getcurNameRes.getInt("id"));
		    
		    
		    }		   
		    statement.close();
		} catch (SQLException e) {
			logger.error(new StringBuilder("SQLException while selecting from activity Table").append(e).toString());
			
		}finally {
			if(getcurNameRes!=null)
					try {
							getcurNameRes.close();
						}
					catch (SQLException e) {
							logger.error(new StringBuilder("SQLException while closing result set getcurNameRes:").append(e).toString());
						
					}
			
			closeConnection();
			}
		getcurNameRes=null;
		}
	return  currentActivity;
    }


    /**
     * Trims only when there are more than 10000 rows. Returns true when the count, and any delete,
     * ran without an SQL error.
     */
    @Override  
    public boolean cleanActivityHistoryTable() {
	
	statement = null; 
	// The last FINISHED entry is fetched before this method opens its own connection, because that
	// lookup runs its own getConnection and closeConnection cycle on the same conn and statement
	// fields, which would overlap with this method's cycle if nested inside it.
	ActivityTO activity=getlastSuccessfullEntryFromActivityHistoryTable();
	String sqlStatement= "select count(*) AS recordCount from ActivityHistory";
	// Stays 0 when no FINISHED entry exists or it has no timestamp, so the delete's exclusion
	// clause then compares against 0 and spares only rows stamped 0.
	long lastSuccessfulCrawl=0;
	
	    if(null!=activity && activity.getActivityTimeStamp()!=null){lastSuccessfulCrawl=activity.getActivityTimeStamp().getTime();}
	    // keeps the newest 10000 entries and the last successful crawl entry
	    String sqlDeleteStatement =new StringBuilder("delete from ActivityHistory where timestamp not in (select timestamp from ActivityHistory ORDER BY timestamp DESC LIMIT 10000)")
                    .append(" and timestamp !=").append(lastSuccessfulCrawl).append(";").toString();
    
	ResultSet rs=null;     
	boolean success=false;
	boolean gotConnection=getConnection();
	if(gotConnection) {
		
		try {
		    statement = conn.prepareStatement(sqlStatement);	    
		    rs=statement.executeQuery();
		    long rowCount=0;
		    if(rs!=null && rs.next())
		    {
			// The count is read as text and parsed; when no row comes back, rowCount stays 0 and
			// no delete runs.
			rowCount=Long.valueOf(rs.getString("recordCount"));
			rs.close();
		    }
		    logger.debug(new StringBuilder("Number of current records is :").append(rowCount).toString());
		    // Strictly more than 10000: at exactly 10000 nothing is deleted, while at 10250 rows
		    // the delete removes those whose timestamp is not among the newest 10000 timestamps,
		    // roughly the oldest 250, minus the last finished entry and any row sharing a
		    // timestamp with a kept one.
		    if(rowCount>10000L)
		    {
			// The count statement is closed before the inherited field is pointed at the delete
			// statement; the close after this block then closes whichever statement is current.
			statement.close();
			statement = conn.prepareStatement(sqlDeleteStatement);
			statement.execute();
		    }
		    statement.close();
		    success=true;
		}
		catch (SQLException e) {
			logger.error("SQLException while cleaning activity table",e);
		}
		finally
		{
		    if(rs!=null)
		    {
				try {
					rs.close();
				} catch (SQLException e) {
					logger.error(new StringBuilder("SQLException in cleaning activity table while closing result set: ").append(e).toString());
				}
		    }
		    closeConnection();
		}
	}
	
	return success;
		
    }
    
    /**
     * Drops the whole table; returns true when the statement runs, and false without a connection
     * or on SQLException, which is logged in full at trace level and by message at error level.
     */
    @Override  
    public boolean dropActivityHistoryTable() {
   	String sqlQuery ="drop table ActivityHistory";
   	statement = null;
   	boolean success= false;	    
   	boolean gotConnection = getConnection();
   	if (gotConnection) {
       		try {
       		    statement = conn.prepareStatement(sqlQuery);
       		    statement.execute();
       		    statement.close();
   		    success= true;   	   		    
       		} catch (SQLException e) {
       			logger.trace(new StringBuilder().append(e).toString());
       			logger.error(new StringBuilder("SQLException while dropping activity Table").append(e.getMessage()).toString());
       		} finally {
       			closeConnection();
       		}
       	}
	return success;
    }
    

    /**
     * Reads every row with no ORDER BY, so the list order is whatever the database returns;
     * batchID is not copied into the results.
     */
    @Override
    public List<ActivityTO> getAllHistoryActivityHistoryTable() {
	String sqlQuery = new StringBuffer().append(SELECTFROM).append("ActivityHistory").toString();
	
	statement = null;     
	ResultSet selectImageTableResult=null;
	List<ActivityTO> listOfActivities= null;
		
	boolean gotConnection=getConnection();
	if(gotConnection)
	{
		try 
		{
		    statement = conn.prepareStatement(sqlQuery);
		    selectImageTableResult=statement.executeQuery();
		    // The list is created only after executeQuery succeeds: no connection or a failing
		    // query yields null, an empty table yields an empty list, and an error while iterating
		    // returns the rows read so far.
		    listOfActivities= new ArrayList<ActivityTO>();
		    ActivityTO tempActivity;
		    String tempActivityUploadCount=null, tempActivityDownloadCount=null;
		    while(selectImageTableResult!=null && selectImageTableResult.next())
		    {
		    tempActivity=new ActivityTO();
		    String tempActivityName=selectImageTableResult.getString("currentactivity");
		    String tempTimeStamp=selectImageTableResult.getString("timestamp");
		    Date date=new Date((Long.valueOf(tempTimeStamp)));
		    tempActivityUploadCount=selectImageTableResult.getString("uploadcount");
		    tempActivityDownloadCount=selectImageTableResult.getString("downloadcount");
		    
		    tempActivity.setActivityName(tempActivityName);
		    tempActivity.setActivityTimeStamp(date);
		    tempActivity.setUploadCount(tempActivityUploadCount);
		    tempActivity.setDownloadCount(tempActivityDownloadCount);
		    tempActivity.setActivityID(selectImageTableResult.getInt("id"));
		   
		    listOfActivities.add(tempActivity);
		    }
		    
		    statement.close();
		}
		catch (SQLException e) {
			logger.error(new StringBuilder("SQLException while getAllHistory Activity History Table").append(e).toString());			
		}
		finally
		{
		  if(selectImageTableResult!=null)
				try {
					selectImageTableResult.close();
				} catch (SQLException e) {
					logger.error(new StringBuilder("SQLException in getAllHistory while closing result set ImageTable").append(e).toString());
				}
		   closeConnection();
		}
	}
	return listOfActivities;
    }

    /**
     * Returns one page of rows ordered by id, descending when order is true and ascending
     * otherwise. The two numbers form a LIMIT offset,count clause, so lastIndex is a row count
     * rather than an end index: firstIndex 20 and lastIndex 10 give the 21st to 30th rows. Results
     * follow the same null, empty and partial rules as getAllHistoryActivityHistoryTable, and
     * batchID is not copied.
     */
    @Override
    public List<ActivityTO> getSelectRecordsFromHistoryActivityHistoryTable(boolean order, long firstIndex, long lastIndex) {
	String sqlQuery=null;
	if(order){ sqlQuery = new StringBuffer().append(SELECTFROM)
			.append("ActivityHistory")
			.append(ORDERBY).append("id")
                        .append(" DESC LIMIT ").append(firstIndex).append(",").append(lastIndex).toString();
	}else{
	   sqlQuery = new StringBuffer().append(SELECTFROM)
			.append("ActivityHistory")
			.append(ORDERBY).append("id")
                        .append(" ASC LIMIT ").append(firstIndex).append(",").append(lastIndex).toString(); 
	    }
	statement = null;     
	ResultSet selectImageTableResult=null;
	List<ActivityTO> listOfActivities= null;
		
	boolean gotConnection=getConnection();
	if(gotConnection)
	{
		try 
		{
		    statement = conn.prepareStatement(sqlQuery);
		    selectImageTableResult=statement.executeQuery();
		    listOfActivities= new ArrayList<ActivityTO>();
		    ActivityTO tempActivity;
		    String tempActivityUploadCount=null, tempActivityDownloadCount=null;
		    while(selectImageTableResult!=null && selectImageTableResult.next())
		    {
			tempActivity=new ActivityTO();
			String tempActivityName=selectImageTableResult.getString("currentactivity");
			String tempTimeStamp=selectImageTableResult.getString("timestamp");
			Date date=new Date((Long.valueOf(tempTimeStamp)));
			tempActivityUploadCount=selectImageTableResult.getString("uploadcount");
			tempActivityDownloadCount=selectImageTableResult.getString("downloadcount");
			
			tempActivity.setActivityName(tempActivityName);
			tempActivity.setActivityTimeStamp(date);
			tempActivity.setUploadCount(tempActivityUploadCount);
			tempActivity.setDownloadCount(tempActivityDownloadCount);
			tempActivity.setActivityID(selectImageTableResult.getInt("id"));
		     
			listOfActivities.add(tempActivity);
		    }
		    
		    statement.close();
		}
		catch (SQLException e) {
			logger.error(new StringBuilder("SQLException in getSelectRecordsFromHistoryActivityHistoryTable").append(e).toString());
			// The built query is logged after the error so the offset and count that were used can
			// be seen.
			logger.error(sqlQuery);
		}
		finally
		{
		     if(selectImageTableResult!=null)
			try {
				selectImageTableResult.close();
			} catch (SQLException e) {
				logger.error(new StringBuilder("SQLException while closing result set ImageTable").append(e).toString());
			}
		     closeConnection();
		}
	}
	return listOfActivities;
    }

    /**
     * Rewrites the upload count, download count and activity name of the row whose id matches
     * getActivityID; batchID and timestamp keep their stored values. The affected row count is not
     * checked, so an id with no row still returns true.
     */
    @Override  
    public boolean updateEventToActivityHistoryTable(ActivityTO activity) {
	long activityId=activity.getActivityID();
	String tempActivityUpload=activity.getUploadCount();
	String tempActivitydownload=activity.getDownloadCount();	
	String activityName=activity.getActivityName();
	String sqlQuery = "Update ActivityHistory set uploadcount=?,downloadcount=?,currentactivity=? where id=?;";

	statement = null;
	boolean success= false;	    
	boolean gotConnection = getConnection();
	if (gotConnection) {
    		try {
    		    statement = conn.prepareStatement(sqlQuery);
    		    statement.setString(1,tempActivityUpload);
    		    statement.setString(2,tempActivitydownload);
    		    statement.setString(3,activityName); 
    		    statement.setLong(4, activityId);
    		    statement.execute();
    		    statement.close();
		    success= true;   	   		    
    		} catch (SQLException e) {
    			logger.trace(new StringBuilder().append(e).toString());
    			logger.error(new StringBuilder("SQLException while updating activity history Table:").append(e.getMessage()).toString());
    		} finally {
    			closeConnection();
    		}
    	}
	return success;
    }
    /**
     * Returns the row with the highest id whose currentactivity equals the name of
     * CrawlLifecycle.FINISHED, or null when there is none, no connection or the query fails.
     * batchID is not copied into the result; cleanActivityHistoryTable uses only its timestamp.
     */
    @Override
    public ActivityTO getlastSuccessfullEntryFromActivityHistoryTable() {
	String sqlQuery = new StringBuffer().append(SELECTFROM)
			.append("ActivityHistory").append(WHERE)
			.append("currentactivity")
			.append(" =\"").append(CrawlLifecycle.FINISHED.name()).append("\"")
			.append(ORDERBY).append("id")
			.append(" DESC LIMIT 1").toString();
	statement = null;    
	ResultSet getcurNameRes=null;
	ActivityTO currentActivity=null;
		boolean gotConnection=getConnection();
		if (gotConnection) {
		try {
		    statement = conn.prepareStatement(sqlQuery);
		    getcurNameRes=statement.executeQuery();
		    if(getcurNameRes!=null && getcurNameRes.next())
		    {
		    String tempTimseStamp=getcurNameRes.getString("timestamp");
		    currentActivity=new ActivityTO();
		    currentActivity.setActivityName(getcurNameRes.getString("currentactivity"));
		    Date date=new Date((Long.valueOf(tempTimseStamp)));
		    currentActivity.setActivityTimeStamp(date);
		    currentActivity.setUploadCount(getcurNameRes.getString("uploadcount"));
		    currentActivity.setDownloadCount(getcurNameRes.getString("downloadcount"));
		    currentActivity.setActivityID(getcurNameRes.getInt("id"));		  
		    }		    
		    statement.close();
		} catch (SQLException e) {
			logger.debug(new StringBuilder().append(e).toString());
			logger.error(new StringBuilder("SQLException while getting last entry from activity table:").append(e.getMessage()).toString());
			
		}finally {
			if(getcurNameRes!=null)
				try {
					getcurNameRes.close();
				} catch (SQLException e) {
					logger.error(new StringBuilder("SQLException while closing result set").append(e).toString());
					
				}			
			closeConnection();
		}
		getcurNameRes=null;
	   }
	return  currentActivity;
    }
    
    
   
    
    
    
    

}
