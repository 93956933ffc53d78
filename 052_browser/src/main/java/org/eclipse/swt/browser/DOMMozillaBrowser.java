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
     * A new array is built on every add and remove. A loop in OnStateChange over the old array
     * therefore never sees a change during dispatch. The array is never null, and listeners may be
     * added more than once.
     */
    DocumentCompleteListener[] documentCompleteListeners = new DocumentCompleteListener[0];
    ArrayList newWindowListeners;
    MozSecuritySettings securitySettings;
    WeakReferenceManager weakReferenceManager;

    static final String NS_DIRECTORY_SERVICE_CONTRACTID = "@mozilla.org/file/directory_service;1"; //$NON-NLS-1$
        static final String NS_IHELPERAPPLAUNCHERDLG_CONTRACTID = "@mozilla.org/helperapplauncherdialog;1"; //$NON-NLS-1$

        static final String PROFILE_NAME = "eclipse"; //$NON-NLS-1$
        /**
         * Shared by every instance in the process. It is set only after the overrides were
         * registered, so one failed attempt does not stop a later constructor from trying again.
         */
        static boolean componentsOverriden=false;
        /**
         * Non-null means the profile was started. Every failure path in startupProfile resets it
         * to null, so the next constructor retries the startup.
         */
        static nsISupports profileDirServiceProvider;

    /**
     * Non-null only while print preview is active. print releases its temporary instance, and
     * exitPrintPreview clears this field.
     */
    private nsIWebBrowserPrint printMoz = null;

/**
 * Constructs a new instance of this class given its parent
 * and a style value describing its behavior and appearance.
 *
 * @param parent a widget which will be the parent of the new instance
 * @param style the style of widget to construct
 *
 * @exception SWTError if the Mozilla or GRE path cannot be found
 */
public DOMMozillaBrowser(Composite parent, int style) {
    super(parent, style);
    // This check runs before any XPCOM work. The widget is disposed before throwing, so no
    // half-built browser is left in the parent.
    if ((GRE2.getMozillaPath() == null || GRE2.getGREPath() == null)) {
        dispose();
        throw new SWTError("SWT DOM Mozilla requires Mozilla " + GRE2.getMozillaRequiredVersion()); //$NON-NLS-1$
    }    
    weakReferenceManager = createWeakReferenceManager();

    // ensure browser profile is initiated before trying to create webbrowser
    // profile must be start up only once
    if(profileDirServiceProvider == null) {

        int rc = startupProfile();
        if(rc != XPCOM.NS_OK) MozillaBrowser.error(rc);
    }

    if(!componentsOverriden) {
        int rc = overrideComponents();
        if(rc != XPCOM.NS_OK) MozillaBrowser.error(rc);
        componentsOverriden = true;
    }

    // The shared WindowCreator is replaced by a WindowCreatorEx only once per process. Later
    // instances skip this block and only register themselves with the existing creator.
    if(!(WindowCreator instanceof WindowCreatorEx)) {
        int[] result = new int[1];
        // Get the service manager.
        int rc = XPCOM.NS_GetServiceManager(result);
        if (rc != XPCOM.NS_OK) error(rc);
        if (result[0] == 0) error(XPCOM.NS_NOINTERFACE);

        nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
        result[0] = 0;

        // The array is one byte longer than the text. Its last byte stays zero from allocation and
        // acts as the C string terminator. Every contract ID and name buffer in this class follows
        // this pattern.
        byte[] buffer = "@mozilla.org/embedcomp/window-watcher;1".getBytes(); //$NON-NLS-1$
        byte[] contractID = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, contractID, 0, buffer.length);
        rc = serviceManager.GetServiceByContractID(contractID,
                                                   nsIWindowWatcher.NS_IWINDOWWATCHER_IID,
                                                   result);
        // The service manager is released before rc is checked, so its reference is dropped on
        // both the success and the error path.
        serviceManager.Release();

        if (rc != XPCOM.NS_OK) error(rc);
        if (result[0] == 0) error(XPCOM.NS_NOINTERFACE);

        nsIWindowWatcher windowWatcher = new nsIWindowWatcher(result[0]);
        result[0] = 0;

        WindowCreator windowCreator = new WindowCreatorEx();
        // On success this reference is kept by the static WindowCreator field and is never
        // released here.
        windowCreator.AddRef();

        // If SetWindowCreator fails, the old creator stays in the static field and is not
        // released, so the watcher keeps a working creator.
        rc = windowWatcher.SetWindowCreator(windowCreator.getAddress());
        windowWatcher.Release();
        if (rc != XPCOM.NS_OK) {
            windowCreator.Release(); // only release if could not set window creator
            error(rc);
        }
        // release the old window creator
        WindowCreator.Release();
        // store the new window creator
        WindowCreator = windowCreator;
    }
    ((WindowCreatorEx)WindowCreator).addBrowser(this);
}

/**
 * Subclasses may override this to supply their own manager. It is called once, from the
 * constructor.
 */
protected WeakReferenceManager createWeakReferenceManager() {
    return new WeakReferenceManager();
}

int startupProfile() {
    nsIFile[] dirFile  = new nsIFile[1];
    int rc = getSpecialDirectory("AppRegD", dirFile); //$NON-NLS-1$
    if(rc != XPCOM.NS_OK) return rc;
    // Use our own profile provider instead of the platform's
    int nsACString = XPCOM.nsCString_new(PROFILE_NAME.getBytes(), PROFILE_NAME.length());
        rc = dirFile[0].AppendNative(nsACString);
        XPCOM.nsCString_delete(nsACString);
    if(rc != XPCOM.NS_OK) {
        dirFile[0].Release();
        return rc;
    }

    int[] providerRef = new int[1];
    boolean startup = true;
    // (flag startup=true to create webbrowser profile)
    rc = XPCOMex.NS_NewProfileDirServiceProvider(startup, providerRef);
    if(rc != XPCOM.NS_OK) {
         dirFile[0].Release();
         return rc;
    }
    if(providerRef[0] == 0) {
        dirFile[0].Release();
        return XPCOM.NS_NOINTERFACE;
    }
    // The static field is set before Register so the failure paths below can release it and clear
    // it again.
    profileDirServiceProvider = new nsISupports(providerRef[0]);            
    rc = XPCOMex.Register(profileDirServiceProvider.getAddress());
    if(rc != XPCOM.NS_OK) {
        dirFile[0].Release();
        profileDirServiceProvider.Release();
        profileDirServiceProvider = null;
        return rc;
    }
    rc = XPCOMex.SetProfileDir(profileDirServiceProvider.getAddress(), dirFile[0].getAddress());
    dirFile[0].Release();
    if(rc != XPCOM.NS_OK) {
        profileDirServiceProvider.Release();
        profileDirServiceProvider = null;
    }
    return rc;
}

/**
 * Registers three factory overrides in order: prompt service, printing prompt service, helper app
 * launcher dialog. Each failure releases the registrar and returns the code.
 */
protected int overrideComponents() {
    int[] result = new int[1];
    // Get the component manager.
    int rc = XPCOM.NS_GetComponentManager(result);
    if (rc != XPCOM.NS_OK) return rc;
    // The printing prompt service is looked up before the override below is registered under the
    // same contract ID, so the factory receives the service that existed before this override.
    // Failing to find it is not an error: the factory is then built with null.
    if (result[0] == 0) return XPCOM.NS_NOINTERFACE;
    nsIComponentManager componentManager = new nsIComponentManager(result[0]);
    result[0] = 0;

    rc = componentManager.QueryInterface(nsIComponentRegistrar.NS_ICOMPONENTREGISTRAR_IID, result);
    // The component manager is released once the registrar interface has been obtained.
    componentManager.Release();
    if (rc != XPCOM.NS_OK) return rc;
    if (result[0] == 0) return XPCOM.NS_NOINTERFACE;

    nsIComponentRegistrar componentRegistrar = new nsIComponentRegistrar(result[0]);

    // Register a factory that will create a prompt service override.
    PromptServiceFactoryEx providerFactory = new PromptServiceFactoryEx();
    // promptServiceFactory is reused for all three factories.
    nsIFactory promptServiceFactory = new nsIFactory(providerFactory.getAddress());
    byte[] NS_PROMPTSERVICE_CLASSNAME = null;
    byte[] NS_PROMPTSERVICE_CONTRACTID = null;
    // UTF-8 is always supported by Java, so this catch is not expected to run. It still releases
    // the registrar.
    try {
            byte[] buffer = "Prompt Service".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
            NS_PROMPTSERVICE_CLASSNAME = new byte[buffer.length + 1];
            System.arraycopy(buffer, 0, NS_PROMPTSERVICE_CLASSNAME, 0, buffer.length);
            buffer = "@mozilla.org/embedcomp/prompt-service;1".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
            NS_PROMPTSERVICE_CONTRACTID = new byte[buffer.length + 1];
            System.arraycopy(buffer, 0, NS_PROMPTSERVICE_CONTRACTID, 0, buffer.length);
    } catch (UnsupportedEncodingException e) {
        componentRegistrar.Release();
        return XPCOM.NS_ERROR_FAILURE;
    }
    rc = componentRegistrar.RegisterFactory(XPCOM.NS_PROMPTSERVICE_CID, NS_PROMPTSERVICE_CLASSNAME, NS_PROMPTSERVICE_CONTRACTID, promptServiceFactory.getAddress());
    if (rc != XPCOM.NS_OK) {
            componentRegistrar.Release();
            return rc;
    }

    // Register a factory that will create a Print Prompt service override.
    // The original printing prompt service, if available, is handed to the override factory.
    nsIPrintingPromptService mozillaPrintService = null;
    result[0] = 0;
    rc = XPCOM.NS_GetServiceManager(result);
    if(rc == XPCOM.NS_OK && result[0] != 0) {
        nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
        byte[] buffer = "@mozilla.org/embedcomp/printingprompt-service;1".getBytes(); //$NON-NLS-1$
        byte[] contractID = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, contractID, 0, buffer.length);
        result[0] = 0;
        rc = serviceManager.GetServiceByContractID(contractID, nsIPrintingPromptService.NS_IPRINTINGPROMPTSERVICE_IID, result);
        serviceManager.Release();
        if(rc == XPCOM.NS_OK && result[0] != 0) {
            mozillaPrintService = new nsIPrintingPromptService(result[0]);
        }
    }

    Factory factory = new Factory("org.eclipse.swt.browser.PrintPromptService", mozillaPrintService); //$NON-NLS-1$
    promptServiceFactory = new nsIFactory(factory.getAddress());
    byte[] NS_PRINTPROMPTSERVICE_CLASSNAME = null;
    byte[] NS_PRINTPROMPTSERVICE_CONTRACTID = null;
    try {
            byte[] buffer = "Print Prompt Service".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
            NS_PRINTPROMPTSERVICE_CLASSNAME = new byte[buffer.length + 1];
            System.arraycopy(buffer, 0, NS_PRINTPROMPTSERVICE_CLASSNAME, 0, buffer.length);
            buffer = "@mozilla.org/embedcomp/printingprompt-service;1".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
            NS_PRINTPROMPTSERVICE_CONTRACTID = new byte[buffer.length + 1];
            System.arraycopy(buffer, 0, NS_PRINTPROMPTSERVICE_CONTRACTID, 0, buffer.length);
    } catch (UnsupportedEncodingException e) {
        componentRegistrar.Release();
        return XPCOM.NS_ERROR_FAILURE;
    }
    rc = componentRegistrar.RegisterFactory(PrintPromptService.NS_PRINTPROMPTSERVICE_CID, NS_PRINTPROMPTSERVICE_CLASSNAME, NS_PRINTPROMPTSERVICE_CONTRACTID, promptServiceFactory.getAddress());
    if (rc != XPCOM.NS_OK) {
            componentRegistrar.Release();
            return rc;
    }

    // Register a factory that will create a Helper Application Launcher Service, which
        // provides the helper app launcher dialog.
        factory = new Factory("org.eclipse.swt.browser.HelperAppLauncherService", null); //$NON-NLS-1$
        promptServiceFactory = new nsIFactory(factory.getAddress());
        byte[] NS_HELPERAPPLAUNCHER_CLASSNAME = null;
        byte[] NS_HELPERAPPLAUNCHER_CONTRACTID = null;
        try {
                byte[] buffer = "Helper App Launcher Dialog".getBytes("UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
            NS_HELPERAPPLAUNCHER_CLASSNAME = new byte[buffer.length + 1];
            System.arraycopy(buffer, 0, NS_HELPERAPPLAUNCHER_CLASSNAME, 0, buffer.length);
            buffer = NS_IHELPERAPPLAUNCHERDLG_CONTRACTID.getBytes("UTF-8"); //$NON-NLS-1$
            NS_HELPERAPPLAUNCHER_CONTRACTID = new byte[buffer.length + 1];
            System.arraycopy(buffer, 0, NS_HELPERAPPLAUNCHER_CONTRACTID, 0, buffer.length);
        } catch (UnsupportedEncodingException e) {
                componentRegistrar.Release();
        return XPCOM.NS_ERROR_FAILURE;
        }
        // The result of this last registration is returned after the registrar is released.
        rc = componentRegistrar.RegisterFactory(new nsID("f68578eb-6ec2-4169-ae19-8c6243f0abe1"), NS_HELPERAPPLAUNCHER_CLASSNAME, NS_HELPERAPPLAUNCHER_CONTRACTID, promptServiceFactory.getAddress());

        componentRegistrar.Release();
        return rc;
}


/**
* Returns the XPCOM object nsIWebBrowser interface for this browser.
*
* @return the XPCOM object nsIWebBrowser interface for this browser, or null if the
*         method is unable to create or retrieve the interface
*
* @exception SWTException <ul>
*    <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
*    <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the receiver</li>
* </ul>
*
* @see nsIWebBrowser
*/
public nsIWebBrowser getWebBrowser() {
    // A non-null result carries an extra reference that the caller must Release, as getHTMLWindow
    // and getDocument do.
    checkWidget();
    if (webBrowser == null) return null;
    webBrowser.AddRef();
    return webBrowser;
}

/**
 * One MozSecuritySettings is created and reused. Each call hands it the current docshell. Returns
 * null if there is no browser or an interface cannot be obtained.
 */
public SecuritySettings getSecuritySettings() {
    checkWidget();
    nsIWebBrowser mWebBrowser = getWebBrowser();
    if (mWebBrowser == null) return null;
    int[] pointer = new int[1];
    int rc = mWebBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, pointer);
    mWebBrowser.Release();
    if (rc != XPCOM.NS_OK || pointer[0] == 0)
        return null;
    nsIInterfaceRequestor mInterfaceRequestor = new nsIInterfaceRequestor(pointer[0]);
    pointer[0] = 0;
    rc = mInterfaceRequestor.GetInterface(nsIDocShell.NS_IDOCSHELL_IID, pointer);
    mInterfaceRequestor.Release();
    if (rc != XPCOM.NS_OK || pointer[0] == 0)
        return null;
    nsIDocShell mDocShell = new nsIDocShell(pointer[0]);
    if (securitySettings != null)
        securitySettings.setDocShell(mDocShell);
    else
        securitySettings = new MozSecuritySettings(mDocShell);
    mDocShell.Release();
    return securitySettings;
}

public WeakReferenceManager getWeakReferenceManager(){
    checkWidget();
    return weakReferenceManager;
}

/**
 * Replaces the current document through open, write and close. Returns false for null HTML or when
 * there is no document.
 */
public boolean setContent(String inHtml) {
    checkWidget();
    if (inHtml == null) return false;
    JHTMLDocument document = (JHTMLDocument) getDocument();
    if (document == null) return false;
    document.open();
    document.write(inHtml);
    document.close();

    return true;
}
/**
 * This class's own XPCOM holders are cleaned up before the base class disposes the browser.
 */
void onDispose() {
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
* Returns an object representing the HTML window of this browser.
* 
* @return an object representing the HTML window of this browser, or null if there is none.
* 
* @exception SWTException - if the receiver has been disposed, or if not called from the thread that created the receiver
* @exception JDOMException if the content window cannot be retrieved
* 
*/ 
public JHTMLWindow getHTMLWindow() {
    checkWidget();
    nsIWebBrowser webBrowser = getWebBrowser();
    if (webBrowser == null)
        return null;
    int[] result = new int[1];
    int rc = webBrowser.GetContentDOMWindow(result);
    webBrowser.Release();
    if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
    if (result[0] == 0) return null;
    nsIDOMWindow element = new nsIDOMWindow(result[0]);
    // The local reference is dropped only after the wrapper has been built around the element, so
    // the object is not freed during wrapping.
    nsISupportsWrapper wrapper = new  nsISupportsWrapper(weakReferenceManager, element);
    JHTMLWindow window = new JHTMLWindow(wrapper);
    element.Release();
    return window;
}

/** Access to the HTML Document Object Model
* <p>
* Returns the current content document wrapped as a JHTMLDocument.
* @return current HTMLDocument, or null if there is none
* @exception SWTException <ul>
*    <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
*    <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the receiver</li>
* </ul>
* @exception JDOMException if the document cannot be retrieved
*/
public HTMLDocument getDocument(){
    checkWidget();
    nsIWebBrowser webBrowser = getWebBrowser();
    if (webBrowser == null)
        return null;
    int[] result = new int[1];
    // result is reused at each step, and each interface is released before rc is checked. A null
    // pointer returns null, while a failing code throws JDOMException. A non-HTML document makes
    // the QueryInterface below fail, so it throws rather than returning null.
    int rc = webBrowser.GetContentDOMWindow(result);
    webBrowser.Release();
    if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
    if (result[0] == 0) return null;
    nsIDOMWindow domWindow = new nsIDOMWindow(result[0]);
    rc = domWindow.GetDocument(result);
    domWindow.Release();
    if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
    if (result[0] == 0) return null;
    nsIDOMDocument domDocument = new nsIDOMDocument(result[0]);
    rc = domDocument.QueryInterface(nsIDOMHTMLDocument.NS_IDOMHTMLDOCUMENT_IID, result);
    domDocument.Release();
    if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
    if (result[0] == 0) return null;
    nsIDOMHTMLDocument nsIDOMelement = new nsIDOMHTMLDocument(result[0]);
    // we need an RefCount cleaner
    nsISupportsWrapper wrapper = new  nsISupportsWrapper(weakReferenceManager, nsIDOMelement);
    JHTMLDocument document = new JHTMLDocument(wrapper);
    nsIDOMelement.Release();
    return document;
}

/**
 * The returned interface carries a reference that the caller must Release, as getHistory does.
 */
public nsIWebNavigation getWebNavigation() {
    checkWidget();
    nsIWebBrowser webBrowser = getWebBrowser();
    if (webBrowser == null)
        return null;
    int[] result = new int[1];
    int rc = webBrowser.QueryInterface(nsIWebNavigation.NS_IWEBNAVIGATION_IID, result);
    webBrowser.Release();
    if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
    if (result[0] == 0) return null;
    return new nsIWebNavigation(result[0]);
}

public nsISHistory getHistory() {
    checkWidget();
    nsIWebNavigation webNavigation = getWebNavigation();
    if (webNavigation == null) return null;
    int[] result = new int[1];
    int rc = webNavigation.GetSessionHistory(result);
    webNavigation.Release();
    if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
    if (result[0] == 0) return null;
    return new nsISHistory(result[0]);
}

/**
* Adds a listener that is asked before a popup or a new window is opened
* and notified after it was opened.
* 
* @param listener the listener to add
* @return true if the listener was added, false if it was already registered
* @see #removeNewWindowListener(NewWindowListener)
*/
public boolean addNewWindowListener(NewWindowListener listener) {
    checkWidget();
    if (newWindowListeners == null) {
        newWindowListeners = new ArrayList();
    }
    // Duplicates, compared with equals, are not added a second time.
    if (!newWindowListeners.contains(listener)) {
        newWindowListeners.add(listener);
        return true;
    }
    return false;
}

/**
* Removes the listener that was used to intercept attempts to open a popup or a new window.
* @param listener
* @return true if the listener was removed, false if it was not registered
* @see #addNewWindowListener(NewWindowListener)
*/
public boolean removeNewWindowListener(NewWindowListener listener) {
    checkWidget();
    if (newWindowListeners != null && newWindowListeners.contains(listener)) {
        newWindowListeners.remove(listener);
        return true;
    }
    return false;
}

/**
 * With no listeners, the popup setting of the security settings decides. Otherwise every listener
 * must allow the window. The first veto returns false, and the remaining listeners are not asked.
 */
boolean onBeforeNewWindow(String url) {
    ArrayList tempWindowListeners = newWindowListeners;
    if (tempWindowListeners == null || tempWindowListeners.isEmpty()){
        return getSecuritySettings().getEnablePopups();
    }
    // Iteration uses a copy, so listeners added or removed during a callback do not disturb the
    // loop.
    synchronized (this) {
        tempWindowListeners = (ArrayList) newWindowListeners.clone();
    }
    int size = tempWindowListeners.size();
    for (int i = 0; i < size; i++)
    {    boolean allow = ((NewWindowListener) tempWindowListeners.get(i)).onBeforeNewWindow(url);
        if (! allow) return false;
    }
    return true;
}

void onAfterNewWindow(DOMMozillaBrowser newBrowser) {
    ArrayList tempWindowListeners = newWindowListeners;
    if (tempWindowListeners == null || tempWindowListeners.isEmpty()){
        return;
    }
    synchronized (this) {
        tempWindowListeners = (ArrayList) newWindowListeners.clone();
    }
    int size = tempWindowListeners.size();
    // The list may have been emptied between the check above and the copy.
    if (size == 0) return;
    for (int i = 0; i < size; i++){
        NewWindowListener listener = (NewWindowListener) tempWindowListeners.get(i);
        listener.onAfterNewWindow(newBrowser);
    }
}

/**
* Adds the listener to receive a notification when the progress on the page was completed.
*
* @param listener the listener to be notified
*
* @exception IllegalArgumentException <ul>
*    <li>ERROR_NULL_ARGUMENT - if the listener is null</li>
* </ul>
* @exception SWTException <ul>
*    <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
*    <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the receiver</li>
* </ul>
* 
* @see DocumentCompleteListener
* @see #removeDocumentCompleteListener
*/
public void addDocumentCompleteListener(DocumentCompleteListener listener) {
    checkWidget();
    if (listener == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
    DocumentCompleteListener[] newDocumentCompleteListeners = new DocumentCompleteListener[documentCompleteListeners.length + 1];
    System.arraycopy(documentCompleteListeners, 0, newDocumentCompleteListeners, 0, documentCompleteListeners.length);
    documentCompleteListeners = newDocumentCompleteListeners;
    documentCompleteListeners[documentCompleteListeners.length - 1] = listener;
}

/**
* Removes the listener for the document complete event.
*
* @param listener the listener
*
* @exception IllegalArgumentException <ul>
*    <li>ERROR_NULL_ARGUMENT - if the listener is null</li>
* </ul>
* @exception SWTException <ul>
*    <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
*    <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the receiver</li>
* </ul>
* 
* @see DocumentCompleteListener
* @see #addDocumentCompleteListener
*/
public void removeDocumentCompleteListener(DocumentCompleteListener listener) {
    checkWidget();
    if (listener == null) SWT.error(SWT.ERROR_NULL_ARGUMENT);
    if (documentCompleteListeners.length == 0) return;
    int index = -1;
    for (int i = 0; i < documentCompleteListeners.length; i++) {
        // Listeners are matched by identity, and only the first occurrence is removed.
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
    DocumentCompleteListener[] newDocumentCompleteListeners = new DocumentCompleteListener[documentCompleteListeners.length - 1];
    System.arraycopy(documentCompleteListeners, 0, newDocumentCompleteListeners, 0, index);
    // Example: with 4 listeners and index 1, element 0 is copied first. Then 4 - 1 - 1 = 2
    // elements (old 2 and 3) move to positions 1 and 2.
    System.arraycopy(documentCompleteListeners, index + 1, newDocumentCompleteListeners, index, documentCompleteListeners.length - index - 1);
    documentCompleteListeners = newDocumentCompleteListeners;
}

/**
* Display a page setup dialog prompt.
*
* @return XPCOM.NS_XXX code (XPCOM.NS_OK if no problems encountered).
* 
* @exception SWTException <ul>
*    <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
*    <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the receiver</li>
* </ul>
*/
public int showPageSetupDialog() {
    // Returns an XPCOM code instead of throwing. Each early return releases exactly what has been
    // acquired so far. The window is held to the end because ShowPageSetup takes its address.
    checkWidget();
    nsIWebBrowser webBrowser = getWebBrowser();
    if (webBrowser == null) return XPCOM.NS_NOINTERFACE;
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
    nsIDOMWindow window = new nsIDOMWindow(result[0]);
    result[0] = 0;

    rc = webBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, result);
    webBrowser.Release();
    if (rc != XPCOM.NS_OK) {
        window.Release();
        return rc;
    }
    if (result[0] == 0) {
        window.Release();
        return XPCOM.NS_NOINTERFACE;
    }
    nsIInterfaceRequestor requestor = new nsIInterfaceRequestor(result[0]);
    result[0] = 0;

    rc = requestor.GetInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, result);
    requestor.Release();
    if (rc != XPCOM.NS_OK) {
        window.Release();
        return rc;
    }
    if (result[0] == 0) {
        window.Release();
        return XPCOM.NS_NOINTERFACE;
    }
    nsIWebBrowserPrint browserPrint = new nsIWebBrowserPrint(result[0]);
    result[0] = 0;

    rc = browserPrint.GetGlobalPrintSettings(result);
    browserPrint.Release();
    if (rc != XPCOM.NS_OK) {
        window.Release();
        return rc;
    }
    if (result[0] == 0) {
        window.Release();
        return XPCOM.NS_NOINTERFACE;
    }
    nsIPrintSettings printSettings = new nsIPrintSettings(result[0]);
    result[0] = 0;

    rc = XPCOM.NS_GetServiceManager(result);
    if(rc != XPCOM.NS_OK) {
            window.Release();
        printSettings.Release();
        return rc;
    }
    if (result[0] == 0) {
            window.Release();
        printSettings.Release();
        return XPCOM.NS_NOINTERFACE;
    }
    nsIServiceManager serviceManager = new nsIServiceManager(result[0]);

    byte[] buffer = "@mozilla.org/embedcomp/printingprompt-service;1".getBytes(); //$NON-NLS-1$
    byte[] contractID = new byte[buffer.length + 1];
    System.arraycopy(buffer, 0, contractID, 0, buffer.length);
    result[0] = 0;
    rc = serviceManager.GetServiceByContractID(contractID, nsIPrintingPromptService.NS_IPRINTINGPROMPTSERVICE_IID, result);
    serviceManager.Release();
    if(rc != XPCOM.NS_OK) {
            window.Release();
        printSettings.Release();
        return rc;
    }
    if (result[0] == 0) {
            window.Release();
        printSettings.Release();
        return XPCOM.NS_NOINTERFACE;
    }
    nsIPrintingPromptService printingPromptService = new nsIPrintingPromptService(result[0]);
    rc = printingPromptService.ShowPageSetup(window.getAddress(), printSettings.getAddress(), 0);
    printingPromptService.Release();
    printSettings.Release();
    window.Release();
    return rc;
}

int OnStateChange(int aWebProgress, int aRequest, int aStateFlags, int aStatus) {
    // The base handler runs first. If it fails, its code is returned and the document-complete
    // listeners are not notified.
    int result = super.OnStateChange(aWebProgress, aRequest, aStateFlags, aStatus);
    if (result != XPCOM.NS_OK) return result;
    // a document has stopped loading
    if ((aStateFlags & nsIWebProgressListener.STATE_STOP) != 0 && (aStateFlags & nsIWebProgressListener.STATE_IS_DOCUMENT) != 0) {
        // One event object is shared by all listeners for this state change.
        MozDocumentCompleteEvent newEvent = new MozDocumentCompleteEvent(this, aWebProgress);
        for (int i = 0; i < documentCompleteListeners.length; i++) {
            documentCompleteListeners[i].changed(newEvent);
        }
    }
    return XPCOM.NS_OK;
}

/**
 * On success aFile[0] holds a reference that the caller must Release. On any failure aFile is left
 * untouched. directory is a directory service property name such as "AppRegD".
 */
static int getSpecialDirectory(String directory, nsIFile[] aFile)
{
    int[] result = new int[1];
    int rc = XPCOM.NS_GetServiceManager(result);
    if (rc != XPCOM.NS_OK) return rc;
    if (result[0] == 0) return XPCOM.NS_NOINTERFACE;
    nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
    result[0] = 0;
    byte[] buffer = NS_DIRECTORY_SERVICE_CONTRACTID.getBytes();
    byte[] contractID = new byte[buffer.length + 1];
    System.arraycopy(buffer, 0, contractID, 0, buffer.length);
    rc = serviceManager.GetServiceByContractID(contractID, nsIDirectoryService.NS_IDIRECTORYSERVICE_IID, result);
    serviceManager.Release();
    if (rc != XPCOM.NS_OK) return rc;
    if (result[0] == 0) return XPCOM.NS_NOINTERFACE;

    nsIDirectoryService directoryService = new nsIDirectoryService(result[0]);
    // QueryInterface overwrites result, so the same array carries each step's pointer.
    rc = directoryService.QueryInterface(nsIProperties.NS_IPROPERTIES_IID, result);
    directoryService.Release();
    if (rc != XPCOM.NS_OK) return rc;
    if (result[0] == 0) return XPCOM.NS_NOINTERFACE;

    nsIProperties properties = new nsIProperties(result[0]);
    buffer = directory.getBytes();
    byte[] directoryChars = new byte[buffer.length + 1];
    System.arraycopy(buffer, 0, directoryChars, 0, buffer.length);
    rc = properties.Get(directoryChars, nsIFile.NS_IFILE_IID, result);
    properties.Release();
    if (rc != XPCOM.NS_OK) return rc;
    if (result[0] == 0) return XPCOM.NS_NOINTERFACE;
    
    aFile[0] = new nsIFile(result[0]);
    return rc;
}

/**
 * Widens access so code outside the package can validate the widget and thread.
 */
public void checkWidget() {
    super.checkWidget();
}

/**
 * Static and not tied to a widget. It returns an XPCOM code and needs XPCOM already running.
 */
public static int setCookie(String _url, String _cookie) {
    int[] result = new int[1];
    int rc = XPCOM.NS_GetServiceManager(result);
    if (rc != XPCOM.NS_OK) return rc;
    if (result[0] == 0) return XPCOM.NS_NOINTERFACE;
    nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
    result[0] = 0;

    nsICookieService cs;
    rc = serviceManager.GetServiceByContractID(mozBytes("@mozilla.org/cookieService;1"), //$NON-NLS-1$
                                               nsICookieService.NS_ICOOKIESERVICE_IID,
                                               result);
    if (rc != XPCOM.NS_OK) { serviceManager.Release(); return rc; }
    if (result[0] == 0) {
        serviceManager.Release();
        return XPCOM.NS_NOINTERFACE;
    }
    cs = new nsICookieService(result[0]);
    result[0] = 0;

    nsIIOService ioService;
    rc = serviceManager.GetServiceByContractID(mozBytes("@mozilla.org/network/io-service;1"), //$NON-NLS-1$
                                               nsIIOService.NS_IIOSERVICE_IID,
                                               result);
    // The service manager is kept until both services have been obtained, then released once.
    serviceManager.Release();
    if (rc != XPCOM.NS_OK) { cs.Release(); return rc; }
    if (result[0] == 0) {
        cs.Release();
        return XPCOM.NS_NOINTERFACE;
    }
    ioService = new nsIIOService(result[0]);

    byte[] urlBytes = _url.getBytes();
    int nsACString = XPCOM.nsCString_new(urlBytes, urlBytes.length);
    int[] uriResult = new int[1];
    rc = ioService.NewURI(nsACString, null, 0, uriResult);
    XPCOM.nsCString_delete(nsACString);
    if (rc != XPCOM.NS_OK) {
        cs.Release();
        ioService.Release();
        return rc;
    }
    if (uriResult[0] == 0) {
        cs.Release();
        ioService.Release();
        return XPCOM.NS_NOINTERFACE;
    }

    nsISupports uri = new nsISupports(uriResult[0]);
    int[] channelResult = new int[1];
    rc = ioService.NewChannelFromURI(uri.getAddress(), channelResult);
    uri.Release();
    ioService.Release();

    if (rc != XPCOM.NS_OK) { cs.Release(); return rc; }
    if (channelResult[0] == 0) {
        cs.Release();
        return XPCOM.NS_NOINTERFACE;
    }

    nsISupports channel = new nsISupports(channelResult[0]);

    rc = cs.SetCookieString(uriResult[0], 0, mozBytes(_cookie), channel.getAddress());
    channel.Release();
    cs.Release();
    return rc;
}

/**
 * Encodes with the platform default charset and appends one zero byte: "abc" becomes 4 bytes, the
 * last one 0.
 */
private static byte[] mozBytes(String string) {
    byte[] asciiBytes = string.getBytes(); // encode string with the platform default charset
    byte[] mozBytes = new byte[asciiBytes.length + 1]; // make space for null terminator
    System.arraycopy(asciiBytes, 0, mozBytes, 0, asciiBytes.length);
    return mozBytes;
}

/**
* Returns an array that contains the x offset and y offset of the top left
* corner of the element. Returns x=0 and y=0 if the element is null.
*
* @param element the element to find the offset for, or null
*
* @return an array that contains the x offset and y offset of the top left
*         corner of the element
*/
public int[] getOffsets(HTMLElement element) {
    // The array starts zeroed, so a null element yields {0, 0}. A non-null element must be a
    // JHTMLElement, or the cast throws ClassCastException.
    int[] result = new int[2];
    if (element != null) {
        result[0] = ((JHTMLElement)element).getOffsetLeft();
        result[1] = ((JHTMLElement)element).getOffsetTop();
    }
    return result;
}

/**
 * Runs a nested event loop until this widget's handle is no longer found, then disposes the shell.
 * The handle and shell are read before the loop because the widget is disposed while the loop
 * runs.
 */
int ShowAsModal() {
    addVisibilityWindowListener(new MozillaVisibilityWindowListener() {
        public void hide(MozillaWindowEvent event) {}
        public void show(MozillaWindowEvent event) {
            setSize(event.display, event.size);
        }
        // Resizes the active shell so its client area matches the requested size while keeping its
        // position. computeTrim adds the border sizes to size.x and size.y.
        private void setSize(Display display, Point size) {
            if (size == null) return;
            Shell shell = display.getActiveShell();
            Rectangle bounds = shell.getBounds();
            Rectangle rect = shell.computeTrim(0, 0, size.x, size.y);
            rect.x = bounds.x;
            rect.y = bounds.y;
            shell.setBounds(rect);
        }
    });
    Display display = getDisplay();
    int handle = super.handle;
    Shell shell = getShell();
    while (display.findWidget(handle) != null) {
        if (!display.readAndDispatch()) display.sleep();
    }
    shell.dispose();
    return XPCOM.NS_OK;
}

/**
 * Exits Print Preview mode, returning the browser to the state it was in
 * before print preview mode was entered
 * 
 */
public void exitPrintPreview(){
    // Does nothing when no preview is active, so onDispose can always call it.
    if (printMoz != null) {
        printMoz.ExitPrintPreview();
        printMoz.Release();
        printMoz = null;
    }
}

/**
 * Leaves printMoz null when there is no web browser or an interface cannot be obtained. The same
 * result array carries the requestor and then the print interface.
 */
private void initPrintMoz() {
    nsIWebBrowser webBrowser = getWebBrowser();
    if (webBrowser == null) return;
    int[] result = new int[1];
    int rc = webBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, result);
    webBrowser.Release();
    if (rc != XPCOM.NS_OK || result[0] == 0) return;
    nsIInterfaceRequestor requestor = new nsIInterfaceRequestor(result[0]);
    result[0] = 0;
    rc = requestor.GetInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, result);
    requestor.Release();
    if (rc != XPCOM.NS_OK || result[0] == 0) return;
    printMoz = new nsIWebBrowserPrint(result[0]);
}

/**
 * Prints the current document. Might show a print dialog and a progress dialog
 * according to the current printing settings.
 *  
 */
public void print() {
    // During preview, printing uses the preview's print object and keeps it. Otherwise a temporary
    // one is created and released afterwards.
    boolean in_preview_mode = false;
    int[] result = new int[1];

    if (printMoz != null) {
        in_preview_mode = true;
    } else {
        initPrintMoz();
        if (printMoz == null) return;
    }
    printMoz.GetGlobalPrintSettings(result);
    printMoz.Print(result[0], 0);
    if (result[0] != 0) new nsIPrintSettings(result[0]).Release();
    if (!in_preview_mode) {
        printMoz.Release();
        printMoz = null;
    }
}

/**
 * Print Preview the current document.
 * 
 */
public void printPreview() {
    int[] result = new int[1];
        // Toggles preview: a call while preview is active exits it instead of starting a new one.
        if (printMoz != null) {
                exitPrintPreview();
    } else {
            initPrintMoz();
            if (printMoz == null) return;
            printMoz.GetGlobalPrintSettings(result);
            printMoz.PrintPreview(result[0], 0, 0);
            if (result[0] != 0) new nsIPrintSettings(result[0]).Release();
    }
}

} // end class DOMMozillaBrowser
