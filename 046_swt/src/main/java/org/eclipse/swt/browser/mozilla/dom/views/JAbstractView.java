/*
 * Exposes a native XPCOM abstract view as a W3C AbstractView, and its only operation reads the
 * document the view belongs to. getDocument gets the native document view, queries it for the
 * nsIDOMDocument interface, and builds a Java document through JDocument.CreateDocument with this
 * view's wrapper as parent. Both native references are released before the result is returned.
 */
package org.eclipse.swt.browser.mozilla.dom.views;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JDocument;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMAbstractView;
import org.eclipse.swt.internal.mozilla.nsIDOMDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentView;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.w3c.dom.Document;
import org.w3c.dom.views.AbstractView;
import org.w3c.dom.views.DocumentView;

/**
 * JAbstractView
 *
 */
public class JAbstractView extends JDOMBase 
								implements AbstractView {

/*****************************************************************************/
/* constructors */
public JAbstractView(nsISupportsWrapper wrapper) {
	super(wrapper);
}

/*****************************************************************************/
/* methods */
public nsIDOMAbstractView getAbstractView() {
	// The wrapper is expected to hold an nsIDOMAbstractView.
	return (nsIDOMAbstractView) wrapper.getnsISupports();
}

/*****************************************************************************/
/* implement org.w3c.dom.views.AbstractView */
public DocumentView getDocument() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	int result = getAbstractView().GetDocument(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	if (_retVal[0] == 0) return null;
	nsIDOMDocumentView nsView = new nsIDOMDocumentView(_retVal[0]);	
	// The out array is reused for the QueryInterface result, so its first slot now holds the
	// document pointer in place of the view pointer.
	result = nsView.QueryInterface(nsIDOMDocument.NS_IDOMDOCUMENT_IID, _retVal);
	// On failure, the view reference from GetDocument is released before throwing so that it is
	// not leaked.
	if (result != XPCOM.NS_OK) {
		nsView.Release();
		throw new JDOMException(result);
	}
	if (_retVal[0] == 0) {
		nsView.Release();
		return null;
	}
	// Both guard and nsDocument wrap the same address that QueryInterface returned.
	nsISupports guard = new nsISupports(_retVal[0]);
	nsIDOMDocument nsDocument = new nsIDOMDocument(guard.getAddress());
	Document jDocument = JDocument.CreateDocument(wrapper, nsDocument);
	// The reference added by QueryInterface and the one from GetDocument are each released once.
	nsDocument.Release();
	nsView.Release();
	// CreateDocument's result must also implement DocumentView, or this cast throws
	// ClassCastException.
	return (DocumentView) jDocument;
}

}
