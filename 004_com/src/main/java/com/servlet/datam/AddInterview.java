/*
 * Records an interview request under the signed-in user's jno and answers with an HTML fragment
 * that reports the outcome. doGet forwards to doPost, so both methods behave the same way. doPost
 * goes ahead only when the session's LogonBean exists, has a jno and has category 3. It reads five
 * form fields, appends an escaped entry to the bean's activity log, and then calls
 * DatamRemote.addInterview. The returned string selects the fragment: "true" means success,
 * "false" means a database failure, and any other value is shown as it is.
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
 * Servlet implementation class AddInterview
 */
public class AddInterview extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Replaces the five HTML-special characters with entities so that request values can sit
	 * inside the log's markup; for example, a<b&c becomes a&lt;b&amp;c. A null input returns null,
	 * which string concatenation then prints as "null".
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
	DatamRemote dr;
    /**
     * Default constructor. 
     */
    public AddInterview() {
    }

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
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
        	String name=request.getParameter("text1");
        	String jno=loginbean.getJno();
        	String pid=request.getParameter("text2");
        	String rel=request.getParameter("text3");
        	String addr=request.getParameter("text4");
        	String yesorno=request.getParameter("text5");
        	if(dr!=null)
            {
            	// The log entry is added before the remote call, so the attempt is recorded even
            	// if addInterview throws.
            	String log=loginbean.getLog();
            	log=log+"<li>Tried To Add Detail To InterView Register (Prisoner : "+escapeHtml(pid)+";Interviewer-Name:"+escapeHtml(name)+";)</li>";
            	loginbean.setLog(log);
            	// The arguments go in the order jno, addr, pid, rel, name, yesorno, which differs
            	// from the order in which the fields are read above.
            	String result=dr.addInterview(jno,addr,pid,rel,name,yesorno);
            	if(result.equals("true"))
                {
            		response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Interview Request Inserted Sucessfully&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
                }
            	else if(result.equals("false"))
            	{
            		response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Failed To Enter Details In Database</b></p></div>");
            	}
            	else
            		response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>"+result+"</b></p></div>");
            }
            else
            	response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
        }	
	}

}
