/*
 * Embeds the Windows browser control as an SWT Browser with DOM access, either in-process through
 * "Shell.Explorer" or, when the style asks for it and registration succeeds, through the bundled
 * IEOOP executable. The constructor tears down the site the superclass built and creates a
 * replacement with constructWebSite. It then attaches a shell listener for key, focus, resize and
 * dispose handling, plus two OLE sinks that turn control events into SWT location, progress,
 * status, title, window and document-complete events. Static flags and counters shared by all
 * instances track registry registration, single sign-on setup and how many browsers of each mode
 * are alive, and navigations start sign-on through ssoURL. The remaining members wrap COM calls
 * for commands, travel-log history, proxies, cookies and basic authentication, choosing between
 * the IEOOP site and native COMex helpers by enabledJava2Applet.
 */
package org.eclipse.swt.browser;

import com.ibm.rcp.dombrowser.sso.BrowserProxySSOEntry;
import com.ibm.rcp.dombrowser.sso.BrowserSSOEntry;
import com.ibm.rcp.dombrowser.sso.BrowserSSOManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.logging.Level;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.browser.ie.IEWebHistory;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementFactory;
import org.eclipse.swt.browser.ie.dom.html.JHTMLWindow;
import org.eclipse.swt.browser.ie.dom.html.JNavigator;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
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
import org.eclipse.swt.ole.win32.OleControlSite;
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
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

/**
 * Every site, frame and automation access goes through getIE(), so the fields of that IE object
 * hold the navigation, bar and window-geometry state that the handlers below read and write.
 */
public class DOMBrowser extends Browser {

	/**
	 * Package and class names passed as the source arguments of each Logging.logp call in this
	 * class.
	 */
	private static final String				_packageName					= DOMBrowser.class
																					.getPackage()
																					.getName();
	private static final String				_clazzName						= DOMBrowser.class
																					.getName();

	// Pop-up window or not
	private boolean							bHasChildren					= false;

	/**
	 * Set by the dispose handler just before it navigates the IEOOP browser to about:blank. While
	 * it is true, document_oleListener returns at once, so the completion and ready-state notices
	 * caused by that final navigation reach no DocumentCompleteListener. Nothing clears it
	 * afterwards.
	 */
	private boolean							bInDisposing					= false;

	private IWebHistory						webHistory;

	private static final String				IEOOPEXE						= "IEOOP.exe";	//$NON-NLS-1$
	private static final String				TLOGPSDLL						= "tlogpsdll.dll";	//$NON-NLS-1
	private static final String				ABOUT_BLANK						= "about:blank";
	/**
	 * Class ID shared by all instances, read from the registry by getIEOOPCLSID or created with
	 * CoCreateGuid. It is passed to /RegServer and to the WebControlSite constructor in IEOOP
	 * mode.
	 */
	private static String					IEOOPClsID;
	/**
	 * Cache of a successful checkIEOOPRegistry; once true, later browsers skip the file, registry
	 * and registration steps for the rest of the JVM's life.
	 */
	private static boolean					bIEOOPRegistered				= false;
	/**
	 * Same cache for checkILogStgRegistry, set once the travel-log DLL is found registered or its
	 * regsvr32 launch did not throw.
	 */
	private static boolean					bTravelLogRegistered			= false;

	// Message filter registered for IEOOP mode
	protected static IMessageFilter			messageFilter					= null;

	// For SSO
	private static boolean					bSSOSupported					= false;
	/**
	 * Guards initSSOSupport so the bundle lookup, preference read and manager initialization run
	 * at most once per JVM, even when that first attempt leaves bSSOSupported false.
	 */
	private static boolean					bSSOInitialized					= false;
	/**
	 * Live-browser counts per mode, raised in the constructor and lowered in disposeIEWebBrowser.
	 * The constructor resets a mode's proxy SSO state when its count becomes 1, so the first
	 * browser of each mode starts a fresh proxy sign-on.
	 */
	private static int						nIEOOPBrowserCount				= 0;
	private static int						nIEModeBrowserCount				= 0;
	@SuppressWarnings("unused")
	private static boolean					useAccountCache					= true;
	/**
	 * Equals 0x3030000, and constructWebSite compares style & 0x3030000 with it, so both bits
	 * under that mask must be set to ask for IEOOP mode. The constructor hands super the style
	 * with exactly these bits cleared, since 0xFCFCFFFF is their complement.
	 */
	public static final int					IEOOP_MODE						= 50528256;

	// Retry limit and the HRESULT that triggers a retry
	private static final int				MAX_CIRCLE_COUNT				= 99;
	/**
	 * Used by execWB, initIEHistoryEntry and navigate: while a COM call returns this value it is
	 * repeated, up to MAX_CIRCLE_COUNT attempts in all.
	 */
	private static final int				ERR_CODE						= 0x80010001;

	public static final int DLCTL_NO_BEHAVIORS = 0x00008000;
	public static final int DLCTL_NO_METACHARSET = 0x00010000;
	public static final int DLCTL_URL_ENCODING_DISABLE_UTF8 = 0x00020000;
	public static final int DLCTL_URL_ENCODING_ENABLE_UTF8 = 0x00040000;
	public static final int DLCTL_OFFLINEIFNOTCONNECTED = 0x80000000;
	public static final int DLCTL_OFFLINE = 0x80000000; 

	// The Ready State constants
	public static final int READYSTATE_UNINITIALIZED = 0x00000000;
    public static final int READYSTATE_LOADING       = 0x00000001;
    public static final int READYSTATE_LOADED        = 0x00000002;
    public static final int READYSTATE_INTERACTIVE   = 0x00000003;
    public static final int READYSTATE_COMPLETE      = 0x00000004;
    
	// The Event constants
	public static final int DISPID_READYSTATE            = -525;
	public static final int DISPID_BEFORENAVIGATE        = 100; // this is sent before navigation to give a chance to abort
	public static final int DISPID_NAVIGATECOMPLETE      = 101; // in async mode, this is sent when we have some data, in sync, when it's done
	public static final int DISPID_STATUSTEXTCHANGE      = 102;
	public static final int DISPID_QUIT                  = 103;
	public static final int DISPID_DOWNLOADCOMPLETE      = 104;
	public static final int DISPID_COMMANDSTATECHANGE    = 105;
	public static final int DISPID_DOWNLOADBEGIN         = 106;
	public static final int DISPID_NEWWINDOW             = 107; // sent when a new window should be created
	public static final int DISPID_PROGRESSCHANGE        = 108; // sent when download progress is updated
	public static final int DISPID_WINDOWMOVE            = 109; // sent when main window has been moved
	public static final int DISPID_WINDOWRESIZE          = 110; // sent when main window has been sized
	public static final int DISPID_WINDOWACTIVATE        = 111; // sent when main window has been activated
	public static final int DISPID_PROPERTYCHANGE        = 112; // sent when the PutProperty method is called
	public static final int DISPID_TITLECHANGE           =	113; // sent when the document title changes
	public static final int DISPID_TITLEICONCHANGE       = 114; // sent when the top level window icon may have changed.
	public static final int DISPID_FRAMEBEFORENAVIGATE   = 200;
	public static final int DISPID_FRAMENAVIGATECOMPLETE = 201;
	public static final int DISPID_FRAMENEWWINDOW        = 204;
	public static final int DISPID_BEFORENAVIGATE2    	 =	250; //hyperlink clicked on
	public static final int DISPID_NEWWINDOW2         	 = 251;
	public static final int DISPID_NAVIGATECOMPLETE2 	 = 252; // UIActivate new document
	public static final int DISPID_ONQUIT             	 = 253;
	public static final int DISPID_ONVISIBLE          	 = 254; //sent when the window goes visible/hidden
	public static final int DISPID_ONTOOLBAR            = 255;
	public static final int DISPID_ONMENUBAR            = 256;
	public static final int DISPID_ONSTATUSBAR          = 257;
	public static final int DISPID_ONFULLSCREEN         = 258;
	public static final int DISPID_DOCUMENTCOMPLETE     = 259;
	public static final int DISPID_ONTHEATERMODE        = 260;
	public static final int DISPID_ONADDRESSBAR         = 261;
	public static final int DISPID_WINDOWSETRESIZABLE   = 262;
	public static final int DISPID_WINDOWCLOSING        = 263; //sent before window close
	public static final int DISPID_WINDOWSETLEFT        = 264;
	public static final int DISPID_WINDOWSETTOP         = 265;
	public static final int DISPID_WINDOWSETWIDTH       = 266;
	public static final int DISPID_WINDOWSETHEIGHT      = 267;
	public static final int DISPID_CLIENTTOHOSTWINDOW   = 268;
	public static final int DISPID_SETSECURELOCKICON    = 269;
	public static final int DISPID_FILEDOWNLOAD         = 270;
	public static final int DISPID_NAVIGATEERROR        = 271;
	public static final int DISPID_PRIVACYIMPACTEDSTATECHANGE = 272;


	/** Security settings */
	protected SecuritySettings				securitySettings				= new SecuritySettings();

	

	public static final String SHOW_SCRIPT_ERROR_TEXT_ID = "$$SHOWSCRIPTERRORS$$";	//Non-SWT Configuration
	
	// Document complete listeners
    DocumentCompleteListener[]				documentCompleteListeners		= new DocumentCompleteListener[0];

	/**
	 * Event sinks handed to addIUnknownSinkReference. The list is created on first add and is
	 * disposed, cleared and set to null by disposeCOMReferences, so an add after that starts a new
	 * list.
	 */
	private ArrayList						iunknownEventArray;
	
	/**
	 * IUnknownWrapper objects registered through addIUnknownReference, with the same lazy-create
	 * and dispose-then-null lifecycle as iunknownEventArray.
	 */
	private ArrayList						iunknownArray;
	
	/**
	 * True only after constructWebSite built the IEOOP site with both registry checks passing.
	 * Proxy, cookie, basic-auth, download, command-query and dispose code branch on it between the
	 * IEOOP site and the native COMex helpers.
	 */
	private boolean							enabledJava2Applet		= false;
	//file download
	FileDownloadListener                  fileDownloadListener   = null;
	FileDownloadListener[]                fileDownloadListeners  = new FileDownloadListener[0];
		
	/**
	 * Travel-log entry stored by initIEHistoryEntry and then used by navigate and releaseTLEntry,
	 * so those two assume initIEHistoryEntry ran first and found an entry.
	 */
	private ITravelLogEntry tlEntry;
	private SystemProxyHelper systemProxyHelper;
	
	private BrowserProxyInfo sysProxyInfo;
    private boolean hasBrowserOwnProxy = false;
	
	private boolean sysProxySSONeeded = false;
		
	/**
	 * Carries the result of setBasicAuth and setBasicAuthEx out of the Runnable they run with
	 * syncExec, because an anonymous class cannot assign a local variable of the enclosing method.
	 */
	private boolean bRet = false;
	
	/**
	 * Set by document_oleListener when the document's ready state reaches complete and cleared on
	 * every ready-state change. While it is set, a DOCUMENTCOMPLETE for the top-level browser
	 * itself is not reported a second time.
	 */
	private boolean bDocumentComplete = false;
	
	/**
	 * Ready state seen at the previous DISPID_READYSTATE notification, so listeners are told only
	 * about the change into complete, not about each repeated complete report.
	 */
	private String lastReadyState;

	private OleControlSite getSite() {
		return getIE().site;
	}

	private OleFrame getFrame() {
		return getIE().frame;
	}
	
	private void setSite(OleControlSite site) {
		getIE().site = site;
	}
	
	/**
	 * The cast assumes the superclass's webBrowser is an IE object; every private accessor above
	 * depends on it.
	 */
	public IE getIE() {
		return (IE) webBrowser;
	}
	
	private void setAuto(OleAutomation auto) {
		getIE().auto = auto;
	}
	
	/**
	 * Walks each listener array from its last index down, because every remove call replaces the
	 * array with a shorter copy. Counting down keeps the indices still to visit valid, whereas
	 * counting up would skip the element that shifts into the removed slot.
	 */
	private void removeListeners() {
		for (int i = documentCompleteListeners.length - 1; i >= 0; i--)
			removeDocumentCompleteListener(documentCompleteListeners[i]);
		for (int i = getIE().locationListeners.length - 1; i >= 0; i--)
			getIE().removeLocationListener(getIE().locationListeners[i]);
		for (int i = getIE().progressListeners.length - 1; i >= 0; i--)
			getIE().removeProgressListener(getIE().progressListeners[i]);
		for (int i = getIE().statusTextListeners.length - 1; i >= 0; i--)
			getIE().removeStatusTextListener(getIE().statusTextListeners[i]);
		for (int i = getIE().titleListeners.length - 1; i >= 0; i--)
			getIE().removeTitleListener(getIE().titleListeners[i]);
		for (int i = getIE().visibilityWindowListeners.length - 1; i >= 0; i--)
			getIE().removeVisibilityWindowListener(getIE().visibilityWindowListeners[i]);
	}

	/**
	 * The superclass builds a default in-process control. This constructor disposes that control's
	 * automation and site, builds a replacement with constructWebSite, and only then registers the
	 * shell listener and both OLE sinks on the new site, so none of them stays attached to the
	 * discarded one.
	 */
	public DOMBrowser(Composite parent, int style) {
		
		// Clears the IEOOP_MODE bits before the superclass sees the style, while the full style
		// still reaches constructWebSite below.
		super(parent, style & 0xFCFCFFFF);
    		
		// Dispose current IE instance
		if (getAutomation() != null) {
			getAutomation().dispose();
		}
		getSite().doVerb(OLE.OLEIVERB_PRIMARY);
		getSite().dispose();

		// Construct a new WebSite which may be a WebControlSite or an
		// IEOOPControlSite
		try {
			// If the replacement site cannot be created, the half-built widget is disposed and
			// ERROR_NO_HANDLES is thrown, so the constructor does not return a browser without a
			// site.
			setSite(constructWebSite(getFrame(), style));
		} catch (SWTException ex) {
			dispose();
			SWT.error(SWT.ERROR_NO_HANDLES);
		}


		// The new site is activated in place before an OleAutomation is built on it; from here on,
		// getAutomation returns that object.
		getSite().doVerb(OLE.OLEIVERB_INPLACEACTIVATE);
		setAuto(new OleAutomation(getSite()));
		
		// Browser listener
		final Listener shellListener = new Listener() {
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.KeyDown:
				case SWT.KeyUp:
					notifyListeners(event.type, event);
					break;
				case SWT.Resize:
					// Keeps the OLE frame covering the browser's client area after every resize.
					getFrame().setBounds(getClientArea());
					break;
				// Teardown runs in this order: drop client listeners, remove the site's handle map
				// item, and in IEOOP mode navigate to about:blank and wait. Then it closes the
				// document, disposes automation and site, releases tracked COM objects and the
				// proxy helper, and lowers the mode counter.
				case SWT.Dispose: {
					removeListeners();
					WebControlSite controlSite = (WebControlSite)getSite();
					if (controlSite != null) {
						controlSite.DeleteHandleMapItem();
					}
					
					if (getAutomation() != null) {

						if (enabledJava2Applet) {
							try {
								int count = 0;
								bInDisposing = true;
								// Only in IEOOP mode: the page is replaced with about:blank, and
								// the handler waits for the ReadyState property to report complete
								// before the close command below runs.
								int[] c = getAutomation().getIDsOfNames(new String[] { "Navigate", "URL" }); //$NON-NLS-1$ //$NON-NLS-2$
								getIE().navigate = true;
								Variant[] args = new Variant[] { new Variant(ABOUT_BLANK) };
								Variant rc = getAutomation().invoke(c[0], args, new int[] { c[1] }); //$NON-NLS-1$
								args[0].dispose();
								if (rc != null) {
									rc.dispose();
								}
								c = getAutomation().getIDsOfNames(new String[] { "ReadyState" });
								long start = System.currentTimeMillis();
								long currentTime = 0;
								// Starting lastCheck 100 ms before start makes the first poll
								// happen as soon as the clock moves past start. For example, start
								// = 1000 gives lastCheck = 900, so at 1001 the gap is 101 and the
								// property is read.
								long lastCheck = start - 100;
								
								while(true) {
									if (isDisposed()) {
										return;
									}
									
									currentTime = System.currentTimeMillis();
									// The wait is bounded at 30000 ms. Between polls the display's
									// events are dispatched so the UI thread keeps running, and
									// the handler returns early if the widget gets disposed in the
									// meantime.
									if ((currentTime - start) < 30000) {
										count++;
										if ((currentTime - lastCheck) > 100) {
											//poll every 100 ms
											lastCheck = currentTime;
											rc = getAutomation().getProperty(c[0]);
											if (rc != null) {
												int currentState = rc.getInt();
												rc.dispose();
												// 4 matches READYSTATE_COMPLETE declared above.
												if (currentState == 4) { // 4: READYSTATE_COMPLETE
													break;
												}
											}										
										}
										try{
											DisplayDispatcher.readAndDispatch(getDisplay());
										}catch(Throwable e) {
											e.printStackTrace();
										}
									}else {
										break;
									}
								}
							} catch (Throwable t) {
									t.printStackTrace();
							}
						}

						if (getSite() != null) {
							// A failing close command is only logged with its hexadecimal HRESULT;
							// disposal carries on.
							int code = getSite().exec(45, 0, null, null); // OLECMDID_CLOSE
							if (code != OLE.S_OK) {
								Logging.logp(Level.WARNING, _packageName,
										_clazzName, "DOMBrowser : SWT.dispose ", Integer.toHexString(code).toString());
							}
						}

						getAutomation().dispose();
						setAuto(null);
					}
					if (getSite() != null) {
						getSite().dispose();
					}
					
					setSite(null);

					DOMBrowser.this.disposeCOMReferences();
					
					DOMBrowser.this.disposeIEWebBrowser();
				}
					break;
				// Gaining focus UI-activates the embedded control, then a fresh focus event naming
				// this widget is sent to the browser's own listeners.
				case SWT.FocusIn: {
					getSite().doVerb(OLE.OLEIVERB_UIACTIVATE);
					Event ev = new Event();
					ev.type = event.type;
					ev.widget = DOMBrowser.this;
					notifyListeners(SWT.FocusIn, ev);
				}
					break;
				case SWT.FocusOut: {
					Event ev = new Event();
					ev.type = event.type;
					ev.widget = DOMBrowser.this;
					notifyListeners(SWT.FocusOut, ev);
				}
					break;
				}
			}
		};
		addListener(SWT.Dispose, shellListener);

		addListener(SWT.Resize, shellListener);
		// Key and focus events are taken from the site, where they occur, while resize and dispose
		// are taken from the browser widget itself.
		getSite().addListener(SWT.KeyDown, shellListener);
		getSite().addListener(SWT.KeyUp, shellListener);
		getSite().addListener(SWT.FocusIn, shellListener);
		getSite().addListener(SWT.FocusOut, shellListener);

		// Single sink for all events
		final OleListener oleEventListener = new OleListener() {			
			// All registered DISPIDs arrive here. The finally block disposes every argument
			// Variant, so no case needs its own cleanup. An SWTException, for example from reading
			// an argument of the wrong type, is logged at INFO and the event is dropped.
			public void handleEvent (OleEvent event){
				try {
					switch (event.type) {
						case DISPID_COMMANDSTATECHANGE: {
							int commandID = 0;
							commandID = event.arguments[0].getInt();
							boolean enable = event.arguments[1].getBoolean();
							// Commands 1 and 2 set the forward and back availability cached in the
							// IE object; other command IDs are ignored.
							switch (commandID) {
							case 1: // CSC_NAVIGATEFORWARD
								getIE().forward = enable;
								break;
							case 2: // CSC_NAVIGATEBACK
								getIE().back = enable;
								break;
							}
							break;
						}
						case DISPID_BEFORENAVIGATE2: {
							// Argument 1 is the target URL and argument 0 the dispatch of the
							// navigating frame. top is true only when that frame is the browser's
							// own automation object, so frame navigations report top = false.
							Variant pVarResult = event.arguments[1];/* url */
							String strResult = pVarResult.getString();
	
							LocationEvent newEvent = new LocationEvent(DOMBrowser.this);
							newEvent.display = getDisplay();
							newEvent.widget = DOMBrowser.this;
							newEvent.location = strResult;
							newEvent.doit = true;
							
							if (getAutomation() != null) {
								try {
									IDispatch b = event.arguments[0].getDispatch();
									IDispatch c = new Variant(getAutomation()).getDispatch();
									newEvent.top = c.getAddress() == b.getAddress();
								} catch (Exception ex) {
									Logging.logp(Level.FINEST, _packageName, _clazzName,
											"DOMBrowser::IE.BeforeNavigate2", "Failed to get top value of LocationEvent", ex);
								}
							}
							
							// Each location listener sees the same event and may clear doit to
							// veto the navigation.
							for (int i = 0; i < getIE().locationListeners.length; i++)
								getIE().locationListeners[i].changing(newEvent);
							
	
							// Argument 6 is a by-ref VARIANT_BOOL, so two bytes are written:
							// VARIANT_TRUE when a listener vetoed. Cancel is therefore the inverse
							// of doit.
							Variant pCanceled = event.arguments[6]; //Cancel
							if (pCanceled != null) {
								COM.MoveMemory(pCanceled.getByRef(), new short[] { newEvent.doit ? COM.VARIANT_FALSE : COM.VARIANT_TRUE },2);
							}
							// Only navigations that were allowed and do not target about:blank
							// start single sign-on.
							if (newEvent.doit && !ABOUT_BLANK.equalsIgnoreCase(strResult)) {
								ssoURL(strResult);
							}
							break;
						}
						case DISPID_DOCUMENTCOMPLETE: {
							IDispatch frameDispatch = event.arguments[0].getDispatch();

							// When getIE().html holds pending text, this completion is the moment
							// to load that text into the document. No location or progress events
							// are sent for it.
							if (getIE().html != null) {
								// this is a content change in an IWebBrowser2 object
								if (getIE().browser.isDisposed()) {
									// the browser is already disposed
									return;
								}
								
								// The text is encoded as UTF-8 behind a three-byte BOM in
								// zero-initialized global memory. The first WideCharToMultiByte
								// call, with a null buffer, only measures; so "abc" needs 3 bytes
								// and 6 are allocated, the BOM filling the first 3.
								int length = getIE().html.length();
								char[] chars = new char[length];
								getIE().html.getChars(0, length, chars, 0);
								// Clearing html before loading means the completion raised by the
								// load itself takes the normal path below instead of coming back
								// here.
								getIE().html = null;	// to free html memory
								int bytes = OS.WideCharToMultiByte(OS.CP_UTF8, 0, chars, length, null, 0, null, null);
							    byte[] header = {(byte)0xEF, (byte)0xBB, (byte)0xBF};  //UTF-8 BOM
								int ptr = OS.GlobalAlloc(64, header.length + bytes); // GMEM_ZEROINIT
								if (ptr != 0) {
									OS.MoveMemory(ptr, header, header.length);
									OS.WideCharToMultiByte(OS.CP_UTF8, 0, chars, length, ptr + header.length, bytes, null, null);
									int[] ppvRes = new int[1];
									// The stream is created with delete-on-release, so releasing
									// it frees the global memory; only if stream creation fails is
									// the memory freed directly.
									if (OS.CreateStreamOnHGlobal(ptr, true, ppvRes) == 0) {
										if (getAutomation() != null) {
											int[] c = getAutomation().getIDsOfNames(new String[]{"Document"});  //$NON-NLS-1$
											Variant currentDocument = 
												getAutomation().getProperty(c[0]);
											IDispatch webBrowser = currentDocument.getDispatch();
											int[] dest = new int[1];
										    
										    // The current document is reset with InitNew and, only
										    // if that succeeds, loaded from the stream. The
										    // persist interface, the document Variant and the
										    // stream are then released.
										    if (webBrowser.QueryInterface(COM.IIDIPersistStreamInit, dest) == 0) {
										    	IPersistStreamInit persistStreamInit = new IPersistStreamInit(dest[0]);
										    	if(persistStreamInit.InitNew() == 0) {
										    		persistStreamInit.Load(ppvRes[0]);
										    	}
										    	persistStreamInit.Release();
										    }
										    currentDocument.dispose();
											new IUnknown(ppvRes[0]).Release();
										}
									} else {
										OS.GlobalFree(ptr);
									}
								}
								return;
							}
							
							// For an ordinary completion, location listeners get a changed event.
							// Its top flag compares the completing frame with the browser's own
							// automation dispatch.
							if (getAutomation() != null) {
								IDispatch currentDocument = new Variant(getAutomation()).getDispatch();
								String strResult = event.arguments[1].getString();
		
								LocationEvent locationEvent = new LocationEvent(DOMBrowser.this);
								locationEvent.display = getDisplay();
								locationEvent.widget = DOMBrowser.this;
								locationEvent.location = strResult;
								locationEvent.top = currentDocument.getAddress() == frameDispatch.getAddress();
								for (int i = 0; i < getIE().locationListeners.length; i++)
									getIE().locationListeners[i].changed(locationEvent);
							}
							// Progress completes only when the frame recorded by the first
							// NAVIGATECOMPLETE2 finishes, so frames that finish earlier do not end
							// progress. Resetting globalDispatch to 0 lets the next navigation
							// record its own frame.
							if (getIE().globalDispatch != 0 && frameDispatch
									.getAddress() == getIE().globalDispatch) {
									getIE().globalDispatch = 0;
									ProgressEvent progressEvent = new ProgressEvent(DOMBrowser.this);
									progressEvent.display = getDisplay();
									progressEvent.widget = DOMBrowser.this;
									for (int i = 0; i < getIE().progressListeners.length; i++)
										getIE().progressListeners[i].completed(progressEvent);
							}
							break;
						}
						case DISPID_NAVIGATECOMPLETE2: {
							IDispatch frameDispatch = event.arguments[0].getDispatch();
							// Only the first NAVIGATECOMPLETE2 after a reset records its frame;
							// later ones leave the recorded address as it is.
							if (getIE().globalDispatch == 0) {
								getIE().globalDispatch = frameDispatch.getAddress();
							}
							break;
						}
						// Open-window listeners may put a browser into newEvent.browser; it must
						// be a DOMBrowser for the cast below.
						case DISPID_NEWWINDOW2: {			
							WindowEvent newEvent = new WindowEvent(DOMBrowser.this);
							newEvent.display = getDisplay();
							newEvent.widget = DOMBrowser.this;
							
							for (int i = 0; i < getIE().openWindowListeners.length; i++)
								getIE().openWindowListeners[i].open(newEvent);
							
							Browser newBrowser = newEvent.browser;
							boolean	success = newBrowser != null && !newBrowser.isDisposed();
							// When a live browser was supplied, bHasChildren is set and that
							// browser's automation dispatch pointer is written as four bytes into
							// by-ref argument 0, with an extra AddRef in IEOOP mode.
							if (success) {
								bHasChildren = true;
								IDispatch pDisp = new Variant(((DOMBrowser)newBrowser).getIE().auto).getDispatch();
								if (enabledJava2Applet()) {
									pDisp.AddRef();
								}
								int dest = event.arguments[0].getByRef();
								if (dest != 0) {
									COM.MoveMemory(dest, new int[] { pDisp.getAddress() }, 4);
								}
							}
							// The cancel argument gets VARIANT_TRUE when no usable browser was
							// supplied, so the new-window request is cancelled.
							Variant pVarResult = event.arguments[1];
							COM.MoveMemory(pVarResult.getByRef(), new short[] { success ? COM.VARIANT_FALSE : COM.VARIANT_TRUE }, 2);
							break;
						}
						case DISPID_STATUSTEXTCHANGE: {
							Variant pVarText = event.arguments[0];
							// Status and title texts that are not BSTR values are ignored without
							// notifying listeners.
							if (pVarText.getType() == OLE.VT_BSTR) {
								String strText = pVarText.getString();
	
								StatusTextEvent newEvent = new StatusTextEvent(DOMBrowser.this);
								newEvent.display = getDisplay();
								newEvent.widget = DOMBrowser.this;
								newEvent.text = strText;
								for (int i = 0; i < getIE().statusTextListeners.length; i++)
									getIE().statusTextListeners[i].changed(newEvent);
							}
							break;
						}
						case DISPID_TITLECHANGE: {
							Variant pVarText = event.arguments[0];
							if (pVarText.getType() == OLE.VT_BSTR) {
								String strText = pVarText.getString();
								TitleEvent newEvent = new TitleEvent(DOMBrowser.this);
								newEvent.display = getDisplay();
								newEvent.widget = DOMBrowser.this;
								newEvent.title = strText;
								for (int i = 0; i < getIE().titleListeners.length; i++)
									getIE().titleListeners[i].changed(newEvent);
							}
							break;
						}
						case DISPID_PROGRESSCHANGE: {
							// Values not of type VT_I4 count as 0, and a current value of -1 is
							// not forwarded to progress listeners.
							Variant Progress = event.arguments[0];
							int progress = 0;
							if (Progress.getType() == OLE.VT_I4) {
								progress = Progress.getInt();
							}
	
							Variant ProgressMax = event.arguments[1];
							int progressMax = 0;
							if (ProgressMax.getType() == OLE.VT_I4) {
								progressMax = ProgressMax.getInt();
							}
	
							ProgressEvent newEvent = new ProgressEvent(DOMBrowser.this);
							newEvent.display = getDisplay();
							newEvent.widget = DOMBrowser.this;
							newEvent.current = progress;
							newEvent.total = progressMax;
							if (progress != -1)
								for (int i = 0; i < getIE().progressListeners.length; i++)
									getIE().progressListeners[i].changed(newEvent);
							break;
						}
						case DISPID_ONMENUBAR: {
							Variant oValue = event.arguments[0];
							getIE().menuBar = oValue.getBoolean();
							break;
						}
						case DISPID_ONSTATUSBAR: {
							Variant oValue = event.arguments[0];
							getIE().statusBar = oValue.getBoolean();
							break;
						}
						case DISPID_ONTOOLBAR: {
							Variant oValue = event.arguments[0];
							getIE().toolBar = oValue.getBoolean();
							// Hiding the toolbar also clears the cached address-bar and menu-bar
							// flags, which the next ONVISIBLE reports in its WindowEvent.
							if (!getIE().toolBar) {
								getIE().addressBar = false;
								getIE().menuBar = false;
							}
							break;
						}
						case DISPID_ONVISIBLE: {
							boolean visible = event.arguments[0].getBoolean();
							WindowEvent newEvent = new WindowEvent(DOMBrowser.this);
							newEvent.display = getDisplay();
							newEvent.widget = DOMBrowser.this;
							// On show, the address-bar flag, if still set, is refreshed from the
							// AddressBar property. The event then carries the bar flags and the
							// location and size gathered from WINDOWSET events. Those are cleared
							// afterwards, so the next window gets null values unless new WINDOWSET
							// events arrive.
							if (visible) {
								if (getIE().addressBar) {
									int[] c = getAutomation().getIDsOfNames(new String[] { "AddressBar" });
									Variant rc = getAutomation().getProperty(c[0]);
									if (rc != null && rc.getType() == OLE.VT_BOOL) {
										getIE().addressBar = rc.getBoolean();
									}
								}
								newEvent.addressBar = getIE().addressBar;
								newEvent.menuBar = getIE().menuBar;
								newEvent.statusBar = getIE().statusBar;
								newEvent.toolBar = getIE().toolBar;
								newEvent.location = getIE().location;
								newEvent.size = getIE().size;
								for (int i = 0; i < getIE().visibilityWindowListeners.length; i++)
									getIE().visibilityWindowListeners[i].show(newEvent);
								getIE().location = null;
								getIE().size = null;
							} else {
								for (int i = 0; i < getIE().visibilityWindowListeners.length; i++)
									getIE().visibilityWindowListeners[i].hide(newEvent);
							}
							break;
						}
						case DISPID_WINDOWCLOSING: {
							//sent before window close
							Display.getCurrent().asyncExec(new Runnable() {
								public void run() {
									if (isDisposed())
										return;
									WindowEvent newEvent = new WindowEvent(DOMBrowser.this);
									newEvent.display = getDisplay();
									newEvent.widget = DOMBrowser.this;
									for (int i = 0; i < getIE().closeWindowListeners.length; i++)
										getIE().closeWindowListeners[i].close(newEvent);
								}
							});
	
							// cancel IE's own closing of the window
							Variant pCancel = event.arguments[1];
							COM.MoveMemory(pCancel.getByRef(), new short[] { COM.VARIANT_TRUE }, 2);
							break;
						}
						// Each WINDOWSET event fills one coordinate of a lazily created Point for
						// the next ONVISIBLE to report. Height and width go into size, left and
						// top into location; for example, left 10 then top 20 give location (10,
						// 20).
						case DISPID_WINDOWSETHEIGHT: {
							if (getIE().size == null)
								getIE().size = new Point(0, 0);
							Variant Height = event.arguments[0];
							getIE().size.y = Height.getInt();
							break;
						}
						case DISPID_WINDOWSETLEFT: {
							if (getIE().location == null)
								getIE().location = new Point(0, 0);
							Variant Left = event.arguments[0];
							getIE().location.x = Left.getInt();
							break;
						}
						case DISPID_WINDOWSETTOP: {
							if (getIE().location == null)
								getIE().location = new Point(0, 0);
							Variant Top = event.arguments[0];
							getIE().location.y = Top.getInt();
							break;
						}
						case DISPID_WINDOWSETWIDTH: {
							if (getIE().size == null)
								getIE().size = new Point(0, 0);
							Variant Width = event.arguments[0];
							getIE().size.x = Width.getInt();
							break;
						}
					}
				} 
				catch (SWTException ex) {
					Logging.logp(Level.INFO, _packageName, _clazzName,
							"OleEvent::handleEvent()", "", ex);//$NON-NLS-1$ //$NON-NLS-2$
				} finally {
					Variant[] params = event.arguments;
					if (params != null) {
						for (int i = 0; i < params.length; i++) {
							if (params[i] != null)
								params[i].dispose();
						}
					}
				}	
			}
		};		
			
		
		// DOCUMENTCOMPLETE is registered here and again below for document_oleListener, so both
		// sinks handle each completion.
		getSite().addEventListener(DISPID_BEFORENAVIGATE2,		oleEventListener);	
		getSite().addEventListener(DISPID_COMMANDSTATECHANGE, 	oleEventListener);
		getSite().addEventListener(DISPID_DOCUMENTCOMPLETE,		oleEventListener);
		getSite().addEventListener(DISPID_NAVIGATECOMPLETE2,	oleEventListener);
		getSite().addEventListener(DISPID_NEWWINDOW2,			oleEventListener);
		getSite().addEventListener(DISPID_ONMENUBAR, 			oleEventListener);
		getSite().addEventListener(DISPID_ONSTATUSBAR, 			oleEventListener);
		getSite().addEventListener(DISPID_ONTOOLBAR, 			oleEventListener);
		getSite().addEventListener(DISPID_ONVISIBLE, 			oleEventListener);
		getSite().addEventListener(DISPID_PROGRESSCHANGE,		oleEventListener);
		getSite().addEventListener(DISPID_STATUSTEXTCHANGE,		oleEventListener);
		getSite().addEventListener(DISPID_TITLECHANGE,			oleEventListener);
	    getSite().addEventListener(DISPID_WINDOWCLOSING, 		oleEventListener);
		getSite().addEventListener(DISPID_WINDOWSETHEIGHT,		oleEventListener);
		getSite().addEventListener(DISPID_WINDOWSETLEFT, 		oleEventListener);
		getSite().addEventListener(DISPID_WINDOWSETTOP, 		oleEventListener);
		getSite().addEventListener(DISPID_WINDOWSETWIDTH, 		oleEventListener);

		Variant Value = new Variant(true);
		if (getAutomation() != null) {
			getAutomation().setProperty(552, Value);
		}
		Value.dispose();
		
		// Single sink for all DPropNotifySink property change events
		final OleListener document_oleListener = new OleListener() {			
			// Turns frame completions and ready-state changes into IEDocumentCompleteEvents for
			// the document-complete listeners.
			public void handleEvent(OleEvent event) {
				// Don't serve the request if disposing
				if( bInDisposing) {
					return;
				}
				
				 IDispatch frameDispatch = null;
				 switch (event.type) {
				 	case DISPID_DOCUMENTCOMPLETE: {
				 		// For DOCUMENTCOMPLETE, the completing frame's automation address is
				 		// reported. The exception is when the ready-state path already reported
				 		// completion and this frame is the browser itself, which would duplicate
				 		// that report.
				 		int b = Variant2.getOleAutomationAddress(
						 	event.arguments[0].getAutomation());
				 		if (bDocumentComplete) {
				 			int a = Variant2.getOleAutomationAddress(
				 				getAutomation()); 

				 			if (b == a) {
				 				break;
				 			}
				 		}
				 		frameDispatch = new IDispatch(b);
				 		break;
				 	}
				 	case DISPID_READYSTATE: {
				 		// For a ready-state change, the document's readyState string is read, and
				 		// a report with the browser's own dispatch is made only on the transition
				 		// into complete. For example, the sequence loading, interactive, complete,
				 		// complete reports once, at the first complete.
				 		JHTMLDocument doc = (JHTMLDocument) getDocument();
				 		bDocumentComplete = false;				 		
						if (doc != null) {
							String readyState = doc.getReadyState();
							if ("complete".equalsIgnoreCase(readyState)) { //$NON-NLS-1$
								if (!"complete".equalsIgnoreCase(lastReadyState)) { //$NON-NLS-1$
									frameDispatch = new Variant(getAutomation()).getDispatch();						 							 
								}
								bDocumentComplete = true;
							}
							lastReadyState = readyState;
						}
				 	}				 	
				 }
				 // One event per qualifying notification, its webBrowser field carrying the
				 // frame's dispatch, is passed to every registered DocumentCompleteListener.
				 if (frameDispatch != null) {
					 IEDocumentCompleteEvent iedce;
 					iedce = new IEDocumentCompleteEvent(DOMBrowser.this);
					iedce.webBrowser = frameDispatch; 
					if (documentCompleteListeners != null) {
						for (int i = 0; i < documentCompleteListeners.length; i++) {
							documentCompleteListeners[i].changed(iedce);						 	
						}
					 }
				}
				 
				 Variant[] params = event.arguments;
					if (params != null) {
						for (int i = 0; i < params.length; i++) {
							if (params[i] != null)
								params[i].dispose();
						}
					}
			}
		};
		
		
		getSite().addEventListener(DISPID_DOCUMENTCOMPLETE, document_oleListener);
		// Ready-state changes arrive as property notifications rather than as events, hence
		// addPropertyListener.
		getSite().addPropertyListener(DISPID_READYSTATE, document_oleListener);
		
		
		// New browsers start with script errors hidden.
		getSecuritySettings().setShowScriptErrors(false);
		
		// initSystemProxy must run before ssoURL or initSSOSupport, both of which read
		// systemProxyHelper.
		this.initSystemProxy();
		
		if (enabledJava2Applet()) {
			nIEOOPBrowserCount++;
		} else {
			nIEModeBrowserCount++;
		}
		
		// Reset the proxy SSO state when the first browser of a mode is created
		if (bSSOSupported) {
			if(enabledJava2Applet() && nIEOOPBrowserCount == 1) {
					BrowserProxySSOEntry proxySSOEntry = BrowserSSOManager.getInstance().getProxySSOEntry();
					if(proxySSOEntry != null) {
						proxySSOEntry.setSSOedIEOOPService(false);
						proxySSOEntry.IEOOPServiceSSOAttemptedCount = 0;
					}
			} else if(!enabledJava2Applet() && nIEModeBrowserCount == 1) {
					BrowserProxySSOEntry proxySSOEntry = BrowserSSOManager.getInstance().getProxySSOEntry();
					if(proxySSOEntry != null) {
						proxySSOEntry.setSSOedIEService(false);
						proxySSOEntry.IEServiceSSOAttemptedCount = 0;
					}
			}
		}
	}
	
	/**
	 * Single sign-on is initialized on the first non-blank URL. When the system proxy is secured,
	 * the proxy entry signs on first; then the entry matching the URL signs on, unless it is
	 * already updated for this browser type, "IEOOP" or "IE". Errors in the sign-on block are
	 * logged at WARNING rather than thrown, and the result is always true.
	 */
	private boolean ssoURL(String strResult) {
		if (!ABOUT_BLANK.equalsIgnoreCase(strResult)) {
			if (!isSSOInitialized()) {
				this.initSSOSupport();
			}
			
			if (isSSOSupported()) {
				try {
					if (systemProxyHelper.isSecured()) {
						BrowserProxySSOEntry proxySSOEntry = BrowserSSOManager.getInstance().getProxySSOEntry();
						if (proxySSOEntry != null) {
							proxySSOEntry.doSSO(this, strResult);
						}
					}
				
					BrowserSSOEntry oBrowserSSOEntry = BrowserSSOManager.getInstance().getBrowserSSOEntry(strResult);
					if(oBrowserSSOEntry != null) {
						String browserType = enabledJava2Applet() ? "IEOOP" : "IE"; //$NON-NLS-1$ //$NON-NLS-2$
						boolean SSOUpdated = oBrowserSSOEntry.IsSSOUpdated(browserType);
						if (!SSOUpdated) {
							oBrowserSSOEntry.doSSO(this, strResult);
						}
					}
				} catch (Throwable e) {
					Logging.logp(Level.WARNING, _packageName, _clazzName,
							"DOMBrowser::IE.BeforeNavigate2", "SSO", e);
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Builds the proxy helper and applies the system proxy through setProxy with setSysProxy true,
	 * so a browser marked as having its own proxy keeps it. It then listens for proxy preference
	 * changes until disposeIEWebBrowser removes the listener.
	 */
	protected void initSystemProxy() {
		systemProxyHelper = new SystemProxyHelper(this);
		systemProxyHelper.initSysProxy();
		sysProxyInfo = systemProxyHelper.getProxyInfo();
		if (sysProxyInfo != null) {
			setProxy(sysProxyInfo, true);
		}
		systemProxyHelper.addSysProxyPreferenceChangeListener();
	}
	
	protected boolean isSSOSupported() {
		return bSSOSupported;
	}
	
	protected boolean isSSOInitialized() {
		return bSSOInitialized;
	}
	
	/**
	 * Synchronized and guarded by bSSOInitialized, so the first caller decides support for every
	 * browser. SSO needs the accounts bundle to be installed, the SingleSignOn preference (default
	 * true) to be on, and the manager's initialization to succeed. The proxy SSO state is then
	 * updated from the system proxy's secured flag.
	 */
	private synchronized void initSSOSupport() {
		if (!bSSOInitialized) {
			bSSOInitialized = true;
			if(Platform.getBundle("com.ibm.rcp.accounts")!=null){
				String prefValue = Platform.getPreferencesService().getBoolean("com.ibm.rcp.browser.service",
					"SingleSignOn", true, null) ? "true"
					: "false";
				
				bSSOSupported = prefValue.equalsIgnoreCase("true"); //$NON-NLS-1$ //$NON-NLS-2$
				
				if (bSSOSupported) {
					bSSOSupported = BrowserSSOManager.getInstance().initBrowserSSOManager(false); 
					if (bSSOSupported) {
						// Set Proxy SSO status and system proxy flag
						BrowserSSOManager.getInstance().updateProxySSOState(systemProxyHelper.isSecured());
					}
				}
			}else{
				bSSOSupported = false;
			}
			
		}
	}
	
	/**
	 * Resolves this bundle's root to a file URL, drops the file:/ prefix, appends os/win32/x86/
	 * and turns backslashes into slashes. For example, file:/C:/app/plugin/ becomes
	 * C:/app/plugin/os/win32/x86/. If resolving throws IOException, the result is the relative
	 * os/win32/x86/.
	 */
	private String getJNIPath() {
		String strRet = ""; //$NON-NLS-1$

		try {
			URL url = Platform.getBundle("com.ibm.rcp.swt.browser.dom.ie").getEntry("/"); //$NON-NLS-1$ //$NON-NLS-2$
			URL ufile = FileLocator.resolve(url);
			strRet = ufile.toExternalForm();
		} catch (IOException e) {
			Logging.logp(Level.SEVERE,  _packageName, _clazzName,
					"getJNIPath", "", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (strRet.startsWith("file:/")) { //$NON-NLS-1$
			strRet = strRet.substring("file:/".length()); //$NON-NLS-1$
		} else if (strRet.startsWith("file://")) { //$NON-NLS-1$
			strRet = strRet.substring("file://".length()); //$NON-NLS-1$
		}
		String seperator = "/"; //$NON-NLS-1$
		strRet = strRet + "os" + seperator + "win32" + seperator + "x86" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				seperator;
		strRet = strRet.replace('\\', '/');

		return strRet;
	}
	
	/**
	 * Full path of the bundled executable with spaces written as %20, so C:/Program
	 * Files/x/IEOOP.exe becomes C:/Program%20Files/x/IEOOP.exe. It names the registry key read by
	 * getIEOOPCLSID and is passed to /RegServer.
	 */
	private String getIEOOPUserID() {
		return (getJNIPath() + IEOOPEXE).replaceAll(" ","%20");
	}

	/**
	 * Reads the default value of IEOOP.Registry\<user ID>\CLSID into a 256-character buffer,
	 * trying HKEY_CURRENT_USER first and HKEY_CLASSES_ROOT second. The first successful read sets
	 * IEOOPClsID and returns true; otherwise the result is false and IEOOPClsID is unchanged.
	 */
	private boolean getIEOOPCLSID() {
		// Check if CLSID already generated
		String strKey = ""; //$NON-NLS-1$
		boolean bRet = false;

		strKey = getIEOOPUserID();
		strKey = "IEOOP.Registry\\" + strKey + "\\CLSID"; //$NON-NLS-1$ //$NON-NLS-2$
		TCHAR regKey = new TCHAR(0, strKey, true);
		final int root = OS.HKEY_CURRENT_USER;
		final int extName[] = new int[1];
		int result = OS.RegOpenKeyEx(root, regKey, 0, OS.KEY_READ, extName);
		if (result == 0) {
			TCHAR clsID = new TCHAR(0, 256);
			TCHAR lpValueName = new TCHAR(0, "", true); //$NON-NLS-1$
			int[] lpSize = new int[] { 256 };
			result = OS.RegQueryValueEx(extName[0], lpValueName, 0, null, clsID, lpSize);
			if (result == 0) {
				IEOOPClsID = clsID.toString(0, clsID.strlen());
				OS.RegCloseKey(extName[0]);
				bRet = true;
				return bRet;
			}
			OS.RegCloseKey(extName[0]);
		}
		
		result = OS.RegOpenKeyEx(OS.HKEY_CLASSES_ROOT, regKey, 0, OS.KEY_READ, extName);
		if (result == 0) {
			TCHAR clsID = new TCHAR(0, 256);
			TCHAR lpValueName = new TCHAR(0, "", true); //$NON-NLS-1$
			int[] lpSize = new int[] { 256 };
			result = OS.RegQueryValueEx(extName[0], lpValueName, 0, null, clsID, lpSize);
			if (result == 0) {
				IEOOPClsID = clsID.toString(0, clsID.strlen());
				OS.RegCloseKey(extName[0]);
				bRet = true;
				return bRet;
			}
			OS.RegCloseKey(extName[0]);
		}
		
		return bRet;
	}

	/**
	 * Needs both the executable and the travel-log DLL in the getJNIPath folder. A stored class ID
	 * of at least 38 characters, the length of a braced GUID string, whose CLSID key exists counts
	 * as registered. Otherwise a new GUID is made, only when no usable ID was read, and the
	 * executable runs with /RegServer; success is marked once it exits. Launch errors return
	 * false.
	 */
	private boolean checkIEOOPRegistry() {
		if (bIEOOPRegistered) {
			return true;
		}

		File file = new File(getJNIPath() + IEOOPEXE);
		File tempfile = new File(getJNIPath() + TLOGPSDLL);
		if (file != null && tempfile != null && file.exists() && tempfile.exists()) {
			// Check if CLSID already generated
			boolean bRet = getIEOOPCLSID();
			if (bRet && IEOOPClsID.length() >= 38) {
				String strKey = "CLSID\\" + IEOOPClsID; //$NON-NLS-1$
				TCHAR regKey = new TCHAR(0, strKey, true);
				final int root = OS.HKEY_CLASSES_ROOT;
				final int[] extName = new int[1];
				int result = OS.RegOpenKeyEx(root, regKey, 0, OS.KEY_READ, extName);
				if (result == 0) {
					OS.RegCloseKey(extName[0]);
					bIEOOPRegistered = true;
					return bIEOOPRegistered;
				}
			} else {
				IEOOPClsID = COMex.CoCreateGuid();
			}
			
			Runtime rt = Runtime.getRuntime();
			try {
				String[] cmdAddons = { getJNIPath() + IEOOPEXE, "/RegServer", IEOOPClsID, getIEOOPUserID()}; //$NON-NLS-1$

				Process proc = rt.exec(cmdAddons);
				proc.waitFor();
				bIEOOPRegistered = true;
				return bIEOOPRegistered;
			} catch (Exception e) {
				bIEOOPRegistered = false;
				return bIEOOPRegistered;
			}
		}

		bIEOOPRegistered = false;
		return bIEOOPRegistered;
	}
	
	/**
	 * First checks whether the fixed class ID's InProcServer32 value names a DLL that exists. If
	 * not, the bundled DLL is registered with regsvr32 /s. That process is not waited for, so true
	 * then means only that it was launched; a missing bundled DLL or an exception returns false.
	 */
	private boolean checkILogStgRegistry() {
		if (bTravelLogRegistered) {
			return true;
		}

		// Try to get ITravelLog registered CLSID first
		String key = "CLSID\\{53DEC138-A51E-11D2-861E-00C04FA35C89}\\InProcServer32"; //$NON-NLS-1$
		TCHAR regKey = new TCHAR(0, key, true);
		final int root = OS.HKEY_CLASSES_ROOT;
		final int[] extName = new int[1];
		try {
			int result = OS.RegOpenKeyEx(root, regKey, 0, OS.KEY_READ, extName);
			if (result == 0) {
				TCHAR dllName = new TCHAR(0, 256);
				TCHAR lpValueName = new TCHAR(0, "", true); //$NON-NLS-1$
				int[] lpSize = new int[] { 256 };
				result = OS.RegQueryValueEx(extName[0], lpValueName, 0, null, dllName, lpSize);
				if (result == 0) {
					String dllPath = dllName.toString(0, dllName.strlen());
					File tempfile = new File(dllPath);
			
					OS.RegCloseKey(extName[0]);
					if (tempfile != null && tempfile.exists()) {
						bTravelLogRegistered = true;
						return bTravelLogRegistered;
					}
				} else {
					OS.RegCloseKey(extName[0]);
				}
			}
		} catch (Exception e) {
			bTravelLogRegistered = false;
			return bTravelLogRegistered;
		}
		if (!bTravelLogRegistered) {
			try {
				File tempfile = new File(getJNIPath() + TLOGPSDLL);
				if (tempfile != null && tempfile.exists()) {
					Runtime rt = Runtime.getRuntime();
					String[] cmdAddons = { "regsvr32", "/s" , tempfile.getAbsolutePath() }; //$NON-NLS-1$ //$NON-NLS-2$
					rt.exec(cmdAddons);
				} else {
					bTravelLogRegistered = false;
					return bTravelLogRegistered;
				}
			} catch (Exception e) {
				bTravelLogRegistered = false;
				return bTravelLogRegistered;
			}
			bTravelLogRegistered = true;
			return bTravelLogRegistered;
		}
		return bIEOOPRegistered;
	}
	
	protected WebSite constructWebSite(OleFrame frame, int style) {
		WebSite site = null;
		// IEOOP mode is tried only when the style carries both IEOOP_MODE bits. The message filter
		// is registered with COM once per JVM, on the first such site.
		if ((style & 0x3030000) == IEOOP_MODE) {
			try {
				if(this.checkIEOOPRegistry() && this.checkILogStgRegistry())	{
					enabledJava2Applet = true;				
				}
				if(site == null) {
					site = new WebControlSite(frame , 0,IEOOPClsID,this);
				}
				if (messageFilter == null) {
					messageFilter = new IMessageFilter();
					COMex.CoRegisterMessageFilter(messageFilter.getAddress());
				}
				
				return site;
			} catch (SWTException ex) {
				Control[] controls = frame.getChildren();
				if (controls.length == 1) {
					Control control = controls[0];
					if (!control.isDisposed()) {
						control.dispose();
					}
				}
				Logging.logp(Level.FINER, _packageName, _clazzName, "constructWebSite", 
						"construct IEOOP mode fail, will fallback", ex);//$NON-NLS-1$
			}
		} 
		enabledJava2Applet = false;
		return new WebControlSite(frame, 0,"Shell.Explorer", this); //$NON-NLS-1$	
	}
	
	public boolean enabledJava2Applet(){		
		return enabledJava2Applet;
	}
	
	/**
	 * Enables or disables the default Internet Explorer context menu.
	 * 
	 * enable true enables the default Internet Explorer context menu and false
	 * disables it.
	 */
	public void enableContextMenu(boolean enable) {
		checkWidget();
		if (getIE().site != null) {
			((WebControlSite)getIE().site).enableContextMenu(enable);
		}
	}
	
	/** Returns the security settings for this Web browser. 
	 * @return SecuritySettings a interface of security settings */
	public SecuritySettings getSecuritySettings() {
		checkWidget();
		
		return securitySettings;
	}
	
	/**
	 * Set AmbientControlFlags. User can set individual flag by their own.
	 * The valid flag is defined in AmbientControlFlags
	 */
	public void setAmbientControlFlags(int controlFlags) {
		checkWidget();
		if (getIE().site != null) {
			((WebControlSite)getIE().site).setAmbientControlFlags(controlFlags);
		}
	}
	
	/**
	 * Get AmbientControlFlags.
	 */
	public int getAmbientControlFlags() {
		// Returns 0 when there is no site.
		checkWidget();
		if (getIE().site != null) {
			return ((WebControlSite)getIE().site).getAmbientControlFlags();
		}
		
		return 0;
	}
	
	/**
	 * Grows the array by one copy per call, so a listener added twice is notified twice. The
	 * handlers loop over whichever array is current when an event fires.
	 */
	public void addDocumentCompleteListener(DocumentCompleteListener listener) {
		checkWidget();
		
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		
		DocumentCompleteListener[] newListeners = new DocumentCompleteListener[documentCompleteListeners.length + 1];
		System.arraycopy(documentCompleteListeners, 0, newListeners, 0, documentCompleteListeners.length);
		documentCompleteListeners = newListeners;
		documentCompleteListeners[documentCompleteListeners.length - 1] = listener;
	}
	
	/**
	 * Removes only the first identical entry; an unknown listener or an empty array leaves things
	 * unchanged. The last removal installs a new empty array rather than null.
	 */
	public void removeDocumentCompleteListener(DocumentCompleteListener listener) {
		checkWidget();
		
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		if (documentCompleteListeners.length == 0)
			return;
		
		int index = -1;
		for (int i = 0; i < documentCompleteListeners.length; i++) {
			if (listener == documentCompleteListeners[i]) {
				index = i;
				break;
			}
		}
		if (index == -1)
			return;
		if (documentCompleteListeners.length == 1) {
			documentCompleteListeners = new DocumentCompleteListener[0];
			return;
		}
		
		DocumentCompleteListener[] newListeners = new DocumentCompleteListener[documentCompleteListeners.length - 1];
		System.arraycopy(documentCompleteListeners, 0, newListeners, 0, index);
		System.arraycopy(documentCompleteListeners, index + 1, newListeners, index, documentCompleteListeners.length - index - 1);
		documentCompleteListeners = newListeners;
	}
	
	/**
	 * Runs under the same lock as cleanupOnQuit. In IEOOP mode nothing is released once the
	 * process ID is 0, and nothing is released on a disposed widget. Otherwise every sink and
	 * every wrapper still holding an IUnknown is disposed, and both lists are dropped.
	 */
	public void disposeCOMReferences() {
		
		synchronized(_lock_ieoop_process) {	
		
			if (WebControlSite.IEOOP_processID == 0 && enabledJava2Applet) {				
				return;
			}
			if (isDisposed()) {
				return;
			}				
			if (iunknownEventArray != null && !iunknownEventArray.isEmpty()) {
				for (int i =0; i < iunknownEventArray.size(); i++){
					JOleEventSink outgoingSink = (JOleEventSink)iunknownEventArray.get(i);
					if (outgoingSink!= null) {
							outgoingSink.dispose();						
					}
				}
				
				iunknownEventArray.clear();
				iunknownEventArray= null;			
			}
			
			if (iunknownArray != null && !iunknownArray.isEmpty()) {
				for (int i =0; i < iunknownArray.size(); i++){
					IUnknownWrapper iunknownWrapper = (IUnknownWrapper)iunknownArray.get(i);
					if (iunknownWrapper!= null && iunknownWrapper.getIUnknown() != null) {
							iunknownWrapper.dispose();						
					}
				}
				
				iunknownArray.clear();
				iunknownArray= null;			
			}
		}
			
	}
	
	/**
	 * Undoes the constructor's proxy listener and mode count. Because the counter follows
	 * enabledJava2Applet, that flag must not change between construction and this call.
	 */
	public void disposeIEWebBrowser() {
		if (isDisposed()) {
			return;
		}
		
		if (systemProxyHelper != null) {
			systemProxyHelper.removeSysProxyPreferenceChangeListener();
			systemProxyHelper = null;
		}
		
		if (enabledJava2Applet()) {
			nIEOOPBrowserCount--;
		} else {
			nIEModeBrowserCount--;
		}
	}
	
	
	/**
	 * Writes the text through the DOM's open, write and close calls rather than through the stream
	 * loader used for getIE().html. Returns false when the text is null or no document is
	 * available.
	 */
	public boolean setContent(String htmlText) {
		if (htmlText == null) {
			return false;
		}
		
		JHTMLDocument doc = (JHTMLDocument) getDocument();
		if (doc == null) {
			return false;
		}
		doc.open();
		doc.write(htmlText);
		doc.close();
		
		return true; 
	}	
	
	/**
	 * @param oleEventSink
	 */
	public void addIUnknownSinkReference(JOleEventSink oleEventSink){
		// Null sinks are ignored; sinks added here stay referenced until disposeCOMReferences
		// disposes them.
		checkWidget();
		
		if (oleEventSink == null){
			return; 
		}
		if (iunknownEventArray == null){
			iunknownEventArray = new ArrayList();
		}
		
		iunknownEventArray.add(oleEventSink);
	}
	
	/**
	 * @param iunknownWrapper
	 */
	public void addIUnknownReference(IUnknownWrapper iunknownWrapper){
		checkWidget();
		
		if (iunknownWrapper == null){
			return; 
		}
		if (iunknownArray == null){
			iunknownArray = new ArrayList();
		}
		
		iunknownArray.add(iunknownWrapper);
	}
	
	/**
	 * The Document name is looked up up to 100 times in all while the lookup returns null. The
	 * result is null without automation, when the name never resolves, or when the property is
	 * missing or empty. The caller must Release the returned dispatch, as getDocument does.
	 */
	IDispatch getDispatchDocument() {	
		// retry up to MAX_CIRCLE_COUNT times
		int count = MAX_CIRCLE_COUNT;
				
		OleAutomation oleAutomation = getAutomation();
		if (oleAutomation == null) {
			return null;
		}
		int c[] = oleAutomation.getIDsOfNames(new String[] { "Document" }); //$NON-NLS-1$
		
		while (c == null && count > 0) {
			c = oleAutomation.getIDsOfNames(new String[] { "Document" }); //$NON-NLS-1$	
			count--;
		}
		if (c == null) {
			return null;
		}
		Variant rc = oleAutomation.getProperty(c[0]);
		
		if (rc == null || rc.getType() == OLE.VT_EMPTY) {
			return null;
		}
		return rc.getDispatch();		
	}
	
	/**
	 * Queries the automation object for IServiceProvider, asks it for the travel-log service and
	 * releases the provider. Returns null when either step fails or yields no pointer. Callers own
	 * the returned interface and must Release it.
	 */
	public ITravelLogStg getTravelLog() {
		if (getIE().auto == null) {
			return null;
		}
		int[] pp = new int[1];
		IUnknown iUnknown = new IUnknown(Variant2.getOleAutomationAddress(getIE().auto));
		if (iUnknown.QueryInterface(IServiceProvider.IIDIServiceProvider, pp) != OLE.S_OK || pp[0] == 0) {
			return null;
		}
		
		IServiceProvider serviceProvider = new IServiceProvider(pp[0]);
		pp[0] = 0;
		int hr = serviceProvider.QueryService(ITravelLogStg.SID_STravelLogCursor, ITravelLogStg.IIDITravelLogStg, pp);
		serviceProvider.Release();
		
		if (hr != OLE.S_OK || pp[0] == 0) {
			return null;
		}
		
		return new ITravelLogStg(pp[0]);
	}
	
	/** Returns document dispatch having <code>HTMLDocument</code>
	 *  as <code>IDispatch</code>. 
	 * @return HTMLDocument interface of allowing to use document.write() and document.open(),
	 *  or null if no document is available
	 */
	public HTMLDocument getDocument() {

		// One JHTMLDocument wrapper is kept per document dispatch through IUnknownWrapper's map,
		// so repeated calls for the same document return the same object. The reference from
		// getDispatchDocument is released after the lookup, and any exception is logged and turns
		// into null.
		try{
			checkWidget();
			IDispatch pdispDoc = getDispatchDocument();
			if (pdispDoc == null) {
				return null;
			}
			JHTMLDocument retObj = (JHTMLDocument) IUnknownWrapper.getObject(pdispDoc);
			if (retObj == null) {
				IUnknownWrapper iunknownWrapper  = new IUnknownWrapper(this,pdispDoc);
				retObj = new JHTMLDocument(iunknownWrapper);    
				IUnknownWrapper.putObject(pdispDoc,retObj);
			}
			pdispDoc.Release();
			return retObj;
		}catch (Exception e){
			
			Logging.logp(Level.INFO, _packageName, _clazzName, "getDocument", "NPE", e);
		}
		
		return null;
	}
	
	public JHTMLWindow getHTMLWindow(){
		checkWidget();
		JHTMLDocument doc = (JHTMLDocument) getDocument();
		if (doc == null) return null;
		return (JHTMLWindow)doc.getParentWindow();			
	}

	public String getUserAgent()
	{
		// Each missing step, window or navigator, yields null.
		JHTMLWindow window = this.getHTMLWindow();
		if (window == null) return null;		
		JNavigator nav = (JNavigator)window.getNavigator();
		if(nav == null) return null;
		return nav.getUserAgent();
	}

	/**
	 * Runs an MSHTML command on the browser: it queries IOleCommandTarget, copies pvaIn into a
	 * native VARIANT2, and repeats Exec while it returns ERR_CODE, at most 99 times. On S_OK with
	 * a non-null pvaOut, a new Variant2 holding the output goes into pvaOut[0], so that array
	 * needs at least one slot. Returns the last HRESULT, or E_NOINTERFACE without automation or
	 * target.
	 */
	public int execWB(int cmdID, int cmdExecOpt, Variant2 pvaIn, Variant2[] pvaOut)
	{
		checkWidget();
		
		int address = Variant2.getOleAutomationAddress(getIE().auto);
		
		if(address == 0) {
			return COM.E_NOINTERFACE;
		}			
		

		IUnknown unk = new IUnknown(address); 
		int[] result = new int[1];
		int hresult = unk.QueryInterface(COM.IIDIOleCommandTarget, result);
		if (hresult != COM.S_OK) {
			return hresult;
		}
		if (result[0] == 0){
			return COM.E_NOINTERFACE;
		}

		IOleCommandTarget oleCommandTarget = new IOleCommandTarget(result[0]);
		VARIANT2 pvaIn2 = pvaIn != null ? new VARIANT2(pvaIn) : null;
		VARIANT2 pvaOut2 = pvaOut != null ? new VARIANT2() : null;
		int count = MAX_CIRCLE_COUNT;
		do {
			hresult = oleCommandTarget.Exec(COMex.CGID_MSHTML, cmdID, cmdExecOpt, 
											pvaIn2 != null ? pvaIn2.pData : 0, 
											pvaOut2 != null ? pvaOut2.pData : 0);
			count--;
		}while(hresult == ERR_CODE && count > 0);
		
		if (pvaIn2 != null) {
			pvaIn2.dispose();
		}
		
		oleCommandTarget.Release();
		
		if (hresult == COM.S_OK) {
			if (pvaOut2 != null) {
				pvaOut[0] = new Variant2();
				pvaOut[0].setData(pvaOut2.pData);
			}
		}
		if (pvaOut2 != null) {
			pvaOut2.dispose();
		}
		
		return hresult;
	}
	
	/**
	 * Created on the first getJHTMLElementFactory call and kept for the widget's life.
	 */
	private JHTMLElementFactory elementFactory = null;
	
	public JHTMLElementFactory getJHTMLElementFactory() {
		checkWidget();
		if (elementFactory == null) {
			elementFactory = new JHTMLElementFactory();
		}
		return elementFactory;
	}
	
	/**
	 * @return org.eclipse.ole.win32.OleAutomation - Browser OleAutomation
	 */
	public OleAutomation getAutomation() {
		checkWidget();
		return getIE().auto;
	}

	public TranslateAcceleratorListener getTranslateAcceleratorListener() {
		checkWidget();
		return ((WebControlSite) getIE().site).getTranslateAcceleratorListener();
	}
	
	public void setTranslateAcceleratorListener(TranslateAcceleratorListener listener) {
		checkWidget();
		((WebControlSite) getIE().site).setTranslateAcceleratorListener(listener);
	}
	
	/**
	 * Overriding only widens access to public; the check itself is inherited.
	 */
	@Override
	public void checkWidget() {
		super.checkWidget();		
	}

	/**
	 * Returns {left, top} offsets. A null element gives {0, 0}, and a non-null element must be a
	 * JHTMLElement.
	 */
	public int[] getOffsets(HTMLElement element) {
		int[] ret = new int[2];
		if (element != null) {
			ret[0] = ((JHTMLElement) element).getOffsetLeft();
			ret[1] = ((JHTMLElement) element).getOffsetTop();
		}
		return ret;
	}

	public boolean setUrl(String url) {
		// ssoURL runs before any check, even for null or about:blank URLs. In-process browsers
		// then delegate to super.setUrl. The IEOOP branch drives Navigate through automation
		// itself and returns true only when that call yields a VT_EMPTY result.
		ssoURL(url);
		
		if (((WebControlSite)getIE().site).enabledJava2Applet()) {
			boolean result = false;
			try {
				checkWidget();
				if (url == null)
					SWT.error(SWT.ERROR_NULL_ARGUMENT);
				OleAutomation auto = getAutomation();
				if (auto == null)
					return false;
				getIE().html = null;			
				// For a .xml URL, the browser is first sent to about:blank if it has not navigated
				// yet, and any load in progress is stopped before the real navigation.
				if (url.endsWith(".xml")) { //$NON-NLS-1$
					if (!getIE().navigate) {
						int[] c = auto.getIDsOfNames(new String[] { "Navigate", "URL" }); //$NON-NLS-1$ //$NON-NLS-2$
						Variant[] args = new Variant[] { new Variant(ABOUT_BLANK) };
						auto.invoke(c[0], args, new int[] { c[1] }); //$NON-NLS-1$
						args[0].dispose();
					}
					int[] c = auto.getIDsOfNames(new String[] { "Stop" });
					auto.invoke(c[0]);
				} 
				
				// Navigate's IDs are looked up up to 100 times while the lookup returns null;
				// failure to resolve makes setUrl return false.
				int c[] = auto.getIDsOfNames(new String[] { "Navigate", "URL" }); //$NON-NLS-1$ //$NON-NLS-2$
				
				int count = MAX_CIRCLE_COUNT;
				
				while (c == null && count > 0) {
					c = auto.getIDsOfNames(new String[] { "Navigate", "URL" }); //$NON-NLS-1$
					count--;				
				}
				if (c == null) {
					return false;
				}
				
				getIE().navigate = true;
				Variant[] args = new Variant[] { new Variant(url) };
				Variant rc = null;
				if (c.length < 1) {
					c = auto.getIDsOfNames(new String[] { "Navigate", "URL" }); //$NON-NLS-1$
				}
				
				if (c == null || c.length < 1)
					return result;
				
				rc = auto.invoke(c[0], args, new int[] { c[1] }); //$NON-NLS-1$
				
				// A null result from Navigate is retried up to 99 more times. file: and ftp: URLs
				// and paths with a colon at index 1, such as c:/page.html, are invoked only once.
				count = MAX_CIRCLE_COUNT;				
				while (rc == null && count > 0
						&& (url.toLowerCase().indexOf("file:") != 0
								&& url.toLowerCase().indexOf("ftp:") != 0
								&& url
								.trim()
								.indexOf(":") != 1)) {
					rc = auto.invoke(c[0], args, new int[] { c[1] });
					count--;
				}
				args[0].dispose();
				
				if (rc != null) {
					result = (rc.getType() == OLE.VT_EMPTY);
					rc.dispose();
				}
				return result;
			} catch (Exception e) {
				Logging.logp(Level.SEVERE, _packageName, _clazzName, "setUrl", "", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return result;			
		} else {			
			if (url != null)
				return super.setUrl(url);
		}
		
		return false;
	}

	/**
	 * Maps copy, cut, delete, paste and selectall to MSHTML command IDs and reports the
	 * OLECMDF_ENABLED bit from QueryStatus. Unknown names and failures give false, except that in
	 * IEOOP mode the input-sync-call HRESULT from QueryInterface counts as enabled.
	 */
	public boolean queryCommandEnabled(String command) {
		OleAutomation auto;

		auto = getAutomation();
		if (auto == null)
			return false;

		int address = Variant2.getOleAutomationAddress(auto);
		if(address == 0) {
			return false;
		}			
		

		IUnknown unk = new IUnknown(address);
		
		int[] result = new int[1];
		int hresult = unk.QueryInterface(COM.IIDIOleCommandTarget, result);
		if (hresult != COM.S_OK) {
			// RPC_E_CANTCALLOUT_ININPUTSYNCCALL from the out-of-process browser
			if (enabledJava2Applet && hresult == 0x8001010D) {
				return true;
			}
			return false;
		}
		if (result[0] == 0){
			return false;
		}


		IOleCommandTarget oleCommandTarget = new IOleCommandTarget(result[0]);

		// MSHTML command IDs
		int id = 0;
		if ("copy".equalsIgnoreCase(command))  //$NON-NLS-1$
			id = 15;
		else if ("cut".equalsIgnoreCase(command))  //$NON-NLS-1$
			id = 16;
		else if ("delete".equalsIgnoreCase(command))  //$NON-NLS-1$
			id = 17;
		else if ("paste".equalsIgnoreCase(command))  //$NON-NLS-1$
			id = 26;
		else if ("selectall".equalsIgnoreCase(command))  //$NON-NLS-1$
			id = 31;
		else {
			oleCommandTarget.Release();
			return false;
		}

		OLECMD oleCMD = new OLECMD();
		oleCMD.cmdID = id;

		oleCommandTarget.QueryStatus(COMex.CGID_MSHTML, 1, oleCMD, null);
		
		oleCommandTarget.Release();
		if ((oleCMD.cmdf & 2) != 0) // OLECMDF_ENABLED
			return true;
		return false;
	}

	/**
	 * Reads the AcceptLanguage value under HKEY_CURRENT_USER, builds the list with the default
	 * locale moved to the front through prependLocale, and stores the new list's length in lpSize.
	 */
	public void setIEInternetOptions() {
		final String keyName = "Software\\Microsoft\\Internet Explorer\\International"; //$NON-NLS-1$
		final String valueName = "AcceptLanguage"; //$NON-NLS-1$
		final TCHAR lpSubName = new TCHAR(0, keyName, true);
		final TCHAR lpValueName = new TCHAR(0, valueName, true);
		final TCHAR lpData = new TCHAR(0, 256);
		final int[] lpSize = new int[] {256};
		String languageList = ""; //$NON-NLS-1$

		final int[] extName = new int[1];
		int result = OS.RegOpenKeyEx(OS.HKEY_CURRENT_USER, lpSubName, 0, OS.KEY_READ, extName);
		if (result == 0) {
			result = OS.RegQueryValueEx(extName[0], lpValueName, 0, null, lpData, lpSize);
		}
		if (result == 0) {
			languageList = lpData.toString(0, lpData.strlen());
		}
		
		String newLanguageList = prependLocale(languageList);
		lpSize[0] = new TCHAR(0, newLanguageList, true).strlen();
		OS.RegCloseKey(extName[0]);
	}
	
	/**
	 * The locale is lowercased and split on underscores, and each growing prefix joined with
	 * hyphens is moved to the front in turn. With ko_KR and the list en-us,ko, the steps give
	 * ko,en-us and then ko-kr,ko,en-us.
	 */
	private String prependLocale(String languageList) {
		String newList = ""; //$NON-NLS-1$
		String restList = languageList;
		String language = Locale.getDefault().toString().toLowerCase();
		StringTokenizer st = new StringTokenizer(language, "_"); //$NON-NLS-1$
		// for: ko_KR, we will get "ko-kr", "ko"
		while (st.hasMoreTokens()) {
			if (!"".equals(newList)) { //$NON-NLS-1$
				newList += "-"; //$NON-NLS-1$
			}
			newList += st.nextToken();
			restList = prepend(newList, restList);
		}

		return restList;
	}
	
	/**
	 * Drops entries exactly equal to newLanguage after trimming and puts newLanguage first; an
	 * empty list returns newLanguage alone. For example, prepend("ko", "en-us, ko") gives
	 * ko,en-us.
	 */
	private String prepend(String newLanguage, String languageList) {
		String restList = ""; //$NON-NLS-1$
		StringTokenizer st = new StringTokenizer(languageList, ","); //$NON-NLS-1$
		while (st.hasMoreTokens()) {
			String language = st.nextToken().trim();
			if (!newLanguage.equals(language)) {
				if (!"".equals(restList)) { //$NON-NLS-1$
					restList += ","; //$NON-NLS-1$
				}
				restList += language;
			}
		}
		if (!"".equals(restList)) { //$NON-NLS-1$
			restList = "," + restList; //$NON-NLS-1$
		}
		return newLanguage + restList;
	}
	
	/**
	 * The public entry point always applies the given settings, since setSysProxy is false and the
	 * own-proxy check is skipped.
	 */
	public boolean setProxy(BrowserProxyInfo proxyInfo) {
		return setProxy(proxyInfo, false);
	}
	
	/**
	 * Reads the HasOwnProxy widget data on the UI thread. Only the exact string True sets the
	 * flag, and nothing here clears it.
	 */
	private void getHasBrowserOwnProxy() {
	   Runnable runnable = new Runnable() {
	        public void run() {		        
		        String data = (String)getData("HasOwnProxy");
				if (data != null) {
					if (data.equals("True")) {
						hasBrowserOwnProxy = true;
					}
				}
	        }
	   };
	   getDisplay().syncExec(runnable);
	}
	 
	/**
	 * Applies a proxy by type, through the IEOOP site or COMex.SetProxy; a result of 0 counts as
	 * success. Type 4 succeeds without any call. Unknown types, and the automatic type without a
	 * URL, leave result at -1 and return false.
	 */
	boolean setProxy(BrowserProxyInfo proxyInfo, boolean setSysProxy) {
	    if (setSysProxy) {
	    	getHasBrowserOwnProxy();
	        if (hasBrowserOwnProxy) return false;	        
	    }
	    
		if (proxyInfo == null) return false;

		int result = -1;
		String autoConfigProxyBypass = null;
		String proxyByPass = null;

		String autoConfigURL = null;
		String wholeProxy = null;
		String httpProxy = null;
		String ftpProxy = null;
		String gopherProxy = null;
		String sslProxy = null;
		String socksProxy = null;

		switch (proxyInfo.getProxyType()) {
		case 0: // direct
			if (enabledJava2Applet) {
				result = ((WebControlSite) getIE().site).setProxy("", null); //$NON-NLS-1$
			} else {
				// Clear proxy
				result = COMex.SetProxy(null, null, null);
			}
			break;
		case 1: // manual
			// get WholeProxy
			wholeProxy = proxyInfo.getProxy();

			// get SeperatedProxy
			if (wholeProxy == null || wholeProxy.length() == 0) {
				// HTTP
				httpProxy = proxyInfo.getHTTPProxy();

				// Without a whole-proxy string, the non-empty per-protocol proxies are joined with
				// semicolons in HTTP, FTP, gopher, SSL, SOCKS order. For example, HTTP h:80 and
				// SSL s:443 give h:80;s:443.
				if (httpProxy != null && httpProxy.length() > 0) {
					wholeProxy = httpProxy;
				}

				// FTP
				ftpProxy = proxyInfo.getFTPProxy();

				if (ftpProxy != null && ftpProxy.length() > 0) {
					if (wholeProxy != null && wholeProxy.length() != 0) {
						wholeProxy = wholeProxy + ";" + ftpProxy; //$NON-NLS-1$
					} else {
						wholeProxy = ftpProxy;
					}
				}
				// gopherProxy
				gopherProxy = proxyInfo.getGopherProxy();

				if (gopherProxy != null && gopherProxy.length() > 0) {
					if (wholeProxy != null && wholeProxy.length() != 0) {
						wholeProxy = wholeProxy + ";" + gopherProxy; //$NON-NLS-1$
					} else {
						wholeProxy = gopherProxy;
					}
				}

				// sslProxy
				sslProxy = proxyInfo.getSSLProxy();

				if (sslProxy != null && sslProxy.length() > 0) {
					if (wholeProxy != null && wholeProxy.length() != 0) {
						wholeProxy = wholeProxy + ";" + sslProxy; //$NON-NLS-1$
					} else {
						wholeProxy = sslProxy;
					}
				}

				// socksProxy
				socksProxy = proxyInfo.getSocksProxy();

				if (socksProxy != null && socksProxy.length() > 0) {
					if (wholeProxy != null && wholeProxy.length() != 0) {
						wholeProxy = wholeProxy + ";" + socksProxy; //$NON-NLS-1$
					} else {
						wholeProxy = socksProxy;
					}
				}

			}
			// Maniplulate to make proper proxyByPass
			proxyByPass = proxyInfo.getProxyByPass();
			// Bypass entries separated by | become ;-separated, and a list that ends up empty is
			// passed as null.
			autoConfigProxyBypass = getProperProxyByPass(proxyByPass, "|", ";"); //$NON-NLS-1$ //$NON-NLS-2$
			if (autoConfigProxyBypass != null
					&& autoConfigProxyBypass.length() == 0) {
				autoConfigProxyBypass = null;
			}

			if (enabledJava2Applet) {
				result = ((WebControlSite) getIE().site).setProxy(wholeProxy,
						autoConfigProxyBypass);
			} else {
				result = COMex.SetProxy(null, wholeProxy,
						autoConfigProxyBypass);
			}
			
			break;
		case 2: // automatic configuration
			autoConfigURL = proxyInfo.getAutoConfigURL();

			if (autoConfigURL != null && autoConfigURL.length() != 0) {
				String prefix = "file:///"; //$NON-NLS-1$
				if (autoConfigURL.startsWith(prefix)) {
					autoConfigURL = "file://"
							+ autoConfigURL.substring(prefix.length());
				}

				if (enabledJava2Applet) {
					result = ((WebControlSite) getIE().site).setProxy(
							autoConfigURL, "$"); //$NON-NLS-1$
				} else {
					result = COMex.SetProxy(autoConfigURL, null, null);
				}
			}
			break;
		case 4: // system
			result = 0;
			break;
		}

		if (result == 0) {
			return true; //successful
		}
		else {
			return false; //failed
		}
	}
	
	/**
	 * Parses the native proxy string. "1" means direct, "2::" followed by a URL means automatic
	 * configuration, and "4::" means manual with server= and optional proxyByPass= parts. Anything
	 * else, or null, gives null.
	 */
	BrowserProxyInfo getIEProxySetting() {
		String proxySettings = COMex.getProxy();
		
		if (proxySettings == null) {
			return null;
		}
		BrowserProxyInfo proxyInfo = new BrowserProxyInfo();

		if (proxySettings.equalsIgnoreCase("1")) { //$NON-NLS-1$
			proxyInfo.setProxyType(0); // direct
			return proxyInfo;
		}

		final String MANUALCONFIG = "4::"; //$NON-NLS-1$
		final String SERVER = "server="; //$NON-NLS-1$
		final String BYPASS = "proxyByPass="; //$NON-NLS-1$

		final String AUTOCONFIG = "2::"; //$NON-NLS-1$

		if (proxySettings.startsWith(AUTOCONFIG)) {
			String autoconfigURL = proxySettings.substring(AUTOCONFIG.length());
			proxyInfo
					.setProxyType(2); // automatic configuration
			proxyInfo.setAutoconfigURL(autoconfigURL);
			return proxyInfo;
		}

		if (proxySettings.startsWith(MANUALCONFIG)) {
			int startServer = proxySettings.indexOf(SERVER);
			int startBypass = proxySettings.indexOf(BYPASS);

			String wholeproxy = null;
			String proxyByPass = null;

			if (startBypass == -1) {
				// No proxyByPass
				wholeproxy = proxySettings
						.substring(startServer + SERVER.length());
				proxyByPass = ""; //$NON-NLS-1$
			} else {
				// The server part ends one character before proxyByPass=, skipping its separator.
				// So 4::server=h:80;proxyByPass=<local> gives proxy h:80 and bypass <local>.
				wholeproxy = proxySettings.substring(startServer
						+ SERVER.length(), startBypass - 1);
				proxyByPass = proxySettings.substring(startBypass
						+ BYPASS.length());
			}

			proxyInfo
					.setProxyType(1); // manual
			proxyInfo.setWholeProxy(wholeproxy);
			proxyInfo.setProxyByPass(proxyByPass);
			return proxyInfo;
		}

		return null;
	}
	
	/**
	 * Trims, strips one pair of surrounding quotes, then writes each trimmed tokenVal-separated
	 * entry followed by tokenNewVal. So a quoted a.com | <local> becomes a.com;<local>; with a
	 * trailing separator. Null or empty input is returned as is.
	 */
	private String getProperProxyByPass(String proxyByPass, String tokenVal,
			String tokenNewVal) {
		if (proxyByPass == null || proxyByPass.length() == 0)
			return proxyByPass;
		String returned;
		// If it starts/ends with ", remove them.
		// Eg, trim(" <local> ") -> remove "s
		// -> trim("<local>")
		returned = proxyByPass.trim();
		if (returned.startsWith("\"") && returned.length() > 1) //$NON-NLS-1$
			returned = returned.substring(1);
		if (returned.endsWith("\"") && returned.length() > 1) //$NON-NLS-1$
			returned = returned.substring(0, returned.length() - 1);
		returned = returned.trim();

		// Replace each tokenVal separator with tokenNewVal, trimming entries
		StringTokenizer st = new StringTokenizer(returned, tokenVal);
		returned = new String();
		while (st.hasMoreTokens()) {
			returned += st.nextToken().trim() + tokenNewVal;
		}
		return returned;
	}
	
	/**
	 * Releases the COM reference held by the given document.
	 */
	public void releaseDocument(EventTarget resultDocument) {
		
		// Only JHTMLDocument targets have their IUnknown released; other targets are ignored.
		if (resultDocument != null && resultDocument instanceof JHTMLDocument) {			
			IUnknown iUnknownWrapper = ((JHTMLDocument) resultDocument).getIUnknown();
			iUnknownWrapper.Release();
		}		
	}
	
	/**
	 * Fetches the travel-log entry at relative position pos, retrying while ERR_CODE comes back,
	 * and stores it in tlEntry for navigate and releaseTLEntry. Returns {url, title}, or null when
	 * there is no entry. It assumes getTravelLog returns a travel log.
	 */
	public String[] initIEHistoryEntry(int pos) {		
		String[] histList = new String[2];
		int index = 0;
		ITravelLogEntry[] tl = new ITravelLogEntry[1];
		int resultTemp = 0;
		//cancel out when exceeds MAX_CIRCLE_COUNT
		int count = MAX_CIRCLE_COUNT;
		ITravelLogStg travelLog = getTravelLog();
		do {
			count--;			
			resultTemp = travelLog.GetRelativeEntry(pos, tl);
		}while(resultTemp == ERR_CODE && count >0);
		travelLog.Release();
		
		tlEntry = tl[0];	
	
		if (tlEntry != null) {			
			String[] urlList = new String[1];
			tlEntry.GetURL(urlList);							
			histList[index] = urlList[0];	
			index++;
			String[] titleList = new String[1];
			tlEntry.GetTitle(titleList);	
			histList[index] = titleList[0];							
			return histList;
		}
		
		return null;		
	}
	
	/**
	 * Travels to the entry stored by the last initIEHistoryEntry, retrying on ERR_CODE up to 99
	 * times, then releases the travel log.
	 */
	public void navigate() {
		int resultTemp = 0;
		int count =  MAX_CIRCLE_COUNT;
		ITravelLogStg travelLog = getTravelLog();
		do {
			count--;			
			resultTemp = travelLog.TravelTo(tlEntry);
		}while(resultTemp == ERR_CODE && count >0);		
		travelLog.Release();
	}
	
	/**
	 * Releases the stored entry; it needs a prior initIEHistoryEntry that found one.
	 */
	public void releaseTLEntry() {
		tlEntry.Release();
	}

	/**
	 * Number of entries behind the current page; the travel log is obtained and released on each
	 * call.
	 */
	public int getBackListCount() {
		int[] p = new int[1];
		ITravelLogStg travelLog = getTravelLog();
		travelLog.GetCount(ITravelLogStg.TLEF_RELATIVE_BACK, p);
		travelLog.Release();

		return p[0];
	}

	/**
	 * Number of entries ahead of the current page, with the same per-call travel-log handling as
	 * getBackListCount.
	 */
	public int getForwardListCount() {
		int[] p = new int[1];
		ITravelLogStg travelLog = getTravelLog();
		travelLog.GetCount(ITravelLogStg.TLEF_RELATIVE_FORE, p);
		travelLog.Release();

		return p[0];
	}
	
	/**
	 * Converts the document's command value to text. Booleans become true or false, VT_I4, VT_I2
	 * and VT_R4 numbers go through String.valueOf, and BSTR is kept as is, so an int 5 gives "5".
	 * Other types, a null value and any exception, such as from a missing document, give null.
	 */
	public String getCommandValue(String sCommand) {
		Object aValue = null;

		try {
			Variant2 theValue = ((JHTMLDocument) getDocument()).queryCommandValue(sCommand);
			if (theValue == null)
				;
			else {
				switch (theValue.getType()) {
				case OLE.VT_BOOL:
					if (theValue.getBoolean())
						aValue = "true";
					else
						aValue = "false";
					break;
				case OLE.VT_I4:
					aValue = String.valueOf(theValue.getInt());
					break;
				case OLE.VT_BSTR:
					aValue = theValue.getString();
					break;
				case OLE.VT_I2:
					aValue = String.valueOf(theValue.getShort());
					break;
				case OLE.VT_R4:
					aValue = String.valueOf(theValue.getFloat());
					break;
				default:
					aValue = null;
				}
			}
		} catch (Exception s) {
			aValue = null;
		}

		return (String) aValue;
	}
	
	/**
	 * Returns the live array, not a copy.
	 */
	FileDownloadListener[] getFileDownloadListeners(){	
		return this.fileDownloadListeners;
	}
	/**
     * Adds the listener to receive a File Download Listener
     * 
     *   FileDownloadListener - the file download listener
     */
	public void addFileDownloadListener(FileDownloadListener  listener){		
		// Grows the array by copy like addDocumentCompleteListener; in IEOOP mode each add also
		// turns on download control in the site.
		checkWidget();
		
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		
		FileDownloadListener[] newListeners = new FileDownloadListener[this.fileDownloadListeners.length + 1];
		System.arraycopy(this.fileDownloadListeners, 0, newListeners, 0, this.fileDownloadListeners.length);
		this.fileDownloadListeners = newListeners;
		this.fileDownloadListeners[this.fileDownloadListeners.length - 1] = listener;
	
		if (enabledJava2Applet){
			((WebControlSite)getIE().site).enableIEOOPDownloadControl();
		}
		
	}
	
	/**
     * Removes all file download listeners
     * 
     * @see FileDownloadListener
     */
	public void removeFileDownloadListener(){
		
		checkWidget();
		if (fileDownloadListeners.length == 0)
			return;
		fileDownloadListeners = new FileDownloadListener[0];
	}
	/**
	 * Removes the first identical entry; unknown listeners are ignored.
	 */
	public void removeFileDownloadListener(FileDownloadListener listener){
		checkWidget();
		
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		if (fileDownloadListeners.length == 0)
			return;
		
		int index = -1;
		for (int i = 0; i < fileDownloadListeners.length; i++) {
			if (listener == fileDownloadListeners[i]) {
				index = i;
				break;
			}
		}
		if (index == -1)
			return;
		if (fileDownloadListeners.length == 1) {
			fileDownloadListeners = new FileDownloadListener[0];
			return;
		}
		FileDownloadListener[] newListeners = new FileDownloadListener[fileDownloadListeners.length - 1];
		System.arraycopy(fileDownloadListeners, 0, newListeners, 0, index);
		System.arraycopy(fileDownloadListeners, index + 1, newListeners, index, fileDownloadListeners.length - index - 1);
		fileDownloadListeners = newListeners;
		
	}
	
	/**
	 * Returns -1 for a null or empty URL or null cookie data; otherwise returns the result of the
	 * IEOOP site or of COMex.setCookie.
	 */
	public int setCookie(String url, String cookieData){	
		if (url == null || url.length() <= 0 || cookieData == null){
			return -1;
		}
	
		if (enabledJava2Applet){
			return ((WebControlSite)getIE().site).setCookie(url, cookieData);
		}
		
		return COMex.setCookie(url, cookieData);		  
	}
	
	
	/**
	 * Get the web history.
	 * @return IWebHistory
	 */
	public IWebHistory getWebHistory(){
		// Created on first use. If construction throws, the error is logged, null is returned, and
		// the next call tries again.
		if (webHistory == null){
		    try {
				webHistory = new IEWebHistory(this);
			} catch (Exception ex) {
				Logging.logp(Level.SEVERE,  _packageName, _clazzName, "getWebHistory", "", ex);
			}
		}
		
		return webHistory;
	}
	
	/**
	 * Native call that ends the IEOOP process with the given process ID.
	 */
	private final native static void killIEOOP(int processID);
	/**
	 * Zero-length array used only as a monitor, shared by cleanupOnQuit and disposeCOMReferences
	 * so that process termination and reference release never run at the same time.
	 */
	private static byte []_lock_ieoop_process = new byte[0];
	
	/**
	 * Kills the IEOOP process if one is recorded and zeroes its ID. After that,
	 * disposeCOMReferences in IEOOP mode releases nothing.
	 */
	public static void cleanupOnQuit() {
		
		if (WebControlSite.IEOOP_processID != 0) {	
			synchronized (_lock_ieoop_process) {		
				killIEOOP(WebControlSite.IEOOP_processID);
				WebControlSite.IEOOP_processID = 0;
			}
		}
	}
	
	/**
	 * After dispose automation, call this method will crash instead of 
	 * throw SWT error. So we should make sure this method won't be 
	 * called after disposed. So this method is overridden to only call
	 * the super class's stop in the case of automation != null
	 */	
	public void stop() {
		if (this.getAutomation() != null) {
			super.stop();
		}
	}
	
	/**
	 * After dispose automation, call this method will crash instead of 
	 * throw SWT error. So we should make sure this method won't be 
	 * called after disposed. So this method is overridden to only call
	 * the super class's getUrl in the case of automation != null
	 */	
	public String getUrl() {
		String location;
		if (this.getAutomation() != null) {
			location = super.getUrl();
		} else {
			location = "";
		}
		return location;
	}
	
	public boolean setBasicAuthEx(String host, int port, String path, boolean isSecure, String name, String password) {
		// The String password goes through toCharArray, so a null password throws
		// NullPointerException.
		return setBasicAuthEx(host, port, path, isSecure, name, password.toCharArray());
	}

	/**
     * Sets basic authentication credentials for the given host into the current browser.
     *  
     * @return boolean <code>true</code> if the operation was successful
     *                 and <code>false</code> otherwise
     */
	public boolean setBasicAuthEx(final String host, final int port, final String path,
			final boolean isSecure, final String name, final char[] password) {
		// An empty host or negative port gives false. IEOOP mode calls the site on the UI thread
		// with syncExec and returns through bRet. Otherwise the password is copied with a trailing
		// NUL, "pw" becoming {'p','w',0}, and only a native result of 1 counts as success.
		if (host == null || host.length() ==0) return false;
		if (port < 0 ) {
			return false;
		}		

		if (enabledJava2Applet) {	
			Runnable runnable = new Runnable() {
		        public void run() {
					bRet = ((WebControlSite)getIE().site).setBasicAuthEx(host, port, path, 
																											   isSecure, name, password);
		        }
		    };
		    Display.getDefault().syncExec(runnable);
		    return bRet;
		}else{
			int  iCount = password.length;
			char[] newPW = new char[iCount + 1];
			System.arraycopy(password, 0, newPW, 0, iCount);
			newPW[iCount] = 0;

			int ret = 0;
			ret = COMex.SetBasicAuthEx(host, port, path, isSecure ? 1 : 0,
			        		name, newPW);
			if (ret == 1) return true;
			return false;
		}	
	}
	
	public boolean setBasicAuth(String host, int port, String path, boolean isSecure, String name, String password) {
		return setBasicAuth(host, port, path, isSecure, name, password.toCharArray());
	}

	/**
     * Set a given URL and account into a internal cache for the sequential HTTP requests.
     *  
     * @return boolean <code>true</code> if the operation was successful
     *                 and <code>false</code> otherwise
     */
	public boolean setBasicAuth(final String host, final int port, final String path, final boolean isSecure, 
			final String name, final char[] password) {	
		// Same checks as setBasicAuthEx, plus null name or password. The in-process path logs a
		// native failure code at INFO and any Throwable at SEVERE, and both return false.
		if (host == null || host.length() ==0) return false;
		if (port < 0 ) {
			return false;
		}
		if (name == null || password == null) return false;

		if (enabledJava2Applet) {	
			Runnable runnable = new Runnable() {
		        public void run() {
					bRet = ((WebControlSite)getIE().site).setBasicAuth(host, 
							port, path, isSecure, name, password);
		        }
		    };
		    Display.getDefault().syncExec(runnable);
		    return bRet;
		}else{
			try {
			          int  iCount = password.length;
			          char[] newPW = new char[iCount + 1];
			          System.arraycopy(password, 0, newPW, 0, iCount);
			          newPW[iCount] = 0;
			
			          int ret = -1;
			          ret = COMex.SetBasicAuth(host, port, path, isSecure ? 1 : 0,
			                      		             name, newPW);
			          if (ret == 1) return true;
			          else Logging.logp(Level.INFO,  _packageName, _clazzName, "SetBasicAuth", "Fail to set with error code:" + ret);
			} catch (Throwable e) {
				Logging.logp(Level.SEVERE,  _packageName, _clazzName, "SetBasicAuth", "",  e);
			}
			return false;
		}	
	}
	
	/**
	 * Runs only commands that queryCommandEnabled accepts, with uiFlags 1 to show the command's
	 * dialog or 2 to suppress it. The execWB result is not examined, so true means the command was
	 * recognized, enabled and sent.
	 */
	public boolean execCommand(String command, boolean ui, String value) {	

		int uiFlags;

		if (!queryCommandEnabled(command)) {
			return false;
		}		

		if (ui) {
			//showUIDialog
			uiFlags = 0x00000001;
		} else {
			//not show UIDialog
			uiFlags = 0x00000002;
		}

		if ("copy".equalsIgnoreCase(command)) //$NON-NLS-1$
		{
			//IDM_COPY			
			execWB(15, uiFlags, null, null);
		} else if ("cut".equalsIgnoreCase(command)) //$NON-NLS-1$
		{
			//IDM_CUT
			execWB(16, uiFlags, null, null);
		} else if ("delete".equalsIgnoreCase(command)) //$NON-NLS-1$
		{
			//IDM_DELETE
			execWB(17, uiFlags, null, null);
		} else if ("paste".equalsIgnoreCase(command)) //$NON-NLS-1$
		{
			//IDM_PASTE			
			execWB(26, uiFlags, null, null);
		} else if ("selectall".equalsIgnoreCase(command)) //$NON-NLS-1$
		{
			//IDM_SELECTALL
			execWB(31, uiFlags, null, null);
		} else {
			return false;
		}

		return true;
	}

	
    /**
     * This method invokes IE 'GoHome' method and returns true if ok
     * 
     * @see Browser
     * @return boolean status of the operation
     */
	public boolean  home(){

		// Invokes GoHome. Returns false only when there is no automation or the call returns null,
		// and true for any other result.
		int status = -1;
		
		OleAutomation var = this.getAutomation();
		if(var==null){
			return false;
		}
		int ids[] = var.getIDsOfNames(new String[]{"GoHome"}); //$NON-NLS-1$
		Variant result = var.invoke(ids[0]);	
		if (result == null) {
			return false;
		}
		if(result != null && result.getType() != OLE.VT_EMPTY)
		{	
			status = result.getInt();
			result = null;
			return true;
		}
		
		return true;
	}
	
	/**
	 * Prints
	 */
	public void print()
	{
		// IDM_PRINT
		execWB(27,0,null,null);		
	}
	/**
	 * Displays the print preview
	 */
	public void printPreview()
	{
		// IDM_PRINTPREVIEW, prompting the user
		execWB(2003,1,null,null);	
	}
	/**
	 * Setups page
	 */
	public void pageSetup()
	{
		// IDM_PAGESETUP
		execWB(2004,0,null,null);
	}
	
	/**
	 * Builds an SWT key event from a DOM key event. Alt, left ctrl and left shift make up the
	 * state mask, and the listed codes become SWT key constants, for example 0x26 gives
	 * SWT.ARROW_UP and 0x70 gives SWT.F1. Other codes pass through unchanged, character is always
	 * the raw code, and text is fixed. The event must be a JEvent.
	 */
	public Event makeSWTEvent(org.w3c.dom.events.Event event) {

		int keyCode = 0;
		int charCode = 0;
		int repeat = 0;
		int location = 0;
		int stateMask = 0;
		
		JEvent dispEvent = (JEvent) event;
		keyCode = dispEvent.getKeyCode();
		boolean altKey = dispEvent.getAltKey();
		boolean ctrlLeft = dispEvent.getCtrlLeft();
		boolean shiftLeft = dispEvent.getShiftLeft();
		
		int keyLocation = keyCode;

		if (altKey) stateMask = stateMask | SWT.ALT;
		if(ctrlLeft) stateMask = stateMask | SWT.CTRL;
		if(shiftLeft) stateMask =stateMask | SWT.SHIFT;
		switch (keyCode) {
			case 0x1B:
			    keyLocation = SWT.ESC;
				break;
			case 0x0d:
			    keyLocation = SWT.CR;
				break;
			case 0x09:
			    keyLocation = SWT.TAB;
				break;			
			case 0x08:
			    keyLocation = SWT.BS;
				break;
			case 0x2e:
			case 0x7f:
			    keyLocation = SWT.DEL;
				break;			
			case 0x26:
			    keyLocation = SWT.ARROW_UP;
				break;
			case 0x28:
			    keyLocation = SWT.ARROW_DOWN;
				break;
			case 0x25:
			    keyLocation = SWT.ARROW_LEFT;
				break;
			case 0x27:
			    keyLocation = SWT.ARROW_RIGHT;
				break;				
			case 0x2d:
			case 0x9b:
			    keyLocation = SWT.INSERT;
				break;				
			case 0x21:
			    keyLocation = SWT.PAGE_UP;
				break;
			case 0x22:
			    keyLocation = SWT.PAGE_DOWN;
				break;
			case 0x23:
			    keyLocation = SWT.END;
				break;
			case 0x24:
			    keyLocation = SWT.HOME;
				break;
			case 0x70:
			    keyLocation = SWT.F1;
				break;
			case 0x71:
			    keyLocation = SWT.F2;
				break;
			case 0x72:
			    keyLocation = SWT.F3;
				break;
			case 0x73:
			    keyLocation = SWT.F4;
				break;
			case 0x74:
			    keyLocation = SWT.F5;
				break;
			case 0x75:
			    keyLocation = SWT.F6;
			    break;
			case 0x76:
			    keyLocation = SWT.F7;
				break;
			case 0x77:
			    keyLocation = SWT.F8;
				break;
			case 0x78:
			    keyLocation = SWT.F9;
				break;
			case 0x79:
			    keyLocation = SWT.F10;
				break;
			case 0x7b:
			    keyLocation = SWT.F12;
				break;
			case 0x7a:
			    keyLocation = SWT.F11;
				break;		 						 						
		}		
		
		Event  disabledSendEvent = new Event();
		disabledSendEvent.stateMask = stateMask;
		disabledSendEvent.keyCode   = keyLocation;
		disabledSendEvent.character = (char)keyCode;
		disabledSendEvent.text      = "KeyText";
		disabledSendEvent.widget = this;
		
		return disabledSendEvent;
	}	
	
	/**
	 * Suppresses a DOM key event by zeroing its key code, stopping bubbling and preventing the
	 * default action; the event must be a JEvent.
	 */
	public void stopEvent(org.w3c.dom.events.Event event) {
		JEvent dispEvent = (JEvent) event;		
		dispEvent.setKeyCode(0);		
		dispEvent.setCancelBubble(true);
		dispEvent.preventDefault();
	}

	
	
	/**
	 * getBrowser and getBrowserWidget both return this instance, typed as DOMBrowser and as
	 * Browser.
	 */
	public DOMBrowser getBrowser() {
		return this;
	}
	
	public boolean isMSIE() {
		return true;
	}
	
	public Browser getBrowserWidget() {
		return this;
	}
}
