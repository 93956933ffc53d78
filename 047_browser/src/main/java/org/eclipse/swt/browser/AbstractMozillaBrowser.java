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

	/** The prompt service registered before the one below, fetched before it is replaced. */
	static nsIPromptService previousPromptService;

	/**
	 * Hands a page's alert to the browser that shows the page (found by its container window); every other prompt,
	 * and the alerts of windows without a parent or shown by no browser of this class, go to the previous service.
	 */
	static final nsIPromptService promptService = new nsIPromptService() {
		public void alert(nsIDOMWindow parent, String dialogTitle, String text) {
			if (parent != null) {
				nsIWindowWatcher watcher = (nsIWindowWatcher) Mozilla.getInstance().getServiceManager()
						.getServiceByContractID(WINDOWWATCHER_CONTRACTID, nsIWindowWatcher.NS_IWINDOWWATCHER_IID);
				nsIWebBrowserChrome chrome = watcher.getChrome(parent.getTop());
				if (chrome instanceof Chrome) {
					((Chrome) chrome).getBrowser().alert(parent, dialogTitle, text);
					return;
				}
			}
			previousPromptService.alert(parent, dialogTitle, text);
		}

		public void alertCheck(nsIDOMWindow parent, String dialogTitle, String text, String checkMsg, boolean[] checkState) {
			previousPromptService.alertCheck(parent, dialogTitle, text, checkMsg, checkState);
		}

		public boolean confirm(nsIDOMWindow parent, String dialogTitle, String text) {
			return previousPromptService.confirm(parent, dialogTitle, text);
		}

		public boolean confirmCheck(nsIDOMWindow parent, String dialogTitle, String text, String checkMsg, boolean[] checkState) {
			return previousPromptService.confirmCheck(parent, dialogTitle, text, checkMsg, checkState);
		}

		public int confirmEx(nsIDOMWindow parent, String dialogTitle, String text, long buttonFlags, String button0Title,
				String button1Title, String button2Title, String checkMsg, boolean[] checkState) {
			return previousPromptService.confirmEx(parent, dialogTitle, text, buttonFlags, button0Title, button1Title,
					button2Title, checkMsg, checkState);
		}

		public boolean prompt(nsIDOMWindow parent, String dialogTitle, String text, String[] value, String checkMsg,
				boolean[] checkState) {
			return previousPromptService.prompt(parent, dialogTitle, text, value, checkMsg, checkState);
		}

		public boolean promptUsernameAndPassword(nsIDOMWindow parent, String dialogTitle, String text, String[] username,
				String[] password, String checkMsg, boolean[] checkState) {
			return previousPromptService.promptUsernameAndPassword(parent, dialogTitle, text, username, password,
					checkMsg, checkState);
		}

		public boolean promptPassword(nsIDOMWindow parent, String dialogTitle, String text, String[] password,
				String checkMsg, boolean[] checkState) {
			return previousPromptService.promptPassword(parent, dialogTitle, text, password, checkMsg, checkState);
		}

		public boolean select(nsIDOMWindow parent, String dialogTitle, String text, long count, String[] selectList,
				int[] outSelection) {
			return previousPromptService.select(parent, dialogTitle, text, count, selectList, outSelection);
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
			previousPromptService = (nsIPromptService) mozilla.getServiceManager().getServiceByContractID(
					PROMPTSERVICE_CONTRACTID, nsIPromptService.NS_IPROMPTSERVICE_IID);
			mozilla.getComponentRegistrar().registerFactory(PROMPTSERVICE_CID, "Prompt Service", PROMPTSERVICE_CONTRACTID, new nsIFactory() { //$NON-NLS-1$
				public nsISupports createInstance(nsISupports outer, String iid) {
					return promptService.queryInterface(iid);
				}

				public void lockFactory(boolean lock) {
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
	 * The container window of the embedded nsIWebBrowser; Gecko sends it the context-menu events of the page. It keeps
	 * the web browser it is given (as this widget's) and the chrome flags, and sizes the browser through its base
	 * window; being no window of its own, it shows no status, is destroyed by disposing this widget and is never modal.
	 */
	class Chrome implements nsIWebBrowserChrome, nsIContextMenuListener {
		long chromeFlags = CHROME_DEFAULT;

		AbstractMozillaBrowser getBrowser() {
			return AbstractMozillaBrowser.this;
		}

		public void setStatus(long statusType, String status) {
		}

		public nsIWebBrowser getWebBrowser() {
			return webBrowser;
		}

		public void setWebBrowser(nsIWebBrowser webBrowser) {
			AbstractMozillaBrowser.this.webBrowser = webBrowser;
		}

		public long getChromeFlags() {
			return chromeFlags;
		}

		public void setChromeFlags(long chromeFlags) {
			this.chromeFlags = chromeFlags;
		}

		public void destroyBrowserWindow() {
			dispose();
		}

		public void sizeBrowserTo(int cx, int cy) {
			((nsIBaseWindow) webBrowser.queryInterface(nsIBaseWindow.NS_IBASEWINDOW_IID)).setSize(cx, cy, true);
		}

		public void showAsModal() {
			throw new UnsupportedOperationException("a browser widget is no modal window"); //$NON-NLS-1$
		}

		public boolean isWindowModal() {
			return false;
		}

		public void exitModalEventLoop(long status) {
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
