/*
 * Base SWT composite for an embedded native browser on macOS Cocoa. It gives default no-op hooks
 * that subclasses override, plus two abstract ones, Deactivate and execCommand. Static helpers map
 * a native handle to its widget through the current Display. Instance state keeps the
 * application's main menu so it can be put back, and getDeviceZoom sets SWT's device zoom from the
 * screen that contains a given x.
 */
package com.ibm.rcp.dombrowser.support;

import org.eclipse.swt.SWTError;
import org.eclipse.swt.internal.Converter;
import org.eclipse.swt.internal.DPIUtil;
import org.eclipse.swt.internal.cocoa.NSApplication;
import org.eclipse.swt.internal.cocoa.NSArray;
import org.eclipse.swt.internal.cocoa.NSMenu;
import org.eclipse.swt.internal.cocoa.NSRect;
import org.eclipse.swt.internal.cocoa.NSScreen;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public abstract class NativeBrowser extends Composite {
	boolean hasFocus;
	Listener listener;
	private boolean initAppShell = false;
	protected boolean isInitAppShell() { return initAppShell; }
	int subHIView;
	public static final int PTR_SIZEOF = 8;
	public NativeBrowser(Composite parent, int style) {
		super(parent, style | 0x8000);
	}
	protected void createBrowserHandle() { }
	protected long getEmbedHandle() {
		return view.id;
	}
	public void initializeBrowser() { }
	protected void onResize() { }
	protected void onDispose(Display display) { }
	/**
	 * Never returns normally: every call throws an SWTError with the code in its message.
	 */
	public static String error(int code) {
		throw new SWTError("XPCOM error " + code); //$NON-NLS-1$
	}
	public static Composite findBrowser(long hwnd) { 
		return (Composite)Display.getCurrent().findWidget(hwnd); 
	}
	public static Shell newShell(Display display, long hwnd) { 
		return new Shell(display); 
	}
	protected boolean initSWTService() {
		return true;
	}
	protected void setSize(int width, int height, int cacheName) { }
	protected abstract void Deactivate();
	protected abstract boolean execCommand(String cmd, boolean showUI, String value);
	public static int openWindow(long aBrowser, int parentBrowserID, int chromeFlags, long aBizService, long aListener, long aNewTab) {
		return 0;
	}
	public void addWindowSubclass() { }
	public void removeWindowSubclass() { }

	private NSMenu mainMenu = null;
	private static boolean menuSet = false;
	/**
	 * Retains the current main menu so it survives being replaced; restoreNSMenu must run after
	 * this to reinstall it and drop that extra retain.
	 */
	public void backupNSMenu() {
		mainMenu = NSApplication.sharedApplication().mainMenu();
		if (mainMenu != null) mainMenu.retain();
	}
	public void restoreNSMenu() {
		NSApplication.sharedApplication().setMainMenu(mainMenu);
		if (mainMenu != null) mainMenu.release();
	}
	final static String SEPARATOR_OS = System.getProperty ("file.separator"); //$NON-NLS-1$
	static public void loadAdditionalLibraries(String mozillaPath) {
		Converter.wcsToMbcs(null, mozillaPath + SEPARATOR_OS + "libmozutils.dylib", true); //$NON-NLS-1$
	}
	protected void getDeviceZoom(int x) {
		// The main screen's scale is applied first, so it stays in force when no screen matches x.
		int scale = (int)NSScreen.mainScreen().backingScaleFactor();
		DPIUtil.setDeviceZoom(scale*100);
		
		// Walk the screens left to right looking for the one that contains the given x position
		int currentWidth = 0;
		NSArray screens = NSScreen.screens();
		// Each screen whose span, from its own x to the running width total, contains x overrides
		// the scale, and the last match wins. Example: two 1440-wide screens at 0 and 1440 with x
		// = 2000: the first gives a total of 1440 and fails, the second gives 2880 and matches, so
		// its scale times 100 becomes the zoom.
		for (int i = 0; i < screens.count(); i++) {
			NSScreen screen = new NSScreen(screens.objectAtIndex(i));
			NSRect rect = screen.frame();
			currentWidth += rect.width;
			if (x >= (int)rect.x && x <= currentWidth) {
				scale = (int)screen.backingScaleFactor();
			}
		}
		DPIUtil.setDeviceZoom(scale*100);
	}
}
