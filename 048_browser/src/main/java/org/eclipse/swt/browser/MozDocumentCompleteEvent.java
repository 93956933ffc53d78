package org.eclipse.swt.browser;

import org.eclipse.swt.browser.mozilla.dom.html.JHTMLWindow;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMWindow;
import org.eclipse.swt.internal.mozilla.nsIWebProgress;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.html.HTMLDocument;

/**
 * Event issued when a document has completed loading in a DOMBrowser.
 */
public class MozDocumentCompleteEvent extends TypedEvent implements DocumentCompleteEvent {

	/**
	 * Raw native pointer to the nsIWebProgress; 0 means none, and getWebProgress then returns
	 * null.
	 */
	int aWebProgress;

	MozDocumentCompleteEvent(Widget widget, int aWebProgress) {
		super(widget);
		this.aWebProgress = aWebProgress;
	}

	/**
	 * Returns the nsIWebProgress interface of the browser window.
	 * This is the interface available from the Mozilla API that
	 * is used internally to obtain the window's DOM.
	 * The returned interface has been AddRef'd; the caller must release it.
	 *
	 * @return the nsIWebProgress interface of the browser window
	 */
	public nsIWebProgress getWebProgress() {
		if (aWebProgress == 0) return null;

		nsIWebProgress webProgress = new nsIWebProgress(aWebProgress);
		// Every call takes a new reference, so each caller given a non-null result must Release
		// it, as getHTMLWindow and isFinalComplete do.
		webProgress.AddRef();
		return webProgress;
	}
	
	/*
	 * Returns the JHTMLWindow object for the DOM window of the
	 * web progress, or null if it is not available.
	 * 
	 * @return the JHTMLWindow object of the browser window
	 */
	public JHTMLWindow getHTMLWindow() {
		nsIWebProgress webProgress = getWebProgress();
		if (webProgress == null) return null;
		JHTMLWindow htmlWindow = null;
		int[] aDOMWindow = new int[1];
		int result = webProgress.GetDOMWindow(aDOMWindow);
		if (result == XPCOM.NS_OK && aDOMWindow[0] != 0) {
			nsIDOMWindow domWindow = new nsIDOMWindow(aDOMWindow[0]);
			// Create a new nsISupports wrapper around domWindow
			nsISupportsWrapper wrapper = new nsISupportsWrapper(((DOMBrowser)getSource()).getWeakReferenceManager(), domWindow);
			// GetDOMWindow hands back a counted reference; it is dropped here, after the wrapper
			// has been built from it.
			domWindow.Release();
			htmlWindow = new JHTMLWindow(wrapper);
		}
		webProgress.Release();
		return htmlWindow;
	}
	
	/*
	 * Returns the HTMLDocument object of the browser window.
	 * 
	 * @return the HTMLDocument object of the browser window
	 */
	public HTMLDocument getDocument() {
		JHTMLWindow htmlWindow = getHTMLWindow();
		if (htmlWindow == null) return null;
		return htmlWindow.getDocument();
	}
	
	/**
	 * Returns true if the document that has completed loading belongs
	 * to the top-level window of the browser.
	 *
	 * @return true if the completed document is in the top-level window
	 */
	public boolean isFinalComplete() {
		boolean is = false;
		nsIWebProgress webProgress = getWebProgress();
		if (webProgress != null) {
			int[] aDOMWindow = new int[1];
			int result = webProgress.GetDOMWindow(aDOMWindow);
			if (result == XPCOM.NS_OK && aDOMWindow[0] != 0) {
				nsIDOMWindow domWindow = new nsIDOMWindow(aDOMWindow[0]);
				// Only the raw address is kept, because the completed window counts as top-level
				// when GetTop yields the same native object.
				int address = domWindow.getAddress();
				// Clears the out slot so a GetTop that writes nothing is not mistaken for the
				// first window's pointer.
				aDOMWindow[0] = 0;
				result = domWindow.GetTop(aDOMWindow);
				if (result == XPCOM.NS_OK && aDOMWindow[0] != 0) {
					nsIDOMWindow domTop = new nsIDOMWindow(aDOMWindow[0]);
					result = domTop.getAddress();
					// Only the address is compared, so the top reference can be dropped before the
					// comparison.
					domTop.Release();
					if (address == result) {
						is = true;
					}
				}
				domWindow.Release();
			}
			webProgress.Release();
		}
		return is;
	}

};
