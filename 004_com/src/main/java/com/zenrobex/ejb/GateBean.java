/*
 * Records people entering and leaving a site identified by jno, and renders what it stores as HTML
 * fragments for a web page. There are three registers: staff (staff_io), non-staff visitors
 * (nonstaff_io) and prisoners (prisoner_io), each kept in DB2 through JDBC. Every public method
 * cleans its string arguments with queryValidate, opens a new connection, checks the failure flag
 * set by the constructor, runs parameterised statements and closes the connection in a finally
 * block. The write methods report through boolean flags or short status strings such as "true" and
 * "alreadyin". The read methods build option lists or tables whose database values pass through
 * htmlEncode.
 */
package com.zenrobex.ejb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.Stateless;

/**
 * A stateless session bean exposed through GateRemote. Every business method reassigns the conn
 * and stmt fields before using them, so neither field carries meaning from one call to the next.
 */
@Stateless
public class GateBean implements GateRemote {
	Connection conn;
	PreparedStatement stmt;
	/**
	 * Database credentials are read once, when the class loads, from the db2.user and db2.password
	 * system properties, with built-in defaults when a property is unset.
	 */
	private static final String DB_USER = System.getProperty("db2.user", "inst");
	private static final String DB_PASSWORD = System.getProperty("db2.password", "DB_PASSWORD");
	
	/**
	 * Set only by the constructor when the driver class cannot be loaded. Every method checks it
	 * after getConnection, so on that path the method returns its "not done" value without running
	 * SQL.
	 */
	boolean failure=false;
	
	/**
	 * Loads the DB2 JDBC driver class so that DriverManager can resolve the jdbc:db2 URL used by
	 * every method. Any exception is swallowed here and recorded in failure.
	 */
	public GateBean() {
		try {
			Class.forName("com.ibm.db2.jcc.DB2Driver");
		} catch(Exception e) {
			failure=true;
		}
	}
	/**
	 * Builds one option element for each prisoner_io row of this jno whose intime is still null.
	 * Rows are concatenated in the order the query returns them. With no rows it returns the fixed
	 * "No Staff is Inside" text. It returns null when failure is set or any exception occurs.
	 */
	public String getPrisonersOut(String jno) {
		String ret=null;
		// queryValidate runs before the try, so a null jno raises a NullPointerException that
		// reaches the caller rather than the catch block below.
		jno=queryValidate(jno);
		try {
			// The same URL appears in every method, so a change of host, port or database must be
			// made in each copy.
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if(!failure) {
				stmt = conn.prepareStatement("select pid from sch1.prisoner_io where jno=? and intime is null");
				stmt.setString(1, jno);
				ResultSet rs = stmt.executeQuery();
				while(rs.next()) {
					// The same encoded id fills both the attr value and the visible text.
					// htmlEncode turns an apostrophe into &#39;, which keeps the value inside the
					// single-quoted attribute.
					ret=(ret==null?"":ret)+"<option attr='"+htmlEncode(rs.getString(1))+"'>"+htmlEncode(rs.getString(1))+"</option>";
				}
				// ret stays null only when the loop saw no rows, which is how the empty case is
				// told apart from a list.
				return ret==null?"No Staff is Inside":ret;
			}
		}
		catch(Exception e) {
			// Any failure during connect, prepare or query ends with null. The finally block still
			// closes the connection if one was opened.
			return null;
		}
		finally {
			// Runs after every return in the try block and after the catch, so the connection is
			// released on each path. A failure to close is only printed.
			try {
				if(conn!=null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Reached only when failure is true.
		return null;
	}
	
	/**
	 * Lists staff_io ids for this jno whose outtime is null, as option elements like those built
	 * by getPrisonersOut, with the same empty text and the same null results.
	 */
	public String getStaffsIn(String jno) {
		jno=queryValidate(jno);
		String ret=null;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if(!failure) {
				stmt = conn.prepareStatement("select id from sch1.staff_io where jno=? and outtime is null");
				stmt.setString(1, jno);
				ResultSet rs = stmt.executeQuery();
				while(rs.next()) {
					ret=(ret==null?"":ret)+"<option attr='"+htmlEncode(rs.getString(1))+"'>"+htmlEncode(rs.getString(1))+"</option>";
				}
				return ret==null?"No Staff is Inside":ret;
			}
		}
		catch(Exception e) {
			return null;
		}
		finally {
			try { 
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Lists nonstaff_io rows of this jno whose outtime is null. The attr holds the name, and the
	 * text shows name, indate and intime.
	 */
	public String getNonStaffsIn(String jno) {
		jno=queryValidate(jno);
		String ret=null;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if(!failure) {
				stmt = conn.prepareStatement("select name,intime,indate from sch1.nonstaff_io where jno=? and outtime is null");
				stmt.setString(1, jno);
				ResultSet rs = stmt.executeQuery();
				while(rs.next()) {
					// Columns are read by position from the select list, so column 3 (indate) is
					// shown before column 2 (intime). A row with name "Ann", intime 10.15.00 and
					// indate 2020-01-02 is shown as "Ann  |  2020-01-02  |  10.15.00".
					ret=(ret==null?"":ret)+"<option attr='"+htmlEncode(rs.getString(1))+"'>"+htmlEncode(rs.getString(1))+"  |  "+htmlEncode(rs.getString(3))+"  |  "+htmlEncode(rs.getString(2))+"</option>";
				}
				return ret==null?"No Staff is Inside":ret;
			}
		}
		catch(Exception e) {
			return null;
		}
		finally {
			try { 
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Registers a non-staff entry. It returns "alreadyin" when an open row already matches, "true"
	 * after a successful insert and "false" when failure is set. It returns an HTML error fragment
	 * on any exception.
	 */
	public String nonStaffIn(String jno,String staffid,String addr,String reason) {
		boolean in_or_not=false;
		jno=queryValidate(jno);
		staffid=queryValidate(staffid);
		addr=queryValidate(addr);
		reason=queryValidate(reason);
		int no;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if(!failure) {
				// Reads every still-open visitor row for this jno so that duplicates can be
				// detected in Java rather than in the SQL.
				stmt=conn.prepareStatement("select name,address from sch1.nonstaff_io where jno=? and outtime is null");
				stmt.setString(1, jno);
				ResultSet rs=stmt.executeQuery();
				while(rs.next()) {
					// A row counts as a duplicate when staffid followed by addr equals that row's
					// name followed by its address. The flag stays true once set, so the scan runs
					// over all rows.
					if((staffid+addr).equals(rs.getString(1)+rs.getString(2))) {
						in_or_not=true;
					}
				}
				if(in_or_not) {
					return "alreadyin";
				}
				// The insert is positional, so it depends on the column order of nonstaff_io. The
				// statement fills, in order, the name, jno, current date, current time, two nulls,
				// address and reason. The two nulls leave the row open, which is the state the
				// outtime-is-null queries look for.
				stmt=conn.prepareStatement("insert into sch1.nonstaff_io values(?,?,Current date,Current time,null,null,?,?)");
				stmt.setString(1,staffid);
				stmt.setString(2, jno);
				stmt.setString(3, addr);
				stmt.setString(4, reason);
				no=stmt.executeUpdate();
				// executeUpdate returns the number of inserted rows, so 1 means success. A count
				// of 0 without an exception falls through to the message below.
				if(no>=1) {
					return "true";
				}
				return "Staff Id May Be Wrongly Entered";
			}
			// Reached only when failure is true, since every branch inside the if returns.
			return "false";
		}catch(Exception e) {		
			// Any SQL or connection error, such as a constraint violation on the insert, is turned
			// into this fixed HTML message shown to the user.
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Staff Id Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		} finally {
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Closes every open nonstaff_io row with this name and jno by stamping the current outtime and
	 * outdate. It returns true if at least one row changed, and false when none matched, failure
	 * is set or an exception occurs.
	 */
	public boolean nonStaffOut(String jno,String staffid) {
		jno=queryValidate(jno);
		staffid=queryValidate(staffid);
		int no;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if(!failure) {	
				stmt=conn.prepareStatement("update sch1.nonstaff_io set outtime=Current time,outdate=Current date where name=? and jno=? and outtime is null");
				stmt.setString(1, staffid);
				stmt.setString(2, jno);
				no=stmt.executeUpdate();
				if(no>=1)
					return true;
			}
			return false;
		}catch(Exception e) {		
			return false;
		} finally {
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Registers a prisoner movement. The id must belong to a sch1.prisioner row of this jno, and
	 * no open prisoner_io row may exist for it. The return strings mirror nonStaffIn, with a
	 * separate HTML message when the id is not valid.
	 */
	public String prisonerIn(String jno,String staffid,String reason,String police) {
		jno=queryValidate(jno);
		staffid=queryValidate(staffid);
		reason=queryValidate(reason);
		police=queryValidate(police);
		boolean in_or_not=false;
		boolean valid_prisoner=false;
		int no;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if(!failure) {

				// Only prisoners whose reldate is later than today's date count as valid. An id
				// that exists but has already reached its reldate is rejected.
				stmt=conn.prepareStatement("select pid from sch1.prisioner where jno=? and reldate>Current date");
				stmt.setString(1, jno);
				ResultSet rs=stmt.executeQuery();
				while(rs.next()) {
					if(staffid.equals(rs.getString(1))) {
						valid_prisoner=true;
					}
				}
				if(valid_prisoner) {
					// An open prisoner row is one whose intime is still null. It is created by the
					// insert below and closed by prisonerOut.
					stmt=conn.prepareStatement("select pid from sch1.prisoner_io where jno=? and intime is null");
					stmt.setString(1, jno);
					rs=stmt.executeQuery();
					while(rs.next()) {
						if(staffid.equals(rs.getString(1))) {
							in_or_not=true;
						}
					}
					if(in_or_not) {
						return "alreadyin";
					}
					// The positional insert fills the pid, jno, current date, current time, two
					// nulls, reason and police. It relies on that column order in prisoner_io.
					stmt=conn.prepareStatement("insert into sch1.prisoner_io values(?,?,Current date,Current time,null,null,?,?)");
					stmt.setString(1,staffid);
					stmt.setString(2,jno);
					stmt.setString(3, reason);
					stmt.setString(4, police);
					no=stmt.executeUpdate();
					if(no>=1) {
						return "true";
					}
					return "Prisoner Id May Be Wrongly Entered";
				}
				else {
					// Returned when the id was not found among the valid prisoners, before any
					// write is tried.
					return "<font color='black'><h3>Error : </h3></font><b>Prisoner Id May Be Wrongly Entered</b>";
				}
			}
			return "false";
		}catch(Exception e) {		
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Prisoner Id Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		} finally {
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Closes the open prisoner_io rows for this pid and jno by filling intime and indate. This is
	 * the step that removes a prisoner from getPrisonersOut and from the third table of
	 * returnRecord.
	 */
	public boolean prisonerOut(String jno,String staffid) {
		jno=queryValidate(jno);
		staffid=queryValidate(staffid);
		int no;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if(!failure) {	
				stmt=conn.prepareStatement("update sch1.prisoner_io set intime=Current time,indate=Current date where pid=? and jno=? and intime is null");
				stmt.setString(1, staffid);
				stmt.setString(2, jno);
				no=stmt.executeUpdate();
				if(no>=1)
					return true;
			}
			return false;
		}catch(Exception e) {		
			return false;
		} finally {
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Replaces each "<" and ">" with a space and leaves every other character alone. For example,
	 * "a<b>" becomes "a b ". The pattern characters have no special regex meaning. A null argument
	 * throws, and the cleaned value is what gets stored and compared.
	 */
	public String queryValidate(String check_string)
	{
		check_string=check_string.replaceAll("<"," ");
		check_string=check_string.replaceAll(">"," ");
		return check_string;
	}
	
	/**
	 * Escapes the five HTML-significant characters so that database text can sit inside element
	 * content and single- or double-quoted attributes. For example, O'Neil & Co becomes O&#39;Neil
	 * &amp; Co. Null comes back as null.
	 */
	private static String htmlEncode(String s) {
		if(s==null)
			return null;
		StringBuilder sb=new StringBuilder(s.length());
		for(char c : s.toCharArray()) {
			switch(c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Renders three side-by-side tables for one jno: staff still in, non-staff still in, and
	 * prisoners with an open prisoner_io row. Each table is filled from its own query on the same
	 * connection. The result is null when failure is set or any step throws, so no partial markup
	 * is returned.
	 */
	public String returnRecord(String jno) {
		jno=queryValidate(jno);
		int i=0;
		String ret;
		String info="\"info_abt_reg\"";
		// The opening markup is built before the try, but it is returned only if all three queries
		// succeed.
		ret="<div id='info_abt_reg' style='z-index:10;height:40px;width:40px;background-color:black;display:none;'></div>"+
				"<center><table cell-padding='10px' style='color:#600000;'>"+
				"<tbody><tr ><th>Staff-Registry</th><th>Non-Staff-Registry</th><th>Prisoners Who Are Out</th>"+
				"</tr><tr><td style='vertical-align:top;'><table border='2' id='rep_tab' style='border-collapse:collapse;color:#a00000;'>"+
				"<tbody> <tr><th style='background-image:url(images/header_bg2.png);'>Staff Id</th><th style='background-image:url(images/header_bg2.png);'>Date</th>"+
				"<th style='background-image:url(images/header_bg2.png);'>Time</th></tr>";
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if(!failure) { 
				stmt = conn.prepareStatement("select id,indate,intime,reason from sch1.staff_io where jno=? and outtime is null");
				stmt.setString(1, jno);
				ResultSet rs = stmt.executeQuery();
				while(rs.next()) {
					// i numbers the rows from 1 so that odd and even rows alternate colours. Rows
					// 1, 2 and 3 get f0f7f9, f0f7a6 and f0f7f9.
					i++;
					if(i%2==1)
						ret+="<tr style='background-color:#f0f7f9'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td></tr>";
					else
						ret+="<tr style='background-color:#f0f7a6'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td></tr>";
				}			   
				// Resetting the counter makes the next table start its striping from row 1 again.
				i=0;
				ret+="</tbody></table></td><td  style='vertical-align:top;'>"+
						"<table id='rep_tab' border='2' style='margin-left:10px;margin-right:10px;border-collapse:collapse;color:#a00000;'>"+
						"<tbody> <th style='background-image:url(images/header_bg2.png);'>Staff Name</th><th style='background-image:url(images/header_bg2.png);'>Date</th>"+
						"<th style='background-image:url(images/header_bg2.png);'>Time</th>"+
						"</tr>";
				stmt = conn.prepareStatement("select name,indate,intime,reason from sch1.nonstaff_io where jno=? and outtime is null");
				stmt.setString(1, jno);
				rs = stmt.executeQuery();
				while(rs.next()) {
					i++;
					// In this table the odd rows take the F0F7a6 colour, the reverse of the staff
					// table.
					if(i%2==1)
						ret+="<tr onclick='' style='background-color:#F0F7a6'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td></tr>";
					else
						ret+="<tr style='background-color:#F0F7f9'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td></tr>";
				}
				i=0;
				ret+="</tbody></table></td><td  style='vertical-align:top;'>"+
						"<table border='2' id='rep_tab' style='border-collapse:collapse;color:#a00000;'>"+
						"<tbody> <tr><th style='background-image:url(images/header_bg2.png);'>Prisoners Id</th><th style='background-image:url(images/header_bg2.png);'>Date</th>"+
						"<th style='background-image:url(images/header_bg2.png);'>Time</th>"+
						"</tr>";
				// Lists prisoner_io rows of this jno whose intime is still null, showing columns 2
				// and 3 of the select list, outdate and outtime.
				stmt = conn.prepareStatement("select pid,outdate,outtime,reason from sch1.prisoner_io where jno=? and intime is null");
				stmt.setString(1, jno);
				rs = stmt.executeQuery();
				
				while(rs.next()) {
					i++;
					if(i%2==1)
						ret+="<tr style='background-color:#f0f7f9'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td></tr>";
					else
						ret+="<tr style='background-color:#f0f7a6'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td></tr>";
				}
				ret+="</tbody></table></td></tr></tbody></table>";
				return ret;
			}
		}catch(Exception e) {		
			return null;
		} finally {
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Reached only when failure is true.
		return null;
	}
	
	//for staff
	public String staffIn(String jno, String staffid, String reason) {
		// Registers a staff entry. The id must appear in sch1.staff1 for this jno, and no open
		// staff_io row may exist for it. It returns "true", "alreadyin", "false" when failure is
		// set, or an HTML message for an unknown id or an exception.
		boolean in_or_not=false;
		boolean valid_staff=false;
		jno=queryValidate(jno);
		staffid=queryValidate(staffid);
		reason=queryValidate(reason);
		int no;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if(!failure) {

				// Loads every staff id of this jno and checks membership in the loop. The
				// comparison is an exact, case-sensitive String.equals on the cleaned id.
				stmt=conn.prepareStatement("select id from sch1.staff1 where jno=?");
				stmt.setString(1, jno);
				ResultSet rs=stmt.executeQuery();
				while(rs.next()) {
					if(staffid.equals(rs.getString(1))) {
						valid_staff=true;
					}
				}
				if(valid_staff) {
					// An open staff row is one whose outtime is null, the same test used by
					// getStaffsIn and returnRecord.
					stmt=conn.prepareStatement("select id from sch1.staff_io where jno=? and outtime is null");
					stmt.setString(1, jno);
					rs=stmt.executeQuery();
					while(rs.next()) {
						if(staffid.equals(rs.getString(1))) {
							in_or_not=true;
						}
					}
					if(in_or_not) {
						return "alreadyin";
					}
					// The staff insert has one trailing parameter, the reason, after the two
					// nulls. It relies on the column order of staff_io.
					stmt=conn.prepareStatement("insert into sch1.staff_io values(?,?,Current date,Current time,null,null,?)");
					stmt.setString(1,staffid);
					stmt.setString(2,jno);
					stmt.setString(3, reason);
					no=stmt.executeUpdate();
					if(no>=1) {
						return "true";
					}
					return "Staff Id May Be Wrongly Entered";
				}
				else {
					return "<font color='black'><h3>Error : </h3></font><b>Staff Id May Be Wrongly Entered</b>";
				}
			}
			// Reached only when failure is true.
			return "false";
		}catch(Exception e) {		
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Staff Id Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";		
		} finally {
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Closes the open staff_io rows for this id and jno, matching the other Out methods. Unlike
	 * them, it also prints the exception before returning false.
	 */
	public boolean staffOut(String jno,String staffid) {
		jno=queryValidate(jno);
		staffid=queryValidate(staffid);
		int no;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if(!failure) {	
				// Sets outtime and outdate for open rows matching this id and jno. The method returns
				// true when at least one row changed.
				stmt=conn.prepareStatement("update sch1.staff_io set outtime=Current time,outdate=Current date where id=? and jno=? and outtime is null");
				stmt.setString(1, staffid);
				stmt.setString(2, jno);
				no=stmt.executeUpdate();
				if(no>=1)
					return true;
			}
			return false;
		}catch(Exception e) {		
			e.printStackTrace();
			return false;
		} finally {
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Renders collapsible staff, non-staff and prisoner tables for one jno and one date. It
	 * returns "false" when failure is set, and an HTML error message on exceptions.
	 */
	public String returnRecord1(String jno,String date) {
		int i=0;
		jno=queryValidate(jno);
		date=queryValidate(date);
		String ret;
		ret="<div id='info_abt_reg' style='z-index:10;height:40px;width:40px;background-color:black;display:none;'></div>"+
				"<center><center><b>Staff-Registry&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab11)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:28px;cursor:pointer;' /></center><center><div class='rep_tab11'><table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'>"+
				"<tbody> <tr><th style='background-image:url(images/header_bg2.png);'>Staff Id</th><th style='background-image:url(images/header_bg2.png);'>Reason</th><th style='background-image:url(images/header_bg2.png);'>In Time</th>"+
				"<th style='background-image:url(images/header_bg2.png);'>Out Date</th><th style='background-image:url(images/header_bg2.png);'>Out Time</th></tr>";
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			if(!failure) { 
				// The date is bound as a string, so the database converts it to compare with
				// indate. A text it cannot parse raises the exception handled at the end of the
				// method.
				stmt = conn.prepareStatement("select id,reason,intime,outdate,outtime from sch1.staff_io where jno=? and indate=?");
				stmt.setString(1, jno);
				stmt.setString(2, date);
				ResultSet rs = stmt.executeQuery();
				while(rs.next()) {
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td><td>"+htmlEncode(rs.getString(4))+"</td><td>"+htmlEncode(rs.getString(5))+"</td></tr>";
					else
						ret+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td><td>"+htmlEncode(rs.getString(4))+"</td><td>"+htmlEncode(rs.getString(5))+"</td></tr>";
				}			   
				i=0;
				ret+="</tbody></table><br/><br/></div></center><center><b>NonStaff-Registry&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab12)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:20px;cursor:pointer;' /></center><center><div class='rep_tab12'><table bit='0' id='rep_tab12' border='2' style='margin-top:10px;width:85%;margin-left:10px;margin-right:10px;border-collapse:collapse;color:#a00000;'>"+
						"<tbody> <th style='background-image:url(images/header_bg2.png);'>Staff Name</th><th style='background-image:url(images/header_bg2.png);'>Reason</th>"+
						"<th style='background-image:url(images/header_bg2.png);'>In Time</th><th style='background-image:url(images/header_bg2.png);'>Out-Date</th><th style='background-image:url(images/header_bg2.png);'>Out-Time</th>"+
						"</tr>";
				// The non-staff table uses the same jno and indate filter as the staff table.
				stmt = conn.prepareStatement("select name,reason,intime,outdate,outtime from sch1.nonstaff_io where jno=? and indate=?");
				stmt.setString(1, jno);
				stmt.setString(2, date);
				rs = stmt.executeQuery();
				while(rs.next()) {
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab2' style='background-color:#F0F7a6'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td><td>"+htmlEncode(rs.getString(4))+"</td><td>"+htmlEncode(rs.getString(5))+"</td></tr>";
					else
						ret+="<tr class='rep_tab2' style='background-color:#F0F7f9'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td><td>"+htmlEncode(rs.getString(4))+"</td><td>"+htmlEncode(rs.getString(5))+"</td></tr>";
				}
				i=0;
				ret+="</tbody></table><br/><br/></div></center><center><b>Prisoners-Registry</b><img onclick='if(this.getAttribute(src1)==loc1){this.setAttribute(src1,loc);}else{this.setAttribute(src1,loc1);}hider(rep_tab13)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:20px;cursor:pointer;' /></center><center><div class='rep_tab13'><table border='2' bit='0' id='rep_tab13' style='margin-top:10px;width:85%;border-collapse:collapse;color:#a00000;'>"+
						"<tbody> <tr><th style='background-image:url(images/header_bg2.png);'>Prisoners Id</th><th style='background-image:url(images/header_bg2.png);'>Reason</th><th style='background-image:url(images/header_bg2.png);'>Out Time</th>"+
						"<th style='background-image:url(images/header_bg2.png);'>In Date</th><th style='background-image:url(images/header_bg2.png);'>In Time</th>"+
						"</tr>";
				// Prisoner rows are selected by outdate rather than indate, so the table shows the
				// movements that began on that date.
				stmt = conn.prepareStatement("select pid,reason,outtime,indate,intime from sch1.prisoner_io where jno=? and outdate=?");
				stmt.setString(1, jno);
				stmt.setString(2, date);
				rs = stmt.executeQuery();
				
				while(rs.next()) {
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td><td>"+htmlEncode(rs.getString(4))+"</td><td>"+htmlEncode(rs.getString(5))+"</td></tr>";
					else
						ret+="<tr class='rep_tab3' style='background-color:#f0f7a6'><td>"+htmlEncode(rs.getString(1))+"</td><td>"+htmlEncode(rs.getString(2))+"</td><td>"+htmlEncode(rs.getString(3))+"</td><td>"+htmlEncode(rs.getString(4))+"</td><td>"+htmlEncode(rs.getString(5))+"</td></tr>";
				}
				ret+="</tbody></table><br/><br/></div></center>";
				// Null columns reach the markup as the text "null", because htmlEncode passes null
				// through and string concatenation prints it. This empties such cells and leaves
				// data values that contain the word as they are.
				ret=ret.replaceAll("<td>null</td>", "<td></td>");
				return ret;
			}
			// Reached only when failure is true.
			return "false";
		}catch(Exception e) {
			// Chooses the message by searching the exception text for "datetime". Exceptions
			// without it get the general database message.
			if((e.toString().indexOf("datetime")!=-1))
				return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span><br/>2.&nbsp;Check Your Date Format ";
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		} finally {
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
