/*
 * A CDATA section node that adds only a typed view of its native interface to what JText provides.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.nsIDOMCDATASection;
import org.w3c.dom.CDATASection;

/**
 * A CDATA section, over the native nsIDOMCDATASection.
 */
public class JCDATASection extends JText implements CDATASection {

	public JCDATASection(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * The cast throws ClassCastException if the held node isn't an nsIDOMCDATASection.
	 */
	public nsIDOMCDATASection getCDATASection() {
		return (nsIDOMCDATASection) getDOMNode();
	}

}
