/*
 * Builds the Delete Staff form for the logged-in user's jno. doPost requires a session LogonBean
 * with a jno and category 3 and calls DatamRemote.getStaff. It places the returned text inside a
 * select named select1, and writes a connection failure message when the text is null.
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
 * Servlet implementation class GetStaff
 */
public class GetStaff extends HttpServlet {
	private static final long serialVersionUID = -131124572024585258L;
	/**
	 * Injected by the container; null leads to the data-pool failure message.
	 */
	@EJB
	DatamRemote dat;
    public GetStaff() {
        super();
    }

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		String result = "";
		response.setContentType("text/html");
		HttpSession session = request.getSession();
		LogonBean loginbean = (LogonBean) session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null)
		{
			if(loginbean.getCategory()==3)
			{
				String jno = loginbean.getJno();
				if(dat!=null)
				{
					// The returned text is placed as it stands between the select tags, so it
					// supplies the list entries; null is reported as Failed To Connect To
					// Database.
					result=dat.getStaff(jno);
					if(result!=null)
					{
						// The Remove Staff button calls the client-side entry_delete_staff
						// function; the err div begins fully transparent.
						response.getWriter().write("<span style='color:#7A1312;position:relative;left:15px;'><b><h2>Delete Staff</h2></b></span><div style='position:relative;width:70%;height:10%;left:37%;top:20%;'>" +
								"<form name='entry1_form' method='post'><b>Staff Id--Name--Category:&nbsp;&nbsp;&nbsp;</b><select name='select1' >"+result+"</select><br/><br/><b>" +
								"&nbsp;&nbsp;&nbsp;&nbsp;<input type='button' value='Remove Staff' onclick='entry_delete_staff();' /></form><br/>" +
								"<div class='err' style='background-color:white;border:1px solid #d0d0d0;opacity:0;filter:alpha(opacity=0);width:70%;height:75%;color:red;'></div></div>");
					}
					else
						response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Failed To Connect To Database</b></p></div>");
				}
				else
					response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}
}
