/*
 * Wraps a Mozilla-based DOMBrowser and forwards navigation, printing, listener and layout calls to
 * it, most of them guarded by isMozilla so they do nothing or return false or null when no Mozilla
 * browser exists. The constructor creates the browser, hooks a popup-tracking listener onto it,
 * and rewrites Mozilla's intl.accept_languages preference so the JVM default locale comes first.
 * Preference access goes through getMozillaPrefs, which hands back an nsIPref the caller must
 * Release, and mozBytes, which turns Java strings into zero-terminated byte arrays for native
 * calls. BrowserWindowListener follows every popup chained from the browser and keeps its shell
 * title and size in step, and makeSWTEvent translates DOM key events into SWT Events.
 */
package org.eclipse.swt.browser;

import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.mozilla.dom.events.JKeyEvent;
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
import org.w3c.dom.html.HTMLDocument;

/**
 * <p/>
 * The WebBrowser class provide a
 * Platform independent implementation of
 * the SWT Browser widget providing access to the DOM.
 *
 */
public class WebBrowser {

    /**
     * Only browserMoz is assigned in this class; browserIE stays null.
     */
    private DOMBrowser browserIE = null;
    private DOMBrowser browserMoz = null;

    /**
     * Gate for debug output; it starts false and nothing in this class sets it, so debug messages
     * stay silent unless this line is changed.
     */
    private boolean debug = false;


    /**
     * Constructs a WebBrowser with the given Composite as parent,
     * using the specified style bits.
     *
     * @param composite The Composite where this WebBrowser should be placed
     * @param style     Style Bits
     */
    public WebBrowser(String platform, Composite composite, int style) {
        // One listener instance is shared by the main browser and, through onAfterNewWindow, by
        // every popup chained from it.
        BrowserWindowListener listener = new BrowserWindowListener();
        // The property is set before the DOMBrowser is created, so it is already in place during
        // widget construction.
        System.setProperty("org.eclipse.swt.browser.internal.flash", "1");
        browserMoz = new DOMBrowser(composite, style);
        browserMoz.addNewWindowListener(listener);
        // Set the accept_languages preference
        nsIPref prefs = getMozillaPrefs();
        // result[0] receives a native pointer to a UTF-16 string, or stays 0.
        int[] result = new int[1];
        String acceptLanguages = "";
        byte[] pref = mozBytes("intl.accept_languages");
        int rc = prefs.GetLocalizedUnicharPref(pref, result);
        debug("prefs.GetLocalizedUnicharPref rc = " + rc);
        // Falls back to the plain, non-localized preference when the localized lookup reports a
        // nonzero error code.
        if (rc != 0)
            rc = prefs.CopyUnicharPref(pref, result);
        // On success, copies the native string into Java: strlen_PRUnichar counts 16-bit units,
        // memmove copies twice that many bytes, and PR_Free releases the native buffer the
        // preference call allocated. If both lookups fail, acceptLanguages stays empty and only
        // the locale tags end up in the preference.
        if ((rc == 0) && (result[0] != 0)) {
            int length = XPCOM.strlen_PRUnichar(result[0]);
            char[] chars = new char[length];
            XPCOM.memmove(chars, result[0], length * 2); // copy to Java unicode (2 bytes per char)
            acceptLanguages = new String(chars);
            XPCOM.PR_Free(result[0]);
        }
        debug("Initial \"intl.accept_languages\" = " + acceptLanguages + " - rc: " + rc);
        // For example, with default locale en_US and an existing value "de,en", this yields
        // "en-us,en,de".
        acceptLanguages = prependLocale(acceptLanguages);
        rc = prefs.SetCharPref(pref, mozBytes(acceptLanguages));
        debug("SetCharPref \"intl.accept_languages\" = " + acceptLanguages + " - rc: " + rc);
        // Releases the nsIPref reference acquired by getMozillaPrefs; home does the same.
        prefs.Release();
    }

    /**
     * Adds to the beginning of the accept languages the default locale
     * and its broader locales, the most specific one first
     * (e.g. "en_US" gives "en-us,en,...").
     *
     * @param acceptLanguages Comma separated string of default locales
     * @return New comma separated string of locales
     */
    private String prependLocale(String acceptLanguages) {
        // xx_YY -> xx-yy: Mozilla uses separator of "-" instead of "_"
        Locale locale = Locale.getDefault();
        debug("locale: " + locale);
        // Locale.toString gives forms such as "en_US"; lowercasing gives Mozilla-style tags.
        String str = locale.toString().toLowerCase();
        String prepend = ""; // language (= part to be added first) plus its predecessors
        // Each pass extends prepend by one more component and moves it to the head, so the most
        // specific tag ends up first. Trace for "en_us": pass one puts "en" in front, pass two
        // puts "en-us" in front of that, giving "en-us,en,...". A locale whose toString is empty
        // produces no tokens and leaves the list unchanged.
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            if (!prepend.equals("")) {
                prepend += "-";
            }
            prepend += tokenizer.nextToken();
            acceptLanguages = prepend(prepend, acceptLanguages);
        }
        return acceptLanguages;
    }

    /**
     * Returns acceptLanguages with every entry equal to prepend removed and prepend placed first,
     * so an existing entry is moved rather than repeated. E.g. prepend("en", "de, en ,fr") gives
     * "en,de,fr"; an empty list gives just "en".
     */
    private String prepend(String prepend, String acceptLanguages) {
        String after = "";
        StringTokenizer tokenizer = new StringTokenizer(acceptLanguages, ",");
        while (tokenizer.hasMoreTokens()) {
            // Entries are trimmed before comparison, so spaces around commas are dropped from the
            // output; the comparison is case-sensitive.
            String token = tokenizer.nextToken().trim();
            if (!prepend.equals(token)) { // remove the prepend if its already in the list - will be added to head
                if (!after.equals(""))
                    after += ",";
                after += token;
            }
        }
        // The separating comma is added only when other entries remain, so no trailing comma
        // appears.
        if (!after.equals(""))
            after = "," + after;
        return prepend + after;
    }

    public DOMBrowser getIEBrowser() {
        return null;
    }

    public DOMBrowser getMozillaBrowser() {
        return browserMoz;
    }


    public boolean isMSIE() {
        return false;
    }

    public boolean isMozilla() {
        return browserMoz != null;
    }


    /**
     * Identity first; otherwise the result is whatever the wrapped DOMBrowser's equals returns for
     * the same argument.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (isMozilla()) return browserMoz.equals(o);
        return false;
    }


    public boolean setUrl(String url) {
        // Null or empty URLs navigate to a blank page instead of being passed through.
        if (url == null || url.equals("")) url = "about:blank";
        if (isMozilla()) {
            // Each navigation-style call leaves print preview before acting on the browser.
            browserMoz.exitPrintPreview();
            return browserMoz.setUrl(url);
        }
        return false;
    }

    public String getUrl() {
        if (isMozilla()) return browserMoz.getUrl();
        return null;
    }


    public boolean execCommand(String cmd, boolean bUI, String value) {
        return false;
    }

    public boolean queryCommandEnabled(String cmd) {
        return false;
    }

    public boolean back() {
        if (isMozilla()) {
            browserMoz.exitPrintPreview();
            return browserMoz.back();
        }
        return false;
    }

    public boolean forward() {
        if (isMozilla()) {
            browserMoz.exitPrintPreview();
            return browserMoz.forward();
        }
        return false;
    }

    public boolean isBackEnabled() {
        if (isMozilla()) return browserMoz.isBackEnabled();
        return false;
    }

    public boolean isForwardEnabled() {
        if (isMozilla()) return browserMoz.isForwardEnabled();
        return false;
    }

    public void stop() {
        if (isMozilla()) {
            browserMoz.exitPrintPreview();
            browserMoz.stop();
        }
    }

    public void refresh() {
        if (isMozilla()) {
            browserMoz.exitPrintPreview();
            browserMoz.refresh();
        }
    }

    /**
     * Reads browser.startup.homepage with the same localized-then-plain fallback as the
     * constructor and navigates there; returns false when neither lookup yields a value.
     */
    public boolean home() {
        if (isMozilla()) {
            int[] result = new int[1];
            nsIPref prefs = getMozillaPrefs();
            int rc;
            String homepage;
            byte[] pref = mozBytes("browser.startup.homepage");
            rc = prefs.GetLocalizedUnicharPref(pref, result);
            if (rc != 0) {
                rc = prefs.CopyUnicharPref(pref, result);
            }
            // The preference object is released before the string is copied; only the native
            // buffer in result[0] is still needed, and it is freed after copying.
            prefs.Release();
            if ((rc == 0) && (result[0] != 0)) {
                int length = XPCOM.strlen_PRUnichar(result[0]);
                char[] chars = new char[length];
                XPCOM.memmove(chars, result[0], length * 2); // copy to Java unicode (2 bytes per char)
                homepage = new String(chars);
                XPCOM.PR_Free(result[0]);
                debug("browser.startup.homepage: " + homepage);
                browserMoz.exitPrintPreview();
                return browserMoz.setUrl(homepage);
            }
            return false;
        }
        return false;
    }

    public void print() {
        if (isMozilla()) browserMoz.print();
    }

    public void printPreview() {
        if (isMozilla()) browserMoz.printPreview();
    }

    public void pageSetup() {
        if (isMozilla()) browserMoz.showPageSetupDialog();
    }

    public void addCloseWindowListener(CloseWindowListener listener) {
    }

    public void addDocumentCompleteListener(DocumentCompleteListener listener) {
        if (isMozilla()) browserMoz.addDocumentCompleteListener(listener);
    }

    public void addProgressListener(ProgressListener listener) {
        if (isMozilla()) browserMoz.addProgressListener(listener);
    }

    public void addLocationListener(LocationListener listener) {
        if (isMozilla()) browserMoz.addLocationListener(listener);
    }

    public void addNewWindowListener(NewWindowListener listener) {
        if (isMozilla()) browserMoz.addNewWindowListener(listener);
    }

    public void addStatusTextListener(StatusTextListener listener) {
        if (isMozilla()) browserMoz.addStatusTextListener(listener);
    }

    public void addTitleListener(TitleListener listener) {
        if (isMozilla()) browserMoz.addTitleListener(listener);
    }

    public void addListener(int eventType, Listener listener) {
        if (isMozilla()) browserMoz.addListener(eventType, listener);
    }

    public void addHelpListener(HelpListener listener) {
        if (isMozilla()) browserMoz.addHelpListener(listener);
    }

    public void setLayoutData(Object o) {
        if (isMozilla()) browserMoz.setLayoutData(o);
    }

    public boolean setFocus() {
        if (isMozilla()) return browserMoz.setFocus();
        return false;
    }

    public SecuritySettings getSecuritySettings() {
        if (isMozilla()) return browserMoz.getSecuritySettings();
        return null;
    }

    public SecuritySettings getDefaultSecuritySettings() {
        return null;
    }

    public HTMLDocument getDocument() {
        if (isMozilla()) return browserMoz.getDocument();
        return null;
    }

    public void setCookie(String cookie, String url) {
        // setCookie is static on DOMBrowser, yet it still runs only when a Mozilla browser exists.
        if (isMozilla()) DOMBrowser.setCookie(cookie, url);
    }

    public void setBounds(int x, int y, int width, int height) {
        if (isMozilla()) browserMoz.setBounds(x, y, width, height);
    }

    /**
     * Encodes with the platform default charset and appends one zero byte (new arrays are
     * zero-filled), giving the NUL-terminated string native calls expect; "foo" becomes 4 bytes,
     * the last one 0.
     */
    private byte[] mozBytes(String string) {
        byte[] buffer = string.getBytes();
        byte[] bytes = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, bytes, 0, buffer.length);
        return bytes;
    }

    /**
     * Simple class to keep track of
     * popups of the Mozilla Browser
     */
    class BrowserWindowListener implements NewWindowListener, OpenWindowListener, CloseWindowListener, VisibilityWindowListener, TitleListener {
        /**
         * Returns true for every requested popup URL.
         */
        public boolean onBeforeNewWindow(String url) {
            debug("WebBrowser - NewWindowListener onBeforeNewWindow - url:" + url);
            return true;
        }

        /**
         * Registers this same listener on the new popup for new-window, open, close, title and
         * visibility events, so popups opened from popups are followed too.
         */
        public void onAfterNewWindow(Widget browser) {
            debug("WebBrowser - NewWindowListener onAfterNewWindow");
            if (isMozilla()) {
                DOMBrowser domBrowser = (DOMBrowser) browser;
                domBrowser.addNewWindowListener(this);
                domBrowser.addOpenWindowListener(this);
                domBrowser.addCloseWindowListener(this);
                domBrowser.addTitleListener(this);
                domBrowser.addVisibilityWindowListener(this);
            }
        }

        public void open(WindowEvent event) {
            debug("OpenWindowListener open");
        }

        /**
         * Closing the popup's browser closes the whole shell that hosts it.
         */
        public void close(WindowEvent event) {
            debug("CloseWindowListener close");
            ((DOMBrowser) event.widget).getShell().close();
        }

        /**
         * Shows the page title in the hosting shell's caption, falling back to the browser's URL
         * when the title is blank after trimming.
         */
        public void changed(TitleEvent event) {
            debug("WebBrowser - TitleListener changed: " + event.title);
            String title = event.title;
            Shell shell = null;
            if (isMozilla()) {
                DOMBrowser domBrowser = (DOMBrowser) event.widget;
                shell = domBrowser.getShell();
                if (title.trim().equals(""))
                    title = domBrowser.getUrl();
            }
            if (shell != null)
                shell.setText(title);
        }

        public void hide(WindowEvent event) {
        }

        /**
         * Resizes the hosting shell to match the size the popup requested.
         */
        public void show(WindowEvent event) {
            debug("WebBrowser - VisibilityWindowListener show");
            setSize(((DOMBrowser) event.widget).getShell(), event.size);
        }

        /**
         * computeTrim turns the requested client-area size into outer shell bounds, then the old x
         * and y are restored so the window grows or shrinks in place. E.g. a requested 400x300
         * with a 10-pixel border all round becomes 420x320 at the old position. A null size leaves
         * the shell untouched.
         */
        private void setSize(Shell shell, Point size) {
            if (size == null) return;
            if (shell != null) {
                Rectangle oldR = shell.getBounds();
                Rectangle newR = shell.computeTrim(0, 0, size.x, size.y);
                newR.x = oldR.x;
                newR.y = oldR.y;
                shell.setBounds(newR);
            }
        }

    }

    /**
     * Converts a DOM key event into an SWT key Event.
     *
     * @param event the DOM key event
     * @return the matching SWT Event
     */
    public Event makeSWTEvent(org.w3c.dom.events.Event event) {

        int keyCode = 0;
        boolean altKey = false;
        boolean ctrlKey = false;
        boolean shiftKey = false;

        if (isMozilla()) {
            // The cast expects Mozilla key events to arrive as JKeyEvent; any other event type
            // fails here.
            JKeyEvent kevent = (JKeyEvent) event;
            keyCode = kevent.getKeyCode();
            altKey = kevent.getAltKey();
            ctrlKey = kevent.getCtrlKey();
            shiftKey = kevent.getShiftKey();
        }

        // Codes not listed in the switch pass through unchanged, so letters and digits keep their
        // DOM key code.
        int keyCodeSWT = keyCode;
        int stateMask = 0;

        if (altKey)
            stateMask |= SWT.ALT;

        if (ctrlKey)
            stateMask |= SWT.CTRL;

        if (shiftKey)
            stateMask |= SWT.SHIFT;

        // DOM key codes match the AWT VK constants for these keys, so the VK names serve as DOM
        // values. Delete, carriage return and insert use literals because AWT's VK_DELETE (127),
        // VK_ENTER (10) and VK_INSERT (155) differ from the DOM codes 46, 13 and 45.
        switch (keyCode) {
            case KeyEvent.VK_BACK_SPACE:
                keyCodeSWT = SWT.BS;
                break;
            case 46: // delete
                keyCodeSWT = SWT.DEL;
                break;
            case KeyEvent.VK_DOWN:
                keyCodeSWT = SWT.ARROW_DOWN;
                break;
            case KeyEvent.VK_END:
                keyCodeSWT = SWT.END;
                break;
            case 13: // carriage return
                keyCodeSWT = SWT.CR;
                break;
            case KeyEvent.VK_ESCAPE:
                keyCodeSWT = SWT.ESC;
                break;
            case KeyEvent.VK_HOME:
                keyCodeSWT = SWT.HOME;
                break;
            case 45: // insert
                keyCodeSWT = SWT.INSERT;
                break;
            case KeyEvent.VK_LEFT:
                keyCodeSWT = SWT.ARROW_LEFT;
                break;
            case KeyEvent.VK_PAGE_DOWN:
                keyCodeSWT = SWT.PAGE_DOWN;
                break;
            case KeyEvent.VK_PAGE_UP:
                keyCodeSWT = SWT.PAGE_UP;
                break;
            case KeyEvent.VK_RIGHT:
                keyCodeSWT = SWT.ARROW_RIGHT;
                break;
            case KeyEvent.VK_TAB:
                keyCodeSWT = SWT.TAB;
                break;
            case KeyEvent.VK_UP:
                keyCodeSWT = SWT.ARROW_UP;
                break;
            case KeyEvent.VK_F1:
                keyCodeSWT = SWT.F1;
                break;
            case KeyEvent.VK_F2:
                keyCodeSWT = SWT.F2;
                break;
            case KeyEvent.VK_F3:
                keyCodeSWT = SWT.F3;
                break;
            case KeyEvent.VK_F4:
                keyCodeSWT = SWT.F4;
                break;
            case KeyEvent.VK_F5:
                keyCodeSWT = SWT.F5;
                break;
            case KeyEvent.VK_F6:
                keyCodeSWT = SWT.F6;
                break;
            case KeyEvent.VK_F7:
                keyCodeSWT = SWT.F7;
                break;
            case KeyEvent.VK_F8:
                keyCodeSWT = SWT.F8;
                break;
            case KeyEvent.VK_F9:
                keyCodeSWT = SWT.F9;
                break;
            case KeyEvent.VK_F10:
                keyCodeSWT = SWT.F10;
                break;
            case KeyEvent.VK_F11:
                keyCodeSWT = SWT.F11;
                break;
            case KeyEvent.VK_F12:
                keyCodeSWT = SWT.F12;
                break;
        }

        Event e = new Event();
        e.stateMask = stateMask;
        e.keyCode = keyCodeSWT;
        // character is the raw DOM key code cast to char, not the mapped SWT code, and text is
        // AWT's display name for that same raw code.
        e.character = ((char) keyCode);
        e.text = KeyEvent.getKeyText(keyCode);
        // The event is attributed to the Mozilla browser widget, not to this wrapper.
        e.widget = browserMoz;

        return e;
    }

    public void stopEvent(org.w3c.dom.events.Event e) {
    }

    private void debug(String s) {
        if (debug) {
            System.out.println(s);
        }
    }

    /**
     * Looks up the Mozilla preference service through the XPCOM service manager; the caller owns
     * the returned nsIPref and must Release it.
     */
    private nsIPref getMozillaPrefs() {
        int[] result = new int[1];
        XPCOM.NS_GetServiceManager(result);
        nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
        // Cleared so that a failed lookup leaves 0 in result[0] instead of the service manager
        // pointer.
        result[0] = 0;
        serviceManager.GetServiceByContractID(mozBytes("@mozilla.org/preferences;1"), nsIPref.NS_IPREF_IID, result);
        // The manager reference is only needed for the lookup and is released right after it.
        serviceManager.Release();
        return new nsIPref(result[0]);
    }

}
