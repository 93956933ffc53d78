/*
 * Sends a message on behalf of the signed-in user through CommonRemote and writes back a small
 * HTML fragment that reports the outcome. doPost reads the LogonBean stored in the session under
 * "loginbean" and takes the sender id, category and jno from it. The subject and body come from
 * the form fields text3 and area1. Only a "true" result adds an entry to the bean's activity log;
 * any other outcome changes only the fragment written back. GET requests fall through to
 * HttpServlet's default doGet, because only doPost is overridden.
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

/**
 * Servlet implementation class SendMsgGate
 */
public class SendMsgGate extends HttpServlet {
	private static final long serialVersionUID = 1L;
	@EJB
	CommonRemote comm;
    /**
     * Default constructor. 
     */
    public SendMsgGate() {
    }

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		HttpSession session=request.getSession();
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
        // Without a session bean or a jno, nothing is written, so the body stays empty apart from
        // its content type; this servlet makes no category check.
        if(loginbean!=null && loginbean.getJno()!=null)
        {
        	String jno=loginbean.getJno();
        	int cat=loginbean.getCategory();
        	String fromid=loginbean.getId();
        	String subject=request.getParameter("text3");
        	String msg=request.getParameter("area1");
        	if(comm!=null)
        	{
            String result=comm.sendMsgByGate(fromid, msg, subject, jno, cat);
            // Any result other than "true" or "RecieverNotPresent" is written into the page
            // exactly as it comes back.
            if(result.equals("true"))
            {
            	String log=loginbean.getLog();
            	log=log+"<li>Sent Message To Data Manager</li>";
            	loginbean.setLog(log);
            	response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Message Sent Successfull.&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
            }
            else if(result.equals("RecieverNotPresent"))
            {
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
