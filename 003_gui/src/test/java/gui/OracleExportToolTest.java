/*
 * End-to-end GUI tests of OracleExportTool. Each test runs the tool's main on the test thread,
 * which owns the SWT display. A driver thread meanwhile finds the window, sets fields, clicks
 * buttons and closes message dialogs through syncExec and asyncExec. Before any test, tables are
 * created in two local database schemas through the thin JDBC driver, and relative file names
 * resolve against the working directory. dialog() must be called once for each expected dialog, in
 * the order they appear, because each call closes the dialog it finds.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.FileToString;
import oracle.jdbc.OracleDriver;
import sqlplus.OracleExportFileGenerator;

/** Runs in target/run with the cmd and sqlplus stand-ins on PATH (see the pom). */
class OracleExportToolTest {
	/**
	 * Relative to the working directory, two levels above it.
	 */
	private static final String PROPERTIES = "../../oracleExportTool.properties";
	/**
	 * Written by the driver thread and read by the test thread in start, hence volatile.
	 */
	private volatile Display display;

	@BeforeAll
	static void createTables() throws SQLException {
		// The row with "say \"hi\"" checks that quotes inside values are doubled in the CSV
		// output.
		sql("demo", "demo", "demo", "drop table if exists ref_codes", "create table ref_codes(code varchar2(10), meaning varchar2(40))",
				"insert into ref_codes values ('A', 'say \"hi\"')", "insert into ref_codes values ('B', 'bee')");
		sql("dbuser", "dbuser", "<PASSWORD>", "drop table if exists ref_codes", "create table ref_codes(code varchar2(10))");
	}

	@Test
	void startFillsFieldsFromPropertiesFile() throws Exception {
		start(PROPERTIES, w -> {
			// The first dialog reports where the parameters came from, and dialog() closes it.
			assertEquals("OracleExportTool: Lade Parameter aus Datei: " + PROPERTIES, dialog());
			assertEquals("demo|select user, rownum, sysdate, r.* from ref_codes r|cvsQuery.sql|;", get(() -> w.txtUser.getText() + "|"
					+ w.txtSQL.getText() + "|" + w.txtScriptFileName.getText() + "|" + w.cbxSeparator.getText()));
		});
	}

	@Test
	void startWithMissingOrUnreadableFileShowsError() throws Exception {
		start("missing.properties", w -> assertEquals("OracleExportTool: Properties file:missing.properties kann nicht geöffnet werden!", dialog()));
		// "semicolon" is an invalid separator, so reading fails, yet the user value read earlier
		// still reaches the field.
		Files.writeString(Path.of("bad.properties"), "connect.user=x\noptions.separatorChar=semicolon\n");
		start("bad.properties", w -> {
			assertTrue(dialog().startsWith("OracleExportTool: Properties file Lesefehler:bad.properties"));
			assertEquals("x", get(() -> w.txtUser.getText()));
		});
	}

	@Test
	void generateScriptWritesAndShowsScript() throws Exception {
		start(null, w -> {
			// syncExec waits, so the fields are set before the action starts.
			display.syncExec(() -> {
				w.txtPassword.setText("demo");
				w.txtSQL.setText("select code, meaning from ref_codes");
				w.txtScriptFileName.setText("gen.sql");
				w.txtStaticSpoolFileName.setText("gen.csv");
			});
			// asyncExec, because the action opens a modal dialog; syncExec would block until that
			// dialog closed, and only this thread closes it.
			display.asyncExec(() -> w.actionGenerateScript.run());
			assertEquals("Skript Erstellung: Success!", dialog());
			String script = Files.readString(Path.of("gen.sql"));
			assertEquals(script, get(() -> w.txtOutput.getText()));
			// The header row selects the quoted column names from dual, joined by the separator.
			assertTrue(script.contains("spool gen.csv;\nSELECT '\"CODE\"'\n ||';'|| '\"MEANING\"'\n FROM dual\n/"), script);
			assertTrue(script.contains(" FROM (select code, meaning from ref_codes)\n/\nspool off"), script);

			// A wrong password must give an error dialog and leave the output field empty.
			display.syncExec(() -> w.txtPassword.setText("wrong"));
			display.asyncExec(() -> w.actionGenerateScript.run());
			assertTrue(dialog().startsWith("Error: Wrong user name or password"));
			assertEquals("", get(() -> w.txtOutput.getText()));
		});
	}

	@Test
	void runScriptSpoolsQueryRows() throws Exception {
		// Deleting the file first keeps a file from an earlier run from passing the checks.
		Files.deleteIfExists(Path.of("queryOutput.csv"));
		start(PROPERTIES, w -> {
			// Closes the dialog about loading the properties.
			dialog();
			click(w, "Skript erzeugen");
			assertEquals("Skript Erstellung: Success!", dialog());
			click(w, "Skript ausführen");
			// Running the script shows the command first and then the result, so both dialogs are
			// closed in that order.
			assertEquals("Skript ausführen: Command: sqlplus demo@demo @cvsQuery.sql", dialog());
			assertEquals("Skript ausführen: Success!", dialog());
		});
		// Read after start returns, once the window is gone and the spool is written.
		List<String> rows = Files.readAllLines(Path.of("queryOutput.csv"));
		assertEquals("\"CURRENT_USER\";\"ROWNUM()\";\"SYSDATE\";\"CODE\";\"MEANING\"", rows.get(0));
		// The sysdate field in the middle varies, so only the start and end of each row are
		// checked.
		assertTrue(rows.get(1).startsWith("\"DEMO\";1;") && rows.get(1).endsWith(";\"A\";\"say \"\"hi\"\"\""), rows.get(1));
		assertTrue(rows.get(2).startsWith("\"DEMO\";2;") && rows.get(2).endsWith(";\"B\";\"bee\""), rows.get(2));
		assertEquals(3, rows.size());
	}

	@Test
	void runScriptErrors() throws Exception {
		Path output = Path.of("output.txt");
		Files.deleteIfExists(output);
		// A directory named output.txt makes writing the command's output fail.
		Files.createDirectory(output); // the command's output can't be written or read
		try {
			start(null, w -> {
				display.syncExec(() -> w.txtScriptFileName.setText("none.sql"));
				click(w, "Skript ausführen");
				assertEquals("Error: Das Skript none.sql existiert noch nicht, bitte zuerst 'Skript erzeugen'!", dialog());

				// An existing file serves as the script, so the run gets past the existence check
				// and fails on output.txt.
				display.syncExec(() -> w.txtScriptFileName.setText(PROPERTIES));
				click(w, "Skript ausführen");
				// Closes the command dialog that comes before the error.
				dialog();
				assertTrue(dialog().startsWith("Error: output.txt"));
				// After the error the shell's cursor must be back to the default, which is null.
				assertNull(get(() -> w.getShell().getCursor()));
			});
		} finally {
			// The directory is removed even when the test fails.
			Files.delete(output);
		}
	}

	@Test
	void helperMains() throws Exception {
		OracleExportFileGenerator.main(new String[0]);
		String script = Files.readString(Path.of("c:\\temp\\query.sql"));
		assertTrue(script.contains("SELECT '\"CURRENT_USER\"'\n ||','|| '\"ROWNUM()\"'"), script);
		assertTrue(script.contains("to_char(\"ROWNUM()\", '999G999G999D99')") && script.contains("'\"' || \"CODE\" || '\"'"), script);
		// with the comma separator a grouped number is quoted, so its commas stay in one field
		assertTrue(script.contains("'\"' || to_char(\"ROWNUM()\", '999G999G999D99') || '\"'"), script);

		// The expected output is a dashed line, then the file's content, then a blank line.
		Files.writeString(Path.of("c:\\temp\\out.dat"), "Zeile 1\n");
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures the text printed by FileToString; System.out is restored in finally.
		System.setOut(new PrintStream(printed, true));
		try {
			FileToString.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		assertTrue(printed.toString().endsWith("---------------------------------------------\nZeile 1\n\n"), printed.toString());
	}

	/**
	 * Connects to the given SID on localhost:1521 and runs the statements in order; the first one
	 * that fails throws and stops the rest.
	 */
	private static void sql(String sid, String user, String password, String... statements) throws SQLException {
		Properties info = new Properties();
		info.put("user", user);
		info.put("password", password);
		try (Connection c = new OracleDriver().connect("jdbc:oracle:thin:@localhost:1521:" + sid, info); Statement st = c.createStatement()) {
			for (String s : statements) st.execute(s);
		}
	}

	/**
	 * Lets the steps throw checked exceptions; start collects them and reports them.
	 */
	interface Steps {
		void run(OracleExportTool window) throws Exception;
	}

	/** Runs main on this thread while steps drive its window from another thread; then disposes all shells. */
	private void start(String propertiesFile, Steps steps) throws Exception {
		// The display belongs to the thread that runs main, so the driver waits until a display
		// exists for this thread.
		Thread uiThread = Thread.currentThread();
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread driver = new Thread(() -> {
			try {
				while ((display = Display.findDisplay(uiThread)) == null) Thread.sleep(20);
				// Polls until a shell's data is the OracleExportTool window.
				steps.run(until(() -> {
					for (Shell s : display.getShells()) if (s.getData() instanceof OracleExportTool) return (OracleExportTool) s.getData();
					return null;
				}));
			} catch (Throwable t) {
				failure.set(t);
			} finally {
				// Runs in finally, so the shells are disposed even when a step fails.
				if (display != null && !display.isDisposed()) display.syncExec(() -> { for (Shell s : display.getShells()) s.dispose(); });
			}
		});
		driver.start();
		// Blocks until main returns; with no file given, main gets an empty argument array.
		OracleExportTool.main(propertiesFile == null ? new String[0] : new String[] {propertiesFile});
		driver.join();
		// Disposed here because an SWT display may only be disposed on its own thread; the field
		// is cleared for the next test.
		display.dispose();
		display = null;
		// A failure on the driver thread is rethrown here so that JUnit reports it.
		if (failure.get() != null) throw new AssertionError(failure.get());
	}

	/**
	 * Runs the supplier on the UI thread and waits, since SWT widgets may only be touched there.
	 */
	private <T> T get(Supplier<T> value) {
		AtomicReference<T> result = new AtomicReference<>();
		display.syncExec(() -> result.set(value.get()));
		return result.get();
	}

	private <T> T until(Supplier<T> probe) throws InterruptedException {
		// 600 tries 50 ms apart give up after about 30 seconds, plus the time each probe takes.
		for (int i = 0; i < 600; i++) {
			T value = null;
			try {
				value = get(probe);
			} catch (RuntimeException e) {
				// the display is still being created
			}
			// A null result means not found yet, so polling goes on.
			if (value != null) return value;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for a message dialog, closes it and returns "title: message". */
	private String dialog() throws InterruptedException {
		return until(() -> {
			for (Shell s : display.getShells()) {
				if (s.getData() instanceof MessageDialog) {
					// The title is followed by the text of every label, with no separator between
					// them.
					String text = s.getText() + ": " + labels(s);
					// Closing the dialog lets the next dialog() call find the next one.
					s.close();
					return text;
				}
			}
			return null;
		});
	}

	/**
	 * Gathers label text depth-first, in child order.
	 */
	private static String labels(Composite c) {
		StringBuilder sb = new StringBuilder();
		for (Control child : c.getChildren()) {
			if (child instanceof Label) sb.append(((Label) child).getText());
			if (child instanceof Composite) sb.append(labels((Composite) child));
		}
		return sb.toString();
	}

	private void click(OracleExportTool w, String text) {
		// asyncExec, so a modal dialog opened by the button does not block the driver; if no
		// button has this text, find returns null and the call fails on the UI thread.
		display.asyncExec(() -> find(w.getShell(), text).notifyListeners(SWT.Selection, null));
	}

	/**
	 * Depth-first search for the first button whose text matches exactly; returns null if none
	 * does.
	 */
	private static Button find(Composite c, String text) {
		for (Control child : c.getChildren()) {
			if (child instanceof Button && ((Button) child).getText().equals(text)) return (Button) child;
			Button b = child instanceof Composite ? find((Composite) child, text) : null;
			if (b != null) return b;
		}
		return null;
	}
}
