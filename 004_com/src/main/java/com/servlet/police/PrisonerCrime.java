/*
 * Shows the crime records of one prisoner to a session of category 4. The id from text1 is logged
 * and passed to the police bean's viewCrime. The returned text is wrapped under a heading that
 * echoes the escaped id, and sessions failing the check get an empty body.
 */
package com.servlet.police;

import com.bean.LogonBean;
import com.alvilio.ejb.PoliceRemote;

import java.io.IOException;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class PrisonerCrime extends HttpServlet {
	private static final long serialVersionUID = 1L;
   
	@EJB
	PoliceRemote pr;
	
	protected void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException 
	{
		response.setContentType("text/html");
		HttpSession session=request.getSession();  
		String id,result,log;
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null && loginbean.getCategory()==4)
		{
			id=request.getParameter("text1");
			if(pr!=null)
			{
				// The log entry is appended before the lookup, so it is kept even if viewCrime
				// throws.
				log=loginbean.getLog();
				log+="<li>View Particular Prisoner Detail (Prisoner :"+escapeHtml(id)+")</li>";
				loginbean.setLog(log);
				result=pr.viewCrime(id);
				// The bean's result is placed into the page as markup exactly as returned; only
				// the request id passes through escapeHtml.
				response.getWriter().write("<span style='color:#7A1312;position:relative;left:15px;'><b><h2>Prisoner Crime Records("+escapeHtml(id)+") </h2></b></span><div style='width:40%;height:40%;margin-left:15%;margin-top:4%;'>"+result+"</div>");
			}
			else
			{
				response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}

	// Escapes request text before it is echoed into the HTML page
	private static String escapeHtml(String text)
	{
		if(text==null)
			return "null";
		return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
	}
}
