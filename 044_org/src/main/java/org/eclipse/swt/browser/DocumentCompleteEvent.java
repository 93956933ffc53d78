package org.eclipse.swt.browser;

import org.w3c.dom.html.HTMLDocument;

/**
 * Instances of this class are sent as a result of the document being
 * completely loaded. The method "getDocument" supplies access to the
 * document appropriate for the DOM implementation.
 *
 */
public interface DocumentCompleteEvent {

	/**
	 * Return true if this is the final call to this event - with IE this
	 * in not always guaranteed.
	 * @return true if this is the last call to the complete event.
	 */
	public boolean isFinalComplete();

	/**
	 * Get the Document represented by this event.
	 * @return the HTML Document.
	 */
	public HTMLDocument getDocument();
	
}
