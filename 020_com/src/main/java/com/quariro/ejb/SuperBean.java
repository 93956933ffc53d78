/*
 * Stateless session bean that performs administrative database work for a remote client: adding
 * jails and users, removing users, backing up and restoring the database, and rendering jails,
 * users and login records as HTML tables. Each database method opens its own JDBC connection with
 * credentials read from system properties, runs its statements, and closes the connection in a
 * finally block, even though conn and stmt are instance fields. Results go back as strings: "true"
 * on success, short status words such as "alreadyin", or an HTML fragment holding either an error
 * message or a table. The constructor loads the driver once, and if that fails the failure flag
 * makes the remove and view methods return "false" after connecting. Text read from the database
 * passes through escapeHtml or cellText before it is placed in table cells.
 */
package com.quariro.ejb;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.Stateless;

@Stateless
public class SuperBean implements SuperRemote{
	/**
	 * Reassigned at the start of each database method and closed in that method's finally block;
	 * sharing it across calls relies on the container never running two calls on one stateless
	 * instance at once.
	 */
	Connection conn;
	/**
	 * Holds the current statement in removeUser and the view methods and is replaced for each
	 * query; closing conn in the finally block also closes it, as JDBC closes a connection's
	 * statements with it.
	 */
	PreparedStatement stmt;
	/**
	 * Set only by the constructor when the driver class cannot be loaded; the remove and view
	 * methods check it after opening their connection.
	 */
	boolean failure = false;
	/**
	 * Read once when the class loads, from the db2.user system property, falling back to the given
	 * default when the property is unset.
	 */
	private static final String DB_USER = System.getProperty("db2.user", "inst");
	/**
	 * Read once when the class loads from the db2.password system property, with a fallback used
	 * when the property is absent.
	 */
	private static final String DB_PASSWORD = System.getProperty("db2.password", "PASSWORD");
	
	/**
	 * Loads the driver class so DriverManager can resolve the jdbc:db2 URL; any exception only
	 * sets failure, so construction itself never fails.
	 */
	public SuperBean()
	{
		try
		{
			Class.forName("com.ibm.db2.jcc.DB2Driver");
		}
		catch(Exception e)
		{
			failure = true;	
		}
	}
		
	/**
	 * Inserts one row positionally, so the arguments must arrive in the column order of sch1.jail.
	 * Returns "true" on success, "alreadyin" when no row was written, and the HTML error text for
	 * any exception, such as a rejected insert or an unreachable database.
	 */
	public String addJail(String jno,String jname,String city,String state,String type)
	{
		int no;
		try {
			conn = DriverManager.getConnection("jdbc:db2://dbhost.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			PreparedStatement p = conn.prepareStatement("insert into sch1.jail values ( ?, ? , ? , ? ,?)");
			p.setString(1, jno);p.setString(2, jname);p.setString(3, city);p.setString(4, state);p.setString(5, type);
			// executeUpdate returns the affected row count; a single-row insert reports 1, so the
			// "alreadyin" branch runs only if the driver reports zero.
			no=p.executeUpdate();
			if(no<1){ 
				return "alreadyin";
			}
		} 
		catch (Exception e) 
			{
				return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Jail Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
			}
			finally {
				// Runs after the try or catch has chosen its return value; a failure while closing
				// is only printed, so the caller's result stands.
				try {
					if(conn != null)
						conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		return "true";
	}
	
	/**
	 * desig selects the target table: 0 writes (id, pass) to super_user, 1 to 3 write (id, pass,
	 * desig, jailNo) to staff_user, and 4 or 5 write (id, pass, desig) to common_user. For
	 * example, desig 2 with jailNo "J1" inserts (id, pass, 2, "J1"); jailNo is ignored for the
	 * other tables.
	 */
	public String addUser(String id,String pass,int desig,String jailNo)
	{
		int no;
		try 
		{
			conn = DriverManager.getConnection("jdbc:db2://dbhost.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
							DB_USER, DB_PASSWORD);
			PreparedStatement p=null;
			if(desig == 0)
			{
				String query = "insert into sch2.super_user values ( ?, ? )";
				p = conn.prepareStatement(query);
				p.setString(1, id);p.setString(2, pass);
			}
			else if(desig==1 || desig==2 || desig==3)
			{
				String query = "insert into sch2.staff_user values ( ?, ? , ? , ? )";
				p = conn.prepareStatement(query);
				p.setString(1, id);p.setString(2, pass);p.setInt(3, desig);p.setString(4, jailNo);
			}
			else if(desig==4 || desig==5)
			{
				String query = "insert into sch2.common_user values ( ?, ? , ? )";
				p = conn.prepareStatement(query);
				p.setString(1, id);p.setString(2, pass);p.setInt(3, desig);
			}	
			// For a desig outside 0 to 5 no branch assigns p, so this call throws and the catch
			// returns the HTML error text.
			no=p.executeUpdate();
			if(no<1){ 
				return "alreadyin";
			}
		}
		catch (Exception e) 
		{
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/>Server</span>";
		}
		finally
		{
			// Closes the connection whichever path was taken; a close failure is printed and does
			// not change the returned string.
			try {
				if(conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return "true";
	}
		
	/**
	 * Binds the file argument into a restore command issued through prepareCall. On failure the
	 * exception text is appended to the HTML message, so the caller sees the driver's own reason.
	 */
	public String restoreFromBackup(String file)
	{
		
		try {
			conn = DriverManager.getConnection("jdbc:db2://dbhost.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
					DB_USER, DB_PASSWORD);

			// The command runs on the same database this bean connects to, through the connection
			// opened just above.
			CallableStatement st = conn.prepareCall("restore database prisionm from ? ");			
			st.setString(1, file);st.execute();
		} catch (Exception e) 
		{
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Staff Id Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>"+e.toString();
		}
		finally{
				try 
				{
					if(conn != null)
						conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		}
		return "true";
	}
	
	/**
	 * Runs the backup through the sysproc.admin_cmd procedure, whose single argument is the whole
	 * command text; folder is appended to it, so folder "/bk" produces "backup db prisionm to
	 * /bk".
	 */
	public String takeBackup(String folder)
	{
		
		try {
			conn = DriverManager.getConnection("jdbc:db2://dbhost.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
					DB_USER, DB_PASSWORD);
			CallableStatement c = conn.prepareCall("call sysproc.admin_cmd(?)");
			c.setString(1, "backup db prisionm to "+folder);
			c.execute();	
				
			} 
			catch (Exception e) 
			{
				// The exception text is appended, as in restoreFromBackup, so the caller sees why
				// the procedure call failed.
				return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>"+e.toString();
			}
			finally{
				try 
				{
					if(conn != null)
						conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		return "true";
	}
	
	public String tunePerformance()
	{
		return null;
	}
	
	/**
	 * Replaces the five HTML-significant characters with entities so database text cannot change
	 * the surrounding markup; for example "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". A null
	 * input returns null, which string concatenation then renders as the text "null".
	 */
	private static String escapeHtml(String s)
	{
		if(s == null)
			return null;
		// Sized to the input length; the builder grows on its own when entities make the output
		// longer.
		StringBuilder sb = new StringBuilder(s.length());
		for(int k = 0; k < s.length(); k++)
		{
			char c = s.charAt(k);
			switch(c)
			{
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
	 * Returns the fallback for null and the escaped text otherwise: cellText(null, "N/A") gives
	 * "N/A" and cellText("A&B", "") gives "A&amp;B". The fallback is inserted unescaped, so
	 * callers pass only literals.
	 */
	private static String cellText(String s, String missing)
	{
		return s == null ? missing : escapeHtml(s);
	}
	
	/**
	 * category follows the same mapping as addUser: 0 is super_user keyed by sid, 1 to 3 is
	 * staff_user keyed by pid, and 4 or 5 is common_user keyed by uid. A select first checks that
	 * the id exists, then a delete removes it; "true" comes back only when exactly one row was
	 * deleted.
	 */
	public String removeUser(String id,int category)
	{
		
		try {
			conn = DriverManager.getConnection("jdbc:db2://dbhost.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
					DB_USER, DB_PASSWORD);
			
			ResultSet rs;
			// The connection is already open here, but the finally block still closes it after
			// this early return.
			if(failure==true)
				return "false";
			else
			{
				String query1 = "select * from sch2.staff_user where pid=?";
				String query2 ="select * from sch2.super_user where sid=?";
				String query3 = "select * from sch2.common_user where uid=?";
				
				if(category==0)
					stmt = conn.prepareStatement(query2);
				else if(category>0 && category<4)
					stmt = conn.prepareStatement(query1);
				else if(category==4|| category==5)
					stmt = conn.prepareStatement(query3);
				stmt.setString(1,id);
				rs=stmt.executeQuery();
				// Any matching row is enough to go on to the delete; with no match the method
				// reports the user as not present without deleting anything.
				if(rs.next())
				{
					if(category==0)
						stmt = conn.prepareStatement("delete from sch2.super_user where sid=?");
					else if(category>0 && category<4)
						stmt = conn.prepareStatement("delete from sch2.staff_user where pid=?");
					else if(category==4|| category==5)
						stmt = conn.prepareStatement("delete from sch2.common_user where uid=?");
					stmt.setString(1,id);
					int no = stmt.executeUpdate();
					// A count other than one, for example when another call removed the row
					// between the select and the delete, yields the "wrongly entered" message
					// instead of "true".
					if(no==1)
							return "true";
					return "User Id May Be Wrongly Entered";
				}
				else
					return "User Specified Is Not Present";
			}
		} 
		catch (Exception e) 
		{
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Staff Id Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}
		finally{
				try 
				{
					if(conn != null)
						conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
	}
	
/**
 * Builds an HTML table of the log_reg rows whose ldate equals the database's current date, newest
 * login first. The header string is built up front, one row is appended per record, and the
 * closing tags are added after the loop, so an empty result still gives a complete table with only
 * its header.
 */
public String viewLog()
	{
		int i=0;
		String categoryName="";
		String ret = "<div id='info_abt_reg' style='z-index:10;height:90%;background-color:black;display:none;color:black;'></div>"
				+"<center><center><b><font color='black'>Today's Log Register</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</b></center><center><div class='rep_tab11' style='margin-left: -260px; width: 800px;''>"
				+"<table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr>"
				+"<th style='background-image:url(images/header_bg2.png);'>User Id</th><th style='background-image:url(images/header_bg2.png);'>Login Date</th>"
				+"<th style='background-image:url(images/header_bg2.png);'>Login Time</th><th style='background-image:url(images/header_bg2.png);'>Logout Time</th>"
				+"<th style='background-image:url(images/header_bg2.png);'>Category</th></tr>";
		ResultSet rs;
		try 
		{
			conn = DriverManager.getConnection("jdbc:db2://dbhost.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
					DB_USER, DB_PASSWORD);
			if(failure==true)
				return "false";
			else
			{
				// Current date is evaluated by the database server, so "today" follows the
				// server's clock rather than the application's.
				stmt = conn.prepareStatement("select uid,ldate,login,logout,category from sch2.log_reg where ldate=Current date order by ldate desc,login desc");				
				rs=stmt.executeQuery();					
					while(rs.next())
					{
						i++;
						// Maps category codes 0 to 5 to labels; a code outside that range keeps
						// the label set for the previous row, or the empty string on the first
						// row.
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
						// i counts rows from 1, so odd rows (1, 3, ...) get the first background
						// color and even rows the second, giving alternating shading.
						if(i%2==1)
							ret+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"
									+cellText(rs.getString(4), "")+"</td><td>"+categoryName+"</td></tr>";
						else 
							ret+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"
									+cellText(rs.getString(4), "")+"</td><td>"+categoryName+"</td></tr>";

					}
					i=0;
					// Closes the tbody, table, div and center opened in the header string.
					ret+="</tbody></table><br/><br/></div></center>";
					// missing column values are shown blank
					if(ret!=null)
						return ret;
					return null;
			}
		} 
		catch (Exception e) 
		{
			// Any exception discards the partly built table and returns only this message.
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Inconvineance.";
		}
		finally{
				try 
				{
					if(conn != null)
						conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
	}
	
	/**
	 * Works like viewLog but filters on the given date, bound as a string, so its format must be
	 * one the database accepts when comparing with ldate. The same date appears in the heading
	 * after escaping.
	 */
	public String viewLogByDate(String date)
	{
		int i=0;
		String categoryName="";
		String ret = "<div id='info_abt_reg' style='z-index:10;height:90%;background-color:black;display:none;color:black;'></div>"
				+"<center><center><b><font color='black'>Those Who have Logged On "+cellText(date, "")+" </font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</b></center>"
				+"<center><div class='rep_tab11' style='margin-left: -260px; width: 800px;''>"
				+"<table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr>"
				+"<th style='background-image:url(images/header_bg2.png);'>User Id</th><th style='background-image:url(images/header_bg2.png);'>Login Date</th>"
				+"<th style='background-image:url(images/header_bg2.png);'>Login Time</th><th style='background-image:url(images/header_bg2.png);'>Logout Time</th>"
				+"<th style='background-image:url(images/header_bg2.png);'>Category</th></tr>";
		ResultSet rs;
		try 
		{
			conn = DriverManager.getConnection("jdbc:db2://dbhost.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
					DB_USER, DB_PASSWORD);
			if(failure==true)
				return "false";
			else
			{
				stmt = conn.prepareStatement("select uid,ldate,login,logout,category from sch2.log_reg where ldate=? order by ldate desc,login desc");				
				stmt.setString(1, date);
				rs=stmt.executeQuery();					
					while(rs.next())
					{
						i++;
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
						if(i%2==1)
							ret+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"
									+cellText(rs.getString(4), "")+"</td><td>"+categoryName+"</td></tr>";
						else 
							ret+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"
									+cellText(rs.getString(4), "")+"</td><td>"+categoryName+"</td></tr>";

					}
					i=0;
					ret+="</tbody></table><br/><br/></div></center>";
					// missing column values are shown blank
					if(ret!=null)
						return ret;
					return null;
			}
		} 
		catch (Exception e) 
		{
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Inconvineance.";
		}
		finally{
				try 
				{
					if(conn != null)
						conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
	}
	
	/**
	 * Builds one table from three queries appended in order: staff users with their jail number,
	 * which shows "N/A" when null, then common users, then super users, each group sorted by id.
	 * Staff designations 1 to 3 and common designations 4 and 5 are mapped to labels, and the jail
	 * column is always "N/A" for the last two groups.
	 */
	public String viewUsers()
	{
		int i=0;
		String categoryName="";
		String ret = "<div id='info_abt_reg' style='z-index:10;height:90%;width:500px;background-color:black;display:none;color:black;'></div>"
				+"<center><center><b><font color='black'>View Users</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</b></center><center><div class='rep_tab11' >"
				+"<table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr>"
				+"<th style='background-image:url(images/header_bg2.png);'>User Id</th><th style='background-image:url(images/header_bg2.png);'>Jno</th>"
				+"<th style='background-image:url(images/header_bg2.png);'>Designation</th></tr>";
		ResultSet rs;
		try 
		{
			conn = DriverManager.getConnection("jdbc:db2://dbhost.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
					DB_USER, DB_PASSWORD);
			if(failure==true)
				return "false";
			else
			{
				stmt = conn.prepareStatement("select pid,jno,designation from sch2.staff_user order by pid");				
				rs=stmt.executeQuery();					
				while(rs.next())
				{
					// Only codes 1 to 3 are mapped here; any other code leaves the label of the
					// previous row.
					if(rs.getInt(3)==1)
						categoryName="Gate Keeper";
					if(rs.getInt(3)==2)
						categoryName="Jail Admin";
					if(rs.getInt(3)==3)
						categoryName="Data Manager";
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+escapeHtml(rs.getString(1))+"</td><td>"
								+cellText(rs.getString(2), "N/A")+"</td><td>"+categoryName+"</tr>";
					else 
						ret+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+escapeHtml(rs.getString(1))+"</td><td>"
								+cellText(rs.getString(2), "N/A")+"</td><td>"+categoryName+"</tr>";

				}
				// Resetting the counter before each group makes every group start on the first
				// background color.
				i=0;
				stmt = conn.prepareStatement("select uid,designation from sch2.common_user order by uid");
				rs=stmt.executeQuery();					
				while(rs.next())
				{
					if(rs.getInt(2)==4)
						categoryName="Police Official";
					if(rs.getInt(2)==5)
						categoryName="Govt Official";
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+escapeHtml(rs.getString(1))+"</td><td>"
								+"N/A"+"</td><td>"+categoryName+"</td></tr>";
					else 
						ret+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+escapeHtml(rs.getString(1))+"</td><td>"
								+"N/A"+"</td><td>"+categoryName+"</td></tr>";

				}
				i=0;
				// The query supplies the constant label as its second column, so this group needs
				// no code-to-label mapping.
				stmt = conn.prepareStatement("select sid,'Super User' from sch2.super_user order by sid");				
				rs=stmt.executeQuery();					
				while(rs.next())
				{
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+escapeHtml(rs.getString(1))+"</td>"+"<td>"
								+"N/A"+"</td>"+"<td>"+rs.getString(2)+"</td></tr>";
					else 
						ret+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+escapeHtml(rs.getString(1))+"</td>"+"<td>"
								+"N/A"+"</td>"+"<td>"+rs.getString(2)+"</td></tr>";

				}
				i=0;
				ret+="</tbody></table><br/><br/></div></center>";
				// users without a jail number show N/A
				if(ret!=null)
					return ret;
				return null;
			}
		} 
		catch (Exception e) 
		{
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Convineance.";
		}
		finally{
				try 
				{
					if(conn != null)
						conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
	}
	
	/**
	 * Lists every jail ordered by jailno; the select returns state before city to match the
	 * header's column order, and null values render as empty cells.
	 */
	public String viewJails()
	{
		int i=0;
		String categoryName="";
		String ret = "<div id='info_abt_reg' style='z-index:10;height:90%;width:500px;background-color:black;display:none;color:black;'></div>"
				+"<center><center><b><font color='black'>View Jails</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</b></center>"
				+"<center><div class='rep_tab11' style='margin-left: -260px; width: 800px;'>"
				+"<table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr>"
				+"<th style='background-image:url(images/header_bg2.png);'>Jail No</th><th style='background-image:url(images/header_bg2.png);'>Jail Name</th>"
				+"<th style='background-image:url(images/header_bg2.png);'>State</th><th style='background-image:url(images/header_bg2.png);'>City</th>"
				+"<th style='background-image:url(images/header_bg2.png);'>Type</th></tr>";
		ResultSet rs;
		try 
		{
			conn = DriverManager.getConnection("jdbc:db2://dbhost.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",
					DB_USER, DB_PASSWORD);
			if(failure==true)
				return "false";
			else
			{
				stmt = conn.prepareStatement("select jailno,jailname,state,city,type1 from sch1.jail order by jailno");				
				rs=stmt.executeQuery();					
					while(rs.next())
					{
						i++;
						// Odd-numbered rows get the first background color and even-numbered rows
						// the second, as in the other tables.
						if(i%2==1)
							ret+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"
									+cellText(rs.getString(4), "")+"</td><td>"+cellText(rs.getString(5), "")+"</td></tr>";
						else 
							ret+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+cellText(rs.getString(1), "")+"</td><td>"+cellText(rs.getString(2), "")+"</td><td>"+cellText(rs.getString(3), "")+"</td><td>"
									+cellText(rs.getString(4), "")+"</td><td>"+cellText(rs.getString(5), "")+"</td></tr>";

					}
					i=0;
					ret+="</tbody></table><br/><br/></div></center>";
					// missing column values are shown blank
					if(ret!=null)
						return ret;
					return null;
			}
		} 
		catch (Exception e) 
		{
			// Any database exception replaces the whole table with this message.
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Convineance.";
		}
		finally{
				try 
				{
					if(conn != null)
						conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
	}
}
