<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="loginbean" class="com.bean.LogonBean" scope="session"/>
<html>
<head><title>ManageWEB</title></head>
<body>
<h2>ManageWEB login</h2>
<form method="post" action="LoginServlet">
  Id <input name="id"/><br/>
  Password <input type="password" name="pwd"/><br/>
  Category <select name="category">
    <option value="0">Super user</option><option value="1">Gate keeper</option><option value="2">Jail admin</option>
    <option value="3">Data manager</option><option value="4">Police</option><option value="5">Govt official</option>
  </select><br/>
  Key <input name="key"/><br/>
  <input type="submit" value="Login"/>
</form>
</body>
</html>
