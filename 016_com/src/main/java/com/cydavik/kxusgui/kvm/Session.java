/*
 * Runs one remote-console window: an SWT shell holding an AWT RemoteView, a toolbar that is
 * rebuilt when the decorations or toolbar behavior change, and hotkeys, with typed keys turned
 * into key symbols and sent through the console. A station drives it through the KvmClient
 * methods; window calls reach the SWT UI thread through ui(), and each switch starts a fresh
 * connection thread whose RfbClient draws into the ImageDrawer that the view paints. The
 * connecting field names the one thread whose connection counts, so a later connect or a
 * disconnect retires an earlier one. Focus, port changes and closing are reported to the registry,
 * when there is one, on a single background thread in the order they happen.
 */
package com.cydavik.kxusgui.kvm;

import com.cydavik.kxus.Config;
import com.cydavik.kxus.KvmClient;
import com.cydavik.kxus.KvmClientRegistry;
import com.cydavik.kxus.Quintuple;
import com.cydavik.kxus.Sextuple;
import com.cydavik.kxus.Triplet;
import com.cydavik.kxusgui.kvm.action.KeyboardLayout;
import com.cydavik.kxusgui.kvm.action.SessionAction;
import com.cydavik.kxusgui.window.WindowState;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.swing.KeyStroke;

import nn.pp.obmevex.RcOptions;
import nn.pp.obmevex.RemoteConsole;
import nn.pp.obmevex.impl.ImageDrawer;
import nn.pp.obmevex.impl.MouseEventSink;
import nn.pp.obmevex.impl.RemoteConsoleImpl;
import nn.pp.obmevex.impl.RemoteView;
import nn.pp.obmevex.impl.keys.KeyTranslator;
import nn.pp.obmevex.impl.mouse.AbsoluteMouseHandler;
import nn.pp.obmevex.impl.mouse.AbstractMouseHandler;
import nn.pp.obmevex.impl.mouse.RelativeMouseHandler;
import nn.pp.platform.LocalizedStrings;
import nn.pp.platform.io.Notifier;
import obmevex.impl.rfb.RfbClient;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolTip;

/**
 * The session window: the remote view of one target (an AWT view embedded in an SWT shell), its
 * toolbar and hotkeys, and the KvmClient object through which the station drives it. What
 * happens to the window is reported to the station's registry.
 */
public final class Session implements KvmClient, MouseEventSink, Notifier {
	/**
	 * The names setCursor accepts; "default" is the starting shape, and the LinkedHashMap built
	 * from this array keeps this order for the toolbar entries.
	 */
	private static final String[] CURSOR_SHAPES = {"default", "dot", "cross", "transparent"};

	private final Display display;
	private final Shell shell;
	private final Logger logger;
	private final KvmClientRegistry registry;
	private final RemoteConsoleImpl console = new RemoteConsoleImpl();
	private final ImageDrawer drawer = new ImageDrawer();
	private final RemoteView view;
	private final KeyTranslator translator = new KeyTranslator();
	/**
	 * One daemon thread, so registry calls run in the order they were reported, never on the UI
	 * thread, and do not keep the program alive on their own.
	 */
	private final ExecutorService reports = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "registry");
		t.setDaemon(true);
		return t;
	});
	private final List<KeyboardLayout> keyboardLayouts = new ArrayList<>();
	private final KeyboardLayout ctrlAltDel;
	private final Map<String, SessionAction> cursorShapes = new LinkedHashMap<>();
	private final boolean fullToolbar;
	private FloatingToolbar toolbar;
	private final HotkeyManager hotkeyManager;

	private final SessionAction connectionAction;
	/**
	 * Does nothing when run; the keyboard, mouse, view and power getters all hand out this same
	 * action.
	 */
	private final SessionAction menuAction = new SessionAction(() -> {});
	private final SessionAction syncMouseAction;
	private final SessionAction singleCursorAction;
	private final SessionAction absoluteMouseAction;
	private final SessionAction automaticMouseAction;
	private final SessionAction standardMouseAction;
	/** Video settings, USB, power and external devices are services of a KVM device that are not here. */
	private final SessionAction deviceAction = new SessionAction(null);
	private final SessionAction fitWindowAction;
	private final SessionAction retainSizeAction;
	private final SessionAction scaleVideoAction;
	private final SessionAction windowDecorationsAction;
	private final SessionAction fullScreenAction;
	private final SessionAction refreshVideoAction;
	private final SessionAction minimizeAction;
	private final SessionAction closeAction;

	/**
	 * Volatile because toolbar actions and the connection thread read it outside the lock that
	 * connect and disconnect hold while replacing it.
	 */
	private volatile RfbClient rfb;
	/**
	 * The thread whose connection is current, or null after disconnect; a connection thread that
	 * finds another value here drops its socket and reports nothing.
	 */
	private volatile Thread connecting;
	private volatile boolean fullScreen = false;
	private volatile boolean active = false;
	/**
	 * The window bounds saved on entering full screen and restored on leaving it.
	 */
	private Rectangle normalBounds;
	/**
	 * This field and the others up to portName change under the object's lock, which the
	 * synchronized getters also take, so getConnectionInfo sees one consistent set.
	 */
	private String host = "";
	private int tcpPort = 0;
	private boolean ssl = false;
	private boolean direct = false;
	private String portInstanceId = "";
	private String portDatabaseId = "";
	private String portName = "";
	private WindowState.ToolbarBehavior toolbarBehavior = WindowState.ToolbarBehavior.SHOW;
	/** 0 absolute, 1 automatic, 2 standard. */
	private int mouseMode = 0;
	/** The key symbol sent for each key held down (key code and location), which its release sends too. */
	private final Map<Integer, Integer> pressedKeys = new HashMap<>();
	private boolean disableTransparentBanner = false;
	private String cursor = "default";
	/**
	 * Set when a key press matched a hotkey, so the release of that key is swallowed instead of
	 * reaching the target.
	 */
	private boolean releaseHotkey = false;
	/** The message tooltip on show, replaced by the next message. */
	private ToolTip messageTip;

	/** registry and config may be null (no station). */
	public Session(Display display, Logger logger, boolean fullToolbar, KvmClientRegistry registry, Config config) {
		this.display = display;
		this.logger = logger;
		this.registry = registry;
		this.fullToolbar = fullToolbar;
		// Shell, embedded composite and AWT frame are made first because the view and the toolbar
		// are added as their children.
		shell = new Shell(display, SWT.SHELL_TRIM);
		shell.setText(LocalizedStrings.getString("KVM Client"));
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = layout.marginHeight = layout.verticalSpacing = 0;
		shell.setLayout(layout);

		Composite embedded = new Composite(shell, SWT.EMBEDDED | SWT.NO_BACKGROUND);
		embedded.setLayoutData(new GridData(GridData.FILL_BOTH));
		Frame frame = SWT_AWT.new_Frame(embedded);
		view = new RemoteView(console, List.of(console), drawer);
		frame.add(view);
		// Starts with absolute pointer handling, matching mouseMode 0 and the absolute action
		// checked further down.
		view.setMouseHandler(new AbsoluteMouseHandler(logger, view, this));
		view.setActive(true);
		view.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				handleKey(e, true);
			}

			@Override
			public void keyReleased(KeyEvent e) {
				handleKey(e, false);
			}
		});

		// Ctrl+Alt+Del is always the first layout; the station's macros follow it, marked as the
		// secondary group.
		ctrlAltDel = new KeyboardLayout(LocalizedStrings.getString("Send Ctrl+Alt+Del"), "Ctrl+Alt+Delete", false, console::sendKey);
		keyboardLayouts.add(ctrlAltDel);
		if (config != null) {
			try {
				config.get_keyboard_macros().forEach((name, keys) -> keyboardLayouts.add(new KeyboardLayout(name, keys, true, console::sendKey)));
			} catch (RuntimeException e) {
				logger.log(Level.WARNING, "No keyboard macros from the station", e);
			}
		}

		// Shows "host:port", plus the remote name once an RfbClient exists, or a not-connected
		// text while no host has been set.
		connectionAction = new SessionAction(() -> showMessage(host.isEmpty() ? LocalizedStrings.getString("Not connected")
				: host + ":" + tcpPort + (rfb != null ? " - " + rfb.getName() : "")));
		syncMouseAction = new SessionAction(() -> {
			AbstractMouseHandler h = view.getMouseHandler();
			if (h != null) {
				h.handleScroll(RemoteConsole.MouseConstants.RELEASE_SCROLL);
			}
		});
		singleCursorAction = new SessionAction(() -> setSingleMouseMode(!isSingleMouseMode()));
		absoluteMouseAction = new SessionAction(() -> setMouseMode(0));
		automaticMouseAction = new SessionAction(() -> setMouseMode(1));
		standardMouseAction = new SessionAction(() -> setMouseMode(2));
		absoluteMouseAction.setChecked(true);
		// Each shape name is captured by its own action, so every entry selects its own cursor.
		for (String shape : CURSOR_SHAPES) {
			cursorShapes.put(shape, new SessionAction(() -> setCursor(shape)));
		}
		cursorShapes.get(cursor).setChecked(true);
		fitWindowAction = new SessionAction(this::adjustWindowSize);
		retainSizeAction = new SessionAction(() -> setRetainSize(!isRetainSize()));
		scaleVideoAction = new SessionAction(() -> setScaleVideo(0, !isScaleVideo(0)));
		windowDecorationsAction = new SessionAction(() -> setShowWindowDecorations(!isShowWindowDecorations()));
		windowDecorationsAction.setChecked(true);
		fullScreenAction = new SessionAction(() -> setFullScreen(!fullScreen));
		refreshVideoAction = new SessionAction(() -> {
			RfbClient c = rfb;
			if (c != null) {
				c.requestUpdate(false);
			}
		});
		minimizeAction = new SessionAction(() -> shell.setMinimized(true));
		closeAction = new SessionAction(shell::close);

		// Must come after the actions above: buildToolbar reads the decorations and retain-size
		// actions, which would still be null before this point.
		buildToolbar();
		hotkeyManager = new HotkeyManager(this);
		hotkeyManager.registerHotkeys();

		// Undecorated, the toolbar floats at its own size, so every window resize stretches it to
		// the new width again.
		shell.addListener(SWT.Resize, e -> {
			if (!isShowWindowDecorations() && toolbar.getToolBar().isVisible()) {
				showToolbar(true);
			}
		});
		shell.addListener(SWT.Activate, e -> setActive(true));
		shell.addListener(SWT.Deactivate, e -> setActive(false));
		// Closing disconnects, queues onclose and then shuts the executor down, so any later
		// report is skipped; waiting up to two seconds gives the queued onclose call time to reach
		// the registry.
		shell.addListener(SWT.Close, e -> {
			disconnect();
			report(r -> r.onclose());
			reports.shutdown();
			try {
				reports.awaitTermination(2, java.util.concurrent.TimeUnit.SECONDS);
			} catch (InterruptedException x) {
				// Restores the interrupt flag that awaitTermination cleared.
				Thread.currentThread().interrupt();
			}
		});
		// A starting size; adjustWindowSize replaces it once a picture size is known, unless
		// retain size is set.
		shell.setSize(800, 600);
	}

	public void open() {
		shell.open();
		// Keyboard focus on the AWT view is what routes key events to handleKey.
		view.requestFocus();
	}

	/** Keys go to the target as key symbols, except the session's hotkeys. */
	private void handleKey(KeyEvent e, boolean down) {
		if (down) {
			KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(e);
			// A pressed key that matches one of the console's hotkeys is handled on the UI thread
			// and never sent to the target.
			for (Map.Entry<Integer, KeyStroke> h : console.getHotkeys().entrySet()) {
				if (h.getValue().equals(stroke)) {
					int id = h.getKey();
					releaseHotkey = true;
					display.asyncExec(() -> hotkeyManager.handleHotkey(id));
					return;
				}
			}
		} else if (releaseHotkey && e.getKeyCode() != KeyEvent.VK_CONTROL && e.getKeyCode() != KeyEvent.VK_ALT) {
			releaseHotkey = false;
			return;
		}
		// Key code and location form one map key; locations stay below 8, so left Ctrl (17 * 8 + 2
		// = 138) and right Ctrl (17 * 8 + 3 = 139) stay apart.
		int key = e.getKeyCode() * 8 + e.getKeyLocation();
		// A release sends the symbol remembered from its press, so a modifier changing in between
		// cannot make press and release differ; only a release with no remembered press is
		// translated afresh.
		Integer pressed = down ? null : pressedKeys.remove(key);
		int symbol = pressed != null ? pressed : translator.translateEvent(e);
		if (down) {
			pressedKeys.put(key, symbol);
		}
		// A negative symbol means the translator had none for this key; it is still remembered on
		// press but nothing is sent.
		if (symbol >= 0) {
			console.sendKey(symbol, down);
		}
	}

	private void report(Consumer<KvmClientRegistry> call) {
		// Nothing is queued without a station or once the window has closed and the executor is
		// shut down.
		if (registry != null && !reports.isShutdown()) {
			reports.execute(() -> {
				try {
					call.accept(registry);
				} catch (RuntimeException e) {
					logger.log(Level.WARNING, "Registry call failed", e);
				}
			});
		}
	}

	/** Runs on the UI thread and waits for it. */
	private void ui(Runnable r) {
		// Once the display is gone the work is dropped without running.
		if (display.isDisposed()) {
			return;
		}
		// Running directly on the UI thread is required, since syncExec from that thread to itself
		// would wait on its own queue.
		if (display.getThread() == Thread.currentThread()) {
			r.run();
		} else {
			display.syncExec(r);
		}
	}

	private <T> T ui(Supplier<T> s, T otherwise) {
		// A one-element array carries the value out of the lambda; it keeps the fallback when the
		// display or the shell is already disposed.
		Object[] result = {otherwise};
		ui(() -> result[0] = shell.isDisposed() ? otherwise : s.get());
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	private void connect(String host, int port, boolean ssl, boolean direct, String title) {
		logger.log(Level.INFO, "Connecting to " + host + ":" + port);
		// Disconnecting first sets connecting to null, which retires any earlier connection thread
		// before this one starts.
		disconnect();
		synchronized (this) {
			this.host = host;
			this.tcpPort = port;
			this.ssl = ssl;
			this.direct = direct;
		}
		// Title and toolbar are updated on the UI thread and the window is opened if a switch
		// arrives while it is still hidden.
		ui(() -> {
			shell.setText(title);
			toolbar.setTitle(title);
			if (!shell.isVisible()) {
				open();
			}
		});
		Thread t = new Thread(() -> {
			Socket socket = null;
			try {
				socket = ssl ? SSLSocketFactory.getDefault().createSocket(host, port) : new Socket(host, port);
				if (socket instanceof SSLSocket) {
					// The HTTPS endpoint identification makes the TLS handshake check the server
					// certificate against the host name, not only its chain.
					SSLParameters params = ((SSLSocket) socket).getSSLParameters();
					params.setEndpointIdentificationAlgorithm("HTTPS");
					((SSLSocket) socket).setSSLParameters(params);
				}
				RfbClient client = new RfbClient(socket, drawer, logger, view::repaint);
				client.setLedHandler(leds -> display.asyncExec(() -> console.setLedStates(leds)));
				// The check and the assignment of rfb share the lock with disconnect, so a retired
				// thread can never install its client.
				synchronized (this) {
					// a later switch replaced this connection while it was being made
					if (connecting != Thread.currentThread()) {
						socket.close();
						return;
					}
					rfb = client;
				}
				client.open();
				console.setChannel(client.getChannel());
				// Fitting the window waits until the client is open, so drawer.getSize() already
				// reflects the remote picture size.
				display.asyncExec(() -> {
					if (!shell.isDisposed() && !isRetainSize()) {
						adjustWindowSize();
					}
				});
				client.run();
			} catch (IOException | RuntimeException e) {
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException x) {
						logger.log(Level.FINE, "Cannot close socket", x);
					}
				}
				// Only the current thread logs and shows its error; one that was retired by a
				// switch or disconnect ends silently.
				if (connecting == Thread.currentThread()) {
					logger.log(Level.WARNING, "Cannot connect to " + host + ":" + port, e);
					showMessage(LocalizedStrings.getString("Connection failed: ") + e.getMessage());
				}
			} finally {
				// Only the current thread clears the console channel, so a retired thread cannot
				// cut off the connection that replaced it.
				synchronized (this) {
					if (connecting == Thread.currentThread()) {
						console.setChannel(null);
					}
				}
			}
		}, "target " + host + ":" + port);
		t.setDaemon(true);
		// The thread is recorded before start, so its first check finds itself unless a later
		// connect or disconnect has replaced it.
		synchronized (this) {
			connecting = t;
		}
		t.start();
	}

	/** Ends the connection and clears the picture and the LEDs. */
	private synchronized void disconnect() {
		connecting = null;
		console.setChannel(null);
		if (rfb != null) {
			rfb.close();
			rfb = null;
		}
		// Setting the drawer to its own size is the step that clears the picture before the
		// repaint.
		drawer.setSize(drawer.getSize());
		view.repaint();
		// The LED change runs on the UI thread because disconnect can be called from threads other
		// than the UI thread.
		display.asyncExec(() -> console.setLedStates(List.of()));
	}

	private void setMouseMode(int mode) {
		mouseMode = mode;
		absoluteMouseAction.setChecked(mode == 0);
		automaticMouseAction.setChecked(mode == 1);
		standardMouseAction.setChecked(mode == 2);
		updateMouseHandler();
	}

	/** Single cursor and the automatic and standard modes move the pointer relatively; absolute mode follows it. */
	private void updateMouseHandler() {
		boolean relative = isSingleMouseMode() || mouseMode != 0;
		// The handler is swapped on the AWT event queue, where the view's mouse events are
		// handled.
		java.awt.EventQueue.invokeLater(() -> view.setMouseHandler(relative
				? new RelativeMouseHandler(logger, view, this, this) : new AbsoluteMouseHandler(logger, view, this)));
	}

	/**
	 * Builds the toolbar for the window decorations and the toolbar behavior: embedded above the picture, or
	 * without decorations floating over it with its own title bar and window buttons; TITLEONLY leaves out the
	 * action items.
	 */
	private void buildToolbar() {
		if (toolbar != null) {
			// The old toolbar widget is disposed so only one toolbar ever sits in the shell's
			// layout.
			toolbar.getToolBar().dispose();
		}
		// The second argument asks for the action items: only with fullToolbar and a behavior
		// other than TITLEONLY.
		toolbar = new FloatingToolbar(this, fullToolbar && toolbarBehavior != WindowState.ToolbarBehavior.TITLEONLY,
				isShowWindowDecorations());
		toolbar.getToolBar().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Moving it to the top of the shell's children makes the one-column GridLayout place it
		// above the picture.
		toolbar.getToolBar().moveAbove(null);
		toolbar.setTitle(shell.getText());
		if (!isShowWindowDecorations()) {
			// rebuilt for a narrower window, the floating toolbar packs itself: it is widened to the window again
			ToolBar bar = toolbar.getToolBar();
			bar.addListener(SWT.Resize, e -> display.asyncExec(() -> {
				if (!bar.isDisposed() && bar.isVisible() && bar.getSize().x != shell.getClientArea().width) {
					showToolbar(true);
				}
			}));
		}
		// HIDE builds the toolbar hidden; SHOW and TITLEONLY build it shown.
		showToolbar(toolbarBehavior != WindowState.ToolbarBehavior.HIDE);
		if (!isRetainSize()) {
			adjustWindowSize();
		}
	}

	/** A hidden or floating toolbar takes no room from the picture; a floating one spans the window's top. */
	private void showToolbar(boolean visible) {
		ToolBar bar = toolbar.getToolBar();
		((GridData) bar.getLayoutData()).exclude = !visible || !isShowWindowDecorations();
		if (!isShowWindowDecorations()) {
			// Spans the floating bar across the client width while keeping its own height.
			bar.setSize(shell.getClientArea().width, bar.getSize().y);
		}
		toolbar.setVisible(visible);
		shell.layout();
	}

	// session members used by the toolbar and the hotkeys

	public Shell getShell() {
		return shell;
	}

	public Logger getLogger() {
		return logger;
	}

	public RemoteConsole getRemoteConsole() {
		return console;
	}

	public Rectangle getWindowBounds() {
		return shell.getBounds();
	}

	public List<KeyboardLayout> getKeyboardLayouts() {
		return keyboardLayouts;
	}

	public KeyboardLayout getCtrlAltDelLayout() {
		return ctrlAltDel;
	}

	public boolean isLedDisplayDisabled() {
		return false;
	}

	/** The main hotkey shows or hides the toolbar. */
	public void handleMainHotkey() {
		// Each press of the main hotkey flips the toolbar between shown and hidden.
		showToolbar(!toolbar.getToolBar().isVisible());
		// Without retain size the window grows or shrinks by the toolbar's height so the picture
		// keeps its size.
		if (!isRetainSize()) {
			adjustWindowSize();
		}
	}

	public void setActive(boolean active) {
		view.setActive(active);
		// Only a change from inactive to active is reported; two activations in a row give one
		// onfocus.
		if (active && !this.active) {
			report(r -> r.onfocus());
		}
		this.active = active;
	}

	public SessionAction getConnectionAction() { return connectionAction; }
	public SessionAction getKeyboardAction() { return menuAction; }
	public SessionAction getMouseAction() { return menuAction; }
	public SessionAction getViewAction() { return menuAction; }
	public SessionAction getPowerAction() { return menuAction; }
	public SessionAction getSyncMouseAction() { return syncMouseAction; }
	public SessionAction getSingleCursorAction() { return singleCursorAction; }
	public SessionAction getAbsoluteMouseAction() { return absoluteMouseAction; }
	public SessionAction getAutomaticMouseAction() { return automaticMouseAction; }
	public SessionAction getStandardMouseAction() { return standardMouseAction; }
	public SessionAction getCursorShapeAction(String shape) { return cursorShapes.get(shape); }
	public SessionAction getVideoSettingsAction() { return deviceAction; }
	public SessionAction getUsbAction() { return deviceAction; }
	public SessionAction getPowerOnAction() { return deviceAction; }
	public SessionAction getPowerOffAction() { return deviceAction; }
	public SessionAction getPowerCycleAction() { return deviceAction; }
	public SessionAction getExternalDeviceAction() { return deviceAction; }
	public SessionAction getSwitchAction() { return deviceAction; }
	public SessionAction getFitWindowAction() { return fitWindowAction; }
	public SessionAction getRetainSizeAction() { return retainSizeAction; }
	public SessionAction getScaleVideoAction() { return scaleVideoAction; }
	public SessionAction getWindowDecorationsAction() { return windowDecorationsAction; }
	public SessionAction getFullScreenAction() { return fullScreenAction; }
	public SessionAction getRefreshVideoAction() { return refreshVideoAction; }
	public SessionAction getAutoSenseAction() { return refreshVideoAction; }
	public SessionAction getMinimizeAction() { return minimizeAction; }
	public SessionAction getCloseAction() { return closeAction; }

	// MouseEventSink: the pointer at the top edge of a full-screen session brings up the toolbar

	@Override
	public void sendAbsolute(int x, int y, int buttons) {
		// With AbsoluteMouseHandler this session is the sink, and the pointer on row 0 in full
		// screen is the only case that acts, showing the toolbar on the UI thread.
		if (fullScreen && y == 0) {
			display.asyncExec(() -> showToolbar(true));
		}
	}

	@Override
	public void sendRelative(int dx, int dy, int buttons) {
	}

	@Override
	public void sendWheel(int rotation, int buttons) {
	}

	// Notifier

	@Override
	public void showMessage(String message) {
		// Built on the UI thread; the previous tooltip is disposed so at most one message is on
		// show.
		display.asyncExec(() -> {
			if (!shell.isDisposed()) {
				if (messageTip != null && !messageTip.isDisposed()) {
					messageTip.dispose();
				}
				ToolTip tip = new ToolTip(shell, SWT.ICON_INFORMATION);
				messageTip = tip;
				tip.setMessage(message);
				tip.setAutoHide(true);
				tip.setVisible(true);
			}
		});
	}

	// KvmClient: what the station calls

	@Override
	public void switchToTarget(String host, int tcpPort, boolean ssl, String portInstanceId, String portDatabaseId,
			String deviceIpHostname, String cookie, String ipAddr, boolean useSdsGateway, String sdsGatewayHost,
			String hmm, String gatewayKey, String user, String password, boolean useExistingUserCredentials,
			String useKxIICredentials, String tsUserName, String tsPassword, String tunnelAddress) {
		// The ids change under the lock so getConnectionInfo never mixes the old port with the new
		// one; the device host name serves as port name and window title.
		synchronized (this) {
			this.portInstanceId = portInstanceId;
			this.portDatabaseId = portDatabaseId;
			this.portName = deviceIpHostname;
		}
		// Marked direct, unlike a VNC server; connect returns once the connection thread has
		// started, so onportchanged is queued before the connection is up.
		connect(host, tcpPort, ssl, true, deviceIpHostname);
		report(r -> r.onportchanged(portInstanceId));
	}

	@Override
	public void switchToMultiMonitorTarget(String host, int tcpPort, boolean ssl, String portInstanceId,
			String portDatabaseId, List<String> windowTitles, List<String> widths, List<String> heights,
			List<Boolean> monitorActivated, String deviceIpHostname, String cookie, List<String> ipAddresses,
			List<String> useSdsGateway, List<String> sdsGatewayHost, List<Boolean> gatewayKeys, List<String> user,
			List<String> password, List<String> useExistingUserCredentials, List<String> existingUsers,
			List<Integer> portNumbers, List<Integer> monitorNumbers, List<Integer> deviceTypes) {
		// one window: the first monitor
		switchToTarget(host, tcpPort, ssl, portInstanceId, portDatabaseId,
				windowTitles.isEmpty() ? deviceIpHostname : windowTitles.get(0), cookie, host, false, "", "", "", "",
				"", false, "", "", "", "");
	}

	@Override
	public void switchToVncServer(String host, int tcpPort, String password, String windowTitle, String tunnelHost) {
		synchronized (this) {
			// A VNC server has no port ids: both are cleared and the window title becomes the port
			// name.
			portInstanceId = portDatabaseId = "";
			portName = windowTitle;
		}
		// VNC connections are always made without SSL and are not direct.
		connect(host, tcpPort, false, false, windowTitle);
	}

	@Override
	public void close() {
		// later, so the reply goes out before the program ends
		display.asyncExec(() -> {
			if (!shell.isDisposed()) {
				shell.close();
			}
		});
	}

	@Override
	public void focus() {
		// Sets the active state directly as well, so the view becomes active and onfocus is
		// reported even before the shell's own Activate event arrives.
		ui(() -> {
			shell.forceActive();
			setActive(true);
		});
	}

	@Override
	public void setLocation(int monNum, int x, int y) {
		ui(() -> shell.setLocation(x, y));
	}

	@Override
	public Triplet<Boolean, Integer, Integer> getLocation(int monNum) {
		// A disposed shell yields the zero rectangle, so the reply is (true, 0, 0) rather than an
		// error.
		Rectangle b = ui(shell::getBounds, new Rectangle(0, 0, 0, 0));
		return new Triplet<>(true, b.x, b.y);
	}

	@Override
	public void setSize(int monNum, int width, int height) {
		ui(() -> shell.setSize(width, height));
	}

	@Override
	public Triplet<Boolean, Integer, Integer> getSize(int monNum) {
		Rectangle b = ui(shell::getBounds, new Rectangle(0, 0, 0, 0));
		return new Triplet<>(true, b.width, b.height);
	}

	@Override
	public void setBounds(int monNum, int x, int y, int width, int height) {
		ui(() -> shell.setBounds(x, y, width, height));
	}

	@Override
	public Quintuple<Boolean, Integer, Integer, Integer, Integer> getBounds(int monNum) {
		Rectangle b = ui(shell::getBounds, new Rectangle(0, 0, 0, 0));
		return new Quintuple<>(true, b.x, b.y, b.width, b.height);
	}

	@Override
	public void setRelativeLocation(int x, int y) {
		ui(() -> {
			org.eclipse.swt.graphics.Point p = shell.getLocation();
			// Moves by an offset: a window at 100,50 moved by 10,-20 ends at 110,30.
			shell.setLocation(p.x + x, p.y + y);
		});
	}

	/** Without a window manager the shell is also sized to the monitor. */
	@Override
	public void setFullScreen(boolean enabled) {
		ui(() -> {
			// Repeating the current state does nothing, so normalBounds is saved only on a real
			// change and leaving is reached only after entering has set it.
			if (enabled == fullScreen || shell.isDisposed()) {
				return;
			}
			fullScreen = enabled;
			fullScreenAction.setChecked(enabled);
			if (enabled) {
				normalBounds = shell.getBounds();
				shell.setFullScreen(true);
				// The bounds are set to the monitor's as well as asking the shell for full screen.
				shell.setBounds(shell.getMonitor().getBounds());
			} else {
				shell.setFullScreen(false);
				shell.setBounds(normalBounds);
			}
		});
	}

	@Override
	public boolean isFullScreen() {
		return fullScreen;
	}

	@Override
	public void setMaximized(boolean enabled) {
		ui(() -> shell.setMaximized(enabled));
	}

	@Override
	public boolean isMaximized() {
		return ui(shell::getMaximized, false);
	}

	@Override
	public void setMinimized(boolean enabled) {
		ui(() -> shell.setMinimized(enabled));
	}

	@Override
	public boolean isMinimized() {
		return ui(shell::getMinimized, false);
	}

	@Override
	public void setScaleVideo(int monNum, boolean enabled) {
		// The monitor number is not used; the action's checked state is the setting that
		// isScaleVideo reads back.
		scaleVideoAction.setChecked(enabled);
		view.setScaleMode(enabled ? RcOptions.ScaleMode.FIT : RcOptions.ScaleMode.NONE);
	}

	@Override
	public boolean isScaleVideo(int monNum) {
		return scaleVideoAction.isChecked();
	}

	@Override
	public void setShowWindowDecorations(boolean enabled) {
		ui(() -> {
			windowDecorationsAction.setChecked(enabled);
			// the session's GTK window
			long window = shell.handle;
			while (GTK.gtk_widget_get_parent(window) != 0) {
				window = GTK.gtk_widget_get_parent(window);
			}
			GTK.gtk_window_set_decorated(window, enabled);
			// The toolbar is rebuilt because decorations decide whether it is embedded or floating
			// with its own title and window buttons.
			buildToolbar();
		});
	}

	@Override
	public boolean isShowWindowDecorations() {
		return windowDecorationsAction.isChecked();
	}

	@Override
	public void setToolbarBehavior(String behavior) {
		// The name is matched case-insensitively, so "titleonly" gives TITLEONLY; an unknown name
		// throws here, before anything on the window changes.
		WindowState.ToolbarBehavior b = WindowState.ToolbarBehavior.valueOf(behavior.toUpperCase());
		ui(() -> {
			toolbarBehavior = b;
			buildToolbar();
		});
	}

	@Override
	public String getToolbarBehavior() {
		return toolbarBehavior.name();
	}

	@Override
	public void setSingleMouseMode(boolean enabled) {
		singleCursorAction.setChecked(enabled);
		updateMouseHandler();
	}

	@Override
	public boolean isSingleMouseMode() {
		return singleCursorAction.isChecked();
	}

	@Override
	public void setCursor(String cursor) {
		// Names outside CURSOR_SHAPES are ignored and the current cursor stays.
		if (!cursorShapes.containsKey(cursor)) {
			return;
		}
		this.cursor = cursor;
		cursorShapes.forEach((name, action) -> action.setChecked(name.equals(cursor)));
		Cursor c;
		switch (cursor) {
		case "cross":
			c = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
			break;
		case "dot":
		case "transparent":
			// A new ARGB image starts fully transparent; "dot" makes only its centre pixel opaque
			// black, and the hot spot at 1,1 is that centre.
			BufferedImage image = new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB);
			if (cursor.equals("dot")) {
				image.setRGB(1, 1, 0xff000000);
			}
			c = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(1, 1), cursor);
			break;
		default:
			c = Cursor.getDefaultCursor();
		}
		view.setCursor(c);
	}

	@Override
	public String getCursor() {
		return cursor;
	}

	@Override
	public void setDisableTransparentBanner(boolean disable) {
		disableTransparentBanner = disable;
	}

	@Override
	public boolean isDisableTransparentBanner() {
		return disableTransparentBanner;
	}

	@Override
	public void setRetainSize(boolean value) {
		// Only the flag is stored; connecting, the toolbar and the main hotkey read it before
		// refitting the window.
		retainSizeAction.setChecked(value);
	}

	@Override
	public boolean isRetainSize() {
		return retainSizeAction.isChecked();
	}

	/** Fits the window to the remote picture below the toolbar. */
	@Override
	public void adjustWindowSize() {
		ui(() -> {
			// In full screen the shell keeps the monitor size.
			if (fullScreen) {
				return;
			}
			java.awt.Dimension size = drawer.getSize();
			// A hidden or floating toolbar counts 0; otherwise its height is added below the
			// picture.
			int bar = ((GridData) toolbar.getToolBar().getLayoutData()).exclude ? 0 : toolbar.getToolBar().getSize().y;
			// computeTrim adds the window frame around the client area, so a 1024 x 768 picture
			// under a 30-pixel toolbar asks for a 1024 x 798 client area plus the decorations.
			Rectangle trim = shell.computeTrim(0, 0, size.width, size.height + bar);
			shell.setSize(trim.width, trim.height);
		});
	}

	@Override
	public int getNumberOfMonitorsForTarget() {
		// The session shows one monitor, as the multi-monitor switch also uses just the first.
		return 1;
	}

	@Override
	public synchronized String getHost() {
		return host;
	}

	@Override
	public synchronized int getTcpPort() {
		return tcpPort;
	}

	@Override
	public synchronized boolean isSsl() {
		return ssl;
	}

	@Override
	public synchronized String getPortInstanceId() {
		return portInstanceId;
	}

	@Override
	public synchronized String getPortDatabaseId() {
		return portDatabaseId;
	}

	@Override
	public synchronized String getPortName() {
		return portName;
	}

	@Override
	public synchronized Sextuple<String, Integer, Boolean, String, String, String> getConnectionInfo() {
		return new Sextuple<>(host, tcpPort, ssl, portInstanceId, portDatabaseId, portName);
	}

	/** Connected, SSL, direct (KVM target rather than VNC server). */
	@Override
	public synchronized Triplet<Boolean, Boolean, Boolean> getConnectionState() {
		// Connected means the console has a channel, which happens only after the RfbClient has
		// opened.
		return new Triplet<>(console.getChannel() != null, ssl, direct);
	}

	@Override
	public boolean isRemote() {
		return false;
	}

	@Override
	public String getObjectPath() {
		return com.cydavik.kxusgui.rpc.RpcDefaults.CLIENT_PATH;
	}
}
