// Stand-in for Oracle SQL*Plus, which no registry serves: "sqlplus user/password@tns [@script]"
// runs the script, or standard input, against the stand-in Oracle database (stubs/oracle-jdbc),
// the TNS alias taken as the SID. SQL statements end with ";" or a "/" line. Commands: @file,
// spool file|off, column name new_value var, set colsep 'x' (other settings are accepted and not
// used), &var and &&var substitution, exit and quit. Query rows go to standard output and to the
// spool file, their columns joined by colsep.
package stub.sqlplus;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleDriver;

public class SqlPlus {
	private static final Pattern VARIABLE = Pattern.compile("&&?(\\w+)");
	private final Connection conn;
	private final Map<String, String> newValues = new HashMap<>();
	private final Map<String, String> vars = new HashMap<>();
	private String colsep = " ";
	private PrintWriter spool;
	private boolean exit;

	SqlPlus(Connection conn) {
		this.conn = conn;
	}

	public static void main(String[] args) throws IOException, SQLException {
		String logon = args[0];
		int slash = logon.indexOf('/'), at = logon.lastIndexOf('@');
		Properties info = new Properties();
		info.put("user", logon.substring(0, slash));
		info.put("password", logon.substring(slash + 1, at));
		try (Connection conn = new OracleDriver().connect("jdbc:oracle:thin:@localhost:1521:" + logon.substring(at + 1), info)) {
			SqlPlus sqlplus = new SqlPlus(conn);
			sqlplus.run(new BufferedReader(args.length > 1 ? new FileReader(file(args[1].substring(1)))
					: new InputStreamReader(System.in)));
			sqlplus.spool(null);
		}
	}

	private static String file(String name) {
		return name.replaceAll(";$", "").replace("\"", "").trim();
	}

	void run(BufferedReader in) throws IOException {
		StringBuilder sql = new StringBuilder();
		for (String line; !exit && (line = in.readLine()) != null;) {
			line = VARIABLE.matcher(line).replaceAll(m -> Matcher.quoteReplacement(vars.getOrDefault(m.group(1).toUpperCase(), m.group())));
			String t = line.trim();
			if (sql.length() == 0 && (t.isEmpty() || command(t))) continue;
			if (t.equals("/")) {
				execute(sql);
			} else if (t.endsWith(";")) {
				execute(sql.append(t, 0, t.length() - 1));
			} else {
				sql.append(line).append('\n');
			}
		}
		in.close();
	}

	/** Runs t if it is a SQL*Plus command; false if it starts a SQL statement. */
	private boolean command(String t) throws IOException {
		String[] w = t.replaceAll(";$", "").split("\\s+", 2);
		String arg = w.length > 1 ? w[1].trim() : "";
		switch (w[0].toLowerCase()) {
		case "exit":
		case "quit":
			exit = true;
			return true;
		case "spool":
			spool(arg.equalsIgnoreCase("off") ? null : new PrintWriter(new FileWriter(arg)));
			return true;
		case "set":
			if (arg.toLowerCase().startsWith("colsep")) colsep = arg.substring(6).trim().replaceAll("^'(.*)'$", "$1");
			return true;
		case "column":
			String[] c = arg.split("\\s+");
			if (c.length > 2 && c[1].equalsIgnoreCase("new_value")) newValues.put(c[0].toUpperCase(), c[2].toUpperCase());
			return true;
		default:
			if (!t.startsWith("@")) return false;
			run(new BufferedReader(new FileReader(file(t.replaceFirst("^@+", "")))));
			return true;
		}
	}

	private void spool(PrintWriter to) {
		if (spool != null) spool.close();
		spool = to;
	}

	private void execute(StringBuilder sql) {
		try (Statement st = conn.createStatement()) {
			if (st.execute(sql.toString())) {
				ResultSet rs = st.getResultSet();
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					StringJoiner row = new StringJoiner(colsep);
					for (int i = 1; i <= meta.getColumnCount(); i++) {
						String value = rs.getString(i);
						row.add(value == null ? "" : value);
						String var = newValues.get(meta.getColumnLabel(i).toUpperCase());
						if (var != null) vars.put(var, value);
					}
					System.out.println(row);
					if (spool != null) spool.println(row);
				}
			}
		} catch (SQLException e) {
			System.out.println("ERROR: " + e.getMessage());
		}
		sql.setLength(0);
	}
}
