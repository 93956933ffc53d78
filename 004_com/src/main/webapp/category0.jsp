<%-- super user --%>
<h3>Super user</h3>
<form method="post" action="AddUser" target="out">Add user: id <input name="text1"/> password <input name="text3"/>
  category <select name="sections"><option value="0">Super user</option><option value="1">Gate keeper</option><option value="2">Jail admin</option>
  <option value="3">Data manager</option><option value="4">Police</option><option value="5">Govt official</option></select>
  jail <input name="text4"/> <input type="submit" value="Add"/></form>
<form method="post" action="RemoveUser" target="out">Remove user: id <input name="text1"/>
  category <select name="sections"><option value="0">Super user</option><option value="1">Gate keeper</option><option value="2">Jail admin</option>
  <option value="3">Data manager</option><option value="4">Police</option><option value="5">Govt official</option></select> <input type="submit" value="Remove"/></form>
<form method="post" action="GetUsers" target="out">Users of category <select name="select"><option value="0">Super user</option>
  <option value="1">Gate keeper</option><option value="2">Jail admin</option><option value="3">Data manager</option>
  <option value="4">Police</option><option value="5">Govt official</option></select> <input type="submit" value="List"/></form>
<form method="post" action="GetUser1" target="out"><input type="submit" value="All users with keys"/></form>
<form method="post" action="AddJail" target="out">Add jail: number <input name="text1"/> name <input name="text2"/> city <input name="text3"/>
  state <input name="text4"/> type <input name="text5"/> <input type="submit" value="Add"/></form>
<form method="post" action="GetJails" target="out"><input type="submit" value="Jails"/></form>
<form method="post" action="GetLog" target="out"><input type="submit" value="Today's log"/></form>
<form method="post" action="ViewLogByDate" target="out">Log of date (yyyy-mm-dd) <input name="date"/> <input type="submit" value="View"/></form>
<form method="post" action="BackupDb" target="out">Backup to <input name="text1"/> <input type="submit" value="Backup"/></form>
<form method="post" action="RestoreDb" target="out">Restore from <input name="text1"/> <input type="submit" value="Restore"/></form>
<form method="get" action="TuneDb" target="out"><input type="submit" value="Tune"/></form>
<form method="post" action="SendMsg" target="out">Message to id <input name="text1"/>
  <select name="text2"><option value="0">Staff</option><option value="1">Police / govt official</option></select>
  subject <input name="text3"/> <textarea name="area1"></textarea> <input type="submit" value="Send"/></form>
<%@ include file="reports.jspf" %>
