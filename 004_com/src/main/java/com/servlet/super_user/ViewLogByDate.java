/*
 * Answers a POST from a session whose login bean has a non-null Jno and category 0 by asking the
 * injected remote bean for the log text of the request's date parameter, then writing that text
 * inside a red HTML block.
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

/**
 * Servlet implementation class ViewLogByDate
 */
public class ViewLogByDate extends HttpServlet {
	private static final long serialVersionUID = 1L;
       
	@EJB
	SuperRemote gr;
	
    
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	HttpSession s=request.getSession();
		LogonBean lb1=(LogonBean)s.getAttribute("loginbean");
		// Any other session, including one with no login bean, gets an empty response body with no
		// content type set.
		if(lb1!=null && lb1.getJno()!=null && lb1.getCategory()==0){
		response.setContentType("text/html");
		if(gr!=null)
		{
			String date=request.getParameter("date");
			String fs= gr.viewLogByDate(date);
			response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>"+fs+"</b></p></div>");
			
		}else{
			response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
		}
    }
	
}

	}
