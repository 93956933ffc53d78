/*
 * Removes a staff record, identified by the text1 field, under the signed-in user's jno and
 * reports the outcome as HTML. Only POST is handled. doPost requires a session LogonBean with a
 * jno and category 3, appends an escaped log entry, and then calls DatamRemote.deleteStaff. Any
 * result other than "true" produces the same fixed failure message, so no detail from the result
 * is shown.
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
 * Servlet implementation class DeleteStaff
 */
public class DeleteStaff extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Replaces the characters < > & " ' with HTML entities, so "x'y" becomes "x&#39;y"; null input
	 * gives null.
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
    /**
     * Default constructor. 
     */
    public DeleteStaff() {
    }

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		HttpSession session=request.getSession();
        LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");   
        if(loginbean!=null&&loginbean.getJno()!=null&&loginbean.getCategory()==3)
        {  
        	String id=request.getParameter("text1");
        	String jno=loginbean.getJno();
        	if(gr!=null)
            {
            	// The entry is logged before deleteStaff runs, so a failed or throwing delete is
            	// still recorded as attempted.
            	String log=loginbean.getLog();
            	log=log+"<li>Tried To Delete Staff Detail (Staff : "+escapeHtml(id)+")</li>";
            	loginbean.setLog(log);
            	String result=gr.deleteStaff(jno, id);
            	if(result.equals("true"))
                {
            		response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Staff Data Deleted Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
                }
            
            	else
            		response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Failed To Remove Staff Detail From Database</b></p></div>");
            }
            else
            	response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
		}
	}

}
