package org.eclipse.swt.browser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.mozilla.MozillaWebHistory;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLElement;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLWindow;
import org.eclipse.swt.browser.mozilla.dom.html.JNavigator;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.Converter;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.XPCOMObject;
import org.eclipse.swt.internal.mozilla.nsEmbedString;
import org.eclipse.swt.internal.mozilla.nsIClipboardCommands;
import org.eclipse.swt.internal.mozilla.nsICommandManager;
import org.eclipse.swt.internal.mozilla.nsIComponentManager;
import org.eclipse.swt.internal.mozilla.nsIComponentRegistrar;
import org.eclipse.swt.internal.mozilla.nsICookieService;
import org.eclipse.swt.internal.mozilla.nsIDOMDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMWindow;
import org.eclipse.swt.internal.mozilla.nsIDirectoryService;
import org.eclipse.swt.internal.mozilla.nsIDocShell_1_8;
import org.eclipse.swt.internal.mozilla.nsIFactory;
import org.eclipse.swt.internal.mozilla.nsIFile;
import org.eclipse.swt.internal.mozilla.nsIHistoryEntry;
import org.eclipse.swt.internal.mozilla.nsIIOService;
import org.eclipse.swt.internal.mozilla.nsIInterfaceRequestor;
import org.eclipse.swt.internal.mozilla.nsILocalFile;
import org.eclipse.swt.internal.mozilla.nsIPref;
import org.eclipse.swt.internal.mozilla.nsIPrintSettings_1_8;
import org.eclipse.swt.internal.mozilla.nsIPrintingPromptService;
import org.eclipse.swt.internal.mozilla.nsIProperties;
import org.eclipse.swt.internal.mozilla.nsISHistory;
import org.eclipse.swt.internal.mozilla.nsIServiceManager;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.eclipse.swt.internal.mozilla.nsIURI;
import org.eclipse.swt.internal.mozilla.nsIWebBrowser;
import org.eclipse.swt.internal.mozilla.nsIWebBrowserFind;
import org.eclipse.swt.internal.mozilla.nsIWebBrowserPrint;
import org.eclipse.swt.internal.mozilla.nsIWebNavigation;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

/**
 * The DOMBrowser is a Mozilla based browser widget which gives access
 * to the HTML DOM of the loaded document.
 */
public class DOMBrowser extends Browser {

	// get the name of this class and the name of the package
	private static final String _packageName;
	private static final String _clazzName;
	static {
		_packageName = DOMBrowser.class.getPackage().getName();
		_clazzName   = DOMBrowser.class.getName();
	}

	private static final String LOCAL_PLUGINS = "~/.mozilla/plugins"; //$NON-NLS-1$
	private static final String MOZILLA_PLUGINS = "/usr/lib/mozilla/plugins"; //$NON-NLS-1$
	private static final String SLED_PLUGIN = "/usr/lib/browser-plugins"; //$NON-NLS-1$
	
	/* Constants */
	final static String NS_PROFILESHARINGSETUP_SERVICE_CONTRACTID = "@mozilla.org/embedcomp/profile-sharing-setup;1"; //$NON-NLS-1$
	final static String NS_DIRECTORY_SERVICE_CONTRACTID = "@mozilla.org/file/directory_service;1"; //$NON-NLS-1$
	final static String NS_IHELPERAPPLAUNCHERDLG_CONTRACTID = "@mozilla.org/helperapplauncherdialog;1"; //$NON-NLS-1$

	/**
	 * Process-wide flag: the native library is loaded only by the first DOMBrowser.
	 */
	static boolean mozillaEx = false;
	/**
	 * Process-wide flag: component factories are registered only by the first DOMBrowser.
	 */
	static boolean componentsOverriden = false;

	static boolean isXULRunner = false; //true - mozilla xulrunner is available
	static boolean unsafedXulrunnerVersion = false; //used as flag for showing the unsafe xulrunner version warning

	/**
	 * Set once by the warning dialog code. The next setText, or setUrl to a non-blank URL, clears
	 * it and refuses that call.
	 */
	static boolean blockOnceForUnsafeVersion = false;
	
	XPCOMObject directoryServiceProviderListenerEx;

	WeakReferenceManager weakReferenceManager;
	
	MozSecuritySettings securitySettings;
	private nsIWebBrowserPrint printMoz    = null;
	private IWebHistory        webHistory  = null;
    FileDownloadListener     fileDownloadListener  = null;

	// a table which stores the reference of all the DOMBrowser, keyed by their docshell address
	private static Map browserMap = new HashMap();

	private static String MozillaFiveHome = null;
	static {
		if (MozillaFiveHome == null){
			//Get mozilla five home environment
			MozillaFiveHome = getMozillaFiveHome();
			//Check mozilla version
			isXULRunner = checkMozillaVersion();
			// When the version check fails, XULRunner is still accepted if MOZILLA_FIVE_HOME
			// contains both libxpcom.so and a components directory. Either way the unsafe-version
			// warning is scheduled, because the version could not be confirmed.
			if (!isXULRunner){
				//check to see if xulrunner is available
				if (MozillaFiveHome != null && MozillaFiveHome.length() > 0){
					String components = MozillaFiveHome + "/components"; //$NON-NLS-1$
					File componentsFile = new File(components);
					String libxpcom = MozillaFiveHome + "/libxpcom.so"; //$NON-NLS-1$
					File libxpcomFile = new File(libxpcom);
					if (libxpcomFile.isFile() && libxpcomFile.exists() &&
						componentsFile.isDirectory() && componentsFile.exists()){
						isXULRunner = true;
					}
				}
				unsafedXulrunnerVersion = true;
				// Schedules the warning dialog and arms blockOnceForUnsafeVersion, so the first
				// setText, or setUrl to a non-blank URL, is refused.
				showWarningDialogForUnsafeVersion();
			}
		}
		
	}

	/**
	 * Causes the Mozilla browser to display the given html text.
	 * <p>
	 * @return true when successful
	 * <p>
	 */
	public boolean setText(String text) {
		if(text == null){
			return false;
		}
		// The first call after the unsafe-version warning is swallowed and returns false. Later
		// calls go through normally.
		if(blockOnceForUnsafeVersion) {
			//Block once, retract the block
			blockOnceForUnsafeVersion = false;
			return false;
		}else{
			return webBrowser.setText(text);
		}
	}
	
	/**
	 * Loads a URL.
	 * 
	 * @param url
	 *            the URL to be loaded (must not be <code>null</code>)
	 * 
	 * @return <code>true</code> if the operation was successful and
	 *         <code>false</code> otherwise
	 */
	public boolean setUrl(String url) {
		// about:blank and null pass through without using up the one-time block. Only a real URL
		// consumes it and returns false.
		if(blockOnceForUnsafeVersion && url!=null && !"about:blank".equalsIgnoreCase(url)) {
			//Block once, retract the block
			blockOnceForUnsafeVersion = false;
			return false;
		}else{
			return super.setUrl(url);
		}
	}

	/**
	 * Only the first call while unsafedXulrunnerVersion is set does anything. The dialog is posted
	 * with asyncExec, so this can run from the static initializer before any shell exists. The
	 * flag is then cleared, so the warning appears at most once per process.
	 */
	private synchronized static void showWarningDialogForUnsafeVersion(){
		if(unsafedXulrunnerVersion) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					MessageBox warnDlg = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_WARNING | SWT.OK);
					String[] strs = new String[]{MozillaFiveHome};
					String msgErr = MessageFormat.format(DOMBrowserNLS.UI_Mozilla_Path_Error, strs);
					warnDlg.setMessage(msgErr);
					warnDlg.open();
				}
			});
			unsafedXulrunnerVersion = false;
			blockOnceForUnsafeVersion = true;
		}
	}
	
	/**
	 * Creates a DOMBrowser, replacing the Mozilla instance created by the
	 * superclass with a MozillaEx instance.
	 * @param parent
	 * @param style
	 */
	public DOMBrowser(Composite parent, int style) {
		super(parent, style);
		// The superclass has already built a plain Mozilla instance. Its XPCOM interfaces, its
		// listeners on this widget and its native handle are torn down in that order before the
		// MozillaEx replacement is created. Otherwise the old listeners would still fire on this
		// widget.
		if (webBrowser instanceof Mozilla) {
			//release the Mozilla instance created by the superclass
			Mozilla moz = (Mozilla)webBrowser;
			//dispose only the xpcom elements, not the whole instance
			moz.disposeCOMInterfaces();
			//remove the listeners of the old instance
			if (moz.listener != null) {
				// These are the events the old instance listened for. A listener left registered
				// here would still receive events for this widget.
				int[] folderEvents = {SWT.Dispose,
									  SWT.Resize,
									  SWT.FocusIn,
									  SWT.Activate,
									  SWT.Deactivate,
									  SWT.Show,
									  SWT.KeyDown};
				for ( int i = 0; i < folderEvents.length; i++ )
					removeListener(folderEvents[i], moz.listener);
				moz.listener = null;
			}
			//now dispose the mozillahandle
			moz.delegate.onDispose(moz.delegate.mozillaHandle);
		}
		webBrowser = new MozillaEx(this);
		webBrowser.setBrowser (this);
		// in order to override webBrowser with an MozillaEx instance
		webBrowser.create(parent, style);
		// Without XULRunner the widget is disposed and SWT.error throws, so the constructor never
		// returns a usable browser.
		if(!isXULRunner) {
			//XULRunner isn't available, show the error message and dispose this browser.
			String error;
			if (MozillaFiveHome != null && MozillaFiveHome.length() > 0){
				String[] strs = new String[]{MozillaFiveHome};
				error = MessageFormat.format(DOMBrowserNLS.UI_Mozilla_Path_Error, strs);
			}else{
				error = DOMBrowserNLS.UI_Mozilla_Path_Not_Set;
			}
			//show the error message and dispose widgets
			dispose();
			SWT.error(SWT.ERROR_NO_HANDLES, null, ". "+error); //$NON-NLS-1$
		}

		// The native library and the component overrides are process-wide, so the static flags
		// limit each to the first DOMBrowser created.
		if (!mozillaEx) {
			LoadJNI();
			mozillaEx = true;
		}
		weakReferenceManager = createWeakReferenceManager();

		if (!componentsOverriden) {
			//make sure the mozilla profile directory exists
			try {
				String userProf = null;
				nsIFile[] profRoot = new nsIFile[1];
				// The profile root comes from the "AppRegD" special directory with "/eclipse/"
				// appended. Only that last directory level is created by mkdir.
				getSpecialDirectory("AppRegD", profRoot); //$NON-NLS-1$
				if (profRoot[0] != null) {
					int path = XPCOM.nsEmbedCString_new();
					int rc = profRoot[0].GetNativePath(path);
					if (rc == XPCOM.NS_OK) {
						int length = XPCOM.nsEmbedCString_Length(path);
						int point = XPCOM.nsEmbedCString_get(path);
						byte[] buf = new byte[length];
						XPCOM.memmove(buf, point, length);
						userProf = new String(MozillaDelegate.mbcsToWcs(null, buf)) + "/eclipse/"; //$NON-NLS-1$
						XPCOM.nsEmbedCString_delete(path);
						profRoot[0].Release();
					}
				}
				if (userProf != null){
					File newProfFile = new File(userProf);
					if (newProfFile != null && !newProfFile.exists()){
						newProfFile.mkdir();
					}
				}
			} catch (Exception e) {
				// A profile that cannot be created is not fatal here, so only log it.
				Logging.logp(Level.INFO, _packageName, _clazzName,
						 "Constructor", //$NON-NLS-1$
						 "Create Mozilla profile", e); //$NON-NLS-1$
			}

			//override nsIPromptService
			int rc = overrideComponents();
			if (rc != XPCOM.NS_OK) error(rc);
			componentsOverriden = true;
		}
		// Registers this browser under its docshell address so getBrowser(int) can find it from
		// native callbacks.
		putBrowser(this);

		//must remove the proxy system pref listener
		this.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent event) {
				browserMap.values().remove(DOMBrowser.this);
				systemProxyHelper.removeSysProxyPreferenceChangeListener();
				systemProxyHelper = null;
			}
		});
		
		//now must check the system proxy info
		//if proxy detected, use the system proxy settings..
		systemProxyHelper = new SystemProxyHelper(this);
		
		if ( systemProxyHelper.initSysProxy() )
		{
			sysProxyInfo = systemProxyHelper.getProxyInfo();
			// The system proxy is applied directly through the two-argument setProxy. Once
			// sysProxyInfo is non-null, the public setProxy stops applying anything.
			if ( sysProxyInfo != null )
			    setProxy(sysProxyInfo, false);
		}
		
		systemProxyHelper.addSysProxyPreferenceChangeListener();
		setPreferenceAcceptLanguages();
	}
	
	private SystemProxyHelper systemProxyHelper;
	private BrowserProxyInfo  sysProxyInfo;
	
	private void putBrowser(DOMBrowser browser) {
		int[] retVal = new int[1];
		// The map key is the docshell address, not the nsIWebBrowser address. getBrowser(int) must
		// be given that same docshell address.
		int result = browser.getBrowser().QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, retVal);
		if (result == XPCOM.NS_OK) {
			nsIInterfaceRequestor ir = new nsIInterfaceRequestor(retVal[0]);
			result = ir.GetInterface(nsIDocShell_1_8.NS_IDOCSHELL_IID, retVal);
			if (result == XPCOM.NS_OK) {
				nsIDocShell_1_8 ds = new nsIDocShell_1_8(retVal[0]);
				browserMap.put(new Integer(ds.getAddress()), browser);
			}
		}

	}

	protected WeakReferenceManager createWeakReferenceManager() {
		return new WeakReferenceManager();
	}
	/** 
	 * Registers the own factories for the prompt service, the print prompt service,
	 * the download and the helper app launcher dialog.
	 */
	protected int overrideComponents() {
		// Registrations run in order: prompt service, print prompt service, download, helper app
		// launcher dialog. A failure in one of the first two returns its code after releasing the
		// registrar. The later steps go through error(), which throws.
		int[] address = new int[1];
		int rc = XPCOM.NS_GetComponentManager(address);
		if (rc != XPCOM.NS_OK) return rc;
		if (address[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
		nsIComponentManager manager = new nsIComponentManager(address[0]);
		address[0] = 0;
		rc = manager.QueryInterface(nsIComponentRegistrar.NS_ICOMPONENTREGISTRAR_IID, address);
		manager.Release();
		if (rc != XPCOM.NS_OK) return rc;
		if (address[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
		
		nsIComponentRegistrar registrar = new nsIComponentRegistrar(address[0]);

		// Override the PromptService.
		PromptServiceFactoryEx promptFactory = new PromptServiceFactoryEx();
		nsIFactory fPrompt = new nsIFactory(promptFactory.getAddress());
		byte[] bytes1 = (byte[]) null;
		byte[] bytes2 = (byte[]) null;
		try {
			bytes1 = "Prompt Service".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
			// XPCOM takes C strings, so each name is copied into an array one byte longer. The
			// extra byte stays zero as the terminator.
			byte[] b = new byte[bytes1.length + 1];
			System.arraycopy(bytes1, 0, b, 0, bytes1.length);
			bytes1 = b;
			bytes2 = "@mozilla.org/embedcomp/prompt-service;1".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
			b = new byte[bytes2.length + 1];
			System.arraycopy(bytes2, 0, b, 0, bytes2.length);
			bytes2 = b;
		}
		catch (UnsupportedEncodingException e) {
			registrar.Release();
			return XPCOM.NS_ERROR_FAILURE;
		}
		rc = registrar.RegisterFactory(XPCOM.NS_PROMPTSERVICE_CID, bytes1, bytes2, fPrompt.getAddress());
		if (rc != XPCOM.NS_OK) {
			registrar.Release();
			return rc;
		}
		
		// Override the Print Prompt Service.
		// The existing printing prompt service is looked up and handed to the own factory.
		nsIPrintingPromptService pps = null;
		address[0] = 0;
		rc = XPCOM.NS_GetServiceManager(address);
		if (rc == XPCOM.NS_OK && address[0] != 0) {
			nsIServiceManager serviceManager = new nsIServiceManager(address[0]);
			byte[] buffer = "@mozilla.org/embedcomp/printingprompt-service;1".getBytes(); //$NON-NLS-1$
			byte [] aContractID = new byte[buffer.length + 1];
			System.arraycopy(buffer, 0, aContractID, 0, buffer.length);
			address[0] = 0;
			rc = serviceManager.GetServiceByContractID(aContractID, nsIPrintingPromptService.NS_IPRINTINGPROMPTSERVICE_IID, address);
			serviceManager.Release();
			if (rc == XPCOM.NS_OK && address[0] != 0) {
				pps = new nsIPrintingPromptService(address[0]);
			}
		}
		Factory printPromptFactory = new Factory("org.eclipse.swt.browser.PrintPromptService", pps); //$NON-NLS-1$
		fPrompt = new nsIFactory(printPromptFactory.getAddress());
		try {
			bytes1 = "Print Prompt Service".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
			byte[] b = new byte[bytes1.length + 1];
			System.arraycopy(bytes1, 0, b, 0, bytes1.length);
			bytes1 = b;
			bytes2 = "@mozilla.org/embedcomp/printingprompt-service;1".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
			b = new byte[bytes2.length + 1];
			System.arraycopy(bytes2, 0, b, 0, bytes2.length);
			bytes2 = b;
		}
		catch (UnsupportedEncodingException e) {
			registrar.Release();
			return XPCOM.NS_ERROR_FAILURE;
		}
		rc = registrar.RegisterFactory(PrintPromptService.NS_PRINTPROMPTSERVICE_CID, bytes1, bytes2, fPrompt.getAddress());
		if (rc != XPCOM.NS_OK) {
			registrar.Release();
			return rc;
		}

		// Override nsIDownload.
		DownloadFactory_1_8Ex downloadFactory_1_8Ex = new DownloadFactory_1_8Ex();
		// The factory is AddRef'd while it is being registered and released afterwards, once the
		// registrar has taken its own reference.
		downloadFactory_1_8Ex.AddRef();		
		byte[] buffer = "@mozilla.org/transfer;1".getBytes();		 //$NON-NLS-1$
		byte[] aContractID = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, aContractID, 0, buffer.length);
		buffer = "Transfer".getBytes(); //$NON-NLS-1$
		byte[] aClassName = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, aClassName, 0, buffer.length);
		rc = registrar.RegisterFactory(XPCOM.NS_DOWNLOAD_CID, aClassName, aContractID, downloadFactory_1_8Ex.getAddress());
		if (rc != XPCOM.NS_OK) {
			dispose();
			error(rc);
		}
		downloadFactory_1_8Ex.Release();			

		HelperAppLauncherDialogFactoryEx dialogFactory = new HelperAppLauncherDialogFactoryEx();
		dialogFactory.AddRef();
		//replace nsIHelperAppLauncherDlg 
		try {
			buffer = NS_IHELPERAPPLAUNCHERDLG_CONTRACTID.getBytes();
			aContractID = new byte[buffer.length + 1];
			System.arraycopy(buffer, 0, aContractID, 0, buffer.length);
			buffer = "Helper App Launcher Dialog".getBytes(); //$NON-NLS-1$
			aClassName = new byte[buffer.length + 1];
			System.arraycopy(buffer, 0, aClassName, 0, buffer.length);
		} catch (Exception e) {
			registrar.Release();
			return XPCOM.NS_ERROR_FAILURE;
		}
		rc = registrar.RegisterFactory(XPCOM.NS_HELPERAPPLAUNCHERDIALOG_CID, aClassName, aContractID, dialogFactory.getAddress());
		
		if (rc != XPCOM.NS_OK) {
			registrar.Release();
			error(rc);
		}
		registrar.Release();

		// A missing service manager or directory service is fatal here. The widget is disposed and
		// error() throws.
		rc = XPCOM.NS_GetServiceManager(address);
		if (rc != XPCOM.NS_OK) {
			dispose();
			error(rc);
		}
		if (address[0] == 0) {
			dispose();
			error(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		nsIServiceManager serviceManager = new nsIServiceManager(address[0]);
		buffer = Converter.wcsToMbcs(null, NS_DIRECTORY_SERVICE_CONTRACTID, true);
		rc = serviceManager.GetServiceByContractID(buffer, nsIDirectoryService.NS_IDIRECTORYSERVICE_IID, address);
		if (rc != XPCOM.NS_OK) {
			dispose();
			error(rc);
		}
		if (address[0] == 0) {
			dispose();
			error(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		new nsIDirectoryService(address[0]).Release();
		serviceManager.Release();
		
		return rc;		
	}	
	
	/**
	 * Returns a SecuritySettings object corresponding to this mozilla browser
	 * 
	 * @return the SecuritySettings for this browser
	 */
	public SecuritySettings getSecuritySettings() {
		checkWidget();
		nsIWebBrowser wb = getBrowser();
		if (wb == null) return null;
		int rc;	/*result*/
		int[] retval = new int[1]; // for QueryInterface and GetInterface
		
		rc = wb.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, retval);
		if (rc != XPCOM.NS_OK || retval[0] == 0) return null;

		nsIInterfaceRequestor iir = new nsIInterfaceRequestor(retval[0]);
		retval[0] = 0;
		rc = iir.GetInterface(nsIDocShell_1_8.NS_IDOCSHELL_IID, retval);
		iir.Release();
		if (rc != XPCOM.NS_OK || retval[0] == 0) return null;
		
		// A single MozSecuritySettings object is kept and pointed at the current docShell on every
		// call, so callers share one instance.
		nsIDocShell_1_8 docShell = new nsIDocShell_1_8(retval[0]);

		if (securitySettings != null) securitySettings.setDocShell(docShell);
		else securitySettings = new MozSecuritySettings (docShell);
		
		docShell.Release();
		return securitySettings;
	}
	
	/**
	 * Returns the weak reference manager of this browser.
	 */
	public WeakReferenceManager getWeakReferenceManager() {
		checkWidget();
		return weakReferenceManager;
	}

	/**
	 * Sets an HTML document by using the document.write() directive.
	 * 
	 * @param content the HTML document as a String object
	 * 
	 * @return true if execution was successful
	 */
	public boolean setContent(String content) {
		checkWidget();
		if (content == null) return false;
		// getDocument returns either a JHTMLDocument or null, so the cast cannot fail here.
		JHTMLDocument doc = (JHTMLDocument) getDocument();
		if (doc == null) return false;
		// open, write and close must run in this order. The write replaces the current document
		// content.
		doc.open();
		doc.write(content);
		doc.close();
		return true;		
	}
	
	/**
	 * Returns the HTML window instance for this browser
	 * 
	 * @return the HTML window class from wrapped HTML DOM package
	 */
	public JHTMLWindow getHTMLWindow() {
		checkWidget();
		nsIWebBrowser wb = getBrowser();
		if (wb == null) return null;

		int[] retVal = new int[1];
		int rc = wb.GetContentDOMWindow(retVal);
		wb.Release();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		
		nsIDOMWindow dw = new nsIDOMWindow(retVal[0]);

		// The wrapper is built before the local reference to the window is dropped.
		nsISupportsWrapper wrapper = new 
				nsISupportsWrapper(weakReferenceManager, dw);

		JHTMLWindow win = new JHTMLWindow(wrapper); 
		dw.Release();
		return win;
		
	}
	
	private nsIWebBrowser getBrowser() {
		MozillaEx mozBrowser = (MozillaEx)webBrowser;
		return mozBrowser.getBrowser();
	}
	
	/**
	 * Returns the User agent of this current Mozilla browser  
	 * 
	 * @return String the UA
	 */
	public String getUserAgent() {
		JHTMLWindow window = getHTMLWindow();
		if (window == null) return null;
		
		JNavigator navigator = window.getNavigator();
		if (navigator == null) return null;
		
		return navigator.getUserAgent();
	}
	
	/**
	 * Returns a HTML DOM Document instance of the current HTML document
	 *  
	 * @return HTMLDocument w3c HTML DOM document representation
	 */
	public HTMLDocument getDocument() {
		// Any exception in this method, including the JDOMExceptions thrown below, is logged and
		// turned into null. Callers never see an exception from getDocument.
		try {
			checkWidget();
			nsIWebBrowser wb = getBrowser();
			if (wb == null) return null;
			
			int[] retVal = new int[1];
			int rc = wb.GetContentDOMWindow(retVal);
			wb.Release();
			if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
			if (retVal[0] == 0) return null;

			nsIDOMWindow dw = new nsIDOMWindow(retVal[0]);

			rc = dw.GetDocument(retVal);
			dw.Release();
			if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
			if (retVal[0] == 0) return null;
			
			// The DOM document is only exposed when it also implements nsIDOMHTMLDocument. Other
			// document types end in the catch below.
			nsIDOMDocument nsDoc = new nsIDOMDocument(retVal[0]);			
			rc = nsDoc.QueryInterface(nsIDOMHTMLDocument.NS_IDOMHTMLDOCUMENT_IID, retVal);
			nsDoc.Release();
			if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
			if (retVal[0] == 0) return null;
			nsIDOMHTMLDocument htmldoc = new nsIDOMHTMLDocument(retVal[0]);

			nsISupportsWrapper wrapper = new 
					nsISupportsWrapper(weakReferenceManager, htmldoc);
			
			JHTMLDocument doc = new JHTMLDocument(wrapper);
			htmldoc.Release();
			return doc;
		} catch (Exception e) {
			Logging.logp(Level.INFO, _packageName, _clazzName,
					 "getDocument", "NPE", e); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}
	
	/**
	 * Not supported in DOM-API
	 */
	public SecuritySettings getDefaultSecuritySettings() {
		return null;
	}
	
	/**
	 * Returns the nsIWebNavigation binding instance currently loaded
	 * by the Mozilla browser
	 * <p>
	 *  Mozilla internal API, hard access of JNI interface.
	 * </p>
	 * @return nsIWebNavigation
	 */
	public nsIWebNavigation getWebNavigation() {
		// The returned nsIWebNavigation holds a reference that the caller is expected to release,
		// as getHistory does.
		checkWidget();
		nsIWebBrowser wb = getBrowser();
		if (wb == null) return null;
		
		int[] retVal = new int[1];
		int rc = wb.QueryInterface(nsIWebNavigation.NS_IWEBNAVIGATION_IID, retVal);
		wb.Release();
		
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		
		 
		return new nsIWebNavigation(retVal[0]);
	}
		
	/**
	 * Returns the current nsISHistory object instance
	 * 
	 * @return nsISHistory
	 */
	public nsISHistory getHistory() {
		checkWidget();
		nsIWebNavigation wbNav = getWebNavigation();
		if (wbNav == null) return null;

		int retVal[] = new int[1];
		int rc = wbNav.GetSessionHistory(retVal);
		wbNav.Release();
		
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0 ) return null;
		
		return new nsISHistory(retVal[0]);
	}
	

	/**
	 * Adds a DocumentCompleteListener which receives an event.
	 * <p>
	 * Can be removed only through
	 * @see {@link DOMBrowser#removeDocumentCompleteListener(DocumentCompleteListener)}.
	 * </p>
	 * @param listener DocumentCompleteListener
	 */
	public void addDocumentCompleteListener(DocumentCompleteListener listener) {
		checkWidget();
		if (listener == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
		((MozillaEx)webBrowser).addDocumentCompleteListener(listener);
	}	
	/**
	 * Removes a DocumentCompleteListener
	 * 
	 * @param listener DocumentCompleteListener
	 */
	public void removeDocumentCompleteListener(DocumentCompleteListener listener) {
		((MozillaEx)webBrowser).removeDocumentCompleteListener(listener);
	}

	/**
	 * Opens an operating system dependent modal print dialogs, allowing to
	 * manage page layout for a printout
	 * 
	 * @return int 0 that corresponds to XPCOM.NS_OK if everything was successful
	 * <br> otherwise an XPCOM error code
	 */
	public int showPageSetupDialog(){

		// Every exit path releases the references acquired so far. The result is either NS_OK, an
		// XPCOM error code or NS_ERROR_NO_INTERFACE for a null result.
		checkWidget();

		nsIWebBrowser wb = getBrowser();
		if (wb == null) return XPCOM.NS_ERROR_NO_INTERFACE;
		
		int[] address = new int[1]; // for query interface results
		int rc = wb.GetContentDOMWindow(address);
		if(rc != XPCOM.NS_OK) {
		    wb.Release();
		    return rc;
		}
		if(address[0] == 0) {
		    wb.Release();
		    return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIDOMWindow domWindow = new nsIDOMWindow(address[0]);
		
		address[0] = 0;
		rc = wb.QueryInterface (nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, address);
		wb.Release();
		
		if(rc != XPCOM.NS_OK) {
		    domWindow.Release();
		    return rc;
		}
		if(address[0] == 0) {
		    domWindow.Release();
		    return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIInterfaceRequestor req = new nsIInterfaceRequestor(address[0]);
		
		address[0] = 0;
		rc = req.GetInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, address);
		req.Release();
		
		if(rc != XPCOM.NS_OK) {
		    domWindow.Release();
		    return rc;
		}
		if(address[0] == 0) {
		    domWindow.Release();
		    return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIWebBrowserPrint wbPrint = new nsIWebBrowserPrint(address[0]);
		
		address[0] = 0;
		rc = wbPrint.GetGlobalPrintSettings(address);
		wbPrint.Release();
		if(rc != XPCOM.NS_OK) {
		    domWindow.Release();
		    return rc;
		}
		if(address[0] == 0) {
		    domWindow.Release();
		    return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIPrintSettings_1_8 ps = new nsIPrintSettings_1_8(address[0]);
		
		address[0] = 0;
		rc = XPCOM.NS_GetServiceManager(address);
		if (rc != XPCOM.NS_OK) {
			domWindow.Release();
			ps.Release();
			return rc;
		}
		if (address[0] == 0) {
			domWindow.Release();
			ps.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		
		nsIServiceManager serviceManager = new nsIServiceManager(address[0]);
		byte[] buffer = "@mozilla.org/embedcomp/printingprompt-service;1".getBytes(); //$NON-NLS-1$
		byte [] aContractID = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, aContractID, 0, buffer.length);
		
		address[0] = 0;
		rc = serviceManager.GetServiceByContractID(aContractID, nsIPrintingPromptService.NS_IPRINTINGPROMPTSERVICE_IID, address);		
		
		serviceManager.Release();
		
		if (rc != XPCOM.NS_OK) {
			domWindow.Release();
			ps.Release();
			return rc;
		}
		if (address[0] == 0) {
			domWindow.Release();
			ps.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIPrintingPromptService pps = new nsIPrintingPromptService(address[0]);
		// The dialog edits the global print settings, which print() and printPreview() also use.
		rc = pps.ShowPageSetup(domWindow.getAddress(), ps.getAddress(), 0);
		pps.Release();
		ps.Release();
		domWindow.Release();
		return rc;
	}

	
	/**
	 * Looks up a special directory by its Mozilla name and stores it as nsIFile in file[0].
	 */
	static int getSpecialDirectory(String specialDirName, nsIFile[] file) {
		int[] result = new int[1]; // for QueryInterface and GetInterface results		
		
		int rc = XPCOM.NS_GetServiceManager(result);
		if (rc != XPCOM.NS_OK) return rc;
		if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
			
		nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
		result[0] = 0;
			
		byte[] buffer = NS_DIRECTORY_SERVICE_CONTRACTID.getBytes();
		byte[] aContractID = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, aContractID, 0, buffer.length);
		rc = serviceManager.GetServiceByContractID(aContractID, nsIDirectoryService.NS_IDIRECTORYSERVICE_IID, result);
			
		serviceManager.Release();
		if (rc != XPCOM.NS_OK) return rc;
		if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
			
		nsIDirectoryService dirService = new nsIDirectoryService(result[0]);

		rc = dirService.QueryInterface(nsIProperties.NS_IPROPERTIES_IID, result);
		dirService.Release();
		if (rc != XPCOM.NS_OK) return rc;
		if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
			
		nsIProperties directoryService = new nsIProperties(result[0]);
			
		buffer = specialDirName.getBytes();
		byte[] buffer1 = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, buffer1, 0, buffer.length);
		rc = directoryService.Get(buffer1, nsIFile.NS_IFILE_IID, result);  
		directoryService.Release();
		if (rc != XPCOM.NS_OK) return rc;
		if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
		file[0] = new nsIFile(result[0]);
		return rc;
	}

	
	public void checkWidget() {
		super.checkWidget();
	}

	/**
	 * Sets a cookie value for the specified URL in
	 * a mozilla nsCookieService instance.
	 * 
	 * @param url the complete URL
	 * @param cookie the cookie (e.g. "key=value; expires=...")
	 * 
	 * @return 0 on success (XPCOM.NS_OK)
	 */
	public int setCookie(String url, String cookie){
		// Returns -1 without touching XPCOM when url is null or empty, or when cookie is null.
		if (url != null && !"".equals(url) && cookie != null) { //$NON-NLS-1$
			int[] result = new int[1];
			int rc = XPCOM.NS_GetServiceManager(result);
			if (rc != XPCOM.NS_OK) return rc;
			if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
			
			nsIServiceManager servicemgr = new nsIServiceManager(result[0]);
			result[0] = 0;
			// The cookie service is held through the whole sequence. It is released on every
			// failure path once acquired.
			rc = servicemgr.GetServiceByContractID(
					mozBytes("@mozilla.org/cookieService;1"),                   //$NON-NLS-1$
					 nsICookieService.NS_ICOOKIESERVICE_IID, result);
			if (rc != XPCOM.NS_OK) {
				servicemgr.Release();
				return rc;
			}
			if (result[0] == 0) {
				servicemgr.Release();
				return XPCOM.NS_ERROR_NO_INTERFACE;
			}
			
			nsICookieService cookieService = new nsICookieService(result[0]);
			// get nsIUri
			result[0] = 0;
			rc = servicemgr.GetServiceByContractID(
					mozBytes("@mozilla.org/network/io-service;1"), //$NON-NLS-1$
					nsIIOService.NS_IIOSERVICE_IID, result);
			
			servicemgr.Release();
			if (rc != XPCOM.NS_OK) {
				cookieService.Release();
				return rc;
			}
			if (result[0] == 0) {
				cookieService.Release();
				return XPCOM.NS_ERROR_NO_INTERFACE;
			}
			nsIIOService ioService = new nsIIOService(result[0]);
			
			//the url cannot be null or zero size
			int spec = XPCOM.nsEmbedCString_new(
					url.getBytes(), url.getBytes().length);
			
			int[] aURI = new int[1];
			rc = ioService.NewURI(spec, null, 0, aURI);
			XPCOM.nsEmbedCString_delete(spec);
			if (rc != XPCOM.NS_OK) {
				cookieService.Release();
				ioService.Release();
				return rc;
			}
			if (aURI[0] == 0) {
				cookieService.Release();
				ioService.Release();
				return XPCOM.NS_ERROR_NO_INTERFACE;
			}
			nsISupports nsURI = new nsISupports(aURI[0]);
			
			//now create a channel
			int[] aChannel = new int[1];
			rc = ioService.NewChannelFromURI(nsURI.getAddress(), aChannel);
			nsURI.Release();
			ioService.Release();
			
			if (rc != XPCOM.NS_OK) {
				cookieService.Release();
				return rc;
			}
			if (aChannel[0] == 0) {
				cookieService.Release();
				return XPCOM.NS_ERROR_NO_INTERFACE;
			}
			nsISupports channel = new nsISupports(aChannel[0]);
			
			//now set the cookie
			rc = cookieService.SetCookieString(aURI[0], 0, 
					mozBytes(cookie), channel.getAddress());
			channel.Release();
			cookieService.Release();
			return rc;
		}
		return -1;
	}
	
	/**
	 * Returns s in the platform encoding followed by one zero byte, as XPCOM C-string parameters
	 * require.
	 */
	private static byte[] mozBytes(String s) {
		byte[] buffer = s.getBytes();
		byte[] output = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, output, 0, buffer.length);
		return output;
	}
	
	/**
	 * Retrieves the top and left coordinates of the passed HTML element relatively to the
	 * entire HTML document its content body is embedded in.
	 * 
	 * @param element the HTMLElement
	 * 
	 * @return int[] (x, y) the top and left position of the element
	 * <b>Note:</b> If element is null the result is (0, 0).
	 */
	public int[] getOffsets(HTMLElement element){
		int off[] = new int[2];
		if(element != null) {
			// Only JHTMLElement instances are accepted. Any other HTMLElement implementation
			// throws ClassCastException. A null element yields {0, 0}.
			off[0] = ((JHTMLElement)element).getOffsetLeft();
			off[1] = ((JHTMLElement)element).getOffsetTop();
		}
		return off;
	}	
	
	/**
	 * Runs the event loop until this widget is disposed and then disposes its shell.
	 * The active shell is resized to the size requested when the window is shown.
	 * 
	 * @return int 0
	 */
    int ShowAsModal() {
    	VisibilityWindowListener visListener = new VisibilityWindowListener() {
    		public void hide(WindowEvent event) {
    		}
    		public void show(WindowEvent event) {
    			setSize(event.display, event.size);
    		}
    		// Keeps the shell's top-left corner and grows its bounds by the trim, so the requested
    		// size becomes the client area.
    		private void setSize(Display disp, Point size) {
    			//Origin in top, left - anchor is top, left corner
    			if (size != null) {
    				Shell shl = disp.getActiveShell();
    				if (shl == null) return;
    				Rectangle r = shl.getBounds();
    				Rectangle s = shl.computeTrim(0, 0, size.x, size.y);
    				s.x = r.x; s.y = r.y;
    				shl.setBounds(s);
    			}
    		}
    	};
    	
        addVisibilityWindowListener(visListener);

    	Display display = getDisplay();
        int wHandle = handle;
        Shell shell = getShell(); 
        
        // Runs the event loop until the widget's native handle is no longer known to the display,
        // meaning the widget has been disposed. Only then is the shell disposed.
        while (display.findWidget(wHandle) != null)
            if (!display.readAndDispatch ()) display.sleep();

        //take the shell off the screen
        shell.dispose();        
        return 0;            
    
    }
    
    /**
     * Does some setup and opens a print dialog.
     */
	public void print() {
		// While a print preview is open, the preview's nsIWebBrowserPrint is reused and kept alive
		// afterwards. Otherwise a temporary one is created and released after printing.
		int[] address = new int[1];
		boolean inPrintPreview = false;
		
		// In a print preview, nsIWebBrowserPrint already exists and should be reused.
		if (printMoz != null) {
			inPrintPreview = true;
		} else {
			initPrintMoz();
			if (printMoz == null) return;
		}

		printMoz.GetGlobalPrintSettings(address); 
		printMoz.Print(address[0], 0); 
		if (address[0] != 0) new nsISupports(address[0]).Release();
	
		if (!inPrintPreview) {
			printMoz.Release();
			printMoz = null;
		}
	}
		
	/**
	 * Does some setup and opens print preview.
	 * In case it is already opened, print preview closes.
	 */
	public void printPreview() {
		// Toggles preview mode: a call while a preview is open closes it instead.
		int[] address = new int[1];
		if (printMoz != null) {
			exitPrintPreview();
		} 
		else {
			initPrintMoz();
			if (printMoz == null) return;
			printMoz.GetGlobalPrintSettings(address); 
			printMoz.PrintPreview(address[0], 0, 0); 
			if (address[0] != 0) new nsISupports(address[0]).Release();
		}	
	}
	
	/**
	 * Exits print preview and cleans up the local instance of nsIWebBrowserPrint.
	 */	
	public void exitPrintPreview() {
		// Does nothing when no preview is open, so it may be called repeatedly.
		if (printMoz != null) {
			printMoz.ExitPrintPreview();
			printMoz.Release();
			printMoz = null;
		}
	}
	
	private void initPrintMoz(){
		int[] address = new int[1];
		nsIWebBrowser wb = getBrowser();
		if (wb == null) return;
		int rc = wb.QueryInterface (nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, address);
		wb.Release();
		if (rc != XPCOM.NS_OK || address[0] == 0) return;
		
		nsIInterfaceRequestor req = new nsIInterfaceRequestor(address[0]);
		address[0] = 0;
		rc = req.GetInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, address);
		req.Release();
		if (rc != XPCOM.NS_OK || address[0] == 0) return;
		printMoz = new nsIWebBrowserPrint(address[0]);		
	}
	
	/**
	 * Sets proxy information used by this browser.
	 * 
	 * @param proxyInfo the proxy to be used
	 * @return true if proxy has been set
	 */	
	public boolean setProxy(BrowserProxyInfo proxyInfo){
		// When a system proxy was detected, this forwards true, which makes setProxy return false
		// without touching any preference. Caller-supplied proxies are then ignored.
		if ( sysProxyInfo != null )
		    return setProxy(proxyInfo, true);
		
		return setProxy(proxyInfo, false);
	}

	/**
	 * Proxy type 2 writes only the autoconfig URL. Type 1 writes either one server for every
	 * protocol or separate servers per protocol. Any other type writes nothing and returns false.
	 */
	boolean setProxy(BrowserProxyInfo proxyInfo, boolean useCurrentSystemProxy){
		
		if (useCurrentSystemProxy)
			return false;
		
		// rc holds only the result of the last preference write, so the return value reflects that
		// write alone.
		int  rc = -1;
		if (proxyInfo==null){
			return false;
		}
		nsIPref prefs = getMozillaPrefs();
		if (prefs == null)
			return false;

		if (proxyInfo.getProxyType()==2) {
			//use auto config server
			String proxyAutoconfigServer = proxyInfo.getAutoConfigURL();
			
			if (proxyAutoconfigServer==null) {
				prefs.Release();
				return false;
			}
			
			setMozillaPref(prefs, "network.proxy.type", 2); //$NON-NLS-1$
			setMozillaPref(prefs, "network.proxy.autoconfig_url", proxyAutoconfigServer); //$NON-NLS-1$			
			prefs.Release();
			return true;
		} else if (proxyInfo.getProxyType()==1) {
			//user proxy
			setMozillaPref(prefs, "network.proxy.type", 1); //$NON-NLS-1$
			
			String proxyServer = proxyInfo.getProxyServer();
			int    proxyPort   = proxyInfo.getProxyPort();

			// A non-null getProxyServer() wins: the same host and port go to http, ftp, ssl,
			// gopher and socks. The per-protocol getters are then not consulted.
			if ( proxyServer != null ) {
				rc = setMozillaPref(prefs, "network.proxy.http", proxyServer); //$NON-NLS-1$
				rc = setMozillaPref(prefs, "network.proxy.http_port", proxyPort); //$NON-NLS-1$
				
				rc = setMozillaPref(prefs, "network.proxy.ftp", proxyServer); //$NON-NLS-1$
				rc = setMozillaPref(prefs, "network.proxy.ftp_port", proxyPort); //$NON-NLS-1$
			
				rc = setMozillaPref(prefs, "network.proxy.ssl", proxyServer); //$NON-NLS-1$
				rc = setMozillaPref(prefs, "network.proxy.ssl_port", proxyPort); //$NON-NLS-1$

				rc = setMozillaPref(prefs, "network.proxy.gopher", proxyServer); //$NON-NLS-1$
				rc = setMozillaPref(prefs, "network.proxy.gopher_port", proxyPort); //$NON-NLS-1$
			
				rc = setMozillaPref(prefs, "network.proxy.socks", proxyServer); //$NON-NLS-1$
				rc = setMozillaPref(prefs, "network.proxy.socks_port", proxyPort); //$NON-NLS-1$
			} else {
				String httpProxyServer = proxyInfo.getHTTPProxyServer();
				if ( httpProxyServer != null ) {
					int httpProxyPort = proxyInfo.getHTTPProxyPort();
					rc = setMozillaPref(prefs, "network.proxy.http", httpProxyServer); //$NON-NLS-1$
					rc = setMozillaPref(prefs, "network.proxy.http_port", httpProxyPort); //$NON-NLS-1$					
				}
				String ftpProxyServer = proxyInfo.getFTPProxyServer();
				if ( ftpProxyServer != null ) {
					int ftpProxyPort = proxyInfo.getFTPProxyPort();
					rc = setMozillaPref(prefs, "network.proxy.ftp", ftpProxyServer); //$NON-NLS-1$
					rc = setMozillaPref(prefs, "network.proxy.ftp_port", ftpProxyPort); //$NON-NLS-1$
				}
				String sslProxyServer = proxyInfo.getSSLProxyServer();
				if ( sslProxyServer != null ) {
					int sslProxyPort = proxyInfo.getSSLProxyPort();
				
					rc = setMozillaPref(prefs, "network.proxy.ssl", sslProxyServer); //$NON-NLS-1$
					rc = setMozillaPref(prefs, "network.proxy.ssl_port", sslProxyPort); //$NON-NLS-1$
				}
				
				
				String gopherProxyServer = proxyInfo.getGopherProxyServer();
				if ( gopherProxyServer != null ) {
					int gopherProxyPort = proxyInfo.getGopherProxyPort();
					rc = setMozillaPref(prefs, "network.proxy.gopher", gopherProxyServer); //$NON-NLS-1$
					rc = setMozillaPref(prefs, "network.proxy.gopher_port", gopherProxyPort); //$NON-NLS-1$
				}
				String socksProxyServer = proxyInfo.getSocksProxyServer();
				if ( socksProxyServer != null ) {
					int socksProxyPort = proxyInfo.getSocksProxyPort();					
					rc = setMozillaPref(prefs, "network.proxy.socks", socksProxyServer); //$NON-NLS-1$
					rc = setMozillaPref(prefs, "network.proxy.socks_port", socksProxyPort); //$NON-NLS-1$
				}
			}
			
			String proxyByPass = proxyInfo.getProxyByPass();
			proxyByPass = getProperProxyByPass(proxyByPass, "|", ","); //$NON-NLS-1$ //$NON-NLS-2$
			if ( proxyByPass != null )
			    rc = setMozillaPref(prefs, "network.proxy.no_proxies_on", proxyByPass); //$NON-NLS-1$
			
		}
		prefs.Release();
		
		if (rc == XPCOM.NS_OK)
			return true;
		
		return false;
	}
	
	private String getProperProxyByPass(String oldProxy, String originalToken, String replacedToken)
	{
		if ( oldProxy == null || oldProxy.length() == 0 )
		    return oldProxy;

		oldProxy = oldProxy.trim();

		//strip quotes
		if ( oldProxy.startsWith("\"") && oldProxy.length() > 1) //$NON-NLS-1$
			oldProxy = oldProxy.substring(1);
		if ( oldProxy.endsWith("\"") && oldProxy.length() > 1) //$NON-NLS-1$
			oldProxy = oldProxy.substring( 0, oldProxy.length() - 1 );
		
		oldProxy = oldProxy.trim();

		String returnStr = new String();
		StringTokenizer st = new StringTokenizer( oldProxy, originalToken );
		while( st.hasMoreTokens() ){
            returnStr += st.nextToken().trim()+replacedToken;	    
		}
		
		return returnStr;
	}
	
	private int setMozillaPref(nsIPref pref, String prefKey, int prefValue) {
		int rc = XPCOM.NS_OK;
		if (pref == null)
			return -1;

		byte[] langKey = mozBytes(prefKey);
		rc = pref.SetIntPref(langKey, prefValue);
		return rc;
	}

	private int setMozillaPref(nsIPref pref, String prefKey, String prefValue) {
		int rc = XPCOM.NS_OK;
		if (pref == null)
			return -1;

		// The char array is one element longer than the value, so the final char stays zero as the
		// terminator.
		char[] valueChars = new char[prefValue.length() + 1];
		prefValue.getChars(0, prefValue.length(), valueChars, 0);
		byte[] langKey = mozBytes(prefKey);
		rc = pref.SetUnicharPref(langKey, valueChars);
		return rc;
	}
	
	private static nsIPref getMozillaPrefs() {
		int[] result = new int[1];
		XPCOM.NS_GetServiceManager(result);
		nsIServiceManager servicemgr = new nsIServiceManager(result[0]);
		result[0] = 0;
		servicemgr.GetServiceByContractID(
				mozBytes("@mozilla.org/preferences;1"), //$NON-NLS-1$
				nsIPref.NS_IPREF_IID, result);
		servicemgr.Release();
		return new nsIPref(result[0]);	
	}
	
	/**
	 * Adds each prefix of the lowercased default locale to the front of the list. Example: locale
	 * en_US with "en,fr" gives "en,fr" after "en", then "en-us,en,fr".
	 */
	private String prependLocale(String langStr) {
		Locale locale = Locale.getDefault();
		String newLang = locale.toString().toLowerCase();
		String langPart = ""; //$NON-NLS-1$
		StringTokenizer tok = new StringTokenizer(newLang, "_"); //$NON-NLS-1$
		while (tok.hasMoreTokens()) {
			if (!"".equals(langPart)) { //$NON-NLS-1$
				langPart += "-"; //$NON-NLS-1$
			}
			langPart += tok.nextToken();
			langStr = prepend(langPart, langStr);
		}
		return langStr;
	}

	/**
	 * Removes any existing entry equal to repstr and puts repstr first. Entries are trimmed. An
	 * empty oldstr yields just repstr.
	 */
	private String prepend(String repstr, String oldstr) {
		String newstr = ""; //$NON-NLS-1$
		StringTokenizer tok = new StringTokenizer(oldstr, ","); //$NON-NLS-1$
		while (tok.hasMoreTokens()) {
			String curstr = tok.nextToken().trim();
			if (!repstr.equals(curstr)) {
				if (!"".equals(newstr)) { //$NON-NLS-1$
					newstr += ","; //$NON-NLS-1$
				}
				newstr += curstr;
			}
		}
		if (!"".equals(newstr)) { //$NON-NLS-1$
			newstr = "," + newstr; //$NON-NLS-1$
		}
		newstr = repstr + newstr;
		return newstr;
	}
	
	public void setPreferenceAcceptLanguages(){
		nsIPref prefs = getMozillaPrefs();
		String languages = ""; //$NON-NLS-1$
		byte[] langKey = mozBytes("intl.accept_languages"); //$NON-NLS-1$
		int[] result = new int[1];
		// The localized value is tried first and the plain copy is the fallback. If both fail, the
		// list is built from the locale alone.
		int rc = prefs.GetLocalizedUnicharPref(langKey, result);
		if (rc != XPCOM.NS_OK) rc = prefs.CopyUnicharPref(langKey, result);
		if (rc == XPCOM.NS_OK && result[0] != 0) {
			int length = XPCOM.strlen_PRUnichar(result[0]);
			char[] langBuf = new char[length];
			// PRUnichar values are two bytes wide, so length chars need length * 2 bytes.
			XPCOM.memmove(langBuf, result[0], length * 2);
			languages = new String(langBuf);
		}
		languages = prependLocale(languages);
		// The merged list is written back as a char preference, whatever form was read.
		rc = prefs.SetCharPref(langKey, mozBytes(languages));
		prefs.Release();
	}
	
	public boolean home(){
		nsIPref prefs = getMozillaPrefs();
		int[] result = new int[1];
		byte[] homeKey = mozBytes("browser.startup.homepage"); //$NON-NLS-1$

		// Same lookup order as the accept-languages preference: localized first, plain copy
		// second. Returns false if neither yields a value.
		int rc = prefs.GetLocalizedUnicharPref(homeKey, result);
		if (rc != XPCOM.NS_OK) rc = prefs.CopyUnicharPref(homeKey, result);
		prefs.Release();
		if (rc == XPCOM.NS_OK && result[0] != 0) {
			int length = XPCOM.strlen_PRUnichar(result[0]);
			char[] dest = new char[length];
			XPCOM.memmove(dest, result[0], length * 2);
			String homepage = new String(dest);
			return setUrl(homepage);	  			
		}
		return false;
	}

	/**
	 * Returns {URL, title} for the session-history entry at index.
	 */
	public String[] initHistoryEntry(int index){
		String[] strs = new String[2];
		int[] a = new int[1];
		nsISHistory h = getHistory();
		h.GetEntryAtIndex(index, false, a);
		h.Release();
		nsIHistoryEntry  historyEntry = new nsIHistoryEntry(a[0]);
		historyEntry.GetURI(a);
		nsIURI uri = new nsIURI(a[0]);
		int spec = XPCOM.nsEmbedCString_new();
		uri.GetSpec(spec);
		int length = XPCOM.nsEmbedCString_Length(spec);
		int buffer = XPCOM.nsEmbedCString_get(spec);
		byte[] bytedest = new byte[length];
		XPCOM.memmove(bytedest, buffer, length);
		strs[0] = new String(bytedest);
		XPCOM.nsEmbedCString_delete(spec);
		uri.Release();
		
		historyEntry.GetTitle(a);
		length = XPCOM.strlen_PRUnichar(a[0]);
		char[] chardest = new char[length];
		XPCOM.memmove(chardest, a[0], length * 2);
		strs[1] = new String(chardest);
		XPCOM.free(a[0]);
		historyEntry.Release();
		
		return strs;
	}
	
	public void navigate(int index){
		nsIWebNavigation wbNav = getWebNavigation();
		wbNav.GotoIndex(index);
		wbNav.Release();
	}
	
	/**
	 * The current index equals the number of entries behind the current page.
	 */
	public int getBackListCount(){
		int[] result = new int[1];
		nsISHistory h = getHistory();
		h.GetIndex(result);
		h.Release();
		return result[0];
	}

	/**
	 * Returns {current index, total entry count} of the session history.
	 */
	public int[] getForwardListCount(){
		int[] count = new int[2];
		int[] result = new int[1];
		nsISHistory h = getHistory();
		h.GetIndex(result);
		count[0] = result[0];
		h.GetCount(result);
		count[1] = result[0];
		h.Release();
		return count;
	}

	/**
	 * Enables loading of a local image by switching off the
	 * <tt>security.checkloaduri</tt> preference.
	 * @return true, if changing of the preference was successful
	 */
	public static boolean enableLocalImageLoad(){
		// This static method changes a preference from the service manager's preference service,
		// not one owned by a browser instance.
		int  rc = -1;
		nsIPref prefs = getMozillaPrefs();
		byte[] longKey = mozBytes("security.checkloaduri"); //$NON-NLS-1$
		rc = prefs.SetBoolPref(longKey, XPCOM.PR_FALSE);
		prefs.Release();
		if(rc != XPCOM.NS_OK) {
			return false;
		}
		return true;
	}

	/**
	 * find object to search a web document.
	 * 
	 * @return WebBrowserFind object
	 */
	public WebBrowserFind getFindObject() {

		int[] retVal = new int[1];
		int rc = getBrowser().QueryInterface(
				nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, retVal);
		if (rc != XPCOM.NS_OK || retVal[0] == 0) {
			return null;
		}

		nsIInterfaceRequestor nsReq = new nsIInterfaceRequestor(retVal[0]);
		rc = nsReq.GetInterface(nsIWebBrowserFind.NS_IWEBBROWSERFIND_IID,
				retVal);
		if (rc != XPCOM.NS_OK || retVal[0] == 0) {
			nsReq.Release();
			return null;
		}

		nsIWebBrowserFind findObj = new nsIWebBrowserFind(retVal[0]);
		nsReq.Release();

		return new WebBrowserFind(findObj);
	}

	public static boolean execCutCopyPaste(JHTMLDocument htmlDoc,
			DOMBrowser webBrowser, String commandID) {
		String cmdToDispatch;
		if (commandID.equalsIgnoreCase("cut")) //$NON-NLS-1$
		{
			cmdToDispatch = "cmd_cut"; //$NON-NLS-1$
		} else if (commandID.equalsIgnoreCase("copy")) //$NON-NLS-1$
		{
			cmdToDispatch = "cmd_copy"; //$NON-NLS-1$
		} else if (commandID.equalsIgnoreCase("paste")) //$NON-NLS-1$
		{
			cmdToDispatch = "cmd_paste"; //$NON-NLS-1$
		} else {
			return false;
		}

		// Cut and paste need designMode not "off". Copy is allowed in any mode.
		if (!commandID.equalsIgnoreCase("copy")) {
			String designMode = htmlDoc.getDesignMode();
			if (designMode.equalsIgnoreCase("off")) //$NON-NLS-1$
			{
				return false;
			}

		}

		int[] retVal = new int[1];
		nsIWebBrowser wb = webBrowser.getBrowser();
		if (wb == null)
			return false;

		int rc = wb.QueryInterface(
				nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, retVal);
		if (rc != XPCOM.NS_OK || retVal[0] == 0) {
			return false;
		}

		nsIInterfaceRequestor iir = new nsIInterfaceRequestor(retVal[0]);
		rc = iir.GetInterface(nsICommandManager.NS_ICOMMANDMANAGER_IID, retVal);
		iir.Release();

		if (rc != XPCOM.NS_OK) {
			return false;
		}

		nsICommandManager cmdMgr = new nsICommandManager(retVal[0]);
		rc = wb.GetContentDOMWindow(retVal);
		if (rc != XPCOM.NS_OK || retVal[0] == 0) {
			cmdMgr.Release();
			return false;
		}

		nsIDOMWindow dw = new nsIDOMWindow(retVal[0]);

		boolean ret = true;
		rc = cmdMgr.DoCommand(mozBytes(cmdToDispatch), 0, dw.getAddress());
		if (rc != XPCOM.NS_OK) {
			ret = false;
		}

		cmdMgr.Release();
		dw.Release();

		return ret;
	}

	public FileDownloadListener getFileDownloadListener()
	{
		return fileDownloadListener;
	}
	
	/**
	 * Sets the <tt>FileDownloadListener</tt> of this browser.
	 * 
	 * @param aFileDownloadListener - the file listener to be used
	 */
	public void addFileDownloadListener(FileDownloadListener aFileDownloadListener)
	{
		// Only one listener is held; a new one replaces the previous one.
		fileDownloadListener = aFileDownloadListener;
	}
	
	public void removeFileDownloadListener()
	{
		fileDownloadListener = null;
	}
	
	public IWebHistory getWebHistory(){
		// Created lazily on first request and then reused.
		if(webHistory == null){
			webHistory = new MozillaWebHistory(this);
		}
			
		return webHistory;
	}

	public static void cleanupOnQuit() {
	}


	private void LoadJNI() {
		String jnidll;
		
		// Try first to load the default library (xpcomex) and then the gcc3 specific library (xpcomex-gcc3).
		try {
			jnidll = "xpcomex"; //$NON-NLS-1$
			System.loadLibrary(jnidll);
		} catch (UnsatisfiedLinkError e){
			try {
				jnidll = "xpcomex-gcc3"; //$NON-NLS-1$
				System.loadLibrary(jnidll);
			} catch (UnsatisfiedLinkError ex){
				dispose();
				SWT.error(SWT.ERROR_NO_HANDLES, e);
			}
		}
	}
	
	/**
	 * Throws an SWTError for the given XPCOM error code.
	 * @param code
	 */
	public static String error(int code) {
		// Always throws. The String return type only lets a call stand where a value is expected;
		// no value is ever returned.
		throw new SWTError("XPCOM error "+code); //$NON-NLS-1$
	}

	
	/**
	 * Only the "APluginsDL" property yields an enumerator, holding the detected plugin directory.
	 * Every other property, and any failure, returns NS_ERROR_FAILURE with the out parameter left
	 * null.
	 */
	int GetFiles(int /*long*/ propNameAddress, int /*long*/ enumeratorAddress) {

		int[] result;
		
		int rc = XPCOM.NS_ERROR_FAILURE;
				
		int length = XPCOM.strlen(propNameAddress);
		byte[] dest = new byte[length];
		XPCOM.memmove(dest, propNameAddress, length);
		String prop = new String(dest);
		
		result = new int[1];
			
		// The out parameter is cleared first, so every early return leaves it null.
		XPCOM.memmove(enumeratorAddress, new int[] {0}, 4); //set out param to NULL

		nsILocalFile localFile = null;
		if ("APluginsDL".equals(prop)) { //$NON-NLS-1$
			String pluginPath = getPluginPath();
			if (pluginPath == null)	return XPCOM.NS_ERROR_FAILURE;
			nsEmbedString path = new nsEmbedString(pluginPath);
			rc = XPCOM.NS_NewLocalFile(path.getAddress(), true, result);
			path.dispose();
			if (rc != XPCOM.NS_OK) return XPCOM.NS_ERROR_FAILURE;
			localFile = new nsILocalFile(result[0]);
		}
		if (rc == XPCOM.NS_OK) {
			SingletonEnumerator en = new SingletonEnumerator(localFile);
			// The extra reference belongs to the caller that receives the enumerator through the
			// out parameter.
			en.AddRef();
			XPCOM.memmove(enumeratorAddress, new int[] {en.getAddress()}, 4); //set out param
		}
		// The local reference is dropped once the enumerator has been built around the file.
		if (localFile != null) {
			localFile.Release();
		}		
		return rc;
	}

	/**
	 * Detect the plugin installation directory from list of known places.
	 *
	 * @return the detected plugin directory or null if no plugin installation was detected
	 */
	private static String getPluginPath() {
		// The first existing directory wins, in the order SLED_PLUGIN, MOZILLA_PLUGINS,
		// LOCAL_PLUGINS. Returns null when none exists.
		File sled = new File(SLED_PLUGIN);
	    if (sled.exists())
	    {
	    	return SLED_PLUGIN;
	    }
	    
		File mozilla = new File(MOZILLA_PLUGINS);
		if (mozilla.exists()) {
			return MOZILLA_PLUGINS;
		}
		String localPlugins = System.getProperty("user.home") + LOCAL_PLUGINS.substring(1); //$NON-NLS-1$
		File localMozilla = new File(localPlugins);
		if (localMozilla.exists()) {
	    	return localPlugins;
	    }
	    return null;
	}
    
    /**
     * Returns an instance of the DOMBrowser given an nsIInterfaceRequestor
     * 
     * @param nsIInterfaceRequestorAddress address of an nsIInterfaceRequestor 
     * @return DOMBrowser
     */
    public static DOMBrowser getBrowser(int nsIInterfaceRequestorAddress) {
    	// Looks up by the docshell address stored in putBrowser. Returns null for an address that
    	// was never registered.
    	return (DOMBrowser)browserMap.get(new Integer(nsIInterfaceRequestorAddress));
    }
    
    
	/** 
	 * Reads the MOZILLA_FIVE_HOME environment variable.
	 * @return String value of environment variable, or an empty string if it is not set
	 */
	private static String getMozillaFiveHome() {		
		// Returns an empty string when MOZILLA_FIVE_HOME is not set. Callers test for a non-empty
		// value, not for null.
		String mozillaPath = "";		 //$NON-NLS-1$
		int ptr =0;
		ptr = OS.getenv(Converter.wcsToMbcs(null, "MOZILLA_FIVE_HOME", true)); //$NON-NLS-1$
		if( ptr != 0) {
			//Pick up the ptr.
			int length = OS.strlen(ptr);
			byte[] buffer = new byte[length];
			OS.memmove(buffer, ptr, length);
			// The environment value is raw bytes and is converted from the platform multibyte
			// encoding.
			return new String(Converter.mbcsToWcs(null, buffer));
		} else{
			Logging.logp(Level.SEVERE,
					_packageName, _clazzName,
					 "getMozillaFiveHome", DOMBrowserNLS.Mozilla_Path_Not_Set); //$NON-NLS-1$
		}
		return mozillaPath;
	}
	/**
	 * Checks whether the Mozilla found in MOZILLA_FIVE_HOME has a supported version.
	 * @return true if a supported version was found
	 */
	private static boolean checkMozillaVersion() {
		String whichMozilla = null;
		String mozillaCmd = null;
		
		boolean returnValue = false;
		
		if (MozillaFiveHome !=null && MozillaFiveHome.length() > 0){
			Object[] args = new Object[]{MozillaFiveHome};
			Logging.logp(Level.FINE,
					_packageName, _clazzName,
					 "checkMozillaVersion", DOMBrowserNLS.Mozilla_Path, args); //$NON-NLS-1$

			whichMozilla = null;
			mozillaCmd = null;
			// Binaries are probed in a fixed order: xulrunner, firefox, firefox-bin, mozilla,
			// seamonkey. The first regular file found decides which command is run and which range
			// applies.
			File mozilla = new File(MozillaFiveHome+ "/xulrunner");//$NON-NLS-1$
			if(mozilla.isFile() && mozilla.exists()){
				whichMozilla = "xulrunner";
				mozillaCmd = MozillaFiveHome+ "/xulrunner -v";//$NON-NLS-1$
			}
			if (mozillaCmd == null){
				mozilla = new File(MozillaFiveHome+ "/firefox");//$NON-NLS-1$
				if(mozilla.isFile() && mozilla.exists()){
					whichMozilla = "firefox";
					mozillaCmd = MozillaFiveHome+ "/firefox -v";//$NON-NLS-1$
				}else{
					mozilla = new File(MozillaFiveHome+ "/firefox-bin");//$NON-NLS-1$
					if(mozilla.isFile() && mozilla.exists()){
						whichMozilla = "firefox";
						mozillaCmd = MozillaFiveHome+ "/firefox-bin -v";//$NON-NLS-1$
					}
				}
			}
			if (mozillaCmd == null){
				mozilla = new File(MozillaFiveHome+ "/mozilla");//$NON-NLS-1$
				if(mozilla.isFile() && mozilla.exists()){
					whichMozilla = "mozilla";
					mozillaCmd = MozillaFiveHome+ "/mozilla -v";//$NON-NLS-1$
				}
			}
			if (mozillaCmd == null){
				mozilla = new File(MozillaFiveHome+ "/seamonkey");//$NON-NLS-1$
				if(mozilla.isFile() && mozilla.exists()){
					whichMozilla = "seamonkey";
					mozillaCmd = MozillaFiveHome+ "/seamonkey -v";//$NON-NLS-1$
				}
			}
			int version = 0;

			if (mozillaCmd != null){
				version = getMozillaVersion(mozillaCmd, whichMozilla);
				if (version == 0){
					Object[] objs = new Object[]{whichMozilla, mozillaCmd};
					Logging.logp(Level.SEVERE, 
							 _packageName, _clazzName,
							 "checkMozillaVersion", //$NON-NLS-1$
							 DOMBrowserNLS.Mozilla_Version_Not_Get, objs);
					return false;
				}
				if ("xulrunner".equals(whichMozilla) || "mozilla".equals(whichMozilla)){ //$NON-NLS-1$ //$NON-NLS-2$
					returnValue = version >= 180;
				}else if ("firefox".equals(whichMozilla)){ //$NON-NLS-1$
					returnValue = version >= 150 && version < 200;
				}else if ("seamonkey".equals(whichMozilla)){ //$NON-NLS-1$
					returnValue = version >= 100;
				}else{
					returnValue = false;
				}

				if(!returnValue){
					Object[] objs = new Object[]{whichMozilla, new Integer(version)};
					Logging.logp(Level.SEVERE,
							_packageName, _clazzName,
							 "checkMozillaVersion", //$NON-NLS-1$
							 DOMBrowserNLS.Mozilla_Version_Unsupport, objs);
					return false;
				}else{
					Object[] objs = new Object[]{whichMozilla, new Integer(version)};
					Logging.logp(Level.FINE,
							_packageName, _clazzName,
							 "checkMozillaVersion", //$NON-NLS-1$
							 DOMBrowserNLS.Mozilla_Version_Used, objs);
					return true;
				}

			}else{
				Logging.logp(Level.SEVERE,
						_packageName, _clazzName,
						 "checkMozillaVersion", DOMBrowserNLS.Mozilla_Path_Error, args); //$NON-NLS-1$
				return false;
			}			
		}else{
			Logging.logp(Level.SEVERE,
					_packageName, _clazzName,
					 "checkMozillaVersion", DOMBrowserNLS.Mozilla_Path_Not_Set); //$NON-NLS-1$
			return false;
		}
	}
	
	/**
	 * @param in
	 * @return the content of the stream, one char per byte
	 * @throws IOException
	 */
	private static String inputStream2String(java.io.InputStream in) throws IOException{

		int ptr = 0;
		// Reads until end of stream, so this blocks until the child process closes that stream.
		// Each byte becomes one char, with no charset decoding.
		BufferedInputStream bis = new BufferedInputStream(in);
		StringBuffer sb = new StringBuffer();
		while((ptr=bis.read()) != -1){
			sb.append((char) ptr);
		}
		return sb.toString();
	}
	private static int getMozillaVersion(String mozillaCmd, String whichMozilla) {
		int version = 0;
		try {
			String versionInfo = null;
			Process pro = Runtime.getRuntime().exec(new String[] {mozillaCmd.substring(0, mozillaCmd.length() - 3), "-v"}); //$NON-NLS-1$
			// The xulrunner binary's version text is read from stderr; every other binary is read
			// from stdout.
			if (Pattern.compile("xulrunner").matcher(whichMozilla).find()){ //$NON-NLS-1$
				versionInfo = new String(inputStream2String(pro.getErrorStream()));
			}else{
				versionInfo = new String(inputStream2String(pro.getInputStream()));
			}

			if (versionInfo !=null){
				Object[] args = new Object[]{versionInfo};
				Logging.logp(Level.FINE,
						_packageName, _clazzName,
						 "getMozillaVersion", DOMBrowserNLS.Mozilla_Version_Info, args); //$NON-NLS-1$
				
				String[] infoPart = Pattern.compile("( |,)").split(versionInfo); //$NON-NLS-1$
				
				String versionStr = null;
				//find the index where the info string contains "ozilla"
				int iIndex = 0;
					for (iIndex = 0; iIndex < infoPart.length; iIndex++) {
						if (infoPart[iIndex].trim().indexOf("ozilla")<0) continue; //$NON-NLS-1$
						break;
					}

				if (Pattern.compile("mozilla").matcher(whichMozilla).find()){ //$NON-NLS-1$
					versionStr = Pattern.compile("(\n|\r|\t)").matcher(infoPart[iIndex+1]).replaceAll(""); //$NON-NLS-1$ //$NON-NLS-2$
				}else{
					versionStr = Pattern.compile("(\n|\r|\t)").matcher(infoPart[iIndex+2]).replaceAll(""); //$NON-NLS-1$ //$NON-NLS-2$
				}				
				String versionNumStr = Pattern.compile("([.]|[A-Z]|[a-z])").matcher(versionStr).replaceAll("").trim(); //$NON-NLS-1$ //$NON-NLS-2$

				// With fewer than three digits left, version stays 0, which checkMozillaVersion
				// treats as unreadable. If no token contains "ozilla", iIndex equals the array
				// length, the index lookup throws, and the catch below also returns 0.
				if(versionNumStr != null && versionNumStr.length() >= 3) {
					version = Integer.parseInt(versionNumStr.substring(0, 3));
				}
			}
			return version;
		} catch (Exception e) {
			Logging.logp(Level.SEVERE,
					_packageName, _clazzName,
					"getMozillaVersion", DOMBrowserNLS.Mozilla_Version_Error, e); //$NON-NLS-1$
		}
		return version;
	}
	
	/**
	 * Determine if a clipboard command can be executed. 
	 * @param name - this parameter identifies the command to check. Recognized command names: "cut", "copy", "selectall" or "paste".
	 * @return true if the command can be executed, else returns false.
	 */
	public boolean queryCommandEnabled(String name){
		int[] retVal = new int[1];
		nsIWebBrowser wb = getBrowser();
		if (wb == null)
			return false;

		int rc = wb.QueryInterface(
				nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, retVal);
		if (rc != XPCOM.NS_OK || retVal[0] == 0) {
			return false;
		}

		nsIInterfaceRequestor iir = new nsIInterfaceRequestor(retVal[0]);
		rc = iir.GetInterface(nsIClipboardCommands.NS_ICLIPBOARDCOMMANDS_IID, retVal);
		iir.Release();

		if (rc != XPCOM.NS_OK) {
			return false;
		}

		nsIClipboardCommands cbcmdMgr = new nsIClipboardCommands(retVal[0]);
		boolean[] ret = new boolean[1];
		if (name.equalsIgnoreCase("cut")) { //$NON-NLS-1$
			rc = cbcmdMgr.CanCutSelection(ret);
		} else if (name.equalsIgnoreCase("copy")) { //$NON-NLS-1$
			rc = cbcmdMgr.CanCopySelection(ret);
		} else if (name.equalsIgnoreCase("selectall")) { //$NON-NLS-1$
			// selectall is always reported as enabled. An unrecognized name reports false, because
			// ret[0] keeps its initial false.
			rc = XPCOM.NS_OK;
			ret[0] = true;
		} else if (name.equalsIgnoreCase("paste")) { //$NON-NLS-1$
			rc = cbcmdMgr.CanPaste(ret);
		}
		if (rc != XPCOM.NS_OK) {
			ret[0] = false;
		}
		cbcmdMgr.Release();
		return ret[0];
	}
	
	 /**
	  * Run a clipboard command.
	  * @param name - this parameter identifies the command.Recognized command names: "cut", "copy", "selectall" or "paste".
	  * @return true if the command ran, else returns false.
	  */
	public boolean execCommand(String name, boolean showUI, String v){
		int[] retVal = new int[1];
		nsIWebBrowser wb = getBrowser();
		if (wb == null)
			return false;

		int rc = wb.QueryInterface(
				nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, retVal);
		if (rc != XPCOM.NS_OK || retVal[0] == 0) {
			return false;
		}

		nsIInterfaceRequestor iir = new nsIInterfaceRequestor(retVal[0]);
		rc = iir.GetInterface(nsIClipboardCommands.NS_ICLIPBOARDCOMMANDS_IID, retVal);
		iir.Release();

		if (rc != XPCOM.NS_OK) {
			return false;
		}

		nsIClipboardCommands cbcmdMgr = new nsIClipboardCommands(retVal[0]);
		// An unrecognized name runs no command and returns true, since rc still holds the
		// successful GetInterface result.
		if (name.equalsIgnoreCase("cut")) { //$NON-NLS-1$
			rc = cbcmdMgr.CutSelection();
		} else if (name.equalsIgnoreCase("copy")) { //$NON-NLS-1$
			rc = cbcmdMgr.CopySelection();
		} else if (name.equalsIgnoreCase("selectall")) { //$NON-NLS-1$
			rc = cbcmdMgr.SelectAll();
		} else if (name.equalsIgnoreCase("paste")) { //$NON-NLS-1$
			rc = cbcmdMgr.Paste();
		}
		cbcmdMgr.Release();
		if (rc != XPCOM.NS_OK) {
			return false;
		}
		return true;
	}

	public boolean setBasicAuth(String host, int port, String path, boolean isSecure, String name, String password) {
		return false;
	}
	
	
}
