/*
 * Reads the three attributes of a native CSS counter: its identifier, list style and separator.
 * Each getter fills a native DOMString. On a nonzero status it frees the buffer and throws a
 * JDOMException; otherwise it copies the text to a Java string and then frees the buffer. No
 * setters reach the native counter.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCounter;
import org.w3c.dom.css.Counter;

public final class JCounter extends JDOMBase implements Counter {

	/**
	 * Package-private, so only classes in this package can create instances.
	 */
	JCounter(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
	
	private nsIDOMCounter getDOMCounter() {
		return (nsIDOMCounter) wrapper.getnsISupports();
	}
	
	public String getIdentifier() {
		checkThreadAccess();
		DOMString aIdentifier = new DOMString();
		int rc =getDOMCounter().GetIdentifier(aIdentifier.getAddress());
		if (rc != 0) {
			aIdentifier.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aIdentifier.toString();
		aIdentifier.freeMemory();
		return result;
	}

	public String getListStyle() {
		checkThreadAccess();
		DOMString aListStyle = new DOMString();
		int rc = getDOMCounter().GetListStyle(aListStyle.getAddress());
		if (rc != 0) {
			aListStyle.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aListStyle.toString();
		aListStyle.freeMemory();
		return result;
	}

	public String getSeparator() {
		checkThreadAccess();
		DOMString aSeparator = new DOMString();
		int rc = getDOMCounter().GetSeparator(aSeparator.getAddress());
		if (rc != 0) {
			aSeparator.freeMemory();
			throw new JDOMException(rc);
		}
		String result = aSeparator.toString();
		aSeparator.freeMemory();
		return result;
	}

}
