<%-- jail admin --%>
<h3>Jail admin</h3>
<form method="post" action="DiaryGen" target="out"><input type="submit" value="Diary of releases"/></form>
<%@ include file="reports.jspf" %>
<form method="post" action="SendMsgCommon" target="out">Message to the super users: subject <input name="text3"/>
  <textarea name="area1"></textarea> <input type="submit" value="Send"/></form>
