/*
 * Lets a logged-in user change their password through the injected CommonRemote bean and writes an
 * HTML fragment describing the outcome. The session's LogonBean supplies the id and category. The
 * request supplies the old password as pass1 and the new one as pass2. A session without a bean,
 * or whose bean has a null jno, gets an empty response.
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

public class ChangePass extends HttpServlet {
	private static final long serialVersionUID = 1L;
    @EJB
	CommonRemote comm;
    /**
     * @see HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
     */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		   HttpSession session=request.getSession();
		   LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		   // A non-null jno serves as the logged-in test here; LoginServlet sets it on every
		   // successful login.
		   if(loginbean!=null && loginbean.getJno()!=null)
		   {
		     String id=loginbean.getId();
		     int category=loginbean.getCategory();
		     String old_pass=request.getParameter("pass1");
		     String new_pass=request.getParameter("pass2");
		    if(comm!=null)
			{
		       // The attempt is logged before the call, so failed and rejected changes appear in
		       // the activity log too.
		       String log=loginbean.getLog();
			   log+="<li>Tried To Change His Password</li>";
			   loginbean.setLog(log);
			   // The result is a status string. "true" and "false" get fixed messages, the exact
			   // old-password text gets a retry link, and any other text is shown as is in red. A
			   // null result would throw at equals.
			   String result=comm.changePass(id, category, old_pass, new_pass);
			       if(result.equals("true"))
			    	   response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Passsword Change Requested Is Successfull.&nbsp;&nbsp;<img src='images/checkbullet.gif' /></b></p></div>");
			       else if(result.equals("false"))
			    	   response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Problem With Updating The Password</b></p></div>");
	    	       else if(result.equals("Old Password Is Not Correct..."))
	    	    	   response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Old Password Entered Is Not Correct.<br/><font color='blue' style='margin-left:100px;cursor:pointer;' onclick='tl2();'>Try Again.</font></b></p></div>");
	    	       else
	    	    	   response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>"+result+"</b></p></div>");
			}
			else
			{
			    	 // comm is null only when the container did not inject the EJB.
			    	 response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}
}
