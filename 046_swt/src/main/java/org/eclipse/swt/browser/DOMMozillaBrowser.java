/*
 * Embeds Mozilla through XPCOM, on top of MozillaBrowser, and exposes the loaded page as W3C DOM
 * objects, along with page history, navigation, printing, cookies and popup and document-complete
 * callbacks. The constructor checks that the GRE paths are known. It then sets up the profile
 * directory and registers the replacement prompt, printing-prompt and helper-app-launcher
 * factories, each only once for all instances through static state. Finally it registers the
 * instance with a shared WindowCreatorEx. Every XPCOM pointer is wrapped, queried and released as
 * soon as it has served its step. getWebBrowser adds a reference, so each method that calls it
 * releases that reference after its first query.
 */
package org.eclipse.swt.browser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLElement;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLWindow;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.mozilla.GRE2;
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
import org.eclipse.swt.internal.mozilla.nsIDocShell_1_8;
import org.eclipse.swt.internal.mozilla.nsIFactory;
import org.eclipse.swt.internal.mozilla.nsIFile;
import org.eclipse.swt.internal.mozilla.nsIIOService;
import org.eclipse.swt.internal.mozilla.nsIInterfaceRequestor;
import org.eclipse.swt.internal.mozilla.nsIPrintSettings;
import org.eclipse.swt.internal.mozilla.nsIPrintingPromptService;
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

public class DOMMozillaBrowser extends MozillaBrowser {

	/**
	 * Contract ID under which overrideComponents registers the helper app launcher factory; it is
	 * copied into a null-terminated array there.
	 */
	static final String NS_IHELPERAPPLAUNCHERDLG_CONTRACTID = "@mozilla.org/helperapplauncherdialog;1"; //$NON-NLS-1$
	/**
	 * Contract ID looked up by getSpecialDirectory to reach the directory service.
	 */
	static final String NS_DIRECTORY_SERVICE_CONTRACTID = "@mozilla.org/file/directory_service;1"; //$NON-NLS-1$

	/**
	 * The profile directory name appended to the application registry directory.
	 */
	static final String PROFILE_NAME = "eclipse"; //$NON-NLS-1$
	
	/**
	 * Static, so the factory registrations in overrideComponents run once for every instance in
	 * the process; the constructor sets it right after checking the result code.
	 */
	static boolean componentsOverriden;
	/**
	 * Static and non-null once startupProfile has fully succeeded; the constructor calls
	 * startupProfile only while this is null, and each failure path inside startupProfile resets
	 * it to null so a later instance retries.
	 */
	static nsISupports profileDirServiceProvider;

	/**
	 * Never null and starts empty; add and remove build a new array instead of editing this one in
	 * place.
	 */
	DocumentCompleteListener[] documentCompleteListeners = new DocumentCompleteListener[0];
	/**
	 * Created lazily by addNewWindowListener; both notification methods treat null the same as an
	 * empty list.
	 */
	ArrayList newWindowListeners;
	/**
	 * Passed to every nsISupportsWrapper built by getHTMLWindow and getDocument; onDispose flushes
	 * it and then drops it.
	 */
	WeakReferenceManager weakReferenceManager;
	
	/**
	 * Created by the first getSecuritySettings call; later calls only point it at the current doc
	 * shell.
	 */
	MozSecuritySettings securitySettings;
	
	/**
	 * Non-null only while a print preview is open, or briefly during print; set by initPrintMoz
	 * and released by exitPrintPreview.
	 */
	private nsIWebBrowserPrint printMoz = null;

	public DOMMozillaBrowser(Composite parent, int style) {
		super(parent, style);
		// Without both paths no XPCOM call can work, so the widget is disposed before the SWTError
		// reporting the required Mozilla version is thrown.
		if (GRE2.getMozillaPath() == null || GRE2.getGREPath() == null) {
			dispose();
			throw new SWTError(new StringBuffer().append("SWT DOM Mozilla requires Mozilla ").append(GRE2.getMozillaRequiredVersion()).toString()); //$NON-NLS-1$
		}
		
		// Created first, before any DOM wrapper can need it; an override of
		// createWeakReferenceManager runs here, before a subclass's own field initializers.
		weakReferenceManager = createWeakReferenceManager();
		
		if(profileDirServiceProvider == null) {
			int result = startupProfile();
			if (result != XPCOM.NS_OK)
				MozillaBrowser.error(result);
		}
		
		/* set up listeners and componentFactory */
		if (!componentsOverriden) {
			int result = overrideComponents();
			if (result != XPCOM.NS_OK)
				MozillaBrowser.error(result);
			componentsOverriden = true;
		}
		
		// An earlier instance may already have installed the WindowCreatorEx, in which case this
		// browser only adds itself to it; otherwise the window watcher is fetched and the shared
		// creator is swapped out.
		if(MozillaBrowser.WindowCreator instanceof WindowCreatorEx) {
			((WindowCreatorEx)MozillaBrowser.WindowCreator).addBrowser(this);
		} else {
			int[] result = new int[1];
			int rc = XPCOM.NS_GetServiceManager(result);
			if (rc != XPCOM.NS_OK)
				MozillaBrowser.error(rc);
			if (result[0] == 0)
				MozillaBrowser.error(XPCOM.NS_NOINTERFACE);
		
			nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
			// Cleared before reuse so the zero check after the next out-parameter call tests that
			// call's value and not the stale pointer.
			result[0] = 0;
		
			byte[] contractID = mozBytes("@mozilla.org/embedcomp/window-watcher;1"); //$NON-NLS-1$
			rc = serviceManager.GetServiceByContractID(contractID, nsIWindowWatcher.NS_IWINDOWWATCHER_IID, result);
		
			// The service manager is released right after the lookup, before rc is checked, so
			// every path frees it.
			serviceManager.Release();
		
			if (rc != XPCOM.NS_OK)
				MozillaBrowser.error(rc);
			if (result[0] == 0)
				MozillaBrowser.error(XPCOM.NS_NOINTERFACE);
		
			nsIWindowWatcher windowWatcher = new nsIWindowWatcher(result[0]);
			result[0] = 0;
		
			/*
			* replace the shared window creator with one that keeps track
			* of the DOM browsers
			*/ 
			WindowCreatorEx windowCreator = new WindowCreatorEx();
			// The extra reference is for the window watcher that receives the raw address; if
			// SetWindowCreator fails it is given back before the error is raised.
			windowCreator.AddRef();
			int windowCreatorInstance = windowCreator.getAddress();
		
			rc = windowWatcher.SetWindowCreator(windowCreatorInstance);
		
			windowWatcher.Release();
			if (rc != XPCOM.NS_OK) {
				windowCreator.Release();
				MozillaBrowser.error(rc);
			}
			
			// The old shared creator is released only after the new one is in place, and the
			// static field then points at the new one.
			MozillaBrowser.WindowCreator.Release();
			MozillaBrowser.WindowCreator = windowCreator;
			
			((WindowCreatorEx)MozillaBrowser.WindowCreator).addBrowser(this);
		}
	}
	
	/**
	 * Protected factory method; the constructor calls it once, and subclasses can return their own
	 * manager.
	 */
	protected WeakReferenceManager createWeakReferenceManager() {
		return new WeakReferenceManager();
	}
	
	/**
	 * Resolves the "AppRegD" special directory and appends PROFILE_NAME to it. It then creates and
	 * registers a profile directory service provider and gives it that directory. Returns NS_OK or
	 * the first failing code, and releases profFile on every path.
	 */
	int startupProfile() {
		nsIFile profFile[] = new nsIFile[1];
		int rc = getSpecialDirectory("AppRegD", profFile); //$NON-NLS-1$
		if (rc != XPCOM.NS_OK)
			return rc;

		// The byte count passed is the String length, which matches the byte length only because
		// the name is ASCII: "eclipse" gives 7 chars and 7 bytes.
		int profileDirPath = XPCOM.nsCString_new(DOMMozillaBrowser.PROFILE_NAME.getBytes(), DOMMozillaBrowser.PROFILE_NAME.length());
		rc = profFile[0].AppendNative(profileDirPath);
		// The native string is freed at once, whether or not AppendNative succeeded.
		XPCOM.nsCString_delete(profileDirPath);
	
		if (rc != XPCOM.NS_OK) {
			profFile[0].Release();
			return rc;
		}
		int[] result = new int[1];
		rc = XPCOMex.NS_NewProfileDirServiceProvider(true, result);
		if (rc != XPCOM.NS_OK) {
			profFile[0].Release();
			return rc;
		}
		if (result[0] == 0) {
			profFile[0].Release();
			return XPCOM.NS_NOINTERFACE;
		}
		// Stored in the static field before registration, so the failure branches below must
		// release it and set it back to null.
		profileDirServiceProvider = new nsISupports(result[0]);
		rc = XPCOMex.Register(profileDirServiceProvider.getAddress());
		if (rc != XPCOM.NS_OK) {
			profFile[0].Release();
			profileDirServiceProvider.Release();
			profileDirServiceProvider = null;
			return rc;
		}
		// profFile is released after SetProfileDir in every case; on failure the provider is
		// dropped as well.
		rc = XPCOMex.SetProfileDir(profileDirServiceProvider.getAddress(), profFile[0].getAddress());
		profFile[0].Release();
		if (rc != XPCOM.NS_OK) {
			profileDirServiceProvider.Release();
			profileDirServiceProvider = null;
		}	
		return rc;
	}

	/**
	 * Gets the component manager, queries it for the registrar and then registers three factories
	 * in turn. Returns the first failing code, or the code of the last registration; compReg is
	 * released on every exit.
	 */
	protected int overrideComponents() {
		int[] result = new int[1];
		int rc = XPCOM.NS_GetComponentManager(result);
		if (rc != XPCOM.NS_OK)
			return rc;
		if (0 == result[0])
			return XPCOM.NS_NOINTERFACE;
	
		nsIComponentManager compMgr = new nsIComponentManager(result[0]);
		result[0] = 0;
		// The component manager is released as soon as the registrar has been queried from it.
		rc = compMgr.QueryInterface(nsIComponentRegistrar.NS_ICOMPONENTREGISTRAR_IID, result);
		compMgr.Release();
	
		if (rc != XPCOM.NS_OK)
			return rc;
		if (0 == result[0])
			return XPCOM.NS_NOINTERFACE;
	
		nsIComponentRegistrar compReg = new nsIComponentRegistrar(result[0]);
	
		PromptServiceFactoryEx overridePrompter = new PromptServiceFactoryEx();
		nsIFactory factory;
		factory = new nsIFactory(overridePrompter.getAddress());
		byte[] className = null, contractID = null;
		try {
			// Class names and contract IDs go to XPCOM as C strings: copying into an array one
			// byte longer leaves a trailing zero, so "Prompt Service" (14 bytes) becomes 15 bytes
			// ending in 0.
			byte[] tmp = "Prompt Service".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
			className = new byte[tmp.length + 1];
			System.arraycopy(tmp, 0, className, 0, tmp.length);
		
			tmp = "@mozilla.org/embedcomp/prompt-service;1".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
			contractID = new byte[tmp.length + 1];
			System.arraycopy(tmp, 0, contractID, 0, tmp.length);
		} catch (UnsupportedEncodingException e) {
			compReg.Release();
			return XPCOM.NS_ERROR_FAILURE;
		}
		rc = compReg.RegisterFactory(XPCOM.NS_PROMPTSERVICE_CID, className, contractID, factory.getAddress());
		if (rc != XPCOM.NS_OK) {
			compReg.Release();
			return rc;
		}
	
		/*
		 * Get the existing nsIPrintingPromptService and plug it into our own
		 * factory that generates our PrintPromptService components.
		 */
		nsIPrintingPromptService service = null;
		int[] rc1 = new int[1];
		rc1[0] = 0;
		// This lookup runs before the registration below that reuses the same contract ID. Any
		// failure leaves service null, and the Factory is built with null. A reference found here
		// is not released but handed to the Factory.
		if (XPCOM.NS_GetServiceManager(rc1) == XPCOM.NS_OK) {
			if (rc1[0] != 0) {
				nsIServiceManager serviceManager = new nsIServiceManager(rc1[0]);
				// Platform-default getBytes here, unlike the UTF-8 calls around it; for this ASCII
				// ID the bytes are the same.
				byte[] buffer = "@mozilla.org/embedcomp/printingprompt-service;1".getBytes(); //$NON-NLS-1$
				byte[] aContractID = new byte[buffer.length + 1];
				System.arraycopy(buffer, 0, aContractID, 0, buffer.length);
				rc1[0] = 0;
				rc = serviceManager.GetServiceByContractID(aContractID, nsIPrintingPromptService.NS_IPRINTINGPROMPTSERVICE_IID, rc1);
				serviceManager.Release();
				
				if (rc == XPCOM.NS_OK) {
					if (rc1[0] != 0) {
						service = new nsIPrintingPromptService(rc1[0]);
					}
				}
			}				
		}
		
		Factory overridePPS = new Factory("org.eclipse.swt.browser.PrintPromptService", service); //$NON-NLS-1$
		factory = new nsIFactory(overridePPS.getAddress());
		try {
			byte[] tmp = "Print Prompt Service".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
			className = new byte[tmp.length + 1];
			System.arraycopy(tmp, 0, className, 0, tmp.length);
		
			tmp = "@mozilla.org/embedcomp/printingprompt-service;1".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
			contractID = new byte[tmp.length + 1];
			System.arraycopy(tmp, 0, contractID, 0, tmp.length);
		} catch (UnsupportedEncodingException e) {
			compReg.Release();
			return XPCOM.NS_ERROR_FAILURE;
		}
		rc = compReg.RegisterFactory(PrintPromptService.NS_PRINTPROMPTSERVICE_CID, className, contractID, factory.getAddress());
		if (rc != XPCOM.NS_OK) {
			compReg.Release();
			return rc;
		}
		
		// The helper app launcher Factory wraps no existing service.
		Factory overrideHAL = new Factory("org.eclipse.swt.browser.HelperAppLauncherService", null); //$NON-NLS-1$
		factory = new nsIFactory(overrideHAL.getAddress());
		try {
			byte[] tmp = "Helper App Launcher Dialog".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
			className = new byte[tmp.length + 1];
			System.arraycopy(tmp, 0, className, 0, tmp.length);
		
			tmp = NS_IHELPERAPPLAUNCHERDLG_CONTRACTID.getBytes("UTF-8"); //$NON-NLS-1$
			contractID = new byte[tmp.length + 1];
			System.arraycopy(tmp, 0, contractID, 0, tmp.length);
		} catch (UnsupportedEncodingException e) {
			compReg.Release();
			return XPCOM.NS_ERROR_FAILURE;
		}
		// The registrar is released after the last registration, and that registration's code
		// becomes the method's result.
		rc = compReg.RegisterFactory(new nsID("f68578eb-6ec2-4169-ae19-8c6243f0abe1"), className, contractID, factory.getAddress()); //$NON-NLS-1$
		compReg.Release();
		return rc;
	}
	
	public nsIWebBrowser getWebBrowser() {
		checkWidget();
		
		// A null webBrowser yields null without adding a reference.
		if(null == webBrowser) return null;
		
		// The reference added here belongs to the caller, who must Release it; every caller in
		// this class does so right after its first query.
		webBrowser.AddRef();
		
		return webBrowser;
	}
	
	/**
	 * This method returns the currently active SecuritySettings for the MozillaBrowser instance. 
	 * @return SecuritySettings object if one is active, null otherwise
	 */
	public SecuritySettings getSecuritySettings() {
		checkWidget();

		// Walks web browser, then interface requestor, then doc shell; any failing code or zero
		// pointer on the way makes the method return null.
		nsIWebBrowser webBrowser = getWebBrowser();
		if(null == webBrowser) return null;
		
		int[] result = new int[1];
		int rc = webBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, result);
		webBrowser.Release();
		if(rc != XPCOM.NS_OK || result[0] == 0) return null;
		
		nsIInterfaceRequestor interfaceReq = new nsIInterfaceRequestor(result[0]);
		result[0] = 0;
		rc = interfaceReq.GetInterface(nsIDocShell.NS_IDOCSHELL_IID, result);
		interfaceReq.Release();
		if(rc != XPCOM.NS_OK || result[0] == 0) return null;
		
		nsIDocShell_1_8 docShell = new nsIDocShell_1_8(result[0]);
		
		// Repeated calls keep the same settings object and only hand it the current doc shell; the
		// local reference is released just after.
		if(securitySettings != null)
			securitySettings.setDocShell(docShell);
		else
			securitySettings = new MozSecuritySettings(docShell);
		docShell.Release();
		return securitySettings;
	}
	
	/**
	 * This method returns the WeakReferenceManager for the MozillaBrowser instance. 
	 * @return MozillaBrowser instance's WeakReferenceManager instance
	 */	
	public WeakReferenceManager getWeakReferenceManager() {
		checkWidget();

		return weakReferenceManager;
	}	
	
	/**
	 * Sets the HTML content displayed by the MozillaBrowser widget.
	 * Any previous content is discarded.
	 * 
	 * @param html the HTML content to be displayed
	 *
	 * @return <code>true</code> if the operation was successful and <code>false</code> otherwise
	 */
	public boolean setContent(String html) {
		checkWidget();

		// A null string returns false without touching the page.
		if (null == html) return false;

		// The cast holds because getDocument in this class builds a JHTMLDocument; getDocument can
		// throw JDOMException, which propagates.
		JHTMLDocument document = (JHTMLDocument)getDocument();
		if (null == document) return false;
		// open, write and close in that order replace the whole current document with the given
		// markup.
		document.open();
		document.write(html);
		document.close();
		return true;	
	}

	/**
	 * Tears down in this order: security settings, removal from the shared window creator, pending
	 * weak references, any open print preview, and only then the base class.
	 */
	void onDispose() {
		if ( securitySettings != null ) {
			securitySettings.dispose();
			securitySettings = null;
		}
		if(MozillaBrowser.WindowCreator != null && MozillaBrowser.WindowCreator instanceof WindowCreatorEx) {
			((WindowCreatorEx)MozillaBrowser.WindowCreator).removeBrowser(this);
		}
		if ( weakReferenceManager != null ) {
			// Passing true flushes everything the manager holds, because no DOM wrapper from this
			// browser should outlive it.
			weakReferenceManager.disposeFinalizedXPCOMObjects( true );
			weakReferenceManager = null;
		}
		exitPrintPreview();
		super.onDispose();
	}	
	
	/**
	 * This method returns the JHTMLWindow object for the currently loaded HTML document. 
	 * @return JHTMLWindow
	 */
	public JHTMLWindow getHTMLWindow() {
		checkWidget();

		nsIWebBrowser webBrowser = getWebBrowser();
		if(null == webBrowser) return null;
		
		int[] result = new int[1];
		// A failing code throws JDOMException, while a success with no window returns null.
		int rc = webBrowser.GetContentDOMWindow(result);
		webBrowser.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(result[0] == 0) return null;
		
		nsIDOMWindow window = new nsIDOMWindow(result[0]);
		// The wrapper is tied to the weak reference manager, and the local window reference is
		// released after wrapping.
		nsISupportsWrapper supportsWrapper = new nsISupportsWrapper( weakReferenceManager, window);
		JHTMLWindow inst = new JHTMLWindow(supportsWrapper);
		window.Release();
		return inst;
	}
	
	/**
	 * This method returns the JHTMLDocument object for the currently loaded HTML document. 
	 * @return JHTMLDocument
	 */
	public HTMLDocument getDocument() {
		checkWidget();

		nsIWebBrowser webBrowser = getWebBrowser();
		if(null == webBrowser) return null;
		
		int[] result = new int[1];
		// Goes from the content window to its document and queries it for the HTML document
		// interface. Each intermediate object is released right after use; a failing code throws
		// JDOMException and a zero pointer returns null.
		int rc = webBrowser.GetContentDOMWindow(result);
		webBrowser.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(result[0] == 0) return null;
		
		nsIDOMWindow window = new nsIDOMWindow(result[0]);
		result[0] = 0;
		rc = window.GetDocument(result);
		window.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(result[0] == 0) return null;
		
		nsIDOMDocument doc = new nsIDOMDocument(result[0]);
		result[0] = 0;
		rc = doc.QueryInterface( nsIDOMHTMLDocument.NS_IDOMHTMLDOCUMENT_IID, result);
		doc.Release();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (result[0] == 0) return null;
		
		nsIDOMHTMLDocument doc2 = new nsIDOMHTMLDocument(result[0]);
		nsISupportsWrapper supportsWrapper = new nsISupportsWrapper( weakReferenceManager, doc2);
		JHTMLDocument inst = new JHTMLDocument(supportsWrapper);
		doc2.Release();
		return inst;
	}
	
	/**
	 * This method returns the nsIWebNavigation object for the currently loaded HTML document. 
	 * @return nsIWebNavigation
	 */
	public nsIWebNavigation getWebNavigation() {
		checkWidget();

		nsIWebBrowser webBrowser = getWebBrowser();
		if(null == webBrowser) return null;
		
		int[] result = new int[1];
		int rc = webBrowser.QueryInterface(nsIWebNavigation.NS_IWEBNAVIGATION_IID, result);
		webBrowser.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(result[0] == 0) return null;
		
		// The reference from QueryInterface goes to the caller, who must Release it; getHistory
		// does.
		return new nsIWebNavigation(result[0]);
	}
	
	/**
	 * This method returns the nsISHistory object for the currently loaded HTML document. 
	 * @return nsISHistory
	 */	
	public nsISHistory getHistory() {
		checkWidget();
		nsIWebNavigation webNavigation = getWebNavigation();
		if(null == webNavigation) return null;
		
		int[] result = new int[1];
		// webNavigation is released right after the call; the returned nsISHistory carries its own
		// reference for the caller to release.
		int rc = webNavigation.GetSessionHistory(result);
		webNavigation.Release();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (result[0] == 0) return null;
		
		return new nsISHistory(result[0]);
	}
	
	/**
	 * Adds the listener to receive future JavaScript window.open events.
	 *
	 * @param listener the listener
	 * 
	 * @return <code>true</code> if the listener was added successfully, <code>false</code> otherwise
	 * 
	 */
	public boolean addNewWindowListener(NewWindowListener listener) {
		checkWidget();
		
		if(null == newWindowListeners) newWindowListeners = new ArrayList();
		
		// contains uses equals, so an equal listener is not added twice and false is returned.
		if(newWindowListeners.contains(listener)) return false;
		
		newWindowListeners.add(listener);
		return true;
	}
	
	/**
	 * Removes the listener from the collection of listeners that will be
	 * notified when JavaScript window.open events occur.
	 *
	 * @param listener the listener
	 * 
	 * @return <code>true</code> if the listener was removed, <code>false</code> otherwise
	 */
	public boolean removeNewWindowListener(NewWindowListener listener) {
		checkWidget();
		
		if(null == newWindowListeners) return false;
		
		if(newWindowListeners.contains(listener)) {
			// Since add refuses duplicates, at most one matching entry exists to remove.
			newWindowListeners.remove(listener);
			return true;
		}
		
		return false;
	}
	
	/**
	 * With no listeners, the popup setting of the security settings decides. Otherwise listeners
	 * run in order and the first false vetoes: with [A true, B false, C], C is never called and
	 * the result is false.
	 */
	boolean onBeforeNewWindow(String url) {
		if(null == newWindowListeners || newWindowListeners.isEmpty()) {
			return (getSecuritySettings().getEnablePopups());
		} else {
			ArrayList newWindowListenerCopies;
			
			synchronized(this) {
				// Listeners iterate over a copy taken under this object's lock, so a callback that
				// adds or removes listeners does not change the current pass.
				newWindowListenerCopies = (ArrayList) newWindowListeners.clone();
			}
			
			for(int i = 0; i < newWindowListenerCopies.size(); ++i) {
				boolean enable = ((NewWindowListener)newWindowListenerCopies.get(i)).onBeforeNewWindow(url);
				if(!enable) return false;
			}
		}
		
		return true;
	}

	/**
	 * Notifies every registered listener of the browser created for the new window; there is no
	 * veto here.
	 */
	void onAfterNewWindow(DOMMozillaBrowser newWebBrowser) {
		if(null == newWindowListeners || newWindowListeners.isEmpty()) return;

		ArrayList newWindowListenerCopies;
		
		synchronized(this) {
			newWindowListenerCopies = (ArrayList) newWindowListeners.clone();
		}
		
		int size = newWindowListenerCopies.size();
		if(0 == size) return;

		for(int i = 0; i < size; ++i) {
			((NewWindowListener)newWindowListenerCopies.get(i)).onAfterNewWindow(newWebBrowser);
		}
	}
	
	/**
	 * A null listener raises SWT.ERROR_NULL_ARGUMENT. Duplicates are allowed and are called once
	 * per entry. Each add grows the array by one: length 2 becomes 3 with the new listener at
	 * index 2.
	 */
	public void addDocumentCompleteListener(DocumentCompleteListener listener){
		checkWidget();

		if( listener == null ) SWT.error(SWT.ERROR_NULL_ARGUMENT);
		
		DocumentCompleteListener[] newDocumentCompleteListeners = new DocumentCompleteListener[documentCompleteListeners.length + 1];
		System.arraycopy(documentCompleteListeners, 0, newDocumentCompleteListeners, 0, documentCompleteListeners.length);
		documentCompleteListeners = newDocumentCompleteListeners;
		documentCompleteListeners[documentCompleteListeners.length - 1] = listener;
	}
	
	/**
	 * Matches by identity and removes only the first occurrence. Removing B from [A,B,C] finds
	 * index 1, copies A, then shifts C into index 1, leaving [A,C].
	 */
	public void removeDocumentCompleteListener(DocumentCompleteListener listener){
		checkWidget();

		if( listener == null ) SWT.error(SWT.ERROR_NULL_ARGUMENT);

		if(documentCompleteListeners.length == 0) return;

		int index = -1;
		for(int i = 0; i < documentCompleteListeners.length; ++i) {
			if(listener == documentCompleteListeners[i]) {
				index = i;
				break;
			}
		}
		
		if(index == -1) return;
		
		if(documentCompleteListeners.length == 1) {
			documentCompleteListeners = new DocumentCompleteListener[0];
			return;
		}
		
		DocumentCompleteListener[] newDocumentCompleteListeners = new DocumentCompleteListener[documentCompleteListeners.length -1];
		System.arraycopy(documentCompleteListeners, 0, newDocumentCompleteListeners, 0, index);
		System.arraycopy(documentCompleteListeners, index+1, newDocumentCompleteListeners, index, documentCompleteListeners.length -index-1);
		documentCompleteListeners = newDocumentCompleteListeners;
	}
	
	/**
	 * Returns an XPCOM code, NS_NOINTERFACE when there is no browser or any lookup yields a zero
	 * pointer. Chains content window, interface requestor, web browser print, global print
	 * settings, service manager and printing prompt service. domWindow and printSettings are held
	 * to the end, so each early return releases whichever of them is already set.
	 */
	public int showPageSetupDialog() {
		checkWidget();
		
		nsIWebBrowser webBrowser = getWebBrowser();
		if(null == webBrowser) return XPCOM.NS_NOINTERFACE;
		int[] result = new int[1];
		
		int rc = webBrowser.GetContentDOMWindow(result);
		if (rc != XPCOM.NS_OK) {
			webBrowser.Release();
			return rc;
		}
		if (result[0] == 0) {
			webBrowser.Release();
			return XPCOM.NS_NOINTERFACE;
		}
		nsIDOMWindow domWindow = new nsIDOMWindow(result[0]);

		result[0] = 0;
		rc = webBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, result);
		webBrowser.Release();
		if (rc != XPCOM.NS_OK) {
			domWindow.Release();
			return rc;
		}
		if (result[0] == 0) {
			domWindow.Release();
			return XPCOM.NS_NOINTERFACE;
		}
		nsIInterfaceRequestor interfaceRequestor = new nsIInterfaceRequestor(result[0]);
		
		result[0] = 0;
		rc = interfaceRequestor.GetInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, result);
		interfaceRequestor.Release();
		if (rc != XPCOM.NS_OK) {
			domWindow.Release();
			return rc;
		}
		if (result[0] == 0) {
			domWindow.Release();
			return XPCOM.NS_NOINTERFACE;
		}
		nsIWebBrowserPrint webBrowserPrint = new nsIWebBrowserPrint(result[0]);
		
		result[0] = 0;
		rc = webBrowserPrint.GetGlobalPrintSettings(result);
		// Only the global settings are needed from this object, so it is released at once.
		webBrowserPrint.Release();
		if (rc != XPCOM.NS_OK) {
			domWindow.Release();
			return rc;
		}
		if (result[0] == 0) {
			domWindow.Release();
			return XPCOM.NS_NOINTERFACE;
		}
		nsIPrintSettings printSettings = new nsIPrintSettings(result[0]);

		result[0] = 0;
		rc = XPCOM.NS_GetServiceManager(result);
		if (rc != XPCOM.NS_OK) {
			domWindow.Release();
			printSettings.Release();
			return rc;
		}
		if (result[0] == 0) {
			domWindow.Release();
			printSettings.Release();
			return XPCOM.NS_NOINTERFACE;
		}
		nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
		
		byte[] aContractID = mozBytes("@mozilla.org/embedcomp/printingprompt-service;1"); //$NON-NLS-1$
		result[0] = 0;
		rc = serviceManager.GetServiceByContractID(aContractID, nsIPrintingPromptService.NS_IPRINTINGPROMPTSERVICE_IID, result);
		serviceManager.Release();
		if (rc != XPCOM.NS_OK) {
			domWindow.Release();
			printSettings.Release();
			return rc;
		}
		if (result[0] == 0) {
			domWindow.Release();
			printSettings.Release();
			return XPCOM.NS_NOINTERFACE;
		}
		nsIPrintingPromptService printingPrompt = new nsIPrintingPromptService(result[0]);
		
		// The prompt service, settings and window are all released after the dialog call, and the
		// dialog's code is returned.
		rc = printingPrompt.ShowPageSetup (domWindow.getAddress(), printSettings.getAddress(), 0);
		printingPrompt.Release();
		printSettings.Release();
		domWindow.Release();
		return rc;
	}

	/**
	 * Listeners are notified only when the base class returned NS_OK and the flags carry both the
	 * stop bit and the STATE_IS_DOCUMENT bit. They run synchronously, in the order they were added.
	 */
	int OnStateChange(int aWebProgress, int aRequest, int aStateFlags, int aStatus) {
		int rc = super.OnStateChange(aWebProgress, aRequest, aStateFlags, aStatus);
		if (rc != XPCOM.NS_OK) return rc;

		/* STATE_STOP */
		if((aStateFlags & nsIWebProgressListener.STATE_STOP) != 0) {
			if((aStateFlags & nsIWebProgressListener.STATE_IS_DOCUMENT) != 0) {
				MozDocumentCompleteEvent webBrowserEvent = new MozDocumentCompleteEvent(this, aWebProgress);
				for(int i = 0; i < documentCompleteListeners.length; ++i)
					documentCompleteListeners[i].changed(webBrowserEvent);
				rc = XPCOM.NS_OK;
			}
		}
		return rc;
	}	

	/**
	 * Goes from the service manager to the directory service, queries it for nsIProperties and
	 * reads the key as an nsIFile. On success aFile[0] owns one reference that the caller must
	 * Release, as startupProfile does.
	 */
	static int getSpecialDirectory(String directoryKey, nsIFile[] aFile) {
		int[] result = new int[1];
		int rc = XPCOM.NS_GetServiceManager(result);
		if (rc != XPCOM.NS_OK) return rc;
		if (result[0] == 0) return XPCOM.NS_NOINTERFACE;
		nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
		result[0] = 0;
		
		byte[] contractIDBytes = DOMMozillaBrowser.NS_DIRECTORY_SERVICE_CONTRACTID.getBytes();
		byte[] aContractID = new byte[contractIDBytes.length + 1];
		System.arraycopy(contractIDBytes, 0, aContractID, 0, contractIDBytes.length);
		rc = serviceManager.GetServiceByContractID(aContractID, nsIDirectoryService.NS_IDIRECTORYSERVICE_IID, result);
		
		serviceManager.Release();
		if (rc != XPCOM.NS_OK) return rc;
		if (result[0] == 0) return XPCOM.NS_NOINTERFACE;
		
		nsIDirectoryService directoryService = new nsIDirectoryService(result[0]);
		result[0] = 0;
		rc = directoryService.QueryInterface(nsIProperties.NS_IPROPERTIES_IID, result);
		directoryService.Release();
		if (rc != XPCOM.NS_OK) return rc;
		if (result[0] == 0) return XPCOM.NS_NOINTERFACE;
		
		nsIProperties properties = new nsIProperties(result[0]);
		// The key is passed null-terminated, like the contract ID above.
		byte[] keyBytes = directoryKey.getBytes();
		byte[] aKey = new byte[keyBytes.length + 1];
		System.arraycopy(keyBytes, 0, aKey, 0, keyBytes.length);
		rc = properties.Get(aKey, nsIFile.NS_IFILE_IID, result);
		properties.Release();
		if (rc != XPCOM.NS_OK) return rc;
		if (result[0] == 0) return XPCOM.NS_NOINTERFACE;
		
		aFile[0] = new nsIFile(result[0]);
		return rc;
	}

	/**
	 * Re-declared public so code outside the class hierarchy can run the inherited widget check.
	 */
	public void checkWidget() {
		super.checkWidget();
	}
	
	/**
	 * Sets a cookie for the given URL through Mozilla's cookie service.
	 * 
	 * @param url the URL the cookie belongs to
	 * @param cookie the cookie string
	 * @return the XPCOM result code
	 */
	public static int setCookie(String url, String cookie) {
		// Static and without a widget check. It chains service manager, cookie service, IO
		// service, NewURI and NewChannelFromURI, then SetCookieString. It returns the first
		// failing code or the code of SetCookieString, and releases whatever was obtained on each
		// exit.
		int[] result = new int[1];

		int rc = XPCOM.NS_GetServiceManager(result);
		if (rc != XPCOM.NS_OK)
			return (rc);

		if (0 == result[0])
			return (XPCOM.NS_NOINTERFACE);

		nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
		result[0] = 0;

		rc = serviceManager.GetServiceByContractID(mozBytes("@mozilla.org/cookieService;1"), //$NON-NLS-1$
				nsICookieService.NS_ICOOKIESERVICE_IID, result);

		if (rc != XPCOM.NS_OK) {
			serviceManager.Release();
			return rc;
		}
		if (0 == result[0]) {
			serviceManager.Release();
			return XPCOM.NS_NOINTERFACE;
		}

		nsICookieService cookieService = new nsICookieService(result[0]);
		result[0] = 0;

		rc = serviceManager.GetServiceByContractID(mozBytes("@mozilla.org/network/io-service;1"), //$NON-NLS-1$
				nsIIOService.NS_IIOSERVICE_IID, result);
		
		// The service manager is released once both services are obtained.
		serviceManager.Release();

		if (rc != XPCOM.NS_OK) {
			cookieService.Release();
			return rc;
		}
		if (0 == result[0]) {
			cookieService.Release();
			return XPCOM.NS_NOINTERFACE;
		}

		nsIIOService ios = new nsIIOService(result[0]);
		
		byte[] urlBytes = url.getBytes();
		// The URL bytes use the platform default charset, and the native string is freed right
		// after NewURI.
		int nsString = XPCOM.nsCString_new(urlBytes, urlBytes.length);
		int [] uriResult = new int[1];
		rc = ios.NewURI(nsString, null, 0, uriResult);
		XPCOM.nsCString_delete(nsString);

		if (rc != XPCOM.NS_OK) {
			cookieService.Release();
			ios.Release();
			return rc;
		}
		if (0 == uriResult[0]) {
			cookieService.Release();
			ios.Release();
			return XPCOM.NS_NOINTERFACE;
		}

		nsISupports uri = new nsISupports(uriResult[0]);

		int[] channelResult = new int[1];
		rc = ios.NewChannelFromURI(uri.getAddress(), channelResult);	
		uri.Release();
		ios.Release();

		if (rc != XPCOM.NS_OK) {
			cookieService.Release();
			return rc;
		}
		if (0 == channelResult[0]) {
			cookieService.Release();
			return XPCOM.NS_NOINTERFACE;
		}
		
		nsISupports channel = new nsISupports(channelResult[0]);

		// The cookie text is passed null-terminated through mozBytes.
		rc = cookieService.SetCookieString(uriResult[0], 0, mozBytes(cookie), channel.getAddress());
		channel.Release();
		cookieService.Release();

		return rc;
	}

	/** 
	 * Returns a byte array that ends with a null byte for use in XPCOM methods.
	 *  
	 * @param s string to convert
	 * @return returns a null terminated byte array
	 */
	private static byte[] mozBytes(String s) {
		// Uses the platform default charset and appends a zero byte: "abc" becomes {a, b, c, 0}.
		byte[] wsz = s.getBytes();
		byte[] swsz = new byte[wsz.length + 1];
		System.arraycopy(wsz, 0, swsz, 0, wsz.length);
		return swsz;
	}
	
	/**
	 * Returns the left and top offsets for the given HTML element.
	 * 
	 * @param element
	 * @return int array with the left and top offsets
	 */
	public int[] getOffsets( HTMLElement element ) {
		// A null element yields {0, 0}; otherwise the DOM offsetLeft and offsetTop of the element,
		// relative to its offset parent.
		int result[] = new int[2];
		
		result[0] = 0;
		result[1] = 0;
		if( element != null ) {
			result[0] = ((JHTMLElement)element).getOffsetLeft();
			result[1] = ((JHTMLElement)element).getOffsetTop();
		}
		
		return result;
	}
	
	/**
	 * Adds a listener that resizes the active shell when the window is shown. It then spins the
	 * event loop until this widget is gone, disposes the shell captured beforehand and returns 0.
	 */
	int ShowAsModal() {
		MozillaVisibilityWindowListener listener = new MozillaVisibilityWindowListener() {
			public void hide(MozillaWindowEvent event) {
			}
			public void show(MozillaWindowEvent event) {
				System.out.println( "WebBrowser - VisibilityWindowListener show" );
				setSize( event.display, event.size );
			}
			private void setSize( Display display, Point size ) {
				if( size != null ) {
					Shell parent = display.getActiveShell();
					if( parent == null ) return;
					Rectangle bounds = parent.getBounds();
					// computeTrim turns the requested client size into outer bounds; the x and y
					// are then set back to the shell's current position, so the shell is resized
					// but not moved.
					Rectangle clientArea = parent.computeTrim(0, 0, size.x, size.y);
					clientArea.x = bounds.x;
					clientArea.y = bounds.y;
					parent.setBounds(clientArea);
				}
			}
		};
		addVisibilityWindowListener( listener );
		
		Display display = getDisplay();
		// The handle and shell are taken before the loop because the loop only ends once this
		// widget has been disposed; findWidget returns null for a handle that no longer maps to a
		// widget.
		int handle = this.handle;
		Shell shell = getShell();
		
		while( display.findWidget( handle ) != null ) {
			if( ! display.readAndDispatch() ) {
				display.sleep();
			}
		}
		shell.dispose();
		
		return 0;
	}
	
	/**
	 * Does nothing when no preview object is held; otherwise leaves preview, releases it and
	 * clears the field. onDispose and printPreview both rely on this.
	 */
	public void exitPrintPreview() {
		if( printMoz != null ) {
			printMoz.ExitPrintPreview();
			printMoz.Release();
			printMoz = null;
		}
	}

	/**
	 * Leaves printMoz null on any failing code or zero pointer, so callers test it afterwards.
	 */
	private void initPrintMoz() {
		int[] result = new int[1];

		nsIWebBrowser webBrowser = getWebBrowser();
		if (webBrowser == null) return;
		int rc = webBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, result);
		webBrowser.Release();
		if (rc != XPCOM.NS_OK || result[0] == 0) return;
		nsIInterfaceRequestor interfaceRequestor = new nsIInterfaceRequestor(result[0]);
		result[0] = 0;
		rc = interfaceRequestor.GetInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, result);
		interfaceRequestor.Release();
		if (rc != XPCOM.NS_OK || result[0] == 0) return;
		printMoz = new nsIWebBrowserPrint(result[0]);
	}
	
	/**
	 * Reuses an open preview's print object and keeps it. Otherwise it gets one just for this call
	 * and releases it afterwards, and the global settings reference is released after printing.
	 */
	public void print() {
		int[] result = new int[1];
		boolean inited = false;

		if( printMoz != null ) {
			inited = true;
		} else {
			initPrintMoz();
			if( printMoz == null ) return;
		}
		printMoz.GetGlobalPrintSettings(result);
		printMoz.Print(result[0], 0);
		if( result[0] != 0 ) new nsIPrintSettings(result[0]).Release();
		
		if(inited==false) {
			printMoz.Release();
			printMoz = null;
		}
	}
	
	/**
	 * Acts as a toggle: with a preview open it closes it; otherwise it opens one and keeps
	 * printMoz so a later call or dispose can close it.
	 */
	public void printPreview() {
		int[] result = new int[1];
		if( printMoz != null ) {
			exitPrintPreview();
		} else {
			initPrintMoz();
			if( printMoz == null ) return;
			printMoz.GetGlobalPrintSettings(result);
			printMoz.PrintPreview(result[0], 0, 0);
			if( result[0] != 0 ) new nsIPrintSettings(result[0]).Release();
		}
	}
	
}
