/*
 * Marks a message as read by setting status "r" on sch2.message rows that match the sender,
 * subject, time, date and body sent as inbox1 to inbox5. Only sessions with an id and a category
 * other than 2 or 4 are served; all others get an empty response. The injected CommonRemote is
 * only checked for presence; the update itself runs over a direct DB2 connection.
 */
package com.servlet.common;

import com.bean.LogonBean;
import com.common.ejb.CommonRemote;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class MarkRead extends HttpServlet {
	private static final long serialVersionUID = -131124572024585258L;
	private static final String DB_USER = System.getProperty("db2.user", "<db-user>");
	private static final String DB_PASSWORD = System.getProperty("db2.password", "<db-password>");
    @EJB
    CommonRemote cr;
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		 Connection conn=null;
		 response.setContentType("text/html");
		   HttpSession session=request.getSession();
		   LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		   // For example, category 3 passes this check, while category 2 or 4 returns without any
		   // output.
		   if(loginbean!=null && loginbean.getId()!=null && (!(loginbean.getCategory()==2) && !(loginbean.getCategory()==4)))
		   {
		      String inbox1=request.getParameter("inbox1");
		      String inbox2=request.getParameter("inbox2");
		      String inbox3=request.getParameter("inbox3");
		      String inbox4=request.getParameter("inbox4");
		      String inbox5=request.getParameter("inbox5");
		    if(cr!=null)
			{
		    try
			{
				// No Class.forName is called here, so the DB2 driver must already be known to
				// DriverManager.
				conn=DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
				// All five values must match, so every row identical in them is updated at once,
				// and a row differing in any one is left as it is.
				PreparedStatement stmt=conn.prepareStatement("update sch2.message set status=? where fromid=? and subject=? and time=? and date=? and mesg=?");
			    stmt.setString(1,"r");
			    stmt.setString(2,inbox1);
			    stmt.setString(3,inbox2);
			    stmt.setString(4,inbox3);
			    stmt.setString(5,inbox4);
			    stmt.setString(6,inbox5);
			    // Success writes nothing, so the caller receives an empty HTML body.
			    stmt.executeUpdate();
			    conn.close();
			   }
		       catch(Exception e)
		       {
		    	 // The exception text is appended to the page after a fixed message.
		    	 response.getWriter().write("<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>"+e.toString());
		    	 try {
					if(conn!=null) conn.close();
				} catch (SQLException e1) {
				}
		       }
		    }
		    else
			    {
			    	 // This message appears only when the EJB was not injected, even though the
			    	 // update itself does not use it.
			    	 response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			    }
		   }
	}
}
