<%-- police --%>
<h3>Police</h3>
<form method="post" action="SearchPrisoner" target="out">Search: name <input name="text1"/> nationality <input name="text2"/> crime <input name="text3"/>
  gender <select name="text4"><option value="0">male</option><option value="1">female</option></select> age up to <input name="text51"/> from <input name="text52"/> <input type="submit" value="Search"/></form>
<form method="post" action="PrisonerCrime" target="out">Prisoner <input name="text1"/> <input type="submit" value="Crimes"/></form>
<form method="post" action="SendMsgCommon" target="out">Message to the super users: subject <input name="text3"/>
  <textarea name="area1"></textarea> <input type="submit" value="Send"/></form>
