// Stand-in for com.ibm.db2.jcc.DB2Driver (IBM's DB2 JDBC driver): no DB2 server can run here.
// It accepts jdbc:db2://host:port/DBNAME[:options;] and hands it on to H2 in DB2 mode: the H2 URL is
// the system property db2.h2.url (default jdbc:h2:./db2-h2/DBNAME, a file in the working directory);
// host, port, user and password are not used. On the first connection to a database it runs the
// script db2/DBNAME.sql that the application ships on its class path, if there is one. The few DB2
// idioms H2 lacks are turned into H2 SQL on their way (see DB2Sql), so the given SQL runs unchanged.
// DB2's administration procedure SYSPROC.ADMIN_CMD is there for RUNSTATS, done by H2's ANALYZE.
package com.ibm.db2.jcc;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

public class DB2Driver implements Driver {
	private static final String PREFIX = "jdbc:db2:";
	private static final String MODE = ";MODE=DB2;NON_KEYWORDS=YEAR,MONTH,DATE,TIME,VALUE";
	private static final Set<String> started = new HashSet<>();
	private static final Pattern RUNSTATS = Pattern.compile("\\s*runstats\\s+on\\s+table\\s+([\\w.]+).*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private final Driver h2 = new org.h2.Driver();

	static {
		try {
			DriverManager.registerDriver(new DB2Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		String db = url.substring(url.lastIndexOf('/') + 1).split("[:;]")[0];
		String target = System.getProperty("db2.h2.url", "jdbc:h2:./db2-h2/" + db) + MODE;
		Connection c = h2.connect(target, new Properties());
		synchronized (started) {
			if (started.add(target)) {
				InputStream script = DB2Driver.class.getClassLoader().getResourceAsStream("db2/" + db + ".sql");
				if (script != null) {
					try (InputStreamReader r = new InputStreamReader(script, StandardCharsets.UTF_8)) {
						RunScript.execute(c, r);
					} catch (java.io.IOException e) {
						throw new SQLException(e);
					}
				}
				try (Statement s = c.createStatement()) {
					s.execute("CREATE SCHEMA IF NOT EXISTS SYSPROC");
					s.execute("CREATE ALIAS IF NOT EXISTS SYSPROC.ADMIN_CMD FOR '" + DB2Driver.class.getName() + ".adminCmd'");
				}
			}
		}
		return (Connection) wrap(c, Connection.class);
	}

	/** SYSPROC.ADMIN_CMD(command), run by H2 for CALL SYSPROC.ADMIN_CMD: RUNSTATS ON TABLE t [...] is ANALYZE TABLE t. */
	public static void adminCmd(Connection c, String command) throws SQLException {
		Matcher m = RUNSTATS.matcher(command);
		if (!m.matches()) throw new SQLException("ADMIN_CMD: only RUNSTATS ON TABLE is supported: " + command, "42601");
		try (Statement s = c.createStatement()) {
			s.execute("ANALYZE TABLE " + m.group(1));
		}
	}

	/** Proxies a connection or statement so that every SQL text passes through DB2Sql.toH2. */
	private static Object wrap(Object target, Class<?> type) {
		return Proxy.newProxyInstance(DB2Driver.class.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
			if (args != null && args.length > 0 && args[0] instanceof String && !m.getName().startsWith("set")
					&& !m.getName().startsWith("get") && !m.getName().equals("unwrap")) {
				args[0] = DB2Sql.toH2((String) args[0]);
			}
			try {
				Object r = m.invoke(target, args);
				return m.getName().equals("createStatement") ? wrap(r, Statement.class) : r;
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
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
