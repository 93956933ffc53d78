/*
 * Starts, once for the class, a private D-Bus daemon with the Station object on it, an Xvfb
 * display and x11vnc serving it on a free port, then tests the client end to end. Most tests
 * launch the client as its own JVM, drive it through the station's bus calls, a Robot on $DISPLAY
 * and the Target's recorded events, and check what appears on screen or reaches the target; one
 * test builds a Session in this JVM instead. startServices must run first, since busAddress,
 * station and vncPort are set only there, and stopClient clears each test's client process, target
 * and auto target. Checks poll through waitFor rather than waiting on signals.
 */
package com.cydavik.kxusgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydavik.kxus.Config;
import com.cydavik.kxusgui.kvm.Session;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ProcessBuilder.Redirect;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import kxus.station.Station;
import kxus.target.Target;
import nn.pp.obmevex.impl.RemoteConsoleImpl;
import nn.pp.obmevex.impl.RemoteView;
import nn.pp.obmevex.impl.mouse.AbsoluteMouseHandler;
import nn.pp.obmevex.impl.mouse.RelativeMouseHandler;
import nn.pp.platform.PlatformCheck;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.freedesktop.dbus.DBusConnection;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The client against a private D-Bus bus with the station stand-in, the KVM target stand-in and
 * x11vnc on an Xvfb display of its own; the session windows show on $DISPLAY.
 */
class ClientTest {
	/**
	 * Milliseconds; used both as waitFor's limit and as the timeout of every target.await.
	 */
	private static final long WAIT = 15000;
	/**
	 * Every process started through service, so stopServices can end them all.
	 */
	private static final List<Process> services = new ArrayList<>();
	private static String busAddress;
	private static Station station;
	private static int vncPort;
	/** Made before AWT starts in this JVM (the robot), as the client program does. */
	private static Display display;
	/**
	 * The current test's client process; null until startClient or offscreen runs.
	 */
	private Process client;
	private Target target;

	/**
	 * Order matters: the bus comes first because Station needs its address, and Xvfb before x11vnc
	 * because x11vnc needs the display name.
	 */
	@BeforeAll
	static void startServices() throws Exception {
		display = Display.getDefault();
		// the clients' SWT record of window trims (in user.home): none, as on a window manager that draws none
		Files.writeString(Files.createDirectories(Path.of("target/home/.swt")).resolve("trims.prefs"),
				"trimWidths=0 0 0 0 0 0\ntrimHeights=0 0 0 0 0 0\n");
		// With --print-address the daemon prints its address on stdout; waiting for the line that
		// starts with "tcp:" also waits until the bus is up.
		Process bus = service(new ProcessBuilder("dbus-daemon", "--nofork", "--print-address",
				"--config-file=" + Path.of("../stubs/kxus-station/bus.conf").toAbsolutePath()));
		busAddress = firstLine(bus, "tcp:");
		station = new Station(busAddress);
		// the VNC server's screen: the X server's patterned root window
		Process xvfb = service(new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "640x480x24", "-retro",
				"-nolisten", "tcp").redirectError(Redirect.DISCARD));
		// With -displayfd 1 Xvfb writes the display number it picked to stdout; the empty prefix
		// takes the first line, so a 5 there becomes ":5".
		String display = ":" + firstLine(xvfb, "");
		// The port is found by binding port 0 and closing the socket again, so x11vnc can bind it
		// next.
		try (ServerSocket s = new ServerSocket(0)) {
			vncPort = s.getLocalPort();
		}
		Process vnc = service(new ProcessBuilder("x11vnc", "-display", display, "-localhost", "-rfbport",
				"" + vncPort, "-nopw", "-forever", "-shared").redirectError(Redirect.DISCARD));
		// Blocks until x11vnc prints its PORT= line, so no test starts before the VNC server
		// listens; the returned line is not needed.
		firstLine(vnc, "PORT=");
	}

	/**
	 * Starts the process and registers it for stopServices and for a shutdown hook.
	 */
	private static Process service(ProcessBuilder pb) throws IOException {
		Process p = pb.start();
		services.add(p);
		// also when the test JVM is ended early
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroyForcibly));
		return p;
	}

	/** The first output line starting with prefix; the rest of the output is drained. */
	private static String firstLine(Process p, String prefix) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line;
		// The loop has no body and just skips lines; an empty prefix matches the first line, since
		// every string starts with "". At end of output line is null and the assertion below
		// fails, naming the command.
		while ((line = r.readLine()) != null && !line.startsWith(prefix)) {
		}
		assertNotNull(line, "no " + prefix + " from " + p.info().command().orElse("?"));
		// Keeps reading the rest of the output so the process never stalls on a full pipe; as a
		// daemon thread it does not keep the JVM running.
		Thread drain = new Thread(() -> {
			try {
				while (r.readLine() != null) {
				}
			} catch (IOException e) {
				// ended
			}
		});
		drain.setDaemon(true);
		drain.start();
		return line.trim();
	}

	/**
	 * Each process first gets a normal destroy and 5 seconds to exit before it is killed.
	 */
	@AfterAll
	static void stopServices() throws Exception {
		display.dispose();
		station.close();
		for (Process p : services) {
			p.destroy();
			if (!p.waitFor(5, TimeUnit.SECONDS)) {
				p.destroyForcibly();
			}
		}
	}

	@AfterEach
	void stopClient() throws Exception {
		// Waits for the killed client to exit so the next test does not find its window or
		// registration still around.
		if (client != null && client.isAlive()) {
			client.destroyForcibly().waitFor();
		}
		if (target != null) {
			target.close();
		}
		// Resets the auto target so a later client does not pick up this test's one.
		station.setAutoTarget(null);
	}

	/** Starts the client program with these arguments; returns the id it registered with. */
	private String startClient(String autoTarget, String... args) throws Exception {
		// Set before the client starts; null means no auto target.
		station.setAutoTarget(autoTarget);
		// The new client's id is whatever the station lists afterwards that it did not list here,
		// so clients from earlier tests are ignored.
		List<String> before = station.clientIds();
		List<String> cmd = clientCommand();
		// Inserted at index 1, right after the java executable, so it counts as a JVM option and
		// not a program argument; that home holds the trims.prefs written in startServices.
		cmd.add(1, "-Duser.home=" + Path.of("target/home").toAbsolutePath());
		cmd.add("LOG_CONSOLE=true");
		cmd.addAll(List.of(args));
		// Output of every client is appended to the same log file.
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true)
				.redirectOutput(Redirect.appendTo(new File("target/client.log")));
		// Points the client at the private bus instead of the session bus.
		pb.environment().put("DBUS_SESSION_BUS_ADDRESS", busAddress);
		client = pb.start();
		// A one-element array, because the lambda may only capture effectively final locals but
		// must hand back the id it found.
		String[] id = {null};
		assertTrue(waitFor(() -> {
			List<String> ids = station.clientIds();
			ids.removeAll(before);
			id[0] = ids.isEmpty() ? null : ids.get(0);
			return id[0] != null;
		}), "the client did not register");
		return id[0];
	}

	private static String classPath() {
		// Surefire puts the test class path in surefire.test.class.path; outside Surefire the
		// JVM's own class path is used.
		return System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
	}

	/** The README's start: the runnable jar, whose loader refuses machines other than x86_64 (there the class path). */
	private static List<String> clientCommand() {
		// The same Java the tests run on.
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		// Wrapped in an ArrayList because callers add arguments, and List.of lists cannot be
		// changed.
		return new ArrayList<>(PlatformCheck.isX86_64() ? List.of(java, "-jar", "target/016_com-1.0-runnable.jar")
				: List.of(java, "-cp", classPath(), KxUserStationClient.class.getName()));
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before any sleep, so one that already holds returns true at
		// once; otherwise it is retried every 100 ms until more than WAIT ms have passed.
		long end = System.currentTimeMillis() + WAIT;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(100);
		}
		return true;
	}

	/** The screen pixel (RGB) at x, y of $DISPLAY, where the session window opens at 0, 0. */
	private static int pixel(Robot robot, int x, int y) {
		// The alpha byte is masked off so results compare with 0xRRGGBB constants.
		return robot.getPixelColor(x, y).getRGB() & 0xffffff;
	}

	/** Whether a pixel of that color (RGB) shows in the screen's area from x, 0. */
	private static boolean shows(Robot robot, int rgb, int x, int width, int height) {
		// The capture starts at row 0 of the screen; the scan stops at the first matching pixel.
		BufferedImage shot = robot.createScreenCapture(new java.awt.Rectangle(x, 0, width, height));
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				if ((shot.getRGB(i, j) & 0xffffff) == rgb) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void vncModeShowsTheRemoteScreen() throws Exception {
		startClient("vnc:127.0.0.1:" + vncPort, "SESSION_TYPE=VNC");
		Robot robot = new Robot();
		// the root weave of the VNC server's display: black and white pixels side by side
		assertTrue(waitFor(() -> {
			BufferedImage shot = robot.createScreenCapture(new java.awt.Rectangle(300, 250, 4, 4));
			boolean black = false;
			boolean white = false;
			for (int x = 0; x < 4; x++) {
				for (int y = 0; y < 4; y++) {
					int p = shot.getRGB(x, y) & 0xffffff;
					black |= p == 0;
					white |= p == 0xffffff;
				}
			}
			return black && white;
		}), "the VNC server's screen is not shown");
	}

	@Test
	void stationSwitchesTheClientAndHearsItsReports() throws Exception {
		target = new Target(0, 640, 480);
		// No auto target: the station switches the listening client below.
		String id = startClient(null, "LISTEN=true");
		station.switchTo(id, "kvm:127.0.0.1:" + target.getPort());
		assertNotNull(target.await("connected", WAIT));
		assertTrue(waitFor(() -> station.events().contains("onportchanged 1 " + id)), "no port report");
		client(id).focus();
		assertTrue(waitFor(() -> station.events().contains("onfocus " + id)), "no focus report");
		station.switchTo(id, "vnc:127.0.0.1:" + vncPort);
		// Switching to the VNC server must drop the connection to the KVM target first.
		assertNotNull(target.await("disconnected", WAIT));
		assertTrue(waitFor(() -> {
			Station.State<Boolean, Boolean, Boolean> s = client(id).getConnectionState();
			// Connected, and not directly, is what the VNC connection must report.
			return s.connected && !s.direct;
		}), "not connected to the VNC server");
		client(id).close();
		assertTrue(waitFor(() -> station.events().contains("onclose " + id)), "no close report");
		// Closing through the station must end the process normally, with exit code 0, within 10
		// seconds.
		assertTrue(client.waitFor(10, TimeUnit.SECONDS));
		assertEquals(0, client.exitValue());
	}

	private static Station.Client client(String id) {
		try {
			return station.client(id);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void keysAndPointerReachTheTargetAndTheHotkeyTogglesFullScreen() throws Exception {
		target = new Target(0, 640, 480);
		String id = startClient("kvm:127.0.0.1:" + target.getPort());
		assertNotNull(target.await("connected", WAIT));
		Robot robot = new Robot();
		// The red picture at 100, 200 proves the window is up, so the click below lands on it.
		assertTrue(waitFor(() -> pixel(robot, 100, 200) == 0xff0000), "no picture");
		robot.mouseMove(100, 200);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// Matches a recorded pointer event whose text starts with "pointer 100," and ends with "
		// 1".
		assertTrue(waitFor(() -> target.events().stream().anyMatch(e -> e.startsWith("pointer 100,") && e.endsWith(" 1"))),
				"no button press");
		robot.keyPress(KeyEvent.VK_A);
		robot.keyRelease(KeyEvent.VK_A);
		// Awaiting the release first means the press, sent earlier, must already be recorded.
		assertNotNull(target.await("key up 0x61", WAIT));
		assertTrue(target.events().contains("key down 0x61"));
		// Ctrl and Alt are held while F is pressed and released, then released in reverse order.
		robot.keyPress(KeyEvent.VK_CONTROL);
		robot.keyPress(KeyEvent.VK_ALT);
		robot.keyPress(KeyEvent.VK_F);
		robot.keyRelease(KeyEvent.VK_F);
		robot.keyRelease(KeyEvent.VK_ALT);
		robot.keyRelease(KeyEvent.VK_CONTROL);
		assertTrue(waitFor(() -> client(id).isFullScreen()), "the hotkey did not switch to full screen");
		// the hotkey itself is not passed on
		assertTrue(target.events().stream().noneMatch(e -> e.equals("key down 0x66")));
	}

	@Test
	void directModeDecodesAndShowsTheTargetsFrames() throws Exception {
		target = new Target(0, 640, 480);
		startClient("kvm:127.0.0.1:" + target.getPort());
		Robot robot = new Robot();
		// The first frame is red on the left and blue on the right; after target.fill both points
		// must turn green.
		assertTrue(waitFor(() -> pixel(robot, 100, 250) == 0xff0000 && pixel(robot, 500, 250) == 0x0000ff),
				"the frame is not shown");
		target.fill(0x00ff00);
		assertTrue(waitFor(() -> pixel(robot, 100, 250) == 0x00ff00 && pixel(robot, 500, 250) == 0x00ff00),
				"the update is not shown");
	}

	@Test
	void offscreenModeWritesTheScreenWithoutAWindow() throws Exception {
		target = new Target(0, 320, 240);
		Path out = Files.createTempFile("offscreen", ".png");
		// Output is read until the client closes it, then the exit code must be 0, with that
		// output as the failure message.
		String output = offscreen(target.getPort(), out);
		assertEquals(0, client.waitFor(), output);
		BufferedImage image = ImageIO.read(out.toFile());
		// Deleted right after reading, so the file does not stay behind when an assertion below
		// fails.
		Files.delete(out);
		assertEquals(320, image.getWidth());
		// The frame's colours at two corners, at 320x240: red near the top left, blue near the
		// bottom right.
		assertEquals(0xff0000, image.getRGB(10, 10) & 0xffffff);
		assertEquals(0x0000ff, image.getRGB(300, 230) & 0xffffff);
	}

	/** Runs the client in offscreen mode against that port; returns its output. */
	private String offscreen(int port, Path out) throws Exception {
		List<String> cmd = clientCommand();
		cmd.addAll(List.of("OFFSCREEN=true", "HOST=127.0.0.1", "PORT=" + port, "OUTPUT=" + out));
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		// Without DISPLAY and a bus address the client can open no window and reach no station, so
		// the run shows it needs neither.
		pb.environment().remove("DISPLAY");
		pb.environment().remove("DBUS_SESSION_BUS_ADDRESS");
		client = pb.start();
		// readAllBytes returns only when the client closes its output, usually when it exits.
		return new String(client.getInputStream().readAllBytes());
	}

	@Test
	void offscreenModeReportsATargetThatDropsIt() throws Exception {
		// The one connection accepted is closed at once, so the client's handshake finds the
		// connection gone.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread drop = new Thread(() -> {
				try {
					server.accept().close();
				} catch (IOException e) {
					// closed
				}
			});
			drop.start();
			String output = offscreen(server.getLocalPort(), Path.of("target/dropped.png"));
			// A dropped connection must make the client exit with 1 and print a message starting
			// with "Offscreen run failed: ".
			assertEquals(1, client.waitFor(), output);
			assertTrue(output.startsWith("Offscreen run failed: "), output);
		}
	}

	/** Starts the client on a new 640x480 target and waits for its picture; returns the client's id. */
	private String startOnTarget(Robot robot) throws Exception {
		target = new Target(0, 640, 480);
		String id = startClient("kvm:127.0.0.1:" + target.getPort());
		// then the new window shows, not what an earlier one left on the screen
		assertNotNull(target.await("connected", WAIT));
		// Red at 100, 200 and blue at 400, 200: the two halves of the new target's frame.
		assertTrue(waitFor(() -> pixel(robot, 100, 200) == 0xff0000 && pixel(robot, 400, 200) == 0x0000ff), "no picture");
		return id;
	}

	@Test
	void theReleaseOfAKeySendsTheSymbolOfItsPress() throws Exception {
		Robot robot = new Robot();
		startOnTarget(robot);
		// The click gives the window focus so the keys below reach it.
		robot.mouseMove(100, 200);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.keyPress(KeyEvent.VK_SHIFT);
		robot.keyPress(KeyEvent.VK_Q);
		// Shift is released before Q, yet the release of Q must carry the same symbol, 0x51, as
		// its press did while Shift was down.
		robot.keyRelease(KeyEvent.VK_SHIFT);
		robot.keyRelease(KeyEvent.VK_Q);
		assertNotNull(target.await("key up 0x51", WAIT));
		assertTrue(target.events().contains("key down 0x51"));
	}

	@Test
	void scaleVideoFitsThePictureToTheWindow() throws Exception {
		Robot robot = new Robot();
		String id = startOnTarget(robot);
		// The window is shrunk to 320 wide before scaling is turned on.
		client(id).setSize(0, 320, 300);
		client(id).setScaleVideo(0, true);
		// the blue right half starts at 160
		assertTrue(waitFor(() -> pixel(robot, 200, 150) == 0x0000ff), "the picture is not scaled");
	}

	@Test
	void withoutDecorationsTheToolbarFloatsAndAHiddenOneLeavesNoBand() throws Exception {
		Robot robot = new Robot();
		String id = startOnTarget(robot);
		client(id).setShowWindowDecorations(false);
		// no trim asked of the window manager (SWT pads the title with a space): decorations flag set, none on
		assertTrue(waitFor(() -> xprop("127.0.0.1 ", "_MOTIF_WM_HINTS").contains("= 0x2, 0x0, 0x0")), "the window has trim");
		// the window fits the picture, and the toolbar lies over it
		assertTrue(waitFor(() -> client(id).getSize(0).height == 480), "the window does not fit the picture");
		// Any colour other than the picture's red at 5, 5 means something is drawn over the
		// picture's top left corner.
		assertTrue(waitFor(() -> pixel(robot, 5, 5) != 0xff0000), "no toolbar over the picture");
		// rebuilt with its action items, it spans the window from the left edge: the first item and the close button show
		client(id).setToolbarBehavior("TITLEONLY");
		client(id).setToolbarBehavior("SHOW");
		// Both the left 30 pixels and the strip from 610 to 640 must show that colour.
		assertTrue(waitFor(() -> shows(robot, 0xa0a0a0, 0, 30, 34) && shows(robot, 0xa0a0a0, 610, 30, 34)),
				"the toolbar is not at the window's left edge");
		client(id).setShowWindowDecorations(true);
		client(id).setToolbarBehavior("HIDE");
		// With the toolbar hidden, row 2 must already be the picture's red.
		assertTrue(waitFor(() -> pixel(robot, 100, 2) == 0xff0000), "the hidden toolbar leaves a band");
	}

	private static String xprop(String window, String property) {
		try {
			// xprop picks the window by its title; until the property holds the expected hints,
			// waitFor keeps polling.
			return new String(new ProcessBuilder("xprop", "-name", window, property).start().getInputStream().readAllBytes());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void theTargetsLockLedsShowInTheToolbarUntilASwitchAway() throws Exception {
		Robot robot = new Robot();
		String id = startOnTarget(robot);
		// The window is widened to 1200, the width of the strip that shows scans below.
		client(id).setSize(0, 1200, 500);
		// Caps Lock pressed on the target through a second connection: handshake, then the key
		try (Socket keyboard = new Socket(InetAddress.getLoopbackAddress(), target.getPort())) {
			// A second connection of its own to the target sends the key; try-with-resources
			// closes it once the key is recorded.
			keyboard.getOutputStream().write("RFB 003.008\n".getBytes(StandardCharsets.US_ASCII));
			keyboard.getOutputStream().write(new byte[] {1, 1, 4, 1, 0, 0, 0, 0, (byte) 0xff, (byte) 0xe5});
			assertNotNull(target.await("key down 0xffe5", WAIT));
		}
		// the lit LED of the indicator's image
		assertTrue(waitFor(() -> shows(robot, 0x00c800, 0, 1200, 40)), "Caps Lock is not shown");
		// the toolbar rebuilt without its action items shows it too
		client(id).setToolbarBehavior("TITLEONLY");
		assertTrue(waitFor(() -> !shows(robot, 0xa0a0a0, 0, 1200, 40) && shows(robot, 0x00c800, 0, 1200, 40)),
				"Caps Lock is not shown after a rebuild");
		// a switch to a port that refuses clears the picture and the LEDs (all off)
		int refused;
		// The port is bound and closed again, so nothing listens there and a connection to it is
		// refused.
		try (ServerSocket s = new ServerSocket(0)) {
			refused = s.getLocalPort();
		}
		station.switchTo(id, "kvm:127.0.0.1:" + refused);
		// The picture must turn black at 100, 200 once the failed switch clears it.
		assertTrue(waitFor(() -> pixel(robot, 100, 200) == 0), "the old picture stays");
		assertTrue(waitFor(() -> !shows(robot, 0x00c800, 0, 1200, 40) && shows(robot, 0x3c3c3c, 0, 1200, 40)),
				"the old target's LEDs stay");
	}

	@Test
	void toolbarMenusAndButtonsActOnTheSession() throws Exception {
		target = new Target(0, 640, 480);
		// A bus connection of the test's own, used to fetch the remote Config; the finally block
		// disconnects it.
		DBusConnection bus = DBusConnection.getConnection(busAddress);
		try {
			Config config = (Config) bus.getRemoteObject(Station.BUS_NAME, "/com/cydavik/kxus/Config", Config.class);
			// The Session runs in this JVM on the test's display, so its UI only advances while
			// spin dispatches events.
			Session session = new Session(display, Logger.getLogger("test"), true, null, config);
			session.open();
			session.switchToTarget("127.0.0.1", target.getPort(), false, "1", "1", "target", "", "", false, "", "", "",
					"", "", false, "", "", "", "");
			assertNotNull(target.await("connected", WAIT));
			// Gives the session half a second of event dispatching to build its window and
			// toolbar.
			spin(display, 500);
			ToolBar bar = null;
			// Keeps the last ToolBar among the shell's children.
			for (Control c : session.getShell().getChildren()) {
				bar = c instanceof ToolBar ? (ToolBar) c : bar;
			}
			// keyboard menu: the station's macro
			select(menuItem(display, item(bar, "Keyboard"), "Alt+Tab"));
			assertNotNull(target.await("key up 0xffe9", WAIT));
			// Event 0 is skipped; the next four must be Alt down, Tab down, Tab up, Alt up, in
			// that order.
			assertEquals(List.of("key down 0xffe9", "key down 0xff09", "key up 0xff09", "key up 0xffe9"),
					target.events().subList(1, 5));
			// Ctrl+Alt+Del button
			select(item(bar, "Send Ctrl+Alt+Del"));
			// Waits for the last release, 0xffe3; the press of 0xffff must already be recorded by
			// then.
			assertNotNull(target.await("key up 0xffe3", WAIT));
			assertTrue(target.events().contains("key down 0xffff"));
			// mouse menu: the mouse modes pick the relative or the absolute handler
			RemoteView view = (RemoteView) ((RemoteConsoleImpl) session.getRemoteConsole()).getView();
			MenuItem standard = menuItem(display, item(bar, "Mouse"), "Standard");
			// Set by hand because notifyListeners only sends the event and does not change the
			// item's selection.
			standard.setSelection(true);
			select(standard);
			assertTrue(waitFor(() -> view.getMouseHandler() instanceof RelativeMouseHandler), "standard mode is not relative");
			MenuItem absolute = menuItem(display, item(bar, "Mouse"), "Absolute");
			absolute.setSelection(true);
			select(absolute);
			assertTrue(waitFor(() -> view.getMouseHandler() instanceof AbsoluteMouseHandler), "absolute mode is not absolute");
			// mouse menu: single cursor mode; view menu: full screen
			MenuItem single = menuItem(display, item(bar, "Mouse"), "Single Mouse Cursor");
			single.setSelection(true);
			select(single);
			assertTrue(session.isSingleMouseMode());
			MenuItem full = menuItem(display, item(bar, "View"), "Full-Screen Mode");
			full.setSelection(true);
			select(full);
			assertTrue(session.isFullScreen());
			assertEquals(display.getPrimaryMonitor().getBounds().width, session.getWindowBounds().width);
			// The test disposes the session's shell itself; the finally block only disconnects the
			// bus.
			session.getShell().dispose();
		} finally {
			bus.disconnect();
		}
	}

	private static void spin(Display display, long millis) {
		// Dispatches pending events and sleeps 10 ms whenever none are waiting, until millis have
		// passed; an interrupt ends it early.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * Finds a toolbar item by its tooltip; an AssertionError fails the test if none has it.
	 */
	private static ToolItem item(ToolBar bar, String toolTip) {
		for (ToolItem i : bar.getItems()) {
			if (toolTip.equals(i.getToolTipText())) {
				return i;
			}
		}
		throw new AssertionError("no toolbar item " + toolTip);
	}

	private static void select(org.eclipse.swt.widgets.Widget w) {
		// Sends a synthetic Selection event with an empty Event, as a click would.
		w.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
	}

	/** Clicks the toolbar item, which opens its menu, and finds the menu item (also in submenus). */
	private static MenuItem menuItem(Display display, ToolItem item, String text) {
		// Selecting the item opens its menu; the menu is read from the item's "menu" data, given
		// 200 ms of event dispatching, then hidden before its items are searched.
		select(item);
		Menu menu = (Menu) item.getData("menu");
		spin(display, 200);
		menu.setVisible(false);
		MenuItem found = find(menu, text);
		if (found == null) {
			throw new AssertionError("no menu item " + text);
		}
		return found;
	}

	/**
	 * Depth first through the items and their submenus; the first item whose text matches wins,
	 * and null means no match at any level.
	 */
	private static MenuItem find(Menu menu, String text) {
		for (MenuItem i : menu.getItems()) {
			if (text.equals(i.getText())) {
				return i;
			}
			if (i.getMenu() != null && find(i.getMenu(), text) != null) {
				return find(i.getMenu(), text);
			}
		}
		return null;
	}
}
