<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="loginbean" class="com.bean.LogonBean" scope="session"/>
<% if (loginbean.getId() == null) { response.sendRedirect("index.jsp"); return; } %>
<html>
<head><title>ManageWEB</title></head>
<body>
<p>Logged in: <b><%= loginbean.getId().replace("<", "&lt;") %></b> <a href="LogoutServlet">Logout</a></p>
<jsp:include page='<%= "/category" + loginbean.getCategory() + ".jsp" %>'/>
<h3>Account and messages</h3>
<form method="post" action="ChangePass" target="out">Change password: old <input type="password" name="pass1"/>
  new <input type="password" name="pass2"/> <input type="submit" value="Change"/></form>
<form method="post" action="GetInbox" target="out"><input type="submit" value="Inbox"/></form>
<form method="post" action="MarkRead" target="out">Mark read: from <input name="inbox1"/> subject <input name="inbox2"/>
  time <input name="inbox3"/> date <input name="inbox4"/> message <input name="inbox5"/> <input type="submit" value="Mark read"/></form>
<iframe name="out" style="width:100%;height:400px"></iframe>
</body>
</html>
