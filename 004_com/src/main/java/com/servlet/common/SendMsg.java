/*
 * Sends a message from the logged-in user to a given id through CommonRemote.sendMsg and reports
 * the outcome as an HTML fragment. The sender id and category come from the session bean. The
 * receiver id, receiver category, subject and body come from text1, text2, text3 and area1.
 * Success and a missing receiver are both added to the session's activity log, with user text
 * escaped.
 */
package com.servlet.common;

import com.bean.LogonBean;
import com.common.ejb.CommonRemote;

import java.io.IOException;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SendMsg extends HttpServlet {
	private static final long serialVersionUID = 1L;
    @EJB
	CommonRemote comm;
	/**
	 * The ampersand is replaced first so that entities produced by the later replacements are not
	 * escaped again; for example "<a&b>" becomes "&lt;a&amp;b&gt;". Null passes through unchanged.
	 */
	private static String escapeHtml(String s) {
		if (s == null) return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
    /** 
     * @see HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
     */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		   HttpSession session=request.getSession();
		   LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		   if(loginbean!=null && loginbean.getJno()!=null)
		   {
		     String fromid=loginbean.getId();
		     int cat=loginbean.getCategory();
		     String toid=request.getParameter("text1");
		     String category=request.getParameter("text2");
		     String subject=request.getParameter("text3");
		     String msg=request.getParameter("area1");
		    if(comm!=null)
			{
		       // The log is read before the call but written back only for the two recognized
		       // results.
		       String log=loginbean.getLog();
			   // The receiver category is passed on as the submitted string, while cat is the
			   // sender's own category from the session.
			   String result=comm.sendMsg(toid, fromid, msg, category, subject, cat);
			       if(result.equals("true"))
			       {
			    	   // Both user-supplied values are escaped before they are placed in the HTML
			    	   // log.
			    	   log+="<li>Sent Message To ID:"+escapeHtml(toid)+";Subject:"+escapeHtml(subject)+"</li>";
			    	   loginbean.setLog(log);
			    	   response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Message Sent Successfull.&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
			       }
			       else if(result.equals("RecieverNotPresent"))
			       {
			    	   log+="<li>Failed To Send Message To "+escapeHtml(toid)+";Receiver Is Not Valid</li>";
	    	    	   loginbean.setLog(log);
			    	   response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Reciever Not Present.Please Your Reciever Id</b></p></div>");
			       }
			       else
			    	   response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>"+result+"</b></p></div>");
			   }
			   else
			   {
			    	 response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			   }
		   }
	}
}
