package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMProcessingInstruction;
import org.w3c.dom.DOMException;
import org.w3c.dom.ProcessingInstruction;

public final class JProcessingInstruction extends JNode implements ProcessingInstruction {

	/**
	 * Built only by JNode.CreateNode once the node answered nsIDOMProcessingInstruction, which
	 * keeps the cast below valid.
	 */
	JProcessingInstruction(nsISupportsWrapper processingInstruction){
		super(processingInstruction);
	}

	private nsIDOMProcessingInstruction getProcessingInstruction(){
		return (nsIDOMProcessingInstruction)getDOMNode();
	}

	public String getTarget(){
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getProcessingInstruction().GetTarget(arg01.getAddress());
		if(rc!=XPCOM.NS_OK){
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;

	}

	public String getData(){
	    	checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getProcessingInstruction().GetData(arg01.getAddress());
		if(rc!=XPCOM.NS_OK){
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;

	}

	public void setData(String data) throws DOMException{
		checkThreadAccess();
		DOMString arg01 = new DOMString(data);
		int rc = getProcessingInstruction().SetData(arg01.getAddress());
		// The buffer is freed before the result check so it is released when the call fails too.
		arg01.freeMemory();
		if(rc!=XPCOM.NS_OK)  throw new JDOMException(rc);

	}
}
