/*
 * Presents an applet element through the DOM HTMLAppletElement interface by forwarding to the
 * native object element interfaces. Align, code, codebase, name, spacing and size go through
 * IHTMLObjectElement, while alt and archive go through IHTMLObjectElement3. Each accessor queries
 * its interface again, makes one call and releases it. Strings cross as BSTRs that are freed right
 * after use, hspace and vspace cross as ints shown as decimal strings, and width and height cross
 * as VARIANTs. Failed calls and absent values come back as null.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement3;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.html.HTMLAppletElement;

public final class JHTMLAppletElement extends JHTMLElement implements HTMLAppletElement {

	JHTMLAppletElement(final IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Both lookups return a new reference that the caller must Release, or null when the element
	 * lacks that interface.
	 */
	private IHTMLObjectElement getHTMLObjectElement() {
		final int[] rc = new int[1];
		final int result = getIUnknown().QueryInterface(IHTMLObjectElement.IIDIHTMLObjectElement, rc);
		if (result == COM.S_OK) {
			return new IHTMLObjectElement(rc[0]);
		} else {
			return null;
		}
	}

	private IHTMLObjectElement3 getHTMLObjectElement3() {
		final int[] rc = new int[1];
		final int result = getIUnknown().QueryInterface(IHTMLObjectElement3.IIDIHTMLObjectElement3, rc);
		if (result == COM.S_OK) {
			return new IHTMLObjectElement3(rc[0]);
		} else {
			return null;
		}
	}

	public String getAlign() {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final int[] rc = new int[1];
		final int result = objectElement.getAlign(rc);
		objectElement.Release();
		// A zero BSTR means the attribute has no value and maps to null; otherwise the returned
		// BSTR is owned here and is freed once StringFromBSTR has turned it into a Java String.
		if (result == COM.S_OK && rc[0] != 0) {
			final String align = COMex.StringFromBSTR(rc[0]);
			COM.SysFreeString(rc[0]);
			return align;
		} else {
			return null;
		}
	}

	public void setAlign(final String align) {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final int bstr = COMex.BSTRFromString(align);
		objectElement.setAlign(bstr);
		objectElement.Release();
		// The BSTR is freed only after setAlign has returned, since the native call reads it; the
		// other string setters keep the same order.
		COM.SysFreeString(bstr);
	}

	public String getAlt() {
		checkThreadAccess();
		final IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();
		final int[] rc = new int[1];
		final int result = objectElement3.getAlt(rc);
		objectElement3.Release();
		if (result == COM.S_OK && rc[0] != 0) {
			final String alt = COMex.StringFromBSTR(rc[0]);
			COM.SysFreeString(rc[0]);
			return alt;
		} else {
			return null;
		}
	}

	public void setAlt(final String alt) {
		checkThreadAccess();
		final IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();
		final int bstr = COMex.BSTRFromString(alt);
		objectElement3.setAlt(bstr);
		objectElement3.Release();
		COM.SysFreeString(bstr);
	}

	public String getArchive() {
		checkThreadAccess();
		final IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();
		final int[] rc = new int[1];
		final int result = objectElement3.getArchive(rc);
		objectElement3.Release();
		if (result == COM.S_OK && rc[0] != 0) {
			final String archive = COMex.StringFromBSTR(rc[0]);
			COM.SysFreeString(rc[0]);
			return archive;
		} else {
			return null;
		}
	}

	public void setArchive(final String archive) {
		checkThreadAccess();
		final IHTMLObjectElement3 objectElement3 = getHTMLObjectElement3();
		final int bstr = COMex.BSTRFromString(archive);
		objectElement3.setArchive(bstr);
		objectElement3.Release();
		COM.SysFreeString(bstr);
	}

	public String getCode() {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final int[] rc = new int[1];
		final int result = objectElement.getCode(rc);
		objectElement.Release();
		if (result == COM.S_OK && rc[0] != 0) {
			final String code = COMex.StringFromBSTR(rc[0]);
			COM.SysFreeString(rc[0]);
			return code;
		} else {
			return null;
		}
	}

	public void setCode(final String code) {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final int bstr = COMex.BSTRFromString(code);
		objectElement.setCode(bstr);
		objectElement.Release();
		COM.SysFreeString(bstr);
	}

	public String getCodeBase() {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final int[] rc = new int[1];
		final int result = objectElement.getCodeBase(rc);
		objectElement.Release();
		if (result == COM.S_OK && rc[0] != 0) {
			final String codeBase = COMex.StringFromBSTR(rc[0]);
			COM.SysFreeString(rc[0]);
			return codeBase;
		} else {
			return null;
		}
	}

	public void setCodeBase(final String codeBase) {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final int bstr = COMex.BSTRFromString(codeBase);
		objectElement.setCodeBase(bstr);
		objectElement.Release();
		COM.SysFreeString(bstr);
	}

	public String getHspace() {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final int[] rc = new int[1];
		final int result = objectElement.getHspace(rc);
		objectElement.Release();
		// Unlike the string getters there is no zero check: an hspace of 0 comes back as "0", and
		// only a failed call gives null.
		if (result == COM.S_OK) {
			return Integer.toString(rc[0]);
		} else {
			return null;
		}
	}

	public void setHspace(final String hspace) {
		// Parses before any COM call, so a non-numeric value such as "10px" throws
		// NumberFormatException and leaves the element unchanged.
		final Integer var = new Integer(hspace);
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		objectElement.setHspace(var);
		objectElement.Release();
	}

	public String getName() {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final int[] rc = new int[1];
		final int result = objectElement.getName(rc);
		objectElement.Release();
		if (result == COM.S_OK && rc[0] != 0) {
			final String name = COMex.StringFromBSTR(rc[0]);
			COM.SysFreeString(rc[0]);
			return name;
		} else {
			return null;
		}
	}

	public void setName(final String name) {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final int bstr = COMex.BSTRFromString(name);
		objectElement.setName(bstr);
		objectElement.Release();
		COM.SysFreeString(bstr);
	}

	public String getObject() {
		checkThreadAccess();
		throw new JDOMException((short) 9, "not implemented");
	}

	public void setObject(final String object) {
		checkThreadAccess();
		throw new JDOMException((short) 9, "not implemented");
	}

	public String getVspace() {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final int[] rc = new int[1];
		final int result = objectElement.getVspace(rc);
		objectElement.Release();
		if (result == COM.S_OK) {
			return Integer.toString(rc[0]);
		} else {
			return null;
		}
	}

	public void setVspace(final String vspace) {
		checkThreadAccess();
		// Same parsing rule as setHspace: "5" sets a vertical space of 5, while an empty string
		// throws NumberFormatException.
		final Integer var = new Integer(vspace);
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		objectElement.setVspace(var);
		objectElement.Release();
	}

	public String getWidth() {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		// This empty VARIANT receives the width; its native memory has to be disposed on every
		// exit path below.
		final VARIANT pVar = new VARIANT();
		final int result = objectElement.getWidth(pVar.pData);
		objectElement.Release();
		if (result != COM.S_OK) {
			pVar.dispose();
			return null;
		}
		final Variant2 variant = new Variant2();
		variant.setData(pVar.pData);
		// an empty variant means no width is set
		if (variant.getType() == 0) {
			pVar.dispose();
			return null;
		}
		// A set width is read as an int, so a width of 120 comes back as "120".
		int rc = variant.getInt();
		pVar.dispose();
		return Integer.toString(rc);
	}

	public void setWidth(final String width) {
		checkThreadAccess();
		// The string is parsed first, so bad input throws before the interface is queried; for
		// example "300" is wrapped in an int VARIANT holding 300.
		final Integer var = new Integer(width);
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final VARIANT pVar = new VARIANT(var.intValue());
		objectElement.setWidth(pVar);
		objectElement.Release();
		// Disposed only after setWidth has returned, since the native call reads the VARIANT.
		pVar.dispose();
	}

	public String getHeight() {
		checkThreadAccess();
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		// Height follows the same VARIANT path as width, so a failed call and an unset height both
		// return null.
		final VARIANT pVar = new VARIANT();
		final int result = objectElement.getHeight(pVar.pData);
		objectElement.Release();
		if (result != COM.S_OK) {
			pVar.dispose();
			return null;
		}
		final Variant2 variant = new Variant2();
		variant.setData(pVar.pData);
		// an empty variant means no height is set
		if (variant.getType() == 0) {
			pVar.dispose();
			return null;
		}
		int rc = variant.getInt();
		pVar.dispose();
		return Integer.toString(rc);
	}

	public void setHeight(final String height) {
		checkThreadAccess();
		// Like setWidth, parsing comes first, so "auto" throws NumberFormatException before any
		// native call.
		final Integer var = new Integer(height);
		final IHTMLObjectElement objectElement = getHTMLObjectElement();
		final VARIANT pVar = new VARIANT(var.intValue());
		objectElement.setHeight(pVar);
		objectElement.Release();
		pVar.dispose();
	}

}
