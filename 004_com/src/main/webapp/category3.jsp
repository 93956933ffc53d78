<%-- data manager --%>
<h3>Data manager</h3>
<form method="post" action="CreateBio" target="out">Prisoner bio: id <input name="text1"/> name <input name="text2"/> father <input name="text3"/>
  born (yyyy-mm-dd) <input name="date"/> iris <input name="iris"/> nationality <input name="text111"/> city <input name="city"/>
  state <input name="state"/> <input type="submit" value="Create"/></form>
<form method="post" action="BioUpdater" target="out">Update bio: id <input name="text17"/> in jail (y/n) <input name="text18"/>
  alive (y/n) <input name="text19"/> <input type="submit" value="Update"/></form>
<form method="post" action="UpdatePrisoner" target="out">Admit: id <input name="text1"/> FIR <input name="text2"/> case <input name="text3"/>
  release (yyyy-mm-dd) <input name="date"/> reason <input name="text5"/> crime <input name="crime"/> articles <input name="articles"/>
  sentence <input name="sentence"/> <input type="submit" value="Admit"/></form>
<form method="post" action="PrisonerUpdater" target="out">Update sentence: id <input name="text5"/> sentence <input name="text6"/>
  release (yyyy-mm-dd) <input name="date"/> reason <input name="text7"/> <input type="submit" value="Update"/></form>
<form method="post" action="AddParole" target="out">Parole: id <input name="text1"/> reason <input name="text2"/>
  expected back (yyyy-mm-dd) <input name="date"/> police <input name="text4"/> <input type="submit" value="Add"/></form>
<form method="post" action="ParoleUpdater" target="out">Update parole: id <input name="text14"/> reason <input name="text15"/>
  police <input name="text16"/> out <input name="out"/> expected <input name="exp"/> returned <input name="ret"/> <input type="submit" value="Update"/></form>
<form method="post" action="AddInterview" target="out">Interview: visitor <input name="text1"/> prisoner <input name="text2"/>
  relation <input name="text3"/> address <input name="text4"/> allowed <input name="text5"/> <input type="submit" value="Add"/></form>
<form method="post" action="InterviewUpdater" target="out">Update interview: visitor <input name="text10"/> address <textarea name="area1"></textarea>
  prisoner <input name="text11"/> relation <input name="text12"/> allowed <input name="text13"/> date <input name="date"/> <input type="submit" value="Update"/></form>
<form method="post" action="DutyReg" target="out">Duty: staff <input name="text1"/> shift <input name="text2"/> block <input name="text3"/>
  reason <input name="text4"/> <input type="submit" value="Add"/></form>
<form method="post" action="DutyUpdater" target="out">Update duty: staff <input name="text1"/> shift <input name="text2"/> block <input name="text3"/>
  date <input name="date"/> reason <input name="text4"/> <input type="submit" value="Update"/></form>
<form method="post" action="FundIn" target="out">Fund in: amount <input name="text1"/> <input type="submit" value="Add"/></form>
<form method="post" action="FundInUpdater" target="out">Update fund in: time <input name="text5"/> amount <input name="text6"/> date <input name="date"/> <input type="submit" value="Update"/></form>
<form method="post" action="FundOut" target="out">Fund out: amount <input name="text1"/> reason <input name="text2"/> <input type="submit" value="Add"/></form>
<form method="post" action="FundOutUpdater" target="out">Update fund out: time <input name="text7"/> reason <input name="text8"/> amount <input name="text9"/>
  date <input name="date"/> <input type="submit" value="Update"/></form>
<form method="post" action="GetAmount" target="out"><input type="submit" value="Balance"/></form>
<form method="post" action="AddStaff" target="out">Staff: id <input name="text1"/> name <input name="text2"/> category <input name="text3"/>
  address <textarea name="area1"></textarea> <input type="submit" value="Add"/></form>
<form method="post" action="GetStaff" target="out"><input type="submit" value="Staff"/></form>
<form method="post" action="DeleteStaff" target="out">Delete staff: id <input name="text1"/> <input type="submit" value="Delete"/></form>
<form method="post" action="ViewAll" target="out"><input type="submit" value="Registers of this year"/></form>
<form method="post" action="ViewAllByMonth" target="out">Registers of month <input name="month" size="2"/> year <input name="year" size="4"/> <input type="submit" value="View"/></form>
<form method="post" action="DiaryGen" target="out"><input type="submit" value="Diary of releases"/></form>
<form method="post" action="SendMsgDatam" target="out">Message to id <input name="text1"/>
  <select name="text2"><option value="0">Jail staff</option><option value="1">Super user</option></select>
  subject <input name="text3"/> <textarea name="area1"></textarea> <input type="submit" value="Send"/></form>
