/*
 * Lists all users for a session of category 0 by placing the super bean's viewUsers text under a
 * "View Users" heading and logging the view. Sessions failing the check receive an empty body.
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

public class GetUser1 extends HttpServlet {
	private static final long serialVersionUID = 1L;
	@EJB
	SuperRemote gr;
	
	protected void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException 
	{
		HttpSession session=request.getSession();  
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null && loginbean.getCategory()==0)
		{
			response.setContentType("text/html");
			String result,log;
			if(gr!=null)
			{
				// If viewUsers throws, the log entry below is never appended and nothing is
				// written.
				result=gr.viewUsers();
				log=loginbean.getLog();
				log+="<li>Tried To View Users Detail</li>";
				loginbean.setLog(log);
				// The returned text is written as returned inside bold paragraph markup.
				response.getWriter().write("<span style='color:#7A1312;position:relative;left:15px;'><b><h2>View Users</h2></b></span><div style='color:red;width:40%;height:40%;margin-left:25%;margin-top:5%;'><p><b>"+result+"</b></p></div>");
			}
			else
			{
				response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}
}
