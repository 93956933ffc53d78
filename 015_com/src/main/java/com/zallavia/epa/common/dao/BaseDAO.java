/*
 * Opens and closes one SQLite JDBC connection per DAO instance for subclasses, which share the
 * protected conn and statement fields. Each get method loads the driver and opens a connection to
 * "jdbc:sqlite:" plus a url, then returns true; otherwise it returns false, logging any exception.
 * The WAL variant also switches the journal mode, and the creating variants pass cache, page size
 * and sync settings. A per-instance counter capped at one makes every get method fail until
 * closeConnection runs, so callers must pair each successful get with closeConnection, normally in
 * a finally block.
 */
package com.zallavia.epa.common.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sqlite.SQLiteConfig;

/**
 * 
 *         JDBC holder class.
 * 
 * 
 */
public abstract class BaseDAO {
    private Logger logger = LoggerFactory.getLogger(BaseDAO.class);

    /**
     * Specifies maximum number of connections.
     */
    private static final int MAX_CONNECTIONS = 1;

    /**
     * Specifies current number of connections.
     */
    private int numOfConnections = 0;

    private static final String SQLITE_JDBC_DRIVERNAME = "org.sqlite.JDBC";

    private static final String SQLITE_JDBC = "jdbc:sqlite:";

    private static final String CLASSNOTFOUNDEXCEPTION = "ClassNotFoundException";

    /**
     * Specifies the connection interface to the database.
     */
    protected Connection conn;

    /**
     * Specifies the statement interface to the database.
     */
    protected PreparedStatement statement = null;

    /**
     * Specifies the connectionURL for the database.
     */
    protected final String connectionURL;

    /***
     * Specifies the parameterized constructor.
     * 
     * @param url
     *            Specifies the url for database.
     */
    public BaseDAO(String url) {
	// The no-argument connection methods append this value to the jdbc:sqlite: prefix; the
	// overloads that take newConURL ignore it.
	connectionURL = url;
    }

    /**
     * obtain jdbc connection for WAL mode journaling.
     */
    protected boolean getConnectionForWALMode() {
	boolean success = false;
	Statement sttment = null;
	Connection opened = null;
	// With the cap of one, a second call on the same instance before closeConnection skips
	// everything and returns false without logging.
	if (numOfConnections < MAX_CONNECTIONS) {
	    try {
		Class.forName(SQLITE_JDBC_DRIVERNAME);
		opened = DriverManager.getConnection(SQLITE_JDBC + connectionURL);
		conn = opened;
		sttment = conn.createStatement();
		// The counter is raised only after this statement succeeds; if it throws, the catch closes
		// the new connection and clears conn, so a failed call leaves no open connection and no
		// counted slot.
		sttment.execute("pragma journal_mode = WAL;");
		numOfConnections++;
		success = true;
	    } catch (ClassNotFoundException e) {
		logger.error(CLASSNOTFOUNDEXCEPTION
			+ " while geting Connection For Creating Database" + e);
		success = false;
	    } catch (SQLException e) {
		logger.error("SQLException while geting Connection For Creating Database" + e);
		success = false;
		if (opened != null) {
		    try {
			opened.close();
		    } catch (SQLException ex) {
			logger.error("SQLException while closing Connection" + ex);
		    }
		    conn = null;
		}
	    } finally {
		if (sttment != null) {
		    try {
			sttment.close();
		    } catch (SQLException e) {
			logger.error("SQLException while geting Connection For Creating Database" + e);
		    }
		}
	    }
	}
	return success;
    }

    /**
     * obtain jdbc connection for creating tables.
     */
    protected boolean getConnectionForCreatingDatabase() {
	boolean success = false;
	if (numOfConnections < MAX_CONNECTIONS) {
	    try {
		Class.forName(SQLITE_JDBC_DRIVERNAME);
		// Both creating variants hand these settings to the driver as connection properties: a
		// default cache size of 10000, 4096-byte pages and NORMAL synchronous mode.
		SQLiteConfig config = new SQLiteConfig();
		config.setDefaultCacheSize(10000);
		config.setPageSize(4096);
		config.setSynchronous(SQLiteConfig.SynchronousMode.NORMAL);
		conn = DriverManager.getConnection(SQLITE_JDBC + connectionURL, config.toProperties());
		numOfConnections++;
		success = true;
	    } catch (ClassNotFoundException e) {
		logger.error(CLASSNOTFOUNDEXCEPTION
			+ " while geting Connection For Creating Database" + e);
		success = false;
	    } catch (SQLException e) {
		logger.error("SQLException whiel get Connection For Creating Database" + e);
		success = false;
	    }
	}
	return success;

    }

    /**
     * obtain jdbc connection for creating tables in the database at the given url.
     */
    protected boolean getConnectionForCreatingDatabase(String newConURL) {
	boolean success = false;
	if (numOfConnections < MAX_CONNECTIONS) {
	    try {
		Class.forName(SQLITE_JDBC_DRIVERNAME);
		SQLiteConfig config = new SQLiteConfig();
		config.setDefaultCacheSize(10000);
		config.setPageSize(4096);
		config.setSynchronous(SQLiteConfig.SynchronousMode.NORMAL);
		conn = DriverManager.getConnection(SQLITE_JDBC + newConURL, config.toProperties());
		numOfConnections++;
		success = true;
	    } catch (ClassNotFoundException e) {
		logger.error(CLASSNOTFOUNDEXCEPTION + e);
		success = false;
	    } catch (SQLException e) {
		logger.error("SQLException while geting Connection For Creating Database(x)" + e);
		success = false;
	    }
	}
	return success;

    }

    /**
     * obtain jdbc connection for Insert ,update,delete, select statements.
     */
    protected boolean getConnection() {
	boolean success = false;
	if (numOfConnections < MAX_CONNECTIONS) {
	    try {
		Class.forName(SQLITE_JDBC_DRIVERNAME);
		conn = DriverManager.getConnection(SQLITE_JDBC + connectionURL);
		numOfConnections++;
		success = true;
	    } catch (ClassNotFoundException e) {
		logger.error(CLASSNOTFOUNDEXCEPTION + e);
		success = false;
	    } catch (Exception e) {
		logger.error("SQLException while geting Connection" + e);
		success = false;
	    }
	}
	return success;

    }

    /**
     * obtain jdbc connection to the database at the given url.
     */
    protected boolean getConnection(String newConURL) {
	boolean success = false;
	if (numOfConnections < MAX_CONNECTIONS) {
	    try {
		Class.forName(SQLITE_JDBC_DRIVERNAME);
		conn = DriverManager.getConnection(SQLITE_JDBC + newConURL);
		numOfConnections++;
		success = true;
	    } catch (ClassNotFoundException e) {
		logger.error(CLASSNOTFOUNDEXCEPTION + e);
		success = false;
	    } catch (SQLException e) {
		logger.error("SQLException while geting Connection with new url" + e);
		success = false;
	    }
	}
	return success;
    }

    /**
     * closes jdbc connection.
     */
    protected void closeConnection() {
	
	// The guard keeps the counter from going below zero when closeConnection runs more times than
	// a get succeeded.
	if (numOfConnections > 0) {
	    numOfConnections--;
	}

	// The statement is closed before the connection, and both fields are set to null in finally
	// blocks so the next get on this instance starts without stale objects even if close throws.
	if (statement != null) {
	    try {
		statement.close();
	    } catch (SQLException e) {
		logger.error("SQLException " + e);
		logger.error("Exception", e);
	    } finally {
		statement = null;
	    }
	}

	if (conn != null) {
	    try {
		conn.close();
	    } catch (SQLException e) {
		logger.error("SQLException while closing Connection" + e);
	    } finally {
		conn = null;
	    }
	}
    }
}
