/*
 * Carries the COM dispatch of the browser object that raised a document-complete notification and
 * turns it into a DOM document on demand. getDocument wraps that dispatch in an OleAutomation,
 * reads its "Document" property, wraps the result in an IUnknownWrapper tied to the source
 * DOMBrowser and returns a JHTMLDocument over it; getHTMLWindow builds on getDocument.
 * isFinalComplete compares the dispatch's address with the source browser's own automation
 * address. Both getDocument and isFinalComplete cast the event source to DOMBrowser, so it must be
 * one.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLWindow;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.ole.win32.Variant2;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.html.HTMLDocument;

public class IEDocumentCompleteEvent extends TypedEvent implements DocumentCompleteEvent {

	/**
	 * Set by whoever fires the event; while it is null, getDocument and getHTMLWindow return null
	 * and isFinalComplete returns false.
	 */
	public IDispatch webBrowser;

	IEDocumentCompleteEvent (Widget w) {
		super (w);
	}
	
	/**
	 * Builds a new document wrapper through getDocument on every call and asks it for its parent
	 * window; null when no document can be obtained.
	 */
	public JHTMLWindow getHTMLWindow()
	{
		JHTMLDocument ihd = (JHTMLDocument) getDocument();
		return (ihd != null) ? ihd.getParentWindow() : null;
	}

	public HTMLDocument getDocument() {
		if (webBrowser == null) return null;
		OleAutomation oleAutomation = getOleAutomation();
		if (oleAutomation == null) return null;
		IDispatch document = getDispatchDocument(oleAutomation);
		// The automation object is only needed for the property read, so it is disposed before
		// wrapping the document.
		oleAutomation.dispose ();
		if (document == null) return null;
		IUnknownWrapper iUnknownWrapper = new IUnknownWrapper((DOMBrowser) this.getSource(), document);
		// The IUnknownWrapper constructor takes its own reference with AddRef, so this Release
		// drops only this method's reference and leaves the wrapper as holder.
		document.Release();
		return new JHTMLDocument (iUnknownWrapper);
	}

	public boolean isFinalComplete() {
		if (webBrowser == null) return false;

		// the final DocumentComplete comes from the top-level browser object itself
		long addr1 = Variant2.getOleAutomationAddress(((DOMBrowser) this.getSource()).getAutomation());
		// Equal addresses mean the event came from the very COM object the source browser
		// automates; any other object's address gives false.
		long addr2 = webBrowser.getAddress();
		if(addr1 == addr2) {
			// This is the final DocumentComplete
			return true;
		}
		
		return false;
	}

	private OleAutomation getOleAutomation() {
		if (webBrowser == null) return null;
		return Variant2.createOleAutomation(webBrowser);
	}

	/**
	 * Resolves the dispatch id of "Document" by name, then reads that property; a null result or
	 * an empty variant yields null instead of a dispatch.
	 */
	private static IDispatch getDispatchDocument(OleAutomation oleAutomation) {
		int [] memId = oleAutomation.getIDsOfNames (new String [] {"Document"}); //$NON-NLS-1$
		Variant pVarResult = oleAutomation.getProperty (memId [0]);
		if (pVarResult == null) return null;
		if (pVarResult.getType() == OLE.VT_EMPTY) return null;
		return pVarResult.getDispatch();
	}

}
