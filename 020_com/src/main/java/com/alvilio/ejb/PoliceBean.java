/*
 * Builds HTML fragments about prisoners from a DB2 database for a remote caller. Each public
 * method loads the DB2 driver, opens a new connection into the shared conn field, runs
 * parameterized queries, appends the rows to an HTML string and closes the connection in its
 * finally block. Any exception is caught, sets the failure flag and returns an HTML error message
 * ending with the escaped exception text.
 */
package com.alvilio.ejb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.Stateless;

@Stateless //Stateless Session Bean 
public class PoliceBean implements PoliceRemote {

	/**
	 * Reassigned by each method call; the finally blocks close whatever connection it holds at
	 * that point.
	 */
	Connection conn;
	PreparedStatement stmt;
	/**
	 * Set to true by either catch block; nothing here sets it back to false.
	 */
	boolean failure=false;
	/**
	 * Read once at class load from the db2.user and db2.password system properties, falling back
	 * to the literal defaults when a property is unset.
	 */
	private static final String DB_USER = System.getProperty("db2.user", "DB_USER");
	private static final String DB_PASSWORD = System.getProperty("db2.password", "DB_PASSWORD");

	// escapes text for safe insertion into HTML markup and attribute values
	private static String escapeHtml(Object value) {
		String text=String.valueOf(value);
		// & must be replaced first; doing it later would turn the & of each entity just added into
		// &amp;. A null value becomes the text "null".
		return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
	}

	/**
	 * Runs two lookups on the same id: biography rows fill one table, then crime rows fill a
	 * second. An id with no matches still yields both tables, each holding only its header row.
	 */
	public String viewCrime(String id) {
		try {
			// The escaped form is only for the image URLs; the raw id is bound to both queries, so
			// matching uses the unaltered value.
			String safeId=escapeHtml(id);
			String result="<form name='entry1_form' ><b><h4>Prisoner Photos</h4><br/><table class='resulter_div' border='1' style='border-collapse:collapse;'><tr><th><b>Left</b></th><th><b>Front</b></th><th><b>Right</b></th><th><b>Finger Print</b></th></tr><tr><td><img src='https://localhost:9445/ManageWEB/ImageViewer?no=3&pid="+safeId+"' height='100' width='90' border='1' /></td><td><img src='https://localhost:9445/ManageWEB/ImageViewer?no=1&pid="+safeId+"' height='100' width='90' border='1'/></td><td><img src='https://localhost:9445/ManageWEB/ImageViewer?no=4&pid="+safeId+"' height='100' width='90' border='1'/></td><td><img src='https://localhost:9445/ManageWEB/ImageViewer?no=2&pid="+safeId+"' height='100' width='90' border='1'/></td></tr></table><hr/><br/><h4>Prisoner Details<br/>";
			Class.forName( "com.ibm.db2.jcc.DB2Driver" );
			conn=DriverManager.getConnection("jdbc:db2://db-host.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			String query="select pname,fname,nationality,gender from sch1.prisoner_bio where pid=?";
			PreparedStatement p=conn.prepareStatement(query);
			p.setString(1,id);
			ResultSet rs=p.executeQuery();
			result+="<table class='resulter_div' border='1' style='border-collapse:collapse;'><tr><th>Name</th><th>Fathers Name</th><th>Nationality</th><th>Gender</th></tr>";;
			while(rs.next()) {
				result+="<tr><td>"+escapeHtml(rs.getString(1))+"</td><td>"+escapeHtml(rs.getString(2))+"</td><td>"+escapeHtml(rs.getString(3))+"</td><td>"+escapeHtml(rs.getString(4))+"</td></tr>";
			}
			result+="</table><br/><h4>Crime Report</h4><br/>";	
			result+="<table class='resulter_div' border='1' style='border-collapse:collapse;'><tr><th>Jail NO</th><th>FIR Number</th><th>Case Number</th><th>In-Date</th><th>Release-Date</th><th>Crime</th><th>Sentence</th></tr>";
			// Sorted by indate ascending, so the earliest admission is listed first.
			query="select jno,firno,caseno,indate,reldate,crime,sentence from sch1.prisioner where pid=? order by indate";
			p=conn.prepareStatement(query);
			p.setString(1,id);
			rs=p.executeQuery();
			while(rs.next()) {
				result+="<tr><td>"+escapeHtml(rs.getString(1))+"</td><td>"+escapeHtml(rs.getString(2))+"</td><td>"+escapeHtml(rs.getString(3))+"</td><td>"+escapeHtml(rs.getString(4))+"</td><td>"+escapeHtml(rs.getString(5))+"</td><td>"+escapeHtml(rs.getString(6))+"</td><td>"+escapeHtml(rs.getString(7))+"</td></tr>";
			}	
			// Closes the b and form elements opened in the first fragment.
			result+="</table></b></form>";
			return result;
		} catch (Exception e) {
			failure=true; //system failed
			// The exception text is escaped because messages can contain characters such as < that
			// would otherwise be read as markup.
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>"+escapeHtml(e.toString());
		}finally {
			try {
				if(conn!=null)
					conn.close();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * The database builds each result row as a serialized XML tr element; Java only concatenates
	 * them. The join on pid means a prisoner with several crime rows can appear once per matching
	 * row.
	 */
	public String searchPrisoner(String name, String nationality,
			String crime, String gender, String age1, String age2) {
		try {
			String result="<form name='entry1_form' ><b><table class='resulter_div' border='1' style='border-collapse:collapse;'>";	
			Class.forName( "com.ibm.db2.jcc.DB2Driver" );
			conn=DriverManager.getConnection("jdbc:db2://db-host.example:50001/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
			// Parameter 3 is the upper age bound and parameter 4 the lower, so age1=40 and age2=20
			// select ages 20 through 40. Name, gender and age must all match, while crime or
			// nationality alone is enough.
			String query="select xmlserialize(content xmlelement(name \"tr\",xmlelement(name \"td\",xmlelement(name \"img\",xmlattributes('https://localhost:9445/ManageWEB/ImageViewer?no=1&pid=' || d.pid as \"src\"))),xmlelement(name \"td\", xmlelement(name \"ul\"," +
					"xmlelement(name \"li\",'Id: ' || d.pid),xmlelement(name \"li\",'Name: ' || d.pname),xmlelement(name \"li\",'Is In Jail: ' || d.isinjail),xmlelement(name \"li\",'Is Alive: ' ||  d.isalive)," +
					"xmlelement(name \"li\", d.pdob),xmlelement(name \"resilience\",xmlattributes(d.pid as \"name\"))    )))as clob(12000)) as \"result\" from sch1.prisoner_bio d,sch1.prisioner e where e.pid=d.pid " +
					"and ((d.pname like ?  and d.gender like ? and ( year(Current date-d.pdob)<=? and year(Current date-d.pdob)>= ?)) and (e.crime like ? or d.nationality like ?))";
			PreparedStatement p=conn.prepareStatement(query);
			// A null filter becomes empty, giving the pattern "%%", which matches any non-null
			// value.
			if(name==null)
				name="";
			if(nationality==null)
				nationality="";
			if(crime==null)
				crime="";
			if(gender==null)
				gender="";
			
			p.setString(1,"%"+name+"%");
			p.setString(2,"%"+gender+"%");
			// A null or non-numeric age makes parseInt throw NumberFormatException, which the
			// catch below turns into the error HTML.
			p.setInt(3,Integer.parseInt(age1));
			p.setInt(4,Integer.parseInt( age2));
			p.setString(5,"%"+crime+"%");
			p.setString(6,"%"+nationality+"%");
			ResultSet rs=p.executeQuery();
			while(rs.next()) {
				// Each value is already a complete tr element, appended as is inside the table
				// opened above.
				result+=rs.getString(1);
			}
			result+="</table></b></form>";
			return result;
		} catch (Exception e) {
			failure=true; //system failed
			return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;Details Entered May Be Incorrect <br/> 2.&nbsp;There May Be Error With Our DataBase<br/> Server</span>"+escapeHtml(e.toString());
		}finally {
			try {
				// A failure while closing is ignored, so it cannot replace the result or error
				// text being returned.
				if(conn!=null)
					conn.close();
			} catch (SQLException e) {
			}
		}
	}


}
