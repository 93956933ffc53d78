/*
 * Picks a history implementation from the browser type at construction and forwards back and
 * forward lists and navigation to it; non-Mozilla browsers are rejected.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.browser.mozilla.MozillaWebHistory;

/**
 * The WebHistory class provide a
 * Platform independent implementation of
 * the Geckos history manager.
 *
 */
public class WebHistory {


    private WebBrowser webBrowser;
    private IWebHistory webHistory;

    /**
     * Throws for any browser where isMozilla is false, so webHistory is never null after
     * construction.
     */
    public WebHistory(WebBrowser browser) throws Exception {
        webBrowser = browser;
        if (browser.isMozilla()) {
            webHistory = new MozillaWebHistory(browser);
        } else {
            throw new Exception("Unknown web browser");
        }
    }

    public IWebHistoryEntry[] getBackList() {
        return webHistory.getBackList();
    }

    public IWebHistoryEntry[] getForwardList() {
        return webHistory.getForwardList();
    }

    public void navigate(IWebHistoryEntry entry) {
        webHistory.navigate(entry);
    }
}
