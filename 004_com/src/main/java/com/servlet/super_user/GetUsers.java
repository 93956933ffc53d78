/*
 * Builds the "Remove User" form for a session of category 0. The select parameter is parsed to an
 * int and passed to the super bean's getUser, whose text fills the User Id drop-down. Around it
 * sit a six-option category drop-down and an add button that call page script functions. A null
 * reply is shown as a database connection failure, and unlike the other super-user servlets this
 * one writes no log entry.
 */
package com.servlet.super_user;

import com.bean.LogonBean;
import com.quariro.ejb.SuperRemote;

import java.io.IOException;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class GetUsers extends HttpServlet {
	private static final long serialVersionUID = -131124572024585258L;

	@EJB
	SuperRemote dat;
	
	protected void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException 
	{
		// result starts empty but is overwritten by getUser before it is used.
		String result="",select;
		response.setContentType("text/html");
		HttpSession session=request.getSession();  
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null && loginbean.getCategory()==0)
		{
			if(dat!=null)
			{
				select=request.getParameter("select");
				// select must parse as an integer; a missing or non-numeric value throws
				// NumberFormatException and nothing is written.
				result=dat.getUser(Integer.parseInt(select));
				// The reply is inserted between the SELECT tags, so it is expected to be OPTION
				// markup; the page that loads this fragment must define entry_fun_change and
				// entry_fun_pri.
				if(result!=null)
					response.getWriter().write("<div style='position:relative' id='controller'><span style='color:#7A1312;position:relative;left:15px;'><b><h2>Remove User</h2></b></span><div style='position:relative;width:70%;height:10%;left:30%;top:15%;'><form name='entry1_form' method='post'><b>Category :</b><SELECT onchange='entry_fun_change()' name='sections_cat' id='sections_cat' size=1 ><OPTION>Super User</OPTION><OPTION>Gate Keeper</OPTION><OPTION>Jail Admin</OPTION><OPTION>Data Manager</OPTION><OPTION>Police Official</OPTION><OPTION>Government Official</OPTION></SELECT><br><br><br/><div id='ggghhh'><b>User Id:&nbsp;&nbsp;&nbsp;</b><SELECT NAME='sections_name' id='sections_name' size=1 >"+result+"</select></div><br/><br/><img style='margin-left:130px;cursor:pointer;margin-top:0px;' onclick='entry_fun_pri();' border='0' src='plus1.png' title='add' /><br/></form><br/><div class='err' style='background-color:white;border:1px solid #d0d0d0;opacity:0;filter:alpha(opacity=0);width:55%;height:75%;color:red;'><center><span style='height:10%;top:22%;position:relative;'>Both Fields are Compulsory</span></center></div></div></div>");
				else
					response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Failed To Connect To Database</b></p></div>");
			}
			else
			{
				response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}
}
