/*
 * Starts the web application in a separate JVM with TomEE embedded, waits until index.jsp answers
 * 200, and then exercises its servlets over HTTP. Each User owns an HttpClient with its own
 * CookieManager, so each one keeps a separate session. admin() logs in the super user, addUser
 * creates accounts and scrapes each stored key from the user list, and loggedIn combines the two
 * to return a logged-in client for a new account. The tests match the servlets' messages in the
 * response bodies. They open the same H2 database file over JDBC only to set data no page writes
 * and to read column statistics. The server process is destroyed once, after all tests.
 */
package com.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.security.rsa.RSA;

/** Starts the application with the README's command (TomEE embedded in target/) and uses it over HTTP, one browser per user. */
class ManageWebTest {
	static Process server;
	static String base;

	/**
	 * AUTO_SERVER lets the test and the server process open the same file at once; DB2 mode and
	 * NON_KEYWORDS let SQL written for DB2 use words such as YEAR and DATE as column names.
	 */
	static final String DB = "jdbc:h2:./target/db/PRISIONM;AUTO_SERVER=TRUE;MODE=DB2;NON_KEYWORDS=YEAR,MONTH,DATE,TIME,VALUE";

	@BeforeAll
	static void start() throws Exception {
		// a database file of its own, which the test opens too for the data no page writes
		System.setProperty("h2.bindAddress", "127.0.0.1"); // the shared database file's server stays on loopback
		File target = new File("target");
		// Deletes the database folder before the server starts, so each run begins with a new
		// database file.
		deleteTree(new File(target, "db"));
		// Creates the jasper folder under the deployed ManageWEB path; assertPdf later fetches
		// report PDFs through their jasper/ links.
		new File(target, "ManageWEB/jasper").mkdirs();
		// Both ports come from binding port 0 and then closing the socket.
		int port = freePort();
		// Uses the same java executable as the test JVM, falling back to java on the PATH.
		String java = ProcessHandle.current().info().command().orElse("java");
		server = new ProcessBuilder(java, "-Djdk.attach.allowAttachSelf=true", "-Dh2.bindAddress=127.0.0.1", "-Ddb2.h2.url=jdbc:h2:./db/PRISIONM;AUTO_SERVER=TRUE",
				"-cp", "lib/*", "org.apache.tomee.embedded.Main", "--path=ManageWEB", "--context=ManageWEB",
				"--host=127.0.0.1", "--port=" + port, "--shutdown=" + freePort(), "--simple-log")
				.directory(target).redirectErrorStream(true).redirectOutput(new File(target, "manageweb-test.log")).start();
		base = "http://127.0.0.1:" + port + "/ManageWEB/";
		HttpClient probe = HttpClient.newHttpClient();
		// A connection error means the server is not listening yet. That is tolerated only while
		// the process is alive and fewer than 120 seconds have passed, with a 300 ms pause between
		// tries.
		for (long end = System.currentTimeMillis() + 120_000;;) {
			try {
				if (probe.send(HttpRequest.newBuilder(URI.create(base + "index.jsp")).build(), HttpResponse.BodyHandlers.ofString())
						.statusCode() == 200) break;
			} catch (java.io.IOException notYet) {
				assertTrue(server.isAlive() && System.currentTimeMillis() < end, "the application did not start, see target/manageweb-test.log");
				Thread.sleep(300);
			}
		}
	}

	/**
	 * Deletes depth first: children go before their folder, because File.delete removes only empty
	 * directories. listFiles returns null for plain files and missing paths, which ends the
	 * recursion.
	 */
	static void deleteTree(File f) {
		File[] in = f.listFiles();
		if (in != null) for (File c : in) deleteTree(c);
		f.delete();
	}

	@AfterAll
	static void stop() {
		// server stays null if setup failed before the process was created.
		if (server != null) server.destroy();
	}

	/**
	 * The operating system picks the port for port 0; the number is returned after the socket
	 * closes, so the port is free only at that moment.
	 */
	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** One browser: its own cookies, so its own session. */
	static class User {
		/**
		 * A separate CookieManager per User keeps the session cookies apart, so several accounts
		 * can be logged in at once within one test.
		 */
		final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

		/**
		 * nameValue alternates names and values. Only values are URL-encoded, so a value of "a b"
		 * is sent as a+b, and names must already be form-safe. An odd count throws
		 * ArrayIndexOutOfBoundsException. The body is returned whatever the status code.
		 */
		String post(String path, String... nameValue) throws Exception {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < nameValue.length; i += 2)
				form.append(i == 0 ? "" : "&").append(nameValue[i]).append('=').append(URLEncoder.encode(nameValue[i + 1], StandardCharsets.UTF_8));
			return http.send(HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString()).body();
		}

		/**
		 * A plain GET through the same client, so the session cookie goes along; TuneDb is called
		 * this way.
		 */
		String get(String path) throws Exception {
			return http.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofString()).body();
		}

		/** Opens the login page, then logs in; the key is what the user's client computes from the stored key. */
		String login(String id, String pwd, int category, String key) throws Exception {
			get("index.jsp");
			// Sent after the index.jsp request, so the post carries any cookie that page set. The
			// tests search the returned page for Logged in or Login failed.
			return post("LoginServlet", "id", id, "pwd", pwd, "category", "" + category, "key", key);
		}
	}

	/**
	 * The category goes to RSA_key as decimal text; for example, 3 becomes "3".
	 */
	static String key(String id, String storedKey, int category) {
		return new RSA().RSA_key(id, storedKey, "" + category);
	}

	/**
	 * Logs in the super user account, category 0, that a new database already holds, and fails the
	 * test unless the page says Logged in.
	 */
	static User admin() throws Exception {
		User u = new User();
		assertTrue(u.login("admin", "admin#1", 0, key("admin", "20231", 0)).contains("Logged in"));
		return u;
	}

	/** Adds a user as the super user and reads back the stored key from the user list. */
	static String addUser(User admin, String id, String pwd, int category, String jail) throws Exception {
		// Form fields: text1 is the id, text3 the password, sections the category and text4 the
		// jail number.
		assertTrue(admin.post("AddUser", "text1", id, "text3", pwd, "sections", "" + category, "text4", jail).contains("Created"));
		// The lazy .*? picks the first signed integer cell after the id's cell in GetUser1's list,
		// which is the stored key. The id goes into the regex unquoted, so ids must not contain
		// regex characters.
		Matcher m = Pattern.compile("<td>" + id + "</td>.*?<td>(-?\\d+)</td>").matcher(admin.post("GetUser1"));
		assertTrue(m.find(), "key of " + id);
		return m.group(1);
	}

	/**
	 * Every account made here gets the password pw#, then the id, then 1; for example, pw#dm21 for
	 * dm2.
	 */
	static User loggedIn(User admin, String id, int category, String jail) throws Exception {
		String stored = addUser(admin, id, "pw#" + id + "1", category, jail);
		User u = new User();
		assertTrue(u.login(id, "pw#" + id + "1", category, key(id, stored, category)).contains("Logged in"));
		return u;
	}

	@Test
	void loginForEachCategoryAndLogout() throws Exception {
		User admin = admin();
		for (int c = 1; c <= 5; c++) {
			// Makes one account in jail J1 for each category from 1 to 5.
			String id = "login" + c, stored = addUser(admin, id, "secret#" + c, c, "J1");
			// A wrong password fails, and so does the right password with a key computed from a
			// changed stored key, here the stored digits with 9 appended.
			assertTrue(new User().login(id, "wrong", c, key(id, stored, c)).contains("Login failed"));
			assertTrue(new User().login(id, "secret#" + c, c, key(id, stored + "9", c)).contains("Login failed"));
			User u = new User();
			assertTrue(u.login(id, "secret#" + c, c, key(id, stored, c)).contains("Logged in: <b>" + id));
			// Logging out returns the login page, whose text contains ManageWEB login.
			assertTrue(u.post("LogoutServlet").contains("ManageWEB login"));
		}
		// The super user's log must show this test's logins as well as the logout entries.
		String log = admin.post("GetLog");
		assertTrue(log.contains("login3"), log);
		assertTrue(log.contains("Logged Out"), log);
	}

	/**
	 * Reads the value of name="..." from the page and fails with the whole page as the message if
	 * it is missing; the hidden inbox fields are echoed back to MarkRead this way.
	 */
	static String field(String inbox, String name) {
		Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(inbox);
		assertTrue(m.find(), inbox);
		return m.group(1);
	}

	@Test
	void changePasswordInboxMarkReadAndMessages() throws Exception {
		// gate starts without a session and logs in only after its stored key is read, since its
		// password changes in this test.
		User admin = admin(), gate = new User(), datam = loggedIn(admin, "dm2", 3, "J1"), police = loggedIn(admin, "pol2", 4, "J1");
		String gateKey = key("gk2", addUser(admin, "gk2", "pw#gk21", 1, "J1"), 1);
		gate.login("gk2", "pw#gk21", 1, gateKey);
		// Each rejected attempt breaks one rule: too short, no special character, or wrong old
		// password; the fourth attempt meets all three and succeeds.
		assertTrue(gate.post("ChangePass", "pass1", "pw#gk21", "pass2", "abc").contains("Atleast Six"));
		assertTrue(gate.post("ChangePass", "pass1", "pw#gk21", "pass2", "abcdefg1").contains("Atleast One Special"));
		assertTrue(gate.post("ChangePass", "pass1", "nope", "pass2", "abc#def1").contains("Old Password Entered Is Not Correct"));
		assertTrue(gate.post("ChangePass", "pass1", "pw#gk21", "pass2", "abc#def1").contains("Successfull"));
		assertTrue(gate.post("SendMsgGate", "text3", "Visitor", "area1", "At the gate").contains("Message Sent"));

		// An unread message shows the sender in bold italics; after MarkRead with the same fields,
		// the sender appears in a plain cell.
		String inbox = datam.post("GetInbox");
		assertTrue(inbox.contains("<b><i>gk2"), inbox);
		datam.post("MarkRead", "inbox1", "gk2", "inbox2", "Visitor", "inbox3", field(inbox, "inbox3"), "inbox4", field(inbox, "inbox4"),
				"inbox5", "At the gate");
		inbox = datam.post("GetInbox");
		assertTrue(inbox.contains("<td>gk2</td>") && !inbox.contains("<b><i>gk2"), inbox);

		assertTrue(datam.post("SendMsgDatam", "text1", "admin", "text2", "1", "text3", "Stock", "area1", "Blankets").contains("Message Sent"));
		// An unknown receiver id is refused.
		assertTrue(datam.post("SendMsgDatam", "text1", "nobody", "text2", "1", "text3", "x", "area1", "y").contains("Reciever Not Present"));
		assertTrue(police.post("SendMsgCommon", "text3", "Transfer", "area1", "Tomorrow").contains("Message Sent"));
		inbox = admin.post("GetInbox");
		assertTrue(inbox.contains("dm2") && inbox.contains("Stock") && inbox.contains("pol2") && inbox.contains("Transfer"), inbox);
		assertTrue(admin.post("SendMsg", "text1", "dm2", "text2", "0", "text3", "Audit", "area1", "Monday").contains("Message Sent"));
		assertTrue(datam.post("GetInbox").contains("Audit"));

		assertEquals("", police.post("GetInbox")); // police and jail admins have no inbox
		// After the change, the old password fails while the same key works with the new password,
		// because the key comes from the id, stored key and category, not the password.
		assertTrue(new User().login("gk2", "pw#gk21", 1, gateKey).contains("Login failed"));
		assertTrue(new User().login("gk2", "abc#def1", 1, gateKey).contains("Logged in"));
	}

	@Test
	void gateRegistersListsAndReports() throws Exception {
		// The data manager records staff S3 and prisoner P3 first, so the gate's id checks find
		// them.
		User admin = admin(), datam = loggedIn(admin, "dm3", 3, "J1"), gate = loggedIn(admin, "gk3", 1, "J1");
		datam.post("AddStaff", "text1", "S3", "text2", "Sam", "text3", "guard", "area1", "Main road");
		datam.post("CreateBio", "text1", "P3", "text2", "Pat", "text3", "Paul", "date", "1990-05-01", "iris", "brown", "text111", "Indian",
				"city", "Pune", "state", "MH");
		datam.post("UpdatePrisoner", "text1", "P3", "text2", "F1", "text3", "C1", "date", LocalDate.now().plusYears(2).toString(), "text5", "theft",
				"crime", "theft", "articles", "379", "sentence", "2 years");

		assertTrue(gate.post("StaffIn", "text1", "S3", "text2", "duty").contains("StaffIn Data Inserted"));
		// An id the data manager never added is refused.
		assertTrue(gate.post("StaffIn", "text1", "S9", "text2", "duty").contains("Staff Id May Be Wrongly Entered"));
		assertTrue(gate.post("GetStaffIN").contains("<option attr='S3'>S3</option>"));
		assertTrue(gate.post("NonStaffIn", "text1", "Vera", "text2", "meeting", "area1", "Lane 4").contains("NonStaff-In Data Inserted"));
		assertTrue(gate.post("GetNonStaffIn").contains("<option attr='Vera'>"));
		// By the messages, PrisonerIn records the prisoner leaving and PrisonerOut records the
		// return; GetPrisonerOut lists prisoners who are still out.
		assertTrue(gate.post("PrisonerIn", "text1", "P3", "text2", "court", "text3", "Officer K").contains("Prisoner-Out-Registry Data Inserted"));
		assertTrue(gate.post("GetPrisonerOut").contains("<option attr='P3'>P3</option>"));
		assertTrue(gate.post("GetPrisonerOut").contains("<select name='select1' ><option attr='P3'>")); // the list starts with the option

		// ReportGen without parameters lists today's gate entries, which must include all three
		// kinds.
		String today = gate.post("ReportGen");
		assertTrue(today.contains("S3") && today.contains("Vera") && today.contains("P3"), today);
		assertTrue(gate.post("StaffOut", "text1", "S3").contains("StaffIn Data Updated"));
		assertTrue(gate.post("StaffOut", "text1", "S3").contains("Failed To Update")); // a second mark-out keeps the recorded time
		assertTrue(gate.post("NonStaffOut", "text1", "Vera").contains("NonStaffOut Data Updated"));
		assertTrue(gate.post("PrisonerOut", "text1", "P3").contains("Prisoner-In-Registry Data Updated"));
		// After the mark-outs, neither list offers S3 or P3 any more.
		assertEquals(-1, gate.post("GetStaffIN").indexOf("S3"));
		assertEquals(-1, gate.post("GetPrisonerOut").indexOf("P3"));

		LocalDate d = LocalDate.now();
		// ReportGen1 takes the year as text and the month and day as two-digit text; month 3
		// becomes 03.
		String byDate = gate.post("ReportGen1", "text2", "" + d.getYear(), "mm", String.format("%02d", d.getMonthValue()), "text1",
				String.format("%02d", d.getDayOfMonth()));
		assertTrue(byDate.contains("S3") && byDate.contains("Vera") && byDate.contains("P3"), byDate);
		// A day long before the run gives no S3 row.
		assertEquals(-1, gate.post("ReportGen1", "text2", "2001", "mm", "01", "text1", "01").indexOf("S3"));
	}

	@Test
	void formWithoutLoginAnswersEmpty() throws Exception {
		assertEquals("", new User().post("StaffIn", "text1", "S1", "text2", "duty")); // e.g. after the session expired
	}

	/**
	 * Adds jail jno with fixed values in the other fields and returns jno, so the call can be
	 * passed straight to loggedIn.
	 */
	static String jail(User admin, String jno) throws Exception {
		assertTrue(admin.post("AddJail", "text1", jno, "text2", "Jail " + jno, "text3", "Nagpur", "text4", "MH", "text5", "district").contains("Sucessfully"));
		return jno;
	}

	@Test
	void dataManagerRegisters() throws Exception {
		User admin = admin(), dm = loggedIn(admin, "dm20", 3, jail(admin, "J20"));
		// release is three days ahead, inside the week that DiaryGen reports under Within A Week.
		LocalDate today = LocalDate.now(), release = today.plusDays(3);
		assertTrue(dm.post("CreateBio", "text1", "P20", "text2", "Ravi", "text3", "Mohan", "date", "1980-02-03", "iris", "black", "text111", "Indian",
				"city", "Nagpur", "state", "MH").contains("Prisoner Inserted"));
		assertTrue(dm.post("BioUpdater", "text17", "P20", "text18", "n", "text19", "y").contains("Biodata Register Updated"));
		assertTrue(dm.post("UpdatePrisoner", "text1", "P20", "text2", "F20", "text3", "C20", "date", today.plusYears(1).toString(), "text5", "fraud",
				"crime", "fraud", "articles", "420", "sentence", "1 year").contains("Prisoner Updated"));
		assertTrue(dm.post("PrisonerUpdater", "text5", "P20", "text6", "3 days", "date", release.toString(), "text7", "remission")
				.contains("Prisoner Register Updated"));
		String diary = dm.post("DiaryGen");
		// DiaryGen's row shows the id, the crime, the day of the update and the release date.
		assertTrue(diary.contains("Within A Week") && diary.contains("<td>P20</td><td>fraud</td><td>" + today + "</td><td>" + release + "</td>"), diary);

		assertTrue(dm.post("AddStaff", "text1", "S20", "text2", "Sita", "text3", "warden", "area1", "Civil lines").contains("Staff Inserted"));
		assertTrue(dm.post("GetStaff").contains("S20"));
		assertTrue(dm.post("AddParole", "text1", "P20", "text2", "illness", "date", today.plusDays(9).toString(), "text4", "PI Rao").contains("Parole Entry Inserted"));
		assertTrue(dm.post("ParoleUpdater", "text14", "P20", "text15", "illness", "text16", "PI Rao", "out", today.toString(), "exp",
				today.plusDays(9).toString(), "ret", today.toString()).contains("Parole Register Updated"));
		assertTrue(dm.post("AddInterview", "text1", "Meena", "text2", "P20", "text3", "sister", "text4", "Wardha", "text5", "no").contains("Interview Request Inserted"));
		assertTrue(dm.post("InterviewUpdater", "text10", "Meena", "area1", "Wardha", "text11", "P20", "text12", "sister", "text13", "yes", "date",
				today.toString()).contains("Interview Register Updated"));
		assertTrue(dm.post("DutyReg", "text1", "S20", "text2", "night", "text3", "B", "text4", "rota").contains("Duty Register Updated"));
		assertTrue(dm.post("DutyUpdater", "text1", "S20", "text2", "day", "text3", "C", "date", today.toString(), "text4", "swap").contains("Duty Register Updated"));
		// 500 in and 200 out leave 300, so a withdrawal of 1000 is refused with a message naming
		// the 300 available.
		assertTrue(dm.post("FundIn", "text1", "500").contains("Funds In Inserted"));
		assertTrue(dm.post("FundOut", "text1", "200", "text2", "food").contains("Funds Out Inserted"));
		assertTrue(dm.post("FundOut", "text1", "1000", "text2", "roof").contains("You Have Only 300"));
		assertTrue(dm.post("GetAmount").contains("300"));

		String year = dm.post("ViewAll");
		for (String row : new String[] {"<td>Meena</td><td>Wardha</td><td>" + today + "</td><td>P20</td><td>sister</td><td>yes</td>",
				"<td>S20</td><td>" + today + "</td><td>day</td><td>C</td><td>swap</td>", "<td>P20</td><td>" + today + "</td><td>illness</td>",
				"<td>500 Rs</td>", "<td>food</td><td>200 rs</td>"})
			assertTrue(year.contains(row), row + " in " + year);
		// The fund-in row holds the time of day it was recorded, and FundInUpdater finds the row
		// by that time together with today's date.
		Matcher in = Pattern.compile("<td>" + today + "</td><td>([0-9:]+)</td><td>500 Rs</td>").matcher(year);
		assertTrue(in.find(), year);
		// Changing the entry from 500 to 700 raises the balance from 300 to 500, since the 200 out
		// still stands.
		assertTrue(dm.post("FundInUpdater", "text5", in.group(1), "text6", "700", "date", today.toString()).contains("Fund In Register Updated"));
		assertTrue(dm.post("GetAmount").contains("500"));
		// The month view takes month and year as plain numbers, with no leading zero.
		String month = dm.post("ViewAllByMonth", "month", "" + today.getMonthValue(), "year", "" + today.getYear());
		assertTrue(month.contains("Meena") && month.contains("<td>700 Rs</td>"), month);
		// An early month holds none of this test's rows.
		assertEquals(-1, dm.post("ViewAllByMonth", "month", "1", "year", "2001").indexOf("Meena"));

		assertTrue(dm.post("DeleteStaff", "text1", "S20").contains("Staff Data Deleted"));
		assertEquals(-1, dm.post("GetStaff").indexOf("S20"));
	}

	@Test
	void policeSearchCrimesAndPhoto() throws Exception {
		// The police account is created with an empty jail number.
		User admin = admin(), dm = loggedIn(admin, "dm30", 3, jail(admin, "J30")), police = loggedIn(admin, "pol30", 4, "");
		int age = 40;
		// Born forty years and one day ago, so the age is 40 and the birthday has already passed.
		dm.post("CreateBio", "text1", "P30", "text2", "Kiran", "text3", "Dev", "date", LocalDate.now().minusYears(age).minusDays(1).toString(),
				"iris", "brown", "text111", "Nepali", "city", "Pune", "state", "MH");
		dm.post("UpdatePrisoner", "text1", "P30", "text2", "F30", "text3", "C30", "date", LocalDate.now().plusYears(5).toString(), "text5", "armed",
				"crime", "robbery", "articles", "392", "sentence", "5 years");
		// gender and photos are written by no page: they are entered straight into the database
		BufferedImage photo = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(photo, "jpeg", jpeg);
		// Opens the same database file over JDBC while the application holds it; exactly one row
		// must change.
		try (Connection c = DriverManager.getConnection(DB, "", ""); PreparedStatement p = c.prepareStatement(
				"update sch1.prisoner_bio set gender='male', front_photo=? where pid='P30'")) {
			p.setBytes(1, jpeg.toByteArray());
			assertEquals(1, p.executeUpdate());
		}

		// With text51 and text52 both 40, P30 is found; the searches below, with 80 and 41, or
		// with text4 set to 1, leave it out.
		String found = police.post("SearchPrisoner", "text1", "Kir", "text2", "Nep", "text3", "robb", "text4", "0", "text51", "" + age, "text52", "" + age);
		// The &amp; shows that the image link is HTML-escaped in the page.
		assertTrue(found.contains("<li>Id: P30</li>") && found.contains("ImageViewer?no=1&amp;pid=P30"), found);
		assertEquals(-1, police.post("SearchPrisoner", "text1", "Kir", "text2", "", "text3", "robb", "text4", "0", "text51", "80", "text52", "" + (age + 1))
				.indexOf("P30"));
		assertEquals(-1, police.post("SearchPrisoner", "text1", "Kir", "text2", "", "text3", "robb", "text4", "1", "text51", "80", "text52", "0")
				.indexOf("P30"));
		String crimes = police.post("PrisonerCrime", "text1", "P30");
		// The crime view repeats the bio, with the gender set over JDBC, followed by J30, F30 and
		// C30 from the jail and the update.
		assertTrue(crimes.contains("<td>Kiran</td><td>Dev</td><td>Nepali</td><td>male</td>") && crimes.contains("<td>J30</td><td>F30</td><td>C30</td>"), crimes);

		// ImageViewer must return the stored bytes as image/jpeg, and a width of 8 proves it is
		// the JPEG written above.
		HttpResponse<byte[]> image = police.http.send(HttpRequest.newBuilder(URI.create(base + "ImageViewer?no=1&pid=P30")).build(),
				HttpResponse.BodyHandlers.ofByteArray());
		assertEquals("image/jpeg", image.headers().firstValue("Content-Type").orElse(""));
		assertEquals(8, ImageIO.read(new ByteArrayInputStream(image.body())).getWidth());
	}

	@Test
	void superUserUsersJailsAndLogs() throws Exception {
		User admin = admin();
		// The category 5 account is created with an empty jail number.
		String stored = addUser(admin, "gov40", "pw#gov1", 5, "");
		addUser(admin, "gk40", "pw#gk1", 1, "J1");
		// A second account with an existing id is refused with ERROR.
		assertTrue(admin.post("AddUser", "text1", "gk40", "text3", "x#1abc", "sections", "1", "text4", "J1").contains("ERROR"));
		// GetUsers filters by category: category 1 lists gk40 but not gov40.
		String gate = admin.post("GetUsers", "select", "1");
		assertTrue(gate.contains("gk40") && !gate.contains("gov40"), gate);
		assertTrue(admin.post("GetUsers", "select", "5").contains("gov40"));
		// Removing the account also stops its login and drops it from GetUser1.
		assertTrue(admin.post("RemoveUser", "text1", "gov40", "sections", "5").contains("User Removed"));
		assertTrue(new User().login("gov40", "pw#gov1", 5, key("gov40", stored, 5)).contains("Login failed"));
		assertEquals(-1, admin.post("GetUser1").indexOf("gov40"));

		jail(admin, "J40");
		String jails = admin.post("GetJails");
		assertTrue(jails.contains("J40") && jails.contains("Jail J40") && jails.contains("Nagpur"), jails);
		// A jail number that already exists is refused.
		assertTrue(admin.post("AddJail", "text1", "J40", "text2", "x", "text3", "x", "text4", "x", "text5", "x").contains("ERROR"));

		loggedIn(admin, "gk41", 1, "J1").post("LogoutServlet");
		assertTrue(admin.post("GetLog").contains("gk41"));
		assertTrue(admin.post("ViewLogByDate", "date", LocalDate.now().toString()).contains("gk41"));
		assertEquals(-1, admin.post("ViewLogByDate", "date", "2001-01-01").indexOf("gk41"));
		// backup goes through SYSPROC.ADMIN_CMD, which the stand-in runs only for RUNSTATS, and restore is a
		// DB2 command-line statement, which no JDBC driver runs: the code's error text
		assertTrue(admin.post("BackupDb", "text1", "/tmp").contains("ERROR"));
		assertTrue(admin.post("RestoreDb", "text1", "/tmp/x").contains("ERROR"));
		// Tune refreshes the tables' statistics: the one super user's id becomes fully selective
		assertTrue(admin.get("TuneDb").contains("Tunning Sucessfully"));
		// Unquoted names are stored in upper case, so the schema, table and column are matched as
		// SCH2, SUPER_USER and SID.
		try (Connection c = DriverManager.getConnection(DB, "", ""); ResultSet r = c.createStatement().executeQuery(
				"select selectivity from information_schema.columns where table_schema='SCH2' and table_name='SUPER_USER' and column_name='SID'")) {
			assertTrue(r.next());
			assertEquals(100, r.getInt(1));
		}
	}

	@Test
	void userListShowsIdsContainingNull() throws Exception {
		User admin = admin();
		addUser(admin, "annulled60", "pw#an1", 5, "");
		// An id containing null is still listed in full, with N/A in place of the empty jail
		// number and the category shown as Govt Official.
		assertTrue(admin.post("GetUser1").contains("<td>annulled60</td><td>N/A</td><td>Govt Official</td>"));
	}

	@Test
	void reportsWritePdfsUnderTracker() throws Exception {
		// A jail admin requests choices 1 to 12, each with pie 0 and pie 1; an official with no
		// jail requests one more.
		User admin = admin(), jailAdmin = loggedIn(admin, "ja50", 2, "J1"), official = loggedIn(admin, "go50", 5, "");
		for (int choice = 1; choice <= 12; choice++)
			for (int pie = 0; pie <= 1; pie++)
				assertPdf(jailAdmin, choice, pie);
		assertPdf(official, 10, 1);
		String log = admin.post("GetLog");
		assertTrue(log.contains("not bound to any jail"), log); // the report log row of the official
	}

	/**
	 * The answer links to a fixed https host and port. Only the jasper/... path is kept and
	 * fetched from the test's own server, and the file must begin with the %PDF signature.
	 */
	static void assertPdf(User user, int choice, int pie) throws Exception {
		String answer = user.post("Reporter", "choice", "" + choice, "pie", "" + pie);
		Matcher link = Pattern.compile("href='https://localhost:9445/ManageWEB/(jasper/[^']+\\.pdf)'").matcher(answer);
		assertTrue(link.find(), choice + "/" + pie + ": " + answer);
		byte[] pdf = user.http.send(HttpRequest.newBuilder(URI.create(base + link.group(1))).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
		assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.ISO_8859_1), choice + "/" + pie);
	}
}
