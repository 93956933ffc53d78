/*
 * Builds the HTML form for adding a fund-out entry and shows the amount that DatamRemote.getAmount
 * reports for the logged-in jno. doPost requires a session LogonBean with a jno and category 3 and
 * branches on the returned string. The form's reason input is named text2, the parameter FundOut
 * reads as the reason. Nothing is written to the log here, and failing the session checks gives an
 * empty body.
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
 * Servlet implementation class GetAmount
 */
public class GetAmount extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * Container-injected bean; if null, the data-pool failure message is written instead.
	 */
	@EJB
	DatamRemote dr;
    public GetAmount() {
        super();
    }

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Starts as null and is only assigned from getAmount.
		String result = null;
		response.setContentType("text/html");		
		HttpSession session = request.getSession();
		LogonBean loginbean = (LogonBean) session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null)
		{
			if(loginbean.getCategory()==3)
			{
				String jno = loginbean.getJno();
				if(dr!=null)
				{
					// Three outcomes follow: "not enough" gives the bankrupt message, "Fund In
					// details not Present" shows the form with amount 0, and any other non-null
					// value is shown as the amount.
					result = dr.getAmount(jno);
					if(result.equals("not enough"))
					{
						response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>You Are Bankrupt.</b></p></div>");
					}
					else if(result.equals("Fund In details not Present"))
					{
						// The amount is replaced with "0" so the form reads Amount : 0 when no
						// fund-in entries exist; this branch also draws a 35x35 add icon with a
						// 320px margin.
						result="0";
						response.getWriter().write("<div style='position:relative' id='controller'>" +
								"<span style='color:#7A1312;position:relative;left:15px;'><b><h2>Add details Of Spent Fund </h2></b></span>" +
								"<div style='position:relative;width:70%;height:10%;left:15%;top:15%;'>" +
								"<form name='entry1_form' method='post'>" +
								"<b> Amount  &nbsp;&nbsp;&nbsp;:</b>&nbsp;"+result+"<br/><br/>" +
								"<b> Reason  &nbsp;&nbsp;&nbsp;:</b>&nbsp;" +
								"<input name='text2' type='text' size='20' onfocus='foc_entry1();' /><br/>" +
								"<br/><b>" +
								"<br/><img style='margin-left:320px;cursor:pointer;' onclick='entry_fun1();' border='0' title='Add Fund details' src='plus1.png' width='35' height='35'><br/></form><br/>" +
								"<div class='err' style='background-color:white;border:1px solid #d0d0d0;opacity:0;filter:alpha(opacity=0);width:70%;height:75%;color:red;'><center><span style='height:10%;top:22%;position:relative;'>All Fields are Compulsory</span></center></div></div></div>");
					}
					else if(result!=null)
					{
						// Any other value is inserted as it stands as the amount text. The form
						// has no amount input, only the reason field text2, and submission goes
						// through the client-side entry_fun1 function. The err div starts fully
						// transparent.
						response.getWriter().write("<div style='position:relative' id='controller'>" +
								"<span style='color:#7A1312;position:relative;left:15px;'><b><h2>Add details Of Spent Fund </h2></b></span>" +
								"<div style='position:relative;width:70%;height:10%;left:15%;top:15%;'>" +
								"<form name='entry1_form' method='post'>" +
								"<b> Amount  &nbsp;&nbsp;&nbsp;:</b>&nbsp;"+result+"<br/><br/>" +
								"<b> Reason  &nbsp;&nbsp;&nbsp;:</b>&nbsp;" +
								"<input name='text2' type='text' size='20' onfocus='foc_entry1();' /><br/>" +
								"<br/><b>" +
								"<br/><img style='margin-left:120px;cursor:pointer;' onclick='entry_fun1();' border='0' title='Add Fund details' src='plus1.png'><br/></form><br/>" +
								"<div class='err' style='background-color:white;border:1px solid #d0d0d0;opacity:0;filter:alpha(opacity=0);width:70%;height:75%;color:red;'><center><span style='height:10%;top:22%;position:relative;'>All Fields are Compulsory</span></center></div></div></div>");
					}
				}
				else
					response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'><p><b>Failed To Access Data Pool</b></p></div>");
			}
		}
	}

}
