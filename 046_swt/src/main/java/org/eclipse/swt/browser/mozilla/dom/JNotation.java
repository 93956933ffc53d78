package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMNotation;
import org.w3c.dom.Notation;

public final class JNotation extends JNode implements Notation {

	/**
	 * This constructor is package-private. Instances are made by JNode.CreateNode after the node
	 * answered nsIDOMNotation.
	 */
	JNotation(nsISupportsWrapper notation){
		super(notation);
	}

	private nsIDOMNotation getNotation(){
		// The cast holds because the wrapper was built from the nsIDOMNotation probe result.
		return (nsIDOMNotation) getDOMNode();
	}

	public String getPublicId(){
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getNotation().GetPublicId(arg01.getAddress());
		if(rc!=XPCOM.NS_OK){
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;

	}

	public String getSystemId(){
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getNotation().GetSystemId(arg01.getAddress());
		if(rc!=XPCOM.NS_OK){
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;

	}
}
