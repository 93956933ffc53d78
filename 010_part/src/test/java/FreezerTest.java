/*
 * Tests run in a fixed order and share static state: the Freezer instance, its Display and its
 * tray menu live across tests, so each test starts where the last one left off. The first tests
 * use the program as started in setUp. The playlist test exits and starts it again to check what
 * was stored, and the last test ends it. Widgets are touched only on the UI thread through sync
 * and run. Clicks that open a modal dialog go through post, and the test thread then polls with
 * waitFor until the dialog's shell appears.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TrayItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Runs the Freezer on its own UI thread under the tray host trayer (needs DISPLAY) and drives its
 * tray menu and dialogs. The pom points the Preferences user root into target/.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FreezerTest {
	/**
	 * The tray host process; setUp starts it before the program, and tearDown destroys it.
	 */
	static Process trayer;
	/** One UI thread for every run: WebKit can't start again on another thread. */
	static ExecutorService uiThread = Executors.newSingleThreadExecutor();
	/**
	 * Completes only when the Freezer constructor returns, that is when its event loop ends; exit
	 * waits on it.
	 */
	static Future<?> running;
	/**
	 * These three are replaced on every start(), so after a restart they point at the new
	 * instance.
	 */
	static Freezer freezer;
	static Display display;
	static Menu trayMenu;
	/** "=" and the umlaut go through the text form the playlists are stored in. */
	static final String ROCK = "Rock=Roll \u00fc";

	@BeforeAll
	static void setUp() throws Exception {
		// The property must point the Preferences root elsewhere before the clear() below wipes
		// the stored playlists.
		assertNotNull(System.getProperty("java.util.prefs.userRoot"), "tests must not touch the user's playlists");
		// Clearing first lets test 1 expect "No playlist" and test 2 start from an empty list.
		Preferences.userNodeForPackage(Freezer.class).clear();
		// Started before the program so that a system tray exists when the tray item is created.
		trayer = new ProcessBuilder("trayer").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		start();
	}

	@AfterAll
	static void tearDown() throws Exception {
		// Test 5 already exits, and exiting a second time would act on a disposed display.
		if (!running.isDone()) exit();
		uiThread.shutdown();
		trayer.destroy();
	}

	/** Starts the program as main does, on a thread of its own; the constructor runs its event loop. */
	static void start() throws Exception {
		// The constructor never returns while its loop runs, so the instance is handed out through
		// this future from inside initTray.
		CompletableFuture<Freezer> started = new CompletableFuture<>();
		running = uiThread.submit(() -> new Freezer() {
			@Override
			public void initTray() {
				super.initTray();
				// Display.getCurrent only gives the display on its own thread, so it is captured
				// here, inside the UI thread.
				display = Display.getCurrent();
				started.complete(this);
			}
		});
		// Fails setup if the tray is not ready within 30 seconds.
		freezer = started.get(30, TimeUnit.SECONDS);
		// The tray menu is a private field, read by reflection.
		Field f = Freezer.class.getDeclaredField("trayMenu");
		f.setAccessible(true);
		trayMenu = (Menu) f.get(freezer);
	}

	static void exit() throws Exception {
		run(() -> click(item(trayMenu, "E&xit")));
		// Waits for the event loop to end, after which the display must be disposed.
		running.get(10, TimeUnit.SECONDS);
		assertTrue(display.isDisposed());
	}

	static <T> T sync(Callable<T> c) {
		// syncExec takes a Runnable with no result, so the value comes out through this one-slot
		// array; checked exceptions are wrapped to pass through it.
		Object[] r = new Object[1];
		display.syncExec(() -> {
			try {
				r[0] = c.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		@SuppressWarnings("unchecked") T t = (T) r[0];
		return t;
	}

	static void run(Runnable r) {
		// Blocks until the runnable has run on the UI thread; a click that opens a modal loop
		// would not return until the dialog closes.
		display.syncExec(r);
	}

	/** For clicks that open a modal loop: queued so the test thread is not blocked. */
	static void post(Runnable r) {
		display.asyncExec(r);
	}

	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// Checks up to 200 times, 100 ms apart (about 20 seconds), each check on the UI thread;
		// the final assert reports a timeout.
		for (int i = 0; i < 200 && !sync(() -> cond.getAsBoolean()); i++) Thread.sleep(100);
		assertTrue(sync(() -> cond.getAsBoolean()));
	}

	static void click(Widget w) {
		// Fires the Selection listeners directly with an empty Event, with no real mouse input.
		w.notifyListeners(SWT.Selection, new Event());
	}

	static MenuItem item(Menu menu, String text) {
		// Matches the exact text including the & mnemonic; a missing item throws.
		return Arrays.stream(menu.getItems()).filter(i -> text.equals(i.getText())).findFirst().orElseThrow();
	}

	static Menu playlistMenu() {
		return item(trayMenu, "&Playlists...").getMenu();
	}

	static TrayItem trayItem() {
		return display.getSystemTray().getItem(0);
	}

	static Shell shell(String title) {
		// Gives null while no shell has the title, which waitFor reads as "not open yet".
		return Arrays.stream(display.getShells()).filter(s -> title.equals(s.getText())).findFirst().orElse(null);
	}

	/**
	 * Looks only at direct children; text is compared only for Buttons, so a non-null text never
	 * matches a Text or List, and null takes the first child of the type.
	 */
	static <T extends Control> T child(Shell s, Class<T> type, String text) {
		for (Control c : s.getChildren())
			if (type.isInstance(c) && (text == null || text.equals(((c instanceof Button) ? ((Button) c).getText() : null))))
				return type.cast(c);
		throw new AssertionError("no " + type.getSimpleName() + " " + text);
	}

	static org.eclipse.swt.widgets.List list(Shell s) {
		return child(s, org.eclipse.swt.widgets.List.class, null);
	}

	/** In the open manager: New playlist, type the name, Add, then type the path in the editor that follows and Save. */
	static void addPlaylist(Shell mgr, String name, String path) throws Exception {
		// Posted because the click opens the modal Add dialog.
		post(() -> click(child(mgr, Button.class, "New playlist")));
		waitFor(() -> shell("Add new playlist") != null);
		post(() -> {
			Shell add = shell("Add new playlist");
			// The spaces must be dropped by the program, because the editor's title and the stored
			// key are matched against the bare name.
			child(add, Text.class, null).setText(" " + name + " ");
			click(child(add, Button.class, "Add"));
		});
		savePath(name, path);
	}

	static void savePath(String name, String path) throws Exception {
		waitFor(() -> shell("Modify playlist " + name) != null);
		// Done synchronously, so the path has been saved by the time this returns.
		run(() -> {
			Shell mod = shell("Modify playlist " + name);
			child(mod, Text.class, null).setText(path);
			click(child(mod, Button.class, "Save"));
		});
	}

	static List<String> menuTexts(Menu m) {
		return Arrays.stream(m.getItems()).map(MenuItem::getText).collect(Collectors.toList());
	}

	@Test
	@Order(1)
	void startShowsTrayItemWithItsMenu() throws Exception {
		assertTrue(sync(() -> trayItem().getImage() != null));
		assertEquals("Freezer - No playlist", sync(() -> trayItem().getToolTipText()));
		assertEquals(List.of("&Play/Pause", "&Next song", "", "&Playlists...", "", "&Manage playlists", "", "&About", "", "E&xit"),
				sync(() -> menuTexts(trayMenu)));
		// MenuDetect should make the menu show; it is hidden again so later tests start with it
		// closed.
		run(() -> trayItem().notifyListeners(SWT.MenuDetect, new Event()));
		waitFor(() -> trayMenu.isVisible());
		run(() -> trayMenu.setVisible(false));
	}

	@Test
	@Order(2)
	void playlistsAreAddedModifiedDeletedAndKeptOverARestart() throws Exception {
		// Posted because the manager is modal; it stays open while the steps below drive it.
		post(() -> click(item(trayMenu, "&Manage playlists")));
		waitFor(() -> shell("Manage playlists") != null);
		Shell mgr = sync(() -> shell("Manage playlists"));
		addPlaylist(mgr, ROCK, "4242");
		addPlaylist(mgr, "Pop", "777");
		// Modify path opens the editor, so this click is posted too.
		post(() -> {
			list(mgr).select(list(mgr).indexOf(ROCK));
			click(child(mgr, Button.class, "Modify path"));
		});
		savePath(ROCK, "5151");
		// Delete opens no dialog, so it runs synchronously.
		run(() -> {
			list(mgr).select(list(mgr).indexOf("Pop"));
			click(child(mgr, Button.class, "Delete selected"));
		});
		assertEquals(List.of(ROCK), sync(() -> Arrays.asList(list(mgr).getItems())));
		run(() -> click(child(mgr, Button.class, "Close")));
		assertEquals(Map.of(ROCK, "5151"), freezer.getPlaylistsPaths());

		// Exit and restart on the same UI thread; the playlist must come back from Preferences.
		exit();
		start();
		assertEquals(Map.of(ROCK, "5151"), sync(() -> freezer.getPlaylistsPaths()));
		assertEquals(List.of(ROCK), sync(() -> menuTexts(playlistMenu())));
	}

	@Test
	@Order(3)
	void pickingAPlaylistOpensThePopupWithItsPlayerPage() throws Exception {
		run(() -> click(item(playlistMenu(), ROCK)));
		assertEquals("Freezer - " + ROCK, sync(() -> trayItem().getToolTipText()));
		// The popup is found as the shell whose first child is a Browser.
		run(() -> click(trayItem()));
		Shell popup = sync(() -> Arrays.stream(display.getShells())
				.filter(s -> s.getChildren().length > 0 && s.getChildren()[0] instanceof Browser).findFirst().orElseThrow());
		assertTrue(sync(() -> popup.isVisible()));
		Browser browser = sync(() -> (Browser) popup.getChildren()[0]);
		// The stored path 5151 must turn up as the pid parameter of the player page.
		waitFor(() -> browser.getText().contains("deezer.com/embed/player?pid=5151&ap=1"));
	}

	@Test
	@Order(4)
	void playPauseLeavesTheProgramResponsiveAndHidesThePopupLater() throws Exception {
		Shell popup = sync(() -> Arrays.stream(display.getShells())
				.filter(s -> s.getChildren().length > 0 && s.getChildren()[0] instanceof Browser).findFirst().orElseThrow());
		// Play/Pause must return within 2 seconds while the popup is still shown; the popup must
		// then hide by itself within waitFor's limit.
		long start = System.nanoTime();
		run(() -> click(item(trayMenu, "&Play/Pause")));
		assertTrue(sync(() -> popup.isVisible()));
		assertTrue(System.nanoTime() - start < 2_000_000_000L, "the program waits for the popup to hide");
		waitFor(() -> !popup.isVisible());
	}

	@Test
	@Order(5)
	void aboutShowsItsBoxAndExitEndsTheProgram() throws Exception {
		// The About box is found as a new visible window by comparing the window ids listed before
		// and after the click.
		Set<String> before = visibleWindows();
		CountDownLatch closed = new CountDownLatch(1);
		// Posted because the box is modal; the latch counts down only when the click returns, that
		// is once the box has closed.
		post(() -> {
			click(item(trayMenu, "&About"));
			closed.countDown();
		});
		String box = null;
		for (int i = 0; i < 100 && box == null; i++) {
			Thread.sleep(100);
			Set<String> now = visibleWindows();
			now.removeAll(before);
			box = now.stream().findFirst().orElse(null);
		}
		assertNotNull(box, "About box did not appear");
		// A count of 1 shows the click has not returned while the box is open.
		assertEquals(1, closed.getCount());
		// Return sent to the box's window closes it.
		new ProcessBuilder("xdotool", "windowfocus", "--sync", box, "key", "Return").start().waitFor();
		assertTrue(closed.await(10, TimeUnit.SECONDS));
		exit();
	}

	static Set<String> visibleWindows() throws Exception {
		// Lists the ids of visible SWT windows, one per line.
		Process p = new ProcessBuilder("xdotool", "search", "--onlyvisible", "--class", "SWT").start();
		return new String(p.getInputStream().readAllBytes()).lines().collect(Collectors.toCollection(HashSet::new));
	}
}
