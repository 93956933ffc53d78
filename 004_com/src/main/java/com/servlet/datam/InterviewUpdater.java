/*
 * Handles a POST that updates an interview entry for the logged-in user's jno. doPost requires a
 * session LogonBean with a jno and category 3. It reads name (text10), address (area1), prisoner
 * id (text11), relation (text12), allowed (text13) and date, and calls
 * DatamRemote.updateInterview. It then logs the escaped prisoner id in the bean's HTML log and
 * maps the status string to a message.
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

public class InterviewUpdater extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * Container-injected; checked for null, with a data-pool failure message as the fallback.
	 */
	@EJB
	DatamRemote gr;
    public InterviewUpdater() {
        super();
    }

	/**
	 * Escapes <, >, &, " and ' so the prisoner id can go into the HTML log. For example, P<7>
	 * becomes P&lt;7&gt;. A null input returns null.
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
		HttpSession session = request.getSession();
		LogonBean loginbean = (LogonBean) session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null)
		{
			if(loginbean.getCategory()==3)
			{
				String jno = loginbean.getJno();
				String name = request.getParameter("text10");
				String addr =request.getParameter("area1");
				String pid =request.getParameter("text11");
				String relation =request.getParameter("text12");
				String allowed =request.getParameter("text13");
				String date = request.getParameter("date");
				String result = "";
				if(gr!=null)
				{
					// Arguments go in the order jno, name, address, prisoner id, relation,
					// allowed, date, the same order the fields are read.
					result = gr.updateInterview(jno, name, addr, pid, relation, allowed, date);
					// Only the prisoner id is logged, and the entry is added before the result is
					// checked, so failed updates are recorded as well.
					String log = loginbean.getLog();
					log = log+"<li>Tried To Update Interview Detail (prisoner : "+escapeHtml(pid)+")</li>";
					loginbean.setLog(log);
					// "notalreadyin" reports the prisoner as absent, "false" asks the user to
					// check the entered values, and any other string is written into the page as
					// returned.
					if(result.equals("true"))
						response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Interview Register Updated Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
					else if(result.equals("notalreadyin"))
						response.getWriter().write("<div class='err' style='width:30%;height:10%;margin-left:35%;margin-top:20%;color:red;border:2px solid black;background-color:#fff;'><p><b><center>The Specified Prisoner Is Not Already Present</center></b></p></div>");
					else if(result.equals("false"))
						response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>No Match Found.Check Entered Values.</b></p></div>");
					else
						response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p>"+result+"</p></div>");	
				}
				else
					response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}
}
