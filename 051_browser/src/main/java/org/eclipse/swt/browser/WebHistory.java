/*
 * Wraps a WebBrowser's history: construction picks MozillaWebHistory for a Mozilla-backed browser
 * and throws otherwise, and each list or navigate call passes straight to it.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.browser.mozilla.MozillaWebHistory;

public class WebHistory{
	private WebBrowser webBrowser;
	private IWebHistory webHistory;
	
	public WebHistory (WebBrowser webBrowser) throws Exception{
		this.webBrowser=webBrowser;
		if (webBrowser.isMozilla()) {
			webHistory=new MozillaWebHistory(webBrowser);
		} else {
			// Thrown when the browser has no Mozilla instance, so a built object always has a
			// delegate.
			throw new Exception ("Unknown web browser");
		}
	}
	
	public String[] getBackList(){
		return webHistory.getBackList();
	}
	
	public String[] getForwardList(){
		return webHistory.getForwardList();
	}
	
	public void navigate(int pos){
		webHistory.navigate(pos);
	}
}
