package org.eclipse.swt.browser;

import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.mozilla.dom.events.JKeyEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIPref;
import org.eclipse.swt.internal.mozilla.nsIServiceManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLDocument;

/**
 * Wraps a Mozilla-backed DOMBrowser. Each public method checks isMozilla() first; when that is
 * false it returns false or null, or does nothing.
 */
public class WebBrowser {
	private DOMBrowser browserIE=null;
	private DOMBrowser browserMoz=null;
	private boolean debug = false;

	/**
	 * Creates a WebBrowser instance backed by a Mozilla browser.
	 * @param url
	 * @param parent
	 * @param style
	 */
	public WebBrowser(String url, Composite parent, int style) {
		// create new window listener
		BrowserWindowListener listener = new BrowserWindowListener();
		// enable the flash plugin
		System.setProperty("org.eclipse.swt.browser.internal.flash", "1");

		// create a new Mozilla Firefox Browser
		browserMoz = new DOMBrowser(parent, style);

		// Adds the new window listener
		browserMoz.addNewWindowListener(listener);

		// put the default locale first in the Mozilla accepted languages
		//   (1) Get Mozilla Prefs
		nsIPref mozillaPrefs = getMozillaPrefs();

		//   (2) Get "intl.accept.languages" property
        String initialLanguages = "";
        // mozBytes adds the NUL terminator that XPCOM expects on C strings.
        byte[] preference = mozBytes("intl.accept_languages");
        int[] result = new int[1];
        // The localized value is tried first and the plain unichar copy is the fallback. On
        // success, result[0] holds a native pointer to a PRUnichar string.
        int rc = mozillaPrefs.GetLocalizedUnicharPref(preference, result);
        debug("prefs.GetLocalizedUnicharPref rc = "+rc);
        if (rc != XPCOM.NS_OK) {
            rc = mozillaPrefs.CopyUnicharPref(preference, result);
        }
        // When both lookups fail or the pointer is 0, initialLanguages stays "". The new list is
        // then only the locale tags.
        if (rc == XPCOM.NS_OK && result[0] != 0) {
            int length = XPCOM.strlen_PRUnichar(result[0]);
            char[] dest = new char[length];
            // A PRUnichar is 2 bytes, so the byte count is length * 2.
            XPCOM.memmove(dest, result[0], length * 2);
            initialLanguages = new String(dest);
            XPCOM.PR_Free(result[0]);
        }
        debug("Initial \"intl.accept_languages\" = "+initialLanguages+" - rc: "+rc);

        //   (3) Set "intl.accept.languages" property with default language added first and set to e.g "da-dk,da,zh-cn,zh,en-us,en"
        String newLanguages =prependLocale(initialLanguages);
        // The return code is only logged, and a failed write does not raise. This pref is
        // rewritten on every construction, but prepend drops duplicates, so the list does not
        // grow.
        rc = mozillaPrefs.SetCharPref(preference, mozBytes(newLanguages));
        debug("SetCharPref \"intl.accept_languages\" = "+newLanguages+" - rc: "+rc);

        //   (4) Release Mozilla Prefs
        mozillaPrefs.Release();
	}

	/**
	 * Builds tags from the default locale, from least to most specific, and prepends each one. The
	 * most specific tag ends up first. Example: da_DK with "en-us,en" gives "da,en-us,en", then
	 * "da-dk,da,en-us,en". A variant adds a third tag, e.g. ja_JP_JP gives
	 * "ja-jp-jp,ja-jp,ja,...".
	 */
	private String prependLocale(String languages) {
		Locale locale = Locale.getDefault();
		debug("locale: "+locale); // e.g locale: da_DK
		String localeString = locale.toString().toLowerCase();

		String langCountryString = "";
		StringTokenizer st = new StringTokenizer(localeString, "_");
		while (st.hasMoreTokens()) {
			if (!langCountryString.equals("")) {
				langCountryString += "-";
			}
			langCountryString += st.nextToken();
			languages = prepend(langCountryString, languages);
		}

		return languages;
	}

	/**
	 * Removes every entry equal to langCountryString and puts that string first. Entries are
	 * trimmed, and empty ones are dropped by StringTokenizer. Example: prepend("da", "en, da ,fr")
	 * gives "da,en,fr". An empty list gives just "da".
	 */
	private String prepend(String langCountryString, String languages) {
		// return languages without duplicates
		String uniqueLanguages = "";
		StringTokenizer st = new StringTokenizer(languages, ",");
		while (st.hasMoreTokens()) {
			String nextToken = st.nextToken().trim();
			if (!langCountryString.equals(nextToken)) {
				if (!uniqueLanguages.equals("")) {
					uniqueLanguages += ",";
				}
				uniqueLanguages += nextToken;
			}
		}

		// prepend langCountryString to uniqueLanguages
		if (!uniqueLanguages.equals("")) {
			uniqueLanguages = "," + uniqueLanguages;
		}
		uniqueLanguages = "" + langCountryString + uniqueLanguages;

		return uniqueLanguages;
	}
	
	/**
	 * Returns the internal DOMBrowser instance for Internet Explorer
	 * or null if Internet Explorer is not installed.
	 * @return
	 */
	public DOMBrowser getIEBrowser() {
		// No Internet Explorer instance is ever created, so this always returns null.
		return null;
	}

	/**
	 * Returns the internal DOMBrowser instance for Mozilla Firefox
	 * or null if Mozilla Firefox is not installed.
	 * @return
	 */
	public DOMBrowser getMozillaBrowser() {
		return browserMoz;
	}

	/**
	 * Returns true if Microsoft Internet Explorer is the selected
	 *   web browser.
	 * @return isMSIE
	 */
	public boolean isMSIE() {
		return false;
	}

	/**
	 * Returns true if Mozilla Firefox is the selected web browser.
	 * @return isMozilla
	 */
	public boolean isMozilla() {
		if (browserMoz != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Specifies if obj is same instance as this browser
	 * @param obj
	 * @return
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// For any obj other than this wrapper, the result is whatever DOMBrowser.equals decides.
		if (isMozilla()) {
			return browserMoz.equals(obj);
		}
		return false;
	}

	/*
	 * Navigation
	 */

	/**
	 * Loads a URL. A null or empty URL loads "about:blank".
	 *
	 * @param url the URL to be loaded
	 *
	 * @return true if the operation was successful and false otherwise.
	 */
	public boolean setUrl(String url) {
		if (url==null || url.equals("")) {
			url = "about:blank";
		}
		// Every navigation method leaves print preview before it acts.
		if (isMozilla()) {
			// exit from print preview if currently in print preview
			browserMoz.exitPrintPreview();
			// set the new url
			return browserMoz.setUrl(url);
		}
		return false;
	}

	/**
	 * Returns the current URL.
	 *
	 * @return the current URL or null if there is none
	 */
	public String getUrl() {
		if (isMozilla()) {
			return browserMoz.getUrl();
		}
		return null;
	}

	/**
	 * Executes the specified command. Not supported; always returns false.
	 *
	 * @param command The command to execute (e.g. Bold)
	 * @param showUI Whether to show a dialog (defaults to false)
	 * @param value The value to assign (defaults to null)
	 * @return false
	 */
	public boolean execCommand(String command, boolean showUI, String value) {
		return false;
	}

	/**
	 * Returns true if the command is enabled. Not supported; always returns false.
	 *
	 * @param command The name of the command
	 * @return false
	 */
	public boolean queryCommandEnabled(String command) {
		return false;
	}

	/**
	 * Navigates to the previous session history item.
	 *
	 * @return true if the operation was successful and false otherwise.
	 */
	public boolean back() {
		if (isMozilla()) {

			// make sure we exit out of print preview
			browserMoz.exitPrintPreview();

			return browserMoz.back();

		}

		return false;
	}

	/**
	 * Navigates to the next session history item.
	 *
	 * @return true if the operation was successful and false otherwise.
	 */
	public boolean forward() {

		if (isMozilla()) {

			// make sure we exit out of print preview
			browserMoz.exitPrintPreview();

			return browserMoz.forward();

		}

		return false;
	}

	/**
	 * Returns true if there is a subsequent history entry that
	 * back() can navigate to. This can occur as a result of
	 * calling setUrl(String) or typing in the location bar.
	 *
	 * @return true if back() will a previous location or false otherwise
	 */
	public boolean isBackEnabled() {
		if (isMozilla()) {
			return browserMoz.isBackEnabled();
		}
		return false;
	}

	/**
	 * Returns true if there is a subsequent history entry that
	 * forward() can navigate to. This can occur as a result of
	 * having previously used the back() method.
	 *
	 * @return true if forward() will navigate to a subsequent location or false otherwise
	 */
	public boolean isForwardEnabled() {
		if (isMozilla()) {
			return browserMoz.isForwardEnabled();
		}
		return false;
	}

	/**
	 * Stops any loading and rendering activity.
	 */
	public void stop() {
		if (isMozilla()) {

			// make sure we exit out of print preview
			browserMoz.exitPrintPreview();

			browserMoz.stop();
		}
	}

	/*
	 * Refresh browser
	 */
	public void refresh() {
		if (isMozilla()) {

			// exit out of print preview if in print preview
			browserMoz.exitPrintPreview();

			browserMoz.refresh();
		}
	}

	/**
	 * Attempts to navigate to the application's home page. Inability to
	 * navigate to the home page is silently ignored.
	 *
	 * @return true if the operation was successful and false otherwise.
	 */
	public boolean home() {
		// The preference lookup uses the same two-step fallback as the constructor.
		if (isMozilla()) {

			// get the mozilla prefs object
			nsIPref pref = getMozillaPrefs();

			// get the home page url from mozilla preferences
			int[] aResult = new int[1];
			byte[] preferenceName = mozBytes("browser.startup.homepage");
			int rc = pref.GetLocalizedUnicharPref(preferenceName, aResult);
			if (rc != XPCOM.NS_OK) {
				rc = pref.CopyUnicharPref(preferenceName, aResult);
			}

			// release mozilla prefs
			pref.Release();

			// if we did not get the home page return
			if (rc != XPCOM.NS_OK || aResult[0] == 0) {
				return false;
			}

			// get homepage URL name
			int length = XPCOM.strlen_PRUnichar(aResult[0]);
			char[] dest = new char[length];
			// 2 bytes per PRUnichar.
			XPCOM.memmove(dest, aResult[0], 2 * length);
			String homePageUrl = new String(dest);
			XPCOM.PR_Free(aResult[0]);

			debug("browser.startup.homepage: "+homePageUrl);

			// exit from print preview if currently in print preview
			browserMoz.exitPrintPreview();

			// set the url to the home page
			return browserMoz.setUrl(homePageUrl);

		}
		return false;
	}

	/*
	 * Print Actions
	 */
	/**
	 * Prints the current document.
	 */
	public void print() {
		if (isMozilla()) {
			browserMoz.print();
		}
	}

	/**
	 * Prints preview the current document.
	 */
	public void printPreview() {
		if (isMozilla()) {
			browserMoz.printPreview();
		}
	}

	/**
	 * Page setup of the current document.
	 */
	public void pageSetup() {
		if (isMozilla()) {
			browserMoz.showPageSetupDialog();
		}
	}

	/*
	 * Add Listeners
	 */

	public void addDisposeListener(DisposeListener listener) {
		if (isMozilla()) {
			browserMoz.addDisposeListener(listener);
		}
	}

	public void addCloseWindowListener(CloseWindowListener listener) {
	}

	public void addDocumentCompleteListener(DocumentCompleteListener listener) {
		if (isMozilla()) {
			browserMoz.addDocumentCompleteListener(listener);
		}
	}

	public void addProgressListener(ProgressListener listener) {
		if (isMozilla()) {
			browserMoz.addProgressListener(listener);
		}
	}

	public void addLocationListener(LocationListener listener) {
		if (isMozilla()) {
			browserMoz.addLocationListener(listener);
		}
	}

	public void addNewWindowListener(NewWindowListener listener) {
		if (isMozilla()) {
			browserMoz.addNewWindowListener(listener);
		}
	}

	public void addStatusTextListener(StatusTextListener listener) {
		if (isMozilla()) {
			browserMoz.addStatusTextListener(listener);
		}
	}

	public void addTitleListener(TitleListener listener) {
		if (isMozilla()) {
			browserMoz.addTitleListener(listener);
		}
	}

	/**
	 * Used for DOM event handling. Adds the listener.
	 * NOTE! Event eventType is different in the Mozilla and the Internet Explorer case
	 * 
	 * @param eventType
	 * @param listener
	 */
	public void addListener(int eventType, Listener listener) {
		// eventType goes to DOMBrowser unchanged, so it must use the Mozilla event numbering.
		if (isMozilla()) {
			browserMoz.addListener(eventType, listener);
		}
	}

	public void addHelpListener(HelpListener listener) {
		if (isMozilla()) {
			browserMoz.addHelpListener(listener);
		}
	}

	/*
	 * SWT Widget methods
	 */

	/*
	 * Set Layout data
	 */
	public void setLayoutData(Object layoutData) {
		if (isMozilla()) {
			browserMoz.setLayoutData(layoutData);
		}
	}

	/*
	 * Set focus to browser widget
	 */
	public boolean setFocus() {
		if (isMozilla()) {
			return browserMoz.setFocus();
		}
		return false;
	}

	/**
	 * Returns the security settings for the current site.
	 */
	public SecuritySettings getSecuritySettings() {
		if (isMozilla()) {
			return browserMoz.getSecuritySettings();
		}
		return null;
	}

	public SecuritySettings getDefaultSecuritySettings() {
		return null;
	}

	public HTMLDocument getDocument() {
		if (isMozilla()) {
			return browserMoz.getDocument();
		}
		return null;
	}

	public void setCookie(String key, String val) {
		if (isMozilla()) {
			// The cookie call is static on DOMBrowser, so it is not tied to this browser instance.
			// It still runs only when a Mozilla browser exists.
			DOMBrowser.setCookie(key, val);
		}
	}

	/**
	 * Specifies the browsers bounds in the (x, y)-coordinate system
	 * relative to the top left corner of the browsers parent widget.
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void setBounds(int x, int y, int width, int height) {
        if (isMozilla()) {
			browserMoz.setBounds(x, y, width, height);
		}
	}

	/**
	 * Returns str in the platform default charset with one extra trailing byte. That byte stays 0
	 * and acts as the C string terminator. Example: "abc" becomes 4 bytes ending in 0.
	 */
	private byte[] mozBytes(String str) {
		byte[] bytes = str.getBytes();
		byte[] b = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, b, 0, bytes.length);
		return b;
	}

	/**
	 * The caller owns the returned nsIPref and must call Release on it. The service manager is
	 * released here.
	 */
	private nsIPref getMozillaPrefs() {
		int[] result = new int[1];
		XPCOM.NS_GetServiceManager(result);
		nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
		// Reset so that a lookup which writes nothing leaves 0 instead of the service manager
		// pointer.
		result[0] = 0;
		serviceManager.GetServiceByContractID(mozBytes("@mozilla.org/preferences;1"), nsIPref.NS_IPREF_IID, result);
		serviceManager.Release();
		return new nsIPref(result[0]);
	}

	/* DOM Event handling */
	/**
	 * Creates a SWT key event from a DOM key event.
	 * @see org.eclipse.swt.widgets.Event
	 * @param event
	 * @return a SWT event
	 */
	public Event makeSWTEvent(org.w3c.dom.events.Event event) {
		int keyCode = 0;
		boolean altKey = false;
		boolean ctrlKey = false;
		boolean shiftKey = false;
        if (isMozilla()) {
			JKeyEvent keyEvent = (JKeyEvent)event;
			keyCode = keyEvent.getKeyCode();
			altKey = keyEvent.getAltKey();
			ctrlKey = keyEvent.getCtrlKey();
			shiftKey = keyEvent.getShiftKey();
		}
		// set MOZILLA KeyEvent codes --> SWT KeyEvent codes
		int code2 = keyCode;
		int stateMask = 0;
		if (altKey) stateMask |= SWT.ALT;
		if (ctrlKey) stateMask |= SWT.CTRL;
		if (shiftKey) stateMask |= SWT.SHIFT;
		// DOM key codes are matched against AWT VK_ constants of the same value.
		switch (keyCode) {
		case KeyEvent.VK_BACK_SPACE:
			code2 = SWT.BS;
			break;
		case KeyEvent.VK_TAB:
			code2 = SWT.TAB;
			break;
		// AWT's VK_ENTER is 10, while the DOM reports Return as 13, so the literal is matched.
		case 13: // Mozilla return key
			code2 = SWT.CR;
			break;
		case 46: // Mozilla delete key
		case KeyEvent.VK_DELETE:
			code2 = SWT.DEL;
			break;
		case KeyEvent.VK_ESCAPE:
			code2 = SWT.ESC;
			break;
			
		case KeyEvent.VK_F1:
			code2 = SWT.F1;
			break;
		case KeyEvent.VK_F2:
			code2 = SWT.F2;
			break;
		case KeyEvent.VK_F3:
			code2 = SWT.F3;
			break;
		case KeyEvent.VK_F4:
			code2 = SWT.F4;
			break;
		case KeyEvent.VK_F5:
			code2 = SWT.F5;
			break;
		case KeyEvent.VK_F6:
			code2 = SWT.F6;
			break;
		case KeyEvent.VK_F7:
			code2 = SWT.F7;
			break;
		case KeyEvent.VK_F8:
			code2 = SWT.F8;
			break;
		case KeyEvent.VK_F9:
			code2 = SWT.F9;
			break;
		case KeyEvent.VK_F10:
			code2 = SWT.F10;
			break;		
		case KeyEvent.VK_F11:
			code2 = SWT.F11;
			break;
		case KeyEvent.VK_F12:
			code2 = SWT.F12;
			break;
	
		case KeyEvent.VK_UP:
			code2 = SWT.ARROW_UP;
			break;
		case KeyEvent.VK_DOWN:
			code2 = SWT.ARROW_DOWN;
			break;
		case KeyEvent.VK_LEFT:
			code2 = SWT.ARROW_LEFT;
			break;
		case KeyEvent.VK_RIGHT:
			code2 = SWT.ARROW_RIGHT;
			break;
			
		case KeyEvent.VK_PAGE_UP:
			code2 = SWT.PAGE_UP;
			break;
		case KeyEvent.VK_PAGE_DOWN:
			code2 = SWT.PAGE_DOWN;
			break;
			
		case KeyEvent.VK_HOME:
			code2 = SWT.HOME;
			break;
		case KeyEvent.VK_END:
			code2 = SWT.END;
			break;
			
		case 45: // Mozilla insert key
		case KeyEvent.VK_INSERT:
			code2 = SWT.INSERT;
			break;
		}
		Event swtEvent = new Event();
		swtEvent.stateMask = stateMask;
		swtEvent.keyCode = code2;
		// character is the raw DOM keyCode, not the mapped SWT code. text is AWT's name for that
		// code.
		swtEvent.character = (char)keyCode;
		swtEvent.text = KeyEvent.getKeyText(keyCode);
		// link this object with the event
		swtEvent.widget = browserMoz;
		return swtEvent;
	}

	public void stopEvent(org.w3c.dom.events.Event event) {
	}

	private void debug(String msg) {
		if (debug) System.out.println(msg);
	}

	public void releaseDocument(EventTarget eventTarget) {
	}
	
	/**
	 * Private Browser Listeners
	 */
	class BrowserWindowListener implements NewWindowListener, OpenWindowListener, CloseWindowListener, VisibilityWindowListener, TitleListener, DisposeListener {

		public boolean onBeforeNewWindow(String url){
            debug("WebBrowser - NewWindowListener onBeforeNewWindow - url:"+url);
            return true;
		}

		public void onAfterNewWindow(Widget newBrowser) {
			debug("WebBrowser - NewWindowListener onAfterNewWindow");

			if (isMozilla()) {
				DOMBrowser newMozBrowser = (DOMBrowser)newBrowser;

				// register listeners for actions on this new browser
				newMozBrowser.addNewWindowListener(this);
				newMozBrowser.addOpenWindowListener(this);
				newMozBrowser.addCloseWindowListener(this);
				newMozBrowser.addTitleListener(this);
				newMozBrowser.addVisibilityWindowListener(this);
				newMozBrowser.addDisposeListener(this);
			}
		}

		public void open(WindowEvent event) {
            debug("OpenWindowListener open");
		}

		public void close(WindowEvent event) {
			debug("CloseWindowListener close");
			// close this browser window
			DOMBrowser currentBrowser = (DOMBrowser)event.widget;
			// Closes the whole shell that holds the browser, not only the browser widget.
			currentBrowser.getShell().close();
		}

		public void changed(TitleEvent event) {
			debug("WebBrowser - TitleListener changed: "+event.title);
			// change title of the window
			String title = event.title;
			Shell currentShell = null;
			if (isMozilla()) {
				DOMBrowser currentBrowser = (DOMBrowser)event.widget;
				currentShell = currentBrowser.getShell();
				// A blank or whitespace-only title falls back to the current URL.
				if (title.trim().equals("")) {
					title = currentBrowser.getUrl();
				}
			}
			if (currentShell != null) {
				currentShell.setText(title);
			}
		}

		public void hide(WindowEvent event) {
			// ignore
		}

		public void show(WindowEvent event) {
		    debug("WebBrowser - VisibilityWindowListener show");
		    // resize this browser window
		    setSize(((DOMBrowser)event.widget).getShell(), event.size);
		}

		/**
		 * Acts on the given shell. Nothing happens when size or the shell is null.
		 */
		private void setSize(Shell active, Point size) {
		    if (size != null) {
				if (active != null) {
					Rectangle clientArea = active.getBounds();
					// computeTrim turns the requested client size into outer bounds that include
					// the trim. The shell keeps its x and y.
					Rectangle newClientArea = active.computeTrim(0, 0, size.x, size.y);
					newClientArea.x = clientArea.x;
					newClientArea.y = clientArea.y;
				    active.setBounds(newClientArea);
				}
		    }
		}

		public void widgetDisposed(DisposeEvent event) {
			// Browser views may be created and disposed many times during the
			//   application lifecycle. To avoid memory leaks, remove the listeners
			//   from each disposed browser view.

	            if (isMozilla()) {

				DOMBrowser domBrowser = (DOMBrowser)event.widget;

				// ignore if widget is already null
				if (domBrowser == null) return;

				// remove this listener for the current (ie: disposed) domBrowser view
				domBrowser.removeNewWindowListener(this);
				// These removals mirror the six registrations made in onAfterNewWindow. Keep the
				// two lists in step.
				domBrowser.removeOpenWindowListener(this);
				domBrowser.removeCloseWindowListener(this);
				domBrowser.removeTitleListener(this);
				domBrowser.removeVisibilityWindowListener(this);
				domBrowser.removeDisposeListener(this);

				}

		}
	}
	
}
