/*
 * Handles a POST that updates a duty-register entry for the logged-in user's jno and replies with
 * an HTML fragment. doPost reads the LogonBean from the session and acts only when it has a jno
 * and category 3. It then passes the form fields text1 to text4 and date to
 * DatamRemote.updateDutyReg, appends an escaped entry to the bean's HTML log, and maps the
 * returned status string to a message. escapeHtml is used only for that log entry.
 */
package com.servlet.datam;

import com.bean.LogonBean;
import com.tellario.ejb.DatamRemote;

import java.io.IOException;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DutyUpdater extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * Injected by the container; doPost checks it for null and writes a data-pool failure message
	 * instead of calling it.
	 */
	@EJB
	DatamRemote gr;
    public DutyUpdater() {
        super();
    }

	/**
	 * Replaces the five characters that matter in HTML text and attribute values. For example,
	 * O'Brien<1> becomes O&#39;Brien&lt;1&gt;. A null input returns null, which string
	 * concatenation later renders as "null".
	 */
	private static String escapeHtml(String s) {
		if(s==null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for(char c : s.toCharArray()) {
			switch(c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		// getSession() creates a session if none exists, so a request without a login gets a fresh
		// session with no loginbean and receives an empty body.
		HttpSession session = request.getSession();
		LogonBean loginbean = (LogonBean) session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null)
		{
			// Any category other than 3 gets an empty text/html response with no message.
			if(loginbean.getCategory()==3)
			{
				String jno = loginbean.getJno();
				String staffid = request.getParameter("text1");
				String shift = request.getParameter("text2");
				String block =request.getParameter("text3");
				String date = request.getParameter("date");
				String reason = request.getParameter("text4");
				String result = "";
				if(gr!=null)
				{
					// Argument order differs from the order the fields are read: jno, staff id,
					// date, shift, block, reason.
					result = gr.updateDutyReg(jno, staffid,date,shift,block,reason);
					// The entry is appended before the result is examined, so failed attempts are
					// recorded too, each as one li item.
					String log = loginbean.getLog();
					log = log+"<li>Tried To Update Duty Register (Staff : "+escapeHtml(staffid)+")</li>";
					loginbean.setLog(log);
					// Status strings are tested in order: "true" for success, "notalreadyin" when
					// the staff is absent, "false" for a database failure; any other string is
					// written into the page as returned.
					if(result.equals("true"))
						response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Duty Register Updated Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
					else if(result.equals("notalreadyin"))
						response.getWriter().write("<div class='err' style='width:30%;height:10%;margin-left:35%;margin-top:20%;color:red;border:2px solid black;background-color:#fff;'><p><b><center>The Specified Staff Is Not Already Present</center></b></p></div>");
					else if(result.equals("false"))
						response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Failed To Enter Details In Database</b></p></div>");
					else
						response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p>"+result+"</p></div>");	
				}
				else
					response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}
}
