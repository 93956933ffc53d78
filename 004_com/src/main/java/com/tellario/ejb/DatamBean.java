/*
 * A stateless EJB that keeps a prison's records in a DB2 database: prisoner biographies and
 * admissions, parole, visitor interviews, staff, duty shifts, and money paid in and out of the
 * jail's treasury. Each public method strips angle brackets from its text inputs with
 * queryValidate, opens a new connection, and usually runs a select to confirm that a prisoner or
 * staff member exists before its insert or update. It then closes the connection in its finally
 * block. Callers get a string back: "true" on success, short status words or messages, or HTML
 * fragments (reports, an input box, or error text) that a web page can insert directly. The conn,
 * stmt and failure fields are shared by all methods. The constructor sets failure once, and the
 * methods reassign conn and stmt on every call.
 */
package com.tellario.ejb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.ejb.Stateless;

/**
 * The container pools stateless instances and may give any instance to any call, so conn and stmt
 * carry nothing useful from one call to the next; every method assigns them before reading them.
 */
@Stateless
public class DatamBean implements DatamRemote {
	/**
	 * Assigned at the start of each method and closed in that method's finally block; it stays
	 * null until the first call opens a connection.
	 */
	Connection conn;
	/**
	 * Reused for every statement within a method; each new prepareStatement call replaces the
	 * reference, so only the most recent statement can be reached through this field.
	 */
	PreparedStatement stmt;
	/**
	 * Set to true only by the constructor, when the driver class cannot be loaded. Most methods
	 * test it after connecting and return "false" (or null) without querying. addFundIn,
	 * addDutyReg, getAmount, addFundOut, updateFundIn, updateFundOut and deleteStaff do not test
	 * it.
	 */
	boolean failure=false;
	/**
	 * Read once when the class loads. Setting the system property db2.user or db2.password after
	 * that point has no effect on existing or new bean instances.
	 */
	private static final String DB_USER = System.getProperty("db2.user", "inst");
	private static final String DB_PASSWORD = System.getProperty("db2.password", "DB_PASSWORD");
	/**
	 * Loads the DB2 JCC driver class so that DriverManager.getConnection can find a driver for the
	 * jdbc:db2 URL used in every method.
	 */
	public DatamBean(){
		
		try{
			// Loading the class by name runs its static initialiser, which registers the driver
			// with DriverManager.
			Class.forName("com.ibm.db2.jcc.DB2Driver");
			}
			catch(Exception e){
				// Any failure is swallowed here and only recorded in the flag, so the container
				// still gets a usable bean instance. The failure shows up later, as a "false"
				// result or as an exception on connect.
				failure=true;
			
			}
	}
	/**
	 * Records that a prisoner held in jail jno leaves on parole today. It returns "true" when a
	 * row is inserted, "not present already" when id is not among that jail's prisoner ids,
	 * "Details May Be Wrongly Entered" when the insert affects no rows, "false" when the driver
	 * flag is set, and an HTML error block on any exception. The date argument becomes the
	 * expected return date. The out date is always the database's current date.
	 */
	@Override
	public String addParole(String jno, String id, String date,String reason,String police) {
		// Each queryValidate call runs before the try block, so a null argument throws
		// NullPointerException straight to the caller instead of becoming the HTML error text.
		jno=queryValidate(jno);
		id=queryValidate(id);
		date=queryValidate(date);
		reason=queryValidate(reason);
		police=queryValidate(police);
		// Becomes true only when the loop below finds id among the prisoner ids of this jail.
		boolean in_or_not=false;
		try {
			// The connection is opened before failure is tested, so an SQLException raised while
			// connecting goes to the catch block and never reaches the "false" branch.
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			if(!failure){
			// Fetches every prisoner id in the jail and matches it in Java with String.equals, so
			// the match is exact and case sensitive. For example, "p12" does not match a stored
			// "P12".
			stmt = conn.prepareStatement("select pid from sch1.prisioner where  jno=? ");
			stmt.setString(1, jno);
			ResultSet rs=stmt.executeQuery();
			
			// The loop stops at the first matching row; later duplicate rows for the same id make
			// no difference.
			while(rs.next()){
				if(id.equals(rs.getString(1))){
					
					in_or_not=true;
					break;
				}
				
			}
			if(in_or_not){
			
			// The explicit column list fixes the placeholder order as id, jno, expindate,
			// polaccom, reason. outdate gets the database's Current date and takes no placeholder.
			stmt = conn.prepareStatement("insert into sch1.parole_reg(id,jno,outdate,expindate,polaccom,reason) values(?,?,Current date,?,?,?)");
			stmt.setString(1, id);
			stmt.setString(2, jno);
			// The caller's date is bound as text; the database converts it to the expindate column
			// type when the statement runs, and a value it cannot parse raises an exception.
			stmt.setString(3,date);
			// Indexes 5 and 4 are set out of textual order but match the column list: polaccom is
			// the fourth placeholder and reason the fifth.
			stmt.setString(5, reason);
			stmt.setString(4,police);
			// executeUpdate returns the count of inserted rows, which is 1 for this single-row
			// insert when it succeeds.
			int no=stmt.executeUpdate();
			
				if(no>=1)return "true";
				else return "Details May Be Wrongly Entered";
			}else{
				return "not present already";
				}
			}else{
				
				return "false";
			}
		} catch (Exception e) {
		// Looks for the word "datetime" in the exception text. When it is there, the HTML message
		// adds a hint about the date format, for example when the expected return date is in a
		// form the database rejects.
		if((e.toString()).indexOf("datetime")!=-1)
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span><br/>2.&nbsp;Check Your Date Format ";
			
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Registers a staff member under jail jno unless that id is already listed for the same jail.
	 * It returns "true", "already Present", "Staff Id May Be Wrongly Entered" when no row is
	 * inserted, "false" when the driver flag is set, or an HTML error on any exception. The same
	 * id may still be registered under a different jail, because the duplicate check only reads
	 * rows for jno.
	 */
	@Override
	public String addStaff(String jno, String name, String id, String category,
			String area) {
		boolean in_or_not=false;
		jno=queryValidate(jno);
		name=queryValidate(name);
		id=queryValidate(id);
		category=queryValidate(category);
		area=queryValidate(area);
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			if(!failure){
			// Only staff rows of this jail are read, so the duplicate check is per jail.
			stmt = conn.prepareStatement("select id from sch1.staff1 where jno=?");
			stmt.setString(1, jno);
			ResultSet rs=stmt.executeQuery();
			
			while(rs.next()){
				if(id.equals(rs.getString(1))){
					
					in_or_not=true;
				}
				// The break sits outside the if but only fires after a match has set the flag, so
				// the effect is the same as breaking inside it.
				if(in_or_not)break;
			}
			if(!in_or_not){
			
			// The insert has no column list, so it depends on the physical column order of
			// sch1.staff1: jno, id, name, category, then the area value. Indexes 2 and 1 are bound
			// in reverse order below, but each still goes to the right position.
			stmt = conn.prepareStatement("insert into sch1.staff1 values(?,?,?,?,?)");
			stmt.setString(2, id);
			stmt.setString(1, jno);
			stmt.setString(3,name);
			stmt.setString(4, category);
			stmt.setString(5,area);
			int no=stmt.executeUpdate();
			
				// Zero affected rows is reported as a wrong staff id; a constraint violation
				// throws instead and reaches the catch block.
				if(no>=1)return "true";
				else return "Staff Id May Be Wrongly Entered";
			}else{
				return "already Present";
				}
			}else{
				
				return "false";
			}
		} catch (Exception e) {
		
			// Any exception, including a duplicate key raised by the database itself, yields this
			// generic HTML text.
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Staff Id Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds an HTML report of three tables of prisoners in jail jno: those released today, those
	 * due between today and six days from now, and those due between today and one month minus one
	 * day from now. The windows overlap, so a prisoner released today appears in all three tables.
	 * If today is the 10th of a 31-day month, the week table covers the 10th to the 16th and the
	 * month table the 10th to the 9th of the next month.
	 */
	@Override
	public String dairyGen(String jno) {
		// Counts the rows of the table being built. Odd counts and even counts get different
		// background colours, giving striped rows.
		int i=0;
		jno=queryValidate(jno);
		// Each section starts with a toggle image whose onclick calls the page's hider() with that
		// table's id. The ids rep_tab11, rep_tab12 and rep_tab13 must stay in step with the div
		// classes that follow them.
		String ret="<div id='info_abt_reg' style='z-index:10;height:40px;width:40px;background-color:black;display:none;'></div><center><center><b>Prisoners Released Today&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab11)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:28px;cursor:pointer;' /></center><center><div class='rep_tab11'><table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr><th style='background-image:url(images/header_bg2.png);'>Prisoner Id</th><th style='background-image:url(images/header_bg2.png);'>Crime</th><th style='background-image:url(images/header_bg2.png);'>Imprisoned Date</th><th style='background-image:url(images/header_bg2.png);'>Release Date</th><th style='background-image:url(images/header_bg2.png);'>Reason</th></tr>";
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			if(!failure){
			// reldate is compared with the database's Current date, so "today" follows the
			// database server's clock, not the application server's.
			stmt = conn.prepareStatement("select pid,crime,indate,reldate,reason from sch1.prisioner where jno=? and reldate=Current date");
			stmt.setString(1, jno);
			ResultSet rs=stmt.executeQuery();
			while(rs.next()){
			i++;
				// With i counted from 1, the first, third and fifth rows take #f0f7f9, and the
				// even rows take #f0f7a6.
				if(i%2==1)
				ret+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
				else
					ret+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
			}
			// Resetting the counter makes the next table's striping start again from its own first
			// row.
			i=0;
			ret+="</tbody></table><br/><br/></div></center><hr style='color:black;width:80%;' /><center><b>Prisoners Released Within A Week From Today&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab12)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:20px;cursor:pointer;' /></center><center><div class='rep_tab12'><table bit='0' id='rep_tab12' border='2' style='margin-top:10px;width:85%;margin-left:10px;margin-right:10px;border-collapse:collapse;color:#a00000;'><tbody><tr><th style='background-image:url(images/header_bg2.png);'>Prisoner Id</th><th style='background-image:url(images/header_bg2.png);'>Crime</th><th style='background-image:url(images/header_bg2.png);'>Imprisoned Date</th><th style='background-image:url(images/header_bg2.png);'>Release Date</th><th style='background-image:url(images/header_bg2.png);'>Reason</th></tr>";
			// DB2 date arithmetic: Current date + 6 days gives a seven-day window that includes
			// today.
			stmt = conn.prepareStatement("select pid,crime,indate,reldate,reason from sch1.prisioner where jno=? and reldate>=Current date and reldate<=Current date + 6 days ");
			stmt.setString(1, jno);
			rs=stmt.executeQuery();
			while(rs.next()){i++;
				// This table starts with #F0F7a6 on odd rows, the reverse of the first table's
				// colours.
				if(i%2==1)
				ret+="<tr class='rep_tab2' style='background-color:#F0F7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
				else
					ret+="<tr class='rep_tab2' style='background-color:#F0F7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
			
			}
			ret+="</tbody></table><br/><br/></div></center><hr style='color:black;width:80%;' /><center><b>Prisoners Released Within A Month From Today</b><img onclick='if(this.getAttribute(src1)==loc1){this.setAttribute(src1,loc);}else{this.setAttribute(src1,loc1);}hider(rep_tab13)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:20px;cursor:pointer;' /></center><center><div class='rep_tab13'><table border='2' bit='0' id='rep_tab13' style='margin-top:10px;width:85%;border-collapse:collapse;color:#a00000;'><tbody><tr><th style='background-image:url(images/header_bg2.png);'>Prisoner Id</th><th style='background-image:url(images/header_bg2.png);'>Crime</th><th style='background-image:url(images/header_bg2.png);'>Imprisoned Date</th><th style='background-image:url(images/header_bg2.png);'>Release Date</th><th style='background-image:url(images/header_bg2.png);'>Reason</th></tr>";
			// The reset comes after the header text is appended; only the row loop reads i, so the
			// order of these two steps does not matter.
			i=0;
			// Adding 1 Month and then subtracting 1 Day ends the window the day before the same
			// day next month. DB2 clamps month-end dates when adding a month, so a start on the
			// 31st can give a shorter window.
			stmt = conn.prepareStatement("select pid,crime,indate,reldate,reason from sch1.prisioner where jno=? and reldate>=Current date and reldate<=Current date + 1 Month - 1 Day ");
			stmt.setString(1, jno);
			rs=stmt.executeQuery();
			while(rs.next()){i++;
				if(i%2==1)
				ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
				else
					ret+="<tr class='rep_tab3' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
			
			}
			// Closes the third table. Every section opened above must be closed in order, or the
			// page's layout breaks.
			ret+="</tbody></table><br/><br/></div></center>";
			// ResultSet.getString returns null for SQL NULL, and string concatenation turns it
			// into the text "null". This replace blanks those cells. A column that really holds
			// the text "null" is blanked as well.
			ret=ret.replaceAll(("<td>null</td>"), "<td></td>");if(ret!=null)return ret;
			
		
		else{
			return null;
		}
		}
			else
				return "false";
		}catch (Exception e) {
			
			// On any exception the partly built HTML is dropped and only this apology text is
			// returned.
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Convineance.";
			
		
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Builds the full register report of jail jno for one calendar month: interviews, duty shifts,
	 * parole, staff, fund-in and fund-out, followed by a totals row. The interview, duty and
	 * parole tables filter on their own date column with the given year1 and month. The fund
	 * tables filter on the stored finyear plus the month of their date, and the staff table is not
	 * filtered by date at all. It returns the HTML, "false" when the driver flag is set, or an
	 * apology text on error.
	 */
	@Override
	public String returnRecordByMonth(String jno, int month, int year1) {
		int i=0;
		jno=queryValidate(jno);
		// Uses the same toggle and header layout as the yearly report in returnRecord, so the
		// client script handles both in the same way.
		String ret="<div id='info_abt_reg' style='z-index:10;height:40px;width:40px;background-color:black;display:none;'></div><center><center><b>Interview Register&nbsp;&nbsp;&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab11)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:-1px;cursor:pointer;' /></center><center><div class='rep_tab11'><table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr><th style='background-image:url(images/header_bg2.png);'>Name</th><th style='background-image:url(images/header_bg2.png);'>Address</th><th style='background-image:url(images/header_bg2.png);'>Interview Date</th><th style='background-image:url(images/header_bg2.png);'>Prisoner</th><th style='background-image:url(images/header_bg2.png);'>Relation</th><th style='background-image:url(images/header_bg2.png);'>Accept Status</th></tr>";
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			if(!failure){
				// year1 and month are Java ints written into the SQL text as numbers, and only jno
				// is a bound parameter. For example, month 3 and year1 2020 add "year(idate)=2020
				// and month(idate)=3".
				stmt = conn.prepareStatement("select name,address,idate,pid,relation,allowed from sch1.interview_register where jno=? and year(idate)="+year1+" and month(idate)="+month);
				stmt.setString(1, jno);
				ResultSet rs=stmt.executeQuery();
				while(rs.next()){
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td><td>"+rs.getString(6)+"</td></tr>";
					else
						ret+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td><td>"+rs.getString(6)+"</td></tr>";
					
				}
				
				// Restart the stripe count for the duty table.
				i=0;
				ret+="</tbody></table></div></center><br/><hr style='color:black;width:80%;' /><br/><center><b>Duty Register&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab12)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:20px;cursor:pointer;' /></center><center><div class='rep_tab12'><table bit='0' id='rep_tab12' border='2' style='margin-top:10px;width:85%;margin-left:10px;margin-right:10px;border-collapse:collapse;color:#a00000;'><tbody><tr><th style='background-image:url(images/header_bg2.png);'>Staff Id</th><th style='background-image:url(images/header_bg2.png);'>Date</th><th style='background-image:url(images/header_bg2.png);'>Shift</th><th style='background-image:url(images/header_bg2.png);'>Block</th><th style='background-image:url(images/header_bg2.png);'>Reason</th></tr>";
				// Matches on the duty row's date column; the jail filter is bound as the only
				// placeholder.
				stmt = conn.prepareStatement("select staffid,date,shift,block,reason from sch1.duty_register where jno=? and year(date)="+year1+" and month(date)="+month);
				stmt.setString(1, jno);
				rs=stmt.executeQuery();
				while(rs.next()){
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab2' style='background-color:#F0F7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
					else
						ret+="<tr class='rep_tab2' style='background-color:#F0F7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
					
				}
				ret+="</tbody></table></div></center><br/><hr style='color:black;width:80%;' /><br/><center><b>Parole Register</b><img onclick='if(this.getAttribute(src1)==loc1){this.setAttribute(src1,loc);}else{this.setAttribute(src1,loc1);}hider(rep_tab13)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:20px;cursor:pointer;' /></center><center><div class='rep_tab13'><table border='2' bit='0' id='rep_tab13' style='margin-top:10px;width:85%;border-collapse:collapse;color:#a00000;'><tbody><tr><th style='background-image:url(images/header_bg2.png);'>Prisoner Id</th><th style='background-image:url(images/header_bg2.png);'>Out Date</th><th style='background-image:url(images/header_bg2.png);'>Reason</th><th style='background-image:url(images/header_bg2.png);'>In Date</th><th style='background-image:url(images/header_bg2.png);'>Police Accomdated</th></tr>";
				i=0;
				// Parole rows are picked by indate, the return date, so a parole that starts in
				// one month and ends in the next appears in the report of the month it ends.
				stmt = conn.prepareStatement("select id,outdate,reason,indate,polaccom from sch1.parole_reg where jno=? and year(indate)="+year1+" and month(indate)="+month);
				stmt.setString(1, jno);
				rs=stmt.executeQuery();
				while(rs.next()){
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
					else
						ret+="<tr class='rep_tab3' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
					
				}
				ret+="</tbody></table></div></center><br/><hr style='color:black;width:80%;' /><br/><center><b>Staff Register</b><img onclick='if(this.getAttribute(src1)==loc1){this.setAttribute(src1,loc);}else{this.setAttribute(src1,loc1);}hider(rep_tab14)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:29px;cursor:pointer;' /></center><center><div class='rep_tab14'><table border='2' bit='0' id='rep_tab14' style='margin-top:10px;width:85%;border-collapse:collapse;color:#a00000;'><tbody><tr><th style='background-image:url(images/header_bg2.png);'>Staff Id</th><th style='background-image:url(images/header_bg2.png);'>Name</th><th style='background-image:url(images/header_bg2.png);'>Category</th><th style='background-image:url(images/header_bg2.png);'>Address</th></tr>";
				i=0;
				// Lists every staff member of the jail whatever month is asked for, since staff
				// rows carry no date in this query.
				stmt = conn.prepareStatement("select id,name,category,Address from sch1.staff1 where jno=?");
				stmt.setString(1, jno);
				rs=stmt.executeQuery();
				while(rs.next()){
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab3' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td></tr>";
					else
						ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td></tr>";
				}
				ret+="</tbody></table></div></center><br/><hr style='color:black;width:80%;' /><br/><center><b>Fund-In Register</b><img onclick='if(this.getAttribute(src1)==loc1){this.setAttribute(src1,loc);}else{this.setAttribute(src1,loc1);}hider(rep_tab15)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:20px;cursor:pointer;' /></center><center><div class='rep_tab15'><table border='2' bit='0' id='rep_tab15' style='margin-top:10px;width:85%;border-collapse:collapse;color:#a00000;'><tbody><tr><th style='background-image:url(images/header_bg2.png);'>Date</th><th style='background-image:url(images/header_bg2.png);'>Time</th><th style='background-image:url(images/header_bg2.png);'>Amount</th></tr>";
				i=0;
				Calendar c = Calendar.getInstance();
				Integer year= c.get(Calendar.YEAR);
				int fundInTotal=0;
				// Fund-in rows match the stored finyear rather than year(date), combined with the
				// month taken from the row's date.
				stmt = conn.prepareStatement("select date,time,amount from sch1.fund_in where jno=? and finyear="+year1+" and month(date)="+month);
				stmt.setString(1, jno);
				rs=stmt.executeQuery();
				while(rs.next()){
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+" Rs</td></tr>";
					else
						ret+="<tr class='rep_tab4' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+" Rs</td></tr>";
				}
				ret+="</tbody></table></div></center><br/><hr style='color:black;width:80%;' /><br/><center><b>Fund-Out Register</b><img onclick='if(this.getAttribute(src1)==loc1){this.setAttribute(src1,loc);}else{this.setAttribute(src1,loc1);}hider(rep_tab16)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:15px;cursor:pointer;' /></center><center><div class='rep_tab16'><table border='2' bit='0' id='rep_tab16' style='margin-top:10px;width:85%;border-collapse:collapse;color:#a00000;'><tbody><tr><th style='background-image:url(images/header_bg2.png);'>Date</th><th style='background-image:url(images/header_bg2.png);'>Time</th><th style='background-image:url(images/header_bg2.png);'>Reason</th><th style='background-image:url(images/header_bg2.png);'>Amount</th></tr>";
				i=0;
				c = Calendar.getInstance();
				 year= c.get(Calendar.YEAR);
				fundInTotal=0;
				// Fund-out rows use the same finyear and month filter as fund-in, so the two
				// tables and the totals cover the same period.
				stmt = conn.prepareStatement("select date,time,reason,amount from sch1.fund_out where jno=? and finyear="+year1+" and month(date)="+month);
				stmt.setString(1, jno);
				rs=stmt.executeQuery();
				while(rs.next()){
					i++;
					if(i%2==1)
						ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+" rs</td></tr>";
					else
						ret+="<tr class='rep_tab4' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+" rs</td></tr>";
				}
				// SUM with no GROUP BY always returns exactly one row, so this loop runs once.
				// When no rows match, the sum is SQL NULL and getInt returns 0.
				stmt = conn.prepareStatement("select sum(amount) from sch1.fund_in where jno=? and finyear="+year1+" and month(date)="+month);
				stmt.setString(1, jno);
				rs=stmt.executeQuery();
				while(rs.next()){
					fundInTotal=rs.getInt(1);
					// The totals row is appended to the fund-out table body, after its data rows
					// and before the closing tags added below.
					ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td><b>Total Fund-In In This Year:</b>"+fundInTotal+"</td>";	
				}
				stmt = conn.prepareStatement("select sum(amount) from sch1.fund_out where jno=? and finyear="+year1+" and month(date)="+month);
				stmt.setString(1, jno);
				rs=stmt.executeQuery();
				while(rs.next()){
					// The remainder is fundInTotal minus this value and can be negative. For
					// example, 5000 paid in and 1200 paid out shows 3800.
					int fundOutTotal=rs.getInt(1);
					ret+="<td><b>Total Fund-Out In This Year:</b>"+fundOutTotal+"</td><td><b>Fund Remaining In Treasury:</b>"+(fundInTotal-fundOutTotal)+"</td></tr>";	
				}
					ret+="</tbody></table><br/><br/></div></center>";
					// Empty cells from SQL NULL are cleaned up in the same way as in dairyGen.
					ret=ret.replaceAll(("<td>null</td>"), "<td></td>");if(ret!=null)return ret;
				
			
			else{
				return null;
			}
			}
				else
					return "false";
			}catch (Exception e) {
				
				// Any exception drops the partial report and returns this apology text.
				return "We Are Facing Error With Our Database Server.<br/>Sorry For The Inconvineance.";
				
			
			}finally{ //clean up
				try {
					if(conn!=null)conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
			}
		
	}
	/**
	 * Builds the same six-section register report as returnRecordByMonth, but for the current
	 * year. The interview, duty and parole sections compare year(...) with the database's Current
	 * date. The fund sections compare finyear with the year from the application server's
	 * Calendar. Around New Year the two clocks can give different years, and the sections can then
	 * cover different years.
	 */
	@Override
	public String returnRecord(String jno) {

		jno=queryValidate(jno);
		int i=0;
		String ret="<div id='info_abt_reg' style='z-index:10;height:40px;width:40px;background-color:black;display:none;'></div><center><center><b>Interview Register&nbsp;&nbsp;&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab11)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:-1px;cursor:pointer;' /></center><center><div class='rep_tab11'><table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr><th style='background-image:url(images/header_bg2.png);'>Name</th><th style='background-image:url(images/header_bg2.png);'>Address</th><th style='background-image:url(images/header_bg2.png);'>Interview Date</th><th style='background-image:url(images/header_bg2.png);'>Prisoner</th><th style='background-image:url(images/header_bg2.png);'>Relation</th><th style='background-image:url(images/header_bg2.png);'>Accept Status</th></tr>";
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			if(!failure){
			// The year of the interview date is compared on the database side, so no Java date
			// value is needed for this table.
			stmt = conn.prepareStatement("select name,address,idate,pid,relation,allowed from sch1.interview_register where jno=? and year(idate)=year(Current date)");
			stmt.setString(1, jno);
			ResultSet rs=stmt.executeQuery();
			while(rs.next()){
			i++;
				if(i%2==1)
				ret+="<tr class='rep_tab1' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td><td>"+rs.getString(6)+"</td></tr>";
				else
					ret+="<tr class='rep_tab1' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td><td>"+rs.getString(6)+"</td></tr>";

			}
			i=0;
			ret+="</tbody></table></div></center><br/><hr style='color:black;width:80%;' /><br/>" +
					"<center><b>Duty Register&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1," +
					"loc);else{this.setAttribute(src1,loc1);}hider(rep_tab12)' src='images/arrow-right1.gif' " +
					"style='height:15;width:15;margin-left:20px;cursor:pointer;' /></center>" +
					"<center><div class='rep_tab12'><table bit='0' id='rep_tab12' border='2' style='margin-top:10px;" +
					"width:85%;margin-left:10px;margin-right:10px;border-collapse:collapse;color:#a00000;'>" +
					"<tbody><tr><th style='background-image:url(images/header_bg2.png);'>Staff Id</th><th style='background-image:url(images/header_bg2.png);'>" +
					"Date</th><th style='background-image:url(images/header_bg2.png);'>Shift</th><th style='background-image:url(images/header_bg2.png);'>" +
					"Block</th><th style='background-image:url(images/header_bg2.png);'>Reason</th></tr>";
			// Duty rows of the current database year.
			stmt = conn.prepareStatement("select staffid,date,shift,block,reason from sch1.duty_register where jno=? and year(date)=year(Current date)");
			stmt.setString(1, jno);
			rs=stmt.executeQuery();
			while(rs.next()){
				i++;
					if(i%2==1)
					ret+="<tr class='rep_tab2' style='background-color:#F0F7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
					else
						ret+="<tr class='rep_tab2' style='background-color:#F0F7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
			
			}
			ret+="</tbody></table></div></center><br/><hr style='color:black;width:80%;' /><br/><center><b>" +
					"Parole Register</b><img onclick='if(this.getAttribute(src1)==loc1){this.setAttribute" +
					"(src1,loc);}else{this.setAttribute(src1,loc1);}hider(rep_tab13)' src='images/arrow-right1.gif' style='height:" +
					"15;width:15;margin-left:20px;cursor:pointer;' /></center><center><div class='" +
					"rep_tab13'><table border='2' bit='0' id='rep_tab13' style='" +
					"margin-top:10px;width:85%;border-collapse:collapse;color:#a00000;'><tbody><tr><th style='background-image:url(images/header_bg2.png);'>" +
					"Prisoner Id</th><th style='background-image:url(images/header_bg2.png);'>Out Date</th><th style='background-image:url" +
					"(images/header_bg2.png);'>Reason</th><th style='background-image:url(images/header_bg2.png);'>In Date</th>" +
					"<th style='background-image:url(images/header_bg2.png);'>Police Accomdated</th></tr>";
			i=0;
			// As in the monthly report, parole rows are chosen by their return date indate.
			stmt = conn.prepareStatement("select id,outdate,reason,indate,polaccom from sch1.parole_reg where jno=? and year(indate)=year(Current date)");
			stmt.setString(1, jno);
			rs=stmt.executeQuery();
			while(rs.next()){i++;
				if(i%2==1)
				ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
				else
					ret+="<tr class='rep_tab3' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td><td>"+rs.getString(5)+"</td></tr>";
			
			}
			ret+="</tbody></table></div></center><br/><hr style='color:black;width:80%;' /><br/><center><b>Staff Register</b><img onclick='if" +
					"(this.getAttribute(src1)==loc1){this.setAttribute(src1,loc);}else{this.setAttribute(src1,loc1);}" +
					"hider(rep_tab14)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:" +
					"29px;cursor:pointer;' /></center><center><div class='rep_tab14'><table border='" +
					"2' bit='0' id='rep_tab14' style='margin-top:10px;width:85%;" +
					"border-collapse:collapse;color:#a00000;'><tbody><tr><th style='background-image:url(images/header_bg2.png);'>Staff Id</th><th style='background-image:url" +
					"(images/header_bg2.png);'>Name</th><th style='background-image:url(images/header_bg2.png);'>Category</th><th style='background-image:url" +
					"(images/header_bg2.png);'>Address</th></tr>";i=0;
			// Staff are listed without any date filter.
			stmt = conn.prepareStatement("select id,name,category,Address from sch1.staff1 where jno=?");
			stmt.setString(1, jno);
			rs=stmt.executeQuery();
			while(rs.next()){i++;
				if(i%2==1)
				ret+="<tr class='rep_tab3' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td></tr>";
				else
					ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+"</td></tr>";
							}
			ret+="</tbody></table></div></center><br/><hr style='color:black;width:80%;' /><br/><center><b>Fund-In Register</b><img onclick='if(this.getAttribute" +
					"(src1)==loc1){this.setAttribute(src1,loc);}else{this.setAttribute(src1,loc1);}" +
					"hider(rep_tab15)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:" +
					"20px;cursor:pointer;' /></center><center><div class='rep_tab15'><table border='" +
					"2' bit='0' id='rep_tab15' style='margin-top:10px;width:85%;" +
					"border-collapse:collapse;color:#a00000;'><tbody><tr><th style='background-image:url(images/header_bg2.png);'>Date</th><th style='background-image:url" +
					"(images/header_bg2.png);'>Time</th><th style='background-image:url(images/header_bg2.png);'>Amount</th></tr>"; i=0;
					// The Calendar uses the JVM's default time zone, which may differ from the
					// database server's.
					Calendar c = Calendar.getInstance();
					Integer year= c.get(Calendar.YEAR);
			int fundInTotal=0;
			stmt = conn.prepareStatement("select date,time,amount from sch1.fund_in where jno=? and finyear=?");
			stmt.setString(1, jno);
			// The year is bound as its decimal text, and the database converts it to compare with
			// finyear.
			stmt.setString(2, year.toString());
			rs=stmt.executeQuery();
			while(rs.next()){i++;
				if(i%2==1)
				ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+" Rs</td></tr>";
				else
					ret+="<tr class='rep_tab4' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+" Rs</td></tr>";
			}
			ret+="</tbody></table></div></center><br/><hr style='color:black;width:80%;' /><br/><center><b>Fund-Out Register</b><img onclick='if(this.getAttribute" +
					"(src1)==loc1){this.setAttribute(src1,loc);}else{this.setAttribute(src1,loc1);}hider" +
					"(rep_tab16)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:" +
					"15px;cursor:pointer;' /></center><center><div class='rep_tab16'><table border='" +
					"2' bit='0' id='rep_tab16' style='margin-top:10px;width:85%;" +
					"border-collapse:collapse;color:#a00000;'><tbody><tr><th style='background-image:url(images/header_bg2.png);'>Date</th><th " +
					"style='background-image:url(images/header_bg2.png);'>Time</th><th style='background-image:url(images/header_bg2.png);'>Reason</th><th style='background-image:url(images/header_bg2.png);'>Amount</th></tr>";
			i=0;
			c = Calendar.getInstance();
			 year= c.get(Calendar.YEAR);
			 fundInTotal=0;
			stmt = conn.prepareStatement("select date,time,reason,amount from sch1.fund_out where jno=? and finyear=?");
			stmt.setString(1, jno);
			stmt.setString(2, year.toString());
			rs=stmt.executeQuery();
			while(rs.next()){i++;
				if(i%2==1)
				ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+" rs</td></tr>";
				else
					ret+="<tr class='rep_tab4' style='background-color:#f0f7a6'><td>"+rs.getString(1)+"</td><td>"+rs.getString(2)+"</td><td>"+rs.getString(3)+"</td><td>"+rs.getString(4)+" rs</td></tr>";
			}
			// A single aggregate row, with getInt turning a NULL sum into 0 when the year has no
			// fund-in rows.
			stmt = conn.prepareStatement("select sum(amount) from sch1.fund_in where jno=? and finyear=?");
			stmt.setString(1, jno);
			stmt.setString(2, year.toString());
			rs=stmt.executeQuery();
			while(rs.next()){
				fundInTotal=rs.getInt(1);
				ret+="<tr class='rep_tab3' style='background-color:#f0f7f9'><td><b>Total Fund-In In This Year:</b>"+fundInTotal+"</td>";	
			}
			stmt = conn.prepareStatement("select sum(amount) from sch1.fund_out where jno=? and finyear=?");
			stmt.setString(1, jno);
			stmt.setString(2, year.toString());
			rs=stmt.executeQuery();
			while(rs.next()){
				int fundOutTotal=rs.getInt(1);
				// Computes the year's balance as fund-in minus fund-out. The cell closes the
				// totals row opened by the previous loop.
				ret+="<td><b>Total Fund-Out In This Year:</b>"+fundOutTotal+"</td><td><b>Fund Remaining In Treasury:</b>"+(fundInTotal-fundOutTotal)+"</td></tr>";	
			}
				ret+="</tbody></table><br/><br/></div></center>";
				// Same cleanup of "null" cells as the other reports.
				ret=ret.replaceAll(("<td>null</td>"), "<td></td>");if(ret!=null)return ret;
			
		
		else{
			return null;
		}
		}
			else
				return "false";
		}catch (Exception e) {
			
			return "We Are Facing Error With Our Database Server.<br/>Sorry For The Inconvineance.";
			
		
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Does nothing with its arguments and always returns null.
	 */
	@Override
	public String returnRecord1(String jno, String date) {
		return null;
	}

	/**
	 * Records a payment into the treasury of jail jno. It stores the parsed amount with the
	 * database's current date and time, and a finyear taken from the application server's current
	 * year. It returns "true", "Fund In May Be Wrongly Entered" when no row is inserted, or an
	 * HTML error when parsing or the database fails. The failure flag is not checked.
	 */
	@Override
	public String addFundIn(String jno, String indate, String amount) {
		jno=queryValidate(jno);
		indate=queryValidate(indate);
		amount=queryValidate(amount);
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			// Integer.parseInt runs before any SQL. A non-numeric amount such as "12a", or one
			// beyond int range such as "3000000000", throws NumberFormatException and ends in the
			// HTML error.
			int amt=Integer.parseInt(amount);
			// The insert has no column list, so the values follow the table's column order: jno,
			// date, time, amount, finyear.
			stmt = conn.prepareStatement("insert into sch1.fund_in values(?,Current Date,Current Time,?,?)");
			stmt.setString(1, jno);stmt.setInt(2,amt);
			Calendar c = Calendar.getInstance();
			// The financial year is simply the calendar year here, so a payment entered on any day
			// of a year is filed under that year.
			int finyear= c.get(Calendar.YEAR);
			stmt.setInt(3, finyear);
			int no=stmt.executeUpdate();
			
				if(no>=1)return "true";
				else return "Fund In May Be Wrongly Entered";
			
		} catch (Exception e) {
		
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Fund In Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds today's duty entry for a staff member, provided id is registered in jail jno. It
	 * returns "true", "nostaff" when the id is not found, null when the insert affects no rows, or
	 * an HTML error on exception.
	 */
	@Override
	public String addDutyReg(String jno, String id, String shiftid,String block,String reason) {
		boolean x=false;
		jno=queryValidate(jno);
		id=queryValidate(id);
		shiftid=queryValidate(shiftid);
		block=queryValidate(block);
		reason=queryValidate(reason);
		try{
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			// Reads all staff ids of the jail and matches them in Java; the loop below does not
			// break, but once x is true it stays true.
			stmt = conn.prepareStatement("select id from sch1.staff1 where jno=?");
			stmt.setString(1, jno);
			ResultSet rs = stmt.executeQuery();
			while(rs.next()){
					if(id.equals(rs.getString(1)))x=true;
				}
			
				if(x){
				// The insert has no column list: jno, staff id, the database's Current Date,
				// shift, block, reason. Indexes 4 and 3 are bound out of textual order but land in
				// the right columns.
				stmt = conn.prepareStatement("insert into sch1.duty_register values(?,?,Current Date,?,?,?)");
				stmt.setString(1, jno);stmt.setString(2, id);stmt.setString(4,block);stmt.setString(3, shiftid);
				stmt.setString(5, reason);int no=stmt.executeUpdate();
				if(no>=1)return "true";else return null;
			}else
			{
				return "nostaff";
			}
			
		} catch (Exception e) {
		
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>There May Be Error With Our DataBase<br/> Server<br/></span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Works out the treasury balance of jail jno over every year: the sum of fund_in minus the sum
	 * of fund_out. When the balance is above zero it returns an HTML text input pre-filled with
	 * it. Otherwise it returns "not enough". The failure flag is not checked.
	 */
	@Override
	public String getAmount(String jno) {
		jno=queryValidate(jno);
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			stmt = conn.prepareStatement("select sum(amount) from sch1.fund_in where jno=?");
			stmt.setString(1, jno);
			ResultSet rs=stmt.executeQuery();
			// An aggregate query without GROUP BY returns one row, so this branch is taken even
			// when the jail has no fund rows.
			if(rs.next()){
				// getInt maps a NULL sum to 0. A jail with no fund-in rows therefore starts from
				// 0.
				int temp_amt=rs.getInt(1);
				stmt = conn.prepareStatement("select sum(amount) from sch1.fund_out where jno=?");
				stmt.setString(1, jno);
				rs=stmt.executeQuery();
				if(rs.next())
				temp_amt-=rs.getInt(1);
				// The balance must be strictly positive. For example, 5000 in and 5000 out gives
				// 0, which returns "not enough".
				if(temp_amt>0){
				return "<input name='text1' type='text' value='"+temp_amt+"'"+"size=20 onfocus='foc_entry1();' />";
				}else{
					return "not enough";
				}
			}
			
				// Reached only if the fund-in sum query returns no row at all.
				return "Fund In details not Present";
		} catch (Exception e) {
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pays money out of the treasury of jail jno. It reads the all-years balance the same way
	 * getAmount does, and inserts the payment only when the amount is above zero and no more than
	 * that balance. If the amount is too large, it returns the current balance as a plain number
	 * string, so the caller can tell "3800" apart from "true" or the message texts.
	 */
	@Override
	public String addFundOut(String jno, String amount,String reason) {
		jno=queryValidate(jno);
		amount=queryValidate(amount);
		reason=queryValidate(reason);
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			// The amount is parsed before any query, so text that is not an int goes straight to
			// the HTML error.
			int amt=Integer.parseInt(amount);
			stmt = conn.prepareStatement("select sum(amount) from sch1.fund_in where jno=?");
			stmt.setString(1, jno);
			ResultSet rs=stmt.executeQuery();
			if(rs.next()){
				int temp_amt=rs.getInt(1);
				stmt = conn.prepareStatement("select sum(amount) from sch1.fund_out where jno=?");
				stmt.setString(1, jno);
				rs=stmt.executeQuery();
				// Fund-out sum subtracted as in getAmount. With 5000 in and 1200 out, temp_amt is
				// 3800.
				if(rs.next())
				temp_amt-=rs.getInt(1);
				// Zero and negative amounts are refused before the balance is compared.
				if(amt>0){
				// Equality is allowed, so the whole balance can be paid out. With a balance of
				// 3800, an amount of 3800 is inserted and 3801 returns "3800".
				if(amt<=temp_amt){
					// DB2 folds unquoted identifiers to upper case, so fund_Out names the same
					// table as fund_out. The insert has no column list: jno, date, time, reason,
					// amount, finyear.
					stmt = conn.prepareStatement("insert into sch1.fund_Out values(?,Current Date,Current Time,?,?,?)");
					// The amount is parsed again from the same string, so it equals amt.
					stmt.setString(1, jno);stmt.setString(2, reason);stmt.setInt(3,Integer.parseInt(amount));
					Calendar c = Calendar.getInstance();
					int finyear= c.get(Calendar.YEAR);
					stmt.setInt(4, finyear);
					int no=stmt.executeUpdate();
					
						if(no>=1)return "true";
						else return "Fund In May Be Wrongly Entered";
					
					
				}else{
					// Returns the balance when the request is larger than it. Callers must handle
					// a numeric reply as "insufficient funds".
					return new Integer(temp_amt).toString();
				}
				}else{
					return "Enter Valid Amount";
				}
				
			}else{
				return "No Chance To Get This";
			}
			
		} catch (Exception e) {
		
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}	


	/**
	 * Creates the biography record for a new prisoner id, marked in jail and alive. It returns
	 * "alreadyin" when the id exists, "true" when a row is inserted, "Details May Be Wrongly
	 * Entered" when none is, "false" when the driver flag is set, or an HTML error, with a date
	 * hint when the birth date is rejected. No jail number is involved, so prisoner ids are unique
	 * across the whole database, not per jail.
	 */
	@ Override
public String addPrisoner(String id,String name,String fname,String date,String iris,String nation,String city, String state) {
	id=queryValidate(id);
	name=queryValidate(name);
	fname=queryValidate(fname);
	date=queryValidate(date);
	iris=queryValidate(iris);
	nation=queryValidate(nation);
	city=queryValidate(city);
	state=queryValidate(state);

	boolean in_or_not=false;
	try {
		conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
		if(!failure){
		// Reads every id in prisoner_bio and matches it in Java, so the cost grows with the size
		// of the table.
		stmt = conn.prepareStatement("select pid from sch1.prisoner_bio");
		
		ResultSet rs=stmt.executeQuery();
		
		while(rs.next()){
			if(id.equals(rs.getString(1))){
				
				in_or_not=true;
				break;
			}
			
		}
		if(!in_or_not){
		
		// The explicit column list fixes the ten placeholder positions bound below.
		stmt = conn.prepareStatement("insert into sch1.prisoner_bio(pid,pname,fname,pdob,isinjail,isalive,iriscolor,nationality,city,state) values(?,?,?,?,?,?,?,?,?,?)");
		stmt.setString(1, id);
		stmt.setString(2, name);
		stmt.setString(3, fname);
		stmt.setString(4,date);
		// Both flags start as "y" and are changed later only through updateBio (or, for isinjail,
		// set to "y" again by updatePrisoner).
		stmt.setString(5, "y");
		stmt.setString(6, "y");
		stmt.setString(7,iris);
		stmt.setString(8, nation);
		stmt.setString(9, city);
		stmt.setString(10, state);
		int no=stmt.executeUpdate();
		
			if(no>=1)return "true";
			else return "Details May Be Wrongly Entered";
		}else{
			return "alreadyin";
			}
		}else{
			
			return "false";
		}
	} catch (Exception e) {
	// A database complaint containing "datetime", for example about the date of birth, adds the
	// date-format hint.
	if((e.toString()).indexOf("datetime")!=-1)
		return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span><br/>2.&nbsp;Check Your Date Format ";
		
		return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
	}finally{ //clean up
		try {
			if(conn!=null)conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}

	/**
	 * Admits a prisoner who already has a biography record to jail jno. It first requires pid in
	 * prisoner_bio, and then requires that no prisioner row in any jail has a release date after
	 * today. It then sets isinjail to 'y' and inserts the new admission row. It returns "true",
	 * "already inside a jail", a message when the pid has no biography or the table is empty,
	 * "false" when the driver flag is set, or an HTML error.
	 */
	@Override
	public String updatePrisoner(String jno,String pid,String fno,String caseno,String odate,String rem,String crime,String articles,String sentence) {
	
		jno=queryValidate(jno);
		pid=queryValidate(pid);
		fno=queryValidate(fno);
		caseno=queryValidate(caseno);
		odate=queryValidate(odate);
		rem=queryValidate(rem);
		crime=queryValidate(crime);
		articles=queryValidate(articles);
		sentence=queryValidate(sentence);
		// Note the inverted sense: true means "not found yet", and the loop sets it to false when
		// pid is found.
		boolean in_or_not=true;
		// Records whether prisoner_bio has any rows at all, so an empty table gets its own
		// message.
		boolean anybody=false;
		boolean in_or_not2=false;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			if(!failure){
			stmt = conn.prepareStatement("select pid from sch1.prisoner_bio ");
			
			ResultSet rs=stmt.executeQuery();
			
			while(rs.next()){
				anybody=true;
				
				if(pid.equals(rs.getString(1))){
					
					in_or_not=false;
					break;
				}
				
			}
			
			// The branch is taken when pid was found. A found pid always means anybody is true as
			// well.
			if(!in_or_not&&anybody){
			// The check covers every jail. A prisoner whose release date is still in the future
			// anywhere cannot be admitted again, while one released today or earlier can.
			stmt = conn.prepareStatement("select pid from sch1.prisioner where reldate>current date ");
			ResultSet rs1=stmt.executeQuery();
			while(rs1.next()){
				
				if(pid.equals(rs1.getString(1))){
					
					in_or_not2=true;
					break;
				}
			}
			if(in_or_not2)
				return "already inside a jail";
			
			// Under JDBC's default auto-commit each statement commits by itself. If the insert
			// below fails, isinjail is already 'y'.
			stmt = conn.prepareStatement("update sch1.prisoner_bio set isinjail=\'y\' where pid=?");
			stmt.setString(1,pid);
			stmt.executeUpdate();
			
			// The insert has no column list and has eleven values. The seventh is the database's
			// Current date, and the tenth placeholder is always "normal".
			stmt = conn.prepareStatement("insert into sch1.prisioner values(?,?,?,?,?,?,Current date,?,?,?,?)");
			stmt.setString(1, pid);
			stmt.setString(2, fno);
			stmt.setString(3, caseno);
			stmt.setString(4,jno);
			stmt.setString(5, odate);
			stmt.setString(6, rem);
			stmt.setString(7,crime);
			stmt.setString(8, articles);
			stmt.setString(9, sentence);
			stmt.setString(10, "normal");
			int no=stmt.executeUpdate();
			
				if(no>=1)return "true";
				else return "Details May Be Wrongly Entered";
			}else if(in_or_not&&anybody){
				return "Given Prisoner Has No Old Records.";
			}else if(!anybody){
				return "No Prisoner's Details Is Found For This Prison.";
			}else{
				
				return "";
				}
			}else{
				
				return "false";
			}
		} catch (Exception e) {
		if((e.toString()).indexOf("datetime")!=-1)
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span><br/>2.&nbsp;Check Your Date Format ";
			
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Logs a visitor's interview with a prisoner currently held in jail jno, dated with the
	 * database's current date. It returns "true", a "not present" message, "Details May Be Wrongly
	 * Entered" when no row is inserted, "false" when the driver flag is set, or an HTML error.
	 */
	@Override
	public String addInterview(String jno, String addr, String pid,String Relation,String name,String yesorno) {

		jno=queryValidate(jno);
		addr=queryValidate(addr);
		pid=queryValidate(pid);
		Relation=queryValidate(Relation);
		name=queryValidate(name);
		yesorno=queryValidate(yesorno);
			boolean in_or_not=false;
			
			try {
				conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
				if(!failure){
				// A prisoner whose release date is today or earlier is no longer counted as held,
				// so no interview can be logged for them.
				stmt = conn.prepareStatement("select pid from sch1.prisioner where  jno=? and reldate>Current date");
				stmt.setString(1, jno);
				ResultSet rs=stmt.executeQuery();
				
				while(rs.next()){
					if(pid.equals(rs.getString(1))){
						
						in_or_not=true;
						break;
					}
					
				}
				if(in_or_not){
				
				// The insert has no column list: jno, address, date, pid, relation, and then
				// yesorno is bound before name, following the table's own column order.
				stmt = conn.prepareStatement("insert into sch1.interview_register values(?,?,Current Date,?,?,?,?)");
				stmt.setString(1, jno);
				stmt.setString(2, addr);
				stmt.setString(3,pid);
				stmt.setString(4, Relation);
				stmt.setString(5, yesorno);
				stmt.setString(6, name);
				int no=stmt.executeUpdate();
				
					if(no>=1)return "true";
					else return "Details May Be Wrongly Entered";
				}else{
					return "The Specified Prisoner Is Not Present In This Jail.";
					}
				}else{
					
					return "false";
				}
			} catch (Exception e) {
			
				return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
			}finally{ //clean up
				try {
					if(conn!=null)conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		
	}
	/**
	 * Changes the shift, block and reason of an existing duty entry. The entry is found by jail,
	 * staff id and date. The staff id must be registered in the jail, or the method returns
	 * "notalreadyin". It returns "false" both when no duty row matches that date and when the
	 * driver flag is set, and an HTML error on exception.
	 */
	@Override
	public String updateDutyReg(String jno, String staffid, String date,
			String shift, String block, String reason) {
		jno=queryValidate(jno);
		staffid=queryValidate(staffid);
		block=queryValidate(block);
		date=queryValidate(date);
		shift=queryValidate(shift);
		reason=queryValidate(reason);
		
			boolean in_or_not=false;
			
			try {
				conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
				if(!failure){
				// The database already filters by id and jno, so any row returned means the staff
				// member belongs to this jail.
				stmt = conn.prepareStatement("select id from sch1.staff1 where id=? and jno=?");
				stmt.setString(1, staffid);
				stmt.setString(2, jno);
				ResultSet rs=stmt.executeQuery();
				if(rs.next()){
					// Repeats the id match in Java on the single row read.
					if((rs.getString(1)).equals(staffid)){
						in_or_not=true;
					}
					}
				
					
				
				if(in_or_not){
				// Uses a local statement; the stmt field still refers to the select above.
				PreparedStatement p=conn.prepareStatement("update sch1.duty_register set shift=?,block=?,reason=? " +
						"where jno=? and staffid=? and date=?");
				
				p.setString(1, shift);
				p.setString(2,block);
				p.setString(3, reason);
				p.setString(4, jno);
				p.setString(5, staffid);
				p.setString(6, date);
				int no=p.executeUpdate();
				
					// Zero rows means the staff member exists but has no duty entry on that date.
					if(no>=1)return "true";
					else return "false";
				}else{
					return "notalreadyin";
					}
				}else{
					
					return "false";
				}
			} catch (Exception e) {
				if((e.toString()).indexOf("datetime")!=-1)
					return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span><br/>2.&nbsp;Check Your Date Format ";
					
				return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
			}finally{ //clean up
				try {
					if(conn!=null)conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		
	}

	/**
	 * Corrects the amount of one fund-in entry, found by jail, date and time, and sets its finyear
	 * again from the first four characters of date. It returns "true", "false" when no row
	 * matches, or an HTML error. It does not check whether the row exists first and does not check
	 * the failure flag.
	 */
	@Override
	public String updateFundIn(String jno, String date, String time, String amount) {
		jno=queryValidate(jno);
		date=queryValidate(date);
		time=queryValidate(time);
		amount=queryValidate(amount);
		
		boolean in_or_not=false;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			PreparedStatement p=conn.prepareStatement("update sch1.fund_in set amount=?,finyear=? where jno=? and date=? and time=?");
			p.setInt(1, Integer.parseInt(amount));
			// For a yyyy-mm-dd string this gives the year part. A date shorter than four
			// characters throws StringIndexOutOfBoundsException, and a day-first form such as
			// dd/mm/yyyy fails in parseInt. Both end in the HTML error.
			p.setInt(2,Integer.parseInt(date.substring(0, 4)));
			p.setString(3, jno);
			// Index 5 (time) is bound before index 4 (date); the order of the calls does not
			// matter, only the indexes do.
			p.setString(5, time);
			p.setString(4,date);
			int no=p.executeUpdate();
			
			if(no>=1)return "true";
			else return "false";
		} catch (Exception e) {
			if((e.toString()).indexOf("datetime")!=-1)
				return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span><br/>2.&nbsp;Check Your Date Format ";
				
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Corrects one fund-out entry, found by jail, date and time: its amount, its reason, and a
	 * finyear taken again from the first four characters of date. It returns the same results as
	 * updateFundIn.
	 */
	@Override
	public String updateFundOut(String jno, String date, String time, String reason,String amount) {
		jno=queryValidate(jno);
		date=queryValidate(date);
		time=queryValidate(time);
		reason=queryValidate(reason);
		amount=queryValidate(amount);
		
		boolean in_or_not=false;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			PreparedStatement p=conn.prepareStatement("update sch1.fund_out set amount=?,finyear=?,reason=?" +
					" where jno=? and date=? and time=?");
			p.setInt(1, Integer.parseInt(amount));
			// The same four-character year extraction and failure cases as in updateFundIn.
			p.setInt(2,Integer.parseInt(date.substring(0, 4)));
			p.setString(3, reason);
			p.setString(4, jno);
			p.setString(6, time);
			p.setString(5,date);
			int no=p.executeUpdate();
			
			if(no>=1)return "true";
			else return "false";
		} catch (Exception e) {
			if((e.toString()).indexOf("datetime")!=-1)
				return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span><br/>2.&nbsp;Check Your Date Format ";
				
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
	}



	/**
	 * Changes the relation and allowed status of an interview entry, found by jail, address,
	 * prisoner, visitor name and interview date. It requires pid to have a prisioner row in jail
	 * jno, whatever its release date. It returns "true", "false" when no entry matches,
	 * "notalreadyin" when the prisoner is not in the jail, or an HTML error. It returns null
	 * rather than "false" when the driver flag is set.
	 */
	@Override
	public String updateInterview(String jno, String name, String addr,
			String pid, String relation, String allowed,String date) {
		jno=queryValidate(jno);
		name=queryValidate(name);
		addr=queryValidate(addr);
		pid=queryValidate(pid);
		relation=queryValidate(relation);
		allowed=queryValidate(allowed);
		date=queryValidate(date);
		
		boolean in_or_not=false;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			if(!failure){
				// The query is filtered by both jno and pid, so one returned row is enough; the
				// equals check on it repeats the match.
				stmt = conn.prepareStatement("select pid from sch1.prisioner where jno=? and pid=?");
				stmt.setString(1, jno);
				stmt.setString(2, pid);
				ResultSet rs=stmt.executeQuery();
				if(rs.next()){
					if(rs.getString(1).equals(pid)){
						in_or_not=true;
					}}
				
				if(in_or_not){
					// All five where-clause values must match the stored entry exactly, including
					// the address text, or zero rows change.
					PreparedStatement p=conn.prepareStatement("update sch1.interview_register set relation=?,allowed=?" +
							" where jno=? and address=? and pid=? and name=? and idate=?");
					
					p.setString(1, relation);
					p.setString(2,allowed);
					p.setString(3, jno);
					p.setString(4, addr);
					p.setString(5, pid);
					p.setString(6,name);
					p.setString(7,date);
					int no=p.executeUpdate();
					
					if(no>=1)return "true";
					else return "false";
				}else{
					return "notalreadyin";
				}
			}else{
				
				// Unlike the other update methods, this path returns null for the driver failure
				// flag.
				return null;
			}
		} catch (Exception e) {
			if((e.toString()).indexOf("datetime")!=-1)
				return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span><br/>2.&nbsp;Check Your Date Format ";
				
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Updates the expected return date, police escort, reason and actual return date of a parole
	 * entry, found by prisoner id, jail and out date. It requires id among the prisoner ids of
	 * jail jno. It returns "true", "false" when no entry matches or the driver flag is set,
	 * "notalreadyin", or an HTML error. The ret argument is the value written to indate.
	 */
	@Override
	public String updateParole(String jno, String id, String reason,
			String police, String out, String exp, String ret) {
		jno=queryValidate(jno);
		reason=queryValidate(reason);
		police=queryValidate(police);
		out=queryValidate(out);
		ret=queryValidate(ret);
		exp=queryValidate(exp);
		
		boolean in_or_not=false;
		try {
			
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			if(!failure){
			// Reads every prisoner id of the jail, whatever the release date, and matches id in
			// Java.
			stmt = conn.prepareStatement("select pid from sch1.prisioner where jno=?");
			stmt.setString(1, jno);
			ResultSet rs=stmt.executeQuery();
			while(rs.next()){
				if(id.equals(rs.getString(1))){in_or_not=true;break;}
			}
			
				
				if(in_or_not){
				// Parole entries are identified by id, jno and outdate, so out must be the exact
				// date stored when the parole was added, which addParole sets to the database's
				// date on that day.
				PreparedStatement p=conn.prepareStatement("update sch1.parole_reg set expindate=?,polaccom=?," +
						"reason=?,indate=? where id=? and jno=? and outdate=?");
				p.setString(1, exp);
				p.setString(2, police);
				p.setString(3,reason);
				p.setString(4, ret);
				p.setString(5, id);
				p.setString(6, jno);
				p.setString(7, out);
				int no=p.executeUpdate();
				
					if(no>=1)return "true";
					else return "false";
				}else{
					return "notalreadyin";
					}
				}else{
				
				return "false";
			}
		} catch (Exception e) {
		if((e.toString()).indexOf("datetime")!=-1)
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span><br/>2.&nbsp;Check Your Date Format ";
			
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
		

	/**
	 * Sets the isinjail and isalive flags of an existing biography record. It returns "true",
	 * "false" when no row is updated or the driver flag is set, "notalreadyin" when the pid is
	 * unknown, or an HTML error. Any text is accepted for the flags. The methods here only ever
	 * write "y" themselves, in addPrisoner and updatePrisoner.
	 */
	@Override
	public String updateBio(String id,String isinjail,String isalive) {
		id=queryValidate(id);
		isinjail=queryValidate(isinjail);
		isalive=queryValidate(isalive);
		
		
		
		boolean in_or_not=false;
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			if(!failure){
				stmt = conn.prepareStatement("select pid from sch1.prisoner_bio where pid=?");stmt.setString(1, id);
				ResultSet rs=stmt.executeQuery();
				// One row is enough to prove the id exists; the database does the match through
				// the bound pid.
				if(rs.next()){in_or_not=true;}
				if(in_or_not){
					PreparedStatement p=conn.prepareStatement("update sch1.prisoner_bio set isinjail=?,isalive=? where pid=?");
					p.setString(1, isinjail);
					p.setString(2,isalive);
					p.setString(3, id);
					int no=p.executeUpdate();
					if(no>=1)return "true";
					else return "false";
				}else{
					return "notalreadyin";
					}
				}else{
				
				return "false";
			}
		} catch (Exception e) {
		
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>" +
					"&nbsp;1.Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	// blanks out angle brackets so stored values cannot carry markup
	public String queryValidate(String check_string){
		// replaceAll takes a regular expression, but "<" and ">" have no special meaning in one,
		// so every occurrence becomes a space. For example, "a<b>c" becomes "a b c". Every caller
		// in this class runs it before its try block, so a null argument propagates as
		// NullPointerException.
		check_string=check_string.replaceAll("<", " ");
		 check_string=check_string.replaceAll(">", " ");
		return check_string;
		
	}

	/**
	 * Escapes text for use inside HTML, including inside single-quoted attributes. "&" is replaced
	 * first so the ampersands added by the later replacements are not escaped a second time. For
	 * example, "a<b" becomes "a&lt;b", and a single quote becomes "&#39;". A null value returns
	 * null, which string concatenation writes as "null".
	 */
	private static String htmlEncode(String value){
		if(value==null)return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	
	/**
	 * Changes the release date, sentence and reason of a prisoner's current admission in jail jno,
	 * meaning the rows whose release date is still after today. It returns "true", "false" when no
	 * row changes or the driver flag is set, "notalreadyin" when no current admission exists, or
	 * an HTML error with a date hint. Setting the date to today or earlier ends the admission for
	 * addInterview, updatePrisoner and any later call of this method.
	 */
	@Override
	public String updatePrisonerReg(String jno, String pid,
			String date, String sentence, String reason) {
		
		
		boolean in_or_not=false;
		jno=queryValidate(jno);
		pid=queryValidate(pid);
		date=queryValidate(date);
		sentence=queryValidate(sentence);
		reason=queryValidate(reason);
		
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			if(!failure){
				
				// The select only proves that a current admission exists; the update below applies
				// the same filter itself.
				stmt = conn.prepareStatement("select * from sch1.prisioner where pid=? and jno=? and reldate>Current date");
				stmt.setString(1, pid);
				stmt.setString(2, jno);
				ResultSet rs=stmt.executeQuery();
				if(rs.next()){
					
					in_or_not=true;
					}
				
					
				
				if(in_or_not){
				// If a prisoner somehow had several future-dated rows in this jail, all of them
				// would be updated, and no would be greater than 1.
				PreparedStatement p=conn.prepareStatement("update sch1.prisioner set reldate=?,sentence=?,reason=?" +
						" where jno=? and pid=? and reldate>Current date");
				
				p.setString(1, date);
				p.setString(2,sentence);
				p.setString(3, reason);
				p.setString(4, jno);
				p.setString(5, pid);
				
				int no=p.executeUpdate();
				
					if(no>=1)return "true";
					else return "false";
				}else{
					return "notalreadyin";
					}
				}else{
					
					return "false";
				}
			} catch (Exception e) {
				if((e.toString()).indexOf("datetime")!=-1)
					return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span><br/>2.&nbsp;Check Your Date Format ";
					
				return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
			}finally{ //clean up
				try {
					if(conn!=null)conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		
	}

	/**
	 * Builds a list of HTML option elements, one per staff member of jail jno, each showing id,
	 * name and category joined by "--". The id also goes in the attr attribute. It returns the
	 * options, "No Staff is Present in your Jail" when there are none, null when the driver flag
	 * is set, or an HTML error.
	 */
	@Override
	public String getStaff(String jno) {
		// ret stays null until the first row arrives, which is how an empty staff list is told
		// apart from a non-empty one.
		String ret=null;
		jno=queryValidate(jno);
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			if(!failure){
			stmt = conn.prepareStatement("select id,name,category from sch1.staff1 where jno=?");
			stmt.setString(1, jno);
			ResultSet rs=stmt.executeQuery();
				while(rs.next()){
					// Database values are HTML-escaped here because they are written into both an
					// attribute and the element text; a quote in an id cannot end the attr value
					// early.
					String abcd = htmlEncode(rs.getString(1));
					if(ret==null)ret="";
					// For example, id "S1", name "Ravi" and category "Guard" give an option with
					// attr 'S1' and the text "S1--Ravi--Guard".
					ret+="<option attr='"+abcd+"'>"+abcd+"--"+htmlEncode(rs.getString(2))+"--"+htmlEncode(rs.getString(3))+"</option>";
					
				}
				
				
				if(ret!=null)return ret;
			
		
		else{
			return "No Staff is Present in your Jail";
		}
		}
			else
				return null;
		}catch (Exception e) {
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>" +
					"1.&nbsp;Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Removes a staff member from jail jno. It returns "true" when a row was deleted, "false" when
	 * no row matched, or an HTML error. Duty entries for that id are not removed by this method.
	 * The failure flag is not checked.
	 */
	@Override
	public String deleteStaff(String jno, String id) {
		jno=queryValidate(jno);
		id=queryValidate(id);
		
		try {
			conn = DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
			// Deletes only within the given jail, so the same id registered under another jail is
			// kept.
			stmt = conn.prepareStatement("delete from sch1.staff1 where jno=? and id=?");
			stmt.setString(1, jno);stmt.setString(2,id);
			int no=stmt.executeUpdate();
			
				if(no>=1)return "true";
				else return "false";
			
		} catch (Exception e) {
		
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Fund In Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";
		}finally{ //clean up
			try {
				if(conn!=null)conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
