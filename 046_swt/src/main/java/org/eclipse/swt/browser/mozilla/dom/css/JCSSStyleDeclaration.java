/*
 * Exposes a native Mozilla CSS style declaration as a W3C CSSStyleDeclaration. Each interface
 * method first calls checkThreadAccess, then calls the matching native method and reads its
 * integer status. Any text is passed through native DOMString buffers. A nonzero status becomes a
 * JDOMException, and the buffers are freed on both the error path and the success path. A
 * property's CSS value is itself a native object, so it is returned wrapped in a JCSSValue whose
 * wrapper is chained to this one.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSStyleDeclaration;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSValue;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSValue;

public final class JCSSStyleDeclaration extends JDOMBase implements CSSStyleDeclaration {

	public JCSSStyleDeclaration(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Casts the object held by the inherited wrapper, so the wrapper must hold a style declaration
	 * or the cast fails.
	 */
	private nsIDOMCSSStyleDeclaration getCSSStyleDeclaration() {
		return (nsIDOMCSSStyleDeclaration) wrapper.getnsISupports();
	}

	public String getCssText() {
		checkThreadAccess();
		DOMString value = new DOMString();
		int rc = getCSSStyleDeclaration().GetCssText(value.getAddress());
		// The result buffer is freed before throwing, so a failed call does not leave native
		// memory allocated.
		if (rc != 0) {
			value.freeMemory();
			throw new JDOMException(rc);
		}
		// The text is copied into a Java string before freeMemory, because the buffer cannot be
		// read once it is freed.
		String result = value.toString();
		value.freeMemory();
		return result;
	}

	public void setCssText(String cssText) throws DOMException {
		checkThreadAccess();
		DOMString value = new DOMString(cssText);
		int rc = getCSSStyleDeclaration().SetCssText(value.getAddress());
		// The input buffer is freed before the status check, so it is released whether or not the
		// native call succeeded.
		value.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
	}

	public String getPropertyValue(String propertyName) {
		checkThreadAccess();
		DOMString property = new DOMString(propertyName);
		DOMString value = new DOMString();
		int rc = getCSSStyleDeclaration().GetPropertyValue(property.getAddress(), value.getAddress());
		if (rc != 0) {
			property.freeMemory();
			value.freeMemory();
			throw new JDOMException(rc);
		}
		String result = value.toString();
		property.freeMemory();
		value.freeMemory();
		return result;
	}

	public CSSValue getPropertyCSSValue(String propertyName) {
		checkThreadAccess();
		int[] result = new int[1];
		DOMString value = new DOMString(propertyName);
		int rc = getCSSStyleDeclaration().GetPropertyCSSValue(value.getAddress(), result);
		if (rc != 0) {
			value.freeMemory();
			throw new JDOMException(rc);
		}
		// A zero address means the property has no value object, so null is returned instead of a
		// wrapper around nothing.
		if (result[0] == 0) {
			value.freeMemory();
			return null;
		}
		value.freeMemory();
		// The new wrapper takes this wrapper as its parent, and the local native reference is
		// released once the JCSSValue has been constructed.
		nsIDOMCSSValue valueObject = new nsIDOMCSSValue(result[0]);
		JCSSValue cssValue = new JCSSValue(new nsISupportsWrapper(wrapper, valueObject));
		valueObject.Release();
		return cssValue;
	}

	public String removeProperty(String propertyName) throws DOMException {
		checkThreadAccess();
		DOMString property = new DOMString(propertyName);
		DOMString value = new DOMString();
		int rc = getCSSStyleDeclaration().RemoveProperty(property.getAddress(), value.getAddress());
		if (rc != 0) {
			property.freeMemory();
			value.freeMemory();
			throw new JDOMException(rc);
		}
		String result = value.toString();
		property.freeMemory();
		value.freeMemory();
		return result;
	}

	public String getPropertyPriority(String propertyName) {
		checkThreadAccess();
		DOMString property = new DOMString(propertyName);
		DOMString value = new DOMString();
		int rc = getCSSStyleDeclaration().GetPropertyPriority(property.getAddress(), value.getAddress());
		if (rc != 0) {
			property.freeMemory();
			value.freeMemory();
			throw new JDOMException(rc);
		}
		String result = value.toString();
		property.freeMemory();
		value.freeMemory();
		return result;
	}

	/**
	 * All three strings are marshalled before the call and freed right after it, before rc is
	 * checked.
	 */
	public void setProperty(String propertyName, String value, String priority) {
		checkThreadAccess();
		DOMString property = new DOMString(propertyName);
		DOMString nsPropertyValue = new DOMString(value);
		DOMString nsPriority = new DOMString(priority);
		int rc = getCSSStyleDeclaration().SetProperty(property.getAddress(), nsPropertyValue.getAddress(), nsPriority.getAddress());
		property.freeMemory();
		nsPropertyValue.freeMemory();
		nsPriority.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
	}

	public int getLength() {
		checkThreadAccess();
		int[] result = new int[1];
		int rc = getCSSStyleDeclaration().GetLength(result);
		if (rc != 0)
			throw new JDOMException(rc);
		// The native count is written into the one-element array, which serves as the
		// out-parameter for these bindings.
		return result[0];
	}

	/**
	 * The index goes to the native Item unchanged, so range checking is left to the native side;
	 * any nonzero status becomes a JDOMException.
	 */
	public String item(int index) {
		checkThreadAccess();
		DOMString value = new DOMString();
		int rc = getCSSStyleDeclaration().Item(index, value.getAddress());
		if (rc != 0) {
			value.freeMemory();
			throw new JDOMException(rc);
		}
		String result = value.toString();
		value.freeMemory();	
		return result;
	}

	/**
	 * Returns null after the thread check; no native parent rule is queried.
	 */
	public CSSRule getParentRule() {
		checkThreadAccess();
		return null;
	}

}
