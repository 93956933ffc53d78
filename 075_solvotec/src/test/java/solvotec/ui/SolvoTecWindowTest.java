/*
 * End-to-end tests run the program's real main loop on the test thread, while a driver thread
 * started by run waits for the display, accepts the connection dialog and hands the main window to
 * a per-test script. The driver reaches widgets only through ui, which runs a callable on the UI
 * thread and rethrows its failure. press and click post their selection events asynchronously, so
 * a modal dialog they open cannot block the driver. Each test gets a fresh LDAP server and a
 * rewritten settings file in the working directory, while one Firebird database with three traffic
 * rows serves the whole class.
 */
package solvotec.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import solvotec.datamodel.swt.dialogs.EntryDialog;
import solvotec.datamodel.swt.dialogs.ExportDialog;
import solvotec.datamodel.swt.providers.JdbcEntryListProvider;
import solvotec.datamodel.swt.providers.LdapEntryListProvider;

/**
 * Runs SolvoTecWindow.main in target/ (surefire's working directory) against an in-memory LDAP
 * server loaded with ldap/solvotec.ldif and a Firebird database (local server, SYSDBA password
 * from ISC_PASSWORD, else masterkey) made from db/solvotec.sql; a second thread drives the
 * windows the way a user does.
 */
class SolvoTecWindowTest {

	/**
	 * Base DN the in-memory server is configured with; every DN the tests read or add is built
	 * from it.
	 */
	private static final String BASE = "dc=solvotec,dc=local";
	/**
	 * An environment value wins when set; the same password creates the database and goes into the
	 * settings for the program's JDBC connection.
	 */
	private static final String PASSWORD = System.getenv().getOrDefault("ISC_PASSWORD", "masterkey");
	private static Path database;
	private InMemoryDirectoryServer ldap;
	private String ldapUrl;
	/**
	 * Written by the driver thread once main has created the display and read by ui and the
	 * helpers, so volatile makes that write visible across threads.
	 */
	private volatile Display display;

	@BeforeAll
	static void createDatabase() throws Exception {
		// The process id in the name keeps two test JVMs on one machine from sharing a database
		// file.
		database = Path.of("/tmp/solvotec-test-" + ProcessHandle.current().pid() + ".fdb");
		// One isql script creates the database on the local server, runs the repository's schema,
		// inserts three traffic rows dated relative to current_date and commits; the traffic
		// test's expected numbers come from these rows.
		isql("create database 'localhost:" + database + "' user 'SYSDBA' password '" + PASSWORD + "';\n"
				+ Files.readString(Path.of("../db/solvotec.sql"))
				+ "insert into traffic values ('pc01', current_date - 3, 1000000, 100);\n"
				+ "insert into traffic values ('pc01', current_date - 10, 234567, 20);\n"
				+ "insert into traffic values ('pc02', current_date - 100, 5, 5);\ncommit;\n");
	}

	@AfterAll
	static void deleteDatabase() {
		// The program's connections stay open until the JVM ends, so the database can't be dropped.
		database.toFile().delete();
	}

	private static void isql(String input) throws Exception {
		Path script = Files.createTempFile("solvotec", ".sql");
		Files.writeString(script, input);
		// The output goes to the test's console through inheritIO, and a non-zero exit status
		// fails the calling setup; the temp file is deleted only after that assertion passes.
		Process p = new ProcessBuilder("isql-fb", "-q", "-b", "-i", script.toString()).inheritIO().start();
		assertEquals(0, p.waitFor());
		Files.delete(script);
	}

	@BeforeEach
	void startLdapAndWriteSettings() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
		// A null schema turns off schema checking, so the object classes in the LDIF and in later
		// ldap.add calls need no schema definitions.
		config.setSchema(null);
		config.addAdditionalBindCredentials("cn=admin," + BASE, "secret");
		// Port 0 lets the system pick a free loopback port; the real port is read back after
		// startListening.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		ldap = new InMemoryDirectoryServer(config);
		// The true argument clears existing entries first, so every test starts from exactly the
		// LDIF's contents.
		ldap.importFromLDIF(true, "../ldap/solvotec.ldif");
		ldap.startListening();
		ldapUrl = "ldap://127.0.0.1:" + ldap.getListenPort();

		// Starts from the repository's settings one level up, overrides the connection, password
		// and export entries, and writes the result into the working directory, where the connect
		// test later reads what the program saved.
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream("../solvotec.properties")) {
			p.load(in);
		}
		p.setProperty("connection.ldap.url", ldapUrl);
		p.setProperty("connection.jdbc.url", "jdbc:firebirdsql://localhost/" + database + "?encoding=UTF8&defaultResultSetHoldable=true");
		p.setProperty("connection.jdbc.password", PASSWORD);
		// Because passwords are not saved, the connect test expects both password entries to be
		// empty once the program has exited.
		p.setProperty("connection.save_passwords", "false");
		p.setProperty("export.path.file", Path.of("").toAbsolutePath().toString());
		p.setProperty("export.path.xslt", "../xslt");
		try (FileOutputStream out = new FileOutputStream("solvotec.properties")) {
			p.store(out, null);
		}
	}

	@AfterEach
	void stopLdap() {
		// The true argument also closes open client connections, so no connection carries over to
		// the next test's server.
		ldap.shutDown(true);
	}

	@Test
	void connectListsHostsAndUsersAndSavesSettings() throws Throwable {
		run(w -> {
			// Tab 1 holds hosts and tab 0 users; cells(..., 0) lists the name column in table
			// order.
			assertEquals("Name|IP address|MAC address|NAT|Proxy|Forced proxy|Comment", ui(() -> columns(table(w, 1))));
			assertEquals("pc01|192.168.1.11|00:16:3e:00:00:01||||Reception", ui(() -> row(table(w, 1), 0)));
			assertEquals("[pc01, pc02]", ui(() -> cells(table(w, 1), 0).toString()));
			assertEquals("[asmith, jdoe]", ui(() -> cells(table(w, 0), 0).toString()));
		});
		// Read only after run returns, so the program has exited and written its settings back.
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream("solvotec.properties")) {
			saved.load(in);
		}
		assertEquals(ldapUrl, saved.getProperty("connection.ldap.url"));
		// The keys are still present, with empty strings as values.
		assertEquals("", saved.getProperty("connection.ldap.password"));
		assertEquals("", saved.getProperty("connection.jdbc.password"));
	}

	@Test
	void settingsWithoutTrafficTranslationStillConnect() throws Throwable {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream("solvotec.properties")) {
			p.load(in);
		}
		// Without the translation key the hosts tab must still fill after connecting.
		p.remove("ui.view.traffic.translate");
		try (FileOutputStream out = new FileOutputStream("solvotec.properties")) {
			p.store(out, null);
		}
		run(w -> assertEquals("[pc01, pc02]", ui(() -> cells(table(w, 1), 0).toString())));
	}

	@Test
	void addEditRemoveHostAndUserThenRefresh() throws Throwable {
		run(w -> {
			selectTab(w, 1);
			// Values follow the dialog's field order, which matches the table columns: name, IP,
			// MAC, the NAT, proxy and forced-proxy check boxes, then the comment.
			entryDialog(w, "Add", "pc09", "192.168.1.19", "00:16:3e:00:00:09", true, false, false, "Lab");
			// The IP lands inside dhcpStatements as a fixed-address statement, and the ticked NAT
			// box as the string TRUE.
			assertEquals("fixed-address 192.168.1.19", ldap.getEntry("cn=pc09,ou=hosts," + BASE).getAttributeValue("dhcpStatements"));
			assertEquals("TRUE", ldap.getEntry("cn=pc09,ou=hosts," + BASE).getAttributeValue("allowNat"));
			selectRow(w, 1, "pc09");
			// null leaves the name, the MAC and all three check boxes as they are; clearing the
			// comment removes the attribute instead of storing an empty value.
			entryDialog(w, "Edit", null, "192.168.1.29", null, null, null, null, "");
			assertEquals("fixed-address 192.168.1.29", ldap.getEntry("cn=pc09,ou=hosts," + BASE).getAttributeValue("dhcpStatements"));
			assertNull(ldap.getEntry("cn=pc09,ou=hosts," + BASE).getAttributeValue("comment"));
			// The row is found by name because its index depends on table order.
			assertTrue(ui(() -> row(table(w, 1), cells(table(w, 1), 0).indexOf("pc09"))).startsWith("pc09|192.168.1.29|"));
			selectRow(w, 1, "pc09");
			remove(w);
			assertNull(ldap.getEntry("cn=pc09,ou=hosts," + BASE));
			assertEquals("[pc01, pc02]", ui(() -> cells(table(w, 1), 0).toString()));

			selectTab(w, 0);
			// Users have six text fields and no check boxes; the last one is the login shell.
			entryDialog(w, "Add", "bob", "Bob Brown", "1003", "100", "/home/bob", "/bin/sh");
			assertEquals("/bin/sh", ldap.getEntry("cn=bob,ou=users," + BASE).getAttributeValue("loginShell"));
			selectRow(w, 0, "bob");
			entryDialog(w, "Edit", null, null, null, null, null, "/bin/bash");
			assertEquals("/bin/bash", ldap.getEntry("cn=bob,ou=users," + BASE).getAttributeValue("loginShell"));
			selectRow(w, 0, "bob");
			remove(w);
			assertNull(ldap.getEntry("cn=bob,ou=users," + BASE));

			selectTab(w, 1);
			// Added straight to the server, so only the Refresh action can bring pc03 into the
			// table.
			ldap.add("dn: cn=pc03,ou=hosts," + BASE, "objectClass: dhcpHost", "objectClass: internetAccess", "objectClass: hostsInfo",
					"cn: pc03", "dhcpHWAddress: ethernet 00:16:3e:00:00:03", "dhcpStatements: fixed-address 192.168.1.13",
					"allowNat: FALSE", "allowProxy: FALSE", "forceProxy: FALSE");
			click(w, "Refresh");
			assertEquals("[pc01, pc02, pc03]", ui(() -> cells(table(w, 1), 0).toString()));
		});
	}

	@Test
	void tablesFollowTheirListAfterTheSameInputIsSetAgain() throws Throwable {
		run(w -> {
			Shell shell = ui(() -> new Shell(display));
			// Viewers outside the main window, bound to the same static lists the views use.
			TableViewer hosts = ui(() -> viewer(shell, new LdapEntryListProvider(), SolvoTecWindow.hosts));
			TableViewer query = ui(() -> viewer(shell, new JdbcEntryListProvider(), SolvoTecWindow.queryList));
			ldap.add("dn: cn=pc03,ou=hosts," + BASE, "objectClass: dhcpHost", "objectClass: internetAccess", "objectClass: hostsInfo",
					"cn: pc03", "dhcpHWAddress: ethernet 00:16:3e:00:00:03", "dhcpStatements: fixed-address 192.168.1.13",
					"allowNat: FALSE", "allowProxy: FALSE", "forceProxy: FALSE");
			ui(() -> {
				SolvoTecWindow.hosts.refresh();
				// Setting new SQL runs it; the three traffic rows inserted in setup give three
				// items, as do the three hosts after pc03.
				SolvoTecWindow.queryList.setSql("select host from traffic");
				return null;
			});
			// Both tables must have followed their list's change even though each had setInput
			// called twice with the same list.
			assertEquals(3, (int) ui(() -> hosts.getTable().getItemCount()));
			assertEquals(3, (int) ui(() -> query.getTable().getItemCount()));
			ui(() -> { shell.dispose(); return null; });
		});
	}

	/** A table viewer on the list, its input set twice. */
	private static TableViewer viewer(Shell shell, IStructuredContentProvider provider, Object list) {
		TableViewer v = new TableViewer(shell);
		v.setContentProvider(provider);
		v.setLabelProvider((IBaseLabelProvider) provider);
		v.setInput(list);
		// The repeated call with the identical object is the case under test: the table must still
		// track later changes to the list.
		v.setInput(list);
		return v;
	}

	@Test
	void queryAndReportFillTrafficTab() throws Throwable {
		run(w -> {
			selectTab(w, 2);
			// The traffic tab's control is a composite whose first child is the query text and
			// second the result table.
			Composite traffic = (Composite) ui(() -> w.tabFolder.getItem(2).getControl());
			Text query = (Text) ui(() -> traffic.getChildren()[0]);
			Table table = (Table) ui(() -> traffic.getChildren()[1]);
			ui(() -> { query.setText("select host, bytes_in from traffic order by bytes_in desc"); return null; });
			click(w, "Refresh");
			assertEquals("Host|Bytes in", ui(() -> columns(table)));
			assertEquals("[pc01|1 000 000 , pc01|234 567 , pc02|5 ]", ui(() -> rows(table).toString()));

			click(w, "Query");
			Shell dialog = shell(TrafficDialog.class);
			Table reports = ui(() -> controls(dialog, Table.class).get(0));
			ui(() -> {
				// The procedure is picked by its name in column 0; setSelection sends no event, so
				// Selection is fired by hand for the dialog to react.
				reports.setSelection(cells(reports, 0).indexOf("TRAFFIC_BY_HOST"));
				reports.notifyListeners(SWT.Selection, new Event());
				return null;
			});
			press(dialog, "OK");
			// OK writes a commented procedure call into the query text, and the view then runs it.
			assertTrue(ui(() -> query.getText()).startsWith("-- Traffic by host" + Text.DELIMITER + "select * from traffic_by_host('"));
			assertEquals("Host|Bytes in|Bytes out", ui(() -> columns(table)));
			// pc01's two rows sum to 1000000 + 234567 = 1234567 bytes in and 100 + 20 = 120 out;
			// pc02's row, dated 100 days back, is not in the result.
			assertEquals("[pc01|1 234 567 |120 ]", ui(() -> rows(table).toString()));
		});
	}

	@Test
	void exportHostsWithAndWithoutXslt() throws Throwable {
		Path xml = Path.of("hosts.xml").toAbsolutePath();
		Path html = Path.of("hosts.html").toAbsolutePath();
		// Removing old output first means reading the files below proves this run wrote them.
		Files.deleteIfExists(xml);
		Files.deleteIfExists(html);
		run(w -> {
			selectTab(w, 1);
			click(w, "Export");
			Shell dialog = shell(ExportDialog.class);
			ui(() -> { controls(dialog, Text.class).get(0).setText(xml.toString()); return null; });
			press(dialog, "OK");
			String out = Files.readString(xml);
			assertTrue(out.contains("<table name=\"Hosts\"><columns><column>Name</column><column>IP address</column>"), out);
			// In the export the NAT column is the text true for pc01, where the table's cell shows
			// no text.
			assertTrue(out.contains("<row><field>pc01</field><field>192.168.1.11</field><field>00:16:3e:00:00:01</field><field>true</field>"), out);

			click(w, "Export");
			Shell dialog2 = shell(ExportDialog.class);
			ui(() -> {
				controls(dialog2, Text.class).get(0).setText(xml.toString());
				Button style = controls(dialog2, Button.class).stream().filter(b -> b.getText().startsWith("XSLT")).findFirst().get();
				style.setSelection(true);
				style.notifyListeners(SWT.Selection, new Event());
				// Choosing the XSLT style presets the style combo to table.xsl and turns the .xml
				// file name into .html.
				assertEquals("table.xsl", controls(dialog2, Combo.class).get(0).getText());
				assertEquals(html.toString(), controls(dialog2, Text.class).get(0).getText());
				return null;
			});
			press(dialog2, "OK");
			out = Files.readString(html);
			assertTrue(out.contains("<th>Name</th><th>IP address</th>"), out);
			assertTrue(out.contains("<td>pc02</td><td>192.168.1.12</td>"), out);

			// a folder whose name holds "xml" keeps its name when the style changes the extension
			Path folder = Files.createDirectories(Path.of("xml-out").toAbsolutePath());
			Files.deleteIfExists(folder.resolve("hosts.html"));
			click(w, "Export");
			Shell dialog3 = shell(ExportDialog.class);
			ui(() -> {
				controls(dialog3, Text.class).get(0).setText(folder.resolve("hosts.xml").toString());
				Button style = controls(dialog3, Button.class).stream().filter(b -> b.getText().startsWith("XSLT")).findFirst().get();
				style.setSelection(true);
				style.notifyListeners(SWT.Selection, new Event());
				return null;
			});
			press(dialog3, "OK");
			assertTrue(Files.readString(folder.resolve("hosts.html")).contains("<td>pc02</td>"));
		});
	}

	// --- driving the program

	interface Script {
		void run(SolvoTecWindow window) throws Exception;
	}

	/** Runs main: OK in the connection dialog, then the script on the window, then closes it. */
	private void run(Script script) throws Throwable {
		// main creates its Display on this thread, so the driver finds it by this thread.
		Thread uiThread = Thread.currentThread();
		Throwable[] failure = new Throwable[1];
		Thread driver = new Thread(() -> {
			try {
				// Polls for up to 20 seconds; if no display appears, display stays null and the
				// next step fails into failure[0].
				long end = System.currentTimeMillis() + 20000;
				while ((display = Display.findDisplay(uiThread)) == null && System.currentTimeMillis() < end) {
					Thread.sleep(50);
				}
				press(shell(ConnectionDialog.class), "OK");
				// A JFace window stores itself as its shell's data, the same link that shell()
				// searches by.
				SolvoTecWindow window = (SolvoTecWindow) ui(() -> shell(SolvoTecWindow.class).getData());
				script.run(window);
			} catch (Throwable t) {
				failure[0] = t;
			} finally {
				// Closes what is open (the window with its dialogs, or the connection dialog), so main returns.
				if (display != null && !display.isDisposed()) {
					// Closing has to run on the UI thread; it is posted because the driver thread
					// may not touch widgets.
					display.asyncExec(() -> {
						for (Shell s : display.getShells()) {
							if (!s.isDisposed() && s.getData() instanceof Window) {
								((Window) s.getData()).close();
							}
						}
					});
				}
			}
		});
		// As a daemon, a stuck driver cannot keep the JVM alive once the test thread is done.
		driver.setDaemon(true);
		driver.start();
		// Blocks in the program's event loop until the driver's cleanup closes its windows.
		SolvoTecWindow.main(new String[0]);
		driver.join();
		if (failure[0] != null) {
			// Rethrown here so that a failed assertion on the driver thread fails the test.
			throw failure[0];
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T ui(Callable<T> c) throws Exception {
		Object[] result = new Object[1];
		Throwable[] error = new Throwable[1];
		display.syncExec(() -> {
			try {
				result[0] = c.call();
			} catch (Throwable e) {
				error[0] = e;
			}
		});
		if (error[0] instanceof Error) {
			throw (Error) error[0];
		} else if (error[0] != null) {
			throw (Exception) error[0];
		}
		return (T) result[0];
	}

	/** The open shell of the given JFace window class, waited for. */
	private Shell shell(Class<?> windowClass) throws Exception {
		// Polls every 50 ms for up to 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Shell found = ui(() -> {
				for (Shell s : display.getShells()) {
					// isVisible skips windows that are created but not yet shown.
					if (windowClass.isInstance(s.getData()) && s.isVisible()) {
						return s;
					}
				}
				return null;
			});
			if (found != null) {
				return found;
			}
			Thread.sleep(50);
		}
		// On timeout the message lists the text of every Text field on every shell, so the message
		// of any error dialog that appeared shows up in the report.
		fail("no " + windowClass.getSimpleName() + " window; texts: " + ui(() -> {
			List<String> texts = new ArrayList<>();
			for (Shell s : display.getShells()) controls(s, Text.class).forEach(t -> texts.add(t.getText()));
			return texts;
		}));
		// Never reached, since fail throws.
		return null;
	}

	/** Presses a dialog button; later calls run once it is handled (or its own dialog is open). */
	private void press(Shell shell, String text) throws Exception {
		// findFirst().get() throws when no button has exactly this text.
		Button b = ui(() -> controls(shell, Button.class).stream().filter(x -> x.getText().equals(text)).findFirst().get());
		// Posted, not synced: a selection that opens a modal dialog does not return until that
		// dialog closes, which would block the driver.
		display.asyncExec(() -> b.notifyListeners(SWT.Selection, new Event()));
		// An empty synchronous call returns once the UI thread has handled the posted event or
		// entered the nested loop of a dialog it opened.
		ui(() -> null);
	}

	/** Clicks the tool bar button of an action. */
	private void click(SolvoTecWindow w, String tip) throws Exception {
		// Actions are found by tool tip text across every tool bar in the window's shell; null
		// when none matches.
		ToolItem item = ui(() -> {
			for (ToolBar tb : controls(w.getShell(), ToolBar.class)) {
				for (ToolItem ti : tb.getItems()) {
					if (tip.equals(ti.getToolTipText())) return ti;
				}
			}
			return null;
		});
		assertNotNull(item, tip);
		display.asyncExec(() -> item.notifyListeners(SWT.Selection, new Event()));
		ui(() -> null);
	}

	private void selectTab(SolvoTecWindow w, int index) throws Exception {
		ui(() -> {
			w.tabFolder.setSelection(index);
			Event e = new Event();
			e.item = w.tabFolder.getItem(index);
			// setSelection sends no event, so one is fired with e.item set to the new tab, as a
			// real click would carry it.
			w.tabFolder.notifyListeners(SWT.Selection, e);
			return null;
		});
	}

	private void selectRow(SolvoTecWindow w, int tab, String name) throws Exception {
		ui(() -> {
			Table t = table(w, tab);
			// indexOf gives -1 for an unknown name, which leaves no selection and makes
			// getSelection()[0] below throw.
			t.setSelection(cells(t, 0).indexOf(name));
			Event e = new Event();
			e.item = t.getSelection()[0];
			// The fired Selection lets the viewer report a selection change, on which the window
			// updates which actions are enabled.
			t.notifyListeners(SWT.Selection, e);
			return null;
		});
	}

	/** Add or Edit, then fills the entry dialog's fields in order (null: left as is) and presses OK. */
	private void entryDialog(SolvoTecWindow w, String action, Object... values) throws Exception {
		click(w, action);
		Shell dialog = shell(EntryDialog.class);
		ui(() -> {
			List<Control> fields = new ArrayList<>();
			for (Control c : controls(dialog, Control.class)) {
				// Fields are the texts and check boxes in widget-tree order; push buttons such as
				// OK and Cancel are left out.
				if (c instanceof Text || c instanceof Button && (c.getStyle() & SWT.CHECK) != 0) fields.add(c);
			}
			// The counts must match, so a caller lists every field, using null for each one it
			// leaves alone.
			assertEquals(values.length, fields.size());
			for (int i = 0; i < values.length; i++) {
				// A null value matches neither branch, so that field keeps its content.
				if (values[i] instanceof String) ((Text) fields.get(i)).setText((String) values[i]);
				if (values[i] instanceof Boolean) ((Button) fields.get(i)).setSelection((Boolean) values[i]);
			}
			return null;
		});
		press(dialog, "OK");
	}

	private void remove(SolvoTecWindow w) throws Exception {
		click(w, "Remove");
		// Remove first asks for confirmation, and Yes accepts it.
		press(shell(MessageDialog.class), "Yes");
	}

	private static Table table(SolvoTecWindow w, int tab) {
		// On the host and user tabs the control is the table itself, unlike the traffic tab's
		// composite.
		return (Table) w.tabFolder.getItem(tab).getControl();
	}

	/**
	 * Depth-first search: root first, then each child's subtree in getChildren order.
	 */
	private static <T extends Widget> List<T> controls(Control root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof Composite) {
			for (Control c : ((Composite) root).getChildren()) found.addAll(controls(c, type));
		}
		return found;
	}

	private static String columns(Table t) {
		List<String> s = new ArrayList<>();
		for (int i = 0; i < t.getColumnCount(); i++) s.add(t.getColumn(i).getText());
		return String.join("|", s);
	}

	/**
	 * One row's cell texts, column by column, joined with |.
	 */
	private static String row(Table t, int index) {
		List<String> s = new ArrayList<>();
		for (int i = 0; i < t.getColumnCount(); i++) s.add(t.getItem(index).getText(i));
		return String.join("|", s);
	}

	private static List<String> rows(Table t) {
		List<String> s = new ArrayList<>();
		for (int i = 0; i < t.getItemCount(); i++) s.add(row(t, i));
		return s;
	}

	private static List<String> cells(Table t, int column) {
		List<String> s = new ArrayList<>();
		// One column's text for every row, in table order.
		for (int i = 0; i < t.getItemCount(); i++) s.add(t.getItem(i).getText(column));
		return s;
	}
}
