/*
 * Runs a prisoner search for a session of category 4. Name, nationality, crime, a gender code and
 * an age range come from the form, and the gender code is mapped to a word. An escaped entry is
 * logged, and the police bean's result text is placed in the page.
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

public class SearchPrisoner extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@EJB
	PoliceRemote pr;

	protected void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException 
	{
		String gender = null;
		response.setContentType("text/html");
		HttpSession session=request.getSession();  
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null && loginbean.getCategory()==4)
		{
			String name,nationality,crime,age1,age2,gend,result,log;
			name=request.getParameter("text1");
			nationality=request.getParameter("text2");
			crime=request.getParameter("text3");
			gend=request.getParameter("text4");
			age1=request.getParameter("text51");
			age2=request.getParameter("text52");
			// text4 must parse as an integer: "0" gives "male", "1" gives "female", and any other
			// number leaves gender null, which is passed on and logged as "null". A missing or
			// non-numeric value throws NumberFormatException before anything is logged.
			if(Integer.parseInt(gend)==0)
				gender="male";
			else if(Integer.parseInt(gend)==1)
				gender="female";
			if(pr!=null)
			{
				log=loginbean.getLog();
				log+="<li>Tried To Search For Prisoner (Name : "+escapeHtml(name)+";Gender : "+gender+")</li>";
				loginbean.setLog(log);
				// age1 and age2 are forwarded as the raw strings from text51 and text52.
				result=pr.searchPrisoner(name, nationality, crime, gender, age1, age2);
			    response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;'>"+result+"</div>");
			}
			else
			{
				response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}

	private static String escapeHtml(String text)
	{
		if(text==null)
			return "null";
		return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
	}
}
