<%-- government official --%>
<h3>Government official</h3>
<%@ include file="reports.jspf" %>
<form method="post" action="SendMsgCommon" target="out">Message to the super users: subject <input name="text3"/>
  <textarea name="area1"></textarea> <input type="submit" value="Send"/></form>
