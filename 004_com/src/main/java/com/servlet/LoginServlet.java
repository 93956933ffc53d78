/*
 * Authenticates a user against one of three DB2 user tables, chosen by a numeric category, then
 * records the login and forwards to a JSP. doPost does the work. It needs a LogonBean already
 * stored in the session under "loginbean". It checks the submitted key against a value RSA derives
 * from the user row's msg column, then compares the stored password and designation. On success it
 * fills the bean with id, counter, category, log text, date, time, timer and jno, and forwards to
 * /finishlogin.jsp. doGet routes to doPost only when the bean already holds an id.
 */
package com.servlet;

import com.bean.LogonBean;
import com.security.rsa.RSA;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class LoginServlet extends HttpServlet implements Servlet
{
	private static final long serialVersionUID = 1L;
	/**
	 * The DB2 credentials come from the system properties db2.user and db2.password, and fall back
	 * to the defaults given here when those are unset.
	 */
	private static final String DB_USER = System.getProperty("db2.user", "<db-user>");
	private static final String DB_PASSWORD = System.getProperty("db2.password", "<db-password>");
	/**
	 * query2 serves category 0, query1 categories 1–3 and query3 categories 4 and 5, so only staff
	 * rows also yield a jno; query4 writes the login row to log_reg.
	 */
	String query1="select password,designation,jno from sch2.staff_user where pid=? and designation=?";
	String query2="select password from sch2.super_user where sid=?";
	String query3="select password,designation from sch2.common_user where uid=? and designation=?";
	String query4="insert into sch2.log_reg(uid,ldate,login,category) values(?,?,?,?)";
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        HttpSession session=request.getSession();
	       // A negative interval means a newly created session never times out.
	       if(session.isNew())
	            session.setMaxInactiveInterval(-1);
	       // With no bean in the session, doGet writes nothing and forwards nowhere; a bean
	       // without an id is sent back to the index page.
	       LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
	       if(loginbean!=null)
	       {
	        if(loginbean.getId()!=null)
	        {
	        	doPost(request,response);
	        }
	        else
	        {
			       RequestDispatcher dispatcher=getServletContext().getRequestDispatcher("/index.jsp");
			       dispatcher.forward(request, response);
	        }
	       }
    }

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	       response.setContentType("text/html");
	       Connection conn=null;
	       PreparedStatement stmt=null;
	       ResultSet rs=null;
	       HttpSession session=request.getSession();
	       if(session.isNew())
	            session.setMaxInactiveInterval(-1);
	       LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
	       // Without a session bean there is nothing to fill, so the request is sent back to the
	       // index page.
	       if(loginbean==null)
	       {
	    	   getServletContext().getRequestDispatcher("/index.jsp").forward(request, response);
	    	   return;
	       }
	       // A session that is already logged in skips authentication: its visit counter goes up
	       // by one and it goes straight to the finish page.
	       if(loginbean.getId()!=null)
	       {
	        String id=loginbean.getId();
	        loginbean.setNo(loginbean.getNo()+1);
		    response.getWriter().println("hi "+id);
		    String nextJSP = "/finishlogin.jsp";
		    RequestDispatcher dispatcher = getServletContext().getRequestDispatcher(nextJSP );
		    dispatcher.forward(request, response);
	        }
	    else
	    {
      		try
      		{
      			// If loading the driver or connecting fails, the error is only printed and conn
      			// stays null. The lookups below then throw inside their own catch blocks,
      			// storedPass stays null and the login ends on the failure page.
      			Class.forName("com.ibm.db2.jcc.DB2Driver");
      			conn=DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
      		}
      		catch(Exception e)
      		{
      			response.getWriter().println(e);
      		}
      		try {
    	   String id=request.getParameter("id");
    	   String pwd=request.getParameter("pwd");
    	   // A missing or non-numeric category makes parseInt throw NumberFormatException out of
    	   // this method; only the finally block runs.
    	   int category=Integer.parseInt(request.getParameter("category"));
    	   String key=request.getParameter("key");
    	   String msg="";
    	   boolean key_error=false;
   		try
   			{
   			String key_super="select msg from sch2.super_user where sid=?";
   			String key_staff="select msg from sch2.staff_user where pid=? and designation=?";
   			String key_common="select msg from sch2.common_user where uid=? and designation=?";
   			// The category picks the table holding the user's msg value. For any other category,
   			// stmt is still null at this point, so executeQuery throws and key_error is set.
   			if(category==0)
   			{
   				stmt=conn.prepareStatement(key_super);
   					stmt.setString(1,id);
   			}
   			if(category>=1 && category<=3)
   			{
   				stmt=conn.prepareStatement(key_staff);
   				stmt.setString(1,id);
   				stmt.setInt(2,category);
   			}
   			if(category==4 || category==5)
   			{
   				stmt=conn.prepareStatement(key_common);
   				stmt.setString(1,id);
   				stmt.setInt(2,category);
   			}
	   			ResultSet rs1=stmt.executeQuery();
		   		if(rs1.next())
		   		{
		   			msg=rs1.getString(1);
		   		}
   			}
	   			catch(Exception e){ key_error=true; response.getWriter().println(e); }
   		    RSA rkey=new RSA();
   			// The expected key is built from the user id, the stored msg and the category as text.
   			// The msg is empty when no row matched, and category 2, for example, is passed as "2".
   			String enc_key=rkey.RSA_key(id,msg,new Integer(category).toString());
   			// key_valid is false whenever the msg lookup threw. A null enc_key leaves it
   			// unchanged, so only a non-null key that differs from the submitted one rejects here.
   			boolean key_valid=!key_error;
   			if(enc_key!=null && !enc_key.equals(key))
   			{
   				// a mismatching key fails the login
   				key_valid=false;
   			}
   		   String storedPass=null;
   		   int storedCategory=-1;
   		   String storedJno=null;
   		   String passQuery=null;
   		   // Any category outside 0–5 leaves passQuery null, so prepareStatement throws into the
   		   // catch below and storedPass stays null.
   		   if(category>0 && category<4)
   			   passQuery=query1;
   		   else if(category==0)
   			   passQuery=query2;
   		   else if(category==4 || category==5)
   			   passQuery=query3;
	       try
	       {
	    	   	stmt=conn.prepareStatement(passQuery);
	    		stmt.setString(1, id);
	    	   	if(category>0 && category<4)
	    		{
			    	stmt.setInt(2, category);
			    	rs=stmt.executeQuery();
			    	// If several rows match, the values of the last row read are kept.
			    	while(rs.next())
			    	{
			    		storedPass=rs.getString(1);
			    		storedCategory=rs.getInt(2);
			    		storedJno=rs.getString(3);
			   		}
	    		}
	    		else if(category==0)
	    		{
	    			rs=stmt.executeQuery();
	    			// super_user is queried without a designation column, so storedCategory is set
	    			// from the requested category 0 itself.
	    			if(rs.next())
	    			{
	    				storedPass=rs.getString(1);
	    				storedCategory=category;
	   				}
	    		}
	    	if(category==4 || category==5)
	    	{
	    		stmt.setInt(2, category);
	    		rs=stmt.executeQuery();
	    		while(rs.next())
	    		{
	    			storedPass=rs.getString(1);
	    			storedCategory=rs.getInt(2);
	    		}
	    	}
	      }
	     catch(Exception e)
	      {
	       response.getWriter().println(e);
	      }
	   // All three must hold. storedCategory stays -1 when no row was read, so an unknown id can
	   // never match a category from 0 to 5.
	   if(key_valid && pwd.equals(storedPass) && category==storedCategory)
	   {
		       String date="";
		    String time="";
		       loginbean.setId(id);
		   	   // A fresh login restarts the counter at 1; the already-logged-in branch adds 1 on
		   	   // each later visit.
		   	   loginbean.setNo(1);
		   	   loginbean.setCategory(category);
		      try
		      {
		        // The log opens an HTML list; later handlers append items to it and LogoutServlet
		        // closes it.
		        String log="User Id:"+id+"<br/><ul><li>Logged In</li>";
	    		   // Date and time come from the database server's clock, while setTimer below
	    		   // uses the JVM clock. Both strings stay empty if no row is returned.
	    		   stmt=conn.prepareStatement("select Current date,Current time from sch1.jail");
	    		   rs=stmt.executeQuery();
	    		   if(rs.next())
	    		   {
	    			   date=rs.getString(1);
	    			   time=rs.getString(2);
	    		    }
	    	     stmt=conn.prepareStatement(query4);
	    	     	stmt.setString(1, id);
	    	     	stmt.setString(2, date);
	    	     	stmt.setString(3, time);
	    	     	stmt.setInt(4, category);
	    	     	stmt.executeUpdate();
	    	    // The finally block closes again; JDBC defines close on an already closed
	    	    // connection as having no effect.
	    	    conn.close();
			    loginbean.setLog(log);
			    loginbean.setDate(date);
			    loginbean.setTime(time);
			    loginbean.setTimer((new Date()).getTime());
		       }
		       catch(Exception e)
		       {
		    		  response.getWriter().write("<b><font color='black'>ERROR:Causes May Be,</font></b><br/><span style='font-weight:none;'>1.&nbsp;There May Be Error With Our DataBase<br/> Server</span>"+e.toString());
		       }
	   // Staff categories 1–3 take the jno from their row. Super and common users get a fixed
	   // marker, so their jno is non-null, which ChangePass and the send servlets test for.
	   if(!(storedCategory==0 || storedCategory==4 || storedCategory==5))
	   {
	        loginbean.setJno(storedJno);
	   }
	   else
	        loginbean.setJno("!--1233--*&-");
	   // forward clears uncommitted buffered output, so the finish page is what the client
	   // normally sees.
	   response.getWriter().println("success "+id);
		       String nextJSP = "/finishlogin.jsp";
		       RequestDispatcher dispatcher = getServletContext().getRequestDispatcher(nextJSP);
		       dispatcher.forward(request, response);
	     }
		else
			{
		   // Clearing the id makes a later doGet return to the index page instead of re-entering
		   // doPost.
		   loginbean.setId(null);
		   String nextJSP = "/login_fail.jsp";
		   RequestDispatcher dispatcher = getServletContext().getRequestDispatcher(nextJSP);
		   dispatcher.forward(request, response);
		   }
      		} finally {
      			if(conn!=null) try{ conn.close(); }catch(Exception e){}
      		}
	   }
  }
}
