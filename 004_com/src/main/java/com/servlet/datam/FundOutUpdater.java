/*
 * Handles a POST that updates a fund-out entry for the logged-in user's jno. doPost requires a
 * session LogonBean with a jno and category 3. It reads time (text7), reason (text8), amount
 * (text9) and date, and calls DatamRemote.updateFundOut. It then appends date, time and amount,
 * escaped, to the bean's HTML log and maps the status string to a message.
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

public class FundOutUpdater extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * Injected by the container; when null, the servlet reports a data-pool failure and makes no
	 * call.
	 */
	@EJB
	DatamRemote gr;
    public FundOutUpdater() {
        super();
    }

	/**
	 * Escapes <, >, &, " and ' for the HTML log. For example, a"b becomes a&quot;b. A null input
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
				String time = request.getParameter("text7");
				String reason = request.getParameter("text8");
				String amount = request.getParameter("text9");
				String date = request.getParameter("date");
				String result = "";
				if(gr!=null)
				{
					// Parameter order is jno, date, time, reason, amount; the field names text7 to
					// text9 do not follow that order.
					result = gr.updateFundOut(jno,date,time,reason,amount);
					// The reason is not logged, only date, time and amount; the entry is added
					// before the result is checked, so unsuccessful updates appear too.
					String log = loginbean.getLog();
					log = log+"<li>Tried To Update Fund Out Detail (date : "+escapeHtml(date)+" Time : "+escapeHtml(time)+" Amount: "+escapeHtml(amount)+")</li>";
					loginbean.setLog(log);
					// "true" means updated, "notalreadyin" shows the staff-absent message, "false"
					// shows No Match Found, and any other string is written into the page as
					// returned.
					if(result.equals("true"))
						response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Fund Out Register Updated Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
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
