/*
 * Writes each SSO token cookie into the shared browser for BrowserSSOUtil.location, with one
 * setCookie call per cookie.
 */
package com.ibm.rcp.dombrowser.sso;

import org.apache.commons.httpclient.Cookie;

/**
 * Sets the SSO token cookies on the browser; runs in the GUI thread.
 */
class CookieSetter implements Runnable {
    CookieSetter(final SsoLoginThread thread, final Cookie[] cookies) {
        this.thread = thread;
        this.cookies = cookies;
    }

    final SsoLoginThread thread;

    public void run() {
        int counter = 0;
        for (int i = 0; i < this.cookies.length; ++i) {
            String name = this.cookies[i].getName();
            String value = this.cookies[i].getValue();
            String path = this.cookies[i].getPath();

            // A missing or empty path becomes "/", so a cookie named s with value v and no path is
            // set as "s=v; path=/".
            if (path == null || path.length() == 0) {
                path = "/"; //$NON-NLS-1$
            }

            BrowserSSOUtil.browser.setCookie(BrowserSSOUtil.location,
                    new StringBuilder(String.valueOf(name)).append("=").append(value).append(
                            "; path=").append(path).toString()); //$NON-NLS-1$
        }
    }

    private final Cookie[] cookies;
}
