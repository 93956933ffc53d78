/*
 * Wraps a native notation node so W3C Notation callers can read its public and system identifiers.
 * Each getter checks thread access, has the native node fill a DOMString, copies it into a Java
 * String and frees the native buffer on both the failure and success paths.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMNotation;
import org.w3c.dom.Notation;

public final class JNotation extends JNode implements Notation {

	/**
	 * Package-private, so instances are made inside this package, such as by JNode.CreateNode
	 * after its notation probe succeeds.
	 */
	JNotation(nsISupportsWrapper notation){
		super(notation);
	}

	private nsIDOMNotation getNotation(){
		return (nsIDOMNotation) getDOMNode();
	}

	public String getPublicId(){
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getNotation().GetPublicId(domString.getAddress());
		if(rc!=XPCOM.NS_OK){
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;

	}

	public String getSystemId(){
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getNotation().GetSystemId(domString.getAddress());
		if(rc!=XPCOM.NS_OK){
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;

	}
}
