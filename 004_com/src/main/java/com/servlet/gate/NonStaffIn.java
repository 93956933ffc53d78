/*
 * Records a non-staff visitor entering, for logged-in sessions of category 1. The name from text1,
 * the reason from text2 and the address from area1 are sent with the session's jno to
 * GateRemote.nonStaffIn. The attempt is appended to the LogonBean's log, and the returned status
 * string chooses the HTML message written back.
 */
package com.servlet.gate;

import com.bean.LogonBean;
import com.zenrobex.ejb.GateRemote;

import java.io.IOException;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NonStaffIn extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Turns <, >, &, " and ' into entities; a<b becomes a&lt;b, and null comes back as null.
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
    GateRemote gr;
    
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html"); 
		HttpSession session=request.getSession(); 
		LogonBean loginbean=(LogonBean) session.getAttribute("loginbean");
		// Requests without a LogonBean, without a jno, or whose category is not 1 get an empty
		// text/html body.
		if(loginbean!=null && loginbean.getJno()!=null && loginbean.getCategory()==1){
	        String id = request.getParameter("text1"); 
	        String jno = loginbean.getJno();
	        String reason=request.getParameter("text2");
	        String addr=request.getParameter("area1");
	        if(gr!=null){
	        	// The argument order is jno, id, addr, reason, which differs from the order the
	        	// fields are read above. The result is compared with equals below, so it must not
	        	// be null.
	        	String result=gr.nonStaffIn(jno, id, addr, reason);
	        	String log=loginbean.getLog();
				log=log+"<li>Tried To Enter Non-Staff-In Detail (Name :"+escapeHtml(id)+")</li>";
				loginbean.setLog(log);
				// "alreadyin" produces the already-inside notice, and "false" produces the insert
				// failure. Any other string is written verbatim.
				if(result.equals("true")){
	        		response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>NonStaff-In Data Inserted Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
	        	}else if(result.equals("alreadyin")){
	        		response.getWriter().write("<div class='err' style='width:30%;height:10%;margin-left:35%;margin-top:20%;color:red;border:2px solid black;background-color:#fff;'><p><b><center>The Specified Staff Is Already Inside</center></b></p></div>");
	        	}else if(result.equals("false")){
	        		response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Failed To Enter Details In Database</b></p></div>");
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
