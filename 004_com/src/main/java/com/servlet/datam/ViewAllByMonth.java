/*
 * Shows the register entries for one month and year for the current session's jno. The month and
 * year parameters are parsed to ints and passed, for a category-3 session, to
 * DatamRemote.returnRecordByMonth. The returned HTML follows a heading in the response, and the
 * request is first added to the LogonBean's log.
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

public class ViewAllByMonth extends HttpServlet {
	private static final long serialVersionUID = 1L;
	@EJB
	DatamRemote dr;

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	String result="";
    	// Both parameters are parsed before the session check, so a missing or non-numeric month
    	// or year throws NumberFormatException whatever the session holds.
    	int month=Integer.parseInt(request.getParameter("month"));
    	int year=Integer.parseInt(request.getParameter("year"));
		response.setContentType("text/html"); 
		HttpSession session=request.getSession(); 
		LogonBean loginbean=(LogonBean) session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null && loginbean.getCategory()==3){
			String jno = loginbean.getJno();
			if(dr!=null){
				String log=loginbean.getLog();
				// Month and year are ints here, so they are concatenated without escapeHtml; month
				// 3 and year 9 are logged as (3-9).
				log=log+"<li>View All Register Detail By Month("+month+"-"+year+")</li>";
				loginbean.setLog(log);
				result=dr.returnRecordByMonth(jno,month,year);
				// A null result means the query failed; otherwise the returned markup is written
				// unescaped.
				if(result!=null){
					response.getWriter().write("<span style='color:#7A1312;position:relative;left:15px;'><b><h2>View All Registers.</h2></b></span>"+result);
				}else{
					response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'><p><b>Failed To Connect To Database</b></p></div>");
				}
			}else{
				response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Connect To Database</b></p></div>");
			}
		}
	}
}
