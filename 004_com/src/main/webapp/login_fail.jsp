<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>ManageWEB</title></head>
<body>
<p>Login failed: the id, password, category or key is wrong.</p>
<p><a href="index.jsp">Try again</a></p>
</body>
</html>
