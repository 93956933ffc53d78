/*
 * Handles POST requests by writing an HTML fragment that shows the inbox of the user stored in the
 * session as loginbean. The user's id and category are passed to the injected remote bean's Inbox
 * method, and the string it returns is appended under an Inbox heading.
 */
package com.servlet.common;

import com.bean.LogonBean;
import com.common.ejb.CommonRemote;

import java.io.IOException;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class GetInbox extends HttpServlet {

	private static final long serialVersionUID = -131124572024585258L;
	/**
	 * Injected by the container and checked for null before each use.
	 */
	@EJB
	CommonRemote cr;

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		String result="";
		response.setContentType("text/html");
		HttpSession session=request.getSession();
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		// With no logged-in id, or with category 2 or 4, nothing is written and the body stays
		// empty.
		if(loginbean!=null && loginbean.getId()!=null && (loginbean.getCategory()!=2 && loginbean.getCategory()!=4))
		{
			String id=loginbean.getId();
			int cat=loginbean.getCategory();
			if(cr!=null)
			{
				result=cr.Inbox(id,cat);
				// A null result from Inbox is shown as a database connection failure.
				if(result!=null)
				{
					response.getWriter().write("<span style='color:#7A1312;position:relative;left:15px;'><b><h2>Inbox:</h2></b></span>"+result);
				}
				else
				{
					response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Failed To Connect To Database</b></p></div>");
				}
			}
			else
			{
				response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}
}
