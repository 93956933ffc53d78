package org.eclipse.swt.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.mozilla.interfaces.nsIBaseWindow;
import org.mozilla.interfaces.nsIContextMenuListener;
import org.mozilla.interfaces.nsIDOMEvent;
import org.mozilla.interfaces.nsIDOMNode;
import org.mozilla.interfaces.nsIDOMWindow;
import org.mozilla.interfaces.nsIFactory;
import org.mozilla.interfaces.nsIPromptService;
import org.mozilla.interfaces.nsISupports;
import org.mozilla.interfaces.nsIWebBrowser;
import org.mozilla.interfaces.nsIWebBrowserChrome;
import org.mozilla.interfaces.nsIWebBrowserFocus;
import org.mozilla.interfaces.nsIWebBrowserPrint;
import org.mozilla.interfaces.nsIWindowWatcher;
import org.mozilla.xpcom.Mozilla;

/**
 * Base of the JavaXPCOM browser widgets on the AWT-embedding platform: creates the nsIWebBrowser in the native
 * window getHandle() gives, focus handling, printing, and the hooks a subclass overrides for the context menu and
 * alert prompts (Gecko's context-menu events and the pages' alerts reach them here).
 */
public abstract class AbstractMozillaBrowser extends MozillaBrowserPlatform {

	static final String WEBBROWSER_CONTRACTID = "@mozilla.org/embedding/browser/nsWebBrowser;1"; //$NON-NLS-1$
	static final String PROMPTSERVICE_CONTRACTID = "@mozilla.org/embedcomp/prompt-service;1"; //$NON-NLS-1$
	static final String PROMPTSERVICE_CID = "{1c4d5954-07de-40f9-a4c3-b83cac474d3e}"; //$NON-NLS-1$
	static final String WINDOWWATCHER_CONTRACTID = "@mozilla.org/embedcomp/window-watcher;1"; //$NON-NLS-1$

	/** Set once the prompt service below has replaced Gecko's for this process. */
	static boolean promptServiceRegistered;

	/** Hands a page's alert to the browser that shows the page (found by its container window). */
	static final nsIPromptService promptService = new nsIPromptService() {
		public void alert(nsIDOMWindow parent, String dialogTitle, String text) {
			nsIWindowWatcher watcher = (nsIWindowWatcher) Mozilla.getInstance().getServiceManager()
					.getServiceByContractID(WINDOWWATCHER_CONTRACTID, nsIWindowWatcher.NS_IWINDOWWATCHER_IID);
			((Chrome) watcher.getChrome(parent.getTop())).getBrowser().alert(parent, dialogTitle, text);
		}

		public nsISupports queryInterface(String iid) {
			return iid.equals(nsIPromptService.NS_IPROMPTSERVICE_IID) || iid.equals(nsISupports.NS_ISUPPORTS_IID) ? this : null;
		}
	};

	/** The tooltip shell that a subclass may show in place of an alert box. */
	Shell tip;

	public AbstractMozillaBrowser(Composite parent, int style) {
		super(parent, style);
		Mozilla mozilla = Mozilla.getInstance();
		if (!promptServiceRegistered) {
			mozilla.getComponentRegistrar().registerFactory(PROMPTSERVICE_CID, "Prompt Service", PROMPTSERVICE_CONTRACTID, new nsIFactory() { //$NON-NLS-1$
				public nsISupports createInstance(nsISupports outer, String iid) {
					return promptService.queryInterface(iid);
				}

				public nsISupports queryInterface(String iid) {
					return iid.equals(nsIFactory.NS_IFACTORY_IID) || iid.equals(nsISupports.NS_ISUPPORTS_IID) ? this : null;
				}
			});
			promptServiceRegistered = true;
		}
		webBrowser = (nsIWebBrowser) mozilla.getComponentManager().createInstanceByContractID(WEBBROWSER_CONTRACTID, null,
				nsIWebBrowser.NS_IWEBBROWSER_IID);
		webBrowser.setContainerWindow(new Chrome());
		nsIBaseWindow baseWindow = (nsIBaseWindow) webBrowser.queryInterface(nsIBaseWindow.NS_IBASEWINDOW_IID);
		Rectangle rect = getClientArea();
		baseWindow.initWindow(getHandle(), null, 0, 0, rect.width, rect.height);
		baseWindow.create();
		baseWindow.setVisibility(true);
	}

	/**
	 * The container window of the embedded nsIWebBrowser; Gecko sends it the context-menu events of the page.
	 */
	class Chrome implements nsIWebBrowserChrome, nsIContextMenuListener {
		AbstractMozillaBrowser getBrowser() {
			return AbstractMozillaBrowser.this;
		}

		/** Shows the menu that getMenu gives for the node under the pointer, if any. */
		public void onShowContextMenu(long contextFlags, nsIDOMEvent event, nsIDOMNode node) {
			Menu menu = getMenu(node.getNodeValue());
			if (menu != null) {
				menu.setVisible(true);
			}
		}

		public nsISupports queryInterface(String iid) {
			return iid.equals(nsIWebBrowserChrome.NS_IWEBBROWSERCHROME_IID)
					|| iid.equals(nsIContextMenuListener.NS_ICONTEXTMENULISTENER_IID)
					|| iid.equals(nsISupports.NS_ISUPPORTS_IID) ? this : null;
		}
	}

	void activate() {
		if (webBrowser != null) {
			((nsIWebBrowserFocus) webBrowser.queryInterface(nsIWebBrowserFocus.NS_IWEBBROWSERFOCUS_IID)).activate();
		}
	}

	void deactivate() {
		if (webBrowser != null) {
			((nsIWebBrowserFocus) webBrowser.queryInterface(nsIWebBrowserFocus.NS_IWEBBROWSERFOCUS_IID)).deactivate();
		}
	}

	/**
	 * Prints the current page with the default settings; does nothing before a page is embedded.
	 */
	public void print() {
		if (webBrowser != null) {
			((nsIWebBrowserPrint) webBrowser.queryInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID)).print(null, null);
		}
	}

	/**
	 * The context menu for the DOM node with the given value; none by default.
	 */
	protected Menu getMenu(String nodeValue) {
		return null;
	}

	/**
	 * Shows a page's alert() text in a message box over this browser's shell.
	 */
	protected void alert(nsIDOMWindow parent, String dialogTitle, String text) {
		MessageBox box = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
		box.setText(dialogTitle);
		box.setMessage(text);
		box.open();
	}
}
