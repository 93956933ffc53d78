/*
 * Adapts the wrapped COM object to the W3C HTMLDOMImplementation interface. It builds on
 * JDOMImplementation, which receives the wrapper through the constructor.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.JDOMImplementation;
import org.w3c.dom.html.HTMLDOMImplementation;
import org.w3c.dom.html.HTMLDocument;

public final class JHTMLDOMImplementation extends JDOMImplementation implements HTMLDOMImplementation {
	
	/*
	 * Constructor
	 */
	public JHTMLDOMImplementation(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	// IHTMLDOMImplementation methods
	
	//*SWP_Method::createHTMLDocument
	
	public HTMLDocument createHTMLDocument(String title) {
		//TODO JHTMLDOMImplementation.createHTMLDocument()
		throw new JDOMException((short) 9, "not implemented");
	}
}
