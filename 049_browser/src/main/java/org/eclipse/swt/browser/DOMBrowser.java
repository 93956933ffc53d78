/*
 * Hosts a web browser ActiveX control inside an SWT Browser by swapping the superclass's OLE site
 * for a WebControlSite, which runs out of process through a registered IEOOP executable when the
 * IEOOP_MODE style bits are set and the needed components can be registered. The constructor wires
 * OLE listeners that turn control events into SWT location, progress, title, status-text and
 * window events and into document-complete notifications. A separate listener opens popups as new
 * DOMBrowser shells, and a ready-state listener injects a script error handler. DOM access goes
 * through getDocument, which wraps the control's Document dispatch. Wrappers report weak
 * references that disposeIEWebBrowser releases in time-bounded batches on the display thread.
 * Registration results are cached in static flags shared by every instance in the process.
 */
package org.eclipse.swt.browser;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementCollection;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementFactory;
import org.eclipse.swt.browser.ie.dom.html.JHTMLWindow;
import org.eclipse.swt.browser.ie.dom.html.JNavigator;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.browser.ie.internal.JOleEventSinkObj;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IMessageFilter;
import org.eclipse.swt.internal.ole.win32.IOleCommandTarget;
import org.eclipse.swt.internal.ole.win32.IPersistStreamInit;
import org.eclipse.swt.internal.ole.win32.IServiceProvider;
import org.eclipse.swt.internal.ole.win32.ITravelLogStg;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.OleEvent;
import org.eclipse.swt.ole.win32.OleFrame;
import org.eclipse.swt.ole.win32.OleListener;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.ole.win32.Variant2;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

public class DOMBrowser extends Browser {
	private static final String IEOOPCLSID_INI = "IEOOP.cfg";
	/**
	 * Executable name appended to getJNIPath; it must exist there before checkIEOOPRegistry will
	 * run it with /RegServer, and its path also forms part of the registry key read by
	 * getIEOOPCLSID.
	 */
	private static final String IEOOPEXE = "IEOOP.exe";
	/**
	 * Travel log DLL expected next to the executable; checkIEOOPRegistry requires it to exist, and
	 * checkILogStgRegistry registers it with regsvr32 when the registry does not already point at
	 * an existing copy.
	 */
	private static final String TLOGPSDLL = "tlogpsdll.dll";

	/**
	 * CLSID of the out-of-process server, either read from the registry by getIEOOPCLSID or
	 * generated by checkIEOOPRegistry; it is static, so every browser in the process creates its
	 * control with the same CLSID.
	 */
	private static String IEOOPClsID;
	/**
	 * Static cache of a successful check, so browsers created later skip the file tests, registry
	 * lookups and process launch; it is reset to false on any failure.
	 */
	private static boolean bIEOOPRegistered = false;
	/**
	 * Static cache for the travel log registration, set once the registry entry is confirmed or
	 * regsvr32 has been started.
	 */
	private static boolean bTravelLogRegistered = false;
	/**
	 * Process-wide COM message filter, created and registered by the first browser built in
	 * out-of-process mode and reused by later ones.
	 */
	protected static IMessageFilter messageFilter;

	/**
	 * Both bits must be set for out-of-process hosting, since constructWebSite tests (style &
	 * IEOOP_MODE) == IEOOP_MODE; the popup listener passes the same value as a literal when the
	 * opener uses this mode.
	 */
	public static final int IEOOP_MODE = 0x03030000;

	/**
	 * Retry bound: getDispatchDocument and setUrl call getIDsOfNames once plus up to 99 retries
	 * (100 calls at most), while execWB makes at most 99 Exec calls because it decrements before
	 * testing.
	 */
	private static final int MAX_CIRCLE_COUNT = 99;
	/* RPC_E_CALL_REJECTED */
	private static final int ERR_CODE = 0x80010001;

	/* Miscellaneous constants */

	// dwFlags for ambient property DISPID_AMBIENT_DLCONTROL
	/* disable behaviors */
	public static final int DLCTL_NO_BEHAVIORS = 0x00008000;

	/* disable meta charset */
	public static final int DLCTL_NO_METACHARSET = 0x00010000;

	/* disable UTF8 proccessing for URLs if disabled */
	public static final int DLCTL_URL_ENCODING_DISABLE_UTF8 = 0x00020000;

	/* enable UTF8 proccessing for URLs if disabled */
	public static final int DLCTL_URL_ENCODING_ENABLE_UTF8 = 0x00040000;

	/* Only get items from the cache. Do not do updates. */
	public static final int DLCTL_OFFLINEIFNOTCONNECTED = 0x80000000;

	/* Force offline */
	public static final int DLCTL_OFFLINE = DLCTL_OFFLINEIFNOTCONNECTED;

	// READYSTATE constants=============================
	public static final int READYSTATE_UNINITIALIZED = 0;

	public static final int READYSTATE_LOADING = 1;

	public static final int READYSTATE_LOADED = 2;

	public static final int READYSTATE_INTERACTIVE = 3;

	public static final int READYSTATE_COMPLETE = 4;

	/* OLE DISPID constants */
	public static final int DISPID_READYSTATE = -525;

	/**
	 * DISPID for navigating to a URL
	 */
	public static final int DISPID_BEFORENAVIGATE = 100;

	/**
	 * DISPID when a navigation is completed
	 */
	public static final int DISPID_NAVIGATECOMPLETE = 101;

	/**
	 * DISPID for updating the status bar text
	 */
	public static final int DISPID_STATUSTEXTCHANGE = 102;

	/**
	 * DISPID when the browser quits
	 */
	public static final int DISPID_QUIT = 103;

	/**
	 * DISPID when a download is completed
	 */
	public static final int DISPID_DOWNLOADCOMPLETE = 104;

	/**
	 * DISPID when the command state changes
	 */
	public static final int DISPID_COMMANDSTATECHANGE = 105;

	/**
	 * DISPID when a download begins
	 */
	public static final int DISPID_DOWNLOADBEGIN = 106;

	/**
	 * DISPID for a new window to be created
	 */
	public static final int DISPID_NEWWINDOW = 107;

	/**
	 * DISPID to indicate progress of a download
	 */
	public static final int DISPID_PROGRESSCHANGE = 108;

	/**
	 * DISPID when the window is moved
	 */
	public static final int DISPID_WINDOWMOVE = 109;

	/**
	 * DISPID when the window is resized
	 */
	public static final int DISPID_WINDOWRESIZE = 110;

	/**
	 * DISPID when the window is activated
	 */
	public static final int DISPID_WINDOWACTIVATE = 111;

	/**
	 * DISPID to notify the client of an ambient property change
	 */
	public static final int DISPID_PROPERTYCHANGE = 112;

	/**
	 * DISPID when the title changes
	 */
	public static final int DISPID_TITLECHANGE = 113;

	/**
	 * DISPID when the title icon changes
	 */
	public static final int DISPID_TITLEICONCHANGE = 114;

	/* Frameset Event DISPIDs */

	/**
	 * frame navigation event
	 */
	public static final int DISPID_FRAMEBEFORENAVIGATE = 200;

	/**
	 * frame navigation completed
	 */
	public static final int DISPID_FRAMENAVIGATECOMPLETE = 201;

	/**
	 * new window from frame
	 */
	public static final int DISPID_FRAMENEWWINDOW = 204;

	/* Command Target Event DISPIDs */

	/**
	 * navigation is about to occur
	 */
	public static final int DISPID_BEFORENAVIGATE2 = 250;

	/**
	 * a new window is to be created
	 */
	public static final int DISPID_NEWWINDOW2 = 251;

	/**
	 * document has been successfully navigated
	 */
	public static final int DISPID_NAVIGATECOMPLETE2 = 252;

	/**
	 * fired when IWebBrowserApp.Quit is invoked
	 */
	public static final int DISPID_ONQUIT = 253;

	/**
	 * fired when the Visible property changes
	 */
	public static final int DISPID_ONVISIBLE = 254;

	/**
	 * fired when the ToolBar property changes
	 */
	public static final int DISPID_ONTOOLBAR = 255;

	/**
	 * fired when the MenuBar property changes
	 */
	public static final int DISPID_ONMENUBAR = 256;

	/**
	 * fired when the StatusBar property changes
	 */
	public static final int DISPID_ONSTATUSBAR = 257;

	/**
	 * fired when the FullScreen property changes
	 */
	public static final int DISPID_ONFULLSCREEN = 258;

	/**
	 * document has been completely loaded and initialized
	 */
	public static final int DISPID_DOCUMENTCOMPLETE = 259;

	/**
	 * fired when the TheaterMode property changes
	 */
	public static final int DISPID_ONTHEATERMODE = 260;

	/**
	 * fired when the AddressBar property changes
	 */
	public static final int DISPID_ONADDRESSBAR = 261;

	/**
	 * WindowSetResizable
	 */
	public static final int DISPID_WINDOWSETRESIZABLE = 262;

	/**
	 * WindowClosing
	 */
	public static final int DISPID_WINDOWCLOSING = 263;

	/**
	 * WindowSetLeft
	 */
	public static final int DISPID_WINDOWSETLEFT = 264;

	/**
	 * WindowSetTop
	 */
	public static final int DISPID_WINDOWSETTOP = 265;

	/**
	 * WindowSetWidth
	 */
	public static final int DISPID_WINDOWSETWIDTH = 266;

	/**
	 * WindowSetHeight
	 */
	public static final int DISPID_WINDOWSETHEIGHT = 267;

	/**
	 * ClientToHostWindow
	 */
	public static final int DISPID_CLIENTTOHOSTWINDOW = 268;

	/**
	 * SetSecureLockIcon
	 */
	public static final int DISPID_SETSECURELOCKICON = 269;

	/**
	 * FileDownload
	 */
	public static final int DISPID_FILEDOWNLOAD = 270;

	/**
	 * NavigateError
	 */
	public static final int DISPID_NAVIGATEERROR = 271;

	/**
	 * PrivacyImpactedStateChange
	 */
	public static final int DISPID_PRIVACYIMPACTEDSTATECHANGE = 272;

	/**
	 * One settings object per zone, all created with the boolean argument true;
	 * getSecuritySettings exposes only the internet zone object, whose ShowScriptErrors flag gates
	 * errorListener and whose EnablePopups flag is the popup default in onBeforeNewWindow.
	 */
	protected IESecuritySettings inetSecuritySettings = new IESecuritySettings(INET_ZONE, true);
	protected IESecuritySettings localSecuritySettings = new IESecuritySettings(LOCAL_ZONE, true);
	protected IESecuritySettings trustedSecuritySettings = new IESecuritySettings(TRUSTED_ZONE, true);
	protected IESecuritySettings restrictedSecuritySettings = new IESecuritySettings(RESTRICTED_ZONE, true);

	public IESecuritySettings getInetSecuritySettings() {
		return inetSecuritySettings;
	}

	public IESecuritySettings getLocalSecuritySettings() {
		return localSecuritySettings;
	}

	public IESecuritySettings getRestrictedSecuritySettings() {
		return restrictedSecuritySettings;
	}

	public IESecuritySettings getTrustedSecuritySettings() {
		return trustedSecuritySettings;
	}

	/* Security Zones */
	public static final int LOCAL_ZONE = 1;

	public static final int TRUSTED_ZONE = 2;

	public static final int INET_ZONE = 3;

	public static final int RESTRICTED_ZONE = 4;

	/**
	 * Element id given to the injected script; errorListener looks it up with getElementById so
	 * the handler is inserted at most once per document.
	 */
	public static final String SHOW_SCRIPT_ERROR_TEXT_ID = "$$SHOWSCRIPTERRORS$$";

	/**
	 * Markup that errorListener inserts "afterBegin" of the head, body or root element, binding a
	 * JScript handler to the window's onerror event.
	 */
	private static final String SHOW_SCRIPT_ERROR_TEXT = "<SCRIPT id='"
			+ SHOW_SCRIPT_ERROR_TEXT_ID
			+ "' language='JScript' for='window' event='onerror'>var noOp = null;return false;</SCRIPT>";

	/**
	 * Copy-on-write array: add and remove build new arrays rather than editing in place, so the
	 * popup listener's loop keeps iterating the array it started with; it is set to an empty array
	 * in the constructor.
	 */
	DocumentCompleteListener[] documentCompleteListeners;

	/**
	 * OleEventSinkWeakReference entries from addWeakEventSinkReference; created lazily, then
	 * handed to CleanupCOMObjects and set to null by disposeIEWebBrowser.
	 */
	private ArrayList weakEventSinkReferences;

	/**
	 * IUnknownWrapperWeakReference entries from addWeakReference, with the same lifecycle as the
	 * event sink list.
	 */
	private ArrayList weakReferences;

	/**
	 * Opener of this popup, set by initPopup; its new-window listeners decide whether this popup's
	 * first navigation proceeds.
	 */
	private DOMBrowser popupParent;

	/**
	 * Created on the first addNewWindowListener call; duplicates are rejected by contains, so each
	 * listener appears once.
	 */
	private ArrayList newWindowListeners;

	/**
	 * Set by constructWebSite to whether the control was created from the out-of-process CLSID
	 * rather than "Shell.Explorer".
	 */
	private boolean enabledJava2Applet;

	/**
	 * True after setText and false after setUrl, and each change is passed on to the
	 * WebControlSite through setBrowserDirty.
	 */
	private boolean bDirty;

	/**
	 * Order matters here: the superclass's automation and site are released, the replacement site
	 * is created and in-place activated, and a new OleAutomation is built from it before any event
	 * listener is attached, because every listener below reads auto or site.
	 */
	public DOMBrowser(Composite parent, int style) {
		// 0xFCFCFFFF is the complement of IEOOP_MODE (0x03030000), so the superclass never sees
		// the out-of-process bits while constructWebSite still receives the full style.
		super(parent, style & 0xFCFCFFFF);
		// Initialised before the popup listener is registered, so that listener always finds an
		// array, even when it is empty.
		documentCompleteListeners = new DocumentCompleteListener[0];

		/*
		 * The super class instantiates a WebSite. We must destroy it here and
		 * create the web site that we use internally.
		 */
		auto.dispose();
		// The superclass automation is released before its site because it was built on that site;
		// the site gets the primary verb before it is disposed.
		site.doVerb(OLE.OLEIVERB_PRIMARY);
		site.dispose();
		try {
			// If the control cannot be created, the widget is disposed and SWT.error raises
			// ERROR_NO_HANDLES, so the constructor never completes without a site.
			site = constructWebSite(frame, style);
		} catch (SWTException e) {
			dispose();
			SWT.error(SWT.ERROR_NO_HANDLES);
		}
		bDirty = false;
		// In-place activation comes before building OleAutomation, which is created from this
		// activated site.
		site.doVerb(OLE.OLEIVERB_INPLACEACTIVATE);
		auto = new OleAutomation(site);

		// Only SWT.Dispose is acted on: the automation is released before the site, and both
		// fields are set to null so later null checks in this class see the disposed state.
		addListener(12, new Listener() {
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.Dispose:
					if (auto != null) {
						auto.dispose();
					}
					auto = null;
					if (site != null) {
						site.dispose();
					}
					site = null;
					break;
				}
			}
		});
		// Keeps the OLE frame sized to this widget's client area each time this event fires.
		addListener(11, new Listener() {
			public void handleEvent(Event e) {
				frame.setBounds(getClientArea());
			}
		});
		/* Create an ActiveX control event sink to listen for events */
		OleListener listener = new OleListener() {
			public void handleEvent(OleEvent event) {
				switch (event.type) {
				// Only the first navigating browser's address is kept; DOCUMENTCOMPLETE fires
				// progress completed when a document from that same source finishes, then resets
				// it to 0 for the next navigation.
				case DISPID_NAVIGATECOMPLETE2:
					/*
					 * get the document dispatch sent down in the event and
					 * store it as a GlobalDispatch
					 */
					IDispatch webBrowser = (IDispatch) event.arguments[0]
							.getDispatch();
					if (globalDispatch == 0)
						globalDispatch = webBrowser.getAddress();
					break;
				// OpenWindow listeners may supply a browser through event.browser; if it is live,
				// its dispatch pointer (4 bytes) is written into the ppDisp argument, and the
				// cancel flag tells the control whether a window was provided. The popup listener
				// below handles this event too.
				case DISPID_NEWWINDOW2: {
					WindowEvent newEvent = new WindowEvent(DOMBrowser.this);
					newEvent.display = getDisplay();
					newEvent.widget = DOMBrowser.this;
					for (int i = 0; i < openWindowListeners.length; i++)
						openWindowListeners[i].open(newEvent);
					Browser browser = newEvent.browser;
					boolean created = browser != null
							&& !browser.isDisposed();
					if (created) {
						Variant variant = new Variant(browser.auto);
						IDispatch dispatch = variant.getDispatch();
						int pDisp = event.arguments[0].getByRef();
						if (pDisp != 0) {
							COM.MoveMemory(pDisp, new int[] { dispatch
									.getAddress() }, 4);
						}
					}
					// The cancel flag is a 2-byte VARIANT_BOOL: VARIANT_FALSE lets the new window
					// proceed when a browser was supplied, and VARIANT_TRUE cancels it otherwise.
					COM.MoveMemory(event.arguments[1].getByRef(),
							new short[] { (short) (created ? COM.VARIANT_FALSE
									: COM.VARIANT_TRUE) }, 2);
					break;
				}
				case DISPID_WINDOWSETHEIGHT: {
					// Size and location are built up from separate set events and handed over on
					// the next ONVISIBLE(true); for example, setWidth 400 followed by setHeight
					// 300 gives show listeners a size of (400, 300).
					if (size == null)
						size = new Point(0, 0);
					Variant variant = event.arguments[0];
					size.y = variant.getInt();
					break;
				}
				case DISPID_WINDOWSETWIDTH: {
					if (size == null)
						size = new Point(0, 0);
					Variant variant = event.arguments[0];
					size.x = variant.getInt();
					break;
				}
				case DISPID_WINDOWSETTOP: {
					if (location == null)
						location = new Point(0, 0);
					Variant variant = event.arguments[0];
					location.y = variant.getInt();
					break;
				}
				case DISPID_WINDOWSETLEFT: {
					if (location == null)
						location = new Point(0, 0);
					Variant variant = event.arguments[0];
					location.x = variant.getInt();
					break;
				}
				// Close listeners are notified first, then the event's by-reference cancel
				// argument is set to VARIANT_TRUE.
				case DISPID_WINDOWCLOSING: {
					WindowEvent newEvent = new WindowEvent(DOMBrowser.this);
					newEvent.display = getDisplay();
					newEvent.widget = DOMBrowser.this;
					for (int i = 0; i < closeWindowListeners.length; i++)
						closeWindowListeners[i].close(newEvent);
					/* Set the return event VARIANT_TRUE */
					COM.MoveMemory(event.arguments[1].getByRef(),
							new short[] { COM.VARIANT_TRUE }, 2);
					break;
				}
				case DISPID_ONVISIBLE: {
					boolean visible = event.arguments[0].getBoolean();
					WindowEvent newEvent = new WindowEvent(DOMBrowser.this);
					newEvent.display = getDisplay();
					newEvent.widget = DOMBrowser.this;
					// Every show listener receives the accumulated location and size; both are
					// then cleared, so a later show with no new set events passes null values.
					if (visible) {
						for (int i = 0; i < visibilityWindowListeners.length; i++) {
							newEvent.location = location;
							newEvent.size = size;
							visibilityWindowListeners[i].show(newEvent);
						}
						location = null;
						size = null;
					} else {
						for (int i = 0; i < visibilityWindowListeners.length; i++) {
							visibilityWindowListeners[i].hide(newEvent);
						}
					}
					break;
				}
				case DISPID_DOCUMENTCOMPLETE: {
					/*
					 * get the dispatch of the event source. for an inner frame
					 * this will be the inner frame, for an outter frame this
					 * will be the IWebBrowser interface
					 */
					IDispatch eventSource = (IDispatch) event.arguments[0]
							.getDispatch();

					// A non-null html means setText is pending: the text is loaded into the
					// Document through IPersistStreamInit instead of notifying listeners, and html
					// is cleared first so the DOCUMENTCOMPLETE caused by that load takes the
					// listener branch.
					if (html != null) {
						/* Set the text */
						TCHAR buffer = new TCHAR(0, html, true);
						html = null;
						// The size in bytes is characters times TCHAR.sizeof; for example, 10
						// characters with a 2-byte TCHAR need 20 bytes of fixed global memory.
						int byteCount = buffer.length() * TCHAR.sizeof;
						int pszText = OS.GlobalAlloc(OS.GMEM_FIXED, byteCount);
						if (pszText != 0) {
							OS.MoveMemory(pszText, buffer, byteCount);
							int[] ppIStream = new int[1];
							// The stream is created with delete-on-release set to true, so
							// releasing it frees pszText; the else branch frees the memory itself
							// only when the stream was never created.
							if (OS
									.CreateStreamOnHGlobal(pszText, true,
											ppIStream) == COM.S_OK) {
								int[] rgdispid = auto
										.getIDsOfNames(new String[] { "Document" });
								Variant variant = auto
										.getProperty(rgdispid[0]);
								IDispatch dispatch = (IDispatch) variant
										.getDispatch();
								int[] ppvObject = new int[1];
								if (dispatch
										.QueryInterface(
												COM.IIDIPersistStreamInit,
												ppvObject) == COM.S_OK) {
									IPersistStreamInit persist = new IPersistStreamInit(
											ppvObject[0]);
									// Load runs only after InitNew succeeds; the
									// IPersistStreamInit reference is released whether or not
									// loading happened.
									if (persist.InitNew() == COM.S_OK) {
										persist.Load(ppIStream[0]);
									}
									persist.Release();
								}
								variant.dispose();
								new IUnknown(ppIStream[0]).Release();
							} else {
								OS.GlobalFree(pszText);
							}
						}
					} else {
						/* Notify listeners */
						Variant parent = new Variant(auto);
						IDispatch parentDispatch = parent.getDispatch();
						String parsedLocation = event.arguments[1].getString();
						/* fire the event to listeners */
						LocationEvent locationEvent = new LocationEvent(
								DOMBrowser.this);
						locationEvent.display = getDisplay();
						locationEvent.widget = DOMBrowser.this;
						locationEvent.location = parsedLocation;
						/* if the parent document matches the document */
						/*
						 * note: we have to use getaddress because they are
						 * different objects with the same reference
						 */
						locationEvent.top = parentDispatch.getAddress() == eventSource
								.getAddress();
						for (int i = 0; i < locationListeners.length; i++)
							locationListeners[i].changed(locationEvent);

						/* if the navigation document exists and is set then fire completed event */
						if (globalDispatch != 0
								&& eventSource.getAddress() == globalDispatch) {
							/* reset the global document */
							globalDispatch = 0;
							/* fire the progress event and set the percent complete */
							ProgressEvent progressEvent = new ProgressEvent(
									DOMBrowser.this);
							progressEvent.display = getDisplay();
							progressEvent.widget = DOMBrowser.this;
							for (int i = 0; i < progressListeners.length; i++)
								progressListeners[i]
										.completed(progressEvent);
						}
					}
					break;
				}
				// Only string values reach status listeners; any other variant type is ignored.
				case DISPID_STATUSTEXTCHANGE: {
					Variant variant = event.arguments[0];
					if (variant.getType() == COM.VT_BSTR) {
						String text = variant.getString();
						StatusTextEvent newEvent = new StatusTextEvent(
								DOMBrowser.this);
						newEvent.display = getDisplay();
						newEvent.widget = DOMBrowser.this;
						newEvent.text = text;
						for (int i = 0; i < statusTextListeners.length; i++)
							statusTextListeners[i].changed(newEvent);
					}
					break;
				}
				// Title listeners are notified only when the argument is a BSTR.
				case DISPID_TITLECHANGE: {
					Variant variant = event.arguments[0];
					if (variant.getType() == COM.VT_BSTR) {
						String title = variant.getString();
						TitleEvent newEvent = new TitleEvent(DOMBrowser.this);
						newEvent.display = getDisplay();
						newEvent.widget = DOMBrowser.this;
						newEvent.title = title;
						for (int i = 0; i < titleListeners.length; i++)
							titleListeners[i].changed(newEvent);
					}
					break;
				}
				// Arguments that are not VT_I4 count as 0; a current value of -1 is not forwarded,
				// so listeners never see it as a progress change.
				case DISPID_PROGRESSCHANGE: {
					int progress = 0;
					Variant variant = event.arguments[0];
					if (variant.getType() == COM.VT_I4) {
						progress = variant.getInt();
					}
					int progressMax = 0;
					variant = event.arguments[1];
					if (variant.getType() == COM.VT_I4) {
						progressMax = variant.getInt();
					}
					ProgressEvent newEvent = new ProgressEvent(DOMBrowser.this);
					newEvent.display = getDisplay();
					newEvent.widget = DOMBrowser.this;
					newEvent.current = progress;
					newEvent.total = progressMax;
					if (progress != -1) { // don't forward "done" progress
						// change
						for (int i = 0; i < progressListeners.length; i++)
							progressListeners[i].changed(newEvent);
					}
					break;
				}
				// The forward and back flags from the superclass are updated only for commands 1
				// and 2; any other command value is ignored.
				case DISPID_COMMANDSTATECHANGE: {
					int command = event.arguments[0].getInt();
					boolean enable = event.arguments[1].getBoolean();
					switch (command) {
					case 1: // CSC_NAVIGATEFORWARD
						forward = enable;
						break;
					case 2: // CSC_NAVIGATEBACK
						back = enable;
						break;
					}
					break;
				}
				// Location listeners can veto the navigation by clearing doit; the cancel argument
				// at index 6 receives VARIANT_FALSE to continue or VARIANT_TRUE to stop.
				case DISPID_BEFORENAVIGATE2: {
					String parsedLocation = event.arguments[1].getString();
					/* fire the event to listeners */
					LocationEvent locationEvent = new LocationEvent(
							DOMBrowser.this);
					locationEvent.display = getDisplay();
					locationEvent.widget = DOMBrowser.this;
					locationEvent.location = parsedLocation;
					locationEvent.doit = true;
					for (int i = 0; i < locationListeners.length; i++)
						locationListeners[i].changing(locationEvent);
					Variant doit = event.arguments[6];
					if (doit != null)
						COM.MoveMemory(doit.getByRef(),
								new short[] { locationEvent.doit ? COM.VARIANT_FALSE
										: COM.VARIANT_TRUE }, 2);
					break;
				}
				default:
					break;
				}
				/* Dispose of all the variants even if we don't do anything with them */
				Variant[] arguments = event.arguments;
				// Every argument variant is disposed after the switch, including those of events
				// that needed no handling.
				for (int i = 0; i < arguments.length; i++) {
					arguments[i].dispose();
				}
			}
		};
		// The same listener instance handles each DISPID it is registered for; DOCUMENTCOMPLETE
		// and NEWWINDOW2 are also sent to the popup listener registered below.
		site.addEventListener(DISPID_BEFORENAVIGATE2, listener);
		site.addEventListener(DISPID_COMMANDSTATECHANGE, listener);
		site.addEventListener(DISPID_DOCUMENTCOMPLETE, listener);
		site.addEventListener(DISPID_NAVIGATECOMPLETE2, listener);
		site.addEventListener(DISPID_NEWWINDOW2, listener);
		site.addEventListener(DISPID_ONVISIBLE, listener);
		site.addEventListener(DISPID_PROGRESSCHANGE, listener);
		site.addEventListener(DISPID_STATUSTEXTCHANGE, listener);
		site.addEventListener(DISPID_TITLECHANGE, listener);
		site.addEventListener(DISPID_WINDOWCLOSING, listener);
		site.addEventListener(DISPID_WINDOWSETHEIGHT, listener);
		site.addEventListener(DISPID_WINDOWSETLEFT, listener);
		site.addEventListener(DISPID_WINDOWSETTOP, listener);
		site.addEventListener(DISPID_WINDOWSETWIDTH, listener);

		/* By default, silently fail JavaScript errors (552 is the Silent property). */
		Variant variant = new Variant(true);
		auto.setProperty(552, variant);
		variant.dispose();

		/*
		 * Create an ActiveX control event sink to listen for popup window
		 * event.
		 */
		OleListener popupListener = new OleListener() {

			// Builds popups as new DOMBrowser shells and relays document-complete events to
			// DocumentCompleteListeners.
			public void handleEvent(OleEvent event) {
				switch (event.type) {
				case DISPID_NEWWINDOW2:
					/* Do not cancel the new window */
					if ((event.arguments[1].getType()
							& (COM.VT_BYREF | COM.VT_BOOL)) != 0)
						event.arguments[1].setByRef(false);
					if ((event.arguments[0].getType()
							& (COM.VT_BYREF | COM.VT_DISPATCH)) != 0) {
						Shell newShell = null;
						try {
							// A top-level Shell with FillLayout holds the popup; the browser is
							// created through getClass(), so a subclass gets popups of its own
							// type, which requires a public (Composite, int) constructor or the
							// failure path cancels the window.
							newShell = new Shell();
							newShell.setLayout(new FillLayout());
							Constructor newBrowserConstructor = getClass()
									.getConstructor(
											new Class[] { Composite.class,
													int.class });

							DOMBrowser newBrowser = null;
							WebControlSite webSite = (WebControlSite) event.widget;
							// The popup uses out-of-process mode only when the opener's site does,
							// and in that case it is given the full IEOOP_MODE bits.
							if (webSite.enabledJava2Applet())
								newBrowser = (DOMBrowser) newBrowserConstructor
										.newInstance(new Object[] { newShell,
												new Integer(0x03030000) });
							else
								newBrowser = (DOMBrowser) newBrowserConstructor
										.newInstance(new Object[] { newShell,
												new Integer(0) });
							// initPopup installs the listener that later decides, on the popup's
							// first navigation, whether its shell opens or closes.
							newBrowser.initPopup(DOMBrowser.this);
							newShell.layout();

							/* Copy the ppDisp argument into a by-reference dispatch variant */
							int pvDest = OS.GlobalAlloc(OS.GMEM_ZEROINIT, 16);
							Variant2.getData(event.arguments[0], pvDest);
							Variant2 webControlSite = new Variant2(0,
									(short) (COM.VT_DISPATCH | COM.VT_BYREF));
							webControlSite.setData(pvDest);
							OS.GlobalFree(pvDest);

							/* Hand the popup browser's dispatch back through ppDisp */
							if (!webSite.enabledJava2Applet()) {
								webControlSite
										.setByRef(new IDispatch(Variant2
												.getOleAutomationAddress(newBrowser.auto)));
							} else {
								IDispatch popupWebControlSite = new IDispatch(
										Variant2
												.getOleAutomationAddress(newBrowser.auto));
								webControlSite.setByRef(popupWebControlSite);
								popupWebControlSite.AddRef();
							}
						} catch (Exception e) {
							// Any exception, including a reflective construction failure, disposes
							// the half-built shell and sets the cancel flag to true.
							e.printStackTrace();
							if (newShell != null)
								newShell.dispose();
							/* Cancel the new window since no popup browser was supplied */
							if ((event.arguments[1].getType()
									& (COM.VT_BYREF | COM.VT_BOOL)) != 0)
								event.arguments[1].setByRef(true);
							break;
						}
					}
					break;
				// Fires for each document that finishes loading, including inner frames, with
				// argument 0's dispatch wrapped as webBrowser.
				case DISPID_DOCUMENTCOMPLETE:
					IEDocumentCompleteEvent ieDocumentCompleteEvent = new IEDocumentCompleteEvent(
							DOMBrowser.this);
					ieDocumentCompleteEvent.webBrowser = new IDispatch(Variant2
							.getOleAutomationAddress(event.arguments[0]
									.getAutomation()));
					if (documentCompleteListeners != null)
						for (int i = 0; i < documentCompleteListeners.length; i++)
							documentCompleteListeners[i]
									.changed(ieDocumentCompleteEvent);
					break;
				}
				/* Dispose of all the variants even if we don't do anything with them */
				Variant[] arguments = event.arguments;
				for (int i = 0; i < arguments.length; i++)
					arguments[i].dispose();
			}
		};
		site.addEventListener(DISPID_DOCUMENTCOMPLETE, popupListener);
		site.addEventListener(DISPID_NEWWINDOW2, popupListener);

		/* Add a dispose listener */
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				disposeIEWebBrowser();
			}
		});

		// Runs on ReadyState property changes. When script errors are to be hidden, it inserts the
		// onerror script once per document, only while the state is complete, loading or
		// interactive, into the first HEAD element, or else the body, or else the document
		// element.
		OleListener errorListener = new OleListener() {

			public void handleEvent(OleEvent event) {
				if (inetSecuritySettings.getShowScriptErrors()) {
					return;
				}
				JHTMLDocument domDoc = (JHTMLDocument) getDocument();
				if (domDoc == null) {
					return;
				}
				String sReadyState = domDoc.getReadyState();
				if (sReadyState == null) {
					return;
				}
				sReadyState = sReadyState.trim();
				if (sReadyState.length() == 0) {
					return;
				}
				if (!(sReadyState.equalsIgnoreCase("complete")
						|| sReadyState.equalsIgnoreCase("loading") || sReadyState
						.equalsIgnoreCase("interactive"))) {
					return;
				}
				if (domDoc.getElementById(SHOW_SCRIPT_ERROR_TEXT_ID) != null) {
					// script error handler already added.
					return;
				}
				JHTMLElementCollection collection = (JHTMLElementCollection) domDoc
						.getElementsByTagName("HEAD");
				JHTMLElement oHeadNode = null;
				if (collection != null && collection.getLength() > 0) {
					oHeadNode = (JHTMLElement) collection.item(0);
				}
				if (oHeadNode == null) {
					oHeadNode = (JHTMLElement) domDoc.getBody();
				}
				if (oHeadNode == null) {
					oHeadNode = (JHTMLElement) domDoc.getDocumentElement();
				}
				if (oHeadNode == null) {
					return;
				}
				oHeadNode.insertAdjacentHTML("afterBegin",
						SHOW_SCRIPT_ERROR_TEXT);
				/* Dispose of all the variants even if we don't do anything with them */
				Variant[] arguments = event.arguments;
				for (int i = 0; i < arguments.length; i++) {
					arguments[i].dispose();
				}
			}
		};
		// Registered as a property listener, so it fires when the control's ReadyState property
		// changes rather than for a navigation event.
		site.addPropertyListener(DISPID_READYSTATE, errorListener);

	}

	/**
	 * Builds the native directory from the bundle location: an "update@/" prefix is removed whole,
	 * and an "update@." prefix loses only "update@"; for example, "update@plugins/x/" becomes
	 * "plugins/x/os/win32/x86/", with backslashes turned into forward slashes.
	 */
	private String getJNIPath() {
		String pathStr = Platform.getBundle("com.ibm.rcp.swt.browser.dom.ie")
				.getLocation();
		String updateStr = "update@/";
		if (pathStr.startsWith(updateStr)) {
			pathStr = pathStr.substring(updateStr.length());
		} else if (pathStr.startsWith("update@.")) {
			pathStr = pathStr.substring("update@".length());
		}
		return (pathStr + "os" + "/" + "win32" + "/" + "x86" + "/")
				.replace('\\', '/');
	}

	/**
	 * Spaces become %20, so "C:/a b/os/win32/x86/IEOOP.exe" becomes
	 * "C:/a%20b/os/win32/x86/IEOOP.exe"; this string is both part of a registry key and an
	 * argument to the executable.
	 */
	private String getIEOOPUserID() {
		String szIEOOPUserID = getJNIPath() + IEOOPEXE;
		return szIEOOPUserID.replaceAll(" ", "%20");
	}

	/**
	 * Reads the default value of HKEY_CLASSES_ROOT\IEOOP.Registry\<user id>\CLSID into the static
	 * IEOOPClsID; it returns true only when both the open and the query succeed, and the key is
	 * closed on both paths after a successful open.
	 */
	private boolean getIEOOPCLSID() {
		String szIEOOPUserID = getIEOOPUserID();
		/* Check whether the registry for IEOOP already exists */
		TCHAR lpSubKey = new TCHAR(0, "IEOOP.Registry\\" + szIEOOPUserID
				+ "\\" + "CLSID", true);
		int[] phkResult = new int[1];
		int result = OS.RegOpenKeyEx(OS.HKEY_CLASSES_ROOT, lpSubKey, 0,
				OS.KEY_READ, phkResult);
		if (result == 0) {
			TCHAR lpData = new TCHAR(0, 256);
			TCHAR value = new TCHAR(0, "", true);
			int[] dataLength = { 256 };
			result = OS.RegQueryValueEx(phkResult[0], value, 0, null, lpData,
					dataLength);
			if (result == 0) {
				IEOOPClsID = lpData.toString(0, lpData.strlen());
				OS.RegCloseKey(phkResult[0]);
				return true;
			}
			OS.RegCloseKey(phkResult[0]);
		}
		return false;
	}

	private boolean DeregistryIEOOP() {
		/* Check whether IEOOP.exe exist in JNI directory */
		File IEOOPFile = new File(getJNIPath() + IEOOPEXE);
		if (IEOOPFile != null && IEOOPFile.exists()) {
			String szIEOopRegistry = getJNIPath() + IEOOPEXE;
			String[] cmdStr = new String[] { szIEOopRegistry, "/UnregServer",
					IEOOPClsID, getIEOOPUserID() };
			try {
				Runtime.getRuntime().exec(cmdStr);
				return true;
			} catch (Exception e) {
				bIEOOPRegistered = false;
				return false;
			}
		}
		return false;
	}

	/**
	 * Succeeds only when the executable and the travel log DLL both exist. It reuses a stored
	 * CLSID or generates a new GUID, treats an existing HKEY_CLASSES_ROOT\CLSID\<id> key as
	 * already registered, and otherwise runs the executable with /RegServer.
	 */
	private boolean checkIEOOPRegistry() {
		if (bIEOOPRegistered) {
			return true;
		} else {
			/* Check whether IEOOP.exe exist in JNI directory */
			File IEOOPFile = new File(getJNIPath() + IEOOPEXE);
			/*
			 * Check whether TravelLog Component(tlogpsdll.dll) exists in JNI
			 * directory
			 */
			File tLogStgCsldll = new File(getJNIPath() + TLOGPSDLL);
			/* Register IEOOP */
			if (IEOOPFile == null || tLogStgCsldll == null
					|| !IEOOPFile.exists() || !tLogStgCsldll.exists()) {
				bIEOOPRegistered = false;
				return false;
			}
			boolean found = getIEOOPCLSID();
			// 38 is the length of a braced GUID string, 1+8+1+4+1+4+1+4+1+12+1; a shorter stored
			// value, or none at all, is replaced by a fresh GUID.
			if (!found || IEOOPClsID.length() < 38) {
				IEOOPClsID = COMex.CoCreateGuid();
			}
			/* Check whether the registry for IEOOP already exists */
			TCHAR lpSubKey = new TCHAR(0, "CLSID\\" + IEOOPClsID, true);
			int[] phkResult = new int[1];
			int result = OS.RegOpenKeyEx(OS.HKEY_CLASSES_ROOT, lpSubKey, 0,
					OS.KEY_READ, phkResult);
			if (result == 0) {
				OS.RegCloseKey(phkResult[0]);
				bIEOOPRegistered = true;
				return true;
			}
			String szIEOopRegistry = getJNIPath() + IEOOPEXE;
			String szIEOOPUserID = getIEOOPUserID();
			String[] cmdStr = new String[] { szIEOopRegistry, "/RegServer",
					IEOOPClsID, szIEOOPUserID };
			try {
				// exec starts the registration process, and this waits for it to exit before the
				// CLSID is used to create the control.
				Runtime.getRuntime().exec(cmdStr).waitFor();
			} catch (Exception e) {
				bIEOOPRegistered = false;
				return false;
			}
			bIEOOPRegistered = true;
			return true;
		}
	}

	/**
	 * Counts the travel log as registered when its InProcServer32 default value names a file that
	 * exists; otherwise it runs regsvr32 /s on the DLL from the native directory, and any
	 * exception returns false.
	 */
	private boolean checkILogStgRegistry() {
		if (bTravelLogRegistered) {
			return true;
		} else {
			/*
			 * Check whether the registry for TlogStg (TravelLog Component)
			 * already exists
			 */
			TCHAR lpSubKey = new TCHAR(0, "CLSID\\" + COMex.IID_TlogStg
					+ "\\InProcServer32", true);
			int[] phkResult = new int[1];
			try {
				int result = OS.RegOpenKeyEx(OS.HKEY_CLASSES_ROOT, lpSubKey, 0,
						OS.KEY_READ, phkResult);
				if (result == 0) {
					TCHAR lpData = new TCHAR(0, 256);
					TCHAR value = new TCHAR(0, "", true);
					int[] dataLength = { 256 };
					result = OS.RegQueryValueEx(phkResult[0], value, 0, null,
							lpData, dataLength);
					OS.RegCloseKey(phkResult[0]);
					if (result == 0) {
						String tlogpsdllPath = lpData.toString(0, lpData
								.strlen());
						File TLogStgFile = new File(tlogpsdllPath);
						if (TLogStgFile != null && TLogStgFile.exists()) {
							bTravelLogRegistered = true;
							return bTravelLogRegistered;
						}
					}
				}
			} catch (Exception e) {
				bTravelLogRegistered = false;
				return bTravelLogRegistered;
			}
			/* Register TLogStg Component if it does not exist */
			if (!bTravelLogRegistered) {
				try {
					/* Check whether TravelLog Component(tlogpsdll.dll) exists */
					File TLogStgFile = new File(getJNIPath() + TLOGPSDLL);
					if (TLogStgFile == null || !TLogStgFile.exists()) {
						bTravelLogRegistered = false;
						return bTravelLogRegistered;
					}
					String[] cmdStr = new String[] { "regsvr32", "/s",
							TLogStgFile.getAbsolutePath() };
					// Unlike the executable's /RegServer run, this process is not waited for; the
					// flag is set to true as soon as it starts.
					Runtime.getRuntime().exec(cmdStr);
				} catch (Exception e) {
					bTravelLogRegistered = false;
					return bTravelLogRegistered;
				}
				bTravelLogRegistered = true;
				return bTravelLogRegistered;
			}
			return bIEOOPRegistered;
		}
	}

	/**
	 * Constructs a web browser ActiveX control. By default, it creates an
	 * Internet Explorer control.
	 * 
	 * @param frame
	 *            OleFrame window container
	 * @param style
	 *            SWT window style
	 * @return WebSite object
	 */
	protected WebSite constructWebSite(OleFrame frame, int style) {
		// Falls back to "Shell.Explorer" unless the style requests out-of-process mode and both
		// registrations succeed; because || short-circuits, the registry checks run only when the
		// style asks for that mode, and the travel log check only after the executable check
		// passes.
		WebControlSite webSite;
		if ((style & IEOOP_MODE) != IEOOP_MODE || !checkIEOOPRegistry()
				|| !checkILogStgRegistry()) {
			enabledJava2Applet = false;
			webSite = new WebControlSite(frame, SWT.NONE, "Shell.Explorer",
					this);
		} else {
			// disableJVM is called before the out-of-process control is created, and the message
			// filter is registered only once per process.
			COMex.disableJVM();
			enabledJava2Applet = true;
			webSite = new WebControlSite(frame, SWT.NONE, IEOOPClsID, this);
			if (messageFilter == null) {
				messageFilter = new IMessageFilter();
				COMex.CoRegisterMessageFilter(messageFilter.getAddress());
			}
		}
		return webSite;
	}

	protected boolean enabledJava2Applet() {
		return enabledJava2Applet;
	}

	/**
	 * Listens for BEFORENAVIGATE2 raised by this popup's own browser (argument 0 matches its
	 * automation) and removes itself on that first match. The opener's onBeforeNewWindow then
	 * decides between cancelling and closing the shell, or allowing the navigation, opening the
	 * shell and calling onAfterNewWindow.
	 */
	private void initPopup(DOMBrowser browser) {
		popupParent = browser;
		OleListener listener = new OleListener() {
			public void handleEvent(OleEvent event) {
				switch (event.type) {
				case DISPID_BEFORENAVIGATE2:
					if (popupParent != null
							&& event.arguments[0].getDispatch().getAddress() == Variant2
									.getOleAutomationAddress(auto)) {
						site.removeEventListener(DISPID_BEFORENAVIGATE2,
								this);
						if ((event.arguments[1].getType() & (COM.VT_BYREF | COM.VT_VARIANT)) != 0
								&& event.arguments[1].getByRef() != 0) {
							Variant2 variant = new Variant2();
							variant.setData(event.arguments[1].getByRef());
							if (!popupParent.onBeforeNewWindow(variant
									.getString())) {
								// cancel navigation
								if ((event.arguments[6].getType() & (COM.VT_BYREF | COM.VT_BOOL)) != 0)
									event.arguments[6].setByRef(true);
								getShell().close();
							} else {
								// do not cancel navigation
								if ((event.arguments[6].getType() & (COM.VT_BYREF | COM.VT_BOOL)) != 0)
									event.arguments[6].setByRef(false);
								getShell().open();
								popupParent.onAfterNewWindow(DOMBrowser.this);
							}
						}
					}
					break;
				}
			}
		};
		site.addEventListener(DISPID_BEFORENAVIGATE2, listener);
	}

	/**
	 * Returns an object encapsulating the security settings for this
	 * <code>DOMBrowser</code>.
	 * 
	 * @return security settings for this <code>DOMBrowser</code>
	 * 
	 * @exception SWTException
	 *                <ul>
	 *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been
	 *                disposed</li>
	 *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the
	 *                thread that created the receiver</li>
	 *                </ul>
	 * 
	 * @see SecuritySettings
	 */
	public SecuritySettings getSecuritySettings() {
		// Only the internet zone settings are returned; the other zones have their own getters.
		checkWidget();
		return inetSecuritySettings;
	}

	/**
	 * Turns on and off the control flags represented by the given flags.
	 * 
	 * @param flags
	 *            The flags to be turned on and off.
	 */
	public void setAmbientControlFlags(int flags) {
		checkWidget();
		// After disposal the site is null, so the setter does nothing and the getter below returns
		// 0.
		if (site != null) {
			((WebControlSite) site).setAmbientControlFlags(flags);
		}
	}

	/**
	 * Returns the current set of ambient control flags.
	 * 
	 * @return The ambient control flags.
	 */
	public int getAmbientControlFlags() {
		checkWidget();
		if (site != null) {
			return ((WebControlSite) site).getAmbientControlFlags();
		}
		return 0;
	}

	public void addDocumentCompleteListener(DocumentCompleteListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		// Appends by copying into an array one slot longer; a dispatch loop already iterating the
		// old array is not affected.
		DocumentCompleteListener[] tmpListeners = new DocumentCompleteListener[documentCompleteListeners.length + 1];
		System.arraycopy(documentCompleteListeners, 0, tmpListeners, 0,
				documentCompleteListeners.length);
		documentCompleteListeners = tmpListeners;
		documentCompleteListeners[documentCompleteListeners.length - 1] = listener;
	}

	public void removeDocumentCompleteListener(
			DocumentCompleteListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		if (documentCompleteListeners.length == 0)
			return;
		/* First check for existence */
		int index = -1;
		// Matching is by identity, and only the first matching slot is removed; for example, [a,
		// b, c] without b finds index 1 and copies [a] then [c], giving [a, c].
		for (int i = 0; i < documentCompleteListeners.length; i++) {
			if (listener == documentCompleteListeners[i]) {
				index = i;
				break;
			}
		}
		if (index == -1)
			return;
		/* Check for last element */
		if (documentCompleteListeners.length == 1) {
			documentCompleteListeners = new DocumentCompleteListener[0];
			return;
		}

		/* Make new array and remove from it */
		DocumentCompleteListener[] tmpListeners = new DocumentCompleteListener[documentCompleteListeners.length - 1];
		System.arraycopy(documentCompleteListeners, 0, tmpListeners, 0, index);
		System.arraycopy(documentCompleteListeners, index + 1, tmpListeners,
				index, documentCompleteListeners.length - index - 1);
		documentCompleteListeners = tmpListeners;
	}

	/**
	 * Returns false when an equal listener is already present; a null argument is not rejected.
	 */
	public boolean addNewWindowListener(NewWindowListener newWindowListener) {
		checkWidget();
		if (newWindowListeners == null) {
			newWindowListeners = new ArrayList();
		}
		if (!newWindowListeners.contains(newWindowListener)) {
			newWindowListeners.add(newWindowListener);
			return true;
		}
		return false;
	}

	public boolean removeNewWindowListener(NewWindowListener newWindowListener) {
		if (newWindowListeners != null
				&& newWindowListeners.contains(newWindowListener)) {
			newWindowListeners.remove(newWindowListener);
			return true;
		}
		return false;
	}

	/**
	 * Any listener returning false vetoes the popup, and later listeners are not consulted; with
	 * no listeners, the internet zone's EnablePopups setting decides. The list is cloned while
	 * synchronized on this browser and the clone is iterated.
	 */
	boolean onBeforeNewWindow(String url) {
		ArrayList listeners = newWindowListeners;
		if (listeners != null && !listeners.isEmpty()) {
			ArrayList listenersCopy = null;
			synchronized (this) {
				listenersCopy = (ArrayList) listeners.clone();
			}
			for (int i = 0; i < listenersCopy.size(); i++) {
				if (!((NewWindowListener) listenersCopy.get(i))
						.onBeforeNewWindow(url)) {
					return false;
				}
			}
			return true;
		} else
			return getSecuritySettings().getEnablePopups();
	}

	/**
	 * Every listener in a synchronized clone of the list is told about the new popup browser.
	 */
	void onAfterNewWindow(DOMBrowser browser1) {
		ArrayList listeners = newWindowListeners;
		if (listeners != null && !listeners.isEmpty()) {
			ArrayList listenersCopy = null;
			synchronized (this) {
				listenersCopy = (ArrayList) listeners.clone();
			}
			final int size = listenersCopy.size();
			if (size == 0) {
				return;
			}
			for (int i = 0; i < listenersCopy.size(); i++) {
				((NewWindowListener) listenersCopy.get(i))
						.onAfterNewWindow(browser1);
			}
		}
	}

	/**
	 * Does nothing once the widget is disposed; otherwise it hands both lists to a
	 * CleanupCOMObjects task queued with asyncExec and clears the fields, so a second call finds
	 * nothing to clean.
	 */
	public void disposeIEWebBrowser() {
		if (isDisposed()) {
			return;
		}
		if ((weakEventSinkReferences != null && !weakEventSinkReferences
				.isEmpty())
				|| (weakReferences != null && !weakReferences.isEmpty())) {
			/* Cleanup Cyclic Reference COM objects */
			CleanupCOMObjects cleanupCOMObjects = new CleanupCOMObjects();
			cleanupCOMObjects.weakEventSinkReferences = weakEventSinkReferences;
			cleanupCOMObjects.weakReferences = weakReferences;
			weakEventSinkReferences = null;
			weakReferences = null;
			Display.getDefault().asyncExec(cleanupCOMObjects);
		}
	}

	/**
	 * Holds the sink weakly but its native event sink object strongly, so the native object can
	 * still be disposed after the Java sink has been collected.
	 */
	private final class OleEventSinkWeakReference {
		private WeakReference weakRef;

		private JOleEventSinkObj objEvtSink;

		OleEventSinkWeakReference(JOleEventSink oleEventSink) {
			weakRef = new WeakReference(oleEventSink);
			objEvtSink = oleEventSink.getEventSinkObject();
		}

		boolean isFinalized() {
			if (weakRef.get() == null)
				return true;
			else
				return false;
		}

		void dispose() {
			// A live sink is disposed through its own dispose, and the stored object is dropped
			// rather than disposed again; only when the sink has been collected is the stored
			// object disposed directly.
			JOleEventSink oleEventSink = (JOleEventSink) weakRef.get();
			if (oleEventSink != null) {
				oleEventSink.dispose();
				objEvtSink = null;
			}
			if (objEvtSink != null) {
				objEvtSink.dispose();
				objEvtSink = null;
			}
		}

	}

	/**
	 * Same pattern for IUnknownWrapper: the wrapper is held weakly and its IUnknown strongly, so
	 * Release can still be called after the wrapper is gone.
	 */
	private final class IUnknownWrapperWeakReference {
		private WeakReference weakRef;

		private IUnknown unknown;

		IUnknownWrapperWeakReference(IUnknownWrapper iUnknownWrapper) {
			weakRef = new WeakReference(iUnknownWrapper);
			unknown = iUnknownWrapper.getIUnknown();
		}

		boolean isFinalized() {
			if (weakRef.get() == null)
				return true;
			else
				return false;
		}

		void dispose() {
			// A live wrapper is disposed and the stored IUnknown is dropped; if the wrapper has
			// been collected, the IUnknown is released directly instead.
			IUnknownWrapper iUnknownWrapper = (IUnknownWrapper) weakRef.get();
			if (iUnknownWrapper != null) {
				iUnknownWrapper.dispose();
				unknown = null;
			}
			if (unknown != null) {
				unknown.Release();
				unknown = null;
			}
		}

	}

	/**
	 * Spends at most about 100 ms per run, handles event sinks before IUnknown wrappers, and turns
	 * to the wrappers only once the sink list is empty; it requeues itself with asyncExec while
	 * entries remain, so 250 ms of work takes three runs.
	 */
	class CleanupCOMObjects implements Runnable {

		public ArrayList weakEventSinkReferences;

		public ArrayList weakReferences;

		private int runCount = 0;

		private static final int MAX_MSEC = 100;

		private long startTime = 0;

		public void run() {
			long currentTime = System.currentTimeMillis();
			if (this.startTime == 0)
				this.startTime = currentTime;
			this.runCount++;
			boolean needMoreRefCheck = false;
			/* dispose the event sink references, limited to MAX_MSEC per run */
			if (weakEventSinkReferences != null
					&& !weakEventSinkReferences.isEmpty()) {
				Iterator it = weakEventSinkReferences.iterator();
				// The time check applies before each entry, so a single slow dispose can push one
				// run past MAX_MSEC.
				while (it.hasNext()
						&& (System.currentTimeMillis() - currentTime < MAX_MSEC)) {
					OleEventSinkWeakReference weakRef = (OleEventSinkWeakReference) it
							.next();
					if (weakRef != null) {
						weakRef.dispose();
						it.remove();
					}
				}
				if (!weakEventSinkReferences.isEmpty())
					needMoreRefCheck = true;
			}
			if (!needMoreRefCheck && weakReferences != null
					&& !weakReferences.isEmpty()) {
				Iterator it = weakReferences.iterator();
				while (it.hasNext()
						&& (System.currentTimeMillis() - currentTime < MAX_MSEC)) {
					IUnknownWrapperWeakReference weakRef = (IUnknownWrapperWeakReference) it
							.next();
					if (weakRef != null) {
						weakRef.dispose();
						it.remove();
					}
				}
				if (!weakReferences.isEmpty())
					needMoreRefCheck = true;
			}
			if (needMoreRefCheck)
				Display.getDefault().asyncExec(this);
		}
	}

	/**
	 * Replaces the page through the DOM document's open, write and close calls; it returns false
	 * for null html or when no document is available, and leaves the dirty flag unchanged.
	 */
	public boolean setContent(String html) {
		if (html == null)
			return false;
		JHTMLDocument doc = (JHTMLDocument) this.getDocument();
		if (doc == null)
			return false;
		doc.open();
		doc.write(html);
		doc.close();
		return true;
	}

	/**
	 * Null sinks are ignored; the list is created on first use.
	 */
	public void addWeakEventSinkReference(JOleEventSink oleEventSink) {
		checkWidget();
		if (oleEventSink == null)
			return;
		if (weakEventSinkReferences == null) {
			weakEventSinkReferences = new ArrayList();
		}
		weakEventSinkReferences.add(new OleEventSinkWeakReference(oleEventSink));
	}

	public void addWeakReference(IUnknownWrapper iUnknownWrapper) {
		checkWidget();
		if (iUnknownWrapper == null)
			return;
		if (weakReferences == null) {
			weakReferences = new ArrayList();
		}
		weakReferences.add(new IUnknownWrapperWeakReference(iUnknownWrapper));
	}

	/**
	 * getIDsOfNames is retried while it returns null, up to 100 calls in all; the method returns
	 * null when no id is found or the Document property is empty, and otherwise returns a dispatch
	 * that getDocument releases after wrapping.
	 */
	IDispatch getDispatchDocument() {

		int[] rgMemberIds;

		/*
		 * invoke the document property using the ole automation. the retry
		 * command is there to work around synch problems with talking to the
		 * activex control
		 */
		int nLoops = MAX_CIRCLE_COUNT;
		rgMemberIds = auto.getIDsOfNames(new String[] { "Document" });
		while (rgMemberIds == null && nLoops > 0) {

			rgMemberIds = auto.getIDsOfNames(new String[] { "Document" });
			nLoops--;
		}

		if (rgMemberIds == null)
			return null;

		/* now invoke the document property to get the interface back */
		int memberID = rgMemberIds[0];
		Variant rv = auto.getProperty(memberID);
		if (rv == null || rv.getType() == COM.VT_EMPTY)
			return null;
		return rv.getDispatch();
	}

	/**
	 * Queries the automation pointer for IServiceProvider, then asks that provider for the travel
	 * log cursor service; the provider is released on both paths, null is returned on any failure,
	 * and the caller owns the returned interface.
	 */
	public ITravelLogStg getTravelLog() {
		if (auto == null)
			return null;

		int hresult;
		int[] ppvObject = new int[1];
		IUnknown iunk = new IUnknown(Variant2.getOleAutomationAddress(auto));
		hresult = iunk.QueryInterface(IServiceProvider.IIDIServiceProvider,
				ppvObject);
		if (hresult != COM.S_OK)
			return null;
		if (ppvObject[0] == 0)
			return null;
		IServiceProvider sp = new IServiceProvider(ppvObject[0]);
		ppvObject[0] = 0;
		hresult = sp.QueryService(ITravelLogStg.SID_STravelLogCursor,
				ITravelLogStg.IIDITravelLogStg, ppvObject);
		sp.Release();
		if (hresult != COM.S_OK)
			return null;
		if (ppvObject[0] == 0)
			return null;
		return new ITravelLogStg(ppvObject[0]);
	}

	/**
	 * Returns a reference to the dom document in the currently loaded web page.
	 * Returns null if the dom document is unavailable.
	 * 
	 * @return The dom document.
	 */
	public HTMLDocument getDocument() {

		// Throws through checkWidget when disposed or called from another thread; otherwise
		// returns null when the Document property is unavailable.
		checkWidget();

		/* call here is a helper method to get the actual document */
		IDispatch nativeDoc = getDispatchDocument();
		if (nativeDoc == null)
			return null;

		/*
		 * wrap the native document and call release on it for clean up
		 */
		IUnknownWrapper unknown = new IUnknownWrapper(this, nativeDoc);
		// The dispatch obtained from getDispatchDocument is released once IUnknownWrapper has been
		// built from it.
		nativeDoc.Release();
		return new JHTMLDocument(unknown);
	}

	public JHTMLWindow getHTMLWindow() {
		// Each step returns null when the previous one produced nothing: no document gives no
		// window, and no window or navigator gives no user agent.
		checkWidget();
		JHTMLDocument jhtmlDocument = (JHTMLDocument) getDocument();
		if (jhtmlDocument == null)
			return null;
		return jhtmlDocument.getParentWindow();
	}

	/**
	 * @return User agent
	 */
	public String getUserAgent() {
		JHTMLWindow window = getHTMLWindow();
		if (window == null)
			return null;
		JNavigator navigator = window.getNavigator();
		if (navigator == null)
			return null;
		return navigator.getUserAgent();
	}

	/**
	 * Sends the command to IOleCommandTarget.Exec in the CGID_MSHTML group and returns its
	 * HRESULT, or E_NOINTERFACE when there is no automation pointer or interface. The output is
	 * copied into pvaOut[0] only on S_OK when an output array was given.
	 */
	public int execWB(int nCmdID, int nCmdexecopt, Variant2 pvaIn,
			Variant2[] pvaOut) {
		checkWidget();
		// note: query the IOleCommandTarget interface pointer
		int olePtr = Variant2.getOleAutomationAddress(auto);
		if (olePtr == 0)
			return COM.E_NOINTERFACE;

		int[] ppvObject = new int[1];
		IUnknown iunk = new IUnknown(olePtr);

		int hr;
		hr = iunk.QueryInterface(COM.IIDIOleCommandTarget, ppvObject);
		if (hr != COM.S_OK)
			return hr;

		if (ppvObject[0] == 0)
			return COM.E_NOINTERFACE;

		IOleCommandTarget cmdTarget = new IOleCommandTarget(ppvObject[0]);

		// The native VARIANT buffers exist only for the call and are disposed afterwards; null
		// inputs are passed to Exec as 0.
		VARIANT vnIn = pvaIn != null ? new VARIANT(pvaIn) : null;

		VARIANT vnOut = pvaOut != null ? new VARIANT() : null;

		int nLoops = MAX_CIRCLE_COUNT;

		while (true) {
			hr = cmdTarget.Exec(COMex.CGID_MSHTML, nCmdID, nCmdexecopt,
					vnIn != null ? vnIn.pData : 0, vnOut != null ? vnOut.pData
							: 0);
			nLoops--;
			// The loop repeats only while Exec returns RPC_E_CALL_REJECTED and retries remain, so
			// any other result, success or failure, ends it at once.
			if (hr == ERR_CODE && nLoops > 0)
				continue;
			break;
		}
		if (vnIn != null)
			vnIn.dispose();

		cmdTarget.Release();

		// note: Copy the out params
		if (hr == COM.S_OK && vnOut != null) {
			pvaOut[0] = new Variant2();
			pvaOut[0].setData(vnOut.pData);
		}
		if (vnOut != null)
			vnOut.dispose();

		return hr;
	}

	public JHTMLElementFactory getJHTMLElementFactory() {
		checkWidget();
		return new JHTMLElementFactory();
	}

	public OleAutomation getAutomation() {
		checkWidget();
		return auto;
	}

	public TranslateAcceleratorListener getTranslateAcceleratorListener() {
		checkWidget();
		// Both branches of constructWebSite build a WebControlSite, which these casts rely on.
		return ((WebControlSite) site).getTranslateAcceleratorListener();
	}

	public void setTranslateAcceleratorListener(
			TranslateAcceleratorListener translAccelListener) {
		checkWidget();
		((WebControlSite) site)
				.setTranslateAcceleratorListener(translAccelListener);
	}

	public void checkWidget() {
		super.checkWidget();
	}

	/**
	 * Returns {offsetLeft, offsetTop}, or {0, 0} for a null element; the element must be a
	 * JHTMLElement.
	 */
	public int[] getOffsets(HTMLElement element) {
		int[] offsets = new int[] { 0, 0 };
		if (element != null) {
			offsets[0] = ((JHTMLElement) element).getOffsetLeft();
			offsets[1] = ((JHTMLElement) element).getOffsetTop();
		}
		return offsets;
	}

	public boolean setText(String html) {
		// Marks the browser dirty before the superclass stores the html that the DOCUMENTCOMPLETE
		// branch later loads through a stream.
		bDirty = true;
		((WebControlSite) site).setBrowserDirty(bDirty);
		return super.setText(html);
	}

	public boolean setUrl(String url) {
		// Clears the dirty flag. In out-of-process mode it invokes Navigate itself through
		// automation, returning true only when invoke yields an empty variant and false after any
		// exception, which is printed; otherwise the superclass navigates.
		bDirty = false;
		((WebControlSite) site).setBrowserDirty(bDirty);
		if (((WebControlSite) site).enabledJava2Applet()) {
			boolean result = false;
			try {
				checkWidget();
				if (url == null)
					SWT.error(SWT.ERROR_NULL_ARGUMENT);

				/* Clear text instance variable */
				html = null;

				/*
				 * invoke the navigation method for the ie browser this is done
				 * using ole automation
				 */
				int nLoops = MAX_CIRCLE_COUNT;
				// Asks for the Navigate method id together with its URL parameter id; index 0 is
				// invoked and index 1 names the argument, so the URL is passed as a named
				// argument.
				int[] rgdispid = auto.getIDsOfNames(new String[] { "Navigate",
						"URL" });
				while (rgdispid == null && nLoops > 0) {

					rgdispid = auto.getIDsOfNames(new String[] { "Navigate",
							"URL" });
					nLoops--;
				}

				if (rgdispid == null)
					return false;

				Variant[] rgvarg = new Variant[1];
				rgvarg[0] = new Variant(url);
				int[] rgdispidNamedArgs = new int[1];

				/* update the id to fill in */
				if (rgdispid.length < 1) {
					rgdispid = auto.getIDsOfNames(new String[] { "Navigate",
							"URL" });
				}
				if (rgdispid == null || rgdispid.length < 1)
					return false;
				rgdispidNamedArgs[0] = rgdispid[1];

				Variant pVarResult = auto.invoke(rgdispid[0], rgvarg,
						rgdispidNamedArgs);
				result = pVarResult != null && pVarResult.getType() == COM.VT_EMPTY;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		return super.setUrl(url);
	}
}
