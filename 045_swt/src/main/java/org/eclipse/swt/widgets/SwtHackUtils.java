/*
 * Mac-specific platform helpers behind a shared static API: many methods pass straight through to
 * SwtHackUtilsPureSwt, several are empty or return fixed values, and a few reach Cocoa-side widget
 * fields (window, button, cursors, GC data) that only code in this package can touch. The shared
 * state is small. The isNetworkClient flag picks the user data and log directories each time they
 * are asked for, and a map caches report fonts resolved to full native font names. Directory
 * helpers build paths from special directory ids plus the application long name.
 * initJavaPreferences reads the flag through getUserAppDataDir, so setNetworkClient has to come
 * first if the flag is to matter there.
 */
package org.eclipse.swt.widgets;

import com.meltalor.AppConstants;
import com.meltalor.report.ReportFont;
import com.meltalor.swt.ui.dialog.ReportFontFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.GCData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.cocoa.NSAutoreleasePool;
import org.eclipse.swt.internal.cocoa.NSFont;
import org.eclipse.swt.internal.cocoa.NSFontManager;
import org.eclipse.swt.internal.cocoa.NSImage;
import org.eclipse.swt.internal.cocoa.NSString;
import org.eclipse.swt.internal.cocoa.OS;

/**
 * Mac implementations of SwtHackUtils.
 *
 * This lives in SWT's swt.widgets package so it can reach package-private
 * widget internals.
 */
public class SwtHackUtils {

	static {
		// Runs once, when the class is initialised.
		System.out.println("Loading mac hack utils");
	}

	public static final boolean isMac = true;

	/**
	 * These version flags are copied from SwtHackUtilsPureSwt once, at class initialisation.
	 */
	public static final boolean isAtLeastMacBigSur = SwtHackUtilsPureSwt.isAtLeastMacBigSur;
	
	public static final boolean isAtLeastMacMojave = SwtHackUtilsPureSwt.isAtLeastMacMojave;

	public static final boolean isAtLeastMacMountainLion = SwtHackUtilsPureSwt.isAtLeastMacMountainLion;
	
	public static final boolean isAtLeastMacLion = SwtHackUtilsPureSwt.isAtLeastMacLion;
	
	public static final boolean isAtLeastMacSnowLeopard = SwtHackUtilsPureSwt.isAtLeastMacSnowLeopard;
	
	// are we the sandboxed store version?
	public static final boolean isMacStore = Boolean.getBoolean("com.meltalor.macstore");
	
	/**
	 * The Windows version flags are fixed at false here, so code guarded by them never runs with
	 * this class.
	 */
	public static final boolean isAtLeastVista = false;
	
	public static final boolean isAtLeastXP = false;

	public static void setMainToolbarTheme(CoolBar bar) {
	}
	
	/**
	 * Paints a grey gradient background on the bar, optionally with a right border
	 */
	public static void setPanelToolbarTheme(final Control bar, final boolean rightBorder) {
		// Each call creates its own four colors. The paint listener below shares them, and the
		// dispose listener frees them with the bar.
		final Color topColor = new Color(bar.getDisplay(), 250, 250, 250); 
		final Color middleColor = new Color(bar.getDisplay(), 242, 242, 242);
		final Color bottomColor = new Color(bar.getDisplay(), 235, 235, 235);
		final Color borderColor = new Color(bar.getDisplay(), 168, 168, 168);
		
		bar.addListener(SWT.Paint, new Listener() {
			public void handleEvent(Event e) {
				Point barSize = bar.getSize();
				e.gc.setBackground(topColor);
				// Example: a 30-pixel-high bar with e.y = 0 gives halfHeight 15. The top band
				// fills rows 0 to 14, the bottom band fills 15 rows starting at 15, and row 15
				// then gets the middle-color line over the bottom fill.
				int halfHeight = barSize.y / 2; 
				e.gc.fillRectangle(e.x, e.y, e.width, halfHeight - e.y);
				e.gc.setBackground(bottomColor);
				e.gc.fillRectangle(e.x, halfHeight, e.width, barSize.y - halfHeight);
				e.gc.setForeground(middleColor);
				e.gc.drawLine(e.x, halfHeight, e.x + e.width, halfHeight);
				
				// The border is a one-pixel column at the bar's last x. It is drawn at full height
				// whatever the damaged region is.
				if (rightBorder) {
					e.gc.setBackground(borderColor);
					e.gc.fillRectangle(barSize.x - 1, 0, 1, barSize.y);
				}
			}
		});
		
		// Without this listener the four colors would outlive the bar and leak on every call.
		bar.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				topColor.dispose();
				middleColor.dispose();
				bottomColor.dispose();
				borderColor.dispose();
			}
		});
	}

	public static void setSimpleDropDown(ToolItem titem) {
	}

	/**
	 * Text control whose focus-out events go to its parent combo
	 */
	public static Text newSmartComboText(Composite parent, int textStyle) {
		return new Text(parent, textStyle) {
			public void notifyListeners(int eventType, Event event) {
				// Only FocusOut is sent to the parent combo, with the same event object. Every
				// other event type reaches the text's own listeners as usual.
				if (eventType == SWT.FocusOut) {
					// pass to parent, which is the text combo
					parent.notifyListeners(eventType, event);
				}
				else {
					super.notifyListeners(eventType, event);
				}
			}
		};
	}

	/**
	 *	Bordered combos get a ComboButton, others a plain arrow button
	 */
	public static Control newSmartComboButton(Composite parent, int arrowStyle, boolean incBorder) {
		// arrowStyle is ignored when incBorder is true.
		if (incBorder) {
			return new ComboButton(parent);
		}
		return new Button(parent, arrowStyle);
	}
	
	/**
	 * The three directory ids are handed unchanged to SwtHackUtilsPureSwt.getSpecialDirectory.
	 */
	private static int NSDocumentDirectory = 9;
	
	private static int NSLibraryDirectory = 5;
	
	private static int NSApplicationSupportDirectory = 14;
	/**
	 * @return base path for files shared by all users 
	 */
	public static String getCommonAppDataDir() {
		// IDE builds read app_data from the working directory; other builds read it under the
		// contents.dir system property.
		if (AppConstants.IS_IDE_BUILD) {
			return System.getProperty("user.dir") + "/app_data";
		}
		return System.getProperty("contents.dir") + "/Resources/app_data";
	}

	public static String getUserAppDataDir() {
		// Example: with isNetworkClient false the result is getSpecialDirectory(5) + "/" +
		// APP_LONG_NAME. A network client uses id 14 instead.
		int dirId = isNetworkClient ? NSApplicationSupportDirectory : NSLibraryDirectory; 
		return SwtHackUtilsPureSwt.getSpecialDirectory(dirId) + "/" + AppConstants.APP_LONG_NAME;		
	}

	public static String getDocDataDir() {
		return SwtHackUtilsPureSwt.getSpecialDirectory(NSDocumentDirectory);		
	}

	/**
	 * Returns the address unchanged; no prefix is ever added here.
	 */
	public static String addSmtpPrefixIfRequired(String to) {
		return to;
	}

	public static boolean skipStartupMessage() {
		return false;
	}

	public static void checkJdicOverride() {
	}

	public static void copyVirtualToRealRegistryOld() {
	}

	/**
	 * @param s reporting format string, as used on windows
	 * @return s unchanged on OS X
	 */
	public static String expand(String s) {
		// Report format strings are returned unchanged.
		return s;
	}
	
	public static boolean launch(String string, String params) {
		// Always throws, so callers must not reach this on this platform.
		throw new RuntimeException("Not implemented");
	}

	public static boolean hideFileExtensions() {
		return false;
	}

	public static void hookMacApplicationMenu(Display display, IAction aboutAction, IAction preferencesAction) {
		CocoaUIEnhancer enhancer = new CocoaUIEnhancer(null);

		// disable default menu item
		Listener quitListener = new Listener() {
			public void handleEvent(Event event) {
				// override default Quit menu item
				event.doit = false;
			}
		};
		enhancer.hookApplicationMenu(display, quitListener, aboutAction, preferencesAction);
	}
	
	public static void forceFocusOut(Shell s) {
		// This takes the display-wide focus control, which need not be inside s. A smart combo
		// Text that has focus forwards the FocusOut to its parent combo.
		Control focusControl = s.getDisplay().getFocusControl();
		if (focusControl != null) {
			focusControl.notifyListeners(SWT.FocusOut, null);
		}
	}

	public static void initComboPopup(Shell popup) {
		// hide the popup when the application is deactivated
        popup.window.setHidesOnDeactivate(true);
	}

	public static int getCheckColumnWidth(Table table) {
		return SwtHackUtilsPureSwt.getCheckColumnWidth(table);
	}

	public static void setSmallSize(Control c) {
		SwtHackUtilsPureSwt.setSmallSize(c);	
	}

	public static void applyCompactControlMetrics(Composite root) {
		SwtHackUtilsPureSwt.applyCompactControlMetrics(root);
	}

	public static void noBusyWaitCursorOnMac(Display display) {
		// The wait cursor is disposed and its slot in display.cursors is replaced by the arrow
		// cursor, so later lookups of the wait cursor from that slot yield the arrow.
		display.getSystemCursor(SWT.CURSOR_WAIT).dispose();
		display.cursors[SWT.CURSOR_WAIT] = display.getSystemCursor(SWT.CURSOR_ARROW);
	}

	public static Link createLinkWithNoFocus(Composite dlgArea) {
		return SwtHackUtilsPureSwt.createLinkWithNoFocus(dlgArea);
	}

	public static void useAsSourceView(Table table) {
		SwtHackUtilsPureSwt.useAsSourceView(table);
	}

	public static void initialiseAfterDisplay() {
		SwtHackUtilsPureSwt.initialiseAfterDisplay();
	}

	public static Composite createTransparentComposite(Composite parent) {
		return SwtHackUtilsPureSwt.createTransparentComposite(parent);
	}

	public static void addBottomBar(Shell shell) {
		SwtHackUtilsPureSwt.addBottomBar(shell);
	}

	public static void setEtched(Label label) {
		SwtHackUtilsPureSwt.setEtched(label);
	}

	/** NSSmallSquareBezelStyle, which SWT's OS class does not hold. */
	private static final int NSSmallSquareBezelStyle = 10;

	public static void setGradientStyle(ToolItem item) {
		// small square bezel style
		item.button.setBezelStyle(NSSmallSquareBezelStyle);
	}

	public static ToolItem createGradientItem(ToolBar toolBar, int style) {
		// Returns a plain ToolItem; no gradient styling is applied here.
		return new ToolItem(toolBar, style);
	}

	public static ToolBar createGradientToolbar(Composite parent) {
		return SwtHackUtilsPureSwt.createGradientToolbar(parent);
	}

	public static void removeFocusRing(ToolItem item) {
		SwtHackUtilsPureSwt.removeFocusRing(item);
	}

	public static boolean outlookIsDefaultMailClient() {
		return false;
	}

	public static void setBevelStyle(Button btn) {
		SwtHackUtilsPureSwt.setBevelStyle(btn);
	}

	public static Button createPeriodButton(Composite filterPanel) {
		return SwtHackUtilsPureSwt.createPeriodButton(filterPanel);
	}

	public static void setDefaultTableStyle(Table t) {
		SwtHackUtilsPureSwt.setDefaultTableStyle(t);
	}

	public static void setDefaultTreeStyle(Tree t) {
		SwtHackUtilsPureSwt.setDefaultTreeStyle(t);
	}

	public static void addMacToolbar(Shell parent, MenuManager mgr, IAction homeAction, IAction navBackAction, IAction navForwardAction) {
		SwtHackUtilsPureSwt.addMacToolbar(parent, mgr, homeAction, navBackAction, navForwardAction);
	}

	public static MenuManager createMacToolbarMenuManager() {
		return SwtHackUtilsPureSwt.createMacToolbarMenuManager();
	}

	public static void initJavaPreferences() {
		File userAppDataDir = new File(getUserAppDataDir());
		// mkdir creates one level only and its result is ignored, so each parent must exist or be
		// created just before. The steps run in order: app data dir, .java, then .userPrefs.
		userAppDataDir.mkdir();
		
		File javaDir = new File(userAppDataDir, ".java");
		javaDir.mkdir();
		File userPrefDir = new File(javaDir, ".userPrefs");
		userPrefDir.mkdir();
		// userRoot is set to the app data dir, one level above the .java dir that systemRoot gets
		// below. The created directories match .java/.userPrefs under the first and .systemPrefs
		// under the second.
		System.setProperty("java.util.prefs.userRoot", userAppDataDir.getPath());

		File sysPrefDir = new File(javaDir, ".systemPrefs");
		sysPrefDir.mkdir();
		System.setProperty("java.util.prefs.systemRoot", javaDir.getPath());
		
		// only for legacy 1.x Java runtimes
		if (System.getProperty("java.specification.version", "").startsWith("1.")) {
			System.setProperty("java.util.prefs.PreferencesFactory", "java.util.prefs.FileSystemPreferencesFactory");
		}
	}

	public static String getTempDirectory() {
		return SwtHackUtilsPureSwt.getTempDirectory();
	}

	public static boolean isValidReceipt() {
		// The receipt is only checked for non-IDE store builds; every other build counts as valid.
		if (!AppConstants.IS_IDE_BUILD && isMacStore) {
			return SwtHackUtilsPureSwt.isValidReceipt();
		}
		return true;
	}

	public static void setIntercellSpacing(Table t, int i) {
		SwtHackUtilsPureSwt.setIntercellSpacing(t, i);
	}

	public static String[] getFontsDir() {
		// Four font roots are returned: two system-wide, the supplemental one, and the user's own
		// Library/Fonts.
		String userFontLib = SwtHackUtilsPureSwt.getSpecialDirectory(NSLibraryDirectory) + "/Fonts";
		return new String[]{"/Library/Fonts", "/System/Library/Fonts", "/System/Library/Fonts/Supplemental", userFontLib};
	}

	public static boolean isMacToolbarWindow(Shell shell) {
		// A shell counts as a toolbar window when its native window has a toolbar attached.
		return shell.window.toolbar() != null;
	}

	public static void showBetaMessageIfNecessary(Shell shell) {
		// isMac is always true here, so only isMacStore decides whether the beta message is shown.
		if (SwtHackUtils.isMac && !SwtHackUtils.isMacStore) {
			SwtHackUtilsPureSwt.showBetaMessage(shell);
		}
	}

	/**
	 * Maps SWT.ICON_* ids to the matching system alert icons.
	 */
	public static Image getSystemImageCorrectSize(Display display, int id) {
		int appleId;
	
		// Example: SWT.ICON_QUESTION falls through to the note icon, like information and working.
		// Any id not listed returns null before any native call.
		switch (id) {	
		case SWT.ICON_ERROR:
			appleId = OS.kAlertStopIcon;
			break;
		case SWT.ICON_INFORMATION: // fall through
		case SWT.ICON_QUESTION: // fall through
		case SWT.ICON_WORKING:
			appleId = OS.kAlertNoteIcon;
			break;
		case SWT.ICON_WARNING:
			appleId = OS.kAlertCautionIcon;
			break;
		default:
			return null;
		}
		
		final NSImage img = getSystemImageForID(appleId);
		// The native image is wrapped as an SWT image of type SWT.ICON on the given display.
		return Image.cocoa_new(display, SWT.ICON, img);
	}

	private static NSImage getSystemImageForID(int osType) {
		return SwtHackUtilsPureSwt.getSystemImageForID(osType);
	}

	public static boolean isSystemFile(File file) {
		return false;
	}

	public static void forcePrintAntialiasing(GC gc) {
		// force text antialiasing when printing
		GCData data = gc.getGCData();
		// Writes straight into the GC's internal data, so text drawn afterwards with this GC is
		// antialiased.
		data.textAntialias = SWT.ON;
	}

	public static void checkAccessibleOverride() {
	}

	public static void checkColumnViewerEditorOverride() {
		ColumnViewerEditor.checkOverride();		
	}

	/**
	 * Keys are the ReportFonts as requested. Only successful resolutions are stored, so a font
	 * that fails is looked up natively again on each call, and entries are never removed.
	 */
	static private Map<ReportFont, ReportFont> fullNameFonts = new HashMap<ReportFont, ReportFont>();
	
	/**
	 * Resolves the report font to its full font name via NSFontManager, caching the result
	 */
	public static ReportFont convertToFullFontName(ReportFont f) {
		// A cache hit returns at once without creating a pool or calling native code.
		ReportFont result = fullNameFonts.get(f);
		if (result != null) {
			return result;
		}
		
		NSAutoreleasePool pool;
		// The autorelease pool collects temporary Cocoa objects made below, and the finally block
		// releases it even if a call throws.
		pool = (NSAutoreleasePool) new NSAutoreleasePool().alloc().init();
		try {
			NSFontManager mgr = NSFontManager.sharedFontManager();
			FontData fd = ReportFontFactory.toFontData(f);
			int weight = 5;
			NSString family = NSString.stringWith(fd.name);
			int traits = 0;
			// Example: a style of SWT.BOLD | SWT.ITALIC gives traits NSItalicFontMask |
			// NSBoldFontMask, and a plain style leaves traits at 0.
			if ((fd.style & SWT.ITALIC) != 0) {
				traits |= OS.NSItalicFontMask;
			}
			if ((fd.style & SWT.BOLD) != 0) {
				traits |= OS.NSBoldFontMask;
			}
			int size = fd.getHeight();
			NSFont font = SwtHackUtilsPureSwt.fontWithFamily(mgr.id, family, traits, weight, size);
			if (font != null) {
				// Only the name is replaced; the original heightInReportUnits is kept. When no
				// font is found, result stays null and nothing is cached.
				result = new ReportFont(font.fontName().getString(), f.heightInReportUnits, 0);
				fullNameFonts.put(f, result);
			}
		}
		finally {
			pool.release();
		}
		
		return result;
	}

	public static void checkSwtClassOverrides() {
	}

	public static void postEvent(Display display, Event event) {
		// Always throws on this platform.
		throw new RuntimeException("Shouldn't be called on Mac");
	}

	public static boolean isFullKeyboardAccessEnabled(Display d) {
		return SwtHackUtilsPureSwt.isFullKeyboardAccessEnabled(d);
	}
	
	/**
	 * Defaults to false. getUserAppDataDir and getLogDir read it on every call, so changing it
	 * changes the paths they return afterwards.
	 */
	public static boolean isNetworkClient = false;
	
	public static void setNetworkClient(boolean isNetworkClient) {
		SwtHackUtils.isNetworkClient = isNetworkClient;
	}

	public static String getLogDir() {
		File logDir;
		// Example: a network client logs under Library/Logs/APP_LONG_NAME, while others log under
		// the user app data dir plus "logs".
		if (isNetworkClient) {
			logDir = new File(SwtHackUtilsPureSwt.getSpecialDirectory(NSLibraryDirectory) + "/Logs/" + AppConstants.APP_LONG_NAME);
		}
		else {
			File appDir = new File(getUserAppDataDir());
			logDir = new File(appDir, "logs");
		}
		// mkdirs creates the whole chain. Its result is ignored, and the path is returned either
		// way.
		logDir.mkdirs();
		return logDir.getPath();
	}

	public static void preventFullscreen(Shell shell) {
		SwtHackUtilsPureSwt.preventFullscreen(shell);
	}

	public static void packTableToShowFirstRow(Table table) {
		// On this platform a plain pack is enough.
		table.pack();
	}

	public static void checkTableOverride() {
	}

	public static void dummyResizeToShowScrollbar(Shell shell) {
	    // The same Rectangle is widened by one pixel, applied, then restored and applied again.
	    // The shell ends at its original bounds after two real resizes.
	    Rectangle b = shell.getBounds();
	    b.width += 1;
	    shell.setBounds(b);
	    b.width -= 1;
	    shell.setBounds(b);		
	}

	public static File getOldSystemPrefsDir() {
		// A fixed subfolder under the Library directory; nothing is created here.
		return new File(SwtHackUtilsPureSwt.getSpecialDirectory(NSLibraryDirectory) + "/.f5cd25370/.java");
	}

	static private Shell prefShell = null;

}
