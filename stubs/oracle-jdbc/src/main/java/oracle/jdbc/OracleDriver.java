// Stand-in for oracle.jdbc.OracleDriver (Oracle's JDBC driver): no Oracle server can run here.
// It accepts jdbc:oracle:thin:@host:port:SID and hands it on to H2 in Oracle mode: the SID names
// the H2 database file oracle-db/SID in the working directory (created on first use, with the
// first user and password that connect); host and port are not used.
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {
	private static final String PREFIX = "jdbc:oracle:thin:@";
	private final Driver h2 = new org.h2.Driver();

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		String sid = url.substring(PREFIX.length()).split(":")[2];
		return h2.connect("jdbc:h2:./oracle-db/" + sid + ";MODE=Oracle", info);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX) && url.substring(PREFIX.length()).split(":").length == 3;
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
