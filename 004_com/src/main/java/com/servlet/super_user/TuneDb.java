/*
 * Runs database tuning through the injected SuperRemote bean on a GET, with no request parameters,
 * and writes an HTML status fragment. The work sits in doGet, while doPost is empty. The session
 * must hold a LogonBean with a non-null Jno and category 0; otherwise the body stays blank. A
 * "true" reply reports success, "false" gives a failure notice, and other text is echoed.
 */
package com.servlet.super_user;

import com.bean.LogonBean;
import com.quariro.ejb.SuperRemote;

import java.io.IOException;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class TuneDb extends HttpServlet
	{
	private static final long serialVersionUID = 1L;
	@EJB SuperRemote superRemote;
	
	public TuneDb()
	{
        super();
    }

protected void doGet(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException 
	{
	String value=null;
	
	response.setContentType("text/html");
	
	//spurious session check starts here  
   	HttpSession session = request.getSession();
	LogonBean loginbean = (LogonBean)session.getAttribute("loginbean");
    if(loginbean==null || loginbean.getJno()==null || loginbean.getCategory()!=0)
    	return;
    //spurious session check ends here
	
	
		if(superRemote!=null)
		{
		   value = superRemote.tunePerformance();

		   // The reply is compared with exact, case-sensitive equals, so only the literal strings
		   // "true" and "false" get the fixed messages.
		   if(value.equals("true"))
			   response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Tunning Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
		   else if(value.equals("false"))
			   response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Failed To Enter Details In Database</b></p></div>");
		   else
			   response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p>"+value+"</p></div>");
		}
		else
			response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
	}

/**
 * POST is accepted but does nothing, leaving an empty response.
 */
protected void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException {}

}
