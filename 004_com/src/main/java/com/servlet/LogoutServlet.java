/*
 * Ends a login session. It stamps the logout time on the open log_reg rows, archives the
 * accumulated HTML activity log in the logger table, then invalidates the session and forwards to
 * the index page. GET and POST both take this path. When the session holds no bean, the servlet
 * only invalidates and redirects.
 */
package com.servlet;

import com.bean.LogonBean;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class LogoutServlet extends HttpServlet implements Servlet {
	private static final long serialVersionUID = 1L;
	private static final String DB_USER = System.getProperty("db2.user", "<db-user>");
	private static final String DB_PASSWORD = System.getProperty("db2.password", "<db-password>");

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		HttpSession session=request.getSession();
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		if(loginbean==null)
		{
			session.invalidate();
			getServletContext().getRequestDispatcher("/index.jsp").forward(request, response);
			return;
		}
        // query4 sets the logout time on every log_reg row for this user and category that has
        // none yet; query5 stores the id, login date, login time and the closed log.
        String query5="insert into sch2.logger values(?,?,?,?)";		
		String query4="update sch2.log_reg set logout=Current Time where uid=? and category=? and logout is null ";
		String logging=loginbean.getLog();
		// This closes the list opened at login; a null log becomes the text "null" followed by
		// these tags.
		logging+="<li>Logged Out</li></ul>";

		Connection conn=null;
		try
		{
		Class.forName("com.ibm.db2.jcc.DB2Driver");
		   conn=DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:"
					+ "retrieveMessagesFromServerOnGetMessage=true;", DB_USER, DB_PASSWORD);
		   PreparedStatement stmt=conn.prepareStatement(query4);
	    	  stmt=conn.prepareStatement(query4);
			     stmt.setString(1, loginbean.getId());
			     stmt.setInt(2, loginbean.getCategory());
			     stmt.executeUpdate();
			     stmt=conn.prepareStatement(query5);
			     stmt.setString(1,loginbean.getId());
			     stmt.setString(2,loginbean.getDate());
			     stmt.setString(3,loginbean.getTime());
			     stmt.setString(4, logging);
			     stmt.executeUpdate();
			     conn.close();
		}
		catch(Exception e)
		{
			// Any failure is printed but logout still completes; closing a null conn throws and is
			// swallowed by the inner catch.
			response.getWriter().println(e);
			try{
			conn.close();
			}
			catch(Exception e1){}
		}
		// The bean is cleared only after the database writes that read it.
		loginbean.setId(null);
		loginbean=null;
		// The session is invalidated only after the bean has been read, and the index page is then
		// served without the old login state.
		session.invalidate();
		String nextJSP = "/index.jsp";
	       RequestDispatcher dispatcher = getServletContext().getRequestDispatcher(nextJSP);
	       dispatcher.forward(request, response);
	 }
   @Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request,response);
	}

}
