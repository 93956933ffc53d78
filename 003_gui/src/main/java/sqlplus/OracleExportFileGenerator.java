/*
 * Builds a SQL*Plus script that spools the rows of a query to a delimited text file.
 * generateScript opens a JDBC thin connection and runs the query only to obtain its column
 * metadata. writeSpoolFile then writes session settings, the spool target, an optional heading
 * SELECT from dual and a SELECT that concatenates every column with type-specific quoting over the
 * query as an inline view. generateExecuteSQLScript writes a separate script that runs a given
 * script with @ and exits.
 */
package sqlplus;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import oracle.jdbc.OracleDriver;

public class OracleExportFileGenerator {

	private static String DEFAULT_DATE_FORMAT = "DD.MM.YYYY HH24:MI:SS";
	private static String SEPCHAR_COMMA = ",";
	private static String SEPCHAR_SEMICOLON = ";";
	/**
	 * This is a marker rather than a literal delimiter: when it is passed as sepChar,
	 * writeSpoolFile emits chr(9) instead of embedding the text.
	 */
	private static String SEPCHAR_TAB = "<TAB>";

	private Connection conn = null;

	public OracleExportFileGenerator() {
	}

	/**
	 * Double-quotes the name so it becomes a quoted identifier in the generated SQL. On
	 * SQLException it prints the trace and returns an empty string.
	 */
	private String getColumnName(ResultSetMetaData meta, int colNo) {
		String colName = "";
		try {
			colName = "\"" + meta.getColumnName(colNo) + "\"";
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return colName;
	}

	private void writeSpoolFile(
			String sqlQuery, 
			ResultSetMetaData meta, 
			boolean includeHeadings, 
			boolean maskQuote, 
			String sepChar, 
			String dateFormat, 
			String numberFormat, 
			String outputFileName, 
			boolean useStaticFile, 
			String spoolFileName) throws SQLException {
	       try {
			PrintWriter out = new PrintWriter(new FileWriter(outputFileName));
			out.println("set feedback off");
			out.println("set flush off");
			out.println("set heading off");
			out.println("set headsep off");
			out.println("set timing off");
			out.println("set pagesize 0");
			out.println("set linesize 32767");
			out.println("set recsep off");
			out.println("set termout off");
			out.println("set trimspool on");
			out.println("set verify off");
			out.println("set colsep ';'");
			out.println("set wrap off");
			out.println("set pause off");
			out.println("set sqlblanklines on");
			out.println("set arraysize 500");
			out.println();

			// Without a static file, spoolFileName is written verbatim as a statement that must
			// select a column named filename. The column new_value setting stores that value in
			// the substitution variable FILENAME, which the spool command then reads.
			if (!useStaticFile) {
				out.println("column filename new_value FILENAME;");
				out.println(spoolFileName);
				out.println("spool &&FILENAME;");
			} else {
				out.println("spool " + spoolFileName + ";");
			}

			// For example, columns A and B with a comma separator give SELECT '"A"' ||','|| '"B"'
			// FROM dual.
			if (includeHeadings) {
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					if (i == 1) {
						out.print("SELECT ");
					} else {
						if (sepChar.equals(SEPCHAR_TAB)) {
							out.print(" || chr(9) || ");
						} else {
							out.print(" ||'" + sepChar + "'|| ");
						}
					}
					out.println("'\"" + meta.getColumnName(i) + "\"'");
				}
				out.println(" FROM dual");
				out.println("/");
				out.println();
			}

			for (int i = 1; i <= meta.getColumnCount(); i++) {
				if (i == 1) {
					out.print("SELECT ");
				} else {
					if (sepChar.equals(SEPCHAR_TAB)) {
						out.print(" || chr(9) || ");
					} else {
						out.print(" ||'" + sepChar + "'|| ");
					}
				}
				// Numeric columns go through to_char with numberFormat unless it is empty, and are
				// enclosed in double quotes only for a comma separator. Dates are always quoted
				// and formatted with dateFormat. CHAR and VARCHAR values are always quoted, with
				// embedded quotes doubled when maskQuote is set. Other types are emitted as is.
				switch (meta.getColumnType(i)) {
				case java.sql.Types.BIGINT:
				case java.sql.Types.DECIMAL:
				case java.sql.Types.DOUBLE:
				case java.sql.Types.FLOAT:
				case java.sql.Types.INTEGER:
				case java.sql.Types.REAL:
				case java.sql.Types.NUMERIC:

					if (numberFormat.equals("")) {
						if (sepChar.equals(SEPCHAR_COMMA)) {
							out.println("'\"' || " + getColumnName(meta, i) + " || '\"' ");
						} else {
							out.println(getColumnName(meta, i));
						}
					} else {
						if (sepChar.equals(SEPCHAR_COMMA)) {
							out.println("'\"' || to_char(" + getColumnName(meta, i) +", '" + numberFormat + "') || '\"' ");
						} else {
							out.println("to_char(" + getColumnName(meta, i) +", '" + numberFormat + "') ");
						}
					}

					break;

				case java.sql.Types.DATE:
					out.println("'\"' || to_char(" + getColumnName(meta, i) +", '" + dateFormat + "') || '\"' ");
					break;

				case java.sql.Types.CHAR:
				case java.sql.Types.VARCHAR:
					if (maskQuote) {
						out.println("'\"' || replace(" + getColumnName(meta, i) +", '\"', '\"\"')" + " || '\"'");
					} else {
						out.println("'\"' || " + getColumnName(meta, i) + " || '\"'");
					}
					break;

				default:
					out.println(getColumnName(meta, i));
				}
			}
			// The query becomes an inline view, so the quoted column names above must match the
			// names it exposes.
			out.println(" FROM (" + sqlQuery + ")");

			out.println("/");
			out.println("spool off");
			out.flush();
			out.close();
			// PrintWriter does not throw on write errors, so checkError is how a failed write
			// surfaces. It is rethrown as IOException and wrapped in SQLException below.
			if (out.checkError()) {
				throw new IOException("Could not write " + outputFileName);
			}
			return;
		} catch (IOException e) {
			throw new SQLException(e);
		}
	}

	public void generateScript(
			String user, 
			String pwd, 
			String jdbcUrlPart, 
			String sql, 
			boolean includeHeaders,
			boolean maskQuote, 
			String sepChar, 
			String dateFormat, 
			String numberFormat, 
			String scriptFilename, 
			boolean useStaticFile, 
			String spoolFilename
			) throws SQLException {

		String connectURL = "jdbc:oracle:thin:@" + jdbcUrlPart ;

		DriverManager.registerDriver(new OracleDriver());
		conn = DriverManager.getConnection(connectURL, user, pwd);
		System.out.println("successfully connected!");

		// Only the metadata is used here. The finally block closes the result set and connection
		// even if writing the script fails.
		ResultSet rs = conn.createStatement().executeQuery(sql);
		ResultSetMetaData meta = rs.getMetaData();

		try {
			writeSpoolFile(sql, meta, includeHeaders, maskQuote, sepChar, dateFormat, numberFormat, scriptFilename, useStaticFile, spoolFilename);
		} finally {
			rs.close();
			conn.close();
		}
		System.out.println("successfully generated!");
	}

	/**
	 * The script path is enclosed in double quotes. Write failures are printed and rethrown.
	 */
	public void generateExecuteSQLScript(
			String executeSQLScriptName, 
			String scriptFilename) throws IOException {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(executeSQLScriptName));
			out.println("@\"" + scriptFilename + "\"");
			out.println("exit");
			out.println();
			out.flush();
			out.close();
			if (out.checkError()) {
				throw new IOException("Could not write " + executeSQLScriptName);
			}
			return;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}


	/**
	 * Writes c:\temp\query.sql for a local database on port 1521, with headings, a comma separator
	 * and a static spool file.
	 */
	public static void main(String[] args) throws SQLException {

		OracleExportFileGenerator gen = new OracleExportFileGenerator();
		String user = "dbuser";
		String pwd = "<PASSWORD>";
		String tns = "dbuser";
		String sql = "select user, rownum, sysdate, r.* from ref_codes r";
		gen.generateScript(
				user, 
				pwd, 
				"localhost:1521:" + tns, 
				sql,
				true, 
				false, 
				SEPCHAR_COMMA, 
				"DD.MM.YYYY", 
				"999G999G999D99",
				"c:\\temp\\query.sql", 
				true, 
				"c:\\temp\\out.csv"
				);
	}
}
