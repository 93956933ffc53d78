/*
 * Gives Java callers read and write access to a native location object's URL parts (hash, host
 * name, href, path name, port, protocol, search), plus reload, replace and assign. Each public
 * method first calls checkThreadAccess, then reaches the native object through getHTMLLocation and
 * calls the matching native method. Strings cross the boundary in a DOMString whose memory is
 * released inside the method on both the success and the failure path. Any nonzero native result
 * code becomes a JDOMException that carries that code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMLocation;

/**
 * Extends JDOMBase rather than JHTMLElement, so there is no getHTMLElement to use and it casts the
 * wrapped nsISupports itself.
 */
public final class JHTMLLocation extends JDOMBase {
public JHTMLLocation(nsISupportsWrapper wrapper_) {
	super(wrapper_);
}

/**
 * Every getter here follows the same steps: the native call fills an empty DOMString through its
 * address. On failure the buffer is freed before the throw. On success the text is copied into a
 * Java String before the free, so the returned value stays valid after the native memory is gone.
 */
public String getHash() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLocation().GetHash(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * Every setter here follows the same steps: the DOMString is built from the argument and freed
 * right after the native call, whatever its result. The result code is checked only after that, so
 * a failing call does not leave the buffer allocated.
 */
public void setHash(final String value) {
	checkThreadAccess();
	final DOMString domString = new DOMString(value);
	final int rc = getHTMLLocation().SetHash(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

public String getHostName() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	// The host name is read through GetHostname, so the result is whatever the native hostname
	// attribute holds.
	final int rc = getHTMLLocation().GetHostname(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

public void setHostName(final String value) {
	checkThreadAccess();
	final DOMString domString = new DOMString(value);
	// Writing the host name goes through SetHostname, the counterpart of the getter above.
	final int rc = getHTMLLocation().SetHostname(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

public String getHref() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLocation().GetHref(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

public void setHref(final String href) {
	checkThreadAccess();
	final DOMString domString = new DOMString(href);
	final int rc = getHTMLLocation().SetHref(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

public String getPathName() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLocation().GetPathname(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

public void setPathName(final String value) {
	checkThreadAccess();
	final DOMString domString = new DOMString(value);
	final int rc = getHTMLLocation().SetPathname(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * The port is read and written as a string, not an int, because the native Get/SetPort work on a
 * DOMString.
 */
public String getPort() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLocation().GetPort(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

public void setPort(final String value) {
	checkThreadAccess();
	final DOMString domString = new DOMString(value);
	final int rc = getHTMLLocation().SetPort(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

public String getProtocol() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLocation().GetProtocol(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

public void setProtocol(final String value) {
	checkThreadAccess();
	final DOMString domString = new DOMString(value);
	final int rc = getHTMLLocation().SetProtocol(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

public String getSearch() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLocation().GetSearch(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

public void setSearch(final String value) {
	checkThreadAccess();
	final DOMString domString = new DOMString(value);
	final int rc = getHTMLLocation().SetSearch(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * forceget is passed to the native Reload unchanged, and no string buffer is needed here.
 */
public void reload(final boolean forceget) {
	checkThreadAccess();
	final int rc = getHTMLLocation().Reload(forceget);
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * Uses the same free-then-check order as the setters; only the native method differs from assign
 * below.
 */
public void replace(final String url) {
	checkThreadAccess();
	final DOMString domString = new DOMString(url);
	final int rc = getHTMLLocation().Replace(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

public void assign(final String url) {
	checkThreadAccess();
	final DOMString domString = new DOMString(url);
	final int rc = getHTMLLocation().Assign(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * Cast this Element to nsIDOMLocation.  Convenience method.
 * 
 * @return the typed Element
 */
private nsIDOMLocation getHTMLLocation() {
	// Assumes the wrapper holds an nsIDOMLocation; any other object makes this cast throw
	// ClassCastException the first time an accessor runs.
	return (nsIDOMLocation)wrapper.getnsISupports();
}
/**
 * Runs the thread check, then returns whatever toString gives for the native interface object; it
 * does not go through the native GetHref.
 */
public String toString() {
	checkThreadAccess();
	return getHTMLLocation().toString();
}

}
