/*
 * Tracks people passing a gate: staff, non-staff visitors and prisoners, each in its own table
 * keyed by jno, and renders who is inside or out, plus a day's register, as HTML fragments. Each
 * public method opens its own connection, checks the failure flag, runs one or more prepared
 * statements and closes the connection in its finally block. The methods ending in In first scan
 * the open rows for a match and insert a new row only when none is found. The Out methods stamp
 * the current time and date onto the open row. Staff and visitor rows stay open while outtime is
 * null, but prisoner rows stay open while intime is null, so prisonerOut is the call that closes a
 * prisoner row. The conn and stmt fields are shared by all methods and are overwritten on every
 * call.
 */
package com.zenrobex.ejb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.Stateless;

@Stateless
public class GateBean implements GateRemote {

	/**
	 * Every public method assigns a fresh connection here and closes it in its finally block.
	 */
	Connection conn;
	/**
	 * Holds the statement prepared most recently; methods that run several queries reassign it
	 * before each one.
	 */
	PreparedStatement stmt;
	/**
	 * Set only by the constructor, when the driver class cannot be loaded. Each method checks it
	 * after getConnection and then returns its failure value (null, "false" or false) without
	 * querying.
	 */
	boolean failure = false;
	/**
	 * Read once at class load from the system property, with the default used when the property is
	 * unset.
	 */
	private static final String DB_USER = System.getProperty("db2.user", "db_user");
	/**
	 * Looked up the same way as DB_USER.
	 */
	private static final String DB_PASSWORD = System.getProperty("db2.password", "PASSWORD_PLACEHOLDER");

	/**
	 * Loads the driver class so DriverManager can find it for the connection URL. A load error is
	 * only recorded in failure, so construction itself never fails.
	 */
	public GateBean() {
		try {
			Class.forName("com.ibm.db2.jcc.DB2Driver");
		} catch (Exception e) {
			failure = true;
		}
	}

	/**
	 * Escapes the five HTML-special characters one at a time, so an '&' produced by an earlier
	 * replacement is never escaped again. For example, a<b&'c becomes a&lt;b&amp;&#39;c. Null
	 * comes back as null.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		// The input length is only a starting capacity, because every escape makes the output
		// longer.
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Lists the pids of prisoners whose prisoner_io row for this jno has no intime yet, as a run
	 * of option elements. Each id is escaped and used both as the attr value and as the text.
	 * Returns the fixed message when no rows match, and null when the driver failed to load or any
	 * exception occurs.
	 */
	public String getPrisonersOut(String jno) {
		String ret = null;
		try {
			// Connecting comes before the failure check, so a connection error goes to the catch
			// and returns null even when the driver did load.
			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn
						.prepareStatement("select pid from sch1.prisoner_io where jno=? and intime is null");
				stmt.setString(1, jno);
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					// ret starts as null, and the first row turns it into "" before appending.
					// Rows p1 and p2 give <option attr='p1'>p1</option><option
					// attr='p2'>p2</option>.
					ret = (ret == null ? "" : ret) + "<option attr='" + escapeHtml(rs.getString(1)) + "'>"
							+ escapeHtml(rs.getString(1)) + "</option>";
				}
				// ret still being null here means no row matched, which picks the fixed message.
				if (ret != null)
					return ret;
				else
					return "No Staff is Inside";
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			// Only the connection is closed here. A close error is printed and swallowed, so the
			// value returned by try or catch still stands.
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same pattern as getPrisonersOut, but on staff_io. A staff row counts as inside while its
	 * outtime is null, and the id column fills each option.
	 */
	public String getStaffsIn(String jno) {
		String ret = null;
		try {
			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn
						.prepareStatement("select id from sch1.staff_io where jno=? and outtime is null");
				stmt.setString(1, jno);
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					ret = (ret == null ? "" : ret) + "<option attr='" + escapeHtml(rs.getString(1)) + "'>"
							+ escapeHtml(rs.getString(1)) + "</option>";
				}
				if (ret != null)
					return ret;
				else
					return "No Staff is Inside";
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one option per visitor still inside this jno. The attr holds only the name, and the
	 * text shows name, then indate (column 3), then intime (column 2), separated by "  |  ". A
	 * null column shows as the text null, because escapeHtml returns null and string concatenation
	 * renders it that way.
	 */
	public String getNonStaffsIn(String jno) {
		String ret = null;
		try {
			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn
						.prepareStatement("select name,intime,indate from sch1.nonstaff_io where jno=? and outtime is null");
				stmt.setString(1, jno);
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					ret = (ret == null ? "" : ret) + "<option attr='" + escapeHtml(rs.getString(1)) + "'>"
							+ escapeHtml(rs.getString(1)) + "  |  "
							+ escapeHtml(rs.getString(3)) + "  |  "
							+ escapeHtml(rs.getString(2)) + "</option>";
				}
				if (ret != null)
					return ret;
				else
					return "No Staff is Inside";
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Records a visitor's entry unless that visitor is already inside. Returns "true" after an
	 * insert, "alreadyin" on a match, "false" when the driver failed to load, and an HTML error
	 * message on any exception.
	 */
	public String nonStaffIn(String jno, String staffid, String addr,
			String reason) {
		boolean in_or_not = false;
		try {
			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn
						.prepareStatement("select name,address from sch1.nonstaff_io where jno=? and outtime is null");
				stmt.setString(1, jno);
				ResultSet rs = stmt.executeQuery();
				// a visitor counts as inside when name and address match an open entry
				while (rs.next()) {
					// This runs once for each open row. With at least one open row, a null staffid
					// or addr throws NullPointerException, and the catch turns it into the HTML
					// error message.
					if (staffid.concat(addr).equals(
							rs.getString(1) + rs.getString(2)))
						in_or_not = true;
				}
				if (!in_or_not) {
					// No column list is given, so the values follow the table's own column order:
					// name, jno, the current date and time, two nulls, address and reason. The two
					// nulls are presumably the out columns that nonStaffOut later fills.
					stmt = conn
							.prepareStatement("insert into sch1.nonstaff_io values(?,?,Current date,Current time,null,null,?,?)");
					stmt.setString(1, staffid);
					stmt.setString(2, jno);
					stmt.setString(3, addr);
					stmt.setString(4, reason);
					int no = stmt.executeUpdate();
					// A single-row insert reports 1 on success. A count of 0 picks the wording
					// message instead.
					if (no >= 1)
						return "true";
					else
						return "Staff Id May Be Wrongly Entered";
				} else {
					return "alreadyin";
				}
			} else {
				return "false";
			}
		} catch (Exception e) {
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Staff Id Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Matches on name and jno among open rows, so only the entry with no out time yet gets the
	 * current out time. Returns true when at least one row changed.
	 */
	public boolean nonStaffOut(String jno, String staffid) {
		try {
			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn
						.prepareStatement("update sch1.nonstaff_io set outtime=Current time,outdate=Current date where name=? and jno=? and outtime is null");
				stmt.setString(1, staffid);
				stmt.setString(2, jno);
				int no = stmt.executeUpdate();
				// If several open rows share the name and jno, all of them are closed. The count
				// is then above 1 and the method still returns true.
				if (no >= 1)
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Works like staffIn on prisoner_io, where a prisoner is listed as out while intime is null. A
	 * pid that already has an open row returns "alreadyin" and no second row is inserted.
	 */
	public String prisonerIn(String jno, String staffid, String reason,
			String police) {
		boolean in_or_not = false;
		try {
			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn
						.prepareStatement("select pid from sch1.prisoner_io where jno=? and intime is null");
				stmt.setString(1, jno);
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					if (staffid.equals(rs.getString(1)))
						in_or_not = true;
				}
				if (!in_or_not) {
					stmt = conn
							.prepareStatement("insert into sch1.prisoner_io values(?,?,Current date,Current time,null,null,?,?)");
					stmt.setString(1, staffid);
					stmt.setString(2, jno);
					stmt.setString(3, reason);
					stmt.setString(4, police);
					int no = stmt.executeUpdate();
					if (no >= 1)
						return "true";
					else
						return "Staff Id May Be Wrongly Entered";
				} else {
					return "alreadyin";
				}
			} else {
				return "false";
			}
		} catch (Exception e) {
			// Unlike the other In methods, this one appends the exception text to the fixed HTML
			// message.
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Staff Id Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>"
					+ e.toString();
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills intime and indate on the open prisoner_io row for this pid and jno. This closes the
	 * row, so it drops out of getPrisonersOut and the third table of returnRecord. Returns true
	 * when at least one row changed.
	 */
	public boolean prisonerOut(String jno, String staffid) {
		try {
			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn
						.prepareStatement("update sch1.prisoner_io set intime=Current time,indate=Current date where pid=? and jno=? and intime is null");
				stmt.setString(1, staffid);
				stmt.setString(2, jno);
				int no = stmt.executeUpdate();
				if (no >= 1)
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders one outer table with three side-by-side inner tables: staff still inside, visitors
	 * still inside, and prisoners still out for this jno. Each inner table comes from its own
	 * query on the shared connection. Returns null when the driver failed to load or any query
	 * throws, so the caller gets either the whole page or nothing.
	 */
	public String returnRecord(String jno) {
		int i = 0;
		String info = "\"info_abt_reg\"";
		String ret="<div id='info_abt_reg' style='z-index:10;height:40px;width:40px;background-color:black;display:none;'></div><center><table cell-padding='10px' style='color:#600000;'><tbody><tr >" +
				"<th>Staff-Registry</th><th>Non-Staff-Registry</th><th>Prisoners Who Are Out</th>" +
				"</tr><tr><td style='vertical-align:top;'><table border='2' id='rep_tab' style='border-collapse:collapse;color:#a00000;'><tbody> <tr>" +
				"<th style='background-image:url(images/header_bg2.png);'>Staff Id</th><th style='background-image:url(images/header_bg2.png);'>Date</th><th style='background-image:url(images/header_bg2.png);'>Time</th></tr>";
		try {
			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn
						.prepareStatement("select id,indate,intime,reason from sch1.staff_io where jno=? and outtime is null");
				stmt.setString(1, jno);
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					i++;
					// i counts rows from 1, so rows 1, 3 and 5 get the first background and rows 2
					// and 4 the second. Only the first three selected columns are shown.
					if (i % 2 == 1)
						ret += "<tr style='background-color:#f0f7f9'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "</td></tr>";
					else
						ret += "<tr style='background-color:#f0f7a6'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "" + "</td></tr>";
				}
				// The counter is reset so that each inner table starts its stripes on its own
				// first colour.
				i = 0;
				// Closes the staff table and cell, then opens the visitor table with its header
				// row.
				ret += "</tbody></table></td><td  style='vertical-align:top;'><table id='rep_tab' border='2' style='margin-left:10px;margin-right:10px;border-collapse:collapse;color:#a00000;'><tbody> <th style='background-image:url(images/header_bg2.png);'>Staff Name</th><th style='background-image:url(images/header_bg2.png);'>Date</th><th style='background-image:url(images/header_bg2.png);'>Time</th></tr>";
				stmt = conn
						.prepareStatement("select name,indate,intime,reason from sch1.nonstaff_io where jno=? and outtime is null");
				stmt.setString(1, jno);
				rs = stmt.executeQuery();
				while (rs.next()) {
					i++;
					// The visitor table uses the colours in the opposite order from the staff
					// table, so its row 1 gets #F0F7a6.
					if (i % 2 == 1)
						ret += "<tr onclick='' style='background-color:#F0F7a6'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "</td></tr>";
					else
						ret += "<tr style='background-color:#F0F7f9'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "</td></tr>";
				}

				ret += "</tbody></table></td><td  style='vertical-align:top;'><table border='2' id='rep_tab' style='border-collapse:collapse;color:#a00000;'><tbody> <tr><th style='background-image:url(images/header_bg2.png);'>Prisoners Id</th>" +
						"<th style='background-image:url(images/header_bg2.png);'>Date</th>" +
						"<th style='background-image:url(images/header_bg2.png);'>Time</th></tr>";
				// The reset comes after the prisoner header is appended and before the prisoner
				// query, so that table's stripes also start at row 1.
				i = 0;
				stmt = conn
						.prepareStatement("select pid,outdate,outtime,reason from sch1.prisoner_io where jno=? and intime is null");
				stmt.setString(1, jno);
				rs = stmt.executeQuery();
				while (rs.next()) {
					i++;
					if (i % 2 == 1)
						ret += "<tr style='background-color:#f0f7f9'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "" + "</td></tr>";
					else
						ret += "<tr style='background-color:#f0f7a6'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "</td></tr>";
				}
				// Closes the prisoner table and then the outer table.
				ret += "</tbody></table></td></tr></tbody></table>";
				if (ret != null)
					return ret;
				else
					return null;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Records a staff entry unless this id already has an open staff_io row for the jno. Returns
	 * "true", "alreadyin", "false" on driver failure, or the HTML error message on any exception,
	 * including a null staffid when open rows exist.
	 */
	public String staffIn(String jno, String staffid, String reason) {
		boolean in_or_not = false;
		try {
			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn
						.prepareStatement("select id from sch1.staff_io where jno=? and outtime is null");
				stmt.setString(1, jno);
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					if (staffid.equals(rs.getString(1)))
						in_or_not = true;
				}
				if (!in_or_not) {
					stmt = conn
							.prepareStatement("insert into sch1.staff_io values(?,?,Current date,Current time,null,null,?)");
					stmt.setString(1, staffid);
					stmt.setString(2, jno);
					stmt.setString(3, reason);
					int no = stmt.executeUpdate();
					if (no >= 1)
						return "true";
					else
						return "Staff Id May Be Wrongly Entered";
				} else {
					return "alreadyin";
				}
			} else {
				return "false";
			}
		} catch (Exception e) {
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Staff Id Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets out time and date on the open staff_io row for this id and jno. Returns true when at least
	 * one row changed.
	 */
	public boolean staffOut(String jno, String staffid) {
		try {
			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn
						.prepareStatement("update sch1.staff_io set outtime=Current time,outdate=Current date where id=? and jno=? and outtime is null");
				stmt.setString(1, staffid);
				stmt.setString(2, jno);
				int no = stmt.executeUpdate();
				// Any positive count returns true. Zero means no open row matched this id and jno.
				if (no >= 1)
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders the register for one day in three collapsible sections. Staff and visitor rows are
	 * picked by their indate, and prisoner rows by their outdate. Each section has an image whose
	 * onclick swaps its image attribute and calls hider with that section's table id. The date is
	 * bound with setString, just like jno.
	 */
	public String returnRecord1(String jno, String date) {
		int i = 0;
		String ret = "<div id='info_abt_reg' style='z-index:10;height:40px;width:40px;background-color:black;display:none;'></div><center><center><b>Staff-Registry&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab11)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:28px;cursor:pointer;' /></center><center><div class='rep_tab11'><table border='2'" +
				" id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr><th style='background-image:url(images/header_bg2.png);'>" +
				"Staff Id</th><th style='background-image:url(images/header_bg2.png);'>Reason</th>" +
				"<th style='background-image:url(images/header_bg2.png);'>In Time</th>" +
				"<th style='background-image:url(images/header_bg2.png);'>Out Date</th>" +
				"<th style='background-image:url(images/header_bg2.png);'>Out Time</th></tr>";

		try {
			conn = DriverManager
					.getConnection(
							"jdbc:db2://db.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			if (!failure) {
				stmt = conn
						.prepareStatement("select id,reason,intime,outdate,outtime from sch1.staff_io where jno=? and indate=?");
				stmt.setString(1, jno);
				stmt.setString(2, date);
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					i++;
					// Odd-numbered rows get #f0f7f9 and even-numbered rows #f0f7a6. All five
					// selected columns are shown, escaped, in the same order as the header.
					if (i % 2 == 1)
						ret += "<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "</td><td>"
								+ escapeHtml(rs.getString(4)) + "</td><td>"
								+ escapeHtml(rs.getString(5)) + "</td></tr>";
					else
						ret += "<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "</td><td>"
								+ escapeHtml(rs.getString(4)) + "</td><td>"
								+ escapeHtml(rs.getString(5)) + "</td></tr>";
				}
				// Resetting here restarts the stripes for the visitor table. The visitor table's
				// HTML opens with its section heading and toggle image.
				i = 0;
				ret += "</tbody></table><br/><br/></div></center><center><b>NonStaff-Registry&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab12)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:20px;cursor:pointer;' /></center>" +
						"<center><div class='rep_tab12'><table bit='0' id='rep_tab12' border='2' style='margin-top:10px;width:85%;margin-left:10px;margin-right:10px;border-collapse:collapse;color:#a00000;'>" +
						"<tbody> <th style='background-image:url(images/header_bg2.png);'>Staff Name</th>" +
						"<th style='background-image:url(images/header_bg2.png);'>Reason</th><th style='background-image:url(images/header_bg2.png);'>In Time</th>" +
						"<th style='background-image:url(images/header_bg2.png);'>Out-Date</th><th style='background-image:url(images/header_bg2.png);'>Out-Time</th></tr>";
				stmt = conn
						.prepareStatement("select name,reason,intime,outdate,outtime from sch1.nonstaff_io where jno=? and indate=?");
				stmt.setString(1, jno);
				stmt.setString(2, date);
				rs = stmt.executeQuery();
				while (rs.next()) {
					i++;
					if (i % 2 == 1)
						ret += "<tr class='rep_tab2' style='background-color:#F0F7a6'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "</td><td>"
								+ escapeHtml(rs.getString(4)) + "</td><td>"
								+ escapeHtml(rs.getString(5)) + "</td></tr>";
					else
						ret += "<tr class='rep_tab2' style='background-color:#F0F7f9'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "</td><td>"
								+ escapeHtml(rs.getString(4)) + "</td><td>"
								+ escapeHtml(rs.getString(5)) + "</td></tr>";
				}

				// The prisoner section shows Out Time before In Date and In Time, matching the
				// column order of its select.
				ret += "</tbody></table><br/><br/></div></center><center><b>Prisoners-Registry</b><img onclick='if(this.getAttribute(src1)==loc1){this.setAttribute(src1,loc);}else{this.setAttribute(src1,loc1);}hider(rep_tab13)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:20px;cursor:pointer;' /></center>" +
						"<center><div class='rep_tab13'><table border='2' bit='0' id='rep_tab13' style='margin-top:10px;width:85%;border-collapse:collapse;color:#a00000;'><tbody> <tr>" +
						"<th style='background-image:url(images/header_bg2.png);'>Prisoners Id</th>" +
						"<th style='background-image:url(images/header_bg2.png);'>Reason</th>" +
						"<th style='background-image:url(images/header_bg2.png);'>Out Time</th>" +
						"<th style='background-image:url(images/header_bg2.png);'>In Date</th>" +
						"<th style='background-image:url(images/header_bg2.png);'>In Time</th></tr>";
				i = 0;
				stmt = conn
						.prepareStatement("select pid,reason,outtime,indate,intime from sch1.prisoner_io where jno=? and outdate=?");
				stmt.setString(1, jno);
				stmt.setString(2, date);
				rs = stmt.executeQuery();
				while (rs.next()) {
					i++;
					if (i % 2 == 1)
						ret += "<tr class='rep_tab3' style='background-color:#f0f7f9'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "" + "</td><td>"
								+ escapeHtml(rs.getString(4)) + "</td><td>"
								+ escapeHtml(rs.getString(5)) + "</td></tr>";
					else
						ret += "<tr class='rep_tab3' style='background-color:#f0f7a6'><td>"
								+ escapeHtml(rs.getString(1)) + "</td><td>"
								+ escapeHtml(rs.getString(2)) + "</td><td>"
								+ escapeHtml(rs.getString(3)) + "</td><td>"
								+ escapeHtml(rs.getString(4)) + "</td><td>"
								+ escapeHtml(rs.getString(5)) + "</td></tr>";
				}
				// Closes the last section. This happens before the null cleanup, so the cleanup
				// sees the whole fragment.
				ret += "</tbody></table><br/><br/></div></center>";
				// empty columns were written out as "null"
				ret = ret.replaceAll(">null<", "><");
				if (ret != null)
					return ret;
				else
					return null;
			} else {
				// On driver failure this returns the string "false", unlike returnRecord, which
				// returns null.
				return "false";
			}
		} catch (Exception e) {
			// On any exception, including a failed connection, the caller gets this fixed message
			// instead of a partial page.
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Convineance.";
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
