package org.eclipse.swt.browser;

import org.eclipse.swt.browser.mozilla.dom.html.JHTMLWindow;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMWindow;
import org.eclipse.swt.internal.mozilla.nsIWebProgress;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.html.HTMLDocument;

/**
 * Notifies of the completion of a window load. 
 * <p>
 * The constructor of this event type is implementation dependent.
 * </p>
 * 
 * @see DocumentCompleteListener
 */

public class MozDocumentCompleteEvent extends TypedEvent  implements DocumentCompleteEvent {
	int aWebProgress;

	/**
	 * Constructs a new instance of this class for the given widget
	 * and native web progress pointer.
	 *
	 * @param widget the widget that fired the event
	 * @param aWebProgress the address of the native web progress object, or 0
	 */
	MozDocumentCompleteEvent(Widget widget, int aWebProgress) {
		super(widget);
		this.aWebProgress = aWebProgress;
	}
	

	/** 
	 * Returns the document completed event's web progress object 
	 * @return the document completed event's web progress object
	 */
	public nsIWebProgress getWebProgress() {
		// A zero address means there is no native web progress, so no wrapper is built and null is
		// returned.
		if (0 == aWebProgress) return null;
		nsIWebProgress webProgress = new nsIWebProgress(aWebProgress);
		// Each call hands out its own reference, so the caller must Release the result, as
		// getHTMLWindow and isFinalComplete do.
		webProgress.AddRef();
		return webProgress;
	}
	
	/** 
	 * Returns the document completed event's HTMLWindow object 
	 * @return the document completed event's HTMLWindow object
	 */
	public JHTMLWindow getHTMLWindow() {
		nsIWebProgress webProgress = getWebProgress();
		if (null == webProgress) return null;
		JHTMLWindow window = null;
		int[] outWindow = new int[1];
		int rc = webProgress.GetDOMWindow(outWindow);
		if (rc == XPCOM.NS_OK) {
			if (outWindow[0] != 0) {
				nsIDOMWindow webWindow = new nsIDOMWindow(outWindow[0]);
				nsISupportsWrapper wrapper = new nsISupportsWrapper(((DOMBrowser)getSource()).getWeakReferenceManager(), webWindow);
				// The reference from GetDOMWindow is dropped once the wrapper is built; after this
				// the window is reached only through the wrapper.
				webWindow.Release();
				window = new JHTMLWindow(wrapper);
			}
		}
		webProgress.Release();
		return window;
	}

	/** 
	 * Returns the document completed event's HTMLDocument object 
	 * @return the document completed event's HTMLDocument object
	 */
	public HTMLDocument getDocument() {
		JHTMLWindow window = getHTMLWindow();
		if (null == window) return null;
		return window.getDocument();
	}
	
	/** 
	 * Determine if the DocumentComplete event corresponds to the completion of 
	 * the top-level document (true) or of a child document (ie - frame, iframe)(false).
	 * @return true if the DocumentComplete event corresponds to the completion of the 
	 * top-level document, otherwise false.
	 */
	public boolean isFinalComplete() {

		// Starts false, so a missing web progress, a failed native call or a zero window or top
		// window all count as a child document.
		boolean isFinalComplete = false;

		nsIWebProgress webProgress = getWebProgress();
		if (null != webProgress) { 
			int[] outWindow = new int[1];
			int rc = webProgress.GetDOMWindow(outWindow);
			if (rc == XPCOM.NS_OK) {
				if (outWindow[0] != 0) {
					nsIDOMWindow webWindow = new nsIDOMWindow(outWindow[0]);
					int thisWebWindow = webWindow.getAddress();

					int[] outTopWindow = new int[1];
					outTopWindow[0] = 0;
					rc = webWindow.GetTop(outTopWindow);
					if (rc == XPCOM.NS_OK) {
						if (outTopWindow[0] != 0) {
							nsIDOMWindow topWindow = new nsIDOMWindow(outTopWindow[0]);
							int thisTopWindow = topWindow.getAddress();
							topWindow.Release();
							// Plain native addresses are compared: the top of a frame is some
							// other window, while the top-level window is its own top.
							isFinalComplete = (thisWebWindow == thisTopWindow);
						}
					}
					webWindow.Release();
				}
			}
			webProgress.Release();
		}
		return isFinalComplete;
	}
}
