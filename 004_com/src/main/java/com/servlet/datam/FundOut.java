/*
 * Handles a POST that records outgoing funds for the logged-in user's jno. doPost requires a
 * session LogonBean with a jno and category 3, reads the amount (text1) and reason (text2) and
 * calls DatamRemote.addFundOut. It then logs the escaped amount in the bean's HTML log. A
 * non-"true" result is read as the balance still available when it parses as a number.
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
 * Servlet implementation class FundOut
 */
public class FundOut extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * Container-injected; a null value produces the data-pool failure message.
	 */
	@EJB
	DatamRemote dr;
    public FundOut() {
        super();
    }

	/**
	 * Replaces <, >, &, double and single quotes with HTML entities so the amount can be placed in
	 * the log; null returns null.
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
		String reason;
		HttpSession session = request.getSession();
		LogonBean loginbean = (LogonBean) session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null)
		{
			if(loginbean.getCategory()==3)
			{
				amount = request.getParameter("text1");
				reason = request.getParameter("text2");
				String jno = loginbean.getJno();
				String result = "";
				if(dr!=null)
				{
					// Arguments are passed as jno, amount, reason, with the raw request strings
					// unparsed.
					result=dr.addFundOut(jno, amount, reason);
					String log = loginbean.getLog();
					log = log+"<li>Tried To Add Fund Out Detail(Amount: "+escapeHtml(amount)+")</li>";
					loginbean.setLog(log);
					if(result.equals("true"))
						response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Funds Out Inserted Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
					else
					{
						// For example, "250" parses to 250, which is at least 0, so the page says
						// You Have Only 250 In Your Funds. "-5" parses but fails the test, so
						// nothing is written. Non-numeric text throws NumberFormatException and is
						// caught, and the string is written as returned.
						try
						{
							int amt = Integer.parseInt(result);
							if(amt>=0)
								response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>You Have Only "+result+" In Your Funds.</b></p></div>");	
						}
						catch(Exception e)
						{
							response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p>"+result+"</p></div>");	
						}
					}
					
				}
				else
					response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}

}
