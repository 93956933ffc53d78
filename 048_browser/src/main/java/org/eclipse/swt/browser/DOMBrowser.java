package org.eclipse.swt.browser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLElement;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLWindow;
import org.eclipse.swt.browser.mozilla.dom.html.JNavigator;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.XPCOMex;
import org.eclipse.swt.internal.mozilla.nsIComponentManager;
import org.eclipse.swt.internal.mozilla.nsIComponentRegistrar;
import org.eclipse.swt.internal.mozilla.nsICookieService;
import org.eclipse.swt.internal.mozilla.nsID;
import org.eclipse.swt.internal.mozilla.nsIDOMDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMWindow;
import org.eclipse.swt.internal.mozilla.nsIDirectoryService;
import org.eclipse.swt.internal.mozilla.nsIDocShell;
import org.eclipse.swt.internal.mozilla.nsIFactory;
import org.eclipse.swt.internal.mozilla.nsIFile;
import org.eclipse.swt.internal.mozilla.nsIIOService;
import org.eclipse.swt.internal.mozilla.nsIInterfaceRequestor;
import org.eclipse.swt.internal.mozilla.nsIPrintSettings;
import org.eclipse.swt.internal.mozilla.nsIPrintingPromptService;
import org.eclipse.swt.internal.mozilla.nsIProfileSharingSetup;
import org.eclipse.swt.internal.mozilla.nsIProperties;
import org.eclipse.swt.internal.mozilla.nsISHistory;
import org.eclipse.swt.internal.mozilla.nsIServiceManager;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.eclipse.swt.internal.mozilla.nsIWebBrowser;
import org.eclipse.swt.internal.mozilla.nsIWebBrowserPrint;
import org.eclipse.swt.internal.mozilla.nsIWebNavigation;
import org.eclipse.swt.internal.mozilla.nsIWebProgressListener;
import org.eclipse.swt.internal.mozilla.nsIWindowWatcher;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

public class DOMBrowser extends Browser {
	static final String NS_PROFILESHARINGSETUP_SERVICE_CONTRACTID = "@mozilla.org/embedcomp/profile-sharing-setup;1"; //$NON-NLS-1$
	static final String NS_DIRECTORY_SERVICE_CONTRACTID = "@mozilla.org/file/directory_service;1"; //$NON-NLS-1$
	static final String NS_IHELPERAPPLAUNCHERDLG_CONTRACTID = "@mozilla.org/helperapplauncherdialog;1"; //$NON-NLS-1$

	static final String PROFILE_NAME = "eclipse"; //$NON-NLS-1$

	static boolean componentsOverriden;
	static nsISupports profileDirServiceProvider;

	MozSecuritySettings securitySettings;
	private nsIWebBrowserPrint printMoz = null; // print preview

	ArrayList newWindowListeners;
	DocumentCompleteListener[] documentCompleteListeners = new DocumentCompleteListener[0];

	WeakReferenceManager weakReferenceManager;

/**
 * Constructs a new instance of this class given its parent
 * and a style value describing its behavior and appearance.
 * <p>
 * The style value is either one of the style constants defined in
 * class <code>SWT</code> which is applicable to instances of this
 * class, or must be built by <em>bitwise OR</em>'ing together 
 * (that is, using the <code>int</code> "|" operator) two or more
 * of those <code>SWT</code> style constants. The class description
 * lists the style constants that are applicable to the class.
 * Style bits are also inherited from superclasses.
 * </p>
 *
 * @param parent a widget which will be the parent of the new instance (cannot be null)
 * @param style the style of widget to construct
 * 
 * @exception IllegalArgumentException <ul>
 *    <li>ERROR_NULL_ARGUMENT - if the parent is null</li>
 *    <li>ERROR_INVALID_ARGUMENT - if the parent is disposed</li>
 * </ul>
 * @exception SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED - if the parent is disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS - if called from a thread other than the thread that created the parent</li>
 *    <li>ERROR_INVALID_SUBCLASS - if this class is not an allowed subclass</li>
 * </ul>
 * @exception SWTError <ul>
 *    <li>ERROR_NO_HANDLES - if a handle could not be obtained for browser creation</li>
 * </ul>
 * 
 * @see SWT#MOZILLA
 * @see Widget#getStyle
 * 
 */
public DOMBrowser(Composite parent, int style) {
	super(parent, style);
	// Created right after the superclass constructor so that the manager exists before any DOM
	// wrapper can be built for this browser.
	weakReferenceManager = createWeakReferenceManager();
	// The profile provider is static, so profile startup runs once per process. Later browsers
	// skip it as long as the provider is non-null.
	if (profileDirServiceProvider == null) {
		int rc = startupProfile();
		if (rc != XPCOM.NS_OK) error(rc);
	}
	// Component overrides are also process-wide. The flag is set only after overrideComponents
	// returns NS_OK, so a failed attempt is not recorded as done.
	if (!componentsOverriden) {
		int r = overrideComponents();
		if (r != XPCOM.NS_OK) error(r);
		componentsOverriden = true;
	}
	// The window creator is replaced once with a WindowCreatorEx. Later browsers only register
	// themselves with the existing one.
	if (!(WindowCreator instanceof WindowCreatorEx)) {
		int[] result = new int[1];
		int rc = XPCOM.NS_GetServiceManager(result);
		if (rc != XPCOM.NS_OK) error(rc);
		if (result[0] == 0) error(XPCOM.NS_ERROR_NO_INTERFACE);

		nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
		result[0] = 0;
		byte[] buffer = "@mozilla.org/embedcomp/window-watcher;1".getBytes(); //$NON-NLS-1$
		byte[] contractID = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, contractID, 0, buffer.length);
		rc = serviceManager.GetServiceByContractID(contractID, nsIWindowWatcher.NS_IWINDOWWATCHER_IID, result);
		serviceManager.Release();
		if (rc != XPCOM.NS_OK) error(rc);
		if (result[0] == 0) error(XPCOM.NS_ERROR_NO_INTERFACE);

		nsIWindowWatcher windowWatcher = new nsIWindowWatcher(result[0]);
		result[0] = 0;
		WindowCreatorEx creator = new WindowCreatorEx();
		// The new creator is AddRef'd before it is handed to the watcher. If SetWindowCreator
		// fails, this reference is dropped again before raising the error.
		creator.AddRef();
		rc = windowWatcher.SetWindowCreator(creator.getAddress());
		windowWatcher.Release();
		if (rc != XPCOM.NS_OK) {
			creator.Release();
			error(rc);
		}		
		// The old creator is released only after the new one is installed, so the watcher never
		// has an unset creator.
		WindowCreator.Release();
		WindowCreator = creator;
	}
	((WindowCreatorEx)WindowCreator).addBrowser(this);
}

protected WeakReferenceManager createWeakReferenceManager() {
	return new WeakReferenceManager();
}

int startupProfile() {
	nsIFile[] appDataDir = new nsIFile[1];
	int rc = getSpecialDirectory("AppRegD", appDataDir); //$NON-NLS-1$
	if (rc != XPCOM.NS_OK) return rc;

	// The profile directory is the special directory with PROFILE_NAME appended. The temporary
	// nsCString is deleted right after AppendNative, whatever the result.
	int /*long*/ profileName = XPCOM.nsCString_new(PROFILE_NAME.getBytes(), PROFILE_NAME.length());
	rc = appDataDir[0].AppendNative(profileName);
	XPCOM.nsCString_delete(profileName);
	if(rc != XPCOM.NS_OK){
		appDataDir[0].Release();
		return rc;
	}


	int[] result = new int[1];
	rc = XPCOMex.NS_NewProfileDirServiceProvider(true, result);
	if (rc != XPCOM.NS_OK) {
		appDataDir[0].Release();
		return rc;		
	}
	if (result[0] == 0) {
		appDataDir[0].Release();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	// From here on, every early return releases both appDataDir and the provider, and resets the
	// static field to null. This lets a later constructor retry startup.
	profileDirServiceProvider = new nsISupports(result[0]);
	rc = XPCOMex.Register(profileDirServiceProvider.getAddress());
	if (rc != XPCOM.NS_OK) {
		appDataDir[0].Release();
		profileDirServiceProvider.Release();
		profileDirServiceProvider = null;
		return rc;
	}
	rc = XPCOMex.SetProfileDir(profileDirServiceProvider.getAddress(), appDataDir[0].getAddress());
	appDataDir[0].Release();
	if (rc != XPCOM.NS_OK) {
		profileDirServiceProvider.Release();
		profileDirServiceProvider = null;
		return rc;
	}

	result = new int[1];
	rc = XPCOM.NS_GetServiceManager(result);
	if (rc != XPCOM.NS_OK) error(rc);
	if (result[0] == 0) error(XPCOM.NS_ERROR_NO_INTERFACE);
	
	nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
	result[0] = 0;
	// Lookups by contract ID pass a copy one byte longer than the text. The extra byte stays zero,
	// which makes the ID NUL-terminated for the native side.
	byte[] buffer = NS_PROFILESHARINGSETUP_SERVICE_CONTRACTID.getBytes();
	byte[] contractID = new byte[buffer.length + 1];
	System.arraycopy(buffer, 0, contractID, 0, buffer.length);
	rc = serviceManager.GetServiceByContractID(contractID, nsIProfileSharingSetup.NS_IPROFILESHARINGSETUP_IID, result);
	serviceManager.Release();
	if (rc != XPCOM.NS_OK) error(rc);
	if (result[0] == 0) error(XPCOM.NS_ERROR_NO_INTERFACE);
	
	// Unlike the steps above, failures in the sharing step go through error() instead of being
	// returned as a result code.
	DOMString displayKey = new DOMString("MozillaDOMBrowser");
	nsIProfileSharingSetup setup = new nsIProfileSharingSetup(result[0]);
	rc = setup.EnableSharing(displayKey.getAddress());
	setup.Release();
	if (rc != XPCOM.NS_OK) error(rc);

	return rc;
}

/**
 * Registers three replacement factories: the prompt service, the print prompt service and the
 * helper app launcher dialog. The first failing step returns its code, and the registrar is
 * released on every path.
 */
protected int overrideComponents() {
	int[] result = new int[1];
	int rc = XPCOM.NS_GetComponentManager(result);
	if (rc != XPCOM.NS_OK) return rc; 
	if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
	nsIComponentManager componentManager = new nsIComponentManager(result[0]);

	result[0] = 0;
	rc = componentManager.QueryInterface(nsIComponentRegistrar.NS_ICOMPONENTREGISTRAR_IID, result);
	componentManager.Release();
	if (rc != XPCOM.NS_OK) return rc;
	if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
	nsIComponentRegistrar componentRegistrar = new nsIComponentRegistrar(result[0]);

	// override prompt service
	nsIFactory promptFactory = new nsIFactory(new PromptServiceFactoryEx().getAddress());
	byte[] domPromptComponent;
	byte[] domPromptContract;
	try {
		byte[] buffer = "Prompt Service".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		domPromptComponent = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, domPromptComponent, 0, buffer.length);

		buffer = "@mozilla.org/embedcomp/prompt-service;1".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		domPromptContract = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, domPromptContract, 0, buffer.length);
	} catch (UnsupportedEncodingException e) {
		// Java guarantees UTF-8 support, so this branch is not expected to run.
		componentRegistrar.Release();
		return XPCOM.NS_ERROR_FAILURE;
	}

	rc = componentRegistrar.RegisterFactory(XPCOM.NS_PROMPTSERVICE_CID, domPromptComponent, domPromptContract, promptFactory.getAddress());
	if (rc != XPCOM.NS_OK) {
		componentRegistrar.Release();
		return rc;
	}

	// override print prompt service, keeping the previous one
	result[0] = 0;
	// The current print prompt service must be looked up before our factory is registered for the
	// same contract ID. After registration, the lookup would return our own service. If the lookup
	// fails, null is passed on and registration still proceeds.
	nsIPrintingPromptService oldPrintPromptService = null;
	if (XPCOM.NS_GetServiceManager(result) == XPCOM.NS_OK && result[0] != 0) {
		nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
		byte[] buffer = "@mozilla.org/embedcomp/printingprompt-service;1".getBytes(); //$NON-NLS-1$
		byte[] mozContractId = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, mozContractId, 0, buffer.length);
		result[0] = 0;
		rc = serviceManager.GetServiceByContractID(mozContractId, nsIPrintingPromptService.NS_IPRINTINGPROMPTSERVICE_IID, result);
		serviceManager.Release();
		if (rc == XPCOM.NS_OK && result[0] != 0) oldPrintPromptService = new nsIPrintingPromptService(result[0]);
	}

	Factory printPromptFactoryFactory = new Factory(PrintPromptService.class.getName(), oldPrintPromptService);
	nsIFactory printPromptFactory = new nsIFactory(printPromptFactoryFactory.getAddress());
	byte[] printPromptComponent;
	byte[] printPromptContract;
	try {
		byte[] buffer = "Print Prompt Service".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		printPromptComponent = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, printPromptComponent, 0, buffer.length);

		buffer = "@mozilla.org/embedcomp/printingprompt-service;1".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		printPromptContract = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, printPromptContract, 0, buffer.length);
	} catch (UnsupportedEncodingException e) {
		componentRegistrar.Release();
		return XPCOM.NS_ERROR_FAILURE;
	}

	rc = componentRegistrar.RegisterFactory(PrintPromptService.NS_PRINTPROMPTSERVICE_CID, printPromptComponent, printPromptContract, printPromptFactory.getAddress());
	if (rc != XPCOM.NS_OK) {
		componentRegistrar.Release();
		return rc;
	}

	// override helper app launcher dialog
	Factory helperAppLauncherFactoryFactory = new Factory("org.eclipse.swt.browser.HelperAppLauncherService", null); //$NON-NLS-1$
	nsIFactory helperAppLauncherFactory = new nsIFactory(helperAppLauncherFactoryFactory.getAddress());
	byte[] helperAppLauncherComponent;
	byte[] helperAppLauncherContract;
	try {
		byte[] buffer = "Helper App Launcher Dialog".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		helperAppLauncherComponent = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, helperAppLauncherComponent, 0, buffer.length);

		buffer = NS_IHELPERAPPLAUNCHERDLG_CONTRACTID.getBytes("UTF-8"); //$NON-NLS-1$
		helperAppLauncherContract = new byte[buffer.length + 1];
		System.arraycopy(buffer, 0, helperAppLauncherContract, 0, buffer.length);
	} catch (UnsupportedEncodingException e) {
		componentRegistrar.Release();
		return XPCOM.NS_ERROR_FAILURE;
	}

	// Fixed class ID under which the helper app launcher factory is registered.
	nsID cid = new nsID("f68578eb-6ec2-4169-ae19-8c6243f0abe1"); //$NON-NLS-1$
	rc = componentRegistrar.RegisterFactory(cid, helperAppLauncherComponent, helperAppLauncherContract, helperAppLauncherFactory.getAddress());
	componentRegistrar.Release();

	return rc;
}


/**
 * Returns a nsIWebBrowser object representing the mozilla API needed to
 * access web browser-related functions.  If you need this method for a
 * given browser instance, you must import one or more of the
 * org.eclipse.swt.internal.mozilla package classes. 
 * The returned reference has been AddRef'd and must be released by the caller.
 * 
 * @return a nsIWebBrowser API interface, or <code>null</code> if there is none
 *
 * @exception org.eclipse.swt.SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED when the receiver has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS when called from the wrong thread</li>
 * </ul>
 */
public nsIWebBrowser getWebBrowser() {
	checkWidget();
	if (webBrowser == null) return null;
	// The caller receives an extra reference and must Release it. Every caller in this class does
	// so once it has derived what it needs.
	webBrowser.AddRef();
	return webBrowser;
}

/**
 * Returns a SecuritySettings object which holds the security
 * settings for this browser.
 * 
 * @return a SecuritySettings object which holds the security
 * settings for this browser, or <code>null</code> if it cannot be obtained.
 */
public SecuritySettings getSecuritySettings() {
	checkWidget();
	nsIWebBrowser webBrowser = getWebBrowser();
	if (webBrowser == null) return null;
	int /*long*/[] result = new int /*long*/[1];
	int rc = webBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, result);
	webBrowser.Release();
	if (rc != XPCOM.NS_OK || result[0] == 0) return null;
	nsIInterfaceRequestor requestorDocShell = new nsIInterfaceRequestor(result[0]);
	result[0] = 0;
	rc = requestorDocShell.GetInterface(nsIDocShell.NS_IDOCSHELL_IID, result);
	requestorDocShell.Release();
	if (rc != XPCOM.NS_OK || result[0] == 0) return null;
	nsIDocShell docshell = new nsIDocShell(result[0]);
	// A single MozSecuritySettings object is kept per browser, and later calls only point it at
	// the current doc shell. The local doc shell reference is dropped afterwards either way.
	if (securitySettings != null) {
		securitySettings.setDocShell(docshell);
	} else {
		securitySettings = new MozSecuritySettings(docshell);
	}
	docshell.Release();
	return securitySettings;
}

/**
 * Returns a WeakReferenceManager used to manage XPCOM interface references.
 * 
 * @return a WeakReferenceManager used to manage XPCOM interface references.
 */
public WeakReferenceManager getWeakReferenceManager() {
	checkWidget();
	return weakReferenceManager;
}


/**
 * Renders HTML by writing it into the current document.
 * 
 * @param html the HTML content to be rendered
 *
 * @return <code>true</code> if the operation was successful and 
 * <code>false</code> otherwise, including when <code>html</code> is null
 * or there is no document.
 *
 * @exception org.eclipse.swt.SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED when the receiver has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS when called from the wrong thread</li>
 * </ul>
 */
public boolean setContent(String html) {
	checkWidget();
	if (html == null) return false;

	JHTMLDocument document = (JHTMLDocument) getDocument();
	if (document == null) return false;

	// open, write and close replace the current document with the given markup. write alone would
	// not start a new document.
	document.open();
	document.write(html);
	document.close();
	return true;
}
	
void onDispose() {
	// Teardown order: security settings, then deregistration from the window creator, then
	// weak-reference cleanup, then print preview, and only then the superclass.
	if (securitySettings != null) {
		securitySettings.dispose();
		securitySettings = null;
	}	
	if (WindowCreator != null && WindowCreator instanceof WindowCreatorEx) {
		((WindowCreatorEx)WindowCreator).removeBrowser(this);
	}
	if (weakReferenceManager != null) {
		weakReferenceManager.disposeFinalizedXPCOMObjects(true);
		weakReferenceManager = null;
	}
	exitPrintPreview();
	super.onDispose();
}

/**
 * Returns the HTMLWindow object representing the current JavaScript window
 * associated with the web browser.
 *
 * @return HTMLWindow object representing the current JavaScript window,
 * or <code>null</code> if there is none.
 *
 * @exception org.eclipse.swt.SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED when the receiver has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS when called from the wrong thread</li>
 * </ul>
 * @exception JDOMException if a Mozilla error occurred
 */
public JHTMLWindow getHTMLWindow() {
	checkWidget();
	nsIWebBrowser webBrowser = getWebBrowser();
	if (webBrowser == null) return null;
	int[] aDOMWindow = new int[1];
	int rc = webBrowser.GetContentDOMWindow(aDOMWindow);
	webBrowser.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (aDOMWindow[0] == 0) return null;
	nsIDOMWindow nativeDOMWindow = new nsIDOMWindow(aDOMWindow[0]);
	// The wrapper is built before the local reference is released, so the native window is still
	// held while the wrapper is constructed.
	nsISupportsWrapper wrapper = new nsISupportsWrapper(weakReferenceManager, nativeDOMWindow);
	JHTMLWindow windowJava = new JHTMLWindow(wrapper);
	nativeDOMWindow.Release();
	return windowJava;
}

/**
 * Returns a string containing the UserAgent string used by the current browser.
 * 
 * @return a string containing the UserAgent string used by the current browser,
 * or <code>null</code> if it is not available.
 *
 * @exception org.eclipse.swt.SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED when the receiver has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS when called from the wrong thread</li>
 * </ul>
 */
public String getUserAgent() {
	// No checkWidget here; getHTMLWindow performs it.
	JHTMLWindow touristicWindow = getHTMLWindow();
	if (touristicWindow == null) return null;
	JNavigator nav = touristicWindow.getNavigator();
	if (nav == null) return null;
	return nav.getUserAgent();	
}

/**
 * Returns the DOM Document object representing web page within 
 * the web browser.
 *
 * @return Document object representing web page displayed in the web browser,
 * or <code>null</code> if there is none.
 *
 * @exception org.eclipse.swt.SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED when the receiver has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS when called from the wrong thread</li>
 * </ul>
 * @exception JDOMException if a Mozilla error occurred
 */
public HTMLDocument getDocument() {
	checkWidget();
	nsIWebBrowser webBrowser = getWebBrowser();
	if (webBrowser == null) return null;
	// The same one-slot array is reused for the window, the document and the HTML document. Each
	// earlier reference is released right after its successor is obtained.
	int[]aDOMWindow = new int[1];
	int rc = webBrowser.GetContentDOMWindow(aDOMWindow);
	webBrowser.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (aDOMWindow[0] == 0) return null;
	nsIDOMWindow nsDOMWindow = new nsIDOMWindow(aDOMWindow[0]);
	
	rc = nsDOMWindow.GetDocument(aDOMWindow);
	nsDOMWindow.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (aDOMWindow[0] == 0) return null;
	
	nsIDOMDocument nsDOMDocument = new nsIDOMDocument(aDOMWindow[0]);
	rc = nsDOMDocument.QueryInterface(nsIDOMHTMLDocument.NS_IDOMHTMLDOCUMENT_IID, aDOMWindow);
	nsDOMDocument.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (aDOMWindow[0] == 0) return null;
	
	nsIDOMHTMLDocument nsDOMHTMLDocument = new nsIDOMHTMLDocument(aDOMWindow[0]);
	nsISupportsWrapper wrapper = new nsISupportsWrapper(weakReferenceManager, nsDOMHTMLDocument);
	JHTMLDocument JDOMDocument = new JHTMLDocument(wrapper);
	nsDOMHTMLDocument.Release();
	return JDOMDocument;
}

/**
 * Returns the nsIWebNavigation object representing browser functionality,
 * such as "Back" and "Forward" actions.
 * nsIWebNavigation is part of the org.eclipse.swt.internal.mozilla package.
 *
 * @return nsIWebNavigation object representing browser functionality,
 * or <code>null</code> if there is none.
 *
 * @exception org.eclipse.swt.SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED when the receiver has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS when called from the wrong thread</li>
 * </ul>
 * @exception JDOMException if a Mozilla error occurred
 *  
 * @see nsIWebNavigation
 */
public nsIWebNavigation getWebNavigation() {
	checkWidget();
	nsIWebBrowser webBrowser = getWebBrowser();
	if (webBrowser == null) return null;
	int[]aNavigation = new int[1];
	int rc = webBrowser.QueryInterface(nsIWebNavigation.NS_IWEBNAVIGATION_IID, aNavigation);
	webBrowser.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (aNavigation[0] == 0) return null;
	// The returned object holds a reference that the caller must Release.
	return new nsIWebNavigation(aNavigation[0]);
}

/**
 * Returns the nsISHistory object representing the session history
 * of the browser.
 * nsISHistory is part of the org.eclipse.swt.internal.mozilla package.
 *
 * @return nsISHistory object representing session browser history,
 * or <code>null</code> if there is none.
 *
 * @exception org.eclipse.swt.SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED when the receiver has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS when called from the wrong thread</li>
 * </ul>
 * @exception JDOMException if a Mozilla error occurred
 * 
 * @see nsISHistory
 */
public nsISHistory getHistory() {
	checkWidget();
	nsIWebNavigation webNavigation = getWebNavigation();
	if (webNavigation == null) return null;
	int[]aHistory = new int[1];
	int rc = webNavigation.GetSessionHistory(aHistory);
	webNavigation.Release();
	if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	if (aHistory[0] == 0) return null;
	// The returned history holds a reference that the caller must Release.
	return new nsISHistory(aHistory[0]);
}

/**
 * Adds the listener to receive events about new windows spawned 
 * by the web browser.
 *
 * @param listener the listener which should be notified
 * @return <code>true</code> if the listener was added, <code>false</code>
 * if it was already registered
 *
 * @exception org.eclipse.swt.SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED when the receiver has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS when called from the wrong thread</li>
 * </ul>
 * 
 * @see NewWindowListener
 * @see #removeNewWindowListener
 */
public boolean addNewWindowListener(NewWindowListener listener) {
	checkWidget();
	if (newWindowListeners == null) {
		newWindowListeners = new ArrayList();
	}
	// Duplicates are detected with equals, so an equal listener is not added twice.
	if (!newWindowListeners.contains(listener)) {
		newWindowListeners.add(listener);
		return true;
	}
	return false;
}

/**
 * Removes the listener.
 *
 * @param listener the listener which should no longer be notified
 * @return <code>true</code> if the listener was removed, <code>false</code>
 * if it was not registered
 *
 * @exception org.eclipse.swt.SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED when the receiver has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS when called from the wrong thread</li>
 * </ul>
 * 
 * @see NewWindowListener
 * @see #addNewWindowListener
 */
public boolean removeNewWindowListener(NewWindowListener listener) {
	checkWidget();
	if (newWindowListeners != null) {
		if (newWindowListeners.contains(listener)) {
			newWindowListeners.remove(listener);
			return true;
		}
	}
	return false;
}

boolean onBeforeNewWindow(String url) {
	// With no listeners, the browser's popup setting decides whether the window may open.
	if (newWindowListeners == null || newWindowListeners.isEmpty()) return getSecuritySettings().getEnablePopups();
	
	ArrayList listeners;
	synchronized (this) {
		// Listeners run on a snapshot, so a listener may add or remove listeners during dispatch
		// without disturbing the loop.
		listeners = (ArrayList) newWindowListeners.clone();
	}		
	for (int i = 0; i < listeners.size(); i++) {
		// The first listener that vetoes stops dispatch. Listeners after it are not asked.
		if (!((NewWindowListener) listeners.get(i)).onBeforeNewWindow(url)) return false;
	}
	return true;
}

void onAfterNewWindow(DOMBrowser newWindow) {
	if (newWindowListeners == null || newWindowListeners.isEmpty()) return;
	
	ArrayList listeners;
	synchronized (this) {
		listeners = (ArrayList) newWindowListeners.clone();
	}
	int length = listeners.size();
	if (length == 0) return;
	for (int i = 0; i < length; i++) {
		((NewWindowListener) listeners.get(i)).onAfterNewWindow(newWindow);
	}
}

/**
 * Adds the listener to receive events about the web browser 
 * document page. 
 *
 * @param listener the listener which should be notified
 *
 * @exception IllegalArgumentException <ul>
 *    <li>ERROR_NULL_ARGUMENT - if the listener is null</li>
 * </ul>
 * @exception org.eclipse.swt.SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED when the widget has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS when this method is called from
 *       the wrong thread</li>
 * </ul>
 */
public void addDocumentCompleteListener(DocumentCompleteListener listener) {
	checkWidget();
	if (listener == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
	// The array grows by one on each call. No duplicate check is made, so a listener added twice
	// is notified twice per event.
	DocumentCompleteListener[] newLst = new DocumentCompleteListener[documentCompleteListeners.length+1]; 
	System.arraycopy(documentCompleteListeners, 0, newLst, 0, documentCompleteListeners.length);
	documentCompleteListeners = newLst;
	documentCompleteListeners[documentCompleteListeners.length-1] = listener;
}

/**
 * Removes the listener.
 *
 * @param listener the listener which should no longer be notified
 *
 * @exception IllegalArgumentException <ul>
 *    <li>ERROR_NULL_ARGUMENT - if the listener is null</li>
 * </ul>
 * @exception org.eclipse.swt.SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED when the widget has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS when this method is called from
 *       the wrong thread</li>
 * </ul>
 */
public void removeDocumentCompleteListener(DocumentCompleteListener listener) {
	checkWidget();
	if (listener == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
	// Listeners are matched by identity, and only the first occurrence is removed.
	if (documentCompleteListeners.length == 0) return;
	int index = -1;
	for (int i = 0; i < documentCompleteListeners.length; i++) {
		if (listener == documentCompleteListeners[i]) {
			index = i;
			break;
		}
	}
	if (index == -1) return;
	
	if (documentCompleteListeners.length == 1) {
		documentCompleteListeners = new DocumentCompleteListener[0];
		return;
	}
	DocumentCompleteListener[] newLst = new DocumentCompleteListener[documentCompleteListeners.length - 1];
	System.arraycopy(documentCompleteListeners, 0, newLst, 0, index);
	// Example: removing index 1 from [a, b, c] copies one element before the index, then 3 - 1 - 1
	// = 1 element after it, giving [a, c].
	System.arraycopy(documentCompleteListeners, index + 1, newLst, index, documentCompleteListeners.length - index - 1);
	documentCompleteListeners = newLst;
}

/**
 * Shows the page setup dialog.
 * 
 * @return an XPCOM Mozilla result code
 *
 * @exception SWTException <ul>
 * <li>ERROR_THREAD_INVALID_ACCESS - the if thread that created the receiver did not invoke this method</li> 
 * <li>ERROR_WIDGET_DISPOSED - when the widget has been disposed</li>
 * </ul>
 * 
 * @see nsIWebBrowserPrint
 */
public int showPageSetupDialog() {
	// Failures are returned as XPCOM result codes rather than thrown. Every early return releases
	// the references acquired so far.
	checkWidget();
	nsIWebBrowser aWebBrowser = getWebBrowser();
	if (aWebBrowser == null) return XPCOM.NS_ERROR_NO_INTERFACE;

	/* create a reference to the Window */
	int[] result = new int[1];
	int rc = aWebBrowser.GetContentDOMWindow(result);
	if (rc != XPCOM.NS_OK) {
		aWebBrowser.Release();
		return rc;
	}
	if (result[0] == 0) {
		aWebBrowser.Release();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	// The window is kept until the dialog has been shown, because ShowPageSetup needs it as the
	// parent.
	nsIDOMWindow window = new nsIDOMWindow(result[0]);

	/* query the interface requestor interface from the web browser */
	result[0] = 0;
	rc = aWebBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, result);
	aWebBrowser.Release();
	if (rc != XPCOM.NS_OK) {
		window.Release();
		return rc;
	}
	if (result[0] == 0) {
		window.Release();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	nsIInterfaceRequestor interfaceRequestor = new nsIInterfaceRequestor(result[0]);
	
	/* get the web browser print interface */
	result[0] = 0;
	rc = interfaceRequestor.GetInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, result);
	interfaceRequestor.Release();
	if (rc != XPCOM.NS_OK) {
		window.Release();
		return rc;
	}
	if (result[0] == 0) {
		window.Release();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	nsIWebBrowserPrint webBrowserPrint = new nsIWebBrowserPrint(result[0]);
	
	/* get the global print settings */
	result[0] = 0;
	rc = webBrowserPrint.GetGlobalPrintSettings(result);
	webBrowserPrint.Release();
	if (rc != XPCOM.NS_OK) {
		window.Release();
		return rc;
	}
	if (result[0] == 0) {
		window.Release();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	nsIPrintSettings printSettings = new nsIPrintSettings(result[0]);
	
	/* open the page setup dialog */
	result[0] = 0;
	rc = XPCOM.NS_GetServiceManager(result);
	if (rc != XPCOM.NS_OK) {
		window.Release();
		printSettings.Release();
		return rc;
	}
	if (result[0] == 0) {
		window.Release();
		printSettings.Release();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
	byte[] buffer = "@mozilla.org/embedcomp/printingprompt-service;1".getBytes(); //$NON-NLS-1$
	byte[] mozContractId = new byte[buffer.length + 1];
	System.arraycopy(buffer, 0, mozContractId, 0, buffer.length);
	result[0] = 0;
	rc = serviceManager.GetServiceByContractID(mozContractId, nsIPrintingPromptService.NS_IPRINTINGPROMPTSERVICE_IID, result);
	serviceManager.Release();
	if (rc != XPCOM.NS_OK) {
		window.Release();
		printSettings.Release();
		return rc;
	}
	if (result[0] == 0) {
		window.Release();
		printSettings.Release();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	
	nsIPrintingPromptService printingPromptService = new nsIPrintingPromptService(result[0]);
	rc = printingPromptService.ShowPageSetup(window.getAddress(), printSettings.getAddress(), 0);
	printingPromptService.Release();
	printSettings.Release();
	window.Release();
	return rc;
}

int OnStateChange(int /*long*/ aWebProgress, int /*long*/ aRequest, int aStateFlags, int aStatus) {
	// Nothing else runs if the superclass rejects the state change.
	int result = super.OnStateChange(aWebProgress, aRequest, aStateFlags, aStatus);
	if (result != XPCOM.NS_OK) return result;
	
	// The resize runs on every state change that the superclass accepted.
	onResize();
	
	// Document-complete listeners fire only when both the document bit and the stop bit are set in
	// the same notification.
	if ((aStateFlags & nsIWebProgressListener.STATE_IS_DOCUMENT) != 0 && 
			(aStateFlags & nsIWebProgressListener.STATE_STOP) != 0) {
		MozDocumentCompleteEvent event = new MozDocumentCompleteEvent(this, aWebProgress);
		for (int i = 0; i < documentCompleteListeners.length; i++) {
			documentCompleteListeners[i].changed(event);
		}
		return XPCOM.NS_OK;
	}
	return XPCOM.NS_OK;
}

/**
 * On success, aFile[0] holds a reference that the caller must Release. On failure, aFile is left
 * untouched.
 */
static int getSpecialDirectory(String directory, nsIFile[] aFile) {
	int[] result = new int[1];
	int rc = XPCOM.NS_GetServiceManager(result);
	if (rc != XPCOM.NS_OK) return rc;
	if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
	nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
	result[0] = 0;
	
	byte[] contractID = NS_DIRECTORY_SERVICE_CONTRACTID.getBytes();
	byte[] aContractID = new byte[contractID.length + 1];
	System.arraycopy(contractID, 0, aContractID, 0, contractID.length);
	
	rc = serviceManager.GetServiceByContractID(aContractID, nsIDirectoryService.NS_IDIRECTORYSERVICE_IID, result);
	serviceManager.Release();
	if (rc != XPCOM.NS_OK) return rc;
	if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
	nsIDirectoryService directoryService = new nsIDirectoryService(result[0]);

	// QueryInterface writes into the same slot that held the directory service pointer, which is
	// already wrapped in directoryService.
	rc = directoryService.QueryInterface(nsIProperties.NS_IPROPERTIES_IID, result);
	directoryService.Release();
	if (rc != XPCOM.NS_OK) return rc;
	if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
	
	nsIProperties properties = new nsIProperties(result[0]);	
	contractID = directory.getBytes();
	aContractID = new byte[contractID.length + 1];
	System.arraycopy(contractID, 0, aContractID, 0, contractID.length);
	
	rc = properties.Get(aContractID, nsIFile.NS_IFILE_IID, result);
	properties.Release();
	if (rc != XPCOM.NS_OK) return rc;
	if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
	aFile[0] = new nsIFile(result[0]);
	return rc;
}
	
/**
 * Checks that the receiver is not disposed and is accessed
 * from the thread that created it.
 * 
 * @exception SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the receiver</li>
 * </ul>
 */
public void checkWidget() {
	super.checkWidget();
}

/**
 * Sets a cookie for a given URL through the Mozilla cookie service.
 * 
 * @param url URL to be accessed
 * @param value the cookie string
 * 
 * @return a mozilla return code
 */
public static int setCookie(String url, String value) {
	// Static, so it works without a browser instance, provided XPCOM is running. Each early return
	// releases the services obtained so far.
	int[] result = new int[1];
	int rc = XPCOM.NS_GetServiceManager(result);
	if (rc != XPCOM.NS_OK) return rc;
	if (result[0] == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
	nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
	result[0] = 0;

	/* cookie service */
	rc = serviceManager.GetServiceByContractID(mozBytes("@mozilla.org/cookieService;1"), nsICookieService.NS_ICOOKIESERVICE_IID, result); //$NON-NLS-1$
	if (rc != XPCOM.NS_OK) {
		serviceManager.Release();
		return rc;
	}
	if (result[0] == 0) {
		serviceManager.Release();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	nsICookieService cookieService = new nsICookieService(result[0]);
	result[0] = 0;

	/* io service */
	rc = serviceManager.GetServiceByContractID(mozBytes("@mozilla.org/network/io-service;1"), nsIIOService.NS_IIOSERVICE_IID, result); //$NON-NLS-1$
	serviceManager.Release();
	if (rc != XPCOM.NS_OK) {
		cookieService.Release();
		return rc;
	}
	if (result[0] == 0) {
		cookieService.Release();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	nsIIOService ioService = new nsIIOService(result[0]);

	/* encode URL */
	byte[] urlBytes = url.getBytes();
	int /*long*/ urlString = XPCOM.nsCString_new(urlBytes, urlBytes.length);
	result = new int[1];
	rc = ioService.NewURI(urlString, null, 0, result);
	XPCOM.nsCString_delete(urlString);
	if (rc != XPCOM.NS_OK) {
		cookieService.Release();
		ioService.Release();
		return rc;
	}
	if (result[0] == 0) {
		cookieService.Release();
		ioService.Release();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	nsISupports encodedURL = new nsISupports(result[0]);

	/* generate channel object */
	int[] channelResult = new int[1];
	rc = ioService.NewChannelFromURI(encodedURL.getAddress(), channelResult);
	encodedURL.Release();
	ioService.Release();
	if (rc != XPCOM.NS_OK) {
		cookieService.Release();
		return rc;
	}	
	if (channelResult[0] == 0) {
		cookieService.Release();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}	
	nsISupports channel = new nsISupports(channelResult[0]);

	rc = cookieService.SetCookieString(result[0], 0, mozBytes(value), channel.getAddress());
	channel.Release();
	cookieService.Release();
	return rc;	
}

/**
 * Encodes with the platform default charset and appends a zero byte, so the native side receives a
 * NUL-terminated string.
 */
private static byte[] mozBytes(String unicodeString) {
	byte[] bytes = unicodeString.getBytes();
	byte[] mozString = new byte[bytes.length + 1];
	System.arraycopy(bytes, 0, mozString, 0, bytes.length);
	return mozString;
}

/**
 * Returns an integer array containing the x and y value of the 
 * HTMLElement's offset position.
 * 
 * @param element to get offsets from        
 * @return an integer array with the element's offsets.  The left value is first;
 * the top value is last.  Both are 0 if the element is null.
 */
public int[] getOffsets(HTMLElement element) {
	// The element must be a JHTMLElement, or the cast fails. A null element yields {0, 0}.
	int[] offsets = new int[2];
	if(element != null){
		offsets[0] = ((JHTMLElement)element).getOffsetLeft();
		offsets[1] = ((JHTMLElement)element).getOffsetTop();
	}	
	return offsets;
}

int ShowAsModal() {
	addVisibilityWindowListener(new VisibilityWindowListener() {
		public void hide(WindowEvent event) {}

		public void show(WindowEvent event) {
			setSize(event.display, event.size);
		}

		// Resizes the active shell so that its client area matches the requested size, keeping the
		// shell's position. For example, a 400 x 300 request becomes 400 x 300 plus the shell's
		// border and title trim.
		private void setSize(Display display, Point size) {
			if (size == null) return;
			Shell activePopup = display.getActiveShell();
			Rectangle bounds = activePopup.getBounds();
			Rectangle trim = activePopup.computeTrim(0, 0, size.x, size.y);
			trim.x = bounds.x;
			trim.y = bounds.y;
			activePopup.setBounds(trim);
		}
	});
	Display display = getDisplay();
	// The handle and the shell are captured before the loop because the browser is disposed by the
	// time the loop ends.
	int /*long*/ widget = handle;
	Shell shell = getShell();
	// run the event loop until this browser's widget is gone
	while (display.findWidget(widget) != null) {
		if (!display.readAndDispatch()) {
			display.sleep();
		}
	}	
	shell.dispose();
	return XPCOM.NS_OK;
}

/**
 * Prints the page currently loaded into this Mozilla browser using the global print settings.
 */
public void print() {
	
	boolean previewOpen = true;
	int[] result = new int[1];
	
	// If print preview is open, its print interface is reused and kept. Otherwise a temporary one
	// is created for this call.
	if (printMoz != null) {
		// in preview
	} else {
		previewOpen = false;
		initPrintMoz();		
		if (printMoz == null) return;
	}
	
	printMoz.GetGlobalPrintSettings(result);	
	printMoz.Print(result[0], 0);
	if (result[0] != 0) new nsISupports(result[0]).Release();
	
	// release the print interface if it was obtained just for this call
	if (!previewOpen) {
		printMoz.Release();
		printMoz = null;
	}
}

/**
 * Enters into print preview mode. 
 * If we are already in print preview mode, exiting that mode will be the result of calling this method.
 */
public void printPreview() {
	
	int[] result = new int[1];
	
	// Calling this while preview is open toggles preview off instead of opening it again.
	if (printMoz != null) {
		exitPrintPreview();
	} else {
		initPrintMoz();
		if (printMoz == null) return;
		
		printMoz.GetGlobalPrintSettings(result);
		printMoz.PrintPreview(result[0], 0, 0);
		if (result[0] != 0) new nsISupports(result[0]).Release();
	}
}

/**
 * Exits print preview mode.
 */
public void exitPrintPreview() {
	
	// Does nothing when preview is not open. It is called from onDispose, so a browser disposed
	// during preview exits preview first.
	if (printMoz != null) {
		printMoz.ExitPrintPreview();
		printMoz.Release();
		printMoz = null;
	}
}

private void initPrintMoz() {
	int[] result = new int[1];

	nsIWebBrowser webBrowser = getWebBrowser();
	if (webBrowser == null) return;
	// The same slot is reused for the requestor and then for the print interface. The print
	// interface's reference is owned by printMoz until exitPrintPreview or print releases it.
	int rc = webBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, result);
	webBrowser.Release();
	if (rc != XPCOM.NS_OK || result[0] == 0) return;

	nsIInterfaceRequestor req = new nsIInterfaceRequestor(result[0]);

	result[0] = 0;
	rc = req.GetInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, result);
	req.Release();
	if (rc != XPCOM.NS_OK || result[0] == 0) return;
	printMoz = new nsIWebBrowserPrint(result[0]);
}
}
