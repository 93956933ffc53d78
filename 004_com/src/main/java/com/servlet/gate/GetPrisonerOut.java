/*
 * Builds an HTML fragment for a POST that shows prisoner entries from the gate EJB in a drop-down
 * with a Mark Out button. The session's logon bean must carry a non-null jno and category 1, and
 * that jno is the sole argument to getPrisonersOut. When the injected EJB is null or returns null,
 * a red error block replaces the form.
 */
package com.servlet.gate;

import com.bean.LogonBean;
import com.zenrobex.ejb.GateRemote;

import java.io.IOException;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class GetPrisonerOut extends HttpServlet{
	private static final long serialVersionUID = -131124572024585258L;
    /**
     * Injected by the container; a null reference leads to the data pool error block.
     */
    @EJB
		GateRemote gate;
		protected void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException
		{
		String result="";
		response.setContentType("text/html");
		HttpSession session= request.getSession();
		// If this attribute is absent, its jno is null or its category is not 1, the method
		// returns having written nothing after the content type.
		LogonBean loginbean=(LogonBean)session.getAttribute("loginbean");
		if(loginbean!=null && loginbean.getJno()!=null)
		{
		if(loginbean.getCategory()==1)
		{		
		
		   String jno=loginbean.getJno();
		   if(gate!=null)
		     {  		      
		       // Whatever comes back is placed raw inside the select element, so it must consist
		       // of option tags; a null return shows the database error.
		       result=gate.getPrisonersOut(jno);
		       if(result!=null)
		       {
		    	   // The form is never submitted directly: the button's onclick calls markout_pri,
		    	   // and the err box is hidden at first by opacity 0 plus the alpha filter.
		    	   response.getWriter().write("<span style='color:#7A1312;position:relative;left:15px;'><b><h2>Prisoner In Registry</h2></b></span>"+
		    			               "<div style='position:relative;width:70%;height:10%;left:37%;top:20%;'>" +
        					                   "<form name='entry1_form' method='post'><b>Prisoner Id:&nbsp;&nbsp;&nbsp;</b>" +
        					                      "<select name='select1' >" +
        					                          result+
        					                      "</select>"+
		    			               "<b>&nbsp;&nbsp;&nbsp;&nbsp;<input type='button' value='Mark Out' onclick='markout_pri();' />"+
				                           "</form><br/>"+
				                           "<div class='err' style='background-color:white;border:1px solid #d0d0d0;opacity:0;filter:alpha(opacity=0);width:70%;height:75%;color:red;'>" +
		                                        "<center><span style='height:10%;top:24%;position:relative;'>" +
		                                            "Both Fields are Compulsory" +
		                                        "</span></center>" +
		                                   "</div>"+
		                                "</div>"
		                            );
		       } 		
		       else
		       {
		    	   response.getWriter().write("<div style='color:red;width:40%;height:40%;margin-left:35%;margin-top:20%;'>" +
	                                                      "<p><b>Failed To Connect To Database</b></p>" +
	                                                    "</div>"
                                            );

		       }  
		     }
		   else response.getWriter().write("<div style='width:40%;height:40%;margin-left:35%;margin-top:20%;color:red;'>"+
				                               "<p><b>Failed To Access Data Pool</b></p>"+
                                           "</div>"
                                          );
		}
		}
		}

}
