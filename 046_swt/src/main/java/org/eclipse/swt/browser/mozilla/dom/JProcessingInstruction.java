/*
 * Exposes a native processing-instruction node through the W3C ProcessingInstruction interface.
 * Target and data are read by having the native node fill a DOMString and copying it out, and data
 * is written by copying the Java string into a native DOMString first.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMProcessingInstruction;
import org.w3c.dom.DOMException;
import org.w3c.dom.ProcessingInstruction;

public final class JProcessingInstruction extends JNode implements ProcessingInstruction {

	JProcessingInstruction(nsISupportsWrapper processingInstruction){
		super(processingInstruction);
	}

	private nsIDOMProcessingInstruction getProcessingInstruction(){
		return (nsIDOMProcessingInstruction)getDOMNode();
	}

	public String getTarget(){
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getProcessingInstruction().GetTarget(domString.getAddress());
		// The buffer is freed here before throwing, because the free below is skipped on the error
		// path.
		if(rc!=XPCOM.NS_OK){
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;

	}

	public String getData(){
	    	checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getProcessingInstruction().GetData(domString.getAddress());
		if(rc!=XPCOM.NS_OK){
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;

	}

	public void setData(String data) throws DOMException{
		checkThreadAccess();
		DOMString domString = new DOMString(data);
		int rc = getProcessingInstruction().SetData(domString.getAddress());
		// Freed before rc is checked, so the native buffer is released whether SetData succeeds or
		// fails; a failure then surfaces as JDOMException carrying the native code.
		domString.freeMemory();
		if(rc!=XPCOM.NS_OK)  throw new JDOMException(rc);

	}
}
