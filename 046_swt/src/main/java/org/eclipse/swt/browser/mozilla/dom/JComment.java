/*
 * Wraps a native comment node as a W3C Comment; all character-data behaviour comes from
 * JCharacterData, and getComment only narrows the stored node's type.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.nsIDOMComment;
import org.w3c.dom.Comment;

/**
 * A comment node, over the native nsIDOMComment.
 */
public class JComment extends JCharacterData implements Comment {

	public JComment(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	public nsIDOMComment getComment() {
		return (nsIDOMComment) getDOMNode();
	}

}
