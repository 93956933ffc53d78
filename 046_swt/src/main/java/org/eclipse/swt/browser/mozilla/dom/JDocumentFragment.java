/*
 * Presents a native document fragment as a W3C DocumentFragment. Beyond the node behavior
 * inherited from JNode, it only adds a typed view of the underlying native object.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentFragment;
import org.w3c.dom.DocumentFragment;

/**
 * A document fragment, over the native nsIDOMDocumentFragment.
 */
public class JDocumentFragment extends JNode implements DocumentFragment {

	public JDocumentFragment(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	public nsIDOMDocumentFragment getDocumentFragment() {
		return (nsIDOMDocumentFragment) getDOMNode();
	}

}
