/*
 * Streams a stored prisoner image as JPEG to a session of category 4. The constructor loads the
 * DB2 JDBC driver class for each servlet instance. doGet opens a new connection per request using
 * credentials from the db2.user and db2.password system properties and picks a column by the no
 * parameter. It copies the first matching row's binary data to the response in 4096-byte chunks,
 * and the finally block closes the connection whenever getConnection succeeded.
 */
package com.servlet.police;

import com.bean.LogonBean;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ImageViewer extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * Read once at class load; the second argument is used when the property is unset.
	 */
	private static final String DB_USER = System.getProperty("db2.user", "inst");
	private static final String DB_PASSWORD = System.getProperty("db2.password", "DB_PASSWORD");
    
   public ImageViewer() {
        super();
       try
   	   {
   		   // A failure here is only printed; getConnection then fails later, and its exception
   		   // text is written to the response.
   		   Class.forName("com.ibm.db2.jcc.DB2Driver");
   	   }
   	   catch(Exception e)
   	   {
   		   e.printStackTrace();
   	   }
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String query=null;
		ResultSet rs;
		Connection conn=null;
		PreparedStatement ps;
		int size=0;
		String id=request.getParameter("pid");
		// Parsed before the session check, so a missing or non-numeric no throws
		// NumberFormatException out of doGet even for sessions without access.
		int no=Integer.parseInt(request.getParameter("no"));
		HttpSession session=request.getSession();  
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null && loginbean.getCategory()==4)
		{
			try
			{
				   conn=DriverManager.getConnection("jdbc:db2://localhost:50000/PRISIONM:retrieveMessagesFromServerOnGetMessage=true;",DB_USER,DB_PASSWORD);
				   // "no" selects which stored image of the prisoner is returned
				   if(no==1)
					   query="select front_photo from sch1.prisoner_bio where pid=?";
				   else if(no==2)
					   query="select fingerprint from sch1.prisoner_bio where pid=?";
				   else if(no==3)
					   query="select left_photo from sch1.prisoner_bio where pid=?";
				   else if(no==4)
					   query="select right_photo from sch1.prisoner_bio where pid=?";
				   ps=conn.prepareStatement(query);					   
				   ps.setString(1,id);
				   rs=ps.executeQuery();
				   // Only the first row is used; when no row matches, nothing is written and the
				   // body stays empty.
				   if (rs.next()) 
					{
							byte[] bytearray = new byte[4096];
						    InputStream sImage;
						    sImage = rs.getBinaryStream(1);
							// reset clears any buffered output and headers before the image
							// headers are set.
							response.reset();
							response.setContentType("image/jpeg");
							response.addHeader("Content-Disposition", "filename=getimage.jpeg");
							while ((size = sImage.read(bytearray)) != -1) 
							{
								response.getOutputStream().write(bytearray, 0, size);
							}
							response.flushBuffer();
							sImage.close();
							// Returning here still runs the finally block, which closes the
							// connection.
							return;
					}
		   }
		   catch(Exception e)
		   {
			   // Any error, including SQL failures, is written as plain text into the response
			   // body.
			   response.getOutputStream().print(e.toString());
		   }
		   finally
		   {
			   try {
				if(conn!=null)
					conn.close();
			   } catch (SQLException e) {
				   e.printStackTrace();
			   }
		   }
	    }
  }
}
