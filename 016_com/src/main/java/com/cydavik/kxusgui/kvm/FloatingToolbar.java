/*
 * Builds the SWT toolbar of a KVM session window. When fullToolbar is set, it adds items that
 * trigger Session actions for connection, keyboard, mouse, video, USB, power, external devices and
 * view, plus an indicator of the target's keyboard LEDs. rebuildItems recreates the items for a
 * detail level (0 all, 1 without secondary, 2 without primary) and is first run by the
 * constructor. Unless embedded, it also adds a title bar and window buttons through
 * addDecorations, whose resize listener calls rebuildItems again whenever the width crosses a
 * threshold. The title bar and label act as a drag handle: mouseDown records the cursor and shell
 * positions, move events shift the shell by the cursor delta, and mouse-up, mouse-track and shell
 * events end the drag.
 */
package com.cydavik.kxusgui.kvm;

import com.cydavik.kxusgui.kvm.action.KeyboardLayout;
import com.cydavik.kxusgui.kvm.util.ArgumentParser;
import com.cydavik.kxusgui.res.ResourceLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import nn.pp.platform.LocalizedStrings;
import nn.pp.obmevex.RemoteConsole;
import nn.pp.obmevex.RemoteConsoleAdapter;
import nn.pp.obmevex.RemoteConsoleListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public final class FloatingToolbar extends BaseToolbar {

	private final Session session;
	/**
	 * When false, rebuildItems builds no action items, only the LED indicator (below level 2) and,
	 * unless embedded, the decorations.
	 */
	private final boolean fullToolbar;
	/**
	 * Embedded toolbars get no title bar, window buttons or drag handling; instead the LED
	 * separator is stretched to the toolbar width on resize.
	 */
	private final boolean embedded;
	/**
	 * Both cursors are created in the constructor and disposed together with toolBar.
	 */
	private final Cursor moveCursor;
	private final Cursor defaultCursor;
	
	private Composite titleBar = null;
	private Label titleLabel = null;
	private String title = null;

	private ToolBar decorationsToolBar;

	/**
	 * Filled by rebuildItems and addLedIndicator so addDecorations can sum their widths for the
	 * resize thresholds; both are cleared at the start of every rebuild.
	 */
	private ArrayList<ToolItem> primaryItems = new ArrayList<ToolItem>();
	private ArrayList<ToolItem> secondaryItems = new ArrayList<ToolItem>();
	/**
	 * Detail level currently built; it starts at -1 so the constructor's first rebuildItems(0,
	 * true) never takes the early return.
	 */
	private int level = -1;
	private ToolItem ledItem;
	/**
	 * Separator item that hosts the title bar; its width is what the resize listener grows or
	 * shrinks to fill the toolbar.
	 */
	private ToolItem decorationsItem;

	private boolean dragging = false;
	/**
	 * Screen positions used while dragging; both are advanced on every move event, so each delta
	 * is measured from the previous event rather than from the drag start.
	 */
	private Point lastCursorPosition = new Point(0, 0);
	private Point windowOrigin = new Point(0, 0);

	private MouseListener dragListener = new MouseAdapter() {
		@Override
		public final void mouseDown(MouseEvent e) {
			// In full-screen mode dragging stays false, so move events over the handle do nothing.
			if (session.isFullScreen()) {
				return;
			}
			
			dragging = true;
			// Display coordinates are used instead of the event's widget-relative ones, because
			// the widget moves together with the shell during the drag.
			lastCursorPosition = display.getCursorLocation();
			windowOrigin = shell.getLocation();

			if (!toolBar.isDisposed()) {
				toolBar.setCursor(moveCursor);
			}
		}

		@Override
		public final void mouseUp(MouseEvent e) {
			endDrag();
		}
	};

	/**
	 * Moves the shell by the cursor delta since the last event: with last cursor (100,100),
	 * current (110,95) and origin (400,0) the shell goes to (410,-5), and both stored points are
	 * updated.
	 */
	private MouseMoveListener dragMoveListener = ArgumentParser.onMouseMove(x -> {
		final Shell shell = this.shell;
		final FloatingToolbar toolbar = FloatingToolbar.this;
		if (dragging) {
			Point cursoLocation = toolbar.display.getCursorLocation();
			Point lastCursorPosition = toolbar.lastCursorPosition;
			int dx = cursoLocation.x - lastCursorPosition.x;
			int dy = cursoLocation.y - lastCursorPosition.y;

			Point windowOrigin = toolbar.windowOrigin;
			Point newLocation = new Point(windowOrigin.x + dx, windowOrigin.y + dy);
			shell.setLocation(newLocation);
			toolbar.windowOrigin = newLocation;
			toolbar.lastCursorPosition = cursoLocation;
		}
	});

	/**
	 * Both listeners only call endDrag, so a mouse-track event on the handle or toolbar, or a
	 * shell event, stops the drag and restores the arrow cursor.
	 */
	private MouseTrackListener hoverListener = ArgumentParser.onMouseTrack(x -> endDrag());

	private ShellListener shellListener = ArgumentParser.onShellEvent(x -> endDrag());

	public FloatingToolbar(Session session, boolean fullToolbar, boolean embedded) {
		super(session.getShell());
		this.session = session;
		this.fullToolbar = fullToolbar;
		this.embedded = embedded;
		this.moveCursor = new Cursor(display, SWT.CURSOR_SIZEALL);
		this.defaultCursor = new Cursor(display, SWT.CURSOR_ARROW);
		// This is the only call that passes true for decorations, so the width-based resize
		// listener in addDecorations is installed once; later rebuilds from that listener pass
		// false.
		rebuildItems(0, true);
		
		// SWT cursors are operating-system resources that are not freed automatically, so they are
		// released when the toolbar is disposed.
		toolBar.addDisposeListener(e -> {
			moveCursor.dispose();
			defaultCursor.dispose();
		});
	}
	
	@Override
	protected final void activateSession() {
		session.setActive(true);
	}

	/**
	 * Recreates the toolbar items. Level 0 shows all items, level 1 leaves out the
	 * secondary items and level 2 also leaves out the primary items.
	 */
	private void rebuildItems(int level, boolean decorations) {
		// Items are recreated only when the level changes, which keeps the resize listener from
		// rebuilding on every resize event; in that case the decorations flag is ignored as well.
		if (this.level == level) {
			return;
		}
		this.level = level;
		
		beginRebuild();

		// Controls hosted in separator items, such as the title bar, the LED filler and the
		// window-button toolbar, are disposed along with their items.
		for (ToolItem toolItem : toolBar.getItems()) {
			if (toolItem.getControl() != null) {
				toolItem.getControl().dispose();
			}
			toolItem.dispose();
		}

		primaryItems.clear();
		secondaryItems.clear();

		if (fullToolbar) {
			ToolItem settingsItem = createTextItem("toolbar_settings.png", LocalizedStrings.getString("Connection"), LocalizedStrings.getString("Connection Properties ..."));
			bindToolItem(session.getConnectionAction(), settingsItem);

			// At level 2 only the Connection item above and the View item below remain from this
			// section.
			if (level < 2) {
				ToolItem keyboardItem = createItem("toolbar_keyboard.png", LocalizedStrings.getString("Keyboard"));
				bindToolItem(session.getKeyboardAction(), keyboardItem);
				primaryItems.add(keyboardItem);
				final Menu keyboardMenu = new Menu(shell, SWT.POP_UP);
				// The callback disposes the old entries and refills the menu from
				// session.getKeyboardLayouts(), so the menu follows the current layout list.
				attachDynamicMenu(keyboardItem, keyboardMenu, () -> {
					for (MenuItem item : keyboardMenu.getItems()) {
						item.dispose();
					}
					int counter = 0;
					boolean sep = false;
					for (final KeyboardLayout keyboardLayout : session.getKeyboardLayouts()) {
						// A separator goes between consecutive layouts whose group differs, never
						// before the first: for primary A, primary B, secondary C, secondary D the
						// menu reads A, B, separator, C, D.
						if (counter++ > 0 && keyboardLayout.isSecondaryGroup() != sep) {
							new MenuItem(keyboardMenu, SWT.SEPARATOR);
						}

						MenuItem item = new MenuItem(keyboardMenu, SWT.PUSH);
						item.setText(keyboardLayout.getName());

						bindMenuItem(keyboardLayout, item);
						sep = keyboardLayout.isSecondaryGroup();
					}
				});
			}

			if (level < 2) {
				ToolItem mouseItem = createItem("toolbar_mouse.png", LocalizedStrings.getString("Mouse"));
				bindToolItem(session.getMouseAction(), mouseItem);
				primaryItems.add(mouseItem);
				final Menu mouseMenu = new Menu(shell, SWT.POP_UP);
				attachMenu(mouseItem, mouseMenu);

				MenuItem syncItem = new MenuItem(mouseMenu, SWT.PUSH);
				syncItem.setText(LocalizedStrings.getString("Synchronize Mouse"));
				bindMenuItem(session.getSyncMouseAction(), syncItem);

				MenuItem singleItem = new MenuItem(mouseMenu, SWT.CHECK);
				singleItem.setText(LocalizedStrings.getString("Single Mouse Cursor"));
				bindMenuItem(session.getSingleCursorAction(), singleItem);

				new MenuItem(mouseMenu, SWT.SEPARATOR);

				MenuItem mouseModeItem = new MenuItem(mouseMenu, SWT.CASCADE);
				mouseModeItem.setText(LocalizedStrings.getString("Mouse Mode"));

				final Menu mouseModeMenu = new Menu(shell, SWT.DROP_DOWN);
				mouseModeItem.setMenu(mouseModeMenu);

				MenuItem absoluteItem = new MenuItem(mouseModeMenu, SWT.RADIO);
				absoluteItem.setText(LocalizedStrings.getString("Absolute"));
				bindMenuItem(session.getAbsoluteMouseAction(), absoluteItem);

				MenuItem automaticItem = new MenuItem(mouseModeMenu, SWT.RADIO);
				automaticItem.setText(LocalizedStrings.getString("Automatic"));
				bindMenuItem(session.getAutomaticMouseAction(), automaticItem);

				MenuItem standardItem = new MenuItem(mouseModeMenu, SWT.RADIO);
				standardItem.setText(LocalizedStrings.getString("Standard"));
				bindMenuItem(session.getStandardMouseAction(), standardItem);

				MenuItem cursorShapeItem = new MenuItem(mouseMenu, SWT.CASCADE);
				cursorShapeItem.setText(LocalizedStrings.getString("Cursor Shape"));

				final Menu cursorShapeMenu = new Menu(shell, SWT.DROP_DOWN);
				cursorShapeItem.setMenu(cursorShapeMenu);

				MenuItem defaultCursorItem = new MenuItem(cursorShapeMenu, SWT.RADIO);
				defaultCursorItem.setText(LocalizedStrings.getString("Default"));
				bindMenuItem(session.getCursorShapeAction("default"), defaultCursorItem);

				MenuItem dotCursorItem = new MenuItem(cursorShapeMenu, SWT.RADIO);
				dotCursorItem.setText(LocalizedStrings.getString("Dot"));
				bindMenuItem(session.getCursorShapeAction("dot"), dotCursorItem);

				MenuItem crossCursorItem = new MenuItem(cursorShapeMenu, SWT.RADIO);
				crossCursorItem.setText(LocalizedStrings.getString("Crosshair"));
				bindMenuItem(session.getCursorShapeAction("cross"), crossCursorItem);

				MenuItem transparentCursorItem = new MenuItem(cursorShapeMenu, SWT.RADIO);
				transparentCursorItem.setText(LocalizedStrings.getString("Transparent"));
				bindMenuItem(session.getCursorShapeAction("transparent"), transparentCursorItem);
			}

			if (level < 2) {
				ToolItem videoItem = createTextItem("toolbar_video.png", LocalizedStrings.getString("Video"), LocalizedStrings.getString("Video Settings ..."));
				bindToolItem(session.getVideoSettingsAction(), videoItem);
				primaryItems.add(videoItem);
			}

			if (level < 2) {
				ToolItem usbItem = createTextItem("toolbar_usb.png", LocalizedStrings.getString("USB"), LocalizedStrings.getString("USB Devices ..."));
				bindToolItem(session.getUsbAction(), usbItem);
				primaryItems.add(usbItem);
			}

			if (level < 2) {
				ToolItem powerItem = createTextItem("toolbar_power.png", LocalizedStrings.getString("Power"), LocalizedStrings.getString("Power Operations"));
				bindToolItem(session.getPowerAction(), powerItem);
				primaryItems.add(powerItem);
				final Menu powerMenu = new Menu(shell, SWT.POP_UP);
				attachMenu(powerItem, powerMenu);

				MenuItem powerOnItem = new MenuItem(powerMenu, SWT.PUSH);
				powerOnItem.setText(LocalizedStrings.getString("Power On"));
				bindMenuItem(session.getPowerOnAction(), powerOnItem);

				MenuItem powerOffItem = new MenuItem(powerMenu, SWT.PUSH);
				powerOffItem.setText(LocalizedStrings.getString("Power Off"));
				bindMenuItem(session.getPowerOffAction(), powerOffItem);

				MenuItem powerCycleItem = new MenuItem(powerMenu, SWT.PUSH);
				powerCycleItem.setText(LocalizedStrings.getString("Power Cycle"));
				bindMenuItem(session.getPowerCycleAction(), powerCycleItem);
			}

			if (level < 2) {
				ToolItem extItem = createTextItem("toolbar_external.png", LocalizedStrings.getString("External"), LocalizedStrings.getString("External Device Settings ..."));
				bindToolItem(session.getExternalDeviceAction(), extItem);
				primaryItems.add(extItem);
			}

			ToolItem viewItem = createItem("toolbar_view.png", LocalizedStrings.getString("View"));
			bindToolItem(session.getViewAction(), viewItem);
			final Menu viewMenu = new Menu(shell, SWT.POP_UP);
			attachMenu(viewItem, viewMenu);

			MenuItem magfitItem = new MenuItem(viewMenu, SWT.PUSH);
			magfitItem.setText(LocalizedStrings.getString("Fit window to Target"));
			bindMenuItem(session.getFitWindowAction(), magfitItem);

			MenuItem retainSize = new MenuItem(viewMenu, SWT.CHECK);
			retainSize.setText(LocalizedStrings.getString("Retain Window Size"));
			bindMenuItem(session.getRetainSizeAction(), retainSize);
			
			final MenuItem scaleVideo = new MenuItem(viewMenu, SWT.CHECK);
			scaleVideo.setText(LocalizedStrings.getString("Scale Video"));
			bindMenuItem(session.getScaleVideoAction(), scaleVideo);

			// This local MenuItem shadows the decorationsItem field, which addDecorations sets to
			// the title-bar ToolItem.
			final MenuItem decorationsItem = new MenuItem(viewMenu, SWT.CHECK);
			decorationsItem.setText(LocalizedStrings.getString("Show Window Decorations"));
			bindMenuItem(session.getWindowDecorationsAction(), decorationsItem);

			final MenuItem fullScreen = new MenuItem(viewMenu, SWT.CHECK);
			fullScreen.setText(LocalizedStrings.getString("Full-Screen Mode"));
			bindMenuItem(session.getFullScreenAction(), fullScreen);

			new MenuItem(viewMenu, SWT.SEPARATOR);

			MenuItem refreshItem = new MenuItem(viewMenu, SWT.PUSH);
			refreshItem.setText(LocalizedStrings.getString("Refresh Video"));
			bindMenuItem(session.getRefreshVideoAction(), refreshItem);

			// The Switch button exists only at level 0 and only when the environment variable
			// DEBUG_SWITCH is exactly "1".
			if (level <= 0 && "1".equals(System.getenv("DEBUG_SWITCH"))) {
				ToolItem switchItem = createTextItem("toolbar_switch.png", LocalizedStrings.getString("Switch"), LocalizedStrings.getString("Switch to target ..."));
				bindToolItem(session.getSwitchAction(), switchItem);
				secondaryItems.add(switchItem);
			}

			if (level <= 0) {
				// The separator counts as secondary, so it disappears together with the secondary
				// buttons at level 1.
				ToolItem sepItem = new ToolItem(toolBar, SWT.SEPARATOR);
				secondaryItems.add(sepItem);

				ToolItem mouseSyncItem = createItem("toolbar_mousesync.png", LocalizedStrings.getString("Synchronize Mouse"));
				bindToolItem(session.getSyncMouseAction(), mouseSyncItem);
				secondaryItems.add(mouseSyncItem);

				ToolItem autosenseItem = createItem("toolbar_autosense.png", LocalizedStrings.getString("Auto-sense Video"));
				bindToolItem(session.getAutoSenseAction(), autosenseItem);
				secondaryItems.add(autosenseItem);

				// The Ctrl+Alt+Del button binds the keyboard layout object itself as its action
				// and passes the layout's name where the other buttons pass a localized string.
				KeyboardLayout keyboard = session.getCtrlAltDelLayout();
				ToolItem sendctrlaltdelItem = createItem("toolbar_ctrl_alt_del.png", keyboard.getName());
				bindToolItem(keyboard, sendctrlaltdelItem);
				secondaryItems.add(sendctrlaltdelItem);

				// Icon and text are chosen from the session's full-screen state at the moment the
				// items are built.
				ToolItem fullscreenItem = session.isFullScreen() ? createItem("toolbar_restore.png", LocalizedStrings.getString("Restore Window")): createItem("toolbar_fullscreen.png", LocalizedStrings.getString("Full-Screen Mode"));
				bindToolItem(session.getFullScreenAction(), fullscreenItem);
				secondaryItems.add(fullscreenItem);

				ToolItem scaleItem = createItem("toolbar_magfit.png", LocalizedStrings.getString("Fit window to Target"));
				bindToolItem(session.getFitWindowAction(), scaleItem);
				secondaryItems.add(scaleItem);
			}
		}

		// The LED indicator and its separator are counted as primary items, so level 2 drops them.
		if (level < 2) {
			addLedIndicator(embedded);
			setLedEnabled(!session.isLedDisplayDisabled());
		}

		if (!embedded) {
			final boolean decorationsRef = decorations;
			if ((titleBar != null) && !titleBar.isDisposed()) {
				titleBar.removeMouseListener(dragListener);
				titleBar.removeMouseMoveListener(dragMoveListener);
				titleBar.removeMouseTrackListener(hoverListener);
			}

			if ((titleLabel != null) && !titleLabel.isDisposed()) {
				titleLabel.removeMouseListener(dragListener);
				titleLabel.removeMouseMoveListener(dragMoveListener);
				titleLabel.removeMouseTrackListener(hoverListener);
			}
			
			// toolBar and shell survive rebuilds, so their listeners are removed before being
			// added again; otherwise each rebuild would register one more copy.
			toolBar.removeMouseTrackListener(hoverListener);

			shell.removeShellListener(shellListener);

			// Creates new titleBar and titleLabel objects, which is why the drag listeners are
			// attached only after this call.
			addDecorations(decorationsRef);

			if ((titleBar != null) && !titleBar.isDisposed()) {
				titleBar.addMouseListener(dragListener);
				titleBar.addMouseMoveListener(dragMoveListener);
				titleBar.addMouseTrackListener(hoverListener);
			}

			if ((titleLabel != null) && !titleLabel.isDisposed()) {
				titleLabel.addMouseListener(dragListener);
				titleLabel.addMouseMoveListener(dragMoveListener);
				titleLabel.addMouseTrackListener(hoverListener);
			}
			
			toolBar.addMouseTrackListener(hoverListener);

			shell.addShellListener(shellListener);
		}

		endRebuild();
		toolBar.pack();
	}

	@Override
	protected final Control[] getControls() {
		// titleBar, titleLabel and decorationsToolBar stay null for an embedded toolbar, so the
		// array can contain nulls.
		return new Control[] {	toolBar, titleBar, titleLabel, decorationsToolBar	};
	}
	
	/**
	 * Hiding and showing again makes SWT repaint the toolbar after item widths change; a hidden
	 * toolbar is left hidden.
	 */
	private void redraw() {
		if (!toolBar.isDisposed() && toolBar.isVisible()) {
			toolBar.setVisible(false);
			toolBar.setVisible(true);
		}
	}

	/**
	 * With NumLock and CapsLock on and ScrollLock off this yields "num_on_caps_on_scrl_off.png";
	 * null, as passed for a disabled indicator, selects the invisible icon.
	 */
	private static String ledIconName(List<RemoteConsole.Led> indicators) {
		if (indicators == null) {
			return "leds_invisible.png";
		} else {
			return "num_" + (indicators.contains(RemoteConsole.Led.LED_NUMLOCK) ? "on" : "off") + "_caps_" + (indicators.contains(RemoteConsole.Led.LED_CAPSLOCK) ? "on" : "off") + "_scrl_"
					+ (indicators.contains(RemoteConsole.Led.LED_SCROLLLOCK) ? "on" : "off") + ".png";
		}
	}

	/**
	 * null gives no tooltip; otherwise each of the three placeholders receives the localized "on"
	 * or "off".
	 */
	private static String ledTooltip(List<RemoteConsole.Led> indicators) {
		if (indicators == null) {
			return null;
		} else {
			return MessageFormat.format(LocalizedStrings.getString("Num Lock: {0}\nCaps Lock: {1}\nScroll Lock: {2}"), indicators
					.contains(RemoteConsole.Led.LED_NUMLOCK) ? LocalizedStrings.getString("on") : LocalizedStrings.getString("off"), indicators.contains(RemoteConsole.Led.LED_CAPSLOCK) ? LocalizedStrings.getString("on")
					: LocalizedStrings.getString("off"), indicators.contains(RemoteConsole.Led.LED_SCROLLLOCK) ? LocalizedStrings.getString("on") : LocalizedStrings.getString("off"));
		}
	}

	/**
	 * The parameter shadows the field of the same name; rebuildItems passes the field's value.
	 */
	private void addLedIndicator(boolean embedded) {
		final RemoteConsole console = session.getRemoteConsole();
		List<RemoteConsole.Led> indicators = console.getLedStates();

		ToolItem separatorItem = new ToolItem(toolBar, SWT.SEPARATOR);
		primaryItems.add(separatorItem);

		ledItem = createItem(ledIconName(indicators), ledTooltip(indicators));
		primaryItems.add(ledItem);

		// The icon is updated only while the item is enabled; a disabled indicator keeps the
		// invisible icon set by setLedEnabled.
		final RemoteConsoleListener ledListener = new RemoteConsoleAdapter() {
			@Override
			public final void ledsChanged(List<RemoteConsole.Led> indicators) {
				if (!ledItem.getEnabled()) {
					return;
				}
				// The previous image is disposed before a new one is loaded, so replaced images
				// are not left allocated.
				ledItem.getImage().dispose();
				ledItem.setImage(ResourceLoader.loadImage(display, ledIconName(indicators)));
				ledItem.setToolTipText(ledTooltip(indicators));
			}
		};
		// Each rebuild creates a new LED item and listener; the dispose listener unregisters the
		// old listener when its item is disposed at the next rebuild.
		console.addListener(ledListener, RemoteConsole.EVENT_LEDS);
		ledItem.addDisposeListener(e -> console.removeListener(ledListener));

		if (embedded) {
			// the separator fills the remaining width of the toolbar
			separatorItem.setControl(new Composite(toolBar, SWT.NONE));
			toolBar.pack();
			// The packed layout is measured once: items is the summed item width, spaceLeft is the
			// toolbar width beyond the items, and visibleWidth is everything except the separator.
			int items = 0;
			for (ToolItem item : toolBar.getItems()) {
				items += item.getWidth();
			}
			int spaceLeft = toolBar.getSize().x - items;
			int visibleWidth = items - separatorItem.getWidth();
			// With visibleWidth 300 and spaceLeft 10, a toolbar width of 500 gives the separator
			// 190, and any width under 310 gives 0.
			toolBar.addListener(SWT.Resize, e -> {
				final int parentWidth = toolBar.getSize().x;
				separatorItem.setWidth(Math.max(parentWidth - visibleWidth - spaceLeft, 0));
				redraw();
			});
		}
	}

	/**
	 * Does nothing when the LED item was never built or was disposed by a rebuild to level 2.
	 */
	public final void setLedEnabled(boolean enabled) {
		if ((ledItem == null) || ledItem.isDisposed()) {
			return;
		}
		ledItem.setEnabled(enabled);
		ledItem.getImage().dispose();
		// Enabled shows the target's current LEDs. Disabled uses the invisible icon and no tooltip.
		List<RemoteConsole.Led> indicators = enabled ? session.getRemoteConsole().getLedStates() : null;
		ledItem.setImage(ResourceLoader.loadImage(display, ledIconName(indicators)));
		ledItem.setToolTipText(ledTooltip(indicators));
	}
	
	/**
	 * shallMaximize is true only for the constructor's call; only then is the title bar sized to
	 * fill the toolbar and the resize listener installed.
	 */
	private void addDecorations(boolean shallMaximize) {
		decorationsItem = new ToolItem(toolBar, SWT.SEPARATOR);

		titleBar = new Composite(toolBar, SWT.NONE);
		decorationsItem.setControl(titleBar);

		GridLayout layout = ArgumentParser.createGridLayout(1, 0, 0, 0);
		layout.marginTop = 8;
		layout.marginLeft = 20;

		titleBar.setLayout(layout);

		titleLabel = new Label(titleBar, SWT.NONE);
		titleLabel.setLayoutData(ArgumentParser.createGridData(1));
		if (title != null) {
			titleLabel.setText(title);
		}
		// Derives an 11-point bold font from the first entry of the label's current font data; the
		// new font is disposed with the label because SWT fonts are not freed automatically.
		FontData[] fonts = titleLabel.getFont().getFontData();
		fonts[0].setHeight(11);
		fonts[0].setStyle(SWT.BOLD);
		final Font font = new Font(display, fonts[0]);
		titleLabel.setFont(font);
		titleLabel.addDisposeListener(e -> font.dispose());

		decorationsToolBar = new ToolBar(toolBar, SWT.HORIZONTAL | SWT.RIGHT);

		ToolItem minimizeItem = createDecorationItem("toolbar_decorations_minimize.png");
		bindToolItem(session.getMinimizeAction(), minimizeItem);

		// The icon reflects the full-screen state at build time; the button triggers the same
		// full-screen action as the View menu.
		ToolItem restoreItem = createDecorationItem(session.isFullScreen() ?	"toolbar_decorations_restore.png" : "toolbar_decorations_maximize.png");
		bindToolItem(session.getFullScreenAction(), restoreItem);

		ToolItem closeItem = createDecorationItem("toolbar_decorations_close.png");
		bindToolItem(session.getCloseAction(), closeItem);

		ToolItem windowButtonsItem = new ToolItem(toolBar, SWT.SEPARATOR);
		windowButtonsItem.setControl(decorationsToolBar);
		// A separator item needs an explicit width to show the whole window-button toolbar.
		windowButtonsItem.setWidth(decorationsToolBar.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);

		if (shallMaximize) {
			toolBar.pack();
			// This is the same measurement as in addLedIndicator, plus the secondary and primary
			// widths; primary is cumulative because level 2 also drops the secondary items.
			int items = 0;
			for (ToolItem item : toolBar.getItems()) {
				items += item.getWidth();
			}
			int spaceLeft = toolBar.getSize().x - items;
			int visibleWidth = items - decorationsItem.getWidth();
			int secondaryWidth = 0;
			for (ToolItem item : secondaryItems) {
				secondaryWidth += item.getWidth();
			}
			int primaryWidth = 0;
			for (ToolItem item : primaryItems) {
				primaryWidth += item.getWidth();
			}
			final int secondary = secondaryWidth;
			final int primary = secondary + primaryWidth;

			// drop the secondary and then the primary items when the toolbar gets too narrow
			toolBar.addListener(SWT.Resize, e -> {
				// With visibleWidth 600, spaceLeft 0, secondary 150 and primary 450: width 700
				// leaves 100, so level 0 and a 100-wide title; width 500 leaves -100, which is
				// under 150, so level 1 and a 50-wide title; width 300 leaves -300, so level 2 and
				// a 150-wide title. decorationsItem is read from the field, so after a rebuild it
				// refers to the newly created title item.
				final int parentWidth = toolBar.getSize().x;
				int remainingWidth = parentWidth - visibleWidth - spaceLeft;
				if (remainingWidth > 0) {
					rebuildItems(0, false);
					decorationsItem.setWidth(remainingWidth);
				} else if (-remainingWidth < secondary) {
					rebuildItems(1, false);
					decorationsItem.setWidth(remainingWidth + secondary);
				} else {
					rebuildItems(2, false);
					decorationsItem.setWidth(Math.max(remainingWidth + primary, 0));
				}
				redraw();
			});

			// Deferred until after construction, to match the session window width from its left
			// edge. The toolbar may be disposed by then.
			display.asyncExec(() -> {
				if (!toolBar.isDisposed()) {
					toolBar.setBounds(0, 0, session.getWindowBounds().width, toolBar.getSize().y);
				}
			});
		}
	}

	/**
	 * Called on mouse-up, mouse-track and shell events; when no drag is active it only resets the
	 * cursor.
	 */
	private void endDrag() {
		dragging = false;
		if (!toolBar.isDisposed()) {
			toolBar.setCursor(defaultCursor);
		}
	}

	/**
	 * The title is stored only when a label exists, and addDecorations applies the stored title to
	 * each label it creates, so the title survives rebuilds; embedded toolbars ignore it.
	 */
	public final void setTitle(String title) {
		if (titleLabel != null) {
			this.title = title;
			titleLabel.setText(title);
			redraw();
		}
	}

	@Override
	public final void setVisible(boolean isVisible) {
		// Embedded toolbars only toggle visibility and repaint later through asyncExec; floating
		// ones are also repositioned and restacked.
		if (toolBar.isDisposed()) {
			return;
		} else if (embedded) {
			toolBar.setVisible(isVisible);
			display.asyncExec(() -> {
				FloatingToolbar.this.redraw();
			});
		} else if (isVisible) {
			toolBar.setVisible(isVisible);
			
			// The toolbar is positioned from the shell's client-area width each time it is shown.
			int shellWidth = shell.getClientArea().width;
			super.updatePosition(shellWidth);

			// bring the toolbar to the front
			toolBar.moveAbove(null);
		} else {
			// move the toolbar to the back before hiding it
			toolBar.moveBelow(null);
			toolBar.setVisible(isVisible);
		}
	}
}
