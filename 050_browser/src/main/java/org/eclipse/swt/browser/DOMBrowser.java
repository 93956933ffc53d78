/*
 * Embeds a Mozilla browser widget and exposes its DOM, history, security settings, cookies and
 * printing through XPCOM interface chains. The first instance does process-wide setup, recorded in
 * static fields so later instances skip it: it creates the profile directory provider, registers
 * replacement prompt, print-prompt and helper-app-dialog factories, and installs a WindowCreatorEx
 * that tracks every DOMBrowser. Each accessor follows the same pattern: take a reference to the
 * web browser, query the next interface, release the previous reference, and either wrap the
 * result or return null or an error code. The printMoz field keeps the print interface alive
 * between printPreview calls until exitPrintPreview or disposal releases it.
 */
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

/**
 * Mozilla implementation of the same named class represented in SWT.Browser.
 * 
 */
public class DOMBrowser extends Browser {
	/**
	 * Contract ID of the service whose EnableSharing call ends startupProfile.
	 */
	static final String NS_PROFILESHARINGSETUP_SERVICE_CONTRACTID = "@mozilla.org/embedcomp/profile-sharing-setup;1";

	/**
	 * Contract ID that getSpecialDirectory uses to reach the directory service and resolve keys
	 * such as "AppRegD" to files.
	 */
	static final String NS_DIRECTORY_SERVICE_CONTRACTID = "@mozilla.org/file/directory_service;1";

	/**
	 * Contract ID under which overrideComponents registers the HelperAppLauncherService factory.
	 */
	static final String NS_IHELPERAPPLAUNCHERDLG_CONTRACTID = "@mozilla.org/helperapplauncherdialog;1";

	/* Profile datas */
	static final String PROFILE_NAME = "eclipse";

	/**
	 * Static, so it is shared by every instance; it is set after the first constructor runs
	 * overrideComponents, and later constructors skip the registration.
	 */
	static boolean componentsOverriden = false;

	/**
	 * Static provider created by startupProfile. Null means the profile has not been started, so
	 * the next constructor tries again; startupProfile resets it to null when registration or
	 * SetProfileDir fails.
	 */
	static nsISupports profileDirServiceProvider;

	/**
	 * Starts empty rather than null, so OnStateChange can loop over it without a check. Add and
	 * remove always replace the whole array, so a loop that is already running keeps the array it
	 * started with.
	 */
	DocumentCompleteListener[] documentCompleteListeners = new DocumentCompleteListener[0];

	/**
	 * Created on the first addNewWindowListener call; null and empty both mean no listeners, and
	 * then popups are decided by the security settings.
	 */
	ArrayList newWindowListeners;

	/**
	 * Given to every nsISupportsWrapper this class creates; onDispose disposes its finalized
	 * objects and then clears it.
	 */
	WeakReferenceManager weakReferenceManager;

	/**
	 * Created on the first getSecuritySettings call and rebound to a fresh doc shell on each later
	 * call; disposed in onDispose.
	 */
	MozSecuritySettings securitySettings;
	/**
	 * Non-null while print preview is active, or briefly during print. printPreview treats
	 * non-null as "preview on" and toggles it off.
	 */
	private nsIWebBrowserPrint printMoz = null;

	public DOMBrowser(Composite parent, int style) {
		super(parent, style);

		// Goes through an overridable factory method. Because it runs inside the constructor, a
		// subclass override runs before the subclass's own field initializers.
		weakReferenceManager = createWeakReferenceManager();

		// Profile startup happens once per process. A failing code goes to error(rc) before any
		// component override is attempted.
		if (profileDirServiceProvider == null) {
			int rc = startupProfile();
			if (rc != XPCOM.NS_OK) {
				error(rc);
			}
		}

		// Component overrides are registered once per process, after the profile exists.
		if (!componentsOverriden) {
			int result = overrideComponents();
			if (result != XPCOM.NS_OK) {
				error(result);
			}

			componentsOverriden = true;
		}

		// Browser's shared WindowCreator is replaced only once. Later constructors find a
		// WindowCreatorEx already installed and only register themselves with it.
		if (!(Browser.WindowCreator instanceof WindowCreatorEx)) {
			int[] retVal = new int[1];
			int rc = XPCOM.NS_GetServiceManager(retVal);
			if (rc != XPCOM.NS_OK) {
				error(rc);
			}
			// A success code with a zero pointer is also treated as missing, here and throughout
			// this class.
			if (retVal[0] == 0) {
				error(XPCOM.NS_ERROR_NO_INTERFACE);
			}

			nsIServiceManager serviceManager = new nsIServiceManager(
					retVal[0]);
			// Cleared before the array is reused as the out-parameter of the next call, so a stale
			// pointer cannot be mistaken for a result.
			retVal[0] = 0;
			byte[] aContractID = mozBytes("@mozilla.org/embedcomp/window-watcher;1");
			rc = serviceManager.GetServiceByContractID(aContractID,
					nsIWindowWatcher.NS_IWINDOWWATCHER_IID, retVal);
			serviceManager.Release();
			if (rc != XPCOM.NS_OK) {
				error(rc);
			}
			if (retVal[0] == 0) {
				error(XPCOM.NS_ERROR_NO_INTERFACE);
			}

			nsIWindowWatcher windowWatcher = new nsIWindowWatcher(retVal[0]);
			retVal[0] = 0;

			WindowCreator mozCreator = new WindowCreatorEx();
			// The extra reference is the one owned by the static Browser.WindowCreator field. If
			// SetWindowCreator fails, it is dropped again before the error is reported.
			mozCreator.AddRef();
			rc = windowWatcher.SetWindowCreator(mozCreator.getAddress());
			windowWatcher.Release();
			if (rc != XPCOM.NS_OK) {
				mozCreator.Release();
				error(rc);
			}

			// The previous creator's reference is released only after the new creator is installed
			// in the window watcher.
			Browser.WindowCreator.Release();
			Browser.WindowCreator = mozCreator;
		}
		((WindowCreatorEx) Browser.WindowCreator).addBrowser(this);

	}

	/**
	 * Subclasses can override this to supply their own manager; the result is shared by all DOM
	 * wrappers of this browser.
	 */
	protected WeakReferenceManager createWeakReferenceManager() {
		return new WeakReferenceManager();
	}

	/**
	 * Resolves the "AppRegD" directory, appends the PROFILE_NAME folder, creates and registers a
	 * profile directory provider, points it at that folder, and then enables profile sharing.
	 * Failures up to SetProfileDir release what was acquired and return the code. Failures in the
	 * sharing step go through error(rc). Returns NS_OK or the last code.
	 */
	int startupProfile() {
		nsIFile[] rootFile = new nsIFile[1];
		int rc = getSpecialDirectory("AppRegD", rootFile);
		if (rc != XPCOM.NS_OK) {
			return rc;
		}
		// Allocates a native nsCString from the name's bytes. It is deleted right after
		// AppendNative, whatever that call returns.
		int profile = XPCOM.nsCString_new(PROFILE_NAME.getBytes(),
				PROFILE_NAME.length());
		rc = rootFile[0].AppendNative(profile);
		XPCOM.nsCString_delete(profile);
		if (rc != XPCOM.NS_OK) {
			rootFile[0].Release();
			return rc;
		}

		int[] retval = new int[1];
		rc = XPCOMex.NS_NewProfileDirServiceProvider(true, retval);
		if (rc != XPCOM.NS_OK) {
			rootFile[0].Release();
			return rc;
		}
		if (retval[0] == 0) {
			rootFile[0].Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		profileDirServiceProvider = new nsISupports(retval[0]);

		// Register before setting the profile dir
		rc = XPCOMex.Register(profileDirServiceProvider.getAddress());
		if (rc != XPCOM.NS_OK) {
			rootFile[0].Release();
			profileDirServiceProvider.Release();
			// Cleared so that the next DOMBrowser constructor runs startupProfile again instead of
			// treating the profile as started.
			profileDirServiceProvider = null;
			return rc;
		}

		rc = XPCOMex.SetProfileDir(profileDirServiceProvider.getAddress(),
				rootFile[0].getAddress());
		// The root file is released here whether or not SetProfileDir succeeded; on the earlier
		// paths it is released on each exit.
		rootFile[0].Release();
		if (rc != XPCOM.NS_OK) {
			profileDirServiceProvider.Release();
			profileDirServiceProvider = null;
			return rc;
		}

		int[] result = new int[1];
		rc = XPCOM.NS_GetServiceManager(result);
		if (rc != XPCOM.NS_OK) {
			error(rc);
		}
		if (result[0] == 0) {
			error(XPCOM.NS_ERROR_NO_INTERFACE);
		}

		nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
		result[0] = 0;
		byte[] aContractID = mozBytes(NS_PROFILESHARINGSETUP_SERVICE_CONTRACTID);
		rc = serviceManager.GetServiceByContractID(aContractID,
				nsIProfileSharingSetup.NS_IPROFILESHARINGSETUP_IID, result);
		serviceManager.Release();
		if (rc != XPCOM.NS_OK) {
			error(rc);
		}
		if (result[0] == 0) {
			error(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		DOMString appName = new DOMString("MozillaDOMBrowser");
		nsIProfileSharingSetup profileSharingSetup = new nsIProfileSharingSetup(
				result[0]);
		rc = profileSharingSetup.EnableSharing(appName.getAddress());
		profileSharingSetup.Release();
		if (rc != XPCOM.NS_OK) {
			error(rc);
		}

		return rc;
	}

	/**
	 * Looks up the component registrar through the component manager and registers three
	 * factories: the prompt service under NS_PROMPTSERVICE_CID, a print prompt service that wraps
	 * the printing prompt service found before registration, and a helper app launcher dialog
	 * under a fixed class ID. Returns the first failing code, or the code of the last
	 * registration.
	 */
	protected int overrideComponents() {
		// Override the prompt-service
		int[] result = new int[1];
		int rc = XPCOM.NS_GetComponentManager(result);
		if (rc != XPCOM.NS_OK) {
			return rc;
		}
		if (0 == result[0]) {
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIComponentManager componentManager = new nsIComponentManager(
				result[0]);
		result[0] = 0;
		// The registrar is reached by QueryInterface on the component manager; the manager
		// reference is released right afterwards.
		rc = componentManager.QueryInterface(
				nsIComponentRegistrar.NS_ICOMPONENTREGISTRAR_IID, result);
		componentManager.Release();
		if (rc != XPCOM.NS_OK) {
			return rc;
		}
		if (0 == result[0]) {
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIComponentRegistrar registrar = new nsIComponentRegistrar(result[0]);

		PromptServiceFactoryEx factoryEx = new PromptServiceFactoryEx();
		nsIFactory promtFactory = new nsIFactory(factoryEx.getAddress());
		byte[] aName = null;
		byte[] aContractID = null;
		try {
			byte[] bytes = "Prompt Service".getBytes("UTF-8");
			// One extra byte is left at zero to terminate the string. For example, the 14 bytes of
			// "Prompt Service" become a 15-byte array ending in 0.
			aName = new byte[bytes.length + 1];
			System.arraycopy(bytes, 0, aName, 0, bytes.length);
			bytes = "@mozilla.org/embedcomp/prompt-service;1"
					.getBytes("UTF-8");
			aContractID = new byte[bytes.length + 1];
			System.arraycopy(bytes, 0, aContractID, 0, bytes.length);
		} catch (UnsupportedEncodingException e) {
			// unlikely
			registrar.Release();
			return XPCOM.NS_ERROR_FAILURE;
		}
		rc = registrar.RegisterFactory(XPCOM.NS_PROMPTSERVICE_CID, aName,
				aContractID, promtFactory.getAddress());
		if (rc != XPCOM.NS_OK) {
			registrar.Release();
			return rc;
		}

		// Stays null if the existing printing prompt service cannot be obtained. That lookup
		// failure does not abort registration; the Factory then receives null.
		nsIPrintingPromptService printingPromptService = null;

		// Now, register our print prompt service that delegates to the
		// existing printing prompt service
		result[0] = 0;
		rc = XPCOM.NS_GetServiceManager(result);
		// The current printing prompt service is fetched before the replacement is registered
		// under the same contract ID, so the wrapper is given the service in place at that moment.
		if (rc == XPCOM.NS_OK && result[0] != 0) {
			nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
			result[0] = 0;
			byte[] aClassID = mozBytes("@mozilla.org/embedcomp/printingprompt-service;1");
			rc = serviceManager.GetServiceByContractID(aClassID,
					nsIPrintingPromptService.NS_IPRINTINGPROMPTSERVICE_IID,
					result);
			serviceManager.Release();
			if (rc == XPCOM.NS_OK && result[0] != 0) {
				printingPromptService = new nsIPrintingPromptService(result[0]);
			}
		}

		// The Factory is given a class name and an optional delegate; the same Factory type with a
		// null delegate is used for the helper app launcher below.
		Factory printPromptFactoryEx = new Factory(
				"org.eclipse.swt.browser.PrintPromptService",
				printingPromptService);

		promtFactory = new nsIFactory(printPromptFactoryEx.getAddress());
		try {
			byte[] bytes = "Print Prompt Service".getBytes("UTF-8");
			aName = new byte[bytes.length + 1];
			System.arraycopy(bytes, 0, aName, 0, bytes.length);
			bytes = "@mozilla.org/embedcomp/printingprompt-service;1"
					.getBytes("UTF-8");
			aContractID = new byte[bytes.length + 1];
			System.arraycopy(bytes, 0, aContractID, 0, bytes.length);
		} catch (UnsupportedEncodingException e) {
			// unlikely
			registrar.Release();
			return XPCOM.NS_ERROR_FAILURE;
		}
		// Registered under the contract ID just queried, so later lookups of that contract ID
		// resolve through this factory.
		rc = registrar.RegisterFactory(PrintPromptService.NS_PRINTPROMPTSERVICE_CID,
				aName, aContractID, promtFactory.getAddress());
		if (rc != XPCOM.NS_OK) {
			registrar.Release();
			return rc;
		}

		Factory helperAppLauncherFactoryEx = new Factory(
				"org.eclipse.swt.browser.HelperAppLauncherService", null);
		nsIFactory helperAppLauncherFactory = new nsIFactory(
				helperAppLauncherFactoryEx.getAddress());
		try {
			byte[] bytes = "Helper App Launcher Dialog".getBytes("UTF-8");
			aName = new byte[bytes.length + 1];
			System.arraycopy(bytes, 0, aName, 0, bytes.length);
			bytes = NS_IHELPERAPPLAUNCHERDLG_CONTRACTID.getBytes("UTF-8");
			aContractID = new byte[bytes.length + 1];
			System.arraycopy(bytes, 0, aContractID, 0, bytes.length);
		} catch (UnsupportedEncodingException e) {
			// unlikely
			registrar.Release();
			return XPCOM.NS_ERROR_FAILURE;
		}
		rc = registrar.RegisterFactory(new nsID(
				"f68578eb-6ec2-4169-ae19-8c6243f0abe1"), aName, aContractID,
				helperAppLauncherFactory.getAddress());
		// The registrar is released once, after the third registration. The result of that
		// registration becomes the method's return value.
		registrar.Release();
		return rc;
	}

	/**
	 * Return the web browser linked with this object.
	 * 
	 * @return a web browser
	 */
	public nsIWebBrowser getWebBrowser() {
		// The returned browser carries an extra reference from AddRef, so every caller must
		// Release it; each caller in this class does so right after its first query.
		checkWidget();

		if (null == webBrowser) {
			return null;
		}

		webBrowser.AddRef();
		return webBrowser;
	}

	/**
	 * Return the SecuritySettings of the Browser instance
	 * 
	 * @return SecuritySettings of this Browser
	 * 
	 */
	public SecuritySettings getSecuritySettings() {
		// Goes from web browser to interface requestor to doc shell, returning null at any missing
		// link. An existing MozSecuritySettings is rebound to the current doc shell instead of
		// being replaced, so callers holding the earlier object see the change.
		checkWidget();

		nsIWebBrowser mozWebBrowser = getWebBrowser();
		if (null == mozWebBrowser) {
			return null;
		}

		int[] retVal = new int[1];
		int rc = mozWebBrowser.QueryInterface(
				nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, retVal);
		mozWebBrowser.Release();
		if (rc != XPCOM.NS_OK || retVal[0] == 0) {
			return null;
		}
		nsIInterfaceRequestor mozInterfaceRequestor = new nsIInterfaceRequestor(
				retVal[0]);

		retVal[0] = 0;
		rc = mozInterfaceRequestor.GetInterface(nsIDocShell.NS_IDOCSHELL_IID,
				retVal);
		mozInterfaceRequestor.Release();
		if (rc != XPCOM.NS_OK || retVal[0] == 0) {
			return null;
		}
		nsIDocShell mozDocShell = new nsIDocShell(retVal[0]);

		if (securitySettings != null) {
			securitySettings.setDocShell(mozDocShell);
		} else {
			securitySettings = new MozSecuritySettings(mozDocShell);
		}
		// The doc shell reference taken here is released once it has been passed to the settings
		// object.
		mozDocShell.Release();

		return securitySettings;
	}

	/**
	 * Get the weak reference manager.
	 */
	public WeakReferenceManager getWeakReferenceManager() {
		// Returns the manager shared by all wrappers of this browser; it is null after disposal.
		checkWidget();

		return weakReferenceManager;
	}

	/**
	 * Set the content of this web browser to the HTML string.
	 * 
	 * @param html
	 *            the html to be set.
	 * 
	 * @return <code>true</code> if the content was set, otherwise
	 *         <code>false</code>
	 */
	public boolean setContent(String html) {
		// Returns false for null html or when no HTML document is available. Otherwise open, write
		// and close replace the whole current document. getDocument can throw JDOMException
		// instead of returning null.
		checkWidget();

		if (null == html) {
			return false;
		}

		JHTMLDocument document = (JHTMLDocument) getDocument();
		if (null == document) {
			return false;
		}

		document.open();
		document.write(html);
		document.close();

		return true;
	}

	/**
	 * Tear-down order: dispose the security settings, unregister from the window creator so it no
	 * longer tracks this browser, dispose finalized XPCOM objects, and release any print interface
	 * through exitPrintPreview. Only then is the superclass disposed.
	 */
	void onDispose() {
		if (securitySettings != null) {
			securitySettings.dispose();
			securitySettings = null;
		}

		// The instanceof test alone already rules out null.
		if (Browser.WindowCreator != null
				&& Browser.WindowCreator instanceof WindowCreatorEx) {
			((WindowCreatorEx) Browser.WindowCreator).removeBrowser(this);
		}

		if (weakReferenceManager != null) {
			weakReferenceManager.disposeFinalizedXPCOMObjects(true);
			weakReferenceManager = null;
		}
		
		exitPrintPreview();		

		super.onDispose();
	}

	/**
	 * Return the window linked with this object.
	 * 
	 * @return a window
	 */
	public JHTMLWindow getHTMLWindow() {
		// A failing GetContentDOMWindow raises JDOMException; a success with no window returns
		// null. The raw window reference is released after the wrapper is built around it.
		checkWidget();

		nsIWebBrowser mozWebBrowser = getWebBrowser();
		if (null == mozWebBrowser) {
			return null;
		}

		int retVal[] = new int[1];
		int rc = mozWebBrowser.GetContentDOMWindow(retVal);
		mozWebBrowser.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMWindow mozDOMWindow = new nsIDOMWindow(retVal[0]);
		nsISupportsWrapper wrapper = new nsISupportsWrapper(
				weakReferenceManager, mozDOMWindow);
		JHTMLWindow htmlWindow = new JHTMLWindow(wrapper);
		mozDOMWindow.Release();

		return htmlWindow;
	}

	/**
	 * Return the user-agent of this webbrowser.
	 * 
	 * @return a User Agent
	 */
	public String getUserAgent() {
		// Calls checkWidget indirectly through getHTMLWindow. It returns null when either the
		// window or its navigator is missing.
		java.lang.String retVal;

		JHTMLWindow htmlWindow = getHTMLWindow();
		if (htmlWindow == null) {
			return null;
		}
		JNavigator htmlNavigator = htmlWindow.getNavigator();
		if (null == htmlNavigator) {
			return null;
		}

		retVal = htmlNavigator.getUserAgent();

		return retVal;
	}

	/**
	 * Return the document linked with this object.
	 * 
	 * @return a document
	 */
	public HTMLDocument getDocument() {
		// Three steps: content window, its document, then QueryInterface to the HTML document
		// interface. Any non-OK code, including a failed query on a document that is not HTML,
		// raises JDOMException; a zero pointer returns null.
		checkWidget();

		nsIWebBrowser mozWebBrowser = getWebBrowser();
		if (null == mozWebBrowser) {
			return null;
		}

		int retVal[] = new int[1];
		int rc = mozWebBrowser.GetContentDOMWindow(retVal);
		mozWebBrowser.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}

		nsIDOMWindow mozIDOMWindow = new nsIDOMWindow(retVal[0]);
		// retVal is reused: the window pointer it held has already been wrapped, so the document
		// pointer can overwrite it.
		rc = mozIDOMWindow.GetDocument(retVal);
		mozIDOMWindow.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}

		nsIDOMDocument mozDOMDocument = new nsIDOMDocument(retVal[0]);
		rc = mozDOMDocument.QueryInterface(
				nsIDOMHTMLDocument.NS_IDOMHTMLDOCUMENT_IID, retVal);
		mozDOMDocument.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}

		nsIDOMHTMLDocument mozDOMHTMLDocument = new nsIDOMHTMLDocument(retVal[0]);
		nsISupportsWrapper wrapper = new nsISupportsWrapper(
				weakReferenceManager, mozDOMHTMLDocument);
		// Each call builds a new wrapper, so two calls return distinct Java objects for the same
		// native document.
		JHTMLDocument document = new JHTMLDocument(wrapper);
		mozDOMHTMLDocument.Release();

		return document;
	}

	/**
	 * Returns the object containing the browsing history navigation
	 * functionality.
	 * 
	 * @return an object implementing nsIWebNavigation interface
	 */
	public nsIWebNavigation getWebNavigation() {
		// Unlike getWebBrowser, no extra AddRef is taken: the caller owns the reference returned
		// by QueryInterface and must Release it, as getHistory does.
		checkWidget();

		nsIWebBrowser mozWebBrowser = getWebBrowser();
		if (null == mozWebBrowser) {
			return null;
		}

		int retVal[] = new int[1];
		int rc = mozWebBrowser.QueryInterface(
				nsIWebNavigation.NS_IWEBNAVIGATION_IID, retVal);
		mozWebBrowser.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		return new nsIWebNavigation(retVal[0]);
	}

	/**
	 * Returns the nsISHistory containing history list of the document linked
	 * with the object.
	 * 
	 * @return a history
	 */
	public nsISHistory getHistory() {
		// The navigation reference is released before the history wrapper is returned; the caller
		// owns the returned history reference.
		checkWidget();

		nsIWebNavigation webNavigation = getWebNavigation();
		if (null == webNavigation) {
			return null;
		}

		int[] retVal = new int[1];
		int rc = webNavigation.GetSessionHistory(retVal);
		webNavigation.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}

		if (retVal[0] == 0) {
			return null;
		}

		return new nsISHistory(retVal[0]);
	}

	/**
	 * Add a new window listener that will control new window opening. When a
	 * new window is opened due to a link click or other user action, Each
	 * listener will be notified to control the opening of the new window.
	 * 
	 * @see NewWindowListener
	 * 
	 * @param listener
	 *            an listener to be added
	 * @return <code>true</code> if the specified listener is added, otherwise
	 *         <code>false</code>
	 */
	public boolean addNewWindowListener(NewWindowListener listener) {
		// Duplicates are detected with contains, that is by equals. Adding a listener that is
		// already present returns false and changes nothing.
		checkWidget();

		if (null == newWindowListeners) {
			newWindowListeners = new ArrayList();
		}

		if (!newWindowListeners.contains(listener)) {
			newWindowListeners.add(listener);
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Remove a new window listener added by {@link #addNewWindowListener}.
	 * 
	 * 
	 * @param listener
	 *            an listener to be removed
	 * @return <code>true</code> if the specified listener is removed,
	 *         otherwise <code>false</code>
	 */
	public boolean removeNewWindowListener(NewWindowListener listener) {
		// Returns false when the list was never created or the listener is not in it.
		checkWidget();

		if (null == newWindowListeners) {
			return false;
		}

		if (newWindowListeners.contains(listener)) {
			newWindowListeners.remove(listener);
		} else {
			return false;
		}

		return true;
	}

	/*
	 * Notify the new window listeners to check if we have to open this new
	 * window. Return false if any of the listeners returns false, otherwise
	 * return true. Without listeners, the popup security setting decides.
	 */
	boolean onBeforeNewWindow(String unesacapedURL) {
		// With no listeners, the popup setting alone decides. Otherwise a snapshot is taken under
		// the lock, so listeners that add or remove listeners during the callback do not disturb
		// the loop. The first false stops the loop: with listeners A (true), B (false) and C, C is
		// never asked and the result is false.
		if (null == newWindowListeners || newWindowListeners.isEmpty()) {
			return getSecuritySettings().getEnablePopups();
		}

		ArrayList listeners = null;
		synchronized (this) {
			listeners = (ArrayList) newWindowListeners.clone();
		}

		for (int i = 0; i < listeners.size(); ++i) {
			if (!((NewWindowListener) listeners.get(i))
					.onBeforeNewWindow(unesacapedURL)) {
				return false;
			}
		}

		return true;
	}

	/*
	 * Notify the new window listeners of the new browser that newly opened by
	 * openning new window.
	 */
	void onAfterNewWindow(DOMBrowser browser) {
		// Uses the same snapshot approach as onBeforeNewWindow. Every listener is told about the
		// newly created browser, in the order it was added.
		if (null == newWindowListeners || newWindowListeners.isEmpty()) {
			return;
		}

		ArrayList listeners = null;
		synchronized (this) {
			listeners = (ArrayList) newWindowListeners.clone();
		}
		int len = listeners.size();
		if (0 == len) {
			return;
		}

		for (int i = 0; i < len; ++i) {
			((NewWindowListener) listeners.get(i)).onAfterNewWindow(browser);
		}
	}

	/**
	 * Adds a document-complete listener to this browser.
	 * <p>
	 * A document-complete event occurs when the document has finished
	 * loading.
	 * </p>
	 * 
	 * 
	 * @param listener
	 *            the listener
	 */
	public void addDocumentCompleteListener(DocumentCompleteListener listener) {
		// A null listener is rejected through SWT.error. There is no duplicate check, so a
		// listener added twice is notified twice per document. For example, an array of 2 grows to
		// 3 and the new listener takes index 2.
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);

		DocumentCompleteListener[] newDocumentCompleteListeners = new DocumentCompleteListener[documentCompleteListeners.length + 1];
		System.arraycopy(documentCompleteListeners, 0,
				newDocumentCompleteListeners, 0,
				documentCompleteListeners.length);
		documentCompleteListeners = newDocumentCompleteListeners;
		documentCompleteListeners[documentCompleteListeners.length - 1] = listener;
	}

	/**
	 * Removes a document-complete listener from this browser.
	 * 
	 * 
	 * @param listener
	 *            the listener
	 */
	public void removeDocumentCompleteListener(DocumentCompleteListener listener) {
		// Matches by identity (==) and removes only the first occurrence. For example, with 4
		// listeners and a match at n = 1, index 0 is copied, then indices 2..3 move to 1..2 (4 - 1
		// - 1 = 2 elements). An unknown listener is ignored.
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		if (documentCompleteListeners.length == 0)
			return;
		int n = -1;
		for (int i = 0; i < documentCompleteListeners.length; i++) {
			if (listener == documentCompleteListeners[i]) {
				n = i;
				break;
			}
		}
		if (n == -1)
			return;
		if (documentCompleteListeners.length == 1) {
			documentCompleteListeners = new DocumentCompleteListener[0];
			return;
		}
		DocumentCompleteListener[] newDocumentCompleteListeners = new DocumentCompleteListener[documentCompleteListeners.length - 1];
		System.arraycopy(documentCompleteListeners, 0,
				newDocumentCompleteListeners, 0, n);
		System.arraycopy(documentCompleteListeners, n + 1,
				newDocumentCompleteListeners, n, documentCompleteListeners.length
						- n - 1);
		documentCompleteListeners = newDocumentCompleteListeners;
	}

	/**
	 * Opens a dialog for print setup
	 * 
	 */
	public int showPageSetupDialog() {
		// Reports failures as XPCOM result codes instead of throwing. The content window is held
		// for the whole chain — interface requestor, web browser print, global print settings,
		// printing prompt service — and released on every exit path. The settings are released on
		// each exit once obtained.
		checkWidget();

		nsIWebBrowser mozWebBrowser = getWebBrowser();
		if (null == mozWebBrowser) {
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}

		int[] retVal = new int[1];
		int rc = mozWebBrowser.GetContentDOMWindow(retVal);
		if (rc != XPCOM.NS_OK) {
			mozWebBrowser.Release();
			return rc;
		}
		if (retVal[0] == 0) {
			mozWebBrowser.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIDOMWindow mozDOMWindow = new nsIDOMWindow(retVal[0]);

		retVal[0] = 0;
		rc = mozWebBrowser.QueryInterface(
				nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, retVal);
		// The browser is kept until this query so that the window and the requestor come from the
		// same browser reference; it is released immediately afterwards.
		mozWebBrowser.Release();
		if (rc != XPCOM.NS_OK) {
			mozDOMWindow.Release();
			return rc;
		}
		if (retVal[0] == 0) {
			mozDOMWindow.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIInterfaceRequestor mozInterfaceRequestor = new nsIInterfaceRequestor(
				retVal[0]);

		retVal[0] = 0;
		rc = mozInterfaceRequestor.GetInterface(
				nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, retVal);
		mozInterfaceRequestor.Release();
		if (rc != XPCOM.NS_OK) {
			mozDOMWindow.Release();
			return rc;
		}
		if (retVal[0] == 0) {
			mozDOMWindow.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIWebBrowserPrint mozWebBrowserPrint = new nsIWebBrowserPrint(
				retVal[0]);

		retVal[0] = 0;
		rc = mozWebBrowserPrint.GetGlobalPrintSettings(retVal);
		mozWebBrowserPrint.Release();
		if (rc != XPCOM.NS_OK) {
			mozDOMWindow.Release();
			return rc;
		}
		if (retVal[0] == 0) {
			mozDOMWindow.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIPrintSettings mozPrintSettings = new nsIPrintSettings(retVal[0]);

		retVal[0] = 0;
		rc = XPCOM.NS_GetServiceManager(retVal);
		if (rc != XPCOM.NS_OK) {
			mozDOMWindow.Release();
			mozPrintSettings.Release();
			return rc;
		}
		if (retVal[0] == 0) {
			mozDOMWindow.Release();
			mozPrintSettings.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}

		nsIServiceManager manager = new nsIServiceManager(retVal[0]);
		// This contract ID resolves through the factory registered in overrideComponents, so the
		// dialog goes through the wrapped print prompt service.
		byte[] aClassID = mozBytes("@mozilla.org/embedcomp/printingprompt-service;1");
		retVal[0] = 0;
		rc = manager.GetServiceByContractID(aClassID,
				nsIPrintingPromptService.NS_IPRINTINGPROMPTSERVICE_IID, retVal);
		manager.Release();
		if (rc != XPCOM.NS_OK) {
			mozDOMWindow.Release();
			mozPrintSettings.Release();
			return rc;
		}
		if (retVal[0] == 0) {
			mozDOMWindow.Release();
			mozPrintSettings.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}

		nsIPrintingPromptService printingService = new nsIPrintingPromptService(
				retVal[0]);
		rc = printingService.ShowPageSetup(mozDOMWindow.getAddress(),
				mozPrintSettings.getAddress(), 0);
		printingService.Release();
		mozPrintSettings.Release();
		mozDOMWindow.Release();

		return rc;
	}

	/**
	 * The superclass handler runs first, and any non-OK code from it is passed back unchanged.
	 * onResize runs on every state change that gets past it. Document-complete listeners fire only
	 * when both bits are set: flags with STATE_STOP but not STATE_IS_DOCUMENT, such as the end of
	 * a single request, do not notify anyone.
	 */
	int OnStateChange(int aWebProgress, int aRequest, int aStateFlags,
			int aStatus) {
		int retVal = super.OnStateChange(aWebProgress, aRequest, aStateFlags,
				aStatus);
		if (retVal != XPCOM.NS_OK)
			return retVal;

		onResize();

		// 0x10 is STATE_STOP, 0x20000 is STATE_IS_DOCUMENT
		if ((aStateFlags & nsIWebProgressListener.STATE_STOP) != 0
				&& (aStateFlags & nsIWebProgressListener.STATE_IS_DOCUMENT) != 0) {
			// One event object, carrying the web progress pointer, is shared by all listeners for
			// this state change.
			MozDocumentCompleteEvent event = new MozDocumentCompleteEvent(this,
					aWebProgress);
			for (int i = 0; i < documentCompleteListeners.length; i++) {
				documentCompleteListeners[i].changed(event);
			}

			return XPCOM.NS_OK;
		}

		return XPCOM.NS_OK;
	}

	/**
	 * Goes from service manager to directory service to nsIProperties and reads directoryKey as an
	 * nsIFile. On success rootFile[0] holds a reference the caller must Release, as startupProfile
	 * does; on failure rootFile is left unchanged and only the code is returned.
	 */
	static int getSpecialDirectory(String directoryKey, nsIFile[] rootFile) {
		int[] retVal = new int[1];
		int rc = XPCOM.NS_GetServiceManager(retVal);
		if (rc != XPCOM.NS_OK) {
			return rc;
		}
		if (retVal[0] == 0) {
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}

		nsIServiceManager serviceManager = new nsIServiceManager(retVal[0]);
		retVal[0] = 0;
		byte[] aContractID = mozBytes(NS_DIRECTORY_SERVICE_CONTRACTID);
		rc = serviceManager.GetServiceByContractID(aContractID,
				nsIDirectoryService.NS_IDIRECTORYSERVICE_IID, retVal);
		serviceManager.Release();
		if (rc != XPCOM.NS_OK) {
			return rc;
		}
		if (retVal[0] == 0) {
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}

		nsIDirectoryService directoryService = new nsIDirectoryService(retVal[0]);
		rc = directoryService.QueryInterface(
				nsIProperties.NS_IPROPERTIES_IID, retVal);
		directoryService.Release();
		if (rc != XPCOM.NS_OK) {
			return rc;
		}
		if (retVal[0] == 0) {
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIProperties properties = new nsIProperties(retVal[0]);

		// The key is passed as a zero-terminated byte array built by mozBytes.
		byte[] aKey = mozBytes(directoryKey);
		rc = properties.Get(aKey, nsIFile.NS_IFILE_IID,
				retVal);
		properties.Release();
		if (rc != XPCOM.NS_OK) {
			return rc;
		}
		if (retVal[0] == 0) {
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		rootFile[0] = new nsIFile(retVal[0]);

		return rc;
	}

	/**
	 * Makes the inherited widget check public without changing what it does.
	 */
	public void checkWidget() {
		super.checkWidget();
	}
	
	/**
	 * Static, so it needs no browser instance, only a running XPCOM. The service manager is held
	 * across both service lookups. The URL becomes a URI and then a channel, and the cookie string
	 * is set for that URI and channel. Every failure releases what was taken and returns the code.
	 */
	public static int setCookie(String url, String cookieString) {
		int[] retVal = new int[1];
		int rc = XPCOM.NS_GetServiceManager(retVal);
		if (rc != XPCOM.NS_OK) {
			return rc;
		}
		if (0 == retVal[0]) {
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIServiceManager manager = new nsIServiceManager(retVal[0]);

		retVal[0] = 0;
		rc = manager.GetServiceByContractID(
				mozBytes("@mozilla.org/cookieService;1"),
				nsICookieService.NS_ICOOKIESERVICE_IID, retVal);
		if (rc != XPCOM.NS_OK) {
			manager.Release();
			return rc;
		}
		if (0 == retVal[0]) {
			manager.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsICookieService cookieService = new nsICookieService(retVal[0]);

		retVal[0] = 0;
		rc = manager.GetServiceByContractID(
				mozBytes("@mozilla.org/network/io-service;1"),
				nsIIOService.NS_IIOSERVICE_IID, retVal);
		manager.Release();
		if (rc != XPCOM.NS_OK) {
			cookieService.Release();
			return rc;
		}
		if (0 == retVal[0]) {
			cookieService.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsIIOService ioService = new nsIIOService(retVal[0]);

		// The URL is encoded with the platform default charset before it is wrapped in a temporary
		// nsCString, which is deleted right after NewURI.
		byte[] urlBytes = url.getBytes();
		int aSpec = XPCOM.nsCString_new(urlBytes, urlBytes.length);
		int[] aResult = new int[1];
		rc = ioService.NewURI(aSpec, null, 0, aResult);
		XPCOM.nsCString_delete(aSpec);
		if (rc != XPCOM.NS_OK) {
			cookieService.Release();
			ioService.Release();
			return rc;
		}
		if (0 == aResult[0]) {
			cookieService.Release();
			ioService.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}

		nsISupports mozURI = new nsISupports(aResult[0]);
		int[] aOut = new int[1];
		rc = ioService.NewChannelFromURI(mozURI.getAddress(), aOut);
		mozURI.Release();
		ioService.Release();
		if (rc != XPCOM.NS_OK) {
			cookieService.Release();
			return rc;
		}
		if (0 == aOut[0]) {
			cookieService.Release();
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsISupports mozChannel = new nsISupports(aOut[0]);
		rc = cookieService.SetCookieString(aResult[0], 0,
				mozBytes(cookieString), mozChannel.getAddress());
		mozChannel.Release();
		cookieService.Release();

		return rc;
	}
	
	/**
	 * Encodes with the platform default charset and adds one zero byte; for example, "abc" becomes
	 * the 4 bytes a, b, c, 0.
	 */
	private static byte[] mozBytes(String string) {
		byte[] bytes = string.getBytes();
		byte[] mozBytes = new byte[bytes.length + 1]; // 1 for null character
		System.arraycopy(bytes, 0, mozBytes, 0, bytes.length);
		return mozBytes;
	}

	/**
	 * Retreive the offsets of the element as reported by its offsetLeft and
	 * offsetTop properties.
	 * 
	 * @return an array holding the left and top offsets
	 */
	public int[] getOffsets(HTMLElement element) {
		// A null element yields {0, 0}. A non-null element must be a JHTMLElement, or the cast
		// throws ClassCastException.
		int[] bounds = new int[] { 0, 0 };
		if (element != null) {
			bounds[0] = ((JHTMLElement) element).getOffsetLeft();
			bounds[1] = ((JHTMLElement) element).getOffsetTop();
		}
		return bounds;
	}

	/**
	 * Adds a visibility listener that sizes the active shell so its client area matches the
	 * requested size while keeping its position. It then runs a nested event loop until this
	 * widget's handle no longer maps to a widget, disposes the shell, and returns 0.
	 */
	int ShowAsModal() {
		addVisibilityWindowListener(new VisibilityWindowListener() {
			public void hide(WindowEvent event) {
			}

			public void show(WindowEvent event) {
				System.out.println("WebBrowser - VisibilityWindowListener show");
				setSize(event.display, event.size);
			}

			private void setSize(Display display, Point size) {
				if (size != null) {
					Shell shell = display.getActiveShell();
					// computeTrim turns the requested client size into outer bounds that include
					// the borders; the old x and y are then copied back so only the size changes.
					Rectangle oldRect = shell.getBounds();
					Rectangle newRect = shell.computeTrim(0, 0, size.x,
							size.y);
					newRect.x = oldRect.x;
					newRect.y = oldRect.y;
					shell.setBounds(newRect);
				}
			}
		});

		Display display = getDisplay();
		// The handle and shell are captured before the loop because, once this widget is disposed,
		// getShell would fail its widget check; the loop ends only when findWidget no longer finds
		// the handle.
		int handle = this.handle;
		Shell shell = getShell();
		while (display.findWidget(handle) != null) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		shell.dispose();

		return 0;
	}
	
	/**
	 * Prints the current document using the global print settings.
	 */
	public void print() {
		// If preview already holds printMoz, that reference is borrowed and left alone. Otherwise
		// a temporary one is created and released at the end. Nothing happens when no print
		// interface is available. The global settings reference is released after Print.
		int[] pSettings = new int[1];
		boolean printMozCreated = false;
		if(printMoz != null)
			printMozCreated = true;
		else
			initPrintMoz();
		if(printMoz == null)
			return;
		printMoz.GetGlobalPrintSettings(pSettings);
		printMoz.Print(pSettings[0], 0);
		if(pSettings[0] != 0)
			new nsIPrintSettings(pSettings[0]).Release();
		if(!printMozCreated){
			printMoz.Release();
			printMoz = null;		
		}
	}
	
	/**
	 * Enter print preview mode, or exit it if called subsequently.
	 */
	public void printPreview() {
		// A second call while preview is active exits preview instead of starting it again. The
		// print interface stays in printMoz until then, and the settings reference is released at
		// once.
		int[] pSettings = new int[1];
		if(printMoz != null)		// Toggle mode
			exitPrintPreview();
		else{
			initPrintMoz();
			if(printMoz == null)
				return;
			printMoz.GetGlobalPrintSettings(pSettings);
			printMoz.PrintPreview(pSettings[0], 0, 0);
			if(pSettings[0] != 0)
				new nsIPrintSettings(pSettings[0]).Release();
		}
	}
	
	/**
	 * Called internally from printPreview().  It may also be called
	 * externally to force exit of print preview.
	 */
	public void exitPrintPreview() {
		// Ends preview and releases the held print interface; when printMoz is null it does
		// nothing, so onDispose can always call it.
		if(printMoz != null){
			printMoz.ExitPrintPreview();
			printMoz.Release();
			printMoz = null;
		}
	}
	
	/**
	 * Initialize the internal reference to the <code>nsIWebBrowserPrint</code>
	 * interface.  Must be called before any of print methods defined by this
	 * class may be called.
	 */
	private void initPrintMoz() {
		// printMoz stays null when there is no web browser or an interface cannot be obtained. The
		// same result array carries both out-values.
		int[] result=new int[1];
		// getWebBrowser adds a reference, which is released right after the interface requestor is
		// obtained.
		nsIWebBrowser mozWebBrowser = getWebBrowser();
		if (mozWebBrowser == null)
			return;
		int rc = mozWebBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, result);
		mozWebBrowser.Release();
		if (rc != XPCOM.NS_OK || result[0] == 0)
			return;
		nsIInterfaceRequestor mozInterfaceRequestor = new nsIInterfaceRequestor(result[0]);
		result[0] = 0;
		rc = mozInterfaceRequestor.GetInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, result);
		mozInterfaceRequestor.Release();
		if (rc != XPCOM.NS_OK || result[0] == 0)
			return;
		// This instance owns the reference; print releases it when it created it, otherwise
		// exitPrintPreview does.
		printMoz = new nsIWebBrowserPrint(result[0]);
	}
}
