package org.eclipse.swt.browser;

import com.ibm.rcp.dombrowser.sso.BrowserProxySSOEntry;
import com.ibm.rcp.dombrowser.sso.BrowserSSOEntry;
import com.ibm.rcp.dombrowser.sso.BrowserSSOManager;
import com.ibm.rcp.dombrowser.sso.BrowserSSOUtil;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.browser.ie.IEWebHistory;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementFactory;
import org.eclipse.swt.browser.ie.dom.html.JHTMLFrameElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLIFrameElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLSelection;
import org.eclipse.swt.browser.ie.dom.html.JHTMLWindow;
import org.eclipse.swt.browser.ie.dom.html.JNavigator;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IMessageFilter;
import org.eclipse.swt.internal.ole.win32.IOleCommandTarget;
import org.eclipse.swt.internal.ole.win32.IPersistStreamInit;
import org.eclipse.swt.internal.ole.win32.IServiceProvider;
import org.eclipse.swt.internal.ole.win32.ITravelLogEntry;
import org.eclipse.swt.internal.ole.win32.ITravelLogStg;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.OLECMD;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.OleEvent;
import org.eclipse.swt.ole.win32.OleFrame;
import org.eclipse.swt.ole.win32.OleListener;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.ole.win32.Variant2;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.DisplayDispatcher;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.osgi.framework.Bundle;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

/**
 * Every listener array, site and automation object this class touches lives on the IE object
 * reached through getIE(); this class keeps only the extra state its own event handlers need.
 */
public class DOMBrowser extends Browser {
private final static String _packageName = DOMBrowser.class.getPackage().getName();
private final static String _clazzName = DOMBrowser.class.getName();	
	
	/**
	 * Set to true only while the dispose handler waits for about:blank to load, and never set
	 * back; once true, ReadyState and DocumentComplete events and FocusIn/FocusOut are ignored.
	 */
	private boolean bInDisposing = false;
	
	private IWebHistory webHistory;
	
	private WeakReferenceManager weakReferenceManager;

	/**
	 * Both file names are resolved against the folder returned by getJNIPath; checkIEOOPRegistry
	 * requires both to exist before IEOOP mode can be enabled.
	 */
	private static final String IEOOPEXE = "IEOOP.exe"; //$NON-NLS-1$
	private static final String TLOGPSDLL = "tlogpsdll.dll"; //$NON-NLS-1$
	private static final String ABOUT_BLANK = "about:blank"; //$NON-NLS-1$
	static final String PROTOCOL_FILE = "file:///";
	
	/**
	 * Shared by all instances: filled from the registry by getIEOOPCLSID or with a fresh GUID by
	 * checkIEOOPRegistry, then passed to WebControlSite as the class ID of the IEOOP server.
	 */
	private static String IEOOPClsID;
	
	/**
	 * Process-wide caches, so that once a registration check succeeds, later browsers skip the
	 * registry lookups and the external registration commands.
	 */
	private static boolean bIEOOPRegistered = false;
	private static boolean bTravelLogRegistered = false;
	
	/**
	 * Created and registered with COM by the first IEOOP-mode site only, then kept for the life of
	 * the process.
	 */
	protected static IMessageFilter messageFilter; // MessageFilter in Java2Applet Mode
	
	/**
	 * Style bits requesting IEOOP mode; every bit of the mask must be set for the request to
	 * count, and the constructor strips them before the style reaches the Browser superclass.
	 */
	public static final int IEOOP_MODE = 0x03030000;

	/**
	 * Retry budget for COM calls that can fail transiently: getIDsOfNames lookups, Navigate
	 * invocations, execWB and the travel-log calls each retry up to this many times.
	 */
	private static final int MAX_CIRCLE_COUNT = 99;
	/**
	 * The HRESULT that makes execWB, initIEHistoryEntry and navigate() call again instead of
	 * giving up.
	 */
	private static final int ERR_CODE = 0x80010001;

	/* download control flags */
	public static final int DLCTL_NO_BEHAVIORS				= 0x00008000;
	public static final int DLCTL_NO_METACHARSET			= 0x00010000;
	public static final int DLCTL_URL_ENCODING_DISABLE_UTF8 = 0x00020000;
	public static final int DLCTL_URL_ENCODING_ENABLE_UTF8 	= 0x00040000;
	public static final int DLCTL_OFFLINEIFNOTCONNECTED		= 0x80000000;
	public static final int DLCTL_OFFLINE					= 0x80000000;

	/* constants for Microsoft Internet Explorer */
	public static final int INET_E_RESOURCE_NOT_FOUND = 0x800c0005;
	public static final int READYSTATE_UNINITIALIZED = 0;
	public static final int READYSTATE_LOADING = 1;
	public static final int READYSTATE_LOADED = 2;
	public static final int READYSTATE_INTERACTIVE = 3;
	public static final int READYSTATE_COMPLETE = 4;
	/**
	 * Unlike the other DISPIDs here, this one is watched through addPropertyListener, because it
	 * is a property change rather than an event.
	 */
	public static final int DISPID_READYSTATE = -525;
	
	public static final int DISPID_BEFORENAVIGATE = 100;
	public static final int DISPID_NAVIGATECOMPLETE = 101;
	public static final int DISPID_STATUSTEXTCHANGE = 102;
	public static final int DISPID_QUIT = 103;
	public static final int DISPID_DOWNLOADCOMPLETE = 104;
	public static final int DISPID_COMMANDSTATECHANGE = 105;
	public static final int DISPID_DOWNLOADBEGIN = 106;
	public static final int DISPID_NEWWINDOW = 107;
	public static final int DISPID_PROGRESSCHANGE = 108;
	public static final int DISPID_WINDOWMOVE = 109;
	public static final int DISPID_WINDOWRESIZE = 110;
	public static final int DISPID_WINDOWACTIVATE = 111;
	public static final int DISPID_PROPERTYCHANGE = 112;
	public static final int DISPID_TITLECHANGE = 113;
	public static final int DISPID_TITLEICONCHANGE = 114;
	
	public static final int DISPID_FRAMEBEFORENAVIGATE = 200;
	public static final int DISPID_FRAMENAVIGATECOMPLETE = 201;
	public static final int DISPID_FRAMENEWWINDOW = 204;

	public static final int DISPID_BEFORENAVIGATE2 = 250;
	public static final int DISPID_NEWWINDOW2 = 251;
	public static final int DISPID_NAVIGATECOMPLETE2 = 252;
	public static final int DISPID_ONQUIT = 253;
	public static final int DISPID_ONVISIBLE = 254;
	public static final int DISPID_ONTOOLBAR = 255;
	public static final int DISPID_ONMENUBAR = 256;
	public static final int DISPID_ONSTATUSBAR = 257;
	public static final int DISPID_ONFULLSCREEN = 258;
	public static final int DISPID_DOCUMENTCOMPLETE = 259;
	public static final int DISPID_ONTHEATERMODE = 260;
	public static final int DISPID_ONADDRESSBAR = 261;
	public static final int DISPID_WINDOWSETRESIZABLE = 262;
	public static final int DISPID_WINDOWCLOSING = 263;
	public static final int DISPID_WINDOWSETLEFT = 264;
	public static final int DISPID_WINDOWSETTOP = 265;
	public static final int DISPID_WINDOWSETWIDTH = 266;
	public static final int DISPID_WINDOWSETHEIGHT = 267;
	public static final int DISPID_CLIENTTOHOSTWINDOW = 268;
	public static final int DISPID_SETSECURELOCKICON = 269;
	public static final int DISPID_FILEDOWNLOAD = 270;
	public static final int DISPID_NAVIGATEERROR = 271;
	public static final int DISPID_PRIVACYIMPACTEDSTATECHANGE = 272;

	protected IESecuritySettings securitySettings = new IESecuritySettings(3, true); // the Internet zone
	
	public static final String SHOW_SCRIPT_ERROR_TEXT_ID = "$$SHOWSCRIPTERRORS$$";

	/**
	 * Copy-on-write: add and remove replace the array rather than editing it, so an event loop
	 * works on an array that a listener's own add or remove does not change in place.
	 */
	DocumentCompleteListener[] documentCompleteListeners = new DocumentCompleteListener[0];
	
	/**
	 * True only when constructWebSite built an IEOOP site after both registrations succeeded; it
	 * then routes proxy, cookie, authentication and download calls to the WebControlSite instead
	 * of COMex.
	 */
	private boolean enabledJava2Applet;
	
	/**
	 * Static and read from a preference in processIeoopIniFile; it decides whether cleanupOnQuit,
	 * clearSessions and the dispose handler talk to one shared IEOOP window or to the window of
	 * each browser.
	 */
	private static boolean enabledMultiProcess = false;

	private static boolean enabledSwitchLanguageWorkaround = false;

	//user preference
	private static boolean processIeoopIniFileDone = false;
	
	/**
	 * Makes the UI-activate verb run only on the first FocusIn of this browser.
	 */
	private boolean bIsDoneFocusInDoverb = false;

	/**
	 * Window handle of the IEOOP process
	 **/
	int IEOOP_hwnd = 0;
	
	FileDownloadListener fileDownloadListener = null;

	/**
	 * Copy-on-write like documentCompleteListeners; the FILEDOWNLOAD handler reads it through
	 * getFileDownloadListeners.
	 */
	FileDownloadListener[] fileDownloadListeners = new FileDownloadListener[0];
	
	/**
	 * Filled by initIEHistoryEntry and then used by navigate() and released by releaseTLEntry, so
	 * callers must keep that order.
	 */
	private ITravelLogEntry tlEntry;
	
	private SystemProxyHelper systemProxyHelper;

	private BrowserProxyInfo sysProxyInfo;

	/**
	 * Static: once an explicit proxy has been set through the public setProxy, system proxy
	 * updates passed with isSetSysProxy true are refused, for every browser.
	 */
	private static boolean hasBrowserOwnProxy = false;

	/**
	 * Carries the result out of the Runnable that setBasicAuth and setBasicAuthEx run through
	 * syncExec.
	 */
	private boolean bRet = false;
	
	/**
	 * The ready state seen at the previous ReadyState change; null until the first change, which
	 * therefore never counts as a transition to "complete".
	 */
	private String lastReadyState;

	/**
	 * True after a DocumentComplete that loaded HTML from setText, false after one for an ordinary
	 * navigation.
	 */
	boolean isInSetText = false;
	
	/**
	 * Set when the top frame reports NavigateComplete2 and cleared when the top frame reports
	 * DocumentComplete; while set, ReadyState changes do not fire document-complete listeners.
	 */
	boolean isTopNavigate = false;
	
	/**
	 * The full UNC path of a navigation being retried through its host: set after a not-found
	 * error on a path starting with two backslashes, and cleared when that path completes, when
	 * another location interrupts, or by setUrl and stop.
	 */
	String uncRedirect;
	
	/**
	 * The single OleListener the constructor registers for all DISPIDs; removeOleListeners needs
	 * this exact reference to unregister it.
	 */
	private OleListener listener;
	
	private static boolean bSSOSupported = false;
	private static boolean bSSOInitialized = false;
	/**
	 * Counts of live browsers per mode: raised in the constructor and lowered, never below zero,
	 * in disposeIEWebBrowser; a count of one marks the first browser of a mode and triggers an SSO
	 * state reset.
	 */
	private static int nIEOOPBrowserCount = 0;
	private static int nIEModeBrowserCount = 0;
	
	private JHTMLElementFactory elementFactory = null;
	
	private boolean SSOCancel = false;
	
	/**
	 * get the current SSO Cancel flag
	 * 
	 * @return boolean
	 */
	public boolean isSSOCancel()
	{
		return SSOCancel;
	}

	/**
	 * set the SSO Cancel flag
	 * 
	 * @param flag
	 */
	public void setSSOCancel(boolean flag)
	{
		SSOCancel = flag;
	}
	
	private WebSite getSite(){
		return getIE().site;
	}
	
	private OleFrame getFrame(){
		return getIE().frame;
	}
		
	private void setSite(WebSite s){
		getIE().site = s;
	}
	
	/**
	 * Casts the inherited webBrowser field; the private getSite, getFrame, setSite and setAuto
	 * accessors above and below all read or write fields of that same IE object.
	 */
	public IE getIE(){
		return (IE) webBrowser;
	}
	
	private void setAuto(OleAutomation a ){
		getIE().auto = a;
	}
	
	/**
	 * Sends the given text to the status text listeners as if the control had changed its status
	 * text; any exception from a listener is logged and stops the loop.
	 */
	public void updateSSOStatus(String s){
		try {
			StatusTextEvent statustextevent = new StatusTextEvent(this);
			statustextevent.display = Display.getDefault();
			statustextevent.widget = this;
			statustextevent.text = s;
			for(int j = 0; j < getIE().statusTextListeners.length; j++)
				getIE().statusTextListeners[j].changed(statustextevent);

		} catch(Exception exception) {
			Logging.logp(Level.WARNING, _packageName, _clazzName, "DOMBrowser::updateSSOStatus()", "", exception);
		}
	}
	/**
	 * Called first during dispose so late COM events reach no listener; the open-window and
	 * close-window listener arrays are left as they are.
	 */
	private void removeListeners() {
		documentCompleteListeners = new DocumentCompleteListener[0];
		getIE().locationListeners = new LocationListener[0];
		getIE().progressListeners = new ProgressListener[0];
		getIE().statusTextListeners = new StatusTextListener[0];
		getIE().titleListeners = new TitleListener[0];
		getIE().visibilityWindowListeners = new VisibilityWindowListener[0];
	}
	
	/**
	 * The order below matters: the superclass builds a site and automation that are torn down, the
	 * new site is built and activated, listeners are wired to it, and only then are script, proxy
	 * and SSO settings applied.
	 */
	public DOMBrowser(Composite composite, int i)
	{
		// The IEOOP bits are cleared so the Browser superclass sees only ordinary SWT style bits;
		// the full style i is still passed to constructWebSite.
		super(composite, i & ~IEOOP_MODE);
		
		Logging.logp(Level.FINEST, _packageName, _clazzName, "DOMBrowser Constructor", "Create a IE based browser!");
		
		// One manager shared by all browsers; disposeCOMReferences later asks it to release COM
		// wrappers that belong to this browser.
		weakReferenceManager = WeakReferenceManager.getWeakReferenceManager();
	
		// The superclass's automation object is disposed here and replaced by setAuto after the
		// new site is activated.
		if(getAutomation() != null)
			getAutomation().dispose();
	
		// The old site is given its primary verb and then disposed, making way for the site that
		// constructWebSite builds.
		getSite().doVerb(OLE.OLEIVERB_PRIMARY);
		getSite().dispose();
			
		// IEOOP mode: read the ieoop.ini settings once
		if ((i & IEOOP_MODE) == IEOOP_MODE && processIeoopIniFileDone==false) {
			// Runs only in IEOOP mode and only for the first such browser in the process, because
			// processIeoopIniFile sets the done flag first; the multi-process result is then
			// copied to WebControlSite.
			processIeoopIniFile();
			WebControlSite.enabledMultiProcess = enabledMultiProcess;
		}

		// If even the fallback site cannot be built, the half-made widget is disposed and the
		// constructor fails with ERROR_NO_HANDLES.
		try {
			setSite(constructWebSite(getFrame(), i));
		} catch (SWTException e) {
			Logging.logp(Level.WARNING, _packageName, _clazzName, "DOMBrowser::DOMBrowser()", "SWTException in DOMBrowser", e);
			dispose();
			SWT.error(SWT.ERROR_NO_HANDLES);
		}
		
		// The site must be in-place active before an OleAutomation is created on it; every later
		// getAutomation() call returns this object until dispose sets it to null.
		getSite().doVerb(OLE.OLEIVERB_INPLACEACTIVATE);
		setAuto(new OleAutomation(getSite()));

		// One listener serves the browser (Dispose, Resize) and the site (KeyDown, KeyUp, FocusIn,
		// FocusOut), telling them apart by event type.
		Listener widgetListener = new Listener() {
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.KeyDown:
				case SWT.KeyUp:
					// Key events from the site are re-sent unchanged on the browser widget, so
					// listeners added to the browser see keys typed into the page.
					notifyListeners(event.type, event);
					break;

				case SWT.Resize:
					// Keeps the OLE frame filling the browser's client area.
					getFrame().setBounds(getClientArea());
					break;

				case SWT.Dispose:
					// Teardown order: listeners first so late events notify nobody, then the
					// handle map entry, then the control is drained and closed, and only then are
					// the COM references, automation and site released.
					removeListeners();
					removeOleListeners();
				    
					WebControlSite wsite = (WebControlSite) getSite();
					if (wsite != null) {
						wsite.DeleteHandleMapItem();	
					}
					// This block runs only while an automation object still exists; it marks the
					// control as closing and makes the site ignore messages until the drain below
					// finishes.
					if (getAutomation() != null) {
						isClosing = true;
						if (getSite() != null) {
							getSite().ignoreAllMessages = true;
						}
						// navigate to about:blank before disposing, unless the document is in design mode
						int weDontHitIEBug = 0;
						// In Java2Applet mode the about:blank navigation always runs; otherwise it
						// runs unless designMode is "on", and if reading designMode throws,
						// weDontHitIEBug stays 0 and the navigation is skipped.
						if (enabledJava2Applet) {
							weDontHitIEBug = 1;
						} else {
							try {
								String designMode = ((JHTMLDocument)getDocument()).getDesignMode();
								weDontHitIEBug = "on".equalsIgnoreCase(designMode) ? 0 : 1;
							} catch (Exception e) {
								Logging.logp(Level.FINEST, _packageName, _clazzName, "DOMBrowser::handleEvent()", "Exception in DOMBrowser", e);
							}
						}
						int iMaxCount = 0;
						if (weDontHitIEBug != 0) {
							bInDisposing = true;
							try {
								// Both getIDsOfNames retry loops below spend the same budget of 99
								// retries held in iMaxCount.
								int[] rgdispid = getAutomation().getIDsOfNames(new String[] { "Navigate", "URL" }); //$NON-NLS-1$ //$NON-NLS-2$
								iMaxCount = MAX_CIRCLE_COUNT;
								while (rgdispid == null && iMaxCount > 0) {
									rgdispid = getAutomation().getIDsOfNames(new String[] { "Navigate", "URL" }); //$NON-NLS-1$ //$NON-NLS-2$
									iMaxCount--;
								}
								Variant[] rgvarg = new Variant[1];
								rgvarg[0] = new Variant(ABOUT_BLANK);
								int[] rgdispidNamedArgs = new int[1];
								// URL is passed as a named argument, so its DISPID goes in
								// rgdispidNamedArgs alongside the value.
								rgdispidNamedArgs[0] = rgdispid[1];
								Variant result = getAutomation()
										.invoke(rgdispid[0], rgvarg, rgdispidNamedArgs);
								rgvarg[0].dispose();
								if (result!=null) result.dispose();
								rgdispid = getAutomation()
										.getIDsOfNames(new String[] { "ReadyState" }); //$NON-NLS-1$
								while (rgdispid == null && iMaxCount > 0) {
									rgdispid = getAutomation()
											.getIDsOfNames(new String[] { "ReadyState" }); //$NON-NLS-1$
									iMaxCount--;
								}
								long maxTime;
								long polltime;
								long ctime;
								// Waits up to 30 seconds for ReadyState to reach
								// READYSTATE_COMPLETE, reading the property at most about every
								// 100 ms and pumping SWT events in between; if the widget is found
								// disposed, handleEvent returns at once and skips the teardown
								// steps below.
								maxTime = ctime = System.currentTimeMillis();
								polltime = maxTime - 100;
								while (true) {
									if(isDisposed())
										return;
									ctime = System.currentTimeMillis();
									if (ctime - maxTime >= 30000) // 30 sec limit for IE to finish
										break;
									iMaxCount++;
									if ((ctime - polltime) > (100)) {
										// check at most 10 times per second
										polltime = ctime;
										Variant vtpos = getAutomation()
												.getProperty(rgdispid[0]);
										if (vtpos != null) {
											int readyState = vtpos.getInt();
											vtpos.dispose();
											if (readyState == READYSTATE_COMPLETE)
												break;
										}
									}
									try {
										// Pumping events lets the control process its messages,
										// which is what lets ReadyState advance while this loop
										// spins.
										DisplayDispatcher.readAndDispatch(getDisplay());
									} catch (Throwable t) {
										Logging.logp(Level.WARNING, _packageName,
												_clazzName,
												"DOMBrowser.readAndDispatch(getDisplay())", "Throwable in DOMBrowser", t);
									}
								}
							} catch (Throwable e) {
								Logging.logp(Level.WARNING, _packageName, _clazzName, "DOMBrowser : SWT.dispose ", "", e);
							}
							if (getSite() != null) {
								getSite().ignoreAllMessages = false;
							}
						}
						// Ask the control to close (OLECMDID_CLOSE)
						if (getSite() != null) {
							try {
								// A failing HRESULT from the close command is only logged in hex;
								// teardown continues either way.
								int hr = getSite().exec(45, 0, null, null);
								if (hr != COM.S_OK) {
									Logging.logp(Level.WARNING, _packageName, _clazzName, "DOMBrowser : SWT.dispose ",
											Integer.toHexString(hr).toString());
								}
							} catch (Exception ex) {
								Logging.logp(Level.WARNING, _packageName, _clazzName, "DOMBrowser : SWT.dispose ", "", ex);
							}
						}
						// Release the activex objects and auto object
						disposeCOMReferences();
						// After this getAutomation() returns null, which stop(), getUrl(), setUrl
						// and the event handlers check before touching the control.
						getAutomation().dispose();
						setAuto(null);
					}
				    
					// Runs even when no automation existed; disposeIEWebBrowser must run before
					// the site is disposed so the proxy listener and the per-mode counts are
					// updated while the widget is still live.
					disposeCOMReferences();
					disposeIEWebBrowser();
					if (getSite() != null) {
						getSite().dispose();
					}
					setSite(null);
					if (getIE() != null) {
						getIE().lastNavigateURL = null;
					}
					uncRedirect = null;
					// In multi-process IEOOP mode each browser has its own server window, so the
					// message goes to this browser's handle; cleanupOnQuit posts the same message
					// to the shared window otherwise.
					if (enabledJava2Applet && enabledMultiProcess && IEOOP_hwnd != 0) {
						OS.PostMessage(IEOOP_hwnd, 0x401, 0, 0);
					}

				break;
				  

				case SWT.FocusIn:
					
					// Focus changes caused by the teardown navigation are not forwarded.
					if (bInDisposing) break;
					
					if (!bIsDoneFocusInDoverb) {
						bIsDoneFocusInDoverb = true;
						// UI activation is requested once, on the first focus gain, so the control
						// can take keyboard input.
						getSite().doVerb(OLE.OLEIVERB_UIACTIVATE);
					}
					// A new event is built so that its widget is the browser rather than the site,
					// which is where the original event came from.
					Event focusEvent = new Event();
					focusEvent.type = event.type;
					focusEvent.widget = DOMBrowser.this;
					notifyListeners(SWT.FocusIn, focusEvent);
					break;

				case SWT.FocusOut:
					if (bInDisposing) break;
					Event focusOutEvent = new Event();
					focusOutEvent.type = event.type;
					focusOutEvent.widget = DOMBrowser.this;
					notifyListeners(SWT.FocusOut, focusOutEvent);
					break;

				}

			}

		};
		
		// Dispose listeners already on the widget are removed before widgetListener is added, so
		// only widgetListener runs the disposal steps for the replaced site.
		Listener disposeListeners[] = getListeners(SWT.Dispose);
		for(int j = 0; j < disposeListeners.length; j++)
			removeListener(SWT.Dispose, disposeListeners[j]);
		
		addListener(SWT.Dispose, widgetListener);
		addListener(SWT.Resize, widgetListener);
		getSite().addListener(SWT.KeyDown, widgetListener);
		getSite().addListener(SWT.KeyUp, widgetListener);
		getSite().addListener(SWT.FocusIn, widgetListener);
		getSite().addListener(SWT.FocusOut, widgetListener);

		// Every branch reads its values from oleevent.arguments, and all of those Variants are
		// disposed after the switch, whether the branch returns normally or throws.
		listener = new OleListener() {
			public void handleEvent(OleEvent oleevent) {
				try {
				switch(oleevent.type)
				{
				
				case DISPID_READYSTATE: { //-525
					if (bInDisposing) break;
					JHTMLDocument doc = (JHTMLDocument) getDocument();
					if (doc != null) {
						// Example: a change from "interactive" to "complete" notifies listeners;
						// "complete" to "complete" does not, and neither does the first change,
						// when lastReadyState is still null.
						String readyState = doc.getReadyState();
						// the document became complete: notify the DocumentCompleteListeners for sub frames
						if ("complete".equalsIgnoreCase(readyState) && lastReadyState != null
								&& !"complete".equalsIgnoreCase(lastReadyState)) {
							IDispatch topDispatch = new Variant(getAutomation()).getDispatch();
							// Skipped while the top frame is between NavigateComplete2 and
							// DocumentComplete, since the DOCUMENTCOMPLETE branch notifies the
							// listeners for that case itself.
							if (!isTopNavigate && topDispatch != null) {
								IEDocumentCompleteEvent docEvent = new IEDocumentCompleteEvent(DOMBrowser.this);
								docEvent.webBrowser = topDispatch;
								try{
									if(documentCompleteListeners != null){
										for(int i = 0; i < documentCompleteListeners.length; i++)
											documentCompleteListeners[i].changed(docEvent);
									}
								}
								catch(Exception exception){
									Logging.logp(Level.WARNING, _packageName, _clazzName, "documentCompleteListeners", "", exception);
								}
							}
						}
						lastReadyState = readyState;
					}
					break;
				}

				case DISPID_NAVIGATEERROR: { //271
					// Example: a not-found error for \\srv\share\doc\ gives host \\srv (cut at the
					// first backslash after index 2), cancels the error, then stores
					// \\srv\share\doc in uncRedirect and navigates to \\srv; NAVIGATECOMPLETE2
					// later goes on to the full path.
					if (uncRedirect == null) {
						String url = oleevent.arguments[1].getString();
						if (url.startsWith("\\\\")) { //$NON-NLS-1$
							int fail = oleevent.arguments[3].getInt();
							if (fail == INET_E_RESOURCE_NOT_FOUND) {
								int index = url.indexOf('\\',2);
								if (index != -1) {
									String target = url.substring(0,index);
									Variant pvarCancel = oleevent.arguments[4];
									if (pvarCancel != null)  {
										// Argument 4 is the by-reference Cancel flag of the event;
										// writing VARIANT_TRUE into it stops the failed
										// navigation.
										COM.MoveMemory(pvarCancel.getByRef(), new short[] {COM.VARIANT_TRUE}, 2);
									}
									final String host = target;
									final String url2 = url;
									// The retry runs later on the UI thread, outside this COM
									// callback, and only stores uncRedirect at that point; the url
									// and host are copied into finals first because the argument
									// Variants are disposed when this handler returns.
									getIE().browser.getDisplay().asyncExec(new Runnable() {
										public void run() {
											if (getIE().browser.isDisposed()) return;
											if (url2.endsWith("\\")) { //$NON-NLS-1$
												uncRedirect = url2.substring(0,url2.length()-1);
											} else {
												uncRedirect = url2;
											}
											navigate(host, null, null, true);				
										}
									});		
								}
							}
						}	
					} else {
						// A second error while a redirect is pending ends the redirect.
						uncRedirect = null;
					}
					break;
				}

				case DISPID_BEFORENAVIGATE2: { //250
					// Events for the hidden about:blank load started by setUrl are not reported.
					if (getIE().performingInitialNavigate) break;

					String location = oleevent.arguments[1].getString();
					Logging.getLogger(_packageName).entering(_clazzName, "DOMBrowser::IE.BeforeNavigate2", location );
					// With uncRedirect \\srv\share\doc, both \\srv (uncRedirect starts with it and
					// its next backslash is at index 5, the length of \\srv) and the full path
					// pass through without location listeners or SSO.
					if (uncRedirect != null) {
						if (uncRedirect.equals(location) ||
								(uncRedirect.startsWith(location) &&
										uncRedirect.indexOf('\\',2) == location.length())
						) {
							Variant pvarCancel = oleevent.arguments[6];
							if (pvarCancel != null)  {	
								COM.MoveMemory(pvarCancel.getByRef(), new short[] {COM.VARIANT_FALSE}, 2);	
							}
							Logging.getLogger(_packageName).exiting(_clazzName, "DOMBrowser::IE.BeforeNavigate2");
							break;
						}
						// Any other location means the user or page went elsewhere, so the pending
						// redirect is dropped and this navigation is handled normally.
						uncRedirect = null;
					}
					
					// convert a local path into a file URL
					if (location.indexOf(":/") == -1 && location.indexOf(":\\") != -1) //$NON-NLS-1$ //$NON-NLS-2$
						location = PROTOCOL_FILE + location.replace('\\', '/');
					// Listeners may veto the navigation by clearing doit; the event's top flag
					// tells them whether the top frame or a sub-frame is navigating.
					LocationEvent locationevent = new LocationEvent(DOMBrowser.this);
					locationevent.display = getDisplay();
					locationevent.widget = DOMBrowser.this;
					locationevent.location = location;
					locationevent.doit = true;
					if(getAutomation() != null)
						try{
							IDispatch frameDispatch = oleevent.arguments[0].getDispatch();
							IDispatch browserDispatch = new Variant(getAutomation()).getDispatch();
							// The top frame is recognised by comparing COM interface addresses of
							// the frame's dispatch and the browser's own; if that fails, top keeps
							// its default.
							locationevent.top = browserDispatch.getAddress() == frameDispatch.getAddress();
						}catch(Exception exception) {
							Logging.logp(Level.FINEST, _packageName, _clazzName, "DOMBrowser::IE.BeforeNavigate2", "Failed to get top value of LocationEvent",exception);
						}
					try{
						for(int i = 0; i < getIE().locationListeners.length; i++)
							getIE().locationListeners[i].changing(locationevent);
					} catch(Exception exception) {
						Logging.logp(Level.WARNING, _packageName, _clazzName, "locationListeners", "", exception);
					}

					// The navigation proceeds only if every listener left doit true and the widget
					// was not disposed by a listener.
					boolean enabled = locationevent.doit && !isDisposed();
					Variant variant = oleevent.arguments[6];
					if(variant != null) {
						short cancel[] = {
							enabled ? COM.VARIANT_FALSE : COM.VARIANT_TRUE
						};
						COM.MoveMemory(variant.getByRef(), cancel, 2);
					}
					// lastNavigateURL records only navigations that were allowed to proceed.
					if(enabled)
						getIE().lastNavigateURL = location;
					// SSO runs synchronously inside this event, before the control continues, for
					// every allowed location except about:blank.
					if (enabled && !ABOUT_BLANK.equalsIgnoreCase(location)) {
						Logging.logp(Level.FINEST, _packageName, _clazzName, "IE.BeforeNavigate2", "Begin SSO!");
						ssoURL(location);
						Logging.logp(Level.FINEST, _packageName, _clazzName, "IE.BeforeNavigate2", "SSO Finshed!");
					}
					Logging.getLogger(_packageName).exiting(_clazzName, "DOMBrowser::IE.BeforeNavigate2");
					break;
				}

				// Only command 1 and command 2 are tracked; they update the forward and back flags
				// on the IE object.
				case DISPID_COMMANDSTATECHANGE: { //105
					int nCommand = 0;
					nCommand = oleevent.arguments[0].getInt();
					boolean bEnable = oleevent.arguments[1].getBoolean();
					switch(nCommand){
						case 1: // navigate forward
							getIE().forward = bEnable;
							break;

						case 2: // navigate back
							getIE().back = bEnable;
							break;
					}
					break;
				}

				case DISPID_DOCUMENTCOMPLETE: { //259
					if (bInDisposing) break;
					
					// The first DocumentComplete after setUrl or setText started the hidden
					// about:blank load replays the deferred request: pending text wins over a
					// pending URL, both are cleared, and no location, progress or
					// document-complete event is sent for the blank page.
					if (getIE().performingInitialNavigate ) {
						//hide the intermediate about:blank navigation
						getIE().performingInitialNavigate = false;
			
						if(getIE().pendingText != null) {
							//defer html content load until it is safe
							setText((String) getIE().pendingText[0], ((Boolean)getIE().pendingText[1]).booleanValue());
						} else if(getIE().pendingUrl != null) {
							//defer URL load until it is safe
							setUrl((String) getIE().pendingUrl[0], (String) getIE().pendingUrl[1], (String[]) getIE().pendingUrl[2]);
						}
						getIE().pendingUrl = getIE().pendingText = null;
						
						break;
					}
					
					// The dispatch of the frame whose document completed; it becomes the
					// webBrowser of the document-complete event below.
					IDispatch frameDispatch = oleevent.arguments[0].getDispatch();
					// html is content queued by setText; it is cleared before it is loaded, so it
					// is used only once.
					if (getIE().html != null) { //a document is obtained by setText(String)
						if (getIE().browser.isDisposed()) break;
						isInSetText = true;
						
						int nLength = getIE().html.length() ;
						char[] chTemp = new char[nLength] ;
						getIE().html.getChars(0,nLength, chTemp,0) ;
						getIE().html = null;
						int nCodePage = OS.CP_UTF8 ;
						// The first WideCharToMultiByte call only measures; example: "<p>é</p>" is
						// 8 chars, 9 UTF-8 bytes, so with the 3-byte mark the buffer is 12 bytes.
						int nLen = OS.WideCharToMultiByte(nCodePage, 0, chTemp, chTemp.length, null, 0, null, null);
						byte[] startBuff = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}; // UTF-8 byte order mark
						int pBuff = OS.GlobalAlloc (OS.GMEM_FIXED | OS.GMEM_ZEROINIT, startBuff.length + nLen);
						if (pBuff != 0){
							OS.MoveMemory(pBuff, startBuff, startBuff.length);
							OS.WideCharToMultiByte(nCodePage, 0, chTemp, chTemp.length, pBuff + startBuff.length, nLen, null, null);
							
							int[] ppstm=new int[1];
							// With the second argument true the stream owns the buffer and frees
							// it when the stream is released; if the stream cannot be created, the
							// buffer is freed here instead.
							if(OS.CreateStreamOnHGlobal(pBuff, true, ppstm) == 0) {
								if(getAutomation() != null){
									int[] rgdispid = {0};
									rgdispid = getAutomation().getIDsOfNames(new String[]{"Document"});
									Variant documentVariant = getAutomation().getProperty(rgdispid[0]);
									IDispatch pHTMLDocument = documentVariant.getDispatch();
									
									int[] ppvObject=new int[1];
									// The document is reached through IPersistStreamInit; InitNew
									// must succeed before Load reads the UTF-8 stream into it.
									if(pHTMLDocument.QueryInterface(COM.IIDIPersistStreamInit, ppvObject) == 0){
										IPersistStreamInit pPSI = new IPersistStreamInit(ppvObject[0]);
										if( pPSI.InitNew() == 0) {
											pPSI.Load(ppstm[0]);
										}
										
										pPSI.Release();
										pPSI = null;
									}
									
									documentVariant.dispose();
									
									// Releasing the stream also frees the global buffer, as its
									// creation asked.
									new IUnknown(ppstm[0]).Release();
								}
								
							} else {
								OS.GlobalFree(pBuff) ;
							}
							
						}
					} else {
						
						// A DocumentComplete for a normal navigation sends location changed to
						// listeners, with the same local-path conversion as BeforeNavigate2.
						isInSetText = false;
						if(getAutomation() != null){
							IDispatch webBrowser = new Variant(getAutomation()).getDispatch();
							
							String location = oleevent.arguments[1].getString();
							if (location.indexOf(":/") == -1 && location.indexOf(":\\") != -1) { //$NON-NLS-1$ //$NON-NLS-2$
								location = PROTOCOL_FILE + location.replace('\\', '/');
							}
							
							LocationEvent locationevent = new LocationEvent(DOMBrowser.this);
							locationevent.display = getDisplay();
							locationevent.widget = DOMBrowser.this;
							locationevent.location = location;
							locationevent.top = webBrowser.getAddress() == frameDispatch.getAddress();
							// When the top frame completes, isTopNavigate is cleared so later
							// ReadyState changes can fire document-complete listeners again.
							boolean topFrame = webBrowser.getAddress() == frameDispatch.getAddress();
							locationevent.top = topFrame;
							if (topFrame) {
								isTopNavigate = false;
							}
							try{
								for(int i = 0; i < getIE().locationListeners.length; i++)
									getIE().locationListeners[i].changed(locationevent);
							} catch(Exception exception) {
								Logging.logp(Level.WARNING, _packageName, _clazzName, "locationListeners.changed", "", exception);
							}
						}
						
						// globalDispatch holds the first frame that reported NavigateComplete2
						// while it was zero; progress completed is sent when that same frame
						// completes, and the field is reset to zero for the next navigation.
						if(!isDisposed() && getIE().globalDispatch != 0 && frameDispatch.getAddress() == getIE().globalDispatch){
							getIE().globalDispatch = 0; 
							ProgressEvent progressevent = new ProgressEvent(DOMBrowser.this);
							progressevent.display = getDisplay();
							progressevent.widget = DOMBrowser.this;
							for(int l = 0; l < getIE().progressListeners.length; l++)
								getIE().progressListeners[l].completed(progressevent);

						}
					}
					// Notify DocumentCompleteListener
					IEDocumentCompleteEvent docEvent = new IEDocumentCompleteEvent(DOMBrowser.this);
					// Document-complete listeners hear of every frame that completes, including
					// loads from setText, but not the hidden about:blank load or events arriving
					// during dispose.
					docEvent.webBrowser = frameDispatch;
					try{
						if(documentCompleteListeners != null){
							for(int i = 0; i < documentCompleteListeners.length; i++)
								documentCompleteListeners[i].changed(docEvent);
						}
					}
					catch(Exception exception){
						Logging.logp(Level.WARNING, _packageName, _clazzName, "documentCompleteListeners", "", exception);
					}
					break;
				}

				case DISPID_FILEDOWNLOAD: { //270
					// Listeners may cancel the download by clearing doit (VARIANT_TRUE into Cancel).
					FileDownloadEvent downloadEvent = new FileDownloadEvent(DOMBrowser.this);
					// Argument 0 tells whether the download is for the active document; argument 1
					// is the Cancel flag, set below when a listener cleared doit.
					downloadEvent.activeDocument = oleevent.arguments[0].getBoolean();
					FileDownloadListener[] downloadListeners = getFileDownloadListeners();
					for (int m = 0; m < downloadListeners.length; m++)
						downloadListeners[m].fileDownload(downloadEvent);
					if (!downloadEvent.doit)
						COM.MoveMemory(oleevent.arguments[1].getByRef(), new short[] {COM.VARIANT_TRUE}, 2);
					break;
				}
				case DISPID_NEWWINDOW2: { //251
					// Open-window listeners may supply a browser for the new window through
					// windowevent.browser.
					WindowEvent windowevent = new WindowEvent(DOMBrowser.this);
					windowevent.display = getDisplay();
					windowevent.widget = DOMBrowser.this;
					for(int m = 0; m < getIE().openWindowListeners.length; m++)
						getIE().openWindowListeners[m].open(windowevent);

					Browser browser = windowevent.browser;
					// A supplied browser counts only if it is still alive.
					boolean newObject = browser != null && !browser.isDisposed();
					// Without a browser from the open-window listeners, a popup of this class opens
					// in a shell of its own; its first navigation asks this browser's new-window
					// listeners (initPopup).
					if(!newObject && (oleevent.arguments[0].getType() & (COM.VT_BYREF | COM.VT_DISPATCH)) != 0){
						org.eclipse.swt.widgets.Shell newShell = null;
						try {
							newShell = new org.eclipse.swt.widgets.Shell();
							newShell.setLayout(new org.eclipse.swt.layout.FillLayout());
							// getClass() makes the popup an instance of the same subclass as the
							// opener, constructed through its (Composite, int) constructor.
							java.lang.reflect.Constructor newBrowserConstructor = getClass()
									.getConstructor(new Class[] { Composite.class, int.class });
							// The popup is created in the same mode as its opener.
							DOMBrowser newBrowser = (DOMBrowser) newBrowserConstructor
									.newInstance(new Object[] { newShell,
											Integer.valueOf(enabledJava2Applet() ? IEOOP_MODE : 0) });
							// The popup's first top-frame navigation will ask this opener's
							// new-window listeners whether to show it.
							newBrowser.initPopup(DOMBrowser.this);
							newShell.layout();
							browser = newBrowser;
							newObject = true;
						} catch (Exception e) {
							Logging.logp(Level.WARNING, _packageName, _clazzName, "DOMBrowser::IE.NewWindow2", "popup not created", e);
							// On failure the new shell is disposed and the popup is cancelled
							// below, since newObject stays false.
							if (newShell != null) newShell.dispose();
						}
					}
					if(newObject){
						// The new browser's IDispatch is handed back to the control as the window
						// it should load into; an extra AddRef is taken when either browser runs
						// in IEOOP mode.
						IDispatch newBrowserDispatch = new Variant(((DOMBrowser)browser).getIE().auto).getDispatch();
						// keep an extra reference when either browser runs in IEOOP mode
						if(((DOMBrowser)browser).enabledJava2Applet() || enabledJava2Applet())
							newBrowserDispatch.AddRef();
						// Argument 0 is a by-reference pointer slot; the 4-byte interface address
						// is written into it, and a zero slot is left alone.
						int ppDisp = oleevent.arguments[0].getByRef();
						if(ppDisp != 0){
							COM.MoveMemory(ppDisp, new int[] {newBrowserDispatch.getAddress()}, 4);
						}
					}
					// When no browser could be supplied or created, the new window is cancelled.
					short cancel[] = {
						newObject ? COM.VARIANT_FALSE : COM.VARIANT_TRUE
					};
					COM.MoveMemory(oleevent.arguments[1].getByRef(), cancel, 2);
					break;
				}

				case DISPID_STATUSTEXTCHANGE: { //102
					if (getIE().performingInitialNavigate) break;
					Variant variant = oleevent.arguments[0];
					// Status text that is not a BSTR is ignored.
					if(variant.getType() == OLE.VT_BSTR){
						String text = variant.getString();
						StatusTextEvent statustextevent = new StatusTextEvent(DOMBrowser.this);
						statustextevent.display = getDisplay();
						statustextevent.widget = DOMBrowser.this;
						statustextevent.text = text;
						for(int i = 0; i < getIE().statusTextListeners.length; i++)
							getIE().statusTextListeners[i].changed(statustextevent);
					}
					break;
				}
					
				case DISPID_TITLECHANGE: { //113
					if (getIE().performingInitialNavigate) break;
					Variant variant = oleevent.arguments[0];
					if(variant.getType() == OLE.VT_BSTR){
						String title = variant.getString();
						TitleEvent titleevent = new TitleEvent(DOMBrowser.this);
						titleevent.display = getDisplay();
						titleevent.widget = DOMBrowser.this;
						titleevent.title = title;
						for(int i = 0; i < getIE().titleListeners.length; i++)
							getIE().titleListeners[i].changed(titleevent);

					}
					break;
				}

				case DISPID_PROGRESSCHANGE: { //108
					if (getIE().performingInitialNavigate) break;
					Variant currentVariant = oleevent.arguments[0];
					// A value that is not a 4-byte int counts as 0; a current value of -1 is not
					// reported to progress listeners.
					int current = currentVariant.getType() != OLE.VT_I4 ? 0 : currentVariant.getInt();
					Variant totalVariant = oleevent.arguments[1];
					int total = totalVariant.getType() != OLE.VT_I4 ? 0 : totalVariant.getInt();
					ProgressEvent progressevent = new ProgressEvent(DOMBrowser.this);
					progressevent.display = getDisplay();
					progressevent.widget = DOMBrowser.this;
					progressevent.current = current;
					progressevent.total = total;
					if(current != -1){
						for(int i = 0; i < getIE().progressListeners.length; i++)
							getIE().progressListeners[i].changed(progressevent);
					}
					break;
				}

				case DISPID_NAVIGATECOMPLETE2: { //252
					String url = oleevent.arguments[1].getString();
					// isAboutBlank is updated for every frame's NavigateComplete2, not only the
					// top one.
					getIE().isAboutBlank = url.startsWith(ABOUT_BLANK);
					IDispatch browserDispatch = new Variant(getAutomation()).getDispatch();
					IDispatch dispatch = oleevent.arguments[0].getDispatch();
					if (browserDispatch.getAddress() == dispatch.getAddress()) {
						isTopNavigate  = true;
					}
					// Example: a URL ending in ".PDF" matches case-insensitively; after more than
					// 20 such navigations in the process, COM.FreeUnusedLibraries is set to false.
					int index = url.lastIndexOf('.');
					if((index != -1) 
						&& (url.substring(index).equalsIgnoreCase(".pdf")))
						{
							IE.PDFCount++;
							if (IE.PDFCount > 20)
								COM.FreeUnusedLibraries=false;
						}
					// With uncRedirect \\srv\share\doc, completing \\srv starts the navigation to
					// the full path, and completing the full path clears the redirect; either way
					// globalDispatch is left alone.
					if (uncRedirect != null) {
						if (uncRedirect.equals(url)) {
							uncRedirect = null;
							break;
						} else if (uncRedirect.startsWith(url)) {
							navigate(uncRedirect, null, null, true);
							break;
						} else {
							uncRedirect = null;
						}
					}
				
					if(getIE().globalDispatch == 0)
						getIE().globalDispatch = dispatch.getAddress();
					break;
				}

				case DISPID_ONVISIBLE: { //254
					boolean visible = oleevent.arguments[0].getBoolean();
					WindowEvent windowevent = new WindowEvent(DOMBrowser.this);
					windowevent.display = getDisplay();
					windowevent.widget = DOMBrowser.this;
					if(visible){
						// read the address bar state directly from the property
						int dispid[];
						// The AddressBar property is read again only when the flag is currently
						// true, so a false set by ONTOOLBAR stays false.
						if (getIE().addressBar) {
							dispid = getAutomation().getIDsOfNames(new String[] {"AddressBar"});
							Variant vt = getAutomation().getProperty(dispid[0]);
							if (vt != null) {
								if (vt.getType() == OLE.VT_BOOL) {
									getIE().addressBar = vt.getBoolean();
								}
								vt.dispose();
							}
						}
						// The flags and geometry gathered by the ONTOOLBAR, ONMENUBAR, ONSTATUSBAR
						// and WINDOWSET* events are passed to the show listeners.
						windowevent.addressBar = getIE().addressBar;
						windowevent.menuBar = getIE().menuBar;
						windowevent.statusBar = getIE().statusBar;
						windowevent.toolBar = getIE().toolBar;
						windowevent.location = getIE().location;
						windowevent.size = getIE().size;
						
						for(int i = 0; i < getIE().visibilityWindowListeners.length; i++)
							getIE().visibilityWindowListeners[i].show(windowevent);

						// Location and size are reset after each show so the next window starts
						// without leftover geometry.
						getIE().location = null;
						getIE().size = null;
					} else{
						for(int i = 0; i < getIE().visibilityWindowListeners.length; i++)
							getIE().visibilityWindowListeners[i].hide(windowevent);

					}
					break;
				}

				case DISPID_ONTOOLBAR: { //255
					Variant variant = oleevent.arguments[0];
					// A hidden toolbar also clears the address bar and menu bar flags.
					getIE().toolBar = variant.getBoolean();
					if(!getIE().toolBar) //if there's no toolBar, then there's no addressBar or menuBar  
					{
						getIE().addressBar = false;
						getIE().menuBar = false;
					} break;
				}

				case DISPID_ONMENUBAR: { //256
					Variant variant = oleevent.arguments[0];
					getIE().menuBar = variant.getBoolean();
					break;
				}
				
				case DISPID_ONSTATUSBAR: { //257
					Variant variant = oleevent.arguments[0];
					getIE().statusBar = variant.getBoolean();
					  break;
				}
				
				case DISPID_WINDOWSETLEFT: { //264
					// Location and size are created on the first WINDOWSET* event after a reset,
					// starting at 0, and each event fills in one coordinate.
					if(getIE().location == null)
						getIE().location = new Point(0, 0);
					Variant variant = oleevent.arguments[0];
					getIE().location.x = variant.getInt();
					break;
				}

				case DISPID_WINDOWSETTOP: { //265
					if(getIE().location == null)
						getIE().location = new Point(0, 0);
					Variant variant = oleevent.arguments[0];
					getIE().location.y = variant.getInt();
					break;
				}

				case DISPID_WINDOWSETWIDTH: { //266
					if(getIE().size == null)
						getIE().size = new Point(0, 0);
					Variant variant = oleevent.arguments[0];
					getIE().size.x = variant.getInt();
					break;
				}

				case DISPID_WINDOWSETHEIGHT: { //267
					if(getIE().size == null)
						getIE().size = new Point(0, 0);
					Variant variant = oleevent.arguments[0];
					getIE().size.y = variant.getInt();
					break;
				}
				
				case DISPID_WINDOWCLOSING: { //263
						// Close listeners run later on the UI thread, and the control's own close
						// is always cancelled, so closing the window is up to those listeners.
						Display.getCurrent().asyncExec(new Runnable() {
							public void run() {
								if (isDisposed())
									return;
								WindowEvent event = new WindowEvent(DOMBrowser.this);
								event.display = getDisplay();
								event.widget = DOMBrowser.this;
								try {
									for (int i = 0; i < getIE().closeWindowListeners.length; i++)
										getIE().closeWindowListeners[i].close(event);
								} catch (Exception e) {
									Logging.logp(Level.WARNING, _packageName, _clazzName, "closeWindowListeners", "", e);
								}

							}
						});
					
					// cancel the close request of IE
					COM.MoveMemory(oleevent.arguments[1].getByRef(), new short[] {COM.VARIANT_TRUE}, 2);
				break;
				}

				default:
					break;
				}
				} catch(SWTException swtexception) {
					// SWTExceptions from a handler are logged and then fall through to the normal
					// argument disposal below.
					Logging.logp(Level.INFO, _packageName, _clazzName, "OleEvent::handleEvent()", "", swtexception);
				} catch(Throwable throwable) {
					// On any other throwable, the arguments are disposed before it is rethrown, so
					// no Variant is left undisposed.
					Variant arguments[] = oleevent.arguments;
					if(arguments != null){
						for(int k = 0; k < arguments.length; k++)
							if(arguments[k] != null)
								arguments[k].dispose();

					}
					throw throwable;
				}
				// A handler that needs an argument value after returning, like the NAVIGATEERROR
				// runnable, must copy it out first, because every argument is disposed here.
				Variant arguments[] = oleevent.arguments;
				if(arguments != null){
					for(int k = 0; k < arguments.length; k++)
						if(arguments[k] != null)
							arguments[k].dispose();

				}
						
			}
	
		};
		
		// This list must stay the same as the one in removeOleListeners, or a DISPID would keep
		// calling a listener after dispose.
		getSite().addEventListener(DISPID_NAVIGATEERROR, listener);
		getSite().addEventListener(DISPID_BEFORENAVIGATE2, listener);
		getSite().addEventListener(DISPID_COMMANDSTATECHANGE, listener);
		getSite().addEventListener(DISPID_DOCUMENTCOMPLETE, listener);
		getSite().addEventListener(DISPID_NAVIGATECOMPLETE2, listener);
		getSite().addEventListener(DISPID_NEWWINDOW2, listener);
		getSite().addEventListener(DISPID_FILEDOWNLOAD, listener);
		getSite().addEventListener(DISPID_ONMENUBAR, listener);
		getSite().addEventListener(DISPID_ONSTATUSBAR, listener);
		getSite().addEventListener(DISPID_ONTOOLBAR, listener);
		getSite().addEventListener(DISPID_ONVISIBLE, listener);
		getSite().addEventListener(DISPID_PROGRESSCHANGE, listener);
		getSite().addEventListener(DISPID_STATUSTEXTCHANGE, listener);
		getSite().addEventListener(DISPID_TITLECHANGE, listener);
		getSite().addEventListener(DISPID_WINDOWCLOSING, listener);
		getSite().addEventListener(DISPID_WINDOWSETHEIGHT, listener);
		getSite().addEventListener(DISPID_WINDOWSETLEFT, listener);
		getSite().addEventListener(DISPID_WINDOWSETTOP, listener);
		getSite().addEventListener(DISPID_WINDOWSETWIDTH, listener);
		
		getSite().addPropertyListener(DISPID_READYSTATE, listener);
		
		// Sets automation property 552 to true, when an automation object exists.
		Variant canEvaluateScript = new Variant(true);
		if(getAutomation() != null)
			getAutomation().setProperty(552, canEvaluateScript);
		canEvaluateScript.dispose();

		getSecuritySettings().setShowScriptErrors(false);

		// Proxy support.
		initSystemProxy();
		
		// The browser is counted under the mode constructWebSite actually chose, not the mode the
		// style asked for.
		if (enabledJava2Applet())
			nIEOOPBrowserCount++;
		else
			nIEModeBrowserCount++;

		// When this is the first browser of its mode, the cached SSO state for that mode is reset
		// so SSO is attempted afresh.
		if (bSSOSupported && enabledJava2Applet() && nIEOOPBrowserCount == 1) {
			BrowserProxySSOEntry ssoEntry = BrowserSSOManager.getInstance().getProxySSOEntry();
			if (ssoEntry != null) {
	        	ssoEntry.setSSOedIEOOPService(false);
	        	ssoEntry.IEOOPServiceSSOAttemptedCount = 0;
			}
        	BrowserSSOManager.getInstance().reInitializeSSOInfoCacheIEOOP();
		}else if (bSSOSupported && !enabledJava2Applet() && nIEModeBrowserCount == 1) {
			BrowserProxySSOEntry ssoEntry = BrowserSSOManager.getInstance().getProxySSOEntry();
			if (ssoEntry != null) {
				ssoEntry.setSSOedIEService(false);
				ssoEntry.IEServiceSSOAttemptedCount = 0;
			}
			BrowserSSOManager.getInstance().reInitializeSSOInfoCacheIEMode();
		}
	
	}
	
	/**
	 * Does nothing when the site is already gone; afterwards the field listener is null.
	 */
	private void removeOleListeners(){

		// Remove the OLE event listeners
		if(getSite() == null) return;

		getSite().removeEventListener(DISPID_NAVIGATEERROR, listener);
		getSite().removeEventListener(DISPID_BEFORENAVIGATE2, listener);
		getSite().removeEventListener(DISPID_COMMANDSTATECHANGE, listener);
		getSite().removeEventListener(DISPID_DOCUMENTCOMPLETE, listener);
		getSite().removeEventListener(DISPID_NAVIGATECOMPLETE2, listener);
		getSite().removeEventListener(DISPID_NEWWINDOW2, listener);
		getSite().removeEventListener(DISPID_FILEDOWNLOAD, listener);
		getSite().removeEventListener(DISPID_ONMENUBAR, listener);
		getSite().removeEventListener(DISPID_ONSTATUSBAR, listener);
		getSite().removeEventListener(DISPID_ONTOOLBAR, listener);
		getSite().removeEventListener(DISPID_ONVISIBLE, listener);
		getSite().removeEventListener(DISPID_PROGRESSCHANGE, listener);
		getSite().removeEventListener(DISPID_STATUSTEXTCHANGE, listener);
		getSite().removeEventListener(DISPID_TITLECHANGE, listener);
		getSite().removeEventListener(DISPID_WINDOWCLOSING, listener);
		getSite().removeEventListener(DISPID_WINDOWSETHEIGHT, listener);
		getSite().removeEventListener(DISPID_WINDOWSETLEFT, listener);
		getSite().removeEventListener(DISPID_WINDOWSETTOP, listener);
		getSite().removeEventListener(DISPID_WINDOWSETWIDTH, listener);
		getSite().removePropertyListener(DISPID_READYSTATE, listener);
		
		listener = null;

	}
	
	/**
	 * Always returns true; failures during SSO are only logged.
	 */
	private boolean ssoURL(final String url) {
				Logging.getLogger(_packageName).entering(_clazzName, "ssoURL", url );
				if(!ABOUT_BLANK.equalsIgnoreCase(url)){ 
					// SSO support is set up lazily on the first navigation that needs it, not in
					// the constructor.
					initSSOSupport();
					
					if (isSSOSupported()) { 
						try {
							// Proxy SSO is attempted only when the system has a manual proxy that
							// the helper reports as secured.
							if (systemProxyHelper!= null && systemProxyHelper.isManualProxyEnabled() 
								&& systemProxyHelper.isSecured()) {
								BrowserProxySSOEntry proxySSO = BrowserSSOManager.getInstance().getProxySSOEntry();
								if (proxySSO!= null) {
									proxySSO.doSSO(DOMBrowser.this, url);
								}
							}
							// Then the SSO entry for the URL itself, if the manager has one,
							// performs its SSO.
							BrowserSSOEntry ssoEntry = BrowserSSOManager.getInstance().getBrowserSSOEntry(url);
							if (ssoEntry != null) {  
								ssoEntry.doSSO(DOMBrowser.this, url);   
							} 
						} catch (Throwable ex) {
							Logging.logp(Level.WARNING, _packageName, _clazzName, "DOMBrowser::IE.BeforeNavigate2", "SSO",	ex);
							Logging.getLogger(_packageName).exiting(_clazzName, "ssoURL");
						}
					}
				}
				Logging.getLogger(_packageName).exiting(_clazzName, "ssoURL");
		return true;
	}
	
	/**
	 * Reads the system proxy, applies it as a system proxy (which an explicit proxy set earlier
	 * overrides), and registers for preference changes; disposeIEWebBrowser removes that listener.
	 */
	protected void initSystemProxy(){
		systemProxyHelper = new SystemProxyHelper(this);
		systemProxyHelper.initSysProxy();
		sysProxyInfo = systemProxyHelper.getProxyInfo(); 
	    if (sysProxyInfo!= null) {
	    	setProxy(sysProxyInfo, true);
		}
		systemProxyHelper.addSysProxyPreferenceChangeListener();
	}
	
	protected boolean isSSOSupported() {
		return bSSOSupported;
	}
	
	/**
	 * Runs its body only once per process because of the static bSSOInitialized flag, which is set
	 * before any lookup, so a failure is not retried.
	 */
	private synchronized void initSSOSupport() {
		if (bSSOInitialized)
			return;

		bSSOInitialized = true;
		
		// SSO needs the accounts bundle; without it, bSSOSupported stays false.
		if (Platform.getBundle("com.ibm.rcp.accounts") != null) { //$NON-NLS-1$
			bSSOSupported = Platform.getPreferencesService().getBoolean("com.ibm.rcp.browser.service", "SingleSignOn", true, null); //$NON-NLS-1$ //$NON-NLS-2$
			// The timeout preference defaults to 10000 when unset.
			int ssoTimeOutValue = Platform.getPreferencesService().getInt("com.ibm.rcp.browser.service", "SingleSignOnTimeOut", 10000,	null); //$NON-NLS-1$ //$NON-NLS-2$
			BrowserSSOUtil.setSsoTimeOutValue(ssoTimeOutValue);
			if (bSSOSupported) {
				// The preference alone is not enough: SSO stays enabled only if the SSO manager
				// initialises.
				bSSOSupported = BrowserSSOManager.getInstance().initBrowserSSOManager();
				if (bSSOSupported && systemProxyHelper!=null) {
					BrowserSSOManager.getInstance().updateProxySSOState(systemProxyHelper.isSecured());
				}
			}
		} else {
			bSSOSupported = false;
		}
	}
	
	/**
	 * Example: a bundle root resolving to file:/C:/app/b/ yields C:/app/b/os/win32/x86/, with
	 * backslashes turned into forward slashes; on an IOException the path starts empty.
	 */
	private String getJNIPath(){	
		String path = "", s = "";
		try {
			path = FileLocator.resolve(Platform.getBundle("com.ibm.rcp.swt.browser.dom.ie").getEntry("/")).toExternalForm();
		} catch (IOException e) {
			Logging.logp(Level.WARNING, _packageName, _clazzName, "getJNIPath", "", e);
		}

		if(path.startsWith("file:/"))
			path = path.substring("file:/".length());
		else if(path.startsWith("file://"))
			path = path.substring("file://".length());

		for(int j = 0; j < 1; j++) {
			s = s + "os" + "/" + "win32" + "/" + "x86" + "/";
		}

		return (path + s).replace('\\', '/');
	}
	
	private String getIEOOPUserID(){
		// spaces in the path are encoded so the path can be passed as one parameter
		return (getJNIPath() + IEOOPEXE).replaceAll(" ", "%20");
	}
	
	/**
	 * Reads the default value of IEOOP.Registry\<user ID>\CLSID, first under HKEY_CURRENT_USER,
	 * then under HKEY_CLASSES_ROOT, and stores it in IEOOPClsID on success; the user ID is the
	 * encoded exe path, so each install path has its own key.
	 */
	private boolean getIEOOPCLSID(){		
		String sUID = getIEOOPUserID();

		//find clsid in HKEY_CURRENT_USER
		int[] phkResult = new int[1];
		TCHAR subKey = new TCHAR(0, "IEOOP.Registry\\" + sUID +"\\CLSID", true);
		if (OS.RegOpenKeyEx(OS.HKEY_CURRENT_USER, subKey, 0, OS.KEY_READ, phkResult) == 0) {
		    // The value is read into a 1024-character buffer and cut at its first null character.
		    TCHAR lpData = new TCHAR (0, 1024);
		    TCHAR lpValueName = new TCHAR (0, "", true);		
		    int[] lpcbData = new int[] {1024};
		    int result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, lpcbData);
		    if (result == 0) {
				IEOOPClsID = lpData.toString(0, lpData.strlen());
				OS.RegCloseKey(phkResult[0]);
				return true;
			}
			OS.RegCloseKey(phkResult[0]);
		}
		
		//find clsid in HKEY_CLASSES_ROOT
		if (OS.RegOpenKeyEx(OS.HKEY_CLASSES_ROOT, subKey, 0, OS.KEY_READ, phkResult) == 0) {
		    TCHAR lpData = new TCHAR (0, 1024);
		    TCHAR lpValueName = new TCHAR (0, "", true);
		    int[] lpcbData = new int[] {1024};
		    int result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, lpcbData);
		    if (result == 0) {
				IEOOPClsID = lpData.toString(0, lpData.strlen());
				OS.RegCloseKey(phkResult[0]);
				return true;
			}
			OS.RegCloseKey(phkResult[0]);
		}
		
		return false;
	}	

	
	/**
	 * Returns true at once after one success in the process; otherwise it checks the files, then
	 * the CLSID key, and runs the exe's registration only when the key is missing.
	 */
	private boolean checkIEOOPRegistry(){
		if (bIEOOPRegistered) return true;

		File exefile = new File(getJNIPath() + "IEOOP.exe");
		File tlogpsdllfile = new File(getJNIPath() + "tlogpsdll.dll");
		// Both IEOOP.exe and tlogpsdll.dll must be present next to each other in the JNI folder.
		if(exefile == null || tlogpsdllfile== null || !exefile.exists() || !tlogpsdllfile.exists()){
			bIEOOPRegistered = false;
			return false;
		} else {
			//verify the IEOOP.exe registry
			if (getIEOOPCLSID() && IEOOPClsID.length() >= 38) {
				// A braced GUID string is 38 characters; if HKEY_CLASSES_ROOT\CLSID\<id> exists,
				// registration is already in place.
				TCHAR subKey = new TCHAR(0, "CLSID\\" + IEOOPClsID, true);
			    int[] phkResult = new int[1];
				if (OS.RegOpenKeyEx(OS.HKEY_CLASSES_ROOT, subKey, 0, OS.KEY_READ, phkResult) == 0) {
					OS.RegCloseKey(phkResult[0]);
					bIEOOPRegistered = true;
					return true;
				}
			} else {
				// A new GUID is made only when no CLSID was found; a found CLSID whose key is
				// missing is registered again with its own value.
				IEOOPClsID = COMex.CoCreateGuid();				
			}
			
			// Register IEOOP.exe
			String[] commandArray = new String[4];
			// Runs IEOOP.exe /RegServer with the CLSID and the encoded user ID as arguments.
			commandArray[0] = getJNIPath()+IEOOPEXE;
			commandArray[1] = new String("/RegServer");
			commandArray[2] = IEOOPClsID;
			commandArray[3] = getIEOOPUserID();
			Process proc;
			try {
				proc = java.lang.Runtime.getRuntime().exec(commandArray);
			} catch(Exception e) {
				Logging.logp(Level.WARNING, _packageName, _clazzName, "checkIEOOPRegistry", "", e);
				bIEOOPRegistered = false;
				return false;
			}
			boolean done = false;
			int waitTime = 0;	// checkIEOOPRegistry waited this long for the registration to complete, in 100ms units
			int timesInterrupted = 0;
			// Polls every 100 ms: gives up after 50 sleeps (about 5 seconds) or 100 interrupted
			// sleeps, whichever comes first.
			while (!done && (waitTime < 50) && (timesInterrupted < 100)) // While not done and we have waited for < 5 seconds in total and not too often interrupted
			{
				// Try to sleep, if sleep is interrupted, that's ok, but we should not wait forever if things go wrong  
				try { 
					Thread.sleep(100);
					waitTime++;
				} catch (InterruptedException e) { 
					timesInterrupted++;
				}
				// register IEOOP is done if proc.exitValue doesn't throw 
				try {
					proc.exitValue();					
					done = true;
				} catch (IllegalThreadStateException e) {
					// OK, so we have to wait until the process is terminated
				}			
			}
			// Done means the process has exited; success is cached only in that case.
			if (!done){
				bIEOOPRegistered = false;
				return false;
			} else{
				bIEOOPRegistered = true;
				return true;			
			}
		}
	}
	
	/**
	 * Succeeds at once after one success in the process; otherwise it looks up the InProcServer32
	 * path of a fixed CLSID and accepts it if that file exists.
	 */
	private boolean checkILogStgRegistry(){

		if (bTravelLogRegistered) {
			return true;
		}
		//verify ITravelLogStg registry		
		try {
			// The CLSID string is a fixed value used only to build the registry path below.
			final String interfaceID = "{53DEC138-A51E-11D2-861E-00C04FA35C89}";
			final String subKeyString = "CLSID\\" + interfaceID + "\\InProcServer32";
		    int[] phkResult = new int[1];
		    TCHAR subKey = new TCHAR (0, subKeyString, true);
		    if (OS.RegOpenKeyEx (OS.HKEY_CLASSES_ROOT, subKey, 0, OS.KEY_READ, phkResult) == 0) {
			    TCHAR lpData = new TCHAR (0, 1024);
			    TCHAR lpValueName = new TCHAR (0, "", true);
			    int[] lpcbData = new int[] {1024};
			    int result = OS.RegQueryValueEx (phkResult[0], lpValueName, 0, null, lpData, lpcbData);
				OS.RegCloseKey(phkResult[0]);
			    if (result == 0) {
					String dll = lpData.toString(0, lpData.strlen());
					File dllfile = new File(dll);
					if(dllfile != null && dllfile.exists()){
						bTravelLogRegistered = true;
						return true;
					}
				}
			}
		} catch (Exception ex) {
			Logging.logp(Level.WARNING, _packageName, _clazzName, "Exception in checkILogStgRegistry", "", ex);
			bTravelLogRegistered = false;
			return false;
		}
		
		if(!bTravelLogRegistered){
			//register tlogpsdll.dll
				File dllfile = null;
				try{
					dllfile = new File(getJNIPath() + TLOGPSDLL);
					
					if(dllfile == null || !dllfile.exists()){
						bTravelLogRegistered = false;
						return false;
					}
					String[] commandArray = new String[3];
					
					// If the lookup fails, the bundled tlogpsdll.dll is registered silently with
					// regsvr32; the process is started but not waited for, and success is assumed
					// once it starts.
					commandArray[0] = "regsvr32";
					commandArray[1] = "/s";
					commandArray[2] = dllfile.getAbsolutePath();

					java.lang.Runtime.getRuntime().exec(commandArray);
				} catch(Exception ex) {
					Logging.logp(Level.SEVERE, _packageName, _clazzName, "Exception in checkILogStgRegistry.regsvr32.exe", "", ex);
					bTravelLogRegistered = false;
					return false;
				}
				
				bTravelLogRegistered = true;
				return true;
			
		}
		else{
			
			return bIEOOPRegistered;
		}

	}
	
	/**
	 * Tries an IEOOP site when the style asks for it and falls back to the in-process
	 * "Shell.Explorer" control when that site cannot be built; enabledJava2Applet tells callers
	 * which one they got.
	 */
	protected WebSite constructWebSite(OleFrame frame, int style) {
		WebSite site = null;
		// Support Java2Applet
		if ((style & IEOOP_MODE) == IEOOP_MODE) {
			try {
				// IEOOP mode is marked enabled only when both registrations succeed.
				if (checkIEOOPRegistry() && checkILogStgRegistry()) {
					enabledJava2Applet = true;
				}
				site = new WebControlSite(frame, SWT.NONE, IEOOPClsID, this);
				// The message filter is created and registered with COM once per process.
				if (DOMBrowser.messageFilter == null) {
					DOMBrowser.messageFilter = new IMessageFilter();
					COMex.CoRegisterMessageFilter(messageFilter.getAddress());
				}
			} catch (SWTException e) {
				if(site != null)
					site = null;
				// A failed WebControlSite construction can leave one child control in the frame;
				// it is disposed so the fallback site starts with an empty frame.
				Control[] children = frame.getChildren();
				if (children.length == 1 && !children[0].isDisposed()) { 
					children[0].dispose();
				}
				Logging.logp(Level.FINER, _packageName, _clazzName, "constructWebSite", "construct IEOOP mode fail, will fallback", e);
			}
		}

		if (site == null) {
			enabledJava2Applet = false;
			// The fallback always clears enabledJava2Applet, so the rest of the class uses the
			// in-process COMex paths.
			site = new WebControlSite(frame, SWT.NONE, "Shell.Explorer", this);			
		} 
		return site;
	}

	/**
	 * @return true if the browser runs in IEOOP mode.
	 */
	public boolean enabledJava2Applet() {
		return enabledJava2Applet;
	}

	/**
	 * Forwards to the site; when no site exists the call does nothing.
	 */
	public void enableContextMenu(boolean enabled)
	{
		checkWidget();
		
		if (getIE().site != null) {
			((WebControlSite)getIE().site).enableContextMenu(enabled);
		}
	}

	public IESecuritySettings getSecuritySettings()
	{
	    return securitySettings;
	}

	/**
	 * The same IESecuritySettings object that getSecuritySettings returns, for package callers.
	 */
	IESecuritySettings getInetSecuritySettings() {
		return securitySettings;
	}

	/** Hands a COM wrapper to the weak-reference manager, which releases it once it is collected. */
	void addWeakReference(IUnknownWrapper wrapper) {
		weakReferenceManager.addWeakReference(this, wrapper);
	}

	/**
	 * Download-control flags such as the DLCTL_ constants above are stored on the site; without a
	 * site the call does nothing and the getter below returns 0.
	 */
	public void setAmbientControlFlags(int flags)
	{
		checkWidget();
		if (getIE().site != null) {
		 ((WebControlSite)getIE().site).setAmbientControlFlags(flags);
		}
	}
	
	public int getAmbientControlFlags()
	{
		checkWidget();
		if (getIE().site != null) {
			return ((WebControlSite)getIE().site).getAmbientControlFlags();
		}
		return 0;
	}
	
		/**
		 * Add the <code>listener</code> as a DocumentCompleteListener to this Browser.
		 *
		 * @param listener the listener which should be notified when the document in this Browser is completely loaded
		 * 
		 * @exception IllegalArgumentException <ul>
		 *    <li>ERROR_NULL_ARGUMENT - if the listener is null</li>
		 * </ul> 	
		 * @exception SWTException <ul>
		 *    <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
		 * </ul> 	
		 */
		public void addDocumentCompleteListener (DocumentCompleteListener listener) {
			checkWidget();
			
			if (listener == null) SWT.error (SWT.ERROR_NULL_ARGUMENT);
			
			// The same listener may be added more than once; each addition is notified separately
			// and needs its own removal.
			DocumentCompleteListener[] newListeners = new DocumentCompleteListener[documentCompleteListeners.length + 1];			
			System.arraycopy(documentCompleteListeners, 0, newListeners, 0, documentCompleteListeners.length);
			documentCompleteListeners = newListeners;
			documentCompleteListeners[documentCompleteListeners.length - 1] = listener;
		}

		/**
		 * Removes the specified <code>listener</code>.
		 * 
		 * @param listener identifies the listener that needs to be removed
		 * 
		 * @exception IllegalArgumentException <ul>
		 *    <li>ERROR_NULL_ARGUMENT - if the listener is null</li>
		 * </ul> 
		 * @exception SWTException <ul>
		 *    <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
		 * </ul> 
		 */
		public void removeDocumentCompleteListener (DocumentCompleteListener listener) {
			checkWidget();
			
			if (listener == null) SWT.error (SWT.ERROR_NULL_ARGUMENT);
			
			if (documentCompleteListeners.length == 0) return;
			
			// Matching is by identity and stops at the first match, so one call removes one
			// registration.
			int index = -1;
			for (int i = 0; i < documentCompleteListeners.length; i++) {
				if (listener == this.documentCompleteListeners[i]) {
					index = i;
					break;
				}
			}
			if (index == -1) return;
			if (documentCompleteListeners.length == 1) {
				documentCompleteListeners = new DocumentCompleteListener[0];
				return;
			}
			DocumentCompleteListener[] newlisteners = new DocumentCompleteListener[documentCompleteListeners.length - 1];
			System.arraycopy(documentCompleteListeners, 0, newlisteners, 0, index);
			System.arraycopy(documentCompleteListeners, index + 1, newlisteners, index, documentCompleteListeners.length - index - 1);
			documentCompleteListeners = newlisteners;
		}

		/* The new-window listeners that the WebBrowser facade (054_browser) registers, as 049's DOMBrowser kept them. */
		private java.util.ArrayList newWindowListeners;

		/**
		 * Unlike the document-complete list, duplicates are refused by equals(); the result tells
		 * whether the listener was added.
		 */
		public boolean addNewWindowListener(NewWindowListener newWindowListener) {
			checkWidget();
			if (newWindowListeners == null) {
				newWindowListeners = new java.util.ArrayList();
			}
			if (!newWindowListeners.contains(newWindowListener)) {
				newWindowListeners.add(newWindowListener);
				return true;
			}
			return false;
		}

		/**
		 * No checkWidget here, so listeners can be removed after the widget is disposed.
		 */
		public boolean removeNewWindowListener(NewWindowListener newWindowListener) {
			if (newWindowListeners != null && newWindowListeners.contains(newWindowListener)) {
				newWindowListeners.remove(newWindowListener);
				return true;
			}
			return false;
		}

		/** The opener of this popup, whose new-window listeners decide on its first navigation. */
		private DOMBrowser popupParent;

		/**
		 * Installs a one-shot BeforeNavigate2 listener on a popup browser so that its first
		 * top-frame navigation is approved or refused by the opener's new-window listeners.
		 */
		private void initPopup(DOMBrowser browser) {
			popupParent = browser;
			OleListener listener = new OleListener() {
				public void handleEvent(OleEvent event) {
					switch (event.type) {
					case DISPID_BEFORENAVIGATE2:
						// Only a navigation of the popup's own top frame triggers the decision;
						// sub-frame navigations are ignored.
						if (popupParent != null
								&& event.arguments[0].getDispatch().getAddress() == Variant2
										.getOleAutomationAddress(getAutomation())) {
							// The listener removes itself before deciding, so only the first
							// top-frame navigation is checked.
							getSite().removeEventListener(DISPID_BEFORENAVIGATE2, this);
							if ((event.arguments[1].getType() & (COM.VT_BYREF | COM.VT_VARIANT)) != 0
									&& event.arguments[1].getByRef() != 0) {
								Variant2 variant = new Variant2();
								variant.setData(event.arguments[1].getByRef());
								// The URL is read from the by-reference variant in argument 1; a
								// refusal cancels the navigation and closes the popup shell, an
								// approval opens the shell and reports the new browser to the
								// opener.
								if (!popupParent.onBeforeNewWindow(variant.getString())) {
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
			getSite().addEventListener(DISPID_BEFORENAVIGATE2, listener);
		}

		/**
		 * With no listeners, the popup setting of the security settings decides; otherwise every
		 * listener must approve, and the first refusal ends the check.
		 */
		boolean onBeforeNewWindow(String url) {
			java.util.ArrayList listeners = newWindowListeners;
			if (listeners != null && !listeners.isEmpty()) {
				java.util.ArrayList listenersCopy = null;
				// Listeners are called on a copy, so one that adds or removes listeners does not
				// disturb the loop.
				synchronized (this) {
					listenersCopy = (java.util.ArrayList) listeners.clone();
				}
				for (int i = 0; i < listenersCopy.size(); i++) {
					if (!((NewWindowListener) listenersCopy.get(i)).onBeforeNewWindow(url)) {
						return false;
					}
				}
				return true;
			} else
				return getSecuritySettings().getEnablePopups();
		}

		/**
		 * Tells each new-window listener, on a copy of the list, which browser the approved popup
		 * opened in.
		 */
		void onAfterNewWindow(DOMBrowser browser1) {
			java.util.ArrayList listeners = newWindowListeners;
			if (listeners != null && !listeners.isEmpty()) {
				java.util.ArrayList listenersCopy = null;
				synchronized (this) {
					listenersCopy = (java.util.ArrayList) listeners.clone();
				}
				for (int i = 0; i < listenersCopy.size(); i++) {
					((NewWindowListener) listenersCopy.get(i)).onAfterNewWindow(browser1);
				}
			}
		}
		
		/**
		 * Serialised on a static lock shared by all browsers; does nothing once the widget is
		 * disposed.
		 */
		public void disposeCOMReferences() {

			synchronized (_lock_ieoop_process) { 
			
				if (isDisposed())
					return;
				
				if (weakReferenceManager != null)
					weakReferenceManager.disposeFinalizedCOMObjects(this, true);
			}
		}
		
		/**
		 * Removes the proxy preference listener and lowers the count for this browser's mode,
		 * never below zero; it runs from the dispose handler while the widget is not yet disposed.
		 */
		public void disposeIEWebBrowser() {
			
			if (isDisposed())
				return;
			
			if (systemProxyHelper!= null) {
				systemProxyHelper.removeSysProxyPreferenceChangeListener();
				systemProxyHelper = null;
			}
			if (enabledJava2Applet()) {	
				if (nIEOOPBrowserCount > 0) 
					nIEOOPBrowserCount--;
			} else {
				if (nIEModeBrowserCount > 0)
					nIEModeBrowserCount--;
			}
		}
		/**
		 * Replaces the current document's content by open, write and close; returns false for null
		 * html or when no document is loaded.
		 */
		public boolean setContent(String html)
		{   
			if (html == null) return false;
			
			JHTMLDocument doc = (JHTMLDocument)getDocument();
			if (doc == null) return false;
			doc.open() ;
			doc.write(html) ;
			doc.close() ;
			return true ;
		}
		
		/**
		 * Returns the Document property's IDispatch with a reference the caller must release, or
		 * null when no automation exists, the DISPID lookup fails after 99 retries, or the
		 * property is empty.
		 */
		IDispatch getDispatchDocument(){
			int times = MAX_CIRCLE_COUNT;
			OleAutomation oleauto = getAutomation();
			if (oleauto == null) 
				return null;
			
			int rgdispid[] = {
					0
			};
			rgdispid = oleauto.getIDsOfNames(new String[] {
					"Document"
			});
			
			while (rgdispid == null && times > 0) {									//while failed and retry 99 times
				rgdispid = oleauto.getIDsOfNames(new String[] { "Document" });	//get document
				times--;
			}
			
			if(rgdispid == null) 
				return null;
	
			Variant variant = oleauto.getProperty(rgdispid[0]);
			
			if (variant != null && variant.getType() != OLE.VT_EMPTY)
				return variant.getDispatch();
			else
				return null;
		}
		
		/**
		 * The travel log is reached through the automation object's IServiceProvider; the returned
		 * interface holds a reference the caller must Release, and null means no automation or no
		 * service.
		 */
		public ITravelLogStg getTravelLog() {
			if (getIE().auto == null)
				return null;
			
			int[] ppv = new int[1];
			if (new IUnknown(Variant2.getOleAutomationAddress(getIE().auto)).QueryInterface(COM.IIDIServiceProvider, ppv) == 0
					&& ppv[0] != 0) {
				IServiceProvider provider = new IServiceProvider(ppv[0]);
				ppv[0] = 0;
				int hr = provider.QueryService(ITravelLogStg.SID_STravelLogCursor, ITravelLogStg.IIDITravelLogStg, ppv);
				// The provider is released whether or not the service query succeeded.
				provider.Release();
				if (hr == 0 && ppv[0] != 0) {
					return new ITravelLogStg(ppv[0]);
				}
				return null;
			}
			return null;
		}
		
	 	/**
	 	 * The first call for a given document dispatch creates a JHTMLDocument and caches it;
	 	 * later calls return the cached wrapper, and any exception gives null.
	 	 */
	 	public HTMLDocument getDocument()
		{
			try {
				checkWidget();
				IDispatch dpDocument = getDispatchDocument();
				if (dpDocument == null)
					return null;
				
				// IUnknownWrapper keeps a map from dispatch to wrapper object, so repeated calls
				// for the same document share one JHTMLDocument.
				JHTMLDocument doc = (JHTMLDocument) IUnknownWrapper.getObject(dpDocument);
				if(doc == null){
					IUnknownWrapper doc_iunknown = new IUnknownWrapper(this,dpDocument);
					doc = new JHTMLDocument(doc_iunknown);
					IUnknownWrapper.putObject(dpDocument, doc);
				}
				// The wrapper keeps its own reference, so the one taken by getDispatchDocument is
				// dropped here.
				dpDocument.Release(); //release the reference obtained from getDispatchDocument
				return doc;
			}catch (Exception e) {
				Logging.logp(Level.INFO, _packageName, _clazzName, "getDocument", "NPE", e);
				return null;
			}
		}

		
	public JHTMLWindow getHTMLWindow() {
		checkWidget();
		JHTMLDocument doc = (JHTMLDocument)getDocument();
		if (doc==null) return null;
		else return doc.getParentWindow();
	}
	
	public String getUserAgent() {
		JHTMLWindow win = getHTMLWindow();
		if (win==null) return null;
		JNavigator nav = win.getNavigator();
		if (nav==null) return null;
		return nav.getUserAgent();
	}
	
	/**
	 * Returns the HRESULT of the command; pvaOut, when given, needs at least one slot and receives
	 * the output only when the command returns S_OK.
	 */
	public int execWB(int cmdID, int cmdexecopt, Variant2 pvaIn, Variant2[] pvaOut) {
		VARIANT2 pvIn = null;
		VARIANT2 pvOut = null;
		int hr;
		int tries = MAX_CIRCLE_COUNT;
	
		checkWidget();
	
		// A zero automation address gives E_NOINTERFACE without any COM call.
		int nIUnknown = Variant2.getOleAutomationAddress(getIE().auto);
		if (nIUnknown==0) return COM.E_NOINTERFACE;
			IUnknown pUnk=new IUnknown(nIUnknown);

	// Query to get at the IOleCommandTarget
		int[] oct=new int[1];
		hr=pUnk.QueryInterface(COM.IIDIOleCommandTarget, oct);
		if (hr!=COM.S_OK) return hr;
		if (oct[0]==0) return COM.E_NOINTERFACE;
		IOleCommandTarget ptarget= new IOleCommandTarget(oct[0]);

	// Wrap input data in a VARIANT2
		if (pvaIn!=null) pvIn= new VARIANT2(pvaIn);
		if (pvaOut!=null) pvOut= new VARIANT2();

	// Execute the command, retrying while the call is rejected
		do {
			// Exec is retried while it returns ERR_CODE, up to MAX_CIRCLE_COUNT calls in all.
			hr = ptarget.Exec(COMex.CGID_MSHTML,cmdID, cmdexecopt, pvIn!=null ? pvIn.pData : 0, pvOut!= null ? pvOut.pData : 0);
			tries--;
		} while(hr==ERR_CODE && tries > 0);

		if (pvIn!=null) pvIn.dispose();
		ptarget.Release();		
		if (hr==COM.S_OK && pvOut!=null) {
			pvaOut[0]=new Variant2();
			pvaOut[0].setData(pvOut.pData);
		}
		if (pvOut!=null) pvOut.dispose();
		return hr;	
	}
	
	/**
	 * One factory per browser, made on first use.
	 */
	public JHTMLElementFactory getJHTMLElementFactory() {
		checkWidget();
		if (elementFactory==null) elementFactory=new JHTMLElementFactory();
		return elementFactory;
	}

	/**
	 * checkWidget throws once the widget is disposed, so this accessor cannot be used to test for
	 * disposal.
	 */
	public OleAutomation getAutomation() {
		checkWidget();
		return getIE().auto;
	}
	
	/**
	 * @return return the registered listener or null if there's no listener.
	 */
	public TranslateAcceleratorListener getTranslateAcceleratorListener () {
		// Casts the site to WebControlSite without a null check, so it needs a live site.
		checkWidget();
		return (((WebControlSite)getIE().site).getTranslateAcceleratorListener());
		
	}
		
	/**
	 * @param listener the listener is registered in the browser and notify when the acceleration is detected.
	 */
	public void setTranslateAcceleratorListener (TranslateAcceleratorListener listener) {
		checkWidget();
		((WebControlSite)getIE().site).setTranslateAcceleratorListener(listener);
	}
	
	@Override
	public void checkWidget() {
		super.checkWidget();
	}

	/* returns the position of the element relative to the page */
	public int[] getOffsets(HTMLElement element) {
		// Returns {left, top} of the element; a null element gives {0, 0}.
		int []offsets = new int[2];
		if (element != null) {
			offsets[0] = ((JHTMLElement)element).getOffsetLeft();
			offsets[1] = ((JHTMLElement)element).getOffsetTop();
		}
		return offsets;
	}
	
	/**
	 * Loads a URL through the Navigate method of the browser automation object.
	 *
	 * @param	location the URL to be loaded
	 * @param	data the data to be posted, or <b>null</b>
	 * @param	headers HTTP headers, for setting a referrer for example.
	 * A <b>null</b> value means no additional headers.
	 * @param	bSilent if true, navigation sounds are disabled during the call
	 */
	boolean navigate(String location, String data, String headers[], boolean bSilent){
		// One positional slot for the URL, plus one each when post data or headers are given; the
		// two arrays are sized to match.
		int count = 1;
		if (data != null)
			count++;
		if (headers != null)
			count++;
		Variant []rgvarg = new Variant[count];
		int []rgdispidNamedArgs = new int[count];
		int []rgdispid = null;
		
		OleAutomation oleauto = getAutomation();
		// All four DISPIDs are looked up in one call: index 0 is the method and 1 to 3 are the
		// named arguments URL, PostData and Headers.
		rgdispid = oleauto.getIDsOfNames(new String[]{"Navigate", "URL", "PostData", "Headers"});
		int times = MAX_CIRCLE_COUNT;	
		while (rgdispid == null && times > 0) {									//while failed and retry 99 times
			rgdispid = oleauto.getIDsOfNames(new String[] { "Navigate", "URL", "PostData", "Headers" });
			times--;
		}
		if (rgdispid==null) {
			return false;
		}
		int i = 0;
		rgvarg[i] = new Variant(location);				// arg - file
		rgdispidNamedArgs[i++] = rgdispid[1];			// URL
		
		if(data != null){
			// Post data is passed as a safe array made by IE.createSafeArray.
			rgvarg[i] = IE.createSafeArray(data);
			rgdispidNamedArgs[i++] = rgdispid[2];	// PostData
		}
	
		if(headers != null){
			// Example: {"Accept: text/html", "bad", " : x"} becomes "Accept:text/html\r\n";
			// entries without a colon, or with an empty name or value after trimming, are dropped.
			StringBuffer sb = new StringBuffer();
			for (int j = 0; j < headers.length; j++){
				String pair = headers[j];
				if (pair!=null) {
					int index = pair.indexOf(':');
					if (index!=-1) {
						String header = pair.substring(0,index).trim();
						String value = pair.substring(index+1).trim();
						if (header.length()>0 && value.length()>0) {
							sb.append(header);
							sb.append(':');
							sb.append(value);
							sb.append("\r\n");
						}
					}
				}
			}
			rgvarg[i] = new Variant(sb.toString());	// Headers
			rgdispidNamedArgs[i++] = rgdispid[3];	// Headers
		}
		
		boolean originalValue = false;
		// Navigation sounds are switched off for the process during a silent navigation on IE 7 or
		// later, and the previous setting is restored after the call.
		if (bSilent && !OS.IsWinCE && IE.IEVersion>=7) {
			originalValue = OS.CoInternetIsFeatureEnabled(OS.FEATURE_DISABLE_NAVIGATION_SOUNDS,OS.SET_FEATURE_ON_PROCESS) == 0;
			OS.CoInternetSetFeatureEnabled(OS.FEATURE_DISABLE_NAVIGATION_SOUNDS, OS.SET_FEATURE_ON_PROCESS, true);
		}

		Variant pVarResult;
		pVarResult = oleauto.invoke(rgdispid[0], rgvarg, rgdispidNamedArgs);
		times = MAX_CIRCLE_COUNT;	
		// A failed Navigate is retried up to 99 more times, but not for file: or ftp: locations or
		// drive paths, where ':' is the second character, as in C:\a.htm.
		if (pVarResult == null) {
			try {
				// retry only for locations that are not file, ftp or drive paths
				while (pVarResult == null && times>0 && (location.toLowerCase().indexOf("file:")!=0 && location.toLowerCase().indexOf("ftp:")!=0 && location.trim().indexOf(":")!=1)) {
					pVarResult = oleauto.invoke(rgdispid[0], rgvarg, rgdispidNamedArgs);
					times--;
				}	
			}catch (Exception e) {
				Logging.logp(Level.WARNING, _packageName, _clazzName, "navigate(url,silent)", "pVarResult error.", e);
			}
		}
		if (bSilent && !OS.IsWinCE && IE.IEVersion>=7) {
			OS.CoInternetSetFeatureEnabled(OS.FEATURE_DISABLE_NAVIGATION_SOUNDS, OS.SET_FEATURE_ON_PROCESS, originalValue);
		}
		
		// Every argument Variant built above is disposed whether or not the navigation succeeded.
		for (int j=0;j<count;j++) {
			rgvarg[j].dispose();
		}
		if (pVarResult == null) {
			return false;
		}
		// Success means Navigate returned an empty Variant; a null result or any other type counts
		// as failure.
		boolean b = pVarResult.getType() == OLE.VT_EMPTY;
		pVarResult.dispose();
		return b;
	}
	
	
	/** 
	 * Loads a URL.
	 *
	 * @param url the URL to be loaded
	 * @return true if the navigation was started, false otherwise
	 */	
	public boolean setUrl (String url) {
		return setUrl(url, null, null);
	}
	
	/** 
	 * Loads a URL.
	 *
	 * @param url the URL to be loaded
	 * @param postData the data to be sent to the destination URL
	 * @param headers additional HTTP headers
	 * @return true if the navigation was started, false otherwise
	 */		
	public boolean setUrl (String url, String postData, String[] headers) {
		// An explicit navigation ends any pending UNC redirect.
		uncRedirect = null;
		try {
			checkWidget();

			// The null check sits inside the try, so a null url is logged and reported as false.
			if (url == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
			OleAutomation oleauto = getAutomation();
			if(oleauto == null){
				return false;
			}
			String loc = _getUrl();
			// While the control has no location yet, the request is stored in pendingUrl and a
			// hidden about:blank load starts; the DOCUMENTCOMPLETE handler replays the request
			// when that load finishes, and true is returned at once.
			if (loc.length()==0 && !ABOUT_BLANK.equalsIgnoreCase(url)) {
				
				getIE().pendingText = null;
				
				getIE().pendingUrl = new Object[]{url, postData, headers};
				getIE().performingInitialNavigate = true;
				getIE().navigate(ABOUT_BLANK, null, null, true);
				return true;
			}
			getIE().html = null;
			// For URLs ending in ".xml", the current load is stopped before the new navigation
			// starts.
			if (url.endsWith(".xml")) { //$NON-NLS-1$
				oleauto.invoke (oleauto.getIDsOfNames(new String [] {"Stop"})[0]);
			}
			return navigate (url, postData, headers, false);
		} catch (Exception e) {
			Logging.logp(Level.WARNING, _packageName, _clazzName, "setUrl", "", e);
		}
		return false;
	}
	
	/**
	 * Reads LocationURL; a null or non-string value gives "".
	 */
	String _getUrl() {
		OleAutomation oleauto = getAutomation();
		int[] dispid = oleauto.getIDsOfNames(new String[] {"LocationURL"});
		Variant vtUrl = oleauto.getProperty (dispid[0]);
		if (vtUrl == null || vtUrl.getType () != OLE.VT_BSTR){
			return "";
		}
		String url = vtUrl.getString();
		vtUrl.dispose ();
		return url;
	}
	
	/**
	 * Enabled means the MSHTML command target reports the enabled state bit for the named command;
	 * names are matched case-insensitively, and unknown names give false.
	 */
	public boolean queryCommandEnabled(String cmd) {
		OleAutomation oleauto = getAutomation();
		if (oleauto == null) return false;
		
		int nIUnknown = Variant2.getOleAutomationAddress(oleauto);
		if (nIUnknown==0) return false;
		IUnknown pUnk=new IUnknown(nIUnknown);

		// Query to get at the IOleCommandTarget
		int []oct=new int[1];
		int hr=pUnk.QueryInterface(COM.IIDIOleCommandTarget, oct);
		if (hr != COM.S_OK) {
			// in IEOOP mode a call rejected during an input-synchronous call counts as enabled
			if (enabledJava2Applet){
				if (hr == 0x8001010D)
					return true;
				return false;
			} else
				return false;
		}
		if (oct[0]==0) return false;
		IOleCommandTarget ptarget= new IOleCommandTarget(oct[0]);

		// Determine the command id.
		int cmdID;
		// This name-to-ID table must match the one in execCommand, which relies on this method
		// first.
		if ("copy".equalsIgnoreCase(cmd)) {
			cmdID = 15; // IDM_COPY
		} else if ("cut".equalsIgnoreCase(cmd)) {
			cmdID = 16; // IDM_CUT
		} else if ("delete".equalsIgnoreCase(cmd)) {
			cmdID = 17; // IDM_DELETE
		} else if ("paste".equalsIgnoreCase(cmd)) {
			cmdID = 26; // IDM_PASTE
		} else if ("selectall".equalsIgnoreCase(cmd)) {
			cmdID = 31; // IDM_SELECTALL
		} else if ("unselect".equalsIgnoreCase(cmd)) {
			cmdID = 2007; // IDM_UNSELECT
		} else if("find".equalsIgnoreCase(cmd)) {
			cmdID = 67; // IDM_FIND
		} else {
			ptarget.Release();
			return false;
		}

		// Query state of the command
		OLECMD cmdArray = new OLECMD();
		cmdArray.cmdID = cmdID;
		// Queries one command (count 1) in the MSHTML command group.
		ptarget.QueryStatus(COMex.CGID_MSHTML, 1, cmdArray, null);
		ptarget.Release();

		int MSOCMDSTATE_ENABLED = 2;
		return (cmdArray.cmdf & MSOCMDSTATE_ENABLED) != 0;
	}

	
	/*
	 * Reads the Accept-Language setting of Internet Explorer and computes the
	 * value with the default locale prepended.
	 */
	public void setIEInternetOptions() {
		String acceptLanguages = ""; //$NON-NLS-1$
		TCHAR subKey = new TCHAR(0, "Software\\Microsoft\\Internet Explorer\\International", true); //$NON-NLS-1$
		TCHAR valueName = new TCHAR(0, "AcceptLanguage", true); //$NON-NLS-1$
		TCHAR lpData = new TCHAR(0, 1024);
	    int[] lpcbData = new int[] {1024};
		int[] phkResult = new int[1];
		int result = OS.RegOpenKeyEx(OS.HKEY_CURRENT_USER, subKey, 0, OS.KEY_READ, phkResult);
		if (result == 0) result = OS.RegQueryValueEx(phkResult[0], valueName, 0, null, lpData, lpcbData);
		if (result == 0) acceptLanguages = lpData.toString(0, lpData.strlen());
		String fullAcceptLanguages = prependLocale(acceptLanguages);
		lpcbData[0] = new TCHAR(0, fullAcceptLanguages, true).strlen();
		OS.RegCloseKey(phkResult[0]);
	}

	/**
	 * Example: with default locale en_US and list "fr, en", prepend("en") gives "en,fr" and then
	 * prepend("en-us") gives "en-us,en,fr", so the most specific tag ends up first.
	 */
	private String prependLocale(String acceptLanguages) {
		String cd = Locale.getDefault().toString().toLowerCase();
		String acc = ""; //$NON-NLS-1$
		String acceptValue = acceptLanguages;
		StringTokenizer tok = new StringTokenizer(cd, "_"); //$NON-NLS-1$
		while (tok.hasMoreTokens()) {
			if (!"".equals(acc)) acc += "-"; //$NON-NLS-1$ //$NON-NLS-2$
			acc += tok.nextToken();
			acceptValue = prepend(acc, acceptValue);
		}
		return acceptValue;
	}
	
	//remove the locale regardless the order, then prepend the specified locale to the rest of specified locales
	private String prepend(String locale, String languages) {
		// Example: prepend("en", "fr, en ,de") trims each entry, drops every "en", and returns
		// "en,fr,de"; an empty list gives just "en".
		String result = ""; //$NON-NLS-1$
		StringTokenizer tk = new StringTokenizer(languages, ","); //$NON-NLS-1$
		while (tk.hasMoreTokens()) {
			String oneLang = tk.nextToken().trim();
			if (!locale.equals(oneLang)) {
				if (!"".equals(result)) result += ","; //$NON-NLS-1$ //$NON-NLS-2$
				result += oneLang;
			}
		}
		if (!"".equals(result)) result = "," + result; //$NON-NLS-1$ //$NON-NLS-2$
		result = locale + result;	//prepended locale with rest of locale
		return result;
	}
	
	/**
	 * Records in the static flag whether this explicit proxy was applied; after a success, system
	 * proxy updates are ignored for every browser.
	 */
	public boolean setProxy(BrowserProxyInfo proxyInfo){
		hasBrowserOwnProxy = setProxy(proxyInfo, false);
		if(!hasBrowserOwnProxy) {
			Logging.logp(Level.FINER, _packageName, _clazzName, "setProxy", "Fail to set proxy");
		}
		return hasBrowserOwnProxy;
	}

	boolean setProxy(BrowserProxyInfo proxyInfo, boolean isSetSysProxy){
		// A system proxy update is refused once an explicit proxy is in place, so the explicit
		// setting wins.
		if (isSetSysProxy && hasBrowserOwnProxy) return false;
		if(proxyInfo == null){
			Logging.logp(Level.FINER, _packageName, _clazzName, "setProxy", "proxyInfo == null"); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		int result = -1;
		String addrPort = null;
		String autoConfigURL = null;
		String proxyByPass = null;
		String ftpProxy = null;
		String httpProxy = null;
		String sslProxy = null;
		String gopherProxy = null;
		String socksProxy = null;
		String prefix = "file:///"; // $NON-NLS-1$
		switch(proxyInfo.getProxyType()){
			// Type 0 clears the proxy: through the IEOOP site with an empty address, or through
			// COMex with all nulls.
			case 0: // no proxy
				if (enabledJava2Applet) 
					result = ((WebControlSite)getIE().site).setProxy("", null);
				else 
					result = COMex.SetProxy(null, null, null);
				if(result < 0)
					Logging.logp(Level.FINER, _packageName, _clazzName, "setProxy", "PROXY_NOPROXY"); //$NON-NLS-1$ //$NON-NLS-2$
			break;
			
			case 1: // manual proxy
				// Type 1: the whole-proxy string is used if set; otherwise non-empty HTTP, FTP,
				// gopher, SSL and socks entries are joined with ';', e.g. HTTP h:80 and SSL s:443
				// give "h:80;s:443".
				addrPort = proxyInfo.getProxy();
				if(addrPort==null || addrPort.length()==0){
					httpProxy = proxyInfo.getHTTPProxy();
					if (httpProxy != null && httpProxy.length() > 0){
						addrPort = httpProxy;
					}
					ftpProxy = proxyInfo.getFTPProxy();
					if (ftpProxy != null && ftpProxy.length() > 0){
						if (addrPort !=null && addrPort.length() != 0){
							addrPort = addrPort + ";" + ftpProxy; //$NON-NLS-1$
						}				
						else{
							addrPort = ftpProxy;
						}
					}
					gopherProxy = proxyInfo.getGopherProxy();
					if (gopherProxy != null && gopherProxy.length() > 0){
						if (addrPort !=null && addrPort.length() != 0){
							addrPort = addrPort + ";" + gopherProxy; //$NON-NLS-1$
						}				
						else{
							addrPort = gopherProxy;
						}
					}
					sslProxy = proxyInfo.getSSLProxy();
					if (sslProxy != null && sslProxy.length() > 0){
						if (addrPort !=null && addrPort.length() != 0){
							addrPort = addrPort + ";" + sslProxy; //$NON-NLS-1$
						}				
						else{
							addrPort = sslProxy;
						}
					}
					socksProxy = proxyInfo.getSocksProxy();
					if (socksProxy != null && socksProxy.length() > 0){
						if (addrPort !=null && addrPort.length() != 0){
							addrPort = addrPort + ";" + socksProxy; //$NON-NLS-1$
						}				
						else{
							addrPort = socksProxy;
						}
					}
				}
				// Bypass entries separated by '|' are rewritten with ';', and an empty result is
				// passed as null.
				proxyByPass = getProperProxyByPass(proxyInfo.getProxyByPass(), "|", ";"); //$NON-NLS-1$ //$NON-NLS-2$
				if (proxyByPass != null && proxyByPass.length() == 0) proxyByPass = null;
				if (enabledJava2Applet) 
					result = ((WebControlSite)getIE().site).setProxy(addrPort, proxyByPass);
				else 
					result = COMex.SetProxy(null, addrPort, proxyByPass);
				if(result < 0)
					Logging.logp(Level.FINER, _packageName, _clazzName, "setProxy", "PROXY_MANUAL_SET"); //$NON-NLS-1$ //$NON-NLS-2$
			break;

			case 2: // auto config
				autoConfigURL = proxyInfo.getAutoConfigURL();
				if(autoConfigURL != null && autoConfigURL.length() != 0){
					if (autoConfigURL.startsWith(prefix)) {
						String localPath = autoConfigURL.substring(prefix.length());
						autoConfigURL = "file://" + localPath; //$NON-NLS-1$						
					}						
					if (enabledJava2Applet) 
						result = ((WebControlSite)getIE().site).setProxy(autoConfigURL, "$");
					else  
						result = COMex.SetProxy(autoConfigURL, null, null);
				}
				else
					result = -1;
				if(result < 0)
					Logging.logp(Level.FINER, _packageName, _clazzName, "setProxy", "PROXY_AUTOCONFIG"); //$NON-NLS-1$ //$NON-NLS-2$
			break;
			
			case 4: // auto detect
				// Type 4 makes no call and counts as success.
				result = 0;
			break;
		}
		
		// Any other proxy type keeps result at -1 and returns false.
		if(result >= 0){	
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Parses the string from COMex.getProxy: "1" gives no proxy, "2::<url>" auto config, "4::"
	 * manual; e.g. "4::server=h:8080;proxyByPass=*.local" gives proxy "h:8080" (one separator
	 * character before proxyByPass is dropped) and bypass "*.local"; anything else gives null.
	 */
	BrowserProxyInfo getIEProxySetting
							(){
		String retVal = null;
		retVal = COMex.getProxy();
		if (retVal == null) return null;
		BrowserProxyInfo ieProxyInfo = new BrowserProxyInfo();
		if (retVal.equalsIgnoreCase("1")) { // no proxy
			ieProxyInfo.setProxyType(0);
			return ieProxyInfo;
		} else if (retVal.startsWith("2::")) { // auto config
			String autoconfig = retVal.substring("2::".length());
			ieProxyInfo.setProxyType(2);
			ieProxyInfo.setAutoconfigURL(autoconfig);
			return ieProxyInfo;
		} else if (retVal.startsWith("4::")) {	// manual proxy
			int serverIndex = retVal.indexOf("server=");
			int byPassIndex = retVal.indexOf("proxyByPass=");
			String addrPort = null;
			String proxyByPass = null;
			if (byPassIndex == -1) {// proxyByPass was not defined in the string
				addrPort = retVal.substring(serverIndex + "server=".length());
				proxyByPass = "";
			} else {
				addrPort = retVal.substring(serverIndex + "server=".length(), byPassIndex - 1);
				proxyByPass = retVal.substring(byPassIndex + "proxyByPass=".length());
			}
			ieProxyInfo.setProxyType(1);
			ieProxyInfo.setWholeProxy(addrPort);
			ieProxyInfo.setProxyByPass(proxyByPass);
			return ieProxyInfo;
		}		
		return null;

	}
	
	/**
	 * Example: "\"a.com | b.com\"" with '|' to ';' loses one quote at each end, trims, and gives
	 * "a.com;b.com;", with the new delimiter after every entry; null or empty input is returned
	 * unchanged.
	 */
	private String getProperProxyByPass(String proxyByPass, 
			String	oldDelimit,
			String	newDelimit) {
		if (proxyByPass == null || proxyByPass.length()==0)
			return proxyByPass;
	    
		String byPass = proxyByPass.trim();
		if (byPass.startsWith("\"") && byPass.length() > 1) { //$NON-NLS-1$
			byPass = byPass.substring(1);
		}
		if (byPass.endsWith("\"") && byPass.length() > 1) { //$NON-NLS-1$
			byPass = byPass.substring(0, byPass.length() - 1);
		}
		byPass = byPass.trim();

		StringTokenizer tok = new StringTokenizer(byPass, oldDelimit);
		String result = new String();
		while (tok.hasMoreTokens()) {
			String temp = tok.nextToken();
			result = result + temp.trim()+ newDelimit;
		}
		return result;
	}
	
	/**
	 * Releases one reference on the COM object of a JHTMLDocument; other event targets are
	 * ignored.
	 */
	public void releaseDocument(EventTarget doc) {
		if (doc != null && doc instanceof JHTMLDocument) {
			((JHTMLDocument)doc).getIUnknown().Release();
		}
	}
	
	//store the ITravelLogEntry of the given offset and return its URL and title
	public String[] initIEHistoryEntry(int offset) {
		// Returns {url, title} of the travel-log entry at the given relative offset and keeps the
		// entry in tlEntry for navigate() and releaseTLEntry(); null when the travel log or the
		// entry is missing.
		String[] history = new String[2];
		
		ITravelLogEntry tlEntries[] = new ITravelLogEntry[1];
		String cBuffer[] = new String[1];
		int times = MAX_CIRCLE_COUNT;
		
		ITravelLogStg travelLog = getTravelLog();
		if (travelLog == null) return null;
		// GetRelativeEntry is retried while it returns ERR_CODE, up to MAX_CIRCLE_COUNT calls.
		do{
			times--;
		}while(travelLog.GetRelativeEntry(offset, tlEntries) == ERR_CODE && times > 0);
		travelLog.Release();
		
		tlEntry = tlEntries[0];
		if(tlEntry!=null) {
			tlEntry.GetURL(cBuffer);	
			history[0] = cBuffer[0];
			tlEntry.GetTitle(cBuffer);
			history[1] = cBuffer[0];
			return history;
		}
		else return null;
	}

	// travel to the entry stored by initIEHistoryEntry
	public void navigate() {
		// Travels to the entry kept by initIEHistoryEntry, retrying while TravelTo returns
		// ERR_CODE; it does nothing when no travel log is available.
		int hr = 0;
		int times = MAX_CIRCLE_COUNT;
		
		ITravelLogStg travelLog = getTravelLog();
		if (travelLog == null) return;
		do{
			times--;
		}
		while( (hr = travelLog.TravelTo(tlEntry)) ==
			ERR_CODE && times > 0);
		travelLog.Release();
	}
	
	// release the reference count of the stored ITravelLogEntry
	public void releaseTLEntry() {
		// Drops the reference on the entry kept by initIEHistoryEntry; it needs a prior successful
		// call to that method.
		tlEntry.Release();
	}
	
	/**
	 * Reads the count of entries behind the current page from the travel log, which is released
	 * again before returning.
	 */
	public int getBackListCount() {
		
		int[] backCount = new int[1];
		ITravelLogStg travelLog = getTravelLog();
		travelLog.GetCount(ITravelLogStg.TLEF_RELATIVE_BACK, backCount);
		travelLog.Release();
		return backCount[0];
	}

	public int getForwardListCount() {
		
		int[] forwardCount = new int[1];
		ITravelLogStg travelLog = getTravelLog();
		travelLog.GetCount(ITravelLogStg.TLEF_RELATIVE_FORE, forwardCount);
		travelLog.Release();
		return forwardCount[0];
	}
	
	/**
	 * Converts the command value to text: booleans to "true"/"false", numbers with String.valueOf,
	 * strings as they are; other Variant types, a missing document or any exception give null.
	 */
	public String getCommandValue(String command) {
		
		Variant2 v = null;
		try {
			v = ((JHTMLDocument)getDocument()).queryCommandValue(command);
			switch (v.getType()) {
			case OLE.VT_BOOL:
				if (v.getBoolean()) {
					return "true";
				} else {
					return "false";
				}
			case OLE.VT_R4:
				return String.valueOf(v.getFloat());
			case OLE.VT_BSTR:
				return v.getString();
			case OLE.VT_I2:
				return String.valueOf(v.getShort());
			case OLE.VT_I4:
				return String.valueOf(v.getInt());
			default:
				break;
			}
		} catch (Exception e) {
			Logging.logp(Level.WARNING, _packageName, _clazzName, "getCommandValue", "Exception", e);
		}
		return null;
	}

	// Implementation of FileDownloadListener event, support for Multi-Listeners
	FileDownloadListener[] getFileDownloadListeners() {
		// Returns the live array, not a copy; since it is replaced rather than changed on add or
		// remove, the FILEDOWNLOAD loop can use it as it stands.
		return fileDownloadListeners;
	}
	/**
	 * Adds a FileDownloadListener. 
	 * @param listener
	 */
	public void addFileDownloadListener(FileDownloadListener listener) {
		// Each call also enables IEOOP download control on the site when the browser runs in IEOOP
		// mode.
		checkWidget();
		if (listener == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
		
		FileDownloadListener [] newListeners = new FileDownloadListener[fileDownloadListeners.length + 1];
		System.arraycopy(fileDownloadListeners, 0, newListeners, 0, fileDownloadListeners.length);
		fileDownloadListeners = newListeners;
		fileDownloadListeners[fileDownloadListeners.length - 1] = listener;
		
		if (enabledJava2Applet) { 
			((WebControlSite)getIE().site).enableIEOOPDownloadControl();
		}
	}
	/**
	 * Removes all FileDownloadListeners. 
	 */
	public void removeFileDownloadListener() {
		checkWidget();
		// Drops every download listener at once; the one-argument overload below removes a single
		// listener by identity.
		if (fileDownloadListeners.length == 0) return;
		fileDownloadListeners = new FileDownloadListener[0];
	}

	/**
	 * Removes the given FileDownloadListener. 
	 * @param listener
	 */
	public void removeFileDownloadListener(FileDownloadListener listener){
		checkWidget();
		
		if (listener == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
		
		if (fileDownloadListeners.length == 0) return;

		// Matching is by identity, first match only.
		int index = -1;
		for (int i = 0; i < fileDownloadListeners.length; i++) {
			if (listener == this.fileDownloadListeners[i]) {
				index = i;
				break;
			}
		}
		if (index == -1) return;
		if (fileDownloadListeners.length == 1) {
			fileDownloadListeners = new FileDownloadListener[0];
			return;
		}
		FileDownloadListener[] newlisteners = new FileDownloadListener[fileDownloadListeners.length - 1];
		System.arraycopy(fileDownloadListeners, 0, newlisteners, 0, index);
		System.arraycopy(fileDownloadListeners, index + 1, newlisteners, index, fileDownloadListeners.length - index - 1);
		fileDownloadListeners = newlisteners;

	}

	/**
	 * Sets a cookie through the cookie support of the browser
	 */
	/** Sets a cookie given as a Set-Cookie header for url, marked HttpOnly when asked. */
	public boolean setCookie2Ex(String data, String url, boolean httpOnly) {
		// Takes data before url and swaps them for setCookie2; e.g. "a=1" with httpOnly true is
		// sent as "a=1; HttpOnly".
		return setCookie2(url, httpOnly ? data + "; HttpOnly" : data); //$NON-NLS-1$
	}

	public boolean setCookie2(String url, String data) {
		// Null or empty data, or a null url, fails without any call; IEOOP mode goes through the
		// site, otherwise through COMex.
		if (data == null || data.length() ==0 || url == null)
			return false;
		if (enabledJava2Applet) { 
			return ((WebControlSite)getIE().site).setCookie2(url, data);
		} else {
			// COMex.setCookie reports success with 0.
			int nResult = COMex.setCookie(data,url); 
			if (nResult != 0) {
				return false;
			}
		}		
		return true;
	}
	
	/**
	 * Gets a cookie through the cookie support of the browser
	 */
	public String getCookie2(String url, String cookieURL) {
		// A null or empty cookieURL or a null url gives null; otherwise the IEOOP site or
		// IECookieHelper reads the cookie.
		if (cookieURL == null || cookieURL.length() ==0 || url == null)
			return null;
		if (enabledJava2Applet)
			return ((WebControlSite) getIE().site).getCookie2(url, cookieURL);
		else
			return IECookieHelper.getCookie2(url, cookieURL);
	}
	
	/**
	 * Made on first use; if construction throws, null is returned and the next call tries again.
	 */
	public IWebHistory getWebHistory() {
		if (webHistory == null) {
			try {
				webHistory = new IEWebHistory(this);
			} catch (Exception ex) {
				Logging.logp(Level.WARNING, _packageName, _clazzName, "getWebHistory", "", ex);
			}
		}
		return webHistory;
	}
	
	static private final native void killIEOOP(int processHandle);	
	
	/**
	 * Lock object for COM reference disposal
	 */
	private static byte[] _lock_ieoop_process = new byte[0];
	
	/** 
	 * Posts the quit message to the shared IEOOP process when
	 * multi-process mode is disabled.
	 */
	public static void cleanupOnQuit(){
		// Only in single-process mode: the shared IEOOP window, if known, gets the quit message
		// and its handle is cleared so the message is posted at most once.
		Logging.logp(Level.INFO, _packageName, _clazzName, "cleanupOnQuit", "Calling cleanupOnQuit()");
		
		if (!enabledMultiProcess) {   
			if(WebControlSite.IEOOP_hwnd != 0) {	
				OS.PostMessage(WebControlSite.IEOOP_hwnd, 0x401, 0, 0);	
				WebControlSite.IEOOP_hwnd = 0;
			}
		}
	}

	@Override
	public void stop() {
		// Stopping also ends any pending UNC redirect, and the control is only called while an
		// automation object exists.
		uncRedirect = null;
		if(this.getAutomation() != null)
			super.stop();
	}
	
	@Override
	public String getUrl() {
		// Gives "" instead of failing once dispose has cleared the automation object.
		if(this.getAutomation() != null)
			return super.getUrl();
		return "";
	}

	public boolean setBasicAuthEx(String host, int port, String path, boolean isSecure, String name, String password)
	{
		// The String overloads turn the password into a char array and delegate.
		return setBasicAuthEx(host, port, path, isSecure, name, password.toCharArray());
	}
	
	public boolean setBasicAuthEx(final String host, final int port, final String path, final boolean isSecure, 
					final String name, final char[] password ) {
		
		// An empty host or a negative port is rejected before any call.
		if (host == null || host.length() == 0)
			return false;
			
		if (port < 0)
			return false;
		
		if (enabledJava2Applet) { 
			// In IEOOP mode the site is called on the default display's thread through syncExec,
			// with the result passed back in the bRet field.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					bRet = ((WebControlSite) getIE().site).setBasicAuthEx(host, port, path, isSecure, name, password);
				}
			});
			
			return bRet;
		} else {
			// The password is copied into an array one longer with a trailing 0, e.g. "pw" becomes
			// {'p','w',0}, so the native side gets a terminated string.
			int len = password.length;
			char[] cPassword = new char[len + 1];
			System.arraycopy(password, 0, cPassword, 0, len);
			cPassword[len] = 0;
			
			int flag = isSecure ? 1 : 0;

			int result = COMex.SetBasicAuthEx(host, port, path, flag, name, cPassword); 
			
			// COMex reports success with 1; any other value returns false.
			if (result != 1) {
				return false;
			}
			
			return true;	
		}	
	}
	
	public boolean setBasicAuth(String host, int port, String path, boolean isSecure, String name, String password)
	{
		return setBasicAuth(host, port, path, isSecure, name, password.toCharArray());
	}
	
	public boolean setBasicAuth(final String host, final int port, final String path, final boolean isSecure, 
			final String name, final char[] password ) {

		if (host == null || host.length() == 0)
			return false;
		
		if (port < 0)
			return false;
		
		// Unlike the Ex variant, this one also rejects a null name or password.
		if (name == null || password == null) 
			return false;
		
		if (enabledJava2Applet) { 
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					bRet = ((WebControlSite) getIE().site).setBasicAuth(host, port, path, isSecure, name, password);
				}
			});
			
			return bRet;
		} else {
			int result = -1;
			try {
				int len = password.length;
				char[] cPassword = new char[len + 1];
				System.arraycopy(password, 0, cPassword, 0, len);
				cPassword[len] = 0;
				
				int flag = isSecure ? 1 : 0;
				
				result = COMex.SetBasicAuth(host, port, path, flag, name, cPassword); 
				if (result == 1) {
					return true;
				} else {
					Logging.logp(Level.INFO, _packageName, _clazzName, "SetBasicAuth", new StringBuilder("Fail to set with error code:").append(result).toString());
					return false;
				}															
			} catch (Throwable th) {
				Logging.logp(Level.WARNING, _packageName, _clazzName, "SetBasicAuth", "", th);
				return false;
			}
		}
	}
	
	/**
	 * Runs one of the named editing commands only if queryCommandEnabled reports it enabled.
	 */
	public boolean execCommand(String cmd, boolean userInterface, String value){
		if (!queryCommandEnabled(cmd)) {
 			return false;
		}
		// Option 1 lets the command show its own UI; option 2 asks it not to.
		int options = 0;
		if (userInterface)
			options = options | 1; // OLECMDEXECOPT_PROMPTUSER
		else
			options = options | 2; // OLECMDEXECOPT_DONTPROMPTUSER
		
		if ("copy".equalsIgnoreCase(cmd)) {
			execWB(15, options, null, null);
		} else if ("cut".equalsIgnoreCase(cmd)) {
			execWB(16, options, null, null);
		} else if ("delete".equalsIgnoreCase(cmd)) {
			execWB(17, options, null, null);
		} else if ("paste".equalsIgnoreCase(cmd)) {
			execWB(26, options, null, null);
		} else if ("selectall".equalsIgnoreCase(cmd)) {
			execWB(31, options, null, null);
		} else if ("unselect".equalsIgnoreCase(cmd)) {
			execWB(2007, options, null, null);
		} else if ("find".equalsIgnoreCase(cmd)) {
			execWB(67, options, null, null);
		} else {
			return false;
		}

		// True means a known command was sent; the HRESULT from execWB is not inspected.
		return true;
	}
	
	/**
	 * Pages whose URL starts with res: or about: (other than about:blank) return true without
	 * asking; otherwise the answer comes from the IE object's close().
	 */
	public boolean onBeforeUnload() {
		JHTMLDocument doc = (JHTMLDocument)getDocument();
		if (doc != null) {
			String url = doc.getURL().toLowerCase();
			if (url!=null && url.startsWith("res:")) {
				return true;
			}
			if (url!=null && url.startsWith("about:") && !url.startsWith(ABOUT_BLANK)) {
				return true;
			}
		}
		return getIE().close();
	}
	
	/**
	 * Invokes GoHome; returns false only when there is no automation or the call gives no result.
	 */
	public boolean home() {
		Variant vt = null;
		int[] dispid;
		OleAutomation oleauto = getAutomation();
		if(oleauto == null) return false;
		
		dispid = oleauto.getIDsOfNames(new String[] {"GoHome"});

		vt = oleauto.invoke(dispid[0]);
		if (vt == null) return false;

		boolean supported = vt !=null && vt.getType() != OLE.VT_EMPTY;
		if (supported) {
			vt.getInt();
			return true;
		}
		else return true;
	}
	
	public void print() {
		// Print and page setup pass option 0; print preview passes 1, the prompt-user option.
		execWB(27,0,null,null); // IDM_PRINT
	}

	public void printPreview() {
		execWB(2003,1,null,null); // IDM_PRINTPREVIEW
	}

	public void pageSetup() {
		execWB(2004,0,null,null); // IDM_PAGESETUP
	}
	
	// translate a DOM key event into an SWT event
	public Event makeSWTEvent(org.w3c.dom.events.Event e){
		// Builds an SWT key event from a DOM key event: the state mask comes from Alt, the left
		// Ctrl and the left Shift flags, and special keys get SWT key codes.
		int stateMask = 0; // every bit for the ctrl,shift keys
		int keyCode = 0;
		int character = 0;
		String keyText = "KeyText"; //$NON-NLS-1$
		
		JEvent event = (JEvent) e;
		keyCode = event.getKeyCode();
		boolean altKey = event.getAltKey();
		boolean ctrlLeft = event.getCtrlLeft();
		boolean shiftLeft = event.getShiftLeft();
		// Keys not listed in the switch keep their raw key code.
		int keyTextSWTCode = keyCode;
			
		// transform the state mask

		if (altKey) {
			stateMask = stateMask | SWT.ALT;
		}
		if (ctrlLeft) {
			stateMask = stateMask | SWT.CTRL;
		}
		if (shiftLeft) {
			stateMask = stateMask | SWT.SHIFT;
		}

		switch (keyCode) {
		case 8:// backspace
			keyTextSWTCode = SWT.BS;
			break;
		case 13:// enter
			keyTextSWTCode = SWT.CR;
			break;
		case 46:
		case 127:// delete
			keyTextSWTCode = SWT.DEL;
			break;
		case 27:// escape
			keyTextSWTCode = SWT.ESC;
			break;
		case 9:// tab
			keyTextSWTCode = SWT.TAB;
			break;
		case 33:// page up
			keyTextSWTCode = SWT.PAGE_UP;
			break;
		case 34:// page down
			keyTextSWTCode = SWT.PAGE_DOWN;
			break;
		case 35:// end
			keyTextSWTCode = SWT.END;
			break;
		case 36:// home
			keyTextSWTCode = SWT.HOME;
			break;
		case 37: // left
			keyTextSWTCode = SWT.ARROW_LEFT;
			break;
		case 38: // up
			keyTextSWTCode = SWT.ARROW_UP;
			break;
		case 39: // right
			keyTextSWTCode = SWT.ARROW_RIGHT;
			break;
		case 40: // down
			keyTextSWTCode = SWT.ARROW_DOWN;
			break;
		case 122://	F11 key
			keyTextSWTCode = SWT.F11;
			break;
		case 45:
		case 155:
			keyTextSWTCode = SWT.INSERT;
			break;
		case 112:// 	F1 key
			keyTextSWTCode = SWT.F1;
			break;
		case 113://	F2 key
			keyTextSWTCode = SWT.F2;
			break;
		case 114://	F3 key
			keyTextSWTCode = SWT.F3;
			break;
		case 115://	F4 key
			keyTextSWTCode = SWT.F4;
			break;
		case 116://	F5 key
			keyTextSWTCode = SWT.F5;
			break;
		case 117://	F6 key
			keyTextSWTCode = SWT.F6;
			break;
		case 118://	F7 key
			keyTextSWTCode = SWT.F7;
			break;
		case 119://	F8 key
			keyTextSWTCode = SWT.F8;
			break;
		case 120://	F9 key
			keyTextSWTCode = SWT.F9;
			break;
		case 121://	F10 key
			keyTextSWTCode = SWT.F10;
			break;
		case 123://	F12 key
			keyTextSWTCode = SWT.F12;
			break;
		}


		// take the character as it is on the occured event, keyup or keydown
		character = keyCode;

		Event translatedEvent = new Event();
		translatedEvent.stateMask = stateMask;
		translatedEvent.keyCode = keyTextSWTCode;
		// The character is the raw key code cast to char, even for mapped keys: code 37 gives
		// keyCode ARROW_LEFT but character '%', while code 65 gives keyCode 65 and character 'A';
		// text is always "KeyText".
		translatedEvent.character = (char) character;
		translatedEvent.text = keyText;
		translatedEvent.widget = this;

		return translatedEvent;
	}
	
	/**
	 * Clears the key code, stops bubbling and prevents the default action of the DOM event.
	 */
	public void stopEvent(org.w3c.dom.events.Event event){
		JEvent jStopEvent = (JEvent) event;
		jStopEvent.setKeyCode(0);
		jStopEvent.setCancelBubble(true);
		jStopEvent.preventDefault();
	}
	
	public DOMBrowser getBrowser(){
		return this; 
	}
	
	public boolean isMSIE(){
		return true;
	}
	
	public Browser getBrowserWidget(){
		return this;
	}
	
	/**
	 * Ends the browser session of Internet Explorer
	 */
	public static void clearSessions() {	
		// In multi-process mode nothing is cleared and only a warning is logged.
		if((enabledMultiProcess == true)) {
			Logging.logp(Level.WARNING, _packageName, _clazzName, "DOMBrowser : clearSessions", "Do not support clearSessions() in IEOOP multiprocess mode");
		}else{
			// Ends the browser session in this process.
			OS.InternetSetOption(0, OS.INTERNET_OPTION_END_BROWSER_SESSION, 0, 0);
			if(nIEOOPBrowserCount>0){
				// When IEOOP browsers are alive, the shared IEOOP window is sent message 0x404 and
				// this call waits for it; otherwise cleanupOnQuit posts the quit message.
				OS.SendMessage(WebControlSite.IEOOP_hwnd, 0x404, 0, 0);
			}else{
				cleanupOnQuit();
			}
		}
	}
	
	/**
	 * get user preference page setting (cache into ieoop.ini if changed)
	 */
	public void processIeoopIniFile() {
		// The done flag is set before any I/O, so even a failed read or write is not retried in
		// this process.
		processIeoopIniFileDone = true;
		
		// Both preferences default to false.
		enabledMultiProcess = Platform.getPreferencesService().getBoolean("com.ibm.rcp.browser.service", "enableIEOOPMultiProcess", false, null);
		enabledSwitchLanguageWorkaround = Platform.getPreferencesService().getBoolean("com.ibm.rcp.browser.service", "enableSwitchLanguageWorkaround", false, null);
		
		/* check whether the multi process and switch language settings in ieoop.ini are consistent with the user preference page setting*/
		String enabledMultiProcessStringBoolean;
		String enabledSwitchLanguageWorkaroundStringBoolean;
		String fileName=null;
		try {
			Bundle bundle = Platform.getBundle("com.ibm.rcp.swt.browser.dom.ie");
			// The bundle's ieoop.ini is opened as a stream for reading and also resolved to a file
			// URL, whose path is used for writing.
			InputStream ieoopInis_ini_stream = FileLocator.openStream(bundle, new Path("os/win32/x86/ieoop.ini"), false);
			URL url = FileLocator.toFileURL(FileLocator.findEntries(bundle, new Path("/os/win32/x86/ieoop.ini"))[0]);
			
			// get file absolute dir
			if (url.toString().startsWith("file:/")){
				// Example: file:/C:/x/ieoop.ini gives the path C:/x/ieoop.ini.
				fileName = url.toString().substring("file:/".length(), url.toString().length());
			}else {
				fileName = url.toString();
			}
			// load ieoop.ini
			Properties ieoopInis_ini = new Properties();	
			ieoopInis_ini.load(ieoopInis_ini_stream);
			ieoopInis_ini_stream.close();
			enabledMultiProcessStringBoolean = ieoopInis_ini.getProperty("ieoop.enable.multiProcess");
			enabledSwitchLanguageWorkaroundStringBoolean = ieoopInis_ini.getProperty("ieoop.enable.switchLanguageWorkaround");

			// if changed
			if(enabledMultiProcessStringBoolean == null || enabledMultiProcessStringBoolean!=null && !enabledMultiProcessStringBoolean.equals(new Boolean(enabledMultiProcess).toString()) ||
			    enabledSwitchLanguageWorkaroundStringBoolean==null || enabledSwitchLanguageWorkaroundStringBoolean != null && !enabledSwitchLanguageWorkaroundStringBoolean.equals(new Boolean(enabledSwitchLanguageWorkaround).toString())
			  ) {
				// if both settings exist in ieoop.ini, then write the latest values
				if(enabledMultiProcessStringBoolean!=null && enabledSwitchLanguageWorkaroundStringBoolean!=null) {
					// When both keys exist, the file is read line by line and written back whole,
					// with the two lines replaced by the current preference values.
					String content = new String("");
					// load string from ieoop.ini
					InputStream ieoopInis_ini_stream2 = FileLocator.openStream(bundle, new Path("os/win32/x86/ieoop.ini"), false);
					DataInputStream fs = new DataInputStream(ieoopInis_ini_stream2);
					int length1 = "ieoop.enable.multiProcess".length();
					int length2 = "ieoop.enable.switchLanguageWorkaround".length();
					
					// Lines are matched by prefix, e.g. "ieoop.enable.multiProcess=false" becomes
					// "ieoop.enable.multiProcess=true" when the preference is true; every line is
					// written back with "\n".
					while (fs.available() != 0) {
						 String line = fs.readLine();
						 if(line.length()>=length1 && line.substring(0, length1).equals("ieoop.enable.multiProcess"))
							 line="ieoop.enable.multiProcess="+enabledMultiProcess;
						 else if(line.length()>=length2 && line.substring(0, length2).equals("ieoop.enable.switchLanguageWorkaround"))
							 line="ieoop.enable.switchLanguageWorkaround="+enabledSwitchLanguageWorkaround;
						  content = String.valueOf(content) + line + "\n";
					}
					
					
					// write it into ieoop.ini
					ieoopInis_ini_stream2.close();
					// The rewritten content replaces the file.
					BufferedWriter ieoopIni = new BufferedWriter(new FileWriter(fileName));
					ieoopIni.write(content);
					ieoopIni.close();
					
				// if a setting doesn't exist in ieoop.ini, then append it
				}else {
					// A missing key is appended at the end of the file with a comment line,
					// leaving the rest untouched.
					if(enabledMultiProcessStringBoolean==null) {
						BufferedWriter ieoopIni = new BufferedWriter(new FileWriter(fileName,true));
						ieoopIni.write("\n## switch for IEOOP single process/multi process\n"+"ieoop.enable.multiProcess"+"="+enabledMultiProcess+"\n");
						ieoopIni.close();	
					}
					if(enabledSwitchLanguageWorkaroundStringBoolean == null) {
						BufferedWriter ieoopIni = new BufferedWriter(new FileWriter(fileName, true));
						ieoopIni.write("\n## switch for alt+shift key workaround\n"+"ieoop.enable.switchLanguageWorkaround"+"="+enabledSwitchLanguageWorkaround+"\n");
						ieoopIni.close();							
					}
				}
			}

		} catch (FileNotFoundException excp) {
			Logging.logp(Level.WARNING, _packageName, _clazzName, "DOMBrowser : FileNotFoundException ", "", excp);
		} catch (IOException excp) {
			Logging.logp(Level.WARNING, _packageName, _clazzName, "DOMBrowser : IOException ", "", excp);
		}
		
	}
	
	/**
	 * A control selection counts at once; a text selection counts when its range yields non-null
	 * HTML text; any exception gives false.
	 */
	public boolean doesSelectionExist() {
		boolean b = false;
		String type = null;
		try {
			JHTMLDocument doc = getSelectedHTMLDocument();
			type = doc.getSelection().getType();
			if (type != null && type.equalsIgnoreCase("control")) { //$NON-NLS-1$
				 b = true;
			} else if (type != null && type.equalsIgnoreCase("text")) { //$NON-NLS-1$
				String selectedText = doc.getSelection().createRange().getTxtRange().duplicate().getHtmlText();
				if (selectedText != null) {
					b = true;
				}
			}
		} catch (Exception e) {
			Logging.logp(Level.FINER, _packageName, _clazzName, "doesSelectionExist", "DOMException:" + e);
			return false;
		}

		return b;
	}

	/**
	 * Reads the selected text from the document found by getSelectedHTMLDocument; any exception
	 * gives null.
	 */
	public String getSelectedText() {
		String selectedText = null;
		try {
			JHTMLDocument doc = getSelectedHTMLDocument();
			JHTMLSelection.CreateRangeResult cr = doc.getSelection().createRange();
			if (cr != null && cr.isTxtRange()) {
				selectedText = cr.getTxtRange().getText();

				if (selectedText != null && !selectedText.equalsIgnoreCase("")) { //$NON-NLS-1$
					HTMLElement element = cr.getTxtRange().parentElement();
					// Text selected inside a password input is replaced by one '*' per character,
					// e.g. "abc" gives "***".
					if (element.getNodeName().equalsIgnoreCase("input") && //$NON-NLS-1$
							element.getAttribute("type").equalsIgnoreCase("password")) { //$NON-NLS-1$ //$NON-NLS-2$
						// return dummy text as password
						char[] tmp = new char[selectedText.length()];
						for (int i = 0; i < selectedText.length(); i++) {
							tmp[i] = '*';
						}
						return String.valueOf(tmp);
					}
				}
			}
		} catch (Exception e) {
			Logging.logp(Level.FINER, _packageName, _clazzName, "getSelectedText", "DOMException:" + e);
			return null;
		}
		return selectedText;
	}
	
	// returns the document of the first frame with a selection, or the main document
	private JHTMLDocument getSelectedHTMLDocument() {
		// Only the main document's direct IFRAME and FRAME children are searched, iframes before
		// frames; null when no document is loaded.
		JHTMLDocument mainDoc = (JHTMLDocument)getDocument();
		if(mainDoc != null){
			// The first frame whose selection type is anything but "none" is returned.
			NodeList frameNodeList = mainDoc.getElementsByTagName("IFRAME");
			for (int i=0; i < frameNodeList.getLength(); i++){
				JHTMLIFrameElement iframe = (JHTMLIFrameElement) frameNodeList.item(i);
				JHTMLDocument frameDoc = (JHTMLDocument) iframe.getContentDocument();
				if(frameDoc != null){
					JHTMLSelection selection = frameDoc.getSelection();
					if(selection != null){
						String type = selection.getType();					
						if (type != null && !type.equalsIgnoreCase("none")) { //$NON-NLS-1$					
							return frameDoc;
						}
					}
				}					
			}
	
			frameNodeList = mainDoc.getElementsByTagName("FRAME");
			for (int i=0; i < frameNodeList.getLength(); i++){
				JHTMLFrameElement frame = (JHTMLFrameElement) frameNodeList.item(i);
				JHTMLDocument frameDoc = (JHTMLDocument) frame.getContentDocument();
				if(frameDoc != null){
					JHTMLSelection selection = frameDoc.getSelection();
					if(selection != null){
						String type = selection.getType();					
						if (type != null && !type.equalsIgnoreCase("none")) { //$NON-NLS-1$					
							return frameDoc;
						}
					}
				}
			}
			// When no frame has a selection, the main document is used.
			return mainDoc;
		}
		else return mainDoc;
		
	}
}
