/*
 * Implements a stateless EJB that changes user passwords and stores or lists internal messages in
 * DB2 tables under the sch2 schema. Each public method that touches the database follows the same
 * pattern: it opens its own connection, runs a lookup query, then runs an update or insert, and
 * closes the connection in finally. Results come back as strings: "true", a fixed message, the
 * exception text, HTML, or null. The conn and stmt fields are shared instance state that every
 * call reassigns. The failure flag, set in the constructor, gates only changePass and Inbox.
 */
package com.common.ejb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.Stateless;

@Stateless
public class CommonBean implements CommonRemote {
	/**
	 * Reassigned by each method call rather than declared locally, and each method closes conn in
	 * its own finally block.
	 */
	Connection conn;
	PreparedStatement stmt;
	/**
	 * Credentials come from the db2.user and db2.password system properties, falling back to the
	 * literal default strings when a property is unset.
	 */
	private static final String DB_USER = System.getProperty("db2.user", "DB_USER");
	private static final String DB_PASSWORD = System.getProperty("db2.password", "DB_PASSWORD");

	/**
	 * Loads the DB2 JDBC driver class and sets failure if loading throws; changePass and Inbox
	 * check this flag only after the connection is already opened.
	 */
	public CommonBean() {
		failure = false;
		try {
			Class.forName("com.ibm.db2.jcc.DB2Driver");
		} catch (Exception e) {
			failure = true;
		}
	}

	/**
	 * category picks the table and key column: 0 uses super_user by sid, 1 to 3 use staff_user by
	 * pid, 4 and 5 use common_user by uid. Returns "true" if the update touched a row, the
	 * mismatch message, "false", or the exception text.
	 */
	public String changePass(String staffid, int category, String old_pass, String new_pass) {
		String query = null;
		String query1 = null;
		String old_pass_from_db = null;
		if (category == 0) {
			query = "select password from sch2.super_user where sid=?";
			query1 = "update sch2.super_user set password=? where sid=?";
		} else if (category == 1) {
			query = "select password from sch2.staff_user where pid=?";
			query1 = "update sch2.staff_user set password=? where pid=?";
		} else if (category == 2) {
			query = "select password from sch2.staff_user where pid=?";
			query1 = "update sch2.staff_user set password=? where pid=?";
		} else if (category == 3) {
			query = "select password from sch2.staff_user where pid=?";
			query1 = "update sch2.staff_user set password=? where pid=?";
		} else if (category == 4) {
			query = "select password from sch2.common_user where uid=?";
			query1 = "update sch2.common_user set password=? where uid=?";
		} else if (category == 5) {
			query = "select password from sch2.common_user where uid=?";
			query1 = "update sch2.common_user set password=? where uid=?";
		}
		try {
			conn = DriverManager.getConnection("jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn.prepareStatement(query);
				stmt.setString(1, staffid);
				ResultSet rs = stmt.executeQuery();
				// If several rows share the id, the password from the last row read is the one
				// compared.
				while (rs.next()) {
					old_pass_from_db = rs.getString(1);
				}
				// The null test covers the case where no row matched. The comparison is exact and
				// case-sensitive, so a stored "abc" with old_pass "ABC" returns the message and
				// runs no update.
				if (old_pass_from_db == null || !old_pass_from_db.equals(old_pass)) {
					return "Old Password Is Not Correct...";
				}
				stmt = conn.prepareStatement(query1);
				stmt.setString(1, new_pass);
				stmt.setString(2, staffid);
				int no = stmt.executeUpdate();
				if (no >= 1) {
					return "true";
				}
			}
			// Reached when the update changed zero rows, and also when failure is set, in which
			// case no query runs at all.
			return "false";
		} catch (Exception e) {
			return e.toString();
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public String Compose(String from_staffid, String to_staffid, String message) {
		return null;
	}

	/**
	 * Renders as an HTML table the messages whose toid is staffid and whose category is cat,
	 * newest date and then time first. Returns error HTML with the exception text if the database
	 * call fails, and null when failure is set.
	 */
	public String Inbox(String staffid, int cat) {
		int i = 0;
		String ret = "<div id='info_abt_reg' style='z-index:10;height:40px;width:40px;background-color:black;display:none;'></div><center><center><b>Inbox&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab11)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:28px;cursor:pointer;' /></center><center><div class='rep_tab11'><table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr><th style='background-image:url(images/header_bg2.png);'>From</th><th style='background-image:url(images/header_bg2.png);'>Subject</th><th style='background-image:url(images/header_bg2.png);'>Time</th><th style='background-image:url(images/header_bg2.png);'>Date</th>";

		try {
			conn = DriverManager.getConnection(
					"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);

			if (!failure) {

				stmt = conn.prepareStatement("select fromid,subject,time,date,mesg from sch2.message"
						+ " where toid=? and category=? order by date desc,time desc");
				stmt.setString(1, staffid);
				stmt.setInt(2, cat);
				ResultSet rs = stmt.executeQuery();

				while (rs.next()) {
					// i only drives the row colour parity: rows 1, 3 and 5 get #f0f7f9, rows 2 and
					// 4 get #f0f7a6.
					i++;

					// Values shown as table cell text are escaped once, because they go straight
					// into HTML.
					String fromHtml = escapeHtml(rs.getString(1));
					String subjectHtml = escapeHtml(rs.getString(2));
					String timeHtml = escapeHtml(rs.getString(3));
					String dateHtml = escapeHtml(rs.getString(4));
					// Subject and message travel through three layers: a double-quoted JS string,
					// inside a single-quoted onclick attribute, then innerHTML. Hence escapeHtml,
					// then escapeJs, then escapeHtml again. Example: "a<b" becomes "a&lt;b",
					// escapeJs leaves it unchanged, and the outer pass gives "a&amp;lt;b". The
					// browser decodes the attribute back to "a&lt;b", and innerHTML then displays
					// "a<b".
					String subjectAttr = escapeHtml(escapeJs(escapeHtml(rs.getString(2))));
					String msgAttr = escapeHtml(escapeJs(escapeHtml(rs.getString(5))));

					// alternate row colours
					if (i % 2 == 1) {

						ret += "<tr class='rep_tab1' style='background-color:#f0f7f9;cursor:pointer;' onclick='$(\"#inboxmain\").show();"
								+ "$(\"#inboxmsg\").show();"
								+ "if(navigator.userAgent.indexOf(\"MSIE\")==-1)$.jcorners(\"#inboxmsg\",{radius:5});"
								+ "document.getElementById(\"inboxmsg\").innerHTML=\"Subject:<u><i>"
								+ subjectAttr + "</i></u><br />Msg:" + msgAttr + "\"'><td>" + fromHtml + "</td>"
								+ "<td>" + subjectHtml + "</td>" + "<td>" + timeHtml + "</td>"
								+ "<td>" + dateHtml + "</td></tr>";

					} else {

						ret += "<tr class='rep_tab1' style='background-color:#f0f7a6;cursor:pointer;' onclick='$(\"#inboxmain\").show();"
								+ "$(\"#inboxmsg\").show();"
								+ "if(navigator.userAgent.indexOf(\"MSIE\")==-1)$.jcorners(\"#inboxmsg\",{radius:5});"
								+ "document.getElementById(\"inboxmsg\").innerHTML=\"Subject:<u><i>"
								+ subjectAttr + "</i></u><br />Msg:" + msgAttr + "\"'><td>" + fromHtml + "</td>"
								+ "<td>" + subjectHtml + "</td>" + "<td>" + timeHtml + "</td>"
								+ "<td>" + dateHtml + "</td></tr>";

					}

				}

				// With zero matching rows the table holds only its header row.
				ret += "</tbody></table></div></center></center>";
				return ret;
			}
		} catch (Exception e) {
			return "<b><font color='black'>ERROR:Causes May Be,</font></b>"
					+ "<br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>"
					+ e.toString();
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Reached only when failure is set.
		return null;
	}

	/**
	 * category is parsed before the try, so a non-numeric value throws NumberFormatException out
	 * to the caller. "1" checks common_user and stores category 5; "0" checks staff_user and
	 * stores category 3. Either case overwrites the cat argument.
	 */
	public String sendMsg(String toid, String fromid, String msg, String category, String subject, int cat)
	{
		String query = null;
		String query1 = null;
		Boolean inornot = false;
		String result = "";
		if (Integer.parseInt(category) == 1) 
		{
			cat = 5;
			query = "select * from sch2.common_user where uid=?";
			// The placeholders bind by position into the table's column order: fromid, toid, the
			// current time, msg, subject, the current date, and the category. Inbox reads these
			// columns back by name.
			query1 = "insert into sch2.message values (?,?,Current Time,?,?,Current date,?) ";
		}
		else if (Integer.parseInt(category) == 0) 
		{
			cat = 3;
			query = "select * from sch2.staff_user where pid=?";
			query1 = "insert into sch2.message values (?,?,Current Time,?,?,Current date,?) ";
		}
		try 
		{
			conn = DriverManager.getConnection("jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			stmt = conn.prepareStatement(query);
			stmt.setString(1, toid);
			ResultSet rs = stmt.executeQuery();
			
			// Only the existence of the recipient row matters; a single next() call decides it.
			if (rs.next())
				inornot = Boolean.valueOf(true);
			if(!inornot){
				
				return "RecieverNotPresent";
			}
			
				stmt = conn.prepareStatement(query1);
				stmt.setString(1, fromid);
				stmt.setString(2, toid);
				stmt.setString(3, msg);
				stmt.setString(4, subject);
				stmt.setInt(5, cat);
				int no = stmt.executeUpdate();
				// null means the insert changed no rows; success falls through to "true" after the
				// connection closes.
				if (no < 1) {
					return null;
				}
		} 
		catch (Exception e)
			{
			return e.toString();
			} 
		finally 
			{
			try 
				{
				if (conn != null) {
					conn.close();
				}
				}catch (SQLException e) {
				e.printStackTrace();
				}
			}
		return "true";
	}

	/**
	 * Also parses category outside the try. "0" requires a staff_user row matching both pid and
	 * jno and stores category 1; "1" requires a super_user row matching sid and stores category 0.
	 */
	public String sendMsgByDatam(String toid, String fromid, String msg, String category, String subject, String jno, int cat) 
	{
		String query = null;
		String query1 = null;
		Boolean inornot = false;
		String result = "";

		if (Integer.parseInt(category) == 0) {
			cat = 1;
			query = "select * from sch2.staff_user where pid=? and jno=?";
			query1 = "insert into sch2.message values (?,?,Current Time,?,?,Current Date,?) ";
		} else if (Integer.parseInt(category) == 1) {
			cat = 0;
			query = "select * from sch2.super_user where sid=?";
			query1 = "insert into sch2.message values (?,?,Current Time,?,?,Current Date,?) ";
		}
		try {
			conn = DriverManager.getConnection("jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			stmt = conn.prepareStatement(query);
			
			// The values bound here must match the placeholder count of the query chosen above:
			// two for category 0, one for category 1.
			if (Integer.parseInt(category) == 0) {

				stmt.setString(1, toid);
				stmt.setString(2, jno);

			} else if (Integer.parseInt(category) == 1) {
				stmt.setString(1, toid);
			}

			ResultSet rs = stmt.executeQuery();

			if (rs.next()){
				inornot = Boolean.valueOf(true);
			}

			if(!inornot){
				
				return "RecieverNotPresent";
			}
			
				stmt = conn.prepareStatement(query1);
				stmt.setString(1, fromid);
				stmt.setString(2, toid);
				stmt.setString(3, msg);
				stmt.setString(4, subject);
				stmt.setInt(5, cat);
				int no = stmt.executeUpdate();
				if (no < 1) {
					return null;
				}

			

		} catch (Exception e) 
		{
			return e.toString();
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return "true";
	}

	/**
	 * Selects the staff_user pids whose designation is 3 and whose jno matches, then stores the
	 * message with category 3, replacing the cat argument.
	 */
	public String sendMsgByGate(String fromid, String msg, String subject,
			String jno, int cat) {
		String query = null;
		String query1 = null;
		Boolean inornot = false;
		String result = "";

		query = "select pid from sch2.staff_user where designation=? and jno=?";
		query1 = "insert into sch2.message values (?,?,Current Time,?,?,Current Date,? )";

		try 

		{

			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);

			cat = 3;

			PreparedStatement stmt1 = conn.prepareStatement(query);

			// designation is bound as the integer 3, not as a string.
			stmt1.setInt(1, 3);
			stmt1.setString(2, jno);

			ResultSet rs = stmt1.executeQuery();

			// stops at the first recipient the message is stored for
			while (rs.next()) {
				String toid = rs.getString(1);
				stmt = conn.prepareStatement(query1);
				stmt.setString(1, fromid);
				stmt.setString(2, toid);
				stmt.setString(3, msg);
				stmt.setString(4, subject);
				stmt.setInt(5, cat);
				int no = stmt.executeUpdate();
				if (no >= 1) {
					return "true";
				}
			}

			// Returned when no pid matched, or when every insert changed zero rows.
			return null;

		} catch (Exception e) {
			return e.toString();
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Recipients come from every sid in super_user, and the message is stored with category 0
	 * whatever cat was passed.
	 */
	public String sendMsgByCommon(String fromid, String msg, String subject,
			String jno, int cat) {
		String query = null;
		String query1 = null;
		Boolean inornot = false;
		String result = "";

		query = "select sid from sch2.super_user";
		query1 = "insert into sch2.message values (?,?,Current Time,?,?,Current Date,?) ";

		try {

			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);

			cat = 0;

			PreparedStatement stmt1 = conn.prepareStatement(query);

			ResultSet rs = stmt1.executeQuery();

			// stops at the first recipient the message is stored for
			while (rs.next()) {
				String toid = rs.getString(1);
				stmt = conn.prepareStatement(query1);
				stmt.setString(1, fromid);
				stmt.setString(2, toid);
				stmt.setString(3, msg);
				stmt.setString(4, subject);
				stmt.setInt(5, cat);
				int no = stmt.executeUpdate();
				if (no >= 1) {
					return "true";
				}
			}

			// Returned when super_user has no rows, or when no insert changed a row.
			return null;

		} catch (Exception e) {
			return e.toString();
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public String Notes(String staffid, String notes) {
		return null;
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies all other characters;
	 * null passes through as null. Example: "Tom's <b>" becomes "Tom&#39;s &lt;b&gt;".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			if (c == '&') {
				sb.append("&amp;");
			} else if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else if (c == '"') {
				sb.append("&quot;");
			} else if (c == '\'') {
				sb.append("&#39;");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '"') {
				sb.append("\\\"");
			} else if (c == '\'') {
				sb.append("\\'");
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * Written only by the constructor; true means the driver class failed to load.
	 */
	boolean failure;
}
