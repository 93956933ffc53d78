/*
 * Wraps a native entity node as a W3C Entity. Each identifier getter checks the calling thread,
 * asks the native entity to fill a fresh DOMString, and frees that string on both success and
 * failure. A nonzero native result becomes a JDOMException. The encoding and version getters
 * return null without any native call.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMEntity;
import org.w3c.dom.Entity;

public final class JEntity extends JNode implements Entity {
	
	private JEntity(nsISupportsWrapper entity) {
		super(entity);
	}
	
	private nsIDOMEntity getEntity() {
		return (nsIDOMEntity)getDOMNode();
	}
	
	/**
	 * @return The public identifier associated with the entity.
	 */
	public String getPublicId() {
		checkThreadAccess();
		
		DOMString publicId = new DOMString();
		int rc = getEntity().GetPublicId(publicId.getAddress());
		// The buffer is freed before throwing because nothing else releases it. On success,
		// toString runs before freeMemory so the value is read while the native string still
		// exists.
		if (rc != 0) {
			publicId.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = publicId.toString();
		publicId.freeMemory();
		return retVal;
	}

	/**
	 * @return The system identifier associated with the entity.
	 */
	public String getSystemId() {
		checkThreadAccess();
		
		DOMString systemId = new DOMString();
		int rc = getEntity().GetSystemId(systemId.getAddress());
		if (rc != 0) {
			systemId.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = systemId.toString();
		systemId.freeMemory();
		return retVal;		
	}

	public String getNotationName() {
		checkThreadAccess();
		
		DOMString notationName = new DOMString();
		int rc = getEntity().GetNotationName(notationName.getAddress());
		if (rc != 0) {
			notationName.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = notationName.toString();
		notationName.freeMemory();
		return retVal;		
	}

	// Not supported; always null
	public String 	getInputEncoding() {return null;};
	public String 	getXmlEncoding() {return null;};
	public String 	getXmlVersion() {return null;};
}
