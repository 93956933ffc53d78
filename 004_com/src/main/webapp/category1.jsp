<%-- gate keeper --%>
<h3>Gate keeper</h3>
<form method="post" action="StaffIn" target="out">Staff in: id <input name="text1"/> reason <input name="text2"/> <input type="submit" value="In"/></form>
<form method="post" action="GetStaffIN" target="out"><input type="submit" value="Staff inside"/></form>
<form method="post" action="StaffOut" target="out">Staff out: id <input name="text1"/> <input type="submit" value="Out"/></form>
<form method="post" action="NonStaffIn" target="out">Visitor in: name <input name="text1"/> reason <input name="text2"/>
  address <textarea name="area1"></textarea> <input type="submit" value="In"/></form>
<form method="post" action="GetNonStaffIn" target="out"><input type="submit" value="Visitors inside"/></form>
<form method="post" action="NonStaffOut" target="out">Visitor out: name <input name="text1"/> <input type="submit" value="Out"/></form>
<form method="post" action="PrisonerIn" target="out">Prisoner leaves: id <input name="text1"/> reason <input name="text2"/>
  police <input name="text3"/> <input type="submit" value="Register"/></form>
<form method="post" action="GetPrisonerOut" target="out"><input type="submit" value="Prisoners outside"/></form>
<form method="post" action="PrisonerOut" target="out">Prisoner returns: id <input name="text1"/> <input type="submit" value="Register"/></form>
<form method="post" action="ReportGen" target="out"><input type="submit" value="Today's register"/></form>
<form method="post" action="ReportGen1" target="out">Register of year <input name="text2" size="4"/> month <input name="mm" size="2"/>
  day <input name="text1" size="2"/> <input type="submit" value="View"/></form>
<form method="post" action="SendMsgGate" target="out">Message to the data managers: subject <input name="text3"/>
  <textarea name="area1"></textarea> <input type="submit" value="Send"/></form>
