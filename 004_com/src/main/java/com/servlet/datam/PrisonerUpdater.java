/*
 * Updates a prisoner's sentence details for logged-in sessions of category 3. It reads the
 * prisoner id, sentence, date and reason from the form and sends them with the session's jno to
 * DatamRemote.updatePrisonerReg. It appends the attempt to the activity log kept in the session's
 * LogonBean, then maps the returned status string to an HTML fragment written to the response.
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

public class PrisonerUpdater extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Encodes <, >, &, double quote and single quote as entities, one character at a time, so
	 * a<b&c becomes a&lt;b&amp;c. A null input returns null, which string concatenation then
	 * prints as the text null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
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
	@EJB
	DatamRemote gr;

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html"); 
		HttpSession session=request.getSession(); 
		LogonBean loginbean=(LogonBean) session.getAttribute("loginbean");
		// Only a session holding a LogonBean with a jno and category 3 gets past this check; any
		// other request gets a text/html response with an empty body.
		if(loginbean!=null && loginbean.getJno()!=null && loginbean.getCategory()==3){
		String jno = loginbean.getJno();
		String pid=request.getParameter("text5");
		String sentence=request.getParameter("text6");
		String date=request.getParameter("date");
		String reason=request.getParameter("text7");
		// The bean comes from @EJB injection; when it is null the user sees the data-pool error
		// and no log entry is added.
		if(gr!=null){
			String result=gr.updatePrisonerReg(jno, pid, date, sentence, reason);
			String log=loginbean.getLog();
			log=log+"<li>Tried To Update Prisoner Sentence Detail (prisoner : "+escapeHtml(pid)+")</li>";
			loginbean.setLog(log);
			// The status is compared with equals, so the bean must return a non-null string. Any
			// value other than the three known ones falls to the last branch and is written as is.
			if(result.equals("true")){
				response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Prisoner Register Updated Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
			}else if(result.equals("notalreadyin")){
				response.getWriter().write("<div class='err' style='width:30%;height:10%;margin-left:35%;margin-top:20%;color:red;border:2px solid black;background-color:#fff;'><p><b><center>The Specified Prisoner Is Not Already Present</center></b></p></div>");
			}else if(result.equals("false")){
				response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>No Match Found.</b></p></div>");
			}else{
				response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p>"+result+"</p></div>");
			}
		}
		else{
			response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
		}
		}
		
	}
}
