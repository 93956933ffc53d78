/*
 * Creates a prison record for a session of category 0. Jail number, name, city, state and type
 * from the form go to the super bean's addJail, and an escaped attempt entry is appended to the
 * session log. The string reply selects the message shown, and sessions failing the check get an
 * empty body.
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

public class AddJail extends HttpServlet 
{
	private static final long serialVersionUID = 1L;
   
	@EJB
	SuperRemote gr;
	
    
	protected void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		HttpSession session=request.getSession();  
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null && loginbean.getCategory()==0)
		{
			String jno,jname,city,state,type,result,log;
			// This jno is the new jail's number taken from the form, not the session's jno used by
			// the gate servlets.
			jno=request.getParameter("text1");
			jname=request.getParameter("text2");
			city=request.getParameter("text3");
			state=request.getParameter("text4");
			type=request.getParameter("text5");
			if(gr!=null)
			{
				// The reply is "true" when the prison was created, "alreadyin" when it already
				// exists and "false" when the insert failed; any other text is shown in red as the
				// message.
				result=gr.addJail(jno,jname,city,state,type);
				log=loginbean.getLog();
				// Logged after the call regardless of its outcome.
				log+="<li>Tried To Add Jail Detail (Jail :"+escapeHtml(jno)+")</li>";
				loginbean.setLog(log);
				if(result.equals("true"))
		    	{
		    		response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>New Prison Created Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
		    	}
		    	else if(result.equals("alreadyin"))
		    	{
		    		response.getWriter().write("<div class='err' style='width:30%;height:10%;margin-left:35%;margin-top:20%;color:red;border:2px solid black;background-color:#fff;'><p><b><center>The Specified Prison Is Already Present</center></b></p></div>");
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
	 * & is replaced first so the entities produced by the later replacements are not escaped
	 * twice; a null input yields "null".
	 */
	private static String escapeHtml(String text)
	{
		if(text==null)
			return "null";
		return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
	}
}
