/*
 * Records a staff member's exit for a session of category 1. The staff id from the form and the
 * session's jno go to the gate bean's staffOut, and an escaped attempt entry is appended to the
 * session log. The boolean reply picks a success or failure fragment, and a session that fails the
 * check gets an empty body.
 */
package com.servlet.gate;

import com.bean.LogonBean;
import com.zenrobex.ejb.GateRemote;

import java.io.IOException;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class StaffOut extends HttpServlet {
	private static final long serialVersionUID = 1L;
   
	@EJB
	GateRemote gr;
	
	
	
	protected void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException {
		response.setContentType("text/html");
		HttpSession session=request.getSession();  
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		// A missing loginbean, a missing jno or any other category leaves the response empty.
		if(loginbean!=null && loginbean.getJno()!=null && loginbean.getCategory()==1)
		{
			String id,jno,log;
			id=request.getParameter("text1");
			jno=loginbean.getJno();
			boolean result;
			if(gr!=null)
			{
				// The bean reports only success or failure here, so there is no "already inside"
				// case as on entry.
				result=gr.staffOut(jno, id);
				log=loginbean.getLog();
				log+="<li>Tried To Enter Staff-Out Detail (Staff :"+escapeHtml(id)+")</li>";
				loginbean.setLog(log);
				if(result==true)
		    	{
		    		response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>StaffIn Data Updated Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
		    	}
				else
				{
		    		response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Failed To Update The Database</b></p></div>");
				}
			}
			else
			{
				response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}

	/**
	 * & is replaced first so later entities stay intact; null becomes "null".
	 */
	private static String escapeHtml(String text)
	{
		if(text==null)
			return "null";
		return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
	}
}
