/*
 * Handles a POST that updates a fund-in entry for the logged-in user's jno. doPost requires a
 * session LogonBean with a jno and category 3. It reads date, time (text5) and amount (text6) and
 * sends them to DatamRemote.updateFundIn. It then appends all three values, escaped, to the bean's
 * HTML log and maps the status string to a message. Failing the session checks yields an empty
 * body.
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

public class FundInUpdater extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * Injected by the container; checked for null before use, with a data-pool failure message as
	 * the fallback.
	 */
	@EJB
	DatamRemote gr;
    public FundInUpdater() {
        super();
    }

	/**
	 * Escapes <, >, &, " and ' for use inside the HTML log. For example, 10:30<pm> becomes
	 * 10:30&lt;pm&gt;. A null input returns null.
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
				String time = request.getParameter("text5");
				String amount = request.getParameter("text6");
				String date = request.getParameter("date");
				String result = "";
				if(gr!=null)
				{
					// Parameters go in the order jno, date, time, amount, which differs from the
					// order the fields are read.
					result = gr.updateFundIn(jno,date,time,amount);
					// Written before the outcome is known, so failed updates are logged as well;
					// for example, time 10:30 and amount 500 appear as time : 10:30 Amount: 500
					// inside one li item.
					String log = loginbean.getLog();
					log = log+"<li>Tried To Update Fund In Detail(date : "+escapeHtml(date)+" time : "+escapeHtml(time)+" Amount: "+escapeHtml(amount)+")</li>";
					loginbean.setLog(log);
					// Here "false" is reported as No Match Found rather than a database failure,
					// while "notalreadyin" shows the staff-absent message; any other string is
					// written into the page as returned.
					if(result.equals("true"))
						response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Fund In Register Updated Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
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
