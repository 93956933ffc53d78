/*
 * Creates a user account for a session of category 0. Id, password, designation and jail number
 * from the form go to the super bean's addUser, and an escaped attempt entry naming only the id is
 * logged. The string reply selects the message shown, and sessions failing the check get an empty
 * body.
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

public class AddUser extends HttpServlet {
	private static final long serialVersionUID = 1L;
   
	@EJB
	SuperRemote gr;
	
    
	protected void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException {
		response.setContentType("text/html");
		HttpSession session=request.getSession();  
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null && loginbean.getCategory()==0)
		{
			String id,pass,designation,jno,result,log;
			id=request.getParameter("text1");
			// The password comes from text3; text2 is not read here.
			pass=request.getParameter("text3");
			designation=request.getParameter("sections");
			jno=request.getParameter("text4");
			if(gr!=null)
			{
				// The designation from the sections field is parsed to an int inside the call, so
				// a missing or non-numeric value throws NumberFormatException before anything is
				// logged.
				result=gr.addUser(id,pass,Integer.parseInt(designation),jno);
				log=loginbean.getLog();
				log+="<li>Tried To Add User Detail (User id :"+escapeHtml(id)+")</li>";
				loginbean.setLog(log);
				// "true" means the user was created, "alreadyin" that the id exists and "false" a
				// failed insert; any other text is echoed as the error.
				if(result.equals("true"))
		    	{
		    		response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>New User Created Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
		    	}
		    	else if(result.equals("alreadyin"))
		    	{
		    		response.getWriter().write("<div class='err' style='width:30%;height:10%;margin-left:35%;margin-top:20%;color:red;border:2px solid black;background-color:#fff;'><p><b><center>The Specified User Is Already Present</center></b></p></div>");
		    	}
		    	else if(result.equals("false"))
				{
		    		response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Failed To Enter Details In Database</b></p></div>");
				}
		    	else
		    	{
					response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p>"+result+"</p></div>");
		    	}
			}
			else
			{
				response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}

	/**
	 * & is handled first, then the other four characters; null yields "null".
	 */
	private static String escapeHtml(String text)
	{
		if(text==null)
			return "null";
		return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
	}
}
