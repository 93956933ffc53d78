/*
 * Runs administrative tasks against one relational database and hands every result back as a
 * string: it adds jails and users, removes users, lists users and jails, renders the login and
 * report-view logs for today or a given date as HTML tables, refreshes table statistics, and takes
 * or restores backups. Each public method opens its own connection through DriverManager with the
 * credentials read from system properties and stores it in the shared field conn; most methods
 * close it in a finally block. Success is usually the text "true", and failures come back as HTML
 * messages rather than exceptions, so callers must compare the returned text. The flag set by the
 * constructor's driver load is checked by removeUser and the view and lookup methods before they
 * query.
 */
package com.quariro.ejb;

import java.security.SecureRandom;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.ejb.Stateless;

/**
 * SuperBean is a concrete implementation of {@link SuperRemote}.
 */
@Stateless
public class SuperBean implements SuperRemote{

	
	/**
	 * Each method assigns a fresh connection here, replacing whatever an earlier call left; the
	 * finally blocks close whatever this field holds at that moment.
	 */
	Connection conn;        
	/**
	 * Reassigned for every query in removeUser and the view methods, so only the most recent
	 * statement is reachable through it.
	 */
	PreparedStatement stmt; 
	/**
	 * Set to true only by the constructor when the driver class cannot be loaded. Methods that
	 * check it return "false" (removeUser, viewLog, viewLogByDate, viewUsers, viewJails) or null
	 * (getUser) instead of querying.
	 */
	boolean failure = false;
	
	/**
	 * One shared generator for the numeric keys that addUser stores with each new user.
	 */
	private static final SecureRandom KEY_RANDOM = new SecureRandom();
	/**
	 * Read once when the class is initialised, so changing the system property later does not
	 * affect already loaded code; the second argument is used when the property is unset.
	 */
	private static final String DB_USER = System.getProperty("db2.user", "inst");
	private static final String DB_PASSWORD = System.getProperty("db2.password", "db-password");
	
	
	/**
	 * Any exception while loading the driver is absorbed into the failure flag, so creating the
	 * bean never throws for that reason.
	 */
	public SuperBean(){
		try
		{
			 // Loading the class lets the driver register itself with DriverManager before any
			 // getConnection call.
			 Class.forName("com.ibm.db2.jcc.DB2Driver");
		}
		catch(Exception ex)
		{
			failure = true;
		}
			
	}
	
	
	
	
	
	
	// Refreshes the statistics of the application's tables (DB2's RUNSTATS through SYSPROC.ADMIN_CMD).
	public String tunePerformance()
	{
		try{
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			// The schema pattern "SCH%" matches every schema whose name starts with SCH, such as
			// SCH1 and SCH2 used elsewhere in this class, and the type filter leaves out views.
			ResultSet rs = conn.getMetaData().getTables(null, "SCH%", "%", new String[]{"TABLE"});
			// One callable statement is reused for every table; only its single parameter changes
			// per row.
			CallableStatement c = conn.prepareCall("call sysproc.admin_cmd(?)");
			while(rs.next())
			{
				// Metadata column 2 is the schema and column 3 the table name, so a table JAIL in
				// SCH1 gives the command text "runstats on table SCH1.JAIL with distribution and
				// detailed indexes all".
				c.setString(1, "runstats on table "+rs.getString(2)+"."+rs.getString(3)+" with distribution and detailed indexes all");
				c.execute();
			}
		}
		catch(Exception e)
		{
			// A failure on any table ends the loop at that point; tables already processed keep
			// their refreshed statistics.
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Inconvineance.";
		}
		finally
		{
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Also returned when no table matched the pattern and the loop never ran.
		return "true";
	}
	
	
	
	
	// Replaces angle brackets with spaces.
	public String queryValidate(String check_string)
	{
		// The pattern "<" has no special meaning in a regular expression, so this is a literal
		// replacement; "<b>x</b>" becomes " b x /b " and the length is unchanged. A null argument
		// throws NullPointerException here.
		check_string = check_string.replaceAll("<"," ");
		check_string = check_string.replaceAll(">", " ");
		return check_string;
	}
	
	// A missing column value is shown as the given text.
	private static String cellText(String s, String missing)
	{
		// The log views pass "" as the fallback and viewUsers passes "N/A", so a SQL NULL cell
		// shows as blank or as N/A.
		return s==null?missing:s;
	}
	
	
	
	@Override
	public String addJail(String jno,String jname,String city,String state,String type)
	{
		
		// These calls sit before the try block, so a null argument throws NullPointerException to
		// the caller instead of producing the error text below.
		jno = queryValidate(jno);
		jname = queryValidate(jname);
	    city = queryValidate(city);
		state = queryValidate(state);
		type = queryValidate(type);
		
		try {
				conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
				
				// The insert lists no column names, so the five parameters must follow the table's
				// own column order.
				PreparedStatement p = conn.prepareStatement("insert into sch1.jail values ( ?, ? , ? , ? ,?)");
				p.setString(1, jno);
				p.setString(2, jname);
				p.setString(3, city);
				p.setString(4, state);
				p.setString(5, type);
				// A row count of 1 or more gives "true"; any SQL error, such as a rejected value,
				// skips this and lands in the catch.
				int no = p.executeUpdate();
				if(no>=1)
					return "true";
				else
					return "alreadyin";
				
			}
			
			catch(Exception e)
			{
				// The error is returned as HTML text rather than thrown, so callers can only tell
				// failure from success by the result not being "true".
				return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Jail Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
			}
			finally
			{
				try {
					if(conn!=null)conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
	
		
	}
	
	
	@Override
	public String addUser(String id, String pass, int desig, String jailNo) {
		
		
		// Only id, password and jail number are filtered; desig is an int and needs no filtering.
		// As in addJail, these calls run before the try, so a null argument throws.
		id = queryValidate(id);
		pass = queryValidate(pass);
		
		jailNo = queryValidate(jailNo);
		
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			
			PreparedStatement p = null;
			int no;
			Date dd = new Date();
			// key for the user, drawn from a cryptographic random source
			int userKey = KEY_RANDOM.nextInt();
			
			// The key is stored as decimal text of a full-range int, so it may carry a minus sign,
			// for example "-1204".
			String userKeyText = ((Integer)userKey).toString();
			// The designation picks the table: 0 goes to super_user with id, password and key
			// only, so jailNo is ignored; 1 to 3 go to staff_user with designation and jail
			// number; 4 and 5 go to common_user with designation but no jail.
			if(desig == 0)
			{
				String query = "insert into sch2.super_user values ( ?, ?,? )";
				p = conn.prepareStatement(query);
				p.setString(1, id);
				p.setString(2,pass);
				p.setString(3, userKeyText);
			
			}
			else if(desig == 1 || desig == 2 || desig == 3)
			{
				
				String query = "insert into sch2.staff_user values ( ?, ? , ? , ? ,?)";
				p = conn.prepareStatement(query);
				p.setString(1,id);
				p.setString(2,pass);
				p.setInt(3, desig);
				p.setString(4, jailNo);
				p.setString(5, userKeyText);
				
			}
			else if(desig == 4 || desig==5)
			{
				String query = "insert into sch2.common_user values ( ?, ? , ?,? )";
				p = conn.prepareStatement(query);
				p.setString(1, id);
				p.setString(2,pass);
				p.setInt(3, desig);
				p.setString(4, userKeyText);
				
			}
			// For a desig outside 0 to 5 no branch ran and p is still null, so this throws
			// NullPointerException, which the catch turns into the error HTML.
			no = p.executeUpdate();
			if(no>=1)
				return "true";
			else
				return "alreadyin";
				
		}
		
		catch(Exception e)
		{
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/>Server</span>";
		}
		finally
		{
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	
	public String restoreFromBackup(String file)
	{
		
		
		try
		{
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			// The backup file argument is bound as the statement's single parameter and is not
			// passed through queryValidate.
			CallableStatement st = conn.prepareCall("restore database prisionm from ? ");
			st.setString(1,file);
			st.execute();
			
		}
		catch(Exception ex)
		{
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Staff Id Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}
		finally
		{
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Reached only when execute completed without an exception.
		return "true";
	}
	
	
	
	public String takeBackup(String folder)
	{
		
		// The folder text is filtered for angle brackets and then becomes part of the ADMIN_CMD
		// command string below.
		folder = queryValidate(folder);
		
		try{
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			CallableStatement c = conn.prepareCall("call sysproc.admin_cmd(?)");
			// For a folder of "/backups" the command text becomes "backup db prisionm to
			// /backups".
			c.setString(1, "backup db prisionm to "+folder);
			c.execute();
		
		}
		catch(Exception e)
		{
			// Any connection or command error is reported with the same generic HTML as the other
			// write operations.
			return"<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}
		
		
		// Unlike the other methods, this path has no finally block.
		return "true";
	}
	
	
	@Override
	public String removeUser(String id, int category) {
		
		try {
			// The connection is opened before the failure check, so the finally block still closes
			// it when "false" is returned.
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			id = queryValidate(id);
		// The driver failed to load in the constructor; nothing is queried.
		if(failure == true )
		{
			return "false";
		}
		
		else {
			
			ResultSet rs=null;
			String query1="select * from sch2.staff_user where pid=? and designation=?";
			String query2="select * from sch2.super_user where sid=? ";
			String query3="select * from sch2.common_user where uid=? and designation=?";
			// Category 0 looks up super users by sid alone; 1 to 3 look up staff users by pid and
			// designation; 4 and 5 look up common users by uid and designation.
			if(category==0)
			{
				stmt=conn.prepareStatement(query2);
			}
			else if(category>0 && category<4)
			{
				stmt=conn.prepareStatement(query1);
				stmt.setInt(2, category);
			}
			else if(category==4 || category==5)
			{
				stmt=conn.prepareStatement(query3);
				stmt.setInt(2, category);
			}
			// The id is always parameter 1 and the designation, when present, parameter 2,
			// matching all three select texts.
			stmt.setString(1, id);
			rs=stmt.executeQuery();
			
			// The row is checked for existence first so that a missing user gets its own message,
			// separate from the result of the delete.
			if(rs.next())
			{
				// The delete targets the same table and key columns as the select that just found
				// the row.
				if(category==0)
				{
				stmt=conn.prepareStatement("delete from sch2.super_user where sid=?");
				}
				else if(category>0 && category<4)
				{
					stmt = conn.prepareStatement("delete from sch2.staff_user where pid=? and designation=?");
					stmt.setInt(2, category);
				}
				else if(category==4 || category==5)
				{
					stmt = conn.prepareStatement("delete from sch2.common_user where uid=? and designation=?");
					stmt.setInt(2, category);
				}
				stmt.setString(1, id);
				int no=stmt.executeUpdate();
				
				
				// Exactly one deleted row counts as success; any other count, such as 0 if the row
				// vanished between the select and the delete, gives the second message.
				if(no==1)
				{
					return "true";
				}
				else
					return "User Id May Be Wrongly Entered";
			}
			else
			{
				// No row matched the id, and designation where used, in the chosen table.
				return "User Specified Is Not Present";
			}
			}
		} catch(Exception e)
		{
			// Any SQL error, including a bad connection, is reported with this generic HTML.
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Staff Id Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		
		}
		finally
		{
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		
		}
		}

	
	
	@Override
	public String viewLog() {
		
		// m numbers the rows of the table being built, so odd and even rows get different
		// background colours.
		int m=0;
		String give=null;
		String last="";
		String categoryName="";
		// Opens the first table, the logins, whose header arrow toggles the table through the
		// page's hider function.
		String fst="<center><div style='margin-left: 10px; width: 700px;color:black;'><b>Todays Log Details  </b>"
				+ "<img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);"
				+ "else{this.setAttribute(src1,loc1);}hider(rep_tab11)' src='images/arrow-right1.gif' "
				+ "style='height:15;width:15;margin-left:20px;cursor:pointer;' /></div></center>"
				+ "<center><div class='rep_tab11' style='margin-left: 10px; width: 700px;'>"
				+ "<table border='2' id='rep_tab11' bit='0' style='width:700;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> "
				+ "<tr><th style='background-image:url(images/header_bg2.png);'>User Id</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Login Date</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Login Time</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Logout Time</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Category</th></tr>";
		
		try
		{
				conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
						
				if(!failure)
				{	
					
				
						
						
						// Joins each login record with the logger row sharing user, date and login
						// time; grouping by every selected column merges duplicate rows, the
						// HAVING clause keeps only today's date, and the newest logins come first.
						stmt=conn.prepareStatement("SELECT LR.UID ,LR.LDATE ,LR.LOGIN,LR.LOGOUT,"
								+ "LR.CATEGORY,L.DATA FROM SCH2.LOG_REG LR, SCH2.LOGGER L WHERE LR.UID=L.UID AND LR.LDATE=L.DATE AND LR.LOGIN=L.TIME group by LR.LDATE ,LR.UID ,LR.LOGIN,LR.LOGOUT,LR.CATEGORY,L.DATA having LR.LDATE=Current Date ORDER BY LDATE DESC,LOGIN DESC ");
						ResultSet rs=stmt.executeQuery();
						// The loop has no update part; m is increased inside the body, so the
						// first row is 1 (odd), the second 2 (even), and so on.
						for(m=0;rs.next();)
						{
							m++;
							
							// Categories 0 to 5 map to role labels; any other value keeps the
							// label of the previous row, or "" for the first row.
							if(rs.getInt(5)==0)
								categoryName="Super User";
							if(rs.getInt(5)==1)
								categoryName="Gate Keeper";
							if(rs.getInt(5)==2)
								categoryName="Jail Admin";
							if(rs.getInt(5)==3)
								categoryName="Data Manager";
							if(rs.getInt(5)==4)
								categoryName="Police Official";
							if(rs.getInt(5)==5)
								categoryName="Govt Official";
							
							// Only columns 1 to 4 appear as cells; column 6 is placed into the
							// row's onclick script, which writes it into the inboxmsg element when
							// the row is clicked.
							if(m%2==1)
							fst+="<tr class='rep_tab1' style='background-color:#f0f7f9;cursor:pointer;' onclick='"
									+ "$(\"#inboxmain\").show();"
									+ "var hei=document.getElementById(\"foot\").offsetTop+90;"
									+ "$(\"#inboxmain\").css({\"height\":hei});"
									+ "$(\"#inboxmsg\").show();"
									+ "$(\"#inboxpic\").show();"
									+ "if(navigator.userAgent.indexOf(\"MSIE\")==-1)"
									+ "$.jcorners(\"#inboxmsg\",{radius:5});"
									+ "document.getElementById(\"inboxmsg\").innerHTML=\"Complete Log Detail:<br/>"+cellText(rs.getString(6), "")+"\"'>"
									+ "<td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"+cellText(rs.getString(4), "")+"</td><td>"+categoryName+"</td></tr>";
							else
								fst+="<tr class='rep_tab1' style='background-color:#f0f7a6;cursor:pointer;' onclick='"
										+ "$(\"#inboxmain\").show();"
										+ "var hei=document.getElementById(\"foot\").offsetTop+90;"
										+ "$(\"#inboxmain\").css({\"height\":hei});"
										+ "$(\"#inboxmsg\").show();"
										+ "$(\"#inboxpic\").show();"
										+ "if(navigator.userAgent.indexOf(\"MSIE\")==-1)"
										+ "$.jcorners(\"#inboxmsg\",{radius:5});"
										+ "document.getElementById(\"inboxmsg\").innerHTML=\"Complete Log Detail:<br/>"+cellText(rs.getString(6), "")+"\"'>"
										+ "<td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"+cellText(rs.getString(4), "")+"</td><td>"+categoryName+"</td></tr>";
								
						}
						// Closes the login table before the report table begins.
						fst+="</tbody></table></div><br/><div style='margin-left: 10px; width: 700px;color:black;'><center><hr style='width:90%;'/></div><br/></center>";
						
						// Opens the second table, the reports viewed, toggled through
						// hider(rep_tab12).
						fst+="<center><div style='margin-left: 10px; width: 700px;color:black;'><b>Reports Viewed Today </b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab12)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:20px;cursor:pointer;' /></div></center>"
								+ "<center><div class='rep_tab12' style='margin-left: 10px; width: 700px;''><table border='2' id='rep_tab12' bit='0' style='width:700;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr><th style='background-image:url(images/header_bg2.png);'>User Id</th><th style='background-image:url(images/header_bg2.png);'>Jail No.</th>"
								+ "<th "
								+ "style='background-image:url(images/header_bg2.png);'>Category</th><th "
								+ "style='background-image:url(images/header_bg2.png);'>Viewed Date</th><th "
								+ "style='background-image:url(images/header_bg2.png);'>Viewed Time</th><th "
								+ "style='background-image:url(images/header_bg2.png);'>Report Name</th><th "
								+ "style='background-image:url(images/header_bg2.png);'>Report Type</th></tr>";
						
						
						// Reset so the report table's striping also starts with an odd first row.
						m=0;

						// Column 5 is the category, turned into a label below rather than shown as
						// a number.
						stmt=conn.prepareStatement("select id,jailno,vdate,vtime,category,name,rtye from sch2.report_log where vdate=Current date order by vdate desc,vtime desc");
						rs=stmt.executeQuery();
						// Report rows go into last, which is appended to fst only after its
						// closing tags are added.
						while(rs.next())
						{
							m++;
							if(rs.getInt(5)==0)
								categoryName="Super User";
							if(rs.getInt(5)==1)
								categoryName="Gate Keeper";
							if(rs.getInt(5)==2)
								categoryName="Jail Admin";
							if(rs.getInt(5)==3)
								categoryName="Data Manager";
							if(rs.getInt(5)==4)
								categoryName="Police Official";
							if(rs.getInt(5)==5)
								categoryName="Govt Official";
							if(m%2==1)
								last+="<tr class='rep_tab1' style='background-color:#f0f7f9;'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"
										+ ""+categoryName+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"+cellText(rs.getString(4), "")+"</td><td>"+cellText(rs.getString(6), "")+"</td><td>"+cellText(rs.getString(7), "")+"</td></tr>";
								else
									last+="<tr class='rep_tab1' style='background-color:#f0f7a6;'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"
											+ ""+categoryName+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"+cellText(rs.getString(4), "")+"</td><td>"+cellText(rs.getString(6), "")+"</td><td>"+cellText(rs.getString(7), "")+"</td></tr>";
						
				}
				
						last+="</tbody></table><br/><br/></div></center>";
						
						// The result is the login table followed by the report table, as one HTML
						// string.
						fst+=last;
						if(fst!=null)
						give=fst;
						else
							give=null;
				}
				else
					give="false";
		}
		catch(Exception e)
		{
			// Any SQL error discards the HTML built so far and returns only this message.
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Inconvineance.";
		}
		finally
		{
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Holds the HTML when the driver loaded, or "false" when it did not.
		return give;
		
		

		
	}
	
	
	@Override
	public String viewLogByDate(String date) {
		
		int m=0;
		String give=null;
		String last="";
		String categoryName="";
		// The requested date is echoed in the section title; a null date shows as blank.
		String fst="<center><div style='margin-left: 10px; width: 700px;color:black;'><b>Those Who have Logged On "+cellText(date, "")+" </b>"
				+ "<img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);"
				+ "else{this.setAttribute(src1,loc1);}hider(rep_tab11)' src='images/arrow-right1.gif' "
				+ "style='height:15;width:15;margin-left:20px;cursor:pointer;' /></div></center>"
				+ "<center><div class='rep_tab11' style='margin-left: 10px; width: 700px;''>"
				+ "<table border='2' id='rep_tab11' bit='0' style='width:700;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> "
				+ "<tr><th style='background-image:url(images/header_bg2.png);'>User Id</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Login Date</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Login Time</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Logout Time</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Category</th></tr>";
		
		try
		{
				conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
						
				if(!failure)
				{	
					
				
						
						
						// Same login query as viewLog, with the date supplied as a parameter
						// instead of the current date.
						stmt=conn.prepareStatement("SELECT LR.UID ,LR.LDATE ,LR.LOGIN,LR.LOGOUT,"
								+ "LR.CATEGORY,L.DATA FROM SCH2.LOG_REG LR, SCH2.LOGGER L WHERE LR.UID=L.UID AND LR.LDATE=L.DATE AND LR.LOGIN=L.TIME group by LR.LDATE ,LR.UID ,LR.LOGIN,LR.LOGOUT,LR.CATEGORY,L.DATA having LR.LDATE=? ORDER BY LDATE DESC,LOGIN DESC ");
						// The date is bound as text and compared with a date column, so it must be
						// in a form the database reads as a date; an unreadable value raises an
						// SQLException and the generic error message is returned.
						stmt.setString(1, date);
						ResultSet rs=stmt.executeQuery();
						// m starts at 0 and is increased in the body, so the first row is
						// odd-striped.
						for(m=0;rs.next();)
						{
							m++;
							
							if(rs.getInt(5)==0)
								categoryName="Super User";
							if(rs.getInt(5)==1)
								categoryName="Gate Keeper";
							if(rs.getInt(5)==2)
								categoryName="Jail Admin";
							if(rs.getInt(5)==3)
								categoryName="Data Manager";
							if(rs.getInt(5)==4)
								categoryName="Police Official";
							if(rs.getInt(5)==5)
								categoryName="Govt Official";
							
							if(m%2==1)
							fst+="<tr class='rep_tab1' style='background-color:#f0f7f9;cursor:pointer;' onclick='"
									+ "$(\"#inboxmain\").show();"
									+ "var hei=document.getElementById(\"foot\").offsetTop+90;"
									+ "$(\"#inboxmain\").css({\"height\":hei});"
									+ "$(\"#inboxmsg\").show();"
									+ "$(\"#inboxpic\").show();"
									+ "if(navigator.userAgent.indexOf(\"MSIE\")==-1)"
									+ "$.jcorners(\"#inboxmsg\",{radius:5});"
									+ "document.getElementById(\"inboxmsg\").innerHTML=\"Complete Log Detail:<br/>"+cellText(rs.getString(6), "")+"\"'>"
									+ "<td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"+cellText(rs.getString(4), "")+"</td><td>"+categoryName+"</td></tr>";
							else
								fst+="<tr class='rep_tab1' style='background-color:#f0f7a6;cursor:pointer;' onclick='"
										+ "$(\"#inboxmain\").show();"
										+ "var hei=document.getElementById(\"foot\").offsetTop+90;"
										+ "$(\"#inboxmain\").css({\"height\":hei});"
										+ "$(\"#inboxmsg\").show();"
										+ "$(\"#inboxpic\").show();"
										+ "if(navigator.userAgent.indexOf(\"MSIE\")==-1)"
										+ "$.jcorners(\"#inboxmsg\",{radius:5});"
										+ "document.getElementById(\"inboxmsg\").innerHTML=\"Complete Log Detail:<br/>"+cellText(rs.getString(6), "")+"\"'>"
										+ "<td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"+cellText(rs.getString(4), "")+"</td><td>"+categoryName+"</td></tr>";
								
						}
						fst+="</tbody></table></div><br/><div style='margin-left: 10px; width: 700px;color:black;'><center><hr style='width:90%;'/></div><br/></center>";
						
						// Opens the second table, the reports viewed on the same date.
						fst+="<center><div style='margin-left: 10px; width: 700px;color:black;'><b>Reports Viewed On "+cellText(date, "")+" </b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab12)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:20px;cursor:pointer;' /></div></center>"
								+ "<center><div class='rep_tab12' style='margin-left: 10px; width: 700px;''><table border='2' id='rep_tab12' bit='0' style='width:700;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr><th style='background-image:url(images/header_bg2.png);'>User Id</th><th style='background-image:url(images/header_bg2.png);'>Jail No.</th>"
								+ "<th "
								+ "style='background-image:url(images/header_bg2.png);'>Category</th><th "
								+ "style='background-image:url(images/header_bg2.png);'>Viewed Date</th><th "
								+ "style='background-image:url(images/header_bg2.png);'>Viewed Time</th><th "
								+ "style='background-image:url(images/header_bg2.png);'>Report Name</th><th "
								+ "style='background-image:url(images/header_bg2.png);'>Report Type</th></tr>";
						
						
						// Reset so the report table's striping starts again at an odd row.
						m=0;

						stmt=conn.prepareStatement("select id,jailno,vdate,vtime,category,name,rtye from sch2.report_log where vdate=? order by vdate desc,vtime desc");
						// Same date text as the login query, compared with the report log's view
						// date.
						stmt.setString(1, date);
						rs=stmt.executeQuery();
						while(rs.next())
						{
							m++;
							if(rs.getInt(5)==0)
								categoryName="Super User";
							if(rs.getInt(5)==1)
								categoryName="Gate Keeper";
							if(rs.getInt(5)==2)
								categoryName="Jail Admin";
							if(rs.getInt(5)==3)
								categoryName="Data Manager";
							if(rs.getInt(5)==4)
								categoryName="Police Official";
							if(rs.getInt(5)==5)
								categoryName="Govt Official";
							// Column 5 is the category, shown as a label; columns 6 and 7 are the
							// report name and type.
							if(m%2==1)
								last+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"
										+ ""+categoryName+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"+cellText(rs.getString(4), "")+"</td><td>"+cellText(rs.getString(6), "")+"</td><td>"+cellText(rs.getString(7), "")+"</td></tr>";
								else
									last+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"
											+ ""+categoryName+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"+cellText(rs.getString(4), "")+"</td><td>"+cellText(rs.getString(6), "")+"</td><td>"+cellText(rs.getString(7), "")+"</td></tr>";
						
				}
						m=0;
						last+="</tbody></table><br/><br/></div></center>";
						
						// The login table and the report table are returned together as one
						// string.
						fst+=last;
						if(fst!=null)
						give=fst;
						else
							give=null;
				
				}
				else
					give="false";
		}
		catch(Exception e)
		{
			// Any SQL error, including a bad date value, discards the partial HTML.
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Inconvineance.";
		}
		finally
		{
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return give;
		
		
		
	}
	
	
	
	@Override
	public String viewUsers() {
		
		int m=0;
		String give=null;
		String last="";
		String categoryName="";
		// Builds one table holding staff, common and super users in that order, each with a Key
		// column.
		String fst="<div id='info_abt_reg' style='z-index:10;height:90%;width:500px;background-color:black;display:none;color:black;'></div>"
				+ "<center><center><div class='rep_tab11' ><table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> "
				+ "<tr><th style='background-image:url(images/header_bg2.png);'>User Id</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Jno</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Designation</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Key</th></tr>";
		
		try
		{
				conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
						
				if(!failure)
				{	
					
				
						
						
						// Staff users carry designations 1 to 3 and a jail number; column 4 fills
						// the Key column.
						stmt=conn.prepareStatement("select pid,jno,designation,msg from sch2.staff_user order by pid");
						ResultSet rs=stmt.executeQuery();
						while(rs.next())
						{
							// A designation outside 1 to 3 keeps the label of the previous row, or
							// "" for the first row.
							if(rs.getInt(3)==1)
								categoryName="Gate Keeper";
							if(rs.getInt(3)==2)
								categoryName="Jail Admin";
							if(rs.getInt(3)==3)
								categoryName="Data Manager";
							// Each section restarts m at 0, so the striping pattern begins anew
							// after the staff and the common users.
							m++;
							
							if(m%2==1)
							fst+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+cellText(rs.getString(1), "N/A")+"</td><td>"+cellText(rs.getString(2), "N/A")+"</td><td>"+categoryName+"</td><td>"+cellText(rs.getString(4), "N/A")+"</td></tr>";
							else
								fst+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+cellText(rs.getString(1), "N/A")+"</td><td>"+cellText(rs.getString(2), "N/A")+"</td><td>"+categoryName+"</td><td>"+cellText(rs.getString(4), "N/A")+"</td></tr>";
						}
						m=0;
						// Common users have no jail column, so the query selects three columns and
						// the jail cell is filled in below.
						stmt=conn.prepareStatement("select uid,designation,msg from sch2.common_user order by uid");
						rs=stmt.executeQuery();
						while(rs.next())
						{
							if(rs.getInt(2)==4)
								categoryName="Police Official";
							if(rs.getInt(2)==5)
								categoryName="Govt Official";
							m++;
						
							// common users have no jail number
							if(m%2==1)
								fst+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+cellText(rs.getString(1), "N/A")+"</td><td>"+"N/A"+"</td><td>"+categoryName+"</td><td>"+cellText(rs.getString(3), "N/A")+"</td></tr>";
								else
									fst+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+cellText(rs.getString(1), "N/A")+"</td><td>"+"N/A"+"</td><td>"+categoryName+"</td><td>"+cellText(rs.getString(3), "N/A")+"</td></tr>";
							
						
				}
						
						m=0;
						// The string constant selected as column 2 supplies the designation cell,
						// because super users store no designation.
						stmt=conn.prepareStatement("select sid,'Super User',msg from sch2.super_user order by sid");
						rs=stmt.executeQuery();
						while(rs.next())
						{
							m++;
						
							if(m%2==1)
								fst+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+cellText(rs.getString(1), "N/A")+"</td><td>"+"N/A"+"</td><td>"+cellText(rs.getString(2), "N/A")+"</td><td>"+cellText(rs.getString(3), "N/A")+"</td></tr>";
								else
									fst+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+cellText(rs.getString(1), "N/A")+"</td><td>"+"N/A"+"</td><td>"+cellText(rs.getString(2), "N/A")+"</td><td>"+cellText(rs.getString(3), "N/A")+"</td></tr>";
							
						
				}
						m=0;
						// Closes the single table that all three sections share.
						last+="</tbody></table><br/><br/></div></center>";
						
						fst+=last;
						if(fst!=null)
						give=fst;
						else
							give=null;
				
				}
				else
					return "false";
		}
		catch(Exception e)
		{
			// Unlike the other view methods, this message also carries the exception's text.
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Inconvineance."+e.toString();
		}
		finally
		{
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return give;
		
	}
	
	@Override
	public String viewJails() {
		
		int m=0;
		String give=null;
		String last="";
		// Header order is Jail No, Name, State, City, Type, matching the select list below column
		// for column.
		String fst="<div id='info_abt_reg' style='z-index:10;height:90%;width:500px;background-color:black;display:none;color:black;'></div>"
				+ "<center><center><div class='rep_tab11' style='margin-left: -260px; width: 800px;'><table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> "
				+ "<tr><th style='background-image:url(images/header_bg2.png);'>Jail No</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Jail Name</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>State</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>City</th><th "
				+ "style='background-image:url(images/header_bg2.png);'>Type</th></tr>";
		
		try
		{
				conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
						
				if(!failure)
				{	
					
				
						
						
						// Rows are ordered by jail number; a NULL cell is rendered as blank
						// through cellText.
						stmt=conn.prepareStatement("select jailno,jailname,state,city,type1 from sch1.jail order by jailno");
						ResultSet rs=stmt.executeQuery();
						while(rs.next())
						{
							// m counts rows for striping, so the first jail row is odd.
							m++;
							
							if(m%2==1)
							fst+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"
									+ "" + cellText(rs.getString(3), "")+"</td><td>"+cellText(rs.getString(4), "")+"</td><td>"+cellText(rs.getString(5), "")+"</td></tr>";
							else
								fst+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"
										+ "" + cellText(rs.getString(3), "")+"</td><td>"+cellText(rs.getString(4), "")+"</td><td>"+cellText(rs.getString(5), "")+"</td></tr>";
						}
						m=0;
						last+="</tbody></table><br/><br/></div></center>";
						
						// The closing tags are appended once, after all rows, and the whole table
						// is returned.
						fst+=last;
						if(fst!=null)
						give=fst;
						else
							give=null;
				
				}
				else
					give="false";
		}
		catch(Exception e)
		{
			// Any SQL error discards the partial table and returns only this message.
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Inconvineance.";
		}
		finally
		{
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return give;
		
	}

	
	@Override
	public String getUser(int design) {
		
		
		String ret=null;
		
		String query1,query2,query3,userQuery;
		userQuery="";
		query1="select pid from sch2.staff_user where designation=?";
		query2="select uid from sch2.common_user where designation=?";
		query3="select sid from sch2.super_user";
		
		// Designation 0 selects super users with no parameter; 4 or 5 select common users; every
		// other value, including 1 to 3 or an unused one such as 7, queries staff users, where an
		// unused value simply matches no rows.
		if(design==0)
			userQuery=query3;
		else if(design==4 || design==5)
		{
			userQuery=query2;
		}
		else
		{
			userQuery=query1;
		}
		
		try
		{
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
					
			if(!failure)
			{	
				
					
					ResultSet rs;
					// Only the super-user query has no placeholder, so only the other two get the
					// designation bound.
					if(design==0)
					{
						stmt = conn.prepareStatement(userQuery);
					}
					else
					{
					 stmt = conn.prepareStatement(userQuery);
					stmt.setInt(1, design);
					}
					 rs = stmt.executeQuery();
					while(rs.next())
					{
						String abcd = rs.getString(1);
							// ret starts as null, so the first row begins from ""; ids A1 and B2
							// give "<option attr='A1'>A1</option><option attr='B2'>B2</option>".
							ret = (ret==null?"":ret) + "<option attr='"+abcd+"'>"+abcd+"</option>";
						
					}
					// ret stays null only when the query returned no rows, which gives the
					// not-present message instead.
					if(ret!=null)
						return ret;
					else
						return "No User of Selected Type is Present in your Jail";
			}
			
	}
	catch(Exception e)
	{
		return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
	}
	
	finally
	{
		try {
			if(conn!=null)conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// Reached only when failure is true, since the other paths return from the try or the catch.
	return null;
	

		
		
	
	}
	
	
	
	
}
