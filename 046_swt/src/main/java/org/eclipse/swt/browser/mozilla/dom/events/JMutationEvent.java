/*
 * Exposes a native mutation event through the W3C MutationEvent interface. Each call is forwarded
 * to the nsIDOMMutationEvent obtained by casting the event object held by JEvent. Every method
 * calls checkThreadAccess first, makes one native call and turns any result code other than NS_OK
 * into a JDOMException. String results come back through a DOMString buffer whose address is the
 * native out parameter, and that buffer is freed on both the success and the failure path.
 */
package org.eclipse.swt.browser.mozilla.dom.events;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMMutationEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.Node;
import org.w3c.dom.events.MutationEvent;

public final class JMutationEvent extends JEvent implements MutationEvent {
	JMutationEvent(final nsISupportsWrapper pWrapper) {
		super(pWrapper);
	}
	
	private nsIDOMMutationEvent getMutationEvent() {
		// Direct cast of the inherited event object; an event object of another native interface
		// fails here with ClassCastException on first use.
		return (nsIDOMMutationEvent)getDOMEvent();
	}

	@Override
	public Node getRelatedNode() {
		checkThreadAccess();
		int[] retVal = new int[1];
		// The native node pointer is written into a one-element int array; zero means the event
		// has no related node, which maps to null.
		int rc = getMutationEvent().GetRelatedNode(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) {
			return null;
		} else {
			nsIDOMNode n = new nsIDOMNode(retVal[0]);
			Node res = JNode.CreateNode(wrapper, n);
			// XPCOM getters hand out an AddRef'ed pointer, so the temporary nsIDOMNode is released
			// once the Java node has been built from it.
			n.Release();
			return res;
		}
	}

	@Override
	public String getPrevValue() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getMutationEvent().GetPrevValue(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		// The text is copied out before freeMemory, because the buffer is released right after.
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public String getNewValue() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getMutationEvent().GetNewValue(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public String getAttrName() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getMutationEvent().GetAttrName(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	@Override
	public short getAttrChange() {
		checkThreadAccess();
		short[] retVal = new short[1];
		int rc = getMutationEvent().GetAttrChange(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	@Override
	public void initMutationEvent(final String typeArg, final boolean canBubbleArg, final boolean cancelableArg, final Node relatedNodeArg, final String prevValueArg, final String newValueArg, final String attrNameArg, final short attrChangeArg) {
		checkThreadAccess();
		nsIDOMNode n = null;
		JNode node = null;
		if (relatedNodeArg != null) {
			// Any Node other than a JNode fails this cast with ClassCastException; a null related
			// node reaches native code as address 0.
			node = (JNode)relatedNodeArg;
			n = node.getDOMNode();
		}
		DOMString domTypeArg = new DOMString(typeArg);
		DOMString domPrevValueArg = new DOMString(prevValueArg);
		DOMString domNewValueArg = new DOMString(newValueArg);
		DOMString domAttrNameArg = new DOMString(attrNameArg);
		int rc = getMutationEvent().InitMutationEvent(domTypeArg.getAddress(), canBubbleArg, cancelableArg, n != null ? n.getAddress() : 0, domPrevValueArg.getAddress(), domNewValueArg.getAddress(), domAttrNameArg.getAddress(), attrChangeArg);
		// All four input buffers are freed before the result code is checked, so a failing call
		// leaks none of them.
		domTypeArg.freeMemory();
		domPrevValueArg.freeMemory();
		domNewValueArg.freeMemory();
		domAttrNameArg.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
