/*
 * Serves a remote EJB interface for password changes and a message system stored in one JDBC
 * database table, sch2.message. Each database method opens a fresh connection into the shared conn
 * field, prepares its statements through stmt or a local statement, and closes the connection in
 * its finally block. The send methods first confirm or collect recipients with a select, then
 * insert one message row per recipient with status 'u'. Inbox reads those rows back for one
 * recipient and category and renders them as an HTML table. Most outcomes come back as strings:
 * "true", short status words, user-facing sentences or HTML error markup.
 */
package com.common.ejb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.Stateless;

/**
 * Stateless session bean, so any pooled instance may serve a call; conn and stmt carry nothing
 * useful between calls, and each method reassigns them before use.
 */
@Stateless
public class CommonBean implements CommonRemote 
{   
	
Connection conn;PreparedStatement stmt;

/**
 * Set only by the constructor when the driver class cannot be loaded; changePass and Inbox skip
 * every query while it is true.
 */
boolean failure=false;
/**
 * Both credentials are read from system properties once, at class load, and the second argument is
 * used when a property is unset.
 */
private static final String DB_USER = System.getProperty("db2.user", "inst");
private static final String DB_PASSWORD = System.getProperty("db2.password", "DB_PASSWORD");
/**
 * Loading the driver class by name registers it with DriverManager, which the later getConnection
 * calls rely on; a failure is recorded in failure rather than thrown.
 */
public CommonBean()
{
	try
	{
	 Class.forName("com.ibm.db2.jcc.DB2Driver");
	}catch(Exception e){failure=true;}
}
/**
 * Replaces every < and > with a space, so "<b>hi</b>" becomes " b hi /b ". Inbox and the send
 * methods run their identifiers and text through it before binding them.
 */
public String queryValidate(String check_string)
{
	check_string=check_string.replaceAll("<"," ");	
	return (check_string.replaceAll(">"," "));
}

/**
 * Escapes the five HTML-significant characters so database text shows as literal text, e.g. Tom &
 * "Jo" becomes Tom &amp; &quot;Jo&quot;. An existing entity such as &lt; is escaped again. Returns
 * null for null.
 */
private static String htmlText(String s)
{
	if(s==null)return null;
	StringBuilder sb=new StringBuilder(s.length());
	for(int i=0;i<s.length();i++){
		char c=s.charAt(i);
		switch(c){
		case '&':sb.append("&amp;");break;
		case '<':sb.append("&lt;");break;
		case '>':sb.append("&gt;");break;
		case '"':sb.append("&quot;");break;
		case '\'':sb.append("&#39;");break;
		default:sb.append(c);
		}
	}
	return sb.toString();
}

/**
 * Escapes text for a JavaScript string literal: quotes, angle brackets and & become \x hex
 * escapes, and newline and carriage return become \n and \r. For example, it's <b> becomes it\x27s
 * \x3cb\x3e. None of the emitted escapes contains a quote character. Returns null for null.
 */
private static String jsString(String s)
{
	if(s==null)return null;
	StringBuilder sb=new StringBuilder(s.length());
	for(int i=0;i<s.length();i++){
		char c=s.charAt(i);
		switch(c){
		case '\\':sb.append("\\\\");break;
		case '"':sb.append("\\x22");break;
		case '\'':sb.append("\\x27");break;
		case '<':sb.append("\\x3c");break;
		case '>':sb.append("\\x3e");break;
		case '&':sb.append("\\x26");break;
		case '\n':sb.append("\\n");break;
		case '\r':sb.append("\\r");break;
		default:
			if(c<0x20||c=='\u2028'||c=='\u2029')sb.append(String.format("\\u%04x",(int)c));
			else sb.append(c);
		}
	}
	return sb.toString();
}

/**
 * Validates new_pass and picks the user table and designation from category. It then reads the
 * stored password for staffid and overwrites it with new_pass only when it equals old_pass.
 * Returns "true" when at least one row changed, and "false" when none did or the driver failed to
 * load. Other outcomes return a sentence for rejected input or HTML error markup for a database
 * exception.
 */
public String changePass(String staffid,int category,String old_pass,String new_pass)
{//Must have atleast one special character
	String query=null,query1=null,old_pass_from_db = null;
	boolean validate=false;
	  if(old_pass.equals("")){return("The Password Field Can't Be Left Null");}
	  if(new_pass.equals("")){return("The Password Field Can't Be Left Null");}
	  if(new_pass.length()<6){return("Please Enter A Password Of Atleast Six Character");}
	  int special_char=0,numeric_char=0,characters=0;
	  // count ASCII digits, ASCII letters and everything else
	  for(int i=0,l=new_pass.length();i<l;i++){
	  int x=new_pass.charAt(i);
	  if(x>47&&x<58)numeric_char++;
	  else if((x>64&&x<91)||(x>96&&x<123))characters++;
	  else special_char++;	 
	  
	  }
	  // Example: abc12! counts 3 letters, 2 digits and 1 other and passes, while abcdef1 has no
	  // other character and is rejected. Spaces and accented letters count as special.
	  if(special_char==0||numeric_char==0||characters==0){return("Please Enter A Password That Has Atleast One Special,Numeric Character");}
	
	  // Category 0 targets super_user by sid. Categories 1 to 3 target staff_user by pid, and 4
	  // and 5 target common_user by uid, with designation equal to the category. Each select is
	  // paired with an update using the same key and filter.
	  if(category==0){
		  query="select password from sch2.super_user where sid=?";
		  query1="update sch2.super_user set password=? where sid=?";
	  }
	  else if(category==1){query="select password from sch2.staff_user where pid=? and designation=1";query1="update sch2.staff_user set password=? where pid=? and designation=1";}
      else if(category==2){query="select password from sch2.staff_user where pid=? and designation=2";query1="update sch2.staff_user set password=? where pid=? and designation=2";}
      else if(category==3){query="select password from sch2.staff_user where pid=? and designation=3";query1="update sch2.staff_user set password=? where pid=? and designation=3";}  
      else if(category==4){query="select password from sch2.common_user where uid=? and designation=4";query1="update sch2.common_user set password=? where uid=? and designation=4";}  
      else if(category==5){query="select password from sch2.common_user where uid=? and designation=5";query1="update sch2.common_user set password=? where uid=? and designation=5";}  
	
	
	try
	  {
		  conn=DriverManager.getConnection( "jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD );
	  if(!failure){
		  stmt=conn.prepareStatement(query);
	      stmt.setString(1,staffid);
	      ResultSet rs=stmt.executeQuery();
	      // If several rows match, the last one read wins. If none match, old_pass_from_db stays
	      // null, the equals check fails and the caller gets the incorrect-password message.
	      while(rs.next()){
	    	  old_pass_from_db=rs.getString(1);
	      }
	      if(old_pass.equals(old_pass_from_db))
	      {stmt=conn.prepareStatement(query1);
	       stmt.setString(1,new_pass);
	       stmt.setString(2,staffid);
	       int no=stmt.executeUpdate();
	       if(no>=1){
	    	   return("true");}
	       else
	    	   return("false");
	      }
	      else
	    	  return("Old Password Is Not Correct...");
	  }  
	  
	  }catch(Exception e){try{if(conn!=null)conn.close(); return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";}catch(SQLException e1){return("<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>");}}
	  finally{try{if(conn!=null)conn.close();}catch(SQLException e){e.printStackTrace();} }
	// Reached only when failure is true, because every path inside the try and the catch returns.
	return("false");
}


//----------------------------------- M E S S A G E   M O D U L E --------------------------------------------
                    public String Compose(String from_staffid, String to_staffid, String message) {
                    return null;
            }

  /**
   * Builds an HTML table of messages addressed to staffid in category cat, newest first by date
   * and then time. Returns the markup, which holds only the header row when nothing matches.
   * Returns null when the driver failed to load, or error markup with the exception text appended.
   */
  public String Inbox(String staffid,int cat)
  {
	  staffid=queryValidate(staffid);
	  int i=0;String ret ="<div id='info_abt_reg' style='z-index:10;height:40px;width:40px;background-color:black;display:none;'></div><center><center><b>Inbox&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</b><img onclick='if(this.getAttribute(src1)==loc1)this.setAttribute(src1,loc);else{this.setAttribute(src1,loc1);}hider(rep_tab11)' src='images/arrow-right1.gif' style='height:15;width:15;margin-left:28px;cursor:pointer;' /></center><center><div class='rep_tab11'><table border='2' id='rep_tab11' bit='0' style='width:85%;border-collapse:collapse;color:#a00000;margin-top:10px;'><tbody> <tr><th style='background-image:url(images/header_bg2.png);'>From</th><th style='background-image:url(images/header_bg2.png);'>Subject</th><th style='background-image:url(images/header_bg2.png);'>Time</th><th style='background-image:url(images/header_bg2.png);'>Date</th>";               
	  try
	  {  
		  conn=DriverManager.getConnection( "jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD );
	  if(!failure)
	  {
		  stmt=conn.prepareStatement("select fromid,subject,time,date,mesg,status from sch2.message where toid=? and category=? order by date desc,time desc");
	  stmt.setString(1,staffid);
      stmt.setInt(2,cat); 
      ResultSet rs=stmt.executeQuery();
		   while(rs.next())
			   {String status = rs.getString(6); 
			   // These five values feed the row's onclick script. The subject and message are
			   // HTML-escaped and then JS-escaped for the innerHTML assignment, and all five are
			   // JS-escaped into page variables before read_msg runs. Because jsString output
			   // holds no quotes, the values close neither the double-quoted literals nor the
			   // single-quoted attribute.
			   String inbox1=rs.getString(1);
		       String inbox2=rs.getString(2);
		       String inbox3=rs.getString(3);
		       String inbox4=rs.getString(4);
		       String inbox5=rs.getString(5);
		   
			   // i counts rows from 1, so the first, third and later odd rows take the #f0f7f9
			   // branch and the even rows take the #f0f7a6 branch. The two branches otherwise
			   // build the same markup.
			   i++;
			   // rows alternate background colour; unread ("u") messages are shown in bold
			   if(i%2==1)
			   {ret+="<tr class='rep_tab1' style='background-color:#f0f7f9;cursor:pointer;' onclick='$(\"#inboxmain\").show();var hei=document.getElementById(\"foot\").offsetTop+90;$(\"#inboxmain\").css({\"height\":hei});$(\"#inboxmsg\").show();$(\"#inboxpic\").show();if(navigator.userAgent.indexOf(\"MSIE\")==-1)$.jcorners(\"#inboxmsg\",{radius:5});document.getElementById(\"inboxmsg\").innerHTML=\"Subject:<u><i>"+jsString(htmlText(inbox2))+ "</i></u><br />Msg:"+jsString(htmlText(inbox5))+"\";inbox1=\""+jsString(inbox1)+ "\";inbox2=\""+jsString(inbox2)+ "\";inbox3=\""+jsString(inbox3)+ "\";inbox4=\""+jsString(inbox4)+ "\";inbox5=\""+jsString(inbox5)+ "\";read_msg();'><td>";
			   // Unread rows open b and i in each of the four visible cells. The cell text is
			   // re-read from the result set and escaped with htmlText.
			   if(status.equals("u")){ret+="<b><i>"+htmlText(rs.getString(1))+"</td><td><b><i>"+htmlText(rs.getString(2))+"</td><td><b><i>"+htmlText(rs.getString(3))+"</td><td><b><i>"+htmlText(rs.getString(4));}
			   else{ret+=htmlText(rs.getString(1))+"</td><td>"+htmlText(rs.getString(2))+"</td><td>"+htmlText(rs.getString(3))+"</td><td>"+htmlText(rs.getString(4));}
			  
			   if(status.equals("u")){ret+="</b>";}
			   }
			   else {ret+="<tr class='rep_tab1' style='background-color:#f0f7a6;cursor:pointer;' onclick='$(\"#inboxmain\").show();var hei=document.getElementById(\"foot\").offsetTop+90;$(\"#inboxmain\").css({\"height\":hei});$(\"#inboxmsg\").show();$(\"#inboxpic\").show();if(navigator.userAgent.indexOf(\"MSIE\")==-1)$.jcorners(\"#inboxmsg\",{radius:5});document.getElementById(\"inboxmsg\").innerHTML=\"Subject:<u><i>"+jsString(htmlText(inbox2))+ "</i></u><br />Msg:"+jsString(htmlText(inbox5))+"\";inbox1=\""+jsString(inbox1)+ "\";inbox2=\""+jsString(inbox2)+ "\";inbox3=\""+jsString(inbox3)+ "\";inbox4=\""+jsString(inbox4)+ "\";inbox5=\""+jsString(inbox5)+ "\";read_msg();'><td>";
			   if(status.equals("u")){ret+="<b><i>"+htmlText(rs.getString(1))+"</td><td><b><i>"+htmlText(rs.getString(2))+"</td><td><b><i>"+htmlText(rs.getString(3))+"</td><td><b><i>"+htmlText(rs.getString(4));}
			   else{ret+=htmlText(rs.getString(1))+"</td><td>"+htmlText(rs.getString(2))+"</td><td>"+htmlText(rs.getString(3))+"</td><td>"+htmlText(rs.getString(4));}
			  
			   }
			   // Even rows get their closing b here; odd rows got theirs inside their own branch.
			   if(status.equals("u")&&i%2==0){ret+="</b>";}
			   }
		  return ret;
	  }
	  else{return null;}
	  }
	  catch(Exception e)
	  {	
		  return ("<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>"+ 				              						
			       e.toString()); 	    	  
	  }
	  finally{try{if(conn!=null)conn.close();}catch(SQLException e){e.printStackTrace();}}	   
  }

/**
 * Sends one message after checking that the recipient exists. Category "1" looks toid up in
 * common_user and stores category 5, and "0" looks it up in staff_user and stores 3, replacing the
 * cat argument. Returns "true" when the insert adds a row, "RecieverNotPresent" when the lookup is
 * empty, and error markup on a database exception.
 */
public String sendMsg(String toid,String fromid,String msg,String category,String subject,int cat)
  {String query=null,query1=null;
   Boolean inornot=false;
	  toid=queryValidate(toid);fromid=queryValidate(fromid);msg=queryValidate(msg);category=queryValidate(category);subject=queryValidate(subject);
      String result="";
  // parseInt runs before the try, so a non-numeric category throws NumberFormatException to the
  // caller instead of returning error markup.
  if(Integer.parseInt(category)==1){cat=5;
  query="select * from sch2.common_user where uid=?";
  // The placeholders take sender, recipient, message text, subject and stored category. The server
  // supplies the current time and date, and status starts as 'u', the value Inbox shows in bold.
  query1="insert into sch2.message values (?,?,Current Time,?,?,Current date,?,'u') "; }
  else if(Integer.parseInt(category)==0)
  {cat=3;
      query="select * from sch2.staff_user where pid=?";
      query1="insert into sch2.message values (?,?,Current Time,?,?,Current date,?,'u') ";
	  }
  try
	  { conn=DriverManager.getConnection( "jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD );
		stmt=conn.prepareStatement(query);
	    stmt.setString(1,toid);
	    ResultSet rs=stmt.executeQuery(); 
		   // Only existence matters: one row is enough, and the rest are not read.
		   if(rs.next()) {inornot=true;}
		   if(inornot)
		   {stmt=conn.prepareStatement(query1);
		    stmt.setString(1,fromid);
		    stmt.setString(2,toid);
		    stmt.setString(3,msg);
		    stmt.setString(4,subject);
		    stmt.setInt(5,cat);
		    int no=stmt.executeUpdate();
		    if(no>=1)
		    {	   return  "true";}
		   }
		   else
		   {
			   return  "RecieverNotPresent";
		   }
		}catch(Exception e){try{if(conn!=null)conn.close();}catch(SQLException e1){e1.printStackTrace();}return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";}
	  finally{try{if(conn!=null)conn.close();}catch(SQLException e){e.printStackTrace();}}
// Reached only when the insert reported zero rows.
return null;
}
   
/**
 * Works like sendMsg but routes differently. Category "0" requires toid to be a staff_user with
 * the given jno and stores category 1. Category "1" requires toid to be a super_user and stores
 * category 0. The return values match sendMsg's.
 */
public String sendMsgByDatam(String toid,String fromid,String msg,String category,String subject,String jno,int cat)
  {
	toid=queryValidate(toid);fromid=queryValidate(fromid);msg=queryValidate(msg);category=queryValidate(category);subject=queryValidate(subject);
	String query=null,query1=null;
   Boolean inornot=false;
    // Assign category
	String result="";
  if(Integer.parseInt(category)==0){cat=1;
  query="select * from sch2.staff_user where pid=? and jno=?";
  query1="insert into sch2.message values (?,?,Current Time,?,?,Current Date,?,'u') "; }
  
  else if(Integer.parseInt(category)==1){cat=0;
  query="select * from sch2.super_user where sid=?";
  query1="insert into sch2.message values (?,?,Current Time,?,?,Current Date,?,'u') ";}
  try
	  {
	 
		 conn=DriverManager.getConnection( "jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD );
		  
		  stmt=conn.prepareStatement(query);
		  // Binding must match the query chosen above: the staff lookup has two placeholders, pid
		  // and jno, while the super user lookup has only sid.
		  if(Integer.parseInt(category)==0){
		   stmt.setString(1,toid);
		   stmt.setString(2,jno);}
		  else if(Integer.parseInt(category)==1){
			   stmt.setString(1,toid);}
		   ResultSet rs=stmt.executeQuery();
		   if(rs.next()) {inornot=true;}
		   if(inornot)
		   {
		   stmt=conn.prepareStatement(query1);
		   stmt.setString(1,fromid);
		   stmt.setString(2,toid);
		   stmt.setString(3,msg);
		   stmt.setString(4,subject);
		   stmt.setInt(5,cat);
		   int no=stmt.executeUpdate();
		    
		   if(no>=1)
		   {	   return  "true";}
		   }
		   else
		   {
			   return  "RecieverNotPresent";
		   }
	  }catch(Exception e){try{if(conn!=null)conn.close();}catch(SQLException e1){e1.printStackTrace();}return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";}
		  finally{try{if(conn!=null)conn.close();}catch(SQLException e){e.printStackTrace();}}
	// Reached only when the insert reported zero rows.
	return null;
	}
   
//-----------------------------------------Send to all staff with designation 3 of a jno----------------------
public String sendMsgByGate(String fromid,String msg,String subject,String jno,int cat)
	  {
		// Inserts one message for each staff_user row with designation 3 and the given jno,
		// storing category 3 whatever cat was passed. Returns "true" after the loop, even when no
		// staff match. An exception returns error markup, and rows inserted before it stay in the
		// table.
		jno=queryValidate(jno);fromid=queryValidate(fromid);msg=queryValidate(msg);subject=queryValidate(subject);
   	String query=null,query1=null;
	 query="select pid from sch2.staff_user where designation=? and jno=?";
	  query1="insert into sch2.message values (?,?,Current Time,?,?,Current Date,?,'u' )";
	
	  try
	  {conn=DriverManager.getConnection( "jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD );
		  cat=3;
		  // The select runs on its own statement, stmt1, so its ResultSet stays with that
		  // statement while the field stmt is re-prepared for each insert in the loop.
		  PreparedStatement stmt1=conn.prepareStatement(query);
		  stmt1.setInt(1,3); 
		  stmt1.setString(2,jno);
		  ResultSet rs=stmt1.executeQuery();
		  while(rs.next())
		  {String toid=rs.getString(1);
		 stmt=conn.prepareStatement(query1);
		 stmt.setString(1,fromid);
		 stmt.setString(2,toid);
		 stmt.setString(3,msg);
		 stmt.setString(4,subject);
		 stmt.setInt(5,cat);
		 stmt.executeUpdate();
		  }	 
		  return "true";
	}
	catch(Exception e){try{if(conn!=null)conn.close();}catch(SQLException e1){e1.printStackTrace();}return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";}
	finally{try{if(conn!=null)conn.close();}catch(SQLException e){e.printStackTrace();}}
	  }
//-----------------------------------------Send to all super users--------------------------------------------
	public String sendMsgByCommon(String fromid,String msg,String subject,String jno,int cat)
	  {
		// Inserts one message for every super_user sid, with category 0 replacing cat.
		fromid=queryValidate(fromid);msg=queryValidate(msg);subject=queryValidate(subject);
		String query=null,query1=null; Boolean inornot=false;String result="";
 
			query="select sid from sch2.super_user";
			query1="insert into sch2.message values (?,?,Current Time,?,?,Current Date,?,'u') ";
			
		try
		  {conn=DriverManager.getConnection( "jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD );
				  cat=0;
				  PreparedStatement stmt1=conn.prepareStatement(query);
				  ResultSet rs=stmt1.executeQuery();
				  while(rs.next())
				  {
				  String toid=rs.getString(1);
				 
				 stmt=conn.prepareStatement(query1);
				 stmt.setString(1,fromid);
				 stmt.setString(2,toid);
				 stmt.setString(3,msg);
				 stmt.setString(4,subject);
				 stmt.setInt(5,cat);
				 stmt.executeUpdate();
				  }
	}
	catch(Exception e){try{if(conn!=null)conn.close();}catch(SQLException e1){e1.printStackTrace();}return "<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>";}
 finally{try{if(conn!=null)conn.close();}catch(SQLException e){e.printStackTrace();}}
 // Reached after the loop finishes normally, including when there are no super users; on an
 // exception the catch has already returned its markup.
 return "true";
	  }
    
//M A I N   M O D U L E  E N D S ---------------------------------------- 


//------------------------ N O T E S    M O D U L E --------------------------------------------------------
public String Notes(String staffid, String notes) {
	return null;

}
//------------------------N O T E S  M O D U L E  E N D S----------------------------------------------------

}
