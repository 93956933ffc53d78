/*
 * Runs the gradebook end to end: main is started on a thread of its own, the test thread finds
 * that thread's Display and drives the widgets by running code on it through syncExec, and xdotool
 * types real keys and answers native message boxes. The tests share static state and run in their
 * Order, each relying on what earlier ones left: the first creates the database, the second fills
 * every tab, the third and fourth work on that data in the still-open window, and the fifth
 * restarts before the sixth. Widgets are found by class and position in the control tree, or
 * buttons by their label, so a change in the order of controls on a page changes which one a step
 * reaches. Actions that open a modal dialog or box are posted with asyncExec, since syncExec would
 * wait until it closed.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Starts the gradebook as its main does, on a UI thread of its own (needs DISPLAY, xdotool for the
 * native message boxes), in the working directory target/run that the pom sets, and drives its
 * windows: the key prompt, the tabs and their dialogs.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PCuadernoTest {
	static Thread ui;
	/**
	 * The thread factory stores the thread it creates in ui, so Display.findDisplay(ui) can find
	 * the Display that main opens on it; the single thread runs the starts one after another.
	 */
	static ExecutorService uiThread = Executors.newSingleThreadExecutor(r -> ui = new Thread(r));
	static Future<?> running;
	/**
	 * display and p are set again on each start and opened.
	 */
	static Display display;
	static PCuaderno p;
	/** X windows of the program shown before the last answer to the key prompt. */
	static Set<String> before;

	@BeforeAll
	static void clean() throws Exception {
		// Deletes the database directory left by an earlier run, deepest paths first so each
		// directory is empty when its turn comes; the first test needs no database to exist.
		Path dir = Path.of("PCuaderno_bbdd");
		if (Files.exists(dir)) try (var s = Files.walk(dir)) {
			s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	@AfterAll
	static void end() throws Exception {
		// Closes the window only while main is still running, e.g. when a failed step left it
		// open.
		if (running != null && !running.isDone()) close();
		uiThread.shutdown();
	}

	/** Runs main and answers its key prompt; returns the prompt's text. */
	static String start(String key) throws Exception {
		running = uiThread.submit(() -> PCuaderno.main(new String[0]));
		// Polls every 50 ms, up to 300 times (15 s), until main has created its Display on the ui
		// thread.
		for (int i = 0; i < 300 && (display = ui == null ? null : Display.findDisplay(ui)) == null; i++) Thread.sleep(50);
		Shell prompt = waitShell("PCuaderno - Encryption key");
		// The prompt's first Label holds its message, which tells a new database from an existing
		// one.
		String text = sync(() -> Arrays.stream(prompt.getChildren()).filter(c -> c instanceof org.eclipse.swt.widgets.Label)
				.map(c -> ((org.eclipse.swt.widgets.Label) c).getText()).findFirst().get());
		// Windows visible before the key is sent, so answer can find a message box that appears
		// after it.
		before = windows();
		run(() -> {
			nth(prompt, Text.class, 0).setText(key);
			click(button(prompt, "OK"));
		});
		return text;
	}

	/** Waits for the main window with its tabs. */
	static void opened() throws Exception {
		// Through waitFor the window gets up to 200 checks 50 ms apart, 10 s in all.
		waitFor(() -> PCuaderno.MiPCuaderno.shellPrincipal.isVisible());
		p = PCuaderno.MiPCuaderno;
	}

	/** Closes the main window as its close box does; main returns. */
	static void close() throws Exception {
		run(() -> p.shellPrincipal.close());
		// Waits up to 20 s for main to return, rethrowing anything it threw.
		running.get(20, TimeUnit.SECONDS);
	}

	@Test
	@Order(1)
	void firstStartCreatesTheEncryptedDatabaseAndLaterStartsAskForItsKey() throws Exception {
		assertTrue(start("secret").startsWith("There is no database yet"));
		opened();
		// created with its initial values: the maintenance tab lists the first teaching
		assertEquals("Secundaria", sync(() -> nth(p.mantenimiento, org.eclipse.swt.widgets.List.class, 0).getItem(0)));
		close();
		// Read as ISO-8859-1 so any byte decodes; the plain initial name must not appear in the
		// stored file.
		String script = Files.readString(Path.of("PCuaderno_bbdd/bbdd.script"), java.nio.charset.StandardCharsets.ISO_8859_1);
		assertFalse(script.contains("Secundaria"), "the database file is encrypted");

		assertTrue(start("secret").startsWith("The database 'PCuaderno_bbdd' is encrypted"));
		opened();
		close();

		// A wrong key brings a message box whose only button Return presses, and main then returns
		// without building the tabs.
		start("wrong");
		answer(before, "Return");
		running.get(20, TimeUnit.SECONDS);
		assertNull(PCuaderno.MiPCuaderno.evaluable, "no tab was built");
	}

	@Test
	@Order(2)
	void eachOtherTabAddsChangesAndListsWhatItHolds() throws Exception {
		start("secret");
		opened();
		// Maintenance: a subject, its level picked from a list
		Composite m = p.mantenimiento;
		run(() -> {
			// Index 3 of the table combo is the subject table, whose parent is a level.
			select(nth(m, Combo.class, 0), 3);
			nth(m, Text.class, 0).setText("Maths");
		});
		// Add opens the parent dialog, so pick posts it and chooses the level shown as '1 (ESO)'.
		pick(() -> click(button(m, "Add")), "PCuaderno - Maintenance", "1 (ESO)");
		run(() -> {
			select(nth(m, org.eclipse.swt.widgets.List.class, 0), 0);
			nth(m, Text.class, 0).setText("Mathematics");
			click(button(m, "Modify"));
		});
		assertEquals(List.of("Mathematics (1)"), items(m, 0));
		// Class: a group of a level, renamed, and its subject
		Composite c = p.grupoClase;
		run(() -> nth(c, Text.class, 0).setText("A"));
		pick(() -> click(button(c, "Add")), "PCuaderno - Class", "1º ESO");
		run(() -> {
			nth(c, Text.class, 0).setText("B");
			click(button(c, "Modify"));
		});
		assertEquals(List.of("1º ESO B"), items(c, 0));
		pick(() -> click(button(c, "Add subject")), "PCuaderno - Class", "Mathematics");
		assertEquals(List.of("Mathematics"), items(c, 1));
		// Timetable: 9:00-10:00 Monday to Friday, Friday changed to 10:30
		Composite h = tab(1);
		for (int d = 0; d < 5; d++) {
			// A final copy of d for the lambda, used as the day's index in the day combo.
			int day = d;
			run(() -> {
				select(nth(h, Combo.class, 1), day);
				nth(h, Text.class, 0).setText("9:00");
				nth(h, Text.class, 1).setText("10:00");
				click(button(h, "Add"));
			});
		}
		// Modify acts on the selected row, and the expected list has Friday, the last row added,
		// ending at 10:30.
		run(() -> {
			nth(h, Text.class, 1).setText("10:30");
			click(button(h, "Modify"));
		});
		assertEquals("Mathematics - 1º ESO B", sync(() -> nth(h, Combo.class, 0).getText()));
		assertEquals(List.of("Monday 09:00-10:00", "Tuesday 09:00-10:00", "Wednesday 09:00-10:00", "Thursday 09:00-10:00", "Friday 09:00-10:30"), items(h, 0));
		// Calendar: two terms around today and a non-teaching day
		Composite k = tab(2);
		LocalDate today = LocalDate.now();
		term(k, today.minusDays(7), today.plusDays(60));
		term(k, today.plusDays(61), today.plusDays(120));
		run(() -> {
			// The third date field and the second Add and Modify buttons belong to the
			// non-teaching days.
			setDate(nth(k, DateTime.class, 2), today.plusDays(200));
			nth(k, Text.class, 0).setText("Holiday");
			click(buttons(k, "Add").get(1));
			select(nth(k, org.eclipse.swt.widgets.List.class, 1), 0);
			nth(k, Text.class, 0).setText("Fiesta");
			click(buttons(k, "Modify").get(1));
		});
		assertEquals(2, items(k, 0).size());
		// Terms are listed with their number first, '2: ' for the second.
		assertTrue(items(k, 0).get(1).startsWith("2: "));
		assertTrue(items(k, 1).get(0).endsWith(" Fiesta"));
		// Events
		Composite ev = tab(3);
		run(() -> {
			nth(ev, Text.class, 0).setText("Meeting");
			click(button(ev, "Add"));
			nth(ev, Text.class, 0).setText("Parents meeting");
			click(button(ev, "Modify"));
		});
		assertTrue(items(ev, 0).get(0).endsWith(" Parents meeting"));
		// Programme: a unit with a lesson of 60 minutes in the class
		Composite pr = tab(5);
		// Add with no row selected makes a root node; Add child hangs the lesson under it, and
		// Modify, on the lesson just selected, replaces its 45 minutes with 60.
		run(() -> {
			nth(pr, Text.class, 0).setText("Unit 1");
			click(button(pr, "Add"));
			nth(pr, Text.class, 0).setText("Lesson 1.1");
			nth(pr, Text.class, 1).setText("45");
			click(button(pr, "Add child"));
			nth(pr, Text.class, 1).setText("60");
			click(button(pr, "Modify"));
		});
		assertEquals(List.of("Unit 1", "  Lesson 1.1 [60']"), items(pr, 0));
		// Enrolment: two students of the class
		Composite e = tab(7);
		// Each Add selects the new student, so the Modify below edits Lopez and keeps the surname
		// from the field.
		for (String[] s : new String[][] { { "Garcia", "Ana" }, { "Lopez", "Lu" } }) run(() -> {
			nth(e, Text.class, 0).setText(s[0]);
			nth(e, Text.class, 1).setText(s[1]);
			click(button(e, "Add"));
		});
		run(() -> {
			nth(e, Text.class, 1).setText("Luis");
			click(button(e, "Modify"));
		});
		// The class combo starts on the working class, here the only one.
		assertEquals("1º ESO B", sync(() -> nth(e, Combo.class, 0).getText()));
		assertEquals(List.of("Garcia, Ana", "Lopez, Luis"), items(e, 0));
	}

	@Test
	@Order(3)
	void assessablesTabCreatesEditsAndDeletesAssessablesWithTheirRecoveriesMarksAndDates() throws Exception {
		// No restart here: this test and the next use the window and data the second test left.
		Composite ev = tab(4);
		Evaluable e = p.evaluable;
		assertEquals("Mathematics - 1º ESO B", sync(() -> nth(ev, Combo.class, 0).getText()));
		// The second combo lists the two terms added in the calendar.
		assertEquals(List.of("1", "2"), sync(() -> Arrays.asList(nth(ev, Combo.class, 1).getItems())));
		run(() -> click(button(ev, "New")));
		type(e.getTextReferencia(), "Ex1");
		type(e.getTextPeso(), "2");
		type(e.getTextAreaEnunciado(), "Fractions");
		assertEquals("Exam", sync(() -> nth(ev, Combo.class, 7).getText()));
		assertTrue(items(ev, 0).get(0).endsWith(" Exam Ex1"));
		// the programme items of the term, one linked to it
		assertEquals(List.of("Unit 1", " Lesson 1.1"), items(ev, 1));
		run(() -> select(nth(ev, org.eclipse.swt.widgets.List.class, 1), 1));
		// a mark and a remark for the first student, read back after another student was picked
		assertEquals(List.of("(no group)"), items(ev, 2));
		assertEquals(List.of("Garcia, Ana", "Lopez, Luis"), items(ev, 3));
		run(() -> select(nth(ev, org.eclipse.swt.widgets.List.class, 3), 0));
		type(e.getTextEvaluacionesNota(), "7.5");
		type(e.getTextAreaEvaluacionesObservaciones(), "Good");
		run(() -> select(nth(ev, org.eclipse.swt.widgets.List.class, 3), 1));
		// Another student shows an empty mark, and going back shows the saved 7.5 and remark, so
		// both were stored for the first student.
		assertEquals("", sync(() -> e.getTextEvaluacionesNota().getText()));
		run(() -> select(nth(ev, org.eclipse.swt.widgets.List.class, 3), 0));
		assertEquals("7.5", sync(() -> e.getTextEvaluacionesNota().getText()));
		assertEquals("Good", sync(() -> e.getTextAreaEvaluacionesObservaciones().getText()));
		// a later date
		String date = sync(() -> {
			Combo dates = nth(ev, Combo.class, 4);
			// Moves to the next date in the combo; the assessable's row then starts with that
			// date.
			select(dates, dates.getSelectionIndex() + 1);
			return dates.getText();
		});
		assertTrue(items(ev, 0).get(0).startsWith(date));
		// a recovery of it takes its date and shows its weight, fixed
		run(() -> click(button(ev, "New")));
		type(e.getTextReferencia(), "Rec1");
		run(() -> {
			Combo recovers = nth(ev, Combo.class, 3);
			// Choosing Ex1 in the recovers combo by its list text makes the new one a recovery,
			// which takes Ex1's date and weight 2 and disables the weight field.
			select(recovers, Arrays.asList(recovers.getItems()).indexOf(items(ev, 0).get(0)));
		});
		assertEquals(List.of(date + " Exam Ex1", date + " Exam Rec1"), items(ev, 0));
		assertEquals("2", sync(() -> e.getTextPeso().getText()));
		assertFalse(sync(() -> e.getTextPeso().isEnabled()));
		// deleted after the question is answered
		Set<String> shown = windows();
		// Posted with asyncExec because the click waits on a native question box; Tab then Return
		// presses OK, which follows Cancel.
		display.asyncExec(() -> click(button(ev, "Delete")));
		answer(shown, "Tab", "Return");
		// The deletion finishes on the UI thread after the box closes, so the list is polled until
		// one row remains.
		waitFor(() -> nth(ev, org.eclipse.swt.widgets.List.class, 0).getItemCount() == 1);
		assertEquals(List.of(date + " Exam Ex1"), items(ev, 0));
		assertEquals("", sync(() -> nth(ev, Combo.class, 3).getText()));
		assertEquals(List.of(" Lesson 1.1"), sync(() -> Arrays.asList(nth(ev, org.eclipse.swt.widgets.List.class, 1).getSelection())));
	}

	@Test
	@Order(4)
	void selectingTwoAssessablesKeepsTheMarksOfEach() throws Exception {
		Composite ev = tab(4);
		Evaluable e = p.evaluable;
		org.eclipse.swt.widgets.List list = sync(() -> nth(ev, org.eclipse.swt.widgets.List.class, 0));
		org.eclipse.swt.widgets.List students = sync(() -> nth(ev, org.eclipse.swt.widgets.List.class, 3));
		run(() -> click(button(ev, "New")));
		type(e.getTextReferencia(), "Ex2");
		run(() -> select(students, 0));
		type(e.getTextEvaluacionesNota(), "5");
		run(() -> {
			// setSelection fires no event, so Selection is sent by hand; with two rows selected
			// the mark field is disabled.
			list.setSelection(new int[] { 0, 1 });
			list.notifyListeners(SWT.Selection, new Event());
		});
		assertFalse(sync(() -> e.getTextEvaluacionesNota().isEnabled()));
		List<String> marks = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			int n = i;
			marks.add(sync(() -> {
				select(list, n);
				select(students, 0);
				// The reference is the text after the last space of the row, e.g. '... Exam Ex1'
				// gives 'Ex1'.
				return list.getItem(n).replaceAll(".* ", "") + " " + e.getTextEvaluacionesNota().getText();
			}));
		}
		// Sorted so the check does not depend on which row comes first.
		marks.sort(null);
		assertEquals(List.of("Ex1 7.5", "Ex2 5"), marks);
	}

	@Test
	@Order(5)
	void settingsDialogKeepsTheCourseAndPickFromListCanBeCancelled() throws Exception {
		// Posted because the settings dialog keeps the UI thread busy until it is closed.
		display.asyncExec(() -> click(button(tab(2), "Settings")));
		Shell s = waitShell("PCuaderno - Settings");
		run(() -> {
			select(nth(s, Combo.class, 0), 0);
			// Item 0 of the first combo and item 11 of the second come back after the restart as
			// 'January' and '12'.
			select(nth(s, Combo.class, 1), 11);
			click(button(s, "OK"));
		});
		close();
		start("secret");
		opened();
		display.asyncExec(() -> click(button(tab(2), "Settings")));
		Shell again = waitShell("PCuaderno - Settings");
		assertEquals(List.of("January", "12"), sync(() -> List.of(nth(again, Combo.class, 0).getText(), nth(again, Combo.class, 1).getText())));
		run(() -> click(button(again, "OK")));
		// the pick-from-list dialog: cancelling adds nothing
		Composite m = p.mantenimiento;
		run(() -> {
			select(nth(m, Combo.class, 0), 3);
			nth(m, Text.class, 0).setText("Art");
		});
		display.asyncExec(() -> click(button(m, "Add")));
		Shell d = waitShell("PCuaderno - Maintenance");
		// Cancel in the parent dialog must leave the subject list as it was.
		run(() -> click(button(d, "Cancel")));
		waitFor(() -> d.isDisposed());
		assertEquals(List.of("Mathematics (1)"), items(m, 0));
	}

	@Test
	@Order(6)
	void modifyKeepsTheWholeNameOfARowWithParentheses() throws Exception {
		Composite m = p.mantenimiento;
		run(() -> {
			select(nth(m, Combo.class, 0), 3);
			nth(m, Text.class, 0).setText("Maths (advanced)");
		});
		pick(() -> click(button(m, "Add")), "PCuaderno - Maintenance", "1 (ESO)");
		run(() -> {
			// Selecting the row copies its stored name into the field and Modify writes it back;
			// the list must still show both the parentheses of the name and the parent's.
			select(nth(m, org.eclipse.swt.widgets.List.class, 0), 1);
			click(button(m, "Modify"));
		});
		assertEquals(List.of("Mathematics (1)", "Maths (advanced) (1)"), items(m, 0));
	}

	// ---------------------------------------------------------------- helpers

	/** Types into a field as a user does (it must be enabled: it takes the focus and gets the keys, xdotool) and
	 * leaves it with the Tab key's traversal, which saves it. */
	static void type(Text t, String s) throws Exception {
		run(() -> {
			// Keys go to the focused window, so the field must be enabled, its shell active and
			// the field focused; selectAll makes the typed keys replace what it holds.
			assertTrue(t.isEnabled(), "the field can be typed into");
			t.getShell().forceActive();
			assertTrue(t.setFocus());
			t.selectAll();
		});
		// Real key events are needed because the fields save only changes typed while they have
		// the focus; 20 ms pass between keys.
		assertTrue(new ProcessBuilder("xdotool", "type", "--delay", "20", s).start().waitFor(10, TimeUnit.SECONDS));
		waitFor(() -> t.getText().equals(s));
		// Tab traversal moves the focus away, and leaving the field saves it.
		run(() -> t.traverse(SWT.TRAVERSE_TAB_NEXT));
	}

	/** Adds a term with the first pair of date fields. */
	static void term(Composite k, LocalDate from, LocalDate to) {
		run(() -> {
			setDate(nth(k, DateTime.class, 0), from);
			setDate(nth(k, DateTime.class, 1), to);
			click(buttons(k, "Add").get(0));
		});
	}

	/** Selects a tab as a click on it does, and returns its page. */
	static Composite tab(int i) {
		return sync(() -> {
			TabFolder f = (TabFolder) p.shellPrincipal.getChildren()[0];
			// setSelection fires no event, so one carrying the tab item is sent, as a click would
			// send.
			f.setSelection(i);
			Event e = new Event();
			e.item = f.getItem(i);
			f.notifyListeners(SWT.Selection, e);
			return (Composite) f.getItem(i).getControl();
		});
	}

	/** Does something that opens the pick-from-list dialog, picks the entry and accepts. */
	static void pick(Runnable opener, String title, String entry) throws Exception {
		// Posted because the dialog would block syncExec until it closed.
		display.asyncExec(opener);
		Shell d = waitShell(title);
		run(() -> {
			org.eclipse.swt.widgets.List l = nth(d, org.eclipse.swt.widgets.List.class, 0);
			// The entry is chosen by its shown text.
			select(l, Arrays.asList(l.getItems()).indexOf(entry));
			click(button(d, "OK"));
		});
		waitFor(() -> d.isDisposed());
	}

	static Shell waitShell(String title) throws Exception {
		Shell[] s = new Shell[1];
		// The one-element array carries the found shell out of the lambda.
		waitFor(() -> (s[0] = Arrays.stream(display.getShells()).filter(x -> title.equals(x.getText()) && x.isVisible()).findFirst().orElse(null)) != null);
		return s[0];
	}

	static List<String> items(Composite root, int n) {
		return sync(() -> Arrays.asList(nth(root, org.eclipse.swt.widgets.List.class, n).getItems()));
	}

	static void setDate(DateTime d, LocalDate date) {
		// DateTime months count from 0, so March (3) is set as 2.
		d.setDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
	}

	static void select(Control c, int i) {
		if (c instanceof Combo) ((Combo) c).select(i);
		else ((org.eclipse.swt.widgets.List) c).setSelection(i);
		// select and setSelection fire no events, so listeners get one here as a user's choice
		// would send.
		c.notifyListeners(SWT.Selection, new Event());
	}

	static void click(Widget w) {
		// Sends the Selection event a press would send, with no mouse.
		w.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Depth first, each composite followed by all the controls inside it, which is the order nth
	 * counts in.
	 */
	static List<Control> all(Composite root) {
		List<Control> r = new ArrayList<>();
		for (Control c : root.getChildren()) {
			r.add(c);
			if (c instanceof Composite) r.addAll(all((Composite) c));
		}
		return r;
	}

	static <T extends Control> T nth(Composite root, Class<T> type, int n) {
		// The n-th control of the type, counted from 0; when there is none, orElseThrow throws
		// NoSuchElementException.
		return all(root).stream().filter(type::isInstance).map(type::cast).skip(n).findFirst().orElseThrow();
	}

	static List<Button> buttons(Composite root, String text) {
		// Matches the shown label exactly, so it depends on the message texts.
		return all(root).stream().filter(c -> c instanceof Button && text.equals(((Button) c).getText())).map(c -> (Button) c).collect(Collectors.toList());
	}

	static Button button(Composite root, String text) {
		return buttons(root, text).get(0);
	}

	static <T> T sync(Callable<T> c) {
		Object[] r = new Object[1];
		RuntimeException[] x = new RuntimeException[1];
		display.syncExec(() -> {
			try {
				r[0] = c.call();
			} catch (Exception | AssertionError e) {
				x[0] = new RuntimeException(e);
			}
		});
		if (x[0] != null) throw x[0];
		@SuppressWarnings("unchecked") T t = (T) r[0];
		return t;
	}

	static void run(Runnable r) {
		sync(() -> {
			r.run();
			return null;
		});
	}

	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			// Checks 200 times, 50 ms apart (10 s), skipping the check while there is no live
			// Display, as between runs of main.
			if (display != null && !display.isDisposed() && sync(() -> cond.getAsBoolean())) return;
			Thread.sleep(50);
		}
		fail("timed out");
	}

	static Set<String> windows() throws Exception {
		// Lists the ids of the visible windows of class SWT, one per line, for answer to compare
		// before and after.
		Process x = new ProcessBuilder("xdotool", "search", "--onlyvisible", "--class", "SWT").start();
		return new String(x.getInputStream().readAllBytes()).lines().collect(Collectors.toCollection(HashSet::new));
	}

	/** Presses the keys in the native message box that is shown after the given windows (xdotool):
	 * Return for its first button (the only one, or Cancel), Tab Return for OK after Cancel. */
	static void answer(Set<String> before, String... keys) throws Exception {
		String box = null;
		// Polls every 100 ms, up to 100 times, for a window that was not in before.
		for (int i = 0; i < 100 && box == null; i++) {
			Thread.sleep(100);
			Set<String> now = windows();
			now.removeAll(before);
			box = now.stream().findFirst().orElse(null);
		}
		assertNotNull(box, "the message box is shown");
		// Focuses that window and waits until it has the focus (--sync), then presses the keys in
		// order.
		List<String> command = new ArrayList<>(List.of("xdotool", "windowfocus", "--sync", box, "key"));
		command.addAll(List.of(keys));
		Process x = new ProcessBuilder(command).start();
		assertTrue(x.waitFor(10, TimeUnit.SECONDS));
	}
}
