/*
 * Handles a POST that records incoming funds for the logged-in user's jno and replies with an HTML
 * fragment. doPost requires a session LogonBean with a jno and category 3, reads the amount from
 * text1 and calls DatamRemote.addFundIn. It then adds an escaped entry to the bean's HTML log and
 * writes a status message. Requests that fail the session checks get an empty text/html body.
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

/**
 * Servlet implementation class FundIn
 */
public class FundIn extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * Container-injected bean; a null value leads to the data-pool failure message rather than a
	 * call.
	 */
	@EJB
	DatamRemote dr;
    public FundIn() {
        super();
    }

	/**
	 * Escapes <, >, &, " and ' so request values can sit inside the HTML log. For example, 5&6
	 * becomes 5&amp;6. A null input returns null.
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
		String amount;
		HttpSession session = request.getSession();
		LogonBean loginbean = (LogonBean) session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null)
		{
			if(loginbean.getCategory()==3)
			{
				amount = request.getParameter("text1");
				String jno = loginbean.getJno();
				String result = "";
				if(dr!=null)
				{
					// The amount goes through as the raw request string; no parsing happens here,
					// so a missing text1 arrives as null.
					result=dr.addFundIn(jno, "", amount);
					// Logged before the result is tested, so every attempt that reaches the bean
					// is listed; for example, amount 1200 adds <li>Tried To Enter Fund In
					// Detail(Amount:1200)</li>.
					String log = loginbean.getLog();
					log = log+"<li>Tried To Enter Fund In Detail(Amount:"+escapeHtml(amount)+")</li>";
					loginbean.setLog(log);
					// Only "true" and "false" have fixed messages; any other string is written
					// into the page as returned.
					if(result.equals("true"))
						response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Funds In Inserted Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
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
