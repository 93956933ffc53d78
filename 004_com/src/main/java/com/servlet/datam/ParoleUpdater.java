/*
 * Handles a POST that updates a parole entry for the logged-in user's jno. doPost requires a
 * session LogonBean with a jno and category 3. It reads the prisoner id (text14), reason (text15),
 * police (text16), out, exp and ret, and calls DatamRemote.updateParole. It then logs the escaped
 * id in the bean's HTML log and maps the status string to a message.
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

public class ParoleUpdater extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * Injected by the container; when null, a data-pool failure message is written and no call is
	 * made.
	 */
	@EJB
	DatamRemote gr;
    public ParoleUpdater() {
        super();
    }

	/**
	 * Escapes <, >, &, " and ' for the HTML log. For example, 4'2 becomes 4&#39;2. A null input
	 * returns null.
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
				String id = request.getParameter("text14");
				String reason =request.getParameter("text15");
				String police =request.getParameter("text16");
				String out =request.getParameter("out");
				String exp =request.getParameter("exp");
				String ret = request.getParameter("ret");
				String result = "";
				if(gr!=null)
				{
					// Arguments follow the order the fields are read: jno, id, reason, police,
					// out, exp, ret.
					result = gr.updateParole(jno, id, reason, police, out, exp, ret);
					// Only the prisoner id goes into the log entry, which is added whether or not
					// the update succeeds.
					String log = loginbean.getLog();
					log = log+"<li>Tried To Update Parole Detail (prisoner : "+escapeHtml(id)+")</li>";
					loginbean.setLog(log);
					// "true" means updated, "notalreadyin" shows the staff-absent message, "false"
					// shows No Match Found, and any other string is written into the page as
					// returned.
					if(result.equals("true"))
						response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Parole Register Updated Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
					else if(result.equals("notalreadyin"))
						response.getWriter().write("<div class='err' style='width:30%;height:10%;margin-left:35%;margin-top:20%;color:red;border:2px solid black;background-color:#fff;'><p><b><center>The Specified Staff Is Not Already Present</center></b></p></div>");
					else if(result.equals("false"))
						response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>No Match Found.</b></p></div>");
					else
						response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p>"+result+"</p></div>");	
				}
				else
					response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}
}
