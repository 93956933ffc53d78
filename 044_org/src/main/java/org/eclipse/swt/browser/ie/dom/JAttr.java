/*
 * Exposes a browser DOM attribute object through the W3C Attr interface by querying its COM
 * interfaces on demand. Each working accessor checks the calling thread, obtains IHTMLDOMAttribute
 * or IHTMLDOMAttribute2 from the wrapped IUnknown, makes one call, releases the interface and only
 * then looks at the HRESULT. String results arrive as BSTRs that are copied into Java strings and
 * freed here. The owner element, expando writes, schema type and ID queries throw
 * NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom;

import org.w3c.dom.TypeInfo;
import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMAttribute;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMAttribute2;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public final class JAttr extends JNode implements Attr {
	/**
	 * QueryInterface returns 0 on success and writes the new interface pointer into the one-slot
	 * array. The returned wrapper carries that reference, so the caller must Release it. Any other
	 * result gives null.
	 */
	IHTMLDOMAttribute getHTMLDOMAttribute() {
		int[] ppDispatch = new int[1];
		if (0 == getIUnknown().QueryInterface(IHTMLDOMAttribute.IIDIHTMLDOMAttribute, ppDispatch)) {
			return new IHTMLDOMAttribute(ppDispatch[0]);
		}
		return null;
	}
	
	/**
	 * Same pattern as getHTMLDOMAttribute, for the second attribute interface, which this class
	 * uses for the name, the value and the expando flag.
	 */
	private IHTMLDOMAttribute2 getHTMLDOMAttribute2() {
		int[] ppDispatch = new int[1];
		if (0 == getIUnknown().QueryInterface(IHTMLDOMAttribute2.IIDIHTMLDOMAttribute2, ppDispatch)) {
			return new IHTMLDOMAttribute2(ppDispatch[0]);
		}
		return null;
	}
	

	public JAttr(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	public String getName() {
		checkThreadAccess();
		IHTMLDOMAttribute2 attribute = getHTMLDOMAttribute2();
		int[] attrName = new int[1];
		// The interface is released before the result is checked, so its reference is dropped on
		// success and failure alike. A failed call and a null BSTR both give null.
		int hHR = attribute.getName(attrName);
		attribute.Release();
		if (hHR != COM.S_OK || 0 == attrName[0]) {
			return null;
		}
		
		// The returned BSTR belongs to the caller, so it is freed only after being copied into a
		// Java String.
		String name = COMex.StringFromBSTR(attrName[0]);
		COM.SysFreeString(attrName[0]);
		return name;
	}

	public Element getOwnerElement() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public boolean getSpecified() {
		checkThreadAccess();
		IHTMLDOMAttribute attribute = getHTMLDOMAttribute();
		int[] specified = new int[1];
		int hHR = attribute.getSpecified(specified);
		attribute.Release();
		// A failed call reads as not specified. Any nonzero flag, such as the COM VARIANT_TRUE of
		// -1, gives true.
		if (hHR != COM.S_OK) return false;
		return (specified[0] != 0);
	}

	public String getValue() {
		checkThreadAccess();
		IHTMLDOMAttribute2 attribute = getHTMLDOMAttribute2();
		int[] attrValue = new int[1];
		int hHR = attribute.getValue(attrValue);
		attribute.Release();
		if (hHR != COM.S_OK || 0 == attrValue[0]) {
			return null;
		}
		
		String value = COMex.StringFromBSTR(attrValue[0]);
		COM.SysFreeString(attrValue[0]);
		return value;
	}

	public void setValue(String value) throws DOMException {
		checkThreadAccess();
		IHTMLDOMAttribute2 attribute = getHTMLDOMAttribute2();
		// The BSTR built from value is freed after the call whether or not it succeeded. Only
		// after that is a failing HRESULT turned into a DOMException.
		int bstrAttrValue = COMex.BSTRFromString(value);
		int hHR = attribute.setValue(bstrAttrValue);
		attribute.Release();
		COM.SysFreeString(bstrAttrValue);
		if (hHR != COM.S_OK) throw new JDOMException(hHR);
	}

	public boolean getExpando() {
		checkThreadAccess();
		IHTMLDOMAttribute2 attribute = getHTMLDOMAttribute2();
		int[] expandoValue = new int[1];
		int hHR = attribute.getExpando(expandoValue);
		attribute.Release();
		if (hHR != COM.S_OK) return false;
		return (expandoValue[0] != 0);
	}

	public void setExpando(boolean expandoValue) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	// DOM Level 3 (the JDK's org.w3c.dom): the browser's DOM is Level 2.
	public TypeInfo getSchemaTypeInfo() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public boolean isId() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}
}
