/*
 * Wraps a native entity-reference node as a W3C EntityReference; it adds nothing beyond JNode.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.w3c.dom.EntityReference;

public final class JEntityReference extends JNode implements EntityReference {
	JEntityReference(nsISupportsWrapper entityReference) {
		super(entityReference);
	}
}
