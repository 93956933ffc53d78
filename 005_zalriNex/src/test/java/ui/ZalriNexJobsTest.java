/*
 * Runs the program's jobs end to end against a local StatusWeb server, started once for the class
 * with API and site accounts. UIStarter.main runs headless when given config path, account, site
 * login, password and sleep time. Given only a config path, it opens an SWT window, which the
 * tests fill in on the window's own UI thread. Each test resets Static.stop and the error text. It
 * then waits for the worker thread, found by a LinkedIn frame on its stack, to copy the newest
 * status to the site, and stops it through Static.stop or the Stop button. Config files go to a
 * temporary directory for each test.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.Config;
import data.Static;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.runner.JUnitCore;

import JUnit.ZalriNexTest;
import statusweb.StatusWeb;
import zalriNex.LinkedIn;
import zalriNex.MyTwitter;

/** The jobs of 005_zalriNex against the loopback stand-in (the surefire argLine maps the hosts). */
class ZalriNexJobsTest {

	static final String SITE_LOGIN = "alice@example.com";
	static StatusWeb web;

	@TempDir
	Path dir;

	@BeforeAll
	static void startStandIn() throws Exception {
		// StatusWeb gets the trust store file that the JVM is given through
		// javax.net.ssl.trustStore.
		web = new StatusWeb(new File(System.getProperty("javax.net.ssl.trustStore")));
		web.addApiUser("alice", "pw");
		web.addApiUser("bob", "bobpw");
		web.addSiteUser(SITE_LOGIN, "pw");
		web.start();
	}

	@AfterAll
	static void stopStandIn() {
		web.stop();
	}

	@BeforeEach
	void reset() {
		// Static is shared by every test in this JVM, so a stop flag or error text left by one
		// test would otherwise carry into the next.
		Static.stop = false;
		Static.setErrorText(null);
	}

	@Test
	void headlessStartPostsNewestStatusAndStoresIt() throws Exception {
		// The newest status is the @bob reply, which is skipped; the long status before it must
		// reach the site cut to its first 96 characters.
		String newest = "A status longer than the ninety-six characters the status site takes, so the worker has to cut it here";
		web.update("alice", "an older status");
		web.update("alice", newest);
		web.update("alice", "@bob replies are not posted");
		String cfg = dir.resolve("config.xml").toString();

		// Arguments: config path, API account, site login, password and sleep time.
		UIStarter.main(new String[] { cfg, "alice", SITE_LOGIN, "pw", "1" });
		assertEquals("alice", Config.read(cfg).getTwitAccount());

		String cut = newest.substring(0, 96);
		// The site shows the status after a colon and a space, so ": " plus the text is compared.
		waitFor(() -> (": " + cut).equals(web.siteStatus(SITE_LOGIN)));
		waitFor(() -> cut.equals(readQuietly(cfg).getLastStatus()));
		// siteRevision counts posts to the site account; it must not change while the worker keeps
		// polling the same status.
		int posts = web.siteRevision(SITE_LOGIN);
		Thread.sleep(2500); // two more polls: the cut status is not posted again
		assertEquals(posts, web.siteRevision(SITE_LOGIN));
		Thread worker = worker();
		Static.stop = true;
		worker.join(10000);
		assertFalse(worker.isAlive());
		Config stored = Config.read(cfg);
		assertEquals(SITE_LOGIN, stored.getLinkedInName());
		assertEquals(1, stored.getSleepTimeSecs());
		// storePasswords was never set, so the file holds no password; in the window test, where
		// it is ticked, pw is stored.
		assertNull(stored.getLinkedInPassword());
	}

	@Test
	void aStatusWithAccentsIsPostedAsWritten() throws Exception {
		// nanoTime makes the status new, so the site's current text cannot already equal it.
		String status = "Gr\u00fc\u00dfe aus K\u00f6ln " + System.nanoTime();
		web.update("alice", status);
		UIStarter.main(new String[] { dir.resolve("accents.xml").toString(), "alice", SITE_LOGIN, "pw", "1" });
		try {
			waitFor(() -> (": " + status).equals(web.siteStatus(SITE_LOGIN)));
		} finally {
			Thread worker = worker();
			Static.stop = true;
			worker.join(10000);
		}
	}

	@Test
	void windowFillsFieldsRunsWorkerAndStops() throws Exception {
		String cfg = dir.resolve("window.xml").toString();
		// Config.write saves to the name held in Static, so that name is set first.
		Static.setConfigFileName(cfg);
		Config c = new Config();
		c.setTwitAccount("alice");
		c.setLinkedInName(SITE_LOGIN);
		// 900 seconds should appear as 15 in the minutes field.
		c.setSleepTime(900);
		c.setStorePasswords(true);
		c.write();
		String status = "posted from the window " + System.nanoTime();
		web.update("alice", status);

		// UIStarter.main stays in the SWT event loop, so it runs on its own thread, which becomes
		// the display thread that syncExec runs on.
		Thread ui = new Thread(() -> UIStarter.main(new String[] { cfg }));
		ui.start();
		waitFor(() -> Display.findDisplay(ui) != null);
		Display display = Display.findDisplay(ui);
		List<String> fields = new ArrayList<>();
		boolean[] ticked = {false};
		waitFor(() -> {
			try {
				display.syncExec(() -> {
					Shell[] shells = display.getShells();
					// Until the shell is visible this does nothing and fields stays empty, so
					// waitFor tries again.
					if (shells.length == 0 || !shells[0].isVisible())
						return;
					List<Text> texts = find(shells[0], Text.class);
					texts.forEach(t -> fields.add(t.getText()));
					// The third field, the password, starts empty because the written config holds
					// none, and it is filled in before OK.
					texts.get(2).setText("pw");
					Button save = button(shells[0], "Save passwords");
					ticked[0] = save.getSelection();
					save.setSelection(true);
					// setSelection alone sends no event, so the listeners are called directly with
					// notifyListeners.
					save.notifyListeners(SWT.Selection, new Event());
					// OK is triggered with DefaultSelection here; the empty-accounts test below
					// uses Selection.
					button(shells[0], "OK").notifyListeners(SWT.DefaultSelection, new Event());
				});
			} catch (NullPointerException e) { // the display is still being set up
			}
			return !fields.isEmpty();
		});
		assertEquals(List.of("alice", SITE_LOGIN, "", "15"), fields);
		assertTrue(ticked[0], "Save passwords shows the stored setting");

		waitFor(() -> (": " + status).equals(web.siteStatus(SITE_LOGIN)));
		waitFor(() -> status.equals(readQuietly(cfg).getLastStatus()));
		Thread worker = worker();
		// Stop is pressed on the display thread; both the UI thread and the worker must then end
		// within ten seconds.
		display.asyncExec(() -> button(display.getShells()[0], "Stop").notifyListeners(SWT.Selection, new Event()));
		ui.join(10000);
		worker.join(10000);
		assertFalse(ui.isAlive());
		assertFalse(worker.isAlive());
		Config stored = Config.read(cfg);
		assertTrue(stored.isStorePasswords());
		assertEquals("pw", stored.getLinkedInPassword());
	}

	@Test
	void windowStaysOnMinutesThatAreNoWholeNumberAndOnEmptyAccounts() throws Exception {
		// No file exists at this path, so the window starts without stored accounts.
		Thread ui = new Thread(() -> UIStarter.main(new String[] { dir.resolve("empty.xml").toString() }));
		ui.start();
		waitFor(() -> Display.findDisplay(ui) != null);
		Display display = Display.findDisplay(ui);
		boolean[] shown = {false};
		waitFor(() -> {
			try {
				display.syncExec(() -> shown[0] = display.getShells().length > 0 && display.getShells()[0].isVisible());
			} catch (NullPointerException e) { // the display is still being set up
			}
			return shown[0];
		});
		try {
			display.syncExec(() -> {
				Text minutes = find(display.getShells()[0], Text.class).get(3);
				minutes.setText("1.5");
				Event enter = new Event();
				// Simulates pressing Enter in the minutes field.
				enter.keyCode = '\r';
				minutes.notifyListeners(SWT.KeyDown, enter);
			});
			// 1.5 is no whole number, so the sleep time stays at 900 seconds instead of becoming
			// 90.
			assertEquals(900, Static.config.getSleepTimeSecs());
			display.syncExec(() -> button(display.getShells()[0], "OK").notifyListeners(SWT.Selection, new Event()));
			assertFalse(display.isDisposed(), "OK with empty accounts closed the window and started the worker");
		} finally {
			if (!display.isDisposed())
				display.asyncExec(() -> button(display.getShells()[0], "Stop").notifyListeners(SWT.Selection, new Event()));
			ui.join(10000);
		}
	}

	@Test
	void myTwitterCalls() {
		web.addApiUser("testuser", "PASSWORD");
		web.addApiUser("exampleuser", "x");
		// Runs the JUnit 4 class ZalriNexTest through JUnitCore inside this test, after adding the
		// API accounts it uses.
		assertTrue(JUnitCore.runClasses(ZalriNexTest.class).wasSuccessful());

		Static.config = new Config();
		Static.config.setTwitAccount("alice");
		web.update("alice", "alice speaks");
		MyTwitter twitter = new MyTwitter("alice", "pw");
		assertTrue(twitter.twitterVerifyCredentials());
		assertTrue(twitter.checkStatus());
		assertEquals("alice speaks", twitter.getStatus());
		assertEquals("alice speaks", twitter.getUserTimeLine("alice", 1).get(0).getText());
		assertTrue(twitter.verifyUser("bob"));
		assertFalse(twitter.verifyUser("nobody"));

		// Following bob puts his newest status at the head of the friends timeline; after leaving,
		// alice's own status is first again.
		assertEquals(200, twitter.manageFriends("follow", "bob"));
		web.update("bob", "bob speaks");
		assertEquals("bob speaks", twitter.getUserPublicTimeLine("bob", 1).get(0).getText());
		assertEquals("bob speaks", twitter.getFriendsTimeLine(5).get(0).getText());
		assertEquals(200, twitter.manageFriends("leave", "bob"));
		assertEquals("alice speaks", twitter.getFriendsTimeLine(5).get(0).getText());
		assertEquals(200, twitter.endSession());
	}

	@Test
	void wrongPasswordIsReported() {
		Static.setConfigFileName(dir.resolve("wrong.xml").toString());
		Static.config = new Config();
		Static.config.setTwitAccount("alice");
		Static.config.setLinkedInName(SITE_LOGIN);
		Static.setLinkedInPassword("wrong");
		web.update("alice", "never posted " + System.nanoTime());
		String before = web.siteStatus(SITE_LOGIN);

		// Runs the job on another thread and fails after 20 seconds; the job must set the error
		// text and leave the site status unchanged.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> new LinkedIn().run());
		assertEquals("Login did not succeed.", Static.getErrorText());
		assertEquals(before, web.siteStatus(SITE_LOGIN));
	}

	/**
	 * Falls back to an empty Config when the file is missing or only partly written, so waitFor
	 * keeps polling instead of failing.
	 */
	private static Config readQuietly(String file) {
		try {
			Config c = Config.read(file);
			return c == null ? new Config() : c;
		} catch (RuntimeException e) { // read while the worker writes
			return new Config();
		}
	}

	/**
	 * Picks the first live thread whose stack holds a LinkedIn frame, and throws if there is none.
	 */
	private static Thread worker() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals(LinkedIn.class.getName())))
				return t;
		throw new AssertionError("no worker thread");
	}

	/**
	 * Checks up to 300 times with 100 ms pauses, about 30 seconds, before failing.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue(i < 300, "timed out");
			Thread.sleep(100);
		}
	}

	/**
	 * Pre-order walk: each child comes before the widgets inside it, and the indexes used above, 2
	 * for the password and 3 for minutes, rely on this order.
	 */
	private static <T> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Composite)
				found.addAll(find((Composite) c, type));
		}
		return found;
	}

	/**
	 * Returns the first button whose label matches exactly; orElseThrow throws
	 * NoSuchElementException if there is none.
	 */
	private static Button button(Shell shell, String text) {
		return find(shell, Button.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
	}
}
